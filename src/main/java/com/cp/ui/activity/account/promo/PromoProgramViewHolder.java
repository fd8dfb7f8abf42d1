/*
 * Renders one PromoProgram as a list row. The constructor inflates promo_credit_item and keeps its
 * text views. bindViewHolder fills those views from the program: it shows or hides the
 * description, the terms link and the days-left label, colours the expiry date, and formats the
 * balance according to its redeem type. Tapping the terms link calls openTouLink, which opens the
 * program's touLink through an ACTION_VIEW intent. Each visibility and colour is set in both
 * branches on every bind, so a reused row does not keep the previous program's state.
 */
package com.cp.ui.activity.account.promo;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.util.ChargingActivityUtil;
import com.dradaza.core.util.UnitsUtil;
import com.dradaza.network.data.account.PromoProgram;
import com.dradaza.network.data.account.PromoProgramBalance;
import com.coulombtech.R;
import com.cp.util.TimeUtil;

public class PromoProgramViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameTv;
    public final TextView amountTv;
    public final TextView descriptionTv;
    public final TextView tncLinkTv;
    public final TextView expiresTv;
    public final TextView expiryDaysTv;

    public PromoProgramViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds item views itself, and an item view must
        // not already have a parent.
        super(inflater.inflate(R.layout.promo_credit_item, parent, false));

        nameTv = itemView.findViewById(R.id.promoNameTv);
        amountTv = itemView.findViewById(R.id.amountTv);
        descriptionTv = itemView.findViewById(R.id.promoDescTv);
        tncLinkTv = itemView.findViewById(R.id.tncLink);
        expiresTv = itemView.findViewById(R.id.expiresTv);
        expiryDaysTv = itemView.findViewById(R.id.expiryDaysTv);
    }

    /**
     * Builds an ACTION_VIEW intent for program.touLink and starts it from the link view's context.
     * The system then picks an app that handles that URI.
     */
    public final void openTouLink(PromoProgram program, View view) {
        Uri uri = Uri.parse(program.touLink);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        tncLinkTv.getContext().startActivity(intent);
    }

    public void bindViewHolder(final PromoProgram program) {
        // A null program returns at once, and no view is changed.
        if(program == null) {
            return;
        }

        nameTv.setText(program.name);

        // TextUtils.isEmpty is true for both null and "", so either one hides the description.
        if(!TextUtils.isEmpty(program.description)) {
            descriptionTv.setVisibility(View.VISIBLE);
            descriptionTv.setText(program.description);
        } else {
            descriptionTv.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(program.touLink)) {
            tncLinkTv.setVisibility(View.VISIBLE);
            // The lambda captures this program, so every rebind replaces the listener with one for
            // the new program.
            tncLinkTv.setOnClickListener(v -> openTouLink(program, v));
        } else {
            tncLinkTv.setVisibility(View.GONE);
        }

        String expiryStr = expiresTv.getContext().getString(R.string.expires_value, TimeUtil.getFullMonthDateYearFormat(program.expiryDate));
        expiresTv.setText(expiryStr);
        // The colour is reset to light gray on every bind, so a reused row that was red for an
        // expiring program does not stay red.
        expiresTv.setTextColor(expiresTv.getContext().getResources().getColor(R.color.light_gray));

        if(program.expiresSoon) {
            // Counts the days from now to expiryDate. A count of 3 selects the plural form for 3
            // and passes 3 as the format argument. A count of 0 or less falls through to an
            // hours-or-minutes string for the time left.
            int daysUntilExpiry = TimeUtil.numDaysBetween(System.currentTimeMillis(), program.expiryDate);
            if(daysUntilExpiry > 0) {
                String daysRemaining = expiryDaysTv.getContext().getResources().getQuantityString(R.plurals.x_days_remaining, daysUntilExpiry, daysUntilExpiry);
                expiryDaysTv.setText(daysRemaining);
            } else {
                expiryDaysTv.setText(TimeUtil.getAbbreviatedHrOrMinute(System.currentTimeMillis(), program.expiryDate));
            }
            expiryDaysTv.setVisibility(View.VISIBLE);

            // Red marks the expiry date of a program flagged as expiring soon.
            expiresTv.setTextColor(expiresTv.getContext().getResources().getColor(R.color.red2));
        } else {
            expiryDaysTv.setVisibility(View.GONE);
        }

        // amountTv is cleared first, so without a balance it stays empty.
        amountTv.setText("");
        if(program.balance == null) {
            return;
        }

        String formattedVal;
        switch(program.balance.redeemType) {
            case MONEY:
                // MONEY: the amount is converted to a double and formatted in the balance's
                // currency.
                formattedVal = UnitsUtil.formatCurrency(program.balance.currency, program.balance.amount.doubleValue(), false).toString();
                amountTv.setText(formattedVal);
                break;
            case TIME:
                // Only SECOND units are rendered. Any other unit leaves amountTv empty.
                switch(program.balance.unit) {
                    case SECOND:
                        // Seconds are turned into milliseconds before formatting. For example,
                        // 5400.0 is cast to 5400 and multiplied to 5,400,000 ms, which the helper
                        // writes in hours and minutes.
                        String timeCredit = TimeUtil.getHourMinuteAbbrevString((int) program.balance.amount.doubleValue() * 1000, true);

                        // The text becomes the time, then the separator string, then the
                        // free_smallcase word.
                        StringBuilder sb = new StringBuilder(timeCredit);
                        sb.append(amountTv.getContext().getString(R.string.time_word_separator))
                                .append(amountTv.getContext().getString(R.string.free_smallcase));
                        amountTv.setText(sb);
                        break;
                }
                break;
            case KWH:
                // KWH: the unit's string resource is used as a format string, with the raw amount
                // as its argument.
                formattedVal = amountTv.getContext().getString(PromoProgramBalance.UNIT.KWH.stringResId, program.balance.amount);
                amountTv.setText(formattedVal);
                break;
            case RANGE:
                // RANGE: both the miles and the kilometres string resources are passed with the
                // amount to the shared helper, which writes the text into amountTv.
                ChargingActivityUtil.initFreeDistanceTextViewFormatted(amountTv, PromoProgramBalance.UNIT.MILES.stringResId,
                        PromoProgramBalance.UNIT.KMS.stringResId, program.balance.amount);
                break;
            // Any other redeem type leaves amountTv empty, because it was cleared earlier.
            default:
                break;
        }
    }
}
