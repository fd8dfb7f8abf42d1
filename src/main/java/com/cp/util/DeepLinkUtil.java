/*
 * Turns incoming deep-link data into screens and actions for the app's map-based home screen. One
 * family of methods runs before the map exists: each builds an Intent for one deep-link kind and
 * hands it to a DeepLinkListener. When there is no active Session, that Intent is wrapped in a
 * login Intent tagged with a post-login operation, so the destination is reached only after
 * sign-in. handleDeepLink then runs inside the map screen and dispatches on the
 * "deeplink_destination" extra, falling back to JSON in the "branch_data" extra. Several of its
 * branches finish asynchronously through network callbacks, location lookups or permission
 * prompts, and the MapActivityAccess pending flags remember which prompt is still outstanding.
 */
package com.cp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.dradaza.baseandroidcomponents.inAppAlert.InAppMessageUtil;
import com.dradaza.core.InAppAlertData;
import com.dradaza.core.data.account.Connection;
import com.dradaza.core.data.account.Profile;
import com.dradaza.core.data.map.StationInfo;
import com.dradaza.core.data.wrappers.PaymentMethod;
import com.dradaza.core.util.BundleUtil;
import com.dradaza.core.util.OneTimeLocation;
import com.dradaza.core.util.PermissionUtil;
import com.dradaza.core.util.location.LocationServicesUtil;
import com.dradaza.network.account.connections.GetConnectionBasicListRequest;
import com.dradaza.network.account.profile.GetProfileRequest;
import com.dradaza.network.base.CPResult;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.account.ExtendedConnection;
import com.dradaza.network.data.php.GetCurrentScheduleSlotResponse;
import com.dradaza.network.mapcache.stationdetail.StationDetailApiRequest;
import com.dradaza.network.php.schedule.GetCurrentScheduleSlotRequest;
import com.dradaza.network.php.schedule.GetCurrentScheduleSlotRequestPayload;
import com.dradaza.stationdetaillib.listeners.OnGetStationDetailCompletedListener;
import com.dradaza.stationdetaillib.ui.map.recyclerview.MapRecyclerView;
import com.dradaza.stationdetaillib.util.StationDetailsUtil;
import com.coulombtech.R;
import com.cp.session.Session;
import com.cp.session.deeplink.DeepLink;
import com.cp.session.deeplink.Processor;
import com.cp.session.routes.Params;
import com.cp.ui.activity.account.DevicePairingActivity;
import com.cp.ui.activity.account.RequestConnectionActivity;
import com.cp.ui.activity.account.ev.MyEvActivity;
import com.cp.ui.activity.account.profile.ActivateFuelCardActivity;
import com.cp.ui.activity.account.profile.MyProfileActivity;
import com.cp.ui.activity.homecharger.schedule.TouOptInActivity;
import com.cp.ui.activity.homecharger.status.HomeChargerActivity;
import com.cp.ui.activity.login.CreateAccountOrLogInActivity;
import com.cp.ui.activity.map.MapActivity;
import com.cp.ui.activity.map.MapActivityAccess;
import com.cp.ui.activity.map.MapActivityStatics;
import com.cp.ui.activity.map.MapTarget;
import com.cp.ui.activity.payment.AddPaymentActivity;
import com.cp.ui.dialog.InAppAlertBottomSheetDialog;
import com.cp.ui.listener.OnGetConnectionCompletedListener;
import com.cp.util.log.Log;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.MapType;

import io.reactivex.Observable;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Stateless holder of static helpers; its only state is the two constant destination collections
 * below.
 */
public class DeepLinkUtil {

    /**
     * Destinations for which shouldSkipMapActivityChecks returns true; it currently holds only
     * GET_CHARGEPOINT_CPF.
     */
    public static final DeepLink.Destination[] supportedDestinations = {DeepLink.Destination.GET_CHARGEPOINT_CPF};

    /**
     * Raw-typed set built from the array above so that membership can be checked by enum value; a
     * null destination is never contained, so it yields false.
     */
    public static final Set supportedDestinationSet = new HashSet(Arrays.asList(supportedDestinations));

    /**
     * Receives the Intent a handler wants started; several handlers pass null when a network call
     * fails or returns nothing usable, so implementations must accept null.
     */
    public interface DeepLinkListener {
        void onDeepLinkDone(Intent intent);
    }

