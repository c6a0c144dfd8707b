/*
 * Binds a dialog layout's four text views and one Space under a ConstraintLayout root into typed
 * fields. The inflate methods create the root from its layout resource and pass it to bind, and
 * bind alone calls the private constructor after finding every child by id, so no field is ever
 * null. It exposes the same five views as the withdraw-tip binding but inflates a different layout
 * resource.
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

public final class DialogLogoutServiceTipBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView privacyContent;

    /**
     * Declared as the androidx legacy Space, so the view under this id must be that class or the
     * assignment in bind fails with a ClassCastException.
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
     * Inflates with no parent, leaving the root unattached for the caller to place.
     */
    @NonNull
    public static DialogLogoutServiceTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLogoutServiceTipBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent
    ) {
        // parent only supplies layout params to the inflater; it must be non-null when
        // attachToParent is true, since addView is then called on it.
        View root = inflater.inflate(ProfileResources.LayoutResources.dialog_logout_service_tip, parent, false);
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

    private DialogLogoutServiceTipBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView privacyContent, @NonNull Space space, @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvSure, @NonNull AppCompatTextView tvVersion
    ) {
        this.rootView = rootView;
        this.privacyContent = privacyContent;
        this.space = space;
        this.tvCancel = tvCancel;
        this.tvSure = tvSure;
        this.tvVersion = tvVersion;
    }

    /**
     * Finds privacyContent, space, tvCancel, tvSure and tvVersion in that order, each only if the
     * earlier ones were found. If, say, the first three exist but tvSure does not, tvVersion is
     * never searched, id holds the tvSure id when the nested ifs fall through, and the thrown
     * message names it.
     */
    @NonNull
    public static DialogLogoutServiceTipBinding bind(@NonNull View rootView) {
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
                            // The root is cast to ConstraintLayout only here, after all five
                            // lookups succeed.
                            return new DialogLogoutServiceTipBinding((ConstraintLayout) rootView, privacyContent, space, tvCancel, tvSure, tvVersion);
                        }
                    }
                }
            }
        }
        // The exception carries the full resource name of the first view not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
