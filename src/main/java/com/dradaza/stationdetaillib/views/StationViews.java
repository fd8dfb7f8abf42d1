/*
 * Binds station rows for a RecyclerView-based bottom sheet, choosing between a station summary row
 * and an active charging session row. StationListAdapter picks the view type from whether the
 * station has a charging session while the sheet is in map mode, then creates a matching holder,
 * StationInfoVH or ChargingInfoVH. On bind it picks the station from the library singleton's
 * stored state or from the concrete subclass, then fills the holder through the bind helpers.
 * Shared state lives in the StationDetailLib singleton's utility, plus the adapter's
 * hasActiveSession flag and a static cache of animation frame ids.
 */
package com.dradaza.stationdetaillib.views;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.data.map.ChargingSession;
import com.dradaza.core.data.map.Station;
import com.dradaza.core.data.map.StatusV2;
import com.dradaza.core.log.Log;
import com.dradaza.core.util.AndroidUtil;
import com.dradaza.core.util.ChargingActivityUtil;
import com.dradaza.core.util.StationUtil;
import com.dradaza.core.util.UnitsUtil;
import com.dradaza.stationdetaillib.R;
import com.dradaza.stationdetaillib.StationDetailLib;
import com.dradaza.stationdetaillib.util.Mode;
import com.squareup.picasso.Picasso;

public class StationViews
{
	/**
	 * Read once from the library singleton when this class is first loaded, so later changes to
	 * the singleton's debug setting are not seen here.
	 */
	public static final boolean debugMode = StationDetailLib.getInstance().isDEBUG();
	/**
	 * Multiplier for the last frame shown in a charge-level animation, e.g. a 200 ms frame becomes
	 * 250 ms.
	 */
	protected static final float LAST_FRAME_SOC_DURATION_FACTOR = 1.25f;
	/**
	 * Fully opaque drawable alpha (255), used to restore or fade the name's right-hand drawable.
	 */
	protected static int MAX_ALPHA_VALUE = 0xFF;
	/**
	 * Index into TextView.getCompoundDrawables(), whose order is left, top, right, bottom, so 2 is
	 * the right drawable where the restricted icon is placed.
	 */
	protected static int RIGHT_DRAWABLE_INDEX = 2;

	public static boolean isDebugMode()
	{
		return debugMode;
	}

	/**
	 * Holder base with the status text and progress bar that both row layouts share; either field
	 * is null if the inflated layout lacks that id.
	 */
	public static class BaseVH extends RecyclerView.ViewHolder
	{
		public TextView status;
		public View progressBar;

		public BaseVH(View itemView)
		{
			super(itemView);
			this.status = itemView.findViewById(R.id.TextView_status);
			this.progressBar = itemView.findViewById(R.id.FrameLayout_progressBar);
		}
	}

	public static abstract class StationListAdapter extends RecyclerView.Adapter<StationViews.BaseVH>
	{
		protected static final String TAG = "StationListAdapter";
		protected static final int VIEW_TYPE_STATION_SUMMARY = 1;
		protected static final int VIEW_TYPE_ACTIVE_SESSION = 2;
		public static final int stationInfoLayoutId = R.layout.station_info_item_view;
		public static final int chargingInfoLayoutId = R.layout.station_info_charging_item_view;

		/**
		 * Adapter-wide flag rewritten by each bindActiveSessionView call and read by
		 * bindChargedPercent and bindCostView, so it reflects only the most recently bound
		 * session.
		 */
		public boolean hasActiveSession;
		/**
		 * Shared across all adapters; each new adapter takes the current value as its instanceId
		 * and bumps it, so ids run 0, 1, 2 and so on.
		 */
		public static int instanceCounter = 0;
		public int instanceId;
		public long lastBindTime;
		protected StationListAdapter()
		{
			super();
			lastBindTime = 0L;
			instanceId = instanceCounter++;
		}

		public abstract Station getStationAt(int position);

