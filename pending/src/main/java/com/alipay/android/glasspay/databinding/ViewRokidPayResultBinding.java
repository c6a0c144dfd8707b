/*
 * Inflates the view_rokid_pay_result layout, or takes an already inflated root, and keeps
 * references to its RelativeLayout root and seven of its child views, so callers need no repeated
 * findViewById calls. Both inflate overloads pass through bind. bind looks up each child by id and
 * then calls the private constructor, so every returned instance has all fields non-null. If any
 * child is absent, bind throws instead of returning a partial binding. All fields are final and
 * set once.
 */
package com.alipay.android.glasspay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alipay.android.glasspay.R;

import org.libpag.PAGView;

public final class ViewRokidPayResultBinding implements ViewBinding {
  /**
   * Same object as payResultViewGroup, and the value getRoot returns.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView payResultBottomText;

  @NonNull
  public final LinearLayout payResultBottomView;

  @NonNull
  public final TextView payResultCenterAmountText;

  @NonNull
  public final TextView payResultCenterNoticeText;

  @NonNull
  public final TextView payResultDemoNoticeText;

  @NonNull
  public final LinearLayout payResultDemoNoticeView;

  @NonNull
  public final PAGView payResultPagView;

  /**
   * This is the layout's root itself. bind casts it rather than looking it up by id, so it is not
   * a separate child view.
   */
  @NonNull
  public final RelativeLayout payResultViewGroup;

  private ViewRokidPayResultBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView payResultBottomText, @NonNull LinearLayout payResultBottomView,
      @NonNull TextView payResultCenterAmountText, @NonNull TextView payResultCenterNoticeText,
      @NonNull TextView payResultDemoNoticeText, @NonNull LinearLayout payResultDemoNoticeView,
      @NonNull PAGView payResultPagView, @NonNull RelativeLayout payResultViewGroup) {
    this.rootView = rootView;
    this.payResultBottomText = payResultBottomText;
    this.payResultBottomView = payResultBottomView;
    this.payResultCenterAmountText = payResultCenterAmountText;
    this.payResultCenterNoticeText = payResultCenterNoticeText;
    this.payResultDemoNoticeText = payResultDemoNoticeText;
    this.payResultDemoNoticeView = payResultDemoNoticeView;
    this.payResultPagView = payResultPagView;
    this.payResultViewGroup = payResultViewGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRokidPayResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRokidPayResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent while leaving
    // attachment to the addView step below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_rokid_pay_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRokidPayResultBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.pay_result_bottom_text;
      TextView payResultBottomText = rootView.findViewById(id);
      if (payResultBottomText == null) {
        break missingId;
      }

      id = R.id.pay_result_bottom_view;
      LinearLayout payResultBottomView = rootView.findViewById(id);
      if (payResultBottomView == null) {
        break missingId;
      }

      id = R.id.pay_result_center_amount_text;
      TextView payResultCenterAmountText = rootView.findViewById(id);
      if (payResultCenterAmountText == null) {
        break missingId;
      }

      id = R.id.pay_result_center_notice_text;
      TextView payResultCenterNoticeText = rootView.findViewById(id);
      if (payResultCenterNoticeText == null) {
        break missingId;
      }

      id = R.id.pay_result_demo_notice_text;
      TextView payResultDemoNoticeText = rootView.findViewById(id);
      if (payResultDemoNoticeText == null) {
        break missingId;
      }

      id = R.id.pay_result_demo_notice_view;
      LinearLayout payResultDemoNoticeView = rootView.findViewById(id);
      if (payResultDemoNoticeView == null) {
        break missingId;
      }

      id = R.id.pay_result_pag_view;
      PAGView payResultPagView = (PAGView) rootView.findViewById(id);
      if (payResultPagView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Any other root type throws ClassCastException here, but
      // only after all seven lookups have succeeded.
      RelativeLayout payResultViewGroup = (RelativeLayout) rootView;

      return new ViewRokidPayResultBinding((RelativeLayout) rootView, payResultBottomText,
          payResultBottomView, payResultCenterAmountText, payResultCenterNoticeText,
          payResultDemoNoticeText, payResultDemoNoticeView, payResultPagView, payResultViewGroup);
    }
    // id still holds the last id tried. For example, if pay_result_pag_view is missing, the
    // message ends with that view's full resource name, which getResourceName returns in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
