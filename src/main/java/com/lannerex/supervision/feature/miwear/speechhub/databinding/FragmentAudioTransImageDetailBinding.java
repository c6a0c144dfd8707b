/*
 * View binding for a fragment layout whose root is a MotionLayout. inflate builds the view tree
 * and hands it to bind. bind looks up each required child by id in a fixed order, keeping the id
 * of the current lookup. The first child it fails to find stops the chain and raises a
 * NullPointerException naming that id. The root itself is exposed twice, through getRoot and the
 * contnet field.
 */
package com.lannerex.supervision.feature.miwear.speechhub.databinding;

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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lannerex.supervision.feature.miwear.speechhub.R2;

public final class FragmentAudioTransImageDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout buttonDelete;
    @NonNull
    public final ConstraintLayout clBottom;
    @NonNull
    public final ComposeView composeBottomSheet;
    /**
     * Same object as rootView, since bind takes it by casting the root rather than by searching
     * for a child.
     */
    @NonNull
    public final MotionLayout contnet;
    @NonNull
    public final LinearLayout flow;
    @NonNull
    public final ImageView ivDelbackup;
    @NonNull
    public final AppCompatImageView ivLeft;
    @NonNull
    public final AppCompatImageView ivMask;
    @NonNull
    public final LinearLayout llSheet;
    @NonNull
    private final MotionLayout rootView;
    @NonNull
    public final View topBg;
    @NonNull
    public final TextView tvDelbackup;
    @NonNull
    public final TextView tvPagerIndex;
    @NonNull
    public final ViewPager vp;

    /**
     * Inflates with no parent and no attaching, so the root gets no layout params from a parent.
     */
    @NonNull
    public static FragmentAudioTransImageDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static FragmentAudioTransImageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; attaching is done just below. Passing the parent still
        // lets its layout params apply to the root.
        View root = inflater.inflate(R2.layout.fragment_audio_trans_image_detail, parent, false);
        // A true attachToParent requires a non-null parent, otherwise addView is called on null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public MotionLayout getRoot() {
        return this.rootView;
    }

    /**
     * Stores the views without checks; only bind calls it, after every lookup has succeeded.
     */
    private FragmentAudioTransImageDetailBinding(@NonNull MotionLayout rootView2, @NonNull LinearLayout buttonDelete2, @NonNull ConstraintLayout clBottom2, @NonNull ComposeView composeBottomSheet2, @NonNull MotionLayout contnet2, @NonNull LinearLayout flow2, @NonNull ImageView ivDelbackup2, @NonNull AppCompatImageView ivLeft2, @NonNull AppCompatImageView ivMask2, @NonNull LinearLayout llSheet2, @NonNull View topBg2, @NonNull TextView tvDelbackup2, @NonNull TextView tvPagerIndex2, @NonNull ViewPager vp2) {
        this.rootView = rootView2;
        this.buttonDelete = buttonDelete2;
        this.clBottom = clBottom2;
        this.composeBottomSheet = composeBottomSheet2;
        this.contnet = contnet2;
        this.flow = flow2;
        this.ivDelbackup = ivDelbackup2;
        this.ivLeft = ivLeft2;
        this.ivMask = ivMask2;
        this.llSheet = llSheet2;
        this.topBg = topBg2;
        this.tvDelbackup = tvDelbackup2;
        this.tvPagerIndex = tvPagerIndex2;
        this.vp = vp2;
    }

    @NonNull
    public static FragmentAudioTransImageDetailBinding bind(@NonNull View rootView2) {
        // id is reassigned before each lookup, so the throw at the end always reports the lookup
        // that failed.
        int id = R2.id.buttonDelete;
        LinearLayout buttonDelete2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id);
        if (buttonDelete2 != null) {
            id = R2.id.clBottom;
            ConstraintLayout clBottom2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView2, id);
            if (clBottom2 != null) {
                id = R2.id.composeBottomSheet;
                ComposeView composeBottomSheet2 = (ComposeView) ViewBindings.findChildViewById(rootView2, id);
                if (composeBottomSheet2 != null) {
                    // A root that is not a MotionLayout fails here with a ClassCastException
                    // instead of the missing-view message.
                    MotionLayout contnet2 = (MotionLayout) rootView2;
                    id = R2.id.flow;
                    LinearLayout flow2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id);
                    if (flow2 != null) {
                        id = R2.id.ivDelbackup;
                        ImageView ivDelbackup2 = (ImageView) ViewBindings.findChildViewById(rootView2, id);
                        if (ivDelbackup2 != null) {
                            id = R2.id.ivLeft;
                            AppCompatImageView ivLeft2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView2, id);
                            if (ivLeft2 != null) {
                                id = R2.id.ivMask;
                                AppCompatImageView ivMask2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView2, id);
                                if (ivMask2 != null) {
                                    id = R2.id.llSheet;
                                    LinearLayout llSheet2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id);
                                    if (llSheet2 != null) {
                                        id = R2.id.topBg;
                                        // topBg is kept as a plain View, so the layout may use any
                                        // view type for it.
                                        View topBg2 = ViewBindings.findChildViewById(rootView2, id);
                                        if (topBg2 != null) {
                                            id = R2.id.tvDelbackup;
                                            TextView tvDelbackup2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                            if (tvDelbackup2 != null) {
                                                id = R2.id.tvPagerIndex;
                                                TextView tvPagerIndex2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                if (tvPagerIndex2 != null) {
                                                    id = R2.id.vp;
                                                    ViewPager vp2 = (ViewPager) ViewBindings.findChildViewById(rootView2, id);
                                                    if (vp2 != null) {
                                                        // contnet2 appears twice because the root and the
                                                        // contnet field are the same view.
                                                        return new FragmentAudioTransImageDetailBinding(contnet2, buttonDelete2, clBottom2, composeBottomSheet2, contnet2, flow2, ivDelbackup2, ivLeft2, ivMask2, llSheet2, topBg2, tvDelbackup2, tvPagerIndex2, vp2);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if buttonDelete is found but clBottom is not, id still holds clBottom's id and
        // the message names it. getResourceName itself throws Resources.NotFoundException for an
        // id it cannot resolve.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