		/**
		 * Returns VIEW_TYPE_ACTIVE_SESSION only when the utility reports a charging session for
		 * the station and the bottom sheet is in Mode.MAP; every other case, including a null
		 * station, yields VIEW_TYPE_STATION_SUMMARY.
		 */
		@Override
		public int getItemViewType(int position)
		{
			Station station = getStationAt(position);
			int viewType = VIEW_TYPE_STATION_SUMMARY;
			if (StationDetailLib.getInstance().getUtility().hasChargingSession(station) &&
					StationDetailLib.getInstance().getUtility().getBottomSheetMode() == Mode.MAP)
			{
				viewType = VIEW_TYPE_ACTIVE_SESSION;
			}

			if (isDebugMode())
			{
				Log.d(TAG, "getItemViewType: position:" + position + " viewType:" + viewType + " station:" + ((station == null) ? "null" : station.toString()));
			}
			return viewType;
		}

		/**
		 * Inflates the layout matching the view type without attaching it to the parent; a view
		 * type other than the two known ones falls through and returns null.
		 */
		@Override
		public BaseVH onCreateViewHolder(ViewGroup parent, int viewType)
		{
			BaseVH vh = null;
			switch (viewType)
			{
				case VIEW_TYPE_STATION_SUMMARY:
					View statSummaryView = LayoutInflater.from(parent.getContext()).inflate(stationInfoLayoutId, parent, false);
					vh = new StationInfoVH(statSummaryView);
					break;
				case VIEW_TYPE_ACTIVE_SESSION:
					View chargingSummaryView = LayoutInflater.from(parent.getContext()).inflate(chargingInfoLayoutId, parent, false);
					vh = new ChargingInfoVH(chargingSummaryView);
					break;
			}

			if (isDebugMode())
			{
				Log.d(TAG, "onCreateViewHolder: viewType:" + viewType);
			}
			return vh;
		}

		/**
		 * Chooses the station to show, then dispatches on the holder's view type, casting the
		 * holder to the subclass created for that type in onCreateViewHolder.
		 */
		@Override
		public void onBindViewHolder(BaseVH holder, int position)
		{
			Station station;
			Mode currentMode = StationDetailLib.getInstance().getUtility().getBottomSheetMode();
			Mode prevMode = StationDetailLib.getInstance().getUtility().getPrevBottomSheetMode();

			if (isDebugMode())
			{
				AndroidUtil.displayStackTrace(TAG, 10);
			}

			// When the details screen was opened from the list or from charging details, the
			// utility's remembered station is bound and the adapter position is ignored.
			if (currentMode == Mode.STATION_DETAILS && prevMode == Mode.STATION_LIST)
			{
				station = StationDetailLib.getInstance().getUtility().getStationListStation();

				if (isDebugMode())
				{
					Log.d(TAG, "onBindViewHolder: from LIST: station:" + station);
				}
			}
			else if (currentMode == Mode.STATION_DETAILS && prevMode == Mode.CHARGING_DETAILS)
			{
				station = StationDetailLib.getInstance().getUtility().getChargingDetailsStation();

				if (isDebugMode())
				{
					Log.d(TAG, "onBindViewHolder: from CHARGING_DETAILS: station:" + station);
				}
			}
			else
			{
				// Every other mode combination, including map mode, takes the station from the
				// subclass by position.
				station = getStationAt(position);

				if (isDebugMode())
				{
					Log.d(TAG, "onBindViewHolder: from MAP: position:" + position + " viewType:" + holder.getItemViewType() + " station:" + station);
				}
			}

			// A null station leaves the holder with whatever content it was bound to last.
			if (station != null)
			{
				switch (holder.getItemViewType())
				{
					case VIEW_TYPE_STATION_SUMMARY:
						bindStationSummaryView((StationInfoVH) holder, station);
						break;
					case VIEW_TYPE_ACTIVE_SESSION:
						// An active-session row whose station has no chargingInfo is left unbound,
						// because bindActiveSessionView reads its fields directly.
						if (station.chargingInfo != null)
						{
							bindActiveSessionView((ChargingInfoVH) holder, station);
						}
						break;
				}
			}
		}

