package com.dradaza.widget;

import android.content.Context;
import android.location.Location;

import com.cp.session.prefs.SharedPrefs;
import com.dradaza.core.util.OneTimeLocation;

import java.util.HashSet;
import java.util.Set;

/**
 * Asks once for the device location on behalf of the widget, keeps it as the last known location
 * and refreshes the widget with the given action.
 */
public class WidgetOneTimeLocation implements OneTimeLocation.Listener {

	public static final String logTag = WidgetProvider.TAG;
	public static final String ACTION_SET_LOCATION = "ACTION_SET_LOCATION";

	// OneTimeLocation holds its listener weakly, so each request is kept here until it is answered.
	private static final Set<WidgetOneTimeLocation> pendingRequests = new HashSet<>();

	public final Context context;
	public final String action;

	public WidgetOneTimeLocation(Context context, String action) {
		this.context = context;
		this.action = action;
	}

	/**
	 * The location found goes to the widget's station list request (ACTION_SET_LOCATION).
	 */
	public static void getAsync(Context context) {
		getAsync(context, ACTION_SET_LOCATION);
	}

	public static void getAsync(Context context, String action) {
		WidgetOneTimeLocation request = new WidgetOneTimeLocation(context.getApplicationContext(), action);
		synchronized (pendingRequests) {
			pendingRequests.add(request);
		}
		OneTimeLocation.getAsync(request.context, request);
	}

	/**
	 * ACTION_SET_LOCATION goes on without a location too (the widget then tells that none was
	 * found); any other action refreshes only with a location, so a refresh cannot ask again and
	 * again.
	 */
	@Override
	public void onOneTimeLocationReceived(Location location) {
		synchronized (pendingRequests) {
			pendingRequests.remove(this);
		}
		com.cp.util.log.Log.d(logTag, "Widget one time location: " + location + " for " + action);

		if (location != null) {
			SharedPrefs.putLastKnownLocation(location);
			WidgetUtil.refreshWidget(context, action, location);
		} else if (ACTION_SET_LOCATION.equals(action)) {
			WidgetUtil.refreshWidget(context, action, null);
		}
	}
}
