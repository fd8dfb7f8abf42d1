/*
 * Parceler-enabled tip record that carries a string id from the data plus a separate long id,
 * taken from a static counter at construction, which getId returns for IDable.
 */
package com.dradaza.core.data.stationdetail;

import com.dradaza.core.IDable;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

@Parcel
public class Tip implements IDable {
	/**
	 * Starts at 1 and grows by one per Tip constructed, so the first instance in a process gets
	 * longId 1, the next 2, and so on.
	 */
	private static long nextLongTipId = 1;
	public String id;
	// can we be confident that Tip id's are longs
	public long longId = nextLongTipId++;
	public String text;
	@SerializedName("lastSubmittedTime")
	public long lastSubmittedTime;
	@SerializedName("evatarName")
	public String evatarName;
	@SerializedName("evatarId")
	public long evatarId;
	@SerializedName("editableByUser")
	public boolean editableByUser;
	@SerializedName("stationCount")
	public int stationCount;

	/**
	 * Routes the reply list through the custom converter when the tip is parceled.
	 */
	@ParcelPropertyConverter(TipReplyListParcelConverter.class)
	public List<TipReply> tipReplies;

	@Override
	public long getId() {
		return longId;
	}
}
