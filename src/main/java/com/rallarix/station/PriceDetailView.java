/*
 * Shows a station's pricing. bind collects the per-day estimated fee options, fills a RecyclerView
 * of fee sections through PriceAdapter, and writes a tappable estimate summary. Each section holds
 * a nested list whose adapter is built for its fee type, and DaySectionAdapter flattens multi-day
 * fees by stacking one row adapter per day. Tapping the summary's duration opens a chooser whose
 * choice updates selectedIndex and redraws the estimate; the selected day and index survive
 * recreation through SavedState. onFinishInflate must run before bind, because it creates the
 * views and the adapter that bind uses.
 */
package com.rallarix.station;

import static com.dradaza.core.data.stationdetail.wrappers.TouDay.TODAY;
import static com.dradaza.core.data.stationdetail.wrappers.TouDay.TOMORROW;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.data.map.EnergyFee;
import com.dradaza.core.data.map.EstimatedFeeForDuration;
import com.dradaza.core.data.map.EstimatedFeeOptions;
import com.dradaza.core.data.map.Fee;
import com.dradaza.core.data.map.ParkingFee;
import com.dradaza.core.data.map.StationDetails;
import com.dradaza.core.data.map.Tax;
import com.dradaza.core.data.map.TouFee;
import com.dradaza.core.data.stationdetail.wrappers.StationPrices;
import com.dradaza.core.data.stationdetail.wrappers.TouDay;
import com.dradaza.core.log.Log;
import com.dradaza.core.util.CollectionUtil;
import com.dradaza.core.util.JsonUtil;
import com.dradaza.core.util.ObjectsUtil;
import com.dradaza.core.util.UnitsUtil;
import com.rallarix.CPUIComponents;
import com.rallarix.R;
import com.rallarix.common.ExpandableLabel;
import com.rallarix.common.LinearLayoutManagerWrapper;
import com.rallarix.data.wrappers.PriceFormatter;
import com.rallarix.dialog.ChooserDialogFragment;
import com.rallarix.interfaces.OnSelectItemDialogListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class PriceDetailView extends LinearLayout {
	private static final String TAG = PriceDetailView.class.getSimpleName();
	/**
	 * Read once when the class loads. It gates debug logging here and in the static bind helpers.
	 */
	private static final boolean DEBUG = CPUIComponents.getInstance().isDEBUG();

	/**
	 * Estimated fee options keyed by day. collectFees rebuilds it on every bind, so it holds at
	 * most TODAY and TOMORROW.
	 */
	private EnumMap<TouDay, EstimatedFeeOptions> feesByDay = new EnumMap(TouDay.class);

	private ExpandableLabel priceLabel;
	private TextView summaryView;
	private TextView surgeView;
	private RecyclerView detailList;
	private TextView disclaimerView;

	private PriceAdapter adapter;

	/**
	 * Position in the selected day's estimatedFeeForDurationList, or -1 when no estimate is shown.
	 */
	private int selectedIndex;
	private TouDay selectedDay;
	private OnSelectItemDialogListener itemSelectListener;

	public PriceDetailView(Context context) {
		super(context);
	}

	public PriceDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PriceDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * The summary is hidden first and becomes visible again only through the free branch or when
	 * updateSummary finds estimate options.
	 */
	public void bind(StationDetails stationDetails, boolean pricingTemporarilyUnavailable) {
		collectFees(stationDetails);
		StationPrices.StationDailyPrices prices = new StationPrices.StationDailyPrices(stationDetails);
		Context context = getContext();
		String title = context.getString(R.string.price);

		if (DEBUG) {
			Log.d(TAG, "prices: " + JsonUtil.toJson(stationDetails.stationPrice));
			Log.d(TAG, "nextDayPrices: " + JsonUtil.toJson(stationDetails.nextDayPrice));
		}
		summaryView.setVisibility(GONE);
		disclaimerView.setVisibility(pricingTemporarilyUnavailable ? VISIBLE : GONE);
		// Free stations clear the section list and show only the free-price text, with no surge
		// note.
		if (prices.isFree()) {
			adapter.setPriceItems(null);
			detailList.setVisibility(GONE);
			summaryView.setVisibility(VISIBLE);
			summaryView.setText(PriceFormatter.getStationPriceFreeString(context));
			priceLabel.bind(title, R.drawable.ic_station_dollar_sign);
			surgeView.setVisibility(GONE);
		} else {
			StationPrices.StationPriceItems priceItems = prices.getStationPriceItems();
			adapter.setPriceItems(priceItems);
			// Passing detailList lets the label expand and collapse the list; it starts expanded.
			priceLabel.bind(title, R.drawable.ic_station_dollar_sign, detailList);
			priceLabel.setEnabled(true);
			priceLabel.setExpanded(true);
			detailList.setVisibility(VISIBLE);
			updateSummary();
			// The surge note appears whenever either energy or parking pricing is not fixed.
			if (priceItems.isEnergyFeeFixed() && priceItems.isParkingFeeFixed()) {
				surgeView.setVisibility(GONE);
			} else {
				surgeView.setVisibility(VISIBLE);
			}
		}
	}

	private void updateSummary() {
		// With no estimate options the selection is reset to none and the summary stays hidden.
		if (CollectionUtil.isEmpty(feesByDay)) {
			selectedDay = null;
			selectedIndex = -1;
			summaryView.setVisibility(GONE);
			return;
		}
		// Takes the first day in EnumMap order, which is enum declaration order, and starts from
		// that day's defaultIndex. A choice written back by showEstimate on the same options
		// object therefore carries over.
		selectedDay = feesByDay.keySet().iterator().next();
		selectedIndex = feesByDay.get(selectedDay).defaultIndex;
		showEstimate();
	}

	private void collectFees(StationDetails station) {
		feesByDay.clear();
		if (station.stationPrice != null && station.stationPrice.estimatedFeeOptions != null) {
			feesByDay.put(TODAY, station.stationPrice.estimatedFeeOptions);
		}
		if (station.nextDayPrice != null && station.nextDayPrice.estimatedFeeOptions != null) {
			feesByDay.put(TouDay.TOMORROW, station.nextDayPrice.estimatedFeeOptions);
		}
	}

	private void showEstimate() {
		EstimatedFeeOptions options = feesByDay.get(selectedDay);
		// Storing the choice in the options lets the next updateSummary over the same object start
		// from it.
		options.defaultIndex = selectedIndex;
		EstimatedFeeForDuration item = options.estimatedFeeForDurationList.get(selectedIndex);
		String unitText = EstimatedFeeForDuration.formatDurationUnit(getContext(), item.duration);
		String label = getContext().getString(R.string.price_estimate_for_x_units, UnitsUtil.formatCurrency(
				adapter.getCurrency(selectedDay), item.price.floatValue(), false), unitText);

		SpannableString span = new SpannableString(label);
		ClickableSpan durationLink = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				showDurationDialog(selectedIndex);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(ContextCompat.getColor(getContext(), R.color.link_normal));
				ds.setUnderlineText(false);
			}
		};
		int length = label.length();
		// The link covers the unit text plus the one character before it, which relies on the
		// formatted label ending with the unit text. For example, a 30-character label with a
		// 5-character unit gives a span from 24 to 30.
		span.setSpan(durationLink, length - unitText.length() - 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		summaryView.setVisibility(VISIBLE);
		summaryView.setText(span);
		// Without LinkMovementMethod the ClickableSpan would not receive taps.
		summaryView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private void showDurationDialog(int currentIndex) {
		EstimatedFeeOptions options = feesByDay.get(selectedDay);
		List<EstimatedFeeForDuration> durationList = options.estimatedFeeForDurationList;
		// The generic title is used only when TODAY is the sole day. Otherwise the title names the
		// selected day; a map holding only TOMORROW gets the tomorrow title.
		ChooserDialogFragment chooser =
				ChooserDialogFragment.newInstance(
						feesByDay.size() > 1 || selectedDay != TODAY ? selectedDay == TODAY ? R.string.choose_duration_for_today : R.string.choose_duration_for_tomorrow : R.string.choose_duration,
						currentIndex, durationList);

		chooser.setOnSelectItemListener(itemSelectListener);
		// getContext must be a FragmentActivity or this cast throws. onRestoreInstanceState looks
		// the dialog up by this tag, so both places must use the same string.
		chooser.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "ChooseTimeUnitDialogFragment");
	}

	@Override protected void onFinishInflate() {
		super.onFinishInflate();
		priceLabel = findViewById(R.id.priceLabel);
		summaryView = findViewById(R.id.TextView_priceSummary);
		surgeView = findViewById(R.id.TextView_priceSurge);
		detailList = findViewById(R.id.RecyclerView_priceDetail);
		disclaimerView = findViewById(R.id.TextView_price_disclaimer);

		adapter = new PriceAdapter(getContext());
		detailList.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), PriceDetailView.class.getClass().getSimpleName() + "-PriceDetailList"));
		detailList.setAdapter(adapter);
		// A choice in the chooser changes only the index; the day stays the one selected when the
		// dialog opened.
		itemSelectListener = selectedItemPosition -> {
			selectedIndex = selectedItemPosition;
			showEstimate();
		};
	}

	@Override protected Parcelable onSaveInstanceState() {
		Parcelable state = super.onSaveInstanceState();
		SavedState ss = new SavedState(state);
		// Only the day and index are saved; the fee data has to come from a later bind.
		SavedState.setSavedIndex(ss, selectedIndex);
		SavedState.setSavedDay(ss, selectedDay);
		return ss;
	}

	@Override protected void onRestoreInstanceState(Parcelable state) {
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		selectedIndex = SavedState.getSavedIndex(ss);
		selectedDay = SavedState.getSavedDay(ss);
		// A chooser that the fragment manager restored is pointed at this view's listener, so its
		// selections still reach the new view.
		ChooserDialogFragment f = (ChooserDialogFragment) ((FragmentActivity) getContext())
				.getSupportFragmentManager().findFragmentByTag("ChooseTimeUnitDialogFragment");
		if (f != null) {
			f.setOnSelectItemListener(itemSelectListener);
		}
	}

	/**
	 * Outer adapter with one row per StationPrices.PriceItemType. Each row is a titled section
	 * whose nested RecyclerView gets an adapter built from the matching fee data.
	 */
	static class PriceAdapter extends RecyclerView.Adapter<SectionViewHolder> {

		private Context context;
		private StationPrices.StationPriceItems priceItems;
		private List<StationPrices.PriceItemType> itemTypes = new ArrayList<>();

		public PriceAdapter(Context context) {
			this.context = context;
		}

		public void setPriceItems(StationPrices.StationPriceItems priceItems) {
			// The check compares references: passing the same object again skips the reset and
			// notifyDataSetChanged.
			if (priceItems != this.priceItems) {
				this.priceItems = priceItems;
				itemTypes.clear();
				if (priceItems != null) {
					itemTypes.addAll(priceItems.getItemTypesList());
				}
				notifyDataSetChanged();
			}
		}

		@Override public int getItemCount() {
			if (priceItems == null) {
				return 0;
			} else {
				return itemTypes.size();
			}
		}

		public String getCurrency(TouDay day) {
			// A null day falls back to TODAY's currency. priceItems must already be set.
			return day == null ? priceItems.currencyCode.get(TODAY) : priceItems.currencyCode.get(day);
		}

		public String getTariffAltText() {
			return priceItems.tariffAltText.get(TODAY);
		}

		public void bindItem(SectionViewHolder sectionHolder, int position) {
			if (sectionHolder == null) {
				return;
			}

			if (position < 0 || position >= getItemCount()) {
				bindSection(sectionHolder, null, null, null);
			}

			StationPrices.PriceItemType itemType = itemTypes.get(position);
			String title = null;
			RecyclerView.Adapter adapter = null;
			StationPrices.StationPriceItems priceItems = this.priceItems;
			// Each item type maps to a localized title and a nested adapter. A builder that
			// returns null makes bindRecyclerView hide the nested list.
			switch (itemType) {
				case FLAT_FEE:
					title = context.getString(R.string.session_fee);
					adapter = buildFixedFeeAdapter(priceItems.flatFee);
					break;
				case ENERGY_FEE:
					title = context.getString(R.string.energy_fee);
					adapter = buildEnergyAdapter(priceItems.energyFee);
					break;
				case PARKING_FEE:
					title = context.getString(R.string.parking_fee);
					adapter = buildParkingAdapter(priceItems.parkingFee);
					break;
				case MIN_FEE:
					title = context.getString(R.string.minimum_fee);
					adapter = buildFixedFeeAdapter(priceItems.minFee);
					break;
				case MAX_FEE:
					title = context.getString(R.string.maximum_fee);
					adapter = buildFixedFeeAdapter(priceItems.maxFee);
					break;
				case TAXES:
					title = context.getString(R.string.taxes);
					adapter = buildTaxAdapter(priceItems.taxes);
					break;
				case TARIFF_ALT_TEXT:
					title = context.getString(R.string.additional_tariff);
					adapter = buildTariffAdapter(priceItems.tariffAltText);
					break;
			}
			bindSection(sectionHolder, title, adapter, null);
		}

		/**
		 * Shows a single row whose description is TODAY's alternative tariff text, whatever other
		 * days the map holds.
		 */
		private RecyclerView.Adapter buildTariffAdapter(EnumMap<TouDay, String> tariffAltText) {
			if (CollectionUtil.isEmpty(tariffAltText)) {
				return null;
			}

			return new PriceItemAdapter() {
				@Override public int getItemCount() {
					return 1;
				}

				@Override public void onBindViewHolder(PriceItemViewHolder viewHolder, int position) {
					bindTariffRow((PriceItemViewHolder) viewHolder, position);
				}

				public void bindTariffRow(PriceItemViewHolder itemHolder, int position) {
					bindPriceListItem(itemHolder, null, getTariffAltText(), null);
				}
			};

		}

		private RecyclerView.Adapter buildParkingAdapter(EnumMap<TouDay, ParkingFee> parkingFee) {
			EnumMap<TouDay, Fee> fixedFeeEnum = null;
			EnumMap<TouDay, List<TouFee>> touFeeEnum = null;
			EnumMap<TouDay, ParkingFee.DurationsBasedFee> durationBasedFeeEnum = null;
			EnumMap<TouDay, ParkingFee.ChargingBasedFee> chargingBasedFeeEnum = null;
			// Each day's ParkingFee is classified by the first non-null of fixedFee, touFeeList,
			// durationBasedFee and chargingBasedFee.
			for (Map.Entry<TouDay, ParkingFee> entry : parkingFee.entrySet()) {
				ParkingFee fees = entry.getValue();
				if (fees.fixedFee != null) {
					if (fixedFeeEnum == null) {
						fixedFeeEnum = new EnumMap<>(TouDay.class);
					}
					fixedFeeEnum.put(entry.getKey(), fees.fixedFee);
				} else if (fees.touFeeList != null) {
					if (touFeeEnum == null) {
						touFeeEnum = new EnumMap<>(TouDay.class);
					}
					touFeeEnum.put(entry.getKey(), fees.touFeeList);
				} else if (fees.durationBasedFee != null) {
					if (durationBasedFeeEnum == null) {
						durationBasedFeeEnum = new EnumMap<>(TouDay.class);
					}
					durationBasedFeeEnum.put(entry.getKey(), fees.durationBasedFee);
				} else if (fees.chargingBasedFee != null) {
					if (chargingBasedFeeEnum == null) {
						chargingBasedFeeEnum = new EnumMap<>(TouDay.class);
					}
					chargingBasedFeeEnum.put(entry.getKey(), fees.chargingBasedFee);
				}
			}
			// Only one category is rendered, in the same priority order. For example, if TODAY has
			// a fixed fee and TOMORROW a duration fee, only TODAY's fixed fee is shown.
			if (!CollectionUtil.isEmpty(fixedFeeEnum)) {
				return buildFixedFeeAdapter(fixedFeeEnum);
			} else if (!CollectionUtil.isEmpty(touFeeEnum)) {
				return buildTouAdapter(touFeeEnum);
			} else if (!CollectionUtil.isEmpty(durationBasedFeeEnum)) {
				return buildDurationAdapter(durationBasedFeeEnum);
			} else if (!CollectionUtil.isEmpty(chargingBasedFeeEnum)) {
				return buildParkingChargingAdapter(chargingBasedFeeEnum);
			}

			return null;
		}

		private RecyclerView.Adapter buildParkingChargingAdapter(EnumMap<TouDay, ParkingFee.ChargingBasedFee> fees) {
			if (CollectionUtil.isEmpty(fees)) {
				return null;
			}

			// The same map is passed as both dayFees and chargingFees. The TODAY padding that the
			// base constructor adds to a lone TOMORROW map is therefore seen by the row adapters'
			// day-count check.
			return new ChargingFeeAdapter(this, context, priceItems.currencyCode, fees, fees);
		}

		private RecyclerView.Adapter buildDurationAdapter(EnumMap<TouDay, ParkingFee.DurationsBasedFee> fees) {
			if (CollectionUtil.isEmpty(fees)) {
				return null;
			}

			return new DurationFeeAdapter(this, context, priceItems.currencyCode, fees, fees);
		}

		private RecyclerView.Adapter buildEnergyAdapter(EnumMap<TouDay, EnergyFee> energyFees) {
			EnumMap<TouDay, Fee> fixedFeeEnum = null;
			EnumMap<TouDay, List<TouFee>> touFeeEnum = null;
			// Uses the same classification as parking, limited to fixed fees and non-empty TOU
			// lists; fixed fees win if both appear across days.
			for (Map.Entry<TouDay, EnergyFee> entry : energyFees.entrySet()) {
				EnergyFee fees = entry.getValue();
				if (fees.fixedFee != null) {
					if (fixedFeeEnum == null) {
						fixedFeeEnum = new EnumMap<>(TouDay.class);
					}
					fixedFeeEnum.put(entry.getKey(), fees.fixedFee);
				} else if (fees.touFeeList != null && !fees.touFeeList.isEmpty()) {
					if (touFeeEnum == null) {
						touFeeEnum = new EnumMap<>(TouDay.class);
					}
					touFeeEnum.put(entry.getKey(), fees.touFeeList);
				}
			}

			if (!CollectionUtil.isEmpty(fixedFeeEnum)) {
				return buildFixedFeeAdapter(fixedFeeEnum);
			} else if (!CollectionUtil.isEmpty(touFeeEnum)) {
				return buildTouAdapter(touFeeEnum);
			}

			return null;
		}

		private RecyclerView.Adapter buildTouAdapter(EnumMap<TouDay, List<TouFee>> tou) {
			if (CollectionUtil.isEmpty(tou)) {
				return null;
			}
			EnumMap<TouDay, List<TouFee>> fees = null;
			// Without TOMORROW data, TODAY's list is split by its own day keys. With it, both
			// lists are merged against the current calendar weekday.
			if (!tou.containsKey(TOMORROW)) {
				fees = groupByDay(tou.get(TODAY));
			} else {
				fees = mergeTouFees(tou.get(TODAY), tou.get(TOMORROW));
			}

			return new FeeSectionAdapter(context, priceItems.currencyCode, fees) {
				@Override public PriceItemAdapter createFeeAdapter(TouDay calDay, List entryList) {
					// empty first entry holds the day header row
					if (entryList != null) {
						// The insert changes the list inside the grouped map itself, and it runs
						// once per day while the section is constructed.
						entryList.add(0, new TouFee());
					}
					return super.createFeeAdapter(calDay, entryList);
				}

				@Override protected void bindFee(Context context, PriceItemViewHolder itemHolder, String day,
												 String currency, Object dayFee) {
					bindTouFee(context, itemHolder, day, currency, (TouFee) dayFee);
				}

				public void bindTouFee(Context context, PriceItemViewHolder itemHolder, String day,
									   String currency, TouFee touFee) {
					String time = PriceFormatter.formatTouFeeStartEndTime(context, touFee);
					String fee = PriceFormatter.formatFeeValue(context, currency, touFee.fee);
					// Only position 0 gets a non-empty day text from FeeSectionAdapter, so that
					// row shows the day label alone and every later row shows a time range and
					// fee.
					if (!TextUtils.isEmpty(day)) {
						bindPriceListItem(itemHolder, day, null, null);
					} else {
						bindPriceListItem(itemHolder, day, time, fee);
					}
				}
			};
		}

		/**
		 * @param today    List<TouFee> for Today's date
		 * @param tomorrow List<TouFee> for Tomorrow's date
		 * @return The EnumMap <TouDay, List<TouFee>> with the TouFees grouped by day; the weekdays that
		 * match today and tomorrow are stored under TODAY and TOMORROW.
		 */
		private EnumMap<TouDay, List<TouFee>> mergeTouFees(List<TouFee> today, List<TouFee> tomorrow) {
			EnumMap<TouDay, List<TouFee>> result = new EnumMap<>(TouDay.class);
			Calendar nowCalendar = Calendar.getInstance();
			int todayDayOfWeek = nowCalendar.get(Calendar.DAY_OF_WEEK);
			nowCalendar.add(Calendar.DAY_OF_WEEK, 1);
			// These are calendar weekday numbers for today and tomorrow. Adding one day wraps
			// Saturday (7) to Sunday (1).
			int tomorrowDayOfWeek = nowCalendar.get(Calendar.DAY_OF_WEEK);
			EnumMap<TouDay, List<TouFee>> tomorrowFees = groupByDay(tomorrow);
			EnumMap<TouDay, List<TouFee>> todayFees = groupByDay(today);
			// Days are visited in enum order, so a later day that writes TODAY or TOMORROW
			// replaces what an earlier day stored.
			for (TouDay day : TouDay.values()) {
				List<TouFee> dayFees;
				if (todayFees.containsKey(day) || tomorrowFees.containsKey(day)) {
					switch (day) {
						// TODAY and ALLDAYS keys go under TODAY from today's list and under
						// TOMORROW from tomorrow's list.
						case TODAY:
						case ALLDAYS:
							dayFees = todayFees.get(day);
							List<TouFee> tomorrowFee = tomorrowFees.get(day);
							if (dayFees != null)
								result.put(TODAY, dayFees);
							if (tomorrowFee != null)
								result.put(TOMORROW, tomorrowFee);
							break;
						case TOMORROW:
							// A TOMORROW key in today's list is kept as TOMORROW, and the same key
							// in tomorrow's list is ignored.
							dayFees = todayFees.get(day);
							if (dayFees != null) {
								result.put(TOMORROW, dayFees);
							}
							break;
						default: {
							// A weekday matching today's calendar weekday takes today's list, and
							// one matching tomorrow's takes tomorrow's list. Any other weekday
							// keeps its own key and prefers tomorrow's list over today's.
							int dayIndex = TouDay.getCalendarDayOfWeek(day);
							if (dayIndex == todayDayOfWeek) {
								dayFees = todayFees.get(day);
								if (dayFees != null) {
									result.put(TODAY, dayFees);
								}
							} else if (dayIndex == tomorrowDayOfWeek) {
								dayFees = tomorrowFees.get(day);
								if (dayFees != null) {
									result.put(TOMORROW, dayFees);
								}
							} else {
								dayFees = tomorrowFees.get(day);
								if (dayFees != null) {
									result.put(day, dayFees);
								} else {
									dayFees = todayFees.get(day);
									if (dayFees != null) {
										result.put(day, dayFees);
									}
								}
							}
						}
					}
				}
			}

			return result;
		}

		private EnumMap<TouDay, List<TouFee>> groupByDay(List<TouFee> fees) {
			EnumMap<TouDay, List<TouFee>> result = new EnumMap<>(TouDay.class);
			if (!CollectionUtil.isEmpty(fees)) {
				// Sorts the caller's list in place before grouping, so each day's list keeps the
				// sorted order.
				TouDay.sort(fees);
				for (TouFee fee : fees) {
					// fee.day must equal a TouDay constant name; Enum.valueOf throws for any other
					// string or for null.
					TouDay day = TouDay.valueOf(fee.day);
					List<TouFee> dayFees = result.get(day);
					if (dayFees == null) {
						dayFees = new ArrayList<>();
						result.put(day, dayFees);
					}
					dayFees.add(fee);
				}
			}
			return result;
		}

		/**
		 * Each tax row shows the percentage and name as its description. The day text and currency
		 * passed to bindFee go unused.
		 */
		private RecyclerView.Adapter buildTaxAdapter(EnumMap<TouDay, List<Tax>> taxes) {
			return new FeeSectionAdapter(context, priceItems.currencyCode, taxes) {
				@Override protected void bindFee(Context context, PriceItemViewHolder itemHolder, String day,
												 String currency, Object dayFee) {
					bindTax(context, itemHolder, day, currency, (Tax) dayFee);
				}

				public void bindTax(Context context, PriceItemViewHolder itemHolder, String day,
									String currency, Tax tax) {
					String taxPercentage = PriceFormatter.formatTaxPercentage(this.context, tax);
					String taxInfo = taxPercentage.concat(" ").concat(PriceFormatter.formatTaxName(this.context, tax)).concat("");
					bindPriceListItem(itemHolder, null, taxInfo, null);
				}
			};
		}

		private RecyclerView.Adapter buildFixedFeeAdapter(EnumMap<TouDay, Fee> feeMap) {
			if (CollectionUtil.isEmpty(feeMap)) {
				return null;
			}
			return new PriceItemAdapter() {
				// Rows follow the map's key order, which is enum declaration order.
				private TouDay[] days = feeMap == null ? null : feeMap.keySet().toArray(new TouDay[feeMap.size()]);

				@Override
				public int getItemCount() {
					return days == null ? 0 : days.length;
				}

				@Override public void onBindViewHolder(PriceItemViewHolder viewHolder, int position) {
					bindRow((PriceItemViewHolder) viewHolder, position);
				}

				private void bindRow(PriceItemViewHolder itemHolder, int position) {
					if (itemHolder == null)
						return;
					if (position < 0 || position >= getItemCount()) {
						bindPriceListItem(itemHolder, null, null, null);
					}
					TouDay day = ObjectsUtil.isEmpty(days) ? null : days[position];
					Fee fee = feeMap.get(day);
					// A single day gets no label. For example, TODAY and TOMORROW fixed fees give
					// two day-labeled rows, while a lone TODAY fee gives one unlabeled row.
					String dayText = day == null || days.length == 1 ? null :
							TouDay.getTouDayString(context, day);
					String value = PriceFormatter.formatFeeValue(context, getCurrency(day), fee);
					bindPriceListItem(itemHolder, dayText, null, value);
				}
			};
		}

		@Override public SectionViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
			final View view = LayoutInflater.from(viewGroup.getContext())
					.inflate(R.layout.list_layout_recyclerview_with_title, viewGroup, false);
			return new SectionViewHolder(view);
		}

		@Override public void onBindViewHolder(SectionViewHolder sectionHolder, int position) {
			bindItem(sectionHolder, position);
		}
	}

	static class SectionViewHolder extends RecyclerView.ViewHolder {
		final TextView titleView;
		final TextView valueView;
		final RecyclerView listView;

		public SectionViewHolder(View view) {
			super(view);
			titleView = view.findViewById(R.id.TextView_title);
			valueView = view.findViewById(R.id.TextView_value);
			listView = view.findViewById(R.id.RecyclerView_list);
		}
	}

	/**
	 * A null title or value hides that view, and the nested list is shown only when an adapter is
	 * given.
	 */
	static void bindSection(SectionViewHolder item, String title, RecyclerView.Adapter valueList, String value) {
		if (DEBUG) {
			Log.d(TAG, "bindItem: " + String.valueOf(title) + " " + (valueList == null ? "null" : valueList.getItemCount()) + " " + value);
		}
		if (title == null) {
			item.titleView.setVisibility(GONE);
		} else {
			item.titleView.setText(title);
			item.titleView.setVisibility(VISIBLE);
		}

		if (value == null) {
			item.valueView.setVisibility(GONE);
		} else {
			item.valueView.setText(value);
			item.valueView.setVisibility(VISIBLE);
		}
		bindRecyclerView(item.listView, valueList);
	}

	static void bindRecyclerView(RecyclerView list, RecyclerView.Adapter adapter) {
		if (adapter == null) {
			list.setVisibility(GONE);
			list.setAdapter(null);
		} else {
			// A recycled section keeps its layout manager, so a new one is created only the first
			// time the list is bound.
			if(list.getLayoutManager() == null)
				list.setLayoutManager(new LinearLayoutManagerWrapper(list.getContext(), PriceDetailView.class.getClass().getSimpleName() + "-valueList"));
			list.setAdapter(adapter);
			list.setVisibility(VISIBLE);
		}
	}

	static class PriceItemViewHolder extends RecyclerView.ViewHolder {
		final TextView typeView;
		final TextView descView;
		final TextView valueView;
		LinearLayout descValueContainer;

		public PriceItemViewHolder(View view) {
			super(view);
			typeView = view.findViewById(R.id.TextView_type);
			descView = view.findViewById(R.id.TextView_desc);
			valueView = view.findViewById(R.id.TextView_value);
			descValueContainer = view.findViewById(R.id.desc_value_container);
		}
	}

	static abstract class PriceItemAdapter extends RecyclerView.Adapter<PriceItemViewHolder> {
		@Override public PriceItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			final View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.station_price_section_item_list_item, parent, false);
			return new PriceItemViewHolder(view);
		}
	}

	/**
	 * Empty strings count as absent. When a value is shown with the type or description missing,
	 * the description-value container is start-aligned, and a value with neither is also
	 * start-aligned itself; this method only ever sets START.
	 */
	static void bindPriceListItem(PriceItemViewHolder itemHolder, String type, String desc, String value) {
		if (DEBUG) {
			Log.d(TAG, "bindPriceListItem: " + type + ", " + desc + ", " + value);
		}
		if (TextUtils.isEmpty(value)) {
			itemHolder.valueView.setVisibility(GONE);
		} else {
			if (TextUtils.isEmpty(type) || TextUtils.isEmpty(desc)) {
				itemHolder.descValueContainer.setGravity(Gravity.START);
				if (TextUtils.isEmpty(type) && TextUtils.isEmpty(desc)) {
					itemHolder.valueView.setGravity(Gravity.START);
				}
			}
			itemHolder.valueView.setText(value);
			itemHolder.valueView.setVisibility(VISIBLE);
		}

		if (TextUtils.isEmpty(desc)) {
			itemHolder.descView.setVisibility(GONE);
		} else {
			if (TextUtils.isEmpty(type) || TextUtils.isEmpty(value)) {
				itemHolder.descValueContainer.setGravity(Gravity.START);
			}
			itemHolder.descView.setText(desc);
			itemHolder.descView.setVisibility(VISIBLE);
		}


		if (TextUtils.isEmpty(type)) {
			itemHolder.typeView.setVisibility(GONE);
		} else {
			itemHolder.typeView.setText(type);
			itemHolder.typeView.setVisibility(VISIBLE);
		}
	}

	static void bindPriceListItemEndAligned(PriceItemViewHolder itemHolder, String type, String desc, String value) {
		bindPriceListItem(itemHolder, type, desc, value);
		// Runs after the base binding, so END replaces the START gravity that a lone value just
		// received.
		if (TextUtils.isEmpty(type) && TextUtils.isEmpty(desc)) {
			itemHolder.valueView.setGravity(Gravity.END);
		}
	}

	/**
	 * Flattens one row adapter per day into a single list. The constructor asks createDayAdapter
	 * for each day's adapter in EnumMap order and sums their row counts; binding then walks the
	 * day adapters to find the one that owns a position. fees maps each day to its currency code.
	 */
	static abstract class DaySectionAdapter extends PriceItemAdapter {
		protected Context context;
		private EnumMap<TouDay, String> fees;
		PriceItemAdapter[] dayAdapters;
		private int itemCount;

		public DaySectionAdapter(Context context, EnumMap<TouDay, String> fees, EnumMap<TouDay, ?> dayFees) {
			this.context = context;
			this.fees = fees;
			if (dayFees != null && dayFees.size() > 0) {
				// a lone TOMORROW entry gets an empty TODAY entry in front of it
				if (dayFees.size() == 1 && dayFees.containsKey(TouDay.TOMORROW)) {
					dayFees.put(TouDay.TODAY, null);
				}
				this.dayAdapters = new PriceItemAdapter[dayFees.size()];
				itemCount = 0;
				int index = 0;
				for (Map.Entry<TouDay, ?> entry : dayFees.entrySet()) {
					TouDay currentDay = null;
					if (dayAdapters.length > 0) {
						currentDay = entry.getKey();
					}
					// createDayAdapter is called from this constructor, before any subclass
					// constructor body has run, so subclass fields are still unset here.
					dayAdapters[index] = createDayAdapter(currentDay, entry.getValue());
					// The total is fixed at construction; later changes in a day adapter's count
					// are not picked up.
					itemCount += dayAdapters[index].getItemCount();
					index += 1;
				}
			} else {
				itemCount = 0;
				dayAdapters = null;
			}
		}

		protected abstract PriceItemAdapter createDayAdapter(TouDay day, Object dayValue);

		@Override public int getItemCount() {
			return itemCount;
		}

		public String getCurrencyFor(TouDay day) {
			// A null day, or a day with no currency entry, falls back to TODAY's currency.
			return fees.get(day == null || !fees.containsKey(day) ? TODAY : day);
		}

		public void bindHolder(PriceItemViewHolder itemHolder, int position) {
			if (itemHolder == null) {
				return;
			}
			if (position < 0 || position >= getItemCount()) {
				bindPriceListItem(itemHolder, null, null, null);
				return;
			}
			// Subtracts each day adapter's count until the position fits. With counts 3 and 3,
			// position 4 skips the first adapter (4 - 3 = 1) and binds row 1 of the second.
			for (RecyclerView.Adapter adapter : dayAdapters) {
				final int count = adapter.getItemCount();

				if (position < count) {
					adapter.onBindViewHolder(itemHolder, position);
					return;
				} else {
					position -= count;
				}
			}
		}

		@Override public void onBindViewHolder(PriceItemViewHolder viewHolder, int position) {
			bindHolder(viewHolder, position);
		}
	}

	/**
	 * A day section whose per-day value is a list. Each list element becomes one row, and
	 * subclasses render it through bindFee.
	 */
	static abstract class FeeSectionAdapter extends DaySectionAdapter {
		protected abstract void bindFee(Context context, PriceItemViewHolder itemHolder, String day,
										String currency, Object dayFee);

		public FeeSectionAdapter(Context context, EnumMap<TouDay, String> fees, EnumMap<TouDay, ?> dayFees) {
			super(context, fees, dayFees);
		}

		@Override protected PriceItemAdapter createDayAdapter(TouDay day, Object dayFee) {
			return createFeeAdapter(day, (List) dayFee);
		}

		protected PriceItemAdapter createFeeAdapter(final TouDay day, final List entryList) {
			return new FeeItemAdapter(context, entryList) {
				@Override
				protected void bindItem(Context context, PriceItemViewHolder itemHolder, int position, Object item) {
					// Only a day's first row receives the day label; later rows get null.
					String dayText = position == 0 ? TouDay.getTouDayString(context, day) : null;
					bindFee(context, itemHolder, dayText, getCurrencyFor(day), item);
				}
			};
		}
	}

	/**
	 * Rows backed directly by a list. Out-of-range positions and null elements bind an empty row.
	 */
	static abstract class FeeItemAdapter extends PriceItemAdapter {
		protected Context context;
		private List items;

		public FeeItemAdapter(Context context, List items) {
			this.context = context;
			this.items = items;
		}

		@Override public int getItemCount() {
			if (CollectionUtil.isEmpty(items)) {
				return 0;
			} else {
				return items.size();
			}
		}

		@Override public void onBindViewHolder(PriceItemViewHolder viewHolder, int position) {
			bindHolder(viewHolder, position);
		}

		public void bindHolder(PriceItemViewHolder itemHolder, int position) {
			if (itemHolder == null)
				return;
			Object item = getItem(position);
			if (item == null) {
				bindPriceListItem(itemHolder, null, null, null);
			} else {
				bindItem(context, itemHolder, position, item);
			}
		}

		protected abstract void bindItem(Context context, PriceItemViewHolder itemHolder, int position, Object item);

		public Object getItem(int position) {
			return position < 0 || position >= getItemCount() ? null : items.get(position);
		}
	}

	static class SavedState extends BaseSavedState {
		public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
			@Override
			public SavedState createFromParcel(Parcel parcel) {
				return new SavedState(parcel);
			}

			@Override
			public SavedState[] newArray(int i) {
				return new SavedState[i];
			}
		};
		private int savedIndex;
		private TouDay savedDay;

		public SavedState(Parcelable superState) {
			super(superState);
		}

		private SavedState(Parcel in) {
			super(in);
			// Reads in the same order writeToParcel writes: the index, then the day ordinal.
			savedIndex = in.readInt();
			int dayOrdinal = in.readInt();
			savedDay = dayOrdinal < 0 ? null : TouDay.values()[dayOrdinal];
		}

		static int getSavedIndex(SavedState state) {
			return state.savedIndex;
		}

		static int setSavedIndex(SavedState state, int index) {
			return state.savedIndex = index;
		}

		public static TouDay getSavedDay(SavedState state) {
			return state.savedDay;
		}

		public static TouDay setSavedDay(SavedState state, TouDay day) {
			return state.savedDay = day;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(savedIndex);
			// -1 stands for no selected day, and the reading constructor maps any negative ordinal
			// back to null.
			out.writeInt(savedDay == null ? -1 : savedDay.ordinal());
		}
	}
}
