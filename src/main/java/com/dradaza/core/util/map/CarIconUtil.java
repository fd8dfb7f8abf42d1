/*
 * Maps a charging status to one of three integer color codes, which the Color IntDef lets lint
 * check at call sites.
 */
package com.dradaza.core.util.map;

import androidx.annotation.IntDef;

import com.dradaza.core.data.charging.ChargingStatus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CarIconUtil {

    @IntDef({GREEN,BLUE,GRAY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Color{}

    public static final int GREEN = 1;
    public static final int BLUE = 0;
    public static final int GRAY = 2;

    public static int  getColor(ChargingStatus status){
       switch (status){
           case CHARGING:
               return  BLUE;
           case FULLY_CHARGED:
               return  GREEN;
           // Every status other than CHARGING and FULLY_CHARGED gets GRAY; a null status throws
           // NullPointerException at the switch.
           default:
               return GRAY;
       }
    }
}
