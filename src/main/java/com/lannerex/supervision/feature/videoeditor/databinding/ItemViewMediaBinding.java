/*
 * Holds typed references to the views of one media item whose root is a SquareShapeRelativeLayout.
 * inflate inflates the item layout, adds it to a parent if asked, and hands the root to bind. bind
 * looks up eight child ids in a fixed order and throws a NullPointerException naming the first one
 * it cannot find. The public root field is not looked up; it is the root view itself, so it and
 * getRoot return the same object.
 */
package com.lannerex.supervision.feature.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.videoeditor.ResourceIds;
import com.lannerex.supervision.library.base.customviews.CircleProgressView;
import com.lannerex.supervision.library.base.customviews.SquareShapeRelativeLayout;

/**
 * A view binding class representing the layout file {@code item_view_media.xml}. It binds to all views in the XML file that
 * have an id, making them easily accessible from code.
 * <p>
 * This class provides methods to {@linkplain #inflate inflate} an instance of 
 * the layout file, {@linkplain #bind bind} it to already-inflated views or get the root {@link android.view.View} for the layout file.
 */
public final class ItemViewMediaBinding implements ViewBinding {
    /**
     * Returned by getRoot with the custom root type, so callers can use it without a cast.
     */
    @NonNull
    private final SquareShapeRelativeLayout rootView;

    @NonNull
    public final ImageView checkPhoto;

    @NonNull
    public final ImageView commonphoto;

    @NonNull
    public final ImageView ivCollect;

    @NonNull
    public final View maskSelected;

    @NonNull
    public final View maskWaitDownload;

    /**
     * Typed as the project's own CircleProgressView. The view with this id in the layout must be
     * of that class or a subclass, or bind fails with a ClassCastException.
     */
    @NonNull
    public final CircleProgressView progressBar;

    @NonNull
    public final RelativeLayout rlCollect;

    /**
     * The same object as rootView. bind fills it by casting the root rather than by searching for
     * an id, so it can never be reported as missing.
     */
    @NonNull
    public final SquareShapeRelativeLayout root;

    @NonNull
    public final TextView tvDuration;

    /**
     * Called only from bind once all eight lookups have succeeded. The same view arrives as both
     * rootView and root.
     */
    private ItemViewMediaBinding(@NonNull SquareShapeRelativeLayout rootView,
            @NonNull ImageView checkPhoto, @NonNull ImageView commonphoto,
            @NonNull ImageView ivCollect, @NonNull View maskSelected,
            @NonNull View maskWaitDownload, @NonNull CircleProgressView progressBar,
            @NonNull RelativeLayout rlCollect, @NonNull SquareShapeRelativeLayout root,
            @NonNull TextView tvDuration) {
        this.rootView = rootView;
        this.checkPhoto = checkPhoto;
        this.commonphoto = commonphoto;
        this.ivCollect = ivCollect;
        this.maskSelected = maskSelected;
        this.maskWaitDownload = maskWaitDownload;
        this.progressBar = progressBar;
        this.rlCollect = rlCollect;
        this.root = root;
        this.tvDuration = tvDuration;
    }

    @Override
    @NonNull
    public SquareShapeRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemViewMediaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemViewMediaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the item root itself. A
        // supplied parent still supplies the LayoutParams type.
        View root = inflater.inflate(ResourceIds.Layout2.item_view_media, parent, false);
        // attachToParent true requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemViewMediaBinding bind(@NonNull View rootView) {
        // Assigned before each lookup so that, after a break, it still names the view that failed.
        int id;
        missingId: {
            id = ResourceIds.Id2.checkPhoto;
            ImageView checkPhoto = ViewBindings.findChildViewById(rootView, id);
            if (checkPhoto == null) {
                break missingId;
            }

            id = ResourceIds.Id2.commonphoto;
            ImageView commonphoto = ViewBindings.findChildViewById(rootView, id);
            if (commonphoto == null) {
                break missingId;
            }

            id = ResourceIds.Id2.ivCollect;
            ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
            if (ivCollect == null) {
                break missingId;
            }

            id = ResourceIds.Id2.maskSelected;
            View maskSelected = ViewBindings.findChildViewById(rootView, id);
            if (maskSelected == null) {
                break missingId;
            }

            id = ResourceIds.Id2.maskWaitDownload;
            View maskWaitDownload = ViewBindings.findChildViewById(rootView, id);
            if (maskWaitDownload == null) {
                break missingId;
            }

            id = ResourceIds.Id2.progressBar;
            CircleProgressView progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ResourceIds.Id2.rlCollect;
            RelativeLayout rlCollect = ViewBindings.findChildViewById(rootView, id);
            if (rlCollect == null) {
                break missingId;
            }

            // The cast requires the item root to be a SquareShapeRelativeLayout. It runs between
            // lookups but does no id check, so a wrong root type raises ClassCastException, not
            // the missing-view error.
            SquareShapeRelativeLayout root = (SquareShapeRelativeLayout) rootView;

            id = ResourceIds.Id2.tvDuration;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            // rootView is passed twice: once to back getRoot, and once as the public root field.
            return new ItemViewMediaBinding((SquareShapeRelativeLayout) rootView, checkPhoto,
                    commonphoto, ivCollect, maskSelected, maskWaitDownload, progressBar,
                    rlCollect, root, tvDuration);
        }
        // Reached only after a break. id holds the id of the lookup that returned null, and
        // getResourceName turns it into a readable package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
