/*
 * Gives typed access to a balance and promo credits screen whose root is a LinearLayout: a
 * RecyclerView, a title TextView and an included balance item bound through its own
 * BalanceItemBinding. The inflate overloads build the view tree, optionally add it to a parent,
 * and pass the root to bind. bind looks up each child by id and either builds the binding or
 * throws an exception that names the first id it could not find.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class BalancePromoCreditsLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView balanceCreditsRecyclerViewId;

  @NonNull
  public final BalanceItemBinding balanceItem;

  @NonNull
  public final TextView creditsTitle;

  /**
   * Holds the same object as rootLayout, because bind passes the cast root view for both
   * parameters.
   */
  @NonNull
  public final LinearLayout rootView;

  public BalancePromoCreditsLayoutBinding(@NonNull LinearLayout rootLayout,
      @NonNull RecyclerView balanceCreditsRecyclerViewId, @NonNull BalanceItemBinding balanceItem,
      @NonNull TextView creditsTitle, @NonNull LinearLayout rootView) {
    this.rootLayout = rootLayout;
    this.balanceCreditsRecyclerViewId = balanceCreditsRecyclerViewId;
    this.balanceItem = balanceItem;
    this.creditsTitle = creditsTitle;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns rootLayout, which is the view bind received and the one to add to a window or
    // parent.
    return rootLayout;
  }

  @NonNull
  public static BalancePromoCreditsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BalancePromoCreditsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still supplying parent lets the inflater build layout params from the
    // parent without attaching. Attaching is done by hand just below, so both cases go through
    // bind the same way.
    View root = inflater.inflate(R.layout.balance_promo_credits_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BalancePromoCreditsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // Lookups run in a fixed order and the block is left at the first null. For example, if the
    // RecyclerView exists but balanceItem does not, id still holds R.id.balanceItem when the
    // message is built.
    missingId: {
      id = R.id.balanceCreditsRecyclerViewId;
      RecyclerView balanceCreditsRecyclerViewId = ViewBindings.findChildViewById(rootView, id);
      if (balanceCreditsRecyclerViewId == null) {
        break missingId;
      }

      id = R.id.balanceItem;
      View balanceItem = ViewBindings.findChildViewById(rootView, id);
      if (balanceItem == null) {
        break missingId;
      }
      // The included item is bound by its own binding class, so any check of views inside it
      // happens in BalanceItemBinding.bind rather than here.
      BalanceItemBinding binding_balanceItem = BalanceItemBinding.bind(balanceItem);

      id = R.id.creditsTitle;
      TextView creditsTitle = ViewBindings.findChildViewById(rootView, id);
      if (creditsTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a LinearLayout; the
      // constructor call below repeats the same cast.
      LinearLayout root = (LinearLayout) rootView;

      return new BalancePromoCreditsLayoutBinding((LinearLayout) rootView,
          balanceCreditsRecyclerViewId, binding_balanceItem, creditsTitle, root);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows which
    // view is absent instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
