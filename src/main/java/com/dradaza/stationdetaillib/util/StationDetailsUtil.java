/*
 * Static helpers behind a station detail screen: they turn StationDetails and PortsInfo into
 * display strings (plug types, names, share text, occupied ports), filter start-charge options to
 * a fixed set of plug names, and decide which sections a detail list shows. createSections picks
 * the ordered section types for one station, and createViewHolder builds the holder for a
 * section's view-type int, so the two must agree on the enum. getStationDetail runs an async
 * request and hands either the station or the error to a listener. No state is kept besides the
 * log tag.
 */
package com.dradaza.stationdetaillib.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.data.map.Connector;
import com.dradaza.core.data.map.Port;
import com.dradaza.core.data.map.PortsInfo;
import com.dradaza.core.data.map.SitePortInfo;
import com.dradaza.core.data.map.StationDetails;
import com.dradaza.core.data.stationdetail.wrappers.StationPrices;
import com.dradaza.core.log.Log;
import com.dradaza.core.util.JsonUtil;
import com.dradaza.core.util.ObjectsUtil;
import com.dradaza.network.base.NetworkResult;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.mapcache.stationdetail.StationDetailApiRequest;
import com.dradaza.network.util.UniversalUrlUtil;
import com.dradaza.stationdetaillib.R;
import com.dradaza.stationdetaillib.StationDetailLib;
import com.dradaza.stationdetaillib.adapters.StationSummaryListAdapter;
import com.dradaza.stationdetaillib.listeners.OnGetStationDetailCompletedListener;
import com.dradaza.stationdetaillib.listeners.SelectionChangedListener;
import com.dradaza.stationdetaillib.viewholders.HoursViewHolder;
import com.dradaza.stationdetaillib.viewholders.InfoViewHolder;
import com.dradaza.stationdetaillib.viewholders.LastChargedViewHolder;
import com.dradaza.stationdetaillib.viewholders.LoadingViewHolder;
import com.dradaza.stationdetaillib.viewholders.NetworkViewHolder;
import com.dradaza.stationdetaillib.viewholders.PopularTimesViewHolder;
import com.dradaza.stationdetaillib.viewholders.PriceViewHolder;
import com.dradaza.stationdetaillib.viewholders.ProgressViewHolder;
import com.dradaza.stationdetaillib.viewholders.StartChargeConfigHintViewHolder;
import com.dradaza.stationdetaillib.viewholders.StationPhotosViewHolder;
import com.dradaza.stationdetaillib.viewholders.SummaryViewHolder;
import com.dradaza.stationdetaillib.viewholders.TipsHeaderViewHolder;
import com.dradaza.stationdetaillib.views.recyclerview.MapRecyclerViewCategories;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StationDetailsUtil
{
	/**
	 * Tag for the debug log written in getCarCompatibleStartChargeOptions.
	 */
	public static String logTag = StationDetailsUtil.class.getSimpleName();

	/**
	 * Joins each connector's displayPlugType with newlines, e.g. two connectors "CCS" and "J1772"
	 * give "CCS\nJ1772"; a null or empty list gives null, not an empty string.
	 */
	public static String getPlugTypes(List<Connector> list)
	{
		if (list == null || list.size() == 0)
		{
			return null;
		}

		String plugTypes = list.get(0).displayPlugType;
		if (list.size() != 1)
		{
			for (int i = 1; i < list.size(); ++i)
			{
				plugTypes += "\n" + list.get(i).displayPlugType;
			}
		}

		return plugTypes;
	}

	/**
	 * Collects display plug names, deduplicated by the plugType value and kept in first-seen
	 * order, so a second connector with the same plugType adds nothing even if its display name
	 * differs. sitePortInfoList wins whenever it is non-null; ports are read only as a fallback,
	 * and if both are null the result is an empty array. portsInfo itself must not be null.
	 */
	public static String[] getPlugTypes(PortsInfo portsInfo)
	{
		List<String> uniquePlugTypes = new ArrayList<String>();
		Set<Connector.PlugType> plugTypes = new HashSet<>();

		if (portsInfo.sitePortInfoList == null)
		{
			if (portsInfo.ports != null)
			{
				for (Port port : portsInfo.ports)
				{
					for (Connector connector : port.connectorList)
					{
						if (!plugTypes.contains(connector.plugType))
						{
							uniquePlugTypes.add(connector.displayPlugType);
							plugTypes.add(connector.plugType);
						}
					}
				}
			}
		}
		else
		{
			for (SitePortInfo connector : portsInfo.sitePortInfoList)
			{
				if (!plugTypes.contains(connector.plugType))
				{
					uniquePlugTypes.add(connector.displayPlugType);
					plugTypes.add(connector.plugType);
				}
			}
		}

		return uniquePlugTypes.toArray(new String[uniquePlugTypes.size()]);
	}

	/**
	 * Builds a name from at most the first two entries joined by a space; entries past the second
	 * are ignored, and a null or empty list gives "".
	 */
	public static String getStationName(ArrayList<String> names)
	{
		if (names == null || names.size() == 0)
		{
			return "";
		}
		else if (names.size() == 1)
		{
			return names.get(0);
		}
		else
		{
			return names.get(0) + ' ' + names.get(1);
		}
	}

	/**
	 * Wraps a plain-text ACTION_SEND intent in an ACTION_CHOOSER intent so the user picks the app
	 * to share with; the body comes from getShareText.
	 */
	public static void onShareMenuItemSelected(Context context, StationDetails stationDetail)
	{
		String subject = context.getString(R.string.checkout_this_station_charpoint);

		// Share a subject and a text.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, getShareText(context, stationDetail));

		Intent chooser = new Intent(Intent.ACTION_CHOOSER);
		chooser.putExtra(Intent.EXTRA_INTENT, intent);
		context.startActivity(chooser);

	}

	/**
	 * Builds the share body line by line: first name entry, address, then a plural label with the
	 * plug count followed by the comma-joined names. For two plug types the quantity 2 selects the
	 * plural form and is also passed as the format argument. A null stationDetail gives "".
	 */
	public static String getShareText(Context context, StationDetails stationDetail)
	{
		String text = "";

		if (stationDetail != null)
		{
			if (stationDetail.name != null && stationDetail.name.size() > 0)
			{
				text += stationDetail.name.get(0) + "\n";
			}
			if (stationDetail.address != null)
			{
				text += stationDetail.address.toString() + "\n";
			}
			if (stationDetail.portsInfo != null)
			{
				String[] plugTypes = getPlugTypes(stationDetail.portsInfo);
				text += context.getResources().getQuantityString(R.plurals.x_plug_types_colon_label, plugTypes.length, plugTypes.length) + " " + ObjectsUtil
						.concat(", ", plugTypes) + "\n";
			}

			// A deviceId of "-1" gets no station link; any other id adds the link after two blank
			// lines.
			if (!stationDetail.deviceId.equals("-1"))
			{
				text += "\n\n" + UniversalUrlUtil.getStationDetailUrl(stationDetail.deviceId);
			}
		}

		return text;
	}

	/**
	 * Appends a label for each port whose statusV2 is "in_use" (case ignored) to b and returns how
	 * many there were. The label is the first connector's display plug type, or the port's
	 * displayLevel when it has no connectors. Example: ports in use with CCS and J1772 and
	 * separator ", " append "CCS, J1772" and return 2. b is appended to, never cleared.
	 */
	public static int concatOccupiedPorts(@NonNull String separator, @NonNull PortsInfo portsInfo, @NonNull StringBuilder b)
	{
		int occupied = 0;

		if (portsInfo != null && portsInfo.ports != null)
		{
			// Puts the separator before every entry but the first, so there is none at the start
			// or end.
			boolean first = true;
			for (Port port : portsInfo.ports)
			{
				if ("in_use".equalsIgnoreCase(port.statusV2))
				{
					++occupied;
					if (first)
					{
						first = false;
					}
					else
					{
						b.append(separator);
					}

					if (port.connectorList != null && !port.connectorList.isEmpty())
					{
						b.append(port.connectorList.get(0).displayPlugType);
					}
					else
					{
						b.append(port.displayLevel);
					}
				}
			}
		}

		return occupied;
	}

	/**
	 * True as soon as one port reports "available" (case ignored); null or empty ports give false.
	 */
	public static boolean hasFreePort(PortsInfo portsInfo)
	{
		if (portsInfo != null && portsInfo.ports != null && portsInfo.ports.isEmpty() == false)
		{
			for (Port port : portsInfo.ports)
			{
				if ("available".equalsIgnoreCase(port.statusV2))
				{
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Case-insensitive match against five fixed plug names; plugType must be non-null, since the
	 * call is made on it.
	 */
	public static boolean isSupportedPlugType(String plugType)
	{
		return plugType.equalsIgnoreCase("Combo") || plugType.equalsIgnoreCase("CCS")  || plugType.equalsIgnoreCase("CCS1")  || plugType.equalsIgnoreCase("CCS 1") || plugType.equalsIgnoreCase("J1772");
	}

	/**
	 * Returns a copy of the option keeping only values whose name passes isSupportedPlugType, with
	 * key and displayName copied over. If no value matches, the original option is returned
	 * unchanged, so the caller never gets an empty value list through this method.
	 */
	public static StationDetails.StartChargeOption getCarCompatibleStartChargeOptions(StationDetails.StartChargeOption startChargeOption)
	{
		StationDetails.StartChargeOption compatibleStartChargeOption = new StationDetails.StartChargeOption();
		compatibleStartChargeOption.key = startChargeOption.key;
		compatibleStartChargeOption.displayName = startChargeOption.displayName;
		ArrayList<StationDetails.StartChargeOptionValue> options = new ArrayList<>();
		for (StationDetails.StartChargeOptionValue value : startChargeOption.values)
		{
			if (isSupportedPlugType(value.name))
			{
				options.add(value);
			}
		}

		compatibleStartChargeOption.values = new StationDetails.StartChargeOptionValue[options.size()];
		compatibleStartChargeOption.values = options.toArray(compatibleStartChargeOption.values);
		Log.d(logTag, "Car compatible startChargeoptions are " + JsonUtil.toJson(compatibleStartChargeOption));

		if (compatibleStartChargeOption.values.length == 0)
		{
			return startChargeOption;
		}

		return compatibleStartChargeOption;
	}

	public static MapRecyclerViewCategories.CategoryStationDetailsType[] createSections(StationDetails stationDetail, boolean isInPriceMode)
	{
		// The array length has to equal the number of writes below: start from the enum size minus
		// two, then subtract one for each optional section that will be skipped. If the two ever
		// disagree, a write runs past the end of the array or trailing slots stay null.
		int summarySections = MapRecyclerViewCategories.CategoryStationDetailsType.values().length - 2;
		// Stored negated; both the size count and the write further down use this one result, so
		// they cannot disagree.
		boolean isNotStartChargeConfigHint = !shouldShowStartChargeConfigHint(stationDetail);

		if (isNotStartChargeConfigHint)
		{
			summarySections--;
		}

		boolean descriptionEmpty = TextUtils.isEmpty(stationDetail.description);
		if (descriptionEmpty)
		{
			summarySections--;
		}

		// Price mode drops the summary section, matching the skipped write below.
		if (isInPriceMode)
		{
			summarySections--;
		}

		int priceCount = 0;
		StationPrices.StationDailyPrices stationDailyPrices = new StationPrices.StationDailyPrices(stationDetail);
		// The price section needs a stationPrice plus either priced items or a free flag;
		// otherwise it is dropped from the count.
		if (stationDetail.stationPrice != null && (stationDailyPrices.hasPriceItems() || stationDailyPrices.isFree()))
		{
			priceCount = 1;
		}
		else
		{
			summarySections--;
		}

		boolean populartimesEmpty = true;
		if (stationDetail.popularTimes == null || stationDetail.popularTimes.isEmpty())
		{
			summarySections--;
		}
		else
		{
			populartimesEmpty = false;
		}

		boolean hoursOfOperationAvailable = true;
		if (stationDetail.hoursOfOperation == null)
		{
			summarySections--;
			hoursOfOperationAvailable = false;
		}

		// Example: price mode, no hint, description, hours, price or popular times leaves only
		// photos, progress, network and the tips header, so the array has 4 slots.
		MapRecyclerViewCategories.CategoryStationDetailsType[] sections = new MapRecyclerViewCategories.CategoryStationDetailsType[summarySections];

		/** add the photos section at the top of the list  */
		int j = 0;
		// j starts at 0 for photos, and each later write pre-increments it, so the sections fill
		// the array in order with no gaps.
		sections[j] = MapRecyclerViewCategories.CategoryStationDetailsType.TYPE_PHOTOS;

		/** then add section for summary info */
		if (!isInPriceMode)
		{
			sections[++j] = MapRecyclerViewCategories.CategoryStationDetailsType.TYPE_SUMMARY;
		}

		/** then add section for progress */
		sections[++j] = MapRecyclerViewCategories.CategoryStationDetailsType.TYPE_PROGRESS;

		/** then add section for network */
		sections[++j] = MapRecyclerViewCategories.CategoryStationDetailsType.TYPE_NETWORK;

		if (!isNotStartChargeConfigHint)
		{
			sections[++j] = MapRecyclerViewCategories.CategoryStationDetailsType.TYPE_START_CHARGE_CONFIG_HINT;
		}

		/** then add section for info */
		if (!descriptionEmpty)
		{
			sections[++j] = MapRecyclerViewCategories.CategoryStationDetailsType.TYPE_INFO;
		}

		/** then add section for hours */
		if (hoursOfOperationAvailable)
		{
			sections[++j] = MapRecyclerViewCategories.CategoryStationDetailsType.TYPE_HOURS;
		}

		/** then add section for price */
		if (priceCount > 0)
		{
			sections[++j] = MapRecyclerViewCategories.CategoryStationDetailsType.TYPE_PRICE;
		}

		/** then add section for popular times */
		if (!populartimesEmpty)
		{
			sections[++j] = MapRecyclerViewCategories.CategoryStationDetailsType.TYPE_POPULAR_TIMES;
		}

		/** then add the tips header */
		sections[++j] = MapRecyclerViewCategories.CategoryStationDetailsType.TYPE_TIPS_HEADER;

		return sections;
	}

	/**
	 * Maps a view-type int back to its section type and builds the matching holder. For
	 * TYPE_PHOTOS a holder is built only when stationPhotosViewHolder is null; when one is passed
	 * in, this returns null. Any type with no case here also returns null.
	 */
	public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, StationSummaryListAdapter adapter, SelectionChangedListener changeTabCompleted, int summaryViewAppBarStateAtCreation, StationPhotosViewHolder stationPhotosViewHolder, boolean isInPriceMode)
	{
		MapRecyclerViewCategories.CategoryStationDetailsType sectionType = MapRecyclerViewCategories.CategoryStationDetailsType.getType(viewType);
		RecyclerView.ViewHolder viewHolder = null;
		Context context = parent.getContext();
		switch (sectionType)
		{
			case TYPE_SUMMARY:
				viewHolder = new SummaryViewHolder(context, parent, adapter, changeTabCompleted, summaryViewAppBarStateAtCreation);
				break;

			case TYPE_PROGRESS:
				viewHolder = new ProgressViewHolder(context, parent);
				break;

			case TYPE_LOADING:
				viewHolder = new LoadingViewHolder(context, parent);
				break;

			case TYPE_PHOTOS:
				viewHolder = stationPhotosViewHolder == null ? new StationPhotosViewHolder(context, parent, isInPriceMode, adapter, summaryViewAppBarStateAtCreation) : null;
				break;

			case TYPE_NETWORK:
				viewHolder = new NetworkViewHolder(context, parent);
				break;

			case TYPE_INFO:
				viewHolder = new InfoViewHolder(context, parent);
				break;

			case TYPE_HOURS:
				viewHolder = new HoursViewHolder(context, parent);
				break;

			case TYPE_POPULAR_TIMES:
				viewHolder = new PopularTimesViewHolder(context, parent);
				break;

			case TYPE_PRICE:
				viewHolder = new PriceViewHolder(context, parent);
				break;

			case TYPE_LAST_USED:
				viewHolder = new LastChargedViewHolder(context, parent);
				break;

			case TYPE_TIPS_HEADER:
				viewHolder = new TipsHeaderViewHolder(context, parent);
				break;

			case TYPE_START_CHARGE_CONFIG_HINT:
				viewHolder = new StartChargeConfigHintViewHolder(context, parent);
				break;
		}
		return viewHolder;
	}

	/**
	 * Runs the request asynchronously. On success the listener gets a default NetworkResult and
	 * the station; on failure it gets a NetworkResult built from the error and a null station. A
	 * null listener means the result is dropped.
	 */
	public static void getStationDetail(StationDetailApiRequest stationDetailApiRequest, final OnGetStationDetailCompletedListener completedListener)
	{
		stationDetailApiRequest.makeAsync(new NetworkCallbackCP<StationDetails>()
		{
			@Override
			public void success(StationDetails station)
			{
				if (completedListener != null)
				{
					completedListener.onGetStationDetailCompleted(new NetworkResult(), station);
				}
			}

			@Override
			public void failure(NetworkErrorCP networkError)
			{
				if (completedListener != null)
				{
					completedListener.onGetStationDetailCompleted(new NetworkResult(networkError), null);
				}
			}
		});
	}

	/**
	 * Tap-to-charge stations qualify only when the device utility reports HCE support; RFID
	 * stations and stations that require contacting the network qualify regardless. createSections
	 * uses this to decide whether to add the hint section.
	 */
	public static boolean shouldShowStartChargeConfigHint(StationDetails stationDetails)
	{
		return (stationDetails.isTapToChargeStation() && StationDetailLib.getInstance().getUtility().isHceSupported()) || stationDetails.isRFIDStation() || stationDetails.shouldContactNetworkToStartCharge();
	}
}
