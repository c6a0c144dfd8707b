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
 * A view binding for dialog_bind_failed.xml
 */
public final class DialogBindFailedBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clFailed;

    @NonNull
    public final AppCompatTextView tvSuccess;

    @NonNull
    public final AppCompatTextView tvSure;

    /**
     * Private; bind supplies all three views after checking each is non-null.
     */
    private DialogBindFailedBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clFailed,
                                    @NonNull AppCompatTextView tvSuccess, @NonNull AppCompatTextView tvSure) {
        this.rootView = rootView;
        this.clFailed = clFailed;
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
    public static DialogBindFailedBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static DialogBindFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Attach is false so the return is the layout root; parent, if given, only shapes its
        // layout params.
        final View root = inflater.inflate(AppResourceIds.layout.dialog_bind_failed, parent, false);
        // attachToParent true with a null parent throws NullPointerException at addView.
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
    public static DialogBindFailedBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id holding the ID whose lookup returned null; checks stop at the first
        // failure, starting with clFailed.
        missingId: {
            ConstraintLayout clFailed;
            // clFailed comes from a descendant search, so it is a nested ConstraintLayout distinct
            // from rootView.
            if ((clFailed = ViewBindings.findChildViewById(rootView, id = AppResourceIds.id.clFailed)) == null) {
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

            // The root cast throws ClassCastException if the inflated root is not a
            // ConstraintLayout.
            return new DialogBindFailedBinding((ConstraintLayout) rootView, clFailed, tvSuccess,
                    tvSure);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
