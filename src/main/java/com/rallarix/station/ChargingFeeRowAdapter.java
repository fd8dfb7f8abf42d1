/*
 * Renders one day of a charging-based parking fee as three rows: a header with only the day label,
 * the while-charging fee, and the not-charging fee. The owning ChargingFeeAdapter supplies the
 * context, the per-day currency and the full day map, which decides whether a day label is shown
 * at all.
 */
package com.rallarix.station;

import com.dradaza.core.data.map.Fee;
import com.dradaza.core.data.map.ParkingFee;
import com.dradaza.core.data.stationdetail.wrappers.TouDay;
import com.rallarix.R;
import com.rallarix.data.wrappers.PriceFormatter;

class ChargingFeeRowAdapter extends PriceDetailView.PriceItemAdapter {
	private final ChargingFeeAdapter owner;
	private final TouDay day;
	private final ParkingFee.ChargingBasedFee fee;

	public ChargingFeeRowAdapter(ChargingFeeAdapter owner, TouDay day, ParkingFee.ChargingBasedFee chargingBasedFee) {
		this.owner = owner;
		this.day = day;
		this.fee = chargingBasedFee;
	}

	@Override
	public int getItemCount() {
		// A null fee, as for the TODAY entry the base constructor pads in, contributes no rows to
		// the owner's total.
		return fee == null ? 0 : 3;
	}

	@Override
	public void onBindViewHolder(PriceDetailView.PriceItemViewHolder viewHolder, int position) {
		bindRow(viewHolder, position);
	}

	public void bindRow(PriceDetailView.PriceItemViewHolder itemHolder, int position) {
		String dayLabel = null;
		// Only the header row carries a label, and only when the map has more than one day; a lone
		// TOMORROW map padded with TODAY counts as two.
		if (position == 0 && owner.chargingFees.size() > 1) {
			dayLabel = TouDay.getTouDayString(owner.context, day);
		}
		// The two branches differ only in the not-charging description: a positive grace period
		// gives the minutes-after-stop text, with minutes taken from gracePeriod divided by 60 and
		// rounded, and otherwise the generic after-charging text is used.
		if (fee.gracePeriod != null && fee.gracePeriod > 0) {
			String descr = owner.context.getString(R.string.min_after_charging_stops, Math.round(fee.gracePeriod / 60));
			Fee rowFee = null;
			// Position 1 is the while-charging row. Positions 0 and 2 pick whileNotCharging, but
			// position 0 ignores it when it binds the header.
			if (position == 1) {
				rowFee = fee.whileCharging;
				descr = owner.context.getString(R.string.while_charging);
			} else {
				rowFee = fee.whileNotCharging;
			}
			if (position == 0) {
				PriceDetailView.bindPriceListItem(itemHolder, dayLabel, null, null);
			} else {
				String currency = owner.getCurrencyFor(day);
				String feeValue = PriceFormatter.formatFeeValue(owner.context, currency, rowFee);
				PriceDetailView.bindPriceListItem(itemHolder, dayLabel, descr, feeValue);
			}
		} else {
			String descr = owner.context.getString(R.string.after_charging_stops);
			Fee rowFee = null;
			if (position == 1) {
				rowFee = fee.whileCharging;
				descr = owner.context.getString(R.string.while_charging);
			} else {
				rowFee = fee.whileNotCharging;
			}
			if (position == 0) {
				PriceDetailView.bindPriceListItem(itemHolder, dayLabel, null, null);
			} else {
				String currency = owner.getCurrencyFor(day);
				String feeValue = PriceFormatter.formatFeeValue(owner.context, currency, rowFee);
				PriceDetailView.bindPriceListItem(itemHolder, dayLabel, descr, feeValue);
			}
		}
	}
}
