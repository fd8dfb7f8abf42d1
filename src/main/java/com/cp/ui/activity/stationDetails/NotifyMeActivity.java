/*
 * Lets the user opt in to be told when a charging station becomes available, either this station
 * or any station at its site. onCreate reads the device ID, station name and parcelled site status
 * from the intent; a site with one station or fewer skips the choice screen and starts the flow at
 * once. The flow runs checkNotificationSettings, then performOptIn with the current selection, and
 * finishes with RESULT_OK on success. If the account has push turned off, onActivityResult resumes
 * or ends the single-station flow when the user returns from the settings screen.
 */
package com.cp.ui.activity.stationDetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.dradaza.baseandroidcomponents.ui.activity.ToolbarActivity;
import com.dradaza.core.data.account.NotificationSettings;
import com.dradaza.core.data.map.NotifyMeStatus;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.network.base.CPResult;
import com.dradaza.network.data.map.NotifyMeSiteStatus;
import com.coulombtech.R;
import com.cp.ui.activity.map.MapActivityStatics;
import com.cp.ui.listener.CheckNotificationSettingsListener;
import com.cp.ui.listener.NotifyMeOptInListener;
import com.squareup.otto.Subscribe;

import org.parceler.Parcels;

public class NotifyMeActivity extends ToolbarActivity implements View.OnClickListener
{
  /**
   * Defaults to -1 when the extra is missing; it is the station the opt-in request is sent for.
   */
  public long deviceId;
  public static final String ARG_DEVICE_ID = "arg-device-id";

  public RadioButton thisStationRadio;
  public TextView thisStationText;
  public TextView thisStationDescText;
  public RadioButton anyStationRadio;
  public TextView anyStationText;
  public TextView anyStationDescText;
  public Button notifyMeButton;

  public RelativeLayout progressContainer;
  public ProgressBar progressBar;

  /**
   * Becomes true only at the end of the multi-station branch of onCreate, after every view is
   * found; until then showProgress and hideProgress do nothing, which lets the single-station path
   * run without any views.
   */
  public boolean isLayoutReady = false;
  /**
   * Sent to NotifyMeManager.notifyMeOptIn as the site-level flag; false matches this station being
   * checked by default.
   */
  public boolean anyStationSelected = false;

  public NotifyMeSiteStatus siteStatus;
  public static final String ARG_NOTIFYME_SITE_STATUS = "arg-notifyme-site-status";

  public static final String ARG_STATION_NAME = "arg-station-name";

