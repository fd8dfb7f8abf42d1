/*
 * Binds the widget_configuration_activity layout, whose root is a ConstraintLayout, to typed
 * fields for its heading text and two LinearLayout containers. Both inflate overloads end in bind.
 * bind looks up the three children by id in order and returns the binding only when all of them
 * are found; otherwise it throws, naming the first id that is absent.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class WidgetConfigurationActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView TextviewConfigurationHeading;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final LinearLayout widgetOptionsContainer;

  public WidgetConfigurationActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView TextviewConfigurationHeading, @NonNull LinearLayout mainContainer,
      @NonNull LinearLayout widgetOptionsContainer) {
    this.rootView = rootView;
    this.TextviewConfigurationHeading = TextviewConfigurationHeading;
    this.mainContainer = mainContainer;
    this.widgetOptionsContainer = widgetOptionsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetConfigurationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because attaching happens by parent.addView after
   * inflation rather than inside the inflater call.
   */
  @NonNull
  public static WidgetConfigurationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_configuration_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is heading, mainContainer, widgetOptionsContainer. If only the options
   * container is absent, id stays R.id.widgetOptionsContainer and that name is reported.
   */
  @NonNull
  public static WidgetConfigurationActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.Textview_configuration_heading;
      TextView TextviewConfigurationHeading = ViewBindings.findChildViewById(rootView, id);
      if (TextviewConfigurationHeading == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.widgetOptionsContainer;
      LinearLayout widgetOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetOptionsContainer == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes last. A root of another type therefore fails with
      // ClassCastException only when all three children were found.
      return new WidgetConfigurationActivityBinding((ConstraintLayout) rootView,
          TextviewConfigurationHeading, mainContainer, widgetOptionsContainer);
    }
    // The name lookup throws Resources.NotFoundException if the id is unknown to the root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
