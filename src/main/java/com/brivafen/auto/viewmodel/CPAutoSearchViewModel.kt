/*
 * Drives the car screen's place search. With no input it shows places saved in shared preferences,
 * and with input it shows Google Places autocomplete predictions; both are published as an
 * ItemList through recentSearchList. Tapping any row records an analytics event, saves the
 * prediction to shared preferences and requests its details, whose LatLng is published through
 * placeDetail. A generation counter discards autocomplete replies for input that has since
 * changed, and network failures are posted to networkError.
 */
package com.brivafen.auto.viewmodel

import android.content.ContentValues
import android.content.Context

import androidx.car.app.model.CarIcon
import androidx.car.app.model.ItemList
import androidx.car.app.model.Row
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.log.Log
import com.dradaza.core.util.JsonUtil
import com.dradaza.network.base.callback.NetworkCallbackCP
import com.dradaza.network.base.callback.NetworkErrorCP
import com.dradaza.network.googleplaces.GooglePlaceDetailsRequest.GooglePlaceDetailsRequest
import com.dradaza.network.googleplaces.GooglePlaceDetailsResponse
import com.dradaza.network.googleplaces.GooglePlacesAutoCompleteRequest.GooglePlacesAutoCompleteRequest
import com.dradaza.network.googleplaces.GooglePlacesAutocompleteResponse
import com.dradaza.network.googleplaces.Prediction
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs
import com.dradaza.network.util.GooglePlacesUtil
import com.brivafen.R
import com.google.android.gms.maps.model.LatLng

class CPAutoSearchViewModel(context: Context) : BaseViewModel(context) {

    /**
     * Holds the last list built; every path that publishes to recentSearchList assigns it first.
     */
    private lateinit var mItemList: ItemList
    private val mContext: Context = context
    val tag = CPAutoSearchViewModel::class.simpleName
    private val recentSearchListData = MutableLiveData<ItemList>()
    private val placeDetailData = MutableLiveData<LatLng>()
    /**
     * Incremented on each query, including empty ones; each request captures its own value, so
     * only the reply to the latest input is shown.
     */
    @Volatile
    private var mSearchGeneration = 0

    val recentSearchList: LiveData<ItemList>
        get() = recentSearchListData

    val placeDetail: LiveData<LatLng>
        get() = placeDetailData

    /**
     * Publishes the saved-search list at once, so the screen has content before any input;
     * setValue here needs the ViewModel to be built on the main thread.
     */
    init {
        refreshRecentSearchList()
    }

    // Google Places AutoComplete query for every State of Userinput
    private fun getSearchAutoCompletion(searchText: String) {
        val itemListBuilder = ItemList.Builder()
        // Counted before the empty check, so clearing the input also invalidates any request still
        // in flight. Example: "ab" takes generation 1 and "abc" takes 2, so the late reply for 1
        // is dropped because 1 != 2.
        val generation = ++mSearchGeneration
        if (searchText.isEmpty()) {
            refreshRecentSearchList()
            return
        }
        GooglePlacesAutoCompleteRequest(searchText).makeAsync(object : NetworkCallbackCP<GooglePlacesAutocompleteResponse>() {
            override fun success(response: GooglePlacesAutocompleteResponse?) {
                // Replies for input that has since changed are dropped.
                if (generation != mSearchGeneration) return
                // A null response or zero predictions shows the no-recent-searches message instead
                // of an empty list.
                if (response != null && response.predictions.isNotEmpty()) {
                    Log.d(ContentValues.TAG, "Places are: ${JsonUtil.toJson(response)}")
                    val predictions: List<Prediction> = response.predictions

                    predictions.forEach {
                        val description = GooglePlacesUtil.parseDescription(it)
                        // A null first part falls back to the prediction's full description as the
                        // title; a null second part gives empty text.
                        val rowBuilder = Row.Builder()
                            .setTitle(description[0] ?: it.description)
                            .addText(description[1] ?: "")
                            .setOnClickListener {
                                // The click listener takes no parameter, so it here is the
                                // prediction from the enclosing forEach.
                                recordSearch(it)
                            }
                        itemListBuilder.addItem(rowBuilder.build())
                    }
                    mItemList = itemListBuilder.build()
                } else {
                    Log.d(ContentValues.TAG, "Response is null")
                    mItemList = setEmptyMessage(itemListBuilder).build()
                }
                // postValue is used because it works from any thread.
                recentSearchListData.postValue(mItemList)
            }

            override fun failure(error: NetworkErrorCP) {
                Log.d(ContentValues.TAG, "Failed with error $error")
                networkError.postValue(error)
            }
        })
    }

