package com.dradaza.network.websocket;

import com.dradaza.core.log.Log;
import com.cp.util.CrashLog;
import com.dradaza.core.util.JsonUtil;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.base.OkHttpClientHolder;
import com.dradaza.network.data.session.BrightnessLevelChange;
import com.dradaza.network.data.session.ChargeCurrentChange;
import com.dradaza.network.data.session.ChargingUpdate;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.dradaza.network.session.routes.ApiUrls;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves either the mobile client or the Auto client, fixed at construction; only
 * that client is built and only its socket and flag are used.
 */
public class WebSocketConnection {

    private static final String TAG = WebSocketConnection.class.getSimpleName();
    private static final boolean DEBUG = false;


    private static final String TOPIC = "topic";
    private static final String DATA = "data";
    private static final String SUBSCRIBE_CONNECTION_ID = "connection_id";
    private static final String SUBSCRIBE_SEQ = "seq";
    private static final String SUBSCRIBE_NAME = "name";
    private static final String SUBSCRIBE_TOPICS = "topics";
    private static final int WEB_SOCKET_CLOSE_STATUS_CODE = 1000;
    /**
     * Milliseconds; 20 000 ms between ticks, and 40 000 ms after the attempt limit is reached.
     */
    private static final int RETRY_PERIOD = 20000;
    /**
     * Ticks run while retryAttempts is 0 to 10, so a round makes 11 attempts; the 12th tick ends
     * the round.
     */
    private static final int MAX_RETRIES = 10;

    private int retryAttempts = 0;

    /**
     * WebSocket is used to listen the server and receive the events from it on change.
     */
    private WebSocket mWebSocket, mAutoAppWebSocket;
    private OkHttpClient mClient, mAutoAppClient;

    private boolean mIsAndroidAutoConnection;
    private boolean isAutoAppConnected;
    private boolean isConnected;
    private boolean isConnecting;

    private Timer timer;

    /**
     * This method is used to send a text message to the server over the open sockets.
     *
     * @param message the text to send
     */
    public void sendMessage(String message) {
        // OkHttp's send() returns false and drops the message when the socket is closing or
        // closed; the result is not checked.
        if (mWebSocket != null) {
            mWebSocket.send(message);
        }
        if (mAutoAppWebSocket != null) {
            mAutoAppWebSocket.send(message);
        }
    }

    /**
     * This method is to send the subscribe messages to the web application server for receiving the updates
     * of stations, devices, etc.
     *
     * @param topics the topics to subscribe to
     */
    public void subscribe(Topic... topics) {
        List<Topic> list = new ArrayList<>();
        for (Topic t : topics) {
            list.add(t);
        }
        subscribe(list);

    }

    /**
     * This method is used to send binary data to the server over the open sockets.
     *
     * @param message the bytes to send
     */
    public void sendMessage(ByteString message) {
        if (mWebSocket != null) {
            mWebSocket.send(message);
        }

        if (mAutoAppWebSocket != null) {
            mAutoAppWebSocket.send(message);
        }
    }

