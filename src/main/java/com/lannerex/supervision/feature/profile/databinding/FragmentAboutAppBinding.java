/*
 * Wraps the inflated about-app layout in one object that holds typed references to its root and to
 * thirteen child views found by id. Both inflate overloads pass the freshly inflated tree to bind.
 * bind resolves the children in field order and throws on the first one that is absent. The
 * private constructor runs only after every lookup has succeeded. All fields are final, so a
 * binding stays tied to one view tree for its whole life and must be rebuilt whenever the layout
 * is inflated again.
 */
package com.lannerex.supervision.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.profile.ProfileResources;
import com.lannerex.supervision.library.base.customviews.TitleBarLayout;

public final class FragmentAboutAppBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind fills it by casting the view it was given, and also stores that
     * same object in container.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Not a child lookup: bind assigns the root view itself here, so container and getRoot() are
     * the same object, and changing it affects the whole layout.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final com.lannerex.supervision.feature.profile.presentation.view.SettingItemView llmICP;

    @NonNull
    public final com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stAboutApp;

    @NonNull
    public final com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stCheckUpdate;

    @NonNull
    public final com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stDeveloper;

    @NonNull
    public final com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stICP;

    @NonNull
    public final com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stPolicy;

    @NonNull
    public final com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stPrivacy;

    @NonNull
    public final com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stResetApp;

    @NonNull
    public final com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stSetPrivacy;

    @NonNull
    public final com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stStatement;

    @NonNull
    public final TitleBarLayout titlebar;

    @NonNull
    public final AppCompatTextView tvDebugNotice;

    @NonNull
    public final View viewDebug;

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached until the caller attaches getRoot() somewhere.
     */
    @NonNull
    public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When parent is given, the inflater uses it only to build the root's layout params, and
     * attaching is done separately. If attachToParent is true with a null parent, parent.addView
     * throws NullPointerException, so parent is required in that case.
     */
    @NonNull
    public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout's own root rather than parent,
        // which is the view bind must cast and search.
        View root = inflater.inflate(ProfileResources.LayoutResources.fragment_about_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A missing child makes bind throw, so a layout that loses a referenced id fails here at
        // inflation time rather than at first use of the field.
        return bind(root);
    }

    /**
     * Narrows the interface's View return type to ConstraintLayout through a covariant return, so
     * callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Private, so instances come only from bind, which ensures every argument is a non-null view
     * from the same tree.
     */
    private FragmentAboutAppBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
            @NonNull com.lannerex.supervision.feature.profile.presentation.view.SettingItemView llmICP,
            @NonNull com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stAboutApp,
            @NonNull com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stCheckUpdate,
            @NonNull com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stDeveloper,
            @NonNull com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stICP,
            @NonNull com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stPolicy,
            @NonNull com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stPrivacy,
            @NonNull com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stResetApp,
            @NonNull com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stSetPrivacy,
            @NonNull com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stStatement,
            @NonNull TitleBarLayout titlebar, @NonNull AppCompatTextView tvDebugNotice, @NonNull View viewDebug) {
        this.rootView = rootView;
        this.container = container;
        this.llmICP = llmICP;
        this.stAboutApp = stAboutApp;
        this.stCheckUpdate = stCheckUpdate;
        this.stDeveloper = stDeveloper;
        this.stICP = stICP;
        this.stPolicy = stPolicy;
        this.stPrivacy = stPrivacy;
        this.stResetApp = stResetApp;
        this.stSetPrivacy = stSetPrivacy;
        this.stStatement = stStatement;
        this.titlebar = titlebar;
        this.tvDebugNotice = tvDebugNotice;
        this.viewDebug = viewDebug;
    }

    /**
     * Also accepts a view inflated elsewhere. rootView must be a ConstraintLayout, or the first
     * cast throws ClassCastException before any lookup runs.
     */
    @NonNull
    public static FragmentAboutAppBinding bind(@NonNull View rootView) {
        // The id of the view being looked up is kept so a missing view can be reported by name.
        int id;
        // Each failed lookup breaks out of this labeled block, skipping the return, and control
        // falls to the error path with id still naming the missing view. Checks run in field
        // order, so if both stICP and titlebar are absent, only stICP is reported.
        missingId: {
            ConstraintLayout container = (ConstraintLayout) rootView;
            id = ProfileResources.IdResources.llmICP;
            // findChildViewById returns null when nothing under rootView has the id. Its generic
            // result is cast to SettingItemView on assignment, so a view with this id but another
            // class throws ClassCastException instead of breaking out.
            com.lannerex.supervision.feature.profile.presentation.view.SettingItemView llmICP = ViewBindings.findChildViewById(rootView, id);
            if (llmICP == null) {
                break missingId;
            }
            id = ProfileResources.IdResources.stAboutApp;
            com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stAboutApp = ViewBindings.findChildViewById(rootView, id);
            if (stAboutApp == null) {
                break missingId;
            }
            id = ProfileResources.IdResources.stCheckUpdate;
            com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stCheckUpdate = ViewBindings.findChildViewById(rootView, id);
            if (stCheckUpdate == null) {
                break missingId;
            }
            id = ProfileResources.IdResources.stDeveloper;
            com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stDeveloper = ViewBindings.findChildViewById(rootView, id);
            if (stDeveloper == null) {
                break missingId;
            }
            id = ProfileResources.IdResources.stICP;
            com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stICP = ViewBindings.findChildViewById(rootView, id);
            if (stICP == null) {
                break missingId;
            }
            id = ProfileResources.IdResources.stPolicy;
            com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stPolicy = ViewBindings.findChildViewById(rootView, id);
            if (stPolicy == null) {
                break missingId;
            }
            id = ProfileResources.IdResources.stPrivacy;
            com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (stPrivacy == null) {
                break missingId;
            }
            id = ProfileResources.IdResources.stResetApp;
            com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stResetApp = ViewBindings.findChildViewById(rootView, id);
            if (stResetApp == null) {
                break missingId;
            }
            id = ProfileResources.IdResources.stSetPrivacy;
            com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stSetPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (stSetPrivacy == null) {
                break missingId;
            }
            id = ProfileResources.IdResources.stStatement;
            com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stStatement = ViewBindings.findChildViewById(rootView, id);
            if (stStatement == null) {
                break missingId;
            }
            id = ProfileResources.IdResources.titlebar;
            TitleBarLayout titlebar = ViewBindings.findChildViewById(rootView, id);
            if (titlebar == null) {
                break missingId;
            }
            id = ProfileResources.IdResources.tvDebugNotice;
            AppCompatTextView tvDebugNotice = ViewBindings.findChildViewById(rootView, id);
            if (tvDebugNotice == null) {
                break missingId;
            }
            id = ProfileResources.IdResources.viewDebug;
            // Declared as plain View, so a view of any class with this id is accepted.
            View viewDebug = ViewBindings.findChildViewById(rootView, id);
            if (viewDebug == null) {
                break missingId;
            }
            // Reached only when all thirteen lookups succeeded. rootView is cast again for the
            // root field, so rootView and container receive the same object.
            return new FragmentAboutAppBinding((ConstraintLayout) rootView, container, llmICP, stAboutApp,
                    stCheckUpdate, stDeveloper, stICP, stPolicy, stPrivacy, stResetApp, stSetPrivacy, stStatement,
                    titlebar, tvDebugNotice, viewDebug);
        }
        // Turns the numeric id into its package:type/entry resource name. For example, a missing
        // stPolicy gives a name ending in id/stPolicy.
        String missingId = rootView.getResources().getResourceName(id);
        // Nothing here catches the exception, so it also propagates out of both inflate overloads
        // with the missing view's name in its message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
