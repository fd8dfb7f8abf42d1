/*
 * Binds the other_network_dialog_fragment layout, rooted in a LinearLayout, to an EditText, a
 * PasswordEditText, a Spinner and a TextView. bind looks up the four children in order and builds
 * the binding only when all are present; otherwise it throws with the name of the first absent id.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.cp.ui.view.edittext.PasswordEditText;

public final class OtherNetworkDialogFragmentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText EditTextName;

    /**
     * The generic lookup result is cast when it is assigned, so a view of another class under the
     * PasswordEditText id throws ClassCastException instead of failing the null check.
     */
    @NonNull
    public final PasswordEditText PasswordEditText;

    @NonNull
    public final Spinner SpinnerSecurity;

    @NonNull
    public final TextView TextViewPasswordLabel;

    public OtherNetworkDialogFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull EditText EditTextName, @NonNull PasswordEditText PasswordEditText,
            @NonNull Spinner SpinnerSecurity, @NonNull TextView TextViewPasswordLabel) {
        this.rootView = rootView;
        this.EditTextName = EditTextName;
        this.PasswordEditText = PasswordEditText;
        this.SpinnerSecurity = SpinnerSecurity;
        this.TextViewPasswordLabel = TextViewPasswordLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OtherNetworkDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OtherNetworkDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives the inflater a container to build layout parameters from; the root is
        // not attached by the inflater.
        View root = inflater.inflate(R.layout.other_network_dialog_fragment, parent, false);
        if (attachToParent) {
            // Manual attach keeps root equal to the layout's LinearLayout for bind. A true flag
            // with a null parent fails here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OtherNetworkDialogFragmentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Checked first, so a layout missing every child reports EditText_name.
            id = R.id.EditText_name;
            EditText EditTextName = ViewBindings.findChildViewById(rootView, id);
            if (EditTextName == null) {
                break missingId;
            }

            id = R.id.PasswordEditText;
            PasswordEditText PasswordEditText = ViewBindings.findChildViewById(rootView, id);
            if (PasswordEditText == null) {
                break missingId;
            }

            id = R.id.Spinner_security;
            Spinner SpinnerSecurity = ViewBindings.findChildViewById(rootView, id);
            if (SpinnerSecurity == null) {
                break missingId;
            }

            id = R.id.TextView_passwordLabel;
            TextView TextViewPasswordLabel = ViewBindings.findChildViewById(rootView, id);
            if (TextViewPasswordLabel == null) {
                break missingId;
            }

            // Requires a LinearLayout root; any other root type throws ClassCastException after
            // all four lookups have succeeded.
            return new OtherNetworkDialogFragmentBinding((LinearLayout) rootView, EditTextName,
                    PasswordEditText, SpinnerSecurity, TextViewPasswordLabel);
        }
        // getResourceName yields package:id/entry, so a missing Spinner_security gives a message
        // ending in :id/Spinner_security.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
