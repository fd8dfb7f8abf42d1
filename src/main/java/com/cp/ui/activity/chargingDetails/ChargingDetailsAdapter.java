/*
 * Shows a charging session as a list of sections in a RecyclerView, one row per section from
 * ChargingDetailsUtil.createSections. View types and stable ids derive from each section's value
 * and position. Creating and binding rows is delegated to ChargingDetailsUtil. setData replaces
 * both the session and the sections, then redraws every row.
 */
package com.cp.ui.activity.chargingDetails;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.data.map.ChargingSession;
import com.dradaza.stationdetaillib.views.recyclerview.MapRecyclerViewCategories;

public class ChargingDetailsAdapter extends RecyclerView.Adapter {

    public MapRecyclerViewCategories.CategoryChargingDetailsType[] sections;
    public ChargingSession session;

    public ChargingDetailsAdapter() {

        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        // Until setData runs, sections is null and the list has no rows.
        return sections == null ? 0 : sections.length;
    }

    @Override
    public long getItemId(final int position) {

        // The id is built from type and position. For example, section value 3 at position 2 gives
        // type 1003 and id -1100 - (1003 << 32) - 2.
        return -1100 - (((long) getItemViewType(position) << 32) + position);
    }

    @Override
    public int getItemViewType(int position) {

        // Adding 1000 to the section value gives the view type that createViewHolder receives.
        return 1000 + sections[position].value();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        // Every row is bound against the same session. Only the position differs, and the trailing
        // arguments are fixed.
        ChargingDetailsUtil.bindViewHolder(holder, position, session, null, -1L, false);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {

        return ChargingDetailsUtil.createViewHolder(parent, viewType);
    }

    public void setData(@Nullable final ChargingSession session) {

        this.session = session;
        // Sections are rebuilt from the session on each call, so a null session is passed straight
        // to createSections.
        this.sections = ChargingDetailsUtil.createSections(session, false);
        notifyDataSetChanged();
    }
}