  @Override
  @LayoutRes
  public int getMainLayout()
  {
    return R.layout.notifyme_layout;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // 1001 is the app notification settings screen opened by NotifyMeManager
    if (requestCode == 1001
        || requestCode == 4001)
    {
      // Only single-station sites react here, since they have no choice screen of their own:
      // RESULT_OK reruns the settings check and opt-in, RESULT_CANCELED closes the activity. With
      // several stations the choice screen simply stays up for another tap.
      if (resultCode == Activity.RESULT_OK)
      {
        if (siteStatus != null && siteStatus.getTotalStationsInt() <= 1)
        {
          onNotifyMeButtonClicked();
        }
      }
      else if (resultCode == Activity.RESULT_CANCELED)
      {
        if (siteStatus != null && siteStatus.getTotalStationsInt() <= 1)
        {
          finish();
        }
      }
    }
    else
    {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onClick(View view)
  {
    // Each radio button and both of its labels share a case, so tapping the text selects the
    // option too.
    switch (view.getId())
    {
      case R.id.RadioButton_anyStation:
      case R.id.TextView_anyStation:
      case R.id.TextView_anyStationDesc:
        selectAnyStation();
        break;
      case R.id.RadioButton_thisStation:
      case R.id.TextView_thisStation:
      case R.id.TextView_thisStationDesc:
        selectThisStation();
        break;
      case R.id.Button_notifyMe:
        onNotifyMeButtonClicked();
        break;
    }
  }

  /**
   * Opt-in is never sent directly from here; it goes through the notification-settings check
   * first.
   */
  public final void onNotifyMeButtonClicked()
  {
    checkNotificationSettings();
  }

  private void showProgress()
  {
    if (isLayoutReady)
    {
      RelativeLayout.LayoutParams layoutParams =
          (RelativeLayout.LayoutParams)progressContainer.getLayoutParams();
      // Allow progress bar to expand across the top of the screen and hide notifyme text
      layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin,
          layoutParams.bottomMargin);
      progressContainer.setLayoutParams(layoutParams);
      progressBar.setVisibility(View.VISIBLE);
      // Disabling the button keeps a second check or opt-in from starting while one is running.
      notifyMeButton.setEnabled(false);
    }
  }

  private void hideProgress()
  {
    if (isLayoutReady)
    {
      RelativeLayout.LayoutParams layoutParams =
          (RelativeLayout.LayoutParams)progressContainer.getLayoutParams();
      // Make room for notifyme text and hide progress bar
      layoutParams.setMargins(layoutParams.leftMargin,
          (int)getResources().getDimension(R.dimen.content_margin), layoutParams.rightMargin,
          layoutParams.bottomMargin);
      progressContainer.setLayoutParams(layoutParams);
      progressBar.setVisibility(View.GONE);
      notifyMeButton.setEnabled(true);
    }
  }

  public final void selectAnyStation()
  {
    // The other button is unchecked by hand, and the choice is kept in anyStationSelected for
    // performOptIn.
    anyStationSelected = true;
    thisStationRadio.setChecked(false);
    anyStationRadio.setChecked(true);
  }

  public final void selectThisStation()
  {
    anyStationSelected = false;
    anyStationRadio.setChecked(false);
    thisStationRadio.setChecked(true);
  }

  public final void handleNetworkError(Exception e)
  {
    hideProgress();

    NotifyMeManager.onNotifyMeNetworkError(this, e);
  }

  public final void finishWithOptInSuccess()
  {
    hideProgress();

    // RESULT_OK tells the caller, which launched with REQUEST_CODE_NOTIFY_ME, that the opt-in went
    // through.
    setResult(Activity.RESULT_OK);
    finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    deviceId = getIntent().getLongExtra(ARG_DEVICE_ID, -1);
    siteStatus = Parcels.unwrap(getIntent().getParcelableExtra(ARG_NOTIFYME_SITE_STATUS));

    // Returning here skips every findViewById below, so the view fields stay null and
    // isLayoutReady stays false.
    if (siteStatus.getTotalStationsInt() <= 1)
    {
      // This is a single charge point. Don't display the radio buttons, just make the call
      onNotifyMeButtonClicked();
      return;
    }

    thisStationRadio = (RadioButton)findViewById(R.id.RadioButton_thisStation);
    thisStationText = (TextView)findViewById(R.id.TextView_thisStation);
    thisStationDescText = (TextView)findViewById(R.id.TextView_thisStationDesc);
    final String stationName = getIntent().getStringExtra(ARG_STATION_NAME);
    thisStationText.setText(stationName);
    thisStationText.setOnClickListener(this);
    thisStationDescText.setOnClickListener(this);
    thisStationRadio.setOnClickListener(this);
    thisStationRadio.setChecked(true);

    anyStationText = (TextView)findViewById(R.id.TextView_anyStation);
    anyStationRadio = (RadioButton)findViewById(R.id.RadioButton_anyStation);
    anyStationDescText = (TextView)findViewById(R.id.TextView_anyStationDesc);
    anyStationText.setOnClickListener(this);
    anyStationDescText.setOnClickListener(this);
    anyStationRadio.setOnClickListener(this);

    notifyMeButton = (Button)findViewById(R.id.Button_notifyMe);
    notifyMeButton.setOnClickListener(this);

    progressBar = (ProgressBar)findViewById(R.id.ProgressBar);
    progressContainer = (RelativeLayout)findViewById(R.id.RelativeLayout_notifyMe);

    // The any-station option can be picked only when the site status is AVAILABLE; otherwise its
    // radio and both labels are disabled, leaving this station as the only choice.
    if (siteStatus != null && siteStatus.getSiteStatus() == NotifyMeStatus.AVAILABLE)
    {
      anyStationText.setEnabled(true);
      anyStationDescText.setEnabled(true);
      anyStationRadio.setEnabled(true);
    }
    else
    {
      anyStationText.setEnabled(false);
      anyStationDescText.setEnabled(false);
      anyStationRadio.setEnabled(false);
    }

    // Display an informative message only if station(s) are available
    Integer availableStations =
        (siteStatus == null) ? null : siteStatus.getAvailableStationsForCharge();
    // getQuantityString picks the plural form for the count and formats the count into it, and
    // that phrase is then formatted into the outer string; a null or zero count makes the
    // description INVISIBLE, so it still keeps its space.
    if ((availableStations != null) && (availableStations > 0))
    {
      String availableStationsText = getString(R.string.notifyme_x_stations_available,
          getResources().getQuantityString(R.plurals.x_stations, availableStations,
              availableStations));
      anyStationDescText.setText(availableStationsText);
      anyStationDescText.setVisibility(View.VISIBLE);
    }
    else
    {
      anyStationDescText.setVisibility(View.INVISIBLE);
    }

    // Set the title
    setTitle(R.string.notifyme_title);
    // Set last, once every view the progress methods touch has been found.
    isLayoutReady = true;
  }

  @Subscribe
  public void onShowPushNotificationEvent(final CPMessageHelper.ShowPushNotificationEvent event)
  {
    showPushNotificationAsDialog(this, event.message);
  }

  /**
   * Static method to launch NotifyMe flow.
   * @param activity Required instance of AppCompatActivity making the call
   * @param deviceId Required deviceId of the station
   * @param stationName Required station name used for this station
   * @param siteStatus Required NotifyMeSiteStatus for this site.
   */
  public static void startNotifyMeActivity(@NonNull AppCompatActivity activity,
      long deviceId, @NonNull String stationName, @NonNull NotifyMeSiteStatus siteStatus)
  {
    // The site status is wrapped with Parceler so onCreate can unwrap it; the result comes back
    // under MapActivityStatics.REQUEST_CODE_NOTIFY_ME.
    Intent notifyMeIntent = new Intent(activity, NotifyMeActivity.class);
    notifyMeIntent.putExtra(NotifyMeActivity.ARG_DEVICE_ID, deviceId);
    notifyMeIntent.putExtra(NotifyMeActivity.ARG_STATION_NAME, stationName);
    notifyMeIntent.putExtra(NotifyMeActivity.ARG_NOTIFYME_SITE_STATUS, Parcels.wrap(siteStatus));
    activity.startActivityForResult(notifyMeIntent, MapActivityStatics.REQUEST_CODE_NOTIFY_ME);
  }

  public final void checkNotificationSettings()
  {
    // Progress is shown for the settings request and hidden as soon as its callback runs, before
    // any branch is taken.
    showProgress();
    NotifyMeManager.checkAppNotifySettings(new CheckNotificationSettingsListener()
    {
      @Override
      public void onCheckNotificationSettingsCompleted(CPResult result,
          NotificationSettings settings)
      {
        hideProgress();
        if (result.isSuccessful())
        {
          // Settings are read only on success; a null notifyMeBy counts as push being off and
          // leads to the dialog that opens the app notification settings with request code 1001.
          if (settings.notifyMeBy != null && settings.notifyMeBy.push)
          {
            // With prompting requested, a disabled OS setting ends the flow here without opting
            // in, and the screen stays open.
            if (!NotifyMeManager.checkOSNotifySettings(NotifyMeActivity.this, true))
            {
              return;
            }
            performOptIn();
          }
          else
          {
            NotifyMeManager.showAppPushNotificationEnable(NotifyMeActivity.this);
          }
        }
        else
        {
          handleNetworkError(result.getError());
        }
      }
    });
  }

  public final void performOptIn()
  {
    // notifyMeOptIn calls onNotifyMeOptInStarted just before sending, so progress shows again;
    // success finishes the activity, while failure shows the error and leaves the screen open for
    // a retry.
    NotifyMeManager.notifyMeOptIn(deviceId, anyStationSelected, new NotifyMeOptInListener()
    {
      @Override
      public void onNotifyMeOptInStarted()
      {
        showProgress();
      }

      @Override
      public void onNotifyMeOptInCompleted(CPResult result)
      {
        hideProgress();
        if (result.isSuccessful())
        {
          finishWithOptInSuccess();
        }
        else
        {
          handleNetworkError(result.getError());
        }
      }
    });
  }
}
