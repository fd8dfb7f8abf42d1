/*
 * Supplies the home charger cards shown on screen and turns user actions into one-shot events.
 * Each action method posts a SingleUseEvent to a private MutableLiveData trigger that the UI
 * observes through its read-only LiveData twin. getHomeChargerCards picks cards by the model
 * family of the last regional home charger in network shared prefs. It tries Session first, then
 * falls back to a bundled JSON asset that getModifiedHomeChargerCardsForRegion relabels with
 * string resources. Both methods read the regional list separately, so they only agree while the
 * stored list does not change between calls.
 */
package com.cp.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dradaza.baseandroidcomponents.viewModel.BaseViewModel
import com.dradaza.baseandroidcomponents.viewModel.events.SingleUseEvent
import com.dradaza.core.CPCore
import com.dradaza.core.util.CollectionUtil
import com.dradaza.core.util.JsonUtil
import com.dradaza.network.CPNetwork
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs
import com.coulombtech.R
import com.cp.session.Session
import com.cp.ui.screenComposables.homecharger.HomeChargerButton
import com.cp.ui.screenComposables.homecharger.HomeChargerCard
import com.cp.ui.screenComposables.homecharger.HomeChargerCards

class HomeChargerViewModel:BaseViewModel()
{
    val TAG = HomeChargerViewModel::class.java.name

    companion object {
        const val CARDS_ASSET_CPH50 = "homeChargerCards-CPH50.json"
        const val CARDS_ASSET_CPH32 = "homeChargerCards-CPH32.json"
        /**
         * Holds the same file name as CARDS_ASSET_CPH32, so both constants load the same asset.
         */
        const val CARDS_ASSET_CPH32_ALT = "homeChargerCards-CPH32.json"
        const val CARDS_ASSET_DEFAULT = "homeChargerCards-default.json"
    }

    /**
     * Reads the user config from Session on every call; nothing is cached here.
     */
    fun businessName(): String {
        val config = Session.getUserConfig()
        return config.businessName
    }

    /**
     * Only this class can emit, because the mutable trigger stays private. postValue lets callers
     * post from any thread, and LiveData delivers on the main thread. If several posts land before
     * that delivery runs, observers see only the last one.
     */
    private val setUpChargerTrigger = MutableLiveData<SingleUseEvent<Boolean>>()
    val setupChargerClicked: LiveData<SingleUseEvent<Boolean>> = setUpChargerTrigger

    private val setUpChargerLongPressTrigger = MutableLiveData<SingleUseEvent<Boolean>>()
    val setupChargerLongPressed: LiveData<SingleUseEvent<Boolean>> = setUpChargerLongPressTrigger

    private val getChargerTrigger = MutableLiveData<SingleUseEvent<Boolean>>()
    val getChargerClicked: LiveData<SingleUseEvent<Boolean>> = getChargerTrigger

    private val primaryButtonTrigger = MutableLiveData<SingleUseEvent<HomeChargerButton>>()
    val primaryButtonClicked: LiveData<SingleUseEvent<HomeChargerButton>> = primaryButtonTrigger

    private val secondaryButtonTrigger = MutableLiveData<SingleUseEvent<HomeChargerButton>>()
    val secondaryButtonClicked: LiveData<SingleUseEvent<HomeChargerButton>> = secondaryButtonTrigger

    fun getCharger(){
        getChargerTrigger.postValue(SingleUseEvent<Boolean>(true))
    }

    /**
     * The last list entry decides, and the family match ignores case. An empty list asks Session
     * for "CPH32" cards, and a last family of "cph50" asks for "CPH50". Any other family, such as
     * "CPH40", yields null at once. When the result is null, an empty or missing list loads the
     * default asset, and "CPH50" loads its own asset. Only this asset fallback is relabelled;
     * cards from Session are returned as they are.
     */
    fun getHomeChargerCards(): HomeChargerCards?
    {
        val regionalHomeChargers = CPNetworkSharedPrefs.getRegionalHomeChargers()
        val cards  = when
        {
            CollectionUtil.isEmpty(regionalHomeChargers) ->
            {
                Session.getHomeChargerCards("CPH32")
            }
            regionalHomeChargers?.last()?.modelFamily.equals("CPH50", true) ->
            {
                Session.getHomeChargerCards("CPH50")
            }
            regionalHomeChargers?.last()?.modelFamily.equals("CPH32", true) ->
            {
                Session.getHomeChargerCards("CPH32")
            }
            else -> null
        }

        // No session cards: load the bundled asset for the model family and adapt it to the region
        return cards ?: getModifiedHomeChargerCardsForRegion(JsonUtil.fromJsonAssets(
                JsonUtil.GSON,
                CPNetwork.instance.context,
                when {
                    regionalHomeChargers.isNullOrEmpty() -> CARDS_ASSET_DEFAULT
                    regionalHomeChargers?.last()?.modelFamily.equals("CPH50", true) -> CARDS_ASSET_CPH50
                    regionalHomeChargers?.last()?.modelFamily.equals("CPH32", true) -> CARDS_ASSET_CPH32
                    regionalHomeChargers?.last()?.modelFamily.equals("CPH32", true) -> CARDS_ASSET_CPH32_ALT
                    else -> CARDS_ASSET_DEFAULT
                },
                HomeChargerCards::class.java
            ))
    }