    /**
     * This method is used to tell the server that the client is subscribed
     * for receiving messages from the server whenever there is any change
     * in status or information of stations, devices, etc.
     *
     * This method also sends connection id, sequence number and name of the subscribed
     * topics.
     *
     * @param topics the topics to subscribe to
     */
    public void subscribe(List<Topic> topics) {
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        JSONObject dataObject = new JSONObject();
        try {
            // The connection id is the active session token, and seq is always 0.
            json.put(SUBSCRIBE_CONNECTION_ID, CPNetwork.instance.sessionDetails().getActiveSessionToken());
            json.put(SUBSCRIBE_SEQ, 0);
            json.put(SUBSCRIBE_NAME, "subscribe");

            for (Topic topic : topics) {
                array.put(topic.getName());
            }

            dataObject.put(SUBSCRIBE_TOPICS, array);
            json.put(DATA, dataObject);

            sendMessage(json.toString());
        } catch (JSONException e) {
            CrashLog.log(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Only the client matching isAndroidAutoConnection is built; the other stays null, so only the
     * matching connect and reconnect paths may use it.
     */
    public WebSocketConnection(boolean isAndroidAutoConnection) {
        mIsAndroidAutoConnection = isAndroidAutoConnection;
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(OkHttpClientHolder.MAX_READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .writeTimeout(OkHttpClientHolder.MAX_WRITE_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .connectTimeout(OkHttpClientHolder.MAX_CONNECTION_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true);

        if (isAndroidAutoConnection) {
            mAutoAppClient = builder.build();
        } else {
            mClient = builder.build();
        }
    }

    /**
     * OkHttp calls these methods on its own threads, not on the main thread.
     */
    public class SocketListener extends WebSocketListener {

        private SocketListener() {
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            // Ends any retry round and resets the attempt count, so a later failure starts a fresh
            // 20 s round.
            cancelRetryTimer();

            // Subscribes on every open, so a reconnected socket gets the same three topics.
            subscribe(Topic.DeviceStatusChange, Topic.BrightnessLevelChange, Topic.ChargeCurrentChange);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            try {
                // A message without a "data" object throws JSONException and is dropped. Topics
                // match case-insensitively and unknown ones are ignored. The whole text, not just
                // "data", is parsed into the update type.
                JSONObject jsonObject = new JSONObject(text);
                JSONObject dataObject = jsonObject.getJSONObject(DATA);

                if (dataObject.has(TOPIC)) {
                    if (!dataObject.getString(TOPIC).isEmpty()) {
                        // Check if the topic is for DeviceStatusChange
                        if (Topic.DeviceStatusChange.getName().equalsIgnoreCase(dataObject.getString(TOPIC))) {
                            ChargingUpdate chargingUpdate = JsonUtil.fromJson(text, ChargingUpdate.class);
                            if (chargingUpdate != null) {
                                chargingUpdate.broadcast();
                            }
                        } else if (Topic.BrightnessLevelChange.getName().equalsIgnoreCase(dataObject.getString(TOPIC))) {
                            // Check if the topic is Brightness Level
                            BrightnessLevelChange brightnessLevelChange = JsonUtil.fromJson(text, BrightnessLevelChange.class);
                            if (brightnessLevelChange != null) {
                                brightnessLevelChange.broadcast();
                            }
                        } else if (Topic.ChargeCurrentChange.getName().equalsIgnoreCase(dataObject.getString(TOPIC))) {
                            // Check if the topic is Charge Current
                            ChargeCurrentChange chargeCurrentChange = JsonUtil.fromJson(text, ChargeCurrentChange.class);
                            if (chargeCurrentChange != null) {
                                chargeCurrentChange.broadcast();
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            // Binary messages are not handled
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            // Sockets are compared by identity; a socket matching neither field, such as one
            // already replaced by a reconnect or closed by disconnect, is ignored.
            if (webSocket == mWebSocket) {
                isConnected = false;
            } else if (webSocket == mAutoAppWebSocket) {
                isAutoAppConnected = false;
            } else {
                return;
            }
            // A clean close does not reconnect; only onFailure schedules retries.
            cancelRetryTimer();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            if (webSocket == mWebSocket) {
                isConnected = false;
            } else if (webSocket == mAutoAppWebSocket) {
                isAutoAppConnected = false;
            } else {
                return;
            }
            CrashLog.log("WebSocket", "onFailure:" + t.getLocalizedMessage());
            // Ignored when a round is already running or a connected flag is still set.
            doReconnect(RETRY_PERIOD);
        }
    }

    /**
     * Timer.cancel() drops all scheduled ticks and may be called from inside a tick; the running
     * tick still finishes.
     */
    private synchronized void cancelRetryTimer() {
        Log.d(TAG, "Cancelling retry timer");
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        retryAttempts = 0;
        isConnecting = false;
    }

    private void connectForAutoApp() {
        // Don't reconnect if a connection is already established
        if (!isAutoAppConnected) {
            String url = CPNetworkSharedPrefs.getUniNosEndpoint(ApiUrls.ApiUrl.WEBSOCKET_API_URL) + "pub/v1";
            Request webSocketRequest = null;
            try {
                // An invalid URL throws IllegalArgumentException; the socket then stays null and
                // the flag stays false.
                webSocketRequest = new Request.Builder().url(url).build();
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "Exception in creating WebSocket request: ur - " + url + "\n" + e);
            }

            mAutoAppWebSocket = null;
            if (webSocketRequest != null) {
                mAutoAppWebSocket = mAutoAppClient.newWebSocket(webSocketRequest, new SocketListener());
                // The flag is set as soon as the socket is requested, before onOpen, so later
                // connect calls do nothing until a close, failure or disconnect clears it.
                isAutoAppConnected = true;
            }
        }
    }

    private void disconnectForAutoApp() {
        if (mAutoAppWebSocket != null) {
            mAutoAppWebSocket.close(WEB_SOCKET_CLOSE_STATUS_CODE,
                    "Current WebSocket connection not required any more");
            // Cleared right away instead of waiting for onClosed.
            isAutoAppConnected = false;
            mAutoAppWebSocket = null;
        }
    }

    /**
     * Opens the WebSocket connection for the mobile or the Auto client, unless one is already established.
     */
    public void connect() {

        if (mIsAndroidAutoConnection) {
            connectForAutoApp();
            return;
        }

        // Don't reconnect if a connection is already established
        if (!isConnected) {
            // Same as connectForAutoApp, but for the mobile socket.
            String url = CPNetworkSharedPrefs.getUniNosEndpoint(ApiUrls.ApiUrl.WEBSOCKET_API_URL) + "pub/v1";
            Request webSocketRequest = null;
            try {
                webSocketRequest = new Request.Builder().url(url).build();
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "Exception in creating WebSocket request: ur - " + url + "\n" + e);
            }

            mWebSocket = null;
            if (webSocketRequest != null) {
                mWebSocket = mClient.newWebSocket(webSocketRequest, new SocketListener());
                isConnected = true;
            }
        }
    }

    /**
     * Closes the open WebSocket since it is not used any more.
     */
    public void disconnect() {
        // Stops retries first, so a pending tick cannot reopen the socket after it is closed.
        cancelRetryTimer();
        if (mIsAndroidAutoConnection) {
            disconnectForAutoApp();
            return;
        }

        if (mWebSocket != null) {
            mWebSocket.close(WEB_SOCKET_CLOSE_STATUS_CODE, "Current WebSocket connection not required any more");
            isConnected = false;
            mWebSocket = null;
        }
    }

    public boolean isAutoAppConnected() {
        return isAutoAppConnected;
    }

    public boolean isConnected() {
        return isConnected;
    }

    /**
     * getName() values are the wire names sent by subscribe and compared in onMessage; isMyTopic
     * matches case-insensitively and returns false for null.
     */
    public enum Topic {
        DeviceStatusChange {
            @Override
            public boolean isMyTopic(String topic) {
                if (getName().equalsIgnoreCase(topic)) {
                    return true;
                }
                return false;
            }

            @Override
            public String getName() {
                return "device_status_change";
            }
        },

        ChargeCurrentChange {
            @Override
            public boolean isMyTopic(String topic) {
                if (getName().equalsIgnoreCase(topic)) {
                    return true;
                }
                return false;
            }

            @Override
            public String getName() {
                return "charge_amperage";
            }
        },

        BrightnessLevelChange {
            @Override
            public boolean isMyTopic(String topic) {
                if (getName().equalsIgnoreCase(topic)) {
                    return true;
                }
                return false;
            }

            @Override
            public String getName() {
                return "brightness_level_change";
            }
        };

        /**
         * Checks if the given topic name is the one represented by this specific topic instance
         *
         * @param topic the name of a topic to check against
         * @return true if the topic matches the topic it represents
         */
        public abstract boolean isMyTopic(String topic);

        /**
         * Gets the name of the topic this instance represents
         *
         * @return the name of the topic this instance represents
         */
        public abstract String getName();
    }

    /**
     * Ticks start at once (delay 0) and repeat every retryPeriod ms; scheduleAtFixedRate throws if
     * the timer was cancelled, and the exception is only logged.
     */
    private synchronized void doReconnect(final long retryPeriod) {
        if (timer == null) {
            this.timer = new Timer();
        }

        if (isConnecting || isConnected || isAutoAppConnected) {
            Log.d(TAG, "A retry connect timer is already running");
            return;
        }

        isConnecting = true;

        Log.d(TAG, "Initiating retry timer with a time period of:" + retryPeriod);
        if (timer != null) {
            try {
                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {

                        if (retryAttempts > MAX_RETRIES) {
                            Log.d(TAG, "Max retries done with retry delay:" + retryPeriod);
                            cancelRetryTimer();
                            // Always 2 × 20 000 = 40 000 ms; later rounds do not keep doubling.
                            doReconnect(RETRY_PERIOD * 2);    // now retry again every 2xRETRY_PERIOD
                            return;
                        }

                        retryAttempts++;

                        // Checks the type of calls to retry
                        if (mIsAndroidAutoConnection) {
                            Log.d(TAG, "Reconnecting for Auto client");

                            if (mAutoAppWebSocket != null) {
                                // Cancels the old socket and evicts pooled connections, so the new
                                // attempt does not reuse a dead connection.
                                mAutoAppWebSocket.cancel();
                            }

                            if (mAutoAppClient != null) {
                                mAutoAppClient.connectionPool().evictAll();
                            }

                            // Cleared so connectForAutoApp does not skip the new attempt.
                            isAutoAppConnected = false;

                            // Only retry if we are in the foreground...
                            if (CPNetwork.instance.utility().isAutoAppInForeground()) {
                                connectForAutoApp();
                            }
                        } else {
                            Log.d(TAG, "Reconnecting for mobile client");

                            if (mWebSocket != null) {
                                mWebSocket.cancel();
                            }

                            if (mClient != null) {
                                mClient.connectionPool().evictAll();
                            }

                            isConnected = false;

                            if (CPNetwork.instance.utility().isApplicationInForeground()) {
                                connect();
                            }
                        }
                    }
                }, 0, retryPeriod);
            } catch (Exception e) {
                CrashLog.log(e, TAG);
            }
        }
    }

}
