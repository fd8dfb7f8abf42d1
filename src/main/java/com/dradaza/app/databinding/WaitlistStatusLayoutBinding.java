/*
 * Wraps the waitlist status layout, whose root is a ConstraintLayout, and exposes its leave
 * button, texts, snooze icon, barrier, divider, button bar, position layout and an included
 * seek-bar section as final fields. Both inflate overloads end in bind, which can also be called
 * on a root inflated elsewhere. bind looks up every child by id and then either builds the binding
 * or throws. The seek-bar section is held as its own PilSeekbarLayoutBinding, so its inner views
 * are reached through that field.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class WaitlistStatusLayoutBinding implements ViewBinding {
    @NonNull
    public final Button ActionLeave;

    @NonNull
    public final TextView TextViewPil;

    @NonNull
    public final TextView TextViewPosition;

    @NonNull
    public final TextView TextViewPositionLabel;

    @NonNull
    public final TextView TextViewStatus;

    @NonNull
    public final TextView TextViewTitle;

    @NonNull
    public final LinearLayout buttonBar;

    @NonNull
    public final View divider;

    @NonNull
    public final AppCompatImageView ivSnooze;

    @NonNull
    public final Barrier labelBarrier;

    @NonNull
    public final TextView notifyYouText;

    /**
     * This is the binding of the included seek-bar layout, not the View itself; its root is the
     * view found under the pilSeekBarLayoutId id.
     */
    @NonNull
    public final PilSeekbarLayoutBinding pilSeekBarLayoutId;

    @NonNull
    public final RelativeLayout positionLayout;

    public final ConstraintLayout rootLayout;

    /**
     * Stores the given views as-is, with no checks; bind calls it only after every required lookup
     * returned non-null.
     */
    public WaitlistStatusLayoutBinding(ConstraintLayout rootLayout, Button ActionLeave, TextView TextViewPil,
                                       TextView TextViewPosition, TextView TextViewPositionLabel,
                                       TextView TextViewStatus, TextView TextViewTitle, LinearLayout buttonBar,
                                       View divider, AppCompatImageView ivSnooze, Barrier labelBarrier,
                                       TextView notifyYouText, PilSeekbarLayoutBinding pilSeekBarLayoutId,
                                       RelativeLayout positionLayout) {
        this.rootLayout = rootLayout;
        this.ActionLeave = ActionLeave;
        this.TextViewPil = TextViewPil;
        this.TextViewPosition = TextViewPosition;
        this.TextViewPositionLabel = TextViewPositionLabel;
        this.TextViewStatus = TextViewStatus;
        this.TextViewTitle = TextViewTitle;
        this.buttonBar = buttonBar;
        this.divider = divider;
        this.ivSnooze = ivSnooze;
        this.labelBarrier = labelBarrier;
        this.notifyYouText = notifyYouText;
        this.pilSeekBarLayoutId = pilSeekBarLayoutId;
        this.positionLayout = positionLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static WaitlistStatusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no container layout params and stays detached until
        // the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WaitlistStatusLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params that suit
        // that parent, while the view stays detached and is attached only once, below.
        View root = inflater.inflate(R.layout.waitlist_status_layout, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly;
        // the root becomes the parent's last child.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any addView, so a missing child throws even though the root is
        // already in the parent.
        return bind(root);
    }

    @NonNull
    public static WaitlistStatusLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing required view.
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the id just
        // tried, so the code after the block runs only on failure.
        missingId: {
            id = R.id.Action_leave;
            // findChildViewById searches the root's children and their descendants, not the root
            // itself, and returns null when nothing matches.
            Button ActionLeave = ViewBindings.findChildViewById(rootView, id);
            if (ActionLeave == null) {
                break missingId;
            }

            id = R.id.TextView_pil;
            TextView TextViewPil = ViewBindings.findChildViewById(rootView, id);
            if (TextViewPil == null) {
                break missingId;
            }

            id = R.id.TextView_position;
            TextView TextViewPosition = ViewBindings.findChildViewById(rootView, id);
            if (TextViewPosition == null) {
                break missingId;
            }

            id = R.id.TextView_positionLabel;
            TextView TextViewPositionLabel = ViewBindings.findChildViewById(rootView, id);
            if (TextViewPositionLabel == null) {
                break missingId;
            }

            id = R.id.TextView_status;
            TextView TextViewStatus = ViewBindings.findChildViewById(rootView, id);
            if (TextViewStatus == null) {
                break missingId;
            }

            id = R.id.TextView_title;
            TextView TextViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (TextViewTitle == null) {
                break missingId;
            }

            id = R.id.button_bar;
            LinearLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
            if (buttonBar == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.iv_snooze;
            AppCompatImageView ivSnooze = ViewBindings.findChildViewById(rootView, id);
            if (ivSnooze == null) {
                break missingId;
            }

            id = R.id.labelBarrier;
            Barrier labelBarrier = ViewBindings.findChildViewById(rootView, id);
            if (labelBarrier == null) {
                break missingId;
            }

            id = R.id.notify_you_text;
            TextView notifyYouText = ViewBindings.findChildViewById(rootView, id);
            if (notifyYouText == null) {
                break missingId;
            }

            // This is looked up as a plain View because it is the root of an included layout,
            // whose own children are resolved by the nested bind below.
            id = R.id.pilSeekBarLayoutId;
            View pilSeekBarLayoutId = ViewBindings.findChildViewById(rootView, id);
            if (pilSeekBarLayoutId == null) {
                break missingId;
            }
            // The nested bind runs before positionLayout is looked up, so any failure inside the
            // included layout surfaces first.
            PilSeekbarLayoutBinding binding_pilSeekBarLayoutId = PilSeekbarLayoutBinding.bind(pilSeekBarLayoutId);

            id = R.id.positionLayout;
            RelativeLayout positionLayout = ViewBindings.findChildViewById(rootView, id);
            if (positionLayout == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root; any other root type raises
            // ClassCastException here instead of the missing-view exception.
            return new WaitlistStatusLayoutBinding((ConstraintLayout) rootView, ActionLeave, TextViewPil,
                    TextViewPosition, TextViewPositionLabel, TextViewStatus, TextViewTitle, buttonBar, divider,
                    ivSnooze, labelBarrier, notifyYouText, binding_pilSeekBarLayoutId, positionLayout);
        }
        // getResourceName yields "package:type/entry", e.g. "com.dradaza.app:id/Action_leave"
        // when the leave button is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // The message names only the first missing view in lookup order: if both the title and the
        // divider are absent, only TextView_title is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
