/*
 * Lets the user edit a home charger's nickname and save it to the server. A caller builds the
 * launch intent with createIntent, passing the device ID and current nickname. onCreate fills the
 * field from that intent, then from saved state if the activity is being recreated. Validation
 * events from the text field make the options menu re-prepare, so the Done item's enabled state
 * follows shouldSubmitBeEnabled. Done in the menu or on the keyboard calls onSubmitClick, and
 * submitData sends the rename request; on success the activity finishes with RESULT_OK and the new
 * nickname.
 */
package com.cp.ui.activity.homecharger.settings.name;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.network.account.homecharger.rename.RenameHomeChargerRequestPayload;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.hcpo.charger.RenameHomeChargerRequest;
import com.coulombtech.R;
import com.cp.ui.activity.common.FormActivity;
import com.cp.ui.view.edittext.ValidatableEditText;
import com.cp.util.ToastUtil;
import com.squareup.otto.Subscribe;

public class RenameHomeChargerActivity extends FormActivity {
	/**
	 * Extra key used both for the starting nickname passed in and for the saved nickname returned
	 * in the result intent.
	 */
	public static final String EXTRA_HOME_CHARGER_STATION_NICKNAME = "EXTRA_HOME_CHARGER_STATION_NICKNAME";
	public static final String EXTRA_HOME_CHARGER_DEVICE_ID = "EXTRA_HOME_CHARGER_DEVICE_ID";

	/**
	 * Bundle key for the in-progress field text, so edits survive recreation instead of reverting
	 * to the intent's nickname.
	 */
	private static final String EXTRA_HOME_CHARGER_EDITING_NICKNAME = "EXTRA_HOME_CHARGER_EDITING_NICKNAME";

	private ValidatableEditText nicknameEditText;

	/**
	 * Character limit applied to the field in configureNicknameField.
	 */
	private int maxNicknameLength = 31;

	public static Intent createIntent( @NonNull Context callingContext, @NonNull String deviceId, @NonNull String started_at_nickname ) {
		Intent intent = new Intent( callingContext, RenameHomeChargerActivity.class );
		intent.putExtra( EXTRA_HOME_CHARGER_DEVICE_ID, deviceId );
		intent.putExtra( EXTRA_HOME_CHARGER_STATION_NICKNAME, started_at_nickname );
		return intent;
	}

	@Override
	public int getMainLayout() {
		return R.layout.rename_homecharger_activity;
	}
	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		nicknameEditText = findViewById( R.id.EditText_renameHomeCharger );

		configureNicknameField();

		registerInteractableViews( nicknameEditText );
		registerValidatableViews( nicknameEditText );
		registerRequiredViews( nicknameEditText );

