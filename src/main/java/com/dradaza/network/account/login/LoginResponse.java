/*
 * Holds the data returned by a login call as public, mutable fields with no logic.
 */
package com.dradaza.network.account.login;

import com.dradaza.core.data.account.AccountBalance;
import com.dradaza.core.data.account.Address;
import com.dradaza.core.data.account.Connection;
import com.dradaza.core.data.account.Profile;
import com.dradaza.core.data.account.User;
import com.dradaza.core.data.account.UserConfig;
import com.dradaza.core.data.filters.MyEVCoreInfo;
import com.dradaza.network.data.account.MobileAppCard;
import com.dradaza.network.data.account.Program;

import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class LoginResponse {
    public String sessionId;
    public MobileAppCard mobileAppCard;
    public User user;
    public Address address;
    public AccountBalance accountBalance;
    public List<Connection> connections;
    public Profile.PaymentDetails paymentDetails;
    public List<MyEVCoreInfo> myEVs;
    public List<String> billingModels;
    public List<Program> programs;
    /**
     * String keys map to boxed Boolean values, so looking up an absent key yields null rather than
     * false.
     */
    public Map<String, Boolean> vehicleConnectors;
    public String ssoSessionId;
    public CPOUserAuthorization cpoUserAuthorization;
    /**
     * Boxed Boolean, so a value missing from the reply stays null instead of defaulting to false.
     */
    public Boolean skipCardsScreenOnSignup;
    public UserConfig userConfig;
}
