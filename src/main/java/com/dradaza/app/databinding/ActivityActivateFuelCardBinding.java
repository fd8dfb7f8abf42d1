/*
 * Binds the fuel card activation screen to typed final fields. Its root RelativeLayout holds a
 * form inside a ScrollView, a success panel, and a group of views whose IDs start with reCaptcha.
 * inflate builds the layout and passes it to bind, which looks up each required child by ID in a
 * fixed order and throws a NullPointerException naming the first one missing. The root appears
 * twice: bind stores the same RelativeLayout both as root, which getRoot returns, and as rootView.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.cp.util.ui.CPLinkTextView;

/**
 * All fields are final. Because root and rootView refer to one object, a change to visibility or
 * layout params through either affects the whole screen.
 */
public final class ActivityActivateFuelCardBinding implements ViewBinding {
    /**
     * The view getRoot returns. bind passes the same cast view for this field and for rootView.
     */
    public final RelativeLayout root;
    @NonNull
    public final LinearLayout bottomContainer;
    @NonNull
    public final Button btnActivateCard;
    @NonNull
    public final TextView description;
    @NonNull
    public final LinearLayout fieldsContainer;
    @NonNull
    public final TextView fieldsTitle;
    @NonNull
    public final RelativeLayout formContainer;
    @NonNull
    public final ImageView reCaptchaLogo;
    @NonNull
    public final CPLinkTextView reCaptchaPrivacyTermsDesc;
    @NonNull
    public final RelativeLayout reCaptchaTermsView;
    @NonNull
    public final TextView reCaptchaTitle;
    /**
     * When built by bind, this is the same object as root, not a separate child, and no ID lookup
     * fills it.
     */
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final RelativeLayout successContainer;
    @NonNull
    public final TextView successDescription2;
    @NonNull
    public final TextView successTitle;

    /**
     * Accepts root and rootView as separate parameters without checking that they match. Only bind
     * guarantees that they are the same view, and that none of the arguments is null.
     */
    public ActivityActivateFuelCardBinding(RelativeLayout root,
            LinearLayout bottomContainer, Button btnActivateCard,
            TextView description, LinearLayout fieldsContainer,
            TextView fieldsTitle, RelativeLayout formContainer,
            ImageView reCaptchaLogo, CPLinkTextView reCaptchaPrivacyTermsDesc,
            RelativeLayout reCaptchaTermsView, TextView reCaptchaTitle,
            RelativeLayout rootView, ScrollView scrollView,
            RelativeLayout successContainer, TextView successDescription2,
            TextView successTitle) {
        this.root = root;
        this.bottomContainer = bottomContainer;
        this.btnActivateCard = btnActivateCard;
        this.description = description;
        this.fieldsContainer = fieldsContainer;
        this.fieldsTitle = fieldsTitle;
        this.formContainer = formContainer;
        this.reCaptchaLogo = reCaptchaLogo;
        this.reCaptchaPrivacyTermsDesc = reCaptchaPrivacyTermsDesc;
        this.reCaptchaTermsView = reCaptchaTermsView;
        this.reCaptchaTitle = reCaptchaTitle;
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.successContainer = successContainer;
        this.successDescription2 = successDescription2;
        this.successTitle = successTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityActivateFuelCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityActivateFuelCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only to build layout params for the root. Attachment, when requested,
        // happens in the next step.
        View root = inflater.inflate(R.layout.activity_activate_fuel_card, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityActivateFuelCardBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order written, and the first null breaks out with id still set. For
        // example, if btn_activate_card and successTitle are both missing, only btn_activate_card
        // appears in the error.
        missingId: {
            id = R.id.bottomContainer;
            LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = R.id.btn_activate_card;
            Button btnActivateCard = ViewBindings.findChildViewById(rootView, id);
            if (btnActivateCard == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.fieldsContainer;
            LinearLayout fieldsContainer = ViewBindings.findChildViewById(rootView, id);
            if (fieldsContainer == null) {
                break missingId;
            }

            id = R.id.fieldsTitle;
            TextView fieldsTitle = ViewBindings.findChildViewById(rootView, id);
            if (fieldsTitle == null) {
                break missingId;
            }

            id = R.id.formContainer;
            RelativeLayout formContainer = ViewBindings.findChildViewById(rootView, id);
            if (formContainer == null) {
                break missingId;
            }

            id = R.id.reCaptchaLogo;
            ImageView reCaptchaLogo = ViewBindings.findChildViewById(rootView, id);
            if (reCaptchaLogo == null) {
                break missingId;
            }

            id = R.id.reCaptchaPrivacyTermsDesc;
            CPLinkTextView reCaptchaPrivacyTermsDesc = ViewBindings.findChildViewById(rootView, id);
            if (reCaptchaPrivacyTermsDesc == null) {
                break missingId;
            }

            id = R.id.reCaptchaTermsView;
            RelativeLayout reCaptchaTermsView = ViewBindings.findChildViewById(rootView, id);
            if (reCaptchaTermsView == null) {
                break missingId;
            }

            id = R.id.reCaptchaTitle;
            TextView reCaptchaTitle = ViewBindings.findChildViewById(rootView, id);
            if (reCaptchaTitle == null) {
                break missingId;
            }

            // The cast sits between lookups. A root that is not a RelativeLayout throws
            // ClassCastException here only if all the earlier children were found, and before
            // scrollView and the later IDs are checked.
            RelativeLayout rootView_ = (RelativeLayout) rootView;

            // The form's ScrollView is found by ID among the children, not taken from the root.
            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.success_Container;
            RelativeLayout successContainer = ViewBindings.findChildViewById(rootView, id);
            if (successContainer == null) {
                break missingId;
            }

            id = R.id.successDescription2;
            TextView successDescription2 = ViewBindings.findChildViewById(rootView, id);
            if (successDescription2 == null) {
                break missingId;
            }

            id = R.id.successTitle;
            TextView successTitle = ViewBindings.findChildViewById(rootView, id);
            if (successTitle == null) {
                break missingId;
            }

            // rootView_ is passed twice, filling both root and rootView with the same view.
            return new ActivityActivateFuelCardBinding(rootView_, bottomContainer,
                    btnActivateCard, description, fieldsContainer, fieldsTitle, formContainer,
                    reCaptchaLogo, reCaptchaPrivacyTermsDesc, reCaptchaTermsView, reCaptchaTitle,
                    rootView_, scrollView, successContainer, successDescription2, successTitle);
        }
        // id still holds the failed lookup, and it is turned into its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
