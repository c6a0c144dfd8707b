/*
 * Binds the user-agreement dialog layout to typed fields, so callers reach its views without
 * repeated lookups. inflate creates the layout and passes its root to bind, while bind alone
 * serves a root that already exists; both end in the private constructor. bind finds the nine
 * required views in a fixed order and stops at the first one absent, so the holder is never built
 * with a view missing.
 */
package com.lannerex.supervision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.R;

/**
 * Holds the views of the dialog_user_agreement layout: the consent dialog's texts, check boxes and
 * buttons.
 */
public final class DialogUserAgreementBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind fills it by casting the given view to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final ImageView ivCheckedPlan;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDevicePlan;

  @NonNull
  public final TextView tvProvicyAndTerms;

  @NonNull
  public final TextView tvProvicyUpdateTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleDesc;

  /**
   * Private: instances come only from bind, after every required view has been found.
   */
  private DialogUserAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivChecked,
      @NonNull ImageView ivCheckedPlan,
      @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm,
      @NonNull TextView tvDevicePlan,
      @NonNull TextView tvProvicyAndTerms,
      @NonNull TextView tvProvicyUpdateTip,
      @NonNull TextView tvTitle,
      @NonNull TextView tvTitleDesc) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
    this.ivCheckedPlan = ivCheckedPlan;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvDevicePlan = tvDevicePlan;
    this.tvProvicyAndTerms = tvProvicyAndTerms;
    this.tvProvicyUpdateTip = tvProvicyUpdateTip;
    this.tvTitle = tvTitle;
    this.tvTitleDesc = tvTitleDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a container.
   */
  @NonNull
  public static DialogUserAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so the parent still supplies layout params
    // and the add happens explicitly below.
    View root = inflater.inflate(R.layout.dialog_user_agreement, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserAgreementBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still names the view that was not found.
    int id;
    // Each failed lookup breaks out of this block past the return and lands on the throw below.
    missingId: {
      id = R.id.ivChecked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.ivCheckedPlan;
      ImageView ivCheckedPlan = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckedPlan == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvDevicePlan;
      TextView tvDevicePlan = ViewBindings.findChildViewById(rootView, id);
      if (tvDevicePlan == null) {
        break missingId;
      }

      id = R.id.tvProvicyAndTerms;
      TextView tvProvicyAndTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvProvicyAndTerms == null) {
        break missingId;
      }

      id = R.id.tvProvicyUpdateTip;
      TextView tvProvicyUpdateTip = ViewBindings.findChildViewById(rootView, id);
      if (tvProvicyUpdateTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleDesc;
      TextView tvTitleDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDesc == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast expects the root to be a
      // LinearLayout.
      return new DialogUserAgreementBinding((LinearLayout) rootView, ivChecked, ivCheckedPlan, tvCancel, tvConfirm, tvDevicePlan, tvProvicyAndTerms, tvProvicyUpdateTip, tvTitle, tvTitleDesc);
    }
    // getResourceName turns the numeric id into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
