/*
 * Binds one station into a list row: address, distance from the user, a map pin loaded
 * asynchronously, name, network logo, status pill, level, price and an optional time-of-use hint.
 * The constructor inflates the row and caches its views; bind fills them and installs a click
 * listener. A click posts a StationDetailsEvent on the main-thread event bus with the station and
 * the location last passed to bind. A per-holder request counter drops pin images that arrive
 * after the row has been bound to another station.
 */
package com.cp.ui.activity.map.viewholders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.data.map.Station;
import com.dradaza.core.data.map.StatusV2;
import com.dradaza.core.threading.Schedulers;
import com.dradaza.core.util.StationPinFetcher;
import com.dradaza.core.util.StationUtil;
import com.dradaza.core.util.UnitsUtil;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.coulombtech.R;
import com.squareup.picasso.Picasso;

import kotlin.Unit;

public class StationListItemViewHolder extends RecyclerView.ViewHolder
{
	public final View rootView;
	public final TextView addressText;
	public final TextView distanceText;
	public final ImageView stationPinView;
	public final TextView stationNameText;
	public final ImageView networkLogoView;
	public final TextView statusText;
	public final TextView levelText;
	public final TextView priceText;
	public final TextView nextStatusText;
	public final Context context;

	/**
	 * Last location given to bind. It is read again when a click builds the details event, so it
	 * is null there if bind received none.
	 */
	public Location location;

	/**
	 * Incremented on every bind; each pin callback compares its captured value with this to tell
	 * whether it still belongs to the current station.
	 */
	private int pinRequest;

	/**
	 * Payload posted on the event bus when a row is tapped.
	 */
	public static class StationDetailsEvent
	{
		public Station station;
		public Location userLocation;

		public StationDetailsEvent(Station station, Location location)
		{
			this.station = station;
			this.userLocation = location;
		}
	}

	public StationListItemViewHolder(Context context, ViewGroup parent)
	{
		super(LayoutInflater.from(context).inflate(R.layout.station_list_item, parent, false));
		this.context = context;

		rootView = itemView;
		addressText = (TextView) rootView.findViewById(R.id.TextView_address);
		distanceText = (TextView) itemView.findViewById(R.id.TextView_distance);
		stationNameText = (TextView) itemView.findViewById(R.id.TextView_stationName);
		networkLogoView = (ImageView) itemView.findViewById(R.id.ImageView_networkLogo);
		statusText = (TextView) itemView.findViewById(R.id.TextView_status);
		levelText = (TextView) itemView.findViewById(R.id.TextView_level);
		priceText = (TextView) itemView.findViewById(R.id.TextView_price);
		nextStatusText = (TextView) itemView.findViewById(R.id.TextView_nextStatus);
		stationPinView = itemView.findViewById(R.id.stationPinLayout);
	}

	public void bind(Station station, Location location)
	{
		this.location = location;
		// The lambda captures this station, so a recycled row opens the station it was most
		// recently bound to.
		itemView.setOnClickListener(v -> openStationDetails(this, station));

		// Addressing and distance of station to current location, if possible
		addressText.setText(StationUtil.getAddressShortDisplay(station.parkingLabel, station.address1, station.city));
		// Without a location the distance is cleared, not left alone, because a recycled row would
		// otherwise keep the previous station's distance.
		if (this.location != null)
		{
			Spannable distanceContentDescription = UnitsUtil.formatDistanceFromMeters(UnitsUtil.calculateDistanceMeters(this.location, station.getLatLng()), true);
			distanceText.setText(distanceContentDescription);
		}
		else
		{
			distanceText.setText(null);
		}
		// pin icon
		String iconUrl = StationUtil.getPinIconUrl(station, false, CPNetworkSharedPrefs.getUniNosConfig().stationStatesUrl);
		// Example: binding station A sets request 1, and rebinding to B before A's pin arrives
		// sets 2. A's callback then sees 1 != 2 and returns Unit without touching the view.
		final int request = ++pinRequest;
		StationPinFetcher.INSTANCE.loadSvgFromUrl(iconUrl, pinDrawable -> request == pinRequest ? setPinBitmap(pinDrawable) : Unit.INSTANCE);
		// Accessibility
		if (station.shouldShowStationAccessRestriction())
		{
			// Only restricted-access stations expose the pin to accessibility services, with a
			// description of the restriction; otherwise screen readers skip the pin.
			stationPinView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
			stationPinView.setContentDescription(station.getRestrictedAccessContentDescription());
		}
		else
		{
			stationPinView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
		}
		// station name
		stationNameText.setText(station.getStationNameDisplay('\n'));
		// The raw logo URL is turned into a density-specific variant before Picasso loads it
		// asynchronously into the logo view.
		String density3LogoUrl = com.cp.util.StationUtil.getDensityNetworkLogoUrl(station.networkLogoUrl);
		// load from url and put into imageview
		Picasso.with(context)
			   .load(density3LogoUrl)
			   .into(networkLogoView);
		// Accessibility
		if (station.networkDisplayName != null)
		{
			networkLogoView.setContentDescription(station.networkDisplayName);
		}
		else
		{
			// Cleared when there is no name, so a recycled row does not announce the previous
			// station's network.
			networkLogoView.setContentDescription(null);
		}
		// set pill info
		StatusV2 status = new StatusV2(station.stationStatusV2);

		// StatusV2 wraps the raw status value and supplies both the pill text and its background
		// colour.
		statusText.setText(status.displayText());
		statusText.setBackgroundColor(status.pillBgColor());

		// Level
		levelText.setText(station.getDisplayLevel());
		// price
		priceText.setText(station.getPriceString(context));
		// Time of Use "next" status
		Station.NextStatus nextTouInfo = station.touNextStatus;
		// The time-of-use hint appears only when the station has a next status, and takes its
		// colour and text from resource ids on that object. GONE removes the row's space when the
		// hint is absent.
		if (nextTouInfo != null)
		{
			int textColor = ContextCompat.getColor(context, nextTouInfo.crRes);
			nextStatusText.setVisibility(View.VISIBLE);
			nextStatusText.setTextColor(textColor);
			nextStatusText.setText(station.touNextStatus.stringRes);
		}
		else
		{
			nextStatusText.setVisibility(View.GONE);
		}
	}

	/**
	 * Draws the fetched pin drawable into an ARGB_8888 bitmap at its intrinsic size and shows it.
	 * It returns Unit because its result is the Kotlin callback's return value.
	 */
	private Unit setPinBitmap(Drawable pinDrawable)
	{
		// The drawable's bounds must be set before draw, because empty bounds would draw nothing
		// onto the canvas.
		pinDrawable.setBounds(0, 0, pinDrawable.getIntrinsicWidth(), pinDrawable.getIntrinsicHeight());

		//initializing bitmap necessary for creating the icon.
		Bitmap pinBitmap = Bitmap.createBitmap(pinDrawable.getIntrinsicWidth(), pinDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888); //creating the pinBitmap
		Canvas canvas = new Canvas(pinBitmap);

		pinDrawable.draw(canvas);
		stationPinView.setImageBitmap(pinBitmap);

		return Unit.INSTANCE;
	}

	/**
	 * Static entry used by the row's click listener; it delegates to postDetailsEvent on the given
	 * holder.
	 */
	public static void openStationDetails(StationListItemViewHolder holder, Station station)
	{
		holder.postDetailsEvent(station);
	}

	public final void postDetailsEvent(Station station)
	{
		// Uses the holder's location field at click time, which is the value set by the most
		// recent bind.
		StationDetailsEvent event = new StationDetailsEvent(station, location);

		Schedulers.MAIN.eventbus().post(event);
	}
}
