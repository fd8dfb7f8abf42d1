package com.cp.dependencyprovider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.map.Station;
import com.dradaza.core.data.map.StationDetails;
import com.dradaza.core.data.map.Stations;
import com.dradaza.core.framework.events.EventBus;
import com.dradaza.core.util.IntentUtil;
import com.dradaza.core.util.StationUtil;
import com.dradaza.network.base.dependencies.GetGlobalConfigResponseListener;
import com.dradaza.network.data.myspots.MySpot;
import com.dradaza.ptr.components.ui.activity.ReportAProblemActivity;
import com.dradaza.ptr.components.ui.screenComposables.reportProblemIntro.ReportAProblemIntroBottomSheetDialog;
import com.dradaza.stationdetaillib.ui.fragments.StartSessionPaymentDialogFragment;
import com.dradaza.stationdetailuicomponents.molecule.CPInfoDialogData;
import com.coulombtech.R;
import com.cp.framework.events.data.DeviceIdDoesNotMatchEvent;
import com.cp.framework.events.data.NotifyMeEvent;
import com.cp.framework.events.data.ScanQrCodeStartChargeEvent;
import com.cp.network.ApiManager;
import com.cp.session.Session;
import com.cp.session.config.Config;
import com.cp.session.waitlist.WaitlistSession;
import com.cp.ui.activity.account.cards.ManageCardsActivity;
import com.cp.ui.activity.account.waystocharge.AutoChargeBottomSheetDialog;
import com.cp.ui.activity.autocharge.AutoChargeUtil;
import com.cp.ui.activity.login.CreateAccountOrLogInActivity;
import com.cp.ui.activity.stationDetails.TTCInfoActivity;
import com.cp.ui.activity.walkthrough.TapToChargeWalkthroughActivity;
import com.cp.ui.dialog.AddMySpotBottomSheetDialog;
import com.cp.ui.dialog.AddPaymentDialogFragment;
import com.cp.ui.dialog.LoginSignupBottomSheetDialog;
import com.cp.ui.dialog.RFIDBottomSheetDialog;
import com.cp.ui.dialog.TTCBottomSheetDialog;
import com.cp.util.Constants;
import com.cp.util.LocalizedResourcesUtil;
import com.cp.util.NfcUtil;
import com.lannevel.components.ui.CPInfoBottomSheetDialog;
import com.lannevel.components.viewModel.StationDetailViewModel;
import com.lannevel.dependencies.Utility;

/**
 * Backs the new station-detail library (StationDetailLibNew) with the app's screens, dialogs and
 * session state. Actions that need the map screen itself (scan to charge, notify me, payment) are
 * posted on the EventBus, where MapActivity picks them up.
 */
public class StationDetailLib2UtilityProvider implements Utility
{
	private static final String NAVIGATED_FROM_STATION_DETAILS = "Station Details";

	@Override
	public void launchDirectionsIntent(@NonNull Station station, @NonNull Context context)
	{
		context.startActivity(IntentUtil.getLaunchIntentForGoogleMaps(Stations.Convert.toStationInfo(station)));
	}

