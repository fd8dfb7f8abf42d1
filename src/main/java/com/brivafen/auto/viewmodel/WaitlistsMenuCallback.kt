/*
 * Receives the saved waitlists and appends one row per region to a menu builder supplied by the
 * caller, then posts the built list to the view model's menuItems. The auto waitlist region comes
 * first, followed by at most two filtered regions, giving at most three rows. Both viewModel and
 * listBuilder must be set before the response arrives. Failure still posts the builder as it is,
 * so the menu appears without waitlist rows.
 */
package com.brivafen.auto.viewmodel

import androidx.car.app.model.CarIcon
import androidx.car.app.model.ItemList
import androidx.car.app.model.Row
import androidx.core.graphics.drawable.IconCompat
import com.dradaza.core.log.Log
import com.dradaza.core.util.JsonUtil
import com.dradaza.network.base.callback.NetworkCallbackCP
import com.dradaza.network.base.callback.NetworkErrorCP
import com.dradaza.network.waitlist.Region
import com.dradaza.network.waitlist.SavedWaitlistResponse
import com.brivafen.R

class WaitlistsMenuCallback: NetworkCallbackCP<SavedWaitlistResponse>() {

    lateinit var viewModel : CPAutoMenuListViewModel

    lateinit var listBuilder: ItemList.Builder

    override fun success(savedWaitlistsResponse: SavedWaitlistResponse?) {
        // Elements are nullable because the auto region is added after only a null check on the
        // property, and the loop below skips any null entries.
        val listWaitlists : ArrayList<Region?> = ArrayList()
        if (savedWaitlistsResponse != null && savedWaitlistsResponse.autoWaitlistRegion != null) {
            listWaitlists.add(savedWaitlistsResponse.autoWaitlistRegion)
        }
        if (savedWaitlistsResponse != null && savedWaitlistsResponse.filteredResponse.size > 0) {
            // Show at most the first two saved waitlists
            listWaitlists.addAll(savedWaitlistsResponse.filteredResponse.take(2))
        }
        // For example, an auto region plus five filtered regions gives three rows: the auto
        // region, then the first two filtered ones.
        for ( region in listWaitlists) {
            if (region != null) {
                Log.d (viewModel.tag, "Received Waitlist for region is " + JsonUtil.toJson(region))
                val row: Row.Builder = Row.Builder()
                val rightIcon: CarIcon = CarIcon.Builder(
                    IconCompat.createWithResource(
                        viewModel.context,
                        R.drawable.ic_waitlist_cars
                    )
                ).build()
                // The station count is both the plural quantity and the format argument, so a
                // count of 1 selects the singular form of x_stations.
                row.setTitle(region.waitlistName).setImage(rightIcon)
                    .addText(
                        viewModel.context.getResources()
                            .getQuantityString(
                                R.plurals.x_stations,
                                region.noOfStations,
                                region.noOfStations
                            )
                    )
                // Tapping a row starts loadWaitlistStatus for that region; the screen learns the
                // result through waitlistRowLiveData.
                row.setOnClickListener {
                    viewModel.onWaitlistRowClicked(region)
                }
                listBuilder.addItem(row.build())
            }

        }
        viewModel.menuItems.postValue(listBuilder.build())
    }

    override fun failure(error: NetworkErrorCP) {
        Log.d (viewModel.tag, "Received error while retrieving regions is " + error.toString())
        // Posting on failure as well keeps the menu from staying empty while waiting for a list
        // that will never arrive.
        viewModel.menuItems.postValue(listBuilder.build())
    }
}
