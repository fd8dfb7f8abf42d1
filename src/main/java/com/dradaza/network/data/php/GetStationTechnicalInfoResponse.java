/*
 * Wraps one station's technical info, null until set.
 */
package com.dradaza.network.data.php;

import com.dradaza.network.data.StationTechnicalInfo;

public class GetStationTechnicalInfoResponse
{
	public StationTechnicalInfo getStationTechnicalInfo;
}
