/*
 * Builds the duration-based parking fee section. The base section adapter calls createDayAdapter
 * once per day, and each cast value becomes a DurationFeeRowAdapter that reads durationFees and
 * currencies back from this owner while binding.
 */
package com.rallarix.station;

import android.content.Context;

import com.dradaza.core.data.map.ParkingFee;
import com.dradaza.core.data.stationdetail.wrappers.TouDay;

import java.util.EnumMap;

class DurationFeeAdapter extends PriceDetailView.DaySectionAdapter {
	final EnumMap<TouDay, ParkingFee.DurationsBasedFee> durationFees;
	private final PriceDetailView.PriceAdapter priceAdapter;

	public DurationFeeAdapter(PriceDetailView.PriceAdapter priceAdapter,
							  Context context, EnumMap<TouDay, String> fees,
							  EnumMap<TouDay, ?> dayFees,
							  EnumMap<TouDay, ParkingFee.DurationsBasedFee> durationFees) {
		// createDayAdapter runs inside this super call, before durationFees and priceAdapter are
		// assigned.
		super(context, fees, dayFees);
		this.priceAdapter = priceAdapter;
		this.durationFees = durationFees;
	}

	@Override
	protected PriceDetailView.PriceItemAdapter createDayAdapter(TouDay day, Object dayFee) {
		return createRowAdapter(day, (ParkingFee.DurationsBasedFee) dayFee);
	}

	protected PriceDetailView.PriceItemAdapter createRowAdapter(TouDay day, final ParkingFee.DurationsBasedFee durationsBasedFee) {
		return new DurationFeeRowAdapter(this, day, durationsBasedFee);
	}
}
