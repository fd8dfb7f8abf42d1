/*
 * Groups a station's prices by day and flattens them into per-component maps for display and cost
 * checks. StationDailyPrices is an EnumMap from TouDay to StationPrice, filled with the TODAY and
 * TOMORROW prices from StationDetails. StationDailyPrices copies each day's price into
 * StationPriceItems, which holds one map per component (flat, energy, parking, min, max, service
 * fee, taxes, alternative tariff text) keyed by day. Flat, min, max and service fees are kept only
 * when their amount is positive, and taxes and alternative text only when non-empty.
 * StationPriceItems then reports which PriceItemType components exist. The all-days aggregate is
 * cached on first use.
 */
package com.dradaza.core.data.stationdetail.wrappers;

import androidx.annotation.NonNull;

import com.dradaza.core.data.map.EnergyFee;
import com.dradaza.core.data.map.EstimatedFeeOptions;
import com.dradaza.core.data.map.Fee;
import com.dradaza.core.data.map.ParkingFee;
import com.dradaza.core.data.map.StationDetails;
import com.dradaza.core.data.map.StationPrice;
import com.dradaza.core.data.map.Tax;
import com.dradaza.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Interface defining a StationPrice and all its components (see classes).
 */
public interface StationPrices
{
	/**
	 * Because it is an EnumMap, iteration always follows TouDay declaration order, so TODAY comes
	 * before TOMORROW.
	 */
	class StationDailyPrices extends EnumMap<TouDay, StationPrice>
	{

		public StationDailyPrices(){
			super(TouDay.class);
		}

		/**
		 * A null StationDetails gives an empty map, and a day whose price is null gets no key, so
		 * values are never null.
		 */
		public StationDailyPrices(StationDetails stationDetails)
		{
			super(TouDay.class);
			if(stationDetails != null) {
				if (stationDetails.stationPrice != null) {
					this.put(TouDay.TODAY, stationDetails.stationPrice);
				}
				if (stationDetails.nextDayPrice != null) {
					this.put(TouDay.TOMORROW, stationDetails.nextDayPrice);
				}
			}
		}


		/**
		 * Built lazily by getStationPriceItems() and never reset, so prices put into the map after
		 * the first aggregation are not reflected.
		 */
		private StationPriceItems mPriceItems;

		/**
		 * Get the list of non-empty prices for enums maps, for the given day
		 */

		public StationPriceItems getStationPriceItems(TouDay day)
		{
			// Returns null when the day has no price; otherwise builds fresh items holding only
			// that day, without touching the cached all-days aggregate.
			Map.Entry<TouDay, StationPrice> entry = findEntry(day);
			if(entry != null){
				StationPriceItems posPriceItems = new StationPriceItems();
				putEntry(posPriceItems, entry);
				return posPriceItems;
			}
			return null;
		}

	/**
	 * Get the list of non-empty prices for enums maps, for all days, by aggregation
	 */

		public StationPriceItems getStationPriceItems()
		{
			// An empty map leaves the cache null, so each call rescans and returns null.
			if(mPriceItems != null){
				return mPriceItems;
			}
			for (Map.Entry<TouDay, StationPrice> entry : entrySet())
			{
				if(entry != null){
					if(mPriceItems == null){
						mPriceItems = new StationPriceItems();
					}
					putEntry(mPriceItems, entry);
				}
			}
			return mPriceItems;
		}

		private Map.Entry<TouDay, StationPrice> findEntry(TouDay day){
			for (Map.Entry<TouDay, StationPrice> entry : entrySet()){
				if(entry.getKey() == day){
					return entry;
				}
			}
			return null;
		}

