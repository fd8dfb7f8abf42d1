/*
 * Hosts HomeChargerFragment and is the entry point for opening it in its different modes. The
 * static factories put mode flags and the device id into the intent. getFragmentArguments copies
 * those extras into the fragment's arguments when the container builds the fragment.
 * getDownloadDataIdlingResource exposes the fragment's idling resource so Espresso tests can wait
 * for data downloads.
 */
package com.cp.ui.activity.homecharger.status;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dradaza.baseandroidcomponents.ui.activity.ActivityWithFragmentContainer;
import com.dradaza.baseandroidcomponents.util.EspressoIdlingResource;
import com.coulombtech.R;
import com.cp.ui.fragment.homecharger.HomeChargerFragment;

public class HomeChargerActivity extends ActivityWithFragmentContainer
{
    public static Intent createIntent(@NonNull final Context context, final String manufacturerSerialNumber)
    {
        final Intent intent = new Intent(context, HomeChargerActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses an instance already in the task, clears the
        // activities above it and hands it the new intent rather than creating a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("EXTRA_DEVICE_ID", manufacturerSerialNumber);
        return intent;
    }

    public static Intent createIntent(@NonNull final Context context, final String manufacturerSerialNumber, boolean skipBluetoothCheck)
    {
        // Builds on the two-argument factory, so the flags and device id are the same; only the
        // Bluetooth-skip extra is added.
        final Intent intent = createIntent(context, manufacturerSerialNumber);
        intent.putExtra("EXTRA_SKIP_BLUETOOTH_CHECK", skipBluetoothCheck);
        return intent;
    }

    public static Intent createIntentForReimbursementSetup(@NonNull final Context context)
    {
        final Intent intent = new Intent(context, HomeChargerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("EXTRA_REIMBURSEMENT_SETUP_MODE", true);
        return intent;
    }

    public static void startActivity(@NonNull final Context context, final String manufacturerSerialNumber)
    {
        context.startActivity(createIntent(context, manufacturerSerialNumber));
    }

    public static void startActivityForResult(final @NonNull Activity activity, int requestCode)
    {
        // Unlike the other factories, no task flags are set here; only the sign-up mode extra is
        // added before starting for a result.
        Intent intent = new Intent( activity, HomeChargerActivity.class );
        intent.putExtra( "EXTRA_SIGN_UP_MODE", true );
        activity.startActivityForResult( intent, requestCode );
    }

    @Override
    public Class<? extends Fragment> getFragmentClass()
    {
        return HomeChargerFragment.class;
    }

    @Override
    public Bundle getFragmentArguments()
    {
        final Bundle fragmentArguments = new Bundle();
        // A missing intent or missing extras yield an empty bundle. Otherwise every mode flag is
        // written, defaulting to false when absent.
        if (getIntent() != null)
        {

            final Bundle extras = getIntent().getExtras();
            if (extras != null)
            {
                fragmentArguments.putBoolean("EXTRA_SIGN_UP_MODE", extras.getBoolean("EXTRA_SIGN_UP_MODE", false));
                fragmentArguments.putBoolean("EXTRA_REIMBURSEMENT_SETUP_MODE", extras.getBoolean("EXTRA_REIMBURSEMENT_SETUP_MODE", false));
                fragmentArguments.putBoolean("EXTRA_SKIP_BLUETOOTH_CHECK", extras.getBoolean("EXTRA_SKIP_BLUETOOTH_CHECK", false));
                fragmentArguments.putLong("EXTRA_DEVICE_ID", extras.getLong("EXTRA_DEVICE_ID", 0));
            }
        }

        return fragmentArguments;
    }

    public EspressoIdlingResource getDownloadDataIdlingResource(){
        // Looks up the fragment by its container id and casts it, so the container is expected to
        // hold a HomeChargerFragment.
        HomeChargerFragment frag = (HomeChargerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
        return frag.getDownloadDataIdlingResource();
    }
}
