/*
 * Gives typed access to the views of the dialog_diy_experience layout: a ConstraintLayout root, a
 * nested ConstraintLayout, a plain View, a NestedScrollView and four AppCompatTextViews. Both
 * inflate overloads create the tree and pass the root to bind. bind fetches all seven children by
 * id in order and builds the holder only when each is found, so no field of a returned instance is
 * null. If any child is missing, bind throws instead of returning.
 */
package com.lannerex.supervision.library.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.library.base.AppResources;

public final class DialogDiyExperienceBinding implements ViewBinding {
  /**
   * The private root is handed out by getRoot, and bind's cast fixes its type as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFailed;

  /**
   * This is typed only as View, so the lookup succeeds for any view class that carries this id.
   */
  @NonNull
  public final View hintLine;

  /**
   * The NestedScrollView is a required child, and a layout lacking it fails in bind.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTitleDesc;

  @NonNull
  public static DialogDiyExperienceBinding inflate(@NonNull LayoutInflater inflater) {
    // This passes no parent and no attaching, so the root is created standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiyExperienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so inflate returns the layout root and bind gets the right view.
    // parent only sets layout params.
    View root = inflater.inflate(AppResources.layout.dialog_diy_experience, parent, false);
    // When this flag is true, parent must be non-null, since addView is called on it.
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

  private DialogDiyExperienceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFailed, @NonNull View hintLine,
      @NonNull NestedScrollView scrollView, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvConfirm, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvTitleDesc) {
    this.rootView = rootView;
    this.clFailed = clFailed;
    this.hintLine = hintLine;
    this.scrollView = scrollView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.tvTitleDesc = tvTitleDesc;
  }

  @NonNull
  public static DialogDiyExperienceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Every lookup stores its id first, so after a break, id names the first view that was not
      // found.
      id = AppResources.id.clFailed;
      ConstraintLayout clFailed = ViewBindings.findChildViewById(rootView, id);
      if (clFailed == null) {
        break missingId;
      }

      id = AppResources.id.hintLine;
      View hintLine = ViewBindings.findChildViewById(rootView, id);
      if (hintLine == null) {
        break missingId;
      }

      // For example, if clFailed and hintLine resolve but scrollView does not, id stays at
      // scrollView, and the four text view lookups are skipped.
      id = AppResources.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = AppResources.id.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = AppResources.id.tvConfirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = AppResources.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = AppResources.id.tvTitleDesc;
      AppCompatTextView tvTitleDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDesc == null) {
        break missingId;
      }

      // This is reached only after all seven lookups succeed. The cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new DialogDiyExperienceBinding((ConstraintLayout) rootView, clFailed, hintLine,
          scrollView, tvCancel, tvConfirm, tvTitle, tvTitleDesc);
    }
    // This line is reached only through a break. getResourceName turns the int id into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so bind and both inflate overloads pass it to callers
    // without a throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
