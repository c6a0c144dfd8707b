package com.example.feature_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.home.presentation.view.MutableStateButton;
import com.lannerex.supervision.library.videoplayer.video.SimpleCoverVideo;

import resources.AppResourceIds;

/**
 * A view binding for adapter_template_list.xml
 */
public final class AdapterTemplateListBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final MutableStateButton mutableStateButton;

    @NonNull
    public final AppCompatTextView tvDesc;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final SimpleCoverVideo videoPlayer;

    /**
     * Private; all five views are found and non-null before this runs.
     */
    private AdapterTemplateListBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
                                       @NonNull MutableStateButton mutableStateButton, @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvTitle,
                                       @NonNull SimpleCoverVideo videoPlayer) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.mutableStateButton = mutableStateButton;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
        this.videoPlayer = videoPlayer;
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
    public static AdapterTemplateListBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static AdapterTemplateListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Inflated with attach false so the returned view is the layout root, never parent, which
        // is the view bind searches.
        final View root = inflater.inflate(AppResourceIds.layout.adapter_template_list, parent, false);
        // Requires a non-null parent when true; otherwise addView throws NullPointerException.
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
    public static AdapterTemplateListBinding bind(@NonNull View rootView) {
        int id;
        // Each condition assigns id before searching, so a break leaves id set to the first ID not
        // found; cardView is tried first and later IDs are skipped.
        missingId: {
            CardView cardView;
            if ((cardView = ViewBindings.findChildViewById(rootView, id = AppResourceIds.id.cardView)) == null) {
                break missingId;
            }

            com.lannerex.supervision.feature.home.presentation.view.MutableStateButton mutableStateButton;
            if ((mutableStateButton = ViewBindings.findChildViewById(rootView, id = AppResourceIds.id.mutableStateButton)) == null) {
                break missingId;
            }

            AppCompatTextView tvDesc;
            if ((tvDesc = ViewBindings.findChildViewById(rootView, id = AppResourceIds.id.tvDesc)) == null) {
                break missingId;
            }

            AppCompatTextView tvTitle;
            if ((tvTitle = ViewBindings.findChildViewById(rootView, id = AppResourceIds.id.tvTitle)) == null) {
                break missingId;
            }

            SimpleCoverVideo videoPlayer;
            if ((videoPlayer = ViewBindings.findChildViewById(rootView, id = AppResourceIds.id.videoPlayer)) == null) {
                break missingId;
            }

            // rootView is cast only here, after all lookups, so a root that is not a
            // ConstraintLayout throws ClassCastException rather than the missing-view error.
            return new AdapterTemplateListBinding((ConstraintLayout) rootView, cardView,
                    mutableStateButton, tvDesc, tvTitle, videoPlayer);
        }
        // Converts the failing numeric ID to its resource name so the message identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        // Surfaces as NullPointerException even though nothing was dereferenced.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
