/*
 * Runs a form for adding or editing a driver's tax invoicing record: three text fields (name, tax
 * id, postal code) and three spinners (country, tax regime, use of CFDI). onCreate reads any saved
 * record from the intent, stores its names, then observeViewModel binds empty spinners and
 * registers LiveData observers before loadCountries starts the first fetch. When countries arrive,
 * the country spinner selects the saved or default entry, and its selection listener fetches the
 * regime and CFDI lists, which are rebound and re-selected by saved name. The save menu item is
 * enabled only when the base form check passes and isFormChanged is set, and a successful save,
 * update or delete finishes with RESULT_OK.
 */
package com.cp.ui.activity.account.profile

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.lifecycle.Observer
import com.dradaza.baseandroidcomponents.ui.dialog.DialogUtil
import com.dradaza.core.data.account.Country
import com.dradaza.core.data.account.Profile
import com.dradaza.core.util.ToastUtil
import com.dradaza.cpuiatomiccomponents.util.removeExtraSpace
import com.dradaza.network.uninos.mexicanTax.TaxRegimeAndCFDIDropDownResponse
import com.coulombtech.R
import com.cp.ui.activity.account.notifications.CountryFlagAndNameSpinnerAdapter
import com.cp.ui.activity.account.profile.viewmodel.MexicanEntryViewModel
import com.cp.ui.activity.common.FormActivity
import com.cp.ui.view.edittext.PostalCodeEditText
import com.cp.ui.view.edittext.RequiredFieldEditText
import com.cp.ui.view.edittext.ValidatableEditText
import com.squareup.otto.Subscribe
import org.parceler.Parcels

/**
 * This activity handles logic to add and edit tax invoicing for mexican customers.
 * It gets supported country list and supported tax regimes from backend.
 * If user selects a particular country from dropdown it will make fresh call to fetch tax regimes
 * And then user can post his info in his account.
 */
class SetupMexicanTaxActivity : FormActivity() {

    private lateinit var mEntityName: RequiredFieldEditText
    private lateinit var mRfcNumber: RequiredFieldEditText
    private lateinit var mPostalCode: PostalCodeEditText

    private lateinit var mCountrySpinner: Spinner
    private lateinit var mProgressBar: ProgressBar
    private lateinit var mTaxRegimeSpinner: Spinner
    private lateinit var mCFDISpinner: Spinner
    private lateinit var mCountryRequiredTV: TextView
    private lateinit var mTaxRegimeRequiredTV: TextView
    private lateinit var mCFDIRequiredTV: TextView
    private lateinit var mDeleteInfo: TextView
    private lateinit var mMexicanTaxLinearLayout: LinearLayout
    /**
     * Non-null means edit mode: submit calls update instead of save, the delete link is shown and
     * the title reads as an edit.
     */
    private var driverTaxInfo: Profile.DriverTaxInfo? = null
    /**
     * Set when bindCfdiSpinner selects the saved CFDI itself, so the listener's next callback is
     * not counted as a user change; that callback clears it again.
     */
    private var isCFDIPrePopulated = false
    /**
     * Same role as isCFDIPrePopulated, for the tax regime spinner.
     */
    private var isTaxRegimePrePopulated = false
    /**
     * Together with the base form's check, this gates the save menu item in onPrepareOptionsMenu.
     */
    private var isFormChanged = false
    /**
     * Saved country name; while non-empty it takes priority over the view model's default
     * position, and changing away from it resets the regime and CFDI selections.
     */
    private var originalCountryName = ""
    /**
     * Saved names are kept as plain strings because the dropdown lists arrive later; the bind
     * methods match list entries against them by name.
     */
    private var taxRegimeName = ""
    private var cfdiName = ""

    /**
     * Written back to the view model by refreshDropDownState.
     */
    private var unfetchedState: Int = 0
    private var selectedCountry: Country? = null
    @get:LayoutRes
    protected val mainLayoutId = R.layout.setup_mexican_tax_activity

    @get:MenuRes
    private val menuId = R.menu.save

    private val viewModel: MexicanEntryViewModel by viewModels()

    /**
     * Set on the country spinner in observeViewModel; it returns false, so the spinner still opens
     * normally.
     */
    val mSpinnerOnTouch =
        View.OnTouchListener { view, motionEvent -> onCountryTouch(view, motionEvent) }


