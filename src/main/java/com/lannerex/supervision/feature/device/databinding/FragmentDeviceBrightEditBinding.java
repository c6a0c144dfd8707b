/*
 * Binds the brightness edit layout to typed references for two setting items, two images, a seek
 * bar view, the title bar, three text views and a divider. inflate builds the tree from
 * DeviceResources.Layout2.fragment_device_bright_edit and hands it to bind. bind resolves all ten
 * children by id and constructs the binding only after the last one is found. When a lookup comes
 * back empty, the exception names that view's resource. The root is cast to ConstraintLayout only
 * at construction.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.device.DeviceResources;
import com.lannerex.supervision.feature.device.presentation.view.DeviceSettingItemView;
import com.lannerex.supervision.feature.device.presentation.view.WrapBrightSeekBarView;
import com.lannerex.supervision.library.base.customviews.TitleBarLayout;

public final class FragmentDeviceBrightEditBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * dsBrightAuto and dsBrightTestAuto share the DeviceSettingItemView type, so only their ids
     * tell them apart in bind.
     */
    @NonNull
    public final DeviceSettingItemView dsBrightAuto;
    @NonNull
    public final DeviceSettingItemView dsBrightTestAuto;
    @NonNull
    public final AppCompatImageView ivBright;
    @NonNull
    public final AppCompatImageView ivDevice;
    @NonNull
    public final WrapBrightSeekBarView seedbar;
    @NonNull
    public final TitleBarLayout titlebar;
    @NonNull
    public final AppCompatTextView tvBrightTip;
    @NonNull
    public final AppCompatTextView tvHandRegulation;
    @NonNull
    public final AppCompatTextView tvwear;
    @NonNull
    public final View viewLine;

    /**
     * Private, so a binding exists only after bind has found all ten child views.
     */
    private FragmentDeviceBrightEditBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull DeviceSettingItemView dsBrightAuto,
        @NonNull DeviceSettingItemView dsBrightTestAuto,
        @NonNull AppCompatImageView ivBright,
        @NonNull AppCompatImageView ivDevice,
        @NonNull WrapBrightSeekBarView seedbar,
        @NonNull TitleBarLayout titlebar,
        @NonNull AppCompatTextView tvBrightTip,
        @NonNull AppCompatTextView tvHandRegulation,
        @NonNull AppCompatTextView tvwear,
        @NonNull View viewLine) {
        this.rootView = rootView;
        this.dsBrightAuto = dsBrightAuto;
        this.dsBrightTestAuto = dsBrightTestAuto;
        this.ivBright = ivBright;
        this.ivDevice = ivDevice;
        this.seedbar = seedbar;
        this.titlebar = titlebar;
        this.tvBrightTip = tvBrightTip;
        this.tvHandRegulation = tvHandRegulation;
        this.tvwear = tvwear;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeviceBrightEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeviceBrightEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout parameters, so inflate returns the root
        // itself. The root is attached afterwards only when asked, and attachToParent set to true
        // needs a non-null parent.
        View root = inflater.inflate(DeviceResources.Layout2.fragment_device_bright_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeviceBrightEditBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so after a break it holds the id of the first view that was
        // not found.
        int id;
        missingId: {
            // Ten lookups run in this fixed order and stop at the first absence. If seedbar is
            // missing, id holds seedbar's id when the block exits, and titlebar through viewLine
            // are never looked up.
            id = DeviceResources.ViewIds.dsBrightAuto;
            DeviceSettingItemView dsBrightAuto = ViewBindings.findChildViewById(rootView, id);
            if (dsBrightAuto == null) {
                break missingId;
            }

            id = DeviceResources.ViewIds.dsBrightTestAuto;
            DeviceSettingItemView dsBrightTestAuto = ViewBindings.findChildViewById(rootView, id);
            if (dsBrightTestAuto == null) {
                break missingId;
            }

            id = DeviceResources.ViewIds.ivBright;
            AppCompatImageView ivBright = ViewBindings.findChildViewById(rootView, id);
            if (ivBright == null) {
                break missingId;
            }

            id = DeviceResources.ViewIds.ivDevice;
            AppCompatImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
            if (ivDevice == null) {
                break missingId;
            }

            id = DeviceResources.ViewIds.seedbar;
            // The result is assigned to WrapBrightSeekBarView through a generic method, so a view
            // with this id but of another type fails here with ClassCastException instead of the
            // missing-view exception.
            WrapBrightSeekBarView seedbar = ViewBindings.findChildViewById(rootView, id);
            if (seedbar == null) {
                break missingId;
            }

            id = DeviceResources.ViewIds.titlebar;
            TitleBarLayout titlebar = ViewBindings.findChildViewById(rootView, id);
            if (titlebar == null) {
                break missingId;
            }

            id = DeviceResources.ViewIds.tvBrightTip;
            AppCompatTextView tvBrightTip = ViewBindings.findChildViewById(rootView, id);
            if (tvBrightTip == null) {
                break missingId;
            }

            id = DeviceResources.ViewIds.tvHandRegulation;
            AppCompatTextView tvHandRegulation = ViewBindings.findChildViewById(rootView, id);
            if (tvHandRegulation == null) {
                break missingId;
            }

            id = DeviceResources.ViewIds.tvwear;
            AppCompatTextView tvwear = ViewBindings.findChildViewById(rootView, id);
            if (tvwear == null) {
                break missingId;
            }

            id = DeviceResources.ViewIds.viewLine;
            // Typed as plain View, so a view of any class with this id satisfies the lookup.
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // Casting the root last means a missing child is reported before a root of the wrong
            // type is detected.
            return new FragmentDeviceBrightEditBinding((ConstraintLayout) rootView, dsBrightAuto,
                    dsBrightTestAuto, ivBright, ivDevice, seedbar, titlebar, tvBrightTip,
                    tvHandRegulation, tvwear, viewLine);
        }
        // Reached only after a break; getResourceName turns the stored numeric id into the
        // readable name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