		// This runs after configureNicknameField, so the restored text overrides the nickname
		// taken from the intent; the empty-string default covers a missing key.
		if ( savedInstanceState != null ) {
			String nickname = savedInstanceState.getString( EXTRA_HOME_CHARGER_EDITING_NICKNAME, "" );
			nicknameEditText.setText( nickname );
		}
	}
	@Override
	public boolean onCreateOptionsMenu( Menu menu ) {
		getMenuInflater().inflate( R.menu.done, menu );
		return true;
	}
	@Override
	public boolean onPrepareOptionsMenu( Menu menu ) {
		MenuItem menuItem = menu.findItem( R.id.menu_done );

		// Re-evaluated each time supportInvalidateOptionsMenu is called, which the event handlers
		// below and the submit path do.
		menuItem.setEnabled( shouldSubmitBeEnabled() );
		setMenuItemTextColorForLightThemeToolBar( menuItem );

		return true;
	}
	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {
		final int id = item.getItemId();
		if ( id == R.id.menu_done ) {
			onSubmitClick();
			return true;
		}
		return super.onOptionsItemSelected( item );
	}
	/**
	 * Each of the four field handlers below only invalidates the menu, so onPrepareOptionsMenu
	 * recomputes whether Done is enabled after the field's validation state or content changes.
	 */
	@Subscribe
	public void onClientSideValidationCompleted( ValidatableEditText.ClientSideValidationCompletedEvent event ) {
		supportInvalidateOptionsMenu();
	}

	@Subscribe
	public void onServerSideValidationCompleted( ValidatableEditText.ServerSideValidationCompletedEvent event ) {
		supportInvalidateOptionsMenu();
	}

	@Subscribe
	public void onEditTextPopulated( ValidatableEditText.PopulatedEvent event ) {
		supportInvalidateOptionsMenu();
	}

	@Subscribe
	public void onEditTextCleared( ValidatableEditText.ClearedEvent event ) {
		supportInvalidateOptionsMenu();
	}

	@Subscribe
	public void onShowPushNotificationEvent( CPMessageHelper.ShowPushNotificationEvent event ) {
		showPushNotificationAsDialog( this, event.message );
	}

	@Override
	public void submitData() {
		// Invalidating right after showing progress makes onPrepareOptionsMenu recheck the Done
		// item while the request is in flight.
		showProgressIndicator();
		supportInvalidateOptionsMenu();

		String deviceId = getIntent().getStringExtra( EXTRA_HOME_CHARGER_DEVICE_ID );
		// Captured before the async call, so the result returns exactly the nickname that was sent
		// even if the field is edited meanwhile.
		String nickname = nicknameEditText.getString();

		new RenameHomeChargerRequest( deviceId, new RenameHomeChargerRequestPayload( nickname ) ).makeAsync( new NetworkCallbackCP<Void>(){
			@Override
			public void success( Void aVoid ) {
				hideProgressIndicator();
				ToastUtil.showMessage( RenameHomeChargerActivity.this, R.string.home_charger_nickname_saved );
				returnNickname( nickname );
			}

			@Override
			public void failure( NetworkErrorCP cpError ) {
				hideProgressIndicator();
				supportInvalidateOptionsMenu();

				// Errors reported by the API are shown on the field itself; any other failure gets
				// a network-error toast instead.
				if ( cpError.hasApiError() ) {
					nicknameEditText.setInvalid( cpError.getMessage() );
				}
				else {
					ToastUtil.showNetworkError( RenameHomeChargerActivity.this, cpError );
				}
			}
		} );
	}
	@Override
	public void onSaveInstanceState( Bundle savedInstanceState ) {
		super.onSaveInstanceState( savedInstanceState );
		// Stores the current field text so onCreate can put it back after recreation.
		savedInstanceState.putString( EXTRA_HOME_CHARGER_EDITING_NICKNAME, nicknameEditText.getString() );
	}
	private void returnNickname( String nickname ) {
		setResultAndFinish( nickname );
	}
	private void setResultAndFinish( String nickname ) {
		Intent intent = new Intent();
		// The caller reads the new nickname from the same key it used to pass the old one in.
		intent.putExtra( EXTRA_HOME_CHARGER_STATION_NICKNAME, nickname );
		setResult( Activity.RESULT_OK, intent );
		this.finish();
	}
	private void configureNicknameField() {
		nicknameEditText.setMaxLength( this.maxNicknameLength );
		nicknameEditText.setText( getIntent().getStringExtra( EXTRA_HOME_CHARGER_STATION_NICKNAME ) );
		nicknameEditText.setRequired( true );
		// Keyboard Done follows the same rule as the menu item: it submits only when
		// shouldSubmitBeEnabled allows, otherwise it returns false so default handling applies.
		nicknameEditText.setOnEditorActionListener( new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction( TextView v, int actionId, KeyEvent event ) {
				if ( ( actionId == EditorInfo.IME_ACTION_DONE ) && shouldSubmitBeEnabled() ) {
					onSubmitClick();
					return true;
				}
				return false;
			}
		} );
	}

}
