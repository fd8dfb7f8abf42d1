/*
 * Flattens a MyEv into the IDs, year, flags and strings that the add-vehicle call sends.
 */
package com.dradaza.network.account.myev;

import com.dradaza.core.data.myev.MyEv;

public class AddEvRequestBody {

	public final long makeId;
	public final long modelId;
	public final int year;
	public final long colorId;
	public final boolean primaryVehicle;
	public final boolean isAutochargeEnabled;
	public final boolean isAutochargeEnrolled;
	public final String nickname;
	public final String vin;
	public final String mac;

	/**
	 * Dereferences make, model, modelYear and modelYearColor, so each must be non-null or this
	 * throws NullPointerException.
	 */
	public AddEvRequestBody(MyEv myEv) {
		makeId = myEv.make.id;
		modelId = myEv.model.id;
		year = myEv.modelYear.year;
		// Only the color ID is kept from the color object.
		colorId = myEv.modelYearColor.colorId;
		primaryVehicle = myEv.primaryVehicle;
		isAutochargeEnabled = myEv.isAutochargeEnabled;
		isAutochargeEnrolled = myEv.isAutochargeEnrolled;
		nickname = myEv.nickname;
		vin = myEv.vin;
		mac = myEv.mac;
	}
}
