/*
 * Binds four text views (tvCanale, tvDesc, tvSure, tvTitle) of a dialog layout under a
 * ConstraintLayout root into typed fields. The inflate methods build the root from the layout
 * resource and feed it to bind, which finds every view by id before the private constructor runs,
 * so no field can be null and a layout lacking one fails when bound.
 */
package com.lannerex.supervision.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.profile.ProfileResources;

public final class DialogUnbindOtherAccountBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView tvCanale;

    @NonNull
    public final AppCompatTextView tvDesc;

    @NonNull
    public final AppCompatTextView tvSure;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Inflates without a parent; the caller must add the returned root to a window or container
     * itself.
     */
    @NonNull
    public static DialogUnbindOtherAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUnbindOtherAccountBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent
    ) {
        // Inflating with attachToRoot false and attaching afterwards means parent only supplies
        // layout params here; parent must be non-null if attachToParent is true.
        View root = inflater.inflate(ProfileResources.LayoutResources.dialog_unbind_other_account, parent, false);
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

    private DialogUnbindOtherAccountBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tvCanale, @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvSure, @NonNull AppCompatTextView tvTitle
    ) {
        this.rootView = rootView;
        this.tvCanale = tvCanale;
        this.tvDesc = tvDesc;
        this.tvSure = tvSure;
        this.tvTitle = tvTitle;
    }

    /**
     * Checks tvCanale, tvDesc, tvSure and tvTitle in that order, nesting each lookup inside the
     * previous success. With tvCanale and tvDesc present but tvSure absent, tvTitle is never
     * looked up and the exception names tvSure.
     */
    @NonNull
    public static DialogUnbindOtherAccountBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, so a failure reports the missing one
        int id;
        id = ProfileResources.IdResources.tvCanale;
        AppCompatTextView tvCanale = ViewBindings.findChildViewById(rootView, id);
        if (tvCanale != null) {
            id = ProfileResources.IdResources.tvDesc;
            AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc != null) {
                id = ProfileResources.IdResources.tvSure;
                AppCompatTextView tvSure = ViewBindings.findChildViewById(rootView, id);
                if (tvSure != null) {
                    id = ProfileResources.IdResources.tvTitle;
                    AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                    if (tvTitle != null) {
                        // Only reached with all four views found; a root of any type other than
                        // ConstraintLayout fails on this cast.
                        return new DialogUnbindOtherAccountBinding((ConstraintLayout) rootView, tvCanale, tvDesc, tvSure, tvTitle);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
