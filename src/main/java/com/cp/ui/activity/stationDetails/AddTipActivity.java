/*
 * Posts a new driver tip for one station or for the whole site it belongs to. downloadData loads
 * the site info for the intent's device ID, and bindView then uses the intent's tip option and
 * address to decide whether the station-or-site choice is shown. On save, that choice decides
 * whether siteId or deviceId goes into the request. The start time and station ID are kept so the
 * success and failure callbacks can report elapsed time to analytics.
 */
package com.cp.ui.activity.stationDetails;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.map.SiteInfo;
import com.dradaza.core.data.map.StationDetails;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.network.account.siteinfo.GetSiteInfoRequest;
import com.dradaza.network.account.tip.AddTipRequest;
import com.dradaza.network.account.tip.AddTipRequestBody;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.coulombtech.R;
import com.squareup.otto.Subscribe;

import java.net.HttpURLConnection;

/**
 * Activity to add a driver tip. Also tracks the request time for analytics.
 */
public class AddTipActivity extends TipOperationActivity<SiteInfo>
{
  public static final int REQUEST_CODE = 25401;

  /**
   * The radio button for a tip on this single station.
   */
  public RadioButton singleStationButton;

  /**
   * Wall-clock millis taken just before the save request; the analytics callbacks subtract it from
   * the time they run.
   */
  public long requestStartTime = 0;
  /**
   * Always the intent's device ID, even for a site-level tip, so analytics is keyed by station
   * either way.
   */
  public long stationId = 0;

  public static void startActivityForResult(FragmentActivity activity, long deviceId, String stationAddress,
      StationDetails.AddTipOption addTipOption)
  {
    Intent intent = new Intent(activity, AddTipActivity.class);
    intent.putExtra("EXTRA_STATION_ADDRESS", stationAddress);
    intent.putExtra("EXTRA_DEVICE_ID", deviceId);
    intent.putExtra("EXTRA_ADD_TIP_OPTION", addTipOption);
    activity.startActivityForResult(intent, AddTipActivity.REQUEST_CODE);
  }

  @Override
  public int GetTipOperationLayoutResourceId()
  {
    return R.layout.add_tip_activity;
  }

  @Override
  public void downloadData()
  {
    new GetSiteInfoRequest(getIntent().getLongExtra("EXTRA_DEVICE_ID", 0)).makeAsync(new
                                                                                                              NetworkCallbackCP()
    {
      @Override
      public void success(Object object)
      {
        onSiteInfoLoaded((SiteInfo) object);
      }

      @Override
      public void failure(NetworkErrorCP networkErrorCP)
      {
        onDownloadError(networkErrorCP);
      }

      public void onSiteInfoLoaded(SiteInfo siteInfo)
      {
        onDownloadSuccess(siteInfo);
      }
    });
  }

  @Override
  public void bindView(@NonNull View rootView, @NonNull SiteInfo data)
  {
    super.bindView(rootView, data);
    singleStationButton = (RadioButton) rootView.findViewById(R.id.radioButton_singleStation);

    StationDetails.AddTipOption addTipOption = (StationDetails.AddTipOption)
        getIntent().getSerializableExtra("EXTRA_ADD_TIP_OPTION");
    String stationAddress = getIntent().getStringExtra("EXTRA_STATION_ADDRESS");

    // The choice is offered only when the tip option is MULTIPLE_STATIONS and an address was
    // passed; any other option, or a null address, hides both the radio group and its description.
    if (addTipOption == StationDetails.AddTipOption.MULTIPLE_STATIONS && stationAddress != null)
    {
      // The span covers the last stationAddress.length() characters, so it relies on the address
      // sitting at the end of the formatted string; e.g. a 30-character result ending in a
      // 12-character address is styled from index 18 to 30.
      String stationAddressText = getString(R.string.this_station, stationAddress);
      SpannableString spannableString = new SpannableString(stationAddressText);
      // Style the station address
      spannableString.setSpan(new TextAppearanceSpan(rootView.getContext(), R.style.text_description),
          stationAddressText.length() - stationAddress.length(), stationAddressText.length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      singleStationButton.setText(spannableString, TextView.BufferType.SPANNABLE);
    }
    else
    {
      // Don't show the options since there is only one station/No address
      rootView.findViewById(R.id.RadioGroup_stationsChoice).setVisibility(View.GONE);
      rootView.findViewById(R.id.TextView_selectStationsDescription).setVisibility(View.GONE);
    }
  }

  /**
   * Sends the new tip for this station or for the whole site.
   */
  @Override
  public void onSaveButtonClicked()
  {
    showProgressIndicator();
    // Exactly one of siteId and deviceId is non-null: the single-station button sends the device
    // ID, otherwise the site ID from the downloaded SiteInfo scopes the tip to the whole site.
    Long siteId = null;
    Long deviceId = null;
    if (singleStationButton.isChecked())
      deviceId = stationId = getIntent().getLongExtra("EXTRA_DEVICE_ID", 0);
    else
    {
      siteId = getData().siteId;
      stationId = getIntent().getLongExtra("EXTRA_DEVICE_ID",0);
    }
    requestStartTime = System.currentTimeMillis();
    new AddTipRequest(new AddTipRequestBody(getTipText(), siteId, deviceId)).makeAsync(mNetworkCallback);
  }

  @Override
  public void onSavedDataSucceeded()
  {
    // Success is logged with a fixed HTTP 200 and a "SUCCESS" label rather than a status read from
    // the response, plus the milliseconds since the save began.
    AnalyticsWrapper.mMainInstance.trackDriverTipOperation("Add Driver Tip", Long.valueOf(stationId),
        Integer.valueOf(HttpURLConnection.HTTP_OK), "SUCCESS", System.currentTimeMillis() - requestStartTime);
  }

  @Override
  public void onSavedDataFailed(NetworkErrorCP backendError)
  {
    AnalyticsWrapper.mMainInstance.trackDriverTipOperation("Add Driver Tip", Long.valueOf(stationId),
        backendError, System.currentTimeMillis() - requestStartTime);
  }

  /**
   * Receives push-notification events posted on the Otto bus and shows each message as a dialog
   * over this screen.
   */
  @Override
  @Subscribe
  public void onShowPushNotificationEvent(final CPMessageHelper.ShowPushNotificationEvent event)
  {
    showPushNotificationAsDialog(this, event.message);
  }
}
