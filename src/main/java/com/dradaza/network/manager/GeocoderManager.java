/*
 * Calls the public geocoding web service synchronously and turns its JSON results into Address
 * objects. Non-null address text does a forward lookup; otherwise the coordinates do a reverse
 * lookup. The body is fetched through a builder-less HttpRequest.get(). Each result then yields
 * its formatted address, coordinates and full component list, with postal code, country, country
 * code and state picked out by component type. I/O and JSON errors are printed and the results
 * parsed so far are returned, so callers can get an empty or partial list instead of those
 * exceptions.
 */
package com.dradaza.network.manager;

import com.dradaza.core.Secrets;
import com.dradaza.data.places.Address;
import com.dradaza.network.googleplaces.GooglePlaceDetailsResponse;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeocoderManager {
    private static final String TAG = GeocoderManager.class.getName();

    /**
     * address takes priority, and latitude and longitude are read only when it is null. This
     * blocks on network I/O.
     */
    public static List<Address> getAddressList(final String address, final double latitude, final double longitude) {
        List<Address> addresses = new ArrayList<>();
        JSONArray jsonArrayResults = null;
        String strUrl = null;
        try {
            String key = new Secrets().getGcpPlacesGeocodingKey(Secrets.Companion.getPackageName());
            if (address != null) {
                // UTF-8 URL encoding keeps spaces and punctuation intact in the query; for
                // example, "1 Main St" goes out as 1+Main+St.
                strUrl = "https://maps.googleapis.com/maps/api/geocode/json?address=" + URLEncoder.encode(address, "utf-8") + "&sensor=true&key=" + key;
            } else {
                // The pair is joined as "lat,lng" before encoding, so the comma becomes %2C; for
                // example, 37.5 and -122.0 go out as 37.5%2C-122.0.
                strUrl = "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + URLEncoder.encode(latitude + "," + longitude, "utf-8") + "&sensor=true&key=" + key;
            }
            // With no builder, get() treats the host as foreign and sends no app cookies or
            // session token; a non-200 reply makes get() throw.
            String jsonRequest = new HttpRequest(null).get(strUrl);
            JSONObject jsonObject = new JSONObject(jsonRequest);
            // A reply without "results" throws JSONException here, which ends in the catch below
            // with an empty list.
            jsonArrayResults = jsonObject.getJSONArray("results");

            for (int i = 0; i < jsonArrayResults.length(); i++) {
                JSONArray jsonArrayAddressComponents = jsonArrayResults.getJSONObject(i).getJSONArray("address_components");
                String formatted_address = jsonArrayResults.getJSONObject(i).getString("formatted_address");
                JSONObject objLocation = jsonArrayResults.getJSONObject(i).getJSONObject("geometry").getJSONObject("location");
                // The coordinates are read as text and parsed back with Double.valueOf.
                String strLatitude = objLocation.getString("lat");
                String strLongitude = objLocation.getString("lng");

                Address objAddress = new Address();
                objAddress.setAddress(formatted_address);
                objAddress.setLatitude(Double.valueOf(strLatitude));
                objAddress.setLongitude(Double.valueOf(strLongitude));

                int count = 0;
                ArrayList<GooglePlaceDetailsResponse.Result.AddressComponent> addressComponentList = new ArrayList<>();
                // Every component is copied into an AddressComponent, so the full list is kept
                // alongside the fields picked out below.
                if (jsonArrayAddressComponents != null && jsonArrayAddressComponents.length() > 0) {
                    for (count = 0; count < jsonArrayAddressComponents.length(); count++) {
                        JSONObject jsnObject = jsonArrayAddressComponents.getJSONObject(count);
                        JSONArray jsnArrayTypes = jsnObject.getJSONArray("types");
                        String strLongName = jsnObject.getString("long_name");
                        String strShortName = jsnObject.getString("short_name");
                        GooglePlaceDetailsResponse.Result.AddressComponent componentObj = new GooglePlaceDetailsResponse.Result.AddressComponent();
                        componentObj.longName = strLongName;
                        componentObj.shortName = strShortName;

                        List<String> arrayListTypes = new ArrayList<>();
                        if (jsnArrayTypes != null && jsnArrayTypes.length() > 0) {
                            for (int p = 0; p < jsnArrayTypes.length(); p++) {
                                String type = jsnArrayTypes.getString(p);
                                arrayListTypes.add(type);
                                // A component can carry several types, and a later component with
                                // the same type overwrites the field. For example, a component
                                // typed "country" sets both the country (long_name) and the
                                // country code (short_name).
                                if (("postal_code").equals(type)) {
                                    objAddress.setPostalCode(jsnObject.getString("long_name"));
                                } else if (("country").equals(type)) {
                                    objAddress.setCountry(jsnObject.getString("long_name"));
                                    objAddress.setCountryCode(jsnObject.getString("short_name"));
                                } else if (("administrative_area_level_1").equals(type)) {
                                    objAddress.setState(jsnObject.getString("long_name"));
                                }
                            }

                        }
                        componentObj.types = arrayListTypes;
                        addressComponentList.add(componentObj);
                    }
                }
                // Set even when the result had no components, giving an empty list rather than
                // null.
                objAddress.setAddressComponents(addressComponentList);
                addresses.add(objAddress);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return addresses;
    }
}
