/*
 * Lets the user review the saved reimbursement bank account or enter new bank details, then
 * optionally go on to set a manual utility price. applyBankInfoMode switches between a read-only
 * summary taken from the session and an entry form. In entry mode the form is built at runtime
 * from the field list returned by the bank config download. The flags showingBankInfo,
 * loadingConfig and saving decide whether the Save menu item is shown and enabled. Saving also
 * blocks back and up navigation. A successful save writes the returned bank details into the
 * session user config. It then either finishes with RESULT_OK or, when requested, checks the
 * charger's rate plans and may open the manual pricing dialog, whose result ends the screen.
 */
package com.cp.ui.activity.homecharger.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dradaza.baseandroidcomponents.ui.dialog.OkDialogFragment;
import com.dradaza.core.analytics.AnalyticsEvents;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.account.BankConfigResponse;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.core.util.Form;
import com.dradaza.core.util.KeyboardUtil;
import com.dradaza.network.account.reimbursement.GetBankConfigRequest;
import com.dradaza.network.account.reimbursement.SetBankAccountRequest;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.account.SetBankAccountResponse;
import com.dradaza.network.data.homecharger.GetRatePlans;
import com.dradaza.network.hcpo.charger.GetRatePlansRequest;
import com.coulombtech.R;
import com.cp.session.Session;
import com.cp.ui.activity.common.NetworkActivity;
import com.cp.ui.dialog.CPManualUtilityPricingBottomSheetDialog;
import com.squareup.otto.Subscribe;

public class ReimbursementActivity extends NetworkActivity<BankConfigResponse>
{
	public static final String DEVICE_ID = "DEVICE_ID";
	public static final String SETUP_PRICE = "SETUP_PRICE";

	public ScrollView scrollView;
	public LinearLayout showBankInfoContainer;
	public ConstraintLayout enterBankInfoContainer;

	public TextView descriptionView;
	public TextView bankNameView;
	public TextView bankPartialAccountView;
	public TextView bankChangeView;

	public Form form;
	/**
	 * The current mode. It decides whether the config download is needed and whether Save is
	 * offered.
	 */
	public boolean showingBankInfo;
	/**
	 * True from the start of downloadData until either of its callbacks runs; it hides Save.
	 */
	public boolean loadingConfig;
	/**
	 * True while the save request is in flight. It disables Save and makes back and up navigation
	 * do nothing.
	 */
	public boolean saving;
	/**
	 * When true, a successful save leads to the rate plan check instead of finishing straight
	 * away.
	 */
	public boolean setUpUtilityPrice;
	public String deviceId;


	@Override
	public int getMainLayout()
	{
		return R.layout.reimbursement_activity;
	}

	@Override
	public SwipeRefreshLayout getSwipeRefreshLayout()
	{
		// No swipe-refresh layout is supplied for this screen.
		return null;
	}

	/**
	 * The bank config is only downloaded when bank info is not being shown.
	 *
	 * @return Whether the initial download is needed
	 */
	@Override
	public boolean isInitialDownloadRequired()
	{
		return !showingBankInfo;
	}

	/**
	 * To create an intent to launch this activity
	 *
	 * @param context           the context to use
	 * @param deviceID          the deviceId
	 * @param showBankInfo      true to show the saved bank info, false to enter new details
	 * @param setUpUtilityPrice true to set up the utility price after saving
	 * @return the constructed intent
	 */
	public static Intent createIntent(Context context, String deviceID, boolean showBankInfo, boolean setUpUtilityPrice)
	{
		final Intent intent = new Intent(context, ReimbursementActivity.class);
		intent.putExtra("extra_show_bank_info", showBankInfo);
		intent.putExtra("extra_device_id", deviceID);
		// All three keys must match the ones onCreate reads.
		intent.putExtra("set_up_utility_price", setUpUtilityPrice);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		final Intent intent = getIntent();
		// A missing extra defaults to false, so the screen opens in entry mode and downloads the
		// config.
		final boolean showBankInfo = intent.getBooleanExtra("extra_show_bank_info", false);
		deviceId = intent.getStringExtra("extra_device_id");
		setUpUtilityPrice = intent.getBooleanExtra("set_up_utility_price", false);

		scrollView = findViewById(R.id.reimbursement_main_view);
		showBankInfoContainer = findViewById(R.id.LinearLayout_showBankInfoContainer);
		enterBankInfoContainer = findViewById(R.id.ConstraintLayout_enterBankInfoContainer);

		descriptionView = findViewById(R.id.TextView_description);
		bankNameView = findViewById(R.id.TextView_bankName);
		bankPartialAccountView = findViewById(R.id.TextView_bankPartialAccount);
		bankChangeView = findViewById(R.id.TextView_bankChange);

		// This is called only after all the views are looked up, because applyBankInfoMode writes
		// to them.
		applyBankInfoMode(showBankInfo);

		AnalyticsWrapper.mMainInstance.trackAccessHomeChargerReimbursement();
	}

