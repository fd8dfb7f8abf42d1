/*
 * A Country entry with a numeric calling code and phone format. Lists show it as flag emoji plus
 * name, and toString gives the bare flag.
 */
package com.dradaza.core.data.account;

import androidx.annotation.NonNull;

import com.dradaza.core.util.TextFormatUtil;

import org.parceler.Parcel;

@Parcel
public class CountryCallingCode extends Country {
    public int callingCode;
    public String phoneFormat;

    @Override
    @NonNull
    public String getDropDownText() {
        return TextFormatUtil.getCountryFlagEmoji(code) + " " + name;
    }

    @Override
    public String toString() {
        return TextFormatUtil.getCountryFlagEmoji(code);
    }
}
