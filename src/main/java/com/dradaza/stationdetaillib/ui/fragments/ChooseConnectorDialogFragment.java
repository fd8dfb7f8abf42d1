/*
 * Shows a dialog listing the values of one start-charge option, titled with the option's display
 * name and offering only a cancel button. newInstance stores the option in the arguments in
 * Parceler-wrapped form, and onCreateDialog unwraps it to build a ListView backed by
 * ConnectorAdapter. Tapping a row disables it, then in a posted runnable sends a
 * ConnectorSelectedEvent on the EventBus and dismisses the dialog. The overridden show replaces
 * any fragment already attached under the same tag.
 */
package com.dradaza.stationdetaillib.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dradaza.core.data.map.StationDetails;
import com.dradaza.core.framework.events.EventBus;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.core.util.ViewUtil;
import com.dradaza.stationdetaillib.R;
import com.squareup.picasso.Picasso;

import org.parceler.Parcels;

public class ChooseConnectorDialogFragment extends DialogFragment
{
	/**
	 * Parcels.wrap turns the option into a Parcelable so the Bundle can hold it; onCreateDialog
	 * reads it back with the key "connector_option", so the two keys must stay identical.
	 */
	public static ChooseConnectorDialogFragment newInstance(
		StationDetails.StartChargeOption connectorOption)
	{
		ChooseConnectorDialogFragment fragment = new ChooseConnectorDialogFragment();
		Bundle args = new Bundle();
		Parcelable wrappedConnectorOption = Parcels.wrap(connectorOption);
		args.putParcelable("connector_option", wrappedConnectorOption);
		fragment.setArguments(args);
		return fragment;
	}

	public final View buildOptionView(StationDetails.StartChargeOption connectorOption) {
		return createConnectorListView(connectorOption.values);
	}

	/**
	 * Inflates the wrapper layout without a parent and attaches a ConnectorAdapter over the given
	 * array to the ListView inside it; a null array gives an empty list, because getCount returns
	 * 0.
	 */
	public final View createConnectorListView(StationDetails.StartChargeOptionValue[] evses)
	{
		RelativeLayout multiChoiceList = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.list_single_choice_with_spacers, null);
		final ConnectorAdapter connectorAdapter = new ConnectorAdapter(evses);
		ListView listView = (ListView) multiChoiceList.findViewById(R.id.ListView_content);
		listView.setAdapter(connectorAdapter);
		return multiChoiceList;
	}

	@NonNull @Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Bundle args = getArguments();
		Parcelable wrappedConnectorOption = args.getParcelable("connector_option");
		StationDetails.StartChargeOption connectorOption = Parcels.unwrap(wrappedConnectorOption);

		View view = buildOptionView(connectorOption);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
			.setView(view)
			.setTitle(connectorOption.displayName)
			.setNegativeButton(android.R.string.cancel, null);

		return builder.create();
	}

	@Override
	public void show(FragmentManager manager, String tag)
	{
		// Removes any fragment already registered under this tag and adds this one in the same
		// transaction, so one tag holds at most one attached dialog; commitAllowingStateLoss lets
		// this run after the activity has saved its state, at the cost of the change being lost if
		// that state is restored.
		Fragment fragment = manager.findFragmentByTag(tag);
		FragmentTransaction ft = manager.beginTransaction();
		if(fragment != null)
		{
			ft.remove(fragment);
		}

		ft.add(this, tag);
		ft.commitAllowingStateLoss();
	}

	public class ConnectorAdapter extends BaseAdapter
	{
		public final StationDetails.StartChargeOptionValue[] connectors;

		public ConnectorAdapter(StationDetails.StartChargeOptionValue[] connectors)
		{
			this.connectors = connectors;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			// Each row is inflated fresh, without reusing convertView.
			convertView = LayoutInflater.from(getActivity()).inflate(R.layout.connector_list_item, parent, false);

			final StationDetails.StartChargeOptionValue value = connectors[position];

			TextView connectorTitleTextView = (TextView) convertView.findViewById(R.id.textView);
			connectorTitleTextView.setText(value.name);

			ImageView connectorImageView = (ImageView) convertView.findViewById(R.id.imageView);

			// The icon name is the last path segment of imageURL, lowercased and cut at the first
			// "@": for example "a/b/J1772@2x" gives "j1772". A null URL leaves the name empty.
			String abbrConnectorType = "";
			if(value.imageURL != null)
			{
				String[] imageUrlParts = value.imageURL.split("/");
				if (imageUrlParts.length > 0)
				{
					abbrConnectorType = imageUrlParts[imageUrlParts.length - 1];
					abbrConnectorType = abbrConnectorType.toLowerCase().split("@")[0];
				}
			}
			boolean isValidImage = false;
			if (abbrConnectorType.length() > 0)
			{
				try {
					// getIdentifier returns 0 when no drawable has that name; isValidImage then
					// stays false.
					int drawableId = getResources().getIdentifier(abbrConnectorType, "drawable", getContext().getPackageName());
					if (drawableId != 0)
					{
						connectorImageView.setImageResource(drawableId);
						isValidImage = true;
					}
				}
				catch (Exception e){}
			}

			// Whenever no bundled drawable matched, including for a null or empty URL, Picasso
			// loads imageURL into the row's image view instead.
			if (!isValidImage)
			{
				Picasso.with(getContext()).load(value.imageURL)
					.into(connectorImageView);
			}

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(final View v) {
					// The row stays disabled until the delayed runnable runs, so further taps on
					// it are ignored and the event is not posted twice.
					v.setEnabled(false);
					ViewUtil.postDelayed(v, new Runnable() {
						@Override public void run() {
							try {
								// Exceptions from posting are swallowed so the row is still
								// re-enabled and the dialog still dismissed.
								EventBus.post(new CPMessageHelper.ConnectorSelectedEvent(value));
							}
							catch (Exception e) {}
							v.setEnabled(true);
							dismiss();
						}
					});
				}
			});

			return convertView;
		}

		@Override
		public int getCount()
		{
			return connectors == null ? 0 : connectors.length;
		}

		@Override
		public Object getItem(int position)
		{
			return position < connectors.length ? connectors[position] : null;
		}

		@Override
		public long getItemId(int position)
		{
			// Every row reports id 0, so item ids do not distinguish rows.
			return 0;
		}
	}
}
