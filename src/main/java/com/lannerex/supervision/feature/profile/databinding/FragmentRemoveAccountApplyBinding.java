/*
 * Wraps the inflated remove-account-apply layout so callers reach its twelve named child views and
 * its ConstraintLayout root through typed final fields. The inflate overloads create the root from
 * the layout resource and delegate to bind. bind resolves each id in a fixed order and constructs
 * the object only after every lookup has succeeded; otherwise it throws, naming the first id it
 * could not find. The fields are plain references with no behaviour attached in this class.
 */
package com.lannerex.supervision.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.profile.ProfileResources.IdResources;
import com.lannerex.supervision.feature.profile.ProfileResources.LayoutResources;
import com.lannerex.supervision.library.base.customviews.TitleBarLayout;

public final class FragmentRemoveAccountApplyBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, whose return type is narrowed from View to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as AppCompatCheckBox; the view with this id in the layout must be that class, or
     * bind fails with ClassCastException.
     */
    @NonNull
    public final AppCompatCheckBox checkBox;

    @NonNull
    public final TitleBarLayout titlebar;

    @NonNull
    public final AppCompatTextView tvApplyTip;

    @NonNull
    public final AppCompatTextView tvManageTipContent;

    @NonNull
    public final AppCompatTextView tvManageTipTitle;

    @NonNull
    public final AppCompatTextView tvNextStep;

    @NonNull
    public final AppCompatTextView tvOtherTipTitle;

    @NonNull
    public final AppCompatTextView tvPropertyTipContent;

    @NonNull
    public final AppCompatTextView tvPropertyTipTitle;

    @NonNull
    public final AppCompatTextView tvRemoveProrerty;

    @NonNull
    public final AppCompatTextView tvSaveTipContent;

    @NonNull
    public final AppCompatTextView tvSaveTipTitle;

    /**
     * Only bind calls this, after checking every reference, so each final field is non-null for
     * the object's whole life.
     */
    private FragmentRemoveAccountApplyBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatCheckBox checkBox, @NonNull TitleBarLayout titlebar,
            @NonNull AppCompatTextView tvApplyTip, @NonNull AppCompatTextView tvManageTipContent,
            @NonNull AppCompatTextView tvManageTipTitle, @NonNull AppCompatTextView tvNextStep,
            @NonNull AppCompatTextView tvOtherTipTitle,
            @NonNull AppCompatTextView tvPropertyTipContent,
            @NonNull AppCompatTextView tvPropertyTipTitle,
            @NonNull AppCompatTextView tvRemoveProrerty,
            @NonNull AppCompatTextView tvSaveTipContent,
            @NonNull AppCompatTextView tvSaveTipTitle) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.titlebar = titlebar;
        this.tvApplyTip = tvApplyTip;
        this.tvManageTipContent = tvManageTipContent;
        this.tvManageTipTitle = tvManageTipTitle;
        this.tvNextStep = tvNextStep;
        this.tvOtherTipTitle = tvOtherTipTitle;
        this.tvPropertyTipContent = tvPropertyTipContent;
        this.tvPropertyTipTitle = tvPropertyTipTitle;
        this.tvRemoveProrerty = tvRemoveProrerty;
        this.tvSaveTipContent = tvSaveTipContent;
        this.tvSaveTipTitle = tvSaveTipTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent: the root is returned detached, and its layout_* attributes have no
     * parent to produce layout params from.
     */
    @NonNull
    public static FragmentRemoveAccountApplyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Parent is given to inflate only to build matching layout params. attachToRoot stays false so
     * that inflate returns the new root, which bind needs, instead of the parent.
     */
    @NonNull
    public static FragmentRemoveAccountApplyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutResources.fragment_remove_account_apply, parent, false);
        // Requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any already inflated tree whose root is this layout's ConstraintLayout; the lookups
     * run in declaration order, and each assignment casts to the field's type.
     */
    @NonNull
    public static FragmentRemoveAccountApplyBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so the exception can name the missing view.
        int id;
        // Any null lookup leaves the block with id still set to the id just tried. Example: with
        // tvNextStep missing, the first five lookups succeed, the sixth sets id to
        // IdResources.tvNextStep, and the exception names that entry; views after it are never
        // looked up.
        missingId: {
            id = IdResources.checkBox;
            AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = IdResources.titlebar;
            TitleBarLayout titlebar = ViewBindings.findChildViewById(rootView, id);
            if (titlebar == null) {
                break missingId;
            }

            id = IdResources.tvApplyTip;
            AppCompatTextView tvApplyTip = ViewBindings.findChildViewById(rootView, id);
            if (tvApplyTip == null) {
                break missingId;
            }

            id = IdResources.tvManageTipContent;
            AppCompatTextView tvManageTipContent = ViewBindings.findChildViewById(rootView, id);
            if (tvManageTipContent == null) {
                break missingId;
            }

            id = IdResources.tvManageTipTitle;
            AppCompatTextView tvManageTipTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvManageTipTitle == null) {
                break missingId;
            }

            id = IdResources.tvNextStep;
            AppCompatTextView tvNextStep = ViewBindings.findChildViewById(rootView, id);
            if (tvNextStep == null) {
                break missingId;
            }

            id = IdResources.tvOtherTipTitle;
            AppCompatTextView tvOtherTipTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvOtherTipTitle == null) {
                break missingId;
            }

            id = IdResources.tvPropertyTipContent;
            AppCompatTextView tvPropertyTipContent = ViewBindings.findChildViewById(rootView, id);
            if (tvPropertyTipContent == null) {
                break missingId;
            }

            id = IdResources.tvPropertyTipTitle;
            AppCompatTextView tvPropertyTipTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPropertyTipTitle == null) {
                break missingId;
            }

            id = IdResources.tvRemoveProrerty;
            AppCompatTextView tvRemoveProrerty = ViewBindings.findChildViewById(rootView, id);
            if (tvRemoveProrerty == null) {
                break missingId;
            }

            id = IdResources.tvSaveTipContent;
            AppCompatTextView tvSaveTipContent = ViewBindings.findChildViewById(rootView, id);
            if (tvSaveTipContent == null) {
                break missingId;
            }

            id = IdResources.tvSaveTipTitle;
            AppCompatTextView tvSaveTipTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSaveTipTitle == null) {
                break missingId;
            }

            // Reached only after all twelve lookups returned non-null; the root cast fails with
            // ClassCastException if rootView is some other layout type.
            return new FragmentRemoveAccountApplyBinding((ConstraintLayout) rootView, checkBox,
                    titlebar, tvApplyTip, tvManageTipContent, tvManageTipTitle, tvNextStep,
                    tvOtherTipTitle, tvPropertyTipContent, tvPropertyTipTitle, tvRemoveProrerty,
                    tvSaveTipContent, tvSaveTipTitle);
        }
        // Converts the int id to its full resource name for the message. Callers that want to
        // handle a layout lacking a view must catch NullPointerException, which is the type thrown
        // here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
