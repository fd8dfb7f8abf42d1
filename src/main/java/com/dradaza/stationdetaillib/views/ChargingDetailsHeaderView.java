/*
 * Shows a charging session's business or personal purpose and, once paid, who it is billed to, but
 * only while the library's utility reports leaseco mode. Otherwise onAttachedToWindow hides the
 * whole view and bind hides both parts. Every constructor stores the context and onFinishInflate
 * looks up the child views, so bind needs both done first. The billing text comes from utility
 * flags for sharing data and for reimbursing home or public charging, formatted with the business
 * name. Taps on the purpose or the arrow post a PurposeClickEvent carrying the stored profile on
 * the main event bus.
 */
package com.dradaza.stationdetaillib.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dradaza.core.data.account.Profile;
import com.dradaza.core.data.map.ChargingSession;
import com.dradaza.core.threading.Schedulers;
import com.dradaza.stationdetaillib.R;
import com.dradaza.stationdetaillib.StationDetailLib;

public class ChargingDetailsHeaderView extends ChargingDetailsHeaderFooterView
{
    /**
     * Set by each constructor through setContext and used to resolve strings in bind.
     */
    public Context context;
    public RelativeLayout purposeContainer;
    public TextView paidByView;
    public TextView purposeView;
    public ImageView rightArrowView;
    /**
     * Set through setProfile and read when a purpose tap happens, not when bind runs.
     */
    public Profile profile;

    public ChargingDetailsHeaderView(Context context)
    {
        super(context);
        setContext(context);
    }

    public ChargingDetailsHeaderView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        setContext(context);
    }

    public ChargingDetailsHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ChargingDetailsHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        setContext(context);
    }

    @Override
    public void bind(ChargingSession session)
    {
        // Same leaseco check as onAttachedToWindow. Returning here only hides the purpose and
        // paid-by views and leaves their contents untouched.
        if (StationDetailLib.getInstance().getUtility() == null || (StationDetailLib.getInstance().getUtility() != null && !StationDetailLib.getInstance().getUtility().isLeasecoMode()))
        {
            purposeContainer.setVisibility(GONE);
            paidByView.setVisibility(GONE);
            return;
        }

        // A paid session shows who is billed and hides the editable purpose; an unpaid one does
        // the reverse.
        if (session.isPaymentCompleted)
        {
            purposeContainer.setVisibility(GONE);
            paidByView.setVisibility(VISIBLE);
            if (session.purpose == ChargingSession.Purpose.BUSINESS)
            {
                // Zero means no text was chosen, because these hold string resource ids and an
                // Android resource id is never zero.
                int chargingDataSharedBillingText = 0;
                int reimbursementPolicyText = 0;
                //sharing data + reimbursement
                if (session.isHomeCharger)
                {
                    // For home charging the two flags pick the texts independently. For example,
                    // share true and reimburse false sets only the data-shared text.
                    if (StationDetailLib.getInstance().getUtility().shouldShareHomeChargingData() && StationDetailLib.getInstance().getUtility().shouldReimburseHomeCharging())
                    {
                        chargingDataSharedBillingText = R.string.purpose_charging_data_shared_with_business;
                        reimbursementPolicyText = R.string.purpose_reimbursed_by_business;
                        //sharing data without reimbursement
                    }
                    else if (StationDetailLib.getInstance().getUtility().shouldShareHomeChargingData())
                        chargingDataSharedBillingText = R.string.purpose_charging_data_shared_with_business;
                        //reimbursement without sharing data
                    else if (StationDetailLib.getInstance().getUtility().shouldReimburseHomeCharging())
                        reimbursementPolicyText = R.string.purpose_reimbursed_by_business;
                }
                //Public session. No Sharing data
                else
                {
                    //reimbursement
                    if (StationDetailLib.getInstance().getUtility().shouldReimbursePublicCharging())
                        reimbursementPolicyText = R.string.billed_to_business;
                }

                // When both ids are set, the two sentences go on separate lines and each is
                // formatted with the business name. When only one is set, that single sentence is
                // shown.
                if (reimbursementPolicyText != 0 && chargingDataSharedBillingText != 0)
                    paidByView.setText(new StringBuilder(context.getString(chargingDataSharedBillingText, StationDetailLib.getInstance().getUtility().getBusinessName())+"\n"+context.getString(reimbursementPolicyText, StationDetailLib.getInstance().getUtility().getBusinessName())));
                else
                {
                    if (chargingDataSharedBillingText != 0)
                        paidByView.setText(context.getString(chargingDataSharedBillingText, StationDetailLib.getInstance().getUtility().getBusinessName()));
                    if (reimbursementPolicyText != 0)
                        paidByView.setText(context.getString(reimbursementPolicyText, StationDetailLib.getInstance().getUtility().getBusinessName()));
                }
            }
            else
                paidByView.setText(context.getString(R.string.billed_to_driver));

        }
        else
        {
            paidByView.setVisibility(GONE);
            purposeContainer.setVisibility(VISIBLE);
            // Only BUSINESS maps to the business label; every other purpose value, including null,
            // shows personal.
            if (session.purpose == ChargingSession.Purpose.BUSINESS)
                purposeView.setText(context.getString(R.string.purpose_business));
            else
                purposeView.setText(context.getText(R.string.purpose_personal));

            // A finalized purpose cannot be changed, so the arrow is hidden and the label is
            // padded and pinned to the right edge. Otherwise the label sits left of the visible
            // arrow.
            if (session.isPurposeFinalized)
            {
                rightArrowView.setVisibility(GONE);
                int contentMargin = (int) getResources().getDimension(R.dimen.content_margin);
                purposeView.setPadding(0, 0, contentMargin, 0);
                RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) purposeView.getLayoutParams();
                relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            else
            {
                rightArrowView.setVisibility(VISIBLE);
                RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) purposeView.getLayoutParams();
                relativeParams.addRule(RelativeLayout.LEFT_OF, R.id.ImageView_rightArrow);
            }

            // Both targets post the same event. The lambda reads the profile field at tap time, so
            // a setProfile call made after bind still takes effect.
            purposeView.setOnClickListener(view -> {
                Schedulers.MAIN.eventbus().post(new PurposeClickEvent(profile));
            });
            rightArrowView.setOnClickListener(view -> {
                Schedulers.MAIN.eventbus().post(new PurposeClickEvent(profile));
            });
        }
    }

    /**
     * Final, so calling it from the constructors cannot dispatch to a subclass override before
     * that subclass is constructed.
     */
    public final void setContext(Context context)
    {
        this.context = context;
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Hides the whole header, not just its parts, whenever the utility is absent or not in
        // leaseco mode.
        if (StationDetailLib.getInstance().getUtility() == null || (StationDetailLib.getInstance().getUtility() != null && !StationDetailLib.getInstance().getUtility().isLeasecoMode()))
            setVisibility(GONE);
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        purposeContainer = findViewById(R.id.LinearLayout_purposeContainer);
        purposeView = findViewById(R.id.TextView_purpose);
        paidByView = findViewById(R.id.TextView_paidBy);
        rightArrowView = findViewById(R.id.ImageView_rightArrow);
    }

    public void setProfile(Profile profile)
    {
        this.profile = profile;
    }

    /**
     * Posted on the main event bus when the purpose is tapped. Its profile is null if setProfile
     * was never called.
     */
    public static class PurposeClickEvent
    {
        public Profile profile;

        public PurposeClickEvent(Profile profile)
        {
            this.profile = profile;
        }
    }

}
