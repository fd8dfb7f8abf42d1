/*
 * Binds the login/signup bottom-sheet layout, whose root is a LinearLayout holding one required
 * child container. inflate creates the tree and passes its root to bind, which checks for that
 * container and, if it is absent, throws naming its ID.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class LoginSignupBottomSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout loginSignupFragmentContainer;

  /**
   * Same object as rootView; bind takes it from the root itself.
   */
  @NonNull
  public final LinearLayout mainContainer;

  public LoginSignupBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout loginSignupFragmentContainer, @NonNull LinearLayout mainContainer) {
    this.rootView = rootView;
    this.loginSignupFragmentContainer = loginSignupFragmentContainer;
    this.mainContainer = mainContainer;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginSignupBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginSignupBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only supplies layout parameters; attaching is done separately below, so
    // bind receives the inflated root.
    View root = inflater.inflate(R.layout.login_signup_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginSignupBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.login_signup_fragment_container;
      LinearLayout loginSignupFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginSignupFragmentContainer == null) {
        break missingId;
      }

      // The main container is the root view itself, so it is taken by casting rather than searched
      // for among the root's children, and both fields point at one LinearLayout.
      LinearLayout mainContainer = (LinearLayout) rootView;

      return new LoginSignupBottomSheetBinding((LinearLayout) rootView,
          loginSignupFragmentContainer, mainContainer);
    }
    // Reached only when the container lookup failed, so id still holds that container's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
