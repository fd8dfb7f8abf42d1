/*
 * Shows the car menu list and turns view model signals into navigation. fetchData registers
 * observers on six LiveData streams of CPAutoMenuListViewModel, with this screen as lifecycle
 * owner. Menu item updates trigger a template rebuild. The other streams push the search,
 * waitlist, My Spots or accounts screens, or hand a recently visited choice back. Results from
 * pushed screens are forwarded through setResult, and most callbacks then finish the menu so the
 * result reaches the screen that opened it.
 */
package com.brivafen.auto.view

import androidx.car.app.CarContext
import androidx.car.app.model.Action
import androidx.car.app.model.ItemList
import androidx.car.app.model.ListTemplate
import androidx.car.app.model.Template
import androidx.lifecycle.LifecycleOwner

import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.log.Log
import com.brivafen.R
import com.brivafen.auto.CPAndroidAuto
import com.brivafen.auto.view.common.StationListType
import com.brivafen.auto.viewmodel.CPAutoMenuListViewModel

class CPAutoMenuListScreen(carContext: CarContext, var menuListViewModel: CPAutoMenuListViewModel = CPAutoMenuListViewModel(carContext)
) : BaseScreen(ListTemplate::class.java, carContext, menuListViewModel) {

    private val logTag = CPAutoMenuListScreen::class.java.simpleName

    /**
     * Each observer is tied to this screen's lifecycle, so callbacks arrive only while the screen
     * is at least started, and they stop once it is destroyed.
     */
    private fun observeViewModel() {
        menuListViewModel.menuItemsLiveData.observe(this
        ) { items ->
            onMenuItemsChanged(
                items
            )
        }

        menuListViewModel.searchLiveData.observe(this
        ) { goToSearchScreen ->
            launchSearchScreen(
                goToSearchScreen
            )
        }

        menuListViewModel.waitlistRowLiveData.observe(this
        ) { goToWaitlistScreen ->
            launchWaitlistDetailScreen(
                goToWaitlistScreen
            )
        }

        menuListViewModel.mySpotsLiveData.observe(this
        ) { showMySpots ->
            launchMySpotsScreen(
                showMySpots
            )
        }

        menuListViewModel.recentlyVisitedLiveData.observe(this
        ) { show ->
            sendRecentlyVisitedStations(
                show
            )
        }

        menuListViewModel.accountsLiveData.observe(this
        ) { show ->
            launchAccountsScreen(
                show
            )
        }
    }

    override fun fetchData() {
        observeViewModel()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        AnalyticsWrapper.mAndroidAutoInstance.trackAutoMenuScreenView()
    }

    override fun onGetTemplate(): Template {

        val builder = ListTemplate.Builder()
            .setTitle(this.carContext.getString(R.string.menu_title))
            .setHeaderAction(Action.BACK)

        // Until the first menu items arrive, the list shows a loading state; once a value exists,
        // it is cast to ItemList and shown as the single list.
        if (menuListViewModel.menuItemsLiveData.value == null) {
            builder.setLoading(true)
        } else {
            builder.setSingleList(menuListViewModel.menuItemsLiveData.value as ItemList)
        }
        return builder
            .build()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    private fun onMenuItemsChanged(items: ItemList?) {
        // The items argument is unused. invalidate makes the host ask for a new template, and
        // onGetTemplate then reads the latest value straight from the LiveData.
        invalidate()
    }

    private fun launchSearchScreen(goToSearch: Boolean?) {
        // Only an explicit true opens search; false or null is ignored.
        if (goToSearch == true) {
            Log.d(logTag, "Launching Search screen from Menu Screen")
            screenManager.pushForResult(
                CPAutoSearchScreen(carContext)
            ) { result ->
                onSearchResult(
                    result
                )
            }
        }
    }

    private fun onSearchResult(result: Any?) {
        if (result != null) {
            Log.d(logTag, "Passing result from search screen back to station list screen")
            setResult(result)
        }
        // The menu closes only while it is the top screen. A non-null search result is forwarded
        // first, and a null one still closes the menu without setting a result.
        if (screenManager.top is CPAutoMenuListScreen) {
            finish()
        }
    }

    private fun launchWaitlistDetailScreen(goToWaitlistScreen: Boolean?) {
        if (goToWaitlistScreen == true) {
            screenManager.pushForResult(
                CPAutoWaitlistDetailScreen(
                    carContext, menuListViewModel.currentWlSessionInfo,
                    menuListViewModel.currentWlRegion
                )
            ) { result ->
                onWaitlistDetailResult(
                    result
                )
            }
            // The session info and region have already been handed to the new screen. Clearing
            // them means a later true emission passes nulls unless the view model sets them again.
            menuListViewModel.currentWlSessionInfo = null
            menuListViewModel.currentWlRegion = null
        }
    }

    private fun onWaitlistDetailResult(result: Any?) {
        Log.d(logTag, "Came back from Waitlist Detail Screen")
    }

    private fun launchMySpotsScreen(showMySpots: Boolean?) {
        // Any non-null value opens My Spots, including false.
        if (showMySpots != null) {
            AnalyticsWrapper.mAndroidAutoInstance.trackNavigatedFromEvent("My Spots",
                "Android Auto Menu Screen")
            screenManager.pushForResult(
                CPAutoMySpotsScreen(
                    carContext
                )
            ) { result ->
                onMySpotsResult(
                    result
                )
            }
        }
    }

    private fun onMySpotsResult(result: Any?) {
        Log.d(logTag, "Back from MySpots screen with latlng"+result)
        if (result != null) {
            setResult(result)
        }
        if (screenManager.top is CPAutoMenuListScreen) {
            finish()
        }
    }

    private fun sendRecentlyVisitedStations(recentlyVisited : Boolean?) {
        Log.d(logTag, "Send recently visited stations to station list screen"+recentlyVisited)
        // The emitted value is only logged; every emission, even false or null, returns
        // RECENTLY_VISTED.
        setResult(StationListType.RECENTLY_VISTED)
        if(screenManager.top is CPAutoMenuListScreen) {
            finish()
        }
    }

    private fun launchAccountsScreen(accounts : Boolean?) {
        Log.d(logTag, "Send user to Accounts and Settings screen"+accounts)
        if(accounts != null) {
            // Nothing happens unless the CPAndroidAuto instance and its utility exist and utility
            // reports isAAOSApp; the accounts screen itself comes from utility.getAccountsScreen.
            CPAndroidAuto.instance?.utility?.let { utility ->
                if(utility.isAAOSApp) {
                    screenManager.pushForResult(
                        utility.getAccountsScreen(carContext)
                    ) { result ->
                        onAccountsResult(
                            result
                        )
                    }
                }
            }

        }
    }

    private fun onAccountsResult(result: Any?) {
        Log.d(logTag, "Back from Accounts screen with "+result)
        // Unlike the other callbacks, this one does not finish the menu, so a forwarded result
        // stays pending until the menu itself is popped.
        if (result != null) {
            setResult(result)
        }
    }

}
