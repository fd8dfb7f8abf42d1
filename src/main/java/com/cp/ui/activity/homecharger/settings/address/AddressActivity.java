/*
 * Shows a home charger's address in a text field over a fixed map preview, and lets the user
 * replace it through location search. The address comes from a download in downloadData, passes
 * through onHomeChargerAddressDownloaded to the base class, and arrives in bindView; bindView then
 * attaches a map fragment whose onMapReady positions the camera and fills the views. The fields
 * address and map are shared by these steps, and the views are only refreshed once map is
 * non-null. The mode passed in the intent decides whether the Next button shows, what it does, and
 * whether a searched address is saved on the server or handed back directly.
 */
package com.cp.ui.activity.homecharger.settings.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.dradaza.baseandroidcomponents.ui.activity.BaseActivity;
import com.dradaza.baseandroidcomponents.ui.dialog.DialogUtil;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.Address;
import com.dradaza.network.data.homecharger.HomeChargerAddress;
import com.dradaza.network.googleplaces.GooglePlaceDetailsResponse;
import com.dradaza.network.hcpo.charger.GetHomeChargerAddressRequest;
import com.dradaza.network.hcpo.charger.UpdateHomeChargerAddressRequest;
import com.coulombtech.R;
import com.cp.ui.activity.common.SimpleNetworkActivity;
import com.cp.ui.activity.homecharger.install.BenefitsActivity;
import com.cp.ui.activity.search.LocationSearchActivity;
import com.cp.util.AndroidUtil;
import com.cp.util.log.Log;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.squareup.otto.Subscribe;

import org.parceler.Parcels;

