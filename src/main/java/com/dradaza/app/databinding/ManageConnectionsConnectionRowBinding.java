/*
 * Binds one connection row for managing connections: a RelativeLayout root with a company name, a
 * benefit text and an image used for disconnecting. inflate creates the row and hands its root to
 * bind. bind checks the three children in order and either constructs the binding or throws naming
 * the first ID it cannot find.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class ManageConnectionsConnectionRowBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView benefit;

  /**
   * Typed as ImageView rather than Button, so the layout must declare an ImageView, or a subclass
   * of it, under this ID.
   */
  @NonNull
  public final ImageView btnDisconnectDriver;

  @NonNull
  public final TextView companyName;

  public ManageConnectionsConnectionRowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView benefit, @NonNull ImageView btnDisconnectDriver,
      @NonNull TextView companyName) {
    this.rootView = rootView;
    this.benefit = benefit;
    this.btnDisconnectDriver = btnDisconnectDriver;
    this.companyName = companyName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageConnectionsConnectionRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageConnectionsConnectionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters; the addView below attaches the row when asked,
    // so bind gets the row root.
    View root = inflater.inflate(R.layout.manage_connections_connection_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageConnectionsConnectionRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is benefit, disconnect image, company name; for example, if only the company
      // name is missing, id ends as R.id.company_name when the block is left.
      id = R.id.benefit;
      TextView benefit = ViewBindings.findChildViewById(rootView, id);
      if (benefit == null) {
        break missingId;
      }

      id = R.id.btn_disconnect_driver;
      ImageView btnDisconnectDriver = ViewBindings.findChildViewById(rootView, id);
      if (btnDisconnectDriver == null) {
        break missingId;
      }

      id = R.id.company_name;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast requires a RelativeLayout root.
      return new ManageConnectionsConnectionRowBinding((RelativeLayout) rootView, benefit,
          btnDisconnectDriver, companyName);
    }
    // Builds the message from the resource name of the last ID tried, which is the one that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
