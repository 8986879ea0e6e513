/*
 * Stand-in for the maker's IOM client library (see README): the IDL helper of AnySeq, a sequence
 * of Any values.
 */
package com.ralnoro.iom.SASIOMDefs;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class AnySeqHelper {
    private static TypeCode typeCode = null;

    /**
     * Puts a sequence into an Any.
     */
    public static void insert(Any a, Any[] that) {
        OutputStream out = a.create_output_stream();
        a.type(type());
        write(out, that);
        a.read_value(out.create_input_stream(), type());
    }

    /**
     * Takes a sequence out of an Any.
     */
    public static Any[] extract(Any a) {
        return read(a.create_input_stream());
    }

    /**
     * @return the alias type code named AnySeq
     */
    public static synchronized TypeCode type() {
        if (typeCode == null) {
            ORB orb = ORB.init();
            typeCode = orb.create_alias_tc(id(), "AnySeq", orb.create_sequence_tc(0, orb.get_primitive_tc(TCKind.tk_any)));
        }
        return typeCode;
    }

    /**
     * @return the repository id of AnySeq
     */
    public static String id() {
        return "IDL:SASIOMDefs/AnySeq:1.0";
    }

    /**
     * Reads a sequence from a stream.
     */
    public static Any[] read(InputStream in) {
        Any[] value = new Any[in.read_long()];
        for (int i = 0; i < value.length; i++) {
            value[i] = in.read_any();
        }
        return value;
    }

    /**
     * Writes a sequence to a stream.
     */
    public static void write(OutputStream out, Any[] value) {
        out.write_long(value.length);
        for (Any any : value) {
            out.write_any(any);
        }
    }
}
