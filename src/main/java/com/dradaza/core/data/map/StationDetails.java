/*
 * Holds the details of one charging station. Gson's SerializedName mappings tie its fields to JSON
 * keys, and Parceler's @Parcel support lets it travel between Android components. Nested types
 * describe how a charge can be started: StartChargeConfig entries carry a StartChargeType, and
 * StartChargeOption entries carry a key and a set of StartChargeOptionValue choices. Several
 * helpers scan startChargeConfig or startChargeOptions and give false or null when the list or
 * array is null or empty. Other helpers build display text from the name parts and from
 * notifymeBy, reading app resources through CPCore.
 */
package com.dradaza.core.data.map;

import android.text.TextUtils;

import com.dradaza.core.CPCore;
import com.dradaza.core.R;
import com.dradaza.core.data.charging.ChargingStatus;
import com.dradaza.network.data.Address;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class StationDetails
{
	/**
	 * The parcel wrapper stores these constant names, so renaming one changes how existing parcels
	 * decode.
	 */
	public enum StartChargeType
	{
		QRCODE,
		CPV1,
		TAPTOCHARGE,
		ANONYMOUSCHARGE,
		RFID,
		CONTACT,
		AUTOCHARGE
	}

	public enum OpenClose
	{
		/**
		 * Gson reads the lowercase JSON values open and close, while the parcel wrapper stores the
		 * constant names OPEN and CLOSE.
		 */
		@SerializedName("open")
		OPEN,
		@SerializedName("close")
		CLOSE
	}

	public enum PortDisplayType
	{
		LIST,
		SIDE_BY_SIDE
	}

	public enum AddPhotoOption
	{
		THIS_STATION,
		MULTIPLE_STATIONS
	}

	public static enum AddTipOption
	{
		NOT_ALLOWED,
		THIS_STATION,
		MULTIPLE_STATIONS
	}

	@Parcel
	public static class StartChargeConfig
	{
		public StartChargeType type;
		@SerializedName("qrCodeNetworkName")
		String qrCodeNetworkName;
		@SerializedName("qrCodeLogoUrl")
		String qrCodeLogoUrl;
	}

	@Parcel
	public static class StartChargeOption
	{
		@SerializedName("displayName")
		public String displayName;
		@SerializedName("key")
		public String key;
		/**
		 * values has no SerializedName, so Gson matches it to the JSON key values by field name.
		 */
		public StartChargeOptionValue[] values;
	}

	@Parcel
	public static class StartChargeOptionValue
	{
		@SerializedName("adaptorGroupId")
		public String adaptorGroupId;
		@SerializedName("port")
		public int port;
		@SerializedName("imageURL")
		public String imageURL;
		@SerializedName("plugType")
		public String plugType;
		@SerializedName("name")
		public String name;
		/**
		 * A boxed Long, so a missing JSON value stays null rather than becoming 0.
		 */
		@SerializedName("value")
		public Long value;
	}

	@SerializedName("hostName")
	public String hostName;

	/**
	 * Station name in parts: getFullStationName joins the first two, and toStationInfo uses only
	 * the first.
	 */
	public ArrayList<String> name;

	@SerializedName("deviceId")
	public String deviceId = "-1";

	public Address address;

	public String description;

	public String timeZone;

	public double latitude = 0.0;
	public double longitude = 0.0;

	@SerializedName("accessRestrictionDescription")
	public String accessRestrictionDescription;

	@SerializedName("notifymeBy")
	public NotifyMeBy notifymeBy;

	@SerializedName("maxPower")
	public MaxPower maxPower;

	@SerializedName("openCloseStatus")
	public OpenClose openCloseStatus;

	@SerializedName("displayLevel")
	public String displayLevel;

	@SerializedName("stationStatusV2")
	public String stationStatusV2;

	@SerializedName("chargingStatus")
	public ChargingStatus chargingStatus;

	/**
	 * Starts as true, so it stays true unless the source data sets it.
	 */
	@SerializedName("alertUserToPlugin")
	public boolean alertUserToPlugin = true;

	/**
	 * The JSON key is mmqValue, not the field name.
	 */
	@SerializedName("mmqValue")
	public DeviceMMQ deviceMMQ;

	@SerializedName("nextOpenCloseStatus")
	public OpenClose nextOpenCloseStatus;

	@SerializedName("parkingAccessibility")
	public Station.ParkingAccessibility parkingAccessibility = Station.ParkingAccessibility.NONE;

	@SerializedName("portsInfo")
	public PortsInfo portsInfo;

	@SerializedName("hoursOfOperation")
	public HoursOfOperation hoursOfOperation;

	public StationNetwork network;

	@SerializedName("reducedPower")
	public boolean reducedPower;

	@SerializedName("baseEvatarImagesUrl")
	public String baseEvatarImagesUrl;

	@SerializedName("startChargeConfig")
	public List<StartChargeConfig> startChargeConfig;

	@SerializedName("startChargeOptions")
	public StartChargeOption[] startChargeOptions;

	@SerializedName("stationPrice")
	public StationPrice stationPrice;

	@SerializedName("portDisplayType")
	public PortDisplayType portDisplayType;

	@SerializedName("randomizedDelayLimit")
	public Quantity randomizedDelayLimit;

	@SerializedName("nextDayPrice")
	public StationPrice nextDayPrice;

	@SerializedName("deviceSoftwareVersion")
	public String deviceSoftwareVersion;

	@SerializedName("durationToNextOpenClose")
	public long durationToNextOpenClose;

	@SerializedName("sharedPower")
	public boolean sharedPower;

	@SerializedName("instance")
	public String instance;

	@SerializedName("accessRestriction")
	public String accessRestriction;

	@SerializedName("addTipOption")
	public AddTipOption addTipOption;

	@SerializedName("addPhotoOption")
	public AddPhotoOption addPhotoOption;

	@SerializedName("currentTime")
	public Long currentTime;

	@SerializedName("popularTimes")
	public PopularTimes popularTimes;

	@SerializedName("enablePTR")
	public Boolean enablePTR;

	/**
	 * The JSON key ctepCertNumber feeds deviceCTEP, and modelNumber feeds deviceModel below.
	 */
	@SerializedName("ctepCertNumber")
	public String deviceCTEP;

	@SerializedName("modelNumber")
	public String deviceModel;

	@Deprecated
	@SerializedName("remoteStartCharge")
	public boolean remoteStartCharge;

	@SerializedName("stopChargeSupported")
	boolean stopChargeSupported;

	@SerializedName("lastChargedDate")
	public String lastChargedDate;

	/*
	 * Helper methods
	 */

	public boolean equals(StationDetails other)
	{
		// Matches on deviceId alone. A null other gives false, and TextUtils.equals counts two
		// null ids as equal.
		return (other != null && TextUtils.equals(this.deviceId, other.deviceId));
	}

	/**
	 * Returns true as soon as any config in startChargeConfig has type QRCODE. It returns false
	 * when the list is null, empty or has no such entry, and entries with a null type are passed
	 * over.
	 */
	public boolean isStartChargeQr()
	{
		boolean isQr = false;

		if(this.startChargeConfig != null && this.startChargeConfig.size() > 0)
		{
			for(StartChargeConfig config : this.startChargeConfig)
			{
				if(config.type != null)
				{
					if(config.type == StartChargeType.QRCODE)
					{
						isQr = true;
						break;
					}
				}
			}
		}
		return isQr;
	}

	/**
	 * Same scan as isStartChargeQr, looking for TAPTOCHARGE.
	 */
	public boolean isTapToChargeStation()
	{
		boolean isTapToCharge = false;
		if(this.startChargeConfig != null && this.startChargeConfig.size() > 0)
		{
			for(StartChargeConfig config : this.startChargeConfig)
			{
				if(config.type != null)
				{
					if(config.type == StartChargeType.TAPTOCHARGE)
					{
						isTapToCharge = true;
						break;
					}
				}
			}
		}
		return isTapToCharge;
	}

	/**
	 * Same scan, looking for CONTACT.
	 */
	public boolean shouldContactNetworkToStartCharge()
	{
		boolean shouldContactNetwork = false;
		if(this.startChargeConfig != null && this.startChargeConfig.size() > 0)
		{
			for(StartChargeConfig config : this.startChargeConfig)
			{
				if(config != null && config.type != null)
				{
					if(config.type == StartChargeType.CONTACT)
					{
						shouldContactNetwork = true;
						break;
					}
				}
			}
		}
		return shouldContactNetwork;
	}

	/**
	 * Same scan, looking for ANONYMOUSCHARGE.
	 */
	public boolean isAnonymousChargeAllowed()
	{
		boolean isAnonymousChargeAllowed = false;
		if(this.startChargeConfig != null && this.startChargeConfig.size() > 0)
		{
			for(StartChargeConfig config : this.startChargeConfig)
			{
				if(config.type != null)
				{
					if(config.type == StartChargeType.ANONYMOUSCHARGE)
					{
						isAnonymousChargeAllowed = true;
						break;
					}
				}
			}
		}
		return isAnonymousChargeAllowed;
	}

	/**
	 * Same scan, looking for CPV1.
	 */
	public boolean isStartChargeCp()
	{
		boolean isAppToCharge = false;
		if(this.startChargeConfig != null && this.startChargeConfig.size() > 0)
		{
			for(StartChargeConfig config : this.startChargeConfig)
			{
				if(config.type != null)
				{
					if(config.type == StartChargeType.CPV1)
					{
						isAppToCharge = true;
						break;
					}
				}
			}
		}
		return isAppToCharge;
	}

	/**
	 * Same scan, looking for RFID.
	 */
	public boolean isRFIDStation()
	{
		boolean isRFIDStation = false;
		if(this.startChargeConfig != null && this.startChargeConfig.size() > 0)
		{
			for(StartChargeConfig config : this.startChargeConfig)
			{
				if(config != null && config.type != null)
				{
					if(config.type == StartChargeType.RFID)
					{
						isRFIDStation = true;
						break;
					}
				}
			}
		}
		return isRFIDStation;
	}

	public boolean isStartChargeConfigAvailable()
	{
		// True when startChargeConfig has at least one entry, whatever the entries' types are.
		return (this.startChargeConfig != null && this.startChargeConfig.size() > 0);
	}

	public StartChargeOption getConnectorOption()
	{
		// Returns the first option whose key equals connectorId ignoring case, so a key of
		// ConnectorID also matches. Null entries and null keys are skipped, and null is returned
		// when nothing matches.
		if(this.startChargeOptions != null && this.startChargeOptions.length != 0)
		{
			for(StartChargeOption option : this.startChargeOptions)
			{
				if(option != null && option.key != null && option.key.equalsIgnoreCase("connectorId"))
				{
					return option;
				}
			}
		}
		return null;
	}

	public boolean isConnectorOptionAvailable()
	{
		// True exactly when getConnectorOption finds an option.
		return (getConnectorOption() != null);
	}

	/**
	 * Joins the first two parts of name into the full station name.
	 *
	 * @return the full station name, or an empty string when there is no name
	 */
	public String getFullStationName()
	{
		String stationName = "";

		if(name != null)
		{
			// With three parts ["A","B","C"] the result is "A B"; parts after the second are
			// dropped.
			if(name.size() > 1)
			{
				stationName = name.get(0) + " " + name.get(1);
			}
			else if(name.size() == 1)
			{
				stationName = name.get(0);
			}
		}
		return stationName;
	}

	/**
	 * Builds the notify-me description for the current user.
	 *
	 * @return an empty string without notify-me data, null without an app context, otherwise the localized description
	 */
	public String getNotifyMeDesc()
	{
		// Checking notifymeBy first means a station without notify-me data gets an empty string
		// even when no context exists.
		if(this.notifymeBy == null)
		{
			return "";
		}
		// no app context available
		else if(null == CPCore.getInstance() || null == CPCore.getInstance().getCONTEXT())
		{
			return null;
		}
		// other drivers opted in at the same location - include their count.
		else if(this.notifymeBy.driversCountWhoOptedInSameLocation != null && this.notifymeBy.driversCountWhoOptedInSameLocation > 0)
		{
			// getQuantityString picks the plural form from the count and also formats the count
			// into it; for example, a count of 3 selects the plural text with 3 filled in, which
			// is then inserted into the shared sentence.
			String numPeopleWhoOptedIn = CPCore.getInstance().getCONTEXT().getResources()
				.getQuantityString(R.plurals.x_persons, this.notifymeBy.driversCountWhoOptedInSameLocation, this.notifymeBy.driversCountWhoOptedInSameLocation);
			return CPCore.getInstance().getCONTEXT().getResources().getString(R.string.you_and_x_persons_will_be_notified, numPeopleWhoOptedIn);
		}
		// nobody else opted in - only the current user will be notified
		else
		{
			return CPCore.getInstance().getCONTEXT().getResources().getString(R.string.you_will_be_notified);
		}
	}

	public boolean shouldShowStationAccessRestriction()
	{
		// True only when CPCore and its utility exist, the utility allows the label, and
		// accessRestriction is non-empty and not NONE in any letter case. For example, "none"
		// gives false.
		return CPCore.getInstance() != null && CPCore.getInstance().getUtility() != null &&
			CPCore.getInstance().getUtility().shouldDisplayRestrictedStationAccessLabel() && !TextUtils.isEmpty(accessRestriction) && !accessRestriction
			.equalsIgnoreCase("NONE");
	}

	public StationInfo toStationInfo()
	{
		// Builds a StationInfo from the id, the coordinates and the first name part, using "" when
		// name is null or empty.
		return new StationInfo(this.deviceId, this.latitude, this.longitude, this.name == null || name.isEmpty() ? "" : name.get(0));
	}
}
