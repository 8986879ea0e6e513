/*
 * Stand-in for the maker's client library (see README): holds the application name that the
 * client's log records carry.
 */
package com.ralnoro.framework.commons.holders;

public final class ClientApplicationNameHolder {
    private static String strategyName = null;
    private static String name = null;

    private ClientApplicationNameHolder() {}

    /**
     * @param strategyName how the name is held, such as MODE_GLOBAL
     */
    public static void setStrategyName(String strategyName) {
        ClientApplicationNameHolder.strategyName = strategyName;
    }

    /**
     * @param name the application name
     */
    public static void set(String name) {
        ClientApplicationNameHolder.name = name;
    }
}
