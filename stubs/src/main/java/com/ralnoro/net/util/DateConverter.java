/*
 * Stand-in for the maker's client library (see README): converts between a Date and a CORBA
 * DateTime, which the stand-in counts in milliseconds since 1970-01-01 GMT.
 */
package com.ralnoro.net.util;

import java.util.Date;

public final class DateConverter {
    private DateConverter() {}

    /**
     * @return the Date of a DateTime
     */
    public static Date corbaToJavaGMT(long dateTime) {
        return new Date(dateTime);
    }

    /**
     * @return the DateTime of a Date
     */
    public static long javaToCorbaGMT(Date date) {
        return date.getTime();
    }
}
