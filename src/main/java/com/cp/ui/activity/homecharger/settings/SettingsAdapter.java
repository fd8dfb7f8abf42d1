/*
 * Builds the ordered rows of a home charger settings screen and binds each one through
 * SettingsViewHolder. createSections picks the rows from the settings object and session flags,
 * and the four-argument setData stores that array with the charger id and edit flags before a full
 * refresh. The RecyclerView callbacks read row types by position from that array. Each type's
 * ordinal is both its view type and the base of its stable id. onBindViewHolder turns each type
 * into category, label and value text plus a click target: an Intent with a request code, a dialog
 * tag string, or a listener that opens the manual pricing bottom sheet.
 */
package com.cp.ui.activity.homecharger.settings;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.data.homecharger.PowerSource;
import com.dradaza.core.data.homecharger.Utility;
import com.dradaza.core.util.UnitsUtil;
import com.dradaza.network.data.homecharger.Brightness;
import com.dradaza.network.data.homecharger.HomeChargerSettings;
import com.dradaza.network.data.homecharger.ManualRatePlan;
import com.coulombtech.R;
import com.cp.session.Session;
import com.cp.session.config.Config;
import com.cp.ui.activity.homecharger.schedule.ChooseUtilityPlanActivity;
import com.cp.ui.activity.homecharger.schedule.ChooseUtilityPriceActivity;
import com.cp.ui.activity.homecharger.settings.address.AddressActivity;
import com.cp.ui.activity.homecharger.settings.brightness.BrightnessSelectionActivity;
import com.cp.ui.activity.homecharger.settings.name.RenameHomeChargerActivity;
import com.cp.ui.dialog.CPManualUtilityPricingBottomSheetDialog;
import com.cp.util.HomeChargerUtil;
import com.cp.util.ManualPricingUtil;

/**
 * Lists the home charger settings
 */
public class SettingsAdapter extends RecyclerView.Adapter
{
	/**
	 * Define all setting types. Please do not change the order as the ordinal is used as the view type
	 */
	public enum SettingsType
	{
		/**
		 * The declaration order fixes each ordinal, but the order on screen comes from
		 * createSections, which never adds TYPE_ECO_MODE.
		 */
		TYPE_HOMECHARGER_NAME,
		TYPE_ADDRESS,
		TYPE_BRIGHTNESS,
		TYPE_ECO_MODE,
		TYPE_UTILITY_PLAN,
		TYPE_UTILITY_PRICE,
		TYPE_REIMBURSEMENT,
		TYPE_POWER_SOURCE,
		TYPE_BREAKER_AMPERAGE,
		TYPE_ABOUT,
		TYPE_RECONFIGURE,
		TYPE_REBOOT,
		TYPE_RESET;

		/**
		 * Scans linearly and compares against the ordinal, so getType(3) returns TYPE_ECO_MODE and
		 * any number outside 0 to 12 returns null.
		 */
		public static SettingsType getType(int value)
		{
			for (SettingsType setting : values())
			{
				if (setting.value() == value)
				{
					return setting;
				}
			}
			return null;
		}

		/**
		 * Builds a new array on each call, with the same thirteen constants in declaration order.
		 */
		public static SettingsType[] getAll()
		{
			return new SettingsType[] {TYPE_HOMECHARGER_NAME, TYPE_ADDRESS, TYPE_BRIGHTNESS, TYPE_ECO_MODE, TYPE_UTILITY_PLAN, TYPE_UTILITY_PRICE, TYPE_REIMBURSEMENT, TYPE_POWER_SOURCE, TYPE_BREAKER_AMPERAGE, TYPE_ABOUT, TYPE_RECONFIGURE, TYPE_REBOOT, TYPE_RESET};
		}

		/**
		 * Returns the ordinal, so value() and type() both range from 0 to 12. getItemId subtracts
		 * this from 1000, giving ids from 988 to 1000.
		 */
		public int type()
		{
			return ordinal();
		}

		public int value()
		{
			return type();
		}

	}

	/**
	 * REGULAR_ITEM_START_ITEM_ID is larger than any size of all items in this adapter,
	 * so the minimum value will be this value - item size always make it unique in this adapter
	 */
	public static final int REGULAR_ITEM_START_ITEM_ID = 1000;

