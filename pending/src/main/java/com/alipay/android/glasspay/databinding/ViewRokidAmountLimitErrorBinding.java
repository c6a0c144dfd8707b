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
 * A view binding class for the layout view_rokid_amount_limit_error.xml.
 * 
 * <p>It implements the ViewBinding interface to provide type-safe access to views
 * in the view_rokid_amount_limit_error.xml layout file.</p>
 * 
 * <p>Usage example:</p>
 * <pre>
 * ViewRokidAmountLimitErrorBinding binding = ViewRokidAmountLimitErrorBinding.inflate(inflater);
 * View rootView = binding.getRoot();
 * </pre>
 * 
 * @see androidx.viewbinding.ViewBinding
 */
public final class ViewRokidAmountLimitErrorBinding implements ViewBinding {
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
   * Inflates the view binding for the view_rokid_amount_limit_error layout.
   * 
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return A new instance of ViewRokidAmountLimitErrorBinding.
   */
  @NonNull
  public static ViewRokidAmountLimitErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes from XML are ignored.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the view binding for the view_rokid_amount_limit_error layout.
   * 
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent The parent ViewGroup to which the root view will be attached.
   * @param attachToParent Whether to attach the root view to the parent ViewGroup.
   * @return A new instance of ViewRokidAmountLimitErrorBinding.
   */
  @NonNull
  public static ViewRokidAmountLimitErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand afterwards, so bind gets the layout root
    // and not the parent. The parent is passed only to shape the layout params.
    View root = inflater.inflate(R.layout.view_rokid_amount_limit_error, parent, false);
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

  private ViewRokidAmountLimitErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView amountLottieView, @NonNull ImageView topIcon,
      @NonNull BorderedTextSwitcher tvConfirm, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.amountLottieView = amountLottieView;
    this.topIcon = topIcon;
    this.tvConfirm = tvConfirm;
    this.tvMessage = tvMessage;
  }

  /**
   * Binds the given root view to a new ViewRokidAmountLimitErrorBinding instance.
   * 
   * @param rootView The root view of the layout.
   * @return A new instance of ViewRokidAmountLimitErrorBinding.
   */
  @NonNull
  public static ViewRokidAmountLimitErrorBinding bind(@NonNull View rootView) {
    // The ids and view types checked here are the same as in ViewRokidAmountLimitBinding. Either
    // bind therefore accepts a tree that has these four ids under a ConstraintLayout root. id
    // records the lookup in progress so the failure names the first absent view.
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

      // A root that is not a ConstraintLayout throws ClassCastException, but only once every child
      // lookup has passed.
      return new ViewRokidAmountLimitErrorBinding((ConstraintLayout) rootView, amountLottieView,
          topIcon, tvConfirm, tvMessage);
    }
    // Only a break gets here. getResourceName turns the numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