		public abstract Location getCurrentLocation();

		public abstract Context getContext();

		// Fills in the views for an active charging session that replaces the StationInfoVH view
		public void bindActiveSessionView(@NonNull ChargingInfoVH holder, final Station station)
		{
			boolean mapMode = StationDetailLib.getInstance().getUtility().isMapMode();
			if (isDebugMode())
			{
				Log.d(TAG, "bindActiveSessionView: mapMode:" + mapMode + " station:" + station);
			}
			// The flag must be settled before the bind calls below, because the percent and cost
			// bindings hide their views when it is false.
			hasActiveSession = true;

			// Station bindings
			ChargingSession chargingInfo = station.chargingInfo;
			// A session with no data update timestamp is treated as inactive, so its percent view
			// becomes invisible and its cost view is hidden.
			if (chargingInfo.lastUpdateDataTimestamp == 0)
			{
				hasActiveSession = false;
			}

			// Animation for current state
			bindChargingAnimation(holder, chargingInfo);

			// Percent charged/miles added
			bindChargedPercent(holder, chargingInfo);

			// Status/Error string
			bindStatusView(holder, chargingInfo);

			// Time
			bindDurationView(holder, chargingInfo);

			// Cost
			bindCostView(holder, chargingInfo, station.isHome);

		}

		/**
		 * Uses the adapter-wide hasActiveSession flag rather than the session passed in, so it
		 * must run after bindActiveSessionView has set the flag.
		 */
		public void bindCostView(ChargingInfoVH holder, ChargingSession chargingInfo, boolean isHomeStation)
		{
			TextView costView = ChargingInfoVH.getCostView(holder);
			if(hasActiveSession)
			{
				final boolean roundUp = false;
				// The pill or suffix is requested only when the session has a utility or manual
				// pricing; rounding is off and the colour indicator is on.
				boolean showPillOrSuffix = chargingInfo.utility != null || chargingInfo.hasManualPricing();
				boolean useColorIndicator = true;
				boolean showHomeCharging = false;

				ChargingActivityUtil.initCostTextView(costView, isHomeStation, chargingInfo.paymentType, chargingInfo.currencyIsoCode, chargingInfo.totalAmount, roundUp,
						showPillOrSuffix, useColorIndicator, showHomeCharging);
			}
			else
			{
				costView.setVisibility(View.GONE);
			}
		}

		public void bindDurationView(ChargingInfoVH holder, ChargingSession chargingInfo)
		{
			ChargingActivityUtil.initDurationTextView(ChargingInfoVH.getDurationView(holder), chargingInfo.sessionTime);
		}

		public void bindStatusView(ChargingInfoVH holder, ChargingSession chargingInfo)
		{
			// A non-empty delay string from the randomized-delay data is passed as the error text,
			// taking the place of the normal charging status.
			String errorString = StationUtil.getDelayString(chargingInfo.randomizedDelay, chargingInfo.sessionTime, chargingInfo.getRandomDelayEndDate());
			ChargingActivityUtil.initStatusTextView(holder.status, holder.progressBar, null, errorString, chargingInfo.currentCharging);
		}

