/*
 * Builds the main menu list for the car screen and turns taps on its rows into LiveData events for
 * the screen to observe. Construction calls loadMenuItems, which always adds the search row and
 * then, based on whether the network session is active, adds favourites rows or only the AAOS
 * account row. Exactly one built ItemList is posted to menuItems per load, either from
 * addFavoritesItems or from the signed-out branch. WaitlistsMenuCallback posts to the same
 * menuItems, and a tap on one of its rows goes through onWaitlistRowClicked, which fetches user
 * status and then signals waitlistRowLiveData.
 */
package com.brivafen.auto.viewmodel

import androidx.car.app.CarContext
import androidx.car.app.model.CarIcon
import androidx.car.app.model.ItemList
import androidx.car.app.model.Row
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dradaza.core.log.Log
import com.dradaza.core.util.JsonUtil
import com.dradaza.network.CPNetwork
import com.dradaza.network.base.callback.NetworkCallbackCP
import com.dradaza.network.base.callback.NetworkErrorCP
import com.dradaza.network.data.session.WaitlistSessionInfo
import com.dradaza.network.mapcache.userstatus.UserStatusApiRequest
import com.dradaza.network.mapcache.userstatus.UserStatusRequestParams
import com.dradaza.network.mapcache.userstatus.UserStatusResponse
import com.dradaza.network.waitlist.Region
import com.brivafen.R
import com.brivafen.auto.CPAndroidAuto

class CPAutoMenuListViewModel(context: CarContext) : BaseViewModel(context) {
    val tag: String? = CPAutoMenuListViewModel::class.simpleName
    /**
     * Internal rather than private so that WaitlistsMenuCallback can post finished lists to it;
     * screens observe it through menuItemsLiveData.
     */
    internal val menuItems: MutableLiveData<ItemList> = MutableLiveData()
    val menuItemsLiveData: LiveData<ItemList>
        get() = menuItems
    /**
     * Each of these event flags is only ever posted true, so observers react to the arrival of a
     * value, not its content; LiveData replays the last true to any observer that attaches later.
     */
    var searchLiveData: MutableLiveData<Boolean> = MutableLiveData()
    var accountsLiveData: MutableLiveData<Boolean> = MutableLiveData()
    var waitlistRowLiveData: MutableLiveData<Boolean> = MutableLiveData()
    var mySpotsLiveData: MutableLiveData<Boolean> = MutableLiveData()
    var recentlyVisitedLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val appCarContext: CarContext

    /**
     * This block runs after the property initializers above it, so menuItems already exists when
     * loadMenuItems posts to it; moving the block above those declarations would post to a
     * property that is not yet set.
     */
    init {
        appCarContext = context
        loadMenuItems()
    }

    private fun addAaosExtraRows(listBuilder: ItemList.Builder) {

    }

    /**
     * Used by both the signed-in and signed-out paths, but only when CPAndroidAuto reports an AAOS
     * app.
     */
    private fun addAccountSettingsRow(listBuilder: ItemList.Builder) {
        val iconSmall = CarIcon.Builder(
            IconCompat.createWithResource(context, R.drawable.ic_account_car)
        ).build()
        val accountSettingsRow = Row.Builder()
            .setOnClickListener { emitAccounts() }
            .setImage(iconSmall)
            .setTitle(context.getString(R.string.account_settings))
            .addText(context.getString(R.string.account_description))
            .build()

        listBuilder.addItem(accountSettingsRow)
    }

