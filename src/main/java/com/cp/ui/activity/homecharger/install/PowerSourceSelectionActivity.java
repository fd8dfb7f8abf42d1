/*
 * Lets the user choose whether a home charger is hard-wired or plugged in. It then either hands
 * the chosen PowerSource back to the caller or, in settings mode, saves it for the device. The
 * charger config loaded from shared preferences decides the path. When a type has exactly one
 * listed entry, its default amps are used directly. Otherwise CircuitBreakerSelectionActivity is
 * started under request code 5789 to pick amps, and onActivityResult routes its answer. With no
 * plug types listed, the choice screen is skipped and the circuit breaker screen opens at once for
 * hard-wired. Click handlers, the Next button and result handling all share homeChargerConfig,
 * settingsMode and deviceId.
 */
package com.cp.ui.activity.homecharger.install;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradaza.baseandroidcomponents.ui.activity.ToolbarActivity;
import com.dradaza.baseandroidcomponents.ui.dialog.DialogUtil;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.homecharger.HomeChargerConfigResponse;
import com.dradaza.core.data.homecharger.PowerSource;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.php.PutHomeChargerSettingsResponse;
import com.dradaza.network.php.homechargersettings.PutHomeChargerSettingsRequest;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.coulombtech.R;
import com.cp.session.prefs.SharedPrefs;
import com.cp.util.HomeChargerUtil;
import com.cp.util.log.Log;
import com.squareup.otto.Subscribe;

import org.parceler.Parcels;

public class PowerSourceSelectionActivity extends ToolbarActivity
{
    public static final String CLASS_NAME = PowerSourceSelectionActivity.class.getName();
    public TextView hardWiredView;
    public TextView plugView;
    /**
     * Set in showNormalView and read by the click handlers and onActivityResult, so it must be
     * loaded before any of them run.
     */
    public HomeChargerConfigResponse homeChargerConfig;
    public Button nextButton;
    /**
     * True when the choice is saved to a device instead of returned to the caller.
     */
    public boolean settingsMode;
    /**
     * Parsed with Long.parseLong when saving, so in settings mode it must be a numeric string.
     */
    public String deviceId;
    public RelativeLayout buttonsContainer;

