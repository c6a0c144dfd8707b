/*
 * Holds typed references to the views of an error layout so callers reach each child without
 * repeated lookups. Both inflate methods create the view tree and then call bind, which finds
 * every child by ID and passes them to the private constructor. Every reference is final, and
 * errorViewGroup is the root itself rather than a separate child. If any child is missing,
 * construction stops with an exception naming that ID, so a finished binding never holds a null
 * view.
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

import org.libpag.PAGView;

public final class ViewRokidErrorBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; bind stores this same object in errorViewGroup as well.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bottomErrorText;

  @NonNull
  public final LinearLayout bottomErrorView;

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
  public final TextView errorViewDemoNoticeText;

  @NonNull
  public final LinearLayout errorViewDemoNoticeView;

  /**
   * Not looked up by ID: bind fills it by casting the root, so it is always the same object as
   * rootView.
   */
  @NonNull
  public final RelativeLayout errorViewGroup;

  @NonNull
  public final ImageView topErrorImage;

  @NonNull
  public final TextView topErrorText;

  @NonNull
  public final LinearLayout topErrorView;

  /**
   * Private so that instances come only from bind, which has already confirmed that every argument
   * is non-null; the constructor only stores each reference.
   */
  private ViewRokidErrorBinding(@NonNull RelativeLayout rootView, @NonNull TextView bottomErrorText,
      @NonNull LinearLayout bottomErrorView, @NonNull LinearLayout centerErrorAnimView,
      @NonNull TextView centerErrorPagText, @NonNull PAGView centerErrorPagView,
      @NonNull ImageView centerErrorStaticImage, @NonNull TextView centerErrorStaticMessageText,
      @NonNull TextView centerErrorStaticSubmessageText,
      @NonNull LinearLayout centerErrorStaticTextGroup,
      @NonNull RelativeLayout centerErrorStaticView, @NonNull TextView errorViewDemoNoticeText,
      @NonNull LinearLayout errorViewDemoNoticeView, @NonNull RelativeLayout errorViewGroup,
      @NonNull ImageView topErrorImage, @NonNull TextView topErrorText,
      @NonNull LinearLayout topErrorView) {
    this.rootView = rootView;
    this.bottomErrorText = bottomErrorText;
    this.bottomErrorView = bottomErrorView;
    this.centerErrorAnimView = centerErrorAnimView;
    this.centerErrorPagText = centerErrorPagText;
    this.centerErrorPagView = centerErrorPagView;
    this.centerErrorStaticImage = centerErrorStaticImage;
    this.centerErrorStaticMessageText = centerErrorStaticMessageText;
    this.centerErrorStaticSubmessageText = centerErrorStaticSubmessageText;
    this.centerErrorStaticTextGroup = centerErrorStaticTextGroup;
    this.centerErrorStaticView = centerErrorStaticView;
    this.errorViewDemoNoticeText = errorViewDemoNoticeText;
    this.errorViewDemoNoticeView = errorViewDemoNoticeView;
    this.errorViewGroup = errorViewGroup;
    this.topErrorImage = topErrorImage;
    this.topErrorText = topErrorText;
    this.topErrorView = topErrorView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ViewRokidErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRokidErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to that container, and the
    // hard-coded false keeps it from attaching the view; attaching happens below only when
    // requested, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.view_rokid_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated root goes through the same lookup path as an externally supplied view.
    return bind(root);
  }

  @NonNull
  public static ViewRokidErrorBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and reassigned before each lookup, so after any break it
    // still holds the ID that was not found, which the message below needs.
    int id;
    // A break skips the return and falls through to the exception; lookups run top to bottom, so
    // only the first missing view in this order is reported.
    missingId: {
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

      // The root doubles as this group, and the cast throws ClassCastException when the root
      // element is not a RelativeLayout.
      RelativeLayout errorViewGroup = (RelativeLayout) rootView;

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

      // Reached only when all fifteen lookups returned views; the root is cast again for the
      // private rootView field.
      return new ViewRokidErrorBinding((RelativeLayout) rootView, bottomErrorText, bottomErrorView,
          centerErrorAnimView, centerErrorPagText, centerErrorPagView, centerErrorStaticImage,
          centerErrorStaticMessageText, centerErrorStaticSubmessageText,
          centerErrorStaticTextGroup, centerErrorStaticView, errorViewDemoNoticeText,
          errorViewDemoNoticeView, errorViewGroup, topErrorImage, topErrorText, topErrorView);
    }
    // getResourceName returns the full package:type/entry form, so if only center_error_pag_view
    // is absent, id is R.id.center_error_pag_view and the message ends with that entry's full
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
