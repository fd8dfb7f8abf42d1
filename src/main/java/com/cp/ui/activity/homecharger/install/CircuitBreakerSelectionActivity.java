/*
 * Lets the user pick a circuit breaker rating from the power sources in a config response that
 * match one power source type. In install mode the chosen amps go back to the caller as a result.
 * In settings mode they are saved to a device through an asynchronous request. Two createIntent
 * overloads choose the mode. onCreate reads the extras and builds the spinner before wiring the
 * Next button. The last spinner entry is a hint that the adapter hides. The skipFinish flag,
 * shared between the save callbacks and the two handlers, decides whether a save response closes
 * the screen.
 */
package com.cp.ui.activity.homecharger.install;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradaza.baseandroidcomponents.ui.activity.ToolbarActivity;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.homecharger.HomeChargerConfigResponse;
import com.dradaza.core.data.homecharger.PowerSource;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.php.PutHomeChargerSettingsResponse;
import com.dradaza.network.php.homechargersettings.PutHomeChargerSettingsRequest;
import com.coulombtech.R;
import com.cp.util.log.Log;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import org.parceler.Parcels;

/**
 * The screen's result carries EXTRA_CIRCUIT_BREAKER_AMPS and EXTRA_POWER_SOURCE_TYPE only in
 * install mode; settings mode sets RESULT_OK with no data.
 */
public class CircuitBreakerSelectionActivity extends ToolbarActivity
{
	//region Member Variables
	public static final String EXTRA_CIRCUIT_BREAKER_AMPS = "EXTRA_CIRCUIT_BREAKER_AMPS";
	public static final String EXTRA_POWER_SOURCE_TYPE = "EXTRA_POWER_SOURCE_TYPE";
	public static final String TAG = "com.cp.ui.activity.homecharger.install.CircuitBreakerSelectionActivity";
	public static final int AMPS_20 = 20;
	private static final String EXTRA_POWER_SOURCE_CONFIG = "EXTRA_POWER_SOURCE_CONFIG";


	@Nullable public HomeChargerConfigResponse powerSourceConfig;
	@Nullable public PowerSource.Type powerSourceType;
	@Nullable public Spinner breakerSpinner;
	@Nullable public Button nextButton;
	@Nullable public String deviceId;
	public boolean modeSettings;
	/**
	 * Holds -1 when the extra is absent. populateBreakerSpinner replaces that with AMPS_20 in
	 * settings mode and triggers a default save.
	 */
	public int powerSourceAmps;
	/**
	 * Overwritten in populateBreakerSpinner with the smallest amps among the matching sources, or
	 * 1000 if none match.
	 */
	public int minAmps = AMPS_20;
	/**
	 * Set while the response of the automatic default save, success or error, is being handled,
	 * so that it does not close the screen. Handling that response clears it.
	 */
	public boolean skipFinish;
	//endregion

	//region Lifecycle

	public static Intent createIntent(@NonNull Context context, HomeChargerConfigResponse powerSourceConfig, PowerSource.Type powerSourceType)
	{
		Intent intent = new Intent(context, CircuitBreakerSelectionActivity.class);
		intent.putExtra(EXTRA_POWER_SOURCE_CONFIG, Parcels.wrap(powerSourceConfig));
		intent.putExtra(EXTRA_POWER_SOURCE_TYPE, powerSourceType);
		return intent;
	}

	/**
	 * Opens settings mode. The extra keys here are literals that onCreate reads back, so they must
	 * stay identical.
	 */
	public static Intent createIntent(@NonNull Context context, HomeChargerConfigResponse powerSourceConfig, PowerSource.Type powerSourceType,
			String deviceId, int circuitBreakerAmps)
	{
		Intent intent = new Intent(context, CircuitBreakerSelectionActivity.class);
		intent.putExtra(EXTRA_POWER_SOURCE_CONFIG, Parcels.wrap(powerSourceConfig));
		intent.putExtra(EXTRA_POWER_SOURCE_TYPE, powerSourceType);
		intent.putExtra("EXTRA_DEVICE_ID", deviceId);
		intent.putExtra("EXTRA_MODE_SETTINGS", true);
		intent.putExtra("EXTRA_POWER_SOURCE_AMPS", circuitBreakerAmps);
		return intent;
	}

