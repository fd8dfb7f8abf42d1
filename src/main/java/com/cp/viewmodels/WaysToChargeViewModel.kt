package com.cp.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradaza.baseandroidcomponents.viewModel.BaseViewModel
import com.dradaza.baseandroidcomponents.viewModel.events.SingleUseEvent
import com.dradaza.core.data.myev.MyEv
import com.dradaza.network.account.getcards.GetCardsRequest
import com.dradaza.network.account.myev.EvRepository
import com.dradaza.network.base.Result
import com.dradaza.network.base.callback.NetworkCallbackCP
import com.dradaza.network.base.callback.NetworkErrorCP
import com.dradaza.network.data.account.Card
import com.dradaza.network.data.account.CardType
import com.cp.ui.screenComposables.waystocharge.CPManageWaysToChargeListItem
import kotlinx.coroutines.launch
import java.util.LinkedHashMap

/**
 * Loads the account's cards and EVs for the ways-to-charge screen, grouped as tap to charge
 * (phone cards), remote start (virtual cards) and RFID (physical cards), and carries the
 * screen's click events.
 */
class WaysToChargeViewModel : BaseViewModel() {

    val evRepository = EvRepository()

    private val mutableManageWaysToCharge = MutableLiveData<CPManageWaysToChargeListItem?>()
    val manageWaysToCharge: LiveData<CPManageWaysToChargeListItem?> = mutableManageWaysToCharge

    val autoChargeLearnMoreClick = MutableLiveData<SingleUseEvent<Boolean>>()
    val ttcLearnMoreClick = MutableLiveData<SingleUseEvent<Boolean>>()
    val addVehicleBtnClicked = MutableLiveData<SingleUseEvent<Boolean>>()
    val updateVehicleBtnClicked = MutableLiveData<SingleUseEvent<Boolean>>()

    /**
     * Fetches the cards, then the EVs; the list is posted once both are in. A failed card fetch
     * posts true on networkErrorCPLiveData. A failed EV fetch still shows the cards, with no EVs.
     */
    fun getCardsList() {
        GetCardsRequest().makeAsync(object : NetworkCallbackCP<List<Card>>() {
            override fun success(result: List<Card>?) {
                loadEvs(groupCards(result ?: emptyList()))
            }

            override fun failure(networkErrorCP: NetworkErrorCP) {
                networkErrorCPLiveData.postValue(true)
            }
        })
    }

    fun refresh() {
        getCardsList()
    }

    /**
     * key is the section whose learn-more link was clicked: "AUTO_CHARGE" or "TTC".
     */
    fun getCorrectLearnMoreClickEvent(key: String) {
        if (key == AUTO_CHARGE) {
            autoChargeLearnMoreClick.value = SingleUseEvent(true)
        } else {
            ttcLearnMoreClick.value = SingleUseEvent(true)
        }
    }

    fun addVehicleBtnClicked() {
        addVehicleBtnClicked.value = SingleUseEvent(true)
    }

    fun updateVehicleBtnClicked() {
        updateVehicleBtnClicked.value = SingleUseEvent(true)
    }

    private fun loadEvs(manageCardListMap: LinkedHashMap<String, List<Card>>) {
        viewModelScope.launch {
            val myEvs: List<MyEv> = when (val result = evRepository.getMyEvs()) {
                is Result.Success -> result.data ?: emptyList()
                else -> emptyList()
            }
            mutableManageWaysToCharge.postValue(CPManageWaysToChargeListItem(manageCardListMap, myEvs))
        }
    }

    /**
     * Auto-charge cards belong to EVs and are left out. Tap to charge and remote start appear
     * only when they hold a card; RFID is always there, since it offers to add a card.
     */
    private fun groupCards(cards: List<Card>): LinkedHashMap<String, List<Card>> {
        val chargeCards = cards.filter { it.type != CardType.AUTO_CHARGE.value }
        val ttcCards = chargeCards.filter { it.hceCard }
        val remoteStartCards = chargeCards.filter { !it.hceCard && it.virtualCard }
        val rfidCards = chargeCards.filter { !it.hceCard && !it.virtualCard }
        val manageCardListMap = LinkedHashMap<String, List<Card>>()
        if (ttcCards.isNotEmpty()) manageCardListMap[TTC] = ttcCards
        if (remoteStartCards.isNotEmpty()) manageCardListMap[REMOTE_START] = remoteStartCards
        manageCardListMap[RFID] = rfidCards
        return manageCardListMap
    }

    companion object {
        const val TTC = "TTC"
        const val REMOTE_START = "REMOTE_START"
        const val RFID = "RFID"
        const val AUTO_CHARGE = "AUTO_CHARGE"
    }
}
