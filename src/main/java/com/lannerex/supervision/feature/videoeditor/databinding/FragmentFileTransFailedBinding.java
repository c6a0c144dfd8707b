/*
 * Binds the fragment_file_trans_failed layout: a ConstraintLayout root with a clFailed container,
 * guideline1 and four AppCompatTextViews. Both inflate overloads end in bind, which checks each
 * child in a fixed order and throws a NullPointerException naming the first missing id, so any
 * returned instance has every field set.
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

public final class FragmentFileTransFailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFailed;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final AppCompatTextView tvCancelRetry;

  @NonNull
  public final AppCompatTextView tvConnectTimeOut;

  @NonNull
  public final AppCompatTextView tvManualConnect;

  @NonNull
  public final AppCompatTextView tvRetry;

  private FragmentFileTransFailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFailed, @NonNull Guideline guideline1,
      @NonNull AppCompatTextView tvCancelRetry, @NonNull AppCompatTextView tvConnectTimeOut,
      @NonNull AppCompatTextView tvManualConnect, @NonNull AppCompatTextView tvRetry) {
    this.rootView = rootView;
    this.clFailed = clFailed;
    this.guideline1 = guideline1;
    this.tvCancelRetry = tvCancelRetry;
    this.tvConnectTimeOut = tvConnectTimeOut;
    this.tvManualConnect = tvManualConnect;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFileTransFailedBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileTransFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching is left to the addView
    // below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout.fragment_file_trans_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileTransFailedBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so after any break it still holds the id that came back null.
    // The order clFailed, guideline1, tvCancelRetry, tvConnectTimeOut, tvManualConnect, tvRetry
    // decides which id is reported when several are missing.
    missingId: {
      id = ResourceIds.Id.clFailed;
      ConstraintLayout clFailed = ViewBindings.findChildViewById(rootView, id);
      if (clFailed == null) {
        break missingId;
      }

      id = ResourceIds.Id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = ResourceIds.Id.tvCancelRetry;
      AppCompatTextView tvCancelRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelRetry == null) {
        break missingId;
      }

      id = ResourceIds.Id.tvConnectTimeOut;
      AppCompatTextView tvConnectTimeOut = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectTimeOut == null) {
        break missingId;
      }

      id = ResourceIds.Id.tvManualConnect;
      AppCompatTextView tvManualConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvManualConnect == null) {
        break missingId;
      }

      id = ResourceIds.Id.tvRetry;
      AppCompatTextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root throws ClassCastException
      // here.
      return new FragmentFileTransFailedBinding((ConstraintLayout) rootView, clFailed, guideline1,
          tvCancelRetry, tvConnectTimeOut, tvManualConnect, tvRetry);
    }
    // Reached only through a break. getResourceName turns the int into a package:type/entry name,
    // so a missing tvRetry is reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
