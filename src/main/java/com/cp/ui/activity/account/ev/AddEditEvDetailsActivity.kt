/*
 * Hosts the screen for adding or editing an EV (electric vehicle) and connects it to
 * EvDetailsViewModel. onCreate first runs setUpViewModel, which fills the view model from the
 * intent extras and subscribes to its one-time events, and only then builds the Compose content,
 * because that content reads addMode and evDetailViewModel. View-model events open the make,
 * model, year and color picker dialogs or the nickname screen, or set a result for the caller and
 * finish. The picked index comes back through the @Subscribe handlers and goes into the view
 * model.
 */
package com.cp.ui.activity.account.ev

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import com.dradaza.baseandroidcomponents.ui.activity.BaseComponentActivity
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.data.myev.MyEv
import com.dradaza.core.util.CollectionUtil
import com.dradaza.core.util.ToastUtil
import com.coulombtech.R
import com.cp.ui.screenComposables.myev.CPEVDetailScreen
import com.cp.viewmodels.EvDetailsViewModel
import com.squareup.otto.Subscribe
import unnamed.CPTheme

class AddEditEvDetailsActivity: BaseComponentActivity() {

    lateinit var evDetailViewModel: EvDetailsViewModel
    /**
     * Read from the IS_ADD_MODE extra in setUpViewModel and used by the selectedEv observer and
     * the screen. It stays false if there is no intent.
     */
    private var addMode: Boolean = false

    companion object {
        const val MY_EV = "MY_EV"
        const val IS_ONLY_EV = "IS_ONLY_EV"
        const val IS_ADD_MODE = "IS_ADD_MODE"
        const val EXTRA_DELAY_BEFORE_FINISHING = "EXTRA_DELAY_BEFORE_FINISHING"
        /**
         * onActivityResult matches this code to accept only the nickname screen's result.
         */
        const val REQUEST_CODE_EDIT_EV_NICKNAME_ACTIVITY = 8325
        const val IS_EV_EDITED = "IS_EV_EDITED"
        const val IS_EV_DELETED = "IS_EV_DELETED"

        /**
         * Packs the arguments under the companion keys that setUpViewModel reads back. A null myEv
         * is stored as a null parcelable extra.
         */
        fun createIntent(
            myEv: MyEv?,
            isOnlyEv: Boolean,
            isAddMode: Boolean,
            delayBeforeFinishing: Boolean,
            context: Context
        ): Intent {
            val intent = Intent(context, AddEditEvDetailsActivity::class.java)
            intent.putExtra(MY_EV, myEv)
            intent.putExtra(IS_ONLY_EV, isOnlyEv)
            intent.putExtra(IS_ADD_MODE, isAddMode)
            intent.putExtra(EXTRA_DELAY_BEFORE_FINISHING, delayBeforeFinishing)
            return intent
        }
    }

