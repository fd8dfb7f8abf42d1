/*
 * Binds the views of the add_photo_editor_activity layout to typed final fields, so callers can
 * use them without doing their own lookups. A caller either inflates the layout through one of the
 * inflate overloads, which both end in bind, or passes an already inflated root to bind directly.
 * bind looks up each required child by id in a fixed order. It either returns a fully populated
 * instance or throws on the first view it cannot find, so a returned binding never holds a null
 * field. The root must be a ScrollView, and that same object also serves as ScrollViewPhoto.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.google.android.material.textfield.TextInputLayout;
import com.rallarix.common.TouchImageView;

/**
 * Holds one reference per view, and every field is final and set once in the constructor. The
 * binding therefore reflects the view tree as it was at bind time and does not follow views that
 * are added or replaced later.
 */
public final class AddPhotoEditorActivityBinding implements ViewBinding {
  /**
   * The top-level view of the inflated layout, returned by getRoot; bind stores this same object
   * here and in ScrollViewPhoto.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final EditText EditTextComment;

  @NonNull
  public final TouchImageView ImageViewPhoto;

  @NonNull
  public final LinearLayout LinearLayoutMainView;

  @NonNull
  public final LinearLayout LinearLayoutPhotoTargetDesc;

  @NonNull
  public final LinearLayout LinearLayoutPhotoTargetEdit;

  @NonNull
  public final RadioButton RadioButtonAllStations;

  @NonNull
  public final RadioButton RadioButtonThisStation;

  /**
   * Not looked up by id: bind fills it with the root itself, so it is the identical object to
   * rootView.
   */
  @NonNull
  public final ScrollView ScrollViewPhoto;

  @NonNull
  public final TextInputLayout TextInputLayoutComment;

  @NonNull
  public final TextView TextViewAddPhotoToLabel;

  @NonNull
  public final TextView TextViewPhotoAddedTo;

  @NonNull
  public final TextView TextViewPhotoAddedToLabel;

  @NonNull
  public final TextView TextViewStationLocation;

  /**
   * Stores the views as given without checking them; bind is the path that ensures every argument
   * is non-null before calling here.
   */
  public AddPhotoEditorActivityBinding(@NonNull ScrollView rootView,
      @NonNull EditText EditTextComment, @NonNull TouchImageView ImageViewPhoto,
      @NonNull LinearLayout LinearLayoutMainView,
      @NonNull LinearLayout LinearLayoutPhotoTargetDesc,
      @NonNull LinearLayout LinearLayoutPhotoTargetEdit,
      @NonNull RadioButton RadioButtonAllStations, @NonNull RadioButton RadioButtonThisStation,
      @NonNull ScrollView ScrollViewPhoto, @NonNull TextInputLayout TextInputLayoutComment,
      @NonNull TextView TextViewAddPhotoToLabel, @NonNull TextView TextViewPhotoAddedTo,
      @NonNull TextView TextViewPhotoAddedToLabel, @NonNull TextView TextViewStationLocation) {
    this.rootView = rootView;
    this.EditTextComment = EditTextComment;
    this.ImageViewPhoto = ImageViewPhoto;
    this.LinearLayoutMainView = LinearLayoutMainView;
    this.LinearLayoutPhotoTargetDesc = LinearLayoutPhotoTargetDesc;
    this.LinearLayoutPhotoTargetEdit = LinearLayoutPhotoTargetEdit;
    this.RadioButtonAllStations = RadioButtonAllStations;
    this.RadioButtonThisStation = RadioButtonThisStation;
    this.ScrollViewPhoto = ScrollViewPhoto;
    this.TextInputLayoutComment = TextInputLayoutComment;
    this.TextViewAddPhotoToLabel = TextViewAddPhotoToLabel;
    this.TextViewPhotoAddedTo = TextViewPhotoAddedTo;
    this.TextViewPhotoAddedToLabel = TextViewPhotoAddedToLabel;
    this.TextViewStationLocation = TextViewStationLocation;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is not attached
   * to anything; the caller must place getRoot() into a hierarchy itself.
   */
  @NonNull
  public static AddPhotoEditorActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddPhotoEditorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params suited to it, but with attach false.
    // Attaching is done below by hand, so the returned root is the layout itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.add_photo_editor_activity, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPhotoEditorActivityBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup currently being tried, so when a check breaks out of
    // the block it names exactly the missing view.
    int id;
    // A labeled block used as a jump target: any break skips the return and lands on the exception
    // code below. That code therefore runs only when a required view is absent.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. For example, if both
      // EditText_comment and ImageView_photo were absent, only EditText_comment would be reported.
      id = R.id.EditText_comment;
      EditText EditTextComment = ViewBindings.findChildViewById(rootView, id);
      if (EditTextComment == null) {
        break missingId;
      }

      id = R.id.ImageView_photo;
      TouchImageView ImageViewPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewPhoto == null) {
        break missingId;
      }