    /**
     * called after the country selection changes
     * to fetch the tax regimes for the selected country
     */
    private fun loadTaxRegimes(mCountryCode: String) {
        // The progress bar is hidden again when the tax dropdown lists or an error come back
        // through LiveData.
        mProgressBar.visibility = View.VISIBLE
        viewModel.fetchTaxRegimeList(mCountryCode)
    }

    private fun finishWithResult() {
        // Dismisses any progress dialog fragment before closing; the result Intent carries no
        // extras, so the caller learns only RESULT_OK.
        DialogUtil.dismissProgressDialogFragment(this)
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    private fun onCountryTouch(view: View, motionEvent: MotionEvent): Boolean {
        // If the country list failed to load and the adapter is still empty, touching the spinner
        // starts a fresh fetch.
        if (motionEvent.action == MotionEvent.ACTION_DOWN) {
            if (mCountrySpinner.adapter.count == 0) {
                loadCountries()
            }
        }
        return false
    }

    private fun onDeleteClick(view: View) {
        showDeleteDialog();
    }


    private fun onDeleteConfirmed(di: DialogInterface, i: Int) {
        // The outcome comes back through getDeleteInfoLiveData, whose observer shows a toast and
        // finishes.
        mProgressBar.visibility = View.VISIBLE
        viewModel.deleteTaxInfo()
        di.dismiss()
    }

    private fun onDeleteCancelled(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    /**
     * this method will bind country list and set initial position
     */
    private fun bindCountrySpinner(supportedCountry: MutableList<Country>, countryPosition: Int) {
        val adapter = CountryFlagAndNameSpinnerAdapter(
            this,
            android.R.layout.simple_spinner_item, supportedCountry
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        mCountrySpinner.adapter = adapter

        // Selection priority: a saved country is matched by originalName, and if no entry matches
        // nothing is selected; without a saved country, countryPosition is used without animation.
        // An empty list or an out-of-range position selects nothing, as with the initial call
        // (empty list, -1) from observeViewModel.
        if (supportedCountry.isNotEmpty() && countryPosition >= 0 && countryPosition < supportedCountry.size) {
            if (originalCountryName.isNotEmpty()) {
                val country = supportedCountry.firstOrNull { it.originalName == originalCountryName }
                if (country != null) {
                    mCountrySpinner.setSelection(supportedCountry.indexOf(country))
                }
            } else {
                mCountrySpinner.setSelection(countryPosition, false)
            }
        } else {
            mCountrySpinner.onItemSelectedListener = null
        }

        // Spinner reports a selection change after layout, so a listener set after setSelection
        // still receives the initial selection, and that callback starts the first tax regime
        // fetch.
        mCountrySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // A null item leaves all state untouched.
                if (adapter.getItem(position) == null || adapter.getItem(position) == null) {
                    return
                }
                selectedCountry = adapter.getItem(position)
                // The postal code field is told the selected country's id, or 0 when no country is
                // selected.
                mPostalCode.setCountry(selectedCountry?.id ?: 0L)
                // Only when editing, and only if the chosen country differs from the saved one:
                // regime and CFDI fall back to their placeholder at index 0, and the form counts
                // as changed.
                if (originalCountryName.isNotEmpty() && originalCountryName != selectedCountry?.originalName) {
                    mCFDISpinner.setSelection(0)
                    mTaxRegimeSpinner.setSelection(0)
                    isFormChanged = true
                    invalidateOptionsMenu()
                }
                // Falls back to code "US" when the selected country has no code.
                loadTaxRegimes(selectedCountry?.code ?: "US")

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }


    /**
     * this method will bind tax regime list and select the previously saved one
     */
    private fun bindTaxRegimeSpinner(taxRegimesList: ArrayList<TaxRegimeAndCFDIDropDownResponse>) {
        // Inserts the placeholder at index 0 of the caller's list, with id -1. This is why
        // position > 0 means a real choice and an adapter count below 2 means no real entries are
        // loaded.
        taxRegimesList.add(
            0,
            TaxRegimeAndCFDIDropDownResponse(
                getString(R.string.mexican_select_tax_regime),
                -1,
                null
            )
        )
        mTaxRegimeSpinner.onItemSelectedListener = null

        val adapter = MexicanTaxDropDownAdapter(
            this,
            taxRegimesList
        )
        mTaxRegimeSpinner.adapter = adapter

        // Example: list [placeholder, A, B] with saved name B selects index 2 and sets the flag.
        // The first callback at 2 clears the flag without marking a change, and a later user pick
        // of A at position 1 marks the form changed.
        if (taxRegimeName.isNotEmpty()) {
            val selectedName = taxRegimesList.firstOrNull { it.name == taxRegimeName }
            if (selectedName != null) {
                isTaxRegimePrePopulated = true
                mTaxRegimeSpinner.setSelection(taxRegimesList.indexOf(selectedName))
            }
        }

        mTaxRegimeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                if (adapter.getItem(position) == null || adapter.getItem(position) == null) {
                    return
                }
                // Any selection hides the required-field label shown by validateSelections.
                mTaxRegimeRequiredTV.visibility = View.GONE
                // Selecting the placeholder (position 0) never counts as a change.
                if (!isTaxRegimePrePopulated() && position > 0) {
                    isFormChanged = true
                    invalidateOptionsMenu()
                }
                setTaxRegimePrePopulated(false)

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
        // Re-installed on every rebind; it lazily refetches when only the placeholder is present.
        mTaxRegimeSpinner.setOnTouchListener { view: View, motionEvent: MotionEvent ->
            onTaxRegimeTouch(view, motionEvent)
        }
    }


    private fun onTaxRegimeTouch(view: View, motionEvent: MotionEvent): Boolean {
        // Acts on ACTION_UP, unlike the country spinner, which acts on ACTION_DOWN; returning
        // false leaves normal spinner handling intact.
        if (motionEvent.action == MotionEvent.ACTION_UP) {
            // A count below 2 means only the placeholder row exists, so both tax lists are fetched
            // again for the selected country.
            if (mTaxRegimeSpinner.adapter.count < 2) {
                mProgressBar.visibility = View.VISIBLE
                loadTaxRegimes(selectedCountry?.code ?: "US")
            }
        }
        return false
    }

    /**
     * this method will call service to add and update tax info
     */
    fun submitTaxInfo() {
        val name = mEntityName.text.trim().toString()
        val taxId = mRfcNumber.text.toString().trim()
        val postalCode = mPostalCode.text.toString().trim()
        // The casts rely on each spinner's adapter holding Country or
        // TaxRegimeAndCFDIDropDownResponse items and having a selection, which submitData has
        // checked through validateSelections.
        val country = (mCountrySpinner.selectedItem as Country).originalName
        val taxRegime =
            (mTaxRegimeSpinner.selectedItem as TaxRegimeAndCFDIDropDownResponse).name
        val cfdi = (mCFDISpinner.selectedItem as TaxRegimeAndCFDIDropDownResponse).name

        mProgressBar.visibility = View.VISIBLE
        // Only the update path runs name, tax id and postal code through removeExtraSpace; the
        // save path sends the trimmed values as they are.
        if (driverTaxInfo != null) {
            viewModel.updateTaxInfo(
                removeExtraSpace(name),
                removeExtraSpace(taxId),
                removeExtraSpace(postalCode),
                country,
                taxRegime,
                cfdi
            )
        } else {
            viewModel.saveTaxIno(name, taxId, postalCode, country, taxRegime, cfdi)
        }
    }


    /**
     * This method resets the drop down fetched state
     */
    private fun refreshDropDownState() {
        // Only a fetched-state value above 1 is reset to unfetchedState, followed by a menu
        // refresh.
        if (viewModel.isDropDownDataFetched() > 1) {
            viewModel.setDropDownDataFetched(unfetchedState)
            invalidateOptionsMenu()
        }
    }

    private fun loadCountries() {
        mProgressBar.visibility = View.VISIBLE
        viewModel.fetchSupportedCountries()
    }


    /**
     * This method will retrieve the driver tax info object
     * passed in the intent, if any
     */
    fun getTaxInfoFromIntent(): Profile.DriverTaxInfo? {
        // The saved record comes from the "EXTRAS_TAX_INFO" extra. createIntent does not add it,
        // so callers that open edit mode must put it there themselves.
        return if (intent != null) {
            Parcels.unwrap<Profile.DriverTaxInfo>(
                intent.getParcelableExtra("EXTRAS_TAX_INFO")
            )
        } else null
    }

    private fun showRequiredError(viewSpinner: Spinner, errorRequiredTV: TextView, b: Boolean) {
        // Focus moves only when b is true; the label is shown either way.
        if (b) {
            viewSpinner.requestFocus()
        }
        errorRequiredTV.visibility = View.VISIBLE
    }

    /**
     * Returns true when a selection is missing (the inverted sense is what submitData expects). It
     * checks country, then regime, then CFDI, and stops at the first failure. Placeholders are
     * recognised by comparing names with the same string resources used to create them.
     */
    private fun validateSelections(): Boolean {
        if (mCountrySpinner.selectedItem.toString().isEmpty()) {
            showRequiredError(mCountrySpinner, mCountryRequiredTV, true)
            return true
        }
        val selectedTaxRegime = mTaxRegimeSpinner.selectedItem as TaxRegimeAndCFDIDropDownResponse
        if (selectedTaxRegime.name.isEmpty() || selectedTaxRegime.name == getString(R.string.mexican_select_tax_regime)) {
            showRequiredError(mTaxRegimeSpinner, mTaxRegimeRequiredTV, true)
            return true
        }

        val selectedCFDIRegime = mCFDISpinner.selectedItem as TaxRegimeAndCFDIDropDownResponse
        if (selectedCFDIRegime.name.isEmpty() || selectedCFDIRegime.name == getString(R.string.mexican_select_use_of_cfdi)) {
            showRequiredError(mCFDISpinner, mCFDIRequiredTV, true)
            return true
        }
        return false
    }

    /**
     * this method will observe all view model live data for response and error state
     */
    private fun observeViewModel() {
        // Binding empty lists first gives every spinner an adapter and a placeholder row, so the
        // touch handlers' count checks work before any data arrives.
        bindCountrySpinner(ArrayList(), -1)
        bindTaxRegimeSpinner(ArrayList())
        bindCfdiSpinner(ArrayList())

        // The first list of the pair is the tax regimes and the second is the CFDI uses; each
        // rebind re-inserts the placeholder and re-applies the saved selection.
        viewModel.getTaxDropDownListLiveData().observe(
            this,
            Observer { pairData: Pair<ArrayList<TaxRegimeAndCFDIDropDownResponse>, ArrayList<TaxRegimeAndCFDIDropDownResponse>> ->
                val (first, second) = pairData
                bindTaxRegimeSpinner(first)
                bindCfdiSpinner(second)
                mProgressBar.visibility = View.GONE
                // The delete link's visibility is updated here, so it changes only once the tax
                // lists have loaded.
                updateDeleteVisibility()

            }
        )
        viewModel.getSupportedCountriesLiveData().observe(
            this,
            Observer { country: MutableList<Country> ->
                mMexicanTaxLinearLayout.visibility = View.VISIBLE
                // The view model's default position is used only when there is no saved country
                // name.
                bindCountrySpinner(
                    country, viewModel.getCountryNamePosition(
                        country
                    )
                )
                refreshDropDownState()
            }
        )
        viewModel.getSaveTaxInfoLiveData().observe(
            this,
            Observer { success: Boolean ->
                if (success) {
                    mProgressBar.visibility = View.GONE
                    ToastUtil.showMessage(
                        this, getString(R.string.mexican_tax_info_saved)
                    )
                    finishWithResult()
                }
            }
        )
        viewModel.getErrorLiveData().observe(
            this,
            Observer { err: HashMap<Any?, Any?> ->
                mProgressBar.visibility = View.GONE
                mMexicanTaxLinearLayout.visibility = View.VISIBLE
                DialogUtil.dismissProgressDialogFragment(this)
                // The message is looked up in the error map under the key returned by
                // getErrorMessage, with a generic unknown-error string as the fallback.
                ToastUtil.showMessage(
                    this,
                    err[viewModel.getErrorMessage()]?.toString()
                        ?: getString(R.string.error_unknown)
                )
            }
        )

        viewModel.getDeleteInfoLiveData().observe(this, Observer {
            if (it) {
                mProgressBar.visibility = View.GONE
                ToastUtil.showMessage(
                    this, getString(R.string.mexican_tax_info_deleted)
                )
                finishWithResult()
            }
        })

        mDeleteInfo.setOnClickListener { onDeleteClick(it) }
        mCountrySpinner.setOnTouchListener(mSpinnerOnTouch)
    }

    /**
     * Text fields are filled directly, while country, regime and CFDI are only remembered by name
     * until their lists are bound. Missing values become empty strings, which turns off name
     * matching.
     */
    private fun populateFields() {
        mEntityName.setText(driverTaxInfo?.name ?: "")
        mRfcNumber.setText(driverTaxInfo?.tax_id ?: "")
        mPostalCode.setText(driverTaxInfo?.postal_code ?: "")
        originalCountryName =
            driverTaxInfo?.country ?: ""
        cfdiName = driverTaxInfo?.tax_expense_deduction_type
            ?: ""
        taxRegimeName = driverTaxInfo?.tax_regime ?: ""

    }

    companion object {
        @JvmField
        val className = SetupMexicanTaxActivity::class.java.name;

        /**
         * Returns a bare Intent for the activity; add-versus-edit mode depends entirely on the
         * extra read in getTaxInfoFromIntent.
         */
        @JvmStatic
        fun createIntent(source: Context): Intent {
            return Intent(source, SetupMexicanTaxActivity::class.java)
        }
    }

    private fun showDeleteDialog() {
        // Delete runs onDeleteConfirmed and cancel just dismisses the dialog.
        DialogUtil.getAlertDialog(this,
            false,
            getString(R.string.mexican_delete_tax_alert_title),
            getString(R.string.mexican_delete_tax_alert_body), R.string.delete,
            R.string.cancel,
            { di, i ->
                onDeleteConfirmed(di, i)
            }, { di, i ->
                onDeleteCancelled(di, i)
            }).show()
    }

    private fun updateDeleteVisibility() {
        if (driverTaxInfo != null) {
            mDeleteInfo.visibility = View.VISIBLE
        } else {
            mDeleteInfo.visibility = View.GONE
        }

    }

    override fun getMainLayout(): Int {
        return mainLayoutId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views must be found before populateFields and observeViewModel touch them.
        mEntityName =
            findViewById(R.id.FloatingEditText_individual_entityName)
        mRfcNumber = findViewById(R.id.FloatingEditText_RfcNumber)
        mPostalCode = findViewById(R.id.FloatingEditText_zip)
        mCountrySpinner = findViewById(R.id.autoComplete_country)
        mTaxRegimeSpinner = findViewById(R.id.autoComplete_taxRegime)
        mCFDISpinner = findViewById(R.id.autoComplete_cfdi)
        mProgressBar = findViewById(R.id.progressBar)
        mMexicanTaxLinearLayout = findViewById(R.id.mexican_tax_linearLayout)
        mCountryRequiredTV = findViewById(R.id.country_requiredTV)
        mCFDIRequiredTV = findViewById(R.id.cfdi_requiredTV)
        mTaxRegimeRequiredTV = findViewById(R.id.tax_regime_requiredTV)
        mDeleteInfo = findViewById(R.id.delete_tax_info)

        driverTaxInfo = getTaxInfoFromIntent()

        // Spinners are registered as interactable only; their required checks are done separately
        // in validateSelections.
        registerInteractableViews(
            mEntityName,
            mRfcNumber,
            mPostalCode,
            mCountrySpinner,
            mTaxRegimeSpinner,
            mCFDISpinner
        )
        registerValidatableViews(mEntityName, mRfcNumber, mPostalCode)
        registerRequiredViews(mEntityName, mRfcNumber, mPostalCode)

        // populateFields must run before any list arrives so that the bind methods can re-select
        // the saved names.
        if (driverTaxInfo != null) {
            title = getString(R.string.edit_tax_invoicing)
            populateFields()
        } else {
            title = getString(R.string.add_tax_invoicing)
        }

        // Observers are registered before the first fetch so that the country response is not
        // missed.
        observeViewModel()
        loadCountries()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        // Only the menu is inflated here; the save item's enabled state is applied in
        // onPrepareOptionsMenu after each invalidateOptionsMenu.
        inflater.inflate(menuId, menu)
        return true
    }

    /**
     * Receives Otto events from the validatable text fields; clearing or filling a field counts as
     * a form change.
     */
    @Subscribe
    fun onEditTextCleared(event: ValidatableEditText.ClearedEvent?) {
        isFormChanged = true
        invalidateOptionsMenu()
    }

    @Subscribe
    fun onEditTextPopulated(event: ValidatableEditText.PopulatedEvent?) {
        isFormChanged = true
        invalidateOptionsMenu()
    }

    @Subscribe
    fun onClientSideValidationCompleted(event: ValidatableEditText.ClientSideValidationCompletedEvent?) {
        // Validation results only refresh the menu and do not mark the form changed.
        invalidateOptionsMenu()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_save) {
            // Hands off to the base form's submit handling.
            onSubmitClick()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The save item is enabled and coloured only when the base form check passes and the form has
     * changed.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val shouldEnable = shouldSubmitBeEnabled()
        val menuItem = menu.findItem(R.id.menu_save)
        if (menuItem != null) {
            setMenuItemTextColorForLightThemeToolBar(
                menuItem,
                shouldEnable && isFormChanged
            )
        }
        menuItem.isEnabled = (shouldEnable && isFormChanged)
        return true
    }

    fun isCFDIPrePopulated(): Boolean {
        return isCFDIPrePopulated
    }

    fun setCFDIPrePopulated(isCFDIPrePopulated: Boolean) {
        this.isCFDIPrePopulated = isCFDIPrePopulated
    }


    fun isTaxRegimePrePopulated(): Boolean {
        return isTaxRegimePrePopulated
    }

    fun setTaxRegimePrePopulated(isTaxRegimePrePopulated: Boolean) {
        this.isTaxRegimePrePopulated = isTaxRegimePrePopulated
    }


    /**
     * Order of checks: base submit, then spinner selections, then the country's validity according
     * to the view model, then each text field for blank input. The first failure shows an error
     * and stops, and an invalid country also triggers a refetch of the country list.
     */
    override fun submitData() {
        super.submitData()
        if (validateSelections()) return
        // The country is checked by the selected item's toString, not by its id.
        if (!viewModel.isCountryIDValid(mCountrySpinner.selectedItem.toString())) {
            showRequiredError(
                mCountrySpinner,
                mCountryRequiredTV, true
            )

            viewModel.fetchSupportedCountries()
            return
        }

        // Blank text fields get the required-field error one at a time, in the order name, tax id,
        // postal code.
        if (mEntityName.text.trim().isEmpty()) {
            mEntityName.error =
                getString(R.string.required_field)

            return
        }


        if (mRfcNumber.text.trim().isEmpty()) {
            mRfcNumber.error =
                getString(R.string.required_field)
            return
        }

        if (mPostalCode.text.trim().isEmpty()) {
            mPostalCode.error =
                getString(R.string.required_field)
            return
        }
        submitTaxInfo()
    }


    private fun bindCfdiSpinner(cfdiList: ArrayList<TaxRegimeAndCFDIDropDownResponse>) {
        // Works like bindTaxRegimeSpinner: a placeholder at index 0, then re-selection of the
        // saved CFDI by name, guarded by isCFDIPrePopulated.
        cfdiList.add(
            0,
            TaxRegimeAndCFDIDropDownResponse(
                getString(R.string.mexican_select_use_of_cfdi),
                -1,
                null
            )
        )

        mCFDISpinner.onItemSelectedListener = null
        val adapter = MexicanTaxDropDownAdapter(
            this,
            cfdiList
        )
        mCFDISpinner.adapter = adapter

        if (cfdiName.isNotEmpty()) {
            val selectedCFDI =
                cfdiList.firstOrNull { it.name == cfdiName }
            if (selectedCFDI != null) {
                isCFDIPrePopulated = true
                mCFDISpinner.setSelection(cfdiList.indexOf(selectedCFDI))
            }
        }

        mCFDISpinner.setOnTouchListener { view: View, motionEvent: MotionEvent ->
            onCfdiTouch(view, motionEvent)
        }

        mCFDISpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                if (adapter.getItem(position) == null || adapter.getItem(position) == null) {
                    return
                }
                mCFDIRequiredTV.visibility = View.GONE
                // Unlike the regime listener, this one refreshes the menu on every selection,
                // including placeholder and pre-populated ones.
                if (!isCFDIPrePopulated() && position > 0)
                    isFormChanged = true

                setCFDIPrePopulated(false)
                invalidateOptionsMenu()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    private fun onCfdiTouch(view: View, motionEvent: MotionEvent): Boolean {
        if (motionEvent.action == MotionEvent.ACTION_UP) {
            // Shows only the placeholder (count below 2), so both tax lists are fetched again
            // through loadTaxRegimes.
            if (mCFDISpinner.adapter.count < 2) {
                mProgressBar.visibility = View.VISIBLE
                loadTaxRegimes(selectedCountry?.code ?: "US")
            }
        }
        return false
    }
}
