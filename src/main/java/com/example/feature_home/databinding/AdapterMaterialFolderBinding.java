package com.example.feature_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import resources.AppResourceIds;

/**
 * A view binding for adapter_material_folder.xml
 */
public final class AdapterMaterialFolderBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView ivFolderCover;

    @NonNull
    public final AppCompatTextView tvFolderName;

    /**
     * Private; bind is the only path here, so both views are always non-null.
     */
    private AdapterMaterialFolderBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull ShapeableImageView ivFolderCover, @NonNull AppCompatTextView tvFolderName) {
        this.rootView = rootView;
        this.ivFolderCover = ivFolderCover;
        this.tvFolderName = tvFolderName;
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
    public static AdapterMaterialFolderBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static AdapterMaterialFolderBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag is not forwarded, so the result is the inflated root, never parent;
        // parent only provides layout params.
        final View root = inflater.inflate(AppResourceIds.layout.adapter_material_folder, parent, false);
        // Needs a non-null parent when true, otherwise addView throws NullPointerException.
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
    public static AdapterMaterialFolderBinding bind(@NonNull View rootView) {
        int id;
        // id is set right before each search, so breaking out leaves it holding the ID that
        // failed; ivFolderCover is checked first.
        missingId: {
            ShapeableImageView ivFolderCover;
            if ((ivFolderCover = ViewBindings.findChildViewById(rootView, id = AppResourceIds.id.ivFolderCover)) == null) {
                break missingId;
            }

            AppCompatTextView tvFolderName;
            if ((tvFolderName = ViewBindings.findChildViewById(rootView, id = AppResourceIds.id.tvFolderName)) == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout and throws ClassCastException
            // otherwise.
            return new AdapterMaterialFolderBinding((ConstraintLayout) rootView, ivFolderCover,
                    tvFolderName);
        }
        // getResourceName turns the numeric ID into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
