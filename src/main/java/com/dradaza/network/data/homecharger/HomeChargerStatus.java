/*
 * Holds the state of one home charger as received from JSON through Gson and passed between
 * Android components through Parceler, and turns that state into UI resources and capability
 * flags. Image lookups prefer model, then brand, then a default drawable. getFault maps faultId to
 * a status pill colour and message, and the supports methods read features, defaulting to true.
 * Deserializer resolves a charger model string to a Model constant and records the raw string on
 * it. The static block runs once per process and fixes the region-dependent drawables and the two
 * pill colours.
 */
package com.dradaza.network.data.homecharger;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.dradaza.core.data.homecharger.ChargingStatus;
import com.dradaza.core.data.map.MFHS;
import com.dradaza.network.R;
import com.dradaza.network.base.Versions;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

import org.parceler.Parcel;

@Parcel
public class HomeChargerStatus
{
	/**
	 * Any model string with this prefix is sent to ensureAlfenModel in Deserializer.
	 */
	private static final String ALFEN_IDENTIFIER = "NG910-";
	/**
	 * CPH_PREFIX_IDENTIFIER and CPF_PREFIX_IDENTIFIER gate isNACSModel. The CPF prefix also picks
	 * the CPF fallback in getNACSModel.
	 */
	private static final String CPH_PREFIX_IDENTIFIER = "CPH";
	private static final String CPF_PREFIX_IDENTIFIER = "CPF";
	/**
	 * Matched case-insensitively against each hyphen-separated segment of a model string.
	 */
	private static final String NACS_IDENTIFIER = "NACS";

	public boolean isConnected;
	public long lastConnectedAt;
	public boolean isPluggedIn;
	public int faultId;
	/**
	 * Gson skips this field when its instance is configured with a version below
	 * Versions.MFHS_VERSION. With no version configured, the annotation has no effect.
	 */
	@Since(Versions.MFHS_VERSION) MFHS.Response mfhs;
	public String macAddress;
	/**
	 * externalId and needsAuthentication are boxed so they can be null. The parcel wrapper writes
	 * them with a null marker.
	 */
	public Long externalId;
	public String scheduledFor;
	public ChargeAmperageSetting chargeAmperageSettings;
	public Boolean needsAuthentication;
	public Features features;
	public boolean isDuringScheduledTime;
	public String plugInReminderTime;
	public int errorCode;
	public boolean isReminderEnabled;
	public ChargingStatus chargingStatus;
	public Model model;
	/**
	 * Package-private; it is read only by the image methods here and by the parcel wrapper in this
	 * package.
	 */
	Brand brand;

	/**
	 * Builds a random status. chargingStatus is null half the time, and isPluggedIn can only be
	 * true when chargingStatus is set. faultId is 0 half the time and otherwise uniform over 0 to
	 * 47. model and features stay null, so the image lookups fall back to brand and every supports
	 * method returns true.
	 */
	public static HomeChargerStatus newMockInstance()
	{
		Random random = new Random();

		HomeChargerStatus status = new HomeChargerStatus();
		status.brand = Brand.values()[random.nextInt(Brand.values().length)];
		status.isConnected = random.nextBoolean();
		status.chargingStatus = random.nextBoolean() ? null : ChargingStatus.values()[random.nextInt(ChargingStatus.values().length)];
		status.isPluggedIn = status.chargingStatus != null && random.nextBoolean();
		status.faultId = random.nextBoolean() ? 0 : random.nextInt(48);
		status.lastConnectedAt = System.currentTimeMillis();
		status.scheduledFor = "23:00";
		status.isReminderEnabled = random.nextBoolean();

		return status;
	}