	@Override
	public int getMainLayout()
	{
		return R.layout.circuit_breaker_selection_activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent receivedIntent = getIntent();
		deviceId = receivedIntent.getStringExtra("EXTRA_DEVICE_ID");
		modeSettings = receivedIntent.getBooleanExtra("EXTRA_MODE_SETTINGS", false);
		// -1 marks that the caller passed no current rating.
		powerSourceAmps = receivedIntent.getIntExtra("EXTRA_POWER_SOURCE_AMPS", -1);
		powerSourceConfig = Parcels.unwrap(receivedIntent.getParcelableExtra(EXTRA_POWER_SOURCE_CONFIG));
		powerSourceType = (PowerSource.Type) receivedIntent.getSerializableExtra(EXTRA_POWER_SOURCE_TYPE);

		// Must run before populateBreakerSpinner, which keeps only the sources whose type equals
		// this value.
		if(powerSourceType == null)
		{
			powerSourceType = PowerSource.Type.HARD_WIRED;
		}

		// Must come before populateBreakerSpinner, which captures nextButton into its item
		// listener. With a null button there, the first selection callback would throw.
		nextButton = (Button) findViewById(R.id.Button_Next);

		populateBreakerSpinner(powerSourceConfig);
		setupDescriptionText();
		// Needs breakerSpinner, which populateBreakerSpinner assigns, so this call must stay last.
		setupNextButton();
	}
	//endregion

	//region Events
	@Subscribe
	public void onPowerSourceError(@NonNull NetworkErrorCP error)
	{
		Toast.makeText(this, R.string.cp_global_message_network_error_try_again, Toast.LENGTH_SHORT).show();
		// A failed default save only shows the toast and stays open. A failed user save closes the
		// screen without setting a result.
		if(skipFinish)
		{
			skipFinish = false;
		}
		else
		{
			finish();
		}
	}

	@Subscribe
	public void onPowerSourceSaved(@NonNull PutHomeChargerSettingsResponse response)
	{
		// A non-zero error code leaves the result unset, so the caller sees a cancel. Code 0 sets
		// RESULT_OK. Either way the screen closes unless the default save is being handled.
		if(response.configurePanda.errorCode != 0)
		{
			Toast.makeText(this, R.string.cp_global_message_service_error, Toast.LENGTH_SHORT).show();
			Log.d(TAG, "errorCode:" + response.configurePanda.errorCode);
		}
		else
		{
			setResult(Activity.RESULT_OK);
		}

		if(skipFinish)
		{
			skipFinish = false;
		}
		else
		{
			finish();
		}
	}

