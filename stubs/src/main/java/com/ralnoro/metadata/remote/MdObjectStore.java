/*
 * Stand-in for the maker's metadata client library (see README): a store for the objects of a search;
 * the stand-in keeps nothing in it.
 */
package com.ralnoro.metadata.remote;

public class MdObjectStore {
    /**
     * Releases the store.
     */
    public void dispose() {}
}
