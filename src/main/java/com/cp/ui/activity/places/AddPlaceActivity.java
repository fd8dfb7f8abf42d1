/*
 * Lets the user create or edit a saved place by entering a name and an address, then sends it to
 * the server through background loaders. For a new place with no address yet, onResume prefills
 * the address by reverse-geocoding a stored or launch location. The save button calls
 * submitNewPlace or submitEditPlace, which either send the known coordinates directly or first
 * geocode the typed address and chain into the add or edit loader. Every loader shares
 * loaderCallback: onCreateLoader maps each loader id to a factory and shows a progress dialog, and
 * handleResult dismisses that dialog and decides the next step. Dialog work and follow-up loaders
 * are posted to the handler created in onCreate, and a successful save finishes the activity with
 * RESULT_OK.
 */
package com.cp.ui.activity.places;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.Loader;

import com.dradaza.baseandroidcomponents.ui.activity.ToolbarActivity;
import com.dradaza.baseandroidcomponents.ui.dialog.DialogUtil;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.data.places.Address;
import com.dradaza.data.places.dto.CPMyPlacesDTO;
import com.dradaza.network.loader.CPAsyncTaskLoader;
import com.dradaza.network.loader.CPLoaderCallback;
import com.dradaza.network.loader.LoaderUtils;
import com.dradaza.network.loader.ReverseGeoCodeLoader;
import com.dradaza.network.manager.GeocoderManager;
import com.dradaza.network.manager.StationManager;
import com.coulombtech.R;
import com.cp.session.prefs.SharedPrefs;
import com.squareup.otto.Subscribe;

import java.util.List;

public class AddPlaceActivity extends ToolbarActivity 
{
	/**
	 * Keys for the Bundles passed from the submit methods to the loader factories; launch Intents
	 * use the separate plain keys read in onCreate.
	 */
	private static final String INTENT_PLACE_ID = "INTENT_PLACE_ID";
    private static final String INTENT_LAT = "INTENT_LAT";
    private static final String INTENT_LON = "INTENT_LON";
    private static final String INTENT_NAME = "INTENT_NAME";
    private static final String INTENT_ADDRESS = "INTENT_ADDRESS";

    private EditText addressField;
    private EditText nameField;

    /**
     * Coordinates sent with an add or edit; they come from the launch Intent, a reverse geocode or
     * a geocode, and both being exactly 0 counts as "no coordinates yet", which forces a geocode
     * on save.
     */
    private double lat;
    private double lon;
    /**
     * Seed for the reverse geocode in loadCurrentLocation, starting as the launch lat/lon and
     * replaced by the stored last known location when one exists.
     */
    private double currentLat;
    private double currentLon;

    /**
     * Address text that lat and lon belong to; the submit methods geocode again whenever the field
     * text no longer equals it, so a changed address is never saved with the old coordinates.
     */
    private String address;
    /**
     * Read from the launch Intent; selects the edit loader, the screen title and the prefilled
     * name, and stops onResume from loading the current location.
     */
    private boolean editMode;
    private Handler handler;
    private Button saveButton;

    /**
     * Id of the place being edited, put in the bundle only in edit mode; 0 when the launch Intent
     * has no "placeId" extra.
     */
    private long placeId;
    
