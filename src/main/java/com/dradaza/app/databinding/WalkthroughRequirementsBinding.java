/*
 * Binds the walkthrough requirements page: a LinearLayout root with a title, a text table and an
 * image frame. bind looks each child up by id. The title and the table are required, and a missing
 * one raises a NullPointerException naming its id. The image frame may be absent, in which case it
 * is stored as null.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class WalkthroughRequirementsBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    @Nullable
    public final RelativeLayout FrameLayoutImage;

    @NonNull
    public final TableLayout TableLayoutText;

    @NonNull
    public final TextView TextViewTitle;

    public WalkthroughRequirementsBinding(LinearLayout rootLayout, RelativeLayout FrameLayoutImage,
                                          TableLayout TableLayoutText, TextView TextViewTitle) {
        this.rootLayout = rootLayout;
        this.FrameLayoutImage = FrameLayoutImage;
        this.TableLayoutText = TableLayoutText;
        this.TextViewTitle = TextViewTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static WalkthroughRequirementsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WalkthroughRequirementsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        View root = inflater.inflate(R.layout.walkthrough_requirements, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WalkthroughRequirementsBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing required view; the image frame is optional.
        int id;
        missingId: {
            id = R.id.FrameLayout_image;
            // No null check follows, so a missing image frame neither throws nor stops the later
            // lookups.
            RelativeLayout FrameLayoutImage = ViewBindings.findChildViewById(rootView, id);

            // Because id is reassigned here, the error can only name TableLayout_text or
            // TextView_title, never the optional frame. For example, with the frame and the table
            // both missing, the message names TableLayout_text.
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

            // The cast requires a LinearLayout root, and FrameLayoutImage may be passed in as
            // null.
            return new WalkthroughRequirementsBinding((LinearLayout) rootView, FrameLayoutImage, TableLayoutText,
                    TextViewTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
