package com.example.feature_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.AppResourceIds;

/**
 * A view binding for adapter_material.xml
 */
public final class AdapterMaterialBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView commonphoto;

    /**
     * Alternative root view of this XML file
     */
    @NonNull
    public final ConstraintLayout itemRoot;

    @NonNull
    public final ImageFilterView ivCollect;

    @NonNull
    public final ImageFilterView ivPerview;

    @NonNull
    public final AppCompatTextView tvDuration;

    @NonNull
    public final AppCompatTextView tvSelected;

    @NonNull
    public final View viewCover;

    @NonNull
    public final View viewPerview;

    /**
     * Private, so instances come only from bind, after every required child has been found.
     */
    private AdapterMaterialBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView commonphoto,
                                   @NonNull ConstraintLayout itemRoot, @NonNull ImageFilterView ivCollect, @NonNull ImageFilterView ivPerview,
                                   @NonNull AppCompatTextView tvDuration, @NonNull AppCompatTextView tvSelected, @NonNull View viewCover,
                                   @NonNull View viewPerview) {
        this.rootView = rootView;
        this.commonphoto = commonphoto;
        this.itemRoot = itemRoot;
        this.ivCollect = ivCollect;
        this.ivPerview = ivPerview;
        this.tvDuration = tvDuration;
        this.tvSelected = tvSelected;
        this.viewCover = viewCover;
        this.viewPerview = viewPerview;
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
    public static AdapterMaterialBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflated root gets no layout params from a parent.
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
    public static AdapterMaterialBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false so inflate returns the layout root itself rather than parent;
        // parent still supplies the root's layout params.
        final View root = inflater.inflate(AppResourceIds.layout.adapter_material, parent, false);
        // Precondition: attachToParent true with a null parent throws NullPointerException at
        // addView.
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
    public static AdapterMaterialBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so a break leaves id naming the first
        // missing view; later views are not checked.
        missingId: {
            AppCompatImageView commonphoto;
            if ((commonphoto = ViewBindings.findChildViewById(rootView, id = AppResourceIds.id.commonphoto)) == null) {
                break missingId;
            }

            // itemRoot is the root itself, not a child lookup, so it is the same object as
            // rootView; the cast throws ClassCastException if the root is not a ConstraintLayout.
            ConstraintLayout itemRoot = (ConstraintLayout) rootView;

            ImageFilterView ivCollect;
            if ((ivCollect = ViewBindings.findChildViewById(rootView, id = AppResourceIds.id.ivCollect)) == null) {
                break missingId;
            }

            ImageFilterView ivPerview;
            if ((ivPerview = ViewBindings.findChildViewById(rootView, id = AppResourceIds.id.ivPerview)) == null) {
                break missingId;
            }

            AppCompatTextView tvDuration;
            if ((tvDuration = ViewBindings.findChildViewById(rootView, id = AppResourceIds.id.tvDuration)) == null) {
                break missingId;
            }

            AppCompatTextView tvSelected;
            if ((tvSelected = ViewBindings.findChildViewById(rootView, id = AppResourceIds.id.tvSelected)) == null) {
                break missingId;
            }

            View viewCover;
            if ((viewCover = ViewBindings.findChildViewById(rootView, id = AppResourceIds.id.viewCover)) == null) {
                break missingId;
            }

            View viewPerview;
            if ((viewPerview = ViewBindings.findChildViewById(rootView, id = AppResourceIds.id.viewPerview)) == null) {
                break missingId;
            }

            return new AdapterMaterialBinding((ConstraintLayout) rootView, commonphoto, itemRoot,
                    ivCollect, ivPerview, tvDuration, tvSelected, viewCover, viewPerview);
        }
        // Reached only by a break; id is the resource that was not found among rootView's
        // descendants.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException rather than a layout-specific type, so a mismatched
        // layout must be handled by catching that.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
