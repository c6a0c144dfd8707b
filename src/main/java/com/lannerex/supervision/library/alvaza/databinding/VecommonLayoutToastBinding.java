/*
 * Binds vecommon_layout_toast, a RelativeLayout root holding two text views, an image, a
 * LinearLayout and a nested RelativeLayout. inflate creates the tree and passes its root to bind.
 * bind finds five children by ID in order and throws naming the first missing one, so a returned
 * binding has every field set.
 */
package com.lannerex.supervision.library.alvaza.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.library.alvaza.R;

public final class VecommonLayoutToastBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under R.id.cancel.
   */
  @NonNull
  public final TextView cancelText;

  @NonNull
  public final LinearLayout dubbingDialog;

  /**
   * Found under R.id.imageToast.
   */
  @NonNull
  public final ImageView toastImage;

  /**
   * Found under R.id.loading_black. It is a RelativeLayout nested under the root, not the root
   * itself.
   */
  @NonNull
  public final RelativeLayout loadingBlack;

  /**
   * Found under R.id.start, the same ID GsyPlayerViewBinding binds as an ENPlayView. Each bind
   * searches only its own root, so the type here depends on this layout alone.
   */
  @NonNull
  public final TextView startText;

  private VecommonLayoutToastBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancelText,
      @NonNull LinearLayout dubbingDialog, @NonNull ImageView toastImage,
      @NonNull RelativeLayout loadingBlack, @NonNull TextView startText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.dubbingDialog = dubbingDialog;
    this.toastImage = toastImage;
    this.loadingBlack = loadingBlack;
    this.startText = startText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VecommonLayoutToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VecommonLayoutToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the toast root as the return value, while parent shapes its
    // LayoutParams.
    View root = inflater.inflate(R.layout.vecommon_layout_toast, parent, false);
    // parent must be non-null when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VecommonLayoutToastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.dubbingDialog;
      LinearLayout dubbingDialog = ViewBindings.findChildViewById(rootView, id);
      if (dubbingDialog == null) {
        break missingId;
      }

      id = R.id.imageToast;
      ImageView toastImage = ViewBindings.findChildViewById(rootView, id);
      if (toastImage == null) {
        break missingId;
      }

      id = R.id.loading_black;
      RelativeLayout loadingBlack = ViewBindings.findChildViewById(rootView, id);
      if (loadingBlack == null) {
        break missingId;
      }

      id = R.id.start;
      // If the view at this ID is not a TextView, the generic assignment fails with
      // ClassCastException rather than producing null.
      TextView startText = ViewBindings.findChildViewById(rootView, id);
      if (startText == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout.
      return new VecommonLayoutToastBinding((RelativeLayout) rootView, cancelText, dubbingDialog,
          toastImage, loadingBlack, startText);
    }
    // Example: with cancel present but dubbingDialog missing, id holds R.id.dubbingDialog here and
    // that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
