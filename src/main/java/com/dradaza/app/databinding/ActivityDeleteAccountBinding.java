/*
 * Gives typed access to the views of the delete account layout, whose root is a ScrollView. The
 * inflate methods build the layout and hand its root to bind, and bind may also be called on an
 * existing root. bind looks up five required descendants, including a ConstraintLayout inside the
 * ScrollView. It constructs the binding only if all five are present, and on the first absent one
 * it throws, naming it.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class ActivityDeleteAccountBinding implements ViewBinding {
  public final ScrollView rootView;

  public final @NonNull Button ButtonDelete;

  public final @NonNull LinearLayout LinearLayoutBulletContainer;

  public final @NonNull TextView TextViewHeading;

  public final @NonNull CheckBox checkboxDelete;

  /**
   * A descendant found by the R.id.deleteAccount_rootview lookup, not the root; getRoot returns
   * the ScrollView in rootView.
   */
  public final @NonNull ConstraintLayout deleteAccountRootview;

  public ActivityDeleteAccountBinding(@NonNull ScrollView rootView, @NonNull Button ButtonDelete,
      @NonNull LinearLayout LinearLayoutBulletContainer, @NonNull TextView TextViewHeading,
      @NonNull CheckBox checkboxDelete, @NonNull ConstraintLayout deleteAccountRootview) {
    this.rootView = rootView;
    this.ButtonDelete = ButtonDelete;
    this.LinearLayoutBulletContainer = LinearLayoutBulletContainer;
    this.TextViewHeading = TextViewHeading;
    this.checkboxDelete = checkboxDelete;
    this.deleteAccountRootview = deleteAccountRootview;
  }

  @Override
  public @NonNull ScrollView getRoot() {
    return rootView;
  }

  public static @NonNull ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and leaving the result unattached.
    return inflate(inflater, null, false);
  }

  public static @NonNull ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached even when attachToParent is true, so bind receives the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_delete_account, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ActivityDeleteAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Checks run in this order, so with Button_delete and checkbox_delete both missing, the
      // message names only Button_delete.
      id = R.id.Button_delete;
      Button ButtonDelete = ViewBindings.findChildViewById(rootView, id);
      if (ButtonDelete == null) {
        break missingId;
      }

      id = R.id.LinearLayout_bullet_container;
      LinearLayout LinearLayoutBulletContainer = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutBulletContainer == null) {
        break missingId;
      }

      id = R.id.TextView_heading;
      TextView TextViewHeading = ViewBindings.findChildViewById(rootView, id);
      if (TextViewHeading == null) {
        break missingId;
      }

      id = R.id.checkbox_delete;
      CheckBox checkboxDelete = ViewBindings.findChildViewById(rootView, id);
      if (checkboxDelete == null) {
        break missingId;
      }

      id = R.id.deleteAccount_rootview;
      ConstraintLayout deleteAccountRootview = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountRootview == null) {
        break missingId;
      }

      // The root must be a ScrollView; otherwise this cast throws ClassCastException after the
      // lookups have all succeeded.
      return new ActivityDeleteAccountBinding((ScrollView) rootView, ButtonDelete,
          LinearLayoutBulletContainer, TextViewHeading, checkboxDelete, deleteAccountRootview);
    }
    // The message names the view, for example "com.dradaza.app:id/checkbox_delete".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
