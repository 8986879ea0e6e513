/*
 * Stand-in for the maker's IOM client library (see README): the attributes of one category of a server.
 */
package com.ralnoro.iom.SASIOMCommon;

import com.ralnoro.iom.SASIOMDefs.AnySeqHolder;

public interface IFilteredList {
    /**
     * Puts one Any for each column named in columns ("name" or "value") into attributes.
     */
    void GetAttributes(String columns, AnySeqHolder attributes);

    /**
     * Releases the list.
     */
    void Close();
}
