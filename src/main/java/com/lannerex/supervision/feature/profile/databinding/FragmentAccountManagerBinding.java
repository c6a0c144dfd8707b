/*
 * Binds the account manager layout, whose root is a LinearLayoutCompat, to an object with final
 * typed fields for six setting rows and a title bar. Both inflate overloads hand the inflated root
 * to bind. bind looks up the seven children by id in field order and stops at the first missing
 * one with an exception that names it. The private constructor runs only after all seven lookups
 * succeed, so every field of a returned binding is non-null and belongs to the same view tree.
 */
package com.lannerex.supervision.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.profile.ProfileResources;
import com.lannerex.supervision.library.base.customviews.TitleBarLayout;

public final class FragmentAccountManagerBinding implements ViewBinding {
    /**
     * Exposed only through getRoot. bind fills it by casting the passed view to LinearLayoutCompat
     * at the final return, so a root of another class throws ClassCastException there.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stEmail;

    @NonNull
    public final com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stOtherAccount;

    @NonNull
    public final com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stRemoveAccount;

    @NonNull
    public final com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stResetPasswork;

    @NonNull
    public final com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stUserNick;

    @NonNull
    public final com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stUserSex;

    @NonNull
    public final TitleBarLayout titlebar;

    /**
     * Parentless form: the root is inflated without layout params from any container and is not
     * attached anywhere.
     */
    @NonNull
    public static FragmentAccountManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because parent.addView is then called
     * directly on it.
     */
    @NonNull
    public static FragmentAccountManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout root itself. Any requested
        // attaching is done afterwards by addView.
        View root = inflater.inflate(ProfileResources.LayoutResources.fragment_account_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    private FragmentAccountManagerBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stEmail,
            @NonNull com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stOtherAccount,
            @NonNull com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stRemoveAccount,
            @NonNull com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stResetPasswork,
            @NonNull com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stUserNick,
            @NonNull com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stUserSex,
            @NonNull TitleBarLayout titlebar) {
        this.rootView = rootView;
        this.stEmail = stEmail;
        this.stOtherAccount = stOtherAccount;
        this.stRemoveAccount = stRemoveAccount;
        this.stResetPasswork = stResetPasswork;
        this.stUserNick = stUserNick;
        this.stUserSex = stUserSex;
        this.titlebar = titlebar;
    }

    /**
     * rootView must contain all seven ids. The root's own class is checked only at the final cast,
     * so a missing child is reported before a wrong root type.
     */
    @NonNull
    public static FragmentAccountManagerBinding bind(@NonNull View rootView) {
        // The id of the view being looked up is kept so a missing view can be reported by name.
        int id;
        // Every null lookup breaks out of this block with id left at the failing view. For
        // example, with stEmail present and stOtherAccount absent, id holds
        // ProfileResources.IdResources.stOtherAccount when the block exits.
        missingId: {
            id = ProfileResources.IdResources.stEmail;
            // The result is cast to SettingItemView on assignment, so a view with this id but
            // another class throws ClassCastException rather than taking the missing-view path.
            com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stEmail = ViewBindings.findChildViewById(rootView, id);
            if (stEmail == null) {
                break missingId;
            }
            id = ProfileResources.IdResources.stOtherAccount;
            com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stOtherAccount = ViewBindings.findChildViewById(rootView, id);
            if (stOtherAccount == null) {
                break missingId;
            }
            id = ProfileResources.IdResources.stRemoveAccount;
            com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stRemoveAccount = ViewBindings.findChildViewById(rootView, id);
            if (stRemoveAccount == null) {
                break missingId;
            }
            id = ProfileResources.IdResources.stResetPasswork;
            com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stResetPasswork = ViewBindings.findChildViewById(rootView, id);
            if (stResetPasswork == null) {
                break missingId;
            }
            id = ProfileResources.IdResources.stUserNick;
            com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stUserNick = ViewBindings.findChildViewById(rootView, id);
            if (stUserNick == null) {
                break missingId;
            }
            id = ProfileResources.IdResources.stUserSex;
            com.lannerex.supervision.feature.profile.presentation.view.SettingItemView stUserSex = ViewBindings.findChildViewById(rootView, id);
            if (stUserSex == null) {
                break missingId;
            }
            id = ProfileResources.IdResources.titlebar;
            TitleBarLayout titlebar = ViewBindings.findChildViewById(rootView, id);
            if (titlebar == null) {
                break missingId;
            }
            // Reached only after all seven lookups have found views.
            return new FragmentAccountManagerBinding((LinearLayoutCompat) rootView, stEmail, stOtherAccount,
                    stRemoveAccount, stResetPasswork, stUserNick, stUserSex, titlebar);
        }
        // getResourceName gives the package:type/entry form of the missing id, which becomes the
        // exception message on the next line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