      id = R.id.LinearLayout_mainView;
      LinearLayout LinearLayoutMainView = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutMainView == null) {
        break missingId;
      }

      id = R.id.LinearLayout_photoTargetDesc;
      LinearLayout LinearLayoutPhotoTargetDesc = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutPhotoTargetDesc == null) {
        break missingId;
      }

      id = R.id.LinearLayout_photoTargetEdit;
      LinearLayout LinearLayoutPhotoTargetEdit = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutPhotoTargetEdit == null) {
        break missingId;
      }

      id = R.id.RadioButton_allStations;
      RadioButton RadioButtonAllStations = ViewBindings.findChildViewById(rootView, id);
      if (RadioButtonAllStations == null) {
        break missingId;
      }

      id = R.id.RadioButton_thisStation;
      RadioButton RadioButtonThisStation = ViewBindings.findChildViewById(rootView, id);
      if (RadioButtonThisStation == null) {
        break missingId;
      }

      // The root itself is taken as this view instead of being searched for. The cast throws
      // ClassCastException if the root is not a ScrollView, before the remaining lookups run.
      ScrollView ScrollViewPhoto = (ScrollView) rootView;

      id = R.id.TextInputLayout_comment;
      TextInputLayout TextInputLayoutComment = ViewBindings.findChildViewById(rootView, id);
      if (TextInputLayoutComment == null) {
        break missingId;
      }

      id = R.id.TextView_addPhotoToLabel;
      TextView TextViewAddPhotoToLabel = ViewBindings.findChildViewById(rootView, id);
      if (TextViewAddPhotoToLabel == null) {
        break missingId;
      }

      id = R.id.TextView_photoAddedTo;
      TextView TextViewPhotoAddedTo = ViewBindings.findChildViewById(rootView, id);
      if (TextViewPhotoAddedTo == null) {
        break missingId;
      }

      id = R.id.TextView_photoAddedToLabel;
      TextView TextViewPhotoAddedToLabel = ViewBindings.findChildViewById(rootView, id);
      if (TextViewPhotoAddedToLabel == null) {
        break missingId;
      }

      id = R.id.TextView_stationLocation;
      TextView TextViewStationLocation = ViewBindings.findChildViewById(rootView, id);
      if (TextViewStationLocation == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so every argument is non-null; the root is cast
      // a second time for the rootView field.
      return new AddPhotoEditorActivityBinding((ScrollView) rootView, EditTextComment, ImageViewPhoto,
          LinearLayoutMainView, LinearLayoutPhotoTargetDesc, LinearLayoutPhotoTargetEdit,
          RadioButtonAllStations, RadioButtonThisStation, ScrollViewPhoto,
          TextInputLayoutComment, TextViewAddPhotoToLabel, TextViewPhotoAddedTo,
          TextViewPhotoAddedToLabel, TextViewStationLocation);
    }
    // Turns the numeric id into its full resource name in package:id/entry form. For example, a
    // missing ImageView_photo ends with :id/ImageView_photo, so the message identifies the view in
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
