/*
 * Backs a screen that adds a new EV or edits an existing one. It holds the selected vehicle and
 * the make, model, year and color option lists as LiveData, and builds the list sections the UI
 * shows. Picking a value at one level clears every lower level and fetches the next list from
 * EvRepository; a fetched list with exactly one entry is picked automatically, and the chain
 * continues. In edit mode, color, primary-vehicle and auto-charge changes are saved at once
 * through updateEv; in add mode, picks only refresh the toolbar action, and addEv sends the whole
 * vehicle. One-shot UI requests are posted as SingleUseEvent values, while progress, toolbar state
 * and network errors go through fields inherited from BaseViewModel.
 */
package com.cp.viewmodels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradaza.baseandroidcomponents.viewModel.BaseViewModel
import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData
import com.dradaza.baseandroidcomponents.viewModel.events.SingleUseEvent
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.data.myev.MyEv
import com.dradaza.cpuiatomiccomponents.molecule.listitems.SwitchListItemViewData
import com.dradaza.network.account.myev.EvRepository
import com.dradaza.network.base.Result
import com.dradaza.network.data.filters.FiltersSharedPrefs
import com.cp.ui.activity.autocharge.AutoChargeUtil
import com.cp.ui.activity.map.MapActivity
import com.cp.ui.molecularComposables.myev.CPEVDetailsSectionViewData
import com.cp.ui.screenComposables.uiadapters.EvDetailsUIAdapter
import com.cp.util.AnalyticsUtil
import kotlinx.coroutines.launch

class EvDetailsViewModel : BaseViewModel() {
    /**
     * Every network call below runs in viewModelScope, so any request still in flight is cancelled
     * when this ViewModel is cleared.
     */
    private val evRepository = EvRepository()

    /// if it is in add mode or edit mode
    val isAddEvMode = MutableLiveData<Boolean>()

    /**
     * The handlers below change the MyEv held here in place and then post the same instance again.
     * Because postValue is asynchronous, selectedEv.value read straight after a post can still
     * hold the earlier value until the main thread dispatches it.
     */
    private val mutableSelectedEv = MutableLiveData<MyEv?>()

    /// ev that is currently selected.
    val selectedEv: LiveData<MyEv?>
        get() = mutableSelectedEv

    /**
     * prepareEvDetailsSections reads this value and offers the primary-vehicle switch only when it
     * is explicitly false.
     */
    val isOnlyEV = MutableLiveData<Boolean?>()

    private val mutableSections = MutableLiveData<List<CPEVDetailsSectionViewData>?>()
    /// sections of the list to be displayed
    val evDetailsSections: LiveData<List<CPEVDetailsSectionViewData>?>
        get() = mutableSections

    /**
     * The index-based handlers (onMakeSelected and its siblings) index into these lists, so the
     * index they get must refer to the list currently posted. A null list means the level is
     * cleared, and the picker taps in buildVehicleItems then emit nothing.
     */
    private val mutableMakes = MutableLiveData<List<MyEv.Make?>?>()
    val makes: LiveData<List<MyEv.Make?>?>
        get() = mutableMakes

    private val mutableModels = MutableLiveData<List<MyEv.Model?>?>()
    val models: LiveData<List<MyEv.Model?>?>
        get() = mutableModels

    private val mutableModelYears = MutableLiveData<List<MyEv.ModelYear?>?>()
    val modelYears: LiveData<List<MyEv.ModelYear?>?>
        get() = mutableModelYears

    private val mutableModelYearColors = MutableLiveData<List<MyEv.ModelYearColor?>?>()
    val modelYearColors: LiveData<List<MyEv.ModelYearColor?>?>
        get() = mutableModelYearColors

    /**
     * These events carry true for "happened"; posting null resets an event so observers see
     * nothing pending.
     */
    private val mutableEvUpdated = MutableLiveData<SingleUseEvent<Boolean?>?>()
    val evUpdatedSuccessfully: LiveData<SingleUseEvent<Boolean?>?>
        get() = mutableEvUpdated

