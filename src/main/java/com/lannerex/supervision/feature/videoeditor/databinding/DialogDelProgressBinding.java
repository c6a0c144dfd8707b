/*
 * Binds the dialog_del_progress layout by inflating it or taking an existing root, then finding
 * twelve required child views by id. It keeps them in public final fields beside the root. Both
 * inflate overloads go through bind, which either returns a fully populated binding or throws with
 * the first absent view's resource name. So a constructed instance never has a null field.
 */
package com.lannerex.supervision.feature.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.lannerex.supervision.feature.videoeditor.ResourceIds;

/**
 * Instances come only from bind, since the constructor is private.
 */
public final class DialogDelProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clChoose;

  @NonNull
  public final ConstraintLayout clFailed;

  @NonNull
  public final ConstraintLayout clProgress;

  @NonNull
  public final ConstraintLayout clSuccess;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RoundCornerProgressBar progressBar;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvConfirmDel;

  @NonNull
  public final AppCompatTextView tvDelFailedDesc;

  @NonNull
  public final AppCompatTextView tvDelProgressHint;

  @NonNull
  public final AppCompatTextView tvHint;

  @NonNull
  public final AppCompatTextView tvIknown;

  /**
   * Stores views without further checks; bind has already ensured that none is null.
   */
  private DialogDelProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clChoose, @NonNull ConstraintLayout clFailed,
      @NonNull ConstraintLayout clProgress, @NonNull ConstraintLayout clSuccess,
      @NonNull Guideline guideline, @NonNull RoundCornerProgressBar progressBar,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvConfirmDel,
      @NonNull AppCompatTextView tvDelFailedDesc, @NonNull AppCompatTextView tvDelProgressHint,
      @NonNull AppCompatTextView tvHint, @NonNull AppCompatTextView tvIknown) {
    this.rootView = rootView;
    this.clChoose = clChoose;
    this.clFailed = clFailed;
    this.clProgress = clProgress;
    this.clSuccess = clSuccess;
    this.guideline = guideline;
    this.progressBar = progressBar;
    this.tvCancel = tvCancel;
    this.tvConfirmDel = tvConfirmDel;
    this.tvDelFailedDesc = tvDelFailedDesc;
    this.tvDelProgressHint = tvDelProgressHint;
    this.tvHint = tvHint;
    this.tvIknown = tvIknown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDelProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout_ attributes are not applied, and the view comes back
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDelProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the parent only supplies layout params; attaching is done separately
    // so the inflater returns the layout root, not the parent.
    View root = inflater.inflate(ResourceIds.Layout2.dialog_del_progress, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDelProgressBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // The id is assigned before each lookup, so a break leaves it naming the failed view; lookups
    // follow the constructor argument order.
    missingId: {
      id = ResourceIds.Id2.clChoose;
      // findChildViewById searches only beneath rootView. The generic result is cast at this
      // assignment, so a view of another class under this id throws ClassCastException.
      ConstraintLayout clChoose = ViewBindings.findChildViewById(rootView, id);
      if (clChoose == null) {
        break missingId;
      }

      id = ResourceIds.Id2.clFailed;
      ConstraintLayout clFailed = ViewBindings.findChildViewById(rootView, id);
      if (clFailed == null) {
        break missingId;
      }

      id = ResourceIds.Id2.clProgress;
      ConstraintLayout clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = ResourceIds.Id2.clSuccess;
      ConstraintLayout clSuccess = ViewBindings.findChildViewById(rootView, id);
      if (clSuccess == null) {
        break missingId;
      }

      id = ResourceIds.Id2.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ResourceIds.Id2.progressBar;
      RoundCornerProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.Id2.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = ResourceIds.Id2.tvConfirmDel;
      AppCompatTextView tvConfirmDel = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmDel == null) {
        break missingId;
      }

      id = ResourceIds.Id2.tvDelFailedDesc;
      AppCompatTextView tvDelFailedDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDelFailedDesc == null) {
        break missingId;
      }

      id = ResourceIds.Id2.tvDelProgressHint;
      AppCompatTextView tvDelProgressHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDelProgressHint == null) {
        break missingId;
      }

      id = ResourceIds.Id2.tvHint;
      AppCompatTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = ResourceIds.Id2.tvIknown;
      AppCompatTextView tvIknown = ViewBindings.findChildViewById(rootView, id);
      if (tvIknown == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new DialogDelProgressBinding((ConstraintLayout) rootView, clChoose, clFailed,
          clProgress, clSuccess, guideline, progressBar, tvCancel, tvConfirmDel, tvDelFailedDesc,
          tvDelProgressHint, tvHint, tvIknown);
    }
    // Reached only through a break. getResourceName gives the name in package:type/entry form and
    // throws Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if tvHint is the first absent view, the message ends with its resource name,
    // and any later missing views go unreported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
