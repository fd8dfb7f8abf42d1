/*
 * Renders one ChargingSession as a charging-list row. bind does several things: it decides whether
 * the session's energy, range and cost figures are recent enough to show, picks the status text,
 * background and accessibility description from currentCharging, loads the station icon
 * asynchronously, and starts or stops a sliding diagonal-lines animation while the session is
 * charging. The animation views are inflated into the row only the first time it starts. onStart
 * and onStop resume and pause the animation based on the last bound state. Tapping a row posts a
 * ChargingSessionItemClickedEvent with the session id and records an analytics event.
 */
package com.cp.ui.activity.charging;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.charging.ChargingStatus;
import com.dradaza.core.data.map.ChargingSession;
import com.dradaza.core.data.map.Station;
import com.dradaza.core.data.map.StatusV2;
import com.dradaza.core.framework.events.EventBus;
import com.dradaza.core.util.ChargingActivityUtil;
import com.dradaza.core.util.StationPinFetcher;
import com.dradaza.core.util.StationUtil;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.coulombtech.R;
import com.cp.CpApplication;
import com.cp.framework.events.data.ChargingSessionItemClickedEvent;
import com.cp.session.config.Config;
import com.cp.ui.view.DiagonalLinesCollectionView;
import com.cp.util.TimeUtil;

import kotlin.Unit;

public class ChargingSessionViewHolder extends RecyclerView.ViewHolder {
    public View rootView;
    public View iconView;
    public ImageView circleIndicatorView;
    public TextView addressTv;
    public TextView timeTv;
    public TextView leftLabelTv;
    public TextView durationTv;
    public TextView costTv;
    public View separatorView;
    public TextView asteriskTv;
    /**
     * Equals 7,200,000 ms. A session whose data was updated within this window before its stop
     * time, or before now, counts as having valid figures.
     */
    public static final long CHARGING_INFO_VALID_THRESHOLD = 2 * 60 * 60 * 1000; // 2 hours
    /**
     * Recomputed on every bind. When it is false, the label and cost views show an em dash.
     */
    public boolean isChargingInfoValid;
    public FrameLayout animationContainer;
    public DiagonalLinesCollectionView backgroundOneView;
    public DiagonalLinesCollectionView backgroundTwoView;
    public ValueAnimator animator;
    /**
     * Remembers whether the last bind was a charging session, so onStart knows whether to resume
     * the animation.
     */
    public boolean isCharging;
    /**
     * The session most recently passed to bind. The icon callback compares against it, so an icon
     * that arrives after the holder was rebound to another session is dropped.
     */
    private ChargingSession boundSession;

    /**
     * Inflates the given layout and sets none of the view fields. MonthlySummaryViewHolder uses
     * this constructor and overrides bind so the null fields are never touched.
     */
    public ChargingSessionViewHolder(@NonNull LayoutInflater inflater, int layoutId, @NonNull ViewGroup parent) {
        super(inflater.inflate(layoutId, parent, false));
    }

