/*
 * Stands in for GooglePlacesApiService. Autocomplete and place details return a MockCall for a
 * fixed asset path when their static flag is on; everything else goes to the real delegate. The
 * flags are public statics, so setting one changes every instance from the next call on. The
 * nested GooglePlacesApiMock builds each MockCall; on execute it hands the path, the
 * underscore-policy GSON and the target class to MockCall's execute. The static Gson reads
 * CPNetwork.instance at class initialisation, so that instance must already exist.
 */
package com.dradaza.network.mock;

import com.dradaza.core.util.GsonManager;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.googleplaces.GooglePlaceDetailsResponse;
import com.dradaza.network.googleplaces.GooglePlacesApiService;
import com.dradaza.network.googleplaces.GooglePlacesAutocompleteResponse;
import com.dradaza.network.googleplaces.GooglePlacesSearchPlaceResponse;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class GooglePlacesApiMockService implements GooglePlacesApiService
{
    private GooglePlacesApiService mDelegate;
    /**
     * This is passed to every mocked call, and it stays false when the one-argument constructor is
     * used.
     */
    private boolean loadResponseFromJunitTestAsset;

    public static boolean ENABLE_MOCK_AUTOCOMPLETE = false;
    public static boolean ENABLE_MOCK_PLACEDETAILS = false;

    static Gson GSON = GsonManager.createGson(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES, CPNetwork.instance.utility().currentVersion());

    public GooglePlacesApiMockService(GooglePlacesApiService delegate)
    {
        mDelegate = delegate;
    }

    public GooglePlacesApiMockService(GooglePlacesApiService delegate, boolean loadResponseFromJunitTestAsset)
    {
        mDelegate = delegate;
        this.loadResponseFromJunitTestAsset = loadResponseFromJunitTestAsset;
    }

    @Override
    public Call<GooglePlacesAutocompleteResponse> autocomplete(String query)
    {
        // The real call is only built when a delegate exists, so mocking works even without one.
        // The unmocked return below needs a non-null delegate.
        if (ENABLE_MOCK_AUTOCOMPLETE)
        {
            Call<GooglePlacesAutocompleteResponse> delegateCall = null;
            if (mDelegate != null)
                delegateCall = mDelegate.autocomplete(query);
            return GooglePlacesApiMock.mock("googleplaces/autocomplete.json", GooglePlacesAutocompleteResponse.class, delegateCall, loadResponseFromJunitTestAsset);
        }
        return mDelegate.autocomplete(query);
    }

    @Override
    public Call<GooglePlacesSearchPlaceResponse> searchPlace(String query, String location)
    {
        // Search has no mock flag and always goes to the delegate.
        return mDelegate.searchPlace(query, location);
    }

    @Override
    public Call<GooglePlaceDetailsResponse> getPlaceDetails(String id, String sessionToken)
    {
        // The id and session token only reach the real call, not the file path, so every mocked
        // details request names googleplaces/placedetails.json.
        if (ENABLE_MOCK_PLACEDETAILS)
        {
            Call<GooglePlaceDetailsResponse> delegateCall = null;
            if (mDelegate != null)
                delegateCall = mDelegate.getPlaceDetails(id, sessionToken);
            return GooglePlacesApiMock.mock("googleplaces/placedetails.json", GooglePlaceDetailsResponse.class, delegateCall, loadResponseFromJunitTestAsset);

        }
        return mDelegate.getPlaceDetails(id, sessionToken);
    }

    public static class GooglePlacesApiMock
    {
        /**
         * Same shape as the gateway helper, except the file is decoded with GSON, the
         * underscore-policy Gson.
         */
        public static <T> Call<T> mock(final String filename, final Class<T> objClass, Call<T> realCall, final boolean loadResponseFromJunitTestAsset)
        {
            return new MockCall<T>(realCall) {
                @Override
                public Response<T> execute() throws IOException
                {
                    return execute(filename, GSON, objClass, loadResponseFromJunitTestAsset);
                }
            };
        }
    }
}
