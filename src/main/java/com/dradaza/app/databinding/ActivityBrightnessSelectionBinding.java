/*
 * Gives typed access to the views of the brightness selection layout. A caller either inflates the
 * layout through one of the inflate methods, which pass its root to bind, or hands an already
 * inflated root to bind directly. bind looks up twelve required views beneath that root in a fixed
 * order. It builds the binding only when every one is found, and otherwise throws, naming the
 * first missing view. The binding holds only the final references set by its constructor.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class ActivityBrightnessSelectionBinding implements ViewBinding {
  /**
   * The outermost view of the layout, returned by getRoot; it is the same object that was passed
   * to bind, cast to RelativeLayout.
   */
  public final RelativeLayout rootLayout;

  public final @NonNull Button ButtonSave;

  public final @NonNull FrameLayout FrameLayoutBreaker;

  public final @NonNull LinearLayout LinearLayoutBreaker;

  public final @NonNull LinearLayout LinearLayoutRoot;

  public final @NonNull LinearLayout LinearLayoutSpinner;

  public final @NonNull RelativeLayout RelativeLayoutTextView;

  public final @NonNull Spinner SpinnerBrightness;

  public final @NonNull TextView TextViewBreaker;

  public final @NonNull TextView TextViewDescription1;

  public final @NonNull TextView TextViewDescription2;

  public final @NonNull TextView TextViewSummary;

  /**
   * The ScrollView found beneath the root by the R.id.rootView lookup; it is a different object
   * from rootLayout, which is what getRoot returns.
   */
  public final @NonNull ScrollView rootView;

  /**
   * Only assigns; bind calls it after checking every view for null, so the non-null annotations
   * hold for instances it builds.
   */
  public ActivityBrightnessSelectionBinding(@NonNull RelativeLayout rootLayout,
      @NonNull Button ButtonSave, @NonNull FrameLayout FrameLayoutBreaker,
      @NonNull LinearLayout LinearLayoutBreaker, @NonNull LinearLayout LinearLayoutRoot,
      @NonNull LinearLayout LinearLayoutSpinner, @NonNull RelativeLayout RelativeLayoutTextView,
      @NonNull Spinner SpinnerBrightness, @NonNull TextView TextViewBreaker,
      @NonNull TextView TextViewDescription1, @NonNull TextView TextViewDescription2,
      @NonNull TextView TextViewSummary, @NonNull ScrollView rootView) {
    this.rootLayout = rootLayout;
    this.ButtonSave = ButtonSave;
    this.FrameLayoutBreaker = FrameLayoutBreaker;
    this.LinearLayoutBreaker = LinearLayoutBreaker;
    this.LinearLayoutRoot = LinearLayoutRoot;
    this.LinearLayoutSpinner = LinearLayoutSpinner;
    this.RelativeLayoutTextView = RelativeLayoutTextView;
    this.SpinnerBrightness = SpinnerBrightness;
    this.TextViewBreaker = TextViewBreaker;
    this.TextViewDescription1 = TextViewDescription1;
    this.TextViewDescription2 = TextViewDescription2;
    this.TextViewSummary = TextViewSummary;
    this.rootView = rootView;
  }

  @Override
  public @NonNull RelativeLayout getRoot() {
    return rootLayout;
  }

  public static @NonNull ActivityBrightnessSelectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and the inflater has no container from which to
    // build the root's layout params.
    return inflate(inflater, null, false);
  }

  public static @NonNull ActivityBrightnessSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so attaching happens separately below; a non-null
    // parent still lets it create layout params for the root.
    View root = inflater.inflate(R.layout.activity_brightness_selection, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ActivityBrightnessSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The lookup order decides which view is reported: if both Button_Save and TextView_summary
      // are absent, the break happens here with id still R.id.Button_Save, so only that view is
      // named.
      id = R.id.Button_Save;
      Button ButtonSave = ViewBindings.findChildViewById(rootView, id);
      if (ButtonSave == null) {
        break missingId;
      }

      id = R.id.FrameLayout_breaker;
      FrameLayout FrameLayoutBreaker = ViewBindings.findChildViewById(rootView, id);
      if (FrameLayoutBreaker == null) {
        break missingId;
      }

      id = R.id.LinearLayout_breaker;
      LinearLayout LinearLayoutBreaker = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutBreaker == null) {
        break missingId;
      }

      id = R.id.LinearLayout_root;
      LinearLayout LinearLayoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutRoot == null) {
        break missingId;
      }

      id = R.id.LinearLayout_Spinner;
      LinearLayout LinearLayoutSpinner = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutSpinner == null) {
        break missingId;
      }

      id = R.id.RelativeLayout_TextView;
      RelativeLayout RelativeLayoutTextView = ViewBindings.findChildViewById(rootView, id);
      if (RelativeLayoutTextView == null) {
        break missingId;
      }

      id = R.id.Spinner_brightness;
      Spinner SpinnerBrightness = ViewBindings.findChildViewById(rootView, id);
      if (SpinnerBrightness == null) {
        break missingId;
      }

      id = R.id.TextView_breaker;
      TextView TextViewBreaker = ViewBindings.findChildViewById(rootView, id);
      if (TextViewBreaker == null) {
        break missingId;
      }

      id = R.id.TextView_description1;
      TextView TextViewDescription1 = ViewBindings.findChildViewById(rootView, id);
      if (TextViewDescription1 == null) {
        break missingId;
      }

      id = R.id.TextView_description2;
      TextView TextViewDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (TextViewDescription2 == null) {
        break missingId;
      }

      id = R.id.TextView_summary;
      TextView TextViewSummary = ViewBindings.findChildViewById(rootView, id);
      if (TextViewSummary == null) {
        break missingId;
      }

      id = R.id.rootView;
      ScrollView scrollRootView = ViewBindings.findChildViewById(rootView, id);
      if (scrollRootView == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the root given to bind must be a
      // RelativeLayout, or this cast throws ClassCastException.
      return new ActivityBrightnessSelectionBinding((RelativeLayout) rootView, ButtonSave,
          FrameLayoutBreaker, LinearLayoutBreaker, LinearLayoutRoot, LinearLayoutSpinner,
          RelativeLayoutTextView, SpinnerBrightness, TextViewBreaker, TextViewDescription1,
          TextViewDescription2, TextViewSummary, scrollRootView);
    }
    // The message gives the full resource name, for example
    // "com.dradaza.app:id/TextView_summary", so it shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path, so no instance ever exists with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