    private val mutableEvDeleted = MutableLiveData<SingleUseEvent<Boolean?>?>()
    val evDeletedSuccessfully: LiveData<SingleUseEvent<Boolean?>?>
        get() = mutableEvDeleted

    private val mutableEvAdded = MutableLiveData<SingleUseEvent<Boolean?>?>()
    val evAddedSuccessfully: LiveData<SingleUseEvent<Boolean?>?>
        get() = mutableEvAdded

    private val mutableOpenNickName = MutableLiveData<SingleUseEvent<Boolean?>?>()
    val openEditNickNameScreen: LiveData<SingleUseEvent<Boolean?>?>
        get() = mutableOpenNickName

    private val mutableMakeSelector = MutableLiveData<SingleUseEvent<Boolean?>?>()
    val makeSelectorSelected: LiveData<SingleUseEvent<Boolean?>?>
        get() = mutableMakeSelector

    private val mutableModelSelector = MutableLiveData<SingleUseEvent<Boolean?>?>()
    val modelSelectorSelected: LiveData<SingleUseEvent<Boolean?>?>
        get() = mutableModelSelector

    private val mutableYearSelector = MutableLiveData<SingleUseEvent<Boolean?>?>()
    val yearSelectorSelected: LiveData<SingleUseEvent<Boolean?>?>
        get() = mutableYearSelector

    private val mutableColorSelector = MutableLiveData<SingleUseEvent<Boolean?>?>()
    val colorSelectorSelected: LiveData<SingleUseEvent<Boolean?>?>
        get() = mutableColorSelector

    /**
     * Unlike the other events, this one carries the switch state the user asked for, not a plain
     * true. It is reset to null after a successful save or when the dialog is dismissed.
     */
    private val mutableAutoChargeChange = MutableLiveData<SingleUseEvent<Boolean?>?>()
    val autoChargeSelectionChanged: LiveData<SingleUseEvent<Boolean?>?>
        get() = mutableAutoChargeChange

    private val mutableDeleteEvRequested = MutableLiveData<SingleUseEvent<Boolean?>?>()
    val deleteEv: LiveData<SingleUseEvent<Boolean?>?>
        get() = mutableDeleteEvRequested

    /**
     * Compose state set only by updateFormValidity. In edit mode buildNicknameItem hands this
     * state object itself to the item as isEnabled, so the row follows later changes without a
     * rebuild.
     */
    private val formComplete: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Counts model requests; only the result of the latest one is used.
     */
    private var modelsRequestCount = 0

    /**
     * Uses the current EV, or a new MyEv when none is selected. An index outside the colors list
     * makes get throw; a null list sets the color to null.
     */
    fun onColorSelected(selectedColorIndex: Int) {
        val ev = selectedEv.value ?: MyEv()

        ev.modelYearColor = modelYearColors.value?.get(selectedColorIndex)
        mutableSelectedEv.postValue(ev)

        // Only an explicit false counts as edit mode. Example: isAddEvMode.value == null gives
        // false here, so the add-mode branch runs and only the toolbar is refreshed.
        if (isAddEvMode.value == false) {
            updateEv(ev)
        } else {
            updateToolbarAction()
        }
    }

    /**
     * Model, year and color are reset both on the EV and in the option lists, so choices from the
     * previous make can't be shown or saved. Unlike a color pick, a make change is not saved in
     * edit mode.
     */
    fun onMakeSelected(selectedMakeIndex: Int) {
        val ev = selectedEv.value ?: MyEv()

        ev.make = this.makes.value?.get(selectedMakeIndex)

        ev.model = null
        ev.modelYear = null
        ev.modelYearColor = null
        mutableSelectedEv.postValue(ev)

        clearModels()
        clearModelYears()
        clearModelYearColors()

        // A null make, for example when makes is null, skips the fetch and leaves the lower levels
        // empty.
        ev.make?.let {
            loadModels(it.id)
        }
        if (isAddEvMode.value == true) {
            updateToolbarAction()
        }
    }

