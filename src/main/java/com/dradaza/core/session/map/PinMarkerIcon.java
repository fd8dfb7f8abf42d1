/*
 * Maps a station's waitlist, charging and status fields to one of thirteen pin types and builds
 * the spoken marker text. valueOf(Station) picks the pin by a fixed priority: a pending waitlist
 * first, then the station's charging session, then stationStatusV2, with the home, DC or L1L2 kind
 * chosen by isHome before hasDc. getResId turns a pin into a drawable. markerOptions builds a flat
 * Google Maps marker titled by getMarkerAccessibilityDescription, which follows a similar priority
 * to produce the text.
 */
package com.dradaza.core.session.map;

import android.content.Context;

import com.dradaza.core.CPCore;
import com.dradaza.core.R;
import com.dradaza.core.data.charging.ChargingStatus;
import com.dradaza.core.data.map.ChargingSession;
import com.dradaza.core.data.map.Station;
import com.dradaza.core.data.waitlist.State;
import com.dradaza.core.util.StationUtil;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public enum PinMarkerIcon {
	HOME,
	HOME_OUT,
	EV,
	EV_BUSY,
	EV_OUT,
	DC,
	DC_BUSY,
	DC_WAITLIST,
	DC_OUT,
	L1L2,
	L1L2_BUSY,
	L1L2_WAITLIST,
	L1L2_OUT;


	/**
	 * The markerOptions for each station enum type
	 *
	 * @param position
	 * @param station
	 *
	 * @return A {@link com.google.android.gms.maps.model.MarkerOptions} instance for a station
	 */
	public MarkerOptions markerOptions(LatLng position, Station station) {
		MarkerOptions markerOptions = new MarkerOptions();
		// A flat marker lies on the map surface, so it rotates and tilts with the map instead of
		// facing the camera.
		markerOptions.flat(true);
		markerOptions.position(position);
		// The title carries the spoken description, which is empty for a null station; nothing
		// here depends on which constant the method is called on.
		markerOptions.title(getMarkerAccessibilityDescription(station));
		return markerOptions;
	}

	/**
	 * Drawable resource for the pin, depending on selection and parking accessibility
	 *
	 * @param isChecked
	 * @param parkingAccessibility
	 */
	public int getResId(boolean isChecked, Station.ParkingAccessibility parkingAccessibility) {
		// Every constant except DC_WAITLIST keeps the L1L2 waitlist drawables, so the choice only
		// varies for the two waitlist pins; isChecked picks the selected image over the active
		// one.
		int resId = (!isChecked ? R.drawable.ic_pin_l2_wait_active : R.drawable.ic_pin_l2_wait_selected);
			
		if (this == L1L2_WAITLIST) {
			resId = (!isChecked ? R.drawable.ic_pin_l2_wait_active : R.drawable.ic_pin_l2_wait_selected);
			
			// Disabled parking and van-accessible both switch to the _ada drawable, e.g.
			// DC_WAITLIST, checked, VAN_ACCESSIBLE gives ic_pin_dc_wait_selected_ada; a switch on
			// a null enum throws NullPointerException, so waitlist pins need a non-null value.
			switch (parkingAccessibility) {
			case DISABLED_PARKING:
            case VAN_ACCESSIBLE:
	        	resId = (!isChecked ? R.drawable.ic_pin_l2_wait_active_ada : R.drawable.ic_pin_l2_wait_selected_ada);
				break;
			}
		} else if (this == DC_WAITLIST) {
			resId = (!isChecked ? R.drawable.ic_pin_dc_wait_active : R.drawable.ic_pin_dc_wait_selected);

			switch (parkingAccessibility) {
				case DISABLED_PARKING:
                case VAN_ACCESSIBLE:
					resId = (!isChecked ? R.drawable.ic_pin_dc_wait_active_ada : R.drawable.ic_pin_dc_wait_selected_ada);
					break;
			}
		}

		return resId;
	}

	/**
	 * Get the pin icon from the station object
	 *
	 * @param station
	 */
	public static PinMarkerIcon valueOf(Station station) {
		// Static overload beside the enum's built-in valueOf(String); returns null for a null
		// station and otherwise any constant except EV.
		PinMarkerIcon stationTag = null;

		if (station == null) {
			return null;
		}

		final State waitlistState = station.waitlistState;

		// A pending waitlist outranks every charging and status field.
		if (CPCore.getInstance().getUtility().isWaitListStatePending(waitlistState)) {
			// get the appropriate wait list icon
			if (station.hasDc) {
				stationTag = PinMarkerIcon.DC_WAITLIST;
			} else {
				stationTag = PinMarkerIcon.L1L2_WAITLIST;
			}
		} else {

			// A randomized delay hides the charging session, so the pin falls back to
			// stationStatusV2.
			boolean isRandomDelayed = false;
			final ChargingSession chargingInfo = station.chargingInfo;

			if (chargingInfo != null) {
				String delay = StationUtil.getDelayString(chargingInfo.randomizedDelay, chargingInfo.sessionTime, chargingInfo.getRandomDelayEndDate());
				ChargingStatus chargingStatus = station.chargingStatus;

				isRandomDelayed = (chargingStatus != null && StationUtil.isRandomDelayed(chargingStatus, delay));
			}

			// state is null, skipping the charging pins, when chargingStatus is missing or DONE,
			// when there is no session, or when the start is delayed; otherwise it is the
			// session's currentCharging, which is tested for DONE again below.
			ChargingStatus state = (station.chargingStatus == null || station.chargingStatus == ChargingStatus.DONE || station.chargingInfo == null || isRandomDelayed)
				? null
				: station.chargingInfo.currentCharging;

			if (state != null && state != ChargingStatus.DONE) {
				// CHARGING and FULLY_CHARGED give EV_BUSY and any other session state gives
				// EV_OUT, whatever isHome or hasDc say.
				switch (state) {
					case CHARGING:
					case FULLY_CHARGED:
						stationTag = EV_BUSY;
						break;
					default:
						stationTag = EV_OUT;
						break;
				}
			} else {

				final String status = station.stationStatusV2;

				if (status != null) {

					// isHome is tested before hasDc, so a home station with DC still gets a home
					// or EV pin, and a busy home station gets EV_BUSY. Example: no waitlist, no
					// session, status in_use, isHome false, hasDc true gives DC_BUSY.
					switch (status) {
                        case "in_use":
						case "in_use_by_driver":
                            if(station.isHome)
                                stationTag =  EV_BUSY;
                            else if (station.hasDc)
                                stationTag = PinMarkerIcon.DC_BUSY;
                            else
                                stationTag = PinMarkerIcon.L1L2_BUSY;
                            break;
                        case "available":
                            if(station.isHome)
                                stationTag =  HOME;
                            else if (station.hasDc)
                                stationTag = PinMarkerIcon.DC;
                            else
                                stationTag = PinMarkerIcon.L1L2;
                            break;
                        // Any other status string, such as closed or unknown, gets an _OUT pin.
                        default:
                            if(station.isHome)
                                stationTag =  HOME_OUT;
                            else if (station.hasDc)
                                stationTag = PinMarkerIcon.DC_OUT;
                            else
                                stationTag = PinMarkerIcon.L1L2_OUT;
                            break;

					}
				} else {
					// A null status is treated like an unrecognised one.
					if(station.isHome)
						stationTag =  HOME_OUT;
					else if (station.hasDc)
						stationTag = PinMarkerIcon.DC_OUT;
					else
						stationTag = PinMarkerIcon.L1L2_OUT;
				}

			}
		}

		return stationTag;
	}

	public static PinMarkerIcon[] getAll() {

		// A new array is built on each call, listing all thirteen constants in declaration order,
		// so a caller can change it without affecting others.
		PinMarkerIcon[] pinMarkerIcons = new PinMarkerIcon [] {
				HOME,
				HOME_OUT,
				EV,
				EV_BUSY,
				EV_OUT,
				DC,
				DC_BUSY,
				DC_WAITLIST,
				DC_OUT,
				L1L2,
				L1L2_BUSY,
				L1L2_WAITLIST,
				L1L2_OUT
		};

		return pinMarkerIcons;
	}

	public static String getMarkerAccessibilityDescription(Station station) {
		// Stays empty for a null station and for any case below that sets nothing: a session state
		// other than CHARGING or FULLY_CHARGED, a status string not listed, or a null status
		// outside the waitlist and charging cases.
		String description = "";

		if (station == null) {
			return description;
		}

		Context context = CPCore.getInstance().getCONTEXT();
		String locationDescription = StationUtil.getAddressShortDisplay(station.parkingLabel, station.address1, station.city);

		final State waitlistState = station.waitlistState;

		ChargingStatus chargingStatus = station.chargingStatus;
		// Unlike valueOf, no randomized delay is checked, so a delayed session is still described
		// as charging or fully charged while its pin comes from stationStatusV2.
		ChargingStatus state = (chargingStatus == null || chargingStatus == ChargingStatus.DONE || station.chargingInfo == null)
				? null
				: station.chargingInfo.currentCharging;

		String levelDescription;
		// This text is put before each station-type label, joined by a space, to form
		// levelDescription.
		String accessibilityDescription = Station.getParkingAccessibleContentDescription(station.parkingAccessibility, true);

		String restrictionDescription = "";
		// Stays empty when no restriction applies but is still passed as the third format
		// argument.
		if (station.shouldShowStationAccessRestriction()) {
			restrictionDescription = context.getString(R.string.restricted_access_content_description);
		}

		// A waitlisted home station is described with the AC label, since only hasDc is checked
		// here.
		if (CPCore.getInstance().getUtility().isWaitListStatePending(waitlistState)) {
			// describe the wait list state
			if (station.hasDc) {
				levelDescription = accessibilityDescription + " " + context.getString(R.string.dc_station_content_description);
				// map_marker_content_description takes four arguments in order: status text, level
				// text, restriction text and location text.
				description = context.getString(R.string.map_marker_content_description, context.getString(R.string.waitlist_content_description), levelDescription, restrictionDescription, locationDescription);
			} else {
				levelDescription = accessibilityDescription + " " + context.getString(R.string.ac_station_content_description);
				description = context.getString(R.string.map_marker_content_description, context.getString(R.string.waitlist_content_description), levelDescription, restrictionDescription, locationDescription);
			}
		} else if (state != null && state != ChargingStatus.DONE) {
			// Charging descriptions use only the location and leave out level, accessibility and
			// restriction text.
			switch (state) {
			case CHARGING:
				description = context.getString(R.string.actively_charging_content_description, locationDescription);
				break;
			case FULLY_CHARGED:
				description = context.getString(R.string.fully_charged_content_description, locationDescription);
				break;
			}
		} else if (station.stationStatusV2 != null) {
			// Level text is chosen with isHome before hasDc, the same order valueOf uses for pins.
			if (station.isHome) {
				levelDescription = context.getString(R.string.home_charger_content_description);
				levelDescription = accessibilityDescription + " " + levelDescription;
			} else if (station.hasDc) {
				levelDescription = context.getString(R.string.dc_station_content_description);
				levelDescription = accessibilityDescription + " " + levelDescription;
			} else {
				levelDescription = context.getString(R.string.ac_station_content_description);
				levelDescription = accessibilityDescription + " " + levelDescription;
			}

			// in_use and in_use_by_driver share one description and out_of_order is spoken as
			// maintenance required; a string not listed leaves the description empty.
			switch (station.stationStatusV2) {
            case "closed":
                description = context.getString(R.string.map_marker_content_description, context.getString(R.string.closed_content_description), levelDescription, restrictionDescription, locationDescription);
                break;
            case "available":
                description = context.getString(R.string.map_marker_content_description, context.getString(R.string.available_content_description), levelDescription, restrictionDescription, locationDescription);
                break;
            case "unknown":
                description = context.getString(R.string.map_marker_content_description, context.getString(R.string.unknown_status_content_description), levelDescription, restrictionDescription, locationDescription);
                break;
            case "in_use":
            case "in_use_by_driver":
                description = context.getString(R.string.map_marker_content_description, context.getString(R.string.In_use_content_description), levelDescription, restrictionDescription, locationDescription);
                break;
            case "out_of_network":
                description = context.getString(R.string.map_marker_content_description, context.getString(R.string.out_of_network_content_description), levelDescription, restrictionDescription, locationDescription);
                break;
			case "out_of_order":
                description = context.getString(R.string.map_marker_content_description, context.getString(R.string.maintenance_required_content_description), levelDescription, restrictionDescription, locationDescription);
                break;
            }
		}

		return description;

	}
}