		/**
		 * The text shown follows a fixed order: state of charge when known, otherwise distance
		 * added when a vehicle is attached, otherwise energy in kWh.
		 */
		public void bindChargedPercent(ChargingInfoVH holder, ChargingSession chargingInfo)
		{
			TextView percentView = ChargingInfoVH.getEstimatedStatsView(holder);
			if (hasActiveSession)
			{
				percentView.setVisibility(View.VISIBLE);
				// Without a state of charge, the session's vehicle decides between a distance
				// estimate (miles or km plurals) and the kWh value.
				if (chargingInfo.soc == null)
				{
					if(chargingInfo.hasVehicle())
					{
						ChargingActivityUtil.initEstimatedDistanceTextViewFormatted(percentView,
								R.plurals.x_estimated_miles_added,
								R.plurals.x_estimated_kms_added,
								chargingInfo.milesAdded);
					}
					else
					{
						ChargingActivityUtil.formatKwhValueAndUnit(percentView, chargingInfo.energyKwhDisplay, com.dradaza.core.R.string.x_kwh_formatted);
					}
				}
				else
				{
					// The state of charge is rounded to a whole percent, e.g. 67.6 shows as 68.
					percentView.setText(percentView.getContext().getString(R.string.x_percent_full,
							Math.round(chargingInfo.soc)));
				}
			}
			else
			{
				// INVISIBLE rather than GONE keeps the row's layout size the same for inactive
				// sessions.
				percentView.setVisibility(View.INVISIBLE);
			}
		}

		/**
		 * Static cache shared by all adapters, filled on first use by loadFrameDrawableIds.
		 */
		public static int[] animationFrameDrawables = null;

		// Resolves the frame drawable resource ids once and caches them
		public static int[] loadFrameDrawableIds(Resources resources)
		{
			// Resources passed on later calls are ignored once the cache is filled.
			if (animationFrameDrawables == null)
			{
				// The int array is read only to get the array length; each slot is then
				// overwritten with the resource id resolved from the typed array.
				int[] idArray = resources.getIntArray(R.array.charging_animation_frame_drawables);
				TypedArray resArray = resources.obtainTypedArray(R.array.charging_animation_frame_drawables);
				for (int i = 0; i < idArray.length; i++)
				{
					idArray[i] = resArray.getResourceId(i, 0);
				}
				animationFrameDrawables = idArray;
				// The typed array is recycled after its ids have been copied out.
				resArray.recycle();
			}
			return animationFrameDrawables;
		}

		/**
		 * Builds a frame animation that plays from the first frame up to the frame that matches
		 * the charge level; a null percent plays every frame.
		 */
		public AnimationDrawable createChargingAnimation(Resources resources, Integer percentFull)
		{
			final int[] frameDrawableMap = loadFrameDrawableIds(resources);

			// Durations are read by index in step with the drawable ids, so both resource arrays
			// must have the same length.
			final int[] frameDurationMap = resources.getIntArray(R.array.charging_animation_frame_durations);

			// Index of the last frame to show; all frames by default.
			int lastFrame = frameDrawableMap.length - 1;
			// Percent points between two frames.
			int percentPerFrame = 100 / lastFrame;
			// Worked example with six frames: lastFrame 5, percentPerFrame 100/5 = 20, and
			// percentOffset 10 is the half-way point between frames.
			int percentOffset = percentPerFrame / 2;
			AnimationDrawable animation = new AnimationDrawable();

			if (percentFull != null)
			{
				// 100 percent keeps every frame; any other value picks a shorter end point.
				if (percentFull == 100)
				{
					lastFrame = frameDrawableMap.length - 1;
				}
				else
				{
					// Stop at the frame at or immediately after the current percentFull,
					// moving on to the next frame once at least half-way there.
					lastFrame = percentFull / percentPerFrame;
					int nextFrame = lastFrame + 1;
					// Six-frame example: 45 gives 45/20 = 2 with next frame 3, and 60-45 = 15 >
					// 10, so it stays 2; 55 gives 60-55 = 5 ≤ 10, so it becomes 3; 0 to 19 give
					// frame 0 and are always bumped to 1, because nextFrame ≤ 1.
					if (nextFrame <= 1 || percentPerFrame * nextFrame - percentFull <= percentOffset)
					{
						lastFrame = nextFrame;
					}
				}

				// Display the last shown frame slightly longer.
				if (lastFrame > 0)
				{
					// Only the duration of the chosen last frame is stretched; with lastFrame 0
					// nothing changes.
					frameDurationMap[lastFrame] = (int) (frameDurationMap[lastFrame] * LAST_FRAME_SOC_DURATION_FACTOR);
				}
			}

			// Add each drawable up to the last frame to the animation.
			for (int i = 0; i <= lastFrame; i++)
			{
				// Drawables come from the subclass's context, while the ids come from the
				// resources that were passed in.
				Drawable carChargingAnimImage = ContextCompat.getDrawable(getContext(), frameDrawableMap[i]);
				animation.addFrame(carChargingAnimImage, frameDurationMap[i]);
			}
			return animation;
		}

