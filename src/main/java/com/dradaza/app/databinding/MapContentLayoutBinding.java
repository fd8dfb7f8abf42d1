/*
 * Binds the views of map_content_layout, which inflate adds into a caller's parent, so the
 * binding's root is that parent and not a view created from the layout. bind finds the no-stations
 * message and the waitlist status bar under the given view. It throws a NullPointerException
 * naming the first missing id.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class MapContentLayoutBinding implements ViewBinding {
  /**
   * Whatever view bind received; after inflate this is the parent passed in.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView TextViewNoStationsMsg;

  /**
   * Kept as a plain View, so this binding fixes no concrete type for it.
   */
  @NonNull
  public final View waitlistStatusbar;

  public MapContentLayoutBinding(@NonNull View rootView, @NonNull TextView TextViewNoStationsMsg,
      @NonNull View waitlistStatusbar) {
    this.rootView = rootView;
    this.TextViewNoStationsMsg = TextViewNoStationsMsg;
    this.waitlistStatusbar = waitlistStatusbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MapContentLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.TextView_noStationsMsg;
      TextView TextViewNoStationsMsg = ViewBindings.findChildViewById(rootView, id);
      if (TextViewNoStationsMsg == null) {
        break missingId;
      }

      id = R.id.waitlist_statusbar;
      View waitlistStatusbar = ViewBindings.findChildViewById(rootView, id);
      if (waitlistStatusbar == null) {
        break missingId;
      }

      return new MapContentLayoutBinding(rootView, TextViewNoStationsMsg, waitlistStatusbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MapContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check because the layout is attached straight into parent; a null parent fails here
    // with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.map_content_layout, parent);
    // Binds the parent because the two-argument inflate attaches the layout contents to it and
    // returns the parent.
    return bind(parent);
  }
}
