/*
 * Shows a non-cancelable dialog asking for the password of a given wifi network and reports the
 * user's choice as events. newInstance packs the network, and optionally a saved ssid and
 * password, into the arguments. onCreateDialog unpacks them and marks the dialog prefilled when
 * the saved ssid matches the network's ssid. A prefilled dialog shows placeholder asterisks. A
 * text watcher clears the prefilled state on any edit and keeps Join enabled only at or above the
 * minimum length. Join posts a JoinClickedEvent carrying either the saved password or a PBKDF2 key
 * derived from the typed password. Cancel posts a CancelClickedEvent.
 */
package com.cp.ui.activity.homecharger.install;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dradaza.baseandroidcomponents.ui.dialog.DialogUtil;
import com.dradaza.core.framework.events.EventBus;
import com.dradaza.core.util.KeyboardUtil;
import com.coulombtech.R;
import com.cp.data.homecharger.WifiNetwork;
import com.cp.ui.dialog.FullWidthDialogFragment;
import com.cp.ui.view.edittext.AfterTextChangedListener;
import com.cp.ui.view.edittext.FloatingLabelEditText;
import com.cp.ui.view.edittext.PasswordEditText;
import com.cp.util.HexFormatUtil;
import com.cp.util.text.TextFormatUtil;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.parceler.Parcels;

/**
 * A dialog that prompts for a password to join a given wifi network.
 */
public class EnterNetworkPasswordDialogFragment extends FullWidthDialogFragment
{
	private static final String ARG_WIFI_NETWORK = "ARG_WIFI_NETWORK";
	private static final String ARG_WIFI_NETWORK_SSID = "ARG_WIFI_NETWORK_SSID";
	private static final String ARG_WIFI_NETWORK_PASSWORD = "ARG_WIFI_NETWORK_PASSWORD";

	public PasswordEditText passwordField;
	public int minPasswordLength;
	public String savedSsid;
	public String savedPassword;
	/**
	 * True while the field holds only placeholder asterisks; Join then sends savedPassword instead
	 * of hashing the field.
	 */
	public boolean prefilled;


	//region Lifecycle
	public static EnterNetworkPasswordDialogFragment newInstance(@NonNull WifiNetwork network)
	{
		return newInstance(network, null, null);
	}

	public static EnterNetworkPasswordDialogFragment newInstance(@NonNull WifiNetwork network, @Nullable String ssid,
			@Nullable String password)
	{
		EnterNetworkPasswordDialogFragment fragment = new EnterNetworkPasswordDialogFragment();

		Bundle args = new Bundle();
		args.putParcelable(ARG_WIFI_NETWORK, Parcels.wrap(network));
		// Both values are needed for a prefill. If either is null, neither is stored and the
		// dialog starts empty.
		if(ssid != null && password != null)
		{
			args.putString(ARG_WIFI_NETWORK_SSID, ssid);
			args.putString(ARG_WIFI_NETWORK_PASSWORD, password);
		}
		fragment.setArguments(args);
		// The user cannot dismiss the dialog by tapping outside or pressing back, so one of the
		// two button events is always the exit.
		fragment.setCancelable(false);
		return fragment;
	}

	private View createContentView(DialogFragment fragment)
	{
		LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
		return inflater.inflate(R.layout.enter_network_password_dialog_fragment, null);
	}

	// derives the hex encoded pre-shared key from the password, salted with the ssid
	public final String pbkdf2Hash(String password, String ssid) throws NoSuchAlgorithmException, InvalidKeySpecException
	{
		SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
		// Uses the ssid as salt, 4096 iterations and a 256-bit (32-byte) key, the parameters of
		// the WPA pre-shared key derivation. ssid.getBytes() uses the platform default charset.
		KeySpec spec = new PBEKeySpec(password.toCharArray(), ssid.getBytes(), 4096, 256);
		SecretKey secret = factory.generateSecret(spec);
		return HexFormatUtil.bytesToHex(secret.getEncoded());
	}

