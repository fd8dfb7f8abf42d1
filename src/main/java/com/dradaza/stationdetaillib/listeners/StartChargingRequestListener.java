package com.dradaza.stationdetaillib.listeners;

/**
 * Interface used to notify the charging screen that a request to start charging is in progress.
 */
public interface StartChargingRequestListener {
    /**
     * Called to indicate that a request to start charging is in progress
     * and to show the progress dialog.
     */
    void onShowContactingStationMessage();
    /**
     * Called to indicate that a request to start charging should be cancelled
     * and to hide the progress dialog.
     */
    void onCancelStartChargeRequest();
    /**
     * Called to indicate that a request to start charging returned with a response
     * and to dismiss the progress dialog.
     */
    void onDismissContactingStationMessage();
    /**
     * Called to indicate that the station returned with a connector type
     * and to show the connector dialog.
     */
    void onShowConnectorsMessage();
    /**
     * Called to show an alert snackbar
     * @param message message to show
     * @param actionTextId resource id for action text. 0 if not used
     * @param actionTag tag for the action to identify which operation we should perform
     * @param messageTag tag for snackbar message
     * @param duration duration to show the snackbar
     */
    void onShowMessageWithAction(String message, int actionTextId, String actionTag, String messageTag, int duration);
}
