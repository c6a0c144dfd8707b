package com.alipay.android.glasspay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.alipay.android.glasspay.R;
import com.alipay.glass.ui.widget.BorderedTextSwitcher;

/**
 * A view binding class for the layout view_rokid_amount_limit.xml.
 * 
 * <p>It implements the ViewBinding interface to provide type-safe access to views
 * in the view_rokid_amount_limit.xml layout file.</p>
 * 
 * <p>Usage example:</p>
 * <pre>
 * ViewRokidAmountLimitBinding binding = ViewRokidAmountLimitBinding.inflate(inflater);
 * View rootView = binding.getRoot();
 * </pre>
 * 
 * @see androidx.viewbinding.ViewBinding
 */
public final class ViewRokidAmountLimitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView amountLottieView;

  @NonNull
  public final ImageView topIcon;

  @NonNull
  public final BorderedTextSwitcher tvConfirm;

  @NonNull
  public final TextView tvMessage;

  /**
   * Inflates the view binding for the view_rokid_amount_limit layout.
   * 
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return A new instance of ViewRokidAmountLimitBinding.
   */
  @NonNull
  public static ViewRokidAmountLimitBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the view binding for the view_rokid_amount_limit layout.
   * 
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent The parent ViewGroup to which the root view will be attached.
   * @param attachToParent Whether to attach the root view to the parent ViewGroup.
   * @return A new instance of ViewRokidAmountLimitBinding.
   */
  @NonNull
  public static ViewRokidAmountLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind receives the ConstraintLayout root rather than
    // the parent. The parent is still used to build matching layout params.
    View root = inflater.inflate(R.layout.view_rokid_amount_limit, parent, false);
    // If attachToParent is true and parent is null, this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Gets the root view of the binding.
   * 
   * @return The root ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ViewRokidAmountLimitBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView amountLottieView, @NonNull ImageView topIcon,
      @NonNull BorderedTextSwitcher tvConfirm, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.amountLottieView = amountLottieView;
    this.topIcon = topIcon;
    this.tvConfirm = tvConfirm;
    this.tvMessage = tvMessage;
  }

  /**
   * Binds the given root view to a new ViewRokidAmountLimitBinding instance.
   * 
   * @param rootView The root view of the layout.
   * @return A new instance of ViewRokidAmountLimitBinding.
   */
  @NonNull
  public static ViewRokidAmountLimitBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the exception can name the first view in this order that is
    // absent.
    int id;
    missingId: {
      id = R.id.amount_lottie_view;
      LottieAnimationView amountLottieView = rootView.findViewById(id);
      if (amountLottieView == null) {
        break missingId;
      }

      id = R.id.top_icon;
      ImageView topIcon = rootView.findViewById(id);
      if (topIcon == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      BorderedTextSwitcher tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all four children were found, and a different
      // root type throws ClassCastException.
      return new ViewRokidAmountLimitBinding((ConstraintLayout) rootView, amountLottieView,
          topIcon, tvConfirm, tvMessage);
    }
    // This is reached only by a break out of missingId.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
