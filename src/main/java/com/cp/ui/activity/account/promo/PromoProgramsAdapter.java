/*
 * Feeds the promo programs of one Balances to a RecyclerView, one PromoProgram per position, each
 * bound through a PromoProgramViewHolder. setData replaces the whole Balances and refreshes every
 * row. Stable ids come from each program's id.
 */
package com.cp.ui.activity.account.promo;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.network.data.account.Balances;

public class PromoProgramsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public Balances balances;
    public AppCompatActivity activity;

    public PromoProgramsAdapter(AppCompatActivity activity) {
        this.activity = activity;

        // Stable ids can only be switched on before an observer registers, so this is done in the
        // constructor. getItemId then supplies the program ids.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        // Reads from the current Balances, so setData must have been called with a non-null
        // Balances before RecyclerView asks for the count.
        int size = balances.promoPrograms.size();
        return size;
    }

    @Override
    public long getItemId(int position) {
        return balances.promoPrograms.get(position).id;
    }

    /**
     * The cast always holds, because onCreateViewHolder creates only PromoProgramViewHolder
     * instances.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((PromoProgramViewHolder)holder).bindViewHolder(balances.promoPrograms.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        return new PromoProgramViewHolder(inflater, parent);
    }

    public void setData(Balances balances) {
        this.balances = balances;
        // Every row is marked changed. With stable ids, RecyclerView can keep the views of rows
        // whose program id is unchanged.
        notifyDataSetChanged();
    }
}
