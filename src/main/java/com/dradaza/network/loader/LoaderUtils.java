/*
 * Maps named loaders to integer ids and wraps LoaderManager start calls. restartLoader uses
 * initLoader for an id the manager does not yet hold. For an existing id it restarts the loader,
 * first resetting or abandoning the old one if the mode asks for it. The enum and activity
 * overloads delegate to the int-id version.
 */
package com.dradaza.network.loader;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

/**
 * Utility class for loader. These methods simplify common loader related operations and encapsulate them in method calls
 *
 */

public class LoaderUtils
{
	/**
	 * Ids must be unique within one LoaderManager: HOME_STATION_LIST uses 100 and the rest use 1
	 * to 57 with 6 unused, so any new constant needs an id not already taken.
	 */
	public enum LoaderConstant
	{
		ADDRESS_SUGGESTION(1),
		FAVORITE_SUGGESTION(2),
		ADDRESS_SEARCH(3),
		STATION_CLUSTER(4),
		HOME_FAVORITE(5),
		HOME_STATION_LIST(100),
		STATION_DETAILS(7),
		STATION_LIKE_TIP(8),
		STATION_FLAG_TIP(9),
		STATION_ADD_TIP(10),
		PLACE(11),
		ADD_PLACE(12),
		EDIT_PLACE(13),
		GEO_CODER(14),
		DELETE_PLACE(15),
		REVERSE_GEO_CODER(16),
		SESSION_START(17),
		SESSION_STOP(18),
		SESSION_ACK(19),
		STATION_TIP(20),
		NEARBY_STATION_LIST(21),
		STATION_INFO(22),
		USER_LOGIN(23),
		INIT_CONFIG(24),
		PLACE_HOME_MAP(25),
		IS_USER_LOGGEDIN(26),
		DETECT_AVAILABLE_STATIONS(27),
		CONNECTION_LIST(28),
		CHARGING_STATUS(29),
		EVATARS(30),
		ADD_SIGNUP_BASIC(31),
		GET_COUNTRY(32),
		GET_STATE(33),
		ADD_DRIVER_INFO(34),
		ACTIVATE_CARDS(35),
		MYACCOUNT_DATA(36),
		NATIVE_ACCOUNT(37),
		GET_USER_CARDS(38),
		ADD_CARD(39),
		FORGOT_PASSWORD(40),
		SET_SUBSCIBER_DATA(41),
		GET_CP_CARDS(42),
		GET_MAILING_ADDRESS(43),
		GET_CARD_USING_EXISTING_CC(44),
		GET_FINANCIAL_INFO(45),
		SEND_FREE_CP_CARDS(46),
		DISABLE_CREDIT_ALERT(47),
		GET_MANAGE_EV(48),
		DELETE_CARD(49),
		PROFILE_REMINDER_PROMPT(50),
		ADD_UPDATE_EV(51),
		DELETE_VEHICLE_EV(52),
		IS_CHARGING(53),
		LOAD_USER_ACCESS_DATA(54),
		ADD_UPDATE_CARDS(55),
		RECENT_SEARCHED(56),
		IS_USER_CHARGING(57);

		int id;

		LoaderConstant(int id)
		{
			this.id = id;
		}

		/**
		 * The LoaderManager sees this id, not the enum ordinal.
		 */
		public int getId()
		{
			return id;
		}
	}

	public static <D> void restartLoader(LoaderConstant id, LoaderManager loaderManager, Bundle args, LoaderManager.LoaderCallbacks<D> callbacks, LoaderStartMode mode)
	{
		restartLoader(id.getId(), loaderManager, args, callbacks, mode);
	}

	public static <D> void restartLoader(int id, LoaderManager loaderManager, Bundle args, LoaderManager.LoaderCallbacks<D> callbacks, LoaderStartMode mode)
	{
		// getLoader returns null when this manager has no loader with the id, which sends control
		// to initLoader.
		Loader<D> loader = loaderManager.getLoader(id);
		if (loader != null) // If it is already running stop and restart or restart directly
		{
			// mode must not be null, since switching on a null enum throws NullPointerException;
			// the mode acts only on the old loader before the restart.
			switch (mode)
			{

				case WITH_RESET:
					// reset discards the old loader's state before restartLoader replaces it.
					loader.reset();
					break;
				case WITHOUT_RESET:
					break;
				case WITH_ABANDON:
					// abandon tells the old loader to stop reporting new data while restartLoader
					// creates its replacement.
					loader.abandon();
					break;
				default:
					break;

			}
			// Example: STATION_DETAILS (id 7) already exists and mode is WITHOUT_RESET, so the
			// switch does nothing and LoaderManager builds a new loader from args.
			loaderManager.restartLoader(id, args, callbacks);
		}
		else
		{
			// The mode is ignored on this path.
			loaderManager.initLoader(id, args, callbacks);
		}
	}

	public static <D> void restartLoader(LoaderConstant id, FragmentActivity activity, Bundle args, LoaderManager.LoaderCallbacks<D> callbacks, LoaderStartMode mode)

	{
		restartLoader(id, activity.getSupportLoaderManager(), args, callbacks, mode);
	}

	/**
	 * If a loader with this id already exists, initLoader reuses it and the new args are not
	 * applied.
	 */
	public static <D> void initLoader(int id, LoaderManager loaderManager, Bundle args, LoaderManager.LoaderCallbacks<D> callback)
	{
		loaderManager.initLoader(id, args, callback);
	}

	public enum LoaderStartMode
	{
		WITH_RESET(),
		WITHOUT_RESET(),
		WITH_ABANDON()

	}
}
