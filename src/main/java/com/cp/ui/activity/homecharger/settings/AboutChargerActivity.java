/*
 * Shows a home charger's technical details, fetched from the network for the device ID passed in
 * the launch intent. downloadData sends the request. Its callbacks go to the two @Subscribe
 * handlers, which pass good data to onDownloadSuccess and errors to onDownloadError. newView
 * inflates the layout and caches the value TextViews, and bindView fills them with text and spoken
 * descriptions. A download idling counter is raised when a request starts and lowered once on each
 * outcome path.
 */
package com.cp.ui.activity.homecharger.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.StationTechnicalInfo;
import com.dradaza.network.hcpo.charger.GetStationTechnicalInfoRequest;
import com.coulombtech.R;
import com.cp.ui.activity.common.SimpleNetworkActivity;
import com.cp.util.TimeUtil;
import com.squareup.otto.Subscribe;

/**
 * Show technical information about Home Charger
 */
public class AboutChargerActivity extends SimpleNetworkActivity<StationTechnicalInfo>
{
	// Device data set from network request
	public TextView modelNumberView;
	/**
	 * Cached by newView, so bindView depends on newView having run first.
	 */
	public TextView serialNumberView;
	public TextView softwareVersionView;
	public TextView updatedView;
	public TextView wifiMacView;
	public TextView macAddressView;
	public TextView deviceIpView;
	public TextView lastContactView;

	// Device id used in network request
	public String deviceId;

	@Override
	public int getMainLayout()
	{
		return R.layout.about_charger_activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Pull-to-refresh is switched off for this screen.
		setSwipeRefreshEnabled(false);

		// The key must match the one written by createIntent; if the extra is absent, deviceId is
		// null.
		deviceId = getIntent().getStringExtra("EXTRA_DEVICE_ID");
	}

	/**
	 * Create an intent to start the About Home Charger activity.
	 *
	 * @param context  Context to start Activity
	 * @param deviceId Used in network request
	 * @return Intent to start About Home Charger Activity
	 */
	public static Intent createIntent(final @NonNull Context context, final String deviceId)
	{
		final Intent intent = new Intent(context, AboutChargerActivity.class);
		// Stored under the same key that onCreate reads back.
		intent.putExtra("EXTRA_DEVICE_ID", deviceId);

		return intent;
	}

	@Override
	public void bindView(final @NonNull View view, final @NonNull StationTechnicalInfo data)
	{
		modelNumberView.setText(data.modelNumber);
		serialNumberView.setText(data.serialNumber);
		softwareVersionView.setText(data.softwareVersion);
		// The OTA update timestamp is shown as an absolute month/date/year time, and the same
		// string is reused for its content description below.
		final String updateTimeString = TimeUtil.getSimpleMonthDateYearTimeFormat(data.lastOtaUpdate);
		updatedView.setText(updateTimeString);
		wifiMacView.setText(data.wifiMac);
		macAddressView.setText(data.macAddress);
		deviceIpView.setText(data.deviceIp);
		// The last connection time is shown relative to now as a "time ago" string rather than an
		// absolute date.
		final String lastContactTime = TimeUtil.getTimeAgoString(data.lastConnectedAt);
		lastContactView.setText(lastContactTime);

		// Spell out the serial number character by character for accessibility
		if (data.serialNumber != null)
		{
			// Each character is followed by a colon, so "A1B" becomes "A:1:B:", and a screen
			// reader speaks the characters one by one instead of as a single word.
			final char[] chars = data.serialNumber.toCharArray();
			final StringBuilder newValue = new StringBuilder();
			for (final char ch : chars)
			{
				newValue.append(ch).append(':');
			}

			serialNumberView.setContentDescription(getApplicationContext().getString(R.string.serial_number) + " : " + newValue.toString());
		}


		// Each content description is the localized field label, then " : ", then the displayed
		// value, so spoken output names the field.
		modelNumberView.setContentDescription(getApplicationContext().getString(R.string.model_number) + " : " + data.modelNumber);
		softwareVersionView.setContentDescription(getApplicationContext().getString(R.string.software_version) + " : " + data.softwareVersion);
		updatedView.setContentDescription(getApplicationContext().getString(R.string.updated) + " : " + updateTimeString);
		wifiMacView.setContentDescription(getApplicationContext().getString(R.string.wifi_mac) + " : " + data.wifiMac);
		macAddressView.setContentDescription(getApplicationContext().getString(R.string.system_mac) + " : " + data.macAddress);
		deviceIpView.setContentDescription(getApplicationContext().getString(R.string.ip) + " : " + data.deviceIp);
		lastContactView.setContentDescription(getApplicationContext().getString(R.string.last_contact) + " : " + lastContactTime);

		// This balances the increment made in downloadData on the success path; the error paths
		// lower the counter in their own handlers.
		getDownloadDataIdlingResource().decrement();
	}

	@Override
	@NonNull
	public View newView(@NonNull ViewGroup container)
	{
		// The layout is inflated detached (attachToRoot false) and returned so the caller can
		// place it.
		final View view = LayoutInflater.from(this).inflate(R.layout.about_charger_activity, container, false);

		modelNumberView = (TextView) view.findViewById(R.id.TextView_modelNumberValue);
		serialNumberView = (TextView) view.findViewById(R.id.TextView_serialNumberValue);
		softwareVersionView = (TextView) view.findViewById(R.id.TextView_softwareVersionValue);
		updatedView = (TextView) view.findViewById(R.id.TextView_updatedValue);
		wifiMacView = (TextView) view.findViewById(R.id.TextView_wifiMacValue);
		macAddressView = (TextView) view.findViewById(R.id.TextView_systemMacValue);
		deviceIpView = (TextView) view.findViewById(R.id.TextView_ipValue);
		lastContactView = (TextView) view.findViewById(R.id.TextView_lastContactValue);

		return view;
	}

	@Override
	public void downloadData()
	{
		// Raised before the async call, so tests wait until one of the outcome paths lowers it.
		getDownloadDataIdlingResource().increment();

		final GetStationTechnicalInfoRequest request = new GetStationTechnicalInfoRequest(deviceId);
		request.makeAsync(new NetworkCallbackCP<StationTechnicalInfo>()
		{
			@Override
			public void success(StationTechnicalInfo stationTechnicalInfo)
			{
				onStationTechnicalInfoDownloaded(stationTechnicalInfo);
			}

			@Override
			public void failure(NetworkErrorCP networkErrorCP)
			{
				onNetworkError(networkErrorCP);
			}
		});
	}

	/**
	 * Handle network request response
	 *
	 * @param data About Home Charger information representation.
	 */
	@SuppressWarnings("unused")
	@Subscribe
	public void onStationTechnicalInfoDownloaded(final @NonNull StationTechnicalInfo data)
	{
		// A non-zero errorCode means the response arrived but reports an error, so it is handled
		// as a failed download with no network error object. Only this branch lowers the counter
		// here; on success the matching decrement is at the end of bindView.
		if (data.errorCode != 0)
		{
			getDownloadDataIdlingResource().decrement();
			onDownloadError(null);
			return;
		}

		onDownloadSuccess(data);
	}

	/**
	 * Handle network request for error
	 *
	 * @param error Error object from request
	 */
	@SuppressWarnings("unused")
	@Subscribe
	public void onNetworkError(final NetworkErrorCP error)
	{
		// Transport failures lower the idling counter here, because bindView will not run for
		// them.
		getDownloadDataIdlingResource().decrement();
		onDownloadError(error);
	}

}