		private void putEntry(StationPriceItems publicPriceItems, Map.Entry<TouDay, StationPrice> entry)
		{
			// Currency is copied for every day, even when null, while other components are
			// filtered: energy and parking fees on non-null alone, and flat, min, max and service
			// fees only with a positive amount. For example, a flatFee with amount 0 adds no
			// FLAT_FEE entry.
			publicPriceItems.currencyCode.put(entry.getKey(), entry.getValue().currencyCode);
			if (entry.getValue().flatFee != null && entry.getValue().flatFee.amount != null && entry.getValue().flatFee.amount > 0) {
				publicPriceItems.flatFee.put(entry.getKey(), entry.getValue().flatFee);
			}
			if (entry.getValue().energyFee != null) {
				publicPriceItems.energyFee.put(entry.getKey(), entry.getValue().energyFee);
			}
			if (entry.getValue().parkingFee != null) {
				publicPriceItems.parkingFee.put(entry.getKey(), entry.getValue().parkingFee);
			}
			if (entry.getValue().minFee != null && entry.getValue().minFee.amount != null && entry.getValue().minFee.amount > 0) {
				publicPriceItems.minFee.put(entry.getKey(), entry.getValue().minFee);
			}
			if (entry.getValue().maxFee != null && entry.getValue().maxFee.amount != null && entry.getValue().maxFee.amount > 0) {
				publicPriceItems.maxFee.put(entry.getKey(), entry.getValue().maxFee);
			}
			if (entry.getValue().serviceFee != null && entry.getValue().serviceFee.amount != null && entry.getValue().serviceFee.amount > 0) {
				publicPriceItems.serviceFee.put(entry.getKey(), entry.getValue().serviceFee);
			}
			if (entry.getValue().taxes != null && !entry.getValue().taxes.isEmpty()) {
				publicPriceItems.taxes.put(entry.getKey(), entry.getValue().taxes);
			}
			if (entry.getValue().tariffAltText != null && !entry.getValue().tariffAltText.isEmpty()) {
				publicPriceItems.tariffAltText.put(entry.getKey(), entry.getValue().tariffAltText);
			}
		}

		/**
		 * Aggregate EstimatedFeeOptions for compute.
		 */

		public EnumMap<TouDay, EstimatedFeeOptions> getEstimatedFeeOptions(@NonNull EnumMap<TouDay, EstimatedFeeOptions> estimatedFeeOptionsPerDayList) {
			// Fills the caller's map only when it is empty, then returns that same instance; a
			// non-empty map comes back unchanged, so it works as a cache held by the caller. Days
			// whose options lack a duration list are skipped.
			if (estimatedFeeOptionsPerDayList.isEmpty()) {
				for (Map.Entry<TouDay, StationPrice> entry : entrySet()) {
					EstimatedFeeOptions estimatedFeeOptions = entry.getValue().estimatedFeeOptions;
					if (estimatedFeeOptions != null && estimatedFeeOptions.estimatedFeeForDurationList != null) {
						estimatedFeeOptionsPerDayList.put(entry.getKey(), entry.getValue().estimatedFeeOptions);
					}
				}
			}
			return estimatedFeeOptionsPerDayList;
		}

		/**
		 * Does this station price have any actual cost to its price details
		 * @return boolean indication if the price is made up of cost items or if everything is ZERO / FREE
		 */
		public boolean hasPriceItems()
		{
			// Any non-empty component map counts as a cost, since putEntry already dropped zero
			// amounts. An energy or parking fee counts even if its own amounts are zero. Currency
			// and alternative tariff text are not considered.
			StationPriceItems stationPriceItems = getStationPriceItems();
			if (stationPriceItems == null)
			{
				return false;
			}
			if (stationPriceItems.energyFee != null && stationPriceItems.energyFee.size() > 0)
			{
				return true;
			}
			if (stationPriceItems.flatFee != null && stationPriceItems.flatFee.size() > 0)
			{
				return true;
			}
			if (stationPriceItems.taxes != null && stationPriceItems.taxes.size() > 0)
			{
				return true;
			}
			if (stationPriceItems.parkingFee != null && stationPriceItems.parkingFee.size() > 0)
			{
				return true;
			}
			if (stationPriceItems.minFee != null && stationPriceItems.minFee.size() > 0)
			{
				return true;
			}
			if (stationPriceItems.maxFee != null && stationPriceItems.maxFee.size() > 0)
			{
				return true;
			}
			if (stationPriceItems.serviceFee != null && stationPriceItems.serviceFee.size() > 0)
			{
				return true;
			}
			return false;
		}

		/**
		 * Is this Station price completely free
		 */
		public boolean isFree() {
			// An empty map returns true; otherwise the result is false as soon as one day's
			// StationPrice reports it is not free.
			boolean isOnlyFree = true;
			for (StationPrice stationPrice : this.values()){
				if (!stationPrice.isFree()){
					isOnlyFree = false;
					break;
				}
			}
			return isOnlyFree;
		}
	}

