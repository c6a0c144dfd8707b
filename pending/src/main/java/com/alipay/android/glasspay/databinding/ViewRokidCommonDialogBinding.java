package com.alipay.android.glasspay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.alipay.android.glasspay.R;
import com.alipay.glass.ui.widget.BorderedTextSwitcher;
import com.alipay.glass.ui.widget.DialogBorderLayout;
import com.alipay.glass.ui.widget.PayAmountRollingDigitView;

/**
 * A view binding class for the layout view_rokid_common_dialog.xml.
 * 
 * <p>It implements the ViewBinding interface to provide type-safe access to views
 * in the view_rokid_common_dialog.xml layout file.</p>
 * 
 * <p>Usage example:</p>
 * <pre>
 * ViewRokidCommonDialogBinding binding = ViewRokidCommonDialogBinding.inflate(inflater);
 * View rootView = binding.getRoot();
 * </pre>
 * 
 * @see androidx.viewbinding.ViewBinding
 */
public final class ViewRokidCommonDialogBinding implements ViewBinding {
  /**
   * Every public field is non-null only because bind constructs the binding after all lookups
   * succeed, and the constructor itself does not check.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bottomDialogText;

  @NonNull
  public final TextView centerDialogMessageText;

  @NonNull
  public final TextView centerDialogSubmessageText;

  @NonNull
  public final DialogBorderLayout dialogContainer;

  @NonNull
  public final LinearLayout dialogContentView;

  @NonNull
  public final LinearLayout groupSubmsg;

  @NonNull
  public final PayAmountRollingDigitView payAmountDigitView;

  @NonNull
  public final BorderedTextSwitcher payResultDemoNoticeText;

  @NonNull
  public final BorderedTextSwitcher ruixingNoticeText;

  @NonNull
  public final ImageView titleImageView;

  @NonNull
  public final LottieAnimationView titleLottieView;

  @NonNull
  public final View viewLine;

  /**
   * Inflates the view binding for the view_rokid_common_dialog layout.
   * 
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return A new instance of ViewRokidCommonDialogBinding.
   */
  @NonNull
  public static ViewRokidCommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the XML root are not applied to the returned
    // view.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the view binding for the view_rokid_common_dialog layout.
   * 
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent The parent ViewGroup to which the root view will be attached.
   * @param attachToParent Whether to attach the root view to the parent ViewGroup.
   * @return A new instance of ViewRokidCommonDialogBinding.
   */
  @NonNull
  public static ViewRokidCommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, because attaching would return the parent and bind
    // would then look in the wrong tree. The parent still supplies the layout params type.
    View root = inflater.inflate(R.layout.view_rokid_common_dialog, parent, false);
    // If attachToParent is true and parent is null, this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Gets the root view of the binding.
   * 
   * @return The root RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private ViewRokidCommonDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bottomDialogText, @NonNull TextView centerDialogMessageText,
      @NonNull TextView centerDialogSubmessageText, @NonNull DialogBorderLayout dialogContainer,
      @NonNull LinearLayout dialogContentView, @NonNull LinearLayout groupSubmsg,
      @NonNull PayAmountRollingDigitView payAmountDigitView,
      @NonNull BorderedTextSwitcher payResultDemoNoticeText,
      @NonNull BorderedTextSwitcher ruixingNoticeText, @NonNull ImageView titleImageView,
      @NonNull LottieAnimationView titleLottieView, @NonNull View viewLine) {
    this.rootView = rootView;
    this.bottomDialogText = bottomDialogText;
    this.centerDialogMessageText = centerDialogMessageText;
    this.centerDialogSubmessageText = centerDialogSubmessageText;
    this.dialogContainer = dialogContainer;
    this.dialogContentView = dialogContentView;
    this.groupSubmsg = groupSubmsg;
    this.payAmountDigitView = payAmountDigitView;
    this.payResultDemoNoticeText = payResultDemoNoticeText;
    this.ruixingNoticeText = ruixingNoticeText;
    this.titleImageView = titleImageView;
    this.titleLottieView = titleLottieView;
    this.viewLine = viewLine;
  }

  /**
   * Binds the given root view to a new ViewRokidCommonDialogBinding instance.
   * 
   * @param rootView The root view of the layout.
   * @return A new instance of ViewRokidCommonDialogBinding.
   */
  @NonNull
  public static ViewRokidCommonDialogBinding bind(@NonNull View rootView) {
    // Twelve children are looked up in this order. id always holds the current one, so the
    // exception names the first absent view. findViewById also checks rootView itself, and with
    // duplicate ids it returns the first match it finds.
    int id;
    missingId: {
      id = R.id.bottom_dialog_text;
      TextView bottomDialogText = rootView.findViewById(id);
      if (bottomDialogText == null) {
        break missingId;
      }

      id = R.id.center_dialog_message_text;
      TextView centerDialogMessageText = rootView.findViewById(id);
      if (centerDialogMessageText == null) {
        break missingId;
      }

      id = R.id.center_dialog_submessage_text;
      TextView centerDialogSubmessageText = rootView.findViewById(id);
      if (centerDialogSubmessageText == null) {
        break missingId;
      }

      id = R.id.dialog_container;
      DialogBorderLayout dialogContainer = rootView.findViewById(id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.dialog_content_view;
      LinearLayout dialogContentView = rootView.findViewById(id);
      if (dialogContentView == null) {
        break missingId;
      }

      id = R.id.group_submsg;
      LinearLayout groupSubmsg = rootView.findViewById(id);
      if (groupSubmsg == null) {
        break missingId;
      }

      id = R.id.pay_amount_digit_view;
      PayAmountRollingDigitView payAmountDigitView = rootView.findViewById(id);
      if (payAmountDigitView == null) {
        break missingId;
      }

      id = R.id.pay_result_demo_notice_text;
      BorderedTextSwitcher payResultDemoNoticeText = rootView.findViewById(id);
      if (payResultDemoNoticeText == null) {
        break missingId;
      }

      id = R.id.ruixing_notice_text;
      BorderedTextSwitcher ruixingNoticeText = rootView.findViewById(id);
      if (ruixingNoticeText == null) {
        break missingId;
      }

      id = R.id.title_image_view;
      ImageView titleImageView = rootView.findViewById(id);
      if (titleImageView == null) {
        break missingId;
      }

      id = R.id.title_lottie_view;
      LottieAnimationView titleLottieView = rootView.findViewById(id);
      if (titleLottieView == null) {
        break missingId;
      }

      // Declared as a plain View, so any view carrying this id passes the check, whatever its
      // class.
      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // The RelativeLayout cast is checked only after all twelve lookups succeed. A different root
      // type throws ClassCastException here, not the missing-view error.
      return new ViewRokidCommonDialogBinding((RelativeLayout) rootView, bottomDialogText,
          centerDialogMessageText, centerDialogSubmessageText, dialogContainer, dialogContentView,
          groupSubmsg, payAmountDigitView, payResultDemoNoticeText, ruixingNoticeText, titleImageView,
          titleLottieView, viewLine);
    }
    // This is reached only by breaking out of missingId, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
