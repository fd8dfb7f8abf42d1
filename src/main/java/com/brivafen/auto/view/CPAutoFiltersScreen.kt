/*
 * Shows a grid of station filter tiles in the car UI and returns the chosen filter to whichever
 * screen pushed this one. onGetTemplate builds one tile per filter, and each tile is wired to a
 * click handler. A handler logs the tap, records an analytics event, maps the filter plus
 * sourceStationListType to a StationListType, passes it to setResult, and then calls finish to pop
 * the screen. The caller's pushForResult callback therefore gets a filter type only after a tile
 * is tapped; leaving without a tap sets no StationListType here.
 */
package com.brivafen.auto.view

import androidx.car.app.CarContext
import androidx.car.app.model.Action
import androidx.car.app.model.CarIcon
import androidx.car.app.model.GridItem
import androidx.car.app.model.GridTemplate
import androidx.car.app.model.ItemList
import androidx.car.app.model.Template
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.LifecycleOwner

import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.log.Log
import com.dradaza.network.data.filters.FiltersSharedPrefs
import com.brivafen.R
import com.brivafen.auto.view.common.StationListType
import com.brivafen.auto.viewmodel.CPAutoFiltersViewModel

/**
 * sourceStationListType is the list type the caller was showing, and it decides whether the
 * handlers return a search or a nearby variant. filtersViewModel defaults to a fresh
 * CPAutoFiltersViewModel built from the same carContext, and it is passed to BaseScreen together
 * with the GridTemplate class.
 */
