/*
 * Collects app-level services that the network layer needs. These cover a version number,
 * foreground checks, API keys and FCM data, and device data. It also provides HTTP protocols and
 * the Application. Broadcast hooks report station brightness, charge current, charging updates,
 * wearable status and wait-list map bounds.
 */
package com.dradaza.network.base.dependencies;

import android.app.Application;
import android.content.Context;

import com.dradaza.core.data.account.DeviceData;
import com.dradaza.core.data.map.ChargingSession;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

import okhttp3.Protocol;

public interface Utility {
    double currentVersion();

    boolean isAutoAppInForeground();

    String ixbeNiaClientKey();

    DeviceData getDeviceData();

    /**
     * Returns OkHttp Protocol values, the element type that OkHttpClient.Builder.protocols
     * accepts.
     */
    List<Protocol> getHttpProtocol();

    Application getApplication();

    String placesApiKey();

    String getFCMName();

    String getFCMToken(Context context);

    void updateLatLngBoundsInWaitListSession(LatLngBounds latLngBounds);

    void broadcastBrightnessLevelChanged(int level, String stationModelID);

    void broadcastChargeCurrentChanged(int chargeCurrent, String stationModelID);

    void sendUpdatedChargingStatusToWearablesIfAny(ChargingSession chargingSession);

    boolean isApplicationInForeground();

    void broadCastChargingUpdate(String sessionId, long stationID);
}
