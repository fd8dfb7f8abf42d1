/*
 * Gives typed access to the three required children of the add_photo_instructions_activity layout,
 * whose root must be a ScrollView. Both inflate overloads end in bind, which checks
 * Button_takePhoto, ImageView_stationIcon and TextView_instructions in that order. It throws a
 * NullPointerException naming the first one it does not find; otherwise it returns an instance
 * whose fields are all non-null.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class AddPhotoInstructionsActivityBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button ButtonTakePhoto;

  @NonNull
  public final ImageView ImageViewStationIcon;

  @NonNull
  public final TextView TextViewInstructions;

  public AddPhotoInstructionsActivityBinding(@NonNull ScrollView rootView,
      @NonNull Button ButtonTakePhoto, @NonNull ImageView ImageViewStationIcon,
      @NonNull TextView TextViewInstructions) {
    this.rootView = rootView;
    this.ButtonTakePhoto = ButtonTakePhoto;
    this.ImageViewStationIcon = ImageViewStationIcon;
    this.TextViewInstructions = TextViewInstructions;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPhotoInstructionsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddPhotoInstructionsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent. The parent is still passed to the inflater so
    // the root gets layout params matching it, while the attach itself happens by hand.
    View root = inflater.inflate(R.layout.add_photo_instructions_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPhotoInstructionsActivityBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block means no view was found for the current id; id is left at that value
    // for the error message.
    missingId: {
      id = R.id.Button_takePhoto;
      Button ButtonTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ButtonTakePhoto == null) {
        break missingId;
      }

      id = R.id.ImageView_stationIcon;
      ImageView ImageViewStationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewStationIcon == null) {
        break missingId;
      }

      id = R.id.TextView_instructions;
      TextView TextViewInstructions = ViewBindings.findChildViewById(rootView, id);
      if (TextViewInstructions == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ScrollView.
      return new AddPhotoInstructionsActivityBinding((ScrollView) rootView, ButtonTakePhoto,
          ImageViewStationIcon, TextViewInstructions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
