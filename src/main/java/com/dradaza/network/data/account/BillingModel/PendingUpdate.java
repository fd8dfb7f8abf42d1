/*
 * Holds a scheduled billing change. Helpers turn the raw billing model string into a localized
 * label or type check, and turn the ISO effectiveDate into localized month-date text.
 */
package com.dradaza.network.data.account.BillingModel;

import com.dradaza.core.util.TimeUtil;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.R;

import org.parceler.Parcel;

@Parcel
public class PendingUpdate
{
	public String billingModel;
	public String effectiveDate;

	public String getEffectiveDate()
	{
		// effectiveDate must be non-null and at least ten characters long, because substring(0,
		// 10) runs before the date is parsed.
		String subDate = effectiveDate.substring(0, 10);
		return TimeUtil.getLocalizedMonthDateFormat(TimeUtil.isoDateToDate(effectiveDate).getTime());
	}

	public String getEffectiveShortDate()
	{
		return TimeUtil.getLocalizedMonthDateCustomShortFormat(TimeUtil.isoDateToDate(effectiveDate).getTime());
	}

	/**
	 * Any billingModel other than auto reload gets the pay-as-you-go label, including null and pay
	 * per charge. Label text is read through the context held by CPNetwork.instance.
	 */
	public String getPaymentType()
	{
		if (isAutoReload())
		{
			return CPNetwork.instance.getContext().getString(R.string.auto_reload);
		}
		else
		{
			return CPNetwork.instance.getContext().getString(R.string.pay_as_you_go);
		}
	}

	public boolean isAutoReload()
	{
		// The enum constant name is compared ignoring case, so "auto_reload" and "AUTO_RELOAD"
		// both match. A null billingModel gives false.
		return billingModel != null && billingModel.equalsIgnoreCase(BillingModelType.AUTO_RELOAD.name());
	}

	public boolean isPayPerCharge()
	{
		return billingModel != null && billingModel.equalsIgnoreCase(BillingModelType.PAY_PER_CHARGE.name());
	}

}
