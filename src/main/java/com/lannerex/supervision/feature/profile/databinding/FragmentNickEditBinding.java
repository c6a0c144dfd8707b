/*
 * Gives typed access to the nick edit layout's text field, save image and title bar, found by id
 * under a ConstraintLayout root. Both inflate overloads pass the fresh tree to bind, which checks
 * the three ids in order and throws, naming the first one that is missing. Only a fully resolved
 * tree reaches the private constructor, so no field of a returned binding is null.
 */
package com.lannerex.supervision.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.profile.ProfileResources;
import com.lannerex.supervision.library.base.customviews.TitleBarLayout;

public final class FragmentNickEditBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatEditText etNick;

    @NonNull
    public final AppCompatImageView ivSave;

    @NonNull
    public final TitleBarLayout titlebar;

    @NonNull
    public static FragmentNickEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true with a null parent fails at addView. The inflater is never asked to
     * attach, so bind always receives the layout root rather than parent.
     */
    @NonNull
    public static FragmentNickEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ProfileResources.LayoutResources.fragment_nick_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private FragmentNickEditBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatEditText etNick,
            @NonNull AppCompatImageView ivSave, @NonNull TitleBarLayout titlebar) {
        this.rootView = rootView;
        this.etNick = etNick;
        this.ivSave = ivSave;
        this.titlebar = titlebar;
    }

    /**
     * All three lookups must succeed. A view with the right id but the wrong class throws
     * ClassCastException on assignment instead of the missing-view error.
     */
    @NonNull
    public static FragmentNickEditBinding bind(@NonNull View rootView) {
        // The id of the view being looked up is kept so a missing view can be reported by name.
        int id;
        // If etNick and ivSave are found but titlebar is not, the block exits with id equal to
        // ProfileResources.IdResources.titlebar, and that resource name appears in the exception
        // message.
        missingId: {
            id = ProfileResources.IdResources.etNick;
            AppCompatEditText etNick = ViewBindings.findChildViewById(rootView, id);
            if (etNick == null) {
                break missingId;
            }
            id = ProfileResources.IdResources.ivSave;
            AppCompatImageView ivSave = ViewBindings.findChildViewById(rootView, id);
            if (ivSave == null) {
                break missingId;
            }
            id = ProfileResources.IdResources.titlebar;
            TitleBarLayout titlebar = ViewBindings.findChildViewById(rootView, id);
            if (titlebar == null) {
                break missingId;
            }
            return new FragmentNickEditBinding((ConstraintLayout) rootView, etNick, ivSave, titlebar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