	/**
	 * SettingsViewHolder.bind treats -1 as "no result wanted". An Intent bound with this code is
	 * started with startActivity rather than startActivityForResult.
	 */
	public static final int INVALID_REQUEST_CODE = -1;
	public AppCompatActivity activity;
	public HomeChargerSettings settings;
	public String chargerId;
	public boolean editable;
	public boolean powerSourceEnabled;
	/**
	 * Null until the four-argument setData runs, so getItemCount reports 0 before then.
	 */
	public SettingsType[] sections;
	/**
	 * Set when the utility plan row binds. It is null when there is no utility, and a null value
	 * hides the value text.
	 */
	public String utilityPlanText;
	/**
	 * The same activity is passed to every view holder and is used for string lookups, intents and
	 * the fragment manager.
	 */
	public SettingsAdapter(AppCompatActivity activity)
	{
		this.activity = activity;
		// setup each type of item exactly once, so unique IDs are generated from the value
		setHasStableIds(true);
	}

	/**
	 * Rebuilds the row list from the new settings, so rows can appear or disappear, for example
	 * brightness once an LED object is present.
	 */
	public void setData(HomeChargerSettings homeChargerSettings, String chargerId, boolean editable, boolean powerSourceEnabled)
	{
		this.settings = homeChargerSettings;
		this.chargerId = chargerId;
		this.editable = editable;
		this.powerSourceEnabled = powerSourceEnabled;
		this.sections = createSections(settings);
		// Only a manual rate plan carries a maximum price, so the shared ManualPricingUtil limit
		// is updated only when one exists.
		if(this.settings!=null && this.settings.manualRatePlan!=null)
		{
			ManualPricingUtil.setMaximumPriceKwh(this.settings.manualRatePlan.maximumPriceKwh);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Keeps the current sections array and only swaps the settings. A change that would add or
	 * remove a row shows up only after the four-argument setData runs.
	 */
	public void setData(HomeChargerSettings homeChargerSettings)
	{
		this.settings = homeChargerSettings;
		if(this.settings!=null && this.settings.manualRatePlan!=null)
		{
			ManualPricingUtil.setMaximumPriceKwh(this.settings.manualRatePlan.maximumPriceKwh);
		}
		this.notifyDataSetChanged();
	}

	public static SettingsType[] createSections(HomeChargerSettings settings)
	{
		boolean showAddress = settings != null && !settings.hasMFHS();
		boolean showLed = settings != null && settings.led != null;
		boolean showUtility = false;
		boolean showUtilityPrice = false;
		boolean showReimbursement = false;
		// In the leasing case with ACH and reimbursement enabled, the price and reimbursement rows
		// are shown and the utility plan row is not.
		if (Session.isLeasecoMode() && Session.isACHAlllowed() && Session.isHomeChargingReimbursed())
		{
			showUtilityPrice = true;
			showReimbursement = true;
		}
		else
		{
			showUtility = settings.hasUtilityInfo;
			showUtilityPrice = Config.Dynamic.MANUAL_PRICE_ALLOW() && !settings.hasMFHS();
		}
		boolean showPowerSourceConfig = settings.shouldShowPowerSourceConfig();
		boolean hasMFHS = settings.hasMFHS();
		// Reconfigure and reset rows need charger support, and a charger with MFHS data can also
		// hide each one through its own flag.
		boolean showReconfigureWifi = !(settings.hasMFHS() && settings.getMFHS().isHideReconfigureWifi()) && settings.supportsReconfigureWifi();
		boolean showResetFactoryDefaults = !(settings.hasMFHS() && settings.getMFHS().isHideResetToFactoryDefaults()) && settings.supportsResetToFactoryDefaults();

		// The first pass only counts rows so the array can be sized exactly; the second pass must
		// add the same rows. Example: no MFHS, an LED, no utility info, manual pricing allowed, no
		// power source config, reconfigure and reset supported, not leasing. That gives name,
		// address, price, about, brightness, reconfigure, reboot and reset, so 8.
		int size = 0;

		if (showAddress)
		{
			size++;
		}
		if (showUtility)
		{
			size++;
		}
		if (showUtilityPrice)
		{
			size++;
		}
		if (showReimbursement)
		{
			size++;
		}
		if (!hasMFHS)
		{
			size++;
		}
		// Counts the About row, which is always present.
		size++;
		if (showLed)
		{
			size++;
		}
		if (showPowerSourceConfig)
		{
			// Power source and breaker amperage always appear together.
			size += 2;
		}
		if (showReconfigureWifi)
		{
			size++;
		}
		// Counts the Reboot row, which is always present.
		size++;
		if (showResetFactoryDefaults)
		{
			size++;
		}

		// A mismatch between the counting pass and this fill pass would overflow the array or
		// leave trailing null entries, so both passes must change together.
		SettingsType sections[] = new SettingsType[size];

		int index = 0;

		// The fill order sets the screen order: name, address, utility plan, price, reimbursement,
		// about, brightness, power source, breaker, reconfigure, reboot, reset.
		if (!hasMFHS)
		{
			sections[index++] = SettingsType.TYPE_HOMECHARGER_NAME;
		}
		if (showAddress)
		{
			sections[index++] = SettingsType.TYPE_ADDRESS;
		}
		if (showUtility)
		{
			sections[index++] = SettingsType.TYPE_UTILITY_PLAN;
		}
		if (showUtilityPrice)
		{
			sections[index++] = SettingsType.TYPE_UTILITY_PRICE;
		}
		if ((showReimbursement))
		{
			sections[index++] = SettingsType.TYPE_REIMBURSEMENT;
		}
		sections[index++] = SettingsType.TYPE_ABOUT;
		if (showLed)
		{
			sections[index++] = SettingsType.TYPE_BRIGHTNESS;
		}

		if (showPowerSourceConfig)
		{
			sections[index++] = SettingsType.TYPE_POWER_SOURCE;
			sections[index++] = SettingsType.TYPE_BREAKER_AMPERAGE;
		}
		if (showReconfigureWifi)
		{
			sections[index++] = SettingsType.TYPE_RECONFIGURE;
		}
		sections[index++] = SettingsType.TYPE_REBOOT;
		if (showResetFactoryDefaults)
		{
			sections[index++] = SettingsType.TYPE_RESET;
		}
		return sections;
	}

	/**
	 * stopNumber is the highest supported level, and the math is integer. With 4 stops and level 2
	 * the result is (100*2)/4 = 50%. With 3 stops and level 3 it is 300/3 = 100%. A stopNumber of 0
	 * throws ArithmeticException.
	 */
	public final String getBrightnessPercentage(int stopNumber)
	{
		// A level of 0 shows the same "off" text as a charger without LED data.
		if(settings!=null && settings.led!=null)
		{
			int brightness = settings.led.brightness.level;
			return brightness != 0 ?
					activity.getString(R.string.percentage, ((100*brightness)/stopNumber)): activity.getString(R.string.off);
		}
		return activity.getString(R.string.off);
	}
	@Override
	public int getItemCount()
	{
		return sections == null ? 0 : sections.length;
	}

	/**
	 * Example: About (type 9) gives 1000 - 9 = 991.
	 */
	@Override
	public long getItemId(int position)
	{
		// IDs come from the view type, which appears at most once
		return REGULAR_ITEM_START_ITEM_ID - getItemViewType(position);
	}

	/**
	 * onCreateViewHolder ignores the view type and always builds the same generic holder.
	 */
	@Override
	public int getItemViewType(int position)
	{
		return sections[position].value();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
	{
		// The cast holds because onCreateViewHolder only creates SettingsViewHolder instances.
		SettingsViewHolder holder = (SettingsViewHolder) viewHolder;
		SettingsType type = sections[position];
		String value;
		switch (type)
		{
			case TYPE_HOMECHARGER_NAME:
				// When editable is false the row passes no disabled message, so it shows greyed
				// text, is disabled and does nothing when tapped.
				holder.bind(activity.getString(R.string.cp_global_message_info),
						activity.getString(R.string.home_charger_name), settings.stationNickname,
						activity, RenameHomeChargerActivity.createIntent(activity, chargerId, settings.stationNickname),
						SettingsActivity.REQUEST_CODE_RENAME_HOME_CHARGER_ACTIVITY, editable, null, editable);
				break;
			case TYPE_ADDRESS:
				holder.bind(null, activity.getString(R.string.address),
						settings.streetAddress, activity,
						AddressActivity.createIntent(activity, 1, chargerId),
						SettingsActivity.REQUEST_CODE_ADDRESS_ACTIVITY, editable, null, editable);
				break;
			case TYPE_UTILITY_PLAN:
				Utility utility = settings.utility;
				utilityPlanText = null;
				if (utility != null)
				{
					Utility.Plan plan = utility.getFirstPlan();
					// A plan without a code falls back to the name-only format string.
					if (plan != null && !TextUtils.isEmpty(plan.code))
					{
						utilityPlanText = activity.getString(R.string.x_comma_y, utility.name, plan.code);
					}
					else
					{
						utilityPlanText = activity.getString(R.string.x_comma_y_without_plan_code, utility.name);
					}
				}

				holder.bind(null, activity.getString(R.string.utility_plan),
						utilityPlanText,
						activity, ChooseUtilityPlanActivity.createIntent(activity, chargerId),
						SettingsActivity.REQUEST_CODE_CHOOSE_UTILITY_PLAN_ACTIVITY, editable, null, editable);
				break;
			case TYPE_UTILITY_PRICE:
				boolean fromDefault = false;
				// A manual rate plan takes precedence over the utility plan text. The empty
				// string hides the value view.
				if (settings.manualRatePlan != null)
				{
					ManualRatePlan manualRatePlan = settings.manualRatePlan;
					value = activity.getString(R.string.home_based_on_manual_entry, UnitsUtil.formatNumberForCurrency(manualRatePlan.currencyIsoCode, manualRatePlan.price));
				}
				else
				{
					if(settings.hasUtilityInfo && settings.utility != null)
					{
						value = getUtilityPlanText(settings.utility);
					}
					else
					{
						value = "";
					}
				}

				SettingsViewHolder.SettingViewHolderClickListener utilityPricingBottomSheetLister = null;
				// bind checks for an Intent first, then a String, then a listener, and only one
				// object is passed here. When the bottom sheet applies, the listener replaces the
				// activity and the request code goes unused.
				if (ManualPricingUtil.shouldLaunchManualPricingBottomSheet())
				{
					utilityPricingBottomSheetLister = this::showManualPricingDialog;
				}

				holder.bind(null, activity.getString(R.string.utility_price),
						value,
						activity, utilityPricingBottomSheetLister != null ? utilityPricingBottomSheetLister : ChooseUtilityPriceActivity.createIntent(activity, chargerId, false, fromDefault),
						SettingsActivity.REQUEST_CODE_CHOOSE_UTILITY_PRICE_ACTIVITY, editable, null, editable);
				break;
			case TYPE_REIMBURSEMENT:
				boolean reimbursementSetup;
				// With bank details set up, the bank name is preferred, then the display form of
				// the account, else the value is hidden. Without them, any stored error reason is
				// shown instead.
				if (Session.isBankDetailsSetup())
				{
					String bankName = Session.getUserConfig().getBankName();
					String bankAccount = Session.getUserConfig().getBankAccountForDisplay();
					reimbursementSetup = true;
					if(!TextUtils.isEmpty(bankName))
					{
						value = bankName;
					}
					else if(!TextUtils.isEmpty(bankAccount))
					{
						value = bankAccount;
					}
					else
					{
						value = "";
					}
				}
				else
				{
					reimbursementSetup = false;
					value = "";
					if (Session.isBankDetailsError())
					{
						value = Session.getBankErrorReason();
					}
				}

				// reimbursementSetup tells ReimbursementActivity whether bank details already
				// exist.
				holder.bind(null, activity.getString(R.string.reimbursement),
						value,
						activity, ReimbursementActivity.createIntent(activity, chargerId, reimbursementSetup, false),
						SettingsActivity.REQUEST_CODE_REIMBURSEMENT_ACTIVITY, editable, null, editable);
				break;
			case TYPE_ABOUT:
				// Uses the eight-argument bind, so the About row is always enabled with full text
				// regardless of editable.
				holder.bind(null, activity.getString(R.string.about_charger),
						null,
						activity, AboutChargerActivity.createIntent(activity, chargerId),
						INVALID_REQUEST_CODE, true, null);
				break;
			case TYPE_BRIGHTNESS:
				HomeChargerSettings.LED led = settings.led;
				Brightness brightness = led.brightness;
				// The last supported level acts as the divisor for the percentage. With levels 0
				// to 4 and level 2, the row reads 50%. supportedLevels must not be empty, since
				// get(-1) would throw.
				int selectedBrightnessStopNum = brightness.level;
				int stopsNumber = brightness.supportedLevels.size();
				int lastStopValue  = settings.led.brightness.supportedLevels.get(stopsNumber-1);
				// While a brightness change is in progress, the row shows the updating text and is
				// disabled for both clicks and text.
				String brightnessValue =  brightness.inProgress?activity.getString(R.string.updating):getBrightnessPercentage(lastStopValue);

				holder.bind(activity.getString(R.string.configuration),
						activity.getString(R.string.led_brightness),
						brightnessValue, activity,
						BrightnessSelectionActivity.createIntent(activity, selectedBrightnessStopNum, lastStopValue, settings.led.brightness.supportedLevels, chargerId),
						SettingsActivity.REQUEST_CODE_BRIGHTNESS_ACTIVITY, led.brightness.isEnabled&&!led.brightness.inProgress, null, led.brightness.isEnabled&&!led.brightness.inProgress);
				break;
			case TYPE_POWER_SOURCE:
				String source = null;
				PowerSource.Type powerSourceType = settings.powerSource.type;
				if (powerSourceType != null)
				{
					source = activity.getString(powerSourceType.stringRes);
				}
				String dialogMessage = null;
				// Editing needs all three: the screen is editable, power source editing is
				// enabled, and the settings allow it.
				boolean enableEditing = editable && powerSourceEnabled && settings.shouldEnableEditingPowerSource();
				String descriptionIfDisabled = null;
				SettingsActivity settingsActivity = (SettingsActivity) activity;

				// Passing the warning as disabledMessage keeps the item view enabled, so a tap on
				// the disabled row shows it as a toast.
				if(!powerSourceEnabled)
				{
					descriptionIfDisabled = activity.getString(R.string.power_source_disable_warning);
					dialogMessage = descriptionIfDisabled;
				}

				holder.bind(null, activity.getString(R.string.power_source),
						source,
						activity, HomeChargerUtil.getPowerSourceBreakerAmperageLaunchIntent(settings, activity, chargerId),
						SettingsActivity.REQUEST_CODE_POWER_SOURCE_SELECTION_ACTIVITY, enableEditing, descriptionIfDisabled, enableEditing);
				break;
			case TYPE_BREAKER_AMPERAGE:
				String power;
				PowerSource powerSource = settings.powerSource;
				// Example: 32 amps becomes "32" followed by the amperage symbol. Zero, negative or
				// missing data uses the default text.
				if (powerSource != null && powerSource.amps > 0)
				{
					int amps = settings.powerSource.amps;
					power = Integer.toString(amps) + activity.getString(R.string.symbol_amperage);
				}
				else
				{
					power = activity.getString(R.string.amperage_value_default);
				}

				// Java switch cases share one scope, so the variables declared for
				// TYPE_POWER_SOURCE are reassigned here rather than redeclared.
				enableEditing = editable && powerSourceEnabled && settings.shouldEnableEditingPowerSource();
				descriptionIfDisabled = null;
				settingsActivity = (SettingsActivity) activity;

				if(!powerSourceEnabled)
				{
					descriptionIfDisabled = activity.getString(R.string.power_source_disable_warning);
					dialogMessage = descriptionIfDisabled;
				}

				holder.bind(null, activity.getString(R.string.breaker_amperage),
						power,
						activity, HomeChargerUtil.getPowerSourceBreakerAmperageLaunchIntent(settings, activity, chargerId),
						SettingsActivity.REQUEST_CODE_POWER_SOURCE_SELECTION_ACTIVITY, enableEditing, descriptionIfDisabled, enableEditing);
				break;
			case TYPE_RECONFIGURE:
				// The tag string is matched in SettingsViewHolder to open a Wi-Fi confirmation
				// dialog, and this row stays enabled even when not editable.
				holder.bind(activity.getString(R.string.wifi),
						activity.getString(R.string.reconfigure_wifi),
						null, activity,
						"DoYouWantToChangeWifiDialogFragment", INVALID_REQUEST_CODE, true, null);
				break;
			case TYPE_REBOOT:
				// The tag opens the reboot confirmation dialog, but only when editable.
				holder.bind(activity.getString(R.string.reboot_and_reset),
						activity.getString(R.string.reboot_charger),
						null,
						activity, "DoYouWantToRebootDialogFragment", INVALID_REQUEST_CODE, editable, null, editable);
				break;
			case TYPE_RESET:
				// This tag makes SettingsViewHolder post a click event on the main event bus
				// instead of opening a dialog.
				holder.bind(null, activity.getString(R.string.remove_from_account),
						null,
						activity, "FakeResetFactoryDefaults", INVALID_REQUEST_CODE, editable, null, editable);
				break;

		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type)
	{
		return new SettingsViewHolder(activity, viewGroup);
	}

	/**
	 * Produces the same text format as the utility plan row, for use as the price row's value.
	 */
	private String getUtilityPlanText(Utility utility)
	{
		Utility.Plan plan = utility.getFirstPlan();
		if (plan != null && !TextUtils.isEmpty(plan.code))
		{
			return activity.getString(R.string.x_comma_y, utility.name, plan.code);
		}
		return activity.getString(R.string.x_comma_y_without_plan_code, utility.name);
	}

	/**
	 * Passes the current manual rate plan and the charger id as a string, using the fragment
	 * manager of the adapter's activity.
	 */
	public final void showManualPricingDialog()
	{
		CPManualUtilityPricingBottomSheetDialog.Companion.showManualUtilityPricingDialogForResult(
			settings.manualRatePlan, String.valueOf(chargerId), CPManualUtilityPricingBottomSheetDialog.REQUEST_CODE_MANUAL_PRICING_UPDATION, activity.getSupportFragmentManager()
		);
	}
}
