/*
 * Binds the fragment_media_detail layout, whose root is a MotionLayout, to fourteen typed fields:
 * thirteen children found by id plus the root itself exposed again as contnet. Both inflate
 * overloads inflate the layout unattached, optionally add it to the parent, and hand the root to
 * bind. bind looks up every child in a fixed order inside a labeled block and either returns a
 * complete binding or throws a NullPointerException naming the first missing id.
 */
package com.lannerex.supervision.feature.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lannerex.supervision.feature.videoeditor.ResourceIds;

public final class FragmentMediaDetailBinding implements ViewBinding {
  /**
   * Same object as contnet; getRoot returns it typed as MotionLayout rather than ConstraintLayout.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final MotionLayout contnet;

  @NonNull
  public final Flow flow;

  @NonNull
  public final ImageFilterView ifvSwitch;

  @NonNull
  public final ImageView ivAdd2Collect;

  @NonNull
  public final ImageView ivDelbackup;

  @NonNull
  public final AppCompatImageView ivLeft;

  @NonNull
  public final AppCompatImageView ivMask;

  @NonNull
  public final ImageView ivOnekey2video;

  @NonNull
  public final ImageView ivPlayToggle;

  @NonNull
  public final AppCompatImageView ivRight;

  @NonNull
  public final ImageView ivSave2album;

  /**
   * Declared as a plain View, so the lookup accepts any view type under the topBg id.
   */
  @NonNull
  public final View topBg;

  @NonNull
  public final ViewPager vp;

  private FragmentMediaDetailBinding(@NonNull MotionLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull MotionLayout contnet, @NonNull Flow flow,
      @NonNull ImageFilterView ifvSwitch, @NonNull ImageView ivAdd2Collect,
      @NonNull ImageView ivDelbackup, @NonNull AppCompatImageView ivLeft,
      @NonNull AppCompatImageView ivMask, @NonNull ImageView ivOnekey2video,
      @NonNull ImageView ivPlayToggle, @NonNull AppCompatImageView ivRight,
      @NonNull ImageView ivSave2album, @NonNull View topBg, @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.contnet = contnet;
    this.flow = flow;
    this.ifvSwitch = ifvSwitch;
    this.ivAdd2Collect = ivAdd2Collect;
    this.ivDelbackup = ivDelbackup;
    this.ivLeft = ivLeft;
    this.ivMask = ivMask;
    this.ivOnekey2video = ivOnekey2video;
    this.ivPlayToggle = ivPlayToggle;
    this.ivRight = ivRight;
    this.ivSave2album = ivSave2album;
    this.topBg = topBg;
    this.vp = vp;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the MotionLayout root gets layout params for it. Attachment waits
    // for addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(ResourceIds.Layout.fragment_media_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaDetailBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, after a break, it holds the id whose view was
    // not found.
    int id;
    missingId: {
      id = ResourceIds.Id.clBottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      // The root view itself is the "contnet" motion layout.
      MotionLayout contnet = (MotionLayout) rootView;

      // contnet comes from a cast rather than a lookup because ViewBindings.findChildViewById
      // searches only below the root and skips the root itself. The cast runs after clBottom is
      // found, so a root that is not a MotionLayout throws ClassCastException before flow or any
      // later id is checked.
      id = ResourceIds.Id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = ResourceIds.Id.ifvSwitch;
      ImageFilterView ifvSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ifvSwitch == null) {
        break missingId;
      }

      id = ResourceIds.Id.ivAdd2Collect;
      ImageView ivAdd2Collect = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd2Collect == null) {
        break missingId;
      }

      id = ResourceIds.Id.ivDelbackup;
      ImageView ivDelbackup = ViewBindings.findChildViewById(rootView, id);
      if (ivDelbackup == null) {
        break missingId;
      }

      id = ResourceIds.Id.ivLeft;
      AppCompatImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = ResourceIds.Id.ivMask;
      AppCompatImageView ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      id = ResourceIds.Id.ivOnekey2video;
      ImageView ivOnekey2video = ViewBindings.findChildViewById(rootView, id);
      if (ivOnekey2video == null) {
        break missingId;
      }

      id = ResourceIds.Id.ivPlayToggle;
      ImageView ivPlayToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayToggle == null) {
        break missingId;
      }

      id = ResourceIds.Id.ivRight;
      AppCompatImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = ResourceIds.Id.ivSave2album;
      ImageView ivSave2album = ViewBindings.findChildViewById(rootView, id);
      if (ivSave2album == null) {
        break missingId;
      }

      id = ResourceIds.Id.topBg;
      View topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      // vp is the last lookup, so a layout missing only vp still runs all twelve earlier lookups
      // before the exception names vp.
      id = ResourceIds.Id.vp;
      ViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // contnet is passed twice, as the rootView argument and as the contnet field, so getRoot()
      // and contnet refer to the same MotionLayout.
      return new FragmentMediaDetailBinding(contnet, clBottom, contnet, flow, ifvSwitch,
          ivAdd2Collect, ivDelbackup, ivLeft, ivMask, ivOnekey2video, ivPlayToggle, ivRight,
          ivSave2album, topBg, vp);
    }
    // getResourceName turns the int id into its resource name for the message; if the id is
    // unknown to the root's resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