public class AddressActivity extends SimpleNetworkActivity<HomeChargerAddress>
        implements OnMapReadyCallback, GoogleMap.OnMapLoadedCallback
{
    public static final String TAG = AddressActivity.class.getName();

    /**
     * The three modes set the Next button's visibility and target, and decide whether a searched
     * place is saved through UpdateHomeChargerAddressRequest, which only the first two modes do.
     */
    public static final int MODE_ACTIVATION = 0;
    public static final int MODE_SETTINGS = 1;
    public static final int MODE_ACTIVATION_IN_POLARIS = 2;

    /**
     * The key holds a Parcels-wrapped HomeChargerAddress read in handleAddressResult. It has the
     * same string value as AddressAutocompleteActivity.RESULT_HOME_CHARGER_ADDRESS.
     */
    public static final String RESULT_HOME_CHARGER_ADDRESS = "RESULT_HOME_CHARGER_ADDRESS";

    public int mode;
    public String deviceId;
    public EditText addressText;
    public Button nextButton;
    /**
     * Stays null until onMapReady, and every view refresh is skipped while it is null.
     */
    public GoogleMap map;
    /**
     * Set by bindView, handleAddressResult or handleSearchedPlace, and read by onMapReady and the
     * view refreshes.
     */
    public HomeChargerAddress address;

    /**
     * When EXTRA_MODE is missing, onCreate falls back to MODE_SETTINGS.
     */
    public static Intent createIntent(@NonNull Context context, int mode, String deviceId) {
        Intent intent = new Intent(context, AddressActivity.class);
        intent.putExtra("EXTRA_MODE", mode);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pull-to-refresh is turned off, so the address is not re-downloaded by swiping.
        setSwipeRefreshEnabled(false);
        mode = getIntent().getIntExtra("EXTRA_MODE", MODE_SETTINGS);
        deviceId = getIntent().getStringExtra("EXTRA_DEVICE_ID");
        if (mode == MODE_ACTIVATION_IN_POLARIS) {
            // No address is downloaded in this mode, so start with an empty one.
            setData(new HomeChargerAddress());
        }
        if (mode == MODE_ACTIVATION) {
            // In the first activation mode RESULT_OK is set up front, so the caller gets OK even
            // if the user leaves without picking, unless a later setResult replaces it.
            setResult(RESULT_OK);
        }
    }

    @Override
    public int getMainLayout() {
        return R.layout.address_activity;
    }

    @NonNull
    @Override
    public View newView(@NonNull ViewGroup container) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.address_activity, container, false);

        addressText = view.findViewById(R.id.EditText_address);
        nextButton = view.findViewById(R.id.Button_next);

        // The button setup reads mode, so mode must already hold the intent value when the view is
        // built.
        setupNextButton(nextButton);

        return view;
    }

    public final void setupNextButton(Button button) {
        // Example: MODE_SETTINGS (1) hides the button, while modes 0 and 2 show it.
        button.setVisibility((mode == MODE_ACTIVATION || mode == MODE_ACTIVATION_IN_POLARIS) ? View.VISIBLE : View.GONE);

        button.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (mode == MODE_ACTIVATION_IN_POLARIS) {
                    finish();
                } else {
                    final Intent intent = new Intent(AddressActivity.this, BenefitsActivity.class);
                    // FLAG_ACTIVITY_FORWARD_RESULT passes this screen's result target on to
                    // BenefitsActivity, so the result that BenefitsActivity sets reaches this
                    // screen's caller.
                    intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes that are not handled here go to the base class. Of the two codes, 20748 is
        // the one started from updateAddressViews.
        switch (requestCode) {
            // address suggestion result
            case 20747:
                if (resultCode == RESULT_OK) {
                    handleAddressResult(data);
                }
                break;
            // location search result
            case 20748:
                if (resultCode == RESULT_OK) {
                    handleSearchedPlace(data);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * The incoming intent becomes this screen's result unchanged. When the map is not ready yet,
     * the unwrapped address is only stored in the field.
     */
    public final void handleAddressResult(Intent data) {
        setResult(RESULT_OK, data);
        address = Parcels.unwrap(data.getParcelableExtra(RESULT_HOME_CHARGER_ADDRESS));

        if (map != null) {
            updateAddressViews(addressText, nextButton, address, map);

            // The camera animates to street-level zoom 16 at the new coordinates.
            animateMapCamera(map, address.lat, address.lon, 16f);
        }
    }

    /**
     * Builds a new address from the picked place's details and copies only the non-empty text
     * fields. Fields with empty values keep HomeChargerAddress's defaults. When the extra is
     * missing, the field address keeps its earlier value and modifiedHomeChargerAddress stays
     * blank.
     */
    public final void handleSearchedPlace(Intent data) {
        HomeChargerAddress modifiedHomeChargerAddress = new HomeChargerAddress();
        Address addressUpdate = new Address();
        if (data.getParcelableExtra("SEARCHED_CLICKED_ITEM") != null) {
            GooglePlaceDetailsResponse googlePlaceDetail = Parcels.unwrap(data.getParcelableExtra("SEARCHED_CLICKED_ITEM"));
            if (googlePlaceDetail != null) {
                // The Address object is attached even when every detail string is empty, but
                // latitude and longitude are always copied.
                modifiedHomeChargerAddress.address = addressUpdate;
                if (!googlePlaceDetail.getAddress1().isEmpty()) {
                    addressUpdate.address1 = googlePlaceDetail.getAddress1();
                }
                if (!googlePlaceDetail.getAddress2().isEmpty()) {
                    addressUpdate.address2 = googlePlaceDetail.getAddress2();
                }
                if (!googlePlaceDetail.getCity().isEmpty()) {
                    addressUpdate.city = googlePlaceDetail.getCity();
                }
                if (!googlePlaceDetail.getState().isEmpty()) {
                    addressUpdate.state = googlePlaceDetail.getState();
                }
                if (!googlePlaceDetail.getZipCode().isEmpty()) {
                    addressUpdate.zip = googlePlaceDetail.getZipCode();
                }
                if (!googlePlaceDetail.getCountryCode().isEmpty()) {
                    addressUpdate.country = googlePlaceDetail.getCountryCode();
                }
                modifiedHomeChargerAddress.lat = googlePlaceDetail.getLatLng().latitude;
                modifiedHomeChargerAddress.lon = googlePlaceDetail.getLatLng().longitude;
            }
            address = modifiedHomeChargerAddress;
        }

        // Activation and settings modes save the place on the server before returning it.
        // MODE_ACTIVATION_IN_POLARIS, or a null address, returns it directly.
        if ((mode == MODE_ACTIVATION || mode == MODE_SETTINGS) && address != null) {
            // The progress dialog is only shown while the activity is alive, and each callback
            // below dismisses it under the same kind of check.
            if (!isFinishing() && !isDestroyed()) {
                DialogUtil.showProgressDialog(AddressActivity.this, "", getString(R.string.updating_address), false);
            }

            // The activity is captured so the callbacks can check whether it has been destroyed
            // before touching the dialog.
            final FragmentActivity host = this;
            new UpdateHomeChargerAddressRequest(deviceId, address).makeAsync(new NetworkCallbackCP<HomeChargerAddress>() {
                @Override
                public void success(HomeChargerAddress address) {
                    handleAddressResponse(address);
                }

                // Three cases: a null response gets a network-error toast, a non-zero errorCode
                // asks for a full address, and success returns the searched address held in the
                // field rather than the server's copy.
                private void handleAddressResponse(HomeChargerAddress address) {
                    if (!BaseActivity.isActivityDestroyed(host)) {
                        DialogUtil.dismissProgressDialogFragment(host);
                    }

                    if (address == null) {
                        showNetworkErrorToast();
                    } else if (address.errorCode != 0) {
                        Toast.makeText(AddressActivity.this, R.string.please_enter_a_full_address, Toast.LENGTH_SHORT).show();
                    } else {
                        returnAddress(AddressActivity.this.address);
                    }
                }

                @Override
                public void failure(NetworkErrorCP cp) {
                    if (!BaseActivity.isActivityDestroyed(host)) {
                        DialogUtil.dismissProgressDialogFragment(host);
                    }

                    // An API error is shown as an incomplete address. Any other failure is shown
                    // as a network error.
                    if (cp.hasApiError()) {
                        Toast.makeText(AddressActivity.this, R.string.please_enter_a_full_address, Toast.LENGTH_SHORT).show();
                    } else {
                        showNetworkErrorToast();
                    }
                }
            });
        } else {
            // Here the address built from the place details is returned as is, and it is blank if
            // the extra was missing.
            returnAddress(modifiedHomeChargerAddress);
        }
    }

    /**
     * The given address goes into the result under SEARCHED_CLICKED_ITEM, the same key
     * handleSearchedPlace reads, but the map and text are refreshed from the field address.
     */
    public final void returnAddress(HomeChargerAddress homeCharger) {
        final Intent intent = new Intent();
        intent.putExtra("SEARCHED_CLICKED_ITEM", Parcels.wrap(homeCharger));
        setResult(RESULT_OK, intent);

        if (map != null) {
            updateAddressViews(addressText, nextButton, address, map);

            animateMapCamera(map, address.lat, address.lon, 16f);
        }
    }

    public final void showNetworkErrorToast() {
        Toast.makeText(this, R.string.cp_global_message_network_error_try_again, Toast.LENGTH_SHORT).show();
    }

    /**
     * The counters are lowered only in the map callbacks, which are reached through the map
     * fragment that bindView attaches.
     */
    @Override
    public void downloadData() {
        // decremented in onMapReady()
        getDownloadDataIdlingResource().increment();
        // decremented in onMapLoaded()
        getGeneralPurposeIdlingResource().increment();
        // The address is fetched for the deviceId taken from the intent.
        new GetHomeChargerAddressRequest(deviceId).makeAsync(new NetworkCallbackCP<HomeChargerAddress>() {
            @Override
            public void success(HomeChargerAddress address) {
                handleAddressResponse(address);
            }

            private void handleAddressResponse(HomeChargerAddress address) {
                onHomeChargerAddressDownloaded(address);
            }

            @Override
            public void failure(NetworkErrorCP cp) {
                onNetworkError(cp);
            }
        });
    }

    @Subscribe
    public void onHomeChargerAddressDownloaded(@NonNull HomeChargerAddress address) {
        // A null body and a non-zero errorCode are both reported as a download error without any
        // network error object.
        if (address == null || address.errorCode != 0) {
            onDownloadError(null);
        } else {
            onDownloadSuccess(address);
        }
    }

    @Subscribe
    public void onNetworkError(NetworkErrorCP cp) {
        onDownloadError(cp);
    }

    @Override
    public void bindView(@NonNull View rootView, @NonNull HomeChargerAddress data) {
        // The address must be stored before the map is requested, because onMapReady reads
        // this.address.
        this.address = data;
        // commitAllowingStateLoss lets the transaction run even after the instance state has been
        // saved, where a plain commit would throw.
        if (!isFinishing() && !isDestroyed()) {
            final SupportMapFragment mapFragment = new SupportMapFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.FrameLayout_mapFragmentContainer, mapFragment,
                            SupportMapFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        this.map = googleMap;
        // This callback later lowers the general-purpose idling counter.
        map.setOnMapLoadedCallback(this);
        if (AndroidUtil.isDarkTheme(this)) {
            this.map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.mapstyle_nightmode));
        }
        map.setIndoorEnabled(false);

        // Hide the unwanted controls on the map
        map.getUiSettings().setMapToolbarEnabled(false);
        // With scroll and zoom gestures off, the map is a fixed preview, and the address can only
        // be changed through the text field.
        map.getUiSettings().setScrollGesturesEnabled(false);
        map.getUiSettings().setZoomGesturesEnabled(false);

        final Address address = this.address.address;
        // Example: with address1 "12 Main St" the zoom is 16, while a missing or empty address1
        // gives the wider zoom 11 around lat/lon.
        final float zoom = (address != null && !TextUtils.isEmpty(address.address1)) ? 16f : 11f;
        // The first placement jumps instantly, while later address changes animate.
        moveMapCamera(map, this.address.lat, this.address.lon, zoom);

        updateAddressViews(addressText, nextButton, this.address, map);

        getDownloadDataIdlingResource().decrement();
    }

    @Override
    public void onMapLoaded() {
        getGeneralPurposeIdlingResource().decrement();
    }

    /**
     * Shared by handleAddressResult and returnAddress for a smooth camera move.
     */
    public static void animateMapCamera(@NonNull GoogleMap map, double latitude, double longitude, float zoom) {
        final LatLng latLng = new LatLng(latitude, longitude);
        final CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoom);
        map.animateCamera(cameraUpdate);
    }

    /**
     * Moves the camera without animation, for the first placement in onMapReady.
     */
    public static void moveMapCamera(@NonNull GoogleMap map, double latitude, double longitude, float zoom) {
        final LatLng latLng = new LatLng(latitude, longitude);
        final CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoom);
        map.moveCamera(cameraUpdate);
    }

    /**
     * The address passed in must be non-null, although its inner Address may be null. Next is
     * enabled only when address1 has text.
     */
    public final void updateAddressViews(EditText addressText, Button nextButton,
            HomeChargerAddress address, GoogleMap map) {
        if (address.address != null && !TextUtils.isEmpty(address.address.address1)) {
            // if there's an address show it in the address view
            addressText.setText(address.address.toString(true));
            // and enable the Next button
            nextButton.setEnabled(true);
        } else {
            addressText.setText("");
            // disable the Next button if there's no address
            nextButton.setEnabled(false);
        }

        // The click listener is set again on each refresh, replacing the previous one. The search
        // result comes back to onActivityResult under 20748.
        addressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(getApplicationContext(), LocationSearchActivity.class);
                startActivityForResult(mIntent, 20748);
            }
        });
    }

    /**
     * Push notifications that arrive while this screen is up are shown as a dialog here.
     */
    @Subscribe
    public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event) {
        Log.d(TAG, "onShowPushNotificationEvent dialog in AddressActivity..");
        showPushNotificationAsDialog(this, event.message);
    }
}
