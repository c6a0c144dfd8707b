/*
 * Binds a media detail page whose root is a RelativeLayout holding a SubsamplingScaleImageView and
 * two sub-layouts that have their own binding classes. bind finds the include view and the preview
 * view and wraps each at once in LoadFailedLayoutBinding and LoadPreviewLayoutBinding, then finds
 * tiv. The first id not found ends binding with a NullPointerException naming it. inflate inflates
 * the layout, adds it to a parent if asked, and then calls bind.
 */
package com.lannerex.supervision.feature.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.videoeditor.ResourceIds;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * A view binding class representing the layout file {@code item_viewpager_media_detail.xml}. It binds to all views in the XML file that
 * have an id, making them easily accessible from code.
 * <p>
 * This class provides methods to {@linkplain #inflate inflate} an instance of 
 * the layout file, {@linkplain #bind bind} it to already-inflated views or get the root {@link android.view.View} for the layout file.
 */
public final class ItemViewpagerMediaDetailBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * A nested binding. The included layout's own views are reached through include's fields
     * rather than directly from this class.
     */
    @NonNull
    public final LoadFailedLayoutBinding include;

    @NonNull
    public final LoadPreviewLayoutBinding preview;

    /**
     * The image view from the subsampling-scale-image-view library. The view with id tiv must be
     * this class, or bind fails with a ClassCastException.
     */
    @NonNull
    public final SubsamplingScaleImageView tiv;

    /**
     * Reached only from bind, after both nested bindings have been built and tiv has been found.
     */
    private ItemViewpagerMediaDetailBinding(@NonNull RelativeLayout rootView,
            @NonNull LoadFailedLayoutBinding include, @NonNull LoadPreviewLayoutBinding preview,
            @NonNull SubsamplingScaleImageView tiv) {
        this.rootView = rootView;
        this.include = include;
        this.preview = preview;
        this.tiv = tiv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemViewpagerMediaDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemViewpagerMediaDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the RelativeLayout root itself, not parent, is what gets
        // bound.
        View root = inflater.inflate(ResourceIds.Layout2.item_viewpager_media_detail, parent, false);
        // Requires a non-null parent when attachToParent is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemViewpagerMediaDetailBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ResourceIds.Id2.include;
            // Only checks that the sub-layout's root exists. Its inner views are left to
            // LoadFailedLayoutBinding.bind on the next line.
            View include = ViewBindings.findChildViewById(rootView, id);
            if (include == null) {
                break missingId;
            }
            LoadFailedLayoutBinding binding_include = LoadFailedLayoutBinding.bind(include);

            id = ResourceIds.Id2.preview;
            View preview = ViewBindings.findChildViewById(rootView, id);
            if (preview == null) {
                break missingId;
            }
            // Built before tiv is looked up, so both nested bindings are already created even when
            // the tiv lookup then fails.
            LoadPreviewLayoutBinding binding_preview = LoadPreviewLayoutBinding.bind(preview);

            id = ResourceIds.Id2.tiv;
            SubsamplingScaleImageView tiv = ViewBindings.findChildViewById(rootView, id);
            if (tiv == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a RelativeLayout.
            return new ItemViewpagerMediaDetailBinding((RelativeLayout) rootView, binding_include,
                    binding_preview, tiv);
        }
        // id still holds the id whose lookup returned null, so the message names include, preview
        // or tiv, whichever was missing first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