class CPAutoFiltersScreen(carContext: CarContext, val sourceStationListType: StationListType, var filtersViewModel : CPAutoFiltersViewModel = CPAutoFiltersViewModel(carContext)
) : BaseScreen(GridTemplate::class.java, carContext, filtersViewModel)  {

    private val logTag = CPAutoFiltersScreen::class.java.simpleName

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Counts one filters screen view each time the screen's lifecycle reaches created, before
        // any tile can be tapped.
        AnalyticsWrapper.mAndroidAutoInstance.trackFiltersScreenView()
    }

    override fun fetchData() {

    }

    override fun onGetTemplate(): Template {
        val gridItems = ItemList.Builder()

        // Icons are loaded from drawable resources on every onGetTemplate call, and the My EV icon
        // is created even when its tile is left out below.
        val iconDrawable_dc_fast = IconCompat.createWithResource(carContext,R.drawable.ic_pin_dc_auto)
        val iconDrawable_available = IconCompat.createWithResource(carContext,R.drawable.ic_pin_l2_avail_active_auto)
        val iconDrawable_free = IconCompat.createWithResource(carContext,R.drawable.ic_grid_free)
        val iconDrawable_works_with_my_ev = IconCompat.createWithResource(carContext,R.drawable.automotive_grid_my_ev)
        val iconDrawable_accessible = IconCompat.createWithResource(carContext,R.drawable.ic_wheelchair)

        gridItems.addItem(GridItem.Builder()
            .setImage(CarIcon.Builder(iconDrawable_dc_fast).build(), GridItem.IMAGE_TYPE_LARGE)
            .setTitle(
                carContext.getString(R.string.dc_fast_filter_title)
            ).setOnClickListener { onDcFastFilterClicked() }
            .build())
        gridItems.addItem(GridItem.Builder()
            .setImage(CarIcon.Builder(iconDrawable_available).build(), GridItem.IMAGE_TYPE_LARGE)
            .setTitle(
                carContext.getString(R.string.available)
            ).setOnClickListener { onAvailableFilterClicked() }
            .build())
        gridItems.addItem(GridItem.Builder()
            .setImage(CarIcon.Builder(iconDrawable_free).build(), GridItem.IMAGE_TYPE_LARGE)
            .setTitle(
                carContext.getString(R.string.free)
            ).setOnClickListener { onFreeFilterClicked() }
            .build())
        // The My EV tile appears only when stored primary vehicle connectors exist; a null or
        // empty list hides it, so the grid has either five tiles or four.
        if(!FiltersSharedPrefs.getPrimaryVehicleConnectors().isNullOrEmpty()) {
            gridItems.addItem(
                GridItem.Builder()
                    .setImage(CarIcon.Builder(iconDrawable_works_with_my_ev).build(), GridItem.IMAGE_TYPE_LARGE)
                    .setTitle(
                        carContext.getString(R.string.my_ev_compatible_title)
                    ).setOnClickListener { onMyEvFilterClicked() }
                    .build()
            )
        }
        gridItems.addItem(GridItem.Builder()
            .setImage(CarIcon.Builder(iconDrawable_accessible).build(), GridItem.IMAGE_TYPE_LARGE)
            .setTitle(
                carContext.getString(R.string.accessible_filter_text)
            ).setOnClickListener { onDisabledParkingFilterClicked() }
            .build())

        return GridTemplate.Builder()
            .setHeaderAction(Action.APP_ICON).setSingleList(gridItems.build()).setTitle(carContext.getString(R.string.filters))
            .setHeaderAction(Action.BACK).build()
    }

    // Filters opened from a search result return the search variant of the filter type
    private fun onDcFastFilterClicked(){
        Log.d(logTag,"User clicked DC Fast filter icon")
        AnalyticsWrapper.mAndroidAutoInstance.trackAppliedFilters("DC Fast Filter Applied")
        // A source of SEARCH_LOCATION or SEARCH_DEEPLINK yields SEARCH_LOCATION_DC_ONLY, and any
        // other source, for example RECENTLY_VISTED, yields NEARBY_DC_ONLY. setResult comes before
        // finish so the value is already set when the caller's callback runs.
        setResult(if (sourceStationListType == StationListType.SEARCH_LOCATION || sourceStationListType == StationListType.SEARCH_DEEPLINK)
            StationListType.SEARCH_LOCATION_DC_ONLY else StationListType.NEARBY_DC_ONLY)
        finish()
    }
    private fun onAvailableFilterClicked(){
        Log.d(logTag,"User clicked Available filter icon")
        AnalyticsWrapper.mAndroidAutoInstance.trackAppliedFilters("Available Filter Applied")
        setResult(if (sourceStationListType == StationListType.SEARCH_LOCATION || sourceStationListType == StationListType.SEARCH_DEEPLINK)
            StationListType.SEARCH_AVAILABLE_ONLY else StationListType.NEARBY_AVAILABLE_ONLY)
        finish()
    }

    private fun onFreeFilterClicked(){
        Log.d(logTag,"User clicked free filter icon")
        AnalyticsWrapper.mAndroidAutoInstance.trackAppliedFilters("Free Filter Applied")
        setResult(if (sourceStationListType == StationListType.SEARCH_LOCATION || sourceStationListType == StationListType.SEARCH_DEEPLINK)
            StationListType.SEARCH_FREE_ONLY else StationListType.NEARBY_FREE_ONLY)
        finish()
    }
    private fun onMyEvFilterClicked(){
        Log.d(logTag,"User clicked works with my ev filter icon")
        AnalyticsWrapper.mAndroidAutoInstance.trackAppliedFilters("My EV Filter Applied")
        // This handler is reached only from the conditional tile, so this result is produced only
        // when primary vehicle connectors were present at template time.
        setResult(if (sourceStationListType == StationListType.SEARCH_LOCATION || sourceStationListType == StationListType.SEARCH_DEEPLINK)
            StationListType.SEARCH_WORKS_WITH_MYEV_ONLY else StationListType.NEARBY_WORKS_WITH_MYEV_ONLY)
        finish()
    }
    private fun onDisabledParkingFilterClicked(){
        Log.d(logTag,"User clicked Accessible filter icon")
        AnalyticsWrapper.mAndroidAutoInstance.trackAppliedFilters("Disabled Parking Filter Applied")
        // Uses the same search-or-nearby rule as the other handlers, mapping the accessible tile
        // to the disabled parking variants.
        setResult(if (sourceStationListType == StationListType.SEARCH_LOCATION || sourceStationListType == StationListType.SEARCH_DEEPLINK)
            StationListType.SEARCH_DISABLED_PARKING_ONLY else StationListType.NEARBY_DISABLED_PARKING_ONLY)
        finish()
    }
}
