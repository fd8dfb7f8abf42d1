/*
 * Shows the signed-in user's profile and lets each row open a separate editing screen.
 * downloadData fetches the Profile, the base class passes it to newView and bindView, and bindView
 * fills the fields and attaches the row listeners. Editing screens are started for result.
 * onActivityResult either marks a refresh, which onPostResume carries out, or, after an address
 * change, reloads global config first. resultChanged records that an edit happened, so leaving
 * through back or up returns RESULT_OK to the caller.
 */
package com.cp.ui.activity.account.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.account.AccountBalance;
import com.dradaza.core.data.account.Profile;
import com.dradaza.core.data.account.User;
import com.dradaza.core.data.globalconfig.UniNosResponse;
import com.dradaza.core.util.AndroidUtil;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.core.util.UnitsUtil;
import com.dradaza.network.account.profile.GetProfileRequest;
import com.dradaza.network.base.CPResult;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.base.dependencies.GetGlobalConfigResponseListener;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.coulombtech.R;
import com.cp.network.ApiManager;
import com.cp.session.Session;
import com.cp.session.config.Config;
import com.cp.ui.activity.common.SimpleNetworkActivity;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import org.parceler.Parcels;

public class MyProfileActivity extends SimpleNetworkActivity<Profile> implements View.OnClickListener
{
	/**
	 * Values for KEY_EXTRAS_EDIT_PROFILE that tell EditProfileActivity which single field the
	 * tapped row edits.
	 */
	public static final String EXTRAS_EDIT_NAME = "edit_name";
	public static final String EXTRAS_EDIT_USERNAME = "edit_username";
	public static final String EXTRAS_EDIT_EMAIL = "edit_email";
	/**
	 * Key under which the tax row passes the current driverTaxInfo, wrapped with Parcels, to
	 * SetupMexicanTaxActivity.
	 */
	public static final String EXTRAS_TAX_INFO = "EXTRAS_TAX_INFO";
	public static final String KEY_EXTRAS_EDIT_PROFILE = "KEY_EXTRAS_EDIT_PROFILE";
	// request and activity constants
	private static final int UPDATE_ADDRESS_REQUEST = 100;
	/**
	 * The request codes must stay distinct, because onActivityResult chooses its handling by this
	 * value alone.
	 */
	private static final int SET_DISTANCE_UNIT_REQUEST = 101;
	private static final int UPDATE_TAX_INFO = 102;
	public static final int EDIT_PROFILE_REQUEST = 5310;
	public static final int EVATAR_REQUEST = 1057;

	public ImageView avatarImage;
	public TextView accountNumberText;
	public TextView emailText;
	public TextView usernameText;
	public TextView nameText;
	public TextView addressText;
	public TextView distanceUnitText;
	public TextView mexicanTaxLabel;
	public TextView mexicanTaxSubheading;

	public ConstraintLayout nameRow;
	public ConstraintLayout usernameRow;
	public ConstraintLayout emailRow;
	public ConstraintLayout mailingAddressRow;
	public ConstraintLayout changePasswordRow;
	public ConstraintLayout deleteAccountRow;
	public ConstraintLayout mexicanTaxRow;
	public ConstraintLayout unitDistanceRow;
	public View mexicanTaxDivider;

