/*
 * Holds one server option read from the IOM configuration: its name, text value, category and a
 * type code taken from java.sql.Types constants. The value is always kept as a string, whatever
 * the type code says. Only the category can change after construction.
 */
package com.ralnoro.hyperic.plugins.common.iom;

import java.sql.Types;

/**
 * Class to represent server options from the IOM Configuration file
 */
public class IOMServerOption {
    public static final int STRING_TYPE = Types.VARCHAR;
    public static final int INTEGER_TYPE = Types.INTEGER;
    public static final int BOOLEAN_TYPE = Types.BOOLEAN;
    public static final int DATE_TYPE = Types.DATE;

    private String optName;
    private String optValue;
    private String optCategory;
    private int optType;

    /**
     * The constructor accepts any int, so a type code outside the four constants above is stored
     * as given.
     */
    public IOMServerOption(String name, int type, String value, String category) {
        this.optName = name;
        this.optType = type;
        this.optValue = value;
        this.optCategory = category;
    }

    public String toString() {
        // Prints the numeric type code, not a name; for example, a string option shows [12], since
        // Types.VARCHAR is 12.
        return new String(this.optCategory + "|  " + this.optName + ":\t" + this.optValue + " [" + this.optType + "]");
    }

    /*---------------------------------------------------------*/
    /*  MODIFIER FUNCTIONS                                     */
    /*---------------------------------------------------------*/
    public void setCategory(String category) {
        this.optCategory = category;
    }

    /*---------------------------------------------------------*/
    /*  ACCESSOR FUNCTIONS                                     */
    /*---------------------------------------------------------*/
    public String getName() {
        return this.optName;
    }

    public String getValue() {
        return this.optValue;
    }

    public int getType() {
        return this.optType;
    }

    public String getCategory() {
        return this.optCategory;
    }
}
