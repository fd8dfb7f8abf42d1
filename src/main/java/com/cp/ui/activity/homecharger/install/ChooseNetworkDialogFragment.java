/*
 * Non-cancelable dialog listing scanned Wi-Fi networks, followed by an extra row for choosing
 * another network. A row tap or the Cancel or Rescan button is reported only as an event posted on
 * the EventBus, and a row tap also schedules dismissal through ViewUtil.postDelayed. A static
 * instance field makes getInstance return the live fragment, ignoring any new list, until
 * onDestroy clears it; onCreate points it at fragments recreated by the system. The network list
 * travels as a parcelable argument and is read in onCreateDialog into an adapter, whose list
 * refreshNetworks can later replace.
 */
package com.cp.ui.activity.homecharger.install;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dradaza.core.framework.events.EventBus;
import com.dradaza.core.util.ViewUtil;
import com.coulombtech.R;
import com.cp.data.homecharger.WifiNetwork;

import java.util.ArrayList;
import java.util.List;

public class ChooseNetworkDialogFragment extends DialogFragment
{
	/**
	 * Shared by every caller; it points at the most recently created fragment until that fragment
	 * is destroyed.
	 */
	private static ChooseNetworkDialogFragment instance;
	public static final  String                KEY_NETWORKS = "KEY_NETWORKS_LIST";
	private              List<WifiNetwork>     networks     = new ArrayList<>();
	private NetworkListAdapter adapter;

	/**
	 * If a fragment already exists its list is kept and _networks is ignored; a null or empty list
	 * sets no arguments, so the dialog starts with no networks.
	 */
	public static ChooseNetworkDialogFragment getInstance(final ArrayList<WifiNetwork> _networks)
	{
		if (instance != null)
		{
			return instance;
		}
		instance = new ChooseNetworkDialogFragment();
		if (_networks != null && _networks.size() > 0)
		{
			Bundle args = new Bundle();
			args.putParcelableArrayList(ChooseNetworkDialogFragment.KEY_NETWORKS, _networks);
			instance.setArguments(args);
		}
		instance.setCancelable(false);
		return instance;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A fragment recreated by the system becomes the one getInstance returns.
		instance = this;
	}

	@Override
	public void onDestroy()
	{
		// Cleared only if no newer fragment has taken the slot.
		if (instance == this)
		{
			instance = null;
		}
		super.onDestroy();
	}

	private View createView(final DialogFragment _dialogFragment, final List _networks)
	{
		return createListView(_dialogFragment, _networks);
	}

