/*
 * Gives typed access to the views of the dialog_alive_rtmp_setting layout. Either inflate builds
 * the view tree and passes its root on to bind, or a caller hands bind a tree it already has. bind
 * looks up the five required children by id. Only when every one is found does it wrap the root
 * and those children in a new instance; otherwise it throws, naming the first absent id. All
 * fields are final and set once, so an instance keeps pointing at the same views for its whole
 * life.
 */
package com.lannerex.supervision.feature.alive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.alive.AliveResources;

public final class DialogAliveRtmpSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clQuestionDesc;

  @NonNull
  public final AppCompatEditText etAliveName;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvSuer;

  @NonNull
  public final AppCompatTextView tvUserName;

  private DialogAliveRtmpSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clQuestionDesc, @NonNull AppCompatEditText etAliveName,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvSuer,
      @NonNull AppCompatTextView tvUserName) {
    this.rootView = rootView;
    this.clQuestionDesc = clQuestionDesc;
    this.etAliveName = etAliveName;
    this.tvCancel = tvCancel;
    this.tvSuer = tvSuer;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent: the root is not attached and gets no parent-derived
   * layout params.
   */
  @NonNull
  public static DialogAliveRtmpSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAliveRtmpSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because inflating with it true would return the parent
    // instead of the layout's root. Attaching happens just below instead, and with attachToParent
    // true a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(AliveResources.layout.dialog_alive_rtmp_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is clQuestionDesc, etAliveName, tvCancel, tvSuer, tvUserName, so if both tvCancel
   * and tvUserName are absent only tvCancel is reported.
   */
  @NonNull
  public static DialogAliveRtmpSettingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = AliveResources.id.clQuestionDesc;
      ConstraintLayout clQuestionDesc = ViewBindings.findChildViewById(rootView, id);
      if (clQuestionDesc == null) {
        break missingId;
      }

      id = AliveResources.id.etAliveName;
      AppCompatEditText etAliveName = ViewBindings.findChildViewById(rootView, id);
      if (etAliveName == null) {
        break missingId;
      }

      id = AliveResources.id.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = AliveResources.id.tvSuer;
      AppCompatTextView tvSuer = ViewBindings.findChildViewById(rootView, id);
      if (tvSuer == null) {
        break missingId;
      }

      id = AliveResources.id.tvUserName;
      AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      return new DialogAliveRtmpSettingBinding((ConstraintLayout) rootView, clQuestionDesc,
          etAliveName, tvCancel, tvSuer, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
