/*
 * View binding for a preview layout with a ConstraintLayout root that is also exposed as
 * llPreview. bind finds ivPreview and then progressBar by id. The first one missing raises a
 * NullPointerException naming its id. inflate builds the view tree and always finishes through
 * bind.
 */
package com.lannerex.supervision.feature.miwear.speechhub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.miwear.speechhub.R2;
import com.lannerex.supervision.library.base.customviews.CircleProgressView;

public final class LoadPreviewLayoutAudioTransBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView ivPreview;
    @NonNull
    public final ConstraintLayout llPreview;
    @NonNull
    public final CircleProgressView progressBar;
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public static LoadPreviewLayoutAudioTransBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching.
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static LoadPreviewLayoutAudioTransBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the code below, so a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R2.layout.load_preview_layout_audio_trans, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * rootView and llPreview receive the same object from bind.
     */
    private LoadPreviewLayoutAudioTransBinding(@NonNull ConstraintLayout rootView2, @NonNull AppCompatImageView ivPreview2, @NonNull ConstraintLayout llPreview2, @NonNull CircleProgressView progressBar2) {
        this.rootView = rootView2;
        this.ivPreview = ivPreview2;
        this.llPreview = llPreview2;
        this.progressBar = progressBar2;
    }

    @NonNull
    public static LoadPreviewLayoutAudioTransBinding bind(@NonNull View rootView2) {
        // The lookup order decides which missing view is reported: ivPreview is checked before
        // progressBar.
        int id = R2.id.ivPreview;
        AppCompatImageView ivPreview2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView2, id);
        if (ivPreview2 != null) {
            // Taken by casting the root, so it never fails as a missing view; a root that is not a
            // ConstraintLayout throws a ClassCastException.
            ConstraintLayout llPreview2 = (ConstraintLayout) rootView2;
            id = R2.id.progressBar;
            CircleProgressView progressBar2 = (CircleProgressView) ViewBindings.findChildViewById(rootView2, id);
            if (progressBar2 != null) {
                // llPreview2 appears twice because the root and the llPreview field are the same
                // view.
                return new LoadPreviewLayoutAudioTransBinding(llPreview2, ivPreview2, llPreview2, progressBar2);
            }
        }
        // Example: if ivPreview is found but progressBar is not, id holds progressBar's id and the
        // message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
