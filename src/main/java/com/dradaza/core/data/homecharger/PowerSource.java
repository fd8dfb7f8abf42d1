/*
 * Holds one charger power source: its type, its rated amps and an enabled flag, with a wrapper
 * class for parceling and a Gson serializer for JSON.
 */
package com.dradaza.core.data.homecharger;

import androidx.annotation.StringRes;

import com.dradaza.core.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import org.parceler.Parcel;

@Parcel
public class PowerSource {
	/**
	 * Each constant carries the string resource id used for its display label.
	 */
	public static enum Type {
		HARD_WIRED(R.string.hard_wired),
		PLUG(R.string.plug);
		@StringRes public final int stringRes;
		private Type(@StringRes int stringRes) {
			this.stringRes = stringRes;
		}
	}

	public int amps;
	public Type type;

	/**
	 * For Parcelable
	 */
	public PowerSource() {
		type = null;
		amps = 0;
	}

	/**
	 * The initializer runs for every constructor, so each new instance starts enabled.
	 */
	public boolean isEnabled = true;

	public PowerSource(Type type) {
		this.type = type;
		amps = 0;
	}

	public PowerSource(Type type, int amps) {
		this.type = type;
		this.amps = amps;
	}

	public static class Serializer implements JsonSerializer<PowerSource> {
		@Override
		public JsonElement serialize(PowerSource src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
			// A fresh default Gson converts the fields by reflection and ignores the passed
			// context, so this serializer is not called again for the same object.
			return (JsonObject) new Gson().toJsonTree(src);
		}
	}
}