		/**
		 * Picks the car image by charging state: an animation while charging normally, a fixed
		 * image when fully charged, and the unknown image otherwise.
		 */
		public void bindChargingAnimation(ChargingInfoVH holder, ChargingSession chargingInfo)
		{
			Integer percentFull = null;
			ImageView carImage = ChargingInfoVH.getCarImageView(holder);
			// Check for custom error status strings from the randomized delay feature and override to indicate unknown status
			String errorString = chargingInfo != null ? StationUtil.getDelayString(chargingInfo.randomizedDelay, chargingInfo.sessionTime, chargingInfo.getRandomDelayEndDate()) : null;
			switch (chargingInfo.currentCharging)
			{
				case CHARGING:
					// if an error string, display 'unknown' image
					if (!TextUtils.isEmpty(errorString))
					{
						// The background is cleared so that an animation left from an earlier bind
						// of this recycled view stops showing.
						carImage.setBackground(null);
						carImage.setImageResource(R.drawable.ic_car_unknown);
					}
					else
					{
						if (chargingInfo.soc != null)
						{
							percentFull = Math.round(chargingInfo.soc);
						}
						// A null state of charge gives the full animation; otherwise it stops at
						// the frame for the rounded percentage.
						AnimationDrawable carChargingAnimation = createChargingAnimation(carImage.getContext().getResources(), percentFull);
						carImage.setBackground(carChargingAnimation);
						// The animation sits in the background, so the foreground image is set to
						// transparent to let it show; it then loops until the view is rebound.
						carImage.setImageResource(android.R.color.transparent);
						carChargingAnimation.setOneShot(false);
						carChargingAnimation.start();
					}
					break;
				case FULLY_CHARGED:
					carImage.setBackground(null);
					// Fully charged shows a fixed car image and no animation.
					carImage.setImageResource(R.drawable.ic_car_charging_5);
					break;
				default:
					carImage.setBackground(null);
					carImage.setImageResource(R.drawable.ic_car_unknown);
			}
		}

		// Fills in the views for a station summary
		public void bindStationSummaryView(@NonNull StationInfoVH holder, Station station)
		{
			final boolean mapMode = StationDetailLib.getInstance().getUtility().isMapMode();
			if (isDebugMode())
			{
				Log.d(TAG, "bindStationSummaryView: mapMode:" + mapMode + " station:" + station);
			}

			// The name is bound before the map and list branches below, because they adjust the
			// alpha of the restricted-access drawable it sets.
			bindAddressView(holder, station);

			bindStationNameView(holder, station);

			bindDistanceView(holder, station);

			// Make space on the bottom for bottom tabs, if available.
			applyBottomMargin(holder, mapMode);

			// Map mode shows the network summary and basic info (status, level, price)
			if (mapMode)
			{
				// Show the network summary layout.
				updateSlideColors(holder, 0.0f);
				// Map mode resets colors to their start values (offset 0) and restores full
				// opacity to the right drawable, undoing any fade left from list mode.
				holder.networkSummaryLayout.setVisibility(View.VISIBLE);
				holder.upArrowView.setVisibility(View.VISIBLE);
				//Reset alpha to full brightness.
				if (null != holder.nameView.getCompoundDrawables()[RIGHT_DRAWABLE_INDEX])
				{
					holder.nameView.getCompoundDrawables()[RIGHT_DRAWABLE_INDEX].setAlpha(MAX_ALPHA_VALUE);
				}
				bindNetworkLogo(holder, station);
				bindStationStatusView(holder, station);
				bindLevelView(holder, station);
				bindPriceView(holder, station);
				bindNextTouStatus(holder, station);
			}
			else
			{
				// List mode, time to animate the move.
				float offset = StationDetailLib.getInstance().getUtility().getSlideOffset();
				// Colors and the right drawable's alpha follow the utility's slide offset, e.g.
				// offset 0.4 gives alpha 255 - (int)(0.4 * 255) = 153.
				updateSlideColors(holder, offset);
				//Fade out the right drawable with the slide offset.
				if (null != holder.nameView.getCompoundDrawables()[RIGHT_DRAWABLE_INDEX])
				{
					holder.nameView.getCompoundDrawables()[RIGHT_DRAWABLE_INDEX].setAlpha(MAX_ALPHA_VALUE - (int) (offset * MAX_ALPHA_VALUE));
				}
				holder.networkSummaryLayout.setVisibility(View.GONE);
				holder.upArrowView.setVisibility(View.GONE);
			}
		}

