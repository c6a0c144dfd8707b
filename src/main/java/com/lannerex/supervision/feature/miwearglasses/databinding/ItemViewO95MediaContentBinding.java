/*
 * Binds the item_view_o95_media_content layout, whose SquareShapeRelativeLayout root holds five
 * ImageViews, two plain Views, a CircleProgressView and a TextView. Both inflate overloads build
 * the tree and call bind. bind finds the nine children by id, casts the root itself, and returns a
 * binding only if all of them are present. The root is exposed twice, through getRoot and through
 * the public root field, and both refer to the same object.
 */
package com.lannerex.supervision.feature.miwearglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.miwearglasses.AppResources;
import com.lannerex.supervision.library.base.customviews.CircleProgressView;
import com.lannerex.supervision.library.base.customviews.SquareShapeRelativeLayout;

public final class ItemViewO95MediaContentBinding implements ViewBinding {
  /**
   * Backing field for getRoot; it is the same instance as the public root field.
   */
  @NonNull
  private final SquareShapeRelativeLayout rootView;

  @NonNull
  public final ImageView checkPhoto;

  @NonNull
  public final ImageView commonPhoto;

  @NonNull
  public final ImageView icCycle;

  @NonNull
  public final ImageView icError;

  @NonNull
  public final ImageView ivRevised;

  @NonNull
  public final View maskSelected;

  @NonNull
  public final View maskWaitDownload;

  @NonNull
  public final CircleProgressView progressBar;

  /**
   * Filled by casting the root in bind rather than by id lookup, because the child search there
   * never matches the root view itself.
   */
  @NonNull
  public final SquareShapeRelativeLayout root;

  @NonNull
  public final TextView tvDuration;

  /**
   * Private, so the only way to get an instance is through bind, after every view has been
   * checked.
   */
  private ItemViewO95MediaContentBinding(@NonNull SquareShapeRelativeLayout rootView,
      @NonNull ImageView checkPhoto, @NonNull ImageView commonPhoto, @NonNull ImageView icCycle,
      @NonNull ImageView icError, @NonNull ImageView ivRevised, @NonNull View maskSelected,
      @NonNull View maskWaitDownload, @NonNull CircleProgressView progressBar,
      @NonNull SquareShapeRelativeLayout root, @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.checkPhoto = checkPhoto;
    this.commonPhoto = commonPhoto;
    this.icCycle = icCycle;
    this.icError = icError;
    this.ivRevised = ivRevised;
    this.maskSelected = maskSelected;
    this.maskWaitDownload = maskWaitDownload;
    this.progressBar = progressBar;
    this.root = root;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public SquareShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewO95MediaContentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container LayoutParams are applied and the view is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewO95MediaContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given; the parent only provides LayoutParams,
    // and the addView below attaches the view only if asked to.
    View root = inflater.inflate(AppResources.layout.item_view_o95_media_content, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewO95MediaContentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // id tracks the current lookup. For example, if only tvDuration is missing, all earlier checks
    // and the root cast pass, the block ends at tvDuration, and the message names that resource.
    missingId: {
      id = AppResources.id.checkPhoto;
      ImageView checkPhoto = ViewBindings.findChildViewById(rootView, id);
      if (checkPhoto == null) {
        break missingId;
      }

      id = AppResources.id.commonPhoto;
      ImageView commonPhoto = ViewBindings.findChildViewById(rootView, id);
      if (commonPhoto == null) {
        break missingId;
      }

      id = AppResources.id.icCycle;
      ImageView icCycle = ViewBindings.findChildViewById(rootView, id);
      if (icCycle == null) {
        break missingId;
      }

      id = AppResources.id.icError;
      ImageView icError = ViewBindings.findChildViewById(rootView, id);
      if (icError == null) {
        break missingId;
      }

      id = AppResources.id.ivRevised;
      ImageView ivRevised = ViewBindings.findChildViewById(rootView, id);
      if (ivRevised == null) {
        break missingId;
      }

      id = AppResources.id.maskSelected;
      // maskSelected and maskWaitDownload are typed as View, so any view class with these ids
      // passes. The ImageView lookups instead throw ClassCastException on a view that is not an
      // ImageView.
      View maskSelected = ViewBindings.findChildViewById(rootView, id);
      if (maskSelected == null) {
        break missingId;
      }

      id = AppResources.id.maskWaitDownload;
      View maskWaitDownload = ViewBindings.findChildViewById(rootView, id);
      if (maskWaitDownload == null) {
        break missingId;
      }

      id = AppResources.id.progressBar;
      // Needs a CircleProgressView, or a subclass, at this id; any other class fails with
      // ClassCastException at this assignment.
      CircleProgressView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast sits between the lookups, so it runs only after the eight lookups above succeed.
      // A root of another class then throws ClassCastException before tvDuration is checked.
      SquareShapeRelativeLayout root = (SquareShapeRelativeLayout) rootView;

      id = AppResources.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // rootView is cast again for the rootView field, giving the same instance as root.
      return new ItemViewO95MediaContentBinding((SquareShapeRelativeLayout) rootView, checkPhoto,
          commonPhoto, icCycle, icError, ivRevised, maskSelected, maskWaitDownload, progressBar,
          root, tvDuration);
    }
    // Reached only through a break, so id is the first child that could not be found;
    // getResourceName expands it to the full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
