/*
 * Binds the tvCancel and tvSure text views of a dialog layout under a ConstraintLayout root into
 * typed fields. Both inflate methods create the root from its layout resource and pass it to bind,
 * which finds the two views by id before calling the private constructor, so a returned binding
 * never holds null.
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

public final class DialogRemoveAccountBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView tvCancel;

    @NonNull
    public final AppCompatTextView tvSure;

    /**
     * Inflates with no parent, so the returned root is not attached anywhere and gets no container
     * layout params.
     */
    @NonNull
    public static DialogRemoveAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRemoveAccountBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent
    ) {
        // attachToRoot stays false so parent only lends layout params; a true attachToParent with
        // a null parent fails at addView.
        View root = inflater.inflate(ProfileResources.LayoutResources.dialog_remove_account, parent, false);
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

    private DialogRemoveAccountBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvSure
    ) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvSure = tvSure;
    }

    /**
     * Looks up tvCancel, then tvSure; if tvCancel is missing, tvSure is never looked up and id
     * still names tvCancel in the exception.
     */
    @NonNull
    public static DialogRemoveAccountBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, so a failure reports the missing one
        int id;
        id = ProfileResources.IdResources.tvCancel;
        AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
        if (tvCancel != null) {
            id = ProfileResources.IdResources.tvSure;
            AppCompatTextView tvSure = ViewBindings.findChildViewById(rootView, id);
            if (tvSure != null) {
                // Reached only when both views exist; the cast requires the layout root to be a
                // ConstraintLayout.
                return new DialogRemoveAccountBinding((ConstraintLayout) rootView, tvCancel, tvSure);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