	/**
	 * Picks the plugged-in image: the model's image when model is set, otherwise the brand's. The
	 * loop compares each Brand name with this.brand's own name, so it matches whenever brand is
	 * non-null. The default drawable is returned only when both are null.
	 */
	public int getChargingImageResId()
	{
		if (model != null)
		{
			return model.pluggedInImageRes;
		}
		else if (brand != null)
		{
			for (Brand brand : Brand.values())
			{
				if (brand.name().equalsIgnoreCase(this.brand.name()))
				{
					return this.brand.pluggedInImageRes;
				}
			}
		}
		return R.drawable.default_homecharger_plugged;
	}

	/**
	 * Maps faultId to a pill colour and a message. 5, 37 or 38 give red with the remove-plug text,
	 * and 4 gives blue with the same text. 3 gives blue with the drawing-more-current text. Any
	 * other value, 0 included, gives red with the restart text.
	 */
	@NonNull
	public Fault getFault()
	{
		if (faultId == 5 || faultId == 37 || faultId == 38)
		{
			return new Fault(STATUS_PILL_RED, R.string.somethings_wrong_remove_plug);
		}
		else if (faultId == 4)
		{
			return new Fault(STATUS_PILL_BLUE, R.string.somethings_wrong_remove_plug);
		}
		else if (faultId == 3)
		{
			return new Fault(STATUS_PILL_BLUE, R.string.car_is_drawing_more_current);
		}
		return new Fault(STATUS_PILL_RED, R.string.somethings_wrong_restart);
	}

	public MFHS.Response getMFHS()
	{
		return mfhs;
	}

	/**
	 * On the first call with a null field, stores the default 21:00 in the field, so later reads
	 * and any parcel written afterwards carry that value.
	 */
	@NonNull
	public String getPlugInReminderTime()
	{
		if (plugInReminderTime == null)
		{
			plugInReminderTime = "21:00";
		}

		return plugInReminderTime;
	}

	/**
	 * Same lookup as getChargingImageResId, but with the not-plugged-in images and default.
	 */
	public int getReadyImageResId()
	{
		if (model != null)
		{
			return model.notPluggedInImageRes;
		}
		else if (brand != null)
		{
			for (Brand brand : Brand.values())
			{
				if (brand.name().equalsIgnoreCase(this.brand.name()))
				{
					return this.brand.notPluggedInImageRes;
				}
			}
		}
		return R.drawable.default_homecharger_not_plugged;
	}

	public boolean hasMFHS()
	{
		return mfhs != null;
	}

	public boolean hasSchedule()
	{
		return scheduledFor != null;
	}

	public boolean isAvailable()
	{
		return chargingStatus == ChargingStatus.AVAILABLE;
	}

	public boolean isCharging()
	{
		return chargingStatus == ChargingStatus.CHARGING;
	}

	public boolean isChargingOverrideInProgress()
	{
		return chargingStatus == ChargingStatus.OVERRIDE_SCHEDULE_IN_PROGRESS;
	}

	public boolean isChargingStopped()
	{
		return chargingStatus == ChargingStatus.CHARGING_STOPPED;
	}

	public boolean isFault()
	{
		return chargingStatus == ChargingStatus.FAULT;
	}

	/**
	 * A null needsAuthentication counts as false.
	 */
	public boolean needsAuthentication()
	{
		return needsAuthentication != null && needsAuthentication;
	}

	/**
	 * Scheduling counts as supported unless features and features.scheduling are both present and
	 * isEnabled is false. The two methods below follow the same rule for start and stop.
	 */
	public boolean supportsScheduling()
	{
		if (features != null && features.scheduling != null)
		{
			return features.scheduling.isEnabled;
		}
		return true;
	}

	public boolean supportsStartCharge()
	{
		if (features != null && features.startCharge != null)
		{
			return features.startCharge.isEnabled;
		}
		return true;
	}

	public boolean supportsStopCharge()
	{
		if (features != null && features.stopCharge != null)
		{
			return features.stopCharge.isEnabled;
		}
		return true;
	}

	@Parcel
	public static class StartCharge
	{
		public boolean isEnabled;
	}

	@Parcel
	public static class StopCharge
	{
		public boolean isEnabled;
	}