    /**
     * Works like onMakeSelected one level down: year and color are reset and the years for the
     * chosen model are fetched.
     */
    fun onModelSelected(selectedModelIndex: Int) {
        val ev = selectedEv.value ?: MyEv()

        ev.model = this.models.value?.get(selectedModelIndex)

        ev.modelYear = null
        ev.modelYearColor = null
        mutableSelectedEv.postValue(ev)

        clearModelYears()
        clearModelYearColors()

        ev.model?.let {
            loadModelYears(it.id)
        }
        if (isAddEvMode.value == true) {
            updateToolbarAction()
        }
    }

    /**
     * Colors depend on both the model id and the chosen year, so the fetch runs only when both are
     * set.
     */
    fun onYearSelected(selectedYearIndex: Int) {
        val ev = selectedEv.value ?: MyEv()
        ev.modelYear = modelYears.value?.get(selectedYearIndex)
        ev.modelYearColor = null
        mutableSelectedEv.postValue(ev)

        clearModelYearColors()

        ev.model?.let { model ->
            ev.modelYear?.let { modelYear ->
                loadColors(model.id, modelYear.year)
            }
        }
        if (isAddEvMode.value == true) {
            updateToolbarAction()
        }
    }

    /**
     * The form is complete only when all four levels are set. When no EV is selected, the flag
     * keeps its previous value.
     */
    fun updateFormValidity() {
        selectedEv.value?.let { ev ->
            if (ev.make != null && ev.model != null && ev.modelYear != null && ev.modelYearColor != null) {
                formComplete.value = true
            } else {
                formComplete.value = false
            }
        }
    }

    fun setUpdatedEv(ev: MyEv?) {
        mutableSelectedEv.postValue(ev)
    }

    /**
     * Seeds the screen with an existing EV. Option lists are restored only when it already has a
     * make; makes themselves come from downloadMakes.
     */
    fun setEvDetails(ev: MyEv?) {
        setUpdatedEv(ev)

        ev?.make?.let {
            loadSelectionOptions(ev)
        }
    }

    /**
     * The autoCharge flag only decides whether analytics are sent. On success the pending
     * auto-charge event is cleared, the saved EV is posted again, an update event is emitted and
     * MapActivity.isDirty is set. On error only a toast with the exception message is shown.
     */
    private fun updateEv(ev: MyEv, autoCharge: Boolean = false) {
        _showProgressBar.postValue(true)
        viewModelScope.launch {
            val updateStatus = evRepository.updateEv(ev)
            if (updateStatus is Result.Success) {
                if (autoCharge) {
                    // The enabled state sent here is read from selectedEv, which
                    // changeAutoChargeSelection sets before it calls this method.
                    AnalyticsWrapper.mMainInstance.trackAutoChargeEVDetail(
                        "SUCCESS",
                        "Autocharge Toggle",
                        selectedEv.value?.isAutochargeEnabled == true,
                        selectedEv.value ?: MyEv()
                    )
                }
                _showProgressBar.postValue(false)
                mutableAutoChargeChange.postValue(null)
                mutableSelectedEv.postValue(ev)
                mutableEvUpdated.postValue(SingleUseEvent(true))
                MapActivity.isDirty = true
            } else if (updateStatus is Result.Error) {
                if (autoCharge) {
                    AnalyticsWrapper.mMainInstance.trackAutoChargeEVDetail(
                        AnalyticsUtil.getEventStatusFromThrowable(updateStatus.exception),
                        "Autocharge Toggle",
                        selectedEv.value?.isAutochargeEnabled == true,
                        selectedEv.value ?: MyEv()
                    )
                }
                _showProgressBar.postValue(false)
                EvDetailsUIAdapter.showToastMessage(updateStatus.exception.message)
            }
        }
    }

