/*
 * Stand-in for the maker's IOM client library (see README): the IDL helper of BooleanSeq, a
 * sequence of booleans.
 */
package com.ralnoro.iom.SASIOMDefs;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;

public abstract class BooleanSeqHelper {
    private static TypeCode typeCode = null;

    /**
     * Takes a sequence out of an Any.
     */
    public static boolean[] extract(Any a) {
        return read(a.create_input_stream());
    }

    /**
     * @return the alias type code named BooleanSeq
     */
    public static synchronized TypeCode type() {
        if (typeCode == null) {
            ORB orb = ORB.init();
            typeCode = orb.create_alias_tc(id(), "BooleanSeq", orb.create_sequence_tc(0, orb.get_primitive_tc(TCKind.tk_boolean)));
        }
        return typeCode;
    }

    /**
     * @return the repository id of BooleanSeq
     */
    public static String id() {
        return "IDL:SASIOMDefs/BooleanSeq:1.0";
    }

    /**
     * Reads a sequence from a stream.
     */
    public static boolean[] read(InputStream in) {
        boolean[] value = new boolean[in.read_long()];
        in.read_boolean_array(value, 0, value.length);
        return value;
    }
}
