/*
 * A charging-list row that shows a MonthlySummaryView instead of a session. It inflates
 * monthly_summary_view_holder through the parent's layout-only constructor, and its content is set
 * through updateMonthlySummaryView rather than bind.
 */
package com.cp.ui.activity.charging;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dradaza.core.data.charging.MonthInfo;
import com.dradaza.core.data.charging.TrendInfo;
import com.dradaza.core.data.charging.TrendMode;
import com.dradaza.core.data.map.ChargingSession;
import com.coulombtech.R;
import com.cp.ui.view.charging.MonthlySummaryView;

public class MonthlySummaryViewHolder extends ChargingSessionViewHolder {
    public MonthlySummaryView monthlySummaryView;

    public MonthlySummaryViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super(inflater, R.layout.monthly_summary_view_holder, parent);
        // The cast requires the layout's root view to be a MonthlySummaryView. The parent's
        // session view fields stay null.
        monthlySummaryView = (MonthlySummaryView) itemView;
    }

    /**
     * An empty override is required, because the parent's bind would dereference view fields that
     * this holder never assigns.
     */
    @Override
    public void bind(@NonNull ChargingSession session) { }

    public void updateMonthlySummaryView(@NonNull TrendInfo trendInfo, @NonNull MonthInfo monthInfo, @NonNull TrendMode trendMode) {
        monthlySummaryView.updatePieChartLayoutTo2Lines();
        monthlySummaryView.update(trendInfo, monthInfo, trendMode);
    }
}
