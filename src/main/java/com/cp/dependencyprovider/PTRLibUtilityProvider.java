package com.cp.dependencyprovider;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dradaza.core.data.map.StationDetails;
import com.dradaza.data.places.Address;
import com.dradaza.network.manager.GeocoderManager;
import com.dradaza.ptr.dependencies.PTRGeoAddress;
import com.dradaza.ptr.dependencies.PTRUtility;
import com.cp.session.config.Config;
import com.cp.ui.activity.stationDetails.AddTipActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Backs the problem-report library with the app's add-tip screen, remote config and geocoder.
 */
public class PTRLibUtilityProvider implements PTRUtility {
    /**
     * A saved tip (RESULT_OK) ends the report; a cancelled one returns to it.
     */
    @Override
    public boolean shouldNavigateBackOnAddTipSuccess(int resultCode) {
        return resultCode == Activity.RESULT_OK;
    }

    @Override
    public void launchAddTip(@NonNull AppCompatActivity appCompatActivity, long deviceId, @NonNull String stationAddress, @NonNull StationDetails.AddTipOption addTipOption) {
        AddTipActivity.startActivityForResult(appCompatActivity, deviceId, stationAddress, addTipOption);
    }

    /**
     * An unfetched remote value counts as not mandatory.
     */
    @Override
    public boolean getPTRLocationMandatory() {
        return Boolean.TRUE.equals(Config.Dynamic.getPTRLocationMandatory());
    }

    @NonNull
    @Override
    public String getProblemCategories() {
        return Config.Dynamic.GET_IN_APP_CATEGORIES();
    }

    @Override
    public int getAddTipActivityRequestCode() {
        return AddTipActivity.REQUEST_CODE;
    }

    /**
     * Geocodes name when given, otherwise reverse-geocodes the coordinates. Makes a network call,
     * so it must run off the main thread.
     */
    @NonNull
    @Override
    public List<PTRGeoAddress> getAddressFromLocation(@Nullable String name, double lat, double lon) {
        List<PTRGeoAddress> geoAddresses = new ArrayList<>();
        for (Address address : GeocoderManager.getAddressList(name, lat, lon)) {
            geoAddresses.add(new PTRGeoAddress(orEmpty(address.getAddress()), address.getPostalCode(), address.getState(),
                    orEmpty(address.getCountry()), orEmpty(address.getCountryCode()), address.getLatitude(), address.getLongitude()));
        }
        return geoAddresses;
    }

    /**
     * The geocoder leaves parts it did not find null; PTRGeoAddress takes "" for those.
     */
    private static String orEmpty(@Nullable String value) {
        return value == null ? "" : value;
    }
}