    /**
     * Uses id 0L when no EV is selected. Analytics here report isAutochargeEnrolled, while
     * updateEv reports isAutochargeEnabled.
     */
    fun deleteEv() {
        _showProgressBar.postValue(true)

        viewModelScope.launch {
            val evId = selectedEv.value?.let { it.id } ?: 0L
            val deleteEvResult = evRepository.deleteEv(evId)

            if (deleteEvResult is Result.Success) {
                AnalyticsWrapper.mMainInstance.trackAutoChargeEVDetail(
                    "SUCCESS",
                    "EV Deleted",
                    selectedEv.value?.isAutochargeEnrolled == true,
                    selectedEv.value ?: MyEv()
                )
                _showProgressBar.postValue(false)
                EvDetailsUIAdapter.showEvDeletedMessage()

                // Runs before the deleted event is emitted, so the stored filter selection is
                // cleared before observers react to the deletion.
                clearUserSelectedEv(selectedEv.value)

                mutableEvDeleted.postValue(SingleUseEvent(true))
            } else if (deleteEvResult is Result.Error) {
                AnalyticsWrapper.mMainInstance.trackAutoChargeEVDetail(
                    AnalyticsUtil.getEventStatusFromThrowable(deleteEvResult.exception),
                    "EV Deleted",
                    selectedEv.value?.isAutochargeEnrolled == true,
                    selectedEv.value ?: MyEv()
                )
                _showProgressBar.postValue(false)
                EvDetailsUIAdapter.showToastMessage(deleteEvResult.exception.message)
            }
        }
    }

    /**
     * The whole selected EV is sent in one request. Errors go to networkErrorCP instead of a
     * toast, unlike the other calls in this class.
     */
    fun addEv() {
        _showProgressBar.postValue(true)

        viewModelScope.launch {
            selectedEv.value?.let { selectedEv ->
                val addEvResult = evRepository.addNewEv(selectedEv)

                if (addEvResult is Result.Success) {
                    _showProgressBar.postValue(false)
                    notifyEvAdded()
                    // Writes the added EV from the response to the filter settings at once.
                    addEvResult.data?.let { evInfo ->
                        FiltersSharedPrefs.updateDriverVehicleInfoImmediately(evInfo.myEV)
                    }
                } else if (addEvResult is Result.Error) {
                    _showProgressBar.postValue(false)
                    networkErrorCP.postValue(addEvResult.exception)
                }
            }
        }
    }

    /**
     * Clearing posts null rather than an empty list. The picker taps treat null and empty the same
     * way.
     */
    fun clearModels() {
        mutableModels.postValue(null)
    }

    fun clearModelYears() {
        mutableModelYears.postValue(null)
    }

    fun clearModelYearColors() {
        mutableModelYearColors.postValue(null)
    }

    /**
     * The flag is set in place on the current EV and saved right away, whatever isAddEvMode holds,
     * with autoCharge = true so the outcome is tracked.
     */
    fun changeAutoChargeSelection(autoChargeState: Boolean) {
        selectedEv.value?.isAutochargeEnabled = autoChargeState
        mutableSelectedEv.postValue(selectedEv.value)

        selectedEv.value?.let {
            updateEv(it, true)
        }
    }

    fun clearAnyAutoChargeChange() {
        // Uses setValue, not postValue, so it takes effect at once and must be called on the main
        // thread.
        mutableAutoChargeChange.value = null
    }

