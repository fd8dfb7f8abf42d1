/*
 * Inflates whatever layout the caller supplies, with no bind logic.
 */
package com.dradaza.stationdetaillib.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class PaginatedLoadingViewHolder extends RecyclerView.ViewHolder
{
	public PaginatedLoadingViewHolder( Context context, ViewGroup parent, int layoutId )
	{
		super( LayoutInflater.from( context ).inflate( layoutId, parent, false ) );
	}
}
