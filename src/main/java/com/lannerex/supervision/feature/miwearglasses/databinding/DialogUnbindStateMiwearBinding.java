/*
 * Binds the dialog_unbind_state_miwear layout, exposing three ConstraintLayout Groups, three
 * LottieAnimationViews and four text views as final fields. The inflate overloads produce the view
 * tree and pass it to bind. bind resolves all ten children by id in declaration order and
 * constructs the binding only after every lookup has succeeded. Each field is assigned once in the
 * private constructor and refers into the single tree whose root getRoot returns. The binding adds
 * no behaviour of its own: it only holds references into that tree.
 */
package com.lannerex.supervision.feature.miwearglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lannerex.supervision.feature.miwearglasses.AppResources;

public final class DialogUnbindStateMiwearBinding implements ViewBinding {
  /**
   * The top view of the layout, stored after bind casts it to ConstraintLayout; any other root
   * type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group changes the visibility of the views it references together, so
   * toggling one of the three groups shows or hides a whole set of views at once.
   */
  @NonNull
  public final Group groupUnBindSuccess;

  @NonNull
  public final Group groupUnBinding;

  @NonNull
  public final Group groupUnbindFailed;

  @NonNull
  public final LottieAnimationView image;

  @NonNull
  public final LottieAnimationView imageFailed;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvLoadingTip;

  @NonNull
  public final AppCompatTextView tvUnBindFailed;

  @NonNull
  public final AppCompatTextView tvUnBindSuccess;

  @NonNull
  public static DialogUnbindStateMiwearBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the returned root has no container and no layout params
    // derived from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnbindStateMiwearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root, which is what bind
    // needs. The parent, when present, only shapes its layout params.
    View root = inflater.inflate(AppResources.layout.dialog_unbind_state_miwear, parent, false);
    // A true attachToParent with a null parent would fail at addView, so callers pass a parent
    // whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private DialogUnbindStateMiwearBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupUnBindSuccess, @NonNull Group groupUnBinding,
      @NonNull Group groupUnbindFailed, @NonNull LottieAnimationView image,
      @NonNull LottieAnimationView imageFailed, @NonNull LottieAnimationView loadingView,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvLoadingTip,
      @NonNull AppCompatTextView tvUnBindFailed, @NonNull AppCompatTextView tvUnBindSuccess) {
    this.rootView = rootView;
    this.groupUnBindSuccess = groupUnBindSuccess;
    this.groupUnBinding = groupUnBinding;
    this.groupUnbindFailed = groupUnbindFailed;
    this.image = image;
    this.imageFailed = imageFailed;
    this.loadingView = loadingView;
    this.tvCancel = tvCancel;
    this.tvLoadingTip = tvLoadingTip;
    this.tvUnBindFailed = tvUnBindFailed;
    this.tvUnBindSuccess = tvUnBindSuccess;
  }

  @NonNull
  public static DialogUnbindStateMiwearBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step writes the expected id before searching. A failed search therefore leaves id
      // pointing at that view: if the three groups and image are found but imageFailed is not, the
      // imageFailed id is the one reported.
      id = AppResources.id.groupUnBindSuccess;
      Group groupUnBindSuccess = ViewBindings.findChildViewById(rootView, id);
      if (groupUnBindSuccess == null) {
        break missingId;
      }

      id = AppResources.id.groupUnBinding;
      Group groupUnBinding = ViewBindings.findChildViewById(rootView, id);
      if (groupUnBinding == null) {
        break missingId;
      }

      id = AppResources.id.groupUnbindFailed;
      Group groupUnbindFailed = ViewBindings.findChildViewById(rootView, id);
      if (groupUnbindFailed == null) {
        break missingId;
      }

      // The typed local casts whatever the lookup returns. If a view with this id exists but is
      // not a LottieAnimationView, a ClassCastException occurs instead of the missing-view
      // exception.
      id = AppResources.id.image;
      LottieAnimationView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = AppResources.id.imageFailed;
      LottieAnimationView imageFailed = ViewBindings.findChildViewById(rootView, id);
      if (imageFailed == null) {
        break missingId;
      }

      id = AppResources.id.loadingView;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = AppResources.id.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = AppResources.id.tvLoadingTip;
      AppCompatTextView tvLoadingTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingTip == null) {
        break missingId;
      }

      id = AppResources.id.tvUnBindFailed;
      AppCompatTextView tvUnBindFailed = ViewBindings.findChildViewById(rootView, id);
      if (tvUnBindFailed == null) {
        break missingId;
      }

      id = AppResources.id.tvUnBindSuccess;
      AppCompatTextView tvUnBindSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvUnBindSuccess == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null, which keeps every @NonNull field
      // true.
      return new DialogUnbindStateMiwearBinding((ConstraintLayout) rootView, groupUnBindSuccess,
          groupUnBinding, groupUnbindFailed, image, imageFailed, loadingView, tvCancel, tvLoadingTip,
          tvUnBindFailed, tvUnBindSuccess);
    }
    // Converts the last recorded id into its resource name. Views after the first missing one are
    // never examined, so only that first one appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
