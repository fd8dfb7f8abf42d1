/*
 * Parceler-enabled reply to a tip, holding the author entity, reply type, submit time, ids and
 * text.
 */
package com.dradaza.core.data.stationdetail;

import org.parceler.Parcel;

@Parcel
public class TipReply {
	public String entityName;
	public TipReplyType type;
	public long lastSubmittedTime;
	public String entityId;
	public String id;
	public String text;
}
