/*
 * Binds an adapter item layout to typed fields: a ConstraintLayout root, a state image and a name
 * text. inflate builds the view tree and passes it to bind. bind checks the two required children
 * by ID before the private constructor stores them.
 */
package com.lannerex.supervision.feature.alive.databinding;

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

import com.lannerex.supervision.feature.alive.AliveResources;

public final class AdapterAliveVisibilitySettingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout aliveContent;

    @NonNull
    public final AppCompatImageView ivState;

    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public static AdapterAliveVisibilitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterAliveVisibilitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches. When attachToParent is true the root is added by hand, so a
        // null parent then throws a NullPointerException.
        View root = inflater.inflate(AliveResources.AliveLayout.adapter_alive_visibility_setting, parent, false);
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

    private AdapterAliveVisibilitySettingBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout aliveContent, @NonNull AppCompatImageView ivState, @NonNull AppCompatTextView tvName) {
        this.rootView = rootView;
        this.aliveContent = aliveContent;
        this.ivState = ivState;
        this.tvName = tvName;
    }

    @NonNull
    public static AdapterAliveVisibilitySettingBinding bind(@NonNull View rootView) {
        // aliveContent is the root view itself rather than a looked-up child, so the aliveContent
        // field and getRoot() refer to the same object, and no missing-view check applies to it.
        // This cast also makes a root that is not a ConstraintLayout fail before any child lookup.
        ConstraintLayout aliveContent = (ConstraintLayout) rootView;
        int id = AliveResources.AliveId.ivState;
        // The state image is checked before the name text. The first absent one throws and names
        // its resource.
        AppCompatImageView ivState = ViewBindings.findChildViewById(rootView, id);
        if (ivState == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = AliveResources.AliveId.tvName;
        AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
        if (tvName == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new AdapterAliveVisibilitySettingBinding((ConstraintLayout) rootView, aliveContent, ivState, tvName);
    }
}