	/**
	 * Set by onActivityResult and consumed once in onPostResume, so the reload runs after the
	 * activity has resumed rather than inside the result callback.
	 */
	public boolean refreshPending;
	/**
	 * Once an edit succeeds this stays true for the life of the activity and makes onUpButtonClick
	 * report RESULT_OK.
	 */
	public boolean resultChanged;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setSwipeRefreshEnabled(true);
	}

	@Override
	public boolean shouldUseSecureFlag()
	{
		return true;
	}

	@Override
	public void onPostResume()
	{
		super.onPostResume();

		// Android delivers onActivityResult before the activity resumes, so the refresh requested
		// there is performed here. The flag is cleared first so that a later resume does not
		// reload again.
		if (refreshPending) {
			refreshPending = false;
			refreshFromLoadingView();
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// The three editing screens need only a reload on success. The address screen first needs
		// fresh global config. The tax screen triggers a reload for any result code, including a
		// cancel.
		switch (requestCode) {
			case EDIT_PROFILE_REQUEST:
			case SET_DISTANCE_UNIT_REQUEST:
			case EVATAR_REQUEST:
				if (resultCode == Activity.RESULT_OK) {
					refreshPending = true;
					resultChanged = true;
				}
				break;
			case UPDATE_ADDRESS_REQUEST:
				if (resultCode == Activity.RESULT_OK) {
					// Cleared because loadGlobalConfig refreshes by itself once the config
					// succeeds, so onPostResume does not start a second reload alongside it.
					refreshPending = false;
					resultChanged = true;
					showLoadingView();
					loadGlobalConfig();
				}
				break;
			case UPDATE_TAX_INFO:
				refreshPending = true;
				resultChanged = true;
				break;
			default:
				super.onActivityResult(requestCode, resultCode, intent);
				break;
		}
	}

	public final void loadGlobalConfig()
	{
		// Empty strings are passed for all three string arguments, and only the final response
		// callback does anything.
		ApiManager.getGlobalConfig(this, "", "", "", new GetGlobalConfigResponseListener()
		{
			@Override
			public void onPreSaveGlobalConfigResponse(CPResult cpResult, UniNosResponse uniNosResponse)
			{

			}

			@Override
			public void onGetGlobalConfigResponse(CPResult cpResult, UniNosResponse uniNosResponse)
			{
				if (cpResult.isSuccessful()) {
					// Resetting the selected country id to 0 stops the loop: downloadData reloads
					// config only while that id is non-zero, so the refresh that follows goes on
					// to the profile request. A failure shows an error view whose retry button
					// calls this method again.
					CPNetworkSharedPrefs.putSelectedCountryId(0L);
					refreshFromLoadingView();
				} else {
					showCustomErrorView(new HandleButtonTapCallback()
					{
						@Override
						public void handleRetryButtonTap()
						{
							loadGlobalConfig();
						}
					});
				}
			}
		});
	}

	public final boolean hasMexicanTaxInfo()
	{
		// Reads getData() without a null check, so it must run only after a profile is bound. Its
		// only caller is the tax row's click, and row listeners are attached in bindView. It also
		// needs tax_id, whereas bindMexicanTaxRow only checks that driverTaxInfo exists.
		return getData().driverTaxInfo != null && getData().driverTaxInfo.tax_id != null;
	}

	public final void setRowClickListeners()
	{
		// Runs again on every bind; setting a listener again just replaces the earlier one.
		nameRow.setOnClickListener(this);
		usernameRow.setOnClickListener(this);
		emailRow.setOnClickListener(this);
		mailingAddressRow.setOnClickListener(this);
		changePasswordRow.setOnClickListener(this);
		unitDistanceRow.setOnClickListener(this);
		deleteAccountRow.setOnClickListener(this);
		mexicanTaxRow.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// The cases match the row ids found in newView; a tap on any other view does nothing.
		switch (v.getId()) {
			case R.id.name_row_CL:
				openEditProfile(EXTRAS_EDIT_NAME);
				break;
			case R.id.usernname_row_CL:
				openEditProfile(EXTRAS_EDIT_USERNAME);
				break;
			case R.id.email_row_CL:
				openEditProfile(EXTRAS_EDIT_EMAIL);
				break;
			case R.id.mailing_address_row_CL:
				startActivityForResult(UpdateAddressActivity.createIntent(this), UPDATE_ADDRESS_REQUEST);
				break;
			case R.id.change_password_row_CL:
				// The password and delete-account screens are started without a request code, so
				// nothing they do sets resultChanged or triggers a refresh here.
				startActivity(ChangePasswordActivity.createIntent(this));
				break;
			case R.id.delete_account_row_CL:
				AnalyticsWrapper.mMainInstance.track("Tapped Delete Account");
				startActivity(DeleteAccountActivity.createIntent(this));
				break;
			case R.id.setup_maxican_tax_row_CL:
				AnalyticsWrapper.mMainInstance.trackTaxInfoTapped("My Profile", hasMexicanTaxInfo());
				Intent intent = SetupMexicanTaxActivity.createIntent(this);
				// driverTaxInfo may be null when the user has none yet, and it is wrapped as it
				// is.
				intent.putExtra(EXTRAS_TAX_INFO, Parcels.wrap(getData().driverTaxInfo));
				startActivityForResult(intent, UPDATE_TAX_INFO);
				break;
			case R.id.unit_distance_row_CL:
				startActivityForResult(SetDistanceUnitsActivity.createIntent(this), SET_DISTANCE_UNIT_REQUEST);
				break;
		}
	}

	public final void openEditProfile(String extra)
	{
		Intent intent = EditProfileActivity.createIntent(this);
		intent.putExtra(KEY_EXTRAS_EDIT_PROFILE, extra);
		startActivityForResult(intent, EDIT_PROFILE_REQUEST);
	}

	@Override
	public void onBackPressed()
	{
		// Routed through onUpButtonClick so that the back key also reports RESULT_OK after edits.
		onUpButtonClick();
	}

	@Override
	public void onUpButtonClick()
	{
		if (resultChanged) {
			setResult(Activity.RESULT_OK);
		}
		super.onUpButtonClick();
	}

	@Override
	public void downloadData()
	{
		// Example: an address country of 2 with a selected country of 5 reloads global config,
		// which resets the selection to 0 and refreshes. The next call then sees 0 and fetches the
		// profile. A null address country, a matching id or a selection of 0 goes straight to the
		// profile request.
		Long profileCountryId = Session.getAddress() != null ? Session.getAddress().countryId : null;
		long selectedCountryId = CPNetworkSharedPrefs.getSelectedCountryId();
		if (profileCountryId != null && !profileCountryId.equals(selectedCountryId) && selectedCountryId != 0) {
			loadGlobalConfig();
		} else {
			// The counter is raised only on the profile branch. Both callbacks lower it after
			// handing the result to the base class, which keeps the idling counter balanced for
			// each request.
			getDownloadDataIdlingResource().increment();
			new GetProfileRequest().makeAsync(new NetworkCallbackCP<Profile>()
			{
				@Override
				public void success(Profile profile)
				{
					onDownloadSuccess(profile);
					getDownloadDataIdlingResource().decrement();
				}

				@Override
				public void failure(NetworkErrorCP networkErrorCP)
				{
					onDownloadError(networkErrorCP);
					getDownloadDataIdlingResource().decrement();
				}
			});
		}

	}

	@Override
	@NonNull
	public View newView(@NonNull ViewGroup container)
	{
		// Views are cached in fields here because bindView and the click handlers use them on
		// every later bind.
		View view = LayoutInflater.from(this).inflate(R.layout.my_profile_activity, container, false);

		avatarImage = (ImageView)view.findViewById(R.id.ImageView_evatar);
		accountNumberText = (TextView)view.findViewById(R.id.TextView_account);
		emailText = (TextView)view.findViewById(R.id.TextView_email);
		usernameText = (TextView)view.findViewById(R.id.TextView_username);
		nameText = (TextView)view.findViewById(R.id.TextView_name);
		distanceUnitText = (TextView)view.findViewById(R.id.TextView_setUnitDistance);
		addressText = (TextView)view.findViewById(R.id.TextView_Mailing_Address);
		nameRow = (ConstraintLayout)view.findViewById(R.id.name_row_CL);
		usernameRow = (ConstraintLayout)view.findViewById(R.id.usernname_row_CL);
		emailRow = (ConstraintLayout)view.findViewById(R.id.email_row_CL);
		mailingAddressRow = (ConstraintLayout)view.findViewById(R.id.mailing_address_row_CL);
		changePasswordRow = (ConstraintLayout)view.findViewById(R.id.change_password_row_CL);
		unitDistanceRow = (ConstraintLayout)view.findViewById(R.id.unit_distance_row_CL);
		deleteAccountRow = (ConstraintLayout)view.findViewById(R.id.delete_account_row_CL);
		mexicanTaxRow = (ConstraintLayout)view.findViewById(R.id.setup_maxican_tax_row_CL);
		mexicanTaxDivider = view.findViewById(R.id.View_horizontalDivider10);
		mexicanTaxLabel = (TextView)view.findViewById(R.id.TextView_add_mexican_label);
		mexicanTaxSubheading = (TextView)view.findViewById(R.id.TextView_mexican_setup_subheading);

		return view;
	}

	@Override
	public void bindView(@NonNull View view, @NonNull Profile data)
	{
		// Session receives the fresh profile before any field is bound. The address row reads from
		// Session rather than from data.
		Session.updateProfile(MyProfileActivity.this, data);

		User user = data.user;
		bindAvatar(user);

		emailText.setText(user.email);
		usernameText.setText(user.username);
		nameText.setText(user.fullName);
		AccountBalance accountBalance = data.accountBalance;
		// Shows the label resource, a space, then the account number.
		accountNumberText.setText(getString(R.string.account_num) + " " + accountBalance.accountNumber);
		// Reflects the shared unit setting that SetDistanceUnitsActivity saves, not anything in
		// the profile.
		distanceUnitText.setText(UnitsUtil.usesMiles() ? getString(R.string.miles) : getString(R.string.kilometers));
		bindAddress();
		bindMexicanTaxRow(data);
		setRowClickListeners();
	}

	public final void bindAvatar(final User user)
	{
		// The same placeholder is used while loading and on error, so a missing or broken URL
		// still shows an image.
		Picasso.with(this)
			.load(user.evatarUrl)
			.placeholder(R.drawable.ic_evatar_placeholder)
			.error(R.drawable.ic_evatar_placeholder)
			.into(avatarImage);
		avatarImage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The current URL is passed so the chooser can mark that avatar as selected; the
				// result comes back as EVATAR_REQUEST.
				Intent intent = SelectEvatarActivity.createIntent(MyProfileActivity.this, user.evatarUrl);
				startActivityForResult(intent, EVATAR_REQUEST);
			}
		});

	}

	public final void bindAddress()
	{
		// Without a first address line the prompt is shown, even if address2 or city is set.
		// Otherwise the parts are joined with ", ". Example: address1 " 12 Main St ", address2
		// "Apt 4" and an empty city give "12 Main St, Apt 4". Only address1 is trimmed.
		if (Session.getAddress() == null || TextUtils.isEmpty(Session.getAddress().address1)) {
			addressText.setText(getString(R.string.update_your_address));
		} else {
			StringBuilder fullAddressString = new StringBuilder(Session.getAddress().address1.trim());
			if (!TextUtils.isEmpty(Session.getAddress().address2)) {
				fullAddressString.append(", ");
				fullAddressString.append(Session.getAddress().address2);
			}
			if (!TextUtils.isEmpty(Session.getAddress().city)) {
				fullAddressString.append(", ");
				fullAddressString.append(Session.getAddress().city);
			}
			addressText.setText(fullAddressString);
		}
	}

	public final void bindMexicanTaxRow(Profile data)
	{
		// The row needs both the stored tax-info config flag and the dynamic config switch.
		// Without both, the row and its divider are hidden.
		if (CPNetworkSharedPrefs.getUniNosTaxInfo() != null && CPNetworkSharedPrefs.getUniNosTaxInfo().supportMexicanTaxID
			&& Config.Dynamic.SHOW_MEXICAN_TAX_ENTRY()) {
			mexicanTaxDivider.setVisibility(View.VISIBLE);
			mexicanTaxRow.setVisibility(View.VISIBLE);
			if (data != null && data.driverTaxInfo != null) {
				// Padding is set in both branches because the same views are bound again after
				// each refresh. Without a subheading, the label gets 8dp of vertical padding,
				// converted to pixels by AndroidUtil.
				mexicanTaxLabel.setPadding(0, 0, 0, 0);
				mexicanTaxSubheading.setVisibility(View.VISIBLE);
				mexicanTaxLabel.setText(getString(R.string.tax_invoicing));
				mexicanTaxSubheading.setText(data.driverTaxInfo.name);
			} else {
				mexicanTaxSubheading.setVisibility(View.GONE);
				int verticalPadding = (int)AndroidUtil.dpToPixels(8);
				mexicanTaxLabel.setPadding(0, verticalPadding, 0, verticalPadding);
				mexicanTaxLabel.setText(getString(R.string.add_tax_invoicing));
			}
		} else {
			mexicanTaxDivider.setVisibility(View.GONE);
			mexicanTaxRow.setVisibility(View.GONE);
		}
	}

	/**
	 * Otto subscriber that shows an incoming push message as a dialog on this screen.
	 */
	@Subscribe public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent e)
	{
		showPushNotificationAsDialog(this, e.message);
	}
}
