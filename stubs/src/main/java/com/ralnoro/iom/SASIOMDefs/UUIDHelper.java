/*
 * Stand-in for the maker's IOM client library (see README): the IDL helper of the UUID struct.
 */
package com.ralnoro.iom.SASIOMDefs;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class UUIDHelper {
    private static TypeCode typeCode = null;

    /**
     * Puts a UUID into an Any.
     */
    public static void insert(Any a, UUID that) {
        OutputStream out = a.create_output_stream();
        a.type(type());
        write(out, that);
        a.read_value(out.create_input_stream(), type());
    }

    /**
     * Takes a UUID out of an Any.
     */
    public static UUID extract(Any a) {
        return read(a.create_input_stream());
    }

    /**
     * @return the struct type code named UUID
     */
    public static synchronized TypeCode type() {
        if (typeCode == null) {
            ORB orb = ORB.init();
            TypeCode longlong = orb.get_primitive_tc(TCKind.tk_longlong);
            typeCode = orb.create_struct_tc(id(), "UUID", new StructMember[] {
                    new StructMember("high", longlong, null),
                    new StructMember("low", longlong, null)});
        }
        return typeCode;
    }

    /**
     * @return the repository id of UUID
     */
    public static String id() {
        return "IDL:SASIOMDefs/UUID:1.0";
    }

    /**
     * Reads a UUID from a stream.
     */
    public static UUID read(InputStream in) {
        return new UUID(in.read_longlong(), in.read_longlong());
    }

    /**
     * Writes a UUID to a stream.
     */
    public static void write(OutputStream out, UUID value) {
        out.write_longlong(value.high);
        out.write_longlong(value.low);
    }
}
