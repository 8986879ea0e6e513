/*
 * Stand-in for the maker's IOM client library (see README): holds a sequence of Any values that a call
 * returns.
 */
package com.ralnoro.iom.SASIOMDefs;

import org.omg.CORBA.Any;

public final class AnySeqHolder {
    public Any[] value = null;

    public AnySeqHolder() {}
}
