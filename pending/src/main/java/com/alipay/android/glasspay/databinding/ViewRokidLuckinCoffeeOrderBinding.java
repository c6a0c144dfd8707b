/*
 * Holds typed references to the views of the order screen layout, so callers can reach each one
 * without doing their own lookups. An instance comes either from inflate, which creates
 * R.layout.view_rokid_luckin_coffee_order and hands the root to bind, or from calling bind on a
 * view tree that already exists. bind resolves every listed id under the root and only then calls
 * the private constructor, so every public field of a returned instance is non-null. A missing id
 * ends binding with a NullPointerException naming that id's resource, and no partial instance is
 * returned.
 */
package com.alipay.android.glasspay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alipay.android.glasspay.R;
import com.alipay.glass.ui.widget.BorderedTextSwitcher;
import com.alipay.glass.ui.widget.PayAmountRollingDigitView;
import com.alipay.glass.ui.widget.TypewriterTextView;

/**
 * All fields are final and set once, so a binding stays tied to the one view tree it was built
 * from; inflating again yields a new binding.
 */
public final class ViewRokidLuckinCoffeeOrderBinding implements ViewBinding {
  /**
   * The layout's root, exposed through getRoot, whose return type is narrowed from View to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clOrderDetail;

  /**
   * Typed as ProgressBar, and bind looks it up with that type, so the element behind this id must
   * be a ProgressBar or a subclass of it.
   */
  @NonNull
  public final ProgressBar coffeeOrderLottieView;

  @NonNull
  public final View gradientView;

  @NonNull
  public final ImageView ivCoffeeIcon;

  @NonNull
  public final ImageView ivPointThree;

  @NonNull
  public final ImageView ivPointTwo;

  @NonNull
  public final ImageView ivPointZiti;

  /**
   * A ConstraintLayout Group, so changing its visibility applies to every view the layout lists as
   * referenced by it.
   */
  @NonNull
  public final Group loadingGroup;

  @NonNull
  public final Group noticeGroup;

  @NonNull
  public final PayAmountRollingDigitView payAmountDigitView;

  @NonNull
  public final BorderedTextSwitcher ruixingNoticeText;

  @NonNull
  public final RecyclerView rvCoffeeList;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCoffeeNum;

  @NonNull
  public final TextView tvCoffeeTitle;

  @NonNull
  public final TextView tvDeliverTime;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvMianjiaTitle;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvZiti;

  @NonNull
  public final TypewriterTextView typeWriterText;

