/*
 * Null-tolerant wrappers around Bundle and Intent access. Reads from a null bundle or intent
 * return a fixed default (0, false, null or the given fallback), and writes to a null bundle do
 * nothing. Parcel helpers pass values through Parceler's wrap and unwrap so that plain objects can
 * be stored as Parcelables. The remove helpers read a value and then delete its key. toString
 * renders entries for logging.
 */
package com.dradaza.core.util;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Collections;

import org.parceler.Parcels;

public class BundleUtil {
	public static boolean getBoolean(Bundle b, String key) {
		return (b == null) ? false : b.getBoolean(key, false);
	}

	public static boolean getBooleanExtra(Intent intent, String name, boolean fallbackValue) {
		if (intent == null) {
			return fallbackValue;
		}
		else {
			return intent.getBooleanExtra(name, fallbackValue);
		}
	}

	/**
	 * Returns a boxed Double, but never null: both a missing bundle and a missing key give 0.0.
	 */
	public static Double getDouble(Bundle b, String key) {
		if (b == null) {
			return 0.0;
		}
		else {
			return b.getDouble(key, 0.0);
		}
	}

	public static float getFloat(Bundle b, String key) {
		if (b == null) {
			return 0f;
		}
		else {
			return b.getFloat(key, 0f);
		}
	}

	public static int getInt(Bundle b, String key) {
		if (b == null) {
			return 0;
		}
		else {
			return b.getInt(key, 0);
		}
	}

	@Nullable
	public static Integer getInteger(Bundle b, String key) {
		// Unlike getInt, a missing key gives null rather than 0, so callers can tell absence apart
		// from a stored zero.
		return (b != null && b.containsKey(key)) ? b.getInt(key) : null;
	}

	public static long getLong(Bundle b, String key) {
		if (b == null) {
			return 0L;
		}
		else {
			return b.getLong(key, 0L);
		}
	}

	public static <T> T getParcel(@Nullable Bundle b, String key) {
		if (b == null) {
			return null;
		}
		else {
			// Reverses putParcel. The stored value must be a Parceler wrapper, and the result is
			// cast to whatever T the caller expects.
			return Parcels.unwrap(b.getParcelable(key));
		}
	}

	public static <T extends Parcelable> T getParcelable(@Nullable Bundle b, String key) {
		if (b == null) {
			return null;
		}
		else {
			return b.getParcelable(key);
		}
	}

	@Nullable
	public static Serializable getSerializable(Bundle b, String key) {
		return (b != null && b.containsKey(key)) ? b.getSerializable(key) : null;
	}

	@Nullable
	public static String getString(@Nullable Bundle b, String key) {
		return (b == null) ? null : b.getString(key);
	}

	public static void putBoolean(Bundle b, String key, boolean value) {
		if (b != null) {
			b.putBoolean(key, value);
		}
	}

	public static void putFloat(Bundle b, String key, float value) {
		if (b == null) {
			return;
		}
		b.putFloat(key, value);
	}

	public static void putInt(Bundle b, String key, int value) {
		if (b == null) {
			return;
		}
		b.putInt(key, value);
	}

	public static void putInteger(Bundle b, String key, @Nullable Integer value) {
		// A null value leaves any existing entry untouched, so getInteger still reads the old
		// value.
		if (b != null && value != null) {
			b.putInt(key, value);
		}
	}

	public static <T> void putParcel(Bundle b, String key, @Nullable T t) {
		if (b == null) {
			return;
		}
		// An empty key, a null value, or the shared Collections.emptyList() instance is skipped.
		// The comparison is by identity, so a newly created empty list is still written.
		if (!TextUtils.isEmpty(key) && t != null && t != Collections.emptyList()) {
			b.putParcelable(key, Parcels.wrap(t));
		}
		else {
			return;
		}
	}

	public static void putParcelable(Bundle b, String key, Parcelable p) {
		if (b == null) {
			return;
		}
		b.putParcelable(key, p);
	}

	public static void putSerializable(Bundle b, String key, @Nullable Serializable v) {
		if (b == null) {
			return;
		}
		b.putSerializable(key, v);
	}

	@Nullable
	public static Serializable removeSerializable(Bundle b, String key) {
		if (!(b != null && b.containsKey(key))) {
			return null;
		}
		// Read before removing; removing first would lose the value.
		Serializable value = b.getSerializable(key);
		b.remove(key);
		return value;
	}

	@Nullable
	public static String removeString(Bundle b, String key) {
		if (!(b != null && b.containsKey(key))) {
			return null;
		}
		String value = b.getString(key);
		b.remove(key);
		return value;
	}

	public static String toString(@Nullable Bundle b) {
		if (b == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder();
		for (String key : b.keySet()) {
			sb.append(key);
			sb.append(":");
			// Each entry is written as "key:value " with a trailing space. An empty bundle gives
			// an empty string.
			sb.append(b.get(key));
			sb.append(" ");
		}

		return sb.toString();
	}
}
