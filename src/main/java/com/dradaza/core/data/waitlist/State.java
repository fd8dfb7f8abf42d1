/*
 * Lists waitlist states, which Gson reads from JSON by each constant's serialized name and
 * Parceler carries in Parcels. Three methods give per-state behaviour, and the enum body holds
 * their fallbacks: defaultDuration picks a configured time from WaitlistNotificationDetails,
 * getStationStatus gives a status label, and bindStationStatus styles a TextView. Only
 * ACCEPT_PENDING, DIB_PENDING_PLUG_IN and PENDING_PLUG_IN supply a label and styling, and every
 * other state falls back to an empty string and false.
 */
package com.dradaza.core.data.waitlist;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dradaza.core.CPCore;
import com.dradaza.core.R;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public enum State
{
	UNKNOWN,
	@SerializedName("PENDING")PENDING,
	@SerializedName("NOT_QUEUED")NOT_QUEUED,
	@SerializedName("DIB_WAITING")DIB_WAITING,
	@SerializedName("WAITING")WAITING,
	@SerializedName("ACCEPT_PENDING")ACCEPT_PENDING
	{
		@Override
		public Long defaultDuration(WaitlistNotificationDetails waitlistNotificationDetails)
		{
			return waitlistNotificationDetails == null ? null : waitlistNotificationDetails.getPortQueueConfigAcceptTime();
		}

		@Override
		public String getStationStatus()
		{
			// Uses the application context held by CPCore rather than a view's context, so it
			// works without any view.
			return CPCore.getInstance().getCONTEXT().getString(R.string.youre_up);
		}

		@Override
		public boolean bindStationStatus(TextView tv)
		{
			if (tv != null)
			{
				Context context = tv.getContext();
				tv.setText(context.getString(R.string.youre_up));
				tv.setTextColor(ContextCompat.getColor(context, R.color.station_status_youre_up_text));
				tv.setBackgroundResource(R.drawable.station_status_youreup_bg);
			}
			// Returns true even when tv is null, so the result tells whether the state has its own
			// styling, not whether a view was changed.
			return true;
		}
	},
	@SerializedName("DIB_PENDING_PLUG_IN")DIB_PENDING_PLUG_IN
	{
		@Override
		public Long defaultDuration(WaitlistNotificationDetails waitlistNotificationDetails)
		{
			return waitlistNotificationDetails == null ? null : waitlistNotificationDetails.getPortQueueConfigPlugInTime();
		}

		@Override
		public String getStationStatus()
		{
			return CPCore.getInstance().getCONTEXT().getString(R.string.plug_in);
		}

		@Override
		public boolean bindStationStatus(TextView tv)
		{
			if (tv != null)
			{
				Context context = tv.getContext();
				tv.setText(context.getString(R.string.plug_in));
				tv.setTextColor(ContextCompat.getColor(context, R.color.station_status_on_hold_text));
				tv.setBackgroundResource(R.drawable.station_status_waitlist_bg);
			}
			return true;
		}
	},
	@SerializedName("PENDING_PLUG_IN")PENDING_PLUG_IN
	{
		@Override
		public Long defaultDuration(WaitlistNotificationDetails waitlistNotificationDetails)
		{
			// PENDING_PLUG_IN hands all three methods to DIB_PENDING_PLUG_IN, so any change to
			// that constant changes both states.
			return DIB_PENDING_PLUG_IN.defaultDuration(waitlistNotificationDetails);
		}

		@Override
		public String getStationStatus()
		{
			return DIB_PENDING_PLUG_IN.getStationStatus();
		}

		@Override
		public boolean bindStationStatus(TextView tv)
		{
			return DIB_PENDING_PLUG_IN.bindStationStatus(tv);
		}
	},
	@SerializedName("PASS")PASS
	{
		@Override
		public Long defaultDuration(WaitlistNotificationDetails waitlistNotificationDetails)
		{
			return waitlistNotificationDetails == null ? null : waitlistNotificationDetails.getPortQueueConfigPassSkipTime();
		}
	},
	/**
	 * CHARGING and BLOCKED keep every fallback: a null duration, an empty label and false.
	 */
	@SerializedName("CHARGING")CHARGING {},
	@SerializedName("DIB_PLUG_OUT")DIB_PLUG_OUT
	{
		@Override
		public Long defaultDuration(WaitlistNotificationDetails waitlistNotificationDetails)
		{
			return waitlistNotificationDetails == null ? null : waitlistNotificationDetails.getPortQueueConfigPlugOutDibTime();
		}
	},
	@SerializedName("CHARGING_FAULT")CHARGING_FAULT
	{
		@Override
		public Long defaultDuration(WaitlistNotificationDetails waitlistNotificationDetails)
		{
			// CHARGING_FAULT uses the same plug-out time as DIB_PLUG_OUT.
			return waitlistNotificationDetails == null ? null : waitlistNotificationDetails.getPortQueueConfigPlugOutDibTime();
		}
	},
	@SerializedName("PENDING_PLUG_OUT")PENDING_PLUG_OUT
	{
		@Override
		public Long defaultDuration(WaitlistNotificationDetails waitlistNotificationDetails)
		{
			// PENDING_PLUG_OUT and OVER_STAYED both use the move-your-car time.
			return waitlistNotificationDetails == null ? null : waitlistNotificationDetails.getPortQueueConfigMoveYourCarTime();
		}
	},
	@SerializedName("BLOCKED")BLOCKED {},
	@SerializedName("OVER_STAYED")OVER_STAYED
	{
		@Override
		public Long defaultDuration(WaitlistNotificationDetails waitlistNotificationDetails)
		{
			return waitlistNotificationDetails == null ? null : waitlistNotificationDetails.getPortQueueConfigMoveYourCarTime();
		}
	};

	/**
	 * The default length of time for this particular {@link State}
	 */
	public Long defaultDuration(WaitlistNotificationDetails waitlistNotificationDetails) {
		// Null means this state has no default time; every override also returns null when the
		// details are null, so callers must handle null.
		return null;
	}

	public String getStationStatus()
	{
		return "";
	}

	public boolean bindStationStatus(TextView tv)
	{
		// False tells the caller that the TextView was left untouched and the state has no styling
		// of its own.
		return false;
	}
}
