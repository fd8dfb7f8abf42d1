/*
 * Runs a form that either activates a new card from a serial number and nickname or, when started
 * with an existing card, edits that card's nickname and offers to delete it. onCreate reads the
 * optional card extra, and every later branch tests that field to choose between activation mode
 * and edit mode. The done menu item and the keyboard done action both call onSubmitClick.
 * submitData, overridden from FormActivity, then routes to activateCard or editCard, and each of
 * these sends an asynchronous request. Deletion goes through DeleteCardConfirmationDialogFragment,
 * whose OkClickEvent arrives through a @Subscribe method that sends the delete request. Field
 * events from ValidatableEditText invalidate the options menu, so the done item's enabled state is
 * recomputed.
 */
package com.cp.ui.activity.account.cards;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.prefs.SharedPrefs;
import com.dradaza.network.account.activatecard.ActivateCardRequest;
import com.dradaza.network.account.activatecard.ActivateCardRequestPayload;
import com.dradaza.network.account.deletecard.DeleteCardRequest;
import com.dradaza.network.account.editcard.EditCardRequest;
import com.dradaza.network.account.editcard.EditCardRequestPayload;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.account.Card;
import com.dradaza.network.data.account.CardType;
import com.coulombtech.R;
import com.cp.ui.activity.common.FormActivity;
import com.cp.ui.view.edittext.ValidatableEditText;
import com.cp.util.ToastUtil;
import com.squareup.otto.Subscribe;

import org.parceler.Parcels;

public class ActivateCardActivity extends FormActivity
{
	/**
	 * Read only when finishing after an activation or deletion, with false as the default; the
	 * card-based createIntent never sets it, so edit-mode deletions finish with false.
	 */
	private static final String EXTRA_DELAY_BEFORE_FINISHING = "EXTRA_DELAY_BEFORE_FINISHING";
	private static final String EXTRA_CARD = "EXTRA_CARD";
	private TextView deleteCard;
	private ValidatableEditText serialNumberField;
	private ValidatableEditText nicknameField;
	/**
	 * Null means activation mode and non-null means edit mode; it is assigned once, in onCreate,
	 * from EXTRA_CARD.
	 */
	@Nullable
	private Card card;

	/**
	 * Builds an activation-mode intent: no EXTRA_CARD is put, so onCreate treats the activity as
	 * activating a new card.
	 */
	public static Intent createIntent(@NonNull Context context, boolean delayBeforeFinishing) {
		Intent intent = new Intent(context, ActivateCardActivity.class);
		intent.putExtra(EXTRA_DELAY_BEFORE_FINISHING, delayBeforeFinishing);
		return intent;
	}

	/**
	 * Builds an edit-mode intent; the card is wrapped with Parceler so onCreate can unwrap it back
	 * into a Card.
	 */
	public static Intent createIntent(@NonNull Context context, Card card) {
		Intent intent = new Intent(context, ActivateCardActivity.class);
		intent.putExtra(EXTRA_CARD, Parcels.wrap(card));
		return intent;
	}

