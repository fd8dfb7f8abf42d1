/*
 * Binds the widget_initial_layout layout, a LinearLayout root holding a TextView and a
 * ProgressBar, to typed fields. Both inflate overloads feed bind. bind finds both children by id
 * and throws a NullPointerException naming the first one that is missing.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class WidgetInitialLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView TextviewIcon;

  @NonNull
  public final ProgressBar progressbarEmpty;

  public WidgetInitialLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView TextviewIcon, @NonNull ProgressBar progressbarEmpty) {
    this.rootView = rootView;
    this.TextviewIcon = TextviewIcon;
    this.progressbarEmpty = progressbarEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetInitialLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is attached with parent.addView after inflation, so attachToParent true with a null
   * parent throws there, before bind runs.
   */
  @NonNull
  public static WidgetInitialLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_initial_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only two ids are checked, and Textview_icon comes first. If both are absent, the message names
   * Textview_icon and progressbar_empty is never looked up.
   */
  @NonNull
  public static WidgetInitialLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.Textview_icon;
      TextView TextviewIcon = ViewBindings.findChildViewById(rootView, id);
      if (TextviewIcon == null) {
        break missingId;
      }

      id = R.id.progressbar_empty;
      ProgressBar progressbarEmpty = ViewBindings.findChildViewById(rootView, id);
      if (progressbarEmpty == null) {
        break missingId;
      }

      // The cast runs after both lookups, so a root that is not a LinearLayout fails with
      // ClassCastException only when both children exist.
      return new WidgetInitialLayoutBinding((LinearLayout) rootView, TextviewIcon,
          progressbarEmpty);
    }
    // getResourceName throws Resources.NotFoundException if the id is not known to the root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