	@Parcel
	public static class Scheduling
	{
		public boolean isEnabled;
	}

	/**
	 * Any of the three children can be null, in which case the matching supports method returns
	 * true.
	 */
	@Parcel
	public static class Features
	{
		public Scheduling scheduling;
		public StartCharge startCharge;
		public StopCharge stopCharge;
	}

	public enum Model
	{
		CPH50(sBelongsToNonNARegion ? R.drawable.ic_charger_ready_eu : R.drawable.ic_panda_ready, sBelongsToNonNARegion ? R.drawable.ic_charger_charging_eu : R.drawable.ic_panda_charging),
		CPH25(sBelongsToNonNARegion ? R.drawable.ic_charger_ready_eu : R.drawable.ic_panda_ready, sBelongsToNonNARegion ? R.drawable.ic_charger_charging_eu : R.drawable.ic_panda_charging),
		CPF25(sBelongsToNonNARegion ? R.drawable.ic_charger_ready_mdu_eu : R.drawable.ic_mdu_ready, sBelongsToNonNARegion ? R.drawable.ic_charger_charging_mdu_eu : R.drawable.ic_mdu_charging),

		CPH(sBelongsToNonNARegion ? R.drawable.ic_charger_ready_eu : R.drawable.ic_panda_ready, sBelongsToNonNARegion ? R.drawable.ic_charger_charging_eu : R.drawable.ic_panda_charging),
		CPF(sBelongsToNonNARegion ? R.drawable.ic_charger_ready_eu : R.drawable.ic_panda_ready, sBelongsToNonNARegion ? R.drawable.ic_charger_charging_eu : R.drawable.ic_panda_charging),
		CP4113(R.drawable.ic_cp4113_home, R.drawable.ic_cp4113_home),
		@SerializedName("CP4113-SH")
		CP4113_SH(R.drawable.ic_cp4113_home, R.drawable.ic_cp4113_home),
		CP4111(R.drawable.ic_cp4113_home, R.drawable.ic_cp4113_home),
		@SerializedName("CP4113-MTR")
		CP4113_MTR(R.drawable.ic_cp4113_home, R.drawable.ic_cp4113_home),
		@SerializedName("CP4111-MTR")
		CP4111_MTR(R.drawable.ic_cp4113_home, R.drawable.ic_cp4113_home),
		@SerializedName("CP4111-SH")
		CP4111_SH(R.drawable.ic_cp4113_home, R.drawable.ic_cp4113_home),
		@SerializedName("CP4110")
		CP4110(R.drawable.ic_cp4113_home, R.drawable.ic_cp4113_home),
		@SerializedName("CP4110-MTR")
		CP4110_MTR(R.drawable.ic_cp4113_home, R.drawable.ic_cp4113_home),
		NG910_DEFAULT(R.drawable.ic_alfen_home, R.drawable.ic_alfen_home),
		NG910_60573(R.drawable.ic_alfen_socket_available, R.drawable.ic_alfen_socket_charging),
		NG910_60575(R.drawable.ic_alfen_socket_available, R.drawable.ic_alfen_socket_charging),
		NG910_60577(R.drawable.ic_alfen_cable_available, R.drawable.ic_alfen_cable_charging),
		NG910_60593(R.drawable.ic_alfen_socket_available, R.drawable.ic_alfen_socket_charging),
		NG910_60595(R.drawable.ic_alfen_socket_available, R.drawable.ic_alfen_socket_charging),
		NG910_60597(R.drawable.ic_alfen_cable_available, R.drawable.ic_alfen_cable_charging),
		@SerializedName("CPH50-HARDWIRE-L23-K-NACS")
		CPH50_HARDWIRE_L23_K_NACS(R.drawable.ic_home_nacs_ready, R.drawable.ic_home_nacs_charging),
		@SerializedName("CPH50-NEMA650-L23-K-NACS")
		CPH50_NEMA650_L23_K_NACS(R.drawable.ic_home_nacs_ready, R.drawable.ic_home_nacs_charging),
		@SerializedName("CPH50-NEMA1450-L23-K-NACS")
		CPH50_NEMA1450_L23_K_NACS(R.drawable.ic_home_nacs_ready, R.drawable.ic_home_nacs_charging),
		@SerializedName("CPH50-HARDWIRE-L23-NACS")
		CPH50_HARDWIRE_L23_NACS(R.drawable.ic_home_nacs_ready, R.drawable.ic_home_nacs_charging),
		@SerializedName("CPH50-NEMA6-50-L23-NACS")
		CPH50_NEMA6_50_L23_NACS(R.drawable.ic_home_nacs_ready, R.drawable.ic_home_nacs_charging),
		@SerializedName("CPH50-NEMA14-50-L23-NACS")
		CPH50_NEMA14_50_L23_NACS(R.drawable.ic_home_nacs_ready, R.drawable.ic_home_nacs_charging),
		@SerializedName("CPF50-GW-LTE-L18-NACS")
		CPF50_GW_LTE_L18_NACS(R.drawable.ic_home_nacs_ready_mdu, R.drawable.ic_home_nacs_charging_mdu),
		@SerializedName("CPF50-GW-LTE-L23-NACS")
		CPF50_GW_LTE_L23_NACS(R.drawable.ic_home_nacs_ready_mdu, R.drawable.ic_home_nacs_charging_mdu),
		@SerializedName("CPF50-L23-NACS")
		CPF50_L23_NACS(R.drawable.ic_home_nacs_ready_mdu, R.drawable.ic_home_nacs_charging_mdu),
		@SerializedName("CPF50-L23-NACS-PEDMNT")
		CPF50_L23_NACS_PEDMNT(R.drawable.ic_home_nacs_ready_mdu, R.drawable.ic_home_nacs_charging_mdu),
		@SerializedName("CPF50-L23-NACS-PEDMNT-DUAL")
		CPF50_L23_NACS_PEDMNT_DUAL(R.drawable.ic_home_nacs_ready_mdu, R.drawable.ic_home_nacs_charging_mdu),
		@SerializedName("CPF50-L23-NACS-PEDMNT-CMK8")
		CPF50_L23_NACS_PEDMNT_CMK8(R.drawable.ic_home_nacs_ready_mdu, R.drawable.ic_home_nacs_charging_mdu),
		@SerializedName("CPF50-L23-NACS-PEDMNT-CMK8-DUAL")
		CPF50_L23_NACS_PEDMNT_CMK8_DUAL(R.drawable.ic_home_nacs_ready_mdu, R.drawable.ic_home_nacs_charging_mdu),
		@SerializedName("CPF50-L23-NACS-WALLMNT-CMK8")
		CPF50_L23_NACS_WALLMNT_CMK8(R.drawable.ic_home_nacs_ready_mdu, R.drawable.ic_home_nacs_charging_mdu),
		@SerializedName("CPF50-L18-NACS")
		CPF50_L18_NACS(R.drawable.ic_home_nacs_ready_mdu, R.drawable.ic_home_nacs_charging_mdu),
		@SerializedName("CPF50-L18-NACS-PEDMNT")
		CPF50_L18_NACS_PEDMNT(R.drawable.ic_home_nacs_ready_mdu, R.drawable.ic_home_nacs_charging_mdu),
		@SerializedName("CPF50-L18-NACS-PEDMNT-DUAL")
		CPF50_L18_NACS_PEDMNT_DUAL(R.drawable.ic_home_nacs_ready_mdu, R.drawable.ic_home_nacs_charging_mdu),
		@SerializedName("CPF50-L18-NACS-PEDMNT-CMK6")
		CPF50_L18_NACS_PEDMNT_CMK6(R.drawable.ic_home_nacs_ready_mdu, R.drawable.ic_home_nacs_charging_mdu),
		@SerializedName("CPF50-L18-NACS-PEDMNT-CMK-DUAL")
		CPF50_L18_NACS_PEDMNT_CMK_DUAL(R.drawable.ic_home_nacs_ready_mdu, R.drawable.ic_home_nacs_charging_mdu),
		@SerializedName("CPF50-L18-NACS-WALLMNT-CMK6")
		CPF50_L18_NACS_WALLMNT_CMK6(R.drawable.ic_home_nacs_ready_mdu, R.drawable.ic_home_nacs_charging_mdu),
		@SerializedName("Alfen ICU Eve mini")
		ALFEN_MINI(R.drawable.ic_alfen_home, R.drawable.ic_alfen_home);

