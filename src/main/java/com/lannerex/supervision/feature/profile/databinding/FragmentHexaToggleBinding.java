/*
 * Holds typed references to the root and five children of the hexa toggle layout: a switch, a
 * RecyclerView, the title bar and two text views. Both inflate overloads go through bind, which
 * resolves the children by id in field order and throws as soon as one is absent. As a result, a
 * returned binding never has a null field.
 */
package com.lannerex.supervision.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.profile.ProfileResources;
import com.lannerex.supervision.library.base.customviews.TitleBarLayout;

public final class FragmentHexaToggleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SwitchCompat firmDevelopSwitch;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TitleBarLayout titlebar;

    @NonNull
    public final AppCompatTextView tvDevelop;

    @NonNull
    public final AppCompatTextView tvHostSwitch;

    @NonNull
    public static FragmentHexaToggleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHexaToggleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so that bind receives the layout root. When attachToParent is true,
        // parent must be non-null for the addView that follows.
        View root = inflater.inflate(ProfileResources.LayoutResources.fragment_hexa_toggle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // The same ConstraintLayout that bind cast from its argument.
        return rootView;
    }

    private FragmentHexaToggleBinding(@NonNull ConstraintLayout rootView, @NonNull SwitchCompat firmDevelopSwitch,
            @NonNull RecyclerView recyclerView, @NonNull TitleBarLayout titlebar, @NonNull AppCompatTextView tvDevelop,
            @NonNull AppCompatTextView tvHostSwitch) {
        this.rootView = rootView;
        this.firmDevelopSwitch = firmDevelopSwitch;
        this.recyclerView = recyclerView;
        this.titlebar = titlebar;
        this.tvDevelop = tvDevelop;
        this.tvHostSwitch = tvHostSwitch;
    }

    /**
     * All lookups happen before the root cast at the return. If a child is missing and the root is
     * not a ConstraintLayout, the missing-child error is the one raised.
     */
    @NonNull
    public static FragmentHexaToggleBinding bind(@NonNull View rootView) {
        // The id of the view being looked up is kept so a missing view can be reported by name.
        int id;
        // Breaking out skips the constructor call, and id still holds whichever lookup came back
        // null, for example tvDevelop when the first three were found.
        missingId: {
            id = ProfileResources.IdResources.firmDevelopSwitch;
            // Assigning the generic result to SwitchCompat casts it, so a view with this id but
            // another class throws ClassCastException.
            SwitchCompat firmDevelopSwitch = ViewBindings.findChildViewById(rootView, id);
            if (firmDevelopSwitch == null) {
                break missingId;
            }
            id = ProfileResources.IdResources.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = ProfileResources.IdResources.titlebar;
            TitleBarLayout titlebar = ViewBindings.findChildViewById(rootView, id);
            if (titlebar == null) {
                break missingId;
            }
            id = ProfileResources.IdResources.tvDevelop;
            AppCompatTextView tvDevelop = ViewBindings.findChildViewById(rootView, id);
            if (tvDevelop == null) {
                break missingId;
            }
            id = ProfileResources.IdResources.tvHostSwitch;
            AppCompatTextView tvHostSwitch = ViewBindings.findChildViewById(rootView, id);
            if (tvHostSwitch == null) {
                break missingId;
            }
            return new FragmentHexaToggleBinding((ConstraintLayout) rootView, firmDevelopSwitch, recyclerView, titlebar,
                    tvDevelop, tvHostSwitch);
        }
        // The failing id becomes its package:type/entry name, which forms the message of the
        // exception thrown next.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
