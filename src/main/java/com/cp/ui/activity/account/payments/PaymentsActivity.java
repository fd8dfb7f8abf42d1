/*
 * Shows the user's payment settings on one screen: the personal payment method, the business
 * fuel-card state, the balance and promo credits, and the billing payment type. downloadData
 * starts three independent async requests. Balances go to the base class's download handling, and
 * bindView renders a Balances model through updateBalanceSection. Profile and billing results are
 * stored in fields and drawn at once if rootView exists; otherwise pendingMenuInit is set and
 * newView draws them later through initMenuItems. updatePaymentTypeSection reads both billingModel
 * and balances, so it runs again whenever either one arrives. onActivityResult reloads or redraws
 * sections when a child screen returns with RESULT_OK.
 */
package com.cp.ui.activity.account.payments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.account.Profile;
import com.dradaza.core.data.account.UserConfig;
import com.dradaza.core.data.wrappers.PaymentMethod;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.core.util.CollectionUtil;
import com.dradaza.core.util.PermissionUtil;
import com.dradaza.network.account.AccountBalanceRequest;
import com.dradaza.network.account.payments.BillingRequest;
import com.dradaza.network.account.profile.GetProfileRequest;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.account.Balances;
import com.dradaza.network.data.account.BillingModel.BillingModel;
import com.dradaza.network.data.account.BillingModel.PendingUpdate;
import com.dradaza.network.data.account.PromoProgram;
import com.coulombtech.R;
import com.cp.session.Session;
import com.cp.session.prefs.SharedPrefs;
import com.cp.ui.activity.account.profile.ActivateFuelCardActivity;
import com.cp.ui.activity.account.promo.BalanceCreditsActivity;
import com.cp.ui.activity.common.SimpleNetworkActivity;
import com.cp.ui.activity.payment.AddPaymentActivity;
import com.cp.ui.screenComposables.composeadapters.PaymentInfoToolTipComposeAdapter;
import com.cp.util.JsonUtil;
import com.cp.util.TimeUtil;
import com.squareup.otto.Subscribe;

/**
 * The base class is typed on Balances, so the balance is its data model; profile and billing are
 * kept in fields outside that model and are rendered by this class directly.
 */
public class PaymentsActivity extends SimpleNetworkActivity<Balances>
{
	/**
	 * Passed to AddPaymentActivity; onActivityResult treats it like 8795 and reloads the screen on
	 * RESULT_OK.
	 */
	public static final int REQUEST_CODE_ADD_PAYMENT = 5901;
	public View rootView;
	/**
	 * Set from the first promo program's expiresSoon in updateBalanceSection and sent with the
	 * analytics event in openBalanceCredits; it stays false until a balance with programs is
	 * shown.
	 */
	public boolean creditsExpiringSoon;
	public PermissionUtil.PermissionResultState permissionState = new PermissionUtil.PermissionResultState();
	public TextView payAsYouGoSubtext;
	/**
	 * Set when profile or billing data arrives while rootView is still null; newView checks it so
	 * that data is drawn once the view exists.
	 */
	public boolean pendingMenuInit;
	public Profile profile;
	public PaymentMethod paymentMethod;
	public BillingModel billingModel;
	/**
	 * The last balance passed to updateBalanceSection. It stays null until then, and
	 * updatePaymentTypeSection then keeps the pay-as-you-go subtext hidden.
	 */
	public Balances balances = null;
	public LinearLayout containerLayout;

