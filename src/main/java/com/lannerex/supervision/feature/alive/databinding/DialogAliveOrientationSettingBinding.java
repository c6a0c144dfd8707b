/*
 * Binds the alive orientation setting dialog layout to typed fields: a ConstraintLayout root with
 * a RecyclerView list and two text views. Both inflate overloads create the view tree and pass it
 * to bind, which finds the three children by ID. The private constructor only stores them, so each
 * field is non-null once an instance exists.
 */
package com.lannerex.supervision.feature.alive.databinding;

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

import com.lannerex.supervision.feature.alive.AliveResources;

public final class DialogAliveOrientationSettingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView tvCancel;

    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public static DialogAliveOrientationSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root is inflated unattached and with no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAliveOrientationSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here, and attaching is a separate addView. That
        // call throws a NullPointerException if attachToParent is true and parent is null.
        View root = inflater.inflate(AliveResources.AliveLayout.dialog_alive_orientation_setting, parent, false);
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

    private DialogAliveOrientationSettingBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvName) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.tvCancel = tvCancel;
        this.tvName = tvName;
    }

    @NonNull
    public static DialogAliveOrientationSettingBinding bind(@NonNull View rootView) {
        // Lookup order is recyclerView, tvCancel, tvName. The first absent child throws with its
        // resource name, and the rest are not checked.
        int id = AliveResources.AliveId.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = AliveResources.AliveId.tvCancel;
        AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
        if (tvCancel == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = AliveResources.AliveId.tvName;
        AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
        if (tvName == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // A root that is not a ConstraintLayout throws ClassCastException here, after all lookups
        // pass.
        return new DialogAliveOrientationSettingBinding((ConstraintLayout) rootView, recyclerView, tvCancel, tvName);
    }
}
