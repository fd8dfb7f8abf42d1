/*
 * Loads the user's saved spots from the network and turns them into a numbered, map-linked list
 * for the car screen. fetchMySpots posts the response into mySpotsLiveData, and getMySpotsList
 * later reads that stored value to build the rows. Tapping a row posts that spot to
 * mySpotLiveData. Because getMySpotsList reads the current value, it shows results only after a
 * fetch has been delivered.
 */
package com.brivafen.auto.viewmodel

import androidx.car.app.CarContext
import androidx.car.app.model.CarColor
import androidx.car.app.model.CarLocation
import androidx.car.app.model.ItemList
import androidx.car.app.model.Metadata
import androidx.car.app.model.Place
import androidx.car.app.model.PlaceMarker
import androidx.car.app.model.Row
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dradaza.core.log.Log
import com.dradaza.core.prefs.SharedPrefs
import com.dradaza.network.base.callback.NetworkCallbackCP
import com.dradaza.network.base.callback.NetworkErrorCP
import com.dradaza.network.data.myspots.MySpot
import com.dradaza.network.mapcache.myspots.MySpotsRequest
import com.dradaza.network.mapcache.myspots.MySpotsRequestParams
import com.dradaza.network.mapcache.myspots.MySpotsResponse
import com.dradaza.network.mapcache.myspots.MySpotsResponse.MySpots
import com.brivafen.R
import com.brivafen.auto.view.common.ViewUtils

class CPAutoMySpotsViewModel(context: CarContext) : BaseViewModel(context) {
    val tag: String? = CPAutoMySpotsViewModel::class.simpleName
    var mySpotLiveData: MutableLiveData<MySpot> = MutableLiveData()
    var mySpotsLiveData: MutableLiveData<MySpots> = MutableLiveData()
    val carContext: CarContext = context

    /**
     * Returns the same LiveData object on every call, so repeated fetches update existing
     * observers instead of creating new streams.
     */
    fun fetchMySpots(): LiveData<MySpots> {
        val params = MySpotsRequestParams(SharedPrefs.getLastKnownLocation())
        MySpotsRequest(params).makeAsync(object : NetworkCallbackCP<MySpotsResponse?>() {
            override fun success(response: MySpotsResponse?) {
                // A response without a placeMap becomes an empty MySpots, so observers always get
                // a value and getMySpotsList shows the no-spots message.
                if(response?.place?.placeMap != null) {
                    mySpotsLiveData.postValue(response.place)
                } else {
                    mySpotsLiveData.postValue(MySpots())
                }
            }
            override fun failure(error: NetworkErrorCP) {
                postError(
                    BaseViewModel.ErrorType.NETWORK_ERROR,
                    context.getString(R.string.chargePoint),
                    context.getString(R.string.cp_global_message_network_error),
                    "",
                    null
                )
            }
        })
        // Returned right away, before the request completes; its value arrives later through
        // postValue.
        return mySpotsLiveData
    }

    /**
     * Returns the builder, not a built list, so the caller can set further options before
     * building.
     */
    fun getMySpotsList(): ItemList.Builder {
        val listBuilder = ItemList.Builder()
        if (mySpotsLiveData.value?.placeMap == null || mySpotsLiveData.value?.placeMap!!.mySpots.isNullOrEmpty()) {
            listBuilder.setNoItemsMessage(context.getString(R.string.no_spots_saved))
            return listBuilder
        }

        // The counter is incremented before it is used, so marker labels start at 1; it also
        // limits how many rows are added.
        var counter = 0
        for (spot in mySpotsLiveData.value?.placeMap!!.mySpots!!) {
            val rowBuilder = Row.Builder()
            rowBuilder.setTitle(spot.name)
            rowBuilder.addText(spot.description)
            val splMarker = PlaceMarker.Builder().setLabel((++counter).toString()).setColor(CarColor.YELLOW).build()
            val place = Place.Builder(CarLocation.create(spot.lat, spot.lon))
                .setMarker(splMarker)
                .build()
            rowBuilder.setMetadata(Metadata.Builder().setPlace(place).build())
            rowBuilder.setOnClickListener {
                Log.d(tag, "Clicked the Spot " + spot.name)
                mySpotLiveData.postValue(spot)
            }
            rowBuilder.setBrowsable(true)
            listBuilder.addItem(rowBuilder.build())

            // The check runs after a row is added. For example, with a maximum of 6 and 10 spots,
            // rows labelled 1 to 6 are added and the loop stops.
            if (counter >= ViewUtils.getPlacesListMaxRowsCount(carContext)) {
                break
            }
        }

        return listBuilder
    }
}
