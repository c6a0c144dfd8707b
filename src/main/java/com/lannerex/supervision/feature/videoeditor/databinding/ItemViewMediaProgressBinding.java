/*
 * Binds the views of a media item layout rooted at a ConstraintLayout that includes a
 * RoundCornerProgressBar and four text views. inflate inflates the layout, adds it to a parent if
 * asked, and passes the root to bind. bind finds eight child ids in a fixed order and throws a
 * NullPointerException naming the first one that is missing. The public root field is the root
 * view itself rather than a looked-up child, so it matches getRoot.
 */
package com.lannerex.supervision.feature.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.lannerex.supervision.feature.videoeditor.ResourceIds;

/**
 * A view binding class representing the layout file {@code item_view_media_progress.xml}. It binds to all views in the XML file that
 * have an id, making them easily accessible from code.
 * <p>
 * This class provides methods to {@linkplain #inflate inflate} an instance of 
 * the layout file, {@linkplain #bind bind} it to already-inflated views or get the root {@link android.view.View} for the layout file.
 */
public final class ItemViewMediaProgressBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot. The public root field refers to the same view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivMedia;

    @NonNull
    public final View mask;

    @NonNull
    public final View maskSelected;

    /**
     * Typed as RoundCornerProgressBar from the roundcornerprogressbar library. The view with this
     * id must be of that class, or bind fails with a ClassCastException rather than the
     * missing-view error.
     */
    @NonNull
    public final RoundCornerProgressBar progressBar;

    /**
     * Taken directly from the root by a cast, so no lookup can report it as missing.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView tvCancel;

    @NonNull
    public final AppCompatTextView tvDuration;

    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public final AppCompatTextView tvStatus;

    /**
     * Only bind calls this, after every lookup has returned non-null. Four parameters are
     * AppCompatTextView, so their order matters and a swap would still compile.
     */
    private ItemViewMediaProgressBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivMedia, @NonNull View mask, @NonNull View maskSelected,
            @NonNull RoundCornerProgressBar progressBar, @NonNull ConstraintLayout root,
            @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvDuration,
            @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvStatus) {
        this.rootView = rootView;
        this.ivMedia = ivMedia;
        this.mask = mask;
        this.maskSelected = maskSelected;
        this.progressBar = progressBar;
        this.root = root;
        this.tvCancel = tvCancel;
        this.tvDuration = tvDuration;
        this.tvName = tvName;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemViewMediaProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemViewMediaProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root LayoutParams that fit parent,
        // while the returned view stays the item root that bind expects.
        View root = inflater.inflate(ResourceIds.Layout2.item_view_media_progress, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemViewMediaProgressBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so the error path knows which view was missing.
        int id;
        missingId: {
            // Lookups run in this order. When several ids are missing, only the first is reported,
            // for example ivMedia before mask.
            id = ResourceIds.Id2.ivMedia;
            AppCompatImageView ivMedia = ViewBindings.findChildViewById(rootView, id);
            if (ivMedia == null) {
                break missingId;
            }

            id = ResourceIds.Id2.mask;
            View mask = ViewBindings.findChildViewById(rootView, id);
            if (mask == null) {
                break missingId;
            }

            id = ResourceIds.Id2.maskSelected;
            View maskSelected = ViewBindings.findChildViewById(rootView, id);
            if (maskSelected == null) {
                break missingId;
            }

            id = ResourceIds.Id2.progressBar;
            RoundCornerProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // Requires the layout's root to be a ConstraintLayout. This step does not change id,
            // so a wrong root type fails here with ClassCastException.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = ResourceIds.Id2.tvCancel;
            AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = ResourceIds.Id2.tvDuration;
            AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = ResourceIds.Id2.tvName;
            AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = ResourceIds.Id2.tvStatus;
            AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            // The root is cast a second time for the private rootView. Both casts yield the same
            // object.
            return new ItemViewMediaProgressBinding((ConstraintLayout) rootView, ivMedia, mask,
                    maskSelected, progressBar, root, tvCancel, tvDuration, tvName, tvStatus);
        }
        // Runs only when a lookup broke out of the block. The message ends with the resource name
        // of that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