		/**
		 * Set by Deserializer to the raw model string. Each enum constant is a single shared
		 * instance, so each deserialization overwrites the value seen through every reference to
		 * that constant. The parcel wrapper carries only the constant name, not this field.
		 */
		public String fullModelName;

		@DrawableRes
		public int notPluggedInImageRes;
		@DrawableRes
		public int pluggedInImageRes;

		Model(@DrawableRes int notPluggedInImageRes, @DrawableRes int pluggedInImageRes)
		{
			this.notPluggedInImageRes = notPluggedInImageRes;
			this.pluggedInImageRes = pluggedInImageRes;
		}
	}

	/**
	 * Images for a charger brand, used by the image lookups when model is null.
	 */
	public enum Brand
	{
		SC(R.drawable.ic_schneider_ready, R.drawable.ic_schneider_charging);

		@DrawableRes
		public final int notPluggedInImageRes;
		@DrawableRes
		public final int pluggedInImageRes;

		Brand(@DrawableRes int notPluggedInImageRes, @DrawableRes int pluggedInImageRes)
		{
			this.notPluggedInImageRes = notPluggedInImageRes;
			this.pluggedInImageRes = pluggedInImageRes;
		}
	}

	/**
	 * The status text is always the charging-stopped string; only the pill colour and the message
	 * vary, as chosen in getFault.
	 */
	public static class Fault
	{
		@NonNull
		public final StatusPillColor statusPillColor;
		@StringRes
		public final int statusTextRes;
		@StringRes
		public final int messageRes;

