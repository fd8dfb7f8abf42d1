/*
 * A plain address record with public fields, mapped by Gson (floorLevel named explicitly) and made
 * parcelable through Parceler's @Parcel. toString(boolean) joins the non-empty parts into one
 * line, getCityState builds just city and state, and mockInstance supplies a filled-in sample.
 * floorLevel and country are carried but appear in neither text form.
 */
package com.dradaza.network.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class Address {
    public String address1;
    public String address2;
    public String city;
    public String state;
    public String zip;
    public String country;
    @SerializedName("floorLevel")
    public String floorLevel;

    @NonNull
    public String toString(boolean showZip) {
        // Each part is appended only if non-empty, and a separator only if something came before,
        // so missing parts leave no stray commas; the sample from mockInstance gives "100 Example
        // Street, Springfield, CA 12345".
        String addr = "";
        if (!TextUtils.isEmpty(address1)) {
            addr += address1;
        }
        if (!TextUtils.isEmpty(address2)) {
            if (!TextUtils.isEmpty(addr)) {
                // Separate elements
                addr += ", ";
            }
            addr += address2;
        }
        if (!TextUtils.isEmpty(city)) {
            if (!TextUtils.isEmpty(addr)) {
                // Separate elements
                addr += ", ";
            }
            addr += city;
        }
        if (!TextUtils.isEmpty(state)) {
            if (!TextUtils.isEmpty(addr)) {
                // Separate elements
                addr += ", ";
            }
            addr += state;
        }
        // Zip is joined with a space rather than a comma, and is dropped entirely when showZip is
        // false.
        if (showZip && !TextUtils.isEmpty(zip)) {
            if (!TextUtils.isEmpty(addr)) {
                // Separate elements
                addr += " ";
            }
            addr += zip;
        }
        return addr;
    }

    @Override
    @NonNull
    public String toString() {
        return toString(true);
    }

    public static Address mockInstance() {
        Address address = new Address();
        address.address1 = "100 Example Street";
        address.city = "Springfield";
        address.state = "CA";
        address.zip = "12345";
        return address;
    }

    /**
     * @return Canonical city/state string
     */
    public String getCityState() {
        // With only state "CA" set the result is "CA"; with neither set it is the empty string.
        String cityState = "";
        if (!TextUtils.isEmpty(city)) {
            cityState += city;
        }
        if (!TextUtils.isEmpty(state)) {
            if (!TextUtils.isEmpty(cityState)) {
                // Separate elements
                cityState += ", ";
            }
            cityState += state;
        }
        return cityState;
    }
}
