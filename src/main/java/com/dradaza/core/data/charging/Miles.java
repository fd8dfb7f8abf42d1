/*
 * Holds raw integer home and public distances, the public one filled from the JSON key "public".
 * It returns home, public or their sum after passing the value through
 * UnitsUtil.getRoundedLocaleDistance.
 */
package com.dradaza.core.data.charging;

import com.dradaza.core.util.UnitsUtil;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class Miles {
    public int home;

    public int homeMilesOrKm() {
        return UnitsUtil.getRoundedLocaleDistance(home);
    }

    public int publicMilesOrKm() {
        return UnitsUtil.getRoundedLocaleDistance(publicMiles);
    }

    public int totalMilesOrKm() {
        return UnitsUtil.getRoundedLocaleDistance(publicMiles + home);
    }

    @SerializedName("public")
    public int publicMiles;

}
