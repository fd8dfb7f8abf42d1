/*
 * Maps a ChargingStatus to one of three int color codes, which the Color IntDef limits at source
 * level.
 */
package com.dradaza.core.util;

import androidx.annotation.IntDef;

import com.dradaza.core.data.charging.ChargingStatus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CarIconUtil {
	public static final int BLUE = 0;
	public static final int GREEN = 1;
	public static final int GRAY = 2;

	@Color
	public static int getColor(ChargingStatus chargingStatus) {
		switch (chargingStatus) {
			case CHARGING:
			case FULLY_CHARGED:
				return BLUE;
			default:
				return GRAY;
		}
	}

	@IntDef({BLUE, GREEN, GRAY})
	@Retention(RetentionPolicy.SOURCE)
	public @interface Color {}
}
