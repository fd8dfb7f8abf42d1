package com.dradaza.core.data;

import com.dradaza.core.CPCore;
import com.dradaza.core.data.account.DeviceData;

//An object that represents a users decision regarding a user agreement
public class UserAgreementAcceptanceModel {
    private final String Action_ACCEPT = "ACCEPT";
    private final String Action_DENY = "DENY";

    private String action;
    private final String name;
    private final int version;
    private boolean locallySaved;

    private final DeviceData deviceData;


    /**
     * Records the user's decision about the given version of a user agreement.
     */
    public UserAgreementAcceptanceModel(String name, int version, boolean savedLocallyAlready, UserAgreementDecisionEnum action) {
        // Device data is taken once from the CPCore singleton when the decision is recorded.
        deviceData = CPCore.getInstance().getDeviceData();
        this.name = name;
        this.version = version;
        this.locallySaved = savedLocallyAlready;
        // Anything other than Accepted, null included, is recorded as DENY.
        this.action = action != UserAgreementDecisionEnum.Accepted ? Action_DENY : Action_ACCEPT;
    }

    public String getAction() {
        return action;
    }

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }

    public boolean wasLocallySaved(){
        return locallySaved;
    }

}
