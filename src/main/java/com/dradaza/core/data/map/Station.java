/*
 * Holds one charging station's map data: coordinates, name parts, address, charger levels,
 * payment, status strings, session and waitlist data. It is filled from the JSON keys named in its
 * Gson annotations, by the copying constructors, or by the parcel reader, which needs the public
 * no-argument constructor and public fields. Identity rests on the deviceId string: equals
 * compares it, getId and hashCode parse it as a number, and compareTo orders stations by
 * distanceInMeter. Display helpers join the name parts and build the currency symbol and
 * accessibility strings. Several of them read resources through CPCore's shared context, so that
 * context must be set before they are called.
 */
package com.dradaza.core.data.map;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.dradaza.core.CPCore;
import com.dradaza.core.IDable;
import com.dradaza.core.R;
import com.dradaza.core.data.homecharger.ChargingStatus;
import com.dradaza.core.data.waitlist.State;
import com.dradaza.core.util.ObjectsUtil;
import com.dradaza.core.util.UnitsUtil;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.text.NumberFormat;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.Transient;

/**
 * Object representing a station
 */
public @Parcel class Station implements IDable, Comparable<Station> {

  public static final String INVALID_CHARGER_ID = "-1";
  /**
   * Returned by getId whenever deviceId does not parse as a long.
   */
  public static final long INVALID_DEVICE_ID = -1;

  /**
   * The key behind equals, getId and hashCode; numeric strings give a real id.
   */
  public String deviceId;
  public double lat;
  public double lon;
  @SerializedName("display_level")
  public String displayLevel;

  public NextStatus touNextStatus;

  @SerializedName("station_status_v2")
  public String stationStatusV2;
  public boolean hasL1;
  public boolean hasL2;
  public boolean hasDc;
  public PaymentType paymentType;
  public String networkLogoUrl;
  public NetworkName network;

  public boolean isHome;
  @SerializedName("currency_iso_code")
  public String currencyIsoCode;

  @SerializedName("network_display_name")
  public String networkDisplayName;

  public String city;
  public String name1;
  public String name2;
  public String address1;
  public ChargingSession chargingInfo;
  public double distanceInMeter;
  @SerializedName("parking_accessibility")
  public ParkingAccessibility parkingAccessibility = ParkingAccessibility.NONE;
  public String accessRestriction;
  public String accessRestrictionDescription;
  public String parkingLabel;

  public com.dradaza.core.data.charging.ChargingStatus chargingStatus;
  public ChargingStatus homeChargerChargingStatus;
  public List<WaitlistPort> waitlistPorts;
  /**
   * Starts as UNKNOWN until JSON or the parcel reader supplies a value.
   */
  public State waitlistState = State.UNKNOWN;

  @Transient
  private LatLng mLatLng;

  public enum ParkingAccessibility {
    @SerializedName("NONE")
    NONE,
    @SerializedName("DISABLED_PARKING")
    DISABLED_PARKING,
    @SerializedName("VAN_ACCESSIBLE")
    VAN_ACCESSIBLE
  }

  public enum NetworkName {
    @SerializedName("tesla")
    TESLA
  }

  @Override
  public int compareTo(Station another) {
    // Example: 120.0 compared with 450.5 gives -1, 450.5 with 120.0 gives 1, and equal distances
    // give 0, so sorting puts the nearest station first.
    if (this.distanceInMeter == another.distanceInMeter) {
      return 0;
    }

    return this.distanceInMeter > another.distanceInMeter ? 1 : -1;
  }

  public Station() {
    // required by parceler
  }

  /**
   * Only the id is set; the other fields keep their defaults.
   */
  public Station(String deviceId){
    this.deviceId = deviceId;
  }

  /**
   * Creates a Station from a StationDetails object.
   *
   * @param stationDetails - StationDetails object to copy from
   */
  public Station(StationDetails stationDetails) {
    // Only this subset is copied; payment, network, charger levels and the remaining fields keep
    // their defaults.
    this.deviceId = stationDetails.deviceId;
    this.lat = stationDetails.latitude;
    this.lon = stationDetails.longitude;
    this.stationStatusV2 = stationDetails.stationStatusV2;
    this.chargingStatus = stationDetails.chargingStatus;
    // Example: a name list of ["Lot A"] sets only name1; ["Lot A", "Level 2"] sets both; further
    // entries are ignored and an empty list sets neither.
    if (stationDetails.name != null) {
      if (!stationDetails.name.isEmpty()) {
        this.name1 = stationDetails.name.get(0);
      }
      if (stationDetails.name.size() > 1) {
        this.name2 = stationDetails.name.get(1);
      }
    }
    // A missing address yields empty strings rather than null for both address1 and city.
    this.address1 = stationDetails.address != null ? stationDetails.address.address1 : "";
    this.city = stationDetails.address != null ? stationDetails.address.city : "";
    this.displayLevel = stationDetails.displayLevel;
  }

  /**
   * Only the id and coordinates are copied.
   */
  public Station(StationInfo stationInfo) {
    this.deviceId = stationInfo.deviceId;
    this.lat = stationInfo.lat;
    this.lon = stationInfo.lon;
  }

  public String getDisplayLevel() {
    return displayLevel;
  }

  public boolean hasLatLng() {
    // (0, 0) is treated as "no coordinates", so a station placed exactly there also reports false.
    return !(this.lat == 0 && this.lon == 0);
  }

  @NonNull
  public LatLng getLatLng() {
    if (mLatLng == null) {
      mLatLng = new LatLng(this.lat, this.lon);
    }
    return mLatLng;
  }

  public boolean isAvailable() {
    // The comparison ignores case, so "AVAILABLE" also counts.
    return stationStatusV2.equalsIgnoreCase("available");
  }

  @Override
  public long getId() {

    // Example: "12345" gives 12345, while "abc" or a null deviceId gives -1, because
    // Long.parseLong throws NumberFormatException for both.
    try {
      return Long.parseLong(deviceId);
    } catch (NumberFormatException e) {
      return INVALID_DEVICE_ID; // nonexisting id
    }
  }

  public String getPriceString(Context context) {

    // The empty-string resource is what the method returns for a null payment type, for UNKNOWN,
    // and for PAID when no currency symbol can be found.
    String paymentTypeText = context.getString(R.string.empty_string);
    if (this.paymentType == null) {
      return paymentTypeText;
    }

    switch (paymentType) {
      case FREE:
        paymentTypeText = context.getString(R.string.free);
        break;
      case PAID:
        paymentTypeText = context.getString(R.string.empty_string);

        // For PAID the text is only the currency symbol of the format UnitsUtil returns for the
        // ISO code, and it stays empty when either the code or the format is null.
        if (currencyIsoCode != null) {
          NumberFormat format = UnitsUtil.getCurrencyFormat(currencyIsoCode);
          if (format != null) {
            paymentTypeText = format.getCurrency().getSymbol();
          }
        }
        break;
      default:
        break;
    }

    return paymentTypeText;

  }

  @Override
  public boolean equals(Object o) {
    // Two stations are equal exactly when their deviceId strings match; no other field is
    // compared.
    return o == this || (o instanceof Station && ((Station) o).deviceId.equals(this.deviceId));
  }

  @Override
  public int hashCode() {
    try {
      // The parsed numeric id is used as the hash, and 1 when parsing fails; stations with equal
      // deviceIds always get equal hashes.
      return Integer.parseInt(this.deviceId);
    } catch (NumberFormatException e) {
      return 1;
    }
  }

  /**
   * Returns the station's display name, with name1 and name2 separated by a space.
   *
   * @return getStationNameDisplay(' ')
   */
  public String getStationNameDisplay() {
    return getStationNameDisplay(' ');
  }

  /**
   * Returns the station's display name, handling null and empty name parts.
   *
   * @param separator separator between name1 and name2.
   * @return the joined name, or the default station name ("-" when no context is available).
   */
  public String getStationNameDisplay(char separator) {
    // Example: name1 "Main" and name2 "Garage" with '-' give "Main-Garage"; if only name2 is
    // present the result is "Garage" with no separator.
    boolean n1Empty = ObjectsUtil.isEmpty(name1);
    boolean n2Empty = ObjectsUtil.isEmpty(name2);

    //Build the String.
    StringBuilder builder = new StringBuilder();
    if (!n1Empty) {
      builder.append(name1);
    }
    if (!n1Empty && !n2Empty) {
      builder.append(separator);
    }
    if (!n2Empty) {
      builder.append(name2);
    }

    String displayName = builder.toString();
    //If the name is null or empty use the default name, or return the built name.
    return null != displayName && !displayName.isEmpty() ? displayName
        : (CPCore.getInstance() != null && CPCore.getInstance().getCONTEXT() != null ?
            CPCore.getInstance().getCONTEXT().getString(R.string.default_station_name)
            : "-");
  }

  @Override
  public String toString() {
    return this.getStationNameDisplay() + "(" + this.deviceId + "):" + this.stationStatusV2 + ":" + this.address1;
  }

  public boolean shouldShowStationAccessRestriction() {
    // The label shows only when the utility flag allows it and accessRestriction is non-empty and
    // not "NONE", in any letter case; a missing CPCore or utility counts as false.
    return ((CPCore.getInstance() != null && CPCore.getInstance().getUtility() != null) ? CPCore.getInstance().getUtility().shouldDisplayRestrictedStationAccessLabel() : false)
        && !TextUtils.isEmpty(this.accessRestriction) && !this.accessRestriction.equalsIgnoreCase("NONE");
  }

  public String getRestrictedAccessContentDescription() {
    String restrictedAccessContentDescription = CPCore.getInstance().getCONTEXT().getString(R.string.restricted_access_content_description);
    //If the description of why the charger is access-restricted is available we append it to the default description.
    return TextUtils.isEmpty(this.accessRestrictionDescription) ? restrictedAccessContentDescription : restrictedAccessContentDescription + this.accessRestrictionDescription;
  }

  public boolean isActiveSession() {
    return chargingInfo != null;
  }

  //Return the content description for the parking accessibility icon
  public static String getParkingAccessibleContentDescription(Station.ParkingAccessibility parkingAccessibility, boolean isVMView) {
    // parkingAccessibility must not be null, because a switch on a null enum throws
    // NullPointerException. isVMView picks between two resource strings for each accessible case,
    // and NONE gives "".
    switch (parkingAccessibility) {
      case DISABLED_PARKING:
        return isVMView ? CPCore.getInstance().getCONTEXT().getString(R.string.accessible_content_description) : CPCore.getInstance().getCONTEXT().getString(R.string.parking_accessible_content_description);

      case VAN_ACCESSIBLE:
        return isVMView ? CPCore.getInstance().getCONTEXT().getString(R.string.van_accessible_content_description) : CPCore.getInstance().getCONTEXT().getString(R.string.parking_van_accessible_content_description);

      default:
        return "";
    }
  }

  //Return the parking accessible text shown in the connector detail view
  public static Pair<String, String> getParkingAccessibleTextForConnectorDetail(Station.ParkingAccessibility parkingAccessibility, boolean isVMView) {
    // Example: NONE leaves both parts null, DISABLED_PARKING fills only the first, and
    // VAN_ACCESSIBLE fills both; isVMView chooses which resource set is used.
    String parkingAccess1 = null;
    String parkingAccess2 = null;
    switch (parkingAccessibility) {
      case DISABLED_PARKING:
        parkingAccess1 = isVMView ? CPCore.getInstance().getCONTEXT().getString(R.string.parking_accessible_text) : CPCore.getInstance().getCONTEXT().getString(R.string.accessible_text);
        break;

      case VAN_ACCESSIBLE:
        if (isVMView) {
          parkingAccess1 = CPCore.getInstance().getCONTEXT().getString(R.string.parking_accessible_text);
          parkingAccess2 = CPCore.getInstance().getCONTEXT().getString(R.string.parking_van_accessible_text);
        } else {
          parkingAccess1 = CPCore.getInstance().getCONTEXT().getString(R.string.accessible_text);
          parkingAccess2 = CPCore.getInstance().getCONTEXT().getString(R.string.van_accessible_text);
        }
        break;
    }
    return new Pair<>(parkingAccess1, parkingAccess2);
  }

  public static boolean isStationParkingAccessible(Station.ParkingAccessibility parkingAccessibility) {
    // True for the two accessible constants and false for NONE; a null argument throws from the
    // switch.
    switch (parkingAccessibility) {
      case DISABLED_PARKING:
      case VAN_ACCESSIBLE:
        return true;

      default:
        return false;
    }
  }

  @Parcel
  /** Waitlist status of ports in station */
  public static class WaitlistPort {
    /**
     * Free-form state string, written and read by the port's parcel code, and possibly null.
     */
    public String state;
  }

  /**
   * JSON "open" and "close" map to these constants, and each constant carries the string and
   * colour resources used to show it.
   */
  public enum NextStatus {
    @SerializedName("open")
    OPENS_SOON(R.string.opens_soon, R.color.green2),
    @SerializedName("close")
    CLOSES_SOON(R.string.closes_soon, R.color.orange1);

    @StringRes
    public final int stringRes;
    @ColorRes
    public final int crRes;

    NextStatus(@StringRes int stringRes, @ColorRes int crRes) {
      this.stringRes = stringRes;
      this.crRes = crRes;
    }
  }

  /**
   * JSON "paid", "free" and "unknown" map to these constants; getPriceString shows a label only
   * for FREE and PAID.
   */
  public enum PaymentType {
    @SerializedName("paid")
    PAID,
    @SerializedName("free")
    FREE,
    @SerializedName("unknown")
    UNKNOWN
  }
}
