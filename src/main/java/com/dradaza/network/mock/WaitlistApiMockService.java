/*
 * Wraps a real waitlist API service and, for each endpoint, either forwards the call to it or
 * returns a call whose execute works from a fixed JSON file name. Each endpoint checks its own
 * public static flag, so changing a flag affects every instance at once and takes effect on the
 * next call. When mocking, the real call is still built from the delegate if there is one, and it
 * is handed to the mock call along with the file name. The nested helper ties each file name to
 * the target response class and the shared Gson instance.
 */
package com.dradaza.network.mock;

import com.dradaza.core.util.GsonManager;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.waitlist.SavedWaitlistResponse;
import com.dradaza.network.waitlist.WaitListApiActionResponse;
import com.dradaza.network.waitlist.WaitlistApiResponse;
import com.dradaza.network.waitlist.WaitlistApiService;
import com.dradaza.network.waitlist.WaitlistApiUnsnoozeResponse;
import com.dradaza.network.waitlist.monthlystatements.MonthlyStatementResponse;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class WaitlistApiMockService implements WaitlistApiService {

	/**
	 * The real service may be null only while the matching flag is on, because the unflagged path
	 * calls it without a check.
	 */
	private WaitlistApiService mDelegate;
	/**
	 * Handed to every mock call unchanged. It stays false when the one-argument constructor is
	 * used.
	 */
	private boolean loadResponseFromJunitTestAsset;
	/**
	 * Public mutable switches, one per endpoint, read at call time and shared by all instances.
	 */
	public static boolean ENABLE_MOCK_JOIN_WAITLIST = false;
	public static boolean ENABLE_MOCK_REMOVE_WAITLIST = false;
	/**
	 * Checked before ENABLE_MOCK_SAVED_WAITLIST in getWaitListRegions, so if both are true the
	 * no-saved-waitlist file wins.
	 */
	public static boolean ENABLE_MOCK_NO_SAVED_WAITLIST = false;
	public static boolean ENABLE_MOCK_SAVED_WAITLIST = false;
	public static boolean ENABLE_MOCK_MONTHLY_STATEMENTS = false;
	public static boolean ENABLE_MOCK_NOTIF_DETAIL_WAITLIST = false;
	public static boolean ENABLE_MOCK_ACCEPT_WAITLIST = false;
	public static boolean ENABLE_MOCK_BLOCK_WAITLIST = false;
	public static boolean ENABLE_MOCK_CANCEL_WAITLIST = false;
	public static boolean ENABLE_MOCK_FAULT_WAITLIST = false;
	public static boolean ENABLE_MOCK_PLUGOUT_WAITLIST = false;
	public static boolean ENABLE_MOCK_SNOOZE_WAITLIST = false;
	public static boolean ENABLE_MOCK_UNSNOOZE_WAITLIST = false;
	/**
	 * Built once when the class is initialized, so CPNetwork.instance and its utility must already
	 * be usable by then or class initialization fails. Every mock call created below shares it.
	 */
	static Gson GSON = GsonManager.createGson(FieldNamingPolicy.IDENTITY, CPNetwork.instance.utility().currentVersion());


	public WaitlistApiMockService(final WaitlistApiService delegate) {
		mDelegate = delegate;
	}

	public WaitlistApiMockService(final WaitlistApiService delegate, boolean loadResponseFromJunitTestAsset) {
		mDelegate = delegate;
		this.loadResponseFromJunitTestAsset = loadResponseFromJunitTestAsset;
	}

	@Override
	public Call<WaitListApiActionResponse> activateRegion(Map<String, String> map) {
		// Pattern used by every endpoint below: with the flag on, build the real call if a
		// delegate exists and wrap it with this endpoint's file; with the flag off, return the
		// delegate's call as is.
		if (ENABLE_MOCK_JOIN_WAITLIST) {
			Call<WaitListApiActionResponse> actualCall = null;
			if (mDelegate != null) {
				actualCall = mDelegate.activateRegion(map);
			}
			return WaitListApiMock.mock("waitlist/joinWaitlist_success.json", WaitListApiActionResponse.class, actualCall, loadResponseFromJunitTestAsset);
		}
		return mDelegate.activateRegion(map);
	}

	@Override
	public Call<WaitListApiActionResponse> removeRegion(Map<String, String> map) {
		if (ENABLE_MOCK_REMOVE_WAITLIST) {
			Call<WaitListApiActionResponse> actualCall = null;
			if (mDelegate != null) {
				actualCall = mDelegate.removeRegion(map);
			}
			return WaitListApiMock.mock("waitlist/removeWaitlist_success.json", WaitListApiActionResponse.class, actualCall, loadResponseFromJunitTestAsset);
		}
		return mDelegate.removeRegion(map);
	}

	@Override
	public Call<WaitlistApiResponse> cancel(String userId) {
		if (ENABLE_MOCK_CANCEL_WAITLIST) {
			Call<WaitlistApiResponse> actualCall = null;
			if (mDelegate != null) {
				actualCall = mDelegate.cancel(userId);
			}
			return WaitListApiMock.mock("waitlist/waitlist_cancel_0.json", WaitlistApiResponse.class, actualCall, loadResponseFromJunitTestAsset);
		}
		return mDelegate.cancel(userId);
	}

	@Override
	public Call<WaitlistApiResponse> snooze(String userId, long epoch) {
		if (ENABLE_MOCK_SNOOZE_WAITLIST) {
			Call<WaitlistApiResponse> actualCall = null;
			if (mDelegate != null) {
				actualCall = mDelegate.snooze(userId, epoch);
			}
			// The userId and epoch only reach the delegate's call. The mocked result names the
			// same file whatever values are passed.
			return WaitListApiMock.mock("waitlist/waitlist_snooze_0.json", WaitlistApiResponse.class, actualCall, loadResponseFromJunitTestAsset);
		}
		return mDelegate.snooze(userId, epoch);
	}

	@Override
	public Call<WaitlistApiUnsnoozeResponse> unsnooze() {
		if (ENABLE_MOCK_UNSNOOZE_WAITLIST) {
			Call<WaitlistApiUnsnoozeResponse> actualCall = null;
			if (mDelegate != null) {
				actualCall = mDelegate.unsnooze();
			}
			return WaitListApiMock.mock("waitlist/waitlist_unsnooze_0.json", WaitlistApiUnsnoozeResponse.class, actualCall, loadResponseFromJunitTestAsset);
		}
		return mDelegate.unsnooze();
	}

	@Override
	public Call<WaitlistApiResponse> faultOption(int option, String userId) {
		if (ENABLE_MOCK_FAULT_WAITLIST) {
			Call<WaitlistApiResponse> actualCall = null;
			if (mDelegate != null) {
				actualCall = mDelegate.faultOption(option, userId);
			}
			return WaitListApiMock.mock("waitlist/waitlist_fault_0.json", WaitlistApiResponse.class, actualCall, loadResponseFromJunitTestAsset);
		}
		return mDelegate.faultOption(option, userId);
	}

	@Override
	public Call<WaitlistApiResponse> plugOutOption(int option, String userId) {
		if (ENABLE_MOCK_PLUGOUT_WAITLIST) {
			Call<WaitlistApiResponse> actualCall = null;
			if (mDelegate != null) {
				actualCall = mDelegate.plugOutOption(option, userId);
			}
			return WaitListApiMock.mock("waitlist/waitlist_plug_out_0.json", WaitlistApiResponse.class, actualCall, loadResponseFromJunitTestAsset);
		}
		return mDelegate.plugOutOption(option, userId);
	}

	@Override
	public Call<WaitlistApiResponse> blocked(String userId, String region) {
		if (ENABLE_MOCK_BLOCK_WAITLIST) {
			Call<WaitlistApiResponse> actualCall = null;
			if (mDelegate != null) {
				actualCall = mDelegate.blocked(userId, region);
			}
			return WaitListApiMock.mock("waitlist/waitlist_block_0.json", WaitlistApiResponse.class, actualCall, loadResponseFromJunitTestAsset);
		}
		return mDelegate.blocked(userId, region);
	}

	@Override
	public Call<WaitlistApiResponse> accept(String userId) {
		if (ENABLE_MOCK_ACCEPT_WAITLIST) {
			Call<WaitlistApiResponse> actualCall = null;
			if (mDelegate != null) {
				actualCall = mDelegate.accept(userId);
			}
			return WaitListApiMock.mock("waitlist/waitlist_accept_0.json", WaitlistApiResponse.class, actualCall, loadResponseFromJunitTestAsset);
		}
		return mDelegate.accept(userId);
	}

	@Override
	public Call<MonthlyStatementResponse> getMonthlyStatements() {
		if (ENABLE_MOCK_MONTHLY_STATEMENTS) {
			Call<MonthlyStatementResponse> actualCall = null;
			if (mDelegate != null) {
				actualCall = mDelegate.getMonthlyStatements();
			}
			return WaitListApiMock.mock("waitlist/get_monthlystatements.json", MonthlyStatementResponse.class, actualCall, loadResponseFromJunitTestAsset);
		}
		return mDelegate.getMonthlyStatements();
	}

	@Override
	public Call<SavedWaitlistResponse> getWaitListRegions() {
		// Both branches differ only in the file name. The first flag takes priority, and the
		// delegate is used only when neither flag is set.
		if (ENABLE_MOCK_NO_SAVED_WAITLIST) {
			Call<SavedWaitlistResponse> actualCall = null;
			if (mDelegate != null) {
				actualCall = mDelegate.getWaitListRegions();
			}
			return WaitListApiMock.mock("waitlist/get_regions_no_savedwl.json", SavedWaitlistResponse.class, actualCall, loadResponseFromJunitTestAsset);
		} else if (ENABLE_MOCK_SAVED_WAITLIST) {
			Call<SavedWaitlistResponse> actualCall = null;
			if (mDelegate != null) {
				actualCall = mDelegate.getWaitListRegions();
			}
			return WaitListApiMock.mock("waitlist/get_regions_savedwl.json", SavedWaitlistResponse.class, actualCall, loadResponseFromJunitTestAsset);
		}
		return mDelegate.getWaitListRegions();
	}

	@Override
	public Call<WaitlistApiResponse> getNotificationDetail(String userId) {
		if (ENABLE_MOCK_NOTIF_DETAIL_WAITLIST) {
			Call<WaitlistApiResponse> actualCall = null;
			if (mDelegate != null) {
				actualCall = mDelegate.getNotificationDetail(userId);
			}
			return WaitListApiMock.mock("waitlist/waitlist_get_notification_details_0.json", WaitlistApiResponse.class, actualCall, loadResponseFromJunitTestAsset);
		}
		return mDelegate.getNotificationDetail(userId);
	}

	/**
	 * Turns a file name and response class into a Call. It is static, so it captures only its own
	 * parameters and the class-level GSON.
	 */
	public static class WaitListApiMock {

		static public <T> Call<T> mock(final String filename, final Class<T> objClass, Call<T> actualCall, boolean loadResponseFromJunitTestAsset) {
			// Anonymous MockCall that receives the real call, possibly null, through MockCall's
			// constructor and overrides only execute.
			return new MockCall<T>(actualCall) {
				@Override
				public Response<T> execute() throws IOException {
					// The file name reaches MockCall only through this execute, so it is not used
					// before execution. The shared GSON, the target class and the asset flag go
					// along with it.
					return this.execute(filename, GSON, objClass, loadResponseFromJunitTestAsset);
				}
			};
		}
	}
}
