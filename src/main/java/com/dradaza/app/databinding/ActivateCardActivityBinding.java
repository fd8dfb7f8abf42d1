/*
 * Binds the card activation screen's layout to typed final fields: a ScrollView root holding two
 * ValidatableEditText inputs and two TextViews. inflate builds the layout and passes it to bind.
 * bind looks up the four children in a fixed order and throws a NullPointerException naming the
 * first ID it cannot find.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.cp.ui.view.edittext.ValidatableEditText;

public final class ActivateCardActivityBinding implements ViewBinding {
    public final ScrollView rootView;
    @NonNull
    public final ValidatableEditText EditTextNickname;
    @NonNull
    public final ValidatableEditText EditTextSerialNumber;
    @NonNull
    public final TextView TextViewDescription;
    @NonNull
    public final TextView deleteCardTV;

    /**
     * Takes the views as given without null checks; only the bind path guarantees every field is
     * non-null.
     */
    public ActivateCardActivityBinding(ScrollView rootView,
            ValidatableEditText EditTextNickname,
            ValidatableEditText EditTextSerialNumber,
            TextView TextViewDescription, TextView deleteCardTV) {
        this.rootView = rootView;
        this.EditTextNickname = EditTextNickname;
        this.EditTextSerialNumber = EditTextSerialNumber;
        this.TextViewDescription = TextViewDescription;
        this.deleteCardTV = deleteCardTV;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivateCardActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivateCardActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. Attachment happens below, and a true
        // attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activate_card_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivateCardActivityBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run nickname, serial number, description, then deleteCardTV. A break leaves id
        // set to the failed lookup, so if both EditText fields are absent, only EditText_nickname
        // is reported.
        missingId: {
            id = R.id.EditText_nickname;
            ValidatableEditText EditTextNickname = ViewBindings.findChildViewById(rootView, id);
            if (EditTextNickname == null) {
                break missingId;
            }

            id = R.id.EditText_serialNumber;
            ValidatableEditText EditTextSerialNumber = ViewBindings.findChildViewById(rootView, id);
            if (EditTextSerialNumber == null) {
                break missingId;
            }

            id = R.id.TextView_description;
            TextView TextViewDescription = ViewBindings.findChildViewById(rootView, id);
            if (TextViewDescription == null) {
                break missingId;
            }

            id = R.id.deleteCardTV;
            TextView deleteCardTV = ViewBindings.findChildViewById(rootView, id);
            if (deleteCardTV == null) {
                break missingId;
            }

            // The cast runs after all four lookups succeed, so a root that is not a ScrollView
            // raises ClassCastException instead of the missing-view error.
            return new ActivateCardActivityBinding((ScrollView) rootView, EditTextNickname,
                    EditTextSerialNumber, TextViewDescription, deleteCardTV);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
