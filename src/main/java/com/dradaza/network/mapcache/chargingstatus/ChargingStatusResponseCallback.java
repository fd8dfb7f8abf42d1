/*
 * Handles the charging status reply: an error or a successful response is posted to the EventBus,
 * and a success also drives analytics and optional wearable updates.
 */
package com.dradaza.network.mapcache.chargingstatus;

import androidx.annotation.NonNull;

import com.dradaza.core.framework.events.EventBus;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;

public class ChargingStatusResponseCallback extends NetworkCallbackCP<ChargingStatusResponse> {

    private boolean shouldSendToWearOS;

    public ChargingStatusResponseCallback(boolean shouldSendToWearOS) {
        this.shouldSendToWearOS = shouldSendToWearOS;
    }

    @Override
    public void failure(@NonNull NetworkErrorCP networkError) {
        EventBus.post(networkError);
    }

    @Override
    public void success(ChargingStatusResponse chargingStatusResponse) {
        // Listeners receive the response before the analytics hook checks its session for a
        // tap-to-charge event.
        EventBus.post(chargingStatusResponse);
        // analytics
        CPNetwork.instance.analyticsUtil().handleTapToChargeEventIfAny(chargingStatusResponse.chargingStatus);
        // Wearables are updated only when the constructor flag is set; the post and the analytics
        // call happen on every success.
        if (shouldSendToWearOS) {
            CPNetwork.instance.utility().sendUpdatedChargingStatusToWearablesIfAny(chargingStatusResponse.chargingStatus);
        }
    }
}
