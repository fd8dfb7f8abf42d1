/*
 * Collects a Wi-Fi network entered by hand: a name, a security type picked from a spinner, and a
 * password whose field is shown only for security types that need one. createContentView inflates
 * the layout once and assigns the public view fields. After that, every text edit and spinner
 * choice rechecks whether Join may be enabled. The result leaves only through the EventBus, as a
 * JoinClickedEvent carrying the network and password or as an empty CancelClickedEvent.
 */
package com.cp.ui.activity.homecharger.install;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dradaza.baseandroidcomponents.ui.dialog.DialogUtil;
import com.dradaza.core.framework.events.EventBus;
import com.coulombtech.R;
import com.cp.data.homecharger.WifiNetwork;
import com.cp.ui.dialog.FullWidthDialogFragment;
import com.cp.ui.view.edittext.AfterTextChangedListener;
import com.cp.ui.view.edittext.PasswordEditText;

public class OtherNetworkDialogFragment extends FullWidthDialogFragment
{
    public TextView networkNameField;
    public Spinner securitySpinner;
    public PasswordEditText passwordField;
    public TextView passwordLabel;

    public static OtherNetworkDialogFragment newInstance()
    {
        final OtherNetworkDialogFragment fragment = new OtherNetworkDialogFragment();
        // Not cancelable, so back presses and outside taps do not close it; only Cancel or Join
        // ends the dialog, and each of them posts an event.
        fragment.setCancelable(false);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState)
    {
        return new AlertDialog.Builder(getActivity())
                .setView(createContentView(OtherNetworkDialogFragment.this))
                .setTitle(R.string.other_network)
                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int id) {
                                hideKeyboard();
                                EventBus.post(new OtherNetworkDialogFragment.CancelClickedEvent());
                            }
                        })
                .setPositiveButton(R.string.join, (dialogInterface, id) -> joinFromDialog())
                .create();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Rechecks the Join state every time the dialog resumes and its buttons exist, so Join
        // starts disabled while the name is still empty.
        updateJoinButton();
    }

    public final EditText bindNameField(View view)
    {
        final EditText field = view.findViewById(R.id.EditText_name);
        field.addTextChangedListener(new AfterTextChangedListener()
        {
            @Override
            public void afterTextChanged(Editable editable)
            {
                updateJoinButton();
            }
        });
        return field;
    }

    public final PasswordEditText bindPasswordField(View view)
    {
        final PasswordEditText field = view.findViewById(R.id.PasswordEditText);
        field.addTextChangedListener(new AfterTextChangedListener()
        {
            @Override
            public void afterTextChanged(Editable editable)
            {
                updateJoinButton();
            }
        });
        // The label is looked up here because applySecurityChoice shows and hides it together with
        // the password field.
        passwordLabel = view.findViewById(R.id.TextView_passwordLabel);
        return field;
    }

    public final Spinner bindSecuritySpinner(View view)
    {
        final Spinner spinner = view.findViewById(R.id.Spinner_security);
        final ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(requireActivity(),
                R.array.input_security_types, R.layout.list_item_custom_text);
        adapter.setDropDownViewResource(R.layout.list_item_custom_text);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
            {
                final WifiNetwork.Security security = securityForFragmentPosition(position);
                // Each selection resets the password field's visibility, focus and max length to
                // match the security at that position.
                applySecurityChoice(security);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {
                // nothing
            }
        });
        return spinner;
    }

    private View createContentView(DialogFragment dialogFragment)
    {
        LayoutInflater inflater = LayoutInflater.from(dialogFragment.getActivity());
        final View view = inflater.inflate(R.layout.other_network_dialog_fragment, null, false);
        networkNameField = bindNameField(view);
        securitySpinner = bindSecuritySpinner(view);
        passwordField = bindPasswordField(view);
        return view;
    }

    public void hideKeyboard()
    {
        final InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Looks for focus inside the name field first and then the password field; if neither
        // holds focus, the keyboard is left as it is.
        View focused = networkNameField.findFocus();
        if (focused == null)
        {
            focused = passwordField.findFocus();
        }

        if (focused != null)
        {
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    public final boolean isNameValid()
    {
        // Any non-empty name counts as valid, including one made only of spaces.
        return networkNameField.length() >= 1;
    }

    public final boolean isPasswordValid()
    {
        final WifiNetwork.Security security = securityForFragmentPosition(securitySpinner.getSelectedItemPosition());
        // The minimum comes from the security currently selected. Switching from position 2 (WPA2)
        // to position 0 (OPEN) can therefore change whether the same text passes.
        return passwordField.getEditText().length() >= security.minPasswordLength;
    }

    public final void updateJoinButton()
    {
        // Join is enabled only when both checks pass; every change that can affect either check
        // calls this again.
        DialogUtil.setButtonEnabled(this, DialogInterface.BUTTON_POSITIVE, isNameValid() && isPasswordValid());
    }

    public final void joinFromDialog()
    {
        final String wifiName = networkNameField.getText().toString();
        final WifiNetwork.Security security = securityForFragmentPosition(securitySpinner.getSelectedItemPosition());
        // The password is null for a security type that needs none, even if text is still left in
        // the hidden field from an earlier choice.
        final String password = security.requiresPassword ? passwordField.getString() : null;
        // The keyboard is hidden before the event goes out, the same as on Cancel.
        hideKeyboard();
        EventBus.post(new JoinClickedEvent(wifiName, security, password));
    }

    public final void applySecurityChoice(WifiNetwork.Security security)
    {
        final int visibility = security.requiresPassword ? View.VISIBLE : View.GONE;
        passwordField.setVisibility(visibility);
        if (security.requiresPassword)
        {
            passwordField.getEditText().requestFocus();
        }
        passwordField.setMaxLength(security.maxPasswordLength);
        passwordLabel.setVisibility(visibility);
        // Join is recomputed last because the minimum password length depends on the security just
        // chosen.
        updateJoinButton();
    }

    public final WifiNetwork.Security securityForFragmentPosition(int position)
    {
        // Position 1 maps to WEP and 2 to WPA2. Position 0 and any other value, including a
        // negative no-selection index, fall back to OPEN.
        switch (position)
        {
            case 1:
                return WifiNetwork.Security.WEP;
            case 2:
                return WifiNetwork.Security.WPA2;
        }
        return WifiNetwork.Security.OPEN;
    }

    public static class JoinClickedEvent
    {
        @NonNull
        public final WifiNetwork wifiNetwork;
        public final String password;

        public JoinClickedEvent(@NonNull String networkName, @NonNull WifiNetwork.Security security, String password)
        {
            // Name and security are packed into a WifiNetwork; the password stays separate and is
            // null for networks that need none.
            this.wifiNetwork = new WifiNetwork(networkName, security);
            this.password = password;
        }
    }

    /**
     * Carries no data; it only tells subscribers that the user cancelled.
     */
    public static class CancelClickedEvent
    {

    }
}
