/*
 * Holds string constants that name home-charger setup steps, such as configurewifi and
 * registernos, plus one uppercase SUCCESS value; the class has no behaviour beyond these
 * constants.
 */
package com.cp.session.analytics;

public class ErrorType
{
    public static final String HOME_CHARGER_CLOUD_ERROR = "configurecloudsettings";
    public static final String HOME_CHARGER_JOIN_WIFI = "configurewifi";
    public static final String HOME_CHARGER_CONFIGURE_ERROR = "configurepower";
    public static final String HOME_CHARGER_NETWORK_ERROR = "configurenetwork";
    public static final String HOME_CHARGER_REGISTER_WITH_NOS = "registernos";
    public static final String HOME_CHARGER_ACTIVATION_STATUS_ERROR = "activationstatus";
    public static final String HOME_CHARGER_ENCRYPTED_MAC_ADDRESS_ERROR = "encryptedmacaddressfromstation";
    public static final String SUCCESS = "SUCCESS";
}
