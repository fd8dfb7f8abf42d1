/*
 * Binds the set_up_home_charger_activity layout: a RelativeLayout root with a required Button,
 * Button_activateHomeCharger, and a required ImageView, imageview_youtubeEmbed. inflate builds the
 * view tree and passes it to bind. bind looks up the two children in a fixed order and stops at
 * the first one missing. Callers get either a binding with all three references set or a
 * NullPointerException naming the missing id.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class SetUpHomeChargerActivityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button ButtonActivateHomeCharger;

  @NonNull
  public final ImageView imageviewYoutubeEmbed;

  public SetUpHomeChargerActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull Button ButtonActivateHomeCharger, @NonNull ImageView imageviewYoutubeEmbed) {
    this.rootView = rootView;
    this.ButtonActivateHomeCharger = ButtonActivateHomeCharger;
    this.imageviewYoutubeEmbed = imageviewYoutubeEmbed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetUpHomeChargerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetUpHomeChargerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached, with layout params from parent if one is given; attaching is
    // done by addView below only when attachToParent is true.
    View root = inflater.inflate(R.layout.set_up_home_charger_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetUpHomeChargerActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order matters for the message. If both children are missing, id still holds
    // Button_activateHomeCharger when the block breaks, so the error names the Button and the
    // ImageView is never looked up.
    missingId: {
      id = R.id.Button_activateHomeCharger;
      Button ButtonActivateHomeCharger = ViewBindings.findChildViewById(rootView, id);
      if (ButtonActivateHomeCharger == null) {
        break missingId;
      }

      id = R.id.imageview_youtubeEmbed;
      ImageView imageviewYoutubeEmbed = ViewBindings.findChildViewById(rootView, id);
      if (imageviewYoutubeEmbed == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the cast throws ClassCastException if the layout
      // root is not a RelativeLayout.
      return new SetUpHomeChargerActivityBinding((RelativeLayout) rootView,
          ButtonActivateHomeCharger, imageviewYoutubeEmbed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