		/**
		 * Returns early for layouts without a status view; home stations delegate entirely to the
		 * utility's pill binding.
		 */
		public void bindStationStatusView(StationInfoVH holder, Station station)
		{
			if (holder.status == null)
			{
				return;
			}
			if (station.isHome)
			{
				StationDetailLib.getInstance().getUtility().bindStationStatusPill(holder, station);
				return;
			}
			holder.progressBar.setVisibility(View.GONE);
			holder.status.setVisibility(View.VISIBLE);
			// Clearing the tag removes anything a previous bind of this recycled view attached.
			holder.status.setTag(null);

			// The utility binds the status and returns true when it did; false falls back to
			// colors and text built from the station's V2 status.
			boolean displayOriginalStationStatus = StationDetailLib.getInstance().getUtility().bindStationStatus(station, holder.status);
			if (!displayOriginalStationStatus)
			{
				//Fall back to the V2 station status.
				StatusV2 stationStatus = new StatusV2(station.stationStatusV2);
				holder.status.setText(stationStatus.displayText());
				holder.status.setTextColor(stationStatus.textColor());
				holder.status.setBackgroundColor(stationStatus.pillBgColor());
			}
		}

		public void bindPriceView(StationInfoVH holder, Station station)
		{
			if (holder.priceView == null)
			{
				return;
			}
			// Stations with an unknown payment type hide the price; all others show the station's
			// formatted price string.
			if (station.paymentType == Station.PaymentType.UNKNOWN)
			{
				holder.priceView.setVisibility(View.GONE);
			}
			else
			{
				String priceText = station.getPriceString(getContext());
				holder.priceView.setText(priceText);
				holder.priceView.setVisibility(View.VISIBLE);
			}
		}

		public void bindLevelView(StationInfoVH holder, Station station)
		{
			if (holder.levelView != null)
			{
				holder.levelView.setText(station.getDisplayLevel());
			}
		}

		/**
		 * Loads the logo URL adjusted by StationUtil for screen density into the logo view.
		 */
		public void bindNetworkLogo(StationInfoVH holder, Station station)
		{
			Picasso.with(getContext()).load(StationUtil.getDensityNetworkLogoUrl(station.networkLogoUrl))
					.into(holder.networkLogoView);
		}

		public void bindDistanceView(StationInfoVH holder, Station station)
		{
			// With no current location the distance view turns invisible but keeps its space;
			// otherwise it shows the straight-line distance formatted from meters.
			Location currentLocation = getCurrentLocation();
			if (currentLocation != null)
			{
				holder.distanceView.setText(UnitsUtil.formatDistanceFromMeters(UnitsUtil.calculateDistanceMeters(currentLocation, station.getLatLng()), true));
				holder.distanceView.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.distanceView.setVisibility(View.INVISIBLE);
			}
		}

