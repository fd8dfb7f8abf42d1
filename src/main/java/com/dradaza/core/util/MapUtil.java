package com.dradaza.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import com.dradaza.core.CPCore;
import com.dradaza.core.R;
import com.dradaza.core.constants.MapConstants;
import com.dradaza.core.data.Dimens;
import com.dradaza.core.data.account.Country;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapUtil {
    /**
     * NaN never equals anything, not even another NaN. The test is strict, so a difference of
     * exactly epsilon counts as unequal.
     */
    public static boolean equals(double a, double b, double epsilon) {
        if (Double.isNaN(a) || Double.isNaN(b)) {
            return false;
        }
        return Math.abs(a - b) < epsilon;
    }

    /**
     * Two nulls count as equal; a null never equals a LatLng.
     */
    public static boolean equals(LatLng a, LatLng b, double epsilon) {
        if (a == null) {
            return b == null;
        }

        if (b == null)
            return false;

        return equals(a.latitude, b.latitude, epsilon) && equals(a.longitude, b.longitude, epsilon);
    }

    /**
     * The drawable needs a positive intrinsic size. One without it reports -1, and
     * Bitmap.createBitmap throws.
     */
    public static BitmapDescriptor drawableToBitmapDescriptor(Context context, @DrawableRes int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        // Bounds must be set before draw, or the drawable paints into an empty rect.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Bitmap bm = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bm);
    }

    /**
     * Computes a {@link LatLngBounds} reflecting the rectangular area covered by the
     * <code>diameter</code> given the center and orientation.
     *
     * @param center      a LatLng
     * @param diameter    diameter of the region in meters
     * @param orientation orientation of map in degrees
     * @return LatLngBounds equivalent to given region.
     */
    public static LatLngBounds computeBounds(LatLng center, double diameter, double orientation) {
        double radius = diameter / 2;
        LatLng southwest = SphericalUtil.computeOffset(center, radius, orientation + 180);
        LatLng northeast = SphericalUtil.computeOffset(center, radius, orientation);
        return new LatLngBounds(southwest, northeast);
    }

    /**
     * Computes the diameter of a latlng bound.
     *
     * @param bounds LatLngBounds to compute diameter from.
     * @return diameter of bounds in meters.
     */
    public static double computeDiameter(LatLngBounds bounds) {
        // Diameter here is the diagonal from the southwest to the northeast corner; null bounds
        // give 0.
        if (bounds == null) {
            return 0;
        }
        return SphericalUtil.computeDistanceBetween(bounds.southwest, bounds.northeast);
    }

    /**
     * Computes distance between two points on globe, in meters.
     *
     * @param from start position
     * @param to   end position
     * @return distance, in meters, between from and to.
     */
    public static double computeDistance(@NonNull LatLng from, @NonNull LatLng to) {
        return SphericalUtil.computeDistanceBetween(from, to);
    }

    /**
     * Computes compass heading given dimensions.
     *
     * @param dimens Dimens to base heading calculation on.  If null, device screen dimensions
     *               used instead.
     * @return a heading, in degrees.
     */
    public static double computeHeading(@Nullable Dimens dimens) {
        int w, h;
        if (dimens == null) {
            int[] hw = AndroidUtil.getDisplaySize();
            w = hw[0];
            h = hw[1];
        } else {
            w = dimens.w;
            h = dimens.h;
        }

        return Math.toDegrees(Math.atan((double) w / h));
    }

    /**
     * Computes the height of a latlng bound viewport in meters.
     *
     * @param viewport LatLngBounds denoting map viewport.
     * @return height of viewport in meters.
     */
    public static double computeHeight(LatLngBounds viewport) {
        if (viewport == null) {
            return 0;
        }
        final LatLng middleRight = new LatLng(viewport.southwest.latitude, viewport.northeast.longitude);
        return SphericalUtil.computeDistanceBetween(viewport.northeast, middleRight);
    }

    /**
     * Computes the width of a latlng bound viewport in meters.
     *
     * @param viewport LatLngBounds denoting map viewport.
     * @return width of viewport in meters.
     */
    public static double computeWidth(LatLngBounds viewport) {
        if (viewport == null) {
            return 0;
        }
        final LatLng bottomMiddle = new LatLng(viewport.southwest.latitude, viewport.northeast.longitude);
        return SphericalUtil.computeDistanceBetween(bottomMiddle, viewport.southwest);
    }

    /**
     * 0.0005 degrees is about 55 m of latitude (0.0005 x 111,320 m).
     */
    public static boolean equalsIgnoreEpsilon(LatLng a, LatLng b) {
        return equals(a, b, 0.0005);
    }

    @NonNull
    @UiThread
    public static LatLngBounds getDefaultBounds() {
        Country.ZoomBounds bounds = CPCore.getInstance().getAnalyticsUtility().getDefaultCountry().zoomBounds;
        boolean invalid = true;
        LatLngBounds llb = null;
        if (bounds != null) {
            LatLng sw = new LatLng(bounds.sw_lat, bounds.sw_lon);
            LatLng ne = new LatLng(bounds.ne_lat, bounds.ne_lon);
            try {
                // LatLngBounds throws IllegalArgumentException when the southwest latitude is
                // above the northeast one. Any such failure leaves invalid true and falls through
                // to the fallback.
                llb = new LatLngBounds(sw, ne);
                invalid = false;
            } catch (Exception ex) {
                // no-op
            }
        }

        // default to NA center as last resort
        if (invalid) {
            // The fallback is an 8,000,000 m diagonal, 4,000,000 m each way, around
            // MapConstants.NA_CENTER_LATLNG. It is angled by the display's aspect heading, so the
            // box follows the screen shape.
            llb = MapUtil.computeBounds(MapConstants.NA_CENTER_LATLNG, 8_000_000, MapUtil.computeHeading(AndroidUtil.getDisplayDimens()));
        }

        return llb;
    }

    @NonNull
    @UiThread
    public static MarkerOptions getSearchMarkerOptions(@Nullable LatLng latLng, @NonNull Context context) {
        MarkerOptions opts = new MarkerOptions();

        // A null position still yields usable options: the marker sits hidden at 0,0 until it is
        // moved and shown.
        if (latLng != null) {
            opts.position(latLng);
            opts.visible(true);
        } else {
            opts.position(new LatLng(0, 0));
            opts.visible(false);
        }

        // Centered horizontally, with the point one sixth down from the icon's top placed on the
        // position.
        opts.anchor(.5f, 0.166667f);
        opts.icon(drawableToBitmapDescriptor(context,
                                             AndroidUtil.isDarkTheme(context)
                                             ? R.drawable.ic_map_search_icon_dark
                                             : R.drawable.ic_map_search_icon_light));
        return opts;
    }

    @NonNull
    @UiThread
    public static MarkerOptions getSelectedShadowMarkerOptions(@NonNull Context context) {
        MarkerOptions opts = new MarkerOptions();
        // Always created hidden at 0,0, so it must be positioned and made visible before it
        // appears.
        opts.position(new LatLng(0, 0));
        opts.visible(false);
        opts.anchor(.5f, .5f);
        opts.icon(BitmapDescriptorFactory.fromBitmap(DrawableUtil.shapeDrawableToBitmap(context, R.drawable.map_pin_shadow)));

        return opts;
    }

    public static String toDiameterString(LatLngBounds llb) {
        if (llb == null)
            return "dia=null";

        // Same diagonal as computeDiameter, but null prints "dia=null" instead of 0.
        return "dia=" + String.valueOf(SphericalUtil.computeDistanceBetween(llb.southwest, llb.northeast));
    }

    public static String toWidthHeightString(LatLngBounds llb) {
        if (llb == null)
            return "w/h=null";

        return "w=" + computeWidth(llb) + " h=" + computeHeight(llb);
    }
}
