/*
 * Gives typed access to the views of the circuit breaker amperage help layout, whose root is a
 * ScrollView. inflate builds the layout and passes its root to bind. bind finds six required
 * descendants and takes the root itself as scrollView2 without a lookup. When any lookup fails,
 * bind throws with the resource name of that view instead of returning a binding.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class ActivityCircuitBreakerAmperageHelpBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; scrollView2 refers to this same object.
   */
  public final ScrollView rootView;

  public final @NonNull ImageView ImageViewClose;

  public final @NonNull TextView TextViewDescription3;

  public final @NonNull ImageView imageView2;

  /**
   * Set from a cast of the root in bind, so it is always identical to rootView rather than a
   * separate descendant.
   */
  public final @NonNull ScrollView scrollView2;

  public final @NonNull TextView textView4;

  public final @NonNull TextView textView5;

  public final @NonNull TextView textView6;

  public ActivityCircuitBreakerAmperageHelpBinding(@NonNull ScrollView rootView,
      @NonNull ImageView ImageViewClose, @NonNull TextView TextViewDescription3,
      @NonNull ImageView imageView2, @NonNull ScrollView scrollView2, @NonNull TextView textView4,
      @NonNull TextView textView5, @NonNull TextView textView6) {
    this.rootView = rootView;
    this.ImageViewClose = ImageViewClose;
    this.TextViewDescription3 = TextViewDescription3;
    this.imageView2 = imageView2;
    this.scrollView2 = scrollView2;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
  }

  @Override
  public @NonNull ScrollView getRoot() {
    return rootView;
  }

  public static @NonNull ActivityCircuitBreakerAmperageHelpBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ActivityCircuitBreakerAmperageHelpBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, so the value returned is always the layout's
    // own root, which bind requires.
    View root = inflater.inflate(R.layout.activity_circuit_breaker_amperage_help, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ActivityCircuitBreakerAmperageHelpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ImageView_close;
      ImageView ImageViewClose = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewClose == null) {
        break missingId;
      }

      id = R.id.TextView_description3;
      TextView TextViewDescription3 = ViewBindings.findChildViewById(rootView, id);
      if (TextViewDescription3 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // No lookup here: the root itself is the ScrollView, so a root of any other type fails at
      // this cast before textView4 is searched for.
      ScrollView scrollView2 = (ScrollView) rootView;

      // For example, if textView4 exists but textView5 does not, id moves on to R.id.textView5 and
      // the break reports that name.
      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // Both rootView and scrollView2 receive the same object here.
      return new ActivityCircuitBreakerAmperageHelpBinding((ScrollView) rootView, ImageViewClose,
          TextViewDescription3, imageView2, scrollView2, textView4, textView5, textView6);
    }
    // Reports a name like "com.dradaza.app:id/textView5" for the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
