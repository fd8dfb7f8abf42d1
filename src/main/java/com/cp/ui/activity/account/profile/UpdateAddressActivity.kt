/*
 * Runs the address form in a set order: onCreate binds the views, fills the text fields from
 * Session, attaches the observers and asks UpdateAddressViewModel for the countries. When the
 * country list arrives, the spinner selects a position, and that selection loads the states of the
 * country. The states list gets a leading hint item and, the first time only, the session state is
 * selected in it. Save is enabled only when the FormActivity validation passes and isFormChanged
 * is set, and field and spinner changes call invalidateOptionsMenu so this is checked again. On
 * Save the dropdowns are checked, the trimmed fields are sent, and the success or error live data
 * ends the progress indicator.
 */
package com.cp.ui.activity.account.profile

import android.app.Activity
import android.content.Context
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
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.lifecycle.Observer
import com.dradaza.core.data.account.Country
import com.dradaza.core.util.ToastUtil
import com.dradaza.network.data.account.State
import com.coulombtech.R
import com.cp.session.Session
import com.cp.ui.activity.account.cards.StateAdapter
import com.cp.ui.activity.account.notifications.CountryFlagAndNameSpinnerAdapter
import com.cp.ui.activity.account.profile.viewmodel.UpdateAddressViewModel
import com.cp.ui.activity.common.FormActivity
import com.cp.ui.view.edittext.PostalCodeEditText
import com.cp.ui.view.edittext.RequiredFieldEditText
import com.cp.ui.view.edittext.ValidatableEditText
import com.squareup.otto.Subscribe

/**
 * Edits the mailing address of the signed-in driver. The supported countries and the states of the
 * selected country come from the backend through UpdateAddressViewModel; the form starts filled
 * with the session address. A successful update returns RESULT_OK, so MyProfileActivity reloads.
 */
class UpdateAddressActivity : FormActivity() {

    private lateinit var mAddress1: RequiredFieldEditText
    private lateinit var mAddress2: ValidatableEditText
    private lateinit var mCity: RequiredFieldEditText
    private lateinit var mPostalCode: PostalCodeEditText
    private lateinit var mCountrySpinner: Spinner
    private lateinit var mStateSpinner: Spinner
    private lateinit var mCountryRequiredTV: TextView
    private lateinit var mStateRequiredTV: TextView
    private lateinit var mEditAddressLinearLayout: LinearLayout
    private lateinit var mProgressBar: ProgressBar
    /**
     * Set in the country listener and read by loadStates, the state touch retry, bindStateSpinner
     * and submitData.
     */
    private var selectedCountry: Country? = null
    /**
     * Only ever set to true in this class, so once an edit is made it stays set for the life of
     * the activity.
     */
    private var isFormChanged = false

    /**
     * True until the first states list is bound, so only that list is matched against the session
     * address state.
     */
    private var isStatePrePopulated = true

    @get:LayoutRes
    protected val mainLayoutId = R.layout.update_address_activity

    @get:MenuRes
    private val menuId = R.menu.save

    private lateinit var viewModel: UpdateAddressViewModel

    override fun getMainLayout(): Int {
        return mainLayoutId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mAddress1 = findViewById(R.id.FloatingEditText_Address1)
        mAddress2 = findViewById(R.id.FloatingEditText_Address2)
        mCity = findViewById(R.id.FloatingEditText_city)
        mPostalCode = findViewById(R.id.FloatingEditText_zip)
        mCountrySpinner = findViewById(R.id.autoComplete_country)
        mStateSpinner = findViewById(R.id.autoComplete_state)
        mCountryRequiredTV = findViewById(R.id.country_requiredTV)
        mStateRequiredTV = findViewById(R.id.state_requiredTV)
        mEditAddressLinearLayout = findViewById(R.id.edit_address_linearlayout)
        mProgressBar = findViewById(R.id.progressBar_updateAddress)

        // The view model casts its context to this activity for the idling resource.
        viewModel = UpdateAddressViewModel(this)

        registerInteractableViews(mAddress1, mAddress2, mCity, mPostalCode, mCountrySpinner, mStateSpinner)
        registerValidatableViews(mAddress1, mCity, mPostalCode)
        registerRequiredViews(mAddress1, mCity, mPostalCode)

        title = getString(R.string.update_your_address)
        populateFields()

        observeViewModel()
        // The first load passes COUNTRIES_SUGGESTIONS; the touch and validation retries pass
        // COUNTRIES_NEW.
        loadCountries(UpdateAddressViewModel.NAVIGATE.COUNTRIES_SUGGESTIONS.name)
    }

    /**
     * Fills the text fields from the session address; the country and state are selected once
     * their lists arrive.
     */
    private fun populateFields() {
        // With no session address the fields stay empty, and the country position comes only from
        // the view model.
        val address = Session.getAddress() ?: return
        mAddress1.setText(address.address1 ?: "")
        mAddress2.setText(address.address2 ?: "")
        mCity.setText(address.city ?: "")
        mPostalCode.setText(address.zipCode ?: "")
        // Postal code validation follows the session country before the country list arrives.
        address.countryId?.let { mPostalCode.setCountry(it) }
    }

