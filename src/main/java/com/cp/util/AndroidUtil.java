package com.cp.util;

import com.dradaza.app.BuildConfig;

/**
 * The app's device helpers: the core ones plus the checks that read the app's build.
 */
public class AndroidUtil extends com.dradaza.core.util.AndroidUtil
{
	/**
	 * A release build of the prod flavor may not run on an emulator; debug builds and other
	 * flavors may.
	 */
	public static boolean isProdBuildRunningOnEmulator()
	{
		return !BuildConfig.DEBUG && "prod".equals(BuildConfig.FLAVOR) && isEmulator();
	}
}
