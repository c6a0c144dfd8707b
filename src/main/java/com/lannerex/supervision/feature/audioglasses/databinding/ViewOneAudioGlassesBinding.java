/*
 * Gives typed access to the views of the view_one_audio_glasses layout, which is inflated straight
 * into a caller-supplied parent. The parent then serves as the binding's root. Unlike a standalone
 * layout there is no own root to cast: getRoot returns the View that bind received, and for
 * inflate that is the parent itself. bind finds nine required children by id, in a fixed order,
 * and builds the binding only when all are present. Otherwise it throws, naming the first one
 * missing.
 */
package com.lannerex.supervision.feature.audioglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources;

public final class ViewOneAudioGlassesBinding implements ViewBinding {
  /**
   * Held as a plain View, with no cast in bind; after inflate it is the parent container passed
   * in, not a view from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivBeta;

  @NonNull
  public final LinearLayoutCompat llTitle;

  @NonNull
  public final SwitchCompat settingSwitch;

  @NonNull
  public final View settingSwitchMask;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvSwitchDesc;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewItem;

  /**
   * Private, so instances come only from bind once all nine children have been found.
   */
  private ViewOneAudioGlassesBinding(@NonNull View rootView, @NonNull AppCompatImageView ivArrow,
      @NonNull AppCompatImageView ivBeta, @NonNull LinearLayoutCompat llTitle,
      @NonNull SwitchCompat settingSwitch, @NonNull View settingSwitchMask,
      @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvSwitchDesc,
      @NonNull AppCompatTextView tvTitle, @NonNull View viewItem) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivBeta = ivBeta;
    this.llTitle = llTitle;
    this.settingSwitch = settingSwitch;
    this.settingSwitchMask = settingSwitchMask;
    this.tvDesc = tvDesc;
    this.tvSwitchDesc = tvSwitchDesc;
    this.tvTitle = tvTitle;
    this.viewItem = viewItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only this two-argument inflate exists, because the layout needs a parent to be inflated into.
   */
  @NonNull
  public static ViewOneAudioGlassesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check, so a null parent fails with a NullPointerException naming parent before
    // any inflation is tried.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's content to parent, and its return value is
    // not used; bind runs on parent, so the children are searched for under the parent.
    inflater.inflate(AudioGlassesResources.layout.view_one_audio_glasses, parent);
    return bind(parent);
  }

  /**
   * Can be called on any view that already contains the layout's children, e.g. a parent that had
   * the layout inflated into it earlier.
   */
  @NonNull
  public static ViewOneAudioGlassesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = AudioGlassesResources.id.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = AudioGlassesResources.id.ivBeta;
      AppCompatImageView ivBeta = ViewBindings.findChildViewById(rootView, id);
      if (ivBeta == null) {
        break missingId;
      }

      id = AudioGlassesResources.id.llTitle;
      LinearLayoutCompat llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = AudioGlassesResources.id.settingSwitch;
      SwitchCompat settingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingSwitch == null) {
        break missingId;
      }

      id = AudioGlassesResources.id.settingSwitchMask;
      View settingSwitchMask = ViewBindings.findChildViewById(rootView, id);
      if (settingSwitchMask == null) {
        break missingId;
      }

      id = AudioGlassesResources.id.tvDesc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = AudioGlassesResources.id.tvSwitchDesc;
      AppCompatTextView tvSwitchDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchDesc == null) {
        break missingId;
      }

      id = AudioGlassesResources.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = AudioGlassesResources.id.viewItem;
      View viewItem = ViewBindings.findChildViewById(rootView, id);
      if (viewItem == null) {
        break missingId;
      }

      // The root is passed through unchanged, so getRoot returns exactly the view bind was called
      // with.
      return new ViewOneAudioGlassesBinding(rootView, ivArrow, ivBeta, llTitle, settingSwitch,
          settingSwitchMask, tvDesc, tvSwitchDesc, tvTitle, viewItem);
    }
    // Reached only through a break; id names the first child not found, e.g. a missing
    // settingSwitch is reported and the later lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
