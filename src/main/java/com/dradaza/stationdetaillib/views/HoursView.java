/*
 * Shows a station's current open or closed status, the time until the next change, and an
 * expandable weekly table of opening slots. bind attaches the table to the expandable label only
 * when hours exist. It then updates the two status lines and rebuilds the table day by day, Monday
 * to Sunday. Each day adds one row per slot, with the day name on the first row and today's rows
 * in bold. onFinishInflate sets the child views and the context field, so it must run before bind.
 */
package com.dradaza.stationdetaillib.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dradaza.core.data.map.SlotOpenClose;
import com.dradaza.core.data.map.StationDetails;
import com.dradaza.core.util.TimeUtil;
import com.dradaza.stationdetaillib.R;
import com.rallarix.common.ExpandableLabel;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class HoursView extends LinearLayout {

    public ExpandableLabel hoursLabel;
    /**
     * Set from getContext() in onFinishInflate and null until then; addRow, addDayRows and bind
     * rely on it.
     */
    public Context context;
    public TableLayout tableLayout;
    public TextView currentStatusView;
    public TextView nextStatusView;

    public HoursView(Context context)
    {
        super(context);
    }

    public HoursView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public HoursView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public final void addRow(SlotOpenClose openClose, boolean bold, boolean includeDay, String day)
    {
        LayoutInflater mLayoutInflater = LayoutInflater.from(this.context);
        // Inflated with attachToRoot false, so the row is added only at the end, after all checks
        // pass. An early return leaves the table unchanged.
        TableRow rowView = (TableRow) mLayoutInflater.inflate(R.layout.tou_table_row_item, tableLayout, false);

        TextView openingTimeView = rowView.findViewById(R.id.opening_time);
        TextView closingTimeView = rowView.findViewById(R.id.closing_time);
        TextView dayLabel = rowView.findViewById(R.id.day_label);
        TextView dash = rowView.findViewById(R.id.dash);

        if (bold) {
            openingTimeView.setTypeface(null, Typeface.BOLD);
            closingTimeView.setTypeface(null, Typeface.BOLD);
            dayLabel.setTypeface(null, Typeface.BOLD);
            dash.setTypeface(null, Typeface.BOLD);
        }

        // Rows after a day's first slot get an INVISIBLE label rather than GONE, so the label
        // still takes its space and the time columns line up.
        if (includeDay) {
            dayLabel.setText(day);
        } else
            dayLabel.setVisibility(View.INVISIBLE);

        // A null slot stands for a closed day: one right-aligned closed text with no dash and no
        // closing time.
        if (openClose == null) { // close all day
            openingTimeView.setGravity(Gravity.END);
            openingTimeView.setText(R.string.closed_current_status);
            closingTimeView.setVisibility(View.GONE);
            dash.setVisibility(View.GONE);
        } else {
            // Slots without a start or end time are skipped
            if(openClose.startTime == null)
            {
                return;
            }
            if(openClose.endTime == null)
            {
                return;
            }

            // A slot whose start equals its end is shown as open all day instead of as a
            // zero-length range.
            if (openClose.startTime.equals(openClose.endTime)) {
                openingTimeView.setGravity(Gravity.END);
                openingTimeView.setText(R.string.all_day_current_status);
                closingTimeView.setVisibility(View.GONE);
                dash.setVisibility(View.GONE);
            } else {
                Context context = getContext();
                openingTimeView.setText(TimeUtil.getLocaleTime(context, openClose.startTime));
                closingTimeView.setText(TimeUtil.getLocaleTime(context, openClose.endTime));
            }
        }
        tableLayout.addView(rowView);
    }

    /**
     * A null or empty slot list gives a single closed row; otherwise there is one row per slot.
     * For example, three slots give three rows, with the day name only on the first.
     */
    public final void addDayRows(ArrayList<SlotOpenClose> openCloseArray, int dayStringResId) {
        String weekDayString = context.getString(dayStringResId);
        boolean includeDay = true;
        String today = TimeUtil.getToday();
        boolean bold = false;

        // Bolds the day when its localized label equals the string TimeUtil.getToday returns, so
        // both must produce the same text for today to be highlighted.
        if (weekDayString.equals(today))
            bold = true;

        if (openCloseArray == null || openCloseArray.size() == 0)
            addRow(null, bold, includeDay, weekDayString);
        else {
            for (SlotOpenClose openClose : openCloseArray) {
                addRow(openClose, bold, includeDay, weekDayString);
                if (includeDay)
                    includeDay = false;
            }
        }
    }


    public void bind(StationDetails stationDetails) {
        boolean hasHours = false;
        // hasHours is true only when hours exist and the table view was found. Only then is the
        // table handed to the label, which starts collapsed.
        if(stationDetails.hoursOfOperation != null)
            hasHours = tableLayout != null;

        if(!hasHours)
            hoursLabel.bind(context.getString(R.string.station_tou_label), R.drawable.ic_station_clock);
        else {
            hoursLabel.bind(context.getString(R.string.station_tou_label), R.drawable.ic_station_clock, tableLayout);
            hoursLabel.setExpanded(false);
        }



        updateOpenCloseStatus(stationDetails);
        updateNextStatus(stationDetails.nextOpenCloseStatus, stationDetails.durationToNextOpenClose);
        populateHours(stationDetails);
    }

    /**
     * Always makes the next-status line visible, then sets its color and formats the duration into
     * the chosen string resource.
     */
    public final void setStatusText(String hour, int colorRes, int stringRes)
    {
        nextStatusView.setVisibility(VISIBLE);
        nextStatusView.setTextColor(ContextCompat.getColor(context, colorRes));
        nextStatusView.setText(context.getString(stringRes, hour));
    }

    public final void updateOpenCloseStatus(StationDetails stationDetails) {
        currentStatusView.setVisibility(VISIBLE);
        // A null status hides the line. OPEN shows always-open when there are no hours and open
        // otherwise; any other status shows closed.
        if (stationDetails.openCloseStatus == null)
            currentStatusView.setVisibility(GONE);
        else if (stationDetails.openCloseStatus == StationDetails.OpenClose.OPEN)
        {
            // Open without hours of operation means always open
            if(stationDetails.hoursOfOperation == null)
                currentStatusView.setText(R.string.always_open);
            else
                currentStatusView.setText(R.string.open_current_status);
        }
        else
            currentStatusView.setText(R.string.closed_current_status);
    }

    /**
     * seconds is the time until the next change; for example, 5400 becomes 5,400,000 ms before
     * TimeUtil formats it. A next status of OPEN reads as opens in with the green color, any other
     * as closes in with the orange one.
     */
    public final void updateNextStatus(StationDetails.OpenClose next, long seconds) {
        if (next == null)
            nextStatusView.setVisibility(GONE);
        else {
            nextStatusView.setVisibility(View.VISIBLE);
            long millis = TimeUnit.SECONDS.toMillis(seconds);
            String hour = TimeUtil.getHourMinuteFormat(millis).toString();
            if (next == StationDetails.OpenClose.OPEN) {
                setStatusText(hour, R.color.green2, R.string.opens_in);
            } else {
                setStatusText(hour, R.color.orange1, R.string.closes_in);
            }
        }
    }

    public final void populateHours(StationDetails stationDetails) {
        if (stationDetails.hoursOfOperation != null) {
            // Clearing first stops repeated binds from stacking rows.
            tableLayout.removeAllViews();

            addDayRows(stationDetails.hoursOfOperation.mon, R.string.mon);
            addDayRows(stationDetails.hoursOfOperation.tue, R.string.tue);
            addDayRows(stationDetails.hoursOfOperation.wed, R.string.wed);
            addDayRows(stationDetails.hoursOfOperation.thu, R.string.thu);
            addDayRows(stationDetails.hoursOfOperation.fri, R.string.fri);
            addDayRows(stationDetails.hoursOfOperation.sat, R.string.sat);
            addDayRows(stationDetails.hoursOfOperation.sun, R.string.sun);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        currentStatusView = (TextView) findViewById(R.id.TextView_currentTouStatus);
        nextStatusView = (TextView) findViewById(R.id.TextView_nextTouStatus);
        hoursLabel = findViewById(R.id.hoursLabel);
        tableLayout = (TableLayout) findViewById(R.id.TableLayout_tou);

        this.context = getContext();
    }
}
