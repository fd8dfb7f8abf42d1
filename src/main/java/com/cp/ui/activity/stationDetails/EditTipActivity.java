/*
 * Changes the text of an existing driver tip, with everything it needs passed as intent extras, so
 * nothing is downloaded first. bindView fills the editor with the current text and shows the
 * keyboard. Saving sends the new text against the tip ID and records the station and start time
 * that the analytics callbacks use to report elapsed time.
 */
package com.cp.ui.activity.stationDetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.core.util.KeyboardUtil;
import com.dradaza.network.account.tip.EditTipRequest;
import com.dradaza.network.account.tip.EditTipRequestBody;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.coulombtech.R;
import com.squareup.otto.Subscribe;

import java.net.HttpURLConnection;

/**
 * Activity to edit a driver tip. Also tracks the request time for analytics.
 */
public class EditTipActivity extends TipOperationActivity<Void>
{
  /**
   * Distinct from AddTipActivity's code so a caller handling both results can tell them apart.
   */
  public static final int REQUEST_CODE = 25402;

  public long requestStartTime = 0;
  public long stationId = 0;

  public static void startActivityForResult(FragmentActivity activity, long stationId, String tipId, String tipText,
      int stationsCount)
  {
    Intent intent = new Intent(activity, EditTipActivity.class);
    intent.putExtra("EXTRA_STATION_ID", stationId);
    intent.putExtra("EXTRA_TIP_ID", tipId);
    intent.putExtra("EXTRA_TIP_TEXT", tipText);
    intent.putExtra("EXTRA_STATIONS_COUNT", stationsCount);
    activity.startActivityForResult(intent, EditTipActivity.REQUEST_CODE);
  }

  @Override
  public int GetTipOperationLayoutResourceId()
  {
    return R.layout.edit_tip_activity;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Set before super.onCreate so the flag is in place while the base class creates the screen;
    // this activity has no downloaded data, its type argument being Void.
    setDataNullable(true);
    super.onCreate(savedInstanceState);
  }

  @Override
  public void bindView(@NonNull View rootView, @NonNull Void data)
  {
    Intent intent = getIntent();
    // The tip-for labels are made visible only for more than one station; a missing count defaults
    // to 0 and leaves them as the layout declares.
    if (intent.getIntExtra("EXTRA_STATIONS_COUNT", 0) > 1)
    {
      rootView.findViewById(R.id.TextView_tipForTitle).setVisibility(View.VISIBLE);
      rootView.findViewById(R.id.TextView_tipFor).setVisibility(View.VISIBLE);
    }

    setTipText(intent.getStringExtra("EXTRA_TIP_TEXT"));

    KeyboardUtil.show(this, mTipEditText);
  }

  /**
   * Sends the edited tip text.
   */
  @Override
  public void onSaveButtonClicked()
  {
    showProgressIndicator();
    requestStartTime = System.currentTimeMillis();
    // Read at save time; only analytics use it, and the request itself is addressed by tip ID
    // alone.
    stationId = getIntent().getLongExtra("EXTRA_STATION_ID", 0);
    new EditTipRequest(getIntent().getStringExtra("EXTRA_TIP_ID"),
        new EditTipRequestBody(getTipText())).makeAsync(mNetworkCallback);
  }

  @Override
  public void onSavedDataSucceeded()
  {
    AnalyticsWrapper.mMainInstance.trackDriverTipOperation("Edit Driver Tip", Long.valueOf(stationId),
        Integer.valueOf(HttpURLConnection.HTTP_OK), "SUCCESS", System.currentTimeMillis() - requestStartTime);
  }

  @Override
  public void onSavedDataFailed(NetworkErrorCP backendError)
  {
    AnalyticsWrapper.mMainInstance.trackDriverTipOperation("Edit Driver Tip", Long.valueOf(stationId),
        backendError, System.currentTimeMillis() - requestStartTime);
  }

  @Override
  @Subscribe
  public void onShowPushNotificationEvent(final CPMessageHelper.ShowPushNotificationEvent event)
  {
    showPushNotificationAsDialog(this, event.message);
  }
}
