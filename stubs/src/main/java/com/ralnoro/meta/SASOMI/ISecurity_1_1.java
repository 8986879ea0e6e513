/*
 * Stand-in for the maker's metadata client library (see README): only the type, which no server of the
 * stand-in offers.
 */
package com.ralnoro.meta.SASOMI;

public interface ISecurity_1_1 extends org.omg.CORBA.Object {
}
