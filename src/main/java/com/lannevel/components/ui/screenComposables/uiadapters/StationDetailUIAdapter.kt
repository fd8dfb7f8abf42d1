/*
 * Turns station detail data into display strings, numbers and view-data objects for the station
 * detail screens, all through stateless helpers in one companion object. Almost every helper reads
 * the shared context from StationDetailLibNew.INSTANCE and returns an empty string or null when
 * that context is absent, so callers get blank text rather than an exception. Some helpers feed
 * each other: calculateGlobalMinMaxPowerRange builds a synthetic Port for
 * constructPowerAndExtraDataString and getNoOfOnBolts, and getStationDetailHeaderViewData packs
 * their results into header data. Each pricing helper rebuilds StationDailyPrices from the
 * StationDetails it is given and picks text by whether the station is free and whether energy and
 * parking fees are fixed. The only shared state is the two connector lookup maps and a current day
 * that is read from the calendar on every access.
 */
package com.lannevel.components.ui.screenComposables.uiadapters

import android.content.Context
import android.text.TextUtils
import android.util.Pair
import android.widget.Toast
import com.dradaza.core.data.filters.MyEVCoreInfo
import com.dradaza.core.data.map.DayOfWeek
import com.dradaza.core.data.map.DistanceRange
import com.dradaza.core.data.map.EstimatedFeeForDuration
import com.dradaza.core.data.map.EstimatedFeeOptions
import com.dradaza.core.data.map.Fee
import com.dradaza.core.data.map.HoursOfOperation
import com.dradaza.core.data.map.PopularTime
import com.dradaza.core.data.map.PopularTimes
import com.dradaza.core.data.map.Port
import com.dradaza.core.data.map.PowerRange
import com.dradaza.core.data.map.Quantity
import com.dradaza.core.data.map.Station
import com.dradaza.core.data.map.StationDetails
import com.dradaza.core.data.map.StatusV2
import com.dradaza.core.data.map.Stations
import com.dradaza.core.data.map.Tax
import com.dradaza.core.data.map.TouFee
import com.dradaza.core.data.stationdetail.TipReplyType
import com.dradaza.core.data.stationdetail.wrappers.StationPrices
import com.dradaza.core.data.stationdetail.wrappers.TouDay
import com.dradaza.core.log.Log
import com.dradaza.core.prefs.SharedPrefs
import com.dradaza.core.util.CollectionUtil
import com.dradaza.core.util.TimeUtil
import com.dradaza.core.util.ToastUtil
import com.dradaza.core.util.UnitsUtil
import com.dradaza.network.data.filters.FiltersSharedPrefs
import com.dradaza.stationdetaillib.data.wrappers.HoursOfOperationWrapper
import com.dradaza.stationdetailuicomponents.R
import com.dradaza.stationdetailuicomponents.composablestates.PopularTimesBarGraphState
import com.dradaza.stationdetailuicomponents.molecule.CONNECTOR_STATUS
import com.dradaza.stationdetailuicomponents.molecule.ChargerTabItemViewData
import com.dradaza.stationdetailuicomponents.molecule.ExtraStationDetailsInformation
import com.dradaza.stationdetailuicomponents.molecule.HintViewData
import com.dradaza.stationdetailuicomponents.molecule.STATION_DETAIL_CTA_TYPE
import com.dradaza.stationdetailuicomponents.molecule.StationAboutItemViewData
import com.dradaza.stationdetailuicomponents.molecule.StationDetailCTAsViewData
import com.dradaza.stationdetailuicomponents.molecule.StationDetailTabViewData
import com.dradaza.stationdetailuicomponents.molecule.StationDetailsHeaderViewData
import com.dradaza.stationdetailuicomponents.molecule.StationPhotosItemData
import com.dradaza.stationdetailuicomponents.molecule.StationPhotosListViewData
import com.lannevel.StationDetailLibNew
import com.lannevel.components.BuildConfig
import com.lannevel.data.wrappers.DayOfWeekWrapper
import com.rallarix.data.wrappers.PriceFormatter
import java.util.Calendar
import java.util.EnumMap
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * Holds no instance state; every helper lives in the companion object and is called as
 * StationDetailUIAdapter.name.
 */
