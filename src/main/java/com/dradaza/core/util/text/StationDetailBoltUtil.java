/*
 * Turns a port's power range into a tier of one to three, then repeats the bolt_emoji string
 * resource that many times for display.
 */
package com.dradaza.core.util.text;

import android.content.Context;

import androidx.annotation.Nullable;

import com.dradaza.core.R;
import com.dradaza.core.data.map.Port;

public class StationDetailBoltUtil {
	@SuppressWarnings("WeakerAccess")
	public static Integer getBoltCount(@Nullable Port port) {
		float max = 0;
		// Max is preferred and min is used only when max is null; with no port, no range or
		// neither value, max stays 0 and the tier is one.
		if (port != null && port.powerRange != null) {
			String maxPowerRange = port.powerRange.max;
			if (maxPowerRange != null) {
				max = Float.parseFloat(maxPowerRange);
			} else {
				String minPowerRange = port.powerRange.min;
				if (minPowerRange != null) {
					max = Float.parseFloat(minPowerRange);
				}
			}
		}

		// Example: "50" gives 2, "100" gives 3, "24.9" gives 1.
		if (max < 25) {
			return 1;
		} else if (max < 100) {
			return 2;
		} else {
			return 3;
		}
	}

	public static String getBoltText(Context context, @Nullable Port port) {
		int boltCount = getBoltCount(port);

		String boltString = "";
		for (int i = 0; i < boltCount; i++) {
			boltString += context.getString(R.string.bolt_emoji);
		}
		return boltString;
	}
}