    /**
     * Restores the option lists for an existing EV in one coroutine, one level after another:
     * models for its make, years for its model, then colors for its model and year. Nothing is
     * picked automatically here. An empty list stops the rest, while an Error only shows a toast
     * and goes on; for example, a failed models call still fetches years.
     */
    fun loadSelectionOptions(selectedEv: MyEv?) {
        viewModelScope.launch {
            selectedEv?.let {
                if (it.make != null) {
                    val getModelsResult = evRepository.getModels(it.make?.id ?: -1)
                    if (getModelsResult is Result.Success) {
                        // An empty models list ends the whole restore without any message, unlike
                        // the empty-years and empty-colors checks below.
                        if (getModelsResult.data.isNullOrEmpty()) return@launch
                        mutableModels.postValue(getModelsResult.data)
                    } else if (getModelsResult is Result.Error) {
                        EvDetailsUIAdapter.showToastMessage(getModelsResult.exception.message)
                    }

                }
                it.model?.let { model ->
                    val getYearsResult = evRepository.getYears(model.id)
                    if (getYearsResult is Result.Success) {
                        if (getYearsResult.data.isNullOrEmpty()) {
                            EvDetailsUIAdapter.showNetworkError(null)
                            return@launch
                        }
                        mutableModelYears.postValue(getYearsResult.data)
                    } else if (getYearsResult is Result.Error) {
                        EvDetailsUIAdapter.showToastMessage(getYearsResult.exception.message)
                    }

                    it.modelYear?.let { modelYear ->
                        val modelYearColorResult = evRepository.getColors(model.id, modelYear.year)

                        if (modelYearColorResult is Result.Success) {
                            if (modelYearColorResult.data.isNullOrEmpty()) {
                                EvDetailsUIAdapter.showNetworkError(null)
                                return@launch
                            }
                            mutableModelYearColors.postValue(modelYearColorResult.data)
                        } else if (modelYearColorResult is Result.Error) {
                            EvDetailsUIAdapter.showToastMessage(modelYearColorResult.exception.message)
                        }
                    }
                }
            }
        }
    }

    fun dismissAutoChargeDialog() {
        clearAnyAutoChargeChange()
    }

    fun dismissDeleteEvDialog() {
        mutableDeleteEvRequested.postValue(null)
    }

    /**
     * The makes list is posted as returned, with no empty check.
     */
    fun downloadMakes() {
        viewModelScope.launch {
            val getMakesResult = evRepository.getMake()

            if (getMakesResult is Result.Success) {
                mutableMakes.postValue(getMakesResult.data)
            } else if (getMakesResult is Result.Error) {
                EvDetailsUIAdapter.showToastMessage(getMakesResult.exception.message)
            }
        }
    }

    /**
     * An empty result shows a network error. When exactly one color comes back it is picked, as
     * onColorSelected would do: for example, a response of one color sets it and, in edit mode,
     * saves the EV at once.
     */
    fun loadColors(modelId: Long, year: Int) {
        viewModelScope.launch {
            val modelYearColorResult = evRepository.getColors(modelId, year)

            if (modelYearColorResult is Result.Success) {
                if (modelYearColorResult.data.isNullOrEmpty()) {
                    EvDetailsUIAdapter.showNetworkError(null)
                    return@launch
                }
                mutableModelYearColors.postValue(modelYearColorResult.data)

                if (modelYearColorResult.data?.size == 1) {
                    val ev = selectedEv.value ?: MyEv()
                    ev.modelYearColor = modelYearColorResult.data[0]
                    mutableSelectedEv.postValue(ev)
                    if (isAddEvMode.value == false) {
                        updateEv(ev)
                    } else {
                        updateToolbarAction()
                    }
                }
            } else if (modelYearColorResult is Result.Error) {
                EvDetailsUIAdapter.showToastMessage(modelYearColorResult.exception.message)
            }
        }
    }

    fun loadModels(makeId: Long) {
        // Stamps this request with a new count. Example: pick make A (count 1), then make B (count
        // 2) before A answers; A's response sees 1 != 2 and is dropped, so it can't overwrite B's
        // models. Only models are guarded this way, not years or colors.
        val request = ++modelsRequestCount
        viewModelScope.launch {
            val getModelsResult = evRepository.getModels(makeId)
            if (request != modelsRequestCount) return@launch

            if (getModelsResult is Result.Success) {
                if (getModelsResult.data.isNullOrEmpty()) {
                    EvDetailsUIAdapter.showNetworkError(null)
                    return@launch
                }
                mutableModels.postValue(getModelsResult.data)

                // A single model is picked automatically and the chain goes on to loadModelYears.
                // That call may in turn pick a single year and call loadColors, so one make pick
                // can fill all four levels.
                if (getModelsResult.data?.size == 1) {
                    val ev = selectedEv.value ?: MyEv()
                    ev.model = getModelsResult.data[0]
                    ev.modelYear = null
                    ev.modelYearColor = null
                    mutableSelectedEv.postValue(ev)
                    clearModelYears()
                    clearModelYearColors()
                    ev.model?.let {
                        loadModelYears(it.id)
                    }
                }
            } else if (getModelsResult is Result.Error) {
                EvDetailsUIAdapter.showToastMessage(getModelsResult.exception.message)
            }
        }
    }