    /**
     * Parses the "branch_data" extra as a flat JSON object into a String-to-String map and reports
     * whether its "destination" value equals the CONNECTIONS enum name, ignoring case, so
     * "connections" also matches. A missing intent, missing extras, missing key or a parse failure
     * gives false; an IOException is only printed.
     */
    public static boolean doesIntentContainAddConnectionRequest(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            String branchData = BundleUtil.getString(intent.getExtras(), "branch_data");
            if (branchData != null) {
                ObjectMapper mapper = new ObjectMapper();
                MapType type = mapper.getTypeFactory().constructMapType(HashMap.class, String.class, String.class);
                try {
                    HashMap<String, String> props = mapper.readValue(branchData, type);
                    if (props.containsKey("destination") && props.get("destination").equalsIgnoreCase(DeepLink.Destination.CONNECTIONS.name())) {
                        return true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * True only when the intent's destination is in supportedDestinationSet; a null intent or an
     * absent extra gives a null destination and therefore false.
     */
    public static Boolean shouldSkipMapActivityChecks(Intent intent) {
        DeepLink.Destination destinationFromIntent = getDestinationFromIntent(intent);
        return supportedDestinationSet.contains(destinationFromIntent);
    }

    /**
     * Reads the destination placed as a Serializable extra; it returns null when the intent or its
     * extras are missing, or when the extra is absent.
     */
    public static DeepLink.Destination getDestinationFromIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            return (DeepLink.Destination) intent.getSerializableExtra("deeplink_destination");
        }
        return null;
    }

    /**
     * Walks the session user's connections and returns the status of the first one whose companyId
     * matches, showing a status toast as a side effect. It falls back to NOT_CONNECTED when there
     * is no user data, no connection list or no match.
     */
    public static Connection.ConnectionStatus getConnectionStatusByCompanyId(long companyId, Context context) {

        Connection.ConnectionStatus connectionStatus = Connection.ConnectionStatus.NOT_CONNECTED;

        if (null != Session.getUserData() && null != Session.getUserData().connections) {
            for (Connection connection : Session.getUserData().connections) {
                if (connection.companyId == companyId) {
                    Log.d("DeepLink", "Company ID Matched with an existing connection. returning status as " + connection.status);
                    showConnectionStatusToast(connection, context);
                    return connection.status;
                }
            }
        }
        return connectionStatus;
    }

    /**
     * Builds a toast text with the company name for ACTIVE or PENDING only; any other status
     * leaves the message empty, so no toast appears.
     */
    public static void showConnectionStatusToast(Connection connection, Context context) {
        String message = "";
        switch (connection.status) {
            case ACTIVE:
                message = context.getString(R.string.connections_already_approved, connection.companyName);
                break;
            case PENDING:
                message = context.getString(R.string.connections_pending_approval, connection.companyName);
                break;
            default:
                break;
        }

        if (!message.isEmpty())
            ToastUtil.showMessage(context, message);
    }

    /**
     * Dispatches a deep link received by the map screen. A true result means the link was taken
     * over, even when the work continues in a callback. False means nothing was handled, or the
     * link needs no further action: an unknown or null destination, an already active or pending
     * connection, pairing not allowed, or the ACCOUNT tab switch.
     */
    public static boolean handleDeepLink(Intent intent, final Activity activity, MapRecyclerView mRecyclerView, MapTarget mMapTarget, MapActivityAccess mapActivityAccess) {
        if (null == intent) {
            return false;
        }
        // The explicit destination extra wins; "branch_data" JSON is parsed only when no
        // destination extra is present.
        DeepLink.Destination destination = (DeepLink.Destination) intent.getSerializableExtra("deeplink_destination");
        if (destination == null) {
            String branchData = BundleUtil.getString(intent.getExtras(), "branch_data");
            if (branchData != null) {
                ObjectMapper mapper = new ObjectMapper();
                MapType type = mapper.getTypeFactory().constructMapType(HashMap.class, String.class, String.class);
                try {
                    HashMap<String, String> props = mapper.readValue(branchData, type);
                    // Keys are upper-cased because later lookups use enum names; for example
                    // "company_id" becomes "COMPANY_ID", which matches
                    // DeepLink.Param.COMPANY_ID.name().
                    if (props.containsKey("destination") && props.get("destination").equalsIgnoreCase(DeepLink.Destination.CONNECTIONS.name())) {
                        // Create a map with capital alphas key and pass it along
                        HashMap<String, String> mapWithCapitalAlphaKeys = new HashMap<>();
                        for (String key : props.keySet()) {
                            mapWithCapitalAlphaKeys.put(key.toUpperCase(Locale.ROOT), props.get(key));
                        }

                        // Stored under the same extra name that the CONNECTIONS branch below
                        // reads, so the fallback path and the explicit-destination path share one
                        // code path.
                        intent.putExtra("DEEP_LINK_MAP_ARGS", mapWithCapitalAlphaKeys);
                        destination = DeepLink.Destination.CONNECTIONS;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (destination == DeepLink.Destination.HOMECHARGER) {
            Intent deepLinkIntent = new Intent(activity, HomeChargerActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing HomeChargerActivity in the task instead
            // of stacking a new one, closing the screens above it.
            deepLinkIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The destination is forwarded so the opened screen can tell that it was reached from
            // a deep link.
            deepLinkIntent.putExtra("deeplink_destination", destination);
            activity.startActivity(deepLinkIntent);
            return true;
        } else if (destination == DeepLink.Destination.STATION) {
            // Without a station parcel nothing is requested, but the method still returns true, so
            // the link counts as consumed.
            StationInfo stationInfo = (StationInfo) BundleUtil.getParcel(intent.getExtras(), Params.ARG_STATION_INFO);
            if (stationInfo != null) {
                // Runs when the station detail request completes; on failure it does nothing. On
                // success it first hands the optional driver tip reply id to the list, then
                // targets the map on a new StationInfo that keeps the device id but takes the
                // fetched latitude and longitude.
                OnGetStationDetailCompletedListener onStationDetailsAvailable = (cpResult, stationDetails) -> {
                    if (cpResult.isSuccessful()) {
                        String driverTipReplyId = intent.getStringExtra("driver_tip_reply");
                        if (mRecyclerView != null) {
                            mRecyclerView.setDriverTipReplyId(driverTipReplyId);
                        }
                        mMapTarget.showInitialTarget(MapActivityStatics.getNewIntentWithNewStationInfo(
                                new StationInfo(stationInfo.getDeviceId(), stationDetails.latitude, stationDetails.longitude),
                                intent));
                    }
                };
                StationDetailApiRequest stationDetailApiRequest = new StationDetailApiRequest(stationInfo.getDeviceId(), false);
                StationDetailsUtil.getStationDetail(stationDetailApiRequest, onStationDetailsAvailable);
            }
            return true;
        } else if (destination == DeepLink.Destination.CONNECTIONS) {
            // Stays false when the args carry no COMPANY_ID or an empty one, so the caller sees
            // the link as unhandled.
            boolean isDeepLinkHandlingDone = false;
            final HashMap<String, String> args = (HashMap<String, String>) intent.getSerializableExtra("DEEP_LINK_MAP_ARGS");
            if (args.containsKey(DeepLink.Param.COMPANY_ID.name())) {
                String companyIdString = args.get(DeepLink.Param.COMPANY_ID.name());
                if (!TextUtils.isEmpty(companyIdString)) {
                    // Example: "42" parses to 42 and continues; "4x2" throws, isValidCompanyId
                    // becomes false, and the method returns false without a network call.
                    long companyId = 0;
                    boolean isValidCompanyId = true;
                    try {
                        companyId = Long.parseLong(companyIdString);
                    } catch (NumberFormatException e) {
                        isValidCompanyId = false;
                    }
                    if (isValidCompanyId) {
                        // An existing ACTIVE or PENDING connection has already shown its toast
                        // inside getConnectionStatusByCompanyId, so the request screen is skipped.
                        Connection.ConnectionStatus status = DeepLinkUtil.getConnectionStatusByCompanyId(companyId, activity);
                        if (status == Connection.ConnectionStatus.ACTIVE || status == Connection.ConnectionStatus.PENDING)
                            return false;
                        // The connection is fetched asynchronously; this method has already
                        // returned by the time the callback runs, and a failed fetch opens
                        // nothing.
                        ConnectionsUtil.getConnection(companyId, new OnGetConnectionCompletedListener() {
                            @Override
                            public void OnGetConnectionCompleted(CPResult result, ExtendedConnection connection) {
                                if (result.isSuccessful()) {
                                    Intent deepLinkIntent = RequestConnectionActivity.createIntent(activity,
                                            connection.companyId, connection.companyName);
                                    deepLinkIntent.putExtra("DEEP_LINK_MAP_ARGS", args);
                                    // The request code identifies this result in the activity's
                                    // onActivityResult.
                                    activity.startActivityForResult(deepLinkIntent, Constants.REQUEST_CONNECTION_REQUEST_CODE);
                                }
                            }
                        });
                    }
                    // Reports true whenever the id parsed, regardless of how the later network
                    // call turns out.
                    isDeepLinkHandlingDone = isValidCompanyId;
                }
            }
            return isDeepLinkHandlingDone;
        } else if (destination == DeepLink.Destination.MYEV) {
            Intent deepLinkIntent = new Intent(activity, MyEvActivity.class);
            deepLinkIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(deepLinkIntent);
            return true;
        } else if (destination == DeepLink.Destination.DEVICE_PAIR) {
            // When pairing is not allowed, this branch is left without a return and the method
            // ends with false.
            if (Session.isDevicePairingAllowed()) {
                HashMap<String, String> args = (HashMap<String, String>) intent.getSerializableExtra("DEEP_LINK_MAP_ARGS");
                // A non-empty PINCODE pairs immediately; otherwise the pairing screen is opened so
                // the user can enter the code.
                if (args != null && args.containsKey(DeepLink.Param.PINCODE.name()) && !TextUtils.isEmpty(args.get(DeepLink.Param.PINCODE.name()))) {
                    String code = args.get(DeepLink.Param.PINCODE.name());
                    String deviceName = args.get(DeepLink.Param.DEVICENAME.name());
                    if (!TextUtils.isEmpty(code))
                        DevicePairingManager.getInstance().pairDevice(activity, code, deviceName, null, (dialog, which) -> {
                            Intent deepLinkIntent = new Intent(activity, MapActivity.class);
                            deepLinkIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            activity.startActivity(deepLinkIntent);
                            if (mapActivityAccess != null) {
                                mapActivityAccess.askForNotificationPermission();
                            }
                        });
                    return true;
                } else {
                    // The optional DEVICENAME is passed as "key_device_name" so the pairing screen
                    // can show it.
                    Intent deepLinkIntent = new Intent(activity, DevicePairingActivity.class);
                    if (args != null && args.containsKey(DeepLink.Param.DEVICENAME.name()) && !TextUtils.isEmpty(args.get(DeepLink.Param.DEVICENAME.name()))) {
                        deepLinkIntent.putExtra("key_device_name", args.get(DeepLink.Param.DEVICENAME.name()));
                    }
                    deepLinkIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(deepLinkIntent);
                }
                return true;
            }
        } else if (destination == DeepLink.Destination.ACTIVATEFUELCARD) {
            // The activation screen opens only when the business section is shown and activation
            // is still pending; every other case lands on the profile screen.
            if (Session.shouldShowBusinessSection() && Session.isFuelCardActivationPending()) {
                Intent deepLinkIntent = new Intent(activity, ActivateFuelCardActivity.class);
                activity.startActivity(deepLinkIntent);
            } else {
                Intent deepLinkIntent = new Intent(activity, MyProfileActivity.class);
                activity.startActivity(deepLinkIntent);
            }
            return true;
        } else if (destination == DeepLink.Destination.SEARCH_RESULT) {
            // This branch requires a non-null mapActivityAccess. The order is: an explicit zoom
            // location extra, then a location services check, then a location permission check,
            // and finally a permission request. Each wait sets a pending flag so that a repeat
            // call does not reopen the same prompt.
            mapActivityAccess.setAppActionSearchRequestInProgress(true);
            if (intent.getParcelableExtra("EXTRA_STATION_LIST_AUTO_ZOOM_LOCATION") != null) {
                Location location = intent.getParcelableExtra("EXTRA_STATION_LIST_AUTO_ZOOM_LOCATION");
                // The target StationInfo uses "-1" as its device id and the supplied coordinates,
                // shown as a SEARCH_LOCATION target.
                mapActivityAccess.getMapTarget().showTarget(new StationInfo("-1", location.getLatitude(), location.getLongitude()), MapTarget.TargetType.SEARCH_LOCATION, null, false);
            } else if (!LocationServicesUtil.isLocationServicesEnabled(activity)) {
                // The services dialog is shown only on the first call while handling is pending;
                // later calls leave it alone.
                if (!mapActivityAccess.isDeepLinkHandlingPendingDueToLocationServicesBeingDisabled()) {
                    mapActivityAccess.setDeepLinkHandlingPendingDueToLocationServicesBeingDisabled(true);
                    LocationServicesUtil.showLocationServicesDialog(activity);
                }
            } else if (PermissionUtil.hasAnyPermission(activity, PermissionUtil.LOCATION_PERMISSIONS)) {
                // Both pending flags are cleared because both conditions are now met; then one
                // location fix is requested and the map is centred on it.
                mapActivityAccess.setDeepLinkHandlingPendingDueToLocationServicesBeingDisabled(false);
                mapActivityAccess.setDeepLinkHandlingPendingDueToLocationPermissionsBeingDisabled(false);
                OneTimeLocation.getAsync(activity, mLastKnownLocation -> mapActivityAccess.getMapTarget().showTarget(
                        new StationInfo("-1", mLastKnownLocation.getLatitude(), mLastKnownLocation.getLongitude()),
                        MapTarget.TargetType.SEARCH_LOCATION, null, false
                ));
            } else if (!mapActivityAccess.isDeepLinkHandlingPendingDueToLocationPermissionsBeingDisabled()) {
                mapActivityAccess.askForLocationPermission();
                mapActivityAccess.setDeepLinkHandlingPendingDueToLocationPermissionsBeingDisabled(true);
            }
            return true;
        } else if (destination == DeepLink.Destination.GET_CHARGEPOINT_CPF) {
            // The landing-page config is localised first. If that yields no alert data, the method
            // registers for the config and localises again when it arrives, showing the alert only
            // if that second attempt succeeds. The method returns true at once.
            InAppMessageUtil.getLocalisedJson(Session.getCPFQrCodeLandingPageConfig(), (InAppAlertData inAppAlertData) -> {
                if (inAppAlertData != null) {
                    showCpfAlert(activity, inAppAlertData);
                } else {
                    Session.registerForCPFQrCodeLandingPageConfig(landingPageConfig -> InAppMessageUtil.getLocalisedJson(landingPageConfig, (InAppAlertData inAppAlertData1) -> {
                        if (inAppAlertData1 != null) {
                            showCpfAlert(activity, inAppAlertData1);
                        }
                    }));
                }
            });
            return true;
        } else if (destination == DeepLink.Destination.ACCOUNT) {
            // Only switches to the settings tab; control then falls to the final return, so this
            // destination reports false.
            mapActivityAccess.setSelectedTab(R.id.settings_dest);
        }
        return false;
    }

    /**
     * The context must be an AppCompatActivity because the sheet needs its support
     * FragmentManager. With HCE support the given alert is shown; otherwise a separate config is
     * localised and shown only if it yields data.
     */
    public static void showCpfAlert(Context context, InAppAlertData inAppAlertData) {
        if (NfcUtil.isHceSupported()) {
            InAppAlertBottomSheetDialog.showInAppAlertSheetDialog(inAppAlertData.getShowAlert(), inAppAlertData, ((AppCompatActivity) context).getSupportFragmentManager());
        } else {
            InAppMessageUtil.getLocalisedJson(Session.getCPFQrCodeLandingPageConfigWhenTTCNotSupported(), (InAppAlertData inAppAlertData1) -> {
                if (inAppAlertData1 != null) {
                    InAppAlertBottomSheetDialog.showInAppAlertSheetDialog(inAppAlertData1.getShowAlert(), inAppAlertData1, ((AppCompatActivity) context).getSupportFragmentManager());
                }
            });
        }
    }

    /**
     * Re-runs full dispatch only for destinations that declare they need location permission; the
     * boolean result of handleDeepLink is discarded.
     */
    public static void handleDeepLinkAfterGettingLocationPermission(Intent intent, final Activity activity, MapRecyclerView mRecyclerView, MapTarget mMapTarget, MapActivityAccess mapActivityAccess) {
        if (null != intent) {
            DeepLink.Destination destination = (DeepLink.Destination) intent.getSerializableExtra("deeplink_destination");
            if (destination != null && destination.doesRequireLocationPermission()) {
                handleDeepLink(intent, activity, mRecyclerView, mMapTarget, mapActivityAccess);
            }
        }
    }

    /**
     * The returned Processor is itself the Observable; the activity and flag are passed straight
     * to it.
     */
    public static Observable<DeepLink.DeeplinkIntent> processDeepLink(Activity activity, boolean processorFlag) {
        return new Processor(activity, processorFlag);
    }

    /**
     * Without a session it returns a login intent carrying either the connection code or, when the
     * code is null, the encoded org id. With a session, a code is validated over the network;
     * otherwise the org id is decoded and sent on as a connections intent.
     */
    public static void handleAddConnectionsRequest(final Activity activity, final DeepLinkListener deepLinkListener, String connectionCode, String encryptedOrgId) {

        if (!Session.hasActiveSession()) {
            Intent intent = CreateAccountOrLogInActivity.createStartIntent(activity, null);
            intent.putExtra("extra_post_login_op", "post_login_op_add_connection");
            if (connectionCode != null) {
                intent.putExtra("extra_add_connection_code", connectionCode);
            } else {
                intent.putExtra("extra_add_connection_orgid", encryptedOrgId);
            }
            if (null != deepLinkListener)
                deepLinkListener.onDeepLinkDone(intent);
        } else {
            if (connectionCode != null) {
                // Need to validate to proceed further
                GetConnectionBasicListRequest getConnectionTask = new GetConnectionBasicListRequest(-2L, connectionCode);
                getConnectionTask.makeAsync(new NetworkCallbackCP<List<Connection>>() {
                    @Override
                    public void success(List<Connection> connectionList) {
                        Intent deepLinkIntent = null;
                        // A null or empty list yields a null intent, which is still delivered so
                        // the listener learns that the flow ended.
                        Connection connection = (connectionList != null && connectionList.size() > 0) ? connectionList.get(0) : null;
                        if (connection != null)
                            deepLinkIntent = RequestConnectionActivity.createIntent(activity, connection.companyId, connection.companyName);
                        if (null != deepLinkListener)
                            deepLinkListener.onDeepLinkDone(deepLinkIntent);
                    }

                    @Override
                    public void failure(NetworkErrorCP networkErrorCP) {
                        if (null != deepLinkListener)
                            deepLinkListener.onDeepLinkDone(null);
                    }
                });
            } else {
                boolean isOrgIdInvalid = false;
                try {
                    // Base64-decodes using the platform default charset for the bytes-to-String
                    // step, then URL-decodes as UTF-8. Any exception, including a null
                    // encryptedOrgId, marks the id invalid and delivers null.
                    byte[] data = Base64.decode(encryptedOrgId.getBytes(), Base64.DEFAULT);
                    encryptedOrgId = URLDecoder.decode(new String(data), "UTF-8");
                } catch (Exception e) {
                    isOrgIdInvalid = true;
                }

                if (isOrgIdInvalid) {
                    if (null != deepLinkListener)
                        deepLinkListener.onDeepLinkDone(null);
                } else {
                    HashMap<String, String> args = new HashMap<>();
                    // The decoded value becomes COMPANY_ID; handleDeepLink later parses it with
                    // Long.parseLong, so a non-numeric value ends that branch with false.
                    args.put(DeepLink.Param.COMPANY_ID.name(), encryptedOrgId);
                    Intent intent = MapActivityStatics.createConnectionsIntent(activity, args);
                    handleConnectionRequest(deepLinkListener, intent);
                }
            }
        }
    }

    /**
     * Without a session it returns a login intent tagged for payment. With a session it fetches
     * the profile and builds the add-payment intent from it; a failed fetch delivers null.
     */
    public static void handlePaymentRequest(final Activity activity, final DeepLinkListener deepLinkListener) {
        if (!Session.hasActiveSession()) {
            Intent intent = CreateAccountOrLogInActivity.createStartIntent(activity, null);
            intent.putExtra("extra_post_login_op", "post_login_op_payment");
            if (null != deepLinkListener)
                deepLinkListener.onDeepLinkDone(intent);
        } else {
            // Get payment method and launch Add payment activity
            GetProfileRequest getProfileRequest = new GetProfileRequest();
            getProfileRequest.makeAsync(new NetworkCallbackCP<Profile>() {
                @Override
                public void success(Profile profile) {
                    // A missing paymentDetails maps to NO_PAYMENT_METHOD, while user, address and
                    // accountBalance.balance are read directly and so must be present in the
                    // response.
                    PaymentMethod paymentMethod = profile.paymentDetails == null ? PaymentMethod.NO_PAYMENT_METHOD : new PaymentMethod(profile.paymentDetails.paymentMethod);
                    Intent deepLinkIntent = AddPaymentActivity.createStartIntent(activity, paymentMethod,
                            profile.user.email, profile.user.getFullName(), profile.user.givenName, profile.user.familyName,
                            profile.address.zipCode, profile.address.countryId, profile.accountBalance.balance.currency);


                    if (null != deepLinkListener)
                        deepLinkListener.onDeepLinkDone(deepLinkIntent);
                }

                @Override
                public void failure(NetworkErrorCP networkErrorCP) {
                    if (null != deepLinkListener)
                        deepLinkListener.onDeepLinkDone(null);
                }
            });
        }
    }

    /**
     * Delivers only when both listener and intent are non-null, so a null intent is silently
     * dropped here rather than passed on.
     */
    public static void handleConnectionRequest(DeepLinkListener deepLinkListener, @NonNull Intent intent) {
        if (null != deepLinkListener && null != intent) {
            deepLinkListener.onDeepLinkDone(intent);
        }
    }

    /**
     * The connections intent is built first; without a session it becomes the target of a login
     * intent that also carries the raw params for use after sign-in.
     */
    public static void handleConnectionsRequest(Activity activity, HashMap<String, String> deepLinkParams, DeepLinkListener deepLinkListener) {
        Intent intent = MapActivityStatics.createConnectionsIntent(activity, deepLinkParams);
        if (!Session.hasActiveSession()) {
            intent = CreateAccountOrLogInActivity.createStartIntent(activity, intent);
            intent.putExtra("extra_post_login_op", "post_login_op_connections");
            intent.putExtra("DEEP_LINK_MAP_ARGS", deepLinkParams);
            if (null != deepLinkListener)
                deepLinkListener.onDeepLinkDone(intent);
        } else {
            handleConnectionRequest(deepLinkListener, intent);
        }
    }

    /**
     * Returns before building anything when there is no listener, so no intent is created that
     * nobody would receive.
     */
    public static void handleGeneralDeepLinkRequest(final Activity activity, final DeepLink.Destination destination,
                                                    final DeepLinkListener deepLinkListener) {
        if (null == deepLinkListener) return;
        Intent intent = MapActivityStatics.createIntentWithDeepLinkDestination(activity, destination);
        if (!Session.hasActiveSession()) {
            intent = CreateAccountOrLogInActivity.createStartIntent(activity, intent);
            intent.putExtra("extra_post_login_op", "post_login_op_general");
            // The destination is also set directly on the login intent so the post-login step can
            // read it without unwrapping the inner intent.
            intent.putExtra("deeplink_destination", destination);
            deepLinkListener.onDeepLinkDone(intent);
        } else {
            deepLinkListener.onDeepLinkDone(intent);
        }
    }

    /**
     * Forwards the intent only when both arguments are non-null; unlike the network handlers, a
     * null intent never reaches the listener.
     */
    public static void deliverNullableIntent(DeepLinkListener deepLinkListener, Intent intent) {
        if (null != deepLinkListener && null != intent)
            deepLinkListener.onDeepLinkDone(intent);
    }

    /**
     * Same non-null guard as deliverNullableIntent: both the listener and the intent must be
     * present for anything to be delivered.
     */
    public static void deliverIntent(DeepLinkListener deepLinkListener, Intent intent) {
        if (null != deepLinkListener && null != intent)
            deepLinkListener.onDeepLinkDone(intent);
    }

    /**
     * Without a session it returns a login intent carrying the schedule slot id. With a session it
     * fetches the current slot and opens the opt-in screen; a null response or a failure delivers
     * null.
     */
    public static void handleMgeTouRequest(final Activity activity, final DeepLinkListener deepLinkListener, final String scheduleSlotId) {
        if (!Session.hasActiveSession()) {
            Intent intent = CreateAccountOrLogInActivity.createStartIntent(activity, null);
            intent.putExtra("extra_post_login_op", "post_login_op_mge_tou");
            intent.putExtra("extra_mge_tou_schedule_id", scheduleSlotId);
            if (null != deepLinkListener)
                deepLinkListener.onDeepLinkDone(intent);
        } else {
            // Get the current schedule slot and launch the TOU opt-in activity
            GetCurrentScheduleSlotRequestPayload payload = new GetCurrentScheduleSlotRequestPayload(scheduleSlotId);
            GetCurrentScheduleSlotRequest getCurrentScheduleSlotRequest = new GetCurrentScheduleSlotRequest(payload);
            getCurrentScheduleSlotRequest.makeAsync(new NetworkCallbackCP<GetCurrentScheduleSlotResponse>() {
                @Override
                public void success(GetCurrentScheduleSlotResponse getCurrentScheduleSlotResponse) {
                    Intent deepLinkIntent = null;
                    if (getCurrentScheduleSlotResponse != null) {
                        // The start and end times are merged into one formatted slot string, and
                        // the numeric device id is passed as text, so a device_id of 12345 becomes
                        // "12345".
                        deepLinkIntent = TouOptInActivity.createIntent(activity, TimeUtil.formatTimeSlot(getCurrentScheduleSlotResponse.getCurrentScheduleSlot.event_start_time,
                                getCurrentScheduleSlotResponse.getCurrentScheduleSlot.event_end_time), getCurrentScheduleSlotResponse.getCurrentScheduleSlot.schedule_slot_id,
                                Long.toString(getCurrentScheduleSlotResponse.getCurrentScheduleSlot.device_id),
                                getCurrentScheduleSlotResponse.getCurrentScheduleSlot.opt_in);
                    }

                    if (null != deepLinkListener)
                        deepLinkListener.onDeepLinkDone(deepLinkIntent);
                }

                @Override
                public void failure(NetworkErrorCP networkErrorCP) {
                    if (null != deepLinkListener)
                        deepLinkListener.onDeepLinkDone(null);
                }
            });
        }
    }

    /**
     * Skips all work without a listener. In the logged-out case, setFlags replaces any flags
     * already on the login intent with CLEAR_TOP and SINGLE_TOP.
     */
    public static void handleMonthlyStatementsRequest(Activity activity, String deviceId, String statementYear, DeepLinkListener deepLinkListener) {
        if (null == deepLinkListener) return;
        Intent intent = MapActivityStatics.createMonthlyStatementsIntent(activity, deviceId, statementYear);
        if (!Session.hasActiveSession()) {
            intent = CreateAccountOrLogInActivity.createStartIntent(activity, intent);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("extra_post_login_op", "post_login_op_general");
            deepLinkListener.onDeepLinkDone(intent);
        } else {
            deepLinkListener.onDeepLinkDone(intent);
        }
    }

    /**
     * Logged-out users get a login intent carrying the params; logged-in users get the activation
     * intent through the non-null guarded delivery.
     */
    public static void handleActivateFuelCardRequest(Activity activity, HashMap<String, String> deepLinkParams, DeepLinkListener deepLinkListener) {
        Intent intent = MapActivityStatics.createActivateFuelCardIntent(activity, deepLinkParams);
        if (!Session.hasActiveSession()) {
            intent = CreateAccountOrLogInActivity.createStartIntent(activity, intent);
            intent.putExtra("extra_post_login_op", "post_login_op_activate_fuelcard");
            intent.putExtra("DEEP_LINK_MAP_ARGS", deepLinkParams);
            if (null != deepLinkListener)
                deepLinkListener.onDeepLinkDone(intent);
        } else {
            deliverNullableIntent(deepLinkListener, intent);
        }
    }

    /**
     * Both branches deliver to a non-null listener; only the logged-out branch wraps the intent in
     * a login intent and attaches the params.
     */
    public static void handleHowToChargeCPF(Activity activity, HashMap<String, String> deepLinkParams, DeepLinkListener deepLinkListener) {
        Intent intent = MapActivityStatics.createHowToChargeCPFIntent(activity, deepLinkParams);
        if (!Session.hasActiveSession()) {
            intent = CreateAccountOrLogInActivity.createStartIntent(activity, intent);
            intent.putExtra("extra_post_login_op", "post_login_op_cpf_how_to_charge");
            intent.putExtra("DEEP_LINK_MAP_ARGS", deepLinkParams);
            if (null != deepLinkListener)
                deepLinkListener.onDeepLinkDone(intent);
        } else {
            if (null != deepLinkListener)
                deepLinkListener.onDeepLinkDone(intent);
        }
    }

    /**
     * Mirrors handleActivateFuelCardRequest but tags the login intent for device pairing and
     * delivers through deliverIntent.
     */
    public static void handleDevicePairingRequest(Activity activity, HashMap<String, String> deepLinkParams, DeepLinkListener deepLinkListener) {
        Intent intent = MapActivityStatics.createDevicePairingIntent(activity, deepLinkParams);
        if (!Session.hasActiveSession()) {
            intent = CreateAccountOrLogInActivity.createStartIntent(activity, intent);
            intent.putExtra("extra_post_login_op", "post_login_op_device_pairing");
            intent.putExtra("DEEP_LINK_MAP_ARGS", deepLinkParams);
            if (null != deepLinkListener)
                deepLinkListener.onDeepLinkDone(intent);
        } else {
            deliverIntent(deepLinkListener, intent);
        }
    }

    /**
     * Targets the account tab; a logged-out user gets the general post-login operation with the
     * params attached for after sign-in.
     */
    public static void handleAccountTabSelection(Activity activity, HashMap<String, String> deepLinkParams, DeepLinkListener deepLinkListener) {
        Intent intent = MapActivityStatics.createAccountsIntent(activity, deepLinkParams);
        if (!Session.hasActiveSession()) {
            intent = CreateAccountOrLogInActivity.createStartIntent(activity, intent);
            intent.putExtra("extra_post_login_op", "post_login_op_general");
            intent.putExtra("DEEP_LINK_MAP_ARGS", deepLinkParams);
            if (null != deepLinkListener)
                deepLinkListener.onDeepLinkDone(intent);
        } else {
            if (null != deepLinkListener)
                deepLinkListener.onDeepLinkDone(intent);
        }
    }
}
