/*
 * Lists the user's saved spots on a place-list map template and, when one is selected, makes its
 * coordinates the preferred search location and then pushes a station list for it. fetchData
 * attaches two LiveData observers tied to this screen's lifecycle: a new spots list invalidates
 * the screen, and a selected spot starts setSearchLocationToSpot. onGetTemplate then shows an
 * error message, a loading state or the view model's list, in that order of precedence.
 */
package com.brivafen.auto.view

import android.location.Location
import androidx.car.app.CarContext
import androidx.car.app.model.Action
import androidx.car.app.model.ItemList
import androidx.car.app.model.PlaceListMapTemplate
import androidx.car.app.model.Template
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.dradaza.core.log.Log
import com.dradaza.core.threading.Schedulers
import com.dradaza.network.data.myspots.MySpot
import com.dradaza.network.mapcache.myspots.MySpotsResponse
import com.brivafen.R
import com.brivafen.auto.CPAndroidAuto
import com.brivafen.auto.util.Constants
import com.brivafen.auto.view.common.StationListType
import com.brivafen.auto.view.common.ViewUtils
import com.brivafen.auto.viewmodel.CPAutoMySpotsViewModel
import com.brivafen.auto.viewmodel.CPAutoStationListViewModel

class CPAutoMySpotsScreen(carContext: CarContext, var mySpotsViewModel: CPAutoMySpotsViewModel = CPAutoMySpotsViewModel(carContext)) : BaseScreen(PlaceListMapTemplate::class.java, carContext, mySpotsViewModel) {

    private val logTag = CPAutoMySpotsScreen::class.java.simpleName
    /**
     * Read once at construction; a missing CPAndroidAuto instance counts as false.
     */
    private val isAAOSApp : Boolean = CPAndroidAuto.getInstance()?.isAAOSApp() ?: false

    private fun observeLiveData()
    {
        // A non-null spots value invalidates the screen so onGetTemplate rebuilds it from
        // mySpotsLiveData.
        mySpotsViewModel.fetchMySpots().observe(
            this,
            Observer { mySpots ->
                onMySpotsChanged(this, mySpots)
            }
        )

        mySpotsViewModel.mySpotLiveData.observe(
            this, Observer { mySpot ->
                onMySpotSelected(this, mySpot)
            }
        )
    }
    override fun fetchData() {
        observeLiveData()
    }

    fun isAAOSApp():Boolean = isAAOSApp


    override fun onGetTemplate(): Template {

        val builder = PlaceListMapTemplate.Builder().setHeaderAction(Action.BACK)
        builder.setTitle(carContext.getString(R.string.my_spots))

        // An error takes precedence: only its message is shown, and the early return also skips
        // enabling the current location.
        val errorMap = mySpotsViewModel.errorLiveData.value
        if (errorMap != null) {
            val itemList = ItemList.Builder()
            val errorMessage = errorMap[mySpotsViewModel.errorText]
            itemList.setNoItemsMessage(errorMessage as CharSequence)
            builder.setItemList(itemList.build())
            return builder.build()

        } else if (mySpotsViewModel.mySpotsLiveData.value == null) {
            builder.setLoading(true)
        } else {
            builder.setItemList(mySpotsViewModel.getMySpotsList().build())
        }

        // The current-location marker is enabled only when ViewUtils reports location access.
        if (ViewUtils.hasAccessToCurrentLocation(carContext)) {
            builder.setCurrentLocationEnabled(true)
        }

        return builder.build()
    }

    override fun onStart(owner: LifecycleOwner) {

        super.onStart(owner)

    }

    fun setSearchLocationToSpot(mySpot:MySpot)
    {
        // The provider name is only a label; only latitude and longitude are filled in.
        var spotLocation: Location = Location("spotLocation")
        spotLocation.setLatitude(mySpot.lat)
        spotLocation.setLongitude(mySpot.lon)

        // Set before the delayed push, so the location is already in place when
        // CPAutoStationListScreen is created.
        CPAutoStationListViewModel.setUserPreferredSearchLocation(spotLocation)
        // The push runs on the main handler after Constants.SCREEN_PUSH_DELAY rather than inside
        // the observer callback.
        Schedulers.MAIN.handler().postDelayed({pushStationList(this, mySpot)},Constants.SCREEN_PUSH_DELAY)
    }


    companion object {
        private fun onMySpotsChanged(screen: CPAutoMySpotsScreen, mySpots: MySpotsResponse.MySpots?) {
            // Null emissions are ignored and trigger no redraw.
            mySpots?.let { screen.invalidate() }
        }

        private fun onMySpotSelected(screen: CPAutoMySpotsScreen, mySpot: MySpot?) {
            mySpot?.let {
                Log.d(
                    screen.logTag,
                    "Setting My Spot's location as search location"
                )
                screen.setSearchLocationToSpot(it) }
        }

        private fun pushStationList(screen: CPAutoMySpotsScreen, myspot: MySpot)
        {
            // Passes the MYSPOTS type, an empty list and the spot's name to the new station list
            // screen.
            screen.screenManager.push(CPAutoStationListScreen(screen.carContext, StationListType.MYSPOTS, emptyList(), myspot.name))
        }
    }
}
