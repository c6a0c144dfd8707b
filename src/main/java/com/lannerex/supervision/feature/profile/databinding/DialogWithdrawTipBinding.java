/*
 * Binds a dialog layout's four text views and one Space under a ConstraintLayout root into typed
 * fields. It has the same fields and lookup order as the logout-service-tip binding but inflates
 * the dialog_withdraw_tip layout resource. Both inflate methods end in bind, which finds every
 * view by id before calling the private constructor, so a returned binding has no null field.
 */
package com.lannerex.supervision.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.profile.ProfileResources;

public final class DialogWithdrawTipBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView privacyContent;

    /**
     * Declared as the androidx legacy Space, so the view found under this id must be that class or
     * the assignment in bind fails with a ClassCastException.
     */
    @NonNull
    public final Space space;

    @NonNull
    public final AppCompatTextView tvCancel;

    @NonNull
    public final AppCompatTextView tvSure;

    @NonNull
    public final AppCompatTextView tvVersion;

    /**
     * No parent is used, so the root is returned unattached with no container layout params.
     */
    @NonNull
    public static DialogWithdrawTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWithdrawTipBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent
    ) {
        // parent is passed only for layout params, with attachToRoot false; when attachToParent is
        // true it must be non-null because addView is then called on it.
        View root = inflater.inflate(ProfileResources.LayoutResources.dialog_withdraw_tip, parent, false);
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

    private DialogWithdrawTipBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView privacyContent, @NonNull Space space, @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvSure, @NonNull AppCompatTextView tvVersion
    ) {
        this.rootView = rootView;
        this.privacyContent = privacyContent;
        this.space = space;
        this.tvCancel = tvCancel;
        this.tvSure = tvSure;
        this.tvVersion = tvVersion;
    }

    /**
     * Looks up privacyContent, space, tvCancel, tvSure and tvVersion in order, each inside the
     * previous success. If space is missing, the last three are never searched and id holds the
     * space id for the message.
     */
    @NonNull
    public static DialogWithdrawTipBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, so a failure reports the missing one
        int id;
        id = ProfileResources.IdResources.privacyContent;
        AppCompatTextView privacyContent = ViewBindings.findChildViewById(rootView, id);
        if (privacyContent != null) {
            id = ProfileResources.IdResources.space;
            Space space = ViewBindings.findChildViewById(rootView, id);
            if (space != null) {
                id = ProfileResources.IdResources.tvCancel;
                AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
                if (tvCancel != null) {
                    id = ProfileResources.IdResources.tvSure;
                    AppCompatTextView tvSure = ViewBindings.findChildViewById(rootView, id);
                    if (tvSure != null) {
                        id = ProfileResources.IdResources.tvVersion;
                        AppCompatTextView tvVersion = ViewBindings.findChildViewById(rootView, id);
                        if (tvVersion != null) {
                            return new DialogWithdrawTipBinding((ConstraintLayout) rootView, privacyContent, space, tvCancel, tvSure, tvVersion);
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; the message gives the full resource name of that
        // first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