    /**
     * Posts nothing when the card has no primary button, so observers only ever get a non-null
     * button.
     */
    fun handlePrimaryButtonClick(card: HomeChargerCard)
    {
        if(card.primaryButton != null) primaryButtonTrigger.postValue(SingleUseEvent<HomeChargerButton>(card.primaryButton!!))
    }

    /**
     * Same rule as the primary handler: a card without a secondary button produces no event.
     */
    fun handleSecondaryButtonClick(card: HomeChargerCard)
    {
        if(card.secondaryButton != null) secondaryButtonTrigger.postValue(SingleUseEvent<HomeChargerButton>(card.secondaryButton!!))
    }

    fun setUpCharger() {
        setUpChargerTrigger.postValue(SingleUseEvent<Boolean>(true))
    }

    fun setUpChargerLongPressed() {
        setUpChargerLongPressTrigger.postValue(SingleUseEvent<Boolean>(true))
    }

    /**
     * Both session flags must hold; either one false hides the get-charger view.
     */
    fun shouldShowGetChargerView(): Boolean {
        return Session.isLeasecoMode() && Session.isHomeChargerRequestAllowed()
    }

    /**
     * Mutates the cards passed in and returns that same object. The CPH50 branch applies only when
     * the stored list is non-empty and its last family matches "CPH50" ignoring case.
     */
    fun getModifiedHomeChargerCardsForRegion(homeChargerCards: HomeChargerCards?): HomeChargerCards?
    {
        val regionalHomeChargers = CPNetworkSharedPrefs.getRegionalHomeChargers()
        when(!regionalHomeChargers.isNullOrEmpty() && regionalHomeChargers.last()?.modelFamily?.equals("CPH50", true) == true)
        {
            true ->
            {
                // The elvis binds before the comparison, so a null object or list counts as size
                // 0. For example, two cards give 2 < 3, and the input is returned untouched. With
                // five cards, only the first three are relabelled.
                if(homeChargerCards?.homeChargerCards?.size ?: 0 < 3) return homeChargerCards

                val homeChargerCard1 = homeChargerCards?.homeChargerCards?.get(0)

                homeChargerCard1?.title = CPCore.instance.CONTEXT.getString(R.string.home_charger_card_fast)
                homeChargerCard1?.body = CPCore.instance.CONTEXT.getString(R.string.home_charger_card_body1)
                homeChargerCard1?.primaryButton?.title = CPCore.instance.CONTEXT.getString(R.string.home_charger_card_buy_now)
                homeChargerCard1?.secondaryButton?.title = CPCore.instance.CONTEXT.getString(R.string.learn_more)



                val homeChargerCard2 = homeChargerCards?.homeChargerCards?.get(1)
                homeChargerCard2?.title = CPCore.instance.CONTEXT.getString(R.string.home_charger_card_flexible)
                homeChargerCard2?.body = CPCore.instance.CONTEXT.getString(R.string.home_charger_card_body2)
                homeChargerCard2?.primaryButton?.title = CPCore.instance.CONTEXT.getString(R.string.home_charger_card_buy_now)
                homeChargerCard2?.secondaryButton?.title = CPCore.instance.CONTEXT.getString(R.string.learn_more)


                val homeChargerCard3 = homeChargerCards?.homeChargerCards?.get(2)
                homeChargerCard3?.title = CPCore.instance.CONTEXT.getString(R.string.home_charger_card_smart)
                homeChargerCard3?.body = CPCore.instance.CONTEXT.getString(R.string.home_charger_card_body3)
                homeChargerCard3?.primaryButton?.title = CPCore.instance.CONTEXT.getString(R.string.home_charger_card_buy_now)
                homeChargerCard3?.secondaryButton?.title = CPCore.instance.CONTEXT.getString(R.string.learn_more)
            }
            else ->
            {
                // A null or empty list is returned unchanged. Otherwise only the first card is
                // rewritten.
                if(homeChargerCards?.homeChargerCards?.size ?: 0 < 1) return homeChargerCards

                val homeChargerCard1 = homeChargerCards?.homeChargerCards?.get(0)

                homeChargerCard1?.title = CPCore.instance.CONTEXT.getString(R.string.home_charger_card_discover)
                homeChargerCard1?.body = CPCore.instance.CONTEXT.getString(R.string.home_charger_card_body4)
                // The primary button title is left as the asset supplied it; only the secondary
                // title is replaced.
                homeChargerCard1?.secondaryButton?.title = CPCore.instance.CONTEXT.getString(R.string.home_charger_card_explore_more)
            }
        }

    return homeChargerCards
    }
}
