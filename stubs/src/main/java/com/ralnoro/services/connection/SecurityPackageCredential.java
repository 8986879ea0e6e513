/*
 * Stand-in for the maker's connection library (see README): the credential of the signed-in user
 * for single sign-on, a sign-in service that the stand-in does not offer.
 */
package com.ralnoro.services.connection;

public class SecurityPackageCredential {
    private SecurityPackageCredential() {}

    /**
     * @return the credential of the signed-in user
     */
    public static SecurityPackageCredential getInstance() {
        return new SecurityPackageCredential();
    }
}
