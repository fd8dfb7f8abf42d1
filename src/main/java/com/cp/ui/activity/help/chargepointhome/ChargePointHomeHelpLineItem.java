/*
 * Holds one help row: title, optional sub text, a 1-based section number and a target that is
 * either a URL or a sub page key. Its Parcelable methods write and read the five fields in the
 * same order.
 */
package com.cp.ui.activity.help.chargepointhome;

import android.os.Parcel;
import android.os.Parcelable;

public class ChargePointHomeHelpLineItem implements Parcelable
{
	public String id;
	public String title;
	public String subText;
	/**
	 * 1-based; groupBySection puts an item of section n into list index n - 1.
	 */
	public int section;
	public String target;

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i)
	{
		parcel.writeString(id);
		parcel.writeString(title);
		parcel.writeString(subText);
		parcel.writeInt(section);
		parcel.writeString(target);
	}

	/**
	 * Must read in exactly the order writeToParcel writes, or fields shift into each other.
	 */
	public ChargePointHomeHelpLineItem(Parcel parcel)
	{
		id = parcel.readString();
		title = parcel.readString();
		subText = parcel.readString();
		section = parcel.readInt();
		target = parcel.readString();
	}

	public ChargePointHomeHelpLineItem()
	{
	}

	public static final Creator<ChargePointHomeHelpLineItem> CREATOR = new Creator<ChargePointHomeHelpLineItem>()
	{
		@Override
		public ChargePointHomeHelpLineItem createFromParcel(Parcel parcel)
		{
			return new ChargePointHomeHelpLineItem(parcel);
		}

		@Override
		public ChargePointHomeHelpLineItem[] newArray(int i)
		{
			return new ChargePointHomeHelpLineItem[i];
		}
	};
}
