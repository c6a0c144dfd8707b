/*
 * Binds the pager layout, giving typed fields for two LinearLayout containers, a close image, two
 * text views and a ViewPager2, plus the root exposed a second time as feedbackContainer. Both
 * inflate overloads route the inflated tree into bind. bind resolves the six children by id in
 * order and throws, naming the first one that is missing. The private constructor runs only once
 * all of them have been found, so every field refers to a view in the same tree.
 */
package com.lannerex.supervision.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lannerex.supervision.feature.profile.ProfileResources;

public final class FragmentPagerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout bottomContainer;

    @NonNull
    public final AppCompatImageView btnClose;

    /**
     * Not a looked-up child: bind stores the root itself here, so feedbackContainer and getRoot()
     * return the same object.
     */
    @NonNull
    public final ConstraintLayout feedbackContainer;

    @NonNull
    public final LinearLayout topContainer;

    @NonNull
    public final TextView tvComplete;

    @NonNull
    public final TextView tvMediaIndex;

    @NonNull
    public final ViewPager2 viewPager2;

    @NonNull
    public static FragmentPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so that bind receives the layout root, not parent. parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(ProfileResources.LayoutResources.fragment_pager, parent, false);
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

    private FragmentPagerBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bottomContainer,
            @NonNull AppCompatImageView btnClose, @NonNull ConstraintLayout feedbackContainer,
            @NonNull LinearLayout topContainer, @NonNull TextView tvComplete, @NonNull TextView tvMediaIndex,
            @NonNull ViewPager2 viewPager2) {
        this.rootView = rootView;
        this.bottomContainer = bottomContainer;
        this.btnClose = btnClose;
        this.feedbackContainer = feedbackContainer;
        this.topContainer = topContainer;
        this.tvComplete = tvComplete;
        this.tvMediaIndex = tvMediaIndex;
        this.viewPager2 = viewPager2;
    }

    /**
     * Some ids use underscored resource names such as bottom_container and btn_close, while their
     * fields are camel case. Renaming an id in the layout therefore means changing the matching
     * constant used here.
     */
    @NonNull
    public static FragmentPagerBinding bind(@NonNull View rootView) {
        // The id of the view being looked up is kept so a missing view can be reported by name.
        int id;
        missingId: {
            id = ProfileResources.IdResources.bottom_container;
            LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }
            id = ProfileResources.IdResources.btn_close;
            AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }
            // The root is cast between the btn_close and top_container lookups. A root that is not
            // a ConstraintLayout throws ClassCastException before top_container is checked, and
            // this step never breaks out to the missing-view path.
            ConstraintLayout feedbackContainer = (ConstraintLayout) rootView;
            id = ProfileResources.IdResources.top_container;
            LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
            if (topContainer == null) {
                break missingId;
            }
            id = ProfileResources.IdResources.tvComplete;
            TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
            if (tvComplete == null) {
                break missingId;
            }
            id = ProfileResources.IdResources.tvMediaIndex;
            TextView tvMediaIndex = ViewBindings.findChildViewById(rootView, id);
            if (tvMediaIndex == null) {
                break missingId;
            }
            id = ProfileResources.IdResources.viewPager2;
            // ViewPager2 is looked up last, so it is reported missing only when every earlier
            // child was found.
            ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
            if (viewPager2 == null) {
                break missingId;
            }
            return new FragmentPagerBinding((ConstraintLayout) rootView, bottomContainer, btnClose, feedbackContainer,
                    topContainer, tvComplete, tvMediaIndex, viewPager2);
        }
        // Resolves the failing id, for example top_container, to its package:type/entry name for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
