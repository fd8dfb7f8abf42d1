/*
 * Declares an interface through which callers ask for app-level actions, such as opening screens
 * and dialogs, prompting login or sign-up, running payment and charge flows, and reading flags and
 * URLs, without depending on how they are carried out. It holds only abstract members, so all
 * behaviour comes from whichever class implements it, and callers supply the Activity, Context or
 * FragmentManager each action needs.
 */
package com.lannevel.dependencies

import android.app.Activity
import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

import com.dradaza.core.data.map.Station
import com.dradaza.core.data.map.StationDetails
import com.dradaza.network.base.dependencies.GetGlobalConfigResponseListener
import com.dradaza.network.data.myspots.MySpot
import com.lannevel.components.viewModel.StationDetailViewModel

interface Utility {

    fun launchDirectionsIntent(station: Station, context: Context)

    fun launchLearnMore(activity: AppCompatActivity, url: String?)

    /**
     * Overrides cannot redeclare this default, so an implementer receives false whenever a caller
     * omits shouldLaunchWebpageDirectly.
     */
    fun showNACSCompatibilityWindow(
        activity: Activity,
        supportFragmentManager: FragmentManager,
        shouldLaunchWebpageDirectly: Boolean = false
    )

    fun showConfirmationDialog(activity: Activity)

    fun getWaitListStationStatus(station: Station): String

    fun startQrCodeScanSession()

    fun launchNotifyMe()

    fun handleTTCClickEvent(supportFragmentManager: FragmentManager)

    fun showInstallPrompt(activity: Activity)

    fun showTTCWalkThroughActivity(activity: AppCompatActivity)

    fun showManageCardsActivity(activity: AppCompatActivity)

    fun showAddPaymentSourceDialog()

    fun addPaymentToStartCharge(currency: String)

    fun checkAutoChargeVisiblity(): Boolean

    fun showAutoChargeEnrollDialog(activity: Activity, supportFragmentManager: FragmentManager)

    fun handleRFIDClickEvent(supportFragmentManager: FragmentManager)

    fun showTTCInfoActivity(context: Context)

    val isNFCEnabled: Boolean

    val isHceSupported: Boolean

    fun launchFavourites(mySpot: MySpot, fragmentManager: FragmentManager)

    fun handleAutoChargeClickEvent(supportFragmentManager: FragmentManager)

    val serviceFeeLearnMoreUrl: String

    val serviceFeePricingFAQs: String

    fun getStationDetailsViewModel(activity: Activity): StationDetailViewModel

    fun shouldReimbursePublicCharging(): Boolean

    fun showCPSessionFee(): Boolean

    fun isFromTryNow(activity: Activity): Boolean

    /**
     * preAuthAmount defaults to 0.00, but currency and activity have no defaults and follow it, so
     * a caller skipping the amount must pass both by name.
     */
    fun startChargeWithoutAccount(
        preAuthAmount: Double = 0.00,
        currency: String?,
        activity: Activity
    )

    fun loginOrSignUpToManageCards(supportFragmentManager: FragmentManager, activity: Activity)

    /**
     * stationDetails is nullable here and in launchReportProblem, so implementers must handle a
     * null value.
     */
    fun loginOrSignUpToReportAProblem(
        supportFragmentManager: FragmentManager,
        stationDetails: StationDetails?
    )

    fun loginOrSignUpToStartCharge(supportFragmentManager: FragmentManager)

    fun loginOrSignUp(supportFragmentManager: FragmentManager, navigatedFrom: String)

    fun showDifferentStationScannedMessage(scannedDeviceId: Long)

    val isInstantApp: Boolean

    /**
     * Overload of loginOrSignUp chosen by argument type: this one takes an AppCompatActivity
     * instead of a FragmentManager plus navigatedFrom.
     */
    fun loginOrSignUp(activity: AppCompatActivity)

    fun launchReportProblem(
        appCompatActivity: AppCompatActivity,
        stationDetails: StationDetails?
    )

    /**
     * Overload of handleRFIDClickEvent taking an AppCompatActivity, for callers without a
     * FragmentManager at hand.
     */
    fun handleRFIDClickEvent(activity: AppCompatActivity)

    /**
     * Returns nothing, so any outcome reaches the caller only through the supplied listener.
     */
    fun updateDiscoveryResponse(
        context: Context,
        requiredInstance: String,
        listener: GetGlobalConfigResponseListener
    )
}
