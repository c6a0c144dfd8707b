/*
 * Binds one Android layout, R.layout.layout_ray_neo_ui_fragment, to an object that holds a typed,
 * final reference to each of its 68 views found by id, plus its RelativeLayout root. Callers enter
 * through either inflate overload, which inflates the layout and hands the new root to bind, or
 * call bind directly on a root they inflated themselves. bind looks up each id once under the
 * root, in a fixed order. It then either passes all 68 views to the private constructor or throws
 * a NullPointerException naming the first id it could not find. No view is looked up again after
 * construction, so the fields keep pointing at the same view objects for the life of the binding.
 */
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

import com.alipay.android.glasspay.R;
import com.alipay.glass.ui.widget.PayAmountRollingDigitView;

import org.libpag.PAGView;

/**
 * Only bind can create instances, because the constructor is private, so a binding exists only
 * when every id resolved to a non-null view of the declared type. The class holds no other state
 * and does no work after construction: reading a field is a plain field access with no lookup cost
 * and no null check needed.
 */
public final class LayoutRayNeoUiFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; typed as RelativeLayout because bind casts its
   * argument to that type before constructing.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The public fields below appear in the same order as the lookups in bind and the constructor
   * parameters. Keeping these three lists aligned matters because bind's constructor call matches
   * arguments by position: swapping two fields of the same type there would still compile but bind
   * the wrong view.
   */
  @NonNull
  public final TextView bindBottomNoticeText;

  @NonNull
  public final LinearLayout bindBottomNoticeView;

  @NonNull
  public final ImageView bindTopNoticeImage;

  @NonNull
  public final TextView bindTopNoticeText;

  @NonNull
  public final LinearLayout bindTopNoticeViewGroup;

  @NonNull
  public final RelativeLayout bindViewGroup;

  /**
   * One of five PAGView fields, from the org.libpag library; like the others it is only stored
   * here, and nothing in this class loads or starts anything in it.
   */
  @NonNull
  public final PAGView bindVoiceWavePagView;

  @NonNull
  public final TextView bottomDialogText;

  @NonNull
  public final LinearLayout bottomDialogView;

  @NonNull
  public final TextView bottomErrorText;

  @NonNull
  public final LinearLayout bottomErrorView;

  @NonNull
  public final TextView bottomNoticeText;

  @NonNull
  public final LinearLayout bottomNoticeView;

  /**
   * Typed as TextView whatever its name suggests; bind accepts any view under this id that is a
   * TextView or a subclass of it.
   */
  @NonNull
  public final TextView centerDialogButton;

  @NonNull
  public final LinearLayout centerDialogButtonGroup;

  @NonNull
  public final TextView centerDialogMessageText;

  @NonNull
  public final LinearLayout centerDialogMessageViewgroup;

  @NonNull
  public final PAGView centerDialogPagView;

  @NonNull
  public final ImageView centerDialogStaticImage;

  @NonNull
  public final TextView centerDialogSubmessageText;

  @NonNull
  public final LinearLayout centerDialogTextRectBackground;

  @NonNull
  public final LinearLayout centerErrorAnimView;

  @NonNull
  public final TextView centerErrorPagText;

  @NonNull
  public final PAGView centerErrorPagView;

  @NonNull
  public final ImageView centerErrorStaticImage;

  @NonNull
  public final TextView centerErrorStaticMessageText;

  @NonNull
  public final TextView centerErrorStaticSubmessageText;

  @NonNull
  public final LinearLayout centerErrorStaticTextGroup;

  @NonNull
  public final RelativeLayout centerErrorStaticView;

  @NonNull
  public final TextView demoNoticeText;

  @NonNull
  public final LinearLayout demoNoticeView;

  /**
   * Declared as plain View, like scanSuccessDot, so bind accepts any view class under this id, and
   * callers get only the View API on it without a cast of their own.
   */
  @NonNull
  public final View dialogBackground;

  @NonNull
  public final RelativeLayout dialogViewGroup;

  @NonNull
  public final TextView errorViewDemoNoticeText;

  @NonNull
  public final LinearLayout errorViewDemoNoticeView;

  @NonNull
  public final RelativeLayout errorViewGroup;

  @NonNull
  public final TextView payAmountBottomNoticeText;

  @NonNull
  public final LinearLayout payAmountBottomNoticeView;

  @NonNull
  public final TextView payAmountDemoNoticeText;

  @NonNull
  public final LinearLayout payAmountDemoNoticeView;

  /**
   * Typed as the custom PayAmountRollingDigitView from com.alipay.glass.ui.widget; if the layout
   * put a different view class under this id, bind would fail with a ClassCastException rather
   * than the missing-view NullPointerException.
   */
  @NonNull
  public final PayAmountRollingDigitView payAmountDigitView;

  @NonNull
  public final LinearLayout payAmountInfoViewGroup;

  @NonNull
  public final ImageView payAmountShopIconImage;

  @NonNull
  public final TextView payAmountShopNameText;

  @NonNull
  public final LinearLayout payAmountShopViewGroup;

  @NonNull
  public final TextView payAmountTipText;

  @NonNull
  public final ImageView payAmountTopNoticeImage;

  @NonNull
  public final TextView payAmountTopNoticeText;

  @NonNull
  public final LinearLayout payAmountTopNoticeViewGroup;

  @NonNull
  public final RelativeLayout payAmountViewGroup;

  @NonNull
  public final PAGView payAmountVoiceWavePagView;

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

  @NonNull
  public final RelativeLayout payResultViewGroup;

  @NonNull
  public final ImageView scanLine;

  @NonNull
  public final View scanSuccessDot;

  @NonNull
  public final RelativeLayout scanningViewGroup;

  @NonNull
  public final ImageView topErrorImage;

  @NonNull
  public final TextView topErrorText;

  @NonNull
  public final LinearLayout topErrorView;

  @NonNull
  public final ImageView topNoticeImage;

  @NonNull
  public final TextView topNoticeText;

  @NonNull
  public final LinearLayout topNoticeView;

  /**
   * Stores each argument in the field of the same name and does nothing else. It makes no null
   * checks of its own and relies on bind having already rejected every missing view. Its 69
   * parameters, root first, must stay in the same order as the argument list in bind.
   */
  private LayoutRayNeoUiFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bindBottomNoticeText, @NonNull LinearLayout bindBottomNoticeView,
      @NonNull ImageView bindTopNoticeImage, @NonNull TextView bindTopNoticeText,
      @NonNull LinearLayout bindTopNoticeViewGroup, @NonNull RelativeLayout bindViewGroup,
      @NonNull PAGView bindVoiceWavePagView, @NonNull TextView bottomDialogText,
      @NonNull LinearLayout bottomDialogView, @NonNull TextView bottomErrorText,
      @NonNull LinearLayout bottomErrorView, @NonNull TextView bottomNoticeText,
      @NonNull LinearLayout bottomNoticeView, @NonNull TextView centerDialogButton,
      @NonNull LinearLayout centerDialogButtonGroup, @NonNull TextView centerDialogMessageText,
      @NonNull LinearLayout centerDialogMessageViewgroup, @NonNull PAGView centerDialogPagView,
      @NonNull ImageView centerDialogStaticImage, @NonNull TextView centerDialogSubmessageText,
      @NonNull LinearLayout centerDialogTextRectBackground,
      @NonNull LinearLayout centerErrorAnimView, @NonNull TextView centerErrorPagText,
      @NonNull PAGView centerErrorPagView, @NonNull ImageView centerErrorStaticImage,
      @NonNull TextView centerErrorStaticMessageText,
      @NonNull TextView centerErrorStaticSubmessageText,
      @NonNull LinearLayout centerErrorStaticTextGroup,
      @NonNull RelativeLayout centerErrorStaticView, @NonNull TextView demoNoticeText,
      @NonNull LinearLayout demoNoticeView, @NonNull View dialogBackground,
      @NonNull RelativeLayout dialogViewGroup, @NonNull TextView errorViewDemoNoticeText,
      @NonNull LinearLayout errorViewDemoNoticeView, @NonNull RelativeLayout errorViewGroup,
      @NonNull TextView payAmountBottomNoticeText, @NonNull LinearLayout payAmountBottomNoticeView,
      @NonNull TextView payAmountDemoNoticeText, @NonNull LinearLayout payAmountDemoNoticeView,
      @NonNull PayAmountRollingDigitView payAmountDigitView,
      @NonNull LinearLayout payAmountInfoViewGroup, @NonNull ImageView payAmountShopIconImage,
      @NonNull TextView payAmountShopNameText, @NonNull LinearLayout payAmountShopViewGroup,
      @NonNull TextView payAmountTipText, @NonNull ImageView payAmountTopNoticeImage,
      @NonNull TextView payAmountTopNoticeText,
      @NonNull LinearLayout payAmountTopNoticeViewGroup, @NonNull RelativeLayout payAmountViewGroup,
      @NonNull PAGView payAmountVoiceWavePagView, @NonNull TextView payResultBottomText,
      @NonNull LinearLayout payResultBottomView, @NonNull TextView payResultCenterAmountText,
      @NonNull TextView payResultCenterNoticeText, @NonNull TextView payResultDemoNoticeText,
      @NonNull LinearLayout payResultDemoNoticeView, @NonNull PAGView payResultPagView,
      @NonNull RelativeLayout payResultViewGroup, @NonNull ImageView scanLine,
      @NonNull View scanSuccessDot, @NonNull RelativeLayout scanningViewGroup,
      @NonNull ImageView topErrorImage, @NonNull TextView topErrorText,
      @NonNull LinearLayout topErrorView, @NonNull ImageView topNoticeImage,
      @NonNull TextView topNoticeText, @NonNull LinearLayout topNoticeView) {
    // Every field is final and assigned only here, so a binding never changes which views it
    // refers to.
    this.rootView = rootView;
    this.bindBottomNoticeText = bindBottomNoticeText;
    this.bindBottomNoticeView = bindBottomNoticeView;
    this.bindTopNoticeImage = bindTopNoticeImage;
    this.bindTopNoticeText = bindTopNoticeText;
    this.bindTopNoticeViewGroup = bindTopNoticeViewGroup;
    this.bindViewGroup = bindViewGroup;
    this.bindVoiceWavePagView = bindVoiceWavePagView;
    this.bottomDialogText = bottomDialogText;
    this.bottomDialogView = bottomDialogView;
    this.bottomErrorText = bottomErrorText;
    this.bottomErrorView = bottomErrorView;
    this.bottomNoticeText = bottomNoticeText;
    this.bottomNoticeView = bottomNoticeView;
    this.centerDialogButton = centerDialogButton;
    this.centerDialogButtonGroup = centerDialogButtonGroup;
    this.centerDialogMessageText = centerDialogMessageText;
    this.centerDialogMessageViewgroup = centerDialogMessageViewgroup;
    this.centerDialogPagView = centerDialogPagView;
    this.centerDialogStaticImage = centerDialogStaticImage;
    this.centerDialogSubmessageText = centerDialogSubmessageText;
    this.centerDialogTextRectBackground = centerDialogTextRectBackground;
    this.centerErrorAnimView = centerErrorAnimView;
    this.centerErrorPagText = centerErrorPagText;
    this.centerErrorPagView = centerErrorPagView;
    this.centerErrorStaticImage = centerErrorStaticImage;
    this.centerErrorStaticMessageText = centerErrorStaticMessageText;
    this.centerErrorStaticSubmessageText = centerErrorStaticSubmessageText;
    this.centerErrorStaticTextGroup = centerErrorStaticTextGroup;
    this.centerErrorStaticView = centerErrorStaticView;
    this.demoNoticeText = demoNoticeText;
    this.demoNoticeView = demoNoticeView;
    this.dialogBackground = dialogBackground;
    this.dialogViewGroup = dialogViewGroup;
    this.errorViewDemoNoticeText = errorViewDemoNoticeText;
    this.errorViewDemoNoticeView = errorViewDemoNoticeView;
    this.errorViewGroup = errorViewGroup;
    this.payAmountBottomNoticeText = payAmountBottomNoticeText;
    this.payAmountBottomNoticeView = payAmountBottomNoticeView;
    this.payAmountDemoNoticeText = payAmountDemoNoticeText;
    this.payAmountDemoNoticeView = payAmountDemoNoticeView;
    this.payAmountDigitView = payAmountDigitView;
    this.payAmountInfoViewGroup = payAmountInfoViewGroup;
    this.payAmountShopIconImage = payAmountShopIconImage;
    this.payAmountShopNameText = payAmountShopNameText;
    this.payAmountShopViewGroup = payAmountShopViewGroup;
    this.payAmountTipText = payAmountTipText;
    this.payAmountTopNoticeImage = payAmountTopNoticeImage;
    this.payAmountTopNoticeText = payAmountTopNoticeText;
    this.payAmountTopNoticeViewGroup = payAmountTopNoticeViewGroup;
    this.payAmountViewGroup = payAmountViewGroup;
    this.payAmountVoiceWavePagView = payAmountVoiceWavePagView;
    this.payResultBottomText = payResultBottomText;
    this.payResultBottomView = payResultBottomView;
    this.payResultCenterAmountText = payResultCenterAmountText;
    this.payResultCenterNoticeText = payResultCenterNoticeText;
    this.payResultDemoNoticeText = payResultDemoNoticeText;
    this.payResultDemoNoticeView = payResultDemoNoticeView;
    this.payResultPagView = payResultPagView;
    this.payResultViewGroup = payResultViewGroup;
    this.scanLine = scanLine;
    this.scanSuccessDot = scanSuccessDot;
    this.scanningViewGroup = scanningViewGroup;
    this.topErrorImage = topErrorImage;
    this.topErrorText = topErrorText;
    this.topErrorView = topErrorView;
    this.topNoticeImage = topNoticeImage;
    this.topNoticeText = topNoticeText;
    this.topNoticeView = topNoticeView;
  }

  /**
   * Returns the exact view that was passed to bind. For a binding made by inflate, that is the
   * freshly inflated layout root; with attachToParent true, that root is also already a child of
   * parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that passes a null parent and false. The root is therefore inflated
   * without layout params derived from any parent and is not attached anywhere, so the caller must
   * add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static LayoutRayNeoUiFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with attachToParent true and a null
   * parent, the call fails with a NullPointerException at parent.addView.
   */
  @NonNull
  public static LayoutRayNeoUiFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false as attachToRoot makes LayoutInflater return the layout's own root rather than
    // parent, which is the view bind needs. A non-null parent is still used to build that root's
    // layout params from its layout_ attributes.
    View root = inflater.inflate(R.layout.layout_ray_neo_ui_fragment, parent, false);
    // Attaching is done here by hand with addView instead of through inflate, so root stays the
    // inflated layout whichever flag the caller chose.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when attachToParent is true and a view is missing, the
    // exception is thrown with the root already added to parent.
    return bind(root);
  }

  /**
   * Finds every view under rootView with findViewById, which searches rootView and its descendants
   * and returns the first match in its traversal; if two views share an id, only that first one is
   * bound. Each result is assigned to a local of the field's declared type, so a view of an
   * incompatible class under an id throws ClassCastException at that assignment. rootView itself
   * must be a RelativeLayout, or the cast in the final constructor call throws ClassCastException.
   */
  @NonNull
  public static LayoutRayNeoUiFragmentBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // The labeled block turns each failed lookup into a jump past the return to the error path
    // below. Because the block ends in a return, the code after it runs only through a break, and
    // id then holds the id that failed.
    missingId: {
      // Lookups run in a fixed order and stop at the first null, so each call reports only one
      // missing id even when several are absent. For example, if bind_bottom_notice_text resolves
      // but bind_bottom_notice_view does not, id is left at R.id.bind_bottom_notice_view and none
      // of the 66 later ids is checked.
      id = R.id.bind_bottom_notice_text;
      TextView bindBottomNoticeText = rootView.findViewById(id);
      if (bindBottomNoticeText == null) {
        break missingId;
      }

      id = R.id.bind_bottom_notice_view;
      LinearLayout bindBottomNoticeView = rootView.findViewById(id);
      if (bindBottomNoticeView == null) {
        break missingId;
      }

      id = R.id.bind_top_notice_image;
      ImageView bindTopNoticeImage = rootView.findViewById(id);
      if (bindTopNoticeImage == null) {
        break missingId;
      }

      id = R.id.bind_top_notice_text;
      TextView bindTopNoticeText = rootView.findViewById(id);
      if (bindTopNoticeText == null) {
        break missingId;
      }

      id = R.id.bind_top_notice_view_group;
      LinearLayout bindTopNoticeViewGroup = rootView.findViewById(id);
      if (bindTopNoticeViewGroup == null) {
        break missingId;
      }

      id = R.id.bind_view_group;
      RelativeLayout bindViewGroup = rootView.findViewById(id);
      if (bindViewGroup == null) {
        break missingId;
      }

      id = R.id.bind_voice_wave_pag_view;
      // The first of the PAGView lookups; like the platform views, a missing PAGView stops the
      // bind, so the binding never holds a null animation view.
      PAGView bindVoiceWavePagView = rootView.findViewById(id);
      if (bindVoiceWavePagView == null) {
        break missingId;
      }

      id = R.id.bottom_dialog_text;
      TextView bottomDialogText = rootView.findViewById(id);
      if (bottomDialogText == null) {
        break missingId;
      }

      id = R.id.bottom_dialog_view;
      LinearLayout bottomDialogView = rootView.findViewById(id);
      if (bottomDialogView == null) {
        break missingId;
      }

      id = R.id.bottom_error_text;
      TextView bottomErrorText = rootView.findViewById(id);
      if (bottomErrorText == null) {
        break missingId;
      }

      id = R.id.bottom_error_view;
      LinearLayout bottomErrorView = rootView.findViewById(id);
      if (bottomErrorView == null) {
        break missingId;
      }

      id = R.id.bottom_notice_text;
      TextView bottomNoticeText = rootView.findViewById(id);
      if (bottomNoticeText == null) {
        break missingId;
      }

      id = R.id.bottom_notice_view;
      LinearLayout bottomNoticeView = rootView.findViewById(id);
      if (bottomNoticeView == null) {
        break missingId;
      }

      id = R.id.center_dialog_button;
      TextView centerDialogButton = rootView.findViewById(id);
      if (centerDialogButton == null) {
        break missingId;
      }

      id = R.id.center_dialog_button_group;
      LinearLayout centerDialogButtonGroup = rootView.findViewById(id);
      if (centerDialogButtonGroup == null) {
        break missingId;
      }

      id = R.id.center_dialog_message_text;
      TextView centerDialogMessageText = rootView.findViewById(id);
      if (centerDialogMessageText == null) {
        break missingId;
      }

      id = R.id.center_dialog_message_viewgroup;
      LinearLayout centerDialogMessageViewgroup = rootView.findViewById(id);
      if (centerDialogMessageViewgroup == null) {
        break missingId;
      }

      id = R.id.center_dialog_pag_view;
      PAGView centerDialogPagView = rootView.findViewById(id);
      if (centerDialogPagView == null) {
        break missingId;
      }

      id = R.id.center_dialog_static_image;
      ImageView centerDialogStaticImage = rootView.findViewById(id);
      if (centerDialogStaticImage == null) {
        break missingId;
      }

      id = R.id.center_dialog_submessage_text;
      TextView centerDialogSubmessageText = rootView.findViewById(id);
      if (centerDialogSubmessageText == null) {
        break missingId;
      }

      id = R.id.center_dialog_text_rect_background;
      LinearLayout centerDialogTextRectBackground = rootView.findViewById(id);
      if (centerDialogTextRectBackground == null) {
        break missingId;
      }

      id = R.id.center_error_anim_view;
      LinearLayout centerErrorAnimView = rootView.findViewById(id);
      if (centerErrorAnimView == null) {
        break missingId;
      }

      id = R.id.center_error_pag_text;
      TextView centerErrorPagText = rootView.findViewById(id);
      if (centerErrorPagText == null) {
        break missingId;
      }

      id = R.id.center_error_pag_view;
      PAGView centerErrorPagView = rootView.findViewById(id);
      if (centerErrorPagView == null) {
        break missingId;
      }

      id = R.id.center_error_static_image;
      ImageView centerErrorStaticImage = rootView.findViewById(id);
      if (centerErrorStaticImage == null) {
        break missingId;
      }

      id = R.id.center_error_static_message_text;
      TextView centerErrorStaticMessageText = rootView.findViewById(id);
      if (centerErrorStaticMessageText == null) {
        break missingId;
      }

      id = R.id.center_error_static_submessage_text;
      TextView centerErrorStaticSubmessageText = rootView.findViewById(id);
      if (centerErrorStaticSubmessageText == null) {
        break missingId;
      }

      id = R.id.center_error_static_text_group;
      LinearLayout centerErrorStaticTextGroup = rootView.findViewById(id);
      if (centerErrorStaticTextGroup == null) {
        break missingId;
      }

      id = R.id.center_error_static_view;
      RelativeLayout centerErrorStaticView = rootView.findViewById(id);
      if (centerErrorStaticView == null) {
        break missingId;
      }

      id = R.id.demo_notice_text;
      TextView demoNoticeText = rootView.findViewById(id);
      if (demoNoticeText == null) {
        break missingId;
      }

      id = R.id.demo_notice_view;
      LinearLayout demoNoticeView = rootView.findViewById(id);
      if (demoNoticeView == null) {
        break missingId;
      }

      id = R.id.dialog_background;
      // Because the local is plain View, any view class passes this lookup, and only a null result
      // stops the bind.
      View dialogBackground = rootView.findViewById(id);
      if (dialogBackground == null) {
        break missingId;
      }

      id = R.id.dialog_view_group;
      RelativeLayout dialogViewGroup = rootView.findViewById(id);
      if (dialogViewGroup == null) {
        break missingId;
      }

      id = R.id.error_view_demo_notice_text;
      TextView errorViewDemoNoticeText = rootView.findViewById(id);
      if (errorViewDemoNoticeText == null) {
        break missingId;
      }

      id = R.id.error_view_demo_notice_view;
      LinearLayout errorViewDemoNoticeView = rootView.findViewById(id);
      if (errorViewDemoNoticeView == null) {
        break missingId;
      }

      id = R.id.error_view_group;
      RelativeLayout errorViewGroup = rootView.findViewById(id);
      if (errorViewGroup == null) {
        break missingId;
      }

      id = R.id.pay_amount_bottom_notice_text;
      TextView payAmountBottomNoticeText = rootView.findViewById(id);
      if (payAmountBottomNoticeText == null) {
        break missingId;
      }

      id = R.id.pay_amount_bottom_notice_view;
      LinearLayout payAmountBottomNoticeView = rootView.findViewById(id);
      if (payAmountBottomNoticeView == null) {
        break missingId;
      }

      id = R.id.pay_amount_demo_notice_text;
      TextView payAmountDemoNoticeText = rootView.findViewById(id);
      if (payAmountDemoNoticeText == null) {
        break missingId;
      }

      id = R.id.pay_amount_demo_notice_view;
      LinearLayout payAmountDemoNoticeView = rootView.findViewById(id);
      if (payAmountDemoNoticeView == null) {
        break missingId;
      }

      id = R.id.pay_amount_digit_view;
      // A custom widget class, but its lookup fails the same way as the platform ones when the id
      // is absent from the inflated tree.
      PayAmountRollingDigitView payAmountDigitView = rootView.findViewById(id);
      if (payAmountDigitView == null) {
        break missingId;
      }

      id = R.id.pay_amount_info_view_group;
      LinearLayout payAmountInfoViewGroup = rootView.findViewById(id);
      if (payAmountInfoViewGroup == null) {
        break missingId;
      }

      id = R.id.pay_amount_shop_icon_image;
      ImageView payAmountShopIconImage = rootView.findViewById(id);
      if (payAmountShopIconImage == null) {
        break missingId;
      }

      id = R.id.pay_amount_shop_name_text;
      TextView payAmountShopNameText = rootView.findViewById(id);
      if (payAmountShopNameText == null) {
        break missingId;
      }

      id = R.id.pay_amount_shop_view_group;
      LinearLayout payAmountShopViewGroup = rootView.findViewById(id);
      if (payAmountShopViewGroup == null) {
        break missingId;
      }

      id = R.id.pay_amount_tip_text;
      TextView payAmountTipText = rootView.findViewById(id);
      if (payAmountTipText == null) {
        break missingId;
      }

      id = R.id.pay_amount_top_notice_image;
      ImageView payAmountTopNoticeImage = rootView.findViewById(id);
      if (payAmountTopNoticeImage == null) {
        break missingId;
      }

      id = R.id.pay_amount_top_notice_text;
      TextView payAmountTopNoticeText = rootView.findViewById(id);
      if (payAmountTopNoticeText == null) {
        break missingId;
      }

      id = R.id.pay_amount_top_notice_view_group;
      LinearLayout payAmountTopNoticeViewGroup = rootView.findViewById(id);
      if (payAmountTopNoticeViewGroup == null) {
        break missingId;
      }

      id = R.id.pay_amount_view_group;
      RelativeLayout payAmountViewGroup = rootView.findViewById(id);
      if (payAmountViewGroup == null) {
        break missingId;
      }

      id = R.id.pay_amount_voice_wave_pag_view;
      PAGView payAmountVoiceWavePagView = rootView.findViewById(id);
      if (payAmountVoiceWavePagView == null) {
        break missingId;
      }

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
      PAGView payResultPagView = rootView.findViewById(id);
      if (payResultPagView == null) {
        break missingId;
      }

      id = R.id.pay_result_view_group;
      RelativeLayout payResultViewGroup = rootView.findViewById(id);
      if (payResultViewGroup == null) {
        break missingId;
      }

      id = R.id.scan_line;
      ImageView scanLine = rootView.findViewById(id);
      if (scanLine == null) {
        break missingId;
      }

      id = R.id.scan_success_dot;
      View scanSuccessDot = rootView.findViewById(id);
      if (scanSuccessDot == null) {
        break missingId;
      }

      id = R.id.scanning_view_group;
      RelativeLayout scanningViewGroup = rootView.findViewById(id);
      if (scanningViewGroup == null) {
        break missingId;
      }

      id = R.id.top_error_image;
      ImageView topErrorImage = rootView.findViewById(id);
      if (topErrorImage == null) {
        break missingId;
      }

      id = R.id.top_error_text;
      TextView topErrorText = rootView.findViewById(id);
      if (topErrorText == null) {
        break missingId;
      }

      id = R.id.top_error_view;
      LinearLayout topErrorView = rootView.findViewById(id);
      if (topErrorView == null) {
        break missingId;
      }

      id = R.id.top_notice_image;
      ImageView topNoticeImage = rootView.findViewById(id);
      if (topNoticeImage == null) {
        break missingId;
      }

      id = R.id.top_notice_text;
      TextView topNoticeText = rootView.findViewById(id);
      if (topNoticeText == null) {
        break missingId;
      }

      // The last of the 68 lookups. Once it passes, every local below is known to be non-null,
      // which is what the constructor's @NonNull parameters rely on.
      id = R.id.top_notice_view;
      LinearLayout topNoticeView = rootView.findViewById(id);
      if (topNoticeView == null) {
        break missingId;
      }

      // The cast to RelativeLayout is the only check on the root's type, and it runs only after
      // all 68 child lookups have passed. A root of another class therefore fails here rather than
      // earlier. The arguments follow the constructor's parameter order exactly.
      return new LayoutRayNeoUiFragmentBinding((RelativeLayout) rootView, bindBottomNoticeText,
          bindBottomNoticeView, bindTopNoticeImage, bindTopNoticeText, bindTopNoticeViewGroup,
          bindViewGroup, bindVoiceWavePagView, bottomDialogText, bottomDialogView, bottomErrorText,
          bottomErrorView, bottomNoticeText, bottomNoticeView, centerDialogButton,
          centerDialogButtonGroup, centerDialogMessageText, centerDialogMessageViewgroup,
          centerDialogPagView, centerDialogStaticImage, centerDialogSubmessageText,
          centerDialogTextRectBackground, centerErrorAnimView, centerErrorPagText,
          centerErrorPagView, centerErrorStaticImage, centerErrorStaticMessageText,
          centerErrorStaticSubmessageText, centerErrorStaticTextGroup, centerErrorStaticView,
          demoNoticeText, demoNoticeView, dialogBackground, dialogViewGroup,
          errorViewDemoNoticeText, errorViewDemoNoticeView, errorViewGroup, payAmountBottomNoticeText,
          payAmountBottomNoticeView, payAmountDemoNoticeText, payAmountDemoNoticeView,
          payAmountDigitView, payAmountInfoViewGroup, payAmountShopIconImage, payAmountShopNameText,
          payAmountShopViewGroup, payAmountTipText, payAmountTopNoticeImage, payAmountTopNoticeText,
          payAmountTopNoticeViewGroup, payAmountViewGroup, payAmountVoiceWavePagView,
          payResultBottomText, payResultBottomView, payResultCenterAmountText,
          payResultCenterNoticeText, payResultDemoNoticeText, payResultDemoNoticeView,
          payResultPagView, payResultViewGroup, scanLine, scanSuccessDot, scanningViewGroup,
          topErrorImage, topErrorText, topErrorView, topNoticeImage, topNoticeText, topNoticeView);
    }
    // getResourceName turns the numeric id into its full resource name in package:type/entry form,
    // so the message names the view's id as written in resources rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers of bind and of both inflate overloads see this NullPointerException when the layout
    // lacks any required id; nothing is returned in that case, and no partially filled binding is
    // created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
