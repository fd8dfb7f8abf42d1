/*
 * Builds the charging-based parking fee section. For each day, the base section adapter calls
 * createDayAdapter, which casts that day's value and hands it to a ChargingFeeRowAdapter; those
 * row adapters read chargingFees and the currency lookup back from this owner while binding.
 */
package com.rallarix.station;

import android.content.Context;

import com.dradaza.core.data.map.ParkingFee;
import com.dradaza.core.data.stationdetail.wrappers.TouDay;

import java.util.EnumMap;

class ChargingFeeAdapter extends PriceDetailView.DaySectionAdapter {
	final EnumMap<TouDay, ParkingFee.ChargingBasedFee> chargingFees;
	private final PriceDetailView.PriceAdapter priceAdapter;

	public ChargingFeeAdapter(PriceDetailView.PriceAdapter priceAdapter,
							  Context context, EnumMap<TouDay, String> fees,
							  EnumMap<TouDay, ?> dayFees,
							  EnumMap<TouDay, ParkingFee.ChargingBasedFee> chargingFees) {
		// The super constructor calls createDayAdapter before the two fields below are assigned,
		// so row adapters must not touch chargingFees or priceAdapter until they bind.
		super(context, fees, dayFees);
		this.priceAdapter = priceAdapter;
		this.chargingFees = chargingFees;
	}

	@Override
	protected PriceDetailView.PriceItemAdapter createDayAdapter(TouDay day, Object dayFee) {
		return createRowAdapter(day, (ParkingFee.ChargingBasedFee) dayFee);
	}

	protected PriceDetailView.PriceItemAdapter createRowAdapter(TouDay day, final ParkingFee.ChargingBasedFee chargingBasedFee) {
		return new ChargingFeeRowAdapter(this, day, chargingBasedFee);
	}
}