	@Subscribe public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event)
	{
		showPushNotificationAsDialog(this, event.message);
	}
	//endregion

	//region Configuration

	public final void setupDescriptionText()
	{
		TextView description2 = (TextView) findViewById(R.id.TextView_description2);

		//noinspection deprecation
		description2.setText(Html.fromHtml(TextUtils.concat("<b>" + getString(R.string.not_sure) + " </b>",
				getString(R.string.call_your_electrician)).toString()));
	}

	public final void setupNextButton()
	{
		if(modeSettings)
		{
			nextButton.setText(R.string.save);
		}
		int selectedIndex = breakerSpinner.getSelectedItemPosition();
		// The hint sits at index getCount(), one past the visible items. Example: sources of 20,
		// 30 and 40 amps give four list entries and a count of 3. Selecting index 3 means no
		// rating was picked.
		nextButton.setEnabled(selectedIndex != breakerSpinner.getAdapter().getCount());
		nextButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				int selectedIndex = breakerSpinner.getSelectedItemPosition();
				if(selectedIndex == breakerSpinner.getAdapter().getCount())
				{
					//The code shouldn't reach at this flow as next button remains disabled until a value is chosen from spinner.
					Log.d(TAG, "The code shouldn't reach at this flow as next button remains disabled until a value is chosen from spinner");
					return;
				}

				// Balanced by the decrement in applyAmps (install mode) or in the savePowerSource
				// callbacks (settings mode).
				getGeneralPurposeIdlingResource().increment();

				// Get an integer from the selected item in the spinner. The label is the amps followed by
				// the amperage symbol.
				String selectedLabel = (String) breakerSpinner.getSelectedItem();
				// Strips as many trailing characters as the amperage symbol has. Example: with a
				// one-character symbol, the label "30" plus the symbol becomes substring(0, 2) =
				// "30". This relies on labels being built exactly as in populateBreakerSpinner.
				int selectedAmps = Integer.valueOf(selectedLabel.substring(0, selectedLabel.length() - getString(R.string.symbol_amperage).length()));

				AnalyticsWrapper.mMainInstance.trackCircuitBreakerSelection(selectedAmps);

				// report or save the amps
				applyAmps(selectedAmps);
			}
		});
	}

	public final void populateBreakerSpinner(HomeChargerConfigResponse powerSourceConfig)
	{
		breakerSpinner = (Spinner) findViewById(R.id.Spinner_breaker);

		ArrayList<String> amps = new ArrayList<>();
		int selectedItem = 0;
		int offset = 0;
		if(modeSettings)
		{
			if(powerSourceAmps == -1)
			{
				powerSourceAmps = AMPS_20;
				// Set before the call so that savePowerSource captures it as a default save, whose
				// response must not close the screen.
				skipFinish = true;
				savePowerSource(new PowerSource(powerSourceType, AMPS_20));
			}
			setActionBarTitle(getString(R.string.home_charger_circuit_breaker));
		}
		String amp = getString(R.string.symbol_amperage);
		// Sentinel that any real rating below 1000 replaces. The loop then leaves the smallest
		// matching rating.
		minAmps = 1000;
		for(PowerSource powerSource : powerSourceConfig.powerSources)
		{
			if(powerSource.type == powerSourceType)
			{
				amps.add(String.valueOf(powerSource.amps).concat(amp));
				if(powerSource.amps < minAmps)
				{
					minAmps = powerSource.amps;
				}
				// offset counts only matching sources, so selectedItem is an index into the amps
				// list. If no rating matches, it stays 0, the first item.
				if(powerSourceAmps == powerSource.amps)
				{
					selectedItem = offset;
				}
				offset++;
			}
		}
		// Appended last so the hint always sits just past the visible items.
		amps.add(getString(R.string.home_charger_circuit_breaker_rating));

		// the last item is shown only as a hint and is not counted as a selectable item
		ArrayAdapter<String> ampsAdapter = new ArrayAdapter<String>(this, R.layout.home_charger_rating_select_spinner_item, amps)
		{
			@Override
			public int getCount()
			{
				int count = super.getCount();
				// Hides the trailing hint from the dropdown and from every count check in this
				// class.
				return count - 1;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				View v = super.getView(position, convertView, parent);
				TextView tv = (TextView) v.findViewById(android.R.id.text1);
				// The hint position is drawn as hint text over empty text, so the closed spinner
				// shows it in hint styling.
				if(position == getCount() && tv != null)
				{
					tv.setSingleLine(true);
					tv.setEllipsize(TextUtils.TruncateAt.END);
					tv.setText("");
					tv.setHint(getItem(getCount()));
				}
				if(tv != null)
				{
					tv.setTextColor(getResources().getColor(R.color.text_dark));
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_medium_large));
					tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
				}
				return v;
			}
		};
		ampsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		breakerSpinner.setAdapter(ampsAdapter);
		// Captures the button at population time. A later change to nextButton is not seen by the
		// listener.
		final Button button = nextButton;
		breakerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				button.setEnabled(position != breakerSpinner.getAdapter().getCount());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});
		// Shows the hint in install mode, or when no positive rating is known. Otherwise it
		// preselects the current rating. In settings mode a missing rating has already become 20
		// here, so that entry is selected if it exists.
		breakerSpinner.setSelection(!modeSettings || powerSourceAmps <= 0 ? ampsAdapter.getCount() : selectedItem);
	}

	public final void applyAmps(int amps)
	{
		if(modeSettings)
		{
			PowerSource powerSource = new PowerSource(powerSourceType, amps);
			// A user-initiated save must close the screen on response, so this clears any flag
			// left over from the default save.
			skipFinish = false;
			savePowerSource(powerSource);
		}
		else
		{
			Intent intent = new Intent();
			intent.putExtra(EXTRA_CIRCUIT_BREAKER_AMPS, amps);
			intent.putExtra(EXTRA_POWER_SOURCE_TYPE, powerSourceType);
			setResult(Activity.RESULT_OK, intent);
			finish();
			// Runs after finish() because install mode has no network step, which ends the idling
			// period started by the click.
			getGeneralPurposeIdlingResource().decrement();
		}
	}

	public final void savePowerSource(PowerSource powerSource)
	{
		// Snapshots the flag so that each response is handled with the value in force when its
		// request was sent. Callbacks restore it just before calling the shared handlers.
		final boolean defaultSave = skipFinish;
		// deviceId only comes from the settings-mode intent. Long.parseLong throws
		// NumberFormatException if it is null or not a decimal number.
		new PutHomeChargerSettingsRequest(Long.parseLong(deviceId), powerSource).makeAsync(new NetworkCallbackCP<PutHomeChargerSettingsResponse>()
		{
			@Override public void success(PutHomeChargerSettingsResponse response)
			{
				skipFinish = defaultSave;
				onPowerSourceSaved(response);
				getGeneralPurposeIdlingResource().decrement();
			}

			@Override public void failure(NetworkErrorCP networkError)
			{
				skipFinish = defaultSave;
				onPowerSourceError(networkError);
				getGeneralPurposeIdlingResource().decrement();
			}
		});
	}
	//endregion
}
