/*
 * Binds the fragment_file_trans_manual_connect layout, holding a ConstraintLayout root and eight
 * required children: a ConstraintLayout, a Guideline and six AppCompatTextViews. Callers either
 * inflate through one of the two inflate overloads or hand an existing root to bind. Both routes
 * check every child in one pass and return a binding only when none is missing; otherwise a
 * NullPointerException names the first missing id.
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

import com.lannerex.supervision.feature.videoeditor.ResourceIds;

public final class FragmentFileTransManualConnectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up with ResourceIds.Id.clFailed, the same id constant the failed-screen binding uses.
   * The lookup is confined to views under the root given to bind, so the shared id only matters
   * within each binding's own tree.
   */
  @NonNull
  public final ConstraintLayout clFailed;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvCopyPass;

  @NonNull
  public final AppCompatTextView tvGoSetup;

  @NonNull
  public final AppCompatTextView tvHint;

  @NonNull
  public final AppCompatTextView tvWifiName;

  @NonNull
  public final AppCompatTextView tvWifiPass;

  private FragmentFileTransManualConnectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFailed, @NonNull Guideline guideline,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvCopyPass,
      @NonNull AppCompatTextView tvGoSetup, @NonNull AppCompatTextView tvHint,
      @NonNull AppCompatTextView tvWifiName, @NonNull AppCompatTextView tvWifiPass) {
    this.rootView = rootView;
    this.clFailed = clFailed;
    this.guideline = guideline;
    this.tvCancel = tvCancel;
    this.tvCopyPass = tvCopyPass;
    this.tvGoSetup = tvGoSetup;
    this.tvHint = tvHint;
    this.tvWifiName = tvWifiName;
    this.tvWifiPass = tvWifiPass;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFileTransManualConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, the only argument pair for which a null parent is
    // allowed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileTransManualConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, while attaching is done separately, so
    // inflation never adds the root twice.
    View root = inflater.inflate(ResourceIds.Layout.fragment_file_trans_manual_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileTransManualConnectBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id, so the value left in id after a break is exactly the one
    // whose view was null. The order clFailed, guideline, tvCancel, tvCopyPass, tvGoSetup, tvHint,
    // tvWifiName, tvWifiPass decides which id is reported when several are missing.
    int id;
    missingId: {
      id = ResourceIds.Id.clFailed;
      ConstraintLayout clFailed = ViewBindings.findChildViewById(rootView, id);
      if (clFailed == null) {
        break missingId;
      }

      id = ResourceIds.Id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ResourceIds.Id.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = ResourceIds.Id.tvCopyPass;
      AppCompatTextView tvCopyPass = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyPass == null) {
        break missingId;
      }

      id = ResourceIds.Id.tvGoSetup;
      AppCompatTextView tvGoSetup = ViewBindings.findChildViewById(rootView, id);
      if (tvGoSetup == null) {
        break missingId;
      }

      id = ResourceIds.Id.tvHint;
      AppCompatTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = ResourceIds.Id.tvWifiName;
      AppCompatTextView tvWifiName = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiName == null) {
        break missingId;
      }

      id = ResourceIds.Id.tvWifiPass;
      AppCompatTextView tvWifiPass = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiPass == null) {
        break missingId;
      }

      return new FragmentFileTransManualConnectBinding((ConstraintLayout) rootView, clFailed,
          guideline, tvCancel, tvCopyPass, tvGoSetup, tvHint, tvWifiName, tvWifiPass);
    }
    // With only tvWifiPass missing, all seven earlier lookups succeed and the message ends with
    // the resource name of tvWifiPass, looked up through the root view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
