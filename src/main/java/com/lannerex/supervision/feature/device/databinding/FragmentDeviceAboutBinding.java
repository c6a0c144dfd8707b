/*
 * Binds the about screen's layout to typed view references. inflate builds the view tree from
 * DeviceResources.Layout2.fragment_device_about and hands its root to bind. bind looks up each
 * required child by id and only then calls the private constructor, so a returned binding always
 * has every field set. The root must be a ConstraintLayout, and the same object is returned by
 * getRoot() and stored as commonLayout. If any required child is absent, bind throws before an
 * instance exists.
 */
package com.lannerex.supervision.feature.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.device.DeviceResources;
import com.lannerex.supervision.library.base.customviews.TitleBarLayout;

public final class FragmentDeviceAboutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout commonLayout;
    @NonNull
    public final AppCompatImageView logo;
    @NonNull
    public final Space space;
    @NonNull
    public final TitleBarLayout titlebar;
    @NonNull
    public final AppCompatTextView tvCurrentVersion;
    @NonNull
    public final AppCompatTextView tvNewVersion;
    @NonNull
    public final AppCompatTextView tvUpdate;
    @NonNull
    public final AppCompatTextView tvUpdateContent;
    @NonNull
    public final AppCompatTextView tvUpdateTip;
    @NonNull
    public final View viewLine;

    /**
     * Private, so instances come only from bind, after every lookup has succeeded.
     */
    private FragmentDeviceAboutBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout commonLayout,
        @NonNull AppCompatImageView logo,
        @NonNull Space space,
        @NonNull TitleBarLayout titlebar,
        @NonNull AppCompatTextView tvCurrentVersion,
        @NonNull AppCompatTextView tvNewVersion,
        @NonNull AppCompatTextView tvUpdate,
        @NonNull AppCompatTextView tvUpdateContent,
        @NonNull AppCompatTextView tvUpdateTip,
        @NonNull View viewLine) {
        this.rootView = rootView;
        this.commonLayout = commonLayout;
        this.logo = logo;
        this.space = space;
        this.titlebar = titlebar;
        this.tvCurrentVersion = tvCurrentVersion;
        this.tvNewVersion = tvNewVersion;
        this.tvUpdate = tvUpdate;
        this.tvUpdateContent = tvUpdateContent;
        this.tvUpdateTip = tvUpdateTip;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeviceAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeviceAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the view afterwards makes inflate return the inflated root
        // itself, while the parent, when given, is still used to create the root's layout
        // parameters. attachToParent set to true needs a non-null parent, since addView is called
        // on it.
        View root = inflater.inflate(DeviceResources.Layout2.fragment_device_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeviceAboutBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so when a lookup fails and the block is left, it
        // names exactly the view that was missing.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root of another type fails with
            // ClassCastException rather than with the missing-view error.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = DeviceResources.ViewIds.logo;
            // Lookups search below the root, which is why the root is taken from the cast above
            // rather than by id. They run in this fixed order and stop at the first absence. If
            // logo is found but space is not, the block exits with id holding space's id, and
            // titlebar and later views are never looked up.
            AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = DeviceResources.ViewIds.space;
            Space space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = DeviceResources.ViewIds.titlebar;
            TitleBarLayout titlebar = ViewBindings.findChildViewById(rootView, id);
            if (titlebar == null) {
                break missingId;
            }

            id = DeviceResources.ViewIds.tvCurrentVersion;
            AppCompatTextView tvCurrentVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentVersion == null) {
                break missingId;
            }

            id = DeviceResources.ViewIds.tvNewVersion;
            AppCompatTextView tvNewVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvNewVersion == null) {
                break missingId;
            }

            id = DeviceResources.ViewIds.tvUpdate;
            AppCompatTextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdate == null) {
                break missingId;
            }

            id = DeviceResources.ViewIds.tvUpdateContent;
            AppCompatTextView tvUpdateContent = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdateContent == null) {
                break missingId;
            }

            id = DeviceResources.ViewIds.tvUpdateTip;
            AppCompatTextView tvUpdateTip = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdateTip == null) {
                break missingId;
            }

            id = DeviceResources.ViewIds.viewLine;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            return new FragmentDeviceAboutBinding((ConstraintLayout) rootView, rootLayout, logo,
                    space, titlebar, tvCurrentVersion, tvNewVersion, tvUpdate, tvUpdateContent,
                    tvUpdateTip, viewLine);
        }
        // Reached only by a break. The numeric id is turned into its resource name so the message
        // names the view, for example "Missing required view with ID: " followed by the name
        // resolved for space.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
