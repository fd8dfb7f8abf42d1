/*
 * Feeds a RecyclerView with place suggestions followed by one footer row, and turns a tap on a
 * suggestion into an event on the app's EventBus. setData replaces the list and refreshes the
 * view. getItemCount and getItemViewType then lay out one address row per place and then the
 * footer, or, with no places, a no-results row and the footer. onCreateViewHolder picks a holder
 * by that type, and onBindViewHolder fills only address holders, whose click posts an
 * AddressSelectedEvent carrying the bound place.
 */
package com.cp.ui.activity.homecharger.settings.address;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.framework.events.EventBus;
import com.coulombtech.R;
import com.cp.data.homecharger.GooglePlace;

import java.util.ArrayList;
import java.util.List;

public class AddressAutocompleteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	/**
	 * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; any code
	 * other than 1 or 2 falls through to the footer holder.
	 */
	private final static int ADDRESS_VIEW_TYPE = 1;
	private final static int NO_MATCHING_RESULTS = 2;
	private final static int POWERED_BY_GOOGLE = 3;
	/**
	 * Backing list read by every adapter callback; it is public, so changes made outside setData
	 * appear only after the adapter is notified.
	 */
	public final List<GooglePlace> places = new ArrayList<GooglePlace>();

	@Override
	public int getItemCount()
	{
		// An empty list still yields two rows, the no-results row and the footer; three places
		// yield four rows, the last being the footer.
		if (places.size() == 0)
			return 2;
		else
			return places.size() + 1;
	}

	@Override
	public int getItemViewType(int position)
	{
		// With 2 places, positions 0 and 1 are addresses and 2 is the footer; with none, position
		// 0 is no-results and 1 is the footer.
		if (position < places.size())
			return ADDRESS_VIEW_TYPE;
		else if (places.size() == 0 && position == 0)
			return NO_MATCHING_RESULTS;
		else
			return POWERED_BY_GOOGLE;
	}

	@Override
	public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position)
	{
		// Only address rows carry data, so the other holders need no binding.
		if (holder instanceof AddressViewHolder)
		{
			final GooglePlace place = places.get(position);
			((AddressViewHolder) holder).bind(place);
		}

	}

	@Override
	@NonNull
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType)
	{
		LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
		switch (viewType)
		{
			case ADDRESS_VIEW_TYPE:
				return new AddressViewHolder(inflater, viewGroup);
			case NO_MATCHING_RESULTS:
				return new NoMatchingResultsViewHolder(inflater, viewGroup);
			default:
				return new PoweredByGoogleViewHolder(inflater, viewGroup);
		}
	}

	@UiThread
	public void setData(final @NonNull List<GooglePlace> placeList)
	{
		// Copies the given items instead of keeping the caller's list, then redraws every row
		// because no per-item change is reported.
		places.clear();
		places.addAll(placeList);
		notifyDataSetChanged();
	}

	public static class NoMatchingResultsViewHolder extends RecyclerView.ViewHolder
	{
		public NoMatchingResultsViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent)
		{
			super(inflater.inflate(R.layout.address_autocomplete_list_item_no_matching_results, parent, false));
		}
	}

	public static class PoweredByGoogleViewHolder extends RecyclerView.ViewHolder
	{
		public PoweredByGoogleViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent)
		{
			super(inflater.inflate(R.layout.address_autocomplete_list_item_powered_by_google, parent, false));

		}
	}

	public static class AddressViewHolder extends RecyclerView.ViewHolder
	{
		public TextView address1TextView;
		public TextView address2TextView;
		public View parentView;

		public AddressViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent)
		{
			super(inflater.inflate(R.layout.address_autocomplete_list_item, parent, false));
			parentView = itemView;
			address1TextView = parentView.findViewById(R.id.TextView_address1);
			address2TextView = itemView.findViewById(R.id.TextView_address2);

		}

		public void bind(GooglePlace place)
		{
			address1TextView.setText(place.firstLine);
			address2TextView.setText(place.secondLine);
			// The listener is replaced on each bind, so a recycled row posts the place it now
			// shows, captured from this call.
			parentView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					EventBus.post(new AddressSelectedEvent(place));
				}
			});
		}
	}

	/**
	 * Payload posted on the EventBus when a suggestion row is tapped.
	 */
	public static class AddressSelectedEvent
	{
		public final GooglePlace googlePlace;

		public AddressSelectedEvent(GooglePlace googlePlace)
		{
			this.googlePlace = googlePlace;
		}
	}
}