	/**
	 * In show mode, the bank name and the display form of the account number come from the
	 * session. The "change" link switches to entry mode, invalidates the menu so Save appears, and
	 * calls refresh() so the config can be loaded now that entry mode needs it. Entry mode only
	 * swaps visibility and the description text.
	 */
	public final void applyBankInfoMode(boolean showBankInfo)
	{
		showingBankInfo = showBankInfo;
		if (showBankInfo)
		{
			showBankInfoContainer.setVisibility(View.VISIBLE);
			enterBankInfoContainer.setVisibility(View.GONE);
			descriptionView.setText(R.string.reimbursement_desc_show_bank_info);
			bankNameView.setText(Session.getUserConfig().getBankName());
			bankPartialAccountView.setText(Session.getUserConfig().getBankAccountForDisplay());
			bankChangeView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					applyBankInfoMode(false);
					invalidateOptionsMenu();
					AnalyticsWrapper.mMainInstance.trackChangeBankDetails();
					refresh();
				}
			});
		}
		else
		{
			showBankInfoContainer.setVisibility(View.GONE);
			enterBankInfoContainer.setVisibility(View.VISIBLE);
			descriptionView.setText(R.string.reimbursement_desc_enter_bank_info);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.save, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.menu_save)
		{
			saveBankAccount();
			return true;
		}
		else
		{
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		final MenuItem saveItem = menu.findItem(R.id.menu_save);

		// Save is hidden while the saved account is shown or while the config is loading.
		// Otherwise it is visible but enabled only when canSave() holds, and its text colour
		// follows that enabled state.
		if (showingBankInfo || loadingConfig)
		{
			saveItem.setVisible(false);
		}
		else
		{
			saveItem.setVisible(true);
			final boolean canSave = canSave();
			saveItem.setEnabled(canSave);
			setMenuItemTextColorForLightThemeToolBar(saveItem, canSave);
		}

		return true;
	}

	public final boolean canSave()
	{
		// form stays null until showNormalView builds it from a non-empty config, so Save cannot
		// be enabled before then or during a save.
		return form != null && form.isValid() && !saving;
	}

	@Override
	public void downloadData()
	{
		getDownloadDataIdlingResource().increment();

		loadingConfig = true;
		// The menu is invalidated so onPrepareOptionsMenu hides Save for the duration of the load.
		invalidateOptionsMenu();

		// Captured here so both callbacks can log the API response time in milliseconds.
		final long startTime = System.currentTimeMillis();

		GetBankConfigRequest request = new GetBankConfigRequest();
		request.makeAsync(new NetworkCallbackCP<BankConfigResponse>()
		{
			@Override
			public void success(BankConfigResponse bankConfigResponse)
			{
				onDownloadSuccess(bankConfigResponse);

				// The flag is cleared and the menu refreshed on both outcomes, so Save never stays
				// hidden after a load.
				loadingConfig = false;
				invalidateOptionsMenu();

				AnalyticsWrapper.mMainInstance.logApiResponseTime(AnalyticsEvents.EVENT_FETCH_BANK_CONFIGURATION, System.currentTimeMillis() - startTime);

				getDownloadDataIdlingResource().decrement();
			}

			@Override
			public void failure(NetworkErrorCP networkErrorCP)
			{
				onDownloadError(networkErrorCP);

				loadingConfig = false;
				invalidateOptionsMenu();

				AnalyticsWrapper.mMainInstance.logApiResponseTime(AnalyticsEvents.EVENT_FETCH_BANK_CONFIGURATION, System.currentTimeMillis() - startTime, networkErrorCP);

				getDownloadDataIdlingResource().decrement();
			}
		});
	}

	@Override
	public void showNormalView(@Nullable BankConfigResponse data)
	{
		final boolean showingErrorView;

		// A null response, a null field list or an empty field list is treated as an
		// empty-response error. For example, a config with zero fields shows the error view
		// instead of a blank form.
		if (data != null && data.fields != null && !data.fields.isEmpty())
		{
			// Each field change invalidates the menu, so canSave() is re-checked and Save turns on
			// as soon as the form becomes valid.
			final Form.Builder builder = new Form.Builder(this, enterBankInfoContainer)
					.addOnChangeListener(new Form.OnChangeListener()
					{
						@Override
						public void onChanged(String fieldId)
						{
							invalidateOptionsMenu();
						}
					});
			for (Form.Field field : data.fields)
			{
				builder.add(field, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
			}
			form = builder.build();
			// The container is cleared before the new form is added, so a reload replaces the old
			// fields instead of adding a second set.
			enterBankInfoContainer.removeAllViews();
			form.addTo(this, enterBankInfoContainer);

			showingErrorView = false;
		}
		else
		{
			showingErrorView = true;
		}

		if (!showingErrorView)
		{
			updateMainView(scrollView);
		}
		else
		{
			onDownloadError(NetworkErrorCP.emptyResponse());
		}
	}

	public final void saveBankAccount()
	{
		// Raised once here; each callback lowers it at its end.
		getDownloadDataIdlingResource().increment();

		saving = true;
		invalidateOptionsMenu();
		final long startTime = System.currentTimeMillis();

		// form is non-null here because Save is enabled only when canSave() holds.
		final SetBankAccountRequest request = new SetBankAccountRequest(form.getValues());
		request.makeAsync(new NetworkCallbackCP<SetBankAccountResponse>()
		{
			@Override
			public void success(SetBankAccountResponse response)
			{
				// Storing the response in the session lets show mode, and other screens that read
				// the session, display the new bank name, account and status.
				Session.getUserConfig().setBankName(response.name);
				Session.getUserConfig().setBankAccount(response.accountNumber);
				Session.getUserConfig().setBankState(response.status);
				Session.getUserConfig().setBankErrorReason(response.errorReason);

				saving = false;
				invalidateOptionsMenu();
				AnalyticsWrapper.mMainInstance.logApiResponseTime(AnalyticsEvents.EVENT_UPDATE_BANK_DETAILS, System.currentTimeMillis() - startTime);
				AnalyticsWrapper.mMainInstance.trackUpdateBankDetails(AnalyticsEvents.EVENT_UPDATE_BANK_DETAILS, System.currentTimeMillis() - startTime);
				if (setUpUtilityPrice)
				{
					fetchRatePlans();
				}
				else
				{
					finishWithSuccess();
				}
				getDownloadDataIdlingResource().decrement();
			}

			@Override
			public void failure(NetworkErrorCP networkErrorCP)
			{
				// The handling depends on the error field. With no error field, a dialog shows the
				// server message or a default one. With an error field that names a form field,
				// that field shows the error inline. With any other error field, the same dialog
				// is shown.
				if (TextUtils.isEmpty(networkErrorCP.getErrorField()))
				{
					OkDialogFragment
							.newInstance(networkErrorCP.getMessage(getString(R.string.reimbursement_save_bank_details_failed_message)))
							.show(getSupportFragmentManager(), "SetBankDetailsFailedDialogFragment");
				}
				else if (form != null && form.getField(networkErrorCP.getErrorField()) != null)
				{
					form.setError(networkErrorCP.getErrorField(), networkErrorCP.getMessage(getString(R.string.error)));
				}
				else
				{
					OkDialogFragment
							.newInstance(networkErrorCP.getMessage(getString(R.string.reimbursement_save_bank_details_failed_message)))
							.show(getSupportFragmentManager(), "SetBankDetailsFailedDialogFragment");
				}

				// Cleared after the error is shown, so the user can correct the input and save
				// again.
				saving = false;
				invalidateOptionsMenu();

				AnalyticsWrapper.mMainInstance.logApiResponseTime(AnalyticsEvents.EVENT_UPDATE_BANK_DETAILS, System.currentTimeMillis() - startTime, networkErrorCP);
				AnalyticsWrapper.mMainInstance.trackUpdateBankDetails(AnalyticsEvents.EVENT_UPDATE_BANK_DETAILS, System.currentTimeMillis() - startTime, networkErrorCP);
				getDownloadDataIdlingResource().decrement();
			}
		});
	}

	public final void fetchRatePlans()
	{
		// Called only after a successful save, so both its failure path and its no-dialog path
		// simply finish, without setting RESULT_OK.
		GetRatePlansRequest request = new GetRatePlansRequest(deviceId);

		request.makeAsync(new NetworkCallbackCP<GetRatePlans>()
		{
			@Override
			public void success(GetRatePlans getRatePlans)
			{
				onPlansFetched(getRatePlans);
			}

			@Override
			public void failure(NetworkErrorCP networkErrorCP)
			{
				//finish because we have saved the details
				finish();
			}
		});
	}

	private void onPlansFetched(GetRatePlans ratePlans)
	{
		// The screen finishes when no plans come back, or when a manual plan's price is above 0
		// and no more than the user's maximum kWh price. For example, with a maximum of 1.00, a
		// price of 0.15 finishes, while a price of 0 or 1.20 opens the pricing dialog.
		if (ratePlans == null || (ratePlans.manualRatePlan != null && ratePlans.manualRatePlan.price > 0 && ratePlans.manualRatePlan.price <= Session.getUserConfig().getMaxKwhPrice()))
		{
			finish();
		}
		else
		{
			showUtilityPricingDialog();
		}
	}

	public final void showUtilityPricingDialog()
	{
		// The dialog reports back through onDialogResult, using
		// REQUEST_CODE_MANUAL_PRICING_UPDATION.
		CPManualUtilityPricingBottomSheetDialog.Companion
				.showManualUtilityPricingDialogForResult(null,
						String.valueOf(deviceId),
						CPManualUtilityPricingBottomSheetDialog.REQUEST_CODE_MANUAL_PRICING_UPDATION,
						getSupportFragmentManager());
	}

	@Override
	public void onBackPressed()
	{
		// While a save is in flight the back press is ignored, so the callback can still update
		// this screen.
		if (!saving)
		{
			super.onBackPressed();
		}
	}

	@Override
	public void onUpButtonClick()
	{
		if (!saving)
		{
			super.onUpButtonClick();
		}
	}

	@Override
	public void onDialogResult(int requestCode, int resultCode, final Intent data)
	{
		super.onDialogResult(requestCode, resultCode, data);

		switch (requestCode)
		{
			// The screen finishes whatever the dialog result is; RESULT_OK is passed on only if
			// the dialog itself returned OK.
			case CPManualUtilityPricingBottomSheetDialog.REQUEST_CODE_MANUAL_PRICING_UPDATION:
				if (resultCode == RESULT_OK)
				{
					this.setResult(RESULT_OK);
				}
				this.finish();
				break;
		}
	}

	@Override public void onPause()
	{
		super.onPause();
		// The soft keyboard is hidden whenever the screen is paused, so it does not stay open over
		// the next screen.
		KeyboardUtil.hide(this);
	}

	public final void finishWithSuccess()
	{
		// The keyboard is hidden before the OK result is set and the screen finishes.
		hideSoftKeyboard();
		this.setResult(RESULT_OK);
		this.finish();
	}

	@SuppressWarnings("unused")
	@Subscribe
	public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event)
	{
		// Push notification events received here are shown as a dialog on top of this screen.
		showPushNotificationAsDialog(this, event.message);
	}
}
