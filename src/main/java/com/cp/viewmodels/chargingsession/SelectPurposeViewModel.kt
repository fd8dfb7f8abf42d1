/*
 * Builds a selectable list for choosing a charging session's purpose: a separator, then a personal
 * option, then a business option. setSessionData stores the session and rebuilds the list. The
 * paid-by descriptions read profileData at build time, so the profile must be set first to be
 * reflected. Setting it later does not rebuild. Clicking an option unselects every selectable
 * item, selects the matching one and posts the chosen purpose.
 */
package com.cp.viewmodels.chargingsession

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.baseandroidcomponents.viewModel.ListViewModel
import com.dradaza.baseandroidcomponents.viewModel.events.SingleUseEvent
import com.dradaza.core.data.account.Profile
import com.dradaza.core.data.map.ChargingSession
import com.dradaza.cpuiatomiccomponents.molecule.listitems.SelectableListItemViewData
import com.dradaza.cpuiatomiccomponents.molecule.listitems.SelectionOption
import com.dradaza.cpuicomponents.viewdata.ChargingDetailListItemViewData
import com.cp.ui.screenComposables.uiadapters.ChargingDetailsUiAdapter

public class SelectPurposeViewModel : ListViewModel() {

    /**
     * Never changed here, so the separator always gets id 0, distinct from the option ids 1 and 2.
     */
    private var separatorId: Int = 0
    private val _purposeSelected: MutableLiveData<SingleUseEvent<ChargingSession.Purpose>> =
        MutableLiveData<SingleUseEvent<ChargingSession.Purpose>>()
    public val purposeSelected: LiveData<SingleUseEvent<ChargingSession.Purpose>> = _purposeSelected
    private val personalOptionId = 1
    private val businessOptionId = 2
    public val profileData: MutableLiveData<Profile> = MutableLiveData<Profile>()
    public val sessionData: MutableLiveData<ChargingSession> = MutableLiveData()

    public fun getDialogTitle(): String {
        return ChargingDetailsUiAdapter.getPurposeTypeTitle()
    }

    public fun addSeparator() {
        addItem(
            ChargingDetailListItemViewData(
                uniqueItemId = separatorId.toLong(),
                chargingDetailItemType = ItemType.THIN_SEPARATOR,
            )
        )
    }

    private fun selectPurpose(
        selectionOption: SelectionOption,
        purpose: ChargingSession.Purpose
    ) {
        // Clearing all items first leaves at most one option selected after a click.
        getItemViewsList().forEach {
            if (it is SelectableListItemViewData) {
                it.selectionOption.selected = false
            }
        }
        // The clicked item is found by a case-insensitive title match, so the personal and
        // business labels must differ.
        val item =
            getItemViewsList().firstOrNull {
                it is SelectableListItemViewData && it.selectionOption.optionTitle.equals(
                    selectionOption.optionTitle, true
                )
            } as SelectableListItemViewData
        item.selectionOption.selected = true
        _purposeSelected.postValue(SingleUseEvent(purpose))
    }

    public fun setProfile(profile: Profile) {
        // Uses setValue, so it must be called on the main thread; it does not rebuild existing
        // options.
        profileData.value = profile
    }

    public fun setSessionData(session: ChargingSession) {
        sessionData.value = session
        // Rebuilding here makes descriptions and initial selection follow the new session.
        buildOptions()
    }

    public fun buildOptions() {
        // Clearing first stops repeated calls from adding duplicate items.
        super.clearList()
        val personalOption = SelectionOption(
            optionTitle = ChargingDetailsUiAdapter.getPaymentTypePersonalLabel(),
            optionDescription = ChargingDetailsUiAdapter.getPaidByText(
                sessionData.value,
                ChargingSession.Purpose.PERSONAL,
                profileData.value?.paymentDetails
            ),
            initialSelectedValue =
                ChargingSession.Purpose.PERSONAL == sessionData.value?.purpose
        )
        val personalItem = SelectableListItemViewData(
            uniqueItemId = personalOptionId.toLong(),
            selectionOption = personalOption
        ).apply {
            // The list passes the clicked SelectionOption, which selectPurpose matches back to its
            // item.
            onOptionClicked = { selectPurpose(it, ChargingSession.Purpose.PERSONAL) }
        }
        val businessOption = SelectionOption(
            optionTitle = ChargingDetailsUiAdapter.getPaymentTypeBusinessLabel(),
            optionDescription = ChargingDetailsUiAdapter.getPaidByText(
                sessionData.value,
                ChargingSession.Purpose.BUSINESS,
                profileData.value?.paymentDetails
            ),
            initialSelectedValue = ChargingSession.Purpose.BUSINESS == sessionData.value?.purpose
        )
        val businessItem = SelectableListItemViewData(
            uniqueItemId = businessOptionId.toLong(),
            selectionOption = businessOption
        ).apply {
            onOptionClicked = { selectPurpose(it, ChargingSession.Purpose.BUSINESS) }
        }
        // Fixes the display order: separator, personal, business.
        addSeparator()
        addItem(personalItem)
        addItem(businessItem)
    }
}
