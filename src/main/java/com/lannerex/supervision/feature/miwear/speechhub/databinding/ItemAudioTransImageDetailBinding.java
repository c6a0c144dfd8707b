/*
 * View binding for one item layout with a RelativeLayout root, holding a scalable image view and
 * two included sub-layouts. bind finds each include's root view by id and passes it to that
 * sub-layout's own bind. Those nested binds can fail in their own way, so an error here may name a
 * view inside an included layout instead.
 */
package com.lannerex.supervision.feature.miwear.speechhub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.miwear.speechhub.R2;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public final class ItemAudioTransImageDetailBinding implements ViewBinding {
    @NonNull
    public final LoadFailedLayoutAudioTransBinding include;
    @NonNull
    public final LoadPreviewLayoutAudioTransBinding preview;
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final SubsamplingScaleImageView tiv;

    @NonNull
    public static ItemAudioTransImageDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching.
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ItemAudioTransImageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R2.layout.item_audio_trans_image_detail, parent, false);
        // A true attachToParent needs a non-null parent for addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private ItemAudioTransImageDetailBinding(@NonNull RelativeLayout rootView2, @NonNull LoadFailedLayoutAudioTransBinding include2, @NonNull LoadPreviewLayoutAudioTransBinding preview2, @NonNull SubsamplingScaleImageView tiv2) {
        this.rootView = rootView2;
        this.include = include2;
        this.preview = preview2;
        this.tiv = tiv2;
    }

    @NonNull
    public static ItemAudioTransImageDetailBinding bind(@NonNull View rootView2) {
        // The include's root is searched for as a plain View, and
        // LoadFailedLayoutAudioTransBinding.bind then casts it to its expected type.
        int id = R2.id.include;
        View findChildViewById = ViewBindings.findChildViewById(rootView2, id);
        if (findChildViewById != null) {
            LoadFailedLayoutAudioTransBinding include2 = LoadFailedLayoutAudioTransBinding.bind(findChildViewById);
            id = R2.id.preview;
            View findChildViewById2 = ViewBindings.findChildViewById(rootView2, id);
            if (findChildViewById2 != null) {
                // LoadPreviewLayoutAudioTransBinding.bind does its own child lookups and throws
                // with its own message if one is missing, before tiv is ever checked.
                LoadPreviewLayoutAudioTransBinding preview2 = LoadPreviewLayoutAudioTransBinding.bind(findChildViewById2);
                id = R2.id.tiv;
                SubsamplingScaleImageView tiv2 = (SubsamplingScaleImageView) ViewBindings.findChildViewById(rootView2, id);
                if (tiv2 != null) {
                    // The cast assumes a RelativeLayout root; any other type throws a
                    // ClassCastException.
                    return new ItemAudioTransImageDetailBinding((RelativeLayout) rootView2, include2, preview2, tiv2);
                }
            }
        }
        // id holds whichever of include, preview or tiv was being looked up when the chain
        // stopped.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
