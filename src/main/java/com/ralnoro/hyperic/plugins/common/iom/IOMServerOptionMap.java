package com.ralnoro.hyperic.plugins.common.iom;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Class to represent a map of server options where the string key may be one well known value
 */
public class IOMServerOptionMap {
    private Map<String, IOMServerOption> optionsMap;


    /*---------------------------------------------------------*/
    /*  CONSTRUCTOR FUNCTIONS                                  */
    /*---------------------------------------------------------*/
    public IOMServerOptionMap() {
        this.optionsMap = new HashMap<String, IOMServerOption>();
    }

    public IOMServerOptionMap(Map<String, IOMServerOption> optionsMap) {
        // The given map is used itself, not copied, so changes made through either reference show
        // in both.
        this.optionsMap = optionsMap;
    }


    /*---------------------------------------------------------*/
    /*  GENERAL MAP FUNCTIONS                                  */
    /*---------------------------------------------------------*/
    /**
     * Clears the set of Server Options
     */
    public void clear() {
        this.optionsMap.clear();
    }

    /**
     * Returns the Entry Set backing this map.
     *
     * @return the Entry Set. All modifications will be reflected in the returned set
     */
    public Set<Map.Entry<String, IOMServerOption>> entrySet() {
        return this.optionsMap.entrySet();
    }

    /**
     * Returns the Key Set associated with this map.
     *
     * @return the Key Set. All modifications in the returned set
     *         will be reflected in this map.
     */
    public Set<String> keySet() {
        return this.optionsMap.keySet();
    }

    /**
     * Returns the number of options in this map.
     *
     * @return the number of options in the map
     */
    public int size() {
        return this.optionsMap.size();
    }

    /**
     * Determines if the Server Options Map is empty
     *
     * @return true if the Map is empty
     */
    public boolean isEmpty() {
        return this.optionsMap.isEmpty();
    }

    /**
     * Adds a new entry to this map
     *
     * @param key
     * @param value
     */
    public void put(String key, IOMServerOption value) {
        // An existing key is replaced. The value must not be null, because get(key) calls getValue
        // on the stored option.
        this.optionsMap.put(key, value);
    }

    /**
     * Retrieves an IOM Server Option by key and returns the value
     *
     * @param key the key of the Server Option to retrieve
     * @return the value of the IOM Configuration option or null if not set
     */
    public String get(String key) {
        String value = null;

        // Checking containsKey first lets an absent key yield null instead of failing on a missing
        // option.
        if (this.optionsMap.containsKey(key)) {
            value = this.optionsMap.get(key).getValue();
        }

        return value;
    }

    /**
     * Retrieves an IOM Server Option by key and returns the value or defaults
     *
     * @param key the key of the Server Option to retrieve
     * @param defaultValue the default value to set if not set
     * @return the value of the IOM Configuration option or the default value if not set
     */
    public String get(String key, String defaultValue) {
        String value = this.get(key);

        // A stored option whose value is null also gets the default, since it cannot be told apart
        // from an absent key.
        if (value == null) {
            value = defaultValue;
        }

        return value;
    }

    /**
     * Returns the set of server options as a collection of IOM Server Options
     * 
     * @return the collection of Server Options
     */
    public Collection<IOMServerOption> values() {
        // This is a live view of the options; removing through it removes from this map.
        return this.optionsMap.values();
    }
}
