/*
 * Parcelable phone value made of a number, a code and a numeric country id.
 */
package com.dradaza.network.data.account;

import org.parceler.Parcel;

@Parcel
public class Phone
{
    public String number;
    public String code;
    public long countryId;

    public Phone()
    {
    }

    /**
     * The arguments come in a different order from the fields: code, countryId, number.
     */
    public Phone(String code, long countryId, String number)
    {
        this.code = code;
        this.countryId = countryId;
        this.number = number;
    }
}
