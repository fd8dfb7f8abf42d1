/*
 * Lets the user pick an LED brightness level for one home charger and sends the choice to the
 * server. createIntent packs the current level, the maximum level, the supported levels and the
 * device id, and onCreate reads them back, binds views, fills the spinner and wires the listeners.
 * Spinner positions are used as indexes into supportedLevels, so the option labels and that list
 * must keep the same length and order. Save stays disabled until a different level is chosen. A
 * successful PUT stores the new level and shows a message whose OK closes the screen with
 * RESULT_OK, while a failure restores the spinner and shows a toast.
 */
package com.cp.ui.activity.homecharger.settings.brightness;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dradaza.baseandroidcomponents.ui.activity.ToolbarActivity;
import com.dradaza.baseandroidcomponents.ui.dialog.DialogUtil;
import com.dradaza.baseandroidcomponents.ui.dialog.ProgressDialogFragment;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.framework.events.data.HomeChargerBrightnessLevelChangedEvent;
import com.dradaza.network.account.homecharger.brightness.PutBrightnessSelectionRequestParams;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.hcpo.charger.PutHomeChargerBrightnessRequest;
import com.coulombtech.R;
import com.cp.util.AnalyticsUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class BrightnessSelectionActivity extends ToolbarActivity
{

	public static final String EXTRA_BRIGHTNESS_LEVEL = "EXTRA_BRIGHTNESS_LEVEL";
	public static final String EXTRA_BRIGHTNESS_LEVEL_MAX = "EXTRA_BRIGHTNESS_LEVEL_MAX";
	public static final String EXTRA_BRIGHTNESS_SUPPORTED_LEVELS = "EXTRA_BRIGHTNESS_SUPPORTED_LEVELS";
	public static final String EXTRA_DEVICE_ID = "EXTRA_DEVICE_ID";
	/**
	 * Levels read from the intent; index 0 is labelled "off", and each index matches a spinner
	 * position.
	 */
	public ArrayList supportedLevels;

	/**
	 * Level last confirmed by the server or by a change event; Save is enabled only while the
	 * selected level differs from it.
	 */
	public int brightnessLevel;
	public int maxBrightnessLevel;
	public String deviceId;

	public Spinner brightnessSpinner;
	public Button saveButton;
	public ProgressDialogFragment progressDialog;
	public TextView descriptionTextView;

	public static Intent createIntent(@NonNull Context context,
									  int brightnessLevel,
									  int maxBrightnessLevel,
									  ArrayList<Integer> supportedLevelsList,
									  String deviceId)
	{
		Intent intent = new Intent(context, BrightnessSelectionActivity.class);
		intent.putExtra(EXTRA_BRIGHTNESS_LEVEL, brightnessLevel);
		intent.putExtra(EXTRA_BRIGHTNESS_LEVEL_MAX, maxBrightnessLevel);
		intent.putExtra(EXTRA_BRIGHTNESS_SUPPORTED_LEVELS, supportedLevelsList);
		intent.putExtra(EXTRA_DEVICE_ID, deviceId);
		return intent;
	}

	@Override
	public int getMainLayout()
	{
		return R.layout.activity_brightness_selection;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		readIntentExtras();
		bindViews();
		setupSpinner();
		setupListeners();
	}

	/**
	 * Missing extras give level 0 and maximum -1; supportedLevels would be null, and later steps
	 * call size() and get() on it, so the caller must supply that extra.
	 */
	public final void readIntentExtras()
	{
		Intent intent = getIntent();
		brightnessLevel = intent.getIntExtra(EXTRA_BRIGHTNESS_LEVEL, 0);
		maxBrightnessLevel = intent.getIntExtra(EXTRA_BRIGHTNESS_LEVEL_MAX, -1);
		deviceId = intent.getStringExtra(EXTRA_DEVICE_ID);
		supportedLevels = intent.getIntegerArrayListExtra(EXTRA_BRIGHTNESS_SUPPORTED_LEVELS);
	}

	/**
	 * Builds labels in step with supportedLevels: position 0 is always "off", and each later
	 * position shows its level as a percentage of maxBrightnessLevel, which must be nonzero
	 * because integer division by zero throws.
	 */
	public final ArrayList buildBrightnessOptions()
	{
		ArrayList list = new ArrayList<>();
		// add the off case
		list.add(getString(R.string.off));

		// Multiplies before dividing, so the maximum level shows 100%. A maximum of 5 gives 60% for
		// level 3, and a maximum of 3 gives 100% for level 3.
		for(int i=1; i < supportedLevels.size(); i++)
		{
			int value = (100 * (int)supportedLevels.get(i)) / maxBrightnessLevel;
			list.add(getString(R.string.percentage, value));
		}
		return list;
	}



	/**
	 * Requires that showProgressDialog has run, since progressDialog stays null until then.
	 */
	public final void dismissProgressDialog()
	{
		progressDialog.dismiss();
	}

	public final void enableSaveAndDismiss()
	{
		saveButton.setEnabled(true);
		dismissProgressDialog();
	}

	public final void bindViews()
	{
		brightnessSpinner = findViewById(R.id.Spinner_brightness);
		saveButton = findViewById(R.id.Button_Save);
		descriptionTextView = findViewById(R.id.TextView_description2);
	}

	/**
	 * Runs from the OK button of the success dialog; closes it and ends this screen, reporting
	 * RESULT_OK to the activity that started it.
	 */
	public final void onSelectionConfirmed(DialogInterface dialogInterface, int id)
	{
		dialogInterface.dismiss();
		setResult(RESULT_OK);
		finish();
	}

	public final void sendBrightnessRequest(final int level)
	{
		// Captured so both outcomes can report elapsed milliseconds to analytics.
		final long startTime = System.currentTimeMillis();
		NetworkCallbackCP callback = new NetworkCallbackCP<Void>()
		{
			@Override
			public void success(Void data)
			{
				brightnessLevel = level;
				enableSaveAndDismiss();
				showSelectionMessageDialog();
				AnalyticsWrapper.mMainInstance.trackLEDBrightnessSelection(level, "SUCCESS", System.currentTimeMillis() - startTime );
				// enableSaveAndDismiss turned Save back on; it is turned off again because the
				// spinner now shows the stored level.
				saveButton.setEnabled(false);
			}

			@Override
			public void failure(NetworkErrorCP error)
			{
				// Moves the spinner back to brightnessLevel, discarding the unsaved choice.
				brightnessSpinner.setSelection(brightnessLevel);
				enableSaveAndDismiss();
				AnalyticsWrapper.mMainInstance.trackLEDBrightnessSelection(level, AnalyticsUtil.getEventStatusFromThrowable(error), System.currentTimeMillis() - startTime);
				Toast.makeText(BrightnessSelectionActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
			}
		};
		PutBrightnessSelectionRequestParams params = new PutBrightnessSelectionRequestParams(level, deviceId);
		// The request runs asynchronously, and only its callback closes the progress dialog opened
		// by the Save click.
		new PutHomeChargerBrightnessRequest(deviceId, params).makeAsync(callback);
	}

	public final void setupSpinner()
	{
		ArrayList spinnerItems = buildBrightnessOptions();
		final ArrayAdapter<String> adapter =
			new ArrayAdapter<String>(this, R.layout.home_charger_brightness_select_spinner_item, spinnerItems);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		brightnessSpinner.setAdapter(adapter);
		// brightnessLevel is used directly as a spinner position here.
		brightnessSpinner.setSelection(brightnessLevel);
		// Save starts disabled because the initial selection is the current level.
		saveButton.setEnabled(false);
		// The description is visible only while the current level equals the first supported one,
		// the "off" entry.
		if (brightnessLevel == (int) supportedLevels.get(0))
			descriptionTextView.setVisibility(View.VISIBLE);
		else
			descriptionTextView.setVisibility(View.INVISIBLE);
	}

	public final void setupListeners()
	{
		brightnessSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
			{
				// Compares the level at position i, not i itself, with the stored level; e.g.
				// levels [0,2,4] with stored level 2 enable Save at positions 0 and 2 only.
				saveButton.setEnabled((int)supportedLevels.get(i) != brightnessLevel);
				// Position 0 is the "off" entry, matching the check in setupSpinner.
				if (i == 0)
					descriptionTextView.setVisibility(View.VISIBLE);
				else
					descriptionTextView.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView)
			{

			}
		});

		saveButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Save is disabled before any request, so further taps cannot send a second
				// request while one runs.
				disableSaveAndShowProgress();
				final int selectedItemPosition = brightnessSpinner.getSelectedItemPosition();
				final int level = (int)supportedLevels.get(selectedItemPosition);
				// If the chosen level already matches, no request is sent and only the progress
				// dialog is closed, leaving Save disabled.
				if (level != brightnessLevel)
					sendBrightnessRequest(level);
				else
					dismissProgressDialog();
			}
		});

	}

	/**
	 * The dialog's only button calls onSelectionConfirmed, which finishes the activity.
	 */
	public final void showSelectionMessageDialog()
	{
		DialogUtil.getAlertDialogWithPositiveBtnOnly(
			this,
			false,
			"",
			getString(R.string.brightness_selection_message),
			getString(android.R.string.ok),
			(dialogInterface, i) -> onSelectionConfirmed(dialogInterface, i)).show();
	}

	public final void showProgressDialog()
	{
		progressDialog = DialogUtil.showProgressDialog(this, "", getString(R.string.text_processing), false);
	}

	public final void disableSaveAndShowProgress()
	{
		saveButton.setEnabled(false);
		showProgressDialog();
	}

	/**
	 * Otto subscriber that keeps this screen in step when another source changes the level of the
	 * same device; device ids match ignoring case, and events for other devices are ignored.
	 */
	@Subscribe
	public void onHomeChargerBrightnessChanged(@NonNull HomeChargerBrightnessLevelChangedEvent event)
	{
		if (event.device_id.equalsIgnoreCase(deviceId))
		{
			brightnessLevel = event.brightness_level;
			brightnessSpinner.setSelection(brightnessLevel);
		}
	}
}
