/*
 * Binds the debug screen's contents, a LinearLayout holding labels, checkboxes and tappable text
 * entries. Both inflate overloads build the tree and pass its root to bind. bind looks up all
 * thirteen required child views by ID in a fixed order. It either returns an instance holding
 * every one or throws naming the first missing ID, and the fields never change after construction.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class DebugActivityContentsBinding implements ViewBinding {
  /**
   * Outermost view of the layout, filled by casting the view passed to bind.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView TextViewFileProviderName;

  @NonNull
  public final TextView TextViewSearchProviderName;

  @NonNull
  public final TextView TextViewServerName;

  @NonNull
  public final CheckBox checkBoxEnableQaIxbenia;

  @NonNull
  public final CheckBox checkBoxEnableQaLoggers;

  @NonNull
  public final CheckBox checkBoxFakeLocation;

  @NonNull
  public final TextView textCheckFirebaseConfig;

  @NonNull
  public final TextView textClearPrivacyPolicy;

  @NonNull
  public final TextView textCrashMyApp;

  @NonNull
  public final TextView textGlobalConfigInfo;

  @NonNull
  public final TextView textOverrideDiscoveryEndpoint;

  @NonNull
  public final TextView textResetTtl;

  @NonNull
  public final TextView textSelectDiscoveryEndpoint;

  /**
   * Assigns every argument as given with no checks; building an instance directly skips the
   * presence checks that bind performs.
   */
  public DebugActivityContentsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView TextViewFileProviderName, @NonNull TextView TextViewSearchProviderName,
      @NonNull TextView TextViewServerName, @NonNull CheckBox checkBoxEnableQaIxbenia,
      @NonNull CheckBox checkBoxEnableQaLoggers, @NonNull CheckBox checkBoxFakeLocation,
      @NonNull TextView textCheckFirebaseConfig, @NonNull TextView textClearPrivacyPolicy,
      @NonNull TextView textCrashMyApp, @NonNull TextView textGlobalConfigInfo,
      @NonNull TextView textOverrideDiscoveryEndpoint, @NonNull TextView textResetTtl,
      @NonNull TextView textSelectDiscoveryEndpoint) {
    this.rootView = rootView;
    this.TextViewFileProviderName = TextViewFileProviderName;
    this.TextViewSearchProviderName = TextViewSearchProviderName;
    this.TextViewServerName = TextViewServerName;
    this.checkBoxEnableQaIxbenia = checkBoxEnableQaIxbenia;
    this.checkBoxEnableQaLoggers = checkBoxEnableQaLoggers;
    this.checkBoxFakeLocation = checkBoxFakeLocation;
    this.textCheckFirebaseConfig = textCheckFirebaseConfig;
    this.textClearPrivacyPolicy = textClearPrivacyPolicy;
    this.textCrashMyApp = textCrashMyApp;
    this.textGlobalConfigInfo = textGlobalConfigInfo;
    this.textOverrideDiscoveryEndpoint = textOverrideDiscoveryEndpoint;
    this.textResetTtl = textResetTtl;
    this.textSelectDiscoveryEndpoint = textSelectDiscoveryEndpoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root for use as an activity's content or as a child of another
    // view.
    return rootView;
  }

  @NonNull
  public static DebugActivityContentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugActivityContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes this return the layout's own root rather than parent, which is what
    // bind must receive; parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.debug_activity_contents, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugActivityContentsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // The three name labels are checked first, so if one of them and a later view are both
      // missing, the label's ID is the one reported.
      id = R.id.TextView_fileProviderName;
      TextView TextViewFileProviderName = ViewBindings.findChildViewById(rootView, id);
      if (TextViewFileProviderName == null) {
        break missingId;
      }

      id = R.id.TextView_searchProviderName;
      TextView TextViewSearchProviderName = ViewBindings.findChildViewById(rootView, id);
      if (TextViewSearchProviderName == null) {
        break missingId;
      }

      id = R.id.TextView_serverName;
      TextView TextViewServerName = ViewBindings.findChildViewById(rootView, id);
      if (TextViewServerName == null) {
        break missingId;
      }

      // The checkboxes come next; a null result leaves id on that checkbox's ID when breaking out.
      id = R.id.checkBox_enable_qa_ixbenia;
      CheckBox checkBoxEnableQaIxbenia = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxEnableQaIxbenia == null) {
        break missingId;
      }

      id = R.id.checkBox_enable_qa_loggers;
      CheckBox checkBoxEnableQaLoggers = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxEnableQaLoggers == null) {
        break missingId;
      }

      id = R.id.checkBox_fake_location;
      CheckBox checkBoxFakeLocation = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxFakeLocation == null) {
        break missingId;
      }

      // The remaining text entries follow in the same pattern; each must exist before the next is
      // tried.
      id = R.id.text_check_firebase_config;
      TextView textCheckFirebaseConfig = ViewBindings.findChildViewById(rootView, id);
      if (textCheckFirebaseConfig == null) {
        break missingId;
      }

      id = R.id.text_clear_privacy_policy;
      TextView textClearPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (textClearPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.text_crash_my_app;
      TextView textCrashMyApp = ViewBindings.findChildViewById(rootView, id);
      if (textCrashMyApp == null) {
        break missingId;
      }

      id = R.id.text_globalConfigInfo;
      TextView textGlobalConfigInfo = ViewBindings.findChildViewById(rootView, id);
      if (textGlobalConfigInfo == null) {
        break missingId;
      }

      id = R.id.text_overrideDiscoveryEndpoint;
      TextView textOverrideDiscoveryEndpoint = ViewBindings.findChildViewById(rootView, id);
      if (textOverrideDiscoveryEndpoint == null) {
        break missingId;
      }

      id = R.id.text_resetTtl;
      TextView textResetTtl = ViewBindings.findChildViewById(rootView, id);
      if (textResetTtl == null) {
        break missingId;
      }

      id = R.id.text_selectDiscoveryEndpoint;
      TextView textSelectDiscoveryEndpoint = ViewBindings.findChildViewById(rootView, id);
      if (textSelectDiscoveryEndpoint == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast requires the layout root to be
      // a LinearLayout, else ClassCastException is thrown.
      return new DebugActivityContentsBinding((LinearLayout) rootView, TextViewFileProviderName,
          TextViewSearchProviderName, TextViewServerName, checkBoxEnableQaIxbenia,
          checkBoxEnableQaLoggers, checkBoxFakeLocation, textCheckFirebaseConfig,
          textClearPrivacyPolicy, textCrashMyApp, textGlobalConfigInfo,
          textOverrideDiscoveryEndpoint, textResetTtl, textSelectDiscoveryEndpoint);
    }
    // The resource name is resolved only after a break leaves the labeled block, so the success
    // path does no name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
