/*
 * Stand-in for the maker's IOM client library (see README): writes a UUID struct as text.
 */
package com.ralnoro.iom.orb;

import com.ralnoro.iom.SASIOMDefs.UUID;

public final class UUIDConverter {
    private UUIDConverter() {}

    /**
     * @return the UUID in its lowercase 8-4-4-4-12 form
     */
    public static String uuidToString(UUID uuid) {
        return new java.util.UUID(uuid.high, uuid.low).toString();
    }
}
