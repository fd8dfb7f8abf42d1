/*
 * Binds a category header row for managing connections: a LinearLayout root holding the category
 * name, an expand icon and a progress bar for loading that category's offers. inflate builds the
 * row and passes its root to bind. bind finds the three children in order, stops at the first
 * missing one and throws with that ID's resource name.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class ManageConnectionsCategoryRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final ImageView expandIcon;

  /**
   * Bound together with the name and icon; when the bar is shown is decided by the code that uses
   * this binding.
   */
  @NonNull
  public final ProgressBar progressLoadCategoryOffers;

  public ManageConnectionsCategoryRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView categoryName, @NonNull ImageView expandIcon,
      @NonNull ProgressBar progressLoadCategoryOffers) {
    this.rootView = rootView;
    this.categoryName = categoryName;
    this.expandIcon = expandIcon;
    this.progressLoadCategoryOffers = progressLoadCategoryOffers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageConnectionsCategoryRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageConnectionsCategoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the row's LinearLayout root; attaching, if
    // requested, is done by addView afterwards.
    View root = inflater.inflate(R.layout.manage_connections_category_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageConnectionsCategoryRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is name, icon, progress bar; for example, if the icon is absent the break
      // leaves id as R.id.expand_icon and the progress bar is never looked up.
      id = R.id.category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.expand_icon;
      ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      id = R.id.progress_load_category_offers;
      ProgressBar progressLoadCategoryOffers = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadCategoryOffers == null) {
        break missingId;
      }

      // The cast requires the row's root to be a LinearLayout.
      return new ManageConnectionsCategoryRowBinding((LinearLayout) rootView, categoryName,
          expandIcon, progressLoadCategoryOffers);
    }
    // id still holds the lookup that failed, and its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
