/*
 * Lets the user type an address and shows place predictions from Google Places, limited to address
 * types and biased toward bounds passed in the intent. Each text edit starts a PredictionTask, and
 * the field latestPredictionTask marks the newest one, so only its predictions fill the list and
 * hide the spinner. Every edit raises the idling counter, and every response, current or stale,
 * lowers it. Picking a suggestion sends the device id and place id to the server, and on success
 * the saved address is set as the result and the screen finishes.
 */
package com.cp.ui.activity.homecharger.settings.address;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.baseandroidcomponents.ui.activity.BaseActivity;
import com.dradaza.baseandroidcomponents.ui.activity.ToolbarActivity;
import com.dradaza.baseandroidcomponents.ui.dialog.DialogUtil;
import com.dradaza.core.Secrets;
import com.dradaza.core.threading.Schedulers;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.core.util.KeyboardUtil;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.homecharger.HomeChargerAddress;
import com.dradaza.network.data.php.PutHomeChargerAddressResponse;
import com.dradaza.network.php.homechargeraddress.PutHomeChargerAddressRequest;
import com.dradaza.network.php.homechargeraddress.PutHomeChargerAddressRequestPayload;
import com.coulombtech.R;
import com.cp.data.homecharger.GooglePlace;
import com.cp.ui.view.SimpleDividerItemDecoration;
import com.cp.ui.view.edittext.AfterTextChangedListener;
import com.cp.ui.view.edittext.CustomEditText;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.model.PlaceTypes;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.squareup.otto.Subscribe;
import com.rallarix.common.LinearLayoutManagerWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.parceler.Parcels;

public class AddressAutocompleteActivity extends ToolbarActivity {
    /**
     * This key has the same string value that AddressActivity reads in handleAddressResult.
     */
    public static final String RESULT_HOME_CHARGER_ADDRESS = "RESULT_HOME_CHARGER_ADDRESS";
    public CustomEditText addressField;
    public AddressAutocompleteAdapter adapter;
    public PlacesClient placesClient;
    public RectangularBounds locationBounds;
    /**
     * The value is -1 when the intent has no device id.
     */
    public long deviceId;
    /**
     * The field is written in startPredictionSearch and compared in runnables posted to the main
     * handler, so both the write and the compare happen on the main thread.
     */
    private PredictionTask latestPredictionTask;

