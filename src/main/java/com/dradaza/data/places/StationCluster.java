/*
 * Holds one map cluster's data as mutable fields with plain getters and setters. These cover a
 * south-west and north-east bounding box, total, available and in-use counts, distances, network
 * and program details, a status code, a session state, and time-of-use status and schedule.
 * Setters store the passed values and lists as given, and the getters return those same
 * references. getCount and setCount override the count accessors of the parent MapData class.
 */
package com.dradaza.data.places;

import com.cp.util.ErrorUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The object that marries data coming from the cloud to the map marker.
 */

public class StationCluster extends com.dradaza.data.places.MapData implements Serializable {

    /**
     * Starts as SESSION_UNABLE_TO_START rather than null, so getError returns that value until
     * setError is called.
     */
    private ErrorUtils.Error error = ErrorUtils.Error.SESSION_UNABLE_TO_START;

    /**
     * Corners of the cluster's bounding box: swLat and swLng for the south-west corner, neLat and
     * neLng for the north-east one; all default to 0.
     */
    private double swLat, swLng, neLat, neLng;

    private int count;
    private int availableCount;
    private int inUseCount;

    public int userDistanceFt;
    public int referenceDistanceFt;

    /**
     * Starts as an empty list, so getProgramNames returns non-null unless setProgramNames is given
     * null.
     */
    private ArrayList<String> programNames = new ArrayList<>();
    private String networkURL;
    private String description;
    private String connectionName;
    private int status;

    public String networkLogoUrl;
    public boolean canRemoteStartCharge;
    public int distanceFt;
    /**
     * Starts at NONE, so a cluster that never had setSessionState called reports NONE rather than
     * null.
     */
    private SessionState sessionState = SessionState.NONE;
    private String touStatus;
    private String touNextStatus;
    private long touNextUpdate;
    private ArrayList<DailyHours> touSchedule;

    public ArrayList<String> getProgramNames() {
        return programNames;
    }

    public void setProgramNames(ArrayList<String> programNames) {
        this.programNames = programNames;
    }

    public int getAvailableCount() {
        return availableCount;
    }

    public void setAvailableCount(int availableCount) {
        this.availableCount = availableCount;
    }

    public String getConnectionName() {
        return connectionName;
    }

    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public void setCount(int count) {
        this.count = count;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ErrorUtils.Error getError() {
        return error;
    }

    public void setError(ErrorUtils.Error error) {
        this.error = error;
    }

    public int getInUseCount() {
        return inUseCount;
    }

    public void setInUseCount(int inUseCount) {
        this.inUseCount = inUseCount;
    }

    public double getNeLat() {
        return neLat;
    }

    public void setNeLat(double neLat) {
        this.neLat = neLat;
    }

    public double getNeLng() {
        return neLng;
    }

    public void setNeLng(double neLng) {
        this.neLng = neLng;
    }

    public String getNetworkURL() {
        return networkURL;
    }

    public void setNetworkURL(String networkURL) {
        this.networkURL = networkURL;
    }

    public SessionState getSessionState() {
        return sessionState;
    }

    public void setSessionState(SessionState sessionState) {
        this.sessionState = sessionState;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getSwLat() {
        return swLat;
    }

    public void setSwLat(double swLat) {
        this.swLat = swLat;
    }

    public double getSwLng() {
        return swLng;
    }

    public void setSwLng(double swLng) {
        this.swLng = swLng;
    }

    public String getTouNextStatus() {
        return touNextStatus;
    }

    public void setTouNextStatus(String touNextStatus) {
        this.touNextStatus = touNextStatus;
    }

    public long getTouNextUpdate() {
        return touNextUpdate;
    }

    public void setTouNextUpdate(long touNextUpdate) {
        this.touNextUpdate = touNextUpdate;
    }

    public ArrayList<DailyHours> getTouSchedule() {
        return touSchedule;
    }

    public void setTouSchedule(ArrayList<DailyHours> touSchedule) {
        this.touSchedule = touSchedule;
    }

    public String getTouStatus() {
        return touStatus;
    }

    public void setTouStatus(String touStatus) {
        this.touStatus = touStatus;
    }

    /**
     * Four states; NONE is the default held by the sessionState field.
     */
    public enum SessionState {
        NONE,
        SEND,
        FAILED,
        SUCCESS
    }
}
