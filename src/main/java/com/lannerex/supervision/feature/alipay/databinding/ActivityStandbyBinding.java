/*
 * Holds typed references to the standby activity layout, whose ConstraintLayout root contains one
 * required fragment container. Both inflate overloads build the view tree and hand it to bind. The
 * constructor is private and only bind calls it, so every instance has already passed the
 * required-view check.
 */
package com.lannerex.supervision.feature.alipay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.alipay.AlipayResources;

public final class ActivityStandbyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FragmentContainerView navHost;

    @NonNull
    public static ActivityStandbyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStandbyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still lets a non-null parent supply layout params.
        // Attaching is then done by hand, so a null parent with attachToParent true throws a
        // NullPointerException.
        View root = inflater.inflate(AlipayResources.AlipayLayout.activity_standby, parent, false);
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

    private ActivityStandbyBinding(@NonNull ConstraintLayout rootView, @NonNull FragmentContainerView navHost) {
        this.rootView = rootView;
        this.navHost = navHost;
    }

    @NonNull
    public static ActivityStandbyBinding bind(@NonNull View rootView) {
        int id = AlipayResources.AlipayId.navHost;
        FragmentContainerView navHost = ViewBindings.findChildViewById(rootView, id);
        if (navHost == null) {
            String missingId = rootView.getResources().getResourceName(id);
            // The message carries the resource name of the missing ID, which points to the layout
            // that lacks the view.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast assumes the root is a ConstraintLayout; any other root type throws
        // ClassCastException.
        return new ActivityStandbyBinding((ConstraintLayout) rootView, navHost);
    }
}