		public void bindStationNameView(StationInfoVH holder, Station station)
		{
			if (holder.nameView == null)
			{
				return;
			}

			if (station.shouldShowStationAccessRestriction())
			{
				//The station is restricted access; show the restricted drawable next to the name
				holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_restricted, 0);
				// Half the content margin separates the restricted icon from the name text.
				holder.nameView.setCompoundDrawablePadding((int) getContext().
						getResources().getDimension(R.dimen.content_margin_half));
			}
			else
			{
				// The station is NOT restricted access, reset its drawable to null
				holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}

			// The content description adds the restricted-access text only when both the
			// restriction is shown and that text is non-empty; otherwise screen readers hear the
			// name alone.
			holder.nameView.setText(station.getStationNameDisplay());
			if(!TextUtils.isEmpty(station.getRestrictedAccessContentDescription()) && station.shouldShowStationAccessRestriction())
			{
				holder.nameView.setContentDescription(station.getStationNameDisplay() + station.getRestrictedAccessContentDescription());
			}
			else
			{
				holder.nameView.setContentDescription(station.getStationNameDisplay());
			}

		}

		/**
		 * The bottom margin is the content margin, plus the navigation view height when bottom
		 * tabs are available in map mode; the cast requires summaryView's parent to use
		 * FrameLayout layout params.
		 */
		public final void applyBottomMargin(StationInfoVH holder, boolean mapMode)
		{
			// Set spacing on the bottom to accomodate other parts of the UI
			int margin = (int) getContext().getResources().getDimension(R.dimen.content_margin);
			// Bottom tabs take extra space in map mode
			if (StationDetailLib.getInstance().getUtility().bottomTabsAvailable() && mapMode)
			{
				margin += (int) getContext().getResources().getDimension(R.dimen.navigation_view_height);
			}
			((FrameLayout.LayoutParams) holder.summaryView.getLayoutParams()).bottomMargin = margin;
		}

		public void bindAddressView(StationInfoVH holder, Station station)
		{
			if (holder.addressView == null)
			{
				return;
			}
			// The short address is built by StationUtil from the parking label, first address line
			// and city.
			String displayAddress = StationUtil.getAddressShortDisplay(station.parkingLabel, station.address1, station.city);
			holder.addressView.setText(displayAddress);

		}

		public void bindNextTouStatus(final StationInfoVH holder, final Station station)
		{
			TextView touStatusView = holder.nextTouStatusView;
			// The next time-of-use status supplies both the text color and string resource ids; no
			// status hides the view entirely.
			if (station.touNextStatus != null)
			{
				touStatusView.setTextColor(getContext().getResources().getColor(station.touNextStatus.crRes));
				touStatusView.setText(station.touNextStatus.stringRes);
				touStatusView.setVisibility(View.VISIBLE);
			}
			else
			{
				touStatusView.setVisibility(View.GONE);
			}
		}

