/*
 * Shows a switch for the home charger indicator light's eco mode and saves each change to the
 * server. The device ID and current mode come from the intent built by createIntent. Flipping the
 * switch sends a PutHomeChargerSettingsRequest whose callback calls onIndicatorLightEcoModeSaved
 * or onIndicatorLightEcoModeError, which only show a toast when something went wrong. The activity
 * result is set to RESULT_OK on each toggle, before the request completes, and the switch is not
 * reverted when saving fails.
 */
package com.cp.ui.activity.homecharger.settings.reset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dradaza.baseandroidcomponents.ui.activity.ToolbarActivity;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.homecharger.HomeChargerSettings;
import com.dradaza.network.data.php.PutHomeChargerSettingsResponse;
import com.dradaza.network.php.homechargersettings.PutHomeChargerSettingsRequest;
import com.coulombtech.R;
import com.cp.util.log.Log;
import com.squareup.otto.Subscribe;

public class IndicatorLightActivity extends ToolbarActivity {
	private static final String EXTRA_DEVICE_ID = "EXTRA_DEVICE_ID";
	private static final String EXTRA_ECO_MODE = "EXTRA_INDICATOR_LIGHT_ECO_MODE";
	private final static String TAG = IndicatorLightActivity.class.getCanonicalName();

	/**
	 * Read from the intent; -1 when the extra is missing.
	 */
	private long deviceId;

	public static Intent createIntent( @NonNull Context caller, long deviceId, boolean ecoMode ) {
		Intent intent = new Intent( caller, IndicatorLightActivity.class );
		intent.putExtra( EXTRA_DEVICE_ID, deviceId );
		intent.putExtra( EXTRA_ECO_MODE, ecoMode );
		return intent;
	}
	@Override
	public int getMainLayout() {
		return R.layout.activity_indicator_light;
	}
	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		Intent intent = getIntent();
		this.deviceId = intent.getLongExtra( EXTRA_DEVICE_ID, -1 );
		setupEcoModeSwitch( intent.getBooleanExtra( EXTRA_ECO_MODE, false ) );
	}
	private void setupEcoModeSwitch( boolean ecoModeOn ) {
		Switch ecoMode = (Switch) findViewById( R.id.Switch_ecoMode );

		ecoMode.setChecked( ecoModeOn );
		ecoMode.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
				ecoMode.setChecked( isChecked );
				HomeChargerSettings.IndicatorLightEcoMode ecoMode;
				if ( isChecked ) {
					ecoMode = HomeChargerSettings.IndicatorLightEcoMode.ON;
				}
				else {
					ecoMode = HomeChargerSettings.IndicatorLightEcoMode.OFF;
				}

				// The callback calls the @Subscribe handlers below directly rather than going
				// through the event bus.
				new PutHomeChargerSettingsRequest( IndicatorLightActivity.this.deviceId, ecoMode ).makeAsync( new NetworkCallbackCP<PutHomeChargerSettingsResponse>() {
					@Override
					public void success( PutHomeChargerSettingsResponse putHomeChargerSettingsResponse ) {
						onIndicatorLightEcoModeSaved( putHomeChargerSettingsResponse );
					}
					@Override
					public void failure( NetworkErrorCP cpError ) {
						onIndicatorLightEcoModeError( cpError );
					}
				}
				);

				// Set right after sending, so the caller sees RESULT_OK even if the save later
				// fails.
				setResult( RESULT_OK );
			}
		} );
	}
	@Subscribe
	public void onIndicatorLightEcoModeSaved( @NonNull PutHomeChargerSettingsResponse response ) {
		// A request can succeed at the network level yet return a nonzero error code; that case is
		// shown as a service error and logged.
		if ( response.configurePanda.errorCode != 0 ) {
			Toast.makeText( this, R.string.cp_global_message_service_error, Toast.LENGTH_SHORT ).show();
			Log.d( TAG, "errorCode:" + response.configurePanda.errorCode );
		}
	}
	@Subscribe
	public void onIndicatorLightEcoModeError( @NonNull NetworkErrorCP error ) {
		Toast.makeText( this, R.string.cp_global_message_network_error_try_again, Toast.LENGTH_SHORT ).show();
	}

	@Subscribe
	public void onShowPushNotificationEvent( CPMessageHelper.ShowPushNotificationEvent event ) {
		showPushNotificationAsDialog( this, event.message );
	}
}
