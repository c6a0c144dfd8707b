/*
 * Binds the device list layout to typed references for a RecyclerView, the title bar and an
 * add-device text view. inflate builds the tree from DeviceResources.Layout2.fragment_device_list
 * and hands it to bind. bind casts the root to ConstraintLayout, finds three children by id in
 * order, and then constructs the binding, or throws naming the first one that is missing. The root
 * is exposed both by getRoot() and as commonLayout.
 */
package com.lannerex.supervision.feature.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.device.DeviceResources;
import com.lannerex.supervision.library.base.customviews.TitleBarLayout;

public final class FragmentDeviceListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * This is the root itself, passed by bind for both the rootView and commonLayout arguments.
     */
    @NonNull
    public final ConstraintLayout commonLayout;
    @NonNull
    public final RecyclerView rcv;
    @NonNull
    public final TitleBarLayout titlebar;
    @NonNull
    public final AppCompatTextView tvAddDevice;

    private FragmentDeviceListBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout commonLayout,
        @NonNull RecyclerView rcv,
        @NonNull TitleBarLayout titlebar,
        @NonNull AppCompatTextView tvAddDevice) {
        this.rootView = rootView;
        this.commonLayout = commonLayout;
        this.rcv = rcv;
        this.titlebar = titlebar;
        this.tvAddDevice = tvAddDevice;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout parameters, so inflate returns the root
        // itself. Attaching happens afterwards and needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(DeviceResources.Layout2.fragment_device_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeviceListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Cast before any lookup, so a root of another type fails with ClassCastException
            // before any id is checked.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            // Lookups run rcv, titlebar, then tvAddDevice. If rcv is missing, id keeps rcv's id
            // when the block exits, and the other two are never looked up.
            id = DeviceResources.ViewIds.rcv;
            RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
            if (rcv == null) {
                break missingId;
            }

            id = DeviceResources.ViewIds.titlebar;
            TitleBarLayout titlebar = ViewBindings.findChildViewById(rootView, id);
            if (titlebar == null) {
                break missingId;
            }

            id = DeviceResources.ViewIds.tvAddDevice;
            AppCompatTextView tvAddDevice = ViewBindings.findChildViewById(rootView, id);
            if (tvAddDevice == null) {
                break missingId;
            }

            return new FragmentDeviceListBinding((ConstraintLayout) rootView, rootLayout, rcv,
                    titlebar, tvAddDevice);
        }
        // Reached only by a break; the stored id becomes the resource name shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