class StationDetailUIAdapter
{
	companion object
	{
		// Maps raw connector names from station data to connector keys. Several spellings collapse
		// onto one key; for example, seven names map to connector_combo and four to
		// connector_tesla. Lookups are exact and case-sensitive, so a new spelling needs its own
		// entry.
		private val connectorPlugMap: HashMap<String, String>  =  hashMapOf(
			"TYPE1" to "connector_l1",
			"J1772" to "connector_l2_type1",
			"TYPE2" to "connector_l2_type2",
			"J1772COMBO" to "connector_combo",
			"CCS1" to "connector_combo",
			"CCS2" to "connector_combo",
			"TESLA" to "connector_l2_tesla",
			"NACS (Tesla)" to "connector_tesla",
			"NACS(Tesla)" to "connector_tesla",
			"NACS (TESLA)" to "connector_tesla",
			"NACS" to "connector_tesla",
			"CHADEMO" to "connector_chademo",
			"COMBO" to "connector_combo",
			"MENNEKESCOMBO" to "connector_combo",
			"CHADEMO/COMBO" to "connector_combo",
			"SAE-COMBO-CCS1" to "connector_combo",
			"NEMA1450" to "connector_l2_nema_1450",
			"NEMA5-20R" to "connector_l2_nema_1450",
			"NEMA520" to "connector_l2_nema_1450",
			"NEMA515" to "connector_l2_nema_1450",
			"SCHUKO" to "connector_l1_schuko",
		)

		// Runs from connector key to vehicle-side connector names in mixed case, the opposite
		// direction to connectorPlugMap. Both maps have to be kept in step when a connector key is
		// added.
		private val plugToVehicleConnectorMap =  hashMapOf(
			"connector_l1" to listOf("Type1", ""),
			"connector_l2_type1" to listOf("J1772"),
			"connector_l2_type2" to listOf("Type2"),
			"connector_combo" to listOf("Combo",  "CCS1", "CCS2", "MennekesCombo", "CHAdeMO/Combo", "J1772Combo", "SAE-COMBO-CCS1",),
			"connector_tesla" to listOf("NACS (Tesla)", "NACS"),
			"connector_l2_tesla" to listOf("Tesla"),
			"connector_chademo" to listOf("CHAdeMO"),
			"connector_l2_nema_1450" to listOf("NEMA1450", "NEMA5-20R", "NEMA520", "NEMA515"),
			"connector_l1_schuko" to listOf("Schuko"),
		)

		private val logTag =
			StationDetailUIAdapter::class.java.name

		// Returns the shared map instance itself, so any change a caller makes to it is seen by
		// every later lookup, including compatibleEVForPlug.
		fun getConnectorPlugMap(): HashMap<String, String>
		{
			return connectorPlugMap
		}

		// Returns the shared instance in the same way as getConnectorPlugMap.
		fun getPlugToVehicleConnectorMap(): HashMap<String, List<String>>
		{
			return plugToVehicleConnectorMap
		}

		fun getStationPriceFreeString(): String
		{
			// Gives an empty string when the library context is not set.
			return StationDetailLibNew.INSTANCE?.CONTEXT?.getString(com.rallarix.R.string.free)?:""
		}

		// Falls back to today's currency when no day is given
		fun getCurrencyForDay(
			day: TouDay?,
			priceItems: StationPrices.StationPriceItems
		): String?
		{
			// A day with no entry in currencyCode gives null, and callers pass that null on to the
			// currency formatter.
			return priceItems.currencyCode[day ?: TouDay.TODAY]
		}

		fun getCurrencySymbol(
			stationDetails: com.dradaza.core.data.map.StationDetails
		): String
		{
			// Starts from the empty_string resource. It keeps that value if the station has no
			// price, no currency code, or no currency format from UnitsUtil.
			var currencySymbolReturn: String? =
				StationDetailLibNew.INSTANCE?.CONTEXT?.getString(
					R.string.empty_string
				)

			stationDetails.stationPrice?.let {
				if (it.currencyCode != null)
				{
					UnitsUtil.getCurrencyFormat(
						it.currencyCode
					)?.let { currencyFormat ->
						currencySymbolReturn = currencyFormat.currency?.symbol
					}
				}
			}
			// A missing context or a null symbol ends as a single space, not an empty string.
			return currencySymbolReturn?: " "
		}

		fun calculateGlobalMinMaxPowerRange(portList: List<Port>): Pair<String,Int>
		{
			var powerAndExtra = ""
			var onBolts = 0
			if (portList.isNotEmpty())
			{
				val minMaxRangePair = Pair(arrayListOf<Double>(), arrayListOf<Double>())
				portList.forEach()
				{ port ->
					port.powerRange?.let()
					{ currentRange ->
						if (currentRange.min != null && currentRange.min.isNotEmpty())
						{
							currentRange.min.toDouble().let()
							{ min ->
								minMaxRangePair.first.add(min)
							}
						}
						if (currentRange.max != null && currentRange.max.isNotEmpty())
						{
							currentRange.max.toDouble().let()
							{ max ->
								minMaxRangePair.second.add(max)
							}
						}
					}
				}

				// construct a new port with the global min/max power range across the ports
				val globalPortWithMinMaxRange = Port()
				val globalMinMaxPowerRange = PowerRange()
				// Each bound is written back through Double.toString, so a source value of 50
				// shows as 50.0. A side with no values stays null, which drives the branch choice
				// in constructPowerAndExtraDataString.
				globalMinMaxPowerRange.min = if (minMaxRangePair.first.isNotEmpty()) minMaxRangePair.first.minOrNull()?.toString() else null
				globalMinMaxPowerRange.max = if (minMaxRangePair.second.isNotEmpty()) minMaxRangePair.second.maxOrNull()?.toString() else null

				globalPortWithMinMaxRange.powerRange = globalMinMaxPowerRange

				// Text and bolt count are both derived from the same synthetic port, so they
				// always describe the same range.
				powerAndExtra = constructPowerAndExtraDataString(globalPortWithMinMaxRange)
				onBolts = getNoOfOnBolts(globalPortWithMinMaxRange)
			}
			return Pair(powerAndExtra, onBolts)
		}

		// Chooses a template by which ends of the range are present. With both ends, power_range
		// gets min then max. With only one end, power_data gets that value. With neither, the
		// result is empty.
		fun constructPowerAndExtraDataString(port: Port): String
		{
			val powerRange = port.powerRange

			return when
			{
				powerRange?.max != null && powerRange.min != null ->
				{
					StationDetailLibNew.INSTANCE?.CONTEXT?.getString(
						R.string.power_range,
						powerRange.min,
						powerRange.max
					) ?: ""
				}

				powerRange?.max != null ->
				{
					StationDetailLibNew.INSTANCE?.CONTEXT?.getString(
						R.string.power_data,
						port.powerRange.max
					) ?: ""
				}

				powerRange?.min != null ->
				{
					StationDetailLibNew.INSTANCE?.CONTEXT?.getString(
						R.string.power_data,
						port.powerRange.min
					) ?: ""
				}

				else -> ""
			}
		}

		// Ranks power into 1 to 3 bolts, using max, else min, else 0. Below 25 gives 1, from 25 up
		// to below 100 gives 2, and 100 or more gives 3. For example, max 50 gives 2, and a port
		// with no range still gets 1 bolt.
		fun getNoOfOnBolts(port: Port): Int
		{
			val maxValue = port.powerRange?.max
			val minValue = port.powerRange?.min
			val maxPower = when
			{
				maxValue != null ->
				{
					maxValue.toFloat()
				}
				minValue != null ->
				{
					minValue.toFloat()
				}
				else -> 0f
			}
			return when
			{
				maxPower < 25 -> 1
				maxPower < 100 -> 2
				else -> 3
			}
		}

		// Turns the randomized delay Quantity into text wrapped in random_delay_limit, and handles
		// only the units s, m and h. Seconds below 60 stay as seconds. Larger second values become
		// whole minutes by truncation, so 150 s gives 2 minutes. Hours become minutes, so 2 h
		// gives 120 minutes.
		fun getRandomChargingDelayLimit(stationDetails: com.dradaza.core.data.map.StationDetails): String
		{
			val randomizedDelayLimit: Quantity? =
				stationDetails.randomizedDelayLimit
			var timeInWords: String? = null
			if (randomizedDelayLimit != null)
			{
				val value = randomizedDelayLimit.value
				// A zero or negative value, a null quantity, an empty unit or a missing context
				// all give an empty string.
				if (value > 0)
				{
					val unit = randomizedDelayLimit.unit
					if (!android.text.TextUtils.isEmpty(
							unit
						)
					)
					{
						StationDetailLibNew.INSTANCE?.CONTEXT?.let()
						{ context ->
							when (unit)
							{
								"s" ->
								{
									timeInWords = when
									{
										value < 60 -> context.resources.getQuantityString(
											com.dradaza.stationdetaillib.R.plurals.x_seconds,
											value,
											value
										)
										else ->
										{
											val minutes =
												TimeUnit.SECONDS.toMinutes(value.toLong()).toInt()
											context.resources.getQuantityString(
												com.dradaza.stationdetaillib.R.plurals.x_minutes,
												minutes,
												minutes
											)
										}
									}
								}
								"m" ->
								{
									timeInWords = context.resources.getQuantityString(
										com.dradaza.stationdetaillib.R.plurals.x_minutes,
										value,
										value
									)
								}
								"h" ->
								{
									val minutes =
										TimeUnit.HOURS.toMinutes(value.toLong()).toInt()
									timeInWords = context.resources.getQuantityString(
										com.dradaza.stationdetaillib.R.plurals.x_minutes,
										minutes,
										minutes
									)
								}
							}
							timeInWords =
								context.getString(com.dradaza.stationdetaillib.R.string.random_delay_limit, timeInWords)

						}
					}
				}
			}

			return timeInWords ?: ""
		}

		// Builds an entry for each charge method, keyed by its localized title. True marks
		// tap-to-charge, RFID and autocharge (when visible); false marks mobile app and
		// contactless card. QRCODE, ANONYMOUSCHARGE and CPV1 share one title and so one entry, and
		// a repeated type only overwrites its key. mutableMapOf keeps the order in which entries
		// first appear.
		fun getWaysToChargeTextMap(stationDetailResponse: com.dradaza.core.data.map.StationDetails): Map<String, Boolean>
		{
			val context: Context? = StationDetailLibNew.INSTANCE?.CONTEXT
			val waystoChargeMap = mutableMapOf<String, Boolean>()
			stationDetailResponse.startChargeConfig?.let {
				for (config in it)
				{
					if (config?.type != null)
					{
						// Visibility is read again for each config. When autocharge is not
						// visible, an AUTOCHARGE config reaches the when below, matches no branch
						// and adds nothing.
						val isAutochargeVisible = StationDetailLibNew.INSTANCE?.utility?.checkAutoChargeVisiblity() ?: false
						if (isAutochargeVisible && config.type == StationDetails.StartChargeType.AUTOCHARGE)
						{
							waystoChargeMap[getAutoChargeTitle()] = true
						}
						else
						{
							when (config.type)
							{
								StationDetails.StartChargeType.TAPTOCHARGE ->
								{
									waystoChargeMap[getTapToChargeTitle()] = true
								}
								StationDetails.StartChargeType.RFID ->
								{
									waystoChargeMap[getRFIDTitle()] = true
								}
								StationDetails.StartChargeType.QRCODE, StationDetails.StartChargeType.ANONYMOUSCHARGE,StationDetails.StartChargeType.CPV1, ->
								{
									// Calling toString on the nullable getString result means
									// that, with no context, the key becomes the text "null".
									waystoChargeMap[context?.getString(R.string.mobile_app_Start_title).toString()] = false
								}
								StationDetails.StartChargeType.CONTACT ->
								{
									waystoChargeMap[context?.getString(R.string.contactless_credit_card_title).toString()] = false
								}
								else ->
								{
								}
							}
						}
					}
				}
			}
			return waystoChargeMap
		}


		// Uses the same toString pattern as the map keys, so a missing context yields "null"
		// rather than an empty string. The tap-to-charge and RFID titles below behave the same
		// way.
		fun getAutoChargeTitle(): String
		{
			return StationDetailLibNew.INSTANCE?.CONTEXT?.getString(R.string.auto_charge_title).toString()
		}

		fun getTapToChargeTitle(): String
		{
			return StationDetailLibNew.INSTANCE?.CONTEXT?.getString(R.string.tap_to_charge_title).toString()
		}

		fun getRFIDTitle(): String
		{
			return StationDetailLibNew.INSTANCE?.CONTEXT?.getString(R.string.rfid).toString()
		}

		fun getAllDayOpenCurrentStatusText(): String?
		{
			return StationDetailLibNew.INSTANCE?.CONTEXT?.getString(R.string.all_day_current_status)
		}

		fun getOpenCloseSlotLocaleTime(time: Int): String?
		{
			// Passes the shared context, which may be null, straight to TimeUtil together with the
			// given time value.
			return TimeUtil.getLocaleTime(
				StationDetailLibNew.INSTANCE?.CONTEXT,
				time
			)
		}

		fun getClosedCurrentStatusText(): String?
		{
			return StationDetailLibNew.INSTANCE?.CONTEXT?.getString(R.string.closed_current_status)
		}

		fun getCurrentDayOfWeekPosition(): Int
		{
			// Uses currentDayOfWeek, so the position is recomputed from the calendar on every
			// call.
			return DayOfWeekWrapper.getCurrentDayOfWeekPosition(currentDayOfWeek)
		}

		fun getLongestDayOfWeek(): String?
		{
			return StationDetailLibNew.INSTANCE?.CONTEXT?.getString(R.string.wednesday)
		}

		// Accepts 1 for Monday through 7 for Sunday. Any other number, or a missing context, gives
		// null.
		fun getDayOfTheWeek(day: Int): String?
		{
			return StationDetailLibNew.INSTANCE?.CONTEXT?.let()
			{ context ->
				when (day)
				{
					1 -> context.getString(R.string.mon)
					2 -> context.getString(R.string.tue)
					3 -> context.getString(R.string.wed)
					4 -> context.getString(R.string.thu)
					5 -> context.getString(R.string.fri)
					6 -> context.getString(R.string.sat)
					7 -> context.getString(R.string.sun)
					else -> null
				}
			}
		}

		// Builds one bar-graph state per day, in DayOfWeekWrapper's order. Each state holds 24
		// hourly occupancy values and the day's closed intervals, scaled to fractions of
		// MAX_SECONDS_SINCE_MIDNIGHT. If that maximum were M, a closed interval from M/4 to M/2
		// would become the pair 0.25 to 0.5.
		fun prepareDaysOfWeekData(
			popularTimes: PopularTimes?,
			hoursOfOperation: HoursOfOperation?
		): ArrayList<PopularTimesBarGraphState>
		{
			val popularTimesDayData = ArrayList<PopularTimesBarGraphState>()
			val orderedDayOfWeekList = DayOfWeekWrapper.getOrderedDayOfWeekList()
			val popularTimesPercentage = 100.0f

			val maxSecondsSinceMidnight =
				HoursOfOperationWrapper.MAX_SECONDS_SINCE_MIDNIGHT

			// Occupancy data and closed intervals for all the days of the week
			for (day in orderedDayOfWeekList)
			{
				val hoursOfOperationWrapper = HoursOfOperationWrapper(hoursOfOperation, day)

				// generate list of closed hours for a day
				val openingHours = ArrayList<Pair<Float, Float>>()
				// An always-open day skips the interval search, so its openingHours list, which
				// holds closed intervals, stays empty.
				if (!hoursOfOperationWrapper.isAlwaysOpen)
				{
					var previousSlotEnd: Int? = null
					// Each request starts from the end of the previous interval, beginning with
					// null. The loop stops only when the wrapper returns null, so it relies on
					// getNextClosedInterval moving forward.
					do
					{
						val nextClosedInterval =
							hoursOfOperationWrapper.getNextClosedInterval(previousSlotEnd)
						if (nextClosedInterval != null)
						{
							openingHours.add(
								Pair(
									nextClosedInterval.first / maxSecondsSinceMidnight.toFloat(),
									nextClosedInterval.second / maxSecondsSinceMidnight.toFloat()
								)
							)
							previousSlotEnd = nextClosedInterval.second
						}
						else
						{
							break
						}
					} while (true)
				}

				var popularTimesForDay: List<PopularTime>? = null
				popularTimes?.let {
					popularTimesForDay = it.getPopularTimes(day)
				}

				// Hours with no entry stay at 0. An hour listed twice keeps the last occupancy.
				// Hours outside 0–23 are logged and left out.
				val dayBarData = FloatArray(24)
				if (popularTimesForDay != null)
				{
					for (time in popularTimesForDay!!)
					{
						if (time.hour >= 0 && time.hour < 24)
						{
							dayBarData[time.hour] = time.occupancy
						}
						else
						{
							Log.e(
								logTag,
								"Popular time is out of range hour:" + time.hour
							)
						}
					}
				}

				// The today flag compares against currentDayOfWeek, which reflects the current day.
				val popularTimesBarGraphState =
					PopularTimesBarGraphState(
						popularTimesPercentage,
						(day == currentDayOfWeek),
						dayBarData,
						openingHours
					)

				popularTimesDayData.add(popularTimesBarGraphState)
			}
			return popularTimesDayData
		}

		// OPEN with no hoursOfOperation reads as always open, and OPEN with hours reads as open.
		// Every other status reads as closed, and a null status gives null.
		fun getCurrentStationOpenCloseStatus(stationDetail: com.dradaza.core.data.map.StationDetails): String?
		{
			return stationDetail.openCloseStatus?.let()
			{ status ->
				when (status)
				{
					StationDetails.OpenClose.OPEN ->
					{
						if (stationDetail.hoursOfOperation == null)
						{
							StationDetailLibNew.INSTANCE?.CONTEXT?.getString(R.string.always_open)
						}
						else
						{
							StationDetailLibNew.INSTANCE?.CONTEXT?.getString(R.string.open_current_status)
						}
					}
					else -> StationDetailLibNew.INSTANCE?.CONTEXT?.getString(R.string.closed_current_status)
				}
			}
		}

		// Returns null when there is no next status. Otherwise it converts durationToNextOpenClose
		// from seconds to milliseconds, formats it as hours and minutes, and uses opens_in when
		// the next status is OPEN or closes_in for any other status.
		fun getNextStationOpenCloseStatus(stationDetail: com.dradaza.core.data.map.StationDetails): String?
		{
			return stationDetail.let()
			{ station ->
				val openCloseStatus = station.nextOpenCloseStatus
				val durationToNextOpenCloseInSeconds = station.durationToNextOpenClose
				if (openCloseStatus != null)
				{
					val openCloseTimeIn = TimeUtil.getHourMinuteFormat(
						TimeUnit.SECONDS.toMillis(
							durationToNextOpenCloseInSeconds
						)
					).toString()
					return@let when (openCloseStatus)
					{
						StationDetails.OpenClose.OPEN ->
						{
							StationDetailLibNew.INSTANCE?.CONTEXT?.getString(R.string.opens_in, openCloseTimeIn)
						}

						else ->
						{
							StationDetailLibNew.INSTANCE?.CONTEXT?.getString(R.string.closes_in, openCloseTimeIn)
						}
					}
				}
				null
			}
		}

		// Tier 0 reads "first X", with the duration converted from seconds to milliseconds for
		// TimeUtil. Every later tier reads "thereafter" and ignores the duration.
		fun durationFeeDescription(position: Int, duration: Long): String
		{
			return StationDetailLibNew.INSTANCE?.CONTEXT?.let()
			{ context ->
				if (position == 0)
				{
					val `val` = duration * TimeUtil.MILLISECONDS_PER_SECOND
					context.getString(com.rallarix.R.string.first_x, TimeUtil.getHourMinuteFormat(`val`.toLong()))
				}
				else
				{
					context.getString(com.rallarix.R.string.thereafter)
				}
			} ?: ""
		}

		// Uses the same seconds-to-milliseconds step as durationFeeDescription, here for the
		// time-of-use "after X" label.
		fun durationBasedTouFeeDescription(duration: Long): String
		{
			return StationDetailLibNew.INSTANCE?.CONTEXT?.let()
			{ context ->
				val `val` = duration * TimeUtil.MILLISECONDS_PER_SECOND
				context.getString(com.rallarix.R.string.after_x, TimeUtil.getHourMinuteFormat(`val`))
			} ?: ""
		}

		fun getFormattedFeeValue(
			fee: Fee,
			currency: String
		): String
		{
			return StationDetailLibNew.INSTANCE?.CONTEXT?.let()
			{ context ->
				PriceFormatter.formatFeeValue(context, currency, fee)
			} ?: ""
		}

		// Gives the same result as getFormattedFeeValue; only the order of the parameters differs.
		fun formattedFeeValue(
			currencyCode: String,
			fee: Fee
		): String
		{
			return StationDetailLibNew.INSTANCE?.CONTEXT?.let()
			{ context ->
				PriceFormatter.formatFeeValue(context, currencyCode, fee)
			} ?: ""
		}

		// Position 0 always reads "while charging". The grace-period text is built first but
		// returned only for later positions. A grace period of 0 or less gives
		// after_charging_stops. Otherwise gracePeriod / 60 is integer division, so 150 gives 2 and
		// 59 gives 0 in min_after_charging_stops.
		fun chargingFeeDescription(gracePeriod: Long, position: Int): String
		{
			return StationDetailLibNew.INSTANCE?.CONTEXT?.let()
			{ context ->
				val status = if (gracePeriod <= 0)
				{
					context.getString(com.rallarix.R.string.after_charging_stops)
				}
				else
				{
					val seconds = (gracePeriod / 60).toDouble().roundToInt()
					context.getString(com.rallarix.R.string.min_after_charging_stops, seconds)
				}
				if (position == 0)
				{
					context.getString(com.rallarix.R.string.while_charging)
				}
				else
				{
					status
				}
			} ?: ""
		}

		// Maps a short day label back to its full name by comparing it with each localized short
		// string in turn. The match is exact and case-sensitive. An unknown label, or a missing
		// context, gives null.
		fun getDisplayDayName(day: String): String?
		{
			val context: Context? = StationDetailLibNew.INSTANCE?.CONTEXT
			if (day == context?.getString(
					R.string.mon
				))
			{
				return context.getString(
					R.string.monday
				)
			}
			if (day == context?.getString(
					R.string.tue
				))
			{
				return context.getString(
					R.string.tuesday
				)
			}
			if (day == context?.getString(
					R.string.wed
				))
			{
				return context.getString(
					R.string.wednesday
				)
			}
			if (day == context?.getString(
					R.string.thu
				))
			{
				return context.getString(
					R.string.thursday
				)
			}
			if (day == context?.getString(
					R.string.fri
				))
			{
				return context.getString(
					R.string.friday
				)
			}
			if (day == context?.getString(
					R.string.sat
				))
			{
				return context.getString(
					R.string.saturday
				)
			}
			if (day == context?.getString(
					R.string.sun
				))
			{
				return context.getString(
					R.string.sunday
				)
			}
			return null
		}

		// This is read from the calendar on each access, so the "current" day follows the clock,
		// even past midnight.
		private val currentDayOfWeek: DayOfWeek
			get() = DayOfWeekWrapper.getDayOfWeek(
				Calendar.getInstance()
			)

		fun formatTouFeeStartEndTime(touFee: TouFee): String
		{
			return StationDetailLibNew.INSTANCE?.CONTEXT?.let()
			{ context ->
				PriceFormatter.formatTouFeeStartEndTime(context, touFee)
			} ?: ""
		}

		fun getTouDayString(day: TouDay): String
		{
			return StationDetailLibNew.INSTANCE?.CONTEXT?.let()
			{ context ->
				TouDay.getTouDayString(context, day)
			} ?: ""
		}

		// Formats the price with UnitsUtil using a third argument of true and pairs it with the
		// duration unit text. The connector-view estimate makes the same pairing with false.
		fun getEstimatedCostStringWithDurationUnit(
			estimatedFeeForDuration: EstimatedFeeForDuration, currencyCode: String?
		): String
		{
			val units =
				EstimatedFeeForDuration.formatDurationUnit(
					StationDetailLibNew.INSTANCE?.CONTEXT,
					estimatedFeeForDuration.duration
				)
			val resultToReturn =
				StationDetailLibNew.INSTANCE?.CONTEXT?.let()
				{
					val estimatedFee =
						UnitsUtil.formatCurrency(
							currencyCode,
							estimatedFeeForDuration.price.toDouble(),
							true
						)
					it.getString(R.string.price_estimate_for_x_units, estimatedFee, units)
				}
			return resultToReturn ?: ""
		}

		// Chooses the connector-view price line. No daily prices gives an empty string, and a free
		// station gives the free label. When energy and parking fees are both fixed, it shows
		// either the rates-apply line (no estimates) or a default estimate. Otherwise it shows the
		// varies-over-time line.
		fun getEstimatedCostStringForConnectorsView(
			stationDetails: com.dradaza.core.data.map.StationDetails,
			mEstimatedPrices: EnumMap<TouDay, EstimatedFeeOptions>
		): String
		{
			val stationDailyPrices = StationPrices.StationDailyPrices(stationDetails)
			var stringToReturn: String? = ""
			if (CollectionUtil.isEmpty(
					stationDailyPrices
				))
			{
				return ""
			}
			if (stationDailyPrices.isFree)
			{
				stringToReturn =
					StationDetailLibNew.INSTANCE?.CONTEXT?.getString(
						R.string.free
					)
				return stringToReturn ?: ""
			}
			val stationPriceItems =
				stationDailyPrices.stationPriceItems
			if (stationPriceItems != null && stationPriceItems.isEnergyFeeFixed && stationPriceItems.isParkingFeeFixed)
			{
				if (CollectionUtil.isEmpty(
						mEstimatedPrices
					))
				{
					stringToReturn =
						StationDetailLibNew.INSTANCE?.CONTEXT?.getString(R.string.pricing_rates_apply_connector_view)
					return stringToReturn ?: ""
				}
				// An EnumMap iterates in TouDay declaration order, so the earliest-declared day
				// that has an estimate supplies the figure.
				val day =
					mEstimatedPrices.keys.iterator().next()
				mEstimatedPrices[day]?.let { touFee ->
					val defaultIndex = touFee.defaultIndex
					// defaultIndex picks which duration option is shown; an index outside the list
					// throws.
					val estimatedFeeForDuration =
						mEstimatedPrices[day]!!.estimatedFeeForDurationList[defaultIndex]
					val units =
						EstimatedFeeForDuration.formatDurationUnit(
							StationDetailLibNew.INSTANCE?.CONTEXT,
							estimatedFeeForDuration.duration
						)
					// The currency comes from the same day as the estimate, and is null if that
					// day has no currency code.
					val currencyCode =
						getCurrencyForDay(
							day,
							stationPriceItems
						)
					val estimatedFee =
						UnitsUtil.formatCurrency(
							currencyCode,
							estimatedFeeForDuration.price.toDouble(), false
						)
					stringToReturn =
						StationDetailLibNew.INSTANCE?.CONTEXT?.getString(
							R.string.price_estimate_connector_view_for_x_units,
							estimatedFee,
							units
						)
				}
			}
			else
			{
				stringToReturn =
					StationDetailLibNew.INSTANCE?.CONTEXT?.getString(R.string.price_varies_over_time_connector_view)
			}
			return stringToReturn ?: ""
		}


		// Banner text is the varies-over-time line when either fee is not fixed, and rates-apply
		// when both are fixed but there are no estimates. In every other case it is empty,
		// including for free stations.
		fun getPriceSurgeText(stationDetails: com.dradaza.core.data.map.StationDetails
		, mEstimatedPrices: EnumMap<TouDay, EstimatedFeeOptions>): String
		{
			var stringToReturn = ""
			val stationDailyPrices = StationPrices.StationDailyPrices(stationDetails)
			val stationPriceItems = stationDailyPrices.stationPriceItems
			if (!stationDailyPrices.isFree)
			{
				if (!stationPriceItems.isEnergyFeeFixed || !stationPriceItems.isParkingFeeFixed)
				{
					stringToReturn = StationDetailLibNew.INSTANCE?.CONTEXT?.getString(R.string.price_varies_over_time)?: ""
				}
				else if (CollectionUtil.isEmpty(mEstimatedPrices))
				{
					stringToReturn = StationDetailLibNew.INSTANCE?.CONTEXT?.getString(R.string.pricing_rates_apply)?: ""
				}
			}
			return stringToReturn
		}

		// Footer for the connector view. Free stations get nothing. estimated_price_info appears
		// only when both fees are fixed and estimates exist. Every other case gets
		// tap_connector_to_see_pricing.
		fun getFooterPricingTextForConnectorsView(
			stationDetails: com.dradaza.core.data.map.StationDetails,
			mEstimatedPrices: EnumMap<TouDay, EstimatedFeeOptions>
		): String
		{
			val stationDailyPrices = StationPrices.StationDailyPrices(stationDetails)
			var stringFormat = ""
			if (stationDailyPrices.isFree)
			{
				return ""
			}
			val stationPriceItems = stationDailyPrices.stationPriceItems
			if (stationPriceItems.isEnergyFeeFixed && stationPriceItems.isParkingFeeFixed)
			{
				if (CollectionUtil.isEmpty(
						mEstimatedPrices
					))
				{
					stringFormat = StationDetailLibNew.INSTANCE?.CONTEXT?.getString(R.string.tap_connector_to_see_pricing)?: ""
				}
				else
				{
					stringFormat = StationDetailLibNew.INSTANCE?.CONTEXT?.getString(R.string.estimated_price_info)?: ""
				}
			}
			else
			{
				stringFormat = StationDetailLibNew.INSTANCE?.CONTEXT?.getString(R.string.tap_connector_to_see_pricing)?: ""
			}
			return stringFormat
		}


		fun getPriceSectionTitleLabel(): String
		{
			return StationDetailLibNew.INSTANCE?.CONTEXT?.getString(
				com.rallarix.R.string.price
			)?: ""
		}

		fun getPopularTimesTitle(): String
		{
			return StationDetailLibNew.INSTANCE?.CONTEXT?.getString(
				com.lannevel.components.R.string.popular_times_section_title
			)?: ""
		}

		fun getPriceSectionLabel(priceItemType: StationPrices.PriceItemType): String
		{
			// Maps each price row type to its label; any type not listed, or a missing context,
			// gives an empty string.
			return StationDetailLibNew.INSTANCE?.CONTEXT?.let()
			{ context ->
				when (priceItemType)
				{
					StationPrices.PriceItemType.FLAT_FEE -> context.getString(com.rallarix.R.string.session_fee)
					StationPrices.PriceItemType.MIN_FEE -> context.getString(com.rallarix.R.string.minimum_fee)
					StationPrices.PriceItemType.MAX_FEE -> context.getString(com.rallarix.R.string.maximum_fee)
					StationPrices.PriceItemType.ENERGY_FEE -> context.getString(com.rallarix.R.string.energy_fee)
					StationPrices.PriceItemType.PARKING_FEE -> context.getString(com.rallarix.R.string.parking_fee)
					StationPrices.PriceItemType.TAXES-> context.getString(com.rallarix.R.string.taxes)
					StationPrices.PriceItemType.TARIFF_ALT_TEXT -> context.getString(com.rallarix.R.string.additional_tariff)
					StationPrices.PriceItemType.SERVICE_FEE -> context.getString(com.rallarix.R.string.prices_set_by_charge_point)
					else -> ""
				}
			}?: ""
		}

		fun getPriceHostString(stationDetails: com.dradaza.core.data.map.StationDetails): String
		{
			var priceByHost = ""
			// Only a null hostName skips the text; an empty hostName is still formatted into the
			// template.
			if (stationDetails.hostName != null)
			{
				priceByHost = StationDetailLibNew.INSTANCE?.CONTEXT?.getString(
					R.string.session_set_price_by_hostname,
					stationDetails.hostName
				)?:""
			}
			return priceByHost
		}

		fun getTaxDescriptionOnly(taxItem: Tax): String
		{
			return StationDetailLibNew.INSTANCE?.CONTEXT?.let()
			{ context ->
				PriceFormatter.formatTaxName(context, taxItem)
			} ?: ""
		}

		fun getTaxPValueOnly(taxItem: Tax): String
		{
			return StationDetailLibNew.INSTANCE?.CONTEXT?.let()
			{ context ->
				PriceFormatter.formatTaxPercentage(context, taxItem)
			} ?: ""
		}

		fun getTaxDescription(taxItem: Tax): String
		{
			// Joins percentage then name with one space, using the same PriceFormatter calls as
			// the two single-part helpers above.
			return StationDetailLibNew.INSTANCE?.CONTEXT?.let()
			{ context ->
				PriceFormatter.formatTaxPercentage(context, taxItem) + " " + PriceFormatter.formatTaxName(
					context, taxItem
				)
			} ?: ""
		}

		// Returns text naming the driver's compatible vehicles for a plug, or null. The plug name
		// is cleaned, mapped through connectorPlugMap, and each saved vehicle counts when its
		// vehicleConnectors entry for that key is true. The primary vehicle is named if it
		// matches, else the first match. One match uses connector_compatible_ev; three matches use
		// the plural string with quantity 2 for the other vehicles.
		fun compatibleEVForPlug(plugName: String): String?
		{
			val driverEVInfoList = FiltersSharedPrefs.getDriverVehicleInfo()
			// No saved vehicles means no compatibility text at all, before any plug lookup.
			if (driverEVInfoList.isNullOrEmpty()) return null

			// A cleaned name that is not an exact key in connectorPlugMap gives a null key here.
			val vehicleConnectorName = getConnectorPlugMap()[displayPlugNameFromStartChargeOptionValueName(plugName)]
			val compatibleEVList = arrayListOf<MyEVCoreInfo>()
			driverEVInfoList.forEach()
			{ evItem ->
				if ( evItem?.vehicleConnectors?.get(vehicleConnectorName) == true)
				{
					compatibleEVList.add(evItem)
				}
			}
			return when
			{
				compatibleEVList.isNullOrEmpty() -> null
				else ->
				{
					val primaryEVInfo = compatibleEVList.firstOrNull { evItem ->
						evItem.primaryVehicle
					}
					val evNameString =  when(primaryEVInfo)
					{
						null -> "${compatibleEVList.first().year} ${compatibleEVList.first().make} ${compatibleEVList.first().model}"
						else -> "${primaryEVInfo.year} ${primaryEVInfo.make} ${primaryEVInfo.model}"
					}

					return when
					{
						compatibleEVList.size == 1 ->
						{
							StationDetailLibNew.INSTANCE?.CONTEXT?.getString(com.lannevel.components.R.string.connector_compatible_ev, evNameString)

						}
						compatibleEVList.size > 1 ->
						{
							val resources = StationDetailLibNew.INSTANCE?.CONTEXT?.resources
							resources?.getQuantityString(
								com.lannevel.components.R.plurals.connector_compatible_ev_and_x_vehicles,
								compatibleEVList.size - 1,
								compatibleEVList.size-1,
								evNameString
							)
						}
						else -> null
					}
				}
			}
		}

		// Keeps the text after the last colon, or the whole name if there is none. It then removes
		// socket, plug and cable, ignoring case and in that order, without trimming spaces. For
		// example, x:TYPE2socket becomes TYPE2.
		fun displayPlugNameFromStartChargeOptionValueName(name: String): String
		{
			if (name.isEmpty()) return name
			return name.split(":").last().replace(
				"socket",
				"",
				true
			).replace(
				"plug",
				"",
				true
			).replace(
				"cable",
				"",
				true
			)
		}

		fun getDaysOfWeekStrings(): Array<String>
		{
			return DayOfWeekWrapper.getDaysOfWeekStrings(StationDetailLibNew.INSTANCE?.CONTEXT)
		}

		// Formats charging distance per hour in the user's units. When both ends are present,
		// value_dash_y gets the rounded min and the unit-formatted max, so the unit appears once.
		// When only one end is present, that value is shown alone. A null range gives an empty
		// string.
		fun getDistanceRange(distanceRange: DistanceRange?): String
		{
			var distanceRangeString = ""
			distanceRange?.let()
			{ range ->
				val distanceUnit =
					if (UnitsUtil.usesMiles()) com.dradaza.stationdetaillib.R.string.x_mi_per_hr
					else com.dradaza.stationdetaillib.R.string.x_km_per_hr
				// Both bounds are rounded by UnitsUtil before formatting, so the min and max shown
				// are whole numbers.
				if (range.max != null && range.min != null)
				{
					val minDistanceStr: Int? =
						range.min?.let()
						{ distance -> UnitsUtil.getRoundedLocaleDistance(distance.toDouble()) }
					val maxDistanceStr: Int? =
						range.max?.let()
						{ distance -> UnitsUtil.getRoundedLocaleDistance(distance.toDouble()) }

					val maxDistancePerHour =
						StationDetailLibNew.INSTANCE?.CONTEXT?.getString(distanceUnit, maxDistanceStr) ?: ""
					val distanceRangePerHour =
						StationDetailLibNew.INSTANCE?.CONTEXT?.getString(
							R.string.value_dash_y,
							minDistanceStr,
							maxDistancePerHour
						)
					if (distanceRangePerHour != null)
					{
						distanceRangeString = distanceRangePerHour
					}
				}
				else if (range.max != null)
				{
					val maxDistanceStr: Int? =
						range.max?.let()
						{ distance -> UnitsUtil.getRoundedLocaleDistance(distance.toDouble()) }

					val maxDistancePerHour =
						StationDetailLibNew.INSTANCE?.CONTEXT?.getString(distanceUnit, maxDistanceStr)

					if (maxDistancePerHour != null)
					{
						distanceRangeString = maxDistancePerHour
					}
				}
				else
				{
					val minDistanceStr: Int? =
						range.min?.let()
						{ distance -> UnitsUtil.getRoundedLocaleDistance(distance.toDouble()) }

					val maxDistancePerHour =
						StationDetailLibNew.INSTANCE?.CONTEXT?.getString(distanceUnit, minDistanceStr)
					if (maxDistancePerHour != null)
					{
						distanceRangeString = maxDistancePerHour
					}
				}

			}
			return distanceRangeString
		}


		fun getTipsContentDescription(tipsRange: String, tipCount: Int): String
		{
			return StationDetailLibNew.INSTANCE?.CONTEXT?.getString(
				R.string.tips_count_content_description,
				tipsRange,
				tipCount
			)?: ""
		}

		// The default false selects the singular connector title.
		fun getConnectorNameSectionTitle(hasMultipleConnectors:Boolean = false): String
		{
			val titleResId = when(hasMultipleConnectors)
			{
				true -> com.lannevel.components.R.string.connectors_name_title
				else -> com.lannevel.components.R.string.connector_name_title
			}
			return StationDetailLibNew.INSTANCE?.CONTEXT?.getString(titleResId ) ?: ""
		}
		fun getConnectorParkingNameSectionTitle(): String
		{
			return StationDetailLibNew.INSTANCE?.CONTEXT?.getString(com.lannevel.components.R.string.connector_parking_title) ?: ""
		}
		fun getConnectorEVSEIDSectionTitle(): String
		{
			return StationDetailLibNew.INSTANCE?.CONTEXT?.getString(com.lannevel.components.R.string.connector_evseid_title) ?:""
		}
		// Only CHARGEPOINT replies get a logo; every other type, or null, returns 0, meaning no
		// drawable.
		fun getTipsReplyDrawable(replyType: TipReplyType?): Int
		{
			var drawableResId = 0
			when (replyType)
			{
				TipReplyType.CHARGEPOINT ->
				{
					drawableResId =
						com.lannevel.components.R.drawable.ic_cp_logo_orange_with_transparent_bg
				}
				else ->
				{
				}
			}
			return drawableResId
		}

		// Text appears only when a hostName exists and the session fee is not being shown;
		// isServiceFeePresent does not change the result.
		fun getHostNameString(stationDetails: com.dradaza.core.data.map.StationDetails, isShowSessionFee: Boolean, isServiceFeePresent: Boolean): String
		{
			var setByHost = ""
			if (stationDetails.hostName != null && !isShowSessionFee)
			{
				setByHost = StationDetailLibNew.INSTANCE?.CONTEXT?.getString(R.string.set_by_hostname, stationDetails.hostName) ?: ""
			}

			return setByHost
		}

		fun getNACSHintViewData(): HintViewData?
		{
			return StationDetailLibNew.INSTANCE?.CONTEXT?.let()
			{ context ->
				val nacsHintText = context.getString(R.string.see_tesla_nacs_compatible)
				val nacsHintShortcutText = context.getString(R.string.learn_more)
				// The shortcut tap shows a toast only in DEBUG builds and does nothing in release
				// builds; the same holds for the hints below.
				HintViewData(nacsHintText, nacsHintShortcutText, onClick =
				{
					if (BuildConfig.DEBUG)
					{
						Toast.makeText(context, "NACS Shortcut Tap", Toast.LENGTH_SHORT).show()
					}
				})
			}
		}

		// Checks three cases in order, and the first match wins. First is an instant app on an
		// HCE-capable phone at a tap-to-charge station. Second is an instant app at an RFID
		// station. Third is a station whose network must be contacted; it gives null when the
		// station has no network. The return inside let returns straight from this method.
		fun getStartChargeConfigHintViewData(stationDetails: StationDetails): HintViewData?
		{
			return StationDetailLibNew.INSTANCE?.CONTEXT?.let()
			{ context ->
				return when {
					StationDetailLibNew.INSTANCE?.utility?.isInstantApp == true && stationDetails.isTapToChargeStation() && StationDetailLibNew.INSTANCE?.utility?.isHceSupported == true   -> {
						// instant app use case for HCE-capable phones only
						val tapHintText = context.getString(R.string.tap_to_charge_hint_instant_app)
						val tapHintTextShortcutText = context.getString(R.string.learn_more)
						HintViewData(tapHintText, tapHintTextShortcutText, onClick =
						{
							if (BuildConfig.DEBUG)
							{
								Toast.makeText(context, "Tap to Charge Learn More Shortcut Tap", Toast.LENGTH_SHORT).show()
							}
						})
					}

					StationDetailLibNew.INSTANCE?.utility?.isInstantApp == true && stationDetails.isRFIDStation() -> {
						// rfid instant app use cases
						val rfidHintText = context.getString(R.string.rfid_hint)
						val rfidHintTextShortcutText = context.getString(R.string.dont_have_a_card)
						HintViewData(rfidHintText, rfidHintTextShortcutText, onClick =
						{
							if (BuildConfig.DEBUG)
							{
								Toast.makeText(context, "RFID Shortcut Tap", Toast.LENGTH_SHORT).show()
							}
						})
					}
					stationDetails.shouldContactNetworkToStartCharge() -> {
						// if the network requires end users to contact the network to start charge
						stationDetails.network?.let {network ->
							val hintMessage = context.getString(R.string.contact_network_to_charge,  network.name)
							HintViewData(hintMessage, "", onClick =
							{
								if (BuildConfig.DEBUG)
								{
									Toast.makeText(context, "Contact network to chargeShortcut Tap", Toast.LENGTH_SHORT).show()
								}
							})
						}
					}
					else ->  {
						// no hint
						null
					}
				}
			}
		}

		// Adds up to four rows, in this order: model, software version, MMQ and CTEP. Each row is
		// added only when its source value is present and its label resolves. With no context the
		// list comes back empty.
		fun getStationAboutListItems(
			stationDetails: StationDetails
		): ArrayList<StationAboutItemViewData>
		{
			val aboutSectionListItems = ArrayList<StationAboutItemViewData>()
			var stationAboutListItem : StationAboutItemViewData? = null

			// Station Model
			var isDeviceModelEmpty : Boolean
			isDeviceModelEmpty = android.text.TextUtils.isEmpty(stationDetails.deviceModel)
			if (!isDeviceModelEmpty)
			{
				stationAboutListItem = StationDetailLibNew.INSTANCE?.CONTEXT?.getString(R.string.station_model)?.let()
				{
					station_model ->
					StationAboutItemViewData(station_model, stationDetails.deviceModel)
				}
				stationAboutListItem?.let {
					aboutSectionListItems.add(stationAboutListItem)
				}
			}

			// Station Software
			isDeviceModelEmpty = !android.text.TextUtils.isEmpty(stationDetails.deviceSoftwareVersion)
			if (isDeviceModelEmpty)
			{
				stationAboutListItem = StationDetailLibNew.INSTANCE?.CONTEXT?.getString(R.string.station_sw)?.let()
				{
					station_sw ->
					StationAboutItemViewData(station_sw, stationDetails.deviceSoftwareVersion)
				}
				stationAboutListItem?.let {
					aboutSectionListItems.add(stationAboutListItem)
				}
			}

			// Station MMQ
			if(stationDetails.deviceMMQ != null)
			{
				// Value and unit are joined with one space.
				val station_mmq_value = "${stationDetails.deviceMMQ.value} ${stationDetails.deviceMMQ.unit}"
				stationAboutListItem = StationDetailLibNew.INSTANCE?.CONTEXT?.getString(R.string.station_mmq)?.let()
				{
					station_mmq ->
					StationAboutItemViewData(station_mmq, station_mmq_value)
				}
				stationAboutListItem?.let {
					aboutSectionListItems.add(stationAboutListItem)
				}
			}

			// Station CTEP NTEP CC
			if (!TextUtils.isEmpty(stationDetails.deviceCTEP))
			{
				stationAboutListItem =
					StationDetailLibNew.INSTANCE?.CONTEXT?.getString(R.string.station_ntep_cc)?.let { station_ntep_cc ->
						StationAboutItemViewData(station_ntep_cc, stationDetails.deviceCTEP)
					}
				stationAboutListItem?.let {
					aboutSectionListItems.add(stationAboutListItem)
				}
			}

			return aboutSectionListItems
		}

		fun showToast(toastStr: String)
		{
			// Both toast helpers do nothing when there is no context.
			val context = StationDetailLibNew.INSTANCE?.CONTEXT
			context?.let {
				ToastUtil.showMessage(context, toastStr)
			}
		}

		fun showError(networkError: Exception)
		{
			val context = StationDetailLibNew.INSTANCE?.CONTEXT
			context?.let {
				ToastUtil.showNetworkError(context, networkError)
			}
		}

		// Assembles header data. The first extra item is always the network logo and name. A
		// power-and-level item follows only when there is power text and at least one bolt. A paid
		// item carrying the currency symbol follows for stations with a non-free price.
		fun getStationDetailHeaderViewData(
			uniqueScreenHash:  Int,
			stationDetails: StationDetails,
		): StationDetailsHeaderViewData
		{
			val station = Station(stationDetails)
			val powerRangePair = stationDetails.portsInfo?.ports?.let()
			{ portList ->
				StationDetailUIAdapter.calculateGlobalMinMaxPowerRange(portList)
			}
			val powerAndExtraData: String = powerRangePair?.first ?: ""
			val onBolts: Int = powerRangePair?.second ?: 0

			val network = stationDetails.network
			val logoUrl = network?.logoUrl

			val currencySymbol = StationDetailUIAdapter.getCurrencySymbol(stationDetails)
			// The station's own network name wins unless it is null or empty; then the network's
			// display name is used, else an empty string.
			val networkDisplayName = station.networkDisplayName?.takeIf { it.isNotEmpty() } ?: stationDetails.network?.displayName ?: ""
			val connectorAdditionalDataList:  MutableList<ExtraStationDetailsInformation> = mutableListOf(ExtraStationDetailsInformation(logoUrl, 0, networkDisplayName,"", 0))
			if (powerAndExtraData.isNotEmpty() && onBolts>0)
			{
				// An AC level, compared case-insensitively, sits on the same line as the power
				// text; any other level goes on a new line.
				val connectorLevel =
					if (stationDetails.displayLevel.equals("AC", true))
					{
						"$powerAndExtraData ${stationDetails.displayLevel}"
					}
					else
					{
						"$powerAndExtraData\n${stationDetails.displayLevel}"
					}

				connectorAdditionalDataList.add(ExtraStationDetailsInformation(
					null,0,
					connectorLevel ,
					"", onBolts))
			}

			if (stationDetails.stationPrice!=null&&!stationDetails.stationPrice.isFree())
			{
				val priceTag = StationDetailLibNew.INSTANCE?.CONTEXT?.getString(R.string.paid) ?: ""
				connectorAdditionalDataList.add(ExtraStationDetailsInformation(null, 0, priceTag, currencySymbol, 0))
			}

			var formattedDistance: CharSequence = ""
			val lastKnownLatLong = SharedPrefs.getLastKnownLocation()
			// Distance is shown only when a stored location exists and its latitude is not exactly
			// 0.0; otherwise it stays empty.
			if (lastKnownLatLong!=null&&lastKnownLatLong.latitude!=0.0)
			{
				val meters =
					UnitsUtil.calculateDistanceMeters(
						lastKnownLatLong,station.latLng
					)
				formattedDistance = UnitsUtil.formatDistanceFromMeters(meters.toDouble(), true)
				if (formattedDistance.isNotEmpty())
				{
					formattedDistance = formattedDistance.toString()
				}
			}

			var  waitListStatus: String? = ""
			StationDetailLibNew.INSTANCE?.utility?.let()
			{ utility ->
				waitListStatus = utility.getWaitListStationStatus(station)
			}

			// The station state is looked up by stationStatusV2 in the stored station-states map
			// and may be null.
			return StationDetailsHeaderViewData(
				uniqueScreenHash,
				station.getStationNameDisplay(),
				stationDetails.address?.toString()?:"",
				waitListStatus?: "",
				SharedPrefs.getStationStates()[stationDetails.stationStatusV2],
				formattedDistance.toString(),
				stationDetails.shouldShowStationAccessRestriction(),
				connectorAdditionalDataList)
		}

		fun getStationTabsViewData(uniqueScreenHash:  Int,
									chargeTabItems: List<ChargerTabItemViewData>,
									selectedStation: Station,
									onPageChange: (Int) -> Unit,
		                            onAddTipClick: () -> Unit,
		                            ): StationDetailTabViewData
		{

			return StationDetailTabViewData(
				uniqueScreenHash ,
				chargeTabItems,
				selectedStation,
				onAddTipClick,
				onPageChange = onPageChange
			)
		}

		// An available status, matched ignoring case, becomes WAITLIST when the utility reports
		// non-empty waitlist text for the station. Otherwise the when below compares exact
		// lowercase names, and anything else, including null, becomes OTHER.
		fun getConnectorStatus(statusV2: StatusV2?, stationDetails: StationDetails?): CONNECTOR_STATUS
		{
			var waitListStationStatus: String? = ""
			if (statusV2 != null && statusV2.name.equals("available",true) && stationDetails != null)
			{
				StationDetailLibNew.INSTANCE?.utility?.let()
				{ utility ->
					waitListStationStatus = utility.getWaitListStationStatus(Stations.Convert.toStation(stationDetails)!!)
				}
				if (!TextUtils.isEmpty(waitListStationStatus))
				{
					return CONNECTOR_STATUS.WAITLIST
				}
			}
			return when (statusV2?.name)
			{
				"available" -> CONNECTOR_STATUS.AVAILABLE
				"in_use" -> CONNECTOR_STATUS.IN_USE
				"in_use_by_driver" -> CONNECTOR_STATUS.IN_USE_BY_DRIVER
				else -> CONNECTOR_STATUS.OTHER
			}
		}

		// Applies the same waitlist check as getConnectorStatus but returns the waitlist text
		// itself; otherwise it returns the status's own display text.
		fun getPortConnectorStatusString(status: StatusV2, stationDetails: StationDetails?): String
		{
			var waitListStationStatus: String? = ""
			if (status.name.equals("available",true) && stationDetails != null)
			{
				StationDetailLibNew.INSTANCE?.utility?.let()
				{ utility ->
					waitListStationStatus = utility.getWaitListStationStatus(Stations.Convert.toStation(stationDetails)!!)
				}
				if (!TextUtils.isEmpty(waitListStationStatus))
				{
					return waitListStationStatus?:""
				}
			}
			return status.displayText()
		}

		fun getStationNetworkDescViewData(uniqueScreenHash: Int,
										  selectedStationDetail: StationDetails,
										  DescType: STATION_DETAIL_CTA_TYPE,
										  onClick: () -> Unit
		): StationDetailCTAsViewData
		{
			return StationDetailCTAsViewData(
				uniqueScreenHash,
				selectedStationDetail, DescType, onClick)
		}

		fun getStationPhotoListViewData(stationPhotosList: List<StationPhotosItemData>,uniqueScreenHash: Int): StationPhotosListViewData
		{
			return StationPhotosListViewData(stationPhotosList,uniqueScreenHash)
		}
	}
}
