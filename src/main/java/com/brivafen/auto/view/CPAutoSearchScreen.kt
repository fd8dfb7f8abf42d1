/*
 * Lets the user search for a place by voice or keyboard, showing recent searches from the view
 * model until results come back. Every submitted or changed text goes through doSearch to the view
 * model's autocomplete query. The screen registers itself as a lifecycle observer so that onCreate
 * starts observing LiveData and onResume runs the optional initial search once. When place details
 * arrive, the screen finishes, returning the coordinates as its result only if they are non-null.
 */
package com.brivafen.auto.view

import android.text.TextUtils
import androidx.car.app.CarContext
import androidx.car.app.model.Action
import androidx.car.app.model.ItemList
import androidx.car.app.model.SearchTemplate
import androidx.car.app.model.Template
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dradaza.core.log.Log
import com.brivafen.auto.viewmodel.CPAutoSearchViewModel
import com.google.android.gms.maps.model.LatLng

class CPAutoSearchScreen(
    carContext: CarContext,
    private var searchAddress: String? = "",  // initial search text, searched once when the screen resumes
    private var searchViewModel: CPAutoSearchViewModel = CPAutoSearchViewModel(carContext)
) : BaseScreen(SearchTemplate::class.java, carContext, searchViewModel),
    DefaultLifecycleObserver {

    private val logTag = CPAutoSearchScreen::class.java.simpleName

    /**
     * Last text passed to doSearch; empty means the user is browsing recent places rather than
     * searching.
     */
    private var currentSearchText = ""

    init {
        // Without this registration, the onCreate and onResume overrides below would never run for
        // this screen.
        lifecycle.addObserver(this)
    }

    override fun fetchData() {}

    // Signal whether the user is actively user-search or just browsing through the list of recently visited places
    val isUserActivelySearching: Boolean
        get() = currentSearchText.isNotEmpty()

    fun doSearch(searchText: String) {
        Log.d(logTag, "doSearch is called with searchtext:$searchText")
        // Both submitting and each text change come through here, so every keystroke issues an
        // autocomplete query.
        currentSearchText = searchText // Keeping track of currently used searchtext for search UI control
        searchViewModel!!.autoCompleteQuery(searchText)
    }

    override fun onCreate(owner: LifecycleOwner) {
        // The explicit super<BaseScreen> qualifier is needed because both BaseScreen and
        // DefaultLifecycleObserver supply onCreate.
        super<BaseScreen>.onCreate(owner)
        observeLiveData()
    }

    private fun observeLiveData() {
        // Each new recent-search list invalidates the screen so the template shows it.
        searchViewModel!!.recentSearchList.observe(
            this
        ) { recentLocations: ItemList? ->
            onRecentSearchChanged(
                this,
                recentLocations!!
            )
        }
        // Any place-detail emission ends the screen in onPlaceDetailReceived.
        searchViewModel!!.placeDetail.observe(
            this
        ) { placeLocation: LatLng? ->
            onPlaceDetailReceived(
                this,
                placeLocation
            )
        }
    }

    override fun onGetTemplate(): Template {
        val builder: SearchTemplate.Builder
        builder = SearchTemplate.Builder(object : SearchTemplate.SearchCallback {
            override fun onSearchSubmitted(searchTerm: String) {
                doSearch(searchTerm)
            }

            override fun onSearchTextChanged(searchText: String) {
                doSearch(searchText)
            }
        })
            .setHeaderAction(Action.BACK)
            .setShowKeyboardByDefault(false) // Force the user to hit the mic button or manually trigger the keyboard
        // A loading state is shown until the first recent-search list arrives.
        if (searchViewModel!!.recentSearchList.value == null) {
            builder.setLoading(true)
        } else {
            builder.setItemList(searchViewModel!!.recentSearchList.value!!)
        }
        return builder.build()
    }

    override fun onResume(owner: LifecycleOwner) {
        super<BaseScreen>.onResume(owner)
        // Null or empty initial text starts no search.
        searchAddress?.let {
            if (!TextUtils.isEmpty(it)) {
                doSearch(it)
            }
        }
        // Clearing it keeps later resumes of this screen from searching the same text again.
        searchAddress = "" // reset it so the initial search runs only once
    }

    companion object {
        private fun onRecentSearchChanged(
            screen: CPAutoSearchScreen,
            recentSearches: ItemList?
        ) {
            screen.invalidate()
        }

        private fun onPlaceDetailReceived(
            screen: CPAutoSearchScreen,
            placeLocation: LatLng?
        ) {
            // A null location still finishes the screen, but without setting a result.
            if (placeLocation != null) {
                Log.d(
                    screen.logTag,
                    "Place Location received is " + placeLocation.latitude + " , " + placeLocation.longitude
                )
                screen.setResult(placeLocation)
            }
            screen.finish()
        }
    }
}
