/*
 * Binds the views of the remind_me_to_plug_in_activity layout to typed final fields, so callers
 * need no repeated id lookups. Either inflate overload inflates the layout and passes its root to
 * bind. bind resolves four required descendants by id and throws on the first one that is absent.
 * The root LinearLayout is stored twice, in root and in rootView, and getRoot returns root.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class RemindMeToPlugInActivityBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; when the instance comes from bind it is the same object as
   * rootView.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RelativeLayout LayoutTimeSetting;

  @NonNull
  public final Switch SwitchRemindMe;

  @NonNull
  public final TextView TextViewTimeValue;

  @NonNull
  public final View ViewTimeSettingBottomDivider;

  @NonNull
  public final LinearLayout rootView;

  public RemindMeToPlugInActivityBinding(@NonNull LinearLayout root,
      @NonNull RelativeLayout LayoutTimeSetting, @NonNull Switch SwitchRemindMe,
      @NonNull TextView TextViewTimeValue, @NonNull View ViewTimeSettingBottomDivider,
      @NonNull LinearLayout rootView) {
    this.root = root;
    this.LayoutTimeSetting = LayoutTimeSetting;
    this.SwitchRemindMe = SwitchRemindMe;
    this.TextViewTimeValue = TextViewTimeValue;
    this.ViewTimeSettingBottomDivider = ViewTimeSettingBottomDivider;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RemindMeToPlugInActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false leaves the view detached, with no layout params
    // supplied by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindMeToPlugInActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself rather than the parent,
    // which bind needs, while a non-null parent still supplies layout params. Attaching is done by
    // hand afterwards, so a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.remind_me_to_plug_in_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemindMeToPlugInActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the missing view's id.
    // Lookups run in ASCII order of the id names, so only the first absent one is reported. For
    // example, if Switch_remindMe and TextView_timeValue are both missing, the message names
    // Switch_remindMe.
    missingId: {
      id = R.id.Layout_timeSetting;
      RelativeLayout LayoutTimeSetting = ViewBindings.findChildViewById(rootView, id);
      if (LayoutTimeSetting == null) {
        break missingId;
      }

      id = R.id.Switch_remindMe;
      Switch SwitchRemindMe = ViewBindings.findChildViewById(rootView, id);
      if (SwitchRemindMe == null) {
        break missingId;
      }

      id = R.id.TextView_timeValue;
      TextView TextViewTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (TextViewTimeValue == null) {
        break missingId;
      }

      id = R.id.View_timeSettingBottomDivider;
      View ViewTimeSettingBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (ViewTimeSettingBottomDivider == null) {
        break missingId;
      }

      // The root view is passed both as the binding root and as the rootView field.
      return new RemindMeToPlugInActivityBinding((LinearLayout) rootView, LayoutTimeSetting,
          SwitchRemindMe, TextViewTimeValue, ViewTimeSettingBottomDivider,
          (LinearLayout) rootView);
    }
    // getResourceName yields the full package:id/entry name, which goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
