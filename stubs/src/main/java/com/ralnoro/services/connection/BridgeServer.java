/*
 * Stand-in for the maker's connection library (see README): the address, class id and options of
 * the server to connect to.
 */
package com.ralnoro.services.connection;

public class BridgeServer {
    private String classId;
    private String host;
    private int port;
    private String serverName;
    private String securityPackage;
    private String securityPackageList;
    private String spn;

    /**
     * @param classId the class id of the server
     * @param host    the server's host
     * @param port    the server's port
     */
    public BridgeServer(String classId, String host, int port) {
        this.classId = classId;
        this.host = host;
        this.port = port;
    }

    /*---------------------------------------------------------*/
    /*  MODIFIER FUNCTIONS                                     */
    /*---------------------------------------------------------*/
    /**
     * @param serverName the name of the server
     */
    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    /**
     * @param securityPackage the security package for single sign-on
     */
    public void setSecurityPackage(String securityPackage) {
        this.securityPackage = securityPackage;
    }

    /**
     * @param securityPackageList the security packages to try
     */
    public void setSecurityPackageList(String securityPackageList) {
        this.securityPackageList = securityPackageList;
    }

    /**
     * @param spn the service principal name
     */
    public void setSPN(String spn) {
        this.spn = spn;
    }

    /*---------------------------------------------------------*/
    /*  ACCESSOR FUNCTIONS                                     */
    /*---------------------------------------------------------*/
    /**
     * @return the class id of the server
     */
    public String getClassId() {
        return this.classId;
    }

    /**
     * @return the server's host
     */
    public String getHost() {
        return this.host;
    }

    /**
     * @return the server's port
     */
    public int getPort() {
        return this.port;
    }
}
