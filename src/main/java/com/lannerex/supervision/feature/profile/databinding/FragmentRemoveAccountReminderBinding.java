/*
 * Exposes the seven named child views of the remove-account-reminder layout, among them a WebView,
 * together with its ConstraintLayout root. The inflate overloads create the root from the layout
 * resource and call bind. bind checks each id in order and throws, naming the first one it cannot
 * find, so a returned binding always has every field set.
 */
package com.lannerex.supervision.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.profile.ProfileResources.IdResources;
import com.lannerex.supervision.feature.profile.ProfileResources.LayoutResources;
import com.lannerex.supervision.library.base.customviews.TitleBarLayout;

public final class FragmentRemoveAccountReminderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Named checkBox but typed AppCompatImageView in this layout, so code reading it cannot use
     * check-box methods such as isChecked.
     */
    @NonNull
    public final AppCompatImageView checkBox;

    @NonNull
    public final TitleBarLayout titlebar;

    @NonNull
    public final AppCompatTextView tvCancel;

    @NonNull
    public final AppCompatTextView tvRemoveProrerty;

    @NonNull
    public final AppCompatTextView tvSure;

    /**
     * Typed as plain View, so any view class carrying this id satisfies the lookup without a class
     * cast failure.
     */
    @NonNull
    public final View viewLine;

    @NonNull
    public final WebView webview;

    private FragmentRemoveAccountReminderBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView checkBox, @NonNull TitleBarLayout titlebar,
            @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvRemoveProrerty,
            @NonNull AppCompatTextView tvSure, @NonNull View viewLine, @NonNull WebView webview) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.titlebar = titlebar;
        this.tvCancel = tvCancel;
        this.tvRemoveProrerty = tvRemoveProrerty;
        this.tvSure = tvSure;
        this.viewLine = viewLine;
        this.webview = webview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRemoveAccountReminderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is kept false so that inflate returns the inflated root for bind. parent only
     * supplies layout params, and it must be non-null when attachToParent is true, because it is
     * then used for addView.
     */
    @NonNull
    public static FragmentRemoveAccountReminderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutResources.fragment_remove_account_reminder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRemoveAccountReminderBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so the exception can name the missing view.
        int id;
        // Stops at the first null: with only webview missing, the six earlier lookups succeed, id
        // is left as IdResources.webview, and the message names that entry.
        missingId: {
            id = IdResources.checkBox;
            AppCompatImageView checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = IdResources.titlebar;
            TitleBarLayout titlebar = ViewBindings.findChildViewById(rootView, id);
            if (titlebar == null) {
                break missingId;
            }

            id = IdResources.tvCancel;
            AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = IdResources.tvRemoveProrerty;
            AppCompatTextView tvRemoveProrerty = ViewBindings.findChildViewById(rootView, id);
            if (tvRemoveProrerty == null) {
                break missingId;
            }

            id = IdResources.tvSure;
            AppCompatTextView tvSure = ViewBindings.findChildViewById(rootView, id);
            if (tvSure == null) {
                break missingId;
            }

            id = IdResources.viewLine;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            id = IdResources.webview;
            WebView webview = ViewBindings.findChildViewById(rootView, id);
            if (webview == null) {
                break missingId;
            }

            // The root cast requires rootView to be a ConstraintLayout; every child was already
            // confirmed non-null above.
            return new FragmentRemoveAccountReminderBinding((ConstraintLayout) rootView, checkBox,
                    titlebar, tvCancel, tvRemoveProrerty, tvSure, viewLine, webview);
        }
        // Builds the message from the resource name of the failed id rather than its number, so
        // logs show which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