	/**
	 * An empty url (a localized resource the config does not have) opens nothing.
	 */
	@Override
	public void launchLearnMore(@NonNull AppCompatActivity activity, @Nullable String url)
	{
		if (!TextUtils.isEmpty(url))
		{
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
	}

	/**
	 * Either opens the NACS compatibility page directly or first explains, in a sheet, how to check
	 * a Tesla for CCS adapter support.
	 */
	@Override
	public void showNACSCompatibilityWindow(@NonNull Activity activity, @NonNull FragmentManager supportFragmentManager, boolean shouldLaunchWebpageDirectly)
	{
		final String url = LocalizedResourcesUtil.getLocalizedResourceUri("nacsCompatibility");
		if (shouldLaunchWebpageDirectly)
		{
			launchLearnMore((AppCompatActivity) activity, url);
			return;
		}
		CPInfoDialogData infoDialogData = new CPInfoDialogData(activity.getString(R.string.nacs_compatibility_title),
				activity.getString(R.string.nacs_compatibility_description), activity.getString(R.string.learn_more), "",
				() -> {
					AnalyticsWrapper.mMainInstance.trackNACSCompatibilityLearnMoreTapped();
					launchLearnMore((AppCompatActivity) activity, url);
					return kotlin.Unit.INSTANCE;
				}, () -> kotlin.Unit.INSTANCE);
		CPInfoBottomSheetDialog.getInstance(infoDialogData).show(supportFragmentManager, CPInfoBottomSheetDialog.INFO_PROMPT_DIALOG_TAG);
	}

	/**
	 * Asked only of an instant app, before charging without an account; the installed app has no
	 * such confirmation.
	 */
	@Override
	public void showConfirmationDialog(@NonNull Activity activity)
	{
	}

	@NonNull
	@Override
	public String getWaitListStationStatus(@NonNull Station station)
	{
		String status = WaitlistSession.getInstance().getLastState().getStationStatus(station);
		return status == null ? "" : status;
	}

	@Override
	public void startQrCodeScanSession()
	{
		EventBus.post(new ScanQrCodeStartChargeEvent());
	}

	@Override
	public void launchNotifyMe()
	{
		EventBus.post(new NotifyMeEvent());
	}

	@Override
	public void handleTTCClickEvent(@NonNull FragmentManager supportFragmentManager)
	{
		TTCBottomSheetDialog.newInstance(supportFragmentManager);
	}

	/**
	 * Only an instant app has something to install.
	 */
	@Override
	public void showInstallPrompt(@NonNull Activity activity)
	{
	}

	@Override
	public void showTTCWalkThroughActivity(@NonNull AppCompatActivity activity)
	{
		TapToChargeWalkthroughActivity.startActivity(activity);
	}

	@Override
	public void showManageCardsActivity(@NonNull AppCompatActivity activity)
	{
		activity.startActivity(new Intent(activity, ManageCardsActivity.class));
	}

	/**
	 * The start request failed for want of a payment source: the map screen takes the user to add
	 * one, as StationSessionRequestHandler does.
	 */
	@Override
	public void showAddPaymentSourceDialog()
	{
		EventBus.post(new AddPaymentDialogFragment.AddPaymentClickEvent());
	}

	@Override
	public void addPaymentToStartCharge(@NonNull String currency)
	{
		EventBus.post(new StartSessionPaymentDialogFragment.ChargeWithoutAccountEvent(currency));
	}

	@Override
	public boolean checkAutoChargeVisiblity()
	{
		return AutoChargeUtil.Companion.checkAutoChargeVisibility();
	}

	/**
	 * Enrolling starts from the vehicle to enroll, which the autocharge sheet lets the user pick.
	 */
	@Override
	public void showAutoChargeEnrollDialog(@NonNull Activity activity, @NonNull FragmentManager supportFragmentManager)
	{
		AutoChargeBottomSheetDialog.showAutoChargeDialog(supportFragmentManager, AutoChargeBottomSheetDialog.REQUEST_CODE_AUTO_CHARGE_DIALOG,
				NAVIGATED_FROM_STATION_DETAILS);
	}

	@Override
	public void handleRFIDClickEvent(@NonNull FragmentManager supportFragmentManager)
	{
		RFIDBottomSheetDialog.newInstance(supportFragmentManager);
	}

	@Override
	public void showTTCInfoActivity(@NonNull Context context)
	{
		context.startActivity(new Intent(context, TTCInfoActivity.class));
	}

	@Override
	public boolean isNFCEnabled()
	{
		return NfcUtil.isNfcEnabled();
	}

	@Override
	public boolean isHceSupported()
	{
		return NfcUtil.isHceSupported();
	}

	@Override
	public void launchFavourites(@NonNull MySpot mySpot, @NonNull FragmentManager fragmentManager)
	{
		// The station's spot comes from outside my spots: it is added as a new spot, not edited.
		AddMySpotBottomSheetDialog.newInstance(mySpot, true).show(fragmentManager, "AddMySpot");
	}

	@Override
	public void handleAutoChargeClickEvent(@NonNull FragmentManager supportFragmentManager)
	{
		AutoChargeBottomSheetDialog.showAutoChargeDialog(supportFragmentManager, NAVIGATED_FROM_STATION_DETAILS);
	}

	/**
	 * The localized resource from the global config, or the default page when the config has none.
	 */
	@NonNull
	@Override
	public String getServiceFeeLearnMoreUrl()
	{
		String url = LocalizedResourcesUtil.getLocalizedResourceUri(Constants.LOCALIZED_RESOURCE_SERVICE_FEE_LEARN_MORE);
		return TextUtils.isEmpty(url) ? Constants.SERVICE_FEE_LEARN_MORE_URL : url;
	}

	@NonNull
	@Override
	public String getServiceFeePricingFAQs()
	{
		String url = LocalizedResourcesUtil.getLocalizedResourceUri(Constants.LOCALIZED_RESOURCE_SERVICE_FEE_PRICING_FAQ);
		return TextUtils.isEmpty(url) ? Constants.SERVICE_FEE_PRICING_FAQ_URL : url;
	}

	/**
	 * Scoped to the activity, so the library's sheets share the station details of the map screen.
	 */
	@NonNull
	@Override
	public StationDetailViewModel getStationDetailsViewModel(@NonNull Activity activity)
	{
		return new ViewModelProvider((ViewModelStoreOwner) activity).get(StationDetailViewModel.class);
	}

	@Override
	public boolean shouldReimbursePublicCharging()
	{
		return Session.shouldReimbursePublicCharging();
	}

	@Override
	public boolean showCPSessionFee()
	{
		return Config.Dynamic.SHOW_CP_SESSION_FEE();
	}

	/**
	 * Only an instant app is opened from a try-now link.
	 */
	@Override
	public boolean isFromTryNow(@NonNull Activity activity)
	{
		return false;
	}

	@Override
	public void startChargeWithoutAccount(double preAuthAmount, @Nullable String currency, @NonNull Activity activity)
	{
		EventBus.post(new StartSessionPaymentDialogFragment.ChargeWithoutAccountEvent(currency));
	}

	@Override
	public void loginOrSignUpToManageCards(@NonNull FragmentManager supportFragmentManager, @NonNull Activity activity)
	{
		LoginSignupBottomSheetDialog.Companion.showLoginSignUpBottomSheetDialog(NAVIGATED_FROM_STATION_DETAILS, supportFragmentManager,
				LoginSignupBottomSheetDialog.MANAGE_CARDS_AFTER_LOGIN);
	}

	/**
	 * After the login, MapActivity opens the report with these station details.
	 */
	@Override
	public void loginOrSignUpToReportAProblem(@NonNull FragmentManager supportFragmentManager, @Nullable StationDetails stationDetails)
	{
		LoginSignupBottomSheetDialog.Companion.showLoginSignUpBottomSheetDialog(NAVIGATED_FROM_STATION_DETAILS, supportFragmentManager,
				buildReportProblemArgs(stationDetails), LoginSignupBottomSheetDialog.LAUNCH_REPORT_PROBLEM);
	}

	@Override
	public void loginOrSignUpToStartCharge(@NonNull FragmentManager supportFragmentManager)
	{
		LoginSignupBottomSheetDialog.Companion.showLoginSignUpBottomSheetDialog(NAVIGATED_FROM_STATION_DETAILS, supportFragmentManager,
				LoginSignupBottomSheetDialog.START_CHARGE_AFTER_LOGIN);
	}

	@Override
	public void loginOrSignUp(@NonNull FragmentManager supportFragmentManager, @NonNull String navigatedFrom)
	{
		LoginSignupBottomSheetDialog.Companion.showLoginSignUpBottomSheetDialog(navigatedFrom, supportFragmentManager, LoginSignupBottomSheetDialog.TAG);
	}

	@Override
	public void showDifferentStationScannedMessage(long scannedDeviceId)
	{
		EventBus.post(new DeviceIdDoesNotMatchEvent(scannedDeviceId));
	}

	@Override
	public boolean isInstantApp()
	{
		return false;
	}

	@Override
	public void loginOrSignUp(@NonNull AppCompatActivity activity)
	{
		CreateAccountOrLogInActivity.startActivity(activity);
		AnalyticsWrapper.mMainInstance.trackAccountForkEvent(NAVIGATED_FROM_STATION_DETAILS);
	}

	/**
	 * Starts with the report's introduction, which leads on to the report itself.
	 */
	@Override
	public void launchReportProblem(@NonNull AppCompatActivity appCompatActivity, @Nullable StationDetails stationDetails)
	{
		ReportAProblemIntroBottomSheetDialog.newInstance(buildReportProblemArgs(stationDetails))
				.show(appCompatActivity.getSupportFragmentManager(), ReportAProblemIntroBottomSheetDialog.TAG);
	}

	@Override
	public void handleRFIDClickEvent(@NonNull AppCompatActivity activity)
	{
		RFIDBottomSheetDialog.newInstance(activity.getSupportFragmentManager());
	}

	/**
	 * The station's instance may be served by other end points than the last discovery request:
	 * the global config of that instance is fetched first, as the map's start-charge button does.
	 */
	@Override
	public void updateDiscoveryResponse(@NonNull Context context, @NonNull String requiredInstance, @NonNull GetGlobalConfigResponseListener listener)
	{
		ApiManager.getGlobalConfig(context.getApplicationContext(), "", "", requiredInstance, listener);
	}

	private static Bundle buildReportProblemArgs(@Nullable StationDetails stationDetails)
	{
		if (stationDetails == null)
		{
			return ReportAProblemActivity.Companion.buildBundleWithoutStationDetails();
		}
		return ReportAProblemActivity.Companion.buildBundleWithStationDetails(Long.parseLong(stationDetails.deviceId),
				StationUtil.getAddressShortDisplay(stationDetails), stationDetails.getFullStationName(), stationDetails.addTipOption);
	}
}