    public static Intent createIntent(@NonNull Context context, String deviceId, PowerSource powerSource)
    {
        final Intent intent = new Intent(context, PowerSourceSelectionActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        // Intents from this factory always open settings mode.
        intent.putExtra("EXTRA_MODE_SETTINGS", true);
        intent.putExtra("EXTRA_POWER_SOURCE", Parcels.wrap(powerSource));
        return intent;
    }

    @Override
    public int getMainLayout()
    {
        return R.layout.power_source_selection_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Mode and device id are read before showNormalView, because it branches on both.
        settingsMode = getIntent().getBooleanExtra("EXTRA_MODE_SETTINGS", false);
        deviceId = getIntent().getStringExtra("EXTRA_DEVICE_ID");
        buttonsContainer = findViewById(R.id.buttons_Container);
        showNormalView(savedInstanceState);
        showQrScanHint();
    }

    public final void showQrScanHint()
    {
        String launchInfo = getIntent().getStringExtra("EXTRA_LAUNCH_INFO");
        // Shown only when the launch info equals the QR-scan marker, compared without case; any
        // other or absent value skips the dialog.
        if (launchInfo != null && launchInfo.equalsIgnoreCase("EXTRA_LAUNCH_SOURCE_QR_SCAN"))
        {
            DialogUtil.getAlertDialogWithPositiveBtnOnly(this,
                    "",
                    getString(R.string.setup_account_holder),
                    getString(R.string.cp_global_message_ok),
                    (dialog1, which) -> {
                        dialog1.dismiss();
                    }).show();
        }
    }

    @Override
    public void onUpButtonClick()
    {
        String launchInfo = getIntent().getStringExtra("EXTRA_LAUNCH_INFO");
        if (launchInfo != null && launchInfo.equalsIgnoreCase("EXTRA_LAUNCH_SOURCE_QR_SCAN"))
        {
            // Clears the charger MAC address stored by the QR scan before navigating up; other
            // launch sources leave it untouched.
            SharedPrefs.putHomeChargerMacAddressFromQrScan(null);
        }
        super.onUpButtonClick();
    }

    public final void returnResult(PowerSource powerSource)
    {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_POWER_SOURCE", Parcels.wrap(powerSource));
        // The PowerSource is wrapped with Parcels, the same way it arrives in EXTRA_POWER_SOURCE.
        setResult(RESULT_OK, intent);
        finish();
    }

    public final void bindHardWiredView(PowerSource powerSource)
    {
        hardWiredView = findViewById(R.id.TextView_hardWired);
        hardWiredView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                updateSourceHighlight(PowerSource.Type.HARD_WIRED);
                // Exactly one hard-wired entry means no breaker choice is needed, so that entry's
                // default amps are used. Otherwise the amps come from the power source passed at
                // launch, and Next will open the breaker screen.
                if (HomeChargerUtil.getSourceTypeCount(homeChargerConfig, PowerSource.Type.HARD_WIRED) == 1)
                {
                    PowerSource source = new PowerSource(PowerSource.Type.HARD_WIRED,
                            HomeChargerUtil.getDefaultAmps(homeChargerConfig, PowerSource.Type.HARD_WIRED));
                    setupNextButton(source);
                }
                else
                {
                    PowerSource source = new PowerSource(PowerSource.Type.HARD_WIRED, HomeChargerUtil.getAmpsForHardwired(powerSource));
                    setupNextButton(source);
                }
            }
        });
    }

    public final void bindNextButton(PowerSource powerSource)
    {
        nextButton = findViewById(R.id.Button_Next);
        if (nextButton == null)
        {
            return;
        }
        // The first state uses the launch power source, so Next starts disabled when none was
        // passed.
        setupNextButton(powerSource);
    }

    public final void bindPlugView(PowerSource powerSource)
    {
        plugView = findViewById(R.id.TextView_plug);
        plugView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                updateSourceHighlight(PowerSource.Type.PLUG);
                if (HomeChargerUtil.getSourceTypeCount(homeChargerConfig, PowerSource.Type.PLUG) == 1)
                {
                    PowerSource source = new PowerSource(PowerSource.Type.PLUG,
                            HomeChargerUtil.getDefaultAmps(homeChargerConfig, PowerSource.Type.PLUG));
                    setupNextButton(source);
                }
                else
                {
                    PowerSource source = new PowerSource(PowerSource.Type.PLUG, HomeChargerUtil.getAmpsForPlug(powerSource));
                    setupNextButton(source);
                }
            }
        });
    }

    public final void setupLayoutListener()
    {
        buttonsContainer.addOnLayoutChangeListener(this::syncViewHeights);
    }

    public final void syncViewHeights(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
    {
        // Grows the shorter tile to the taller one's height. For example, plug 200 px and
        // hard-wired 150 px sets hard-wired to 200 px; equal heights change nothing.
        int plugHeight = plugView.getHeight();
        int hardwireHeight = hardWiredView.getHeight();

        if (plugHeight > hardwireHeight)
        {
            hardWiredView.setHeight(plugHeight);
        }
        else
        {
            if (hardwireHeight > plugHeight)
            {
                plugView.setHeight(hardwireHeight);
            }
        }
    }

    public final void handleCircuitBreakerResult(Intent data)
    {
        // In settings mode the breaker screen was given the device id, so this screen only
        // forwards success and closes without a payload.
        if (settingsMode)
        {
            setResult(RESULT_OK);
            finish();
            return;
        }

        // Without the amps extra, nothing is returned and this screen stays open. The type falls
        // back to HARD_WIRED when absent, matching the no-plug path that opens the breaker screen
        // for hard-wired.
        if (data != null && data.hasExtra("EXTRA_CIRCUIT_BREAKER_AMPS"))
        {
            // The circuit breaker activity returned its selection; pass it back as this Activity's result
            int circuitBreakerAmps = data.getIntExtra("EXTRA_CIRCUIT_BREAKER_AMPS", 20);
            PowerSource.Type powerSourceType = (PowerSource.Type)data.getSerializableExtra("EXTRA_POWER_SOURCE_TYPE");
            if (null == powerSourceType)
            {
                powerSourceType = PowerSource.Type.HARD_WIRED;
            }
            returnResult(new PowerSource(powerSourceType, circuitBreakerAmps));
        }
    }

    public final void setupNextButton(final PowerSource powerSource)
    {
        // Next is disabled for a null source. Each call replaces the click listener, so the latest
        // tile click decides what Next sends.
        nextButton.setEnabled(powerSource != null);
        nextButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (powerSource == null)
                {
                    Log.d(CLASS_NAME, "You shouldn't be able to reach here as Next button remains disabled until you select a power source");
                }
                else
                {
                    if (HomeChargerUtil.getSourceTypeCount(homeChargerConfig, powerSource.type) == 1)
                    {
                        if (settingsMode)
                        {
                            // The idling counter stays raised while the save request is in flight
                            // and drops in both the success and the failure callback.
                            getGeneralPurposeIdlingResource().increment();
                            // Parsing throws if deviceId is null or not numeric.
                            PutHomeChargerSettingsRequest putHomeChargerSettingsRequest = new PutHomeChargerSettingsRequest(Long.parseLong(deviceId), powerSource);
                            putHomeChargerSettingsRequest.makeAsync(new NetworkCallbackCP<PutHomeChargerSettingsResponse>()
                            {
                                @Override
                                public void success(PutHomeChargerSettingsResponse putHomeChargerSettingsResponse)
                                {
                                    onPowerSourceSaved(putHomeChargerSettingsResponse);
                                    getGeneralPurposeIdlingResource().decrement();
                                }

                                @Override
                                public void failure(NetworkErrorCP networkError)
                                {
                                    onPowerSourceError(networkError);
                                    getGeneralPurposeIdlingResource().decrement();
                                }
                            });
                        }
                        else
                        {
                            returnResult(powerSource);
                        }
                    }
                    else
                    {
                        // Zero or several listed entries of this type lead to the breaker screen.
                        // Settings mode also passes the device id and the current amps as the
                        // default.
                        if (settingsMode)
                        {
                            PowerSource.Type powerSourceType = powerSource.type;
                            int defaultAmps;
                            if (powerSourceType == PowerSource.Type.HARD_WIRED)
                            {
                                defaultAmps = HomeChargerUtil.getAmpsForHardwired(powerSource);
                            }
                            else
                            {
                                defaultAmps = HomeChargerUtil.getAmpsForPlug(powerSource);
                            }

                            Intent intent = CircuitBreakerSelectionActivity.createIntent(PowerSourceSelectionActivity.this,
                                    homeChargerConfig,
                                    powerSourceType,
                                    deviceId,
                                    defaultAmps);
                            startActivityForResult(intent, 5789);
                        }
                        else
                        {
                            Intent intent = CircuitBreakerSelectionActivity.createIntent(PowerSourceSelectionActivity.this,
                                    homeChargerConfig,
                                    powerSource.type);
                            startActivityForResult(intent, 5789);
                        }
                    }

                    // Analytics is recorded on each Next click with a source, whichever branch ran
                    // and before any save or breaker result comes back.
                    if(powerSource.type == PowerSource.Type.HARD_WIRED){
                        AnalyticsWrapper.mMainInstance.trackPowerSourceChoose("Hard Wired");
                    }
                    else{
                        AnalyticsWrapper.mMainInstance.trackPowerSourceChoose("Plug");
                    }
                }
            }
        });
    }

    public final void updateSourceHighlight(@Nullable PowerSource.Type selectedType)
    {
        // The tiles are bound only when plug types exist, so in the no-plug path this does
        // nothing.
        if (hardWiredView == null || plugView == null)
        {
            return;
        }

        // Null leaves both tiles gray; any type other than HARD_WIRED highlights the plug tile.
        if (selectedType == null)
        {
            hardWiredView.setBackground(getDrawable(R.drawable.bg_gray_outline_thick));
            plugView.setBackground(getDrawable(R.drawable.bg_gray_outline_thick));
        }
        else
        {
            if (selectedType == PowerSource.Type.HARD_WIRED)
            {
                hardWiredView.setBackground(getDrawable(R.drawable.bg_orange_outline_thick));
                plugView.setBackground(getDrawable(R.drawable.bg_gray_outline_thick));
            }
            else
            {
                hardWiredView.setBackground(getDrawable(R.drawable.bg_gray_outline_thick));
                plugView.setBackground(getDrawable(R.drawable.bg_orange_outline_thick));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 5789)
        {
            // A non-OK result from the breaker screen closes this one in settings mode. During
            // setup it closes only on cancel with no plug types listed, since the tiles were never
            // bound in that case.
            if (resultCode == RESULT_OK)
            {
                handleCircuitBreakerResult(data);
                return;
            }
            if (settingsMode)
            {
                finish();
                return;
            }
            else if (resultCode == RESULT_CANCELED
                    && HomeChargerUtil.getSourceTypeCount(homeChargerConfig, PowerSource.Type.PLUG) == 0)
            {
                finish();
            }
            return;
        }
        // Other request codes go to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outInstance)
    {
        super.onSaveInstanceState(outInstance);
        // The flag is written on every save, so a recreated activity does not reopen the breaker
        // screen it launched before; only the no-plug path reads it.
        outInstance.putBoolean("EXTRA_SHOWED_CIRCUIT_ACTIVITY_ALREADY", true);
    }

    public void showNormalView(Bundle savedInstanceState)
    {
        // Reloaded from shared preferences on every creation, including after recreation.
        homeChargerConfig = CPNetworkSharedPrefs.getHomeChargerConfig();
        int numListedPlugTypes = HomeChargerUtil.getSourceTypeCount(homeChargerConfig, PowerSource.Type.PLUG);
        // The launch power source may be null; it seeds the highlight, the Next button and the
        // fallback amps.
        PowerSource powerSource = Parcels.unwrap(getIntent().getParcelableExtra("EXTRA_POWER_SOURCE"));

        if (numListedPlugTypes == 0)
        {
            // We do NOT portray this selection to the user. If there are no Plug types to display,
            // we assume that they want Hard Wired and instead use this Activity to
            // set up the circuit breaker
            boolean showCircuitActivity = true;
            if (savedInstanceState != null)
            {
                // A restored state without the flag counts as the breaker screen not yet shown.
                showCircuitActivity = !savedInstanceState.getBoolean("EXTRA_SHOWED_CIRCUIT_ACTIVITY_ALREADY", false);
            }

            if (showCircuitActivity)
            {
                Intent intent;
                if (settingsMode)
                {
                    // Settings mode passes the device id and the current hard-wired amps as the
                    // default.
                    int defaultAmp = HomeChargerUtil.getAmpsForHardwired(powerSource);
                    intent = CircuitBreakerSelectionActivity.createIntent(PowerSourceSelectionActivity.this,
                            homeChargerConfig,
                            PowerSource.Type.HARD_WIRED,
                            deviceId,
                            defaultAmp);
                }
                else
                {
                    intent = CircuitBreakerSelectionActivity.createIntent(PowerSourceSelectionActivity.this,
                            homeChargerConfig,
                            PowerSource.Type.HARD_WIRED);
                }
                startActivityForResult(intent, 5789);
            }
        }
        else
        {
            bindPlugView(powerSource);
            bindHardWiredView(powerSource);
            bindNextButton(powerSource);

            if (powerSource != null)
            {
                updateSourceHighlight(powerSource.type);
            }
            else
            {
                updateSourceHighlight(null);
            }
            // The height listener is added only here, because syncViewHeights reads both tiles and
            // they exist only in this branch.
            setupLayoutListener();
        }
        if(settingsMode){
            setActionBarTitle(R.string.power_source);
        }
    }

    @Subscribe
    public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event)
    {
        showPushNotificationAsDialog(PowerSourceSelectionActivity.this, event.message);
    }

    @Subscribe
    public void onPowerSourceSaved(@NonNull final PutHomeChargerSettingsResponse response)
    {
        // A non-zero errorCode shows an error toast and finishes without setting a result, which
        // leaves the caller the default canceled result; zero returns RESULT_OK.
        if (response.configurePanda.errorCode != 0)
        {
            Toast.makeText(PowerSourceSelectionActivity.this, R.string.cp_global_message_service_error, Toast.LENGTH_SHORT).show();
            Log.d(CLASS_NAME, "errorCode:" + response.configurePanda.errorCode);
        }
        else
        {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Subscribe
    public void onPowerSourceError(@NonNull final NetworkErrorCP networkError)
    {
        // A network failure also finishes without a result after the toast.
        Toast.makeText(PowerSourceSelectionActivity.this, R.string.cp_global_message_network_error_try_again, Toast.LENGTH_SHORT).show();
        finish();
    }
}
