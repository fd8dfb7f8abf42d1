/*
 * Renders one day of a duration-based parking fee as three rows: a header with only the day label,
 * the initial fee described as the first stretch of time, and the next fee described as
 * thereafter. Fee rows are end-aligned. Currency and the day map come from the owning
 * DurationFeeAdapter.
 */
package com.rallarix.station;

import com.dradaza.core.data.map.Fee;
import com.dradaza.core.data.map.ParkingFee;
import com.dradaza.core.data.stationdetail.wrappers.TouDay;
import com.dradaza.core.util.TimeUtil;
import com.rallarix.R;
import com.rallarix.data.wrappers.PriceFormatter;

class DurationFeeRowAdapter extends PriceDetailView.PriceItemAdapter {
	private final DurationFeeAdapter owner;
	private final TouDay day;
	private final ParkingFee.DurationsBasedFee fee;

	public DurationFeeRowAdapter(DurationFeeAdapter owner, TouDay day, final ParkingFee.DurationsBasedFee durationsBasedFee) {
		this.owner = owner;
		this.day = day;
		this.fee = durationsBasedFee;
	}

	@Override
	public int getItemCount() {
		// A null fee gives zero rows, so the padded TODAY entry of a lone TOMORROW map renders
		// nothing.
		return fee == null ? 0 : 3;
	}

	@Override
	public void onBindViewHolder(PriceDetailView.PriceItemViewHolder viewHolder, int position) {
		bindRow(viewHolder, position);
	}

	public void bindRow(PriceDetailView.PriceItemViewHolder itemHolder, int position) {
		String dayLabel = null;
		// A day label is shown only on the header and only when the owner's map holds more than
		// one day.
		if (position == 0 && owner.durationFees.size() > 1) {
			dayLabel = TouDay.getTouDayString(owner.context, day);
		}
		String currency = owner.getCurrencyFor(day);
		// If the initial fee has no duration, the first fee row gets an empty description instead
		// of the first-X text.
		boolean isFreeParking = position == 1 && fee.initialFee.duration == null;
		// initialFee.duration is in seconds. For example, 5400 becomes 5,400,000 ms before it is
		// formatted as hours and minutes.
		String descr = position == 1 ?
				(isFreeParking ? "" : owner.context.getString(R.string.first_x, TimeUtil.getHourMinuteFormat(fee.initialFee.duration * TimeUtil.MILLISECONDS_PER_SECOND))) :
				owner.context.getString(R.string.thereafter);

		Fee rowFee = position == 1 ?
				fee.initialFee :
				fee.nextFee;
		if (position == 0) {
			PriceDetailView.bindPriceListItem(itemHolder, dayLabel, null, null);
		} else {
			String feeValue = PriceFormatter.formatFeeValue(owner.context, currency, rowFee);
			// The end-aligned variant only changes the layout when both the label and the
			// description are empty.
			PriceDetailView.bindPriceListItemEndAligned(itemHolder, dayLabel, descr, feeValue);
		}
	}

}