		public Fault(@NonNull final StatusPillColor statusPillColor, @StringRes final int message)
		{
			this.statusPillColor = statusPillColor;
			this.statusTextRes = R.string.charging_stopped;
			this.messageRes = message;
		}
	}

	public static class StatusPillColor
	{
		@DrawableRes
		public final int backgroundDrawableRes;
		@ColorRes
		public final int backgroundColorRes;
		@ColorRes
		public final int textColorRes;
		@ColorRes
		public final int ledColorRes;

		public StatusPillColor(@DrawableRes final int backgroundDrawableRes, @ColorRes final int backgroundColorRes, @ColorRes final int textColorRes, @ColorRes final int ledColorRes)
		{
			this.backgroundDrawableRes = backgroundDrawableRes;
			this.backgroundColorRes = backgroundColorRes;
			this.textColorRes = textColorRes;
			this.ledColorRes = ledColorRes;
		}
	}

	public static class Deserializer implements JsonDeserializer<Model>
	{
		/**
		 * Resolves the string in stages. Strings that pass isNACSModel go straight to
		 * getNACSModel. Otherwise a prefix match on constant names is tried, and an NG910- prefix
		 * then overrides it with ensureAlfenModel. Only if nothing has matched does a plain Gson
		 * read run.
		 */
		@Override
		public Model deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException
		{
			Model model = null;
			String modelString = json.getAsString();

			if (isNACSModel(modelString))
			{
				model = getNACSModel(modelString);
				model.fullModelName = modelString;
				return model;
			}

			// The first constant in declaration order whose name prefixes the string wins. For
			// example, CPH50-X stops at CPH50 because CPH50 is declared before CPH. CP4113-SH
			// matches CP4113, which is declared before CP4113_SH.
			for (Model enumModel : Model.values())
			{
				if (modelString.startsWith(enumModel.name()))
				{
					model = enumModel;
					break;
				}
			}
			if (modelString.startsWith(ALFEN_IDENTIFIER))
			{
				model = ensureAlfenModel(modelString);
			}

			// Gson's own enum handling uses the @SerializedName strings, such as the one on
			// ALFEN_MINI, and may still yield null for an unknown string.
			if (model == null)
			{
				Gson baseGson = new Gson();
				model = baseGson.fromJson(json, Model.class);
			}

			// The raw string is kept on the constant only when a model was found; null is returned
			// as it is.
			if (model != null)
			{
				model.fullModelName = modelString;
			}
			return model;
		}

