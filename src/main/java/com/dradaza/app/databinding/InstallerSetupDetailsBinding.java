/*
 * Binds the installer_setup_details layout: a RelativeLayout root with a Next button, a check-mark
 * image and TextViews for intro, amperage title and value, power source title and value, contact
 * person and summary. Both inflate overloads end in bind, which looks up the children in a fixed
 * order and builds the binding only when all are present. LinearLayoutRootView is not a separate
 * child but the root again, so it and rootView refer to one object.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class InstallerSetupDetailsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button ButtonNext;

  @NonNull
  public final RelativeLayout LinearLayoutRootView;

  @NonNull
  public final TextView TextViewAmperageTitle;

  @NonNull
  public final TextView TextViewAmperageValue;

  @NonNull
  public final TextView TextViewContactPerson;

  @NonNull
  public final TextView TextViewIntro;

  @NonNull
  public final TextView TextViewPowerSourceTitle;

  @NonNull
  public final TextView TextViewPowerSourceValue;

  @NonNull
  public final TextView TextViewSummary;

  @NonNull
  public final ImageView checkMarkId;

  /**
   * Stores the given views as they are without checking them, so callers other than bind must
   * supply the non-null views themselves.
   */
  public InstallerSetupDetailsBinding(@NonNull RelativeLayout rootView, @NonNull Button ButtonNext,
      @NonNull RelativeLayout LinearLayoutRootView, @NonNull TextView TextViewAmperageTitle,
      @NonNull TextView TextViewAmperageValue, @NonNull TextView TextViewContactPerson,
      @NonNull TextView TextViewIntro, @NonNull TextView TextViewPowerSourceTitle,
      @NonNull TextView TextViewPowerSourceValue, @NonNull TextView TextViewSummary,
      @NonNull ImageView checkMarkId) {
    this.rootView = rootView;
    this.ButtonNext = ButtonNext;
    this.LinearLayoutRootView = LinearLayoutRootView;
    this.TextViewAmperageTitle = TextViewAmperageTitle;
    this.TextViewAmperageValue = TextViewAmperageValue;
    this.TextViewContactPerson = TextViewContactPerson;
    this.TextViewIntro = TextViewIntro;
    this.TextViewPowerSourceTitle = TextViewPowerSourceTitle;
    this.TextViewPowerSourceValue = TextViewPowerSourceValue;
    this.TextViewSummary = TextViewSummary;
    this.checkMarkId = checkMarkId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstallerSetupDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, leaving the root detached with no container to
    // resolve its layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstallerSetupDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the root is added afterwards, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.installer_setup_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstallerSetupDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.Button_Next;
      Button ButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (ButtonNext == null) {
        break missingId;
      }

      // The root is cast between the first and second lookups, so a root that is not a
      // RelativeLayout fails with ClassCastException once Button_Next is found and before any
      // TextView is searched; this step leaves id unchanged.
      RelativeLayout LinearLayoutRootView = (RelativeLayout) rootView;

      id = R.id.TextView_amperageTitle;
      TextView TextViewAmperageTitle = ViewBindings.findChildViewById(rootView, id);
      if (TextViewAmperageTitle == null) {
        break missingId;
      }

      id = R.id.TextView_amperageValue;
      TextView TextViewAmperageValue = ViewBindings.findChildViewById(rootView, id);
      if (TextViewAmperageValue == null) {
        break missingId;
      }

      id = R.id.TextView_contact_person;
      TextView TextViewContactPerson = ViewBindings.findChildViewById(rootView, id);
      if (TextViewContactPerson == null) {
        break missingId;
      }

      id = R.id.TextView_intro;
      TextView TextViewIntro = ViewBindings.findChildViewById(rootView, id);
      if (TextViewIntro == null) {
        break missingId;
      }

      id = R.id.TextView_powerSourceTitle;
      TextView TextViewPowerSourceTitle = ViewBindings.findChildViewById(rootView, id);
      if (TextViewPowerSourceTitle == null) {
        break missingId;
      }

      id = R.id.TextView_powerSourceValue;
      TextView TextViewPowerSourceValue = ViewBindings.findChildViewById(rootView, id);
      if (TextViewPowerSourceValue == null) {
        break missingId;
      }

      id = R.id.TextView_summary;
      TextView TextViewSummary = ViewBindings.findChildViewById(rootView, id);
      if (TextViewSummary == null) {
        break missingId;
      }

      // Last required child: if it alone is missing, id ends as checkMarkId after the eight
      // earlier lookups have succeeded.
      id = R.id.checkMarkId;
      ImageView checkMarkId = ViewBindings.findChildViewById(rootView, id);
      if (checkMarkId == null) {
        break missingId;
      }

      return new InstallerSetupDetailsBinding((RelativeLayout) rootView, ButtonNext,
          LinearLayoutRootView, TextViewAmperageTitle, TextViewAmperageValue, TextViewContactPerson,
          TextViewIntro, TextViewPowerSourceTitle, TextViewPowerSourceValue, TextViewSummary,
          checkMarkId);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