    private fun loadCountries(mFrom: String) {
        // Hidden again by the countries, states or error observer.
        mProgressBar.visibility = View.VISIBLE
        viewModel.fetchSupportedCountries(mFrom)
    }

    private fun loadStates(mFrom: String) {
        mProgressBar.visibility = View.VISIBLE
        // Each caller runs after selectedCountry is set, so a country id is passed.
        viewModel.callStatesByCountryIDApi(selectedCountry?.id, mFrom)
    }

    private fun observeViewModel() {
        // Empty adapters first, so the touch handlers can read adapter.count before any list
        // arrives.
        bindCountrySpinner(ArrayList(), -1)
        bindStateSpinner(ArrayList())

        viewModel.supportedCountriesLiveData.observe(this, Observer { countries: List<Country> ->
            mProgressBar.visibility = View.GONE
            // The form stays hidden until countries arrive or an error is shown.
            mEditAddressLinearLayout.visibility = View.VISIBLE
            bindCountrySpinner(countries, viewModel.getCountryNamePosition(countries))
            refreshDropDownState()
        })
        viewModel.supportedStatesLiveData.observe(this, Observer { states: List<State> ->
            mProgressBar.visibility = View.GONE
            bindStateSpinner(states)
            refreshDropDownState()
        })
        viewModel.successLiveData.observe(this, Observer { message: String ->
            hideProgressIndicator()
            mProgressBar.visibility = View.GONE
            ToastUtil.showMessage(this, message)
            // RESULT_OK with an empty intent is what the opening screen checks for.
            setResult(Activity.RESULT_OK, Intent())
            finish()
        })
        viewModel.errorLiveData.observe(this, Observer { err: HashMap<String, Any?>? ->
            if (err == null) {
                return@Observer
            }
            hideProgressIndicator()
            mProgressBar.visibility = View.GONE
            mEditAddressLinearLayout.visibility = View.VISIBLE
            val message = viewModel.getDisplayErrorMessage(err)
            // An empty message from the view model falls back to the generic unknown-error text.
            ToastUtil.showMessage(this, if (message.isEmpty()) getString(R.string.error_unknown) else message)
            viewModel.clearError()
        })

        mCountrySpinner.setOnTouchListener { view: View, motionEvent: MotionEvent ->
            onCountryTouch(view, motionEvent)
        }
        mStateSpinner.setOnTouchListener { view: View, motionEvent: MotionEvent ->
            onStateTouch(view, motionEvent)
        }
    }

    /**
     * Both dropdown lists loaded: the fetched counter is reset and the menu re-evaluated.
     */
    private fun refreshDropDownState() {
        if (viewModel.isDropDownDataFetched > 1) {
            viewModel.isDropDownDataFetched = 0
        }
        // invalidateOptionsMenu makes the framework call onPrepareOptionsMenu again, which
        // recomputes whether Save is enabled.
        invalidateOptionsMenu()
    }

    private fun onCountryTouch(view: View, motionEvent: MotionEvent): Boolean {
        if (motionEvent.action == MotionEvent.ACTION_DOWN) {
            // An empty adapter means the country list never arrived, so the touch retries the
            // fetch. Returning false keeps normal spinner handling.
            if (mCountrySpinner.adapter.count == 0) {
                loadCountries(UpdateAddressViewModel.NAVIGATE.COUNTRIES_NEW.name)
            }
        }
        return false
    }

    private fun onStateTouch(view: View, motionEvent: MotionEvent): Boolean {
        // The state spinner retries on ACTION_UP, while the country spinner retries on
        // ACTION_DOWN.
        if (motionEvent.action == MotionEvent.ACTION_UP) {
            // Only the hint item means the states never arrived for the selected country.
            if (mStateSpinner.adapter.count < 2 && selectedCountry != null) {
                loadStates(UpdateAddressViewModel.NAVIGATE.STATES_NEW.name)
            }
        }
        return false
    }

