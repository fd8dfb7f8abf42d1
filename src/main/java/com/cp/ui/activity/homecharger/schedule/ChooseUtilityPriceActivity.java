/*
 * Shows how a home charger is priced: by a utility rate plan chosen in ChooseUtilityPlanActivity,
 * or by a manual price per kWh. downloadData fetches the device's rate plans and hands them on.
 * bindView stores them in the shared fields and picks one of three states: a prompt to select a
 * plan, the selected plan with a change button, or an option to reset to utility pricing.
 * refreshPriceViews then fills the manual price field. A picked plan comes back through
 * onActivityResult and sets planChanged, so back or up navigation reports RESULT_OK. Confirming
 * the reset dialog comes back through onButtonClicked and deletes the manual plan on the server.
 */
package com.cp.ui.activity.homecharger.schedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.dradaza.core.data.Currency;
import com.dradaza.core.data.homecharger.Utility;
import com.dradaza.core.ui.dialog.ConfirmDialogFragment;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.core.util.CollectionUtil;
import com.dradaza.core.util.UnitsUtil;
import com.dradaza.network.account.homecharger.settings.DeleteManualRatePlanRequest;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.homecharger.GetRatePlans;
import com.dradaza.network.data.homecharger.ManualRatePlan;
import com.dradaza.network.hcpo.charger.GetRatePlansRequest;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.coulombtech.R;
import com.cp.session.Session;
import com.cp.session.config.Config;
import com.cp.ui.activity.common.SimpleNetworkActivity;
import com.cp.ui.dialog.CPManualUtilityPricingBottomSheetDialog;
import com.cp.util.ToastUtil;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * Lets the user pick a utility rate plan or set a manual price per kWh for a home charger.
 */
public class ChooseUtilityPriceActivity extends SimpleNetworkActivity<GetRatePlans> implements ConfirmDialogFragment.Listener
{
	/**
	 * Key that ChooseUtilityPlanActivity's result intent is read with for the chosen plan's name.
	 */
	public static final String EXTRA_UTILITY_NAME = "EXTRA_UTILITY_NAME";

	public List<Utility> utilities;
	public Utility utility;
	public ManualRatePlan manualRatePlan;
	/**
	 * -1 means no plan is selected. bindView replaces it only when the response carries a selected
	 * rate plan, and then looks it up in utilities to find utility.
	 */
	public long utilityId = -1;
	public String deviceId;
	/**
	 * Kept so that a second tap on reset dismisses the earlier confirmation before a new one
	 * opens.
	 */
	public DialogFragment resetDialog;

	public View dividerAbove;
	public View dividerBelow;
	public Button changePlanButton;
	public TextView resetPlanView;
	public TextView changePlanView;
	public TextView setManuallyView;
	public TextView setPriceHintView;
	public FrameLayout planContainer;
	public LinearLayout selectPlanLayout;
	public LinearLayout changePlanLayout;
	public ManualPricingTextEdit priceEdit;
	public ProgressBar progressBar;
	public TextView reimbursementDescriptionView;
	public TextView reimbursementExceedsMaxView;

	/**
	 * Stays "$" until refreshPriceViews finds a stored currency; resetManualPricing uses it to
	 * rebuild the zero price text.
	 */
	public String currencySymbol = "$";
	/**
	 * Set only when a plan pick returns RESULT_OK; back and up navigation read it to pass
	 * RESULT_OK on to the caller.
	 */
	public boolean planChanged;
	public boolean hasUtilities;
	public boolean hasManualPrice;
	public boolean needsRefresh;
	public boolean manualOnly;
	/**
	 * When true, a download that already holds a manual price above 0 and no higher than the
	 * user's max kWh price closes the screen.
	 */
	public boolean fromReimbursementSetup;

	public static Intent createIntent(Context context,
	                                  String deviceId)
	{
		boolean fromReimbursementSetup = Session.isLeasecoMode() &&
				Session.isACHAlllowed() &&
				Session.isHomeChargingReimbursed();
		return createIntent(context, deviceId, fromReimbursementSetup, false);
	}

