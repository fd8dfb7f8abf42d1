package com.dradaza.core.util.location;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.dradaza.core.R;
import com.dradaza.core.log.Log;
import com.dradaza.core.util.PermissionUtil;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

/**
 * Provides various functions to handle location services and Google Play Services.
 */

public class LocationServicesUtil {
    public static final String LOG_TAG = LocationServicesUtil.class.getName();

    /**
     * Creates an object that monitors the connection to Google Play Services and can handle failures to connect.
     * @param connectionCallbacks The object to notify with changes in Play Services' connection state.
     * @param connectionFailedListener The object to notify when a connection to Play Services has failed.
     * @return The {@link GoogleApiClient} object that you can call to connect to Google Play Services.
     */
    public static synchronized GoogleApiClient buildGoogleApiClient(@NonNull Context context,
                                                                    @NonNull GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                                                                    @NonNull GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // Create builder with callbacks.
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);

        // Add a request for the Location API.
        builder.addApi(LocationServices.API);

        // Listen for changes to the connection to Play Services.
        if (connectionCallbacks != null) {
            // @NonNull is not enforced at runtime, so a null callback is simply not added.
            builder.addConnectionCallbacks(connectionCallbacks);
        }

        // Listen for connections issues.
        if (connectionFailedListener != null) {
            builder.addOnConnectionFailedListener(connectionFailedListener);
        }

        // Get back the Google API Client.
        return builder.build();
    }

    public static LocationRequest createLocationRequest(Context context) {
        LocationRequest locationRequest = LocationRequest.create();
        // Location update interval of 30 seconds.
        locationRequest.setInterval(30000);
        // Locations requested by other apps may arrive as often as every 10 s, but never faster.
        locationRequest.setFastestInterval(10000);
        //checking for the location permission
        if (PermissionUtil.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Without fine permission the priority stays at the LocationRequest.create() default.
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        }


        return locationRequest;
    }

    /**
     * Queries settings to see if location services is enabled.
     *
     * @param context The {@link Context} of the calling component.
     * @return {@code true} if location services is enabled, {@code false} if it is disabled.
     */
    public static boolean isLocationServicesEnabled(Context context) {
        // If LOCATION_MODE cannot be read, the value 0 is never compared, so a missing setting
        // falls through to the provider checks below.
        int locationMode = 0;
        // Check for Location Settings to be enabled.
        try {
            ContentResolver contentResolver = context.getContentResolver();
            locationMode = Settings.Secure.getInt(contentResolver, Settings.Secure.LOCATION_MODE);
            if (locationMode == Settings.Secure.LOCATION_MODE_OFF) {
                return false;
            }
        }
        catch (Settings.SettingNotFoundException e) {
            // A missing setting is only logged; the provider checks below still decide the result.
            Log.e(LOG_TAG, "LOCATION_MODE setting not found.");
        }

        // Location mode is not off, so also check that a GPS or network location provider is enabled.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            // One enabled provider, either GPS or network, is enough to count as enabled.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                return true;
            }
        }
        else {
            return false;
        }
        return false;

    }

    /**
     * Shows a dialog directing the user to turn on location services.
     *
     * @param context The {@link Context} of the calling activity.
     */
    public static void showLocationServicesDialog(final Context context) {
        // The context must be an Activity, because the androidx AlertDialog needs a window and an
        // AppCompat theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.location_services_disabled_title)
                .setMessage(R.string.location_services_disabled_body)
                .setNegativeButton(R.string.ignore, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.settings_action_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        context.startActivity(intent);
                    }
                })
                .show();
    }


    /**
     * When providers are off, ctx is cast to Activity, so it must be one. requestCode comes back
     * through that activity's onActivityResult if a resolution dialog is shown.
     */
    public static void turnGPSOn(onGpsListener gpsCallBack, Context ctx, int requestCode) {
        //Setup for Settings Client
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        //Task for Settings Client
        SettingsClient client = LocationServices.getSettingsClient(ctx);
        //status of GPS before the Settings Client tasks
        LocationManager service = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        // A null LocationManager counts as disabled, which leads to the settings check.
        boolean enabled = service != null && (service.isProviderEnabled(LocationManager.GPS_PROVIDER) || service.isProviderEnabled(LocationManager.NETWORK_PROVIDER));

        //Already Turned ON
        if (enabled) {
            // Already enabled: report true without querying the settings client.
            if (gpsCallBack != null) gpsCallBack.gpsStatus(true);
        } else {
            //Setup for Settings Client
            Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

            //Listener
            task.addOnSuccessListener((Activity) ctx, locationSettingsResponse -> {
                if (gpsCallBack != null) gpsCallBack.gpsStatus(true);
            });

            task.addOnFailureListener((Activity) ctx, new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // Failures are treated as ApiException in order to read the status code.
                    int statusCode = ((ApiException) e).getStatusCode();
                    switch (statusCode) {
                        //status is RESOLUTION_REQUIRED
                        case CommonStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                ResolvableApiException resolvable = (ResolvableApiException) e;
                                // The user's choice returns only through the activity result;
                                // gpsCallBack is not called on this path.
                                resolvable.startResolutionForResult((Activity)ctx,requestCode);
                            } catch (IntentSender.SendIntentException sendEx) {
                                // If the resolution cannot start, the caller receives false.
                                Log.i(LocationServicesUtil.getLogTag(),"PendingIntent unable to execute request.");
                                if (gpsCallBack != null) gpsCallBack.gpsStatus(false);
                                //ignore the error.
                            }
                            break;

                        //Inadequate Settings
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            // No resolution is possible, so report false. Status codes not listed
                            // here produce no callback.
                            if (gpsCallBack != null) gpsCallBack.gpsStatus(false);
                            Log.e(LocationServicesUtil.getLogTag(),"Location settings are inadequate, and cannot be " +
                                    "fixed here. Fix in Settings.");
                            break;
                    }
                }
            });
        }
    }

    public static String getLogTag() {
        return LOG_TAG;
    }

    public interface onGpsListener {
        void gpsStatus(boolean isGPSEnable);
    }
}