    /**
     * Mirrors loadModels one level down, without the request counter: an empty list shows a
     * network error, and a single year is picked and leads on to loadColors.
     */
    fun loadModelYears(modelId: Long) {
        viewModelScope.launch {
            val getYearsResult = evRepository.getYears(modelId)
            if (getYearsResult is Result.Success) {
                if (getYearsResult.data.isNullOrEmpty()) {
                    EvDetailsUIAdapter.showNetworkError(null)
                    return@launch
                }
                mutableModelYears.postValue(getYearsResult.data)

                if (getYearsResult.data?.size == 1) {
                    val ev = selectedEv.value ?: MyEv()
                    ev.modelYear = getYearsResult.data[0]
                    ev.modelYearColor = null
                    mutableSelectedEv.postValue(ev)
                    clearModelYearColors()
                    ev.model?.let { model ->
                        ev.modelYear?.let { year ->
                            loadColors(model.id, year.year)
                        }
                    }
                }
            } else if (getYearsResult is Result.Error) {
                EvDetailsUIAdapter.showToastMessage(getYearsResult.exception.message)
            }
        }
    }

    /**
     * Wraps the given rows under the about-section title.
     */
    fun buildAboutSection(items: List<ListItemViewData>): CPEVDetailsSectionViewData {
        return CPEVDetailsSectionViewData(
            EvDetailsUIAdapter.getEvDetailsAboutSectionTitle(),
            "",
            false,
            items
        )
    }

    /**
     * Builds the make, model, year and color rows. Each row shows the current name or the select
     * hint, and gets false as its fourth argument while auto-charge is enabled on the EV read at
     * build time.
     */
    fun buildVehicleItems(): ArrayList<ListItemViewData> {
        val makesAdapter = ArrayList<ListItemViewData>()

        val ev = selectedEv.value

        makesAdapter.add(
            ListItemViewData(
                EvDetailsUIAdapter.getMakeTitle(),
                "",
                ItemType.SIMPLE_LIST_ITEM,
                ev?.isAutochargeEnabled != true,
                false,
                {
                    // The tap checks the current selection again, not the one captured at build
                    // time, and opens the picker only when the option list is non-empty. Example:
                    // makes is empty, so the tap does nothing.
                    if (selectedEv.value == null || selectedEv.value?.isAutochargeEnabled == false) {
                        makes.value?.let { makes ->
                            if (makes.isNotEmpty()) mutableMakeSelector.postValue(
                                SingleUseEvent(true)
                            )
                        }
                    }
                },
                value = ev?.make?.name ?: EvDetailsUIAdapter.getSelectHint()
            )
        )
        makesAdapter.add(
            ListItemViewData(
                EvDetailsUIAdapter.getModelTitle(),
                "",
                ItemType.SIMPLE_LIST_ITEM,
                ev?.isAutochargeEnabled != true,
                false, {
                    if (selectedEv.value == null || selectedEv.value?.isAutochargeEnabled == false) {
                        models.value?.let { models ->
                            if (models.isNotEmpty()) mutableModelSelector.postValue(
                                SingleUseEvent(
                                    true
                                )
                            )
                        }
                    }
                },
                value = ev?.model?.name ?: EvDetailsUIAdapter.getSelectHint()
            )
        )
        makesAdapter.add(
            ListItemViewData(
                EvDetailsUIAdapter.getYearTitle(),
                "",
                ItemType.SIMPLE_LIST_ITEM,
                ev?.isAutochargeEnabled != true,
                false, {
                    if (selectedEv.value == null || selectedEv.value?.isAutochargeEnabled == false) {
                        modelYears.value?.let { years ->
                            if (years.isNotEmpty()) mutableYearSelector.postValue(
                                SingleUseEvent(
                                    true
                                )
                            )
                        }
                    }
                },
                value = ev?.modelYear?.year?.toString()
                    ?: EvDetailsUIAdapter.getSelectHint()
            )
        )
        makesAdapter.add(
            ListItemViewData(
                EvDetailsUIAdapter.getColourTitle(),
                "",
                ItemType.SIMPLE_LIST_ITEM,
                ev?.isAutochargeEnabled != true,
                false, {
                    if (selectedEv.value == null || selectedEv.value?.isAutochargeEnabled == false) {
                        modelYearColors.value?.let { colors ->
                            if (colors.isNotEmpty()) mutableColorSelector.postValue(
                                SingleUseEvent(
                                    true
                                )
                            )
                        }
                    }
                },
                value = ev?.modelYearColor?.colorName ?: EvDetailsUIAdapter.getSelectHint()
            )
        )

        return makesAdapter
    }

