/*
 * Holder for the nested Request and Response types, with a private constructor so the holder
 * itself is never instantiated.
 */
package com.dradaza.core.data.map;

import org.parceler.Parcel;

public class MFHS {
    private MFHS() {
    }

    @Parcel
    public static class Request {
    }

    @Parcel
    public static class Response {
        /**
         * Package-private, so the parcel wrapper in this package sets the flags directly while
         * others use the getters.
         */
        boolean hideNest;
        boolean hideReconfigureWifi;
        boolean hideResetToFactoryDefaults;
        boolean hideSchedule;
        boolean showPrice;

        public boolean isHideNest() {
            return hideNest;
        }

        public boolean isHideReconfigureWifi() {
            return hideReconfigureWifi;
        }

        public boolean isHideResetToFactoryDefaults() {
            return hideResetToFactoryDefaults;
        }

        public boolean isHideSchedule() {
            return hideSchedule;
        }

        public boolean isShowPrice() {
            return showPrice;
        }
    }
}