    private fun setUpViewModel() {
        evDetailViewModel = ViewModelProvider(this).get(EvDetailsViewModel::class.java)
        intent?.let {
            val isOnlyEV = intent.getBooleanExtra(IS_ONLY_EV, false)
            evDetailViewModel.isOnlyEV.value = isOnlyEV
            // An EV already held by the view model wins over the intent extra. The
            // ViewModelProvider instance outlives configuration changes, so a recreated activity
            // keeps in-progress edits instead of reloading the original parcel.
            if (evDetailViewModel.selectedEv.value != null) {
                evDetailViewModel.setEvDetails(evDetailViewModel.selectedEv.value)
            } else {
                evDetailViewModel.setEvDetails(intent.getParcelableExtra(MY_EV))
            }

            addMode = intent.getBooleanExtra(IS_ADD_MODE, false)
            evDetailViewModel.isAddEvMode.value = addMode
        }

        // Each new selectedEv value rebuilds the screen sections. addMode is set earlier in this
        // method, so the first callback already picks the add or details layout.
        evDetailViewModel.selectedEv.observe(this) {
            if (addMode) {
                evDetailViewModel.prepareAddEvSections()
            } else {
                evDetailViewModel.prepareEvDetailsSections()
            }
        }

        // Only content equal to true acts. A null event or any other content is ignored.
        evDetailViewModel.evUpdatedSuccessfully.observe(this) { it ->
            if (it?.contentIfNotHandled == true) {
                // An edit leaves the activity open. It sets a result carrying IS_EV_EDITED, which
                // the caller receives whenever the user later leaves.
                val resultIntent = Intent()
                resultIntent.putExtra(IS_EV_EDITED, true)
                setResult(Activity.RESULT_OK, resultIntent)
                ToastUtil.showMessage(this, this.getString(R.string.ev_updated_successfully))
            }
        }

        // Unlike an edit, a deletion reports IS_EV_DELETED and closes the screen at once.
        evDetailViewModel.evDeletedSuccessfully.observe(this) { it ->
            if (it?.contentIfNotHandled == true) {
                val resultIntent = Intent()
                resultIntent.putExtra(IS_EV_DELETED, true)
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
        }

        evDetailViewModel.makeSelectorSelected.observe(this) { it ->
            if (it?.contentIfNotHandled == true) {
                // Gives the dialog the position of the current make within makes, found by id, or
                // -1 when no make is set. A make with a null id is looked up as -1L.
                val makeIndex = if (evDetailViewModel.selectedEv.value?.make != null) {
                    CollectionUtil.findIndexById(
                        evDetailViewModel.makes.value,
                        (evDetailViewModel.selectedEv.value as MyEv).make?.id ?: -1L
                    )
                } else {
                    -1
                }
                showMakeDialog(evDetailViewModel.makes.value, makeIndex)
            }
        }

        evDetailViewModel.modelSelectorSelected.observe(this) { it ->
            if (it?.contentIfNotHandled == true) {
                // Same preselection rule as for makes, applied to the models list.
                val modelIndex = if (evDetailViewModel.selectedEv.value?.model != null) {
                    CollectionUtil.findIndexById(
                        evDetailViewModel.models.value,
                        (evDetailViewModel.selectedEv.value as MyEv).model?.id ?: -1L
                    )
                } else {
                    -1
                }
                showModelDialog(evDetailViewModel.models.value, modelIndex)
            }
        }

        evDetailViewModel.yearSelectorSelected.observe(this) { it ->
            if (it?.contentIfNotHandled == true) {
                // Year, and color below, pass their id straight through with no -1L fallback,
                // unlike make and model.
                val yearIndex = if (evDetailViewModel.selectedEv.value?.modelYear != null) {
                    CollectionUtil.findIndexById(
                        evDetailViewModel.modelYears.value,
                        (evDetailViewModel.selectedEv.value as MyEv).modelYear.id
                    )
                } else {
                    -1
                }
                showYearDialog(evDetailViewModel.modelYears.value, yearIndex)
            }
        }

        evDetailViewModel.colorSelectorSelected.observe(this) { it ->
            if (it?.contentIfNotHandled == true) {
                val colorIndex = if (evDetailViewModel.selectedEv.value?.modelYearColor != null) {
                    CollectionUtil.findIndexById(
                        evDetailViewModel.modelYearColors.value,
                        (evDetailViewModel.selectedEv.value as MyEv).modelYearColor.id
                    )
                } else {
                    -1
                }
                showColorDialog(evDetailViewModel.modelYearColors.value, colorIndex)
            }
        }

        // Adding returns RESULT_OK with no extras. The EXTRA_DELAY_BEFORE_FINISHING flag from the
        // intent is handed to finishWithConfirmation, and the new EV is then sent to analytics.
        evDetailViewModel.evAddedSuccessfully.observe(this) { it ->
            if (it?.contentIfNotHandled == true) {
                setResult(Activity.RESULT_OK)
                // Defaults to false when the caller did not set the extra.
                val isDelained= intent.getBooleanExtra(EXTRA_DELAY_BEFORE_FINISHING, false)
                finishWithConfirmation(R.string.nice_ev, isDelained)
                AnalyticsWrapper.mMainInstance.trackEvInfo(evDetailViewModel.selectedEv.value)
            }
        }

        evDetailViewModel.openEditNickNameScreen.observe(this) { it ->
            if (it?.contentIfNotHandled == true) {
                // Does nothing when no EV is selected. Otherwise the nickname screen gets the
                // current EV and the current mode, with a null mode treated as edit mode.
                val myEv = evDetailViewModel.selectedEv.value
                myEv?.let {
                    val isAddMode = evDetailViewModel.isAddEvMode.value ?: false
                    startActivityForResult(
                        EditEvNickNameActivity.createIntent(myEv, isAddMode, this),
                        REQUEST_CODE_EDIT_EV_NICKNAME_ACTIVITY
                    )
                }
            }
        }
        // Runs after all observers are attached, so events caused by loading makes are not missed.
        evDetailViewModel.downloadMakes()
    }

    /**
     * The four show helpers differ only in list type and fragment tag. The index given is the one
     * to preselect, with -1 when nothing is chosen.
     */
    private fun showColorDialog(colorList: List<MyEv.ModelYearColor?>?, selectedColorIndex: Int) {
        val selectColorDialogFragment =
            SelectColorDialogFragment.newInstance(colorList, selectedColorIndex)
        selectColorDialogFragment.show(supportFragmentManager, "SelectColorDialogFragment")
    }

    private fun showMakeDialog(makeList: List<MyEv.Make?>?, selectedMakeIndex: Int) {
        val selectMakeDialogFragment =
            SelectMakeDialogFragment.newInstance(makeList, selectedMakeIndex)
        selectMakeDialogFragment.show(supportFragmentManager, "SelectMakeDialogFragment")
    }

    private fun showModelDialog(modelList: List<MyEv.Model?>?, selectedModelIndex: Int) {
        val selectModelDialogFragment =
            SelectModelDialogFragment.newInstance(modelList, selectedModelIndex)
        selectModelDialogFragment.show(supportFragmentManager, "SelectModelDialogFragment")
    }

    private fun showYearDialog(yearList: List<MyEv.ModelYear?>?, selectedYearIndex: Int) {
        val selectYearDialogFragment =
            SelectYearDialogFragment.newInstance(yearList, selectedYearIndex)
        selectYearDialogFragment.show(supportFragmentManager, "SelectYearDialogFragment")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a cancelled nickname screen, leaves the result and the EV
        // unchanged.
        if (requestCode == REQUEST_CODE_EDIT_EV_NICKNAME_ACTIVITY && resultCode == Activity.RESULT_OK) {
            // Sets RESULT_OK so the caller knows something changed, even though no IS_EV_EDITED
            // extra is attached.
            setResult(Activity.RESULT_OK)
            // The toast shows only when mode is explicitly false. A null mode shows nothing.
            if(evDetailViewModel.isAddEvMode.value == false) {
                ToastUtil.showMessage(this, this.getString(R.string.ev_updated_successfully))
            }
            data?.let {
                // The nickname screen returns the changed EV under the same MY_EV key. A missing
                // EV leaves the view model untouched.
                val updatedEv = data.getParcelableExtra<MyEv>(MY_EV)
                updatedEv?.let {
                    evDetailViewModel.setUpdatedEv(updatedEv)
                }
            }
        }
    }

    /**
     * Each picker dialog posts its chosen index as an event. These handlers pass it to the
     * matching view-model method, which updates the selection.
     */
    @Subscribe
    fun onColorSelected(event: SelectColorDialogFragment.NewColorSelectedEvent) {
        evDetailViewModel.onColorSelected(event.index)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContent, since the content reads addMode and the lateinit view model.
        setUpViewModel()
        setContent {
            CPTheme {
                // The screen's close callback finishes the activity without setting a result of
                // its own.
                CPEVDetailScreen(addMode, evDetailViewModel) {
                    finish()
                }
            }
        }
    }

    @Subscribe
    fun onMakeSelected(newMakeSelectedEvent: SelectMakeDialogFragment.NewMakeSelectedEvent) {
        evDetailViewModel.onMakeSelected(newMakeSelectedEvent.index)
    }

    @Subscribe
    fun onModelSelected(newModelSelectedEvent: SelectModelDialogFragment.NewModelSelectedEvent
    ) {
        evDetailViewModel.onModelSelected(newModelSelectedEvent.index)
    }

    @Subscribe
    fun onYearSelected(newYearSelectedEvent: SelectYearDialogFragment.NewYearSelectedEvent) {
        evDetailViewModel.onYearSelected(newYearSelectedEvent.index)
    }
}