    fun autoCompleteQuery(input: String) {
        getSearchAutoCompletion(input)
    }

    fun fetchPlaceDetail(placeId: String) {
        GooglePlaceDetailsRequest(placeId).makeAsync(object : NetworkCallbackCP<GooglePlaceDetailsResponse>() {
            override fun success(response: GooglePlaceDetailsResponse?) {
                Log.d(tag, "placeDetailRequest response for PlaceId: ${response?.latLng}")
                // A null response posts nothing, so placeDetail keeps its previous value.
                response?.let { placeDetailData.postValue(it.latLng) }
            }
            override fun failure(error: NetworkErrorCP) {
                Log.d(ContentValues.TAG, "Failed with error $error")
                networkError.postValue(error)
            }
        })
    }

    private fun recordSearch(prediction: Prediction) {
        AnalyticsWrapper.mAndroidAutoInstance.trackMixpanelEvent("Search")
        CPNetworkSharedPrefs.savePlaceToSharedPrefs(prediction)
        fetchPlaceDetail(prediction.placeId)
    }

    /**
     * Same as recordSearch except for the event name; rows built from saved places use this one.
     */
    private fun recordSavedSearch(prediction: Prediction) {
        AnalyticsWrapper.mAndroidAutoInstance.trackMixpanelEvent("Saved Search")
        CPNetworkSharedPrefs.savePlaceToSharedPrefs(prediction)
        fetchPlaceDetail(prediction.placeId)
    }

    /**
     * Appends one row per saved prediction, each with the search icon, to the builder passed in
     * and returns that same builder for further chaining.
     */
    fun buildPredictionRows(recentSearches: List<Prediction>, itemListBuilder: ItemList.Builder): ItemList.Builder {
        recentSearches.forEach {
            val description = GooglePlacesUtil.parseDescription(it)
            val rowBuilder = Row.Builder()
            val icon = CarIcon.Builder(IconCompat.createWithResource(context, R.drawable.ic_search_white)).build()
            rowBuilder.setTitle(description[0] ?: it.description).setImage(icon)
            rowBuilder.addText(description[1] ?: "")
            rowBuilder.setOnClickListener {
                recordSavedSearch(it)
            }
            itemListBuilder.addItem(rowBuilder.build())
        }
        return itemListBuilder
    }

    /**
     * Uses setValue, so it must run on the main thread; getSearchAutoCompletion calls it for empty
     * input.
     */
    fun refreshRecentSearchList() {
        mItemList = buildRecentSearchList(ItemList.Builder()).build()
        recentSearchListData.value = mItemList
    }

    /**
     * Also used when autocomplete returns no predictions, so that case shows the same
     * no-recent-searches string.
     */
    fun setEmptyMessage(itemListBuilder: ItemList.Builder): ItemList.Builder {
        return itemListBuilder.setNoItemsMessage(context.getString(R.string.no_recent_searches))
    }

    fun buildRecentSearchList(itemListBuilder: ItemList.Builder): ItemList.Builder {
        val currentSavedSearches = CPNetworkSharedPrefs.getPlacesToShowFromSharedPrefs()
        Log.d(tag, "Current saved places are: ${JsonUtil.toJson(currentSavedSearches)}")
        // Null and empty saved lists both show the empty message.
        return if (currentSavedSearches.isNullOrEmpty()) {
            setEmptyMessage(itemListBuilder)
        } else {
            buildPredictionRows(currentSavedSearches, itemListBuilder)
        }
    }

    companion object
}
