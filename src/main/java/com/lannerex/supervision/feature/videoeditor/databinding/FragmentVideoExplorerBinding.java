/*
 * Wraps the inflated video explorer screen in one object that holds typed references to its root
 * ConstraintLayout, nineteen views found by id, and a nested TitleBarLeftIconBinding built from
 * the view with id topCenter. Callers either call inflate, which inflates the layout and passes
 * the result to bind, or call bind directly on a root they already have. bind looks up every id in
 * a fixed order. The first id it cannot find stops the search and throws a NullPointerException
 * naming that resource, so an instance is never built with a missing view. All fields are final
 * and are set only in the private constructor, which only bind calls.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.videoeditor.ResourceIds;

/**
 * A view binding class representing the layout file {@code fragment_video_explorer.xml}. It binds to all views in the XML file that
 * have an id, making them easily accessible from code.
 * <p>
 * This class provides methods to {@linkplain #inflate inflate} an instance of 
 * the layout file, {@linkplain #bind bind} it to already-inflated views or get the root {@link android.view.View} for the layout file.
 */
public final class FragmentVideoExplorerBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
     * ConstraintLayout so callers need no cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clBottomBar;

    @NonNull
    public final ConstraintLayout clTopDescWrapper;

    @NonNull
    public final ConstraintLayout clTransHint;

    @NonNull
    public final ConstraintLayout clTranspoting;

    /**
     * A ConstraintLayout helper that positions the views it references. Its own place in the
     * hierarchy is found by id like any other view.
     */
    @NonNull
    public final Flow flow;

    @NonNull
    public final ImageView ivDelbackup;

    @NonNull
    public final AppCompatImageView ivMask;

    @NonNull
    public final ImageView ivOnekey2video;

    @NonNull
    public final AppCompatImageView ivRedPoint;

    @NonNull
    public final ImageView ivSave2album;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout rlTitleDesc;

    @NonNull
    public final RelativeLayout titleBar;

    /**
     * This is a second binding object rather than a view. The views inside the topCenter subtree
     * are reached through topCenter's own fields.
     */
    @NonNull
    public final TitleBarLeftIconBinding topCenter;

    /**
     * A ConstraintLayout Group. Changing its visibility changes the visibility of every view it
     * references, so the views under it are usually shown or hidden through it.
     */
    @NonNull
    public final Group transHintGroup;

    @NonNull
    public final AppCompatTextView tvDownloadStatus;

    @NonNull
    public final TextView tvMultiMode;

    @NonNull
    public final TextView tvTopDesc;

    @NonNull
    public final AppCompatTextView tvTrans;

    @NonNull
    public final AppCompatTextView tvWaitTransDesc;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so none of these arguments
     * is null. Several parameters share a type, so arguments in the wrong order would still
     * compile.
     */
    private FragmentVideoExplorerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clBottomBar, @NonNull ConstraintLayout clTopDescWrapper,
            @NonNull ConstraintLayout clTransHint, @NonNull ConstraintLayout clTranspoting,
            @NonNull Flow flow, @NonNull ImageView ivDelbackup,
            @NonNull AppCompatImageView ivMask, @NonNull ImageView ivOnekey2video,
            @NonNull AppCompatImageView ivRedPoint, @NonNull ImageView ivSave2album,
            @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlTitleDesc,
            @NonNull RelativeLayout titleBar, @NonNull TitleBarLeftIconBinding topCenter,
            @NonNull Group transHintGroup, @NonNull AppCompatTextView tvDownloadStatus,
            @NonNull TextView tvMultiMode, @NonNull TextView tvTopDesc,
            @NonNull AppCompatTextView tvTrans, @NonNull AppCompatTextView tvWaitTransDesc) {
        this.rootView = rootView;
        this.clBottomBar = clBottomBar;
        this.clTopDescWrapper = clTopDescWrapper;
        this.clTransHint = clTransHint;
        this.clTranspoting = clTranspoting;
        this.flow = flow;
        this.ivDelbackup = ivDelbackup;
        this.ivMask = ivMask;
        this.ivOnekey2video = ivOnekey2video;
        this.ivRedPoint = ivRedPoint;
        this.ivSave2album = ivSave2album;
        this.recyclerView = recyclerView;
        this.rlTitleDesc = rlTitleDesc;
        this.titleBar = titleBar;
        this.topCenter = topCenter;
        this.transHintGroup = transHintGroup;
        this.tvDownloadStatus = tvDownloadStatus;
        this.tvMultiMode = tvMultiMode;
        this.tvTopDesc = tvTopDesc;
        this.tvTrans = tvTrans;
        this.tvWaitTransDesc = tvWaitTransDesc;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVideoExplorerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVideoExplorerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build LayoutParams from parent
        // without adding the view. Adding is done below instead, because an inflate call that
        // attaches would return parent, and bind needs the layout's own root.
        View root = inflater.inflate(ResourceIds.Layout2.fragment_video_explorer, parent, false);
        // attachToParent true needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVideoExplorerBinding bind(@NonNull View rootView) {
        // Set before every lookup. When a lookup fails and control breaks out of the block, id
        // still holds the id of the view that was missing.
        int id;
        // Labelled block: each failed lookup breaks out to the error path after it, and the
        // success path returns from inside. Code after the block therefore runs only when a view
        // is missing.
        missingId: {
            id = ResourceIds.Id2.clBottomBar;
            // findChildViewById searches below rootView and returns the view typed as the local
            // variable's type. If a view of an unrelated class carries this id, the assignment
            // fails with ClassCastException instead of the missing-view error.
            ConstraintLayout clBottomBar = ViewBindings.findChildViewById(rootView, id);
            if (clBottomBar == null) {
                break missingId;
            }

            id = ResourceIds.Id2.clTopDescWrapper;
            ConstraintLayout clTopDescWrapper = ViewBindings.findChildViewById(rootView, id);
            if (clTopDescWrapper == null) {
                break missingId;
            }

            id = ResourceIds.Id2.clTransHint;
            ConstraintLayout clTransHint = ViewBindings.findChildViewById(rootView, id);
            if (clTransHint == null) {
                break missingId;
            }

            id = ResourceIds.Id2.clTranspoting;
            ConstraintLayout clTranspoting = ViewBindings.findChildViewById(rootView, id);
            if (clTranspoting == null) {
                break missingId;
            }

            id = ResourceIds.Id2.flow;
            Flow flow = ViewBindings.findChildViewById(rootView, id);
            if (flow == null) {
                break missingId;
            }

            id = ResourceIds.Id2.ivDelbackup;
            ImageView ivDelbackup = ViewBindings.findChildViewById(rootView, id);
            if (ivDelbackup == null) {
                break missingId;
            }

            id = ResourceIds.Id2.ivMask;
            AppCompatImageView ivMask = ViewBindings.findChildViewById(rootView, id);
            if (ivMask == null) {
                break missingId;
            }

            id = ResourceIds.Id2.ivOnekey2video;
            ImageView ivOnekey2video = ViewBindings.findChildViewById(rootView, id);
            if (ivOnekey2video == null) {
                break missingId;
            }

            id = ResourceIds.Id2.ivRedPoint;
            AppCompatImageView ivRedPoint = ViewBindings.findChildViewById(rootView, id);
            if (ivRedPoint == null) {
                break missingId;
            }

            id = ResourceIds.Id2.ivSave2album;
            ImageView ivSave2album = ViewBindings.findChildViewById(rootView, id);
            if (ivSave2album == null) {
                break missingId;
            }

            id = ResourceIds.Id2.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ResourceIds.Id2.rlTitleDesc;
            RelativeLayout rlTitleDesc = ViewBindings.findChildViewById(rootView, id);
            if (rlTitleDesc == null) {
                break missingId;
            }

            id = ResourceIds.Id2.title_bar;
            RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = ResourceIds.Id2.topCenter;
            // Looked up as a plain View because only the nested binding uses it. It is bound on
            // the next line, before any later id is looked up.
            View topCenter = ViewBindings.findChildViewById(rootView, id);
            if (topCenter == null) {
                break missingId;
            }
            TitleBarLeftIconBinding binding_topCenter = TitleBarLeftIconBinding.bind(topCenter);

            id = ResourceIds.Id2.transHintGroup;
            Group transHintGroup = ViewBindings.findChildViewById(rootView, id);
            if (transHintGroup == null) {
                break missingId;
            }

            id = ResourceIds.Id2.tvDownloadStatus;
            AppCompatTextView tvDownloadStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvDownloadStatus == null) {
                break missingId;
            }

            id = ResourceIds.Id2.tvMultiMode;
            TextView tvMultiMode = ViewBindings.findChildViewById(rootView, id);
            if (tvMultiMode == null) {
                break missingId;
            }

            id = ResourceIds.Id2.tvTopDesc;
            TextView tvTopDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvTopDesc == null) {
                break missingId;
            }

            id = ResourceIds.Id2.tvTrans;
            AppCompatTextView tvTrans = ViewBindings.findChildViewById(rootView, id);
            if (tvTrans == null) {
                break missingId;
            }

            id = ResourceIds.Id2.tvWaitTransDesc;
            AppCompatTextView tvWaitTransDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvWaitTransDesc == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a ConstraintLayout. The arguments
            // must follow the constructor's parameter order exactly. For example, clBottomBar and
            // clTopDescWrapper are both ConstraintLayout, so swapping them would compile but bind
            // the wrong views.
            return new FragmentVideoExplorerBinding((ConstraintLayout) rootView, clBottomBar,
                    clTopDescWrapper, clTransHint, clTranspoting, flow, ivDelbackup, ivMask,
                    ivOnekey2video, ivRedPoint, ivSave2album, recyclerView, rlTitleDesc, titleBar,
                    binding_topCenter, transHintGroup, tvDownloadStatus, tvMultiMode, tvTopDesc,
                    tvTrans, tvWaitTransDesc);
        }
        // getResourceName returns the full package:type/entry form. A missing tvTrans, for
        // example, is reported with a name ending in id/tvTrans.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here means a layout that lacks any required view is reported when it is bound,
        // not later when a field is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