    /**
     * A tap opens the nickname screen when the form is complete or in add mode.
     */
    fun buildNicknameItem(): ListItemViewData {
        val item = ListItemViewData(
            EvDetailsUIAdapter.getEvNickNameItemTitle(),
            "",
            ItemType.SIMPLE_LIST_ITEM,
            true,
            false,
            {
                if (formComplete.value || isAddEvMode.value == true) {
                    mutableOpenNickName.postValue(SingleUseEvent(true))
                }
            },
            "",
            selectedEv.value?.nickname
        )

        // Only in edit mode is the row tied to formComplete. In add mode the item keeps the true
        // passed to the constructor.
        if (isAddEvMode.value == false) {
            item.isEnabled = formComplete
        }
        return item
    }

    /**
     * Switch with id 1. A change is kept only when make, model, year and color are all set;
     * otherwise the flag is forced to false and the EV is posted again. In edit mode an accepted
     * change is saved right away.
     */
    fun buildPrimaryVehicleItem(): ListItemViewData {
        val item = SwitchListItemViewData(
            1,
            selectedEv.value?.primaryVehicle
                ?: false,
            { isChecked ->
                val ev = selectedEv.value
                if (ev != null && ev.make != null && ev.model != null && ev.modelYear != null && ev.modelYearColor != null
                ) {
                    ev.primaryVehicle = isChecked

                    mutableSelectedEv.postValue(ev)

                    if (isAddEvMode.value == false) {
                        updateEv(ev)
                    }
                } else {
                    ev?.primaryVehicle = false
                    mutableSelectedEv.postValue(ev)
                }
            })
        item.title = EvDetailsUIAdapter.getPrimaryEvItemTitle()
        return item
    }

    /**
     * Sets MapActivity.isDirty and emits the added event; addEv calls it after a successful add.
     */
    fun notifyEvAdded() {
        MapActivity.isDirty = true
        mutableEvAdded.postValue(SingleUseEvent(true))
    }

    /**
     * A null deletedEV clears any stored selection. Otherwise the stored text must equal the
     * deleted EV's uniqueMyEVText, and the EV needs a model year; a match also resets the station
     * connector filter.
     */
    fun clearUserSelectedEv(deletedEV: MyEv?) {
        FiltersSharedPrefs.getUserSelectedEV()?.let {
            if (deletedEV == null || (deletedEV.modelYear != null && it == deletedEV.toCoreInfo().uniqueMyEVText)) {
                FiltersSharedPrefs.putUserSelectedEV(null)
                FiltersSharedPrefs.resetStationConnectorByUser()
            }
        }
    }