    public ChargingSessionViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super(inflater.inflate(R.layout.charging_list_item, parent, false));
        rootView = itemView;
        iconView = rootView.findViewById(R.id.ImageView_icon);
        circleIndicatorView = rootView.findViewById(R.id.ImageView_circleIndicator);
        addressTv = rootView.findViewById(R.id.TextView_address);
        timeTv = rootView.findViewById(R.id.TextView_time);
        leftLabelTv = rootView.findViewById(R.id.TextView_leftLabel);
        durationTv = rootView.findViewById(R.id.TextView_duration);
        costTv = rootView.findViewById(R.id.TextView_cost);
        asteriskTv = rootView.findViewById(R.id.TextView_asterisk);
        separatorView = rootView.findViewById(R.id.separator);
    }

    public void bind(@NonNull final ChargingSession session) {
        // The separator is shown only when the item view's tag is the string SHOW_THICK_SEPARATOR.
        // Any other tag, or no tag, hides it.
        if (itemView.getTag() != null && itemView.getTag().equals("SHOW_THICK_SEPARATOR")) {
            separatorView.setVisibility(View.VISIBLE);
        } else {
            separatorView.setVisibility(View.GONE);
        }

        // Reset first, because a reused holder still has the previous session's result.
        isChargingInfoValid = false;

        // A positive endTime means the session has ended, so its figures count as valid without
        // checking how recent they are.
        if (session.endTime != null && session.endTime > 0) {
            isChargingInfoValid = true;
        } else if (session.lastUpdateDataTimestamp > 0) {
            // Example: stopTime 10,000,000 gives a window start of 2,800,000. A
            // lastUpdateDataTimestamp of 3,000,000 is valid, but 2,000,000 is not. When stopTime
            // is 0, the current time is used instead.
            long endTime = session.stopTime > 0 ? session.stopTime : System.currentTimeMillis();
            long startTime = endTime - CHARGING_INFO_VALID_THRESHOLD;
            if (startTime > 0 && startTime < session.lastUpdateDataTimestamp) {
                isChargingInfoValid = true;
            }
        }

        // A new listener is set on each bind, capturing this session, so a reused row reports its
        // current session.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // send click event for this session
                EventBus.post(new ChargingSessionItemClickedEvent(session.sessionId));
                AnalyticsWrapper.mMainInstance.trackChargingDetailsEvent("Charging Activity", session.isActive());
            }
        });

        // INVISIBLE rather than GONE keeps the icon's space, so inactive rows stay aligned with
        // active ones.
        iconView.setVisibility(session.isActive() ? View.VISIBLE : View.INVISIBLE);

        String randomStr = StationUtil.getDelayString(session.randomizedDelay, session.sessionTime, session.getRandomDelayEndDate());
        StationUtil.isRandomDelayed(session.currentCharging, randomStr);

        // Set before the load starts, so the callback's identity check sees the current session.
        boundSession = session;
        // The icon URL is always built for an in-use status. It varies only with the home-charger
        // flag and with whether a state of charge is known. The drawable is applied only while
        // this holder is still bound to the same session. Either way the lambda returns Unit, as
        // the Kotlin callback type requires.
        StationPinFetcher.INSTANCE.loadSvgFromUrl(
                StationUtil.getIconUrlForStation(
                        false,
                        false,
                        false,
                        new StatusV2("in_use"),
                        session.isHomeCharger,
                        session.soc != null,
                        Station.ParkingAccessibility.NONE,
                        CPNetworkSharedPrefs.getUniNosConfig().stationStatesUrl,
                        false
                ),
                drawable -> boundSession == session ? applyStationIcon(drawable) : Unit.INSTANCE
        );


        if (session.isActive()) {
            circleIndicatorView.setVisibility(View.INVISIBLE);
        } else {
            circleIndicatorView.setVisibility(View.VISIBLE);
            circleIndicatorView.setImageResource(session.isHomeCharger ? R.drawable.home_session_indicator_circle : R.drawable.public_session_indicator_circle);
        }

        addressTv.setText(session.getShortAddressDisplayText(true));

        // The blue-gray background marks active sessions. It is used only by the billed branch and
        // the charging branch; the other branches use the pending background.
        int resId = session.isActive() ? R.drawable.bg_bluegray : R.drawable.bg_transparent;
        StringBuilder contentDescription = new StringBuilder();
        // Branch order decides the status. DONE with a positive billingTime is billed. FAULT or
        // NOT_CHARGING shows not charging. DONE with zero billingTime is pending. FULLY_CHARGED
        // has its own text. Anything else, including a null status, is treated as charging and
        // animates.
        if (session.currentCharging == ChargingStatus.DONE && session.billingTime > 0) {
            isCharging = false;
            timeTv.setText(TimeUtil.getRelativeDateString(session.startTime, null, null));
            rootView.setBackgroundResource(resId);
            contentDescription.append(session.isHomeCharger ? rootView.getContext().getString(R.string.session_type_home_details) : rootView.getContext().getString(R.string.session_type_public_details));
        } else if (session.currentCharging == ChargingStatus.FAULT || session.currentCharging == ChargingStatus.NOT_CHARGING) {
            isCharging = false;
            timeTv.setText(timeTv.getContext().getString(R.string.not_charging_monthly_activity));
            rootView.setBackgroundResource(R.drawable.bg_pending_notcharging);
            contentDescription.append(rootView.getContext().getString(R.string
                    .active_session_not_charging_accessibility));
        } else if (session.currentCharging == ChargingStatus.DONE && session.billingTime == 0) {
            isCharging = false;
            // session is done, billing info still pending
            timeTv.setText(timeTv.getContext().getString(R.string.pending_monthly_activity));
            rootView.setBackgroundResource(R.drawable.bg_pending_notcharging);
            contentDescription.append(session.isHomeCharger ? rootView.getContext().getString(R.string.session_type_home_details) : rootView.getContext().getString(R.string.session_type_public_details));
        } else if (session.currentCharging == ChargingStatus.FULLY_CHARGED) {
            isCharging = false;
            timeTv.setText(timeTv.getContext().getString(R.string.fully_charged_monthly_activity));
            rootView.setBackgroundResource(R.drawable.bg_pending_notcharging);
            contentDescription.append(rootView.getContext().getString(R.string.active_session_fully_charged_accessibility));
        } else {
            isCharging = true;
            timeTv.setText(timeTv.getContext().getString(R.string.charging_monthly_activity));
            rootView.setBackgroundResource(resId);
            contentDescription.append(rootView.getContext().getString(R.string.active_session_accessibility));
        }

        // Screen readers hear the status phrase, a space, and then the long form of the address.
        contentDescription.append(" ").append(session.getShortAddressDisplayText(false));
        addressTv.setContentDescription(contentDescription);

        if (isCharging) {
            startAnimation();
        } else {
            stopAnimation();
        }

        // the txt in leftLabel could be one of: [currently charging] % - or - range - or - kwh, it just depends on the info we have access to;
        if (isChargingInfoValid) {
            // With valid data, the label shows the state of charge when it is known. Otherwise it
            // shows the distance added when a vehicle is attached, or the energy in kWh when none
            // is attached.
            if (session.soc == null) {
                if (session.hasVehicle()) {
                    ChargingActivityUtil.initEstimatedDistanceTextViewFormatted(leftLabelTv, R.plurals.x_mi_formatted, R.plurals.x_km_formatted, session.milesAdded);
                } else {
                    ChargingActivityUtil.formatKwhValueAndUnit(leftLabelTv, session.energyKwhDisplay, R.string.x_kwh_formatted);
                }
                leftLabelTv.setVisibility(View.VISIBLE);
            } else {
                ChargingActivityUtil.initSocXPercent(leftLabelTv, session.soc);
            }
        } else {
            leftLabelTv.setText(leftLabelTv.getResources().getString(R.string.em_dash));
        }

        // Duration is shown whether or not the other figures are valid.
        ChargingActivityUtil.initDurationTextView(durationTv, session.sessionTime);

        if (isChargingInfoValid) {
            // The pricing flag is true when the session has a utility or manual pricing.
            // Config.Dynamic supplies the setting for how free sessions are displayed.
            ChargingActivityUtil.initCostTextView(costTv, session.isHomeCharger, session.paymentType, session.currencyIsoCode,
                    session.totalAmount, true, ((session.utility != null) || session.hasManualPricing()), false, Config.Dynamic.SHOW_FREE_SESSION_AS_ZERO());
        } else {
            costTv.setText(costTv.getResources().getString(R.string.em_dash));
        }

        // INVISIBLE keeps the asterisk's space, so cost text lines up whether or not the cost is
        // estimated.
        int visibility = session.isCostEstimated() ? View.VISIBLE : View.INVISIBLE;
        asteriskTv.setVisibility(visibility);
    }

    /**
     * Bounds are set to the drawable's intrinsic size before it is shown. Returning Unit lets this
     * method serve as the result of the Kotlin icon callback.
     */
    public final Unit applyStationIcon(Drawable drawable) {
        drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
        ((ImageView)iconView).setImageDrawable(drawable);
        return Unit.INSTANCE;
    }

    /**
     * Two copies slide side by side. At value 0.25 with a width of 400, the first sits at 100 and
     * the second at -300, filling the gap. At value 1 they reach 400 and 0, which matches the
     * start position, so each repeat looks continuous.
     */
    public final void updateAnimation(final ValueAnimator animation) {
        float animValue = (float) animation.getAnimatedValue();
        float width = backgroundOneView.getWidth();
        float translationVal = animValue * width;
        backgroundOneView.setTranslationX(translationVal);
        backgroundTwoView.setTranslationX(translationVal - width);
    }

    public void onStart() {
        // resume the animation only for charging sessions
        if (isCharging) {
            startAnimation();
        }
    }

    public void onStop() {
        // Both null checks in stopAnimation allow this to be called before any animation has
        // started.
        stopAnimation();
    }

    public void startAnimation() {
        // Inflated once, at index 0, so the lines sit behind the row's other children. rootView
        // must be a FrameLayout for both casts to hold.
        if (animationContainer == null) {
            LayoutInflater layoutInflater = (LayoutInflater) CpApplication.getInstance().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View diagonalLinesCollectionView = layoutInflater.inflate(R.layout.lines_collection_view, null);
            ((FrameLayout) rootView).addView(diagonalLinesCollectionView, 0);
            animationContainer = (FrameLayout) diagonalLinesCollectionView;
            backgroundOneView = animationContainer.findViewById(R.id.background_one);
            backgroundTwoView = animationContainer.findViewById(R.id.background_two);
        }

        animationContainer.setVisibility(View.VISIBLE);
        // Created once: a linear 0-to-1 run of 10,000 ms that repeats forever, so the lines move
        // one view width every 10 seconds.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0, 1);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(10000);
            animator.addUpdateListener(this::updateAnimation);
        }
        // Skipping start while the animator is running keeps a rebound charging row from jumping
        // back to 0.
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    public void stopAnimation() {
        if (animationContainer != null) {
            animationContainer.setVisibility(View.GONE);
        }
        if (animator != null) {
            // cancel stops the animator but keeps it, so the next startAnimation reuses it from
            // the beginning.
            animator.cancel();
        }
    }
}
