/*
 * Shows a log-in and sign-up prompt in place of a tab or sheet that needs a session, then routes
 * back once a session exists. The base onViewCreated first inflates the main layout, which
 * triggers onMainViewUpdated to wire the login button and sign-up link; after that, this class's
 * onViewCreated reads the originating fragment name and NAVIGATED_FROM from the arguments. The
 * login button starts LogInActivity with REQUEST_CODE_LOGIN and the link starts
 * CreateAccountActivity with 1380; successful results lead to fetchDataAfterLoginCheck, which
 * navigates back to the originating tab, and to handlePendingLoginAction, which resumes a flagged
 * action in MapActivity. onResume repeats the session check, so an existing session also routes
 * back.
 */
package com.cp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import com.dradaza.baseandroidcomponents.ui.activity.BaseActivity;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.coulombtech.R;
import com.cp.session.Session;
import com.cp.ui.activity.login.CreateAccountActivity;
import com.cp.ui.activity.login.LogInActivity;
import com.cp.ui.activity.map.MapActivity;
import com.cp.ui.dialog.LoginSignupBottomSheetDialog;
import com.cp.ui.fragment.charging.ChargingListFragment;
import com.cp.ui.fragment.homecharger.HomeChargerFragment;
import com.cp.ui.fragment.myspots.MySpotsFragment;

public class InterstitialLoginFragment extends BaseFragment {
    /**
     * Simple class name of the fragment or dialog that opened this screen, read from nav args in
     * onViewCreated; onResume and fetchDataAfterLoginCheck call methods on it, so it must be set
     * before those run.
     */
    public String originatingFragment;
    public RelativeLayout mainContentLayout;
    public TextView signUpText;
    /**
     * Source label from the NAVIGATED_FROM argument, sent with the account fork event when the
     * sign-up link is tapped.
     */
    public String navigatedFrom;

    public static String getNavigatedFrom(InterstitialLoginFragment fragment) {
        return fragment.navigatedFrom;
    }

    @Override
    public boolean addDefaultTopPaddingOnMapActivity() {
        return false;
    }