    /**
     * Puts only lat, lon and address under the plain keys onCreate reads, so an activity opened
     * this way is in add mode with placeId 0; the outcome reaches the caller's onActivityResult
     * under the given request code.
     */
    public static void startActivityForResult(Activity context, double lat, double lon,String address, int request)
    {
        Intent intent = new Intent(context, AddPlaceActivity.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lon", lon);
        intent.putExtra("address", address);
        context.startActivityForResult(intent, request);
    }

    /**
     * Shared by every loader this activity starts; the loader id decides both which loader
     * onCreateLoader builds and which branch of handleResult handles its result.
     */
    CPLoaderCallback loaderCallback = new CPLoaderCallback()
    {
        @Override
        public FragmentActivity getActivityContext()
        {
            return AddPlaceActivity.this;
        }

        @Override
        public void onSuccess(Loader loader, Object data)
        {
            // handleResult treats every result as a CPMyPlacesDTO, including the reverse-geocode
            // result.
            handleResult(loader, (CPMyPlacesDTO) data);
        }

        @Override
        public void onLoaderReset(Loader loader)
        {

        }

        // Returns the handler created in onCreate on the main thread, the same one handleResult
        // posts its UI work to.
        @Override
        public Handler getHandler()
        {
            return handler;
        }

        // Each branch shows a progress dialog with its own message before building the loader; the
        // matching branch of handleResult dismisses it. An unrecognised id gets null and no
        // dialog.
        @Override
        public Loader onCreateLoader(int id, final Bundle args)
        {
            if (id == LoaderUtils.LoaderConstant.ADD_PLACE.getId())
            {
                DialogUtil.showProgressDialog(AddPlaceActivity.this, "", getString(R.string.cp_global_message_updating), false);
                return createAddPlaceLoader(args);
            }
            else if (id == LoaderUtils.LoaderConstant.GEO_CODER.getId())
            {
                DialogUtil.showProgressDialog(AddPlaceActivity.this, "", getString(R.string.cp_global_message_validating_location), false);
                return createGeoCodeLoader(args);
            }
            else if (id == LoaderUtils.LoaderConstant.REVERSE_GEO_CODER.getId())
            {
                DialogUtil.showProgressDialog(AddPlaceActivity.this, "", getString(R.string.cp_global_message_retreiving_location), false);
                return createReverseGeoCodeLoader(args);
            }
            else if (id == LoaderUtils.LoaderConstant.EDIT_PLACE.getId())
            {
                DialogUtil.showProgressDialog(AddPlaceActivity.this, "", getString(R.string.cp_global_message_updating), false);
                return createEditPlaceLoader(args);
            }
            else if (id == LoaderUtils.LoaderConstant.DELETE_PLACE.getId())
            {
                DialogUtil.showProgressDialog(AddPlaceActivity.this, "", getString(R.string.cp_global_message_deleting), false);
                return createDeletePlaceLoader(args);
            }
            return null;
        }

        // Dispatches by loader id. Add, edit and delete finish with RESULT_OK when the returned
        // DTO has an empty error string and otherwise show that error, keeping the screen open for
        // another try. A geocode result becomes the coordinates for the follow-up add or edit.
        private void handleResult(Loader loader, final CPMyPlacesDTO result)
        {

            if (loader.getId() == LoaderUtils.LoaderConstant.ADD_PLACE.getId())
            {
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        DialogUtil.dismissProgressDialogFragment(AddPlaceActivity.this);
                        if (TextUtils.isEmpty(result.getError()))
                        {
                            Intent intent = new Intent();
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                        else
                        {
                            showErrorDialog(result.getError());
                        }

                    }
                });
            }
            else if (loader.getId() == LoaderUtils.LoaderConstant.REVERSE_GEO_CODER.getId())
            {

                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        DialogUtil.dismissProgressDialogFragment(AddPlaceActivity.this);
                    }
                });
                // A null reverse-geocode result leaves the field empty for the user to type.
                // Otherwise the address and its coordinates are stored together, so saving the
                // prefilled text unchanged skips a second geocode; setting the field text also
                // fires the address watcher, which re-evaluates the save button.
                if (result != null)
                {
                    lat = result.getLat();
                    lon = result.getLon();
                    address = result.getDesc();
                    addressField.setText(address);
                }
            }
            else if (loader.getId() == LoaderUtils.LoaderConstant.GEO_CODER.getId())
            {
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        DialogUtil.dismissProgressDialogFragment(AddPlaceActivity.this);
                    }
                });
                // No match for the typed address: the user sees a validation message, lat and lon
                // keep their old values and nothing is saved.
                if (result == null)
                {
                    handler.post(new Runnable()
                                              {
                                                  @Override
                                                  public void run()
                                                  {
                                                      showErrorDialog(getString(R.string.cp_global_message_validate_location));
                                                  }
                                              }
                    );
                }
                else
                {
                    // Stored before the posted step runs, because that step reads these fields
                    // into the bundle.
                    lat = result.getLat();
                    lon = result.getLon();

                    handler.post(new Runnable()
                                              {
                                                  @Override
                                                  public void run()
                                                  {
                                                      // Name and address are read from the fields when
                                                      // this runs, not when save was pressed; the address
                                                      // goes out untrimmed even though startGeoCode
                                                      // geocoded the trimmed text.
                                                      Bundle bundle = new Bundle();
                                                      String address = addressField.getText().toString();
                                                      String name = nameField.getText().toString();
                                                      bundle.putDouble(INTENT_LAT, lat);
                                                      bundle.putDouble(INTENT_LON, lon);
                                                      bundle.putString(INTENT_NAME, name);
                                                      bundle.putString(INTENT_ADDRESS, address);

                                                      // Edit mode adds placeId and starts the edit loader;
                                                      // otherwise the add loader runs with the same
                                                      // coordinates, name and address.
                                                      if (editMode)
                                                      {
                                                          bundle.putLong(INTENT_PLACE_ID, placeId);
                                                          restartEditPlaceLoader(bundle);
                                                      }
                                                      else
                                                      {
                                                          restartAddPlaceLoader(bundle);
                                                      }
                                                  }
                                              }
                    );
                }
            }
            else if (loader.getId() == LoaderUtils.LoaderConstant.DELETE_PLACE.getId())
            {
                // Same success and error handling as the add and edit branches; a successful
                // delete also returns RESULT_OK and closes the screen.
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        DialogUtil.dismissProgressDialogFragment(AddPlaceActivity.this);
                        if (TextUtils.isEmpty(result.getError()))
                        {
                            Intent intent = new Intent();
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                        else
                        {
                            showErrorDialog(result.getError());
                        }

                    }
                });
            }
            else if (loader.getId() == LoaderUtils.LoaderConstant.EDIT_PLACE.getId())
            {
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        DialogUtil.dismissProgressDialogFragment(AddPlaceActivity.this);
                        if (TextUtils.isEmpty(result.getError()))
                        {
                            Intent intent = new Intent();
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                        else
                        {
                            showErrorDialog(result.getError());
                        }

                    }
                });
            }
        }
    };

    @Override
    public int getMainLayout()
    {
        return R.layout.add_favorite;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Created during onCreate, which runs on the main thread, so Runnables posted from loader
        // results run on the UI thread.
        handler = new Handler();

        lat     = intent.getDoubleExtra("lat", 0d);
        lon     = intent.getDoubleExtra("lon", 0d);
        placeId = intent.getLongExtra("placeId", 0l);

        address = intent.getStringExtra("address");
        // Same launch coordinates as lat and lon; loadCurrentLocation may overwrite these, while
        // lat and lon change only when the reverse geocode returns.
        currentLat = intent.getDoubleExtra("lat", 0d);
        currentLon = intent.getDoubleExtra("lon", 0d);
        editMode = intent.getBooleanExtra("editMode", false);

        nameField = (EditText) findViewById(R.id.cp_name);
        addressField = (EditText) findViewById(R.id.cp_desc);
        saveButton = (Button) findViewById(R.id.save);


        // Edit mode retitles the screen, prefills the name from the "name" extra and hides the
        // cp_add_text view.
        if (editMode)
        {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null)
            {
                actionBar.setTitle(getString(R.string.title_edit_spot));
            }
            nameField.setText(intent.getStringExtra("name"));
            addressField.setText(address);
            this.findViewById(R.id.cp_add_text).setVisibility(View.GONE);
        }

        // The watchers are attached further down, so these setText calls don't fire them and the
        // initial state checks only the address. For example, edit mode with an address but no
        // name starts enabled, and the click handler then rejects the save with the
        // all-fields-mandatory message.
        if (!TextUtils.isEmpty(address))
        {
            addressField.setText(address);
            saveButton.setEnabled(true);
        }
        else
        {
            saveButton.setEnabled(false);
        }

        saveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String address = addressField.getText().toString();
                String name = nameField.getText().toString();

                // Guards both fields even though the watchers already disable save, since the
                // initial enable state ignores the name.
                if (TextUtils.isEmpty(address) || TextUtils.isEmpty(name))
                {
                    showErrorDialog(getString(R.string.all_fields_mandatory));
                }
                else
                {
					if (editMode)
					{
						submitEditPlace();
					}
					else
					{
						submitNewPlace();
					}
                }
            }
        });

        // Both watchers apply the same rule after every change in either field: save is enabled
        // only when neither field is empty. For example, clearing the name while the address holds
        // text disables save.
        nameField.addTextChangedListener(new TextWatcher()
        {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                String address = addressField.getText().toString();
                String name = nameField.getText().toString();

                saveButton.setEnabled(!TextUtils.isEmpty(address) && !TextUtils.isEmpty(name));

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        addressField.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                String address = addressField.getText().toString();
                String name = nameField.getText().toString();

                saveButton.setEnabled(!TextUtils.isEmpty(address) && !TextUtils.isEmpty(name));
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Hides the soft keyboard when the screen pauses; nameField's window token identifies the
        // window, so this covers the address field too.
        if (nameField != null)
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(nameField.getWindowToken(), 0);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Checks the stored address, not the field text, so the location lookup repeats on each
        // resume until a reverse geocode has supplied an address.
        if (!editMode && TextUtils.isEmpty(address))
        {
            loadCurrentLocation();
        }
    }

    /**
     * Worked case: opened with lat 37.4, lon -122.1 and address "1 Main St"; saving "1 Main St"
     * sends those coordinates straight to the edit loader, while saving "1 Main Street" geocodes
     * first and the GEO_CODER result starts the edit. A null stored address never equals the text,
     * so it always geocodes; lat 0 with lon 5 still counts as available.
     */
    private void submitEditPlace()
    {
        String address = addressField.getText().toString();
        String name = nameField.getText().toString();

        /*
         * If lat and lon are available and the address is unchanged,
         * don't do geo code.
         */
        if ((lat == 0 && lon == 0) || (!address.equals(this.address)))
        {
            startGeoCode();
        }
        else
        {
            Bundle bundle = new Bundle();
            bundle.putDouble(INTENT_LAT, lat);
            bundle.putDouble(INTENT_LON, lon);
            bundle.putString(INTENT_NAME, name);
            bundle.putString(INTENT_ADDRESS, address);
            bundle.putLong(INTENT_PLACE_ID, placeId);
            restartEditPlaceLoader(bundle);
        }
    }

    /**
     * Same decision as submitEditPlace, but the direct path starts the add loader and sends no
     * placeId.
     */
    private void submitNewPlace()
    {
        String address = addressField.getText().toString();
        String name = nameField.getText().toString();

        /*
         * If lat and lon are available and the address is unchanged,
         * don't do geo code.
         */
        if ((lat == 0 && lon == 0) || (!address.equals(this.address)))
        {
            startGeoCode();
        }
        else
        {
            Bundle bundle = new Bundle();
            bundle.putDouble(INTENT_LAT, lat);
            bundle.putDouble(INTENT_LON, lon);
            bundle.putString(INTENT_NAME, name);
            bundle.putString(INTENT_ADDRESS, address);
            restartAddPlaceLoader(bundle);
        }
    }

    /**
     * Only the trimmed address goes to the geocoder; the name and address text are read again when
     * the result arrives.
     */
    private void startGeoCode()
    {
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_ADDRESS, addressField.getText().toString().trim());
        LoaderUtils.restartLoader(LoaderUtils.LoaderConstant.GEO_CODER, this, bundle, loaderCallback, LoaderUtils.LoaderStartMode.WITHOUT_RESET);
    }

    private void restartAddPlaceLoader(Bundle args)
    {
        LoaderUtils.restartLoader(LoaderUtils.LoaderConstant.ADD_PLACE, this, args, loaderCallback, LoaderUtils.LoaderStartMode.WITHOUT_RESET);
    }

    private void restartEditPlaceLoader(Bundle args)
    {
        LoaderUtils.restartLoader(LoaderUtils.LoaderConstant.EDIT_PLACE, this, args, loaderCallback, LoaderUtils.LoaderStartMode.WITHOUT_RESET);
    }

    /**
     * The factories below are called from onCreateLoader; each copies bundle values into a fresh
     * DTO that its loader keeps.
     */
    private Loader createGeoCodeLoader(Bundle args)
    {
        String address = args.getString(INTENT_ADDRESS);
        return new GeoCodeLoader(getApplicationContext(), address);
    }

    private Loader createAddPlaceLoader(Bundle args)
    {
        CPMyPlacesDTO dto = new CPMyPlacesDTO();
        dto.setLat(args.getDouble(INTENT_LAT));
        dto.setLon(args.getDouble(INTENT_LON));
        dto.setDesc(args.getString(INTENT_ADDRESS));
        dto.setName(args.getString(INTENT_NAME));
        return new AddPlaceLoader(getApplicationContext(), dto);
    }

    private Loader createEditPlaceLoader(Bundle args)
    {
        CPMyPlacesDTO dto = new CPMyPlacesDTO();
        dto.setLat(args.getDouble(INTENT_LAT));
        dto.setLon(args.getDouble(INTENT_LON));
        dto.setDesc(args.getString(INTENT_ADDRESS));
        dto.setName(args.getString(INTENT_NAME));
        dto.setPlaceId(args.getLong(INTENT_PLACE_ID));
        return new EditPlaceLoader(getApplicationContext(), dto);
    }

    /**
     * Only the place id is put in the DTO for a delete.
     */
    private Loader createDeletePlaceLoader(Bundle args)
    {
        CPMyPlacesDTO dto = new CPMyPlacesDTO();
        dto.setPlaceId(args.getLong(INTENT_PLACE_ID));
        return new DeletePlaceLoader(getApplicationContext(), dto);
    }

    private void loadCurrentLocation()
    {
        Bundle bundle = new Bundle();

        // When no last known location exists, the values from the launch Intent remain in
        // currentLat and currentLon, and those go into the bundle.
        Location lastKnownLocation = SharedPrefs.getLastKnownLocation();

        if(lastKnownLocation != null)
        {
            currentLat = lastKnownLocation.getLatitude();
            currentLon = lastKnownLocation.getLongitude();
        }
        bundle.putDouble(INTENT_LAT, currentLat);
        bundle.putDouble(INTENT_LON, currentLon);

        // Both 0 means no location from either source, so no loader starts and the address field
        // stays empty for typing; for example, no stored location and a launch without lat/lon
        // extras end here.
        if((currentLat == 0) && (currentLon == 0))
        {
            return;
        }

        // Uses initLoader, unlike the restartLoader calls on the save path; its result reaches the
        // REVERSE_GEO_CODER branch of handleResult.
        LoaderUtils.initLoader(LoaderUtils.LoaderConstant.REVERSE_GEO_CODER.getId(), getSupportLoaderManager(), bundle, loaderCallback);
    }

    private Loader createReverseGeoCodeLoader(Bundle args)
    {
        double lat = args.getDouble(INTENT_LAT);
        double lon = args.getDouble(INTENT_LON);
        return new ReverseGeoCodeLoader(getApplicationContext(), lat, lon);
    }

    /**
     * Looks up the address text and keeps only the first match's latitude and longitude; a null or
     * empty list yields null, which handleResult reports with the validate-location message.
     */
    public static class GeoCodeLoader extends CPAsyncTaskLoader<CPMyPlacesDTO, Throwable>
    {
        private String address;

        public GeoCodeLoader(Context ctx, String address)
        {
            super(ctx);
            this.address = address;
        }

        @Override
        public CPMyPlacesDTO load() throws Throwable
        {
            List<Address> addressList = GeocoderManager.getAddressList(address, 0d, 0d);

            if (addressList != null && addressList.size() > 0)
            {
                Address address = addressList.get(0);
                CPMyPlacesDTO dto = new CPMyPlacesDTO();
                dto.setLat(address.getLatitude());
                dto.setLon(address.getLongitude());
                return dto;
            }
            return null;

        }
    }

    /**
     * Returns whatever StationManager.addPlace gives for the DTO; handleResult reads only its
     * error string.
     */
    public static class AddPlaceLoader extends CPAsyncTaskLoader<CPMyPlacesDTO, Throwable>
    {
        private CPMyPlacesDTO dto;

        public AddPlaceLoader(Context ctx, CPMyPlacesDTO dto)
        {
            super(ctx);
            this.dto = dto;
        }

        @Override
        public CPMyPlacesDTO load() throws Throwable
        {
            return StationManager.addPlace(this.dto, getContext());
        }
    }

    /**
     * Returns what StationManager.editPlace gives; the DTO carries placeId along with the
     * coordinates, name and address.
     */
    public static class EditPlaceLoader extends CPAsyncTaskLoader<CPMyPlacesDTO, Throwable>
    {
        private CPMyPlacesDTO dto;

        public EditPlaceLoader(Context ctx, CPMyPlacesDTO dto)
        {
            super(ctx);
            this.dto = dto;
        }

        @Override
        public CPMyPlacesDTO load() throws Throwable
        {
            return StationManager.editPlace(this.dto, getContext());
        }
    }

    /**
     * Returns what StationManager.deletePlace gives for a DTO holding only the place id.
     */
    public static class DeletePlaceLoader extends CPAsyncTaskLoader<CPMyPlacesDTO, Throwable>
    {
        private CPMyPlacesDTO dto;

        public DeletePlaceLoader(Context ctx, CPMyPlacesDTO dto)
        {
            super(ctx);
            this.dto = dto;

        }

        @Override
        public CPMyPlacesDTO load() throws Throwable
        {
            return StationManager.deletePlace(this.dto, getContext());
        }
    }

    /**
     * The OK button has no listener, so it only closes the dialog and leaves the activity open for
     * another attempt.
     */
    private void showErrorDialog(String errorMessage)
    {
        new AlertDialog.Builder(this)
                .setTitle(R.string.cp_global_message_info)
                .setMessage(errorMessage)
                .setPositiveButton(R.string.cp_global_message_ok, null)
                .show();
    }

    @Subscribe
    public void onShowPushNotificationEvent(final CPMessageHelper.ShowPushNotificationEvent event)
    {
        showPushNotificationAsDialog(this, event.message);
    }

}
