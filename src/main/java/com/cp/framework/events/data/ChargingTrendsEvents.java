/*
 * Groups three event payloads: a chosen TrendMode, a cost footnote click carrying a home charger
 * id, and a distance footnote click carrying no data.
 */
package com.cp.framework.events.data;

import androidx.annotation.NonNull;

import com.dradaza.core.data.charging.TrendMode;

public interface ChargingTrendsEvents
{
	class ModeSelectedEvent
	{
		public final TrendMode mode;


		public ModeSelectedEvent( @NonNull TrendMode mode )
		{
			this.mode = mode;
		}
	}


	class CostFootnoteClickedEvent
	{
		public final String homeChargerId;


		public CostFootnoteClickedEvent( String homeChargerId )
		{
			this.homeChargerId = homeChargerId;
		}
	}


	class DistanceFootnoteClickedEvent
	{
	}
}
