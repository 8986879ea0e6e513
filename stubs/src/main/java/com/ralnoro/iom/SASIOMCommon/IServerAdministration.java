/*
 * Stand-in for the maker's IOM client library (see README): only the type, which no server of the
 * stand-in offers.
 */
package com.ralnoro.iom.SASIOMCommon;

public interface IServerAdministration extends org.omg.CORBA.Object {
}