		// Animates background and text colors to match the current slide offset.
		public void updateSlideColors(final StationInfoVH view, float offset)
		{
			if (StationViews.isDebugMode())
			{
				Log.d(TAG, "updateSlideColors: slideOffset:" + offset);
			}
			// ArgbEvaluator blends each ARGB channel linearly: offset 0 gives the start color and
			// 1 the end color, so 0.5 gives the midpoint between white and the blue.
			final int backgroundSlideColor = (Integer) new ArgbEvaluator().evaluate(offset, view.backgroundStartColor, view.backgroundEndColor);
			view.rootView.setBackgroundColor(backgroundSlideColor);
			final int nameSlideColor = (Integer) new ArgbEvaluator().evaluate(offset, view.nameStartColor, view.nameEndColor);
			final int addressSlideColor = (Integer) new ArgbEvaluator().evaluate(offset, view.addressStartColor, view.addressEndColor);
			// The distance text shares the address colors, so both fade together.
			view.addressView.setTextColor(addressSlideColor);
			view.distanceView.setTextColor(addressSlideColor);
			view.nameView.setTextColor(nameSlideColor);
		}
	}

	/**
	 * Holder for the active-session layout; its fields are final and are looked up once from the
	 * item view.
	 */
	public static class ChargingInfoVH extends BaseVH
	{
		public final ImageView carImageView;
		public final TextView durationView;
		public final TextView costView;
		public final TextView estimatedStatsView;
		public final View rootView;

		public ChargingInfoVH(View itemView)
		{
			super(itemView);
			this.carImageView = itemView.findViewById(R.id.ImageView_car);
			this.durationView = itemView.findViewById(R.id.TextView_duration);
			this.costView = itemView.findViewById(R.id.TextView_cost);
			this.estimatedStatsView = itemView.findViewById(R.id.TextView_chargingEstimatedStats);
			this.rootView = itemView;
		}

		/**
		 * The static getters return the holder's fields unchanged and are the route the adapter's
		 * bind methods use to reach them.
		 */
		public static ImageView getCarImageView(ChargingInfoVH holder)
		{
			return holder.carImageView;
		}

		public static TextView getEstimatedStatsView(ChargingInfoVH holder)
		{
			return holder.estimatedStatsView;
		}

		public static TextView getDurationView(ChargingInfoVH holder)
		{
			return holder.durationView;
		}

		public static TextView getCostView(ChargingInfoVH holder)
		{
			return holder.costView;
		}
	}

	/**
	 * Holder for the summary layout; fields are public and set in findViews, and any id missing
	 * from the layout leaves its field null.
	 */
	public static class StationInfoVH extends BaseVH
	{
		public ImageView networkLogoView;
		public TextView nameView;
		public TextView addressView;
		public TextView distanceView;
		public TextView priceView;
		public TextView levelView;
		public TextView nextTouStatusView;
		public LinearLayout networkSummaryLayout;
		public ImageView upArrowView;
		public RelativeLayout summaryView;

		/**
		 * Also stores the root view that updateSlideColors uses as the background target.
		 */
		public void findViews(View rootView)
		{
			networkLogoView = rootView.findViewById(R.id.ImageView_networkLogo);
			nameView = rootView.findViewById(R.id.TextView_stationName);
			addressView = rootView.findViewById(R.id.TextView_stationAddress);
			distanceView = rootView.findViewById(R.id.TextView_distance);
			priceView = rootView.findViewById(R.id.TextView_price);
			levelView = rootView.findViewById(R.id.TextView_level);
			nextTouStatusView = rootView.findViewById(R.id.TextView_nextTouStatus);
			networkSummaryLayout = rootView.findViewById(R.id.LinearLayout_networkSummary);
			upArrowView = rootView.findViewById(R.id.ImageView_upArrow);
			summaryView = rootView.findViewById(R.id.station_summary_view);
			this.rootView = rootView;
		}

		/**
		 * Assigned by findViews, which the constructor calls.
		 */
		public View rootView;
		// Used for fadeout animation while sliding away from map mode
		public int backgroundStartColor;
		public int backgroundEndColor;
		public int nameStartColor;
		public int nameEndColor;
		public int addressStartColor;
		public int addressEndColor;

		/**
		 * The slide colors are resolved from the item view's context before findViews runs, fixing
		 * the two ends that updateSlideColors blends between.
		 */
		public StationInfoVH(View itemView)
		{
			super(itemView);
			backgroundStartColor = ContextCompat.getColor(itemView.getContext(), android.R.color.white);
			backgroundEndColor = ContextCompat.getColor(itemView.getContext(), R.color.cp_blue);
			nameStartColor = ContextCompat.getColor(itemView.getContext(), R.color.text_dark);
			nameEndColor = ContextCompat.getColor(itemView.getContext(), android.R.color.white);
			addressStartColor = ContextCompat.getColor(itemView.getContext(), R.color.text_gray);
			addressEndColor = ContextCompat.getColor(itemView.getContext(), android.R.color.white);
			findViews(itemView);
		}
	}
}
