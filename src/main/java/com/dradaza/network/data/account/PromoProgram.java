/*
 * Promo program model that implements Android's Parcelable by hand and exposes its int id through
 * IDable as a long. The Parcel constructor and writeToParcel must handle the fields in exactly the
 * same order, so a field added to one has to go in at the same position in the other, or every
 * later read gets the wrong data. CREATOR is what Android calls to rebuild instances.
 */
package com.dradaza.network.data.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradaza.core.IDable;
import com.dradaza.core.data.account.CurrencyAmount;

public class PromoProgram implements IDable, Parcelable
{
    public int id;
    public String name;
    public String description;
    public PromoProgramBalance balance;
    public long expiryDate;
    public String touLink;
    public boolean expiresSoon;


    public PromoProgram(Parcel in)
    {
        balance = in.readParcelable(CurrencyAmount.class.getClassLoader());
        name = in.readString();
        expiryDate = in.readLong();
        description = in.readString();
        touLink = in.readString();
        id = in.readInt();
        // The boolean travels as an int, and only 1 reads back as true.
        expiresSoon = in.readInt() == 1;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable(balance, flags);
        dest.writeString(name);
        dest.writeLong(expiryDate);
        dest.writeString(description);
        dest.writeString(touLink);
        dest.writeInt(id);
        dest.writeInt(expiresSoon ? 1 : 0);
    }

    public static final Creator<PromoProgram> CREATOR = new Creator<PromoProgram>()
    {
        @Override
        public PromoProgram createFromParcel(Parcel in)
        {
            return new PromoProgram(in);
        }

        @Override
        public PromoProgram[] newArray(int size)
        {
            return new PromoProgram[size];
        }
    };

    @Override
    public long getId()
    {
        // The int id is widened to long to satisfy IDable.
        return id;
    }
}
