/*
 * Holds direct references to the views of the chargeplace info layout. The root is a ScrollView.
 * Its children are a checkbox, two images, and title and details texts for the home and public
 * ids. An instance comes either from inflate, which builds the layout and passes the new root to
 * bind, or from bind on a view that already exists. bind looks up each child by id and throws a
 * NullPointerException naming the first id it cannot find. All fields are final and set once in
 * the constructor, so an instance stays tied to the views it was built from.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class ChargeplaceInfoLayoutBinding implements ViewBinding {
  @NonNull
  public final ScrollView root;

  @NonNull
  public final CheckBox CheckBoxCpHome;

  @NonNull
  public final ImageView ImageViewCpHomeImage;

  @NonNull
  public final ImageView ImageViewCpPublicImage;

  @NonNull
  public final TextView TextViewCpHomeDetails;

  @NonNull
  public final TextView TextViewCpHomeTitle;

  @NonNull
  public final TextView TextViewCpPublicDetails;

  @NonNull
  public final TextView TextViewCpPublicTitle;

  /**
   * Holds the same ScrollView object as root, because bind passes the cast root view for both
   * constructor arguments.
   */
  @NonNull
  public final ScrollView rootView;

  public ChargeplaceInfoLayoutBinding(@NonNull ScrollView root, @NonNull CheckBox CheckBoxCpHome,
      @NonNull ImageView ImageViewCpHomeImage, @NonNull ImageView ImageViewCpPublicImage,
      @NonNull TextView TextViewCpHomeDetails, @NonNull TextView TextViewCpHomeTitle,
      @NonNull TextView TextViewCpPublicDetails, @NonNull TextView TextViewCpPublicTitle,
      @NonNull ScrollView rootView) {
    this.root = root;
    this.CheckBoxCpHome = CheckBoxCpHome;
    this.ImageViewCpHomeImage = ImageViewCpHomeImage;
    this.ImageViewCpPublicImage = ImageViewCpPublicImage;
    this.TextViewCpHomeDetails = TextViewCpHomeDetails;
    this.TextViewCpHomeTitle = TextViewCpHomeTitle;
    this.TextViewCpPublicDetails = TextViewCpPublicDetails;
    this.TextViewCpPublicTitle = TextViewCpPublicTitle;
    this.rootView = rootView;
  }

  /**
   * Returns root, which is the same object as rootView for any instance made by bind.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static ChargeplaceInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only so the new root receives layout params that suit it. Attaching
   * is done separately by addView. When attachToParent is true, parent must be non-null, since
   * addView is called on it directly. When it is false, the root comes back unattached even if a
   * parent is given.
   */
  @NonNull
  public static ChargeplaceInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chargeplace_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeplaceInfoLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // Lookups run in a fixed order, so only the first missing id is reported. For example, if the
    // checkbox exists but ImageView_cpHomeImage does not, id still holds that image id when the
    // break fires, and the throw below names it.
    missingId: {
      id = R.id.CheckBox_cpHome;
      CheckBox CheckBoxCpHome = ViewBindings.findChildViewById(rootView, id);
      if (CheckBoxCpHome == null) {
        break missingId;
      }

      id = R.id.ImageView_cpHomeImage;
      ImageView ImageViewCpHomeImage = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewCpHomeImage == null) {
        break missingId;
      }

      id = R.id.ImageView_cpPublicImage;
      ImageView ImageViewCpPublicImage = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewCpPublicImage == null) {
        break missingId;
      }

      id = R.id.TextView_cpHomeDetails;
      TextView TextViewCpHomeDetails = ViewBindings.findChildViewById(rootView, id);
      if (TextViewCpHomeDetails == null) {
        break missingId;
      }

      id = R.id.TextView_cpHomeTitle;
      TextView TextViewCpHomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (TextViewCpHomeTitle == null) {
        break missingId;
      }

      id = R.id.TextView_cpPublicDetails;
      TextView TextViewCpPublicDetails = ViewBindings.findChildViewById(rootView, id);
      if (TextViewCpPublicDetails == null) {
        break missingId;
      }

      id = R.id.TextView_cpPublicTitle;
      TextView TextViewCpPublicTitle = ViewBindings.findChildViewById(rootView, id);
      if (TextViewCpPublicTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException if rootView is not a ScrollView. It only runs after
      // all seven lookups succeed.
      ScrollView root = (ScrollView) rootView;

      return new ChargeplaceInfoLayoutBinding((ScrollView) rootView, CheckBoxCpHome,
          ImageViewCpHomeImage, ImageViewCpPublicImage, TextViewCpHomeDetails, TextViewCpHomeTitle,
          TextViewCpPublicDetails, TextViewCpPublicTitle, root);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message shows
    // a readable view name instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
