package com.dradaza.widget;

import android.appwidget.AppWidgetManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.coulombtech.R;
import com.cp.session.routes.Shortcuts;
import com.dradaza.app.databinding.WidgetConfigurationActivityBinding;
import com.dradaza.app.databinding.WidgetConfigurationRowItemBinding;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.prefs.SharedPrefs;

/**
 * Lets the user choose where the widget looks for nearby stations: the current location (option 0,
 * which needs the background location permission) or the location the app last knew (option 1).
 * Opened from the widget's gear icon, and by WidgetProvider when the permission is missing.
 */
public class WidgetConfigurationActivity extends AppCompatActivity {

	public static final String logTag = WidgetProvider.TAG;
	public static final int OPTION_CURRENT_LOCATION = 0;
	public static final int OPTION_LAST_LOCATION = 1;

	public WidgetConfigurationActivityBinding binding;
	public WidgetConfigurationRowItemBinding currentLocationRow;
	public WidgetConfigurationRowItemBinding lastLocationRow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = WidgetConfigurationActivityBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		binding.TextviewConfigurationHeading.setText(R.string.widget_configuration_heading);

		currentLocationRow = WidgetConfigurationRowItemBinding.inflate(getLayoutInflater(), binding.widgetOptionsContainer, true);
		currentLocationRow.rowTitle.setText(R.string.widget_option_current_location);
		currentLocationRow.rowDescription.setText(R.string.widget_prominent_location_msg);
		currentLocationRow.getRoot().setOnClickListener(v -> selectOption(OPTION_CURRENT_LOCATION));
		currentLocationRow.radioBtn.setOnClickListener(v -> selectOption(OPTION_CURRENT_LOCATION));
		// The background location permission can only be granted in the app's settings.
		currentLocationRow.cardAllowpermission.setOnClickListener(v -> Shortcuts.APP_DETAILS_SETTINGS_PERMISSIONS.launch(this));

		lastLocationRow = WidgetConfigurationRowItemBinding.inflate(getLayoutInflater(), binding.widgetOptionsContainer, true);
		lastLocationRow.rowTitle.setText(R.string.widget_option_last_location);
		lastLocationRow.rowDescription.setText(R.string.widget_option_last_location_description);
		lastLocationRow.cardAllowpermission.setVisibility(View.GONE);
		lastLocationRow.getRoot().setOnClickListener(v -> selectOption(OPTION_LAST_LOCATION));
		lastLocationRow.radioBtn.setOnClickListener(v -> selectOption(OPTION_LAST_LOCATION));
	}

	/**
	 * The permission may have been granted in the settings meanwhile, so the rows are updated on
	 * every return to this screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		boolean permissionGranted = WidgetUtil.isBgLocationPermissionGranted(this);
		currentLocationRow.cardAllowpermission.setVisibility(permissionGranted ? View.GONE : View.VISIBLE);
		// Without a location known to the app there is nothing to save for the second option.
		lastLocationRow.getRoot().setVisibility(com.cp.session.prefs.SharedPrefs.getLastKnownLocation() != null ? View.VISIBLE : View.GONE);
		updateRadioButtons(SharedPrefs.getWidgetStationOption());
	}

	public final void updateRadioButtons(int option) {
		currentLocationRow.radioBtn.setChecked(option == OPTION_CURRENT_LOCATION);
		lastLocationRow.radioBtn.setChecked(option != OPTION_CURRENT_LOCATION);
	}

	/**
	 * Saves the option (and for the last location, the location itself), drops the cached station
	 * lists and refreshes the widget. The screen stays open while the current location still
	 * lacks the background permission.
	 */
	public final void selectOption(int option) {
		Location location = null;
		if (option == OPTION_LAST_LOCATION) {
			location = com.cp.session.prefs.SharedPrefs.getLastKnownLocation();
			if (location == null) {
				return;
			}
		}

		SharedPrefs.putWidgetStationOption(option, location);
		updateRadioButtons(option);
		AnalyticsWrapper.mMainInstance.trackTodayWidgetConfigurationOptions(option == OPTION_CURRENT_LOCATION ? "Current Location" : "Last Location");
		com.cp.session.prefs.SharedPrefs.putCachedStationListForWidget("", "Available");
		com.cp.session.prefs.SharedPrefs.putCachedStationListForWidget("", "All");
		com.cp.util.log.Log.d(logTag, "Widget station option set to " + option);
		WidgetUtil.refreshWidget(getApplicationContext(), AppWidgetManager.ACTION_APPWIDGET_UPDATE, null);

		if (option == OPTION_LAST_LOCATION || WidgetUtil.isBgLocationPermissionGranted(this)) {
			finish();
		}
	}
}