	@Override
	public int getMainLayout() {
		return R.layout.activate_card_activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Everything after this point treats a null card as activation mode, so the title, the
		// delete link and the field setup all hang on this value.
		card = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_CARD));
		deleteCard = (TextView) findViewById(R.id.deleteCardTV);

		if (card != null) {
			setActionBarTitle(R.string.edit_card);
			deleteCard.setVisibility(View.VISIBLE);
		}
		else
		{
			deleteCard.setVisibility(View.GONE);
		}

		View descriptionView = findViewById(R.id.TextView_description);
		serialNumberField = (ValidatableEditText) findViewById(R.id.EditText_serialNumber);
		nicknameField = (ValidatableEditText) findViewById(R.id.EditText_nickname);
		// Auto-charge cards are matched by comparing the raw type with AUTO_CHARGE's value; for
		// them the locked serial field is hinted as a vehicle MAC instead.
		if(card != null && (card.type == CardType.AUTO_CHARGE.getValue())){
			serialNumberField.setHint(getString(R.string.vehicle_mac));
		}
		deleteCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The link is only visible in edit mode, but the null check keeps the click from
				// reaching the dialog without a card.
				if (card != null) {
					showDeleteConfirmation(card);
				}
			}
		});
		updateVisibilityForCard(descriptionView, card);
		configureSerialNumberField(serialNumberField, card);
		setupNicknameField(nicknameField, card);

		registerInteractableViews(serialNumberField, nicknameField);
		registerValidatableViews(serialNumberField, nicknameField);
		registerRequiredViews(serialNumberField, nicknameField);
	}

	/**
	 * The description is hidden when editing and shown when activating.
	 */
	private static void updateVisibilityForCard(View view, Card card) {
		boolean edit = card != null;
		view.setVisibility(edit ? View.GONE : View.VISIBLE);
	}

	/**
	 * In edit mode the serial number is shown but locked, because editCard sends only the
	 * nickname; in activation mode the field takes upper-case text without suggestions.
	 */
	private static void configureSerialNumberField(ValidatableEditText serialNumberField, Card card) {
		if (card != null) {
			serialNumberField.setText(card.serialNumber);
			serialNumberField.setEnabled(false);
			serialNumberField.setFocusable(false);
		}
		else {
			serialNumberField.setInputType(InputType.TYPE_CLASS_TEXT |
					InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			serialNumberField.setEnabled(true);
			serialNumberField.setFocusable(true);
		}
	}

	/**
	 * The keyboard's done action submits only while shouldSubmitBeEnabled is true; otherwise it
	 * returns false so the editor handles the action normally. In edit mode the field is
	 * pre-filled with the current nickname and takes focus.
	 */
	private void setupNicknameField(ValidatableEditText nicknameField, Card card) {
		int inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS;
		nicknameField.setInputType(inputType);
		nicknameField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE && shouldSubmitBeEnabled()) {
					onSubmitClick();
					return true;
				}
				return false;
			}
		});
		String nickname = card != null ? card.nickname : null;
		nicknameField.setText(nickname);
		if (card != null) {
			nicknameField.requestFocus();
		}
	}

	private void showDeleteConfirmation(Card card) {
		DeleteCardConfirmationDialogFragment
				.newInstance(card)
				.show(getSupportFragmentManager(), "DeleteCardConfirmationDialogFragment");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.done, menu);
		return true;
	}

	/**
	 * Runs again after each supportInvalidateOptionsMenu call, so the done item follows the
	 * current validation state of the form.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem menuItem = menu.findItem(R.id.menu_done);
		menuItem.setEnabled(shouldSubmitBeEnabled());
		setMenuItemTextColorForLightThemeToolBar(menuItem);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_done) {
			onSubmitClick();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Posted by the dialog's delete button through the event bus; the card comes from the event,
	 * not from this activity's field.
	 */
	@Subscribe
	public void onDeleteConfirmationOkClick(@NonNull DeleteCardConfirmationDialogFragment.OkClickEvent event) {
		deleteCard(
				event.card
		);
	}

	/**
	 * The delete link is disabled and progress is shown while the request is in flight, and both
	 * callbacks undo this. On success for an auto-charge card, the stored enrolment flag and
	 * vehicle MAC are cleared before finishing with the unenrolled message; other cards finish
	 * with the deleted message.
	 */
	private void deleteCard(final Card card) {
		deleteCard.setEnabled(false);
		showProgressIndicator();

		DeleteCardRequest deleteCardRequest = new DeleteCardRequest(card.id);
		deleteCardRequest.makeAsync(new NetworkCallbackCP<Void>() {
			@Override
			public void success(Void oVoid) {
				deleteCard.setEnabled(true);
				hideProgressIndicator();
				setResult(RESULT_OK);
				// An intent without the extra, including any intent from the card-based
				// createIntent, gives false here.
				boolean delayBeforeFinishing = getIntent().getBooleanExtra(EXTRA_DELAY_BEFORE_FINISHING, false);
				if(card.type == CardType.AUTO_CHARGE.getValue()){
					SharedPrefs.putAutoChargeEnrolled(false);
					SharedPrefs.putVehicleMacForAutoCharge(null);
					finishWithConfirmation(R.string.unenrolled_autoCharge, delayBeforeFinishing);
				}else{
					finishWithConfirmation(R.string.card_deleted, delayBeforeFinishing);
				}
			}

			@Override
			public void failure(NetworkErrorCP networkErrorCP) {
				deleteCard.setEnabled(true);
				hideProgressIndicator();
				ToastUtil.showNetworkError(ActivateCardActivity.this, networkErrorCP);
			}
		});
	}

	/**
	 * The serial number is read in both modes but is only sent when activating.
	 */
	@Override
	public void submitData() {
		String serialNumber = serialNumberField.getString();
		String nickname = nicknameField.getString();

		if (card != null) {
			editCard(card, nickname);
		}
		else {
			activateCard(serialNumber, nickname);
		}
	}

	/**
	 * This handler and the three below only invalidate the menu, so onPrepareOptionsMenu
	 * re-evaluates shouldSubmitBeEnabled after each field change or validation.
	 */
	@Subscribe
	public void onClientSideValidationCompleted(ValidatableEditText.ClientSideValidationCompletedEvent event) {
		supportInvalidateOptionsMenu();
	}

	@Subscribe
	public void onEditTextPopulated(ValidatableEditText.PopulatedEvent event) {
		supportInvalidateOptionsMenu();
	}

	@Subscribe
	public void onEditTextCleared(ValidatableEditText.ClearedEvent event) {
		supportInvalidateOptionsMenu();
	}

	@Subscribe
	public void onServerSideValidationCompleted(ValidatableEditText.ServerSideValidationCompletedEvent event) {
		supportInvalidateOptionsMenu();
	}

	/**
	 * On success the progress indicator is left showing, because showCardActivatedResult finishes
	 * the activity. On failure it is hidden, the menu is refreshed and the error is routed to a
	 * field or a toast.
	 */
	private void activateCard(final String serialNumber, final String nickname) {
		showProgressIndicator();
		supportInvalidateOptionsMenu();
		ActivateCardRequestPayload requestPayload = new ActivateCardRequestPayload(serialNumber, nickname);
		ActivateCardRequest request = new ActivateCardRequest(requestPayload);
		request.makeAsync(new NetworkCallbackCP<Void>() {
			@Override
			public void success(Void result) {
				showCardActivatedResult();
			}

			@Override
			public void failure(NetworkErrorCP error) {
				hideProgressIndicator();
				supportInvalidateOptionsMenu();
				showFieldErrors(error);
			}
		});
	}

	/**
	 * Progress is shown before the nickname check, so an unchanged nickname finishes straight away
	 * with no request and no setResult call. The caller then receives the default result rather
	 * than RESULT_OK.
	 */
	private void editCard(final Card card, final String nickname) {
		showProgressIndicator();
		supportInvalidateOptionsMenu();
		// For example, with a stored nickname of "Work" and a field value of "Work", the activity
		// just finishes; with a field value of "Home", an EditCardRequest is sent for card.id.
		if (card.nickname.equals(nickname)) {
			finish();
			return;
		}
		EditCardRequestPayload requestPayload = new EditCardRequestPayload(nickname);
		EditCardRequest request = new EditCardRequest(requestPayload, card.id);
		request.makeAsync(new NetworkCallbackCP<Void>() {
			@Override
			public void success(Void result) {
				hideProgressIndicator();
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void failure(NetworkErrorCP error) {
				hideProgressIndicator();
				supportInvalidateOptionsMenu();
				showFieldErrors(error);
			}
		});
	}

	/**
	 * A server error naming "serialNumber" or "nickname" marks that field invalid with the
	 * server's message. Any other field name, including null, since the literal's equals returns
	 * false for it, falls through to a network-error toast.
	 */
	private void showFieldErrors(NetworkErrorCP error) {
		if ("serialNumber".equals(error.getErrorField())) {
			serialNumberField.setInvalid(error.getMessage());
		}
		else if ("nickname".equals(error.getErrorField())) {
			nicknameField.setInvalid(error.getMessage());
		}
		else {
			ToastUtil.showNetworkError(this, error);
		}
	}

	/**
	 * The result is set before finishing so the caller sees RESULT_OK, and the activation is then
	 * reported to analytics.
	 */
	private void showCardActivatedResult() {
		setResult(RESULT_OK);
		finishWithConfirmation(R.string.card_activated, getIntent().getBooleanExtra(EXTRA_DELAY_BEFORE_FINISHING, false));
		AnalyticsWrapper.mMainInstance.trackActivatedCard();
	}
}
