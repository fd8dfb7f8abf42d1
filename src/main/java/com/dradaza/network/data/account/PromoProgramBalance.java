/*
 * Hand-written Parcelable balance for a promo program: a nullable amount, a currency string, a
 * redeem type and a unit, with the two enums mapped from JSON by Gson through @SerializedName.
 * Writing and reading follow the same field order. Reading replaces null enums with DEFAULT, so
 * callers of a rebuilt balance never see a null unit or redeemType.
 */
package com.dradaza.network.data.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradaza.network.R;
import com.google.gson.annotations.SerializedName;

public class PromoProgramBalance implements Parcelable
{

    @SerializedName ("unit")
    public UNIT unit;

    public Double amount;

    public String currency;

    @SerializedName ("redeemType")
    public REDEEM_TYPE redeemType;


    public PromoProgramBalance(Parcel in)
    {
        // A flag byte comes first because a null Double cannot be written with writeDouble. A 0
        // flag means null and no double follows, and any other value means a double follows.
        if (in.readByte() == 0)
        {
            amount = null;
        }
        else
        {
            amount = in.readDouble();
        }
        currency = in.readString();
        redeemType = (REDEEM_TYPE) in.readSerializable();
        unit = (UNIT) in.readSerializable();
        // A null written by writeSerializable reads back as null, for example when Gson left a
        // field unset, so DEFAULT takes its place here.
        if (redeemType == null)
        {
            redeemType = REDEEM_TYPE.DEFAULT;
        }
        if (unit == null)
        {
            unit = UNIT.DEFAULT;
        }
    }


    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // This writes the flag the constructor checks first: 0 alone for null, or 1 followed by
        // the value.
        if (amount == null)
        {
            dest.writeByte((byte) 0);
        }
        else
        {
            dest.writeByte((byte) 1);
            dest.writeDouble(amount);
        }
        dest.writeString(currency);
        dest.writeSerializable(redeemType);
        dest.writeSerializable(unit);
    }

    public static final Creator<PromoProgramBalance> CREATOR = new Creator<PromoProgramBalance>()
    {
        @Override
        public PromoProgramBalance createFromParcel(Parcel in)
        {
            return new PromoProgramBalance(in);
        }

        @Override
        public PromoProgramBalance[] newArray(int size)
        {
            return new PromoProgramBalance[size];
        }
    };

    public enum REDEEM_TYPE
    {
        MONEY,
        TIME,
        KWH,
        RANGE,
        DEFAULT

    }

    public enum UNIT
    {
        KWH(R.string.kwh_free),
        MILES(R.string.x_mi_free_formatted),
        KMS(R.string.x_km_free_formatted),
        MONEY(0),
        SECOND(0),
        DEFAULT(0);

        /**
         * This is a string resource id for showing the free amount, and it is 0 for MONEY, SECOND
         * and DEFAULT, which have no resource.
         */
        public int stringResId;

        UNIT(int stringResId)
        {
            this.stringResId = stringResId;
        }
    }

}