    /**
     * The bounds are converted to RectangularBounds so they can travel as a parcelable extra and
     * be used directly as the location bias.
     */
    public static Intent createIntent(@NonNull Context context, long deviceId, @Nullable String defaultAddress, @NonNull LatLngBounds latLngBounds) {
        Intent intent = new Intent(context, AddressAutocompleteActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_DEFAULT_ADDRESS", defaultAddress);
        intent.putExtra("EXTRA_LAT_LNG_BOUNDS", RectangularBounds.newInstance(latLngBounds));
        return intent;
    }

    @Override
    public int getMainLayout() {
        return R.layout.address_autocomplete_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceId = getIntent().getLongExtra("EXTRA_DEVICE_ID", -1L);

        // Initialize Places SDK and the client
        Places.initializeWithNewPlacesApiEnabled(getApplicationContext(), (new Secrets()).getGcpPlacesGeocodingKey(Secrets.Companion.getPackageName()));
        // Places must be initialized before a client can be created.
        placesClient = Places.createClient(this);

        locationBounds = getIntent().getParcelableExtra("EXTRA_LAT_LNG_BOUNDS");
        addressField = setupAddressField();
        adapter = new AddressAutocompleteAdapter();
        setupSuggestionList(adapter);
    }

    /**
     * The default address is written before the listener is attached, so prefilling the field does
     * not start a lookup.
     */
    public final CustomEditText setupAddressField() {
        String defaultAddress = getIntent().getStringExtra("EXTRA_DEFAULT_ADDRESS");
        CustomEditText addressField = findViewById(R.id.CustomEditText_address);
        final EditText editText = addressField.getEditText();
        editText.setHint(R.string.enter_address);
        editText.setText(defaultAddress);
        // The cursor is placed at the end of the prefilled text.
        editText.setSelection(editText.getText().length());
        editText.addTextChangedListener(new AfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Balanced by the decrement when the lookup succeeds or fails.
                getGeneralPurposeIdlingResource().increment();
                // Every edit starts its own lookup. Only the response to the latest lookup
                // fills the list.
                startPredictionSearch();
            }
        });
        return addressField;
    }

    public final void setupSuggestionList(AddressAutocompleteAdapter adapter) {
        RecyclerView suggestionsRecyclerView = findViewById(R.id.RecyclerView_suggestions);
        suggestionsRecyclerView.setHasFixedSize(true);
        suggestionsRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this,
                getClass().getSimpleName()));
        suggestionsRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
        suggestionsRecyclerView.setAdapter(adapter);
    }

    /**
     * The dialog is shown before the request, and both callbacks dismiss it only while the
     * activity is alive.
     */
    @Subscribe
    public void onAddressSelected(AddressAutocompleteAdapter.AddressSelectedEvent event) {
        DialogUtil.showProgressDialog(this, "", getString(R.string.updating_address), false);
        final FragmentActivity host = this;

        // The server receives only the device id and the chosen place id.
        new PutHomeChargerAddressRequest(new PutHomeChargerAddressRequestPayload(deviceId, event.googlePlace.placeId)).makeAsync(new NetworkCallbackCP<PutHomeChargerAddressResponse>() {
            @Override
            public void success(PutHomeChargerAddressResponse response) {
                handleResponse(response);
            }

            private void handleResponse(PutHomeChargerAddressResponse response) {
                if(!BaseActivity.isActivityDestroyed(host)){
                    DialogUtil.dismissProgressDialogFragment(host);
                }

                HomeChargerAddress address = response.putPandaAddress;
                // A missing address gets a network-error toast, a non-zero errorCode asks for a
                // full address, and only success hides the keyboard and returns the address.
                if (address == null) {
                    showNetworkErrorToast();
                } else if (address.errorCode != 0) {
                    Toast.makeText(AddressAutocompleteActivity.this, R.string.please_enter_a_full_address, Toast.LENGTH_SHORT).show();
                } else {
                    KeyboardUtil.hide(AddressAutocompleteActivity.this);
                    forwardAddress(response.putPandaAddress);
                }
            }

            @Override
            public void failure(NetworkErrorCP cp) {
                if(!BaseActivity.isActivityDestroyed(host)){
                    DialogUtil.dismissProgressDialogFragment(host);
                }

                // Every failure, including an API error, is reported as a network error here.
                showNetworkErrorToast();
            }
        });
    }

    /**
     * The saved address is wrapped under RESULT_HOME_CHARGER_ADDRESS, and the screen closes with
     * RESULT_OK.
     */
    public final void forwardAddress(HomeChargerAddress address) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_HOME_CHARGER_ADDRESS, Parcels.wrap(address));
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showNetworkErrorToast() {
        Toast.makeText(this, R.string.cp_global_message_network_error_try_again, Toast.LENGTH_SHORT).show();
    }

    public final void startPredictionSearch() {
        // The query is the field's text at the moment of the edit.
        String query = addressField.getEditText().getText().toString();
        PredictionTask task = new PredictionTask();
        // Marking this task as latest makes every task started earlier stale.
        latestPredictionTask = task;
        // doInBackground only builds the request and starts the Places call. The predictions
        // arrive later through the listeners.
        task.execute(query);
    }

    /**
     * The task is registered as a raw OnSuccessListener, so the result comes in as Object and is
     * cast in onSuccess.
     */
    public class PredictionTask extends AsyncTask<String, Void, Void> implements OnSuccessListener {
        @Override
        public Void doInBackground(String... strings) {
            String query = strings[0];

            FindAutocompletePredictionsRequest predictionRequest = FindAutocompletePredictionsRequest.builder()
                    .setLocationBias(locationBounds)
                    .setTypesFilter(Collections.singletonList(PlaceTypes.ADDRESS)) //Filter by address type
                    .setQuery(query)
                    .build();

            Task<FindAutocompletePredictionsResponse> findAutocompletePredictionsTask = placesClient.findAutocompletePredictions(predictionRequest);
            findAutocompletePredictionsTask.addOnSuccessListener(this);
            findAutocompletePredictionsTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Schedulers.MAIN.handler().post(new Runnable() {
                        @Override public void run() {
                            // Only the latest task hides the spinner, but every task lowers the
                            // counter, which keeps it matched to one increment per edit.
                            if (latestPredictionTask == PredictionTask.this) {
                                addressField.hideProgressIndicator();
                            }
                            getGeneralPurposeIdlingResource().decrement();
                        }
                    });
                }
            });
            return null;
        }

        @Override public void onPreExecute() {
            // Each task shows the spinner again. Example: typing "1" then "12" starts two tasks,
            // the first one's response is ignored, and only the second hides the spinner.
            addressField.showProgressIndicator();
        }

        @Override
        public void onSuccess(Object o) {
            FindAutocompletePredictionsResponse response = (FindAutocompletePredictionsResponse) o;
            onPredictionsFound(response);
        }

        /**
         * Each prediction becomes a GooglePlace, so a response with no predictions gives an empty
         * list.
         */
        public void onPredictionsFound(FindAutocompletePredictionsResponse response) {
            final List<GooglePlace> predictions = new ArrayList<>();
            List<AutocompletePrediction> autocompletePredictions = response.getAutocompletePredictions();
            for (AutocompletePrediction autocompletePrediction : autocompletePredictions) {
                predictions.add(new GooglePlace(autocompletePrediction));
            }
            // The list is handed to the main handler before the adapter and spinner are touched.
            Schedulers.MAIN.handler().post(new Runnable() {
                @Override public void run() {
                    if (latestPredictionTask == PredictionTask.this) {
                        adapter.setData(predictions);
                        addressField.hideProgressIndicator();
                    }
                    getGeneralPurposeIdlingResource().decrement();
                }
            });
        }
    }

    @Subscribe
    public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event) {
        showPushNotificationAsDialog(this, event.message);
    }
}