    /**
     * Adds My Spots and then Recently Visited, plus the account row on AAOS, and posts the
     * finished list itself, so loadMenuItems does not post again on the signed-in path. The
     * builder is expected to already hold the search row.
     */
    fun addFavoritesItems(listBuilder: ItemList.Builder) {
        val iconSmallfav = CarIcon.Builder(
            IconCompat.createWithResource(context, R.drawable.ic_favorites)
        ).build()
        val iconSmallRecent = CarIcon.Builder(
            IconCompat.createWithResource(context, R.drawable.ic_recent)
        ).build()
        val mySpotsRow = Row.Builder()
            .setOnClickListener { emitMySpots() }
            .setTitle(context.getString(R.string.my_spots))
            .addText(context.getString(R.string.search_stations_fav_spots))
            .setImage(iconSmallfav)
            .build()
        listBuilder.addItem(mySpotsRow)

        val recentRow = Row.Builder()
            .setOnClickListener { emitRecentlyVisited() }
            .setTitle(context.getString(R.string.title_recently_visited))
            .addText(context.getString(R.string.see_recently_visited))
            .setImage(iconSmallRecent)
            .build()
        listBuilder.addItem(recentRow)

        if (CPAndroidAuto.instance?.isAAOSApp() == true) {
            addAccountSettingsRow(listBuilder)
            addAaosExtraRows(listBuilder)
        }

        // The builder is built here and nowhere else on the signed-in path; rows added to this
        // builder after this call never reach the screen.
        menuItems.postValue(listBuilder.build())
    }

    /**
     * Adds the row without posting; the caller posts after adding the rows that follow it.
     */
    fun addSearchItem(listBuilder: ItemList.Builder) {
        val iconSmall = CarIcon.Builder(
            IconCompat.createWithResource(context, R.drawable.ic_search_white_24dp)
        ).build()
        val searchRow = Row.Builder()
            .setOnClickListener { emitSearch() }
            .setImage(iconSmall)
            .setTitle(context.getString(R.string.search))
            .addText(context.getString(R.string.search_stations_place_address))
            .build()
        listBuilder.addItem(searchRow)
    }

    /**
     * Set only by loadWaitlistStatus; read by whatever observes waitlistRowLiveData.
     */
    var currentWlRegion: Region? = null
    var currentWlSessionInfo: WaitlistSessionInfo? = null

    /**
     * The request carries default parameters, and the region passed in is only stored, not sent.
     */
    fun loadWaitlistStatus(region: Region?) {
        val request = UserStatusApiRequest(UserStatusRequestParams())
        request.makeAsync(object : NetworkCallbackCP<UserStatusResponse?>() {
            override fun success(response: UserStatusResponse?) {
                val wlSession = response?.userStatus?.waitlistSessionInfo
                // A response without a session leaves the previous currentWlSessionInfo in place,
                // so an older session can be paired with a newly set region.
                if (wlSession != null) {
                    Log.d(tag, "No. of stations is " + wlSession.stations?.size)
                    Log.d(tag, "Waitlist State is : " + response?.userStatus?.waitlistSessionInfo?.waitlist?.state + " ")
                    currentWlSessionInfo = wlSession
                }
                // The region and session are stored before the event is posted, so an observer
                // that reacts to waitlistRowLiveData reads the values from this response.
                currentWlRegion = region
                waitlistRowLiveData.postValue(true)
            }

            override fun failure(error: NetworkErrorCP) {
            }
        })
    }

    fun emitSearch() {
        searchLiveData.postValue(true)
    }

    fun emitAccounts() {
        accountsLiveData.postValue(true)
    }

    fun emitMySpots() {
        mySpotsLiveData.postValue(true)
    }

    fun emitRecentlyVisited() {
        recentlyVisitedLiveData.postValue(true)
    }

    fun onWaitlistRowClicked(wlRegion: Region) {
        Log.d(tag, "The Clicked Waitlist row is "+ JsonUtil.toJson(wlRegion))
        loadWaitlistStatus(wlRegion)
    }

    /**
     * The search row is always the first item. For example, on AAOS with no active session the
     * list is search followed by account settings, and without AAOS it holds only the search row.
     */
    fun loadMenuItems() {
        val listBuilder = ItemList.Builder()
        addSearchItem(listBuilder)
        val isSignedIn = CPNetwork.instance.sessionDetails().hasActiveSession()
        if (isSignedIn) {
            addFavoritesItems(listBuilder)
        } else {

            if (CPAndroidAuto.instance?.isAAOSApp() == true) {
                addAccountSettingsRow(listBuilder)
                addAaosExtraRows(listBuilder)
            }
            menuItems.postValue(listBuilder.build())
        }
    }
}
