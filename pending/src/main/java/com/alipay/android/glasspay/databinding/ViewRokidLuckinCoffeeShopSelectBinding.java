/*
 * Holds typed references to the thirteen child views of one inflated layout whose root is a
 * ConstraintLayout, covering a RecyclerView, text views, a progress view, an animation view, plain
 * views and three ConstraintLayout groups. Callers get an instance from inflate, which inflates
 * the layout and hands its root to bind, or they call bind directly on a root they already have.
 * bind looks up each child by id and builds the object only after every lookup has found a view.
 * The fields are final and public, so the holder never changes after construction and callers read
 * views from it without repeating findViewById.
 */
package com.alipay.android.glasspay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.alipay.android.glasspay.R;
import com.alipay.glass.ui.widget.TypewriterTextView;

public final class ViewRokidLuckinCoffeeShopSelectBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; it is typed as ConstraintLayout because bind
   * casts the root to that class before construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group: setting its visibility or elevation applies that setting to each
   * view it references, so one call can show or hide a whole set of views.
   */
  @NonNull
  public final Group bottomGroup;

  /**
   * The field type is ProgressBar, so callers get ProgressBar methods here and not
   * LottieAnimationView ones.
   */
  @NonNull
  public final ProgressBar coffeeLoadingLottieView;

  @NonNull
  public final LottieAnimationView coffeeShopLottieView;

  @NonNull
  public final View gradientView;

  @NonNull
  public final Group loadingGroup;

  @NonNull
  public final Group noticeGroup;

  /**
   * This list shows nothing until a caller gives it a layout manager and an adapter.
   */
  @NonNull
  public final RecyclerView rvCoffeeShop;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTipsShop;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TypewriterTextView typeWriterText;

  @NonNull
  public final View viewTitleLeft;

  @NonNull
  public final View viewTitleRight;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only once every field
   * value is a found view.
   */
  private ViewRokidLuckinCoffeeShopSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group bottomGroup, @NonNull ProgressBar coffeeLoadingLottieView,
      @NonNull LottieAnimationView coffeeShopLottieView, @NonNull View gradientView,
      @NonNull Group loadingGroup, @NonNull Group noticeGroup, @NonNull RecyclerView rvCoffeeShop,
      @NonNull TextView tvTips, @NonNull TextView tvTipsShop, @NonNull TextView tvTitle,
      @NonNull TypewriterTextView typeWriterText, @NonNull View viewTitleLeft,
      @NonNull View viewTitleRight) {
    this.rootView = rootView;
    this.bottomGroup = bottomGroup;
    this.coffeeLoadingLottieView = coffeeLoadingLottieView;
    this.coffeeShopLottieView = coffeeShopLottieView;
    this.gradientView = gradientView;
    this.loadingGroup = loadingGroup;
    this.noticeGroup = noticeGroup;
    this.rvCoffeeShop = rvCoffeeShop;
    this.tvTips = tvTips;
    this.tvTipsShop = tvTipsShop;
    this.tvTitle = tvTitle;
    this.typeWriterText = typeWriterText;
    this.viewTitleLeft = viewTitleLeft;
    this.viewTitleRight = viewTitleRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the inflater has no container to build the
   * root's layout params from, and the caller must add the root to a container itself.
   */
  @NonNull
  public static ViewRokidLuckinCoffeeShopSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRokidLuckinCoffeeShopSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while the false argument
    // keeps the inflater from attaching it. That way the inflater returns the layout's own root
    // rather than the parent, and bind receives the right view.
    View root = inflater.inflate(R.layout.view_rokid_luckin_coffee_shop_select, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in field order and gives up at the first one that is absent. A root that
   * is not a ConstraintLayout fails the cast at construction with a ClassCastException.
   */
  @NonNull
  public static ViewRokidLuckinCoffeeShopSelectBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    // A break out of this labeled block skips the return and falls through to the throw, with id
    // still holding the id that failed. If bottom_group and tv_title were both absent, only
    // bottom_group would be named.
    missingId: {
      id = R.id.bottom_group;
      Group bottomGroup = rootView.findViewById(id);
      if (bottomGroup == null) {
        break missingId;
      }

      id = R.id.coffee_loading_lottie_view;
      ProgressBar coffeeLoadingLottieView = rootView.findViewById(id);
      if (coffeeLoadingLottieView == null) {
        break missingId;
      }

      id = R.id.coffee_shop_lottie_view;
      LottieAnimationView coffeeShopLottieView = rootView.findViewById(id);
      if (coffeeShopLottieView == null) {
        break missingId;
      }

      id = R.id.gradient_view;
      View gradientView = rootView.findViewById(id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.loading_group;
      Group loadingGroup = rootView.findViewById(id);
      if (loadingGroup == null) {
        break missingId;
      }

      id = R.id.notice_group;
      Group noticeGroup = rootView.findViewById(id);
      if (noticeGroup == null) {
        break missingId;
      }

      id = R.id.rv_coffee_shop;
      RecyclerView rvCoffeeShop = rootView.findViewById(id);
      if (rvCoffeeShop == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_tips_shop;
      TextView tvTipsShop = rootView.findViewById(id);
      if (tvTipsShop == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.type_writer_text;
      TypewriterTextView typeWriterText = rootView.findViewById(id);
      if (typeWriterText == null) {
        break missingId;
      }

      id = R.id.view_title_left;
      View viewTitleLeft = rootView.findViewById(id);
      if (viewTitleLeft == null) {
        break missingId;
      }

      id = R.id.view_title_right;
      View viewTitleRight = rootView.findViewById(id);
      if (viewTitleRight == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned a view.
      return new ViewRokidLuckinCoffeeShopSelectBinding((ConstraintLayout) rootView, bottomGroup,
          coffeeLoadingLottieView, coffeeShopLottieView, gradientView, loadingGroup, noticeGroup,
          rvCoffeeShop, tvTips, tvTipsShop, tvTitle, typeWriterText, viewTitleLeft, viewTitleRight);
    }
    // Turns the numeric id into its full package:type/entry resource name, so the message names
    // the view that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
