/*
 * Binds the alive name setting dialog layout to typed fields: a ConstraintLayout root containing a
 * nested ConstraintLayout, an editable name field and four text views. inflate builds the view
 * tree from the layout resource and hands it to bind, which finds all six required children by ID.
 * The private constructor only stores them, so an instance exists only when every child was found.
 */
package com.lannerex.supervision.feature.alive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.alive.AliveResources;

public final class DialogAliveNameSettingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clQuestionDesc;

    @NonNull
    public final AppCompatEditText etAliveName;

    @NonNull
    public final AppCompatTextView tvCancel;

    @NonNull
    public final AppCompatTextView tvDescCount;

    @NonNull
    public final AppCompatTextView tvSuer;

    @NonNull
    public final AppCompatTextView tvUserName;

    @NonNull
    public static DialogAliveNameSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no container layout params and is returned
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAliveNameSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false and done by hand below. A parent is then required, since a
        // null parent with attachToParent true throws a NullPointerException.
        View root = inflater.inflate(AliveResources.AliveLayout.dialog_alive_name_setting, parent, false);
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

    private DialogAliveNameSettingBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clQuestionDesc, @NonNull AppCompatEditText etAliveName, @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvDescCount, @NonNull AppCompatTextView tvSuer, @NonNull AppCompatTextView tvUserName) {
        this.rootView = rootView;
        this.clQuestionDesc = clQuestionDesc;
        this.etAliveName = etAliveName;
        this.tvCancel = tvCancel;
        this.tvDescCount = tvDescCount;
        this.tvSuer = tvSuer;
        this.tvUserName = tvUserName;
    }

    @NonNull
    public static DialogAliveNameSettingBinding bind(@NonNull View rootView) {
        // The six children are checked in the fixed order clQuestionDesc, etAliveName, tvCancel,
        // tvDescCount, tvSuer, tvUserName. The first missing one throws and names its resource, so
        // a layout missing several views reports only the earliest.
        int id = AliveResources.AliveId.clQuestionDesc;
        ConstraintLayout clQuestionDesc = ViewBindings.findChildViewById(rootView, id);
        if (clQuestionDesc == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = AliveResources.AliveId.etAliveName;
        // A view with this ID but of another type throws ClassCastException at this assignment,
        // not the missing-view exception.
        AppCompatEditText etAliveName = ViewBindings.findChildViewById(rootView, id);
        if (etAliveName == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = AliveResources.AliveId.tvCancel;
        AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
        if (tvCancel == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = AliveResources.AliveId.tvDescCount;
        AppCompatTextView tvDescCount = ViewBindings.findChildViewById(rootView, id);
        if (tvDescCount == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = AliveResources.AliveId.tvSuer;
        AppCompatTextView tvSuer = ViewBindings.findChildViewById(rootView, id);
        if (tvSuer == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = AliveResources.AliveId.tvUserName;
        AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
        if (tvUserName == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root cast comes last, so a root that is not a ConstraintLayout throws
        // ClassCastException only after all six lookups succeed.
        return new DialogAliveNameSettingBinding((ConstraintLayout) rootView, clQuestionDesc, etAliveName, tvCancel, tvDescCount, tvSuer, tvUserName);
    }
}
