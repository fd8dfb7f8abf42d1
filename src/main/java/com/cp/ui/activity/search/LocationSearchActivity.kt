/*
 * Hosts the Compose location search screen and turns view-model events into toasts, an activity
 * result or finishing. When the view model signals a my-location request, checkLocationAndFetch
 * checks location permission and location services before fetchLocation asks for one fix. A fix
 * goes to the view model for address lookup. Address DTOs with a non-empty address are passed back
 * for parsing, and a searched-address emission ends the activity. observeViewModel must run before
 * setContent, because it sets the lateinit view model that the screen reads.
 */
package com.cp.ui.activity.search

import android.Manifest
import android.content.Context
import android.location.Location
import android.os.Bundle
import android.os.CountDownTimer
import android.text.format.DateUtils
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import com.dradaza.baseandroidcomponents.ui.activity.BaseComponentActivity
import com.dradaza.core.util.AndroidUtil
import com.dradaza.core.util.OneTimeLocation
import com.dradaza.core.util.PermissionUtil
import com.dradaza.core.util.location.LocationServicesUtil
import com.cp.ui.screenComposables.search.LocationSearchScreen
import com.cp.util.ToastUtil
import com.cp.util.log.Log
import com.cp.viewmodels.LocationSearchViewModel
import com.coulombtech.R
import unnamed.CPTheme

class LocationSearchActivity : BaseComponentActivity() {
    private val logTag = LocationSearchActivity::class.java.name
    private lateinit var locationSearchViewModel: LocationSearchViewModel
    /**
     * Keeps the last permission result across callbacks, because each new result is computed from
     * the previous one.
     */
    private val permissionResult = PermissionUtil.PermissionResultState()

    /**
     * A null location leaves the timer running, so the progress bar is hidden only when onFinish
     * fires. A non-null location cancels the timer so onFinish cannot hide the bar again later.
     */
    private fun onLocationReceived(timer: CountDownTimer, location: Location?) {
        if (location != null) {
            locationSearchViewModel.notifyProgressBar(false)
            locationSearchViewModel.findAddressFromLocation(location)
            timer.cancel()
            Log.d(logTag, "location found, cancel timer")
        } else Log.d(logTag, "location Null")
    }

    /**
     * Observes [locationSearchViewModel] to handle whichever events are applicable to this activity.
     *
     */
    private fun observeViewModel() {
        // Scoped to this activity, so the instance survives configuration changes.
        locationSearchViewModel = ViewModelProvider(this)[LocationSearchViewModel::class.java]

        locationSearchViewModel.networkErrorCPLiveData.observe(this) {
            if (it) {
                ToastUtil.showMessage(this, R.string.error_unknown)
                finish()
            }
        }

        locationSearchViewModel.searchedAddressLiveData.observe(this) { intent ->
            if (intent != null) {
                setResult(RESULT_OK, intent)
            } else {
                ToastUtil.showMessage(this, R.string.something_went_wrong)
            }
            // The activity finishes in both branches. With a null intent no result is set, so the
            // caller gets the default canceled result.
            finish()
        }

        locationSearchViewModel.myLocationLiveData.observe(this) { if (it) checkLocationAndFetch() }

        locationSearchViewModel.addressDTOLiveData.observe(this) {
            if (null != it && it.address.isNotEmpty()) {
                locationSearchViewModel.parseAddressDTO(it)
            }
        }

        locationSearchViewModel.stationSummaryErrorLiveData.observe(this) {
            // Comparing with true means null or already-handled content shows no toast.
            if (it.getContentIfNotHandled() == true) {
                ToastUtil.showMessage(this, R.string.we_cant_find_your_search_location)
            }
        }
    }

    fun fetchLocation(context: Context) {
        locationSearchViewModel.notifyProgressBar(true)
        // Hides the progress bar if no location arrives within 20 seconds
        val timer: CountDownTimer = object : CountDownTimer(20 * DateUtils.SECOND_IN_MILLIS, DateUtils.SECOND_IN_MILLIS) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                Log.d(logTag, "Force hide progressBar after 20 sec")
                locationSearchViewModel.notifyProgressBar(false)
            }
        }.start()

        // The timer is captured here so that onLocationReceived can cancel it.
        OneTimeLocation.getAsync(context) {
            onLocationReceived(timer, it)
        }
    }

    fun checkLocationAndFetch() {
        // Any one of the fine, coarse or background permissions is enough to go ahead.
        if (PermissionUtil.hasAnyPermission(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION))) {
            if (LocationServicesUtil.isLocationServicesEnabled(this)) fetchLocation(this)
            else LocationServicesUtil.showLocationServicesDialog(this)
        } else {
            // The answer arrives in onRequestPermissionsResult, which repeats the services check
            // and the fetch.
            PermissionUtil.requestLocationPermissions(this, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidUtil.makeStatusBarTransparent(window, AndroidUtil.isDarkTheme(this))
        observeViewModel()

        setContent {
            CPTheme {
                LocationSearchScreen(
                    locationSearchViewModel = locationSearchViewModel,
                    noSearchResultCallback = { query ->
                        ToastUtil.showMessage(this, getString(R.string.no_results_for_x, query))
                    },
                    onBackClick = {
                        finish()
                    })
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PermissionUtil.REQUEST_CODE_LOCATION_PERMISSIONS) {
            // The stored result is passed in and then overwritten with the newly computed one.
            permissionResult.result = PermissionUtil.getLocationPermissionResult(this, permissionResult.result, permissions, grantResults)

            // A partial grant is treated as success. Results other than DENIED_DISABLED that are
            // not grants produce no action.
            if (permissionResult.result == PermissionUtil.PermissionResult.GRANTED || permissionResult.result == PermissionUtil.PermissionResult.GRANTED_PARTIALLY) {
                if (LocationServicesUtil.isLocationServicesEnabled(this)) fetchLocation(this)
                else LocationServicesUtil.showLocationServicesDialog(this)
            } else if (permissionResult.result == PermissionUtil.PermissionResult.DENIED_DISABLED) {
                PermissionUtil.showLocationDeniedOkDialog(this, false)
            }
        }
    }
}