	public static Intent createIntent(Context context,
	                                  String deviceId,
	                                  boolean manualOnly,
	                                  boolean fromReimbursementSetup)
	{
		Intent intent = new Intent(context, ChooseUtilityPriceActivity.class);
		intent.putExtra("EXTRA_DEVICE_ID", deviceId);
		intent.putExtra("EXTRA_MANUAL_ONLY", manualOnly);
		intent.putExtra("EXTRA_FROM_REIMBURSEMENT_SETUP", fromReimbursementSetup);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setSwipeRefreshEnabled(false);
		deviceId = getIntent().getStringExtra("EXTRA_DEVICE_ID");
		manualOnly = getIntent().getBooleanExtra("EXTRA_MANUAL_ONLY", false);
		fromReimbursementSetup = getIntent().getBooleanExtra("EXTRA_FROM_REIMBURSEMENT_SETUP", false);
	}

	@Override
	public void onPostResume()
	{
		super.onPostResume();
		// The flag is cleared before refreshing so that each request triggers just one reload on
		// resume.
		if(needsRefresh)
		{
			needsRefresh = false;
			refresh();
		}
	}

	@Override
	public void onBackPressed()
	{
		if(planChanged)
		{
			setResult(RESULT_OK);
		}
		super.onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if(item.getItemId() == android.R.id.home && planChanged)
		{
			setResult(RESULT_OK);
		}
		return super.onOptionsItemSelected(item);
	}

