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

import resources.AppResourceIds;

/**
 * A view binding for dialog_bind_success.xml
 */
public final class DialogBindSuccessBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clSuccess;

    @NonNull
    public final AppCompatTextView tvSuccess;

    @NonNull
    public final AppCompatTextView tvSure;

    /**
     * Private; only bind builds this, so every field is non-null.
     */
    private DialogBindSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clSuccess,
                                     @NonNull AppCompatTextView tvSuccess, @NonNull AppCompatTextView tvSure) {
        this.rootView = rootView;
        this.clSuccess = clSuccess;
        this.tvSuccess = tvSuccess;
        this.tvSure = tvSure;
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
    public static DialogBindSuccessBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static DialogBindSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Attach is false so inflate returns the layout root rather than parent; parent, if given,
        // only supplies layout params.
        final View root = inflater.inflate(AppResourceIds.layout.dialog_bind_success, parent, false);
        // Precondition: a non-null parent when true, else addView throws NullPointerException.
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
    public static DialogBindSuccessBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned just before each lookup, so after a break it names the first view not
        // found, beginning with clSuccess.
        missingId: {
            ConstraintLayout clSuccess;
            // clSuccess is found among descendants, so it is a separate ConstraintLayout nested
            // inside rootView.
            if ((clSuccess = ViewBindings.findChildViewById(rootView, id = AppResourceIds.id.clSuccess)) == null) {
                break missingId;
            }

            AppCompatTextView tvSuccess;
            if ((tvSuccess = ViewBindings.findChildViewById(rootView, id = AppResourceIds.id.tvSuccess)) == null) {
                break missingId;
            }

            AppCompatTextView tvSure;
            if ((tvSure = ViewBindings.findChildViewById(rootView, id = AppResourceIds.id.tvSure)) == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout, after all
            // lookups have passed.
            return new DialogBindSuccessBinding((ConstraintLayout) rootView, clSuccess, tvSuccess,
                    tvSure);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as NullPointerException carrying the resource name of the ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
