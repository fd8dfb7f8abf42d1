package com.cp.session.routes;

/**
 * Parameters expected in URLs when incoming Intent data is processed.
 * DeepLinks set using these parameter names map to query parameters in the URL.
 */
public interface Params
{

	// Base URL Parameters
	enum Param
	{
		ORGID,
		CODE,
		EMAIL,				// expected param for deeplinks using recognized schemes and hosts
		FIRSTNAME,
		LASTNAME,
        REGION_ID,
        STATION_ID,
		ID,                 // the id of recurring schedule to reactivate
		LANGUAGE,
		ACTION,
		CHARGING_SESSION,
        SCHEDULE_ID,
		LINK_CLICK_ID,
		TOKEN,				// JWT token for Waitlist not joined from branch.io
		LAUNCH_CONTEXT,		// WAITLIST_ACTION, WAITLIST_STATUS, NOTIFICATION, etc, when we only have join state but not action
		STATION_INFO,		// JSON representation of minimum station info
		LOCATION,
		STATION_DETAILS,
		WAITLIST_STATE,
		WAITLIST_ACTION,
		WAITLIST_ACTION_RESULT,

		// Bluetooth charging params
		DEVICE_ID,			// This is used for both bluetooth device ID and also for homecharger charger_account ID.
		MAC_ADDRESS,		// Bluetooth MAC address

		SKIP_LOGIN,			// indicates not to require login before continuing deeplinking, else redirect back to Sign In and wait for login, then continue
		;

		/**
		 * Returns a new array each call and must list every constant. The blank-line grouping
		 * mirrors the declarations.
		 */
		public static Param[] getAll()
		{
			return new Param[]{
					ORGID,
					CODE,
					EMAIL,
					FIRSTNAME,
					LASTNAME,
					REGION_ID,
					STATION_ID,
					ID,
					LANGUAGE,
					ACTION,
					CHARGING_SESSION,
					SCHEDULE_ID,
					LINK_CLICK_ID,
					TOKEN,
					LAUNCH_CONTEXT,
					STATION_INFO,
					LOCATION,
					STATION_DETAILS,
					WAITLIST_STATE,
					WAITLIST_ACTION,
					WAITLIST_ACTION_RESULT,

					DEVICE_ID,
					MAC_ADDRESS,

					SKIP_LOGIN,
			};
		}

		/**
		 * Query-string name, for example REGION_ID becomes "region_id".
		 */
		public String key()
		{
			return name().toLowerCase();
		}


	};

	// Named contexts of use for incoming URLs
	enum LaunchContext
	{
		NOTIFYME,
		WAITLIST,
		WAITLIST_NOTIFICATION,
		MYSPOTS,
		STATION_DETAILS,
		ACTIVE_SESSION,
		TAPTOCHARGE,
		PAYMENT,
		;

		public static LaunchContext[] getAll()
		{
			return new LaunchContext[]{
					NOTIFYME,
					WAITLIST,
					WAITLIST_NOTIFICATION,
					MYSPOTS,
					STATION_DETAILS,
					ACTIVE_SESSION,
					TAPTOCHARGE,
					PAYMENT
			};
		}
	}

	// Named arguments within a group
	String ARG_LAUNCH_CONTEXT = Param.LAUNCH_CONTEXT.name();
	String ARG_STATION_INFO = Param.STATION_INFO.name();
	String ARG_STATION_DETAILS = Param.STATION_DETAILS.name();
	String ARG_LOCATION = Param.LOCATION.name();
	String ARG_TOKEN = Param.TOKEN.name();
	String ARG_WAITLIST_STATE = Param.WAITLIST_STATE.name();
	String ARG_WAITLIST_ACTION = Param.WAITLIST_ACTION.name();
	String ARG_WAITLIST_ACTION_RESULT = Param.WAITLIST_ACTION_RESULT.name();

	// Bluetooth
	String ARG_DEVICE_ID = Param.DEVICE_ID.name();
	String ARG_MAC_ADDRESS = Param.MAC_ADDRESS.name();

	// Option args for specific values of an argument named by ARG_LAUNCH_CONTEXT
	Params.LaunchContext LAUNCH_CONTEXT_WAITLIST = LaunchContext.WAITLIST;
	Params.LaunchContext LAUNCH_CONTEXT_WAITLIST_NOTIFICATION = LaunchContext.WAITLIST_NOTIFICATION;
	Params.LaunchContext LAUNCH_CONTEXT_TAPTOCHARGE = LaunchContext.TAPTOCHARGE;
	Params.LaunchContext LAUNCH_CONTEXT_PAYMENT = LaunchContext.PAYMENT;
	Params.LaunchContext LAUNCH_CONTEXT_NOTIFYME = LaunchContext.NOTIFYME;
	Params.LaunchContext LAUNCH_CONTEXT_MYSPOTS = LaunchContext.MYSPOTS;
	Params.LaunchContext LAUNCH_CONTEXT_STATION_DETAILS = LaunchContext.STATION_DETAILS;
	Params.LaunchContext LAUNCH_CONTEXT_ACTIVE_SESSION = LaunchContext.ACTIVE_SESSION;
}