    /**
     * In add mode the vehicle rows come first and the settings second, and the primary-vehicle
     * switch is always included.
     */
    fun prepareAddEvSections() {
        val sections = ArrayList<CPEVDetailsSectionViewData>()

        val makesList = buildVehicleItems()
        val aboutSection = buildAboutSection(makesList)
        sections.add(aboutSection)

        val settingsSectionItems = ArrayList<ListItemViewData>()
        settingsSectionItems.add(buildNicknameItem())
        settingsSectionItems.add(buildPrimaryVehicleItem())

        val settingsSection = CPEVDetailsSectionViewData(
            EvDetailsUIAdapter.getEvDetailsSettingsSectionTitle(),
            "", false, settingsSectionItems
        )

        sections.add(settingsSection)

        mutableSections.postValue(sections)
    }


    /**
     * In edit mode settings come first. The primary switch is shown only when the user has more
     * than one EV and this one isn't primary already.
     */
    fun prepareEvDetailsSections() {
        val sections = ArrayList<CPEVDetailsSectionViewData>()

        val settingsSectionItems = ArrayList<ListItemViewData>()
        settingsSectionItems.add(buildNicknameItem())

        if (isOnlyEV.value == false && selectedEv.value?.primaryVehicle == false) {
            settingsSectionItems.add(buildPrimaryVehicleItem())
        }

        // Switch with id 2, shown only when auto-charge is visible and the EV is enrolled. Its tap
        // only posts the requested state; the change is saved when changeAutoChargeSelection is
        // called.
        if (AutoChargeUtil.checkAutoChargeVisibility() && selectedEv.value != null && selectedEv.value?.isAutochargeEnrolled == true) {
            val autoCharge =
                SwitchListItemViewData(
                    2,
                    selectedEv.value?.isAutochargeEnabled
                        ?: false,
                    { isChecked ->
                        mutableAutoChargeChange.postValue(SingleUseEvent(isChecked))
                    })
            autoCharge.title = EvDetailsUIAdapter.getAutoChargeTitle()
            settingsSectionItems.add(autoCharge)
        }

        val settingsSection = CPEVDetailsSectionViewData(
            EvDetailsUIAdapter.getEvDetailsSettingsSectionTitle(),
            "", false, settingsSectionItems
        )

        val makesList = buildVehicleItems()

        // Enrolled EVs also get VIN and MAC rows, with false as the fourth argument and an empty
        // click handler.
        if (selectedEv.value != null && selectedEv.value?.isAutochargeEnrolled == true) {
            makesList.add(
                ListItemViewData(
                    EvDetailsUIAdapter.getVinTitle(),
                    "",
                    ItemType.SIMPLE_LIST_ITEM,
                    false,
                    false,
                    {},
                    "",
                    selectedEv.value?.vin
                )
            )
            makesList.add(
                ListItemViewData(
                    EvDetailsUIAdapter.getMacAddressTitle(),
                    "",
                    ItemType.SIMPLE_LIST_ITEM,
                    false,
                    false,
                    {},
                    "",
                    selectedEv.value?.mac
                )
            )
        }
        val aboutSection = buildAboutSection(makesList)

        sections.add(settingsSection)
        sections.add(aboutSection)
        mutableSections.postValue(sections)
        // Runs after the nickname item is built, but because that item holds the formComplete
        // state object, the new value still reaches it.
        updateFormValidity()
    }

    /**
     * Same four-field check as updateFormValidity, but posted to the toolbar state. With no
     * selected EV, the toolbar keeps its previous state.
     */
    fun updateToolbarAction() {
        selectedEv.value?.let { ev ->
            if (ev.make != null && ev.model != null && ev.modelYear != null && ev.modelYearColor != null) {
                _isToolBarActionEnabled.postValue(true)
            } else {
                _isToolBarActionEnabled.postValue(false)
            }
        }
    }

    /**
     * Only asks for the confirmation dialog; the delete itself happens in deleteEv.
     */
    fun showDeleteEvConfirmationDialog() {
        mutableDeleteEvRequested.postValue(SingleUseEvent(true))
    }
}
