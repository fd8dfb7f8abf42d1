/*
 * Gson fills these fields from the JSON keys purpose and purposeFinalized, which differ from the
 * Java field names.
 */
package com.dradaza.network.data.account;

import com.dradaza.core.data.map.ChargingSession;
import com.google.gson.annotations.SerializedName;

public class ChangePurposeResponse {

    @SerializedName("purpose")
    public ChargingSession.Purpose updatedPurpose;

    @SerializedName("purposeFinalized")
    public boolean isPurposeFinalized;

}
