package com.dradaza.core.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

import androidx.annotation.ColorInt;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Size;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.cp.util.CrashLog;
import com.dradaza.core.R;
import com.dradaza.core.data.Dimens;
import com.dradaza.core.log.Log;
import com.dradaza.core.prefs.SharedPrefs;
import com.dradaza.core.threading.Schedulers;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;

public class AndroidUtil {

	public static final int ANDROID_ID_MAX_LENGTH = 30;

	/**
	 * An empty value makes the next getAndroidId call generate and store a new id.
	 */
	public static void clearAndroidId() {
		SharedPrefs.putAndroidId("");
	}

	/**
	 * This method takes a value in DIP and converts it into the raw pixels along
	 * with the density of the screen
	 *
	 * @param dps - The value in dp (density per pixels)
	 * @return - The new value in pixels relative to assorted screens (i.e. if you
	 *         enter an 16, then that value will be scaled for the assorted
	 *         screen's density)
	 */
	public static double dpToPixels(double dps) {
		// System resources ignore app-level configuration overrides. Example: density 2.0 turns 16
		// dp into 32.0 px. The result is a double, so callers cast and truncate.
		Resources resources = Resources.getSystem();
		DisplayMetrics metrics = resources.getDisplayMetrics();

		// The metrics will correct for the density, as represented by DisplayMetrics.density,
		// by converting it from DP to something we can easily add/subtract, like pixels
		/*
		 * density values: ----------------------- .75 120 res low-density 1.0 160
		 * res mdpi (baseline) 1.33 213 res moderately low density 1.5 240 res
		 * hdpi 2.0 320 res xhdpi
		 */
		return (metrics.density * dps);
	}

	public static Dimens getDisplayDimens() {
		// Converts the display's pixel size to dp
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		// Truncates, e.g. 1080 px / 2.625 = 411.4, which becomes 411 dp.
		int dpWidth = (int) (dm.widthPixels / dm.density);
		int dpHeight = (int) (dm.heightPixels / dm.density);
		return new Dimens(dpWidth, dpHeight);
	}

	/**
	 * This returns the display's size in pixels, no matter which screen density
	 * this device has
	 *
	 * @return An integer array that gives the screen's dimensions, in pixels. Array index
	 *         0 is the width, index 1 is the height
	 */
	@Size(2)
	public static int[] getDisplaySize() {
		int[] result = new int[2];
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		result[0] = dm.widthPixels;
		result[1] = dm.heightPixels;
		return result;
	}

	/**
	 * Gives the app's window a transparent status bar color and matches the
	 * status and navigation bar appearance to the theme
	 *
	 * @param window The window on which to change the color
	 * @param isDarkTheme Whether dark or light-theme is applied
	 */
	public static void makeStatusBarTransparent(final Window window, boolean isDarkTheme) {
		setStatusBarColor(window, isDarkTheme, Color.TRANSPARENT);
	}