	@SuppressWarnings("unused")
	@Subscribe
	public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event)
	{
		showPushNotificationAsDialog(ChooseUtilityPriceActivity.this, event.message);
	}

	@Override
	public void bindView(@NonNull View view, @NonNull GetRatePlans data)
	{
		utilities = data.utilities;
		manualRatePlan = data.manualRatePlan;
		// Without a selected plan, utilityId keeps its earlier value, -1 on the first load, so
		// findById returns whatever matches that id.
		if(data.selectedRatePlan != null)
		{
			utilityId = data.selectedRatePlan.utilityId;
		}
		utility = (Utility) CollectionUtil.findById(utilities, utilityId);
		planContainer = (FrameLayout) view.findViewById(R.id.FrameLayout_planContainer);
		selectPlanLayout = (LinearLayout) view.findViewById(R.id.LinearLayout_selectPlan);
		changePlanLayout = (LinearLayout) view.findViewById(R.id.LinearLayout_changePlan);
		resetPlanView = (TextView) view.findViewById(R.id.TextView_resetPlan);
		changePlanView = (TextView) view.findViewById(R.id.TextView_changePlan);
		setManuallyView = (TextView) view.findViewById(R.id.TextView_setManually);
		reimbursementDescriptionView = (TextView) view.findViewById(R.id.TextView_leasecoReimbursementDescription);
		reimbursementExceedsMaxView = (TextView) view.findViewById(R.id.TextView_leascoReimbursementExceedsMax);
		setPriceHintView = (TextView) view.findViewById(R.id.TextView_setPrice_hint);
		dividerAbove = view.findViewById(R.id.Divider_setPrice_above);
		dividerBelow = view.findViewById(R.id.Divider_setPrice_below);
		priceEdit = (ManualPricingTextEdit) view.findViewById(R.id.EditText_pricePerKwh);
		priceEdit.setOnClickListener(ChooseUtilityPriceActivity.this::showManualPricingDialog);
		progressBar = view.findViewById(R.id.progressBar);
		changePlanButton = view.findViewById(R.id.Button_changePlan);
		boolean hasManual = manualRatePlan != null;
		hasUtilities = !CollectionUtil.isEmpty(utilities);
		// Without utilities, or in manual-only mode, the whole plan area and the "set manually"
		// label are hidden, and only the price field remains.
		if(manualOnly || !hasUtilities)
		{
			planContainer.setVisibility(View.GONE);
			setManuallyView.setVisibility(View.GONE);
		}
		else
		{
			// The three flags exclude each other, so at most one layout is switched visible. With
			// a manual plan only reset shows. Otherwise a found utility shows its name, and a
			// missing one shows the select prompt. Example: utilities present, utility found, no
			// manual plan gives showResetOption(false), showSelectPlanOption(false, true) and
			// showSelectedPlan(name, true), so the change layout appears with an outline button.
			showResetOption(hasUtilities && hasManual);
			showSelectPlanOption(hasUtilities && utility == null && !hasManual, utility != null);
			showSelectedPlan(utility == null ? null : utility.name, hasUtilities && !hasManual);
		}
		if(Session.isLeasecoMode() && Session.isACHAlllowed() && Session.isHomeChargingReimbursed())
		{
			reimbursementDescriptionView.setVisibility(View.VISIBLE);
		}
		else
		{
			reimbursementDescriptionView.setVisibility(View.GONE);
		}
		refreshPriceViews();
	}

	/**
	 * Shows the select prompt only when changeToVisible is true, but always wires the select
	 * button and restyles changePlanButton: filled "select plan" when no utility is chosen,
	 * outline "change" when one is.
	 */
	public final void showSelectPlanOption(boolean changeToVisible, boolean changeToOutlineButton)
	{
		if(changeToVisible)
		{
			selectPlanLayout.setVisibility(View.VISIBLE);
			changePlanLayout.setVisibility(View.INVISIBLE);
			resetPlanView.setVisibility(View.INVISIBLE);
		}
		selectPlanLayout.findViewById(R.id.Button_selectPlan).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The result comes back through onActivityResult under the same request code.
				Intent intent = ChooseUtilityPlanActivity.createIntent(ChooseUtilityPriceActivity.this, deviceId);
				// Request code for choosing a utility plan
				startActivityForResult(intent, 2983);
			}
		});
		if(!changeToOutlineButton)
		{
			changePlanButton.setBackground(getResources().getDrawable(R.drawable.bg_raised_orange));
			changePlanButton.setTextAppearance(this, R.style.button_raised_orange_without_text_all_caps);
			changePlanButton.setText(getResources().getString(R.string.button_select_plan));
		}
		else
		{
			changePlanButton.setBackground(getResources().getDrawable(R.drawable.bg_orange_outline));
			changePlanButton.setTextAppearance(this, R.style.button_outline_orange_without_text_all_caps);
			changePlanButton.setText(getResources().getString(R.string.change));
		}
	}

	public final void showSelectedPlan(String planName, boolean changeToVisible)
	{
		// Layouts switch only when a name is present; the label text and click listener are always
		// reset, even when nothing becomes visible.
		if(changeToVisible && planName != null)
		{
			selectPlanLayout.setVisibility(View.INVISIBLE);
			changePlanLayout.setVisibility(View.VISIBLE);
			resetPlanView.setVisibility(View.INVISIBLE);
		}
		changePlanView.setText(getString(R.string.price_from, planName));
		changePlanLayout.findViewById(R.id.Button_changePlan).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = ChooseUtilityPlanActivity.createIntent(ChooseUtilityPriceActivity.this, deviceId);
				// Request code for choosing a utility plan
				startActivityForResult(intent, 2983);
			}
		});
	}

	public final void refreshPriceViews()
	{
		// The stored currency only sets the symbol; the price text below is formatted from ISO
		// codes instead.
		Currency currency = CPNetworkSharedPrefs.getCurrency();
		if(currency != null)
		{
			currencySymbol = currency.symbol;
		}
		if(!hasUtilities)
		{
			planContainer.setVisibility(View.INVISIBLE);
		}
		// With no manual plan, the field shows zero in the stored currency; otherwise it shows the
		// plan's own price and currency.
		if(manualRatePlan == null)
		{
			priceEdit.setText(UnitsUtil.formatCurrency(CPNetworkSharedPrefs.getCurrencyIsoCode(), 0D, false));
		}
		else
		{
			priceEdit.setText(UnitsUtil.formatCurrencyWithOnlyMaxDecimalDigits(manualRatePlan.currencyIsoCode, manualRatePlan.price)
					.toString());
		}
		// The MANUAL_PRICE_ALLOW config shows or hides the price field, its hint and both dividers
		// together. The "set manually" label also needs utilities and must not be in manual-only
		// mode.
		priceEdit.setVisibility(Config.Dynamic.MANUAL_PRICE_ALLOW() ? View.VISIBLE : View.GONE);
		setManuallyView.setVisibility((Config.Dynamic.MANUAL_PRICE_ALLOW() && !manualOnly && hasUtilities) ?
				View.VISIBLE :
				View.GONE);
		setPriceHintView.setVisibility(Config.Dynamic.MANUAL_PRICE_ALLOW() ? View.VISIBLE : View.GONE);
		dividerAbove.setVisibility(Config.Dynamic.MANUAL_PRICE_ALLOW() ? View.VISIBLE : View.GONE);
		dividerBelow.setVisibility(Config.Dynamic.MANUAL_PRICE_ALLOW() ? View.VISIBLE : View.GONE);
		// A manual plan whose price is 0 counts as no manual price.
		hasManualPrice = manualRatePlan != null && manualRatePlan.price != 0;
		supportInvalidateOptionsMenu();
	}

	public final void showResetOption(boolean changeToVisible)
	{
		if(changeToVisible)
		{
			// Hides both plan layouts, so the screen offers only the reset action while a manual
			// price overrides the utility plan.
			selectPlanLayout.setVisibility(View.INVISIBLE);
			changePlanLayout.setVisibility(View.INVISIBLE);
			resetPlanView.setVisibility(View.VISIBLE);
		}
		resetPlanView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(resetDialog != null)
				{
					resetDialog.dismiss();
				}
				// The tag passed here is matched in onButtonClicked. Only a positive answer there
				// starts the reset.
				resetDialog = ConfirmDialogFragment.showDialog(ChooseUtilityPriceActivity.this,
						R.string.reset_based_on_utility_warning,
						R.string.cp_global_message_ok,
						R.string.cancel,
						null,
						"DoYouWantToResetManualPricing");
			}
		});
	}

	public final void showManualPricingDialog(View view)
	{
		CPManualUtilityPricingBottomSheetDialog.Companion.showManualUtilityPricingDialog(manualRatePlan,
				String.valueOf(deviceId),
				getSupportFragmentManager());
	}

	/**
	 * Shows the progress bar while the manual plan is deleted for this device.
	 */
	public final void resetManualPricing()
	{
		progressBar.setVisibility(View.VISIBLE);
		new DeleteManualRatePlanRequest(String.valueOf(deviceId)).makeAsync(new NetworkCallbackCP<Void>()
		{
			@Override
			public void success(Void aVoid)
			{
				progressBar.setVisibility(View.GONE);
				resetPlanView.setVisibility(View.INVISIBLE);
				// On success the field is set straight to symbol plus "0.00", not run through the
				// currency formatter. The plan layout that matches whether a utility is chosen
				// becomes visible again.
				priceEdit.setText(currencySymbol.concat("0.00"));
				if(utility == null)
				{
					selectPlanLayout.setVisibility(View.VISIBLE);
				}
				else
				{
					changePlanLayout.setVisibility(View.VISIBLE);
				}
				// The result is set right away, not through planChanged, so the caller sees
				// RESULT_OK however the screen is left.
				setResult(RESULT_OK);
			}

			@Override
			public void failure(NetworkErrorCP networkError)
			{
				progressBar.setVisibility(View.GONE);
				// On failure the reset option stays available so that the user can retry.
				resetPlanView.setVisibility(View.VISIBLE);
				ToastUtil.showNetworkError(ChooseUtilityPriceActivity.this, networkError);
			}
		});
	}

	@Override
	public void downloadData()
	{
		new GetRatePlansRequest(deviceId).makeAsync(new NetworkCallbackCP<GetRatePlans>()
		{
			@Override
			public void success(GetRatePlans data)
			{
				handleRatePlans(data);
			}

			private void handleRatePlans(GetRatePlans data)
			{
				if(data != null)
				{
					// The range check runs only for reimbursement setup. Example: with a max of
					// 0.30, a manual price of 0.25 closes the screen, while 0 or 0.40 keeps it
					// open.
					if(fromReimbursementSetup)
					{
						if(data.manualRatePlan != null &&
								data.manualRatePlan.price > 0 &&
								data.manualRatePlan.price <= Session.getUserConfig().getMaxKwhPrice())
						{
							finish();
						}
					}
					// The data is still passed on after finish(), so the views are bound even
					// while the screen is closing.
					onDownloadSuccess(data);
				}
				else
				{
					// A null response body is treated as an error with no network error attached.
					onDownloadError(null);
				}
			}

			@Override
			public void failure(NetworkErrorCP networkError)
			{
				onDownloadError(networkError);
			}
		});
	}

	@Override
	@NonNull
	public View newView(@NonNull ViewGroup parent)
	{
		return LayoutInflater.from(ChooseUtilityPriceActivity.this)
				.inflate(R.layout.choose_utility_price_activity, parent, false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only a successful plan pick is handled here. Every other result goes to the superclass.
		if(requestCode == 2983 &&
				resultCode == RESULT_OK)
		{
			planChanged = true;
			if(data != null)
			{
				String utilityName = data.getStringExtra(EXTRA_UTILITY_NAME);
				// A missing or empty name still marks the plan as changed, but leaves the
				// displayed plan as it was.
				if(!TextUtils.isEmpty(utilityName))
				{
					showSelectedPlan(utilityName, true);
				}
			}
		}
		else
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onButtonClicked(String tag, Bundle argumentBundle, boolean isPositive)
	{
		if("DoYouWantToResetManualPricing".equals(tag) && isPositive)
		{
			resetManualPricing();
		}
	}
}
