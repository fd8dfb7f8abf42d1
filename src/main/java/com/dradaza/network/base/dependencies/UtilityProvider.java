/*
 * Implements Utility with fixed results: version 0 and false for both foreground checks. Keys,
 * device data, protocols, the Application and the FCM values all return null, and the broadcast
 * methods do nothing. Only placesApiKey does any work: it builds a Secrets object and asks it for
 * the geocoding key tied to the package name from Secrets.Companion.
 */
package com.dradaza.network.base.dependencies;

import android.app.Application;
import android.content.Context;

import com.dradaza.core.Secrets;
import com.dradaza.core.data.account.DeviceData;
import com.dradaza.core.data.map.ChargingSession;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

import okhttp3.Protocol;

public class UtilityProvider implements Utility {
    @Override
    public double currentVersion() {
        return 0;
    }

    @Override
    public boolean isAutoAppInForeground() {
        return false;
    }

    @Override
    public boolean isApplicationInForeground() {
        return false;
    }

    @Override
    public String ixbeNiaClientKey() {
        return null;
    }

    @Override
    public DeviceData getDeviceData() {
        return null;
    }

    @Override
    public List<Protocol> getHttpProtocol() {
        // Null, not an empty list, so a caller that iterates the result needs a null check first.
        return null;
    }

    @Override
    public Application getApplication() {
        return null;
    }

    @Override
    public String placesApiKey() {
        // A new Secrets is created on each call, and the key is looked up by the package name that
        // Secrets.Companion reports, so the result depends on that name.
        return new Secrets().getGcpPlacesGeocodingKey(Secrets.Companion.getPackageName());
    }

    @Override
    public String getFCMName() {
        return null;
    }

    @Override
    public String getFCMToken(Context context) {
        return null;
    }

    @Override
    public void updateLatLngBoundsInWaitListSession(LatLngBounds latLngBounds) {

    }
    
    @Override
    public void broadcastBrightnessLevelChanged(int level, String stationModelID){

    }

    @Override
    public void broadcastChargeCurrentChanged(int chargeCurrent, String stationModelID){

    }

    @Override
    public void sendUpdatedChargingStatusToWearablesIfAny(ChargingSession chargingSession) {

    }

    @Override
    public void broadCastChargingUpdate(String sessionId, long stationID) {

    }
}
