/*
 * Stand-in for the maker's IOM client library (see README): the information that every server offers.
 */
package com.ralnoro.iom.SASIOMCommon;

public interface IServerInformation extends org.omg.CORBA.Object {
    /**
     * @return the attributes of the category, an empty list when the server has no such category
     */
    IFilteredList UseCategory(String category, String filter);
}