		/**
		 * Six NG910 strings are matched exactly, ignoring case. Any other string with the prefix,
		 * such as NG910-99999, becomes NG910_DEFAULT.
		 */
		private Model ensureAlfenModel(final String modelString)
		{
			if (modelString.equalsIgnoreCase("NG910-60573"))
			{
				return Model.NG910_60573;
			}
			else if (modelString.equalsIgnoreCase("NG910-60575"))
			{
				return Model.NG910_60575;
			}
			else if (modelString.equalsIgnoreCase("NG910-60593"))
			{
				return Model.NG910_60593;
			}
			else if (modelString.equalsIgnoreCase("NG910-60595"))
			{
				return Model.NG910_60595;
			}
			else if (modelString.equalsIgnoreCase("NG910-60597"))
			{
				return Model.NG910_60597;
			}
			else if (modelString.equalsIgnoreCase("NG910-60577"))
			{
				return Model.NG910_60577;
			}
			return Model.NG910_DEFAULT;
		}

		/**
		 * Called only after isNACSModel has passed, so the string starts with CPH or CPF. Known
		 * strings match exactly, ignoring case. Anything else falls back by prefix: CPF to
		 * CPF50_L23_NACS, and otherwise CPH50_HARDWIRE_L23_K_NACS. For example,
		 * CPF50-GW-LTE-L18-NACS has no branch of its own and becomes CPF50_L23_NACS.
		 */
		private Model getNACSModel(final String modelString)
		{
			if (modelString.equalsIgnoreCase("CPH50-HARDWIRE-L23-K-NACS"))
			{
				return Model.CPH50_HARDWIRE_L23_K_NACS;
			}
			else if (modelString.equalsIgnoreCase("CPH50-NEMA650-L23-K-NACS"))
			{
				return Model.CPH50_NEMA650_L23_K_NACS;
			}
			else if (modelString.equalsIgnoreCase("CPH50-NEMA1450-L23-K-NACS"))
			{
				return Model.CPH50_NEMA1450_L23_K_NACS;
			}
			else if (modelString.equalsIgnoreCase("CPH50-HARDWIRE-L23-NACS"))
			{
				return Model.CPH50_HARDWIRE_L23_NACS;
			}
			else if (modelString.equalsIgnoreCase("CPH50-NEMA6-50-L23-NACS"))
			{
				return Model.CPH50_NEMA6_50_L23_NACS;
			}
			else if (modelString.equalsIgnoreCase("CPH50-NEMA14-50-L23-NACS"))
			{
				return Model.CPH50_NEMA14_50_L23_NACS;
			}
			else if (modelString.equalsIgnoreCase("CPF50-L23-NACS-PEDMNT-DUAL"))
			{
				return Model.CPF50_L23_NACS_PEDMNT_DUAL;
			}
			else if (modelString.equalsIgnoreCase("CPF50-L23-NACS-PEDMNT-CMK8"))
			{
				return Model.CPF50_L23_NACS_PEDMNT_CMK8;
			}
			else if (modelString.equalsIgnoreCase("CPF50-L23-NACS-PEDMNT-CMK8-DUAL"))
			{
				return Model.CPF50_L23_NACS_PEDMNT_CMK8_DUAL;
			}
			else if (modelString.equalsIgnoreCase("CPF50-L23-NACS-WALLMNT-CMK8"))
			{
				return Model.CPF50_L23_NACS_WALLMNT_CMK8;
			}
			else if (modelString.equalsIgnoreCase("CPF50-L18-NACS"))
			{
				return Model.CPF50_L18_NACS;
			}
			else if (modelString.equalsIgnoreCase("CPF50-L18-NACS-PEDMNT"))
			{
				return Model.CPF50_L18_NACS_PEDMNT;
			}
			else if (modelString.equalsIgnoreCase("CPF50-L18-NACS-PEDMNT-DUAL"))
			{
				return Model.CPF50_L18_NACS_PEDMNT_DUAL;
			}
			else if (modelString.equalsIgnoreCase("CPF50-L18-NACS-PEDMNT-CMK6"))
			{
				return Model.CPF50_L18_NACS_PEDMNT_CMK6;
			}
			else if (modelString.equalsIgnoreCase("CPF50-L18-NACS-PEDMNT-CMK-DUAL"))
			{
				return Model.CPF50_L18_NACS_PEDMNT_CMK_DUAL;
			}
			else if (modelString.equalsIgnoreCase("CPF50-L18-NACS-WALLMNT-CMK6"))
			{
				return Model.CPF50_L18_NACS_WALLMNT_CMK6;
			}
			else
			{
				if (modelString.startsWith(CPF_PREFIX_IDENTIFIER))
				{
					return Model.CPF50_L23_NACS;
				}
			}
			return Model.CPH50_HARDWIRE_L23_K_NACS;
		}

