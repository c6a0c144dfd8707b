package com.example.feature_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import resources.AppResourceIds;

/**
 * A view binding for adapter_material_select.xml
 */
public final class AdapterMaterialSelectBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageFilterView ivClose;

    @NonNull
    public final ShapeableImageView ivCover;

    @NonNull
    public final ImageFilterView ivEdit;

    @NonNull
    public final ImageFilterView ivState;

    @NonNull
    public final AppCompatTextView tvDuration;

    @NonNull
    public final AppCompatTextView tvIndex;

    /**
     * Private constructor; only bind creates instances, after all six child lookups succeed.
     */
    private AdapterMaterialSelectBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull ImageFilterView ivClose, @NonNull ShapeableImageView ivCover, @NonNull ImageFilterView ivEdit,
                                         @NonNull ImageFilterView ivState, @NonNull AppCompatTextView tvDuration,
                                         @NonNull AppCompatTextView tvIndex) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivCover = ivCover;
        this.ivEdit = ivEdit;
        this.ivState = ivState;
        this.tvDuration = tvDuration;
        this.tvIndex = tvIndex;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the binding for the layout file from a {@link LayoutInflater}.
     *
     * This method is equivalent to invoking
     * {@code #inflate(inflater, null, false)}.
     *
     * @param inflater A non-null inflater to use for inflating the layout.
     *
     * @return The layout binding.
     */
    @NonNull
    public static AdapterMaterialSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the binding for the layout file from a {@link LayoutInflater}.
     *
     * @param inflater A non-null inflater to use for inflating the layout.
     * @param parent The parent to inflate the view on. May be {@code null}.
     * @param attachToParent {@code true} to attach the inflated view to the parent or
     * {@code false} to not attach it.
     * @return The layout binding.
     */
    @NonNull
    public static AdapterMaterialSelectBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so inflate returns the layout root; with true it would return parent and
        // bind would search the wrong view.
        final View root = inflater.inflate(AppResourceIds.layout.adapter_material_select, parent, false);
        // A null parent with attachToParent true fails at addView with NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the layout binding to the specified view.
     *
     * @param rootView The view for which to obtain the layout binding.
     * @return The layout binding; throws if a required child view is missing.
     */
    @NonNull
    public static AdapterMaterialSelectBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order from ivClose to tvIndex; the first null breaks out with id
        // still holding that ID, so only one missing view is ever reported.
        missingId: {
            // findChildViewById searches only descendants; if rootView is not a ViewGroup, this
            // first lookup already fails.
            ImageFilterView ivClose;
            if ((ivClose = ViewBindings.findChildViewById(rootView, id = AppResourceIds.id.ivClose)) == null) {
                break missingId;
            }

            ShapeableImageView ivCover;
            if ((ivCover = ViewBindings.findChildViewById(rootView, id = AppResourceIds.id.ivCover)) == null) {
                break missingId;
            }

            ImageFilterView ivEdit;
            if ((ivEdit = ViewBindings.findChildViewById(rootView, id = AppResourceIds.id.ivEdit)) == null) {
                break missingId;
            }

            ImageFilterView ivState;
            if ((ivState = ViewBindings.findChildViewById(rootView, id = AppResourceIds.id.ivState)) == null) {
                break missingId;
            }

            AppCompatTextView tvDuration;
            if ((tvDuration = ViewBindings.findChildViewById(rootView, id = AppResourceIds.id.tvDuration)) == null) {
                break missingId;
            }

            AppCompatTextView tvIndex;
            if ((tvIndex = ViewBindings.findChildViewById(rootView, id = AppResourceIds.id.tvIndex)) == null) {
                break missingId;
            }

            // rootView is not cast before this point; a root of another type throws
            // ClassCastException here.
            return new AdapterMaterialSelectBinding((ConstraintLayout) rootView, ivClose, ivCover,
                    ivEdit, ivState, tvDuration, tvIndex);
        }
        // Only reached through a break, so id is always assigned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
