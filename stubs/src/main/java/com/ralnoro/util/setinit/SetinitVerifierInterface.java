/*
 * Stand-in for the maker's setinit library (see README): the data of a setinit text.
 */
package com.ralnoro.util.setinit;

import java.util.Date;

public interface SetinitVerifierInterface {
    /**
     * @return the site name, null when the text names none
     */
    String getSiteName();

    /**
     * @return the expiration date, null when the text gives none
     */
    Date getExpirationDate();

    /**
     * @return the warning period in days, 0 when the text gives none
     */
    int getWarningPeriod();

    /**
     * @return the grace period in days, 0 when the text gives none
     */
    int getGracePeriod();

    /**
     * @return true once the expiration date has passed
     */
    boolean isExpired();
}