	/**
	 * Each map holds only the days for which that component passed the filter in
	 * StationDailyPrices.putEntry, so an empty map means the component is absent on every day.
	 */
	class StationPriceItems{

		public final EnumMap<TouDay, String> currencyCode = new EnumMap<>(TouDay.class);
		public final EnumMap<TouDay, Fee> flatFee = new EnumMap<>(TouDay.class);
		public final EnumMap<TouDay, Fee> minFee = new EnumMap<>(TouDay.class);
		public final EnumMap<TouDay, Fee> maxFee = new EnumMap<>(TouDay.class);
		public final EnumMap<TouDay, List<Tax>> taxes = new EnumMap<>(TouDay.class);
		public final EnumMap<TouDay, EnergyFee> energyFee = new EnumMap<>(TouDay.class);
		public final EnumMap<TouDay, ParkingFee> parkingFee = new EnumMap<>(TouDay.class);
		public final EnumMap<TouDay, Fee> serviceFee = new EnumMap<>(TouDay.class);
		public final EnumMap<TouDay, String> tariffAltText = new EnumMap<>(TouDay.class);

		/**
		 * The result follows PriceItemType declaration order, so SERVICE_FEE, when present, is
		 * always listed first.
		 */
		public List<PriceItemType> getItemTypesList(){
			List<PriceItemType> itemList = new ArrayList<>();
			for(PriceItemType type : PriceItemType.values()){
				switch (type){
					case FLAT_FEE:
						if(!flatFee.isEmpty()){
							itemList.add(PriceItemType.FLAT_FEE);
						}
						break;
					case ENERGY_FEE:
						if(!energyFee.isEmpty()){
							itemList.add(PriceItemType.ENERGY_FEE);
						}
						break;
					case PARKING_FEE:
						if(!parkingFee.isEmpty()) {
							itemList.add(PriceItemType.PARKING_FEE);
						}
						break;
					case MIN_FEE:
						// Min and max fees count only when TODAY has one; a fee present only for
						// TOMORROW is left out. The amount is positive whenever putEntry stored
						// it.
						if(!minFee.isEmpty() && minFee.containsKey(TouDay.TODAY) && minFee.get(TouDay.TODAY).amount > 0.0f) {
							itemList.add(PriceItemType.MIN_FEE);
						}
						break;
					case MAX_FEE:
						if(!maxFee.isEmpty() && maxFee.containsKey(TouDay.TODAY) && maxFee.get(TouDay.TODAY).amount > 0.0f) {
							itemList.add(PriceItemType.MAX_FEE);
						}
						break;
					case TAXES:
						if(!taxes.isEmpty()){
							itemList.add(PriceItemType.TAXES);
						}
						break;
					case TARIFF_ALT_TEXT:
						if(!tariffAltText.isEmpty()){
							itemList.add(PriceItemType.TARIFF_ALT_TEXT);
						}
						break;
					case SERVICE_FEE:
						if(!serviceFee.isEmpty()) {
							itemList.add(PriceItemType.SERVICE_FEE);
						}
						break;
					default:
						break;
				}
			}
			return itemList;
		}

		/**
		 * Whether the energy fee of every day is fixed; true when there is no energy fee.
		 */
		public boolean isEnergyFeeFixed()
		{
			// No energy fee on any day counts as fixed; a single non-fixed day makes the result
			// false.
			if(CollectionUtil.isEmpty(energyFee)){
				return true;
			}
			for (EnergyFee fee : energyFee.values()) {
				if (!fee.isFixed()) {
					return false;
				}
			}
			return true;
		}

		/**
		 * True when there is no parking fee, or when no day's parking fee reports a varying fee.
		 */
		public boolean isParkingFeeFixed()
		{
			if(CollectionUtil.isEmpty(parkingFee)){
				return true;
			}
			for (ParkingFee fee : parkingFee.values()) {
				if (fee.hasVaryingFee()) {
					return false;
				}
			}
			return true;
		}

	}

	/**
	 * The declaration order here sets the order of the list returned by getItemTypesList.
	 */
	enum PriceItemType{
		SERVICE_FEE,
		FLAT_FEE,
		ENERGY_FEE,
		PARKING_FEE,
		MIN_FEE,
		MAX_FEE,
		TAXES,
		TARIFF_ALT_TEXT;
	}
}
