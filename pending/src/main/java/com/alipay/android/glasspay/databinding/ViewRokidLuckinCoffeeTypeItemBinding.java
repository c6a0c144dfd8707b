/*
 * Binds the five named child views of a small item layout to final public fields; the layout's
 * root is a ConstraintLayout and holds a second ConstraintLayout among its children. inflate
 * builds the view tree and passes its root to bind. bind finds each child by id, stops at the
 * first one that is absent, and otherwise builds the holder, which then never changes.
 */
package com.alipay.android.glasspay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alipay.android.glasspay.R;
import com.alipay.glass.ui.widget.DialogBorderLayout;

public final class ViewRokidLuckinCoffeeTypeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout nested inside the root; it is a different view from the one getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout clContentView;

  @NonNull
  public final TextView coffeeAmountDigitView;

  /**
   * Typed as the custom DialogBorderLayout, so the view found under this id is assigned as that
   * class.
   */
  @NonNull
  public final DialogBorderLayout recentClickedBackgroundView;

  @NonNull
  public final TextView tvCoffeeName;

  @NonNull
  public final TextView tvRecentlyClicked;

  /**
   * Only bind calls this, after all five lookups have succeeded.
   */
  private ViewRokidLuckinCoffeeTypeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContentView, @NonNull TextView coffeeAmountDigitView,
      @NonNull DialogBorderLayout recentClickedBackgroundView, @NonNull TextView tvCoffeeName,
      @NonNull TextView tvRecentlyClicked) {
    this.rootView = rootView;
    this.clContentView = clContentView;
    this.coffeeAmountDigitView = coffeeAmountDigitView;
    this.recentClickedBackgroundView = recentClickedBackgroundView;
    this.tvCoffeeName = tvCoffeeName;
    this.tvRecentlyClicked = tvRecentlyClicked;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRokidLuckinCoffeeTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container. For an item shown in a
    // RecyclerView, use the three-argument overload with the list as parent and attachToParent
    // false, because RecyclerView adds item views itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRokidLuckinCoffeeTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; whether the root is attached is left to the
    // check that follows.
    View root = inflater.inflate(R.layout.view_rokid_luckin_coffee_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks cl_content_view first and tv_recently_clicked last, and that order decides which id the
   * exception names when several are absent.
   */
  @NonNull
  public static ViewRokidLuckinCoffeeTypeItemBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.cl_content_view;
      ConstraintLayout clContentView = rootView.findViewById(id);
      if (clContentView == null) {
        break missingId;
      }

      id = R.id.coffee_amount_digit_view;
      TextView coffeeAmountDigitView = rootView.findViewById(id);
      if (coffeeAmountDigitView == null) {
        break missingId;
      }

      id = R.id.recent_clicked_background_view;
      DialogBorderLayout recentClickedBackgroundView = rootView.findViewById(id);
      if (recentClickedBackgroundView == null) {
        break missingId;
      }

      id = R.id.tv_coffee_name;
      TextView tvCoffeeName = rootView.findViewById(id);
      if (tvCoffeeName == null) {
        break missingId;
      }

      id = R.id.tv_recently_clicked;
      TextView tvRecentlyClicked = rootView.findViewById(id);
      if (tvRecentlyClicked == null) {
        break missingId;
      }

      return new ViewRokidLuckinCoffeeTypeItemBinding((ConstraintLayout) rootView, clContentView,
          coffeeAmountDigitView, recentClickedBackgroundView, tvCoffeeName, tvRecentlyClicked);
    }
    // concat appends the full resource name to the fixed message text, and the
    // NullPointerException then leaves bind without building a holder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