	public final void populatePasswordHint(View root, WifiNetwork network)
	{
		TextView enterWifiPasswordTextView = (TextView) root.findViewById(R.id.TextView_enterWifiPassword);

		enterWifiPasswordTextView.setText(
				TextFormatUtil.getStyledString(root.getContext(), R.string.enter_the_wifi_password, new Object[] { network.ssid }));

		if(prefilled)
		{
			FloatingLabelEditText passwordField = (PasswordEditText) root.findViewById(R.id.PasswordEditText);

			StringBuilder stringBuilder = new StringBuilder();
			// Writes one more asterisk than the minimum length so the placeholder passes the Join
			// check. Example: a minimum of 8 gives 9 asterisks. This runs before
			// setupPasswordField adds the watcher, so this setText does not clear prefilled.
			for(int i = 0; i < network.security.minPasswordLength + 1; i++)
			{
				stringBuilder.append("*");
			}

			passwordField.setText(stringBuilder.toString());
		}
	}

	public final void updateJoinEnabled(int passwordLength)
	{
		// Looks up the positive button through the dialog. It has no effect before the dialog is
		// shown, which is why onResume calls it again.
		DialogUtil.setButtonEnabled(this, AlertDialog.BUTTON_POSITIVE, passwordLength >= minPasswordLength);
	}

	public final PasswordEditText setupPasswordField(View root, WifiNetwork network)
	{
		final PasswordEditText passwordField = (PasswordEditText) root.findViewById(R.id.PasswordEditText);
		passwordField.setMaxLength(network.security.maxPasswordLength);

		passwordField.addTextChangedListener(new AfterTextChangedListener()
		{
			@Override public void afterTextChanged(Editable s)
			{
				// Any edit replaces the saved password with whatever the user types, which Join
				// then hashes.
				if(prefilled)
				{
					prefilled = false;
				}
				updateJoinEnabled(s.length());
			}
		});

		return passwordField;
	}
	//endregion

	//region Dialog Overrides
	@NonNull
	@Override public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Bundle args = getArguments();
		final WifiNetwork network = Parcels.unwrap(args.getParcelable(ARG_WIFI_NETWORK));
		savedSsid = args.getString(ARG_WIFI_NETWORK_SSID, null);
		savedPassword = args.getString(ARG_WIFI_NETWORK_PASSWORD, null);
		prefilled = false;
		// A saved password only applies to the network it was saved for. A different ssid leaves
		// the field empty.
		if(savedSsid != null && savedPassword != null && network.ssid.equals(savedSsid))
		{
			prefilled = true;
		}

		minPasswordLength = network.security.minPasswordLength;

		View root = createContentView(this);
		populatePasswordHint(root, network);
		passwordField = setupPasswordField(root, network);
		passwordField.requestFocus();

		KeyboardUtil.showForced(getActivity());

		return new AlertDialog.Builder(getActivity()).setView(root)
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int id)
					{
						passwordField.hideKeyboard();
						EventBus.post(new CancelClickedEvent());
					}
				}).setPositiveButton(R.string.join, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int id)
					{
						String password;
						if(prefilled)
						{
							// The saved password is sent as stored, without deriving it again.
							password = savedPassword;
						}
						else
						{
							password = passwordField.getString();
							try
							{
								// If derivation throws, password keeps the typed text, so the
								// event then carries it unhashed.
								password = pbkdf2Hash(password, network.ssid);
							}
							catch(NoSuchAlgorithmException | InvalidKeySpecException e)
							{
								e.printStackTrace();
							}
						}
						passwordField.hideKeyboard();
						EventBus.post(new JoinClickedEvent(network, password));
					}
				}).create();
	}
	@Override public void onResume()
	{
		super.onResume();
		// this can't be done until the dialog is shown, so we have to do it here
		updateJoinEnabled(passwordField.getEditText().length());
	}
	//endregion

	public static class CancelClickedEvent
	{
	}

	/**
	 * password holds either the derived hex key or the saved password unchanged. Subscribers
	 * cannot tell which from the event.
	 */
	public static class JoinClickedEvent
	{
		@NonNull
		public final WifiNetwork network;

		@NonNull
		public final String password;

		public JoinClickedEvent(@NonNull WifiNetwork network, @NonNull String password)
		{
			this.network = network;
			this.password = password;
		}
	}
}
