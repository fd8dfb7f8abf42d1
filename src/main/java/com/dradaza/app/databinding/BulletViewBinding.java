/*
 * Binds a bullet layout made of an image and a text whose root is not its own view. The only
 * inflate overload adds the layout directly into a required parent and then binds that parent. As
 * a result, rootView and getRoot refer to the parent, and the ImageView and TextView are found
 * among its descendants. bind throws, naming the first missing id, if either child is absent.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class BulletViewBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever container the bullet layout was added into, not a
   * root that this layout defines.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView ImageViewBulletImage;

  @NonNull
  public final TextView TextViewBulletText;

  public BulletViewBinding(@NonNull View rootView, @NonNull ImageView ImageViewBulletImage,
      @NonNull TextView TextViewBulletText) {
    this.rootView = rootView;
    this.ImageViewBulletImage = ImageViewBulletImage;
    this.TextViewBulletText = TextViewBulletText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BulletViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // The image is checked before the text, so if both are missing only ImageView_bulletImage is
    // named.
    missingId: {
      id = R.id.ImageView_bulletImage;
      ImageView ImageViewBulletImage = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewBulletImage == null) {
        break missingId;
      }

      id = R.id.TextView_bulletText;
      TextView TextViewBulletText = ViewBindings.findChildViewById(rootView, id);
      if (TextViewBulletText == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any view type works as the container.
      return new BulletViewBinding(rootView, ImageViewBulletImage, TextViewBulletText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BulletViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout is added straight into it. There is no way to
    // inflate this layout detached.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches to parent. The following bind therefore searches parent,
    // and any earlier children of parent with the same ids may be found instead.
    inflater.inflate(R.layout.bullet_view, parent);
    return bind(parent);
  }
}
