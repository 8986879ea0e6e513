/*
 * Stand-in for the maker's IOM client library (see README): the UUID struct, the two halves of a
 * 128-bit UUID.
 */
package com.ralnoro.iom.SASIOMDefs;

public final class UUID implements org.omg.CORBA.portable.IDLEntity {
    public long high = 0;
    public long low = 0;

    public UUID() {}

    public UUID(long high, long low) {
        this.high = high;
        this.low = low;
    }
}
