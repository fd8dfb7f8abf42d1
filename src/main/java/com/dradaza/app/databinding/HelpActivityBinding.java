/*
 * Binds the help screen layout. It is a ScrollView holding an app settings container, a demo
 * settings container with its title, and a fullscreen settings content frame. inflate builds the
 * tree and delegates to bind, which resolves the four children in that order and throws on the
 * first absent one. The resulting holder exposes each child as a final field next to the root.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class HelpActivityBinding implements ViewBinding {
  @NonNull
  public final ScrollView root;

  @NonNull
  public final FrameLayout appSettingsContainer;

  @NonNull
  public final FrameLayout demoSettingsContainer;

  @NonNull
  public final TextView demoSettingsTitle;

  @NonNull
  public final FrameLayout settingsFullscreenContent;

  public HelpActivityBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout appSettingsContainer, @NonNull FrameLayout demoSettingsContainer,
      @NonNull TextView demoSettingsTitle, @NonNull FrameLayout settingsFullscreenContent) {
    this.root = rootView;
    this.appSettingsContainer = appSettingsContainer;
    this.demoSettingsContainer = demoSettingsContainer;
    this.demoSettingsTitle = demoSettingsTitle;
    this.settingsFullscreenContent = settingsFullscreenContent;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static HelpActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns this layout's root and uses parent only for its
    // layout params. attachToParent true then adds the root to parent and needs a non-null parent.
    View root = inflater.inflate(R.layout.help_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpActivityBinding bind(@NonNull View rootView) {
    // id follows the lookup in progress. If demo_settings_container and
    // settings_fullscreen_content are both absent, the break after the second lookup leaves id
    // naming demo_settings_container.
    int id;
    missingId: {
      id = R.id.app_settings_container;
      FrameLayout appSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (appSettingsContainer == null) {
        break missingId;
      }

      id = R.id.demo_settings_container;
      FrameLayout demoSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (demoSettingsContainer == null) {
        break missingId;
      }

      id = R.id.demo_settings_title;
      TextView demoSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (demoSettingsTitle == null) {
        break missingId;
      }

      id = R.id.settings_fullscreen_content;
      FrameLayout settingsFullscreenContent = ViewBindings.findChildViewById(rootView, id);
      if (settingsFullscreenContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView.
      return new HelpActivityBinding((ScrollView) rootView, appSettingsContainer,
          demoSettingsContainer, demoSettingsTitle, settingsFullscreenContent);
    }
    // Converts the failing id to its package:type/name resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