  /**
   * Private, so bind is the only way to build an instance; it stores the arguments as given and
   * does no checks of its own.
   */
  private ViewRokidLuckinCoffeeOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clOrderDetail, @NonNull ProgressBar coffeeOrderLottieView,
      @NonNull View gradientView, @NonNull ImageView ivCoffeeIcon,
      @NonNull ImageView ivPointThree, @NonNull ImageView ivPointTwo,
      @NonNull ImageView ivPointZiti, @NonNull Group loadingGroup, @NonNull Group noticeGroup,
      @NonNull PayAmountRollingDigitView payAmountDigitView,
      @NonNull BorderedTextSwitcher ruixingNoticeText, @NonNull RecyclerView rvCoffeeList,
      @NonNull TextView tvAddress, @NonNull TextView tvCoffeeNum, @NonNull TextView tvCoffeeTitle,
      @NonNull TextView tvDeliverTime, @NonNull TextView tvDistance,
      @NonNull TextView tvMianjiaTitle, @NonNull TextView tvTips, @NonNull TextView tvZiti,
      @NonNull TypewriterTextView typeWriterText) {
    this.rootView = rootView;
    this.clOrderDetail = clOrderDetail;
    this.coffeeOrderLottieView = coffeeOrderLottieView;
    this.gradientView = gradientView;
    this.ivCoffeeIcon = ivCoffeeIcon;
    this.ivPointThree = ivPointThree;
    this.ivPointTwo = ivPointTwo;
    this.ivPointZiti = ivPointZiti;
    this.loadingGroup = loadingGroup;
    this.noticeGroup = noticeGroup;
    this.payAmountDigitView = payAmountDigitView;
    this.ruixingNoticeText = ruixingNoticeText;
    this.rvCoffeeList = rvCoffeeList;
    this.tvAddress = tvAddress;
    this.tvCoffeeNum = tvCoffeeNum;
    this.tvCoffeeTitle = tvCoffeeTitle;
    this.tvDeliverTime = tvDeliverTime;
    this.tvDistance = tvDistance;
    this.tvMianjiaTitle = tvMianjiaTitle;
    this.tvTips = tvTips;
    this.tvZiti = tvZiti;
    this.typeWriterText = typeWriterText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRokidLuckinCoffeeOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated tree is attached nowhere and the caller must
    // add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRokidLuckinCoffeeOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attaching is requested, so inflate returns the
    // layout's own root rather than the parent. A given parent only supplies layout parameters,
    // and attaching happens below through addView.
    View root = inflater.inflate(R.layout.view_rokid_luckin_coffee_order, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null; a null parent makes this call
      // throw NullPointerException.
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the inflated root is still inside the
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ViewRokidLuckinCoffeeOrderBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several ids are missing the one reported is the
      // earliest in this sequence, starting with cl_order_detail.
      id = R.id.cl_order_detail;
      // findViewById checks rootView itself and its descendants, and its generic result is cast to
      // the declared type, so a view with this id but another class raises ClassCastException
      // instead of the missing-view error.
      ConstraintLayout clOrderDetail = rootView.findViewById(id);
      if (clOrderDetail == null) {
        break missingId;
      }

      id = R.id.coffee_order_lottie_view;
      ProgressBar coffeeOrderLottieView = rootView.findViewById(id);
      if (coffeeOrderLottieView == null) {
        break missingId;
      }

      id = R.id.gradient_view;
      View gradientView = rootView.findViewById(id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.iv_coffee_icon;
      ImageView ivCoffeeIcon = rootView.findViewById(id);
      if (ivCoffeeIcon == null) {
        break missingId;
      }

      id = R.id.iv_point_three;
      ImageView ivPointThree = rootView.findViewById(id);
      if (ivPointThree == null) {
        break missingId;
      }

      id = R.id.iv_point_two;
      ImageView ivPointTwo = rootView.findViewById(id);
      if (ivPointTwo == null) {
        break missingId;
      }

      id = R.id.iv_point_ziti;
      ImageView ivPointZiti = rootView.findViewById(id);
      if (ivPointZiti == null) {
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

      id = R.id.pay_amount_digit_view;
      PayAmountRollingDigitView payAmountDigitView = rootView.findViewById(id);
      if (payAmountDigitView == null) {
        break missingId;
      }

      id = R.id.ruixing_notice_text;
      BorderedTextSwitcher ruixingNoticeText = rootView.findViewById(id);
      if (ruixingNoticeText == null) {
        break missingId;
      }

      id = R.id.rv_coffee_list;
      RecyclerView rvCoffeeList = rootView.findViewById(id);
      if (rvCoffeeList == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_coffee_num;
      TextView tvCoffeeNum = rootView.findViewById(id);
      if (tvCoffeeNum == null) {
        break missingId;
      }

      id = R.id.tv_coffee_title;
      TextView tvCoffeeTitle = rootView.findViewById(id);
      if (tvCoffeeTitle == null) {
        break missingId;
      }

      id = R.id.tv_deliver_time;
      TextView tvDeliverTime = rootView.findViewById(id);
      if (tvDeliverTime == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = rootView.findViewById(id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_mianjia_title;
      TextView tvMianjiaTitle = rootView.findViewById(id);
      if (tvMianjiaTitle == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_ziti;
      TextView tvZiti = rootView.findViewById(id);
      if (tvZiti == null) {
        break missingId;
      }

      id = R.id.type_writer_text;
      TypewriterTextView typeWriterText = rootView.findViewById(id);
      if (typeWriterText == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups have succeeded. The root is cast to
      // ConstraintLayout here, so a tree whose root is another kind of view fails with
      // ClassCastException only after every child was found.
      return new ViewRokidLuckinCoffeeOrderBinding((ConstraintLayout) rootView, clOrderDetail,
          coffeeOrderLottieView, gradientView, ivCoffeeIcon, ivPointThree, ivPointTwo, ivPointZiti,
          loadingGroup, noticeGroup, payAmountDigitView, ruixingNoticeText, rvCoffeeList, tvAddress,
          tvCoffeeNum, tvCoffeeTitle, tvDeliverTime, tvDistance, tvMianjiaTitle, tvTips, tvZiti,
          typeWriterText);
    }
    // Reached only through a break, so id holds the value that was not found; getResourceName
    // turns it into its package:type/name form, so for example an absent tv_tips is reported by
    // name rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing layout element fails at bind time, instead of showing up later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
