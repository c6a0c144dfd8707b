/*
 * Holds typed references to the views of the fragment_o95_media_detail layout so callers do not
 * have to look them up by id again. Both inflate overloads build the view tree and pass it to
 * bind. bind finds each required child by id in a fixed order and hands all of them to the private
 * constructor. The root must be a MotionLayout; it is stored as rootView and also exposed as
 * contnet. If any child is absent, bind throws instead of returning a partly filled binding, so
 * every public field of a returned object is non-null.
 */
package com.lannerex.supervision.feature.miwearglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lannerex.supervision.feature.miwearglasses.AppResources;

public final class FragmentO95MediaDetailBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is the same object as contnet.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ComposeView composeBottomSheet;

  @NonNull
  public final LinearLayout containerDelbackup;

  @NonNull
  public final LinearLayout containerIfvSwitch2;

  @NonNull
  public final LinearLayout containerPlayToggle;

  @NonNull
  public final LinearLayout containerSave2album;

  @NonNull
  public final LinearLayout containerShare;

  /**
   * Not found by id: bind gets it by casting the root, because the child search used there only
   * looks below the root and never matches the root itself.
   */
  @NonNull
  public final MotionLayout contnet;

  @NonNull
  public final LinearLayout flow;

  @NonNull
  public final ImageFilterView ifvSwitch;

  @NonNull
  public final ImageView ivDelbackup;

  @NonNull
  public final AppCompatImageView ivLeft;

  @NonNull
  public final AppCompatImageView ivMask;

  @NonNull
  public final ImageView ivMuteToggle2;

  @NonNull
  public final ImageView ivPlayToggle;

  @NonNull
  public final AppCompatImageView ivRevised;

  @NonNull
  public final ImageView ivSave2album;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llSheet;

  @NonNull
  public final View topBg;

  @NonNull
  public final TextView tvDelbackup;

  @NonNull
  public final TextView tvSave2album;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final ViewPager vp;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor just stores them.
   */
  private FragmentO95MediaDetailBinding(@NonNull MotionLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull ComposeView composeBottomSheet,
      @NonNull LinearLayout containerDelbackup, @NonNull LinearLayout containerIfvSwitch2,
      @NonNull LinearLayout containerPlayToggle, @NonNull LinearLayout containerSave2album,
      @NonNull LinearLayout containerShare, @NonNull MotionLayout contnet,
      @NonNull LinearLayout flow, @NonNull ImageFilterView ifvSwitch, @NonNull ImageView ivDelbackup,
      @NonNull AppCompatImageView ivLeft, @NonNull AppCompatImageView ivMask,
      @NonNull ImageView ivMuteToggle2, @NonNull ImageView ivPlayToggle,
      @NonNull AppCompatImageView ivRevised, @NonNull ImageView ivSave2album,
      @NonNull ImageView ivShare, @NonNull LinearLayout llSheet, @NonNull View topBg,
      @NonNull TextView tvDelbackup, @NonNull TextView tvSave2album, @NonNull TextView tvShare,
      @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.composeBottomSheet = composeBottomSheet;
    this.containerDelbackup = containerDelbackup;
    this.containerIfvSwitch2 = containerIfvSwitch2;
    this.containerPlayToggle = containerPlayToggle;
    this.containerSave2album = containerSave2album;
    this.containerShare = containerShare;
    this.contnet = contnet;
    this.flow = flow;
    this.ifvSwitch = ifvSwitch;
    this.ivDelbackup = ivDelbackup;
    this.ivLeft = ivLeft;
    this.ivMask = ivMask;
    this.ivMuteToggle2 = ivMuteToggle2;
    this.ivPlayToggle = ivPlayToggle;
    this.ivRevised = ivRevised;
    this.ivSave2album = ivSave2album;
    this.ivShare = ivShare;
    this.llSheet = llSheet;
    this.topBg = topBg;
    this.tvDelbackup = tvDelbackup;
    this.tvSave2album = tvSave2album;
    this.tvShare = tvShare;
    this.vp = vp;
  }

  /**
   * Returns the root typed as MotionLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_ attributes get no container LayoutParams and the view
   * is left detached for the caller to add later.
   */
  @NonNull
  public static FragmentO95MediaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentO95MediaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent still turns the root's layout_
    // attributes into matching LayoutParams, and the addView below does any attaching.
    View root = inflater.inflate(AppResources.layout.fragment_o95_media_detail, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding only if every required child is found. rootView must be a MotionLayout, or
   * one of the two casts throws ClassCastException.
   */
  @NonNull
  public static FragmentO95MediaDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // id always holds the id that was searched last, so after a break it names the first missing
    // view. For example, if clBottom and vp are both absent, the checks stop at clBottom and only
    // that name is reported.
    missingId: {
      id = AppResources.id.clBottom;
      // For the typed lookups, a view with the right id but an unrelated class makes this
      // assignment throw ClassCastException instead of taking the missing-view path.
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = AppResources.id.composeBottomSheet;
      ComposeView composeBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (composeBottomSheet == null) {
        break missingId;
      }

      id = AppResources.id.containerDelbackup;
      LinearLayout containerDelbackup = ViewBindings.findChildViewById(rootView, id);
      if (containerDelbackup == null) {
        break missingId;
      }

      id = AppResources.id.containerIfvSwitch2;
      LinearLayout containerIfvSwitch2 = ViewBindings.findChildViewById(rootView, id);
      if (containerIfvSwitch2 == null) {
        break missingId;
      }

      id = AppResources.id.containerPlayToggle;
      LinearLayout containerPlayToggle = ViewBindings.findChildViewById(rootView, id);
      if (containerPlayToggle == null) {
        break missingId;
      }

      id = AppResources.id.containerSave2album;
      LinearLayout containerSave2album = ViewBindings.findChildViewById(rootView, id);
      if (containerSave2album == null) {
        break missingId;
      }

      id = AppResources.id.containerShare;
      LinearLayout containerShare = ViewBindings.findChildViewById(rootView, id);
      if (containerShare == null) {
        break missingId;
      }

      // This cast sits between the lookups, so it runs only after the seven lookups above succeed.
      // A root of another class then throws ClassCastException before flow is searched.
      MotionLayout contnet = (MotionLayout) rootView;

      id = AppResources.id.flow;
      LinearLayout flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = AppResources.id.ifvSwitch;
      ImageFilterView ifvSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ifvSwitch == null) {
        break missingId;
      }

      id = AppResources.id.ivDelbackup;
      ImageView ivDelbackup = ViewBindings.findChildViewById(rootView, id);
      if (ivDelbackup == null) {
        break missingId;
      }

      id = AppResources.id.ivLeft;
      AppCompatImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = AppResources.id.ivMask;
      AppCompatImageView ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      id = AppResources.id.ivMuteToggle2;
      ImageView ivMuteToggle2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMuteToggle2 == null) {
        break missingId;
      }

      id = AppResources.id.ivPlayToggle;
      ImageView ivPlayToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayToggle == null) {
        break missingId;
      }

      id = AppResources.id.ivRevised;
      AppCompatImageView ivRevised = ViewBindings.findChildViewById(rootView, id);
      if (ivRevised == null) {
        break missingId;
      }

      id = AppResources.id.ivSave2album;
      ImageView ivSave2album = ViewBindings.findChildViewById(rootView, id);
      if (ivSave2album == null) {
        break missingId;
      }

      id = AppResources.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = AppResources.id.llSheet;
      LinearLayout llSheet = ViewBindings.findChildViewById(rootView, id);
      if (llSheet == null) {
        break missingId;
      }

      id = AppResources.id.topBg;
      // Typed as plain View, so a view of any class with this id is accepted here.
      View topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      id = AppResources.id.tvDelbackup;
      TextView tvDelbackup = ViewBindings.findChildViewById(rootView, id);
      if (tvDelbackup == null) {
        break missingId;
      }

      id = AppResources.id.tvSave2album;
      TextView tvSave2album = ViewBindings.findChildViewById(rootView, id);
      if (tvSave2album == null) {
        break missingId;
      }

      id = AppResources.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = AppResources.id.vp;
      // This is the last check, so a missing vp is reported only when all other children are
      // present.
      ViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so rootView and contnet refer to the same
      // instance.
      return new FragmentO95MediaDetailBinding((MotionLayout) rootView, clBottom, composeBottomSheet,
          containerDelbackup, containerIfvSwitch2, containerPlayToggle, containerSave2album,
          containerShare, contnet, flow, ifvSwitch, ivDelbackup, ivLeft, ivMask, ivMuteToggle2,
          ivPlayToggle, ivRevised, ivSave2album, ivShare, llSheet, topBg, tvDelbackup, tvSave2album,
          tvShare, vp);
    }
    // getResourceName returns the full package:type/entry name, so the message names the exact
    // resource. It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces here, at binding time, so no binding holding a null field ever reaches
    // a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