	@Override
	public void bindView(@NonNull View view, @NonNull Balances model)
	{
		// Rendering goes through the rootView field that newView stored, not through the passed
		// view.
		updateBalanceSection(model);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	/**
	 * CLEAR_TOP with SINGLE_TOP reuses an existing instance in the task and removes the activities
	 * above it, instead of stacking a second payments screen.
	 */
	public static Intent createIntentForPaymentsActivity(@NonNull Context context)
	{
		Intent intent = new Intent(context, PaymentsActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	@Subscribe
	public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event)
	{
		// Shows a push message delivered as an Otto event as a dialog over this screen.
		showPushNotificationAsDialog(this, event.message);
	}

	/**
	 * Draws the sections that depend on profile and billing from the stored fields. The balance
	 * section is not drawn here; it follows bindView.
	 */
	private void initMenuItems()
	{
		updatePersonalSection();
		updateBusinessSection();
		updatePaymentTypeSection();

		if (pendingMenuInit)
		{
			pendingMenuInit = false;
		}
	}

	/**
	 * payAsYouGoSubtext is only assigned in newView, so calls made before the view exists do
	 * nothing.
	 */
	public final void setSubtextVisible(boolean visible)
	{
		if (payAsYouGoSubtext != null)
		{
			if (visible)
			{
				payAsYouGoSubtext.setVisibility(View.VISIBLE);
			}
			else
			{
				payAsYouGoSubtext.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Picks one of three business-row states from Session flags, not from the profile field:
	 * activation pending (clickable, opens activation), suspended or blocked (status text and
	 * tooltip), or a plain business name. The whole row is hidden when the session says not to
	 * show it.
	 */
	public final void updateBusinessSection()
	{
		View businessView = rootView.findViewById(R.id.businessSection);
		if (businessView == null)
		{
			return;
		}

		ImageView indicativeArrow = businessView.findViewById(R.id.indicativeArrow);

		if (Session.shouldShowBusinessSection())
		{
			businessView.setVisibility(View.VISIBLE);

			TextView titleView = businessView.findViewById(R.id.itemTitle);
			titleView.setText(getString(R.string.purpose_business));

			TextView itemDescription = businessView.findViewById(R.id.itemDesc);

			if (Session.isFuelCardActivationPending())
			{
				String activate = getString(R.string.activate);

				// An empty fuel card status falls back to the generic "activate" label.
				itemDescription.setText(TextUtils.isEmpty(Session.getUserConfig().getFuelCardStatus()) ? activate : Session.getUserConfig().getFuelCardStatus());

				indicativeArrow.setVisibility(View.VISIBLE);

				businessView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

				businessView.setOnClickListener(v -> openFuelCardActivation(v));
			}
			else if (Session.isFuelCardSuspended() || Session.isFuelCardBlocked())
			{
				String description = getString(R.string.fuel_card_suspended);
				String tooltipMessage = getString(R.string.fuel_card_suspended_reason);
				if (Session.isFuelCardBlocked()) {
					description = getString(R.string.fuel_card_blocked);
					tooltipMessage = getString(R.string.fuel_card_blocked_reason);
				}
				indicativeArrow.setVisibility(View.GONE);

				itemDescription.setText(Session.getUserConfig().getBusinessName());

				businessView.setOnClickListener(null);

				// These two views are looked up from rootView, not from businessView.
				TextView additionalDesc = (TextView) rootView.findViewById(R.id.additionalDesc);
				ComposeView infoToolTipView = (ComposeView) rootView.findViewById(R.id.info_tool_tip_compose_view);

				additionalDesc.setText(description);
				additionalDesc.setTextColor(ContextCompat.getColor(this, R.color.red1));
				additionalDesc.setVisibility(View.VISIBLE);

				businessView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

				// A non-empty admin suspension reason replaces the default tooltip for both the
				// suspended and the blocked case.
				if (Session.getUserConfig().businessPaymentConfig != null && !TextUtils.isEmpty(Session.getUserConfig().businessPaymentConfig.suspensionReason))
				{
					tooltipMessage = getString(R.string.fuel_card_suspended_reason_from_admin, (Session.getUserConfig().businessPaymentConfig.suspensionReason));
				}
				infoToolTipView.setVisibility(View.VISIBLE);

				// The adapter is built only for its effect on infoToolTipView; the instance is not
				// kept.
				new PaymentInfoToolTipComposeAdapter(infoToolTipView, tooltipMessage);
			}
			else
			{
				indicativeArrow.setVisibility(View.GONE);

				itemDescription.setText(Session.getUserConfig().getBusinessName());

				businessView.setOnClickListener(null);

				businessView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
			}
		}
		else
		{
			businessView.setVisibility(View.GONE);
		}
	}

	public final void openFuelCardActivation(View v)
	{
		AnalyticsWrapper.mMainInstance.trackNavigatedFromEvent("Activate Fuel Card", "Payments");
		Intent intent = new Intent(PaymentsActivity.this, ActivateFuelCardActivity.class);
		// Request code 5902 is matched in onActivityResult, which marks the card activated and
		// redraws this row without reloading.
		startActivityForResult(intent, 5902);
	}

	/**
	 * Stores creditData in balances before any view lookup, so updatePaymentTypeSection sees the
	 * new balance even if the section is missing. The row is hidden only when there are no promo
	 * programs and the total is 0.0. A total of 0.0 with two programs still shows the row, with
	 * the amount hidden and a plural credit count.
	 */
	public final void updateBalanceSection(Balances creditData)
	{
		balances = creditData;
		View balanceCredits = rootView.findViewById(R.id.balanceCreditsSection);
		if (balanceCredits == null)
		{
			return;
		}
		if (CollectionUtil.isEmpty(creditData.promoPrograms) && (creditData.total.amount.equals(0.0)))
		{
			balanceCredits.setVisibility(View.GONE);
			setSubtextVisible(false);
		}
		else
		{
			balanceCredits.setVisibility(View.VISIBLE);
			// Re-runs the payment type logic now that balances is set, so the subtext can appear
			// when billing data came first.
			updatePaymentTypeSection();

			TextView itemTitle = balanceCredits.findViewById(R.id.itemTitle);
			TextView itemDescription = balanceCredits.findViewById(R.id.itemDesc);
			itemTitle.setText(getString(R.string.balance));

			if (creditData.total.amount.equals(0.0))
			{
				// INVISIBLE rather than GONE keeps the amount's space in the row layout.
				itemDescription.setVisibility(View.INVISIBLE);
			}
			else
			{
				itemDescription.setVisibility(View.VISIBLE);
				itemDescription.setText(creditData.total.toString());
			}

			TextView creditsDesc = (TextView) balanceCredits.findViewById(R.id.creditsDesc);
			ImageView indicativeArrow = (ImageView) balanceCredits.findViewById(R.id.indicativeArrow);

			if (!CollectionUtil.isEmpty(creditData.promoPrograms))
			{
				// With promo programs, the bottom padding is zero to leave room for the credits
				// line below; without them, a double margin is used instead.
				itemTitle.setPadding(itemTitle.getPaddingLeft(), (int) getResources().getDimension(R.dimen.content_margin_half), itemTitle.getPaddingRight(), 0);
				itemDescription.setPadding(itemDescription.getPaddingLeft(), (int) getResources().getDimension(R.dimen.content_margin_half_ha), itemDescription.getPaddingRight(), 0);
				creditsDesc.setPadding(creditsDesc.getPaddingLeft(), 0, creditsDesc.getPaddingRight(), 0);

				creditsDesc.setVisibility(View.VISIBLE);
				indicativeArrow.setVisibility(View.VISIBLE);

				balanceCredits.setOnClickListener(v -> openBalanceCredits(creditData, v));

				creditsDesc.setText(getResources().getQuantityString(R.plurals.active_credits_desc, creditData.promoPrograms.size(), creditData.promoPrograms.size()));
				// Only the first program is checked for expiry, and its expiry date replaces the
				// count text in red.
				PromoProgram firstProgram = creditData.promoPrograms.get(0);
				if (firstProgram.expiresSoon)
				{
					String text = getString(R.string.expiring_credit_on, TimeUtil.getMonthDateYearFormat(firstProgram.expiryDate));
					TextViewCompat.setTextAppearance(creditsDesc, R.style.text_red2_smallmedium);
					creditsDesc.setText(text);
					creditsExpiringSoon = true;
				}
				else
				{
					creditsExpiringSoon = false;
				}
			}
			else
			{
				creditsDesc.setVisibility(View.GONE);
				indicativeArrow.setVisibility(View.GONE);
				itemTitle.setPadding(itemTitle.getPaddingLeft(), (int) getResources().getDimension(R.dimen.content_margin_half), itemTitle.getPaddingRight(), (int) getResources().getDimension(R.dimen.content_margin_double));
				itemDescription.setPadding(itemDescription.getPaddingLeft(), (int) getResources().getDimension(R.dimen.content_margin_half_ha), itemDescription.getPaddingRight(), (int) getResources().getDimension(R.dimen.content_margin_double));
			}
		}
	}

	public final void updatePaymentTypeSection()
	{
		// The title is set whenever the section exists; the description, subtext, pending date and
		// visibility wait until billingModel has arrived.
		View paymentTypeView = rootView.findViewById(R.id.paymentTypeSection);
		if (paymentTypeView != null)
		{
			TextView paymentTypeTitle = (TextView) paymentTypeView.findViewById(R.id.itemTitle);
			paymentTypeTitle.setText(getString(R.string.payment_type));

			if (billingModel != null)
			{
				TextView paymentTypeDesc = (TextView) paymentTypeView.findViewById(R.id.itemDesc);
				paymentTypeDesc.setText(billingModel.getPaymentType());

				// The subtext needs both a non-zero balance and a pay-per-charge model. If billing
				// arrives before balances, balances is still null here and the subtext stays
				// hidden until updateBalanceSection calls this again.
				if (balances != null && !balances.total.amount.equals(0.0) && billingModel.isPayPerCharge())
				{
					setSubtextVisible(true);
				}
				else
				{
					setSubtextVisible(false);
				}

				TextView paymentTypeAdditionalDesc = (TextView) paymentTypeView.findViewById(R.id.additionalDesc);

				PendingUpdate pendingUpdate = billingModel.pendingUpdate;
				if (pendingUpdate != null)
				{
					// A pending billing change shows the date until which the current type stays
					// in effect; with none, the line is hidden but keeps its space.
					paymentTypeAdditionalDesc.setText(getString(R.string.effective_until, pendingUpdate.getEffectiveShortDate()));
					paymentTypeAdditionalDesc.setVisibility(View.VISIBLE);
				}
				else
				{
					paymentTypeAdditionalDesc.setVisibility(View.INVISIBLE);
				}

				// The row is only shown and clickable when the user has more than one billing
				// model in SharedPrefs. For example, a size of 1 hides it and a size of 2 shows
				// it.
				if (SharedPrefs.getBillingModelsForUser().size() <= 1)
				{
					paymentTypeView.setVisibility(View.GONE);
				}
				else
				{
					paymentTypeView.setVisibility(View.VISIBLE);
					paymentTypeView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v)
						{
							// The billing model and profile are passed as JSON extras only when
							// present. Request code 5903 makes onActivityResult reload on
							// RESULT_OK.
							Intent intent = new Intent(PaymentsActivity.this, PaymentsTypeActivity.class);
							if (getBillingModel(PaymentsActivity.this) != null)
							{
								intent.putExtra(PaymentsTypeActivity.EXTRA_USER_BILLING_MODEL, JsonUtil.toJson(getBillingModel(PaymentsActivity.this)));
							}
							if (getProfile(PaymentsActivity.this) != null)
							{
								intent.putExtra(PaymentsTypeActivity.EXTRA_USER_PROFILE, JsonUtil.toJson(getProfile(PaymentsActivity.this)));
							}
							AnalyticsWrapper.mMainInstance.trackPaymentTypeEvent("Payments", getBillingModel(PaymentsActivity.this).getPaymentType());
							startActivityForResult(intent, 5903);
						}

					});
				}
			}
		}
	}

	/**
	 * Runs only once both the view and the profile exist. It derives paymentMethod from
	 * profile.paymentDetails, using NO_PAYMENT_METHOD when the details are absent, and picks the
	 * text and icon by checking credit card, PayPal, Google Pay and Apple Pay in that order.
	 */
	public final void updatePersonalSection()
	{
		View personalView = rootView.findViewById(R.id.personalSection);
		if (personalView != null && profile != null)
		{
			TextView title = personalView.findViewById(R.id.itemTitle);
			title.setText(getString(R.string.purpose_personal));

			if (profile.paymentDetails == null)
			{
				paymentMethod = PaymentMethod.NO_PAYMENT_METHOD;
			}
			else
			{
				paymentMethod = new PaymentMethod(profile.paymentDetails.paymentMethod);
			}

			String description;
			Drawable itemIcon = null;
			if (paymentMethod.isCreditCard())
			{
				// The credit card text includes the last four digits taken from paymentDetails.
				description = getString(R.string.payment_cc, profile.paymentDetails.ccLastFour);
				itemIcon = getDrawable(R.drawable.ic_credit_generic);
			}
			else if (paymentMethod.isPayPal())
			{
				description = getString(R.string.pay_pal);
				itemIcon = getDrawable(R.drawable.ic_paypal);
			}
			else if (paymentMethod.isGooglePay())
			{
				description = getString(R.string.google_pay);
				itemIcon = getDrawable(R.drawable.ic_google_pay);
			}
			else if (paymentMethod.isApplePay())
			{
				description = getString(R.string.apple_pay);
				itemIcon = getDrawable(R.drawable.ic_apple_pay);
			}
			else
			{
				// No matching method falls through to the add-payment prompt with no icon, so the
				// logo is hidden below.
				description = getString(R.string.add_payment);
			}

			ImageView logo = personalView.findViewById(R.id.itemLogo);
			if (itemIcon != null)
			{
				logo.setImageDrawable(itemIcon);
				logo.setVisibility(View.VISIBLE);
			}
			else
			{
				logo.setVisibility(View.GONE);
			}

			TextView itemDescription = personalView.findViewById(R.id.itemDesc);
			itemDescription.setText(description);

			personalView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					// Every argument is read from the stored profile at click time, including the
					// user's names and email, the address zip code and country id, and the balance
					// currency.
					AddPaymentActivity.startActivityForResult(PaymentsActivity.this,
															  REQUEST_CODE_ADD_PAYMENT, getPaymentMethod(PaymentsActivity.this),
															  getProfile(PaymentsActivity.this).user.email, getProfile(PaymentsActivity.this).user.getFullName(),
															  getProfile(PaymentsActivity.this).user.givenName, getProfile(PaymentsActivity.this).user.familyName,
															  getProfile(PaymentsActivity.this).address.zipCode, getProfile(PaymentsActivity.this).address.countryId.longValue(),
															  getProfile(PaymentsActivity.this).accountBalance.balance.currency, AddPaymentActivity.AddPaymentTrigger.ADD_CHANGE_PAYMENT_FROM_PROFILE, -1L);
					AnalyticsWrapper.mMainInstance.trackAddPayment("Payments");
				}
			});
		}
	}

	/**
	 * Sends the balance as JSON under "EXTRAS_USER_BALANCES". The activity is started without a
	 * request code, so returning from it does not refresh this screen.
	 */
	public final void openBalanceCredits(Balances creditData, View view)
	{
		AnalyticsWrapper.mMainInstance.trackBalanceCreditsRowClickedEvent("Payments", creditsExpiringSoon);
		Intent intent = new Intent(this, BalanceCreditsActivity.class);
		intent.putExtra("EXTRAS_USER_BALANCES", JsonUtil.toJson(creditData));
		startActivity(intent);
	}


	@Override
	public void downloadData()
	{
		// The idling resource is incremented once and decremented only by the balance callback, so
		// it tracks the balance request alone.
		getDownloadDataIdlingResource().increment();
		// The three requests run independently and may complete in any order. Each section's
		// update method tolerates missing data, so partial results still render.
		new AccountBalanceRequest().makeAsync(new NetworkCallbackCP()
		{
			public void onBalancesReceived(Balances balances)
			{
				dispatchBalancesSuccess(PaymentsActivity.this, balances);
				PaymentsActivity.this.getDownloadDataIdlingResource().decrement();
			}

			@Override
			public void failure(NetworkErrorCP error)
			{
				dispatchBalancesError(PaymentsActivity.this, error);
				PaymentsActivity.this.getDownloadDataIdlingResource().decrement();
			}

			@Override
			public void success(Object o)
			{
				this.onBalancesReceived((Balances) o);
			}
		});

		new GetProfileRequest().makeAsync(new NetworkCallbackCP()
		{
			public void onProfileReceived(Profile profile)
			{
				PaymentsActivity.setProfile(PaymentsActivity.this, profile);
				// The session copy is updated before the sections are redrawn from the stored
				// profile.
				Session.updateProfile(PaymentsActivity.this, profile);
				if (getRootView(PaymentsActivity.this) != null)
				{
					refreshPersonalSection(PaymentsActivity.this);
					refreshBusinessSection(PaymentsActivity.this);
				}
				else
				{
					// Without a view, drawing is deferred; newView picks up the flag.
					PaymentsActivity.setPendingMenuInit(PaymentsActivity.this, true);
				}
			}

			@Override
			public void failure(NetworkErrorCP error)
			{
				// Profile and billing errors use the same onDownloadError path as balance errors.
				dispatchProfileError(PaymentsActivity.this, error);
			}

			@Override
			public void success(Object o)
			{
				this.onProfileReceived((Profile) o);
			}
		});

		new BillingRequest().makeAsync(new NetworkCallbackCP()
		{
			public void onBillingReceived(BillingModel billingModel)
			{
				PaymentsActivity.setBillingModel(PaymentsActivity.this, billingModel);
				if (getRootView(PaymentsActivity.this) != null)
				{
					refreshPaymentTypeSection(PaymentsActivity.this);
				}
				else
				{
					PaymentsActivity.setPendingMenuInit(PaymentsActivity.this, true);
				}

			}

			@Override
			public void failure(NetworkErrorCP error)
			{
				dispatchBillingError(PaymentsActivity.this, error);
			}

			@Override
			public void success(Object o)
			{
				this.onBillingReceived((BillingModel) o);
			}
		});
	}

	/**
	 * Static accessors and setters like this one let the anonymous callbacks and listeners read
	 * and write the activity's fields through an explicit instance.
	 */
	public static PaymentMethod getPaymentMethod(PaymentsActivity paymentsActivity)
	{
		return paymentsActivity.paymentMethod;
	}

	public static Profile getProfile(PaymentsActivity paymentsActivity)
	{
		return paymentsActivity.profile;
	}

	public static BillingModel getBillingModel(PaymentsActivity paymentsActivity)
	{
		return paymentsActivity.billingModel;
	}

	@Override
	public int getMainLayout()
	{
		return R.layout.payments_activity_contents;
	}

	@Override
	@NonNull
	public View newView(@NonNull ViewGroup container)
	{
		// The inflated root is cached in rootView, which every update method and both
		// deferred-draw checks rely on.
		rootView = LayoutInflater.from(this).inflate(R.layout.payments_activity_contents, container, false);
		payAsYouGoSubtext = (TextView) rootView.findViewById(R.id.payasyougo_subtext);
		containerLayout = (LinearLayout) rootView.findViewById(R.id.LinearLayout_container);
		// Data that arrived before the view existed is shown now.
		if (pendingMenuInit)
		{
			initMenuItems();
		}
		// Data is only requested while no profile is stored, so a later call to newView with a
		// profile already loaded does not start new requests.
		if (profile == null)
		{
			downloadData();
		}

		return rootView;
	}

	@Override
	public void refresh()
	{
		super.refresh();
	}

	public static View getRootView(PaymentsActivity paymentsActivity)
	{
		return paymentsActivity.rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// 5902 updates the fuel card status locally and redraws only the business row; 8795,
		// REQUEST_CODE_ADD_PAYMENT and 5903 reload through refreshFromLoadingView. Any other code
		// goes to the base class.
		switch (requestCode)
		{
			case 5902:
				if (resultCode == RESULT_OK)
				{
					Session.updateFuelCardStatus(UserConfig.FUEL_CARD_STATUS.ACTIVATED);
					updateBusinessSection();
				}
				break;
			case 8795:
			case REQUEST_CODE_ADD_PAYMENT:
				if (resultCode == RESULT_OK)
				{
					refreshFromLoadingView();
				}
				break;
			case 5903:
				if (resultCode == RESULT_OK)
				{
					refreshFromLoadingView();
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * These static wrappers let the anonymous network callbacks in downloadData call instance
	 * methods on a given activity.
	 */
	static public void refreshPaymentTypeSection(PaymentsActivity paymentsActivity)
	{
		paymentsActivity.updatePaymentTypeSection();
	}

	static public void refreshPersonalSection(PaymentsActivity paymentsActivity)
	{
		paymentsActivity.updatePersonalSection();
	}

	static public void refreshBusinessSection(PaymentsActivity paymentsActivity)
	{
		paymentsActivity.updateBusinessSection();
	}

	static public void dispatchBalancesSuccess(PaymentsActivity paymentsActivity, Balances object)
	{
		// Successful balances enter the base class's download handling rather than being drawn
		// here.
		paymentsActivity.onDownloadSuccess(object);
	}

	static public void dispatchBalancesError(PaymentsActivity paymentsActivity, Exception ex)
	{
		paymentsActivity.onDownloadError(ex);
	}

	static public void dispatchProfileError(PaymentsActivity paymentsActivity, Exception ex)
	{
		paymentsActivity.onDownloadError(ex);
	}

	static public void dispatchBillingError(PaymentsActivity paymentsActivity, Exception ex)
	{
		paymentsActivity.onDownloadError(ex);
	}

	static public void setBillingModel(PaymentsActivity paymentsActivity, BillingModel billingModel)
	{
		paymentsActivity.billingModel = billingModel;
	}

	static public void setProfile(PaymentsActivity paymentsActivity, Profile profile)
	{
		paymentsActivity.profile = profile;
	}

	/**
	 * Set by the profile and billing callbacks when rootView is null; it is cleared only by
	 * initMenuItems.
	 */
	static public void setPendingMenuInit(PaymentsActivity paymentsActivity, boolean pendingMenuInit)
	{
		paymentsActivity.pendingMenuInit = pendingMenuInit;
	}

}
