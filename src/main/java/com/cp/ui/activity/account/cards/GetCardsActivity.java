/*
 * Lets the user order sets of cards mailed to an address: it downloads ordering info (price and
 * size of a set, free allowance, currency) and binds it into a set counter with a running total,
 * an address form, and country and state spinners. Countries are requested at creation unless they
 * were restored from saved state, and every country put into the spinner triggers a states request
 * whose result refills the states spinner behind a leading hint item. The order menu item is
 * enabled only when the base check passes and, while the states spinner is enabled, a real state
 * is chosen; field, spinner and network events re-run that check through
 * supportInvalidateOptionsMenu. Submitting sends the built address and the card count; field
 * errors land on the matching input, a missing payment method leads to an add-payment screen whose
 * success resubmits, and a successful order stores the returned shipping address and finishes.
 */
package com.cp.ui.activity.account.cards;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.account.Address;
import com.dradaza.core.data.account.Country;
import com.dradaza.core.data.account.User;
import com.dradaza.core.data.wrappers.PaymentMethod;
import com.dradaza.core.util.BundleUtil;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.core.util.UnitsUtil;
import com.dradaza.network.account.cardordering.CardOrderInfoRequest;
import com.dradaza.network.account.common.GetCountriesRequest;
import com.dradaza.network.account.getcards.OrderCardsRequest;
import com.dradaza.network.account.getcards.OrderCardsRequestBody;
import com.dradaza.network.account.getstates.GetStatesRequest;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.base.error.ApiError;
import com.dradaza.network.data.account.CardOrderingInfo;
import com.dradaza.network.data.account.OrderCardsResponse;
import com.dradaza.network.data.account.State;
import com.coulombtech.R;
import com.cp.session.Session;
import com.cp.ui.activity.account.notifications.CountryFlagAndNameSpinnerAdapter;
import com.cp.ui.activity.common.SimpleNetworkActivity;
import com.cp.ui.activity.payment.AddPaymentActivity;
import com.cp.ui.dialog.AddPaymentDialogFragment;
import com.cp.ui.view.edittext.PostalCodeEditText;
import com.cp.ui.view.edittext.ValidatableEditText;
import com.cp.util.ToastUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class GetCardsActivity extends SimpleNetworkActivity<CardOrderingInfo>
{
	/**
	 * Bundle keys for the state written in onSaveInstanceState and read back in onCreate, so a
	 * recreated activity keeps the set count, both lists and both selections.
	 */
	private static final String STATE_NUM_SETS_BEING_ORDERED = "STATE_NUM_SETS_BEING_ORDERED";
	private static final String STATE_COUNTRIES = "STATE_COUNTRIES";
	private static final String STATE_STATES = "STATE_STATES";
	private static final String STATE_SELECTED_COUNTRY_ID = "STATE_SELECTED_COUNTRY_ID";
	private static final String STATE_SELECTED_STATE_ID = "STATE_SELECTED_STATE_ID";

	/**
	 * Boolean extra set by createIntent and read in onOrderSuccess, where it defaults to false.
	 */
	private static final String EXTRA_DELAY_BEFORE_FINISHING = "EXTRA_DELAY_BEFORE_FINISHING";

	// Member variables obtained during setup
	public List<Country> countries;
	/**
	 * Both lists stay null until their request succeeds or they are restored; bindView only fills
	 * a spinner whose list is non-null.
	 */
	public List<State> states;
	public TextView descriptionText;
	public Button subtractButton;
	public Button addButton;
	public TextView numCardsText;
	public TextView totalText;
	public ValidatableEditText address1Field;
	public ValidatableEditText address2Field;
	public ValidatableEditText cityField;
	public PostalCodeEditText zipCodeField;
	public Spinner countriesSpinner;
	public Spinner statesSpinner;

	// Member variables obtained during user interaction
	public int numSets = 1;
	/**
	 * Always numSets times the per-set size; it is the count sent in the order, shown in the
	 * counter text and tracked after success.
	 */
	public int numCards = 0;
	// The number of cards that a user gets when ordering one additional set of cards.
	// This value is the same regardless of the number of free cards allowed.
	public int cardsPerSet = 1;
	/**
	 * Zero means nothing chosen, in which case the find-index methods fall back to the session
	 * user's country or state.
	 */
	public long selectedCountryId;
	public long selectedStateId;

	/**
	 * The flag only changes how onOrderSuccess finishes the screen after a successful order.
	 */
	public static Intent createIntent(@NonNull Context context, boolean delayBeforeFinishing)
	{
		Intent intent = new Intent(context, GetCardsActivity.class);
		intent.putExtra(EXTRA_DELAY_BEFORE_FINISHING, delayBeforeFinishing);
		return intent;
	}

	@Override
	public int getMainLayout()
	{
		return R.layout.get_cards_activity;
	}

	@Override
	@NonNull
	public View newView(@NonNull ViewGroup parent)
	{
		// Keeps references to every input so the click handlers, fill methods and buildAddress can
		// reach them after binding.
		View rootView = LayoutInflater.from(this).inflate(R.layout.get_cards_activity, parent, false);

		descriptionText = rootView.findViewById(R.id.TextView_description);
		subtractButton = rootView.findViewById(R.id.Button_subtract);
		addButton = rootView.findViewById(R.id.Button_add);
		numCardsText = rootView.findViewById(R.id.TextView_numCards);
		totalText = rootView.findViewById(R.id.TextView_total);

		address1Field = rootView.findViewById(R.id.EditText_address1);
		address2Field = rootView.findViewById(R.id.EditText_address2);
		cityField = rootView.findViewById(R.id.EditText_city);
		zipCodeField = rootView.findViewById(R.id.EditText_zipCode);

		statesSpinner = rootView.findViewById(R.id.Spinner_states);
		countriesSpinner = rootView.findViewById(R.id.Spinner_countries);

		setCapitalizedInput(address1Field);
		setCapitalizedInput(address2Field);
		setCapitalizedInput(cityField);

		// Only address1, city and zip code are required; address2 is interactable but may stay
		// empty.
		registerInteractableViews(subtractButton, addButton, address1Field, address2Field, cityField, zipCodeField, statesSpinner, countriesSpinner);
		registerRequiredViews(address1Field, cityField, zipCodeField);

		return rootView;
	}

	/**
	 * Word capitalization suits street and city names; the zip code field keeps its own input
	 * type.
	 */
	public static void setCapitalizedInput(ValidatableEditText v)
	{
		v.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
	}

	@Override
	public void downloadData()
	{
		// The result goes to the base class through onDownloadSuccess or onDownloadError rather
		// than being bound here.
		new CardOrderInfoRequest()
				.makeAsync(
						new NetworkCallbackCP<CardOrderingInfo>()
						{
							@Override
							public void success(CardOrderingInfo cardOrderingInfo)
							{
								onDownloadSuccess(cardOrderingInfo);
							}

							@Override
							public void failure(NetworkErrorCP error)
							{
								onDownloadError(error);
							}
						}
				);
	}

	@Override
	public void bindView(@NonNull View view, @NonNull CardOrderingInfo data)
	{
		showDescription(data);
		setUpSubtractButton(data);
		setUpAddButton(data);
		// Called before cardsPerSet and numCards are refreshed, but the total depends only on
		// numSets and the downloaded price, so the order does not matter.
		updateTotalText(data);

		// The per-set size comes from the downloaded ordering info, and the count follows the
		// current number of sets.
		cardsPerSet = data.cardsPerMailer;
		numCards = numSets * cardsPerSet;
		updateNumCardsText();

		// A stored session address pre-fills the form; with none the fields keep their current
		// text.
		Address address = Session.getAddress();
		if (address != null)
		{
			fillAddress1(address);
			fillAddress2(address);
			fillCity(address);
			fillZipCode(address);
		}

		// Restored lists are shown at once; populateCountries also requests the states of the
		// selected country, so the restored states may be refreshed shortly after.
		if (countries != null)
		{
			populateCountries(countriesSpinner, countries);
		}

		if (states != null)
		{
			populateStates(statesSpinner, states);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// Only the set count is saved; the card count is rebuilt from it on restore.
		outState.putInt(STATE_NUM_SETS_BEING_ORDERED, numSets);
		BundleUtil.putParcel(outState, STATE_COUNTRIES, countries);
		BundleUtil.putParcel(outState, STATE_STATES, states);
		outState.putLong(STATE_SELECTED_COUNTRY_ID, selectedCountryId);
		outState.putLong(STATE_SELECTED_STATE_ID, selectedStateId);

		super.onSaveInstanceState(outState);
	}

	@Override
	public void onCreate(Bundle savedState)
	{
		super.onCreate(savedState);

		// Pull-to-refresh is turned off so the ordering info is not reloaded over a form being
		// filled.
		setSwipeRefreshEnabled(false);

		if (savedState != null)
		{
			numSets = BundleUtil.getInt(savedState, STATE_NUM_SETS_BEING_ORDERED);
			// At this point cardsPerSet still holds its default of 1, so for example 3 restored
			// sets give 3 here until bindView multiplies by the downloaded size.
			numCards = numSets * cardsPerSet;
			countries = (List<Country>)BundleUtil.getParcel(savedState, STATE_COUNTRIES);
			states = (List<State>)BundleUtil.getParcel(savedState, STATE_STATES);
			selectedCountryId = BundleUtil.getLong(savedState, STATE_SELECTED_COUNTRY_ID);
			selectedStateId = BundleUtil.getLong(savedState, STATE_SELECTED_STATE_ID);
		}

		// Countries are fetched only when none were restored; the states list is fetched later,
		// once a country is placed in the spinner.
		if (countries == null)
		{
			loadCountries();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.get_cards_activity, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		if (id == R.id.menu_order)
		{
			onSubmitClick();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		MenuItem orderMenuItem = menu.findItem(R.id.menu_order);
		// Re-run each time the menu is invalidated, so the item follows the current form state.
		orderMenuItem.setEnabled(shouldSubmitBeEnabled());
		setMenuItemTextColorForLightThemeToolBar(orderMenuItem);
		return true;
	}

	/**
	 * Load the states of the given country and show them in the states spinner.
	 */
	public final void loadStates(long forCountryId)
	{
		// Responses are applied in arrival order, so when the country changes quickly the last
		// response to arrive decides which states are shown.
		new GetStatesRequest(forCountryId).makeAsync(new NetworkCallbackCP<List<State>>()
		{
			@Override
			public void success(List<State> list)
			{
				states = list;

				// The spinner is null before newView runs; in that case the list is only stored
				// and bindView shows it later.
				if (statesSpinner != null)
				{
					populateStates(statesSpinner, states);
				}
			}

			@Override
			public void failure(NetworkErrorCP error)
			{
				// The previous country's states no longer apply, so the list is cleared and a
				// state is required again.
				states = null;
				selectedStateId = 0;
				if (statesSpinner != null)
				{
					// The listener is removed before the adapter so clearing the spinner cannot
					// fire a selection callback.
					statesSpinner.setOnItemSelectedListener(null);
					statesSpinner.setAdapter(null);
					statesSpinner.setEnabled(true);
					supportInvalidateOptionsMenu();
				}
				ToastUtil.showNetworkError(GetCardsActivity.this);
			}
		});
	}

	@Override
	public boolean shouldSubmitBeEnabled()
	{
		// With no spinner yet the view is not bound, so ordering is not allowed.
		if (statesSpinner != null)
		{
			boolean addressComplete = true;
			// A disabled spinner means the country has no states, so no state is required.
			if (statesSpinner.isEnabled())
			{
				State selectedState = (State)statesSpinner.getSelectedItem();
				// An empty spinner yields null, which is treated the same as an id of 0, such as
				// that of a hint row.
				long selectedId = selectedState == null ? 0 : selectedState.id;
				if (selectedId == 0)
				{
					addressComplete = false;
				}
			}
			return addressComplete && super.shouldSubmitBeEnabled();
		}
		return false;
	}

	@Override
	public void submitData()
	{
		// Invalidating the menu after showing progress lets the order item reflect the request in
		// flight.
		showProgressIndicator();
		supportInvalidateOptionsMenu();
		Address address = buildAddress();
		new OrderCardsRequest(new OrderCardsRequestBody(address, numCards))
				.makeAsync(new NetworkCallbackCP<OrderCardsResponse>()
				{
					@Override
					public void success(OrderCardsResponse orderCardsResponse)
					{
						handleOrderResponse(orderCardsResponse);
					}

					private void handleOrderResponse(OrderCardsResponse response)
					{
						if (response == null)
						{
							// A null body is routed to the failure path with an empty-response
							// error, so the user sees the same handling as a failed request.
							failure(NetworkErrorCP.emptyResponse());
							return;
						}

						onOrderSuccess(response);

						//Tracking cards ordered number
						AnalyticsWrapper.mMainInstance.trackOrderingCardsInfo(numCards);
					}

					@Override
					public void failure(NetworkErrorCP error)
					{
						hideProgressIndicator();
						supportInvalidateOptionsMenu();

						// An API error may name a field or a payment problem; anything else, such
						// as a lost connection, only gets a generic toast.
						if (error.hasApiError())
						{
							handleOrderError(error);
						}
						else
						{
							ToastUtil.showNetworkError(GetCardsActivity.this);
						}
					}
				});
	}

	@Subscribe
	public void onAddPaymentClickEvent(AddPaymentDialogFragment.AddPaymentClickEvent event)
	{
		// Fired through the event bus when the user accepts the add-payment dialog opened by
		// handleOrderError.
		User user = Session.getActiveUser();
		Address address = Session.getAddress();
		if (address == null)
		{
			address = buildAddress();
		}
		String currencyCode = Session.getCurrency();
		// The request code must match the case in onActivityResult. The active user is
		// dereferenced, so it must be set here; without a session address the form's is used.
		AddPaymentActivity.startActivityForResult(this, 2342, PaymentMethod.NO_PAYMENT_METHOD,
				user.email, user.getFullName(), user.givenName, user.familyName, address.zipCode, address.countryId, currencyCode,
				AddPaymentActivity.AddPaymentTrigger.GET_CARDS, -1L);
		// The label identifies this screen as the source of the add-payment flow.
		AnalyticsWrapper.mMainInstance.trackAddPayment("Get Cards");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			case 2342:
				// Once a payment method was added, retry submitting the order.
				if (resultCode == RESULT_OK)
				{
					submitData();
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	public final void setUpSubtractButton(final CardOrderingInfo data)
	{
		// Runs before the listener is set so the button starts disabled when only one set is
		// chosen.
		updateSubtractEnabled();
		subtractButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Since the button is enabled only while numSets is above 1, clicks cannot take
				// the count below one set.
				numSets--;
				// For example, going from 3 to 2 sets with 5 cards per mailer gives 10 cards.
				numCards = numSets * data.cardsPerMailer;
				updateNumCardsText();
				updateTotalText(data);
				updateSubtractEnabled();
			}
		});
	}

	public final void updateSubtractEnabled()
	{
		// One set is the minimum order, so subtraction is blocked at 1.
		subtractButton.setEnabled(numSets > 1);
	}

	public final void setUpAddButton(final CardOrderingInfo data)
	{
		addButton.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				// There is no upper limit; each click adds one set and refreshes text, total and
				// the subtract button.
				numSets++;
				numCards = numSets * data.cardsPerMailer;
				updateNumCardsText();
				updateTotalText(data);
				updateSubtractEnabled();
			}
		});
	}

	public final void updateNumCardsText()
	{
		Resources resources = getResources();
		// numCards is passed both to pick the plural form and as the number shown in it.
		String cardsNum = resources.getQuantityString(R.plurals.num_cards, numCards, numCards);
		numCardsText.setText(cardsNum);
	}

	public final void updateTotalText(CardOrderingInfo data)
	{
		// When any free cards are allowed, the first set is not charged: with 3 sets at 5.0 each
		// the total is 2 * 5.0 = 10.0, and with 1 set it is 0.
		int numSetsForPurchase = data.freeCardsAllowed > 0 ? numSets - 1 : numSets;
		// The cast to double keeps the multiplication in floating point before formatting in the
		// downloaded currency.
		String amount = UnitsUtil.formatCurrency(data.currencyCode, (double)numSetsForPurchase * data.costPerMailer, false).toString();
		String total = getString(R.string.total_x, amount);
		totalText.setText(total);
	}

	public final void showDescription(CardOrderingInfo data)
	{
		String cost = UnitsUtil.formatCurrency(data.currencyCode, data.costPerMailer, false).toString();
		String description;
		// The free variant picks its plural form from the per-set card count; the paid variant
		// takes the cost and the card count as plain arguments.
		if (data.freeCardsAllowed > 0)
		{
			Resources resources = getResources();
			description =
					resources.getQuantityString(R.plurals.get_card_sets_description_free, data.cardsPerMailer, data.cardsPerMailer, cost);
		}
		else
		{
			description = getResources().getString(R.string.get_card_sets_description_no_free, cost, data.cardsPerMailer);
		}

		descriptionText.setText(description);
	}

	public final void fillAddress1(Address address)
	{
		address1Field.setText(address.address1);
	}

	public final void fillAddress2(Address address)
	{
		address2Field.setText(address.address2);
	}

	public final void fillZipCode(Address address)
	{
		zipCodeField.setText(address.zipCode);
	}

	public final void fillCity(Address address)
	{
		cityField.setText(address.city);
	}

	/**
	 * Fill in the country dropdown with a list of countries, select the
	 * current country and load its states.
	 */
	public final void populateCountries(Spinner countriesSpinner, List<Country> countries)
	{
		// Detaching the listener first keeps setAdapter and setSelection from firing a selection
		// that would request states a second time.
		countriesSpinner.setOnItemSelectedListener(null);
		// Renew the countries spinner.
		ArrayAdapter<Country> adapter = new CountryFlagAndNameSpinnerAdapter(this, android.R.layout.simple_spinner_item, countries);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		countriesSpinner.setAdapter(adapter);
		// Selection is set without animation and the chosen country is read back from the spinner,
		// so the method assumes the list has at least one country.
		countriesSpinner.setSelection(findSelectedCountryIndex(countries), false);
		selectedCountryId = ((Country)countriesSpinner.getSelectedItem()).id;
		// The zip code field is given the country so its checks follow that country.
		zipCodeField.setCountry(selectedCountryId);
		loadStates(selectedCountryId);
		countriesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> adapter, View view, int index, long id)
			{
				Country selectedItem = (Country)adapter.getSelectedItem();
				// Only react when a different country is selected
				if (selectedItem.id != selectedCountryId)
				{
					selectedCountryId = selectedItem.id;
					zipCodeField.setCountry(selectedCountryId);
					loadStates(selectedItem.id);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView)
			{
			}
		});
	}

	public final void loadCountries()
	{
		new GetCountriesRequest().makeAsync(new NetworkCallbackCP<List<Country>>()
		{
			@Override
			public void success(List<Country> list)
			{
				countries = list;

				if (countriesSpinner != null)
				{
					populateCountries(countriesSpinner, countries);
				}
			}

			@Override
			public void failure(NetworkErrorCP error)
			{
				// The lists stay empty, so the user is told that loading failed.
				ToastUtil.showNetworkError(GetCardsActivity.this);
			}
		});
	}

	public final void populateStates(Spinner statesSpinner, List<State> states)
	{
		// A country with no states leaves the spinner disabled, which also drops the state
		// requirement in shouldSubmitBeEnabled.
		statesSpinner.setEnabled(states.size() > 0);

		// add a hint item for the spinner UI
		State hintItem = new State.HintItem();
		// This inserts into a copy, so the list kept in the states field and saved in the
		// instance state has no hint item.
		states = new ArrayList<>(states);
		states.add(0, hintItem);

		statesSpinner.setOnItemSelectedListener(null);
		ArrayAdapter<State> adapter = new StateAdapter(this, states);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		statesSpinner.setAdapter(adapter);
		// The index is searched in the list that includes the hint, so a found state maps to its
		// spinner row, and 0 selects the hint.
		statesSpinner.setSelection(findSelectedStateIndex(states), false);
		// The state id is read back from the spinner, so a hint row selection stores the hint's
		// id.
		selectedStateId = ((State)statesSpinner.getSelectedItem()).id;
		statesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> adapter, View view, int index, long id)
			{
				State selectedItem = (State)adapter.getSelectedItem();
				selectedStateId = selectedItem.id;
				// Each new state choice re-checks whether the order item can be enabled.
				supportInvalidateOptionsMenu();
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView)
			{
			}
		});
		supportInvalidateOptionsMenu();
	}

	/**
	 * Get the  position of the selected country in the countries list.
	 *
	 * @return The position of the selected country, or 0 if there is none.
	 */
	public final int findSelectedCountryIndex(List<Country> countries)
	{
		// The chosen country wins; without one the session user's country is used, and with
		// neither the first row is chosen.
		long selectedCode = selectedCountryId;
		if (selectedCode == 0)
		{
			selectedCode = Session.getActiveUserCountryId();
		}

		if (selectedCode == 0)
		{
			return 0;
		}

		int numCountries = countries.size();
		for (int index = 0; index < numCountries; index++)
		{
			Country country = countries.get(index);
			if (country.id == selectedCode)
			{
				return index;
			}
		}

		// We didn't find the country.
		return 0;
	}

	public final int findSelectedStateIndex(List<State> states)
	{
		// Same order of sources as for countries; a state id not found in the list leaves the hint
		// row at index 0 selected.
		long selectedId = selectedStateId;
		if (selectedId == 0)
		{
			selectedId = Session.getActiveUserStateId();
		}

		if (selectedId == 0)
		{
			return 0;
		}

		int numStates = states.size();
		for (int index = 0; index < numStates; index++)
		{
			State state = states.get(index);
			if (state.id == selectedId)
			{
				return index;
			}
		}

		// We didn't find the state.
		return 0;
	}

	public final void onOrderSuccess(OrderCardsResponse response)
	{
		// The caller gets RESULT_OK before the screen closes, and the session keeps the address
		// the server shipped to.
		setResult(RESULT_OK);
		Session.updateAddress(response.shippingAddress);
		String message = getResources().getQuantityString(R.plurals.x_cards_ordered, numCards, numCards);
		finishWithConfirmation(message, getIntent().getBooleanExtra(EXTRA_DELAY_BEFORE_FINISHING, false));
	}

	public final void handleOrderError(NetworkErrorCP error)
	{
		// Field names from the server are matched exactly; the first match gets the message and
		// later checks are skipped.
		String field = error.getErrorField();
		if ("address1".equals(field))
		{
			address1Field.setError(error.getMessage());
		}
		else if ("address2".equals(field))
		{
			address2Field.setError(error.getMessage());
		}
		else if ("city".equals(field))
		{
			cityField.setError(error.getMessage());
		}
		else if ("zipCode".equals(field))
		{
			zipCodeField.setError(error.getMessage());
		}
		else if (error.getErrorCode() == ApiError.DRIVER_NO_PAYMENT_METHOD)
		{
			// Error code 65 asks the user to add a payment method.
			showAddPaymentDialog(error.getMessage());
		}
		else
		{
			showOkDialog(error.getMessage());
		}
	}

	private void showAddPaymentDialog(String message)
	{
		// The dialog's accept click comes back as the AddPaymentClickEvent handled above.
		AddPaymentDialogFragment.newInstance(message).show(getSupportFragmentManager(), "AddPaymentDialogFragment");
	}

	public final Address buildAddress()
	{
		// Values come from the inputs as they are now, and the ids are whatever the spinners last
		// set, 0 when none was chosen.
		String address1 = address1Field.getString();
		String address2 = address2Field.getString();
		String city = cityField.getString();
		String zip = zipCodeField.getString();
		return new Address(address1, address2, city, zip, selectedCountryId, selectedStateId);
	}

	@Subscribe
	public void onEditTextCleared(ValidatableEditText.ClearedEvent event)
	{
		// Clearing, filling or validating any input can change whether the order item may be
		// enabled, so each of these events invalidates the menu.
		supportInvalidateOptionsMenu();
	}

	@Subscribe
	public void onEditTextPopulated(ValidatableEditText.PopulatedEvent event)
	{
		supportInvalidateOptionsMenu();
	}

	@Subscribe
	public void onClientSideValidationCompleted(ValidatableEditText.ClientSideValidationCompletedEvent event)
	{
		supportInvalidateOptionsMenu();
	}

	@Subscribe
	public void onServerSideValidationCompleted(ValidatableEditText.ServerSideValidationCompletedEvent event)
	{
		supportInvalidateOptionsMenu();
	}

	@Subscribe
	public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event)
	{
		// Push messages arriving while this screen is open are shown as a dialog here.
		showPushNotificationAsDialog(this, event.message);
	}
}
