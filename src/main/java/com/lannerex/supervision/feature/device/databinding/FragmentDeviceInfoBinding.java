/*
 * Binds the device info layout to typed references for two nested containers, four text views and
 * the title bar. inflate builds the tree from DeviceResources.Layout2.fragment_device_info and
 * passes the root to bind. bind casts the root to ConstraintLayout, finds seven children by id,
 * and only then constructs the binding. The root is exposed both by getRoot() and as commonLayout.
 * Any missing child makes bind throw with that child's resource name, so a returned binding never
 * holds a null field.
 */
package com.lannerex.supervision.feature.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.device.DeviceResources;
import com.lannerex.supervision.library.base.customviews.TitleBarLayout;

public final class FragmentDeviceInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * This is the root view itself: bind passes the same cast root as both the rootView and
     * commonLayout arguments.
     */
    @NonNull
    public final ConstraintLayout commonLayout;
    /**
     * Unlike commonLayout, conDeviceCode and conDeviceType are containers found by id below the
     * root.
     */
    @NonNull
    public final ConstraintLayout conDeviceCode;
    @NonNull
    public final ConstraintLayout conDeviceType;
    @NonNull
    public final AppCompatTextView deviceCode;
    @NonNull
    public final AppCompatTextView deviceType;
    @NonNull
    public final TitleBarLayout titlebar;
    @NonNull
    public final AppCompatTextView tvDeviceCode;
    @NonNull
    public final AppCompatTextView tvDeviceType;

    /**
     * Private, so instances come only from bind, with all seven children resolved.
     */
    private FragmentDeviceInfoBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout commonLayout,
        @NonNull ConstraintLayout conDeviceCode,
        @NonNull ConstraintLayout conDeviceType,
        @NonNull AppCompatTextView deviceCode,
        @NonNull AppCompatTextView deviceType,
        @NonNull TitleBarLayout titlebar,
        @NonNull AppCompatTextView tvDeviceCode,
        @NonNull AppCompatTextView tvDeviceType) {
        this.rootView = rootView;
        this.commonLayout = commonLayout;
        this.conDeviceCode = conDeviceCode;
        this.conDeviceType = conDeviceType;
        this.deviceCode = deviceCode;
        this.deviceType = deviceType;
        this.titlebar = titlebar;
        this.tvDeviceCode = tvDeviceCode;
        this.tvDeviceType = tvDeviceType;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate returns the root itself, and the parent, when given, only supplies layout
        // parameters. The view is attached afterwards only when attachToParent is true, which then
        // needs a non-null parent.
        View root = inflater.inflate(DeviceResources.Layout2.fragment_device_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeviceInfoBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after an early exit from the block it names the missing
        // view.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root of another type fails with
            // ClassCastException before any id is checked.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            // Seven lookups run in this order and stop at the first absence. If both containers
            // are found but deviceCode is not, id holds deviceCode's id when the block exits, and
            // deviceType through tvDeviceType are skipped.
            id = DeviceResources.ViewIds.conDeviceCode;
            ConstraintLayout conDeviceCode = ViewBindings.findChildViewById(rootView, id);
            if (conDeviceCode == null) {
                break missingId;
            }

            id = DeviceResources.ViewIds.conDeviceType;
            ConstraintLayout conDeviceType = ViewBindings.findChildViewById(rootView, id);
            if (conDeviceType == null) {
                break missingId;
            }

            id = DeviceResources.ViewIds.deviceCode;
            AppCompatTextView deviceCode = ViewBindings.findChildViewById(rootView, id);
            if (deviceCode == null) {
                break missingId;
            }

            id = DeviceResources.ViewIds.deviceType;
            AppCompatTextView deviceType = ViewBindings.findChildViewById(rootView, id);
            if (deviceType == null) {
                break missingId;
            }

            id = DeviceResources.ViewIds.titlebar;
            TitleBarLayout titlebar = ViewBindings.findChildViewById(rootView, id);
            if (titlebar == null) {
                break missingId;
            }

            id = DeviceResources.ViewIds.tvDeviceCode;
            AppCompatTextView tvDeviceCode = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceCode == null) {
                break missingId;
            }

            id = DeviceResources.ViewIds.tvDeviceType;
            AppCompatTextView tvDeviceType = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceType == null) {
                break missingId;
            }

            // The first two arguments are the same object, once cast again and once through
            // rootLayout.
            return new FragmentDeviceInfoBinding((ConstraintLayout) rootView, rootLayout,
                    conDeviceCode, conDeviceType, deviceCode, deviceType, titlebar, tvDeviceCode,
                    tvDeviceType);
        }
        // Reached only by a break; the stored id is resolved to its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