	public static void setStatusBarColor(final Window window, boolean isDarkTheme, @ColorInt int color) {
		// A dark theme turns the light bar appearance off, which gives light icons on dark bars,
		// and a light theme does the reverse.
		window.setStatusBarColor(color);
		WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, window.getDecorView());
		insetsController.setAppearanceLightNavigationBars(!isDarkTheme);
		insetsController.setAppearanceLightStatusBars(!isDarkTheme);
	}

	/**
	 * This method converts a value in pixels to the equivalent value in dp
	 * for the assorted screen sizes
	 *
	 * @param pixels A value in pixels
	 * @return The equivalent dp (device independent pixels) value, truncated to
	 *         an integer value
	 */
	public static int pixelsToDp(final int pixels) {
		// Truncates, e.g. 100 px at density 3.0 gives 33 dp.
		Resources resources = Resources.getSystem();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// The metrics will correct for the density, as represented by DisplayMetrics.density,
		// by converting it from pixels to DP units
		return (int) (pixels / metrics.density);
	}

	/**
	 * Gets the unique identifier of this app installation, creating and storing
	 * a new one when none is stored or the stored one is too long
	 *
	 * @return The app's Android ID, shortened to 30 hex-characters.
	 */
	public static String getAndroidId() {
		String androidId = SharedPrefs.getAndroidId();

		// A stored id longer than 30 characters is replaced. A UUID has 32 hex characters once its
		// dashes are removed, so the substring always fits.
		if (TextUtils.isEmpty(androidId) || androidId.length() > ANDROID_ID_MAX_LENGTH) {
			androidId = UUID.randomUUID().toString().replace("-", "").substring(0, ANDROID_ID_MAX_LENGTH);
			SharedPrefs.putAndroidId(androidId);
		}

		return androidId;
	}

	/**
	 * This returns the <code>versionCode</code> for the assorted <code>android:versionCode</code> of
	 * our <code>AndroidManifest.xml</code> file
	 *
	 * @param context A context of execution, such as an activity context
	 * @return An int specifying the app's <code>versionCode</code>. It
	 *         returns 0 if the package is not found.
	 */
	public static int getAppVersionCode(@NonNull Context context) {
		// Stays 0 when the package lookup fails.
		int appVersionCode = 0;

		PackageManager packageManager = context.getApplicationContext().getPackageManager();

		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			appVersionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			CrashLog.log(e, "getAppVersionCode");
		}

		return appVersionCode;
	}

	/**
	 * This returns the <code>versionName</code> for the assorted <code>android:versionName</code> of
	 * our <code>AndroidManifest.xml</code> file
	 *
	 * @param context A context of execution, such as an activity context
	 * @return A String specifying the app's <code>versionName</code>.
	 *         It returns "app_version_unknown" if the package is not found.
	 */
	@MainThread
	public static String getAppVersionName(@NonNull Context context) {
		String appVersionName = "app_version_unknown";

		PackageManager packageManager = context.getApplicationContext().getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			appVersionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			CrashLog.log(e, "getAppVersionName");
		}

		return appVersionName;
	}

	/**
	 * @return True if Google Play Services are available on this device
	 */
	public static boolean isGooglePlayServicesAvailable(Context context) {
		GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
		int status = googleApiAvailability.isGooglePlayServicesAvailable(context);

		return (status == ConnectionResult.SUCCESS);
	}

	/**
	 * Gets the hexadecimal "#rrggbb" code of a color resource.
	 */
	public static String getHexadecimalColorCodeFromResource(int color, Context context) {
		int actualColor = ContextCompat.getColor(context, color);
		// Drops the alpha byte, e.g. 0x80FF8800 gives "#ff8800". %x prints lowercase digits.
		actualColor = actualColor & 0xFFFFFF;
		return String.format("#%06x", actualColor);
	}

	public static boolean isDarkTheme(final Context context){
		// True only in night mode on API 29 or later. Earlier versions always give false.
		return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)== Configuration.UI_MODE_NIGHT_YES
				&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
	}	
	
	

	/**
	 * Gets the width of the device that the user is using
	 *
	 * @param activity An activity context
	 *
	 * @return The phone's screen width
     */
    public static int getScreenWidth(@NonNull Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
    
    public static int getToolbarHeight(Context context) {
    	final int[] attrs = new int[] { R.attr.actionBarSize };
    	final TypedArray ta = context.obtainStyledAttributes(attrs);
    	// 0 when the theme does not resolve actionBarSize. The array is recycled once read.
    	final int toolbarHeight = ta.getDimensionPixelSize(0, 0);
    	ta.recycle();
    	return toolbarHeight;
    }

	/**
	 * Checks if this process is in the foreground, i.e. the user can see the app
	 *
	 * @param context A context of this function's execution
	 * @return True if the process is found to be in the foreground, false otherwise
     */
	public static boolean isProcessImportanceForeground(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();

		// Only the first listed process is checked. Lower importance values mean more important,
		// hence <=.
		return runningAppProcesses != null && runningAppProcesses.get(0).importance <=
				ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
	}

	/**
	 * Checks if the current device is an emulator or not. Note: This is a best
	 * guess.
	 *
	 * @return True if the device's build information is suspicious of it being an
	 *         emulator; false otherwise.
	 */
	public static boolean isEmulator() {
		// Any single match counts as an emulator.
		String buildFingerprint = Build.FINGERPRINT;

		return (buildFingerprint.toLowerCase().startsWith("generic")
				// If these are true, most likely it's an emulator
				|| buildFingerprint.toLowerCase().startsWith("unknown")
				|| Build.MODEL.toLowerCase().contains("google_sdk")
				|| Build.MODEL.toLowerCase().contains("emulator")
				|| Build.MODEL.toLowerCase().contains("android sdk built for x86")
				|| Build.MANUFACTURER.toLowerCase().contains("genymotion")
				|| (Build.BRAND.toLowerCase().startsWith("generic")
				&& Build.DEVICE.toLowerCase().startsWith("generic"))
				|| Build.PRODUCT.toLowerCase().startsWith("sdk_google"));
	}

	/**
	 * <p>
	 * This uses two APIs to acquire the public IPv4 and IPv6 addresses of the phone. The
	 * requests to ipify.org run on the IO scheduler, not on the Main Thread.
	 * </p>
	 * <p>
	 * The callback always receives a two element String array; addresses that could not be
	 * found, e.g. because of an exception, stay blank.
	 * </p>
	 */
	public static void findPublicIPAddress(final FindIPAddress ipfind) {
		// Pre-filled with blanks so an exception leaves the unreached slots empty. Slot 0 is IPv4
		// and slot 1 is IPv6. A failure on the first request also skips the second. The finally
		// block calls back exactly once, on the IO thread.
		final String[] ipAddresses = {"", ""};
		Schedulers.IO.executor().execute(new Runnable() {
			@Override
			public void run() {
				try {
					String[] apiRequestURLs = {"https://api.ipify.org", "https://api6.ipify.org"};
					URL url;
					InputStream inputStream;
					Scanner scanner;
					int i = 0;
					for (String request : apiRequestURLs) {
						url = new URL(request);
						inputStream = url.openStream();
						scanner = new Scanner(inputStream, "UTF-8");
						try {
							// The "\\A" delimiter makes next() return the whole response body as one
							// token.
							String address = scanner.useDelimiter("\\A").next();
							ipAddresses[i] = address;
							i++;
							Log.d("Ipfy", "Found IP Addresses=>" + address);
						} finally {
							scanner.close();
						}
					}
				} catch (Exception ex) {
					CrashLog.log("Ipfy unable to find location", ex.getMessage());
				} finally {
					ipfind.notifyIPAddress(ipAddresses);
				}
			}
		});
	}

	public enum InsetCallFrom {
		DEFAULT, FROM_LOGIN;

		/**
		 * Returns a new array on each call.
		 */
		public static InsetCallFrom[] all() {
			return new InsetCallFrom[]{DEFAULT, FROM_LOGIN};
		}
	}


	/**
	 * Pads the root view by the system bar insets. When called from the login screen, the
	 * background and status bar also get the login color.
	 *
	 * @param rootView: Base root view to apply the insets in
	 * @param window: Theme inset window
	 * @param context: Current activity context
	 * @param callFrom: Which screen the insets are applied for
	 * */
	public static void applyInsetTo(View rootView, Window window, Context context, AndroidUtil.InsetCallFrom callFrom) {
		// Runs on every inset dispatch and replaces any existing padding. The insets are returned
		// unconsumed so child views still receive them.
		ViewCompat.setOnApplyWindowInsetsListener(rootView, new OnApplyWindowInsetsListener(){

			@NonNull
			@Override
			public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat insets) {
				Insets padding = insets.getInsets(WindowInsetsCompat.Type.systemBars());
				if (callFrom == AndroidUtil.InsetCallFrom.FROM_LOGIN){
					rootView.setBackgroundColor(context.getResources().getColor(R.color.bluegray1, null));
				}
				view.setPadding(padding.left, padding.top, padding.right, padding.bottom);
				return insets;
			}
		});
		// From API 35 the window draws edge to edge, so the login color comes from the root
		// background behind the padded bars. Earlier versions color the status bar directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && (callFrom == AndroidUtil.InsetCallFrom.FROM_LOGIN)) {
			WindowInsetsControllerCompat windowInsets = WindowCompat.getInsetsController(window, window.getDecorView());
			windowInsets.setAppearanceLightNavigationBars(true);
			rootView.setBackgroundColor(context.getResources().getColor(R.color.bluegray1, null));
		} else if (callFrom == AndroidUtil.InsetCallFrom.FROM_LOGIN) {
			window.setStatusBarColor(context.getResources().getColor(R.color.bluegray1, null));
		}
	}


	/**
	 * Index 3 is taken as the direct caller, past the frames of the trace call and this method.
	 * limit 2 logs the caller and two frames above it and needs at least 6 frames. A shorter stack
	 * logs nothing.
	 */
	public static void displayStackTrace(final String TAG, int limit) {
		int i;

		// Collect enough frames from the stack to find out who called this method
		StackTraceElement[] trace = Thread.currentThread().getStackTrace();

		if (trace != null && trace.length > (3 + limit)) {
			StringBuilder sb = new StringBuilder();

			sb.append("funcName:").append(trace[3].getMethodName());

			for (i = 1; i <= limit; i++) {
				sb.append(":").append(trace[3 + i].getMethodName());
			}

			Log.d(TAG, sb.toString());
		}
	}

}