    private fun bindCountrySpinner(countries: List<Country>, countryPosition: Int) {
        // The old listener is detached first, because it reads items from the adapter it captured.
        mCountrySpinner.onItemSelectedListener = null
        val adapter = CountryFlagAndNameSpinnerAdapter(
            this,
            android.R.layout.simple_spinner_item, countries
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        mCountrySpinner.adapter = adapter

        // The initial empty bind passes -1, and an out-of-range position also leaves the spinner
        // at its default item.
        if (countries.isNotEmpty() && countryPosition >= 0 && countryPosition < countries.size) {
            mCountrySpinner.setSelection(countryPosition, false)
        }

        // Attached after the initial selection; the spinner still reports that selection on
        // layout, which loads the states of the starting country.
        mCountrySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val country = adapter.getItem(position) ?: return
                val previousCountry = selectedCountry
                selectedCountry = country
                mCountryRequiredTV.visibility = View.GONE
                // Postal code validation follows the selected country.
                mPostalCode.setCountry(country.id)
                // First selection (previous null) loads STATES_SUGGESTIONS and keeps
                // isStatePrePopulated, so the session state can be matched. A switch, e.g. from
                // country 1 to country 2, loads STATES_NEW. Reselecting the same country loads
                // nothing.
                if (previousCountry != null && previousCountry.id != country.id) {
                    // The old state belongs to the other country: the states are reloaded and the
                    // user has to pick one again.
                    isStatePrePopulated = false
                    isFormChanged = true
                    // Clears the old country's states at once; the spinner stays enabled because
                    // selectedCountry is already set.
                    bindStateSpinner(ArrayList())
                    loadStates(UpdateAddressViewModel.NAVIGATE.STATES_NEW.name)
                } else if (previousCountry == null) {
                    loadStates(UpdateAddressViewModel.NAVIGATE.STATES_SUGGESTIONS.name)
                }
                invalidateOptionsMenu()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    private fun bindStateSpinner(states: List<State>) {
        // Position 0 is the hint item, so an unpicked state is recognised by its id 0.
        val statesList = ArrayList<State>(states)
        statesList.add(0, State.HintItem())
        mStateSpinner.onItemSelectedListener = null
        val adapter = StateAdapter(this, statesList)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        mStateSpinner.adapter = adapter
        // Kept enabled once a country is chosen, so a touch can retry a missing states list.
        mStateSpinner.isEnabled = states.isNotEmpty() || selectedCountry != null

        // The flag is cleared before matching, so later lists, such as those after a country
        // change, never reselect the session state.
        if (isStatePrePopulated && states.isNotEmpty()) {
            isStatePrePopulated = false
            viewModel.setStateName(statesList, mStateSpinner, mStateRequiredTV)
        }

        mStateSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                if (adapter.getItem(position) == null) {
                    return
                }
                // Picking the hint (position 0) neither hides the required label nor marks the
                // form changed.
                if (position > 0) {
                    mStateRequiredTV.visibility = View.GONE
                    // Picking the session's own state again does not count as a change.
                    if (adapter.getItem(position)?.id != Session.getAddress()?.stateId) {
                        isFormChanged = true
                    }
                }
                invalidateOptionsMenu()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    /**
     * Returns true when a required dropdown is missing, so callers stop on true.
     */
    private fun validateSelections(): Boolean {
        // A null selection happens only while the adapter is empty.
        val country = mCountrySpinner.selectedItem as Country?
        if (country == null || !viewModel.isCountryIDValid(country.name ?: "")) {
            mCountrySpinner.requestFocus()
            mCountryRequiredTV.visibility = View.VISIBLE
            // An invalid country also refetches the list, in case it never arrived.
            loadCountries(UpdateAddressViewModel.NAVIGATE.COUNTRIES_NEW.name)
            return true
        }
        // A country without states needs no state.
        if (mStateSpinner.adapter.count > 1) {
            // A count above 1 means at least one real state after the hint.
            val state = mStateSpinner.selectedItem as State?
            if (state == null || state.id == viewModel.INVALID_ID ||
                !viewModel.isStateIDValid(state.name ?: "", country.id)) {
                mStateSpinner.requestFocus()
                mStateRequiredTV.visibility = View.VISIBLE
                return true
            }
        }
        return false
    }

    override fun submitData() {
        super.submitData()
        // Submission stops here while any required dropdown is unset.
        if (validateSelections()) return

        // A country without states reaches this point with the hint selected, which is sent as a
        // null state.
        val state = mStateSpinner.selectedItem as State?
        showProgressIndicator()
        // Sends selectedCountry, which the country listener keeps in step with the spinner
        // selection.
        viewModel.callModifyAddressDetailsApi(
            selectedCountry,
            if (state == null || state.id == viewModel.INVALID_ID) null else state,
            mPostalCode.getString().trim(),
            mAddress1.getString().trim(),
            mAddress2.getString().trim(),
            mCity.getString().trim()
        )
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(menuId, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Example: opening the screen and saving nothing leaves isFormChanged false, so Save stays
        // disabled even with a valid form.
        val shouldEnable = shouldSubmitBeEnabled() && isFormChanged
        val menuItem = menu.findItem(R.id.menu_save)
        if (menuItem != null) {
            // The text colour is kept in step with the enabled state so a disabled Save looks
            // disabled.
            setMenuItemTextColorForLightThemeToolBar(menuItem, shouldEnable)
            menuItem.isEnabled = shouldEnable
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_save) {
            onSubmitClick()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The Otto bus delivers this and the events below; clearing or filling a field counts as a
     * change.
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

    /**
     * Validation changes only whether the form is valid, not isFormChanged, so the menu is just
     * re-evaluated.
     */
    @Subscribe
    fun onClientSideValidationCompleted(event: ValidatableEditText.ClientSideValidationCompletedEvent?) {
        invalidateOptionsMenu()
    }

    companion object {
        @JvmStatic
        fun createIntent(source: Context): Intent {
            return Intent(source, UpdateAddressActivity::class.java)
        }
    }
}