		/**
		 * Checks for both CPH and CPF models because the delimited contents are the same. The caller can choose which one it is
		 */
		private boolean isNACSModel(final String modelString)
		{
			if (modelString == null)
			{
				return false;
			}

			// The prefix test is case-sensitive, so a string starting with lowercase cph is
			// rejected here.
			if (!modelString.startsWith(CPH_PREFIX_IDENTIFIER) && !modelString.startsWith(CPF_PREFIX_IDENTIFIER))
			{
				return false;
			}

			// Splits on hyphens and looks for a whole segment equal to NACS, ignoring case.
			// CPH50-NEMA6-50-L23-NACS qualifies; CPH50-NACSX does not.
			String[] splits = modelString.split("-");
			if (splits!= null && splits.length > 0)
			{
				for (String split : splits)
				{
					if (split.equalsIgnoreCase(NACS_IDENTIFIER))
					{
						return true;
					}
				}
			}

			return false;
		}
	}
	/**
	 * chargeLimit may be null, and possibleChargeLimit may be null or hold null entries; its
	 * parcel wrapper preserves all of these.
	 */
	@Parcel
	public static class ChargeAmperageSetting implements Serializable{
		public Integer chargeLimit;
		public ArrayList<Integer> possibleChargeLimit;
		public boolean inProgress;
	}

	/**
	 * Set once in the static block below. Model's first five constants read it when Model
	 * initialises, so a region change in preferences after that does not affect their images.
	 */
	private static boolean sBelongsToNonNARegion;
	private static final StatusPillColor STATUS_PILL_BLUE;
	private static final StatusPillColor STATUS_PILL_RED;

	/**
	 * Runs when the class is first initialised. The red pill reuses status_not_charging_bg for
	 * both its background colour and its LED colour.
	 */
	static
	{
		sBelongsToNonNARegion = !CPNetworkSharedPrefs.belongsToNARegion();
		STATUS_PILL_BLUE = new StatusPillColor(R.drawable.pill_blue, R.color.status_charging_bg, android.R.color.white, R.color.home_charger_led_blue);

		final int statusNotChargingBg = R.color.status_not_charging_bg;
		STATUS_PILL_RED = new StatusPillColor(R.drawable.pill_red, statusNotChargingBg, android.R.color.white, statusNotChargingBg);
	}
}