	private View createListView(final DialogFragment _dialogFragment, final List _networks)
	{
		FragmentActivity activity = _dialogFragment.getActivity();
		ConstraintLayout constraintLayout = (ConstraintLayout) LayoutInflater.from(activity).inflate(R.layout.choose_network_dialog_fragment, null);
		ListView listView = constraintLayout.findViewById(R.id.ListView_wifi);
		adapter = new NetworkListAdapter(_networks);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
			{
				// The extra row sits right after the networks, e.g. with 3 networks positions 0 to
				// 2 are networks and 3 is the extra row.
				if (adapter.isOtherNetworkPosition(position))
				{
					EventBus.post(new OtherNetworkSelectedEvent());
				}
				else
				{
					WifiNetwork network = adapter.getItem(position);
					if (network != null)
					{
						EventBus.post(new NetworkSelectedEvent(network));
					}
				}
				ViewUtil.postDelayed(view, new Runnable()
				{
					@Override
					public void run()
					{
						// Allowing state loss keeps the dismissal from failing if it runs after
						// the activity saved its state.
						_dialogFragment.dismissAllowingStateLoss();
					}
				});
			}
		});
		// Added as a selectable footer, so its taps reach the item listener above.
		listView.addFooterView(createOtherNetworkView(activity), null, true);
		return constraintLayout;
	}

	private View createOtherNetworkView(Context _context)
	{
		LayoutInflater inflater = LayoutInflater.from(_context);
		View view = inflater.inflate(R.layout.choose_network_list_item, null);
		TextView textView = view.findViewById(R.id.TextView_ssid);
		textView.setText(R.string.other);
		ImageView lockView = view.findViewById(R.id.ImageView_lock);
		lockView.setVisibility(View.GONE);
		ImageView signalQualityView = view.findViewById(R.id.ImageView_signalQuality);
		signalQualityView.setVisibility(View.INVISIBLE);
		return view;
	}

	/**
	 * Stretches the dialog window to the full screen; it is called from onStart, once the dialog
	 * and its window exist.
	 */
	private void expandDialog()
	{
		WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		getDialog().getWindow().setAttributes(params);
	}

	@Override
	public @NonNull Dialog onCreateDialog(final Bundle savedInstanceState)
	{
		Bundle args = getArguments();
		if (args != null)
		{
			// Without arguments the list stays the empty one set in the field declaration.
			networks = args.getParcelableArrayList(KEY_NETWORKS);
		}
		View contentView = createView(this, networks);
		// custom title
		TextView titleView = new TextView(getContext());
		titleView.setText(R.string.select_wifi);
		titleView.setTextColor(ContextCompat.getColor(requireContext(), R.color.dialog_text_primary_color));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_medium_large));
		titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
		titleView.setPadding(getResources().getDimensionPixelSize(R.dimen.dialog_paddingStart), getResources().getDimensionPixelSize(R.dimen.dialog_paddingStart), 0, 0);
		// AlertDialog buttons also dismiss the dialog after their listener runs.
		return new AlertDialog.Builder(getActivity())
				.setView(contentView)
				.setCustomTitle(titleView)
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(final DialogInterface dialog, final int which)
					{
						EventBus.post(new CancelClickedEvent());
					}
				})
				.setPositiveButton(R.string.rescan, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(final DialogInterface dialog, final int which)
					{
						EventBus.post(new RescanClickedEvent());
					}
				})
				.create();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		expandDialog();
	}

	/**
	 * Null or empty lists are ignored, as is any call made before onCreateDialog has created the
	 * adapter. Only the adapter receives the new list; the fragment's networks field keeps the old
	 * one.
	 */
	public void refreshNetworks(final List<WifiNetwork> _networks)
	{
		if (_networks != null && _networks.size() > 0)
		{
			if (adapter != null)
			{
				adapter.setNetworks(_networks);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Event classes carry no logic; subscribers on the EventBus act on them.
	 */
	public static class OtherNetworkSelectedEvent
	{
	}

	public static class NetworkSelectedEvent
	{
		@NonNull
		public final WifiNetwork network;

		public NetworkSelectedEvent(@NonNull final WifiNetwork _network)
		{
			network = _network;
		}
	}

	public static class CancelClickedEvent
	{
	}

	public static class RescanClickedEvent
	{
	}

	/**
	 * Caches the three child views of a row in the row's tag so bindView avoids repeated lookups.
	 */
	private static class NetworkViewHolder2
	{
		private final TextView  ssidText;
		private final ImageView lockIcon;
		private final ImageView signalQualityIcon;

		private NetworkViewHolder2(final View _view)
		{
			ssidText = _view.findViewById(R.id.TextView_ssid);
			lockIcon = _view.findViewById(R.id.ImageView_lock);
			signalQualityIcon = _view.findViewById(R.id.ImageView_signalQuality);
		}
	}

	private static class NetworkListAdapter extends BaseAdapter
	{
		private List<WifiNetwork> networks;

		NetworkListAdapter(final List<WifiNetwork> _networks)
		{
			networks = _networks;
		}

		private void setNetworks(final List<WifiNetwork> _networks)
		{
			networks = _networks;
		}

		/**
		 * Null networks and views without a holder are left unchanged.
		 */
		private void bindView(final WifiNetwork _network, final View _view)
		{
			if (_network != null)
			{
				ChooseNetworkDialogFragment.NetworkViewHolder2 viewHolder = (ChooseNetworkDialogFragment.NetworkViewHolder2) _view.getTag();
				if (viewHolder != null)
				{
					if (viewHolder.ssidText != null)
					{
						viewHolder.ssidText.setText(_network.ssid);
					}
					int lockVisibility = _network.hasSecurity() ? View.VISIBLE : View.GONE;
					if (viewHolder.lockIcon != null)
					{
						viewHolder.lockIcon.setVisibility(lockVisibility);
					}
					int signalQualityImageId = _network.getSignalQualityDrawableRes();
					if (viewHolder.signalQualityIcon != null)
					{
						viewHolder.signalQualityIcon.setImageResource(signalQualityImageId);
					}
				}
			}
		}

		@Override
		public WifiNetwork getItem(final int _position)
		{
			// Positions outside the list, such as the footer row, give null.
			return (_position >= 0 && _position < getCount()) ? networks.get(_position) : null;
		}

		/**
		 * The footer comes right after the last network, so its position equals the network count.
		 */
		public boolean isOtherNetworkPosition(final int _position)
		{
			return (getCount() == _position);
		}

		@Override
		public long getItemId(final int _position)
		{
			return _position;
		}

		private View createItemView(final ViewGroup _parent)
		{
			View view = LayoutInflater.from(_parent.getContext()).inflate(R.layout.choose_network_list_item, _parent, false);
			view.setTag(new ChooseNetworkDialogFragment.NetworkViewHolder2(view));
			return view;
		}

		@Override
		public int getCount()
		{
			// Counts only networks; ListView adds the footer row itself.
			return networks == null ? 0 : networks.size();
		}

		@Override
		public View getView(final int _position, final View _convertView, final ViewGroup _parent)
		{
			// Recycled rows already carry their holder, so only new rows are inflated.
			View view = _convertView;
			if (view == null)
			{
				view = createItemView(_parent);
			}
			final WifiNetwork network = getItem(_position);
			bindView(network, view);
			return view;
		}
	}
}
