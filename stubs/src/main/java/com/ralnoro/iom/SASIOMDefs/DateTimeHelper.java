/*
 * Stand-in for the maker's IOM client library (see README): the IDL helper of DateTime, a long long
 * that counts milliseconds since 1970-01-01 GMT (see DateConverter).
 */
package com.ralnoro.iom.SASIOMDefs;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;

public abstract class DateTimeHelper {
    private static TypeCode typeCode = null;

    /**
     * Puts a DateTime into an Any.
     */
    public static void insert(Any a, long that) {
        org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
        a.type(type());
        out.write_longlong(that);
        a.read_value(out.create_input_stream(), type());
    }

    /**
     * Takes a DateTime out of an Any.
     */
    public static long extract(Any a) {
        return a.create_input_stream().read_longlong();
    }

    /**
     * @return the alias type code named DateTime
     */
    public static synchronized TypeCode type() {
        if (typeCode == null) {
            ORB orb = ORB.init();
            typeCode = orb.create_alias_tc(id(), "DateTime", orb.get_primitive_tc(TCKind.tk_longlong));
        }
        return typeCode;
    }

    /**
     * @return the repository id of DateTime
     */
    public static String id() {
        return "IDL:SASIOMDefs/DateTime:1.0";
    }
}
