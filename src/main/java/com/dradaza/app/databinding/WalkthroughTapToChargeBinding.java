/*
 * Binds the tap-to-charge walkthrough page: a LinearLayout root with a station frame, five image
 * views (background, check, note, phone and waves), a text table and a title. bind resolves all
 * eight children by id in a fixed order. It builds the binding only when every child is present;
 * otherwise the first absent id becomes a NullPointerException message. Both inflate overloads end
 * in bind, so a layout that lacks a child fails at inflation time.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class WalkthroughTapToChargeBinding implements ViewBinding {
    /**
     * This is the root returned by getRoot, set from the view passed to bind after casting it to
     * LinearLayout.
     */
    public final LinearLayout rootLayout;

    @NonNull
    public final RelativeLayout FrameLayoutStation;

    @NonNull
    public final ImageView ImageViewTapToChargeBG;

    @NonNull
    public final ImageView ImageViewTapToChargeCheck;

    @NonNull
    public final ImageView ImageViewTapToChargeNote;

    @NonNull
    public final ImageView ImageViewTapToChargePhone;

    @NonNull
    public final ImageView ImageViewTapToChargeWaves;

    @NonNull
    public final TableLayout TableLayoutText;

    @NonNull
    public final TextView TextViewTitle;

    /**
     * Assigns the fields without checks; bind is the path that ensures each argument is non-null.
     */
    public WalkthroughTapToChargeBinding(LinearLayout rootLayout, RelativeLayout FrameLayoutStation,
                                         ImageView ImageViewTapToChargeBG, ImageView ImageViewTapToChargeCheck,
                                         ImageView ImageViewTapToChargeNote, ImageView ImageViewTapToChargePhone,
                                         ImageView ImageViewTapToChargeWaves, TableLayout TableLayoutText,
                                         TextView TextViewTitle) {
        this.rootLayout = rootLayout;
        this.FrameLayoutStation = FrameLayoutStation;
        this.ImageViewTapToChargeBG = ImageViewTapToChargeBG;
        this.ImageViewTapToChargeCheck = ImageViewTapToChargeCheck;
        this.ImageViewTapToChargeNote = ImageViewTapToChargeNote;
        this.ImageViewTapToChargePhone = ImageViewTapToChargePhone;
        this.ImageViewTapToChargeWaves = ImageViewTapToChargeWaves;
        this.TableLayoutText = TableLayoutText;
        this.TextViewTitle = TextViewTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static WalkthroughTapToChargeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is supplied, so the root gets no container layout params and stays detached
        // until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WalkthroughTapToChargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // The parent, if given, only supplies layout params here, and attaching happens below; a
        // true attachToParent therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.walkthrough_tap_to_charge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // This runs after any addView, so a failed lookup leaves the root already attached to the
        // parent.
        return bind(root);
    }

    @NonNull
    public static WalkthroughTapToChargeBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing required view.
        int id;
        // Every failed lookup breaks out with id set to the id just tried, and only a complete
        // pass reaches the return.
        missingId: {
            id = R.id.FrameLayout_station;
            // This lookup comes first, so if the frame is missing the error names
            // FrameLayout_station even when the image views are absent too.
            RelativeLayout FrameLayoutStation = ViewBindings.findChildViewById(rootView, id);
            if (FrameLayoutStation == null) {
                break missingId;
            }

            id = R.id.ImageView_tapToChargeBG;
            // findChildViewById searches the root's descendants and returns null, rather than
            // throwing, when no view has this id.
            ImageView ImageViewTapToChargeBG = ViewBindings.findChildViewById(rootView, id);
            if (ImageViewTapToChargeBG == null) {
                break missingId;
            }

            id = R.id.ImageView_tapToChargeCheck;
            ImageView ImageViewTapToChargeCheck = ViewBindings.findChildViewById(rootView, id);
            if (ImageViewTapToChargeCheck == null) {
                break missingId;
            }

            id = R.id.ImageView_tapToChargeNote;
            ImageView ImageViewTapToChargeNote = ViewBindings.findChildViewById(rootView, id);
            if (ImageViewTapToChargeNote == null) {
                break missingId;
            }

            id = R.id.ImageView_tapToChargePhone;
            ImageView ImageViewTapToChargePhone = ViewBindings.findChildViewById(rootView, id);
            if (ImageViewTapToChargePhone == null) {
                break missingId;
            }

            id = R.id.ImageView_tapToChargeWaves;
            ImageView ImageViewTapToChargeWaves = ViewBindings.findChildViewById(rootView, id);
            if (ImageViewTapToChargeWaves == null) {
                break missingId;
            }

            id = R.id.TableLayout_text;
            TableLayout TableLayoutText = ViewBindings.findChildViewById(rootView, id);
            if (TableLayoutText == null) {
                break missingId;
            }

            id = R.id.TextView_title;
            TextView TextViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (TextViewTitle == null) {
                break missingId;
            }

            // A root that is not a LinearLayout raises ClassCastException here, after all eight
            // lookups have succeeded.
            return new WalkthroughTapToChargeBinding((LinearLayout) rootView, FrameLayoutStation,
                    ImageViewTapToChargeBG, ImageViewTapToChargeCheck, ImageViewTapToChargeNote,
                    ImageViewTapToChargePhone, ImageViewTapToChargeWaves, TableLayoutText, TextViewTitle);
        }
        // getResourceName turns the int id back into a name; when only the waves image is missing,
        // this gives "com.dradaza.app:id/ImageView_tapToChargeWaves".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
