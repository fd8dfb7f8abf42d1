package com.dradaza.core.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dradaza.core.CPCore;
import com.dradaza.core.R;
import com.dradaza.core.framework.events.EventBus;
import com.dradaza.core.log.Log;

/**
 * Utility method for requesting dynamic/runtime permissions. Simplifies handling requests and results.
 * <p>
 * See documentation for <code>ActivityCompat.requestPermissions( )</code>
 * for more background information.
 */

public class PermissionUtil {

    /**
     * Both are requested and checked as one set under REQUEST_CODE_BLUETOOTH_PERMISSIONS.
     * getBluetoothPermissionResult decides on whichever of the two comes first in the request.
     */
    public static final String BLUETOOTH_PERMISSION[] = new String[]{
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT
    };

    /** Camera permission */
    public static final String CAMERA_PERMISSION[] = new String[]{
        Manifest.permission.CAMERA
    };

    /** Location permissions required by this library. */
    public static final String LOCATION_PERMISSIONS[] = new String[]{
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * These are result labels, not manifest permission names, so passing one to
     * checkSelfPermission would never match a real permission. UNDEFINE_LOCATION_PERMISSION is
     * lowercase unlike the others, so comparisons should use the constants rather than literals.
     */
    public static final String FOREGROUND_ONLY_LOCATION_PERMISSION = "GRANTED_FOREGROUND_ONLY"; //foreground
    public static final String BACKGROUND_LOCATION_PERMISSION = "GRANTED_BACKGROUND"; //background
    public static final String PRECISE_LOCATION_PERMISSION = "PRECISE"; //precise
    public static final String APPROXIMATE_LOCATION_PERMISSION = "APPROXIMATE"; //approximate
    public static final String UNDEFINE_LOCATION_PERMISSION = "undefined"; //undefined location permission

    /** Notification Permission */
    public static final String NOTIFICATION_PERMISSION[] = new String[]{Manifest.permission.POST_NOTIFICATIONS};

    /** WRITE_EXTERNAL_STORAGE Permission */
    public static final String WRITE_EXTERNAL_STORAGE_PERMISSION[] = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * ********************************
     * RequestCode
     * ********************************
     */

    /** Request code for requesting Bluetooth permission. */
    public static int REQUEST_CODE_BLUETOOTH_PERMISSIONS = 4004;

    /** Request code for requesting Camera permission. */
    public static int REQUEST_CODE_CAMERA_PERMISSIONS = 4002;

    /** Request code for requesting Location permissions. */
    public static int REQUEST_CODE_LOCATION_PERMISSIONS = 4008;

    /** Request code for requesting Notification permission. */
    public static int REQUEST_CODE_NOTIFICATION_PERMISSIONS = 4006;

    /**
     * Request code for requesting Write External Storage permission.
     * */
    public static int REQUEST_CODE_WRITE_EXTERNAL_STORAGE_PERMISSIONS = 4007;

    /**
     * Camera permission rationale type: reset.
     */
    public static final int CAMERA_PERMISSIONS_RATIONALE_RESET = 1;

    /**
     * Camera permission rationale type: credit card scan.
     */
    public static final int CAMERA_PERMISSIONS_RATIONALE_CC_SCAN = 2;

    /**
     * Camera permission rationale type: station QR code scan.
     */
    public static final int CAMERA_PERMISSIONS_RATIONALE_STATION = 3;

    /**
     * Camera permission rationale type: other QR code scan.
     */
    public static final int CAMERA_PERMISSIONS_RATIONALE_QR_SCAN = 4;

    /**
     * Result of a permission request.
     * <ul>
     *   <li>{@link #UNKNOWN}: The default state before any result is known.
     *   <li>{@link #GRANTED}: All the required permission(s) have been granted.
     *   <li>{@link #GRANTED_PARTIALLY}: Some of the required permissions have been granted.
     *     This value only applies to location permission request.
     *   <li>{@link #SHOW_RATIONALE}: The required permission(s) have been denied and
     *   rationale should be explained to the user.
     *   <li>{@link #DENIED}: The required permission(s) have been denied.
     *   <li>{@link #DENIED_DISABLED}: The required permission(s) have been denied and disabled.
     *   The application needs to direct user to the Android system settings to change the permission.
     * </ul>
     */
    public enum PermissionResult {
        /**
         * UNKNOWN is the starting value in PermissionResultState, and isDenied treats it as
         * neither granted nor denied.
         */
        UNKNOWN,
        GRANTED,
        GRANTED_PARTIALLY,
        SHOW_RATIONALE,
        DENIED,
        DENIED_DISABLED;

        /**
         * The constants are listed by hand in declaration order. A new constant must be added here
         * as well, or callers that iterate this array will miss it.
         */
        public static PermissionResult[] getAllValues() {
            return new PermissionResult[]{UNKNOWN, GRANTED, GRANTED_PARTIALLY, SHOW_RATIONALE, DENIED, DENIED_DISABLED};
        }
    }

    /**
     * Holds the last result for one request set so it can be passed back as oldResult. It starts
     * as UNKNOWN and unprocessed, and nothing in this class changes processed on its own.
     */
    public static class PermissionResultState {
        public PermissionResult result;
        public boolean processed;

        public PermissionResultState() {
            result = PermissionResult.UNKNOWN;
            processed = false;
        }

        public PermissionResult getResult() {
            return result;
        }

        public boolean isProcessed() {
            return processed;
        }

        public void setProcessed(boolean processed) {
            this.processed = processed;
        }

        public void setResult(PermissionResult result) {
            this.result = result;
        }
    }

    /**
     * Posted by a rationale dialog opened with requestFromFragment, so that the listening fragment
     * can request the permissions itself and receive the result.
     */
    public static class PermissionEvent {
        public String[] requestedPermissions;
        public int requestCode;

        public PermissionEvent(String[] requestedPermissions, int requestCode) {
            this.requestedPermissions = requestedPermissions;
            this.requestCode = requestCode;
        }
    }

    /**
     * Posted when the user taps Cancel on a rationale or denied dialog. requestPermissions is null
     * for denied dialogs because they are created without permissions.
     */
    public static class PermissionDialogCancelEvent {
        public final int requestCode;
        public final String[] requestPermissions;

        public PermissionDialogCancelEvent(int requestCode, String[] requestPermissions) {
            this.requestCode = requestCode;
            this.requestPermissions = requestPermissions;
        }
    }

    /**
     * Check whether the permissions the caller asks for are granted.
     *
     * @param context     The context where the caller will ask for the permissions from.
     * @param permissions The permissions that need to be checked.
     * @return {@code true} if all permissions are granted, or {@code false} if otherwise.
     */
    public static boolean hasAllPermissions(@NonNull final Context context,
                                            @NonNull final String[] permissions) {
        // An empty array returns true, since no permission is missing.
        for (final String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Check whether any of the permissions the caller asks for are granted.
     *
     * @param context     The context where the caller will ask for the permissions from.
     * @param permissions The permissions that need to be checked.
     * @return {@code true} if any permissions are granted, or {@code false} if otherwise.
     */
    public static boolean hasAnyPermission(@NonNull final Context context,
                                           @NonNull final String[] permissions) {
        // An empty array returns false.
        for (final String permission : permissions) {
            if (hasPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Check whether the permission the caller asks for is granted.
     *
     * @param context     The context where the caller will ask for the permission from.
     * @param permission  The permission that needs to be checked.
     * @return {@code true} if the permission is granted, or {@code false} if otherwise.
     */
    public static boolean hasPermission(@NonNull final Context context,
                                        final String permission) {
        return (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Check whether the camera permission was granted in the given request results.
     *
     * @param permissions  The permissions that were requested.
     * @param grantResults The grant status of the requested permissions.
     * @return {@code true} if the camera permission is granted, or {@code false} if otherwise.
     */
    public static boolean isCameraPermissionGranted(@NonNull final String[] permissions,
                                                    @NonNull final int[] grantResults) {
        // Looks only for the camera permission in the two parallel arrays; the empty arrays of an
        // interrupted request give false.
        for (int n = 0; n < permissions.length; n++) {
            if (CAMERA_PERMISSION[0].equals(permissions[n])
                    && grantResults[n] == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Check whether the result is a known, non-granted result.
     *
     * @param result The permission result to check.
     * @return {@code true} if the result is neither unknown nor (partially) granted.
     */
    public static boolean isDenied(final PermissionResult result) {
        // null and UNKNOWN give false, so a result not yet received is never read as a denial.
        // SHOW_RATIONALE, DENIED and DENIED_DISABLED give true.
        return result != null && result != PermissionResult.UNKNOWN && result != PermissionResult.GRANTED
                && result != PermissionResult.GRANTED_PARTIALLY;
    }

    public static boolean isPreciseLocationPermissionGranted(@NonNull final Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reads the grant flag that PackageManager keeps for each manifest-declared permission instead
     * of calling checkSelfPermission. Returns true only when ACCESS_BACKGROUND_LOCATION is both
     * declared and granted.
     */
    public static  boolean isLocationBackgroundAccessGranted(@NonNull final Activity activity) {
        PackageManager packageManager = activity.getPackageManager();
        String packageName = activity.getPackageName();
        PackageInfo packageInfo;
        // Every failure here ends in false. That covers NameNotFoundException, and also the
        // NullPointerException thrown when the manifest requests no permissions and
        // requestedPermissions is null.
        try {
            // GET_PERMISSIONS fills requestedPermissions and requestedPermissionsFlags as parallel
            // arrays taken from the manifest, so background access is only found if the app
            // declares it there.
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            for (int i = 0; i < packageInfo.requestedPermissions.length; i++) {
                // This is a substring match, so any requested permission whose name contains this
                // text is counted.
                if (packageInfo.requestedPermissions[i].contains("ACCESS_BACKGROUND_LOCATION")) {
                    if ((packageInfo.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0) {
                        Log.d("PermissionUtil", "Location background access granted");
                        return true;
                    }
                }
            }
        } catch (Exception ignore) {
        }
        // Reached when the permission is not declared, not granted, or the lookup threw.
        return false;
    }

    /**
     * Get the permission result after receiving the result from permission requests. The result
     * includes whether the permissions are granted or denied.</br></br>
     *
     * The caller must pass in the previous permission result for the same request set. This allows
     * a set of permission requests be processed in sequential and also be processed individually.
     *
     * @param activity       The activity where the permissions are requested and results received.
     * @param oldResult      The old permission result for the same set of requests.
     * @param permissions    The set of permissions that is requested.
     * @param grantResults   The results includes the grant status of the permissions requested.
     *
     * @return {@link PermissionResult} for the given requested permissions.
     */
    public static PermissionResult getPermissionsResult(@NonNull final Activity activity,
                                                        @Nullable final PermissionResult oldResult,
                                                        @NonNull final String[] permissions,
                                                        @NonNull final String[] requestedPermissions,
                                                        @NonNull final int[] grantResults) {
        // The first requested permission that is one of the given permissions decides the result.
        for (int n = 0; n < requestedPermissions.length; n++) {
            // Only the first entry of requestedPermissions that matches any of the given
            // permissions is examined, and later matches are never looked at. Example: with
            // BLUETOOTH_PERMISSION requested as [BLUETOOTH_SCAN granted, BLUETOOTH_CONNECT denied]
            // the result is GRANTED, while the reversed order [BLUETOOTH_CONNECT denied,
            // BLUETOOTH_SCAN granted] takes the denial path.
            for (final String permission : permissions) {
                if (permission.equals(requestedPermissions[n])) {
                    // grantResults must be parallel to requestedPermissions and at least as long.
                    // When a request is interrupted both arrays arrive empty, the loop never runs,
                    // and oldResult, which may be null, is returned unchanged.
                    if (grantResults[n] == PackageManager.PERMISSION_GRANTED) {
                        return PermissionResult.GRANTED;
                    }
                    // The rationale check covers the whole given set, not just the denied entry,
                    // so any permission in the set that the system would explain is enough to
                    // return SHOW_RATIONALE or DENIED.
                    if (shouldShowRationale(activity, permissions)) {
                        // Repeated denial will disable permission
                        if (oldResult == PermissionResult.SHOW_RATIONALE) {
                            return PermissionResult.DENIED;
                        }
                        // Reached for a first denial, when oldResult is anything other than
                        // SHOW_RATIONALE, including null and UNKNOWN. The caller must store this
                        // result and pass it back so that the next denial escalates to DENIED.
                        return PermissionResult.SHOW_RATIONALE;
                    }
                    // A denial with no rationale to offer means the user can only change the
                    // permission in the system settings.
                    return PermissionResult.DENIED_DISABLED;
                }
            }
        }

        // None of the given permissions was part of this request.
        return oldResult;
    }

    /**
     * Get the location permission result after receiving the result from permission requests.
     * The result includes whether the permissions are granted or denied.</br></br>
     *
     * The caller must pass in the previous permission result for the same request set. This allows
     * a set of permission requests be processed in sequential and also be processed individually.
     *
     * @param activity         The activity where the permissions are requested and results received.
     * @param oldResult        The old permission result for the same set of requests.
     * @param permissions      The set of permissions that is requested.
     * @param requestedPermissions The permissions that were requested.
     * @param grantResults     The results includes the grant status of the permissions requested.
     *
     * @return {@link PermissionResult} for the given requested permissions.
     */
    public static PermissionResult getLocPermissionsResult(@NonNull final Activity activity,
                                                            @Nullable final PermissionResult oldResult,
                                                            @NonNull final String[] permissions,
                                                            @NonNull final String[] requestedPermissions,
                                                            @NonNull final int[] grantResults) {

        // Figure out if the permission was granted based on the permissions passed in.
        boolean isFineLocGranted = false;
        boolean isCoarseLocGranted = false;
        // The arrays are parallel. If a permission appears twice, the last entry wins. A
        // permission absent from requestedPermissions counts as not granted, so the empty arrays
        // of an interrupted request fall into the rationale branch.
        for (int n = 0; n < requestedPermissions.length; n++) {
            if (requestedPermissions[n].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                isFineLocGranted = grantResults[n] == PackageManager.PERMISSION_GRANTED;
            } else if (requestedPermissions[n].equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                isCoarseLocGranted = grantResults[n] == PackageManager.PERMISSION_GRANTED;
            }
        }

        // Only fine plus coarse gives GRANTED, and coarse alone gives GRANTED_PARTIALLY. Every
        // other combination, including fine without coarse, goes through the rationale branch
        // below.
        if (isFineLocGranted && isCoarseLocGranted) {
            return PermissionResult.GRANTED;
        } else if (!isFineLocGranted && isCoarseLocGranted) {
            return PermissionResult.GRANTED_PARTIALLY;
        } else {
            // Same escalation as getPermissionsResult: SHOW_RATIONALE on a first denial, DENIED
            // when the previous result was already SHOW_RATIONALE, and DENIED_DISABLED when no
            // rationale is offered.
            if (shouldShowRationale(activity, permissions)) {
                // Repeated denial will disable permission
                if (oldResult == PermissionResult.SHOW_RATIONALE) {
                    return PermissionResult.DENIED;
                }
                return PermissionResult.SHOW_RATIONALE;
            } else {
                return PermissionResult.DENIED_DISABLED;
            }
        }
    }

    /**
     * Get the precise location permission result after receiving the result from permission requests.
     * The result includes whether the permissions are granted or denied.</br></br>
     *
     * The caller must pass in the previous permission result for the same request set. This allows
     * a set of permission requests be processed in sequential and also be processed individually.
     *
     * @param activity         The activity where the permissions are requested and results received.
     * @param oldResult        The old permission result for the same set of requests.
     * @param permissions      The set of permissions that is requested.
     * @param requestedPermissions The permissions that were requested.
     * @param grantResults     The results includes the grant status of the permissions requested.
     *
     * @return {@link PermissionResult} for the given requested permissions.
     */
    public static PermissionResult getPreciseLocPermissionsResult(@NonNull final Activity activity,
                                                            @Nullable final PermissionResult oldResult,
                                                            @NonNull final String[] permissions,
                                                            @NonNull final String[] requestedPermissions,
                                                            @NonNull final int[] grantResults) {

        // Figure out if the permission was granted based on the permissions passed in.
        boolean isFineLocGranted = false;
        boolean isCoarseLocGranted = false;
        for (int n = 0; n < requestedPermissions.length; n++) {
            if (requestedPermissions[n].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                isFineLocGranted = grantResults[n] == PackageManager.PERMISSION_GRANTED;
            } else if (requestedPermissions[n].equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                isCoarseLocGranted = grantResults[n] == PackageManager.PERMISSION_GRANTED;
            }
        }

        // Precise access depends on ACCESS_FINE_LOCATION alone, and coarse does not have to be
        // granted for GRANTED here.
        if (isFineLocGranted) {
            return PermissionResult.GRANTED;
        } else if (isCoarseLocGranted) {
            // Coarse without fine is reported as SHOW_RATIONALE, never GRANTED_PARTIALLY, so
            // precise callers ask again instead of accepting approximate access. oldResult is not
            // consulted on this path, so it never escalates to DENIED.
            return PermissionResult.SHOW_RATIONALE;
        } else {
            if (shouldShowRationale(activity, permissions)) {
                // Repeated denial will disable permission
                if (oldResult == PermissionResult.SHOW_RATIONALE) {
                    return PermissionResult.DENIED;
                }
                return PermissionResult.SHOW_RATIONALE;
            } else {
                return PermissionResult.DENIED_DISABLED;
            }
        }
    }

    public static PermissionResult getBluetoothPermissionResult(@NonNull final Activity activity,
                                                                final PermissionUtil.PermissionResult result,
                                                                @NonNull final String[] requestPermissions,
                                                                @NonNull final int[] grantResults) {
        // Passes BLUETOOTH_PERMISSION, so the first-match rule of getPermissionsResult applies to
        // the two Bluetooth permissions.
        return getPermissionsResult(activity, result, BLUETOOTH_PERMISSION, requestPermissions, grantResults);
    }

    /**
     * Get the camera permission result after the permission requests. The result includes whether
     * the permissions are granted or denied.</br></br>
     * <p>
     * The caller must pass in the previous permission result for the same request set. This allows
     * a set of permission requests be processed in sequential and also be processed individually.
     *
     * @param activity           The activity where the permissions are requested and results received.
     * @param result             The old permission result for the same set of requests.
     * @param requestPermissions The set of permissions that is requested.
     * @param grantResults       The results includes the grant status of the permissions requested.
     * @return {@link PermissionResult} for the given requested camera permissions.
     */
    public static PermissionResult getCameraPermissionResult(@NonNull final Activity activity,
                                                             final PermissionUtil.PermissionResult result,
                                                             @NonNull final String[] requestPermissions,
                                                             @NonNull final int[] grantResults) {
        return getPermissionsResult(activity, result, CAMERA_PERMISSION, requestPermissions, grantResults);
    }

    /**
     * Get the current permission state for the given permissions.
     *
     * @param activity         The activity where the permissions are requested.
     * @param permissions      The set of permissions to check.
     * @return name of the {@link PermissionResult} for the permissions.
     *         - GRANTED if any of the permissions is granted.
     *         - DENIED if not granted and the rationale should be shown.
     *         - DENIED_DISABLED otherwise.
     */
    public static String getCurrentPermission(@NonNull final Activity activity, @NonNull final String[] permissions) {
        // GRANTED when any permission in the set is granted, so coarse location alone counts. The
        // rationale case is reported as DENIED, never SHOW_RATIONALE, and the enum name is
        // returned as a string.
        if (hasAnyPermission(activity, permissions)) {
            return PermissionResult.GRANTED.name();
        } else if (shouldShowRationale(activity, permissions)) {
            return PermissionResult.DENIED.name();
        } else {
            return PermissionResult.DENIED_DISABLED.name();
        }
    }

    /**
     * Get the location permission result after the permission requests. The result includes whether
     * the permissions are granted or denied.</br></br>
     * <p>
     * The caller must pass in the previous permission result for the same request set. This allows
     * a set of permission requests be processed in sequential and also be processed individually.
     *
     * @param activity       The activity where the permissions are requested and results received.
     * @param result         The old permission result for the same set of requests.
     * @param requestedPermissions The set of permissions that is requested.
     * @param grantResults   The results includes the grant status of the permissions requested.
     * @return {@link PermissionResult} for the given requested location permissions.
     */
    public static PermissionResult getLocationPermissionResult(@NonNull final Activity activity,
                                                               final PermissionUtil.PermissionResult result,
                                                               @NonNull final String[] requestedPermissions,
                                                               @NonNull final int[] grantResults) {
        return getLocPermissionsResult(activity, result, LOCATION_PERMISSIONS, requestedPermissions, grantResults);
    }

    /**
     * Get the precise location permission result after the permission requests.
     * The result includes whether the permissions are granted or denied.</br></br>
     *
     * The caller must pass in the previous permission result for the same request set. This allows
     * a set of permission requests be processed in sequential and also be processed individually.
     *
     * @param activity       The activity where the permissions are requested and results received.
     * @param result         The old permission result for the same set of requests.
     * @param requestedPermissions The set of permissions that is requested.
     * @param grantResults   The results includes the grant status of the permissions requested.
     * @return {@link PermissionResult} for the given requested location permissions.
     */
    public static PermissionResult getPreciseLocationPermissionResult(@NonNull final Activity activity,
                                                               final PermissionUtil.PermissionResult result,
                                                               @NonNull final String[] requestedPermissions,
                                                               @NonNull final int[] grantResults) {
        // Uses the precise rules, under which coarse-only access is reported as SHOW_RATIONALE.
        return getPreciseLocPermissionsResult(activity, result, LOCATION_PERMISSIONS, requestedPermissions, grantResults);
    }

    /*
     * Return true if we need to explain to the user the reason for using the permissions.
     * Repeated denial of the permission will disable it.
     *
     * @param activity    the activity
     * @param permissions the permissions to check
     *
     * @return true if we want to explain why we need the permissions
     */
    public static boolean shouldShowRationale(@NonNull final Activity activity,
                                              @NonNull final String[] permissions) {
        // Returns true as soon as one permission in the set wants a rationale; an empty set
        // returns false.
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Request the permissions from a Fragment.
     *
     * @param fragment    the fragment requesting the permissions
     * @param requestCode the code used to identify the request
     * @param permissions the set of permissions being requested
     */
    public static void requestPermissions(@NonNull final Fragment fragment,
                                          final int requestCode,
                                          @NonNull final String[] permissions) {
        fragment.requestPermissions(permissions, requestCode);
    }

    /**
     * Request the permissions through {@link ActivityCompat#requestPermissions} or use
     * {@link PermissionsDialog#showDialog} to display the reasons for the permission
     * request.
     *
     * @param activity       the activity
     * @param requestCode    the code used to identify the request
     * @param permissions    the set of permissions being requested
     * @param rationale      the reason why the permissions are needed if not null
     * @param finishActivity finish the Activity when permission dialog is canceled
     */
    public static boolean requestPermissionsWithRationale(@NonNull final AppCompatActivity activity,
                                                           final int requestCode,
                                                           @NonNull final String[] permissions,
                                                           @Nullable final CharSequence rationale,
                                                           final boolean finishActivity) {
        // Nothing is requested once any permission in the set is already granted; for
        // LOCATION_PERMISSIONS, coarse alone returns false without asking for fine. A true result
        // means a rationale dialog or the system prompt was started, and the outcome arrives later
        // under requestCode.
        if (!hasAnyPermission(activity, permissions)) {
            // If there is a rationale, then show that dialog. Otherwise just request the permissions.
            if (rationale != null && showRationaleDialog(activity, requestCode, permissions, rationale, finishActivity, false)) {
                return true;
            } else {
                // Also reached when a rationale was supplied but the system does not want one
                // shown, for example before the first request. In that case the system prompt
                // appears directly.
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return true;
            }
        }

        return false;
    }

    /** Same as {@link #requestPermissionsWithRationale}, but requests permissions from Fragment */
    public static boolean requestFragmentPermissionsWithRationale(@NonNull final Fragment fragment,
                                                           final int requestCode,
                                                           @NonNull final String[] permissions,
                                                           @Nullable final CharSequence rationale,
                                                           final boolean finishActivity) {
        // The fragment must be attached to an AppCompatActivity. hasAnyPermission needs a non-null
        // context, and the cast below throws ClassCastException for any other host.
        if (!hasAnyPermission(fragment.getActivity(), permissions)) {
            // If there is a rationale, then show that dialog. Otherwise just request the permissions.
            if (rationale != null && showRationaleDialog((AppCompatActivity) fragment.getActivity(), requestCode, permissions, rationale, finishActivity, true)) {
                // requestFromFragment is true, so the rationale dialog posts a PermissionEvent
                // instead of requesting itself. The fragment has to listen for it and call
                // requestPermissions so the result reaches the fragment.
                return true;
            } else {
                // Requesting through the fragment delivers the result to the fragment's
                // onRequestPermissionsResult rather than to the activity's.
                requestPermissions(fragment, requestCode, permissions);
                return true;
            }
        }

        return false;
    }


    /**
     * Request the precise location permissions through {@link ActivityCompat#requestPermissions} or use
     * {@link PermissionsDialog#showDialog} to display the reasons for the permission
     * request.
     *
     * @param activity       the activity
     * @param requestCode    the code used to identify the request
     * @param permissions    the set of permissions being requested
     * @param rationale      the reason why the permissions are needed if not null
     * @param finishActivity finish the Activity when permission dialog is canceled
     */
    public static boolean requestPrecisePermissionsWithRationale(@NonNull final AppCompatActivity activity,
                                                           final int requestCode,
                                                           @NonNull final String[] permissions,
                                                           @Nullable final CharSequence rationale,
                                                           final boolean finishActivity) {
        // Unlike requestPermissionsWithRationale, coarse-only access still triggers a request
        // here. The method returns false only when ACCESS_FINE_LOCATION is already granted.
        if (!hasAnyPermission(activity, permissions) || !isPreciseLocationPermissionGranted(activity)) {
            // If there is a rationale, then show that dialog. Otherwise just request the permissions.
            if (rationale != null &&
                showRationaleDialog(activity, requestCode, permissions, rationale, finishActivity, false)) {
                return true;
            } else {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return true;
            }
        }

        return false;
    }

    /**
     * Return true if we need to explain to the user the reason for using the permissions.
     *
     * @param activity    the activity
     * @param permissions the permissions that need to be verified
     * @param message     the message to display reasons for wanting the permissions
     * @return whether the rationale dialog was shown
     */
    public static boolean showRationaleDialog(@NonNull final AppCompatActivity activity,
                                              final int requestCode,
                                              @NonNull final String[] permissions,
                                              @NonNull final CharSequence message,
                                              final boolean finishActivity,
                                              final boolean requestFromFragment) {
        // shouldShowRequestPermissionRationale is false both before the first request and after a
        // permanent denial, so this dialog only appears after an earlier plain denial. A false
        // return tells the caller to request directly.
        if (shouldShowRationale(activity, permissions)) {
            // The dialog fires the request itself from its OK button, using the same requestCode
            // and permissions.
            PermissionsDialog.showDialog(PermissionsDialog.class, activity, requestCode,
                                         permissions, message, null, finishActivity,
                                         requestFromFragment);
            return true;
        }
        return false;
    }

    /**
     * Create the Permission Notification Dialog
     *
     * @param activity       the activity
     * @param message        the message to display reasons for wanting the permissions
     * @param finishActivity finish the Activity when notification dialog is show
     */
    public static void showDeniedOkDialog(@NonNull final AppCompatActivity activity, @NonNull final CharSequence message, final boolean finishActivity) {PermissionsDialog.showDialog(PermissionDeniedOkDialog.class, activity, 0, null,
                                                                null, message, finishActivity, false);
    }

    /**
     * Create the Permission denied dialog
     *
     * @param activity       the activity
     * @param requestCode    the request code associated with requesting these permissions
     * @param message        the message to display reasons for wanting the permissions
     * @param finishActivity finish the Activity when permission dialog is canceled
     */
    public static void showDeniedDialog(@NonNull final AppCompatActivity activity,
                                         @NonNull final CharSequence message,
                                         final int requestCode,
                                         final boolean finishActivity) {
        // A denied dialog is built without permissions, so its Cancel button posts this
        // requestCode with a null permissions array.
        PermissionsDialog.showDialog(PermissionDeniedDialog.class, activity, requestCode,
                                     null, null, message, finishActivity,
                                     false);
    }

    /**
     * Show the location denied dialog.
     *
     * @param activity       the activity
     * @param finishActivity finish the Activity when permission dialog is canceled
     * @return whether the location denied dialog was shown
     */
    public static boolean showLocationDeniedDialog(@NonNull final AppCompatActivity activity,
                                                   final boolean finishActivity) {
        // Precondition: call this only after a denial result. The rationale flag is also false
        // before location was ever requested, and in that case the denied dialog would be shown
        // too.
        if (!shouldShowRationale(activity, LOCATION_PERMISSIONS)) {
            showDeniedDialog(activity, activity.getText(R.string.location_permissions_denied_message),
                             REQUEST_CODE_LOCATION_PERMISSIONS, finishActivity);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Show the location denied dialog.
     *
     * @param activity       the activity
     * @param finishActivity finish the Activity when permission Ok dialog is canceled
     * @return whether the location denied dialog was shown
     */
    public static boolean showLocationDeniedOkDialog(@NonNull final AppCompatActivity activity,
                                                   final boolean finishActivity) {
        // Same test as showLocationDeniedDialog; this variant offers only an OK button and no
        // route to settings.
        if (!shouldShowRationale(activity, LOCATION_PERMISSIONS)) {
            showDeniedOkDialog(activity, activity.getText(R.string.location_permissions_denied_message_instant_app),
                    finishActivity);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Show the camera denied dialog.
     *
     * @param activity       the activity
     * @param finishActivity finish the Activity when permission dialog is canceled
     * @return whether the camera denied dialog was shown
     */
    public static boolean showCameraDeniedDialog(@NonNull final AppCompatActivity activity,
                                                 final boolean finishActivity) {
        return showCameraDeniedDialog(activity, finishActivity, CAMERA_PERMISSIONS_RATIONALE_RESET);
    }

    /**
     * Show the camera denied dialog associated with the feature requesting the permission
     *
     * @param activity       the activity
     * @param finishActivity finish the Activity when permission dialog is canceled
     * @param rationaleType  the type of rationale to be displayed on the denied dialog, needs
     *                       to be one of the following: {@link #CAMERA_PERMISSIONS_RATIONALE_RESET},
     *                       {@link #CAMERA_PERMISSIONS_RATIONALE_CC_SCAN},
     *                       {@link #CAMERA_PERMISSIONS_RATIONALE_STATION} or
     *                       {@link #CAMERA_PERMISSIONS_RATIONALE_QR_SCAN}.
     *
     * @return whether the camera denied dialog was shown
     */
    public static boolean showCameraDeniedDialog(@NonNull final AppCompatActivity activity,
                                                 final boolean finishActivity,
                                                 final int rationaleType) {
        // An unknown rationaleType keeps the reset message, in line with getCameraRationaleResId.
        if (!shouldShowRationale(activity, CAMERA_PERMISSION)) {
            CharSequence message = activity.getText(R.string.camera_permission_denied_message_reset);
            if (rationaleType == CAMERA_PERMISSIONS_RATIONALE_CC_SCAN) {
                message = activity.getText(R.string.camera_permission_denied_message_cc_scan);
            } else if (rationaleType == CAMERA_PERMISSIONS_RATIONALE_STATION) {
                    message = activity.getText(R.string.camera_permission_denied_message_station);
            } else if (rationaleType == CAMERA_PERMISSIONS_RATIONALE_QR_SCAN) {
                message = activity.getText(R.string.camera_permission_denied_message_qr_scan);
            }

            showDeniedDialog(activity, message, REQUEST_CODE_CAMERA_PERMISSIONS,
                             finishActivity);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Request the camera permission.
     *
     * @param activity       the activity where permission dialog should be shown
     * @param finishActivity whether the activity should be finished if the user taps "Cancel" on
     *                       the permission dialog
     *
     * @return whether the request dialog was shown
     */
    public static boolean requestCameraPermission(@NonNull final AppCompatActivity activity,
                                                  final boolean finishActivity) {
        return requestCameraPermission(activity, finishActivity, CAMERA_PERMISSIONS_RATIONALE_RESET);
    }

    public  static boolean requestBluetoothPermission(@NonNull final AppCompatActivity activity,
                                                      boolean finishActivity, boolean requestMessage) {
        // With requestMessage false the rationale is null, so the system prompt is shown directly
        // and no rationale dialog ever appears.
        return requestPermissionsWithRationale(activity, REQUEST_CODE_BLUETOOTH_PERMISSIONS, BLUETOOTH_PERMISSION,
                (requestMessage) ? activity.getText(R.string.bluetooth_permission_required_rationale) : null, finishActivity);
    }

    /**
     * Request the camera permission.
     *
     * @param activity       the activity where permission dialog should be shown
     * @param finishActivity whether the activity should be finished if the user taps "Cancel" on
     *                       the permission dialog
     * @param rationaleType  the type of rationale to be displayed on the permission request
     *                       dialog, needs to be one of the following:
     *                       {@link #CAMERA_PERMISSIONS_RATIONALE_RESET},
     *                       {@link #CAMERA_PERMISSIONS_RATIONALE_CC_SCAN},
     *                       {@link #CAMERA_PERMISSIONS_RATIONALE_STATION}, or
     *                       {@link #CAMERA_PERMISSIONS_RATIONALE_QR_SCAN}.
     *
     * @return whether the request dialog was shown
     */
    public static boolean requestCameraPermission(@NonNull final AppCompatActivity activity,
                                                  final boolean finishActivity,
                                                  final int rationaleType) {
        final CharSequence message = activity.
                getText(getCameraRationaleResId(rationaleType));

        return requestPermissionsWithRationale(activity, REQUEST_CODE_CAMERA_PERMISSIONS, CAMERA_PERMISSION,
                                               message, finishActivity);
    }

    /**
     * Request the location permissions.
     *
     * @param activity       the activity where permission dialog should be shown
     * @param finishActivity whether the activity should be finished if the user taps "Cancel" on
     *                       the permission dialog
     *
     * @return whether the request dialog was shown
     */
    public static boolean requestLocationPermissions(@NonNull final AppCompatActivity activity,
                                                     final boolean finishActivity) {
        final CharSequence message = activity.
                getText(R.string.location_permissions_rationale_message);
        return requestPermissionsWithRationale(activity, REQUEST_CODE_LOCATION_PERMISSIONS, LOCATION_PERMISSIONS,
                                               message, finishActivity);
    }

    /**
     * Request the location permissions.
     *
     * @param activity         the activity where permission dialog should be shown
     * @param messageId        the message to be displayed on the permission request dialog
     * @param finishActivity   whether the activity should be finished if the user taps "Cancel" on
     *                         the permission dialog
     *
     * @return whether the request dialog was shown
     */
    public static boolean requestLocationPermissions(@NonNull final AppCompatActivity activity,
                                                     @StringRes final int messageId,
                                                     final boolean finishActivity) {
        // A messageId of 0 gives a null rationale, so no rationale dialog is shown and the
        // permissions are requested directly.
        final CharSequence message = (messageId != 0) ? activity.getText(messageId) : null;
        return requestPermissionsWithRationale(activity, REQUEST_CODE_LOCATION_PERMISSIONS, LOCATION_PERMISSIONS,
                                               message, finishActivity);
    }

    /**
     * Request the precise location permissions.
     *
     * @param activity         the activity where permission dialog should be shown
     * @param messageId        the message to be displayed on the permission request dialog
     * @param finishActivity   whether the activity should be finished if the user taps "Cancel" on
     *                         the permission dialog
     *
     * @return whether the request dialog was shown
     */
    public static boolean requestPreciseLocationPermissions(@NonNull final AppCompatActivity activity,
                                                     @StringRes final int messageId,
                                                     final boolean finishActivity) {
        // Same rule for a messageId of 0. The precise variant still asks when only coarse location
        // is granted.
        final CharSequence message = (messageId != 0) ? activity.getText(messageId) : null;
        return requestPrecisePermissionsWithRationale(activity, REQUEST_CODE_LOCATION_PERMISSIONS, LOCATION_PERMISSIONS,
                                               message, finishActivity);
    }

    /**
     * Request the location permissions.
     *
     * @param activity         the activity where permission dialog should be shown
     * @param messageId        the message to be displayed on the permission request dialog
     * @param finishActivity   whether the activity should be finished if the user taps "Cancel" on
     *                         the permission dialog
     * @param requestCode       location permission request code
     * @return whether the request dialog was shown
     */
    public static boolean requestLocationPermissions(@NonNull final AppCompatActivity activity,
                                                     @StringRes final int messageId,
                                                     final boolean finishActivity,
                                                     final int requestCode) {
        final CharSequence message = (messageId != 0) ? activity.getText(messageId) : null;
        // The caller's requestCode is used instead of REQUEST_CODE_LOCATION_PERMISSIONS, so the
        // result handler must match on that code.
        return requestPermissionsWithRationale(activity, requestCode, LOCATION_PERMISSIONS,
                message, finishActivity);
    }

    /**
     * Request the precise location permissions.
     *
     * @param activity         the activity where permission dialog should be shown
     * @param messageId        the message to be displayed on the permission request dialog
     * @param finishActivity   whether the activity should be finished if the user taps "Cancel" on
     *                         the permission dialog
     * @param requestCode      location permission request code
     * @return whether the request dialog was shown
     */
    public static boolean requestPreciseLocationPermissions(@NonNull final AppCompatActivity activity,
                                                     @StringRes final int messageId,
                                                     final boolean finishActivity,
                                                     final int requestCode) {
        final CharSequence message = (messageId != 0) ? activity.getText(messageId) : null;
        return requestPrecisePermissionsWithRationale(activity, requestCode, LOCATION_PERMISSIONS,
                message, finishActivity);
    }

    public static boolean requestBluetoothPermission(@NonNull final Fragment fragment,
                                             boolean finishActivity, boolean requestMessage) {
            return requestFragmentPermissionsWithRationale(fragment, REQUEST_CODE_BLUETOOTH_PERMISSIONS,
                    BLUETOOTH_PERMISSION, (requestMessage) ?
                            fragment.getActivity().getText(R.string.bluetooth_permission_required_rationale) :
                            null, finishActivity);
    }

    /**
     * Request the camera permission.
     *
     * @param fragment       the fragment where the permission is requested
     * @param finishActivity whether the activity should be finished if the user taps "Cancel" on
     *                       the permission dialog
     * @param rationaleType  the type of rationale to be displayed on the permission request
     *                       dialog, needs to be one of the following:
     *                       {@link #CAMERA_PERMISSIONS_RATIONALE_RESET},
     *                       {@link #CAMERA_PERMISSIONS_RATIONALE_CC_SCAN},
     *                       {@link #CAMERA_PERMISSIONS_RATIONALE_STATION}, or
     *                       {@link #CAMERA_PERMISSIONS_RATIONALE_QR_SCAN}.
     *
     * @return whether the request dialog was shown
     */
    public static boolean requestCameraPermission(@NonNull final Fragment fragment,
                                                  final boolean finishActivity,
                                                  final int rationaleType) {
        // When the fragment is detached the message becomes an empty string rather than null, so
        // it is still passed on as a rationale.
        final CharSequence message = (fragment.getActivity() != null) ? fragment.getActivity().
                getText(getCameraRationaleResId(rationaleType)) : "";

        return requestFragmentPermissionsWithRationale(fragment, REQUEST_CODE_CAMERA_PERMISSIONS,
                                                      CAMERA_PERMISSION, message, finishActivity);
    }

    public static boolean requestCameraPermission(@NonNull final AppCompatActivity activity,
                                                  final boolean finishActivity,
                                                  final int rationaleType,
                                                  final int requestCode) {
        final CharSequence message = activity.getText(getCameraRationaleResId(rationaleType));
        // The caller's requestCode is used instead of REQUEST_CODE_CAMERA_PERMISSIONS, so the
        // result handler must match on that code.
        return requestPermissionsWithRationale(activity, requestCode, CAMERA_PERMISSION,
                message, finishActivity);
    }

    /**
     * Request the notification permission.
     *
     * @param activity       the activity where permission dialog should be shown
     * @param finishActivity whether the activity should be finished if the user taps "Cancel" on
     *                       the permission dialog
     *
     * @return whether the request dialog was shown
     */
    public static boolean requestNotificationPermission(@NonNull final AppCompatActivity activity,
                                                  final boolean finishActivity) {

        // Always null, so no rationale dialog is shown for notifications, and the system prompt
        // appears whenever the permission is missing.
        final CharSequence message = null;

        return requestPermissionsWithRationale(activity, REQUEST_CODE_NOTIFICATION_PERMISSIONS, NOTIFICATION_PERMISSION,
                message, finishActivity);
    }

    /**
     * Request the Write External Storage Permission
     *
     * @param activity       the activity where permission dialog should be shown
     * @param finishActivity whether the activity should be finished if the user taps "Cancel" on
     *                       the permission dialog
     *
     * @return whether the request dialog was shown
     */
    public static boolean requestWriteExternalStoragePermission(@NonNull final AppCompatActivity activity,
                                                  final boolean finishActivity) {

        // Always null, so the system prompt is requested directly whenever the permission is
        // missing.
        final CharSequence message = null;

        return requestPermissionsWithRationale(activity, REQUEST_CODE_WRITE_EXTERNAL_STORAGE_PERMISSIONS, WRITE_EXTERNAL_STORAGE_PERMISSION,
                message, finishActivity);
    }

    /**
     * Any value other than the CC_SCAN, STATION and QR_SCAN constants, including RATIONALE_RESET
     * and 0, maps to the reset rationale.
     */
    public static int getCameraRationaleResId(final int rationaleType) {
        int rationaleResId = R.string.camera_permission_required_rationale_reset;
        switch (rationaleType) {
            case CAMERA_PERMISSIONS_RATIONALE_CC_SCAN:
                rationaleResId = R.string.camera_permission_required_rationale_cc_scan;
                break;
            case CAMERA_PERMISSIONS_RATIONALE_STATION:
                rationaleResId = R.string.camera_permission_required_rationale_station;
                break;
            case CAMERA_PERMISSIONS_RATIONALE_QR_SCAN:
                rationaleResId = R.string.camera_permission_required_rationale_qr_scan;
                break;
        }

        return rationaleResId;
    }

    //***************************************
    // Permission Dialog
    //***************************************

    /** Ask for permissions or show the reason they are needed. */
    public static class PermissionsDialog extends DialogFragment {
        /**
         * Builds the dialog through its no-argument constructor and keeps all of its state in the
         * arguments bundle, which the fragment keeps across recreation. If construction fails the
         * error is logged and null is returned, and showDialog then shows nothing.
         */
        public static <T extends PermissionsDialog> T createDialog(@NonNull final Class<T> clazz,
                                                                      final int requestCode,
                                                                      @NonNull final String[] permissions,
                                                                      @NonNull final CharSequence rationale,
                                                                      @Nullable final CharSequence denialMessage,
                                                                      final boolean finishActivity,
                                                                      final boolean requestFromFragment) {
            final Bundle args = new Bundle();
            args.putInt("requestCode", requestCode);
            args.putBoolean("finish", finishActivity);
            args.putBoolean("requestFromFragment", requestFromFragment);

            // Null permissions, rationale or denied message are left out of the bundle. The
            // getters then fall back to null for permissions and an empty string for the messages.
            if (permissions != null) {
                args.putStringArray("permissions", permissions);
            }
            if (rationale != null) {
                args.putCharSequence("message-string", rationale);
            }
            if (denialMessage != null) {
                args.putCharSequence("denied-message-string", denialMessage);
            }

            T dialog = null;
            try {
                // newInstance needs an accessible no-argument constructor, which every nested
                // dialog class has only implicitly; adding another constructor to one of them
                // would remove it.
                dialog = clazz.newInstance();
            } catch (IllegalAccessException | java.lang.InstantiationException | ExceptionInInitializerError | SecurityException ex) {
                Log.e("PermissionUtil", "Unable to create dialog " + clazz + " ex:" + ex);
            }

            if (dialog != null) {
                dialog.setArguments(args);
            }

            return dialog;
        }

        public static <T extends PermissionsDialog> T showDialog(@NonNull final Class<T> clazz,
                                                                 final AppCompatActivity activity,
                                                                 final int requestCode,
                                                                 @NonNull final String[] permissions,
                                                                 @NonNull final CharSequence rationale,
                                                                 @Nullable final CharSequence deniedMessage,
                                                                 final boolean finishActivity,
                                                                 final boolean requestFromFragment) {
            final T dialog = createDialog(clazz, requestCode, permissions, rationale,
                                          deniedMessage, finishActivity, requestFromFragment);

            if (dialog == null) {
                return null;
            }

            // Replace any permissions dialog that is already showing.
            FragmentManager fm = activity.getSupportFragmentManager();
            // Every permissions dialog shares one fixed tag, so at most one is found and a new
            // dialog dismisses the one already showing.
            final String tag = "Permissions-Dialog";
            Fragment fragment = fm.findFragmentByTag(tag);

            if (fragment != null && fragment instanceof PermissionsDialog) {
                ((PermissionsDialog) fragment).dismiss();
            }

            // Not cancelable, so the back press and outside taps do not close the dialog; only its
            // buttons do.
            dialog.setCancelable(false);
            // show commits a fragment transaction, which throws IllegalStateException if the
            // activity has already saved its state.
            dialog.show(fm, tag);

            return dialog;
        }

        public CharSequence getDeniedMessage() {
            CharSequence message = "";
            // getArguments() is non-null only for dialogs created through createDialog; every
            // getter below relies on it.
            final Bundle args = getArguments();

            if (args.containsKey("denied-message-string")) {
                message = args.getCharSequence("denied-message-string");
            }

            return message;
        }

        public String[] getPermissions() {
            String[] strings = null;
            final Bundle args = getArguments();

            if (args.containsKey("permissions")) {
                strings = args.getStringArray("permissions");
            }

            return strings;
        }

        public CharSequence getRationaleMessage() {
            CharSequence message = "";
            final Bundle args = getArguments();

            if (args.containsKey("message-string")) {
                message = args.getCharSequence("message-string");
            }

            return message;
        }

        public int getRequestCode() {
            // Falls back to 0 when no code was stored, which is the code the static denied-dialog
            // helper passes.
            int requestCode = 0;
            final Bundle args = getArguments();

            if (args.containsKey("requestCode")) {
                requestCode = args.getInt("requestCode");
            }

            return requestCode;
        }

        public boolean isFinishActivity() {
            boolean finishActivity = false;
            final Bundle args = getArguments();

            if (args.containsKey("finish")) {
                finishActivity = args.getBoolean("finish");
            }

            return finishActivity;
        }

        @Override
        public void onCancel(final DialogInterface dialog) {
            // Finishes the host activity only while the finish flag is still set; the OK button
            // clears it before requesting.
            if (isFinishActivity()) {
                getActivity().finish();
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(final Bundle savedInstanceState) {
            // Read once when the dialog is built. When true, the request is left to the fragment
            // through PermissionEvent, because ActivityCompat.requestPermissions delivers its
            // result to the activity, not to the fragment.
            final boolean requestFromFragment = getArguments() != null &&
                    getArguments().getBoolean("requestFromFragment", false);

            return new AlertDialog.Builder(getActivity())
                    .setMessage(getRationaleMessage())
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick (final DialogInterface dialog,final int which){
                            // Cancel closes the dialog without requesting anything; listeners
                            // receive the requestCode and permissions so they can react.
                            EventBus.post(new PermissionDialogCancelEvent(getRequestCode(), getPermissions()));
                            onCancel(dialog);
                        }
                    })
                    .setPositiveButton(R.string.cp_global_message_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            // Clear the finish flag because permission is being requested.
                            getArguments().putBoolean("finish", false);

                            if (requestFromFragment) {
                                EventBus.post(new PermissionEvent(getPermissions(), getRequestCode()));
                            } else {
                                // The result arrives in the activity's onRequestPermissionsResult
                                // under this requestCode.
                                ActivityCompat.requestPermissions(getActivity(), getPermissions(), getRequestCode());
                            }
                            dismiss();
                        }
                    })
                    .create();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        @Override
        public void onPause() {
            super.onPause();
        }

        @Override
        public void onResume() {
            super.onResume();
        }
    }

    /** Display a Dialog if permissions cannot be obtained. */
    public static class PermissionDeniedOkDialog extends PermissionsDialog {
        @NonNull
        public static PermissionDeniedDialog showDialog(@NonNull final AppCompatActivity activity,
                                                        @NonNull final CharSequence rationale,
                                                        @NonNull final CharSequence deniedMessage,
                                                        final boolean finishActivity) {
            return PermissionsDialog.showDialog(PermissionDeniedDialog.class, activity, 0, null,
                                                rationale, deniedMessage, finishActivity, false);
        }

        @Nullable
        @Override
        public Dialog onCreateDialog(final Bundle savedInstanceState) {
            // Only an OK button is offered: nothing is requested and no event is posted.
            return new AlertDialog.Builder(getActivity())
                    .setMessage(getDeniedMessage())
                    .setPositiveButton(R.string.cp_global_message_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            // Permission can't be used.
                            dismiss();
                        }
                    })
                    .create();
        }
    }

    /** Display a Dialog if permissions cannot be obtained. */
    public static class PermissionDeniedDialog extends PermissionsDialog {
        @NonNull
        public static PermissionDeniedDialog showDialog(@NonNull final AppCompatActivity activity,
                                                        @NonNull final CharSequence rationale,
                                                        @NonNull final CharSequence deniedMessage,
                                                        final boolean finishActivity) {
            // Shows the denied dialog with requestCode 0 and no permissions, so its cancel event
            // carries code 0 and null permissions.
            return PermissionsDialog.showDialog(PermissionDeniedDialog.class, activity, 0, null,
                                                rationale, deniedMessage, finishActivity, false);
        }

        @Nullable
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Settings opens the app details screen; Cancel posts a PermissionDialogCancelEvent
            // carrying this dialog's requestCode.
            return new AlertDialog.Builder(getActivity())
                    .setMessage(getDeniedMessage())
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                        EventBus.post(new PermissionDialogCancelEvent(getRequestCode(), getPermissions()));
                        onCancel(dialog);
                    })
                    .setPositiveButton(R.string.settings_action_text, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            final FragmentActivity activity = getActivity();
                            // getActivity() is null once the fragment is detached, so settings are
                            // only opened while attached. The dialog is dismissed either way.
                            if (activity != null) {
                                // Launch the app's detail settings so the permission can be changed.
                                CPCore.getInstance().getLaunchIntentUtility().launchAppDetailSettingsPermission(activity);
                            }

                            // Permission can't be used.
                            dismiss();
                        }
                    })
                    .create();
        }
    }
}
