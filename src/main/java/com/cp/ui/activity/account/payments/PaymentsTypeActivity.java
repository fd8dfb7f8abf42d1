/*
 * Lets the user choose between the auto-reload and pay-per-charge billing models, and may offer to
 * set up Google Pay as the payment method. onCreate reads the billing model and the profile from
 * JSON intent extras and the allowed model names from shared prefs. It then either waits for
 * fraud-checked payment options from the view model or checks Google Pay availability at once.
 * Each resume and each successful update request rebuilds the option rows, the pending-update
 * banner and the radio state from the billingModel field. The help and Google Pay overlays are
 * inflated once, kept in fields, and added to or removed from mainContainer as needed.
 */
package com.cp.ui.activity.account.payments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.dradaza.baseandroidcomponents.ui.activity.ToolbarActivity;
import com.dradaza.baseandroidcomponents.ui.dialog.DialogUtil;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.account.Profile;
import com.dradaza.core.data.wrappers.PaymentMethod;
import com.dradaza.core.util.AndroidUtil;
import com.dradaza.core.util.CollectionUtil;
import com.dradaza.core.util.GooglePayUtil;
import com.dradaza.core.util.ToastUtil;
import com.dradaza.core.util.UnitsUtil;
import com.dradaza.network.account.fraudDetection.PaymentOptionResponse;
import com.dradaza.network.account.payments.BillingModelUpdateParams;
import com.dradaza.network.account.payments.UpdateBillingModelRequest;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.base.request.BaseRequest;
import com.dradaza.network.data.account.BillingModel.BillingModel;
import com.dradaza.network.data.account.BillingModel.BillingModelType;
import com.coulombtech.R;
import com.cp.session.Schedulers;
import com.cp.session.Session;
import com.cp.session.config.Config;
import com.cp.session.prefs.SharedPrefs;
import com.cp.ui.activity.payment.AddPaymentActivity;
import com.cp.ui.activity.payment.AddPaymentsViewModel;
import com.cp.util.AnalyticsUtil;
import com.cp.util.CrashLog;
import com.cp.util.JsonUtil;
import com.cp.util.log.Log;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class PaymentsTypeActivity extends ToolbarActivity implements View.OnClickListener {
    /**
     * Billing model shown on this screen, replaced by the server's response after each successful
     * update. It stays null when the intent carries no model extra, and the row click handlers
     * then do nothing.
     */
    BillingModel billingModel;
    /**
     * Raw list of billing model names from shared prefs. Each name is compared case-insensitively
     * with the enum names, and only AUTO_RELOAD and PAY_PER_CHARGE produce a row.
     */
    List billingModelTypes;
    private TextView pendingUpdatesView;
    private FrameLayout mainContainer;
    private ImageView infoButton;
    private LinearLayout contentContainer;
    private ProgressBar progressBar;
    private View autoReloadItem;
    private RadioButton autoReloadRadio;
    private View payPerChargeItem;
    private RadioButton payPerChargeRadio;
    private View setupGooglePayView;
    private View helpView;

    private final int defaultDelayMs = 5000;
    /**
     * Callers put JSON strings under these keys; onCreate parses them with JsonUtil into
     * BillingModel and Profile.
     */
    public static String EXTRA_USER_BILLING_MODEL = "EXTRA_USER_BILLING_MODEL";
    public static String EXTRA_USER_PROFILE = "EXTRA_USER_PROFILE";
    private boolean googlePayEnabled;
    private Animation slideUpAnimation;
    private Animation slideDownAnimation;
    private Profile profile;
    private AddPaymentsViewModel viewModel;

    private String TAG = PaymentsTypeActivity.class.getSimpleName();

    @Override
    public int getMainLayout() {
        return R.layout.payments_type_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this activity, so the view model and its LiveData survive configuration
        // changes.
        viewModel = new ViewModelProvider(this).get(AddPaymentsViewModel.class);

        pendingUpdatesView = findViewById(R.id.pendingUpdatesView);

        infoButton = findViewById(R.id.infoBtn);
        infoButton.setOnClickListener(this);

        mainContainer = findViewById(R.id.mainContainer);
        // Read before any binding: bindBillingModelItems, run from onResume, relies on this list
        // already being set.
        billingModelTypes = SharedPrefs.getBillingModelsForUser();
        autoReloadItem = findViewById(R.id.autoReloadItem);
        payPerChargeItem = findViewById(R.id.payPerhargeItem);
        progressBar = findViewById(R.id.payTypeProgressBar);
        contentContainer = findViewById(R.id.LinearLayout_container);

        // A missing extra leaves the matching field null rather than failing; the code further
        // down checks billingModel and profile for null before use.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String json = getIntent().getExtras().getString(EXTRA_USER_BILLING_MODEL);
            if (json != null) {
                billingModel = JsonUtil.fromJson(json, BillingModel.class);
            }

            String profileJson = getIntent().getExtras().getString(EXTRA_USER_PROFILE);
            if (profileJson != null) {
                profile = JsonUtil.fromJson(profileJson, Profile.class);
            }
        }
        // The request starts before the observer is registered. LiveData still hands its latest
        // value to an observer once it becomes active, so an early result reaches
        // onPaymentOptionsChanged.
        loadPaymentOptions();
        viewModel.getPaymentOptionsLiveData().observe(this, paymentOptions -> onPaymentOptionsChanged(paymentOptions));
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreate and again each time the screen returns to the foreground,
        // so the rows, banner and radios are rebuilt every time.
        refreshBillingUi();
    }

    private void loadPaymentOptions() {
        // With fraud detection on, the spinner stays up until the options LiveData fires.
        // Otherwise the content shows at once and the setup sheet is allowed whenever the current
        // method is not Google Pay.
        if (viewModel.isFraudDetectionEnabled()) {
            showProgress();
            viewModel.getAvailablePaymentOptions(Session.getActiveUserId());
        } else {
            showContent();
            // A missing profile or missing payment details falls back to
            // PaymentMethod.NO_PAYMENT_METHOD (see getCurrentPaymentMethod).
            boolean showSetup = getCurrentPaymentMethod().mMethod != PaymentMethod.Method.GooglePay;
            initGooglePay(showSetup);
        }
    }

    /**
     * The spinner and the content container are shown one at a time: each of these two helpers
     * flips both views together.
     */
    private void showContent() {
        progressBar.setVisibility(View.GONE);
        contentContainer.setVisibility(View.VISIBLE);
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.GONE);
    }

    /**
     * Called from onResume and after a successful update, so all three parts read the same
     * billingModel.
     */
    private void refreshBillingUi() {
        updatePendingUpdatesView();
        bindBillingModelItems();
        updateRadioSelection();

    }
    /**
     * Rows are only ever made visible here, never hidden, so a type missing from the list keeps
     * its layout's visibility. A duplicate name just binds the same row again.
     */
    private void bindBillingModelItems() {
        if (!CollectionUtil.isEmpty(billingModelTypes)) {
            for (String billingModelType : (List<String>) billingModelTypes) {
                if (billingModelType.equalsIgnoreCase(BillingModelType.AUTO_RELOAD.name())) {
                    bindAutoReloadItem();
                } else if (billingModelType.equalsIgnoreCase(BillingModelType.PAY_PER_CHARGE.name())) {
                    bindPayPerChargeItem();
                }
            }
        }
    }

    private void bindAutoReloadItem() {
        autoReloadItem.setVisibility(View.VISIBLE);
        TextView title = autoReloadItem.findViewById(R.id.itemTitle);
        TextView desc = autoReloadItem.findViewById(R.id.itemDesc);

        title.setText(getString(R.string.auto_reload));
        String reloadAmount = "";
        // The threshold appears only when both currentModel and replenishmentThreshold are
        // present. Otherwise an empty string is formatted into the description.
        if (billingModel == null || billingModel.currentModel == null) {
            reloadAmount = "";
        }else if (billingModel == null || billingModel.replenishmentThreshold == null) {
            reloadAmount = "";
        } else {
            reloadAmount = UnitsUtil.formatCurrency(billingModel.replenishmentThreshold.currency, billingModel.replenishmentThreshold.amount, false).toString();
        }

        desc.setText(getString(R.string.auto_reload_desc, reloadAmount));

        autoReloadRadio = autoReloadItem.findViewById(R.id.selectionIndicator);

        // The radio and the whole row both trigger the same AUTO_RELOAD update, so a tap anywhere
        // on the row has the same effect.
        autoReloadRadio.setOnClickListener(view -> onAutoReloadRadioClick(view));
        autoReloadItem.setOnClickListener(view -> onAutoReloadItemClick(view));
    }

    private void bindPayPerChargeItem() {
        payPerChargeItem.setVisibility(View.VISIBLE);
        TextView title = payPerChargeItem.findViewById(R.id.itemTitle);
        TextView desc = payPerChargeItem.findViewById(R.id.itemDesc);

        title.setText(getString(R.string.pay_as_you_go));
        desc.setText(getString(R.string.pay_as_you_go_desc));

        payPerChargeRadio = payPerChargeItem.findViewById(R.id.selectionIndicator);

        payPerChargeRadio.setOnClickListener(view -> onPayPerChargeRadioClick(view));
        payPerChargeItem.setOnClickListener(view -> onPayPerChargeItemClick(view));
    }

    /**
     * Every click handler skips the request while billingModel is null, because updateBillingModel
     * reads billingModel.getPaymentType() before sending.
     */
    private void onAutoReloadRadioClick(View view) {
        if (billingModel != null) {
            updateBillingModel(BillingModelType.AUTO_RELOAD);
        }

    }

    private void onAutoReloadItemClick(View view) {
        if (billingModel != null) {
            updateBillingModel(BillingModelType.AUTO_RELOAD);
        }
    }

    private void onPayPerChargeRadioClick(View view) {
        if (billingModel != null) {
            updateBillingModel(BillingModelType.PAY_PER_CHARGE);
        }

    }

    private void onPayPerChargeItemClick(View view) {
        if (billingModel != null) {
            updateBillingModel(BillingModelType.PAY_PER_CHARGE);
        }
    }

    /**
     * Radios are looked up again here because the bind methods run only for listed types, so these
     * fields may not yet be set.
     */
    private void updateRadioSelection() {
        autoReloadRadio = autoReloadItem.findViewById(R.id.selectionIndicator);
        payPerChargeRadio = payPerChargeItem.findViewById(R.id.selectionIndicator);
        // A pending update takes priority over the current model. For example, current AUTO_RELOAD
        // with pending PAY_PER_CHARGE checks the pay-per-charge radio. A pending update that is
        // neither type leaves both radios as they were.
        if (billingModel != null && billingModel.pendingUpdate != null) {
            if (billingModel.pendingUpdate.isAutoReload()) {
                autoReloadRadio.setChecked(true);
                payPerChargeRadio.setChecked(false);
            } else if (billingModel.pendingUpdate.isPayPerCharge()) {
                autoReloadRadio.setChecked(false);
                payPerChargeRadio.setChecked(true);
            }
        } else if (billingModel.isAutoReload()) {
            autoReloadRadio.setChecked(true);
            payPerChargeRadio.setChecked(false);
        } else if (billingModel.isPayPerCharge()) {
            autoReloadRadio.setChecked(false);
            payPerChargeRadio.setChecked(true);
        }
    }

    /**
     * Both display names are captured before the async call, so the success and failure analytics
     * report the old and requested types even after billingModel is replaced.
     */
    private void updateBillingModel(BillingModelType billingModelType) {
        String paymentType = billingModelType.getBillingModelName();
        String currentPaymentType = billingModel.getPaymentType();
        // The request body carries the enum constant name, for example "AUTO_RELOAD", not the
        // display name held in paymentType.
        BaseRequest updateBillingRequest = new UpdateBillingModelRequest(new BillingModelUpdateParams(billingModelType.name()));
        updateBillingRequest.makeAsync(new NetworkCallbackCP() {
            @Override
            public void success(Object response) {
                // The callback hands back an untyped object, which is cast to BillingModel before
                // use.
                handleSuccess((BillingModel) response);
            }

            public void handleSuccess(BillingModel response) {
                Log.d(TAG, "Successfully updated the billing model");
                billingModel = response;

                // The UI is refreshed before the dialog so that the dialog and the banner both
                // read the new model returned by the server.
                refreshBillingUi();

                showPaymentTypeChangeDialog();

                AnalyticsWrapper.mMainInstance.trackChangePaymentTypeEvent(paymentType, currentPaymentType, AnalyticsWrapper.EventStatus.SUCCESS);
            }

            @Override
            public void failure(NetworkErrorCP errorCode) {
                Log.d(TAG, "Failed to update the billing model with error: " + errorCode);

                AnalyticsWrapper.EventStatus status = AnalyticsUtil.toEventStatus(errorCode);
                AnalyticsWrapper.mMainInstance.trackChangePaymentTypeEvent(paymentType, currentPaymentType, status);
            }
        });
    }

    private void updatePendingUpdatesView() {
        if (billingModel != null && billingModel.pendingUpdate != null) {
            pendingUpdatesView.setVisibility(View.VISIBLE);
            String autoReload = getString(R.string.auto_reload);
            // payPerCharge holds the current model's label: pay-as-you-go when the current model
            // is pay-per-charge, otherwise auto reload. pendingPayPerCharge holds the same kind of
            // label for the pending model.
            String payPerCharge = billingModel.isPayPerCharge() ? getString(R.string.pay_as_you_go) : autoReload;

            String pendingAutoReload = getString(R.string.auto_reload);
            String pendingPayPerCharge = billingModel.pendingUpdate.isPayPerCharge() ? getString(R.string.pay_as_you_go) : pendingAutoReload;

            // Format arguments in order: current label, pending label, pending effective date. The
            // result is passed through boldPaymentTypes so that both type names appear in bold.
            String updateDesc = getString(R.string.pending_updates_desc, payPerCharge, pendingPayPerCharge, billingModel.pendingUpdate.getEffectiveDate());
            SpannableString boldString = boldPaymentTypes(updateDesc);
            pendingUpdatesView.setText(boldString);

        } else {
            pendingUpdatesView.setVisibility(View.GONE);
        }
    }

    /**
     * With a pending update the message names the scheduled type and its effective date; without
     * one it names the type now in effect.
     */
    private void showPaymentTypeChangeDialog() {
        String basicMsg = "";
        if (billingModel.pendingUpdate != null) {
            // Each boldSubstring result is appended to the String message.
            basicMsg = basicMsg + boldSubstring(getString(R.string.payment_type_changed, billingModel.pendingUpdate.getPaymentType()), billingModel.pendingUpdate.getPaymentType());
            basicMsg = basicMsg + "\n" + getString(R.string.payment_type_effective_on, billingModel.pendingUpdate.getPaymentType(), billingModel.pendingUpdate.getEffectiveDate());
        } else {
            basicMsg = basicMsg + boldSubstring(getString(R.string.payment_type_changed, billingModel.getPaymentType()), billingModel.getPaymentType());
        }

        DialogUtil.getAlertDialogWithPositiveBtnOnly(this, "",
                basicMsg, getString(R.string.cp_global_message_ok),
                (dialogInterface, i) -> dialogInterface.dismiss()).show();
    }

    /**
     * Bolds only the first occurrence of substring. The substring must occur in string, because
     * indexOf returns -1 otherwise and setSpan rejects a negative start. Example: in "Changed to
     * Auto Reload", "Auto Reload" spans 11 to 22.
     */
    private SpannableString boldSubstring(String string, String substring) {
        SpannableString boldString = new SpannableString(string);
        boldString.setSpan(new StyleSpan(Typeface.BOLD),
                string.indexOf(substring),
                string.indexOf(substring) + substring.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return boldString;
    }

    /**
     * getResult throws ApiException when the check failed, and that is only printed. A false
     * result does nothing. A true result posts the setup sheet to the main thread, since this
     * callback can run on another thread and the sheet changes views.
     */
    private void onGooglePayAvailabilityResult(Task<Boolean> task) {
        try {
            boolean result = task.getResult(ApiException.class);
            if (result) {
                googlePayEnabled = true;
                Schedulers.MAIN.handler().post(new ShowSetupGooglePayTask(this));
            }
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    // Shows the Google Pay setup sheet on the main thread
    private class ShowSetupGooglePayTask implements Runnable {
        private final PaymentsTypeActivity activity;

        public ShowSetupGooglePayTask(PaymentsTypeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.showSetupGooglePayLayout();
        }
    }

    @Override
    public void onClick(View view) {
        // Only these two ids are handled. A tap on parentContainer dismisses the help overlay and
        // the setup overlay together.
        if (view.getId() == R.id.infoBtn) {
            showHelpLayout();
        } else if (view.getId() == R.id.parentContainer) {
            hideHelpLayout();
            hideSetupGooglePayLayout();
        }

    }

    /**
     * Does nothing if the sheet was never inflated. The view stays in the field after removal, so
     * the next show re-adds the same instance.
     */
    private void hideSetupGooglePayLayout() {
        if (setupGooglePayView != null) {
            slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.slide_down);

            setupGooglePayView.startAnimation(slideDownAnimation);
            mainContainer.removeView(setupGooglePayView);
        }
    }

    private void hideHelpLayout() {
        if (helpView != null) {
            mainContainer.removeView(helpView);
        }
    }

    /**
     * RESULT_OK is set on every exit through back or up, whether or not the billing model changed.
     */
    private void finishWithResultOk() {
        setResult(RESULT_OK);
        finish();
    }

    private void initGooglePay(boolean showSetup) {
        // The showSetup flag travels with the availability check, and
        // onGooglePayAvailabilityResult receives the task result.
        GooglePayUtil.getInstance().initGooglePay(Config.Dynamic.GOOGLEPAY_ALLOWED(), this::onGooglePayAvailabilityResult, getApplicationContext(), showSetup);
    }

    /**
     * A null or empty options list leaves showSetup false, so the setup sheet is not offered on
     * the fraud-detection path.
     */
    private void onPaymentOptionsChanged(ArrayList paymentOptions) {
        showContent();
        boolean showSetup = false;
        if (paymentOptions != null && !paymentOptions.isEmpty()) {
            showSetup = shouldShowGooglePay(paymentOptions);
        }
        initGooglePay(showSetup);

    }

    /**
     * Google Pay is suggested only when the user is not already on it. For a non-empty list, the
     * server must also have listed GOOGLE_PAY.
     */
    private boolean shouldShowGooglePay(List availablePaymentOptions) {
        if (availablePaymentOptions == null || availablePaymentOptions.isEmpty()) {
            return getCurrentPaymentMethod().mMethod != PaymentMethod.Method.GooglePay;
        } else {
            return getCurrentPaymentMethod().mMethod != PaymentMethod.Method.GooglePay
                    && availablePaymentOptions.contains(PaymentOptionResponse.AvailablePaymentOption.GOOGLE_PAY);
        }
    }

    /**
     * Inflated with a null parent, so layout params come from mainContainer when addView attaches
     * the sheet.
     */
    private void showSetupGooglePayLayout() {
        if (setupGooglePayView == null) {
            LayoutInflater setupGooglePayInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            if (setupGooglePayInflater != null) {
                setupGooglePayView = setupGooglePayInflater.inflate(R.layout.setup_google_pay_layout, null);
                // The whole overlay is hidden from accessibility services.
                setupGooglePayView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                ImageView closeView = setupGooglePayView.findViewById(R.id.close);
                tintCloseIcon(closeView);
                closeView.setOnClickListener(view -> onSetupGooglePayCloseClick(view));
            }
        }

        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up);

        // hideSetupGooglePayLayout detaches this view from mainContainer, which is what lets the
        // cached instance be attached again here on a later show.
        mainContainer.addView(setupGooglePayView);
        setupGooglePayView.startAnimation(slideUpAnimation);

        // findViewById on the activity searches the whole attached hierarchy, so this lookup must
        // come after addView for the sheet's button to be found.
        Button setupGooglePayBtn = findViewById(R.id.setupGooglePayBtn);

        // The label is "add payment" when the user has no method at all and "change payment"
        // otherwise.
        if (getCurrentPaymentMethod().mMethod == PaymentMethod.Method.NoMethod) {
            setupGooglePayBtn.setText(getString(R.string.add_payment));
        } else {
            setupGooglePayBtn.setText(getString(R.string.change_payment));
        }

        setupGooglePayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the add-payment flow first, then slides the sheet away.
                startGooglePayAddPayment();
                hideSetupGooglePayLayout();
            }
        });
        AnalyticsWrapper.mMainInstance.trackGooglePaySetupView();
        setupGooglePayView.setOnClickListener(view -> onSetupGooglePayLayoutClick(view));
    }

    private void onSetupGooglePayLayoutClick(View view) {
        hideSetupGooglePayLayout();
    }

    private void onSetupGooglePayCloseClick(View view) {
        hideSetupGooglePayLayout();
    }

    /**
     * The profile supplies the user's name, email, zip code, country and account currency for the
     * add-payment screen. Without a profile the user sees a toast, the problem is logged and this
     * screen closes.
     */
    private void startGooglePayAddPayment() {
        if (profile != null) {
            PaymentMethod currentPayment = getCurrentPaymentMethod();
            AddPaymentActivity.startActivityForResult(this,
                    PaymentsActivity.REQUEST_CODE_ADD_PAYMENT,
                    currentPayment,
                    profile.user.email,
                    profile.user.getFullName(),
                    profile.user.givenName,
                    profile.user.familyName,
                    profile.address.zipCode,
                    profile.address.countryId,
                    profile.accountBalance.balance.currency,
                    AddPaymentActivity.AddPaymentTrigger.CHANGE_TO_GOOGLE_PAY_FROM_PAYMENT_TYPE,-1);
            AnalyticsWrapper.mMainInstance.trackAddPayment("Payment Type");
        } else {
            ToastUtil.showMessage(this, R.string.google_pay_config_error);
            CrashLog.log(TAG, "Profile is null");
            finish();
        }
    }

    /**
     * The text is rebuilt on each show, so the overlay reflects the current billingModel even
     * though the view itself is cached.
     */
    private void showHelpLayout() {
        if (helpView == null) {
            LayoutInflater helpInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            if (helpInflater != null) {
                helpView = helpInflater.inflate(R.layout.payment_type_help_text_layout, null);

            }
        }

        TextView autoReloadHelpView = helpView.findViewById(R.id.autoReloadHelpDetailView);

        ImageView closeView = helpView.findViewById(R.id.close);
        tintCloseIcon(closeView);

        String initialDepositValue = "";
        // The initial deposit stays blank when the model or its initialDeposit is missing.
        if (billingModel == null || billingModel.initialDeposit == null) {
            initialDepositValue = "";
        } else {
            initialDepositValue = UnitsUtil.formatCurrency(billingModel.initialDeposit.currency, billingModel.initialDeposit.amount, false).toString();
        }

        String autoReloadValue = "";
        // Same rule as in bindAutoReloadItem: the threshold needs both currentModel and
        // replenishmentThreshold.
        if (billingModel == null || billingModel.currentModel == null) {
            autoReloadValue = "";
        } else if (billingModel == null || billingModel.replenishmentThreshold == null) {
            autoReloadValue = "";
        } else {
            autoReloadValue = UnitsUtil.formatCurrency(billingModel.replenishmentThreshold.currency, billingModel.replenishmentThreshold.amount, false).toString();
        }


        autoReloadHelpView.setText(getString(R.string.auto_reload_help_details, initialDepositValue, autoReloadValue));
        // Removing first means repeated taps on the info button never add the same view to
        // mainContainer twice.
        hideHelpLayout();
        mainContainer.addView(helpView);
        AnalyticsWrapper.mMainInstance.trackPaymentTypeInfoPopupViewed();

        closeView.setOnClickListener(view -> onHelpCloseClick(view));
        helpView.setOnClickListener(view -> onHelpLayoutClick(view));
    }

    /**
     * The close icon is tinted white in dark theme and with the app's dark grey otherwise.
     */
    private void tintCloseIcon(ImageView closeView) {
        if (AndroidUtil.isDarkTheme(this)) {
            closeView.getDrawable().setTint(getResources().getColor(android.R.color.white));
        } else {
            closeView.getDrawable().setTint(getResources().getColor(R.color.black_6_0));
        }
    }

    private void onHelpLayoutClick(View view) {
        hideHelpLayout();
    }

    private void onHelpCloseClick(View view) {
        hideHelpLayout();
    }

    @Override
    public void onUpButtonClick() {
        // The result is set before super handles navigation, so the caller receives RESULT_OK.
        finishWithResultOk();
        super.onUpButtonClick();
    }

    @Override
    public void onBackPressed() {
        finishWithResultOk();
        super.onBackPressed();
    }

    /**
     * Bolds the current and pending payment type names in the banner text. Both getPaymentType()
     * values must occur in string, or indexOf returns -1 and setSpan throws. pendingUpdate must be
     * non-null, as it is at the only caller.
     */
    private SpannableString boldPaymentTypes(String string) {
        int smallHalf = getResources().getDimensionPixelSize(R.dimen.font_medium);
        int largeHalf = getResources().getDimensionPixelSize(R.dimen.font_small_medium);

        SpannableString boldString = new SpannableString(string);
        boldString.setSpan(new StyleSpan(Typeface.BOLD),
                string.indexOf(billingModel.getPaymentType()),
                string.indexOf(billingModel.getPaymentType()) + billingModel.getPaymentType().length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        boldString.setSpan(new StyleSpan(Typeface.BOLD),
                string.indexOf(billingModel.pendingUpdate.getPaymentType()),
                string.indexOf(billingModel.pendingUpdate.getPaymentType()) + billingModel.pendingUpdate.getPaymentType().length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return boldString;
    }

    /**
     * Builds a new PaymentMethod from the profile on every call. Without a profile or payment
     * details it returns the shared NO_PAYMENT_METHOD constant.
     */
    private PaymentMethod getCurrentPaymentMethod() {
        if (profile != null && profile.paymentDetails != null) {
            return new PaymentMethod(profile.paymentDetails.paymentMethod);
        }
        return PaymentMethod.NO_PAYMENT_METHOD;
    }

}
