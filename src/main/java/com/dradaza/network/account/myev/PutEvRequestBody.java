/*
 * Flattens a MyEv into the fields the edit-vehicle call sends, copying them exactly as
 * AddEvRequestBody does.
 */
package com.dradaza.network.account.myev;

import com.dradaza.core.data.myev.MyEv;

public class PutEvRequestBody {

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
	 * Reads the IDs or year from make, model, modelYear and modelYearColor, so if any of them is
	 * null this throws NullPointerException.
	 */
	public PutEvRequestBody(MyEv myEv) {
		makeId = myEv.make.id;
		modelId = myEv.model.id;
		year = myEv.modelYear.year;
		colorId = myEv.modelYearColor.colorId;
		primaryVehicle = myEv.primaryVehicle;
		isAutochargeEnabled = myEv.isAutochargeEnabled;
		isAutochargeEnrolled = myEv.isAutochargeEnrolled;
		nickname = myEv.nickname;
		vin = myEv.vin;
		mac = myEv.mac;
	}
}