    /*
     This is overridden from BaseFragment to navigate to next fragments
     Based on the original fragment the login activity was launched, will launch the corresponding next fragments

     */
    @Override
    public void fetchDataAfterLoginCheck() {
        super.fetchDataAfterLoginCheck();
        NavDirections action = null;
        // The case-insensitive match on simple names mirrors the argument
        // BaseFragment.navigateToLoginIfRequired passes, so at most one of the three tab actions
        // is chosen.
        if(ChargingListFragment.class.getSimpleName().equalsIgnoreCase(originatingFragment)) {
            action = InterstitialLoginFragmentDirections.actionLoginFragmentToClistDest();
        } else if(HomeChargerFragment.class.getSimpleName().equalsIgnoreCase(originatingFragment)) {
            action = InterstitialLoginFragmentDirections.actionLoginFragmentToHchargerDest();
        } else if(MySpotsFragment.class.getSimpleName().equalsIgnoreCase(originatingFragment)) {
            action = InterstitialLoginFragmentDirections.actionLoginFragmentToMyspotDest();
        }

        if(action != null) {
            NavHostFragment.findNavController(this).navigate(action);
        }

        // When opened from LoginSignupBottomSheetDialog with a session present, the parent is
        // dismissed; this requires the parent fragment to be that dialog.
        if (originatingFragment.equalsIgnoreCase(LoginSignupBottomSheetDialog.class.getSimpleName()) && Session.hasActiveSession()) {
            ((LoginSignupBottomSheetDialog)getParentFragment()).dismiss();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getMainLayout() {
        return R.layout.interstitial_login_layout;
    }

    public final void handlePendingLoginAction() {
        // The flags are checked in order (start charge, manage cards, report problem) and only the
        // first true one runs, and only inside MapActivity.
        if (getArguments() != null && getArguments().getBoolean("START_CHARGE_AFTER_LOGIN", false)) {
            if(isMapActivity() && getActivity() instanceof MapActivity) {
                ((MapActivity) getActivity()).startChargeAfterLogin();
            }
        } else if (getArguments() != null && getArguments().getBoolean("MANAGE_CARDS_AFTER_LOGIN", false)) {
            if(isMapActivity() && getActivity() instanceof MapActivity) {
                ((MapActivity) getActivity()).manageCardsAfterLogin();
            }
        }
        else if(getArguments() != null && getArguments().getBoolean("LAUNCH_REPORT_PROBLEM", false)) {
            if(isMapActivity() && getActivity() instanceof  MapActivity) {
                // The nested bundle is passed to MapActivity unchanged and may be null if absent.
                Bundle bundle = getArguments().getBundle("EXTRA_BUNDLE_ARGS");
                ((MapActivity) getActivity()).launchReportAProblem(bundle);
            }
        }
    }

    public final boolean isMapActivity() {
        return getActivity() instanceof  MapActivity;
    }

    /**
     * Takes a View so it can serve as the login button's click listener via a method reference.
     */
    public final void launchLoginActivity(View view) {
        if(getActivity() == null) {
            return;
        }

        LogInActivity.startActivityForResult(this, getActivity(), REQUEST_CODE_LOGIN, null, null);
    }

    public final void checkSessionAndProceed() {
        // Runs on every resume, so a session obtained elsewhere both routes back and runs any
        // pending action.
        if(Session.hasActiveSession()) {
            fetchDataAfterLoginCheck();
            handlePendingLoginAction();
        }
    }

    /**
     * Sets up the sign-up text with a clickable sign-up link.
     */
    public final void setupSignUpText() {
        // The text is the prompt, a space, then the sign-up label; the span starts one past the
        // prompt length, skipping the space, and ends at the total length, so with a 25-character
        // prompt it covers index 26 to the end.
        String clickableSwitch = getString(R.string.dont_have_driver_account) + " " + getString(R.string.sign_up);
        SpannableString spannable = new SpannableString(clickableSwitch);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if(getActivity() == null) {
                    return;
                }

                // The account fork event is tracked only when NAVIGATED_FROM was non-empty; the
                // value is read at tap time, after onViewCreated has set it.
                if(!TextUtils.isEmpty(getNavigatedFrom(InterstitialLoginFragment.this))) {
                    AnalyticsWrapper.mMainInstance.trackAccountForkEvent(getNavigatedFrom(InterstitialLoginFragment.this));
                }
                // Request code 1380 marks the sign-up flow and is matched in onActivityResult.
                CreateAccountActivity.startActivityForResult(InterstitialLoginFragment.this, (BaseActivity)getActivity(), 1380, null);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, getString(R.string.dont_have_driver_account).length() + 1, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        signUpText.setText(spannable);
        // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent highlight
        // hides the pressed-state colour.
        signUpText.setMovementMethod(LinkMovementMethod.getInstance());
        signUpText.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The base call already runs fetchDataAfterLoginCheck for a successful REQUEST_CODE_LOGIN,
        // so a successful login both routes back and then runs the pending action below.
        super.onActivityResult(requestCode, resultCode, data);

        // A successful sign-up only routes back; handlePendingLoginAction is not called for this
        // code.
        if(requestCode == 1380) {
            if(resultCode == Activity.RESULT_OK) {
                fetchDataAfterLoginCheck();
            }
        } else
        if(requestCode == REQUEST_CODE_LOGIN) {
            if(resultCode == Activity.RESULT_OK) {
                handlePendingLoginAction();
            }
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onMainViewUpdated(View mainView) {
        super.onMainViewUpdated(mainView);
        if(mainView != null) {
            // Runs from BaseFragment.onViewCreated before this class reads its arguments, so at
            // setup time only views are looked up and nothing depends on originatingFragment.
            Button login = mainView.findViewById(R.id.login_btn);
            signUpText = mainView.findViewById(R.id.signup_text);
            setupSignUpText();

            login.setOnClickListener(this::launchLoginActivity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // From the bottom sheet, the map is reselected and the location button shown again,
        // undoing what BaseFragment.onResume hid; otherwise only the map toolbar is kept hidden.
        if (originatingFragment.equalsIgnoreCase(LoginSignupBottomSheetDialog.class.getSimpleName())) {
            if(isMapActivity() && getActivity() != null) {
                ((MapActivity)getActivity()).mMapAccess.setMapAsSelectedTabFragment();
                ((MapActivity)getActivity()).mapRecyclerViewAdapter.showHideMyLocationFab(true);
                getActivity().invalidateOptionsMenu();
            }
        } else {
            if(isMapActivity() && getActivity() != null) {
                ((MapActivity) getActivity()).mMapAccess.setToolBarVisibility(View.GONE);
            }
        }

        // Runs after the host UI is adjusted, so navigation away starts from a consistent state.
        checkSessionAndProceed();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(getArguments() != null) {
            // Parsed through the generated Safe Args class from the arguments bundle.
            originatingFragment = InterstitialLoginFragmentArgs.fromBundle(getArguments()).getOriginatingFragment();
            navigatedFrom = getArguments().getString("NAVIGATED_FROM");
            // Inside the bottom sheet, the centring rule is removed so the content sits at the top
            // of its parent instead of the middle.
            if (originatingFragment.equalsIgnoreCase(LoginSignupBottomSheetDialog.class.getSimpleName())) {
                mainContentLayout = view.findViewById(R.id.main_content);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainContentLayout.getLayoutParams();
                params.removeRule(RelativeLayout.CENTER_IN_PARENT);
                mainContentLayout.setLayoutParams(params);
            }
        }
    }
}
