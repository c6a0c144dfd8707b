/*
 * Binds the bind dialog layout to typed fields: a ConstraintLayout root holding cancel and confirm
 * buttons plus message and title text views. inflate creates the view tree from the layout
 * resource and passes it to bind, which finds each required child by ID and throws if any is
 * absent. The private constructor only stores what bind found. Callers either inflate a fresh tree
 * or call bind on a view they already hold.
 */
package com.lannerex.supervision.feature.alipay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.alipay.AlipayResources;

public final class AlipayBindDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView cancelButton;

    @NonNull
    public final AppCompatTextView confirmButton;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public static AlipayBindDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlipayBindDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here and is done afterwards by hand, so parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(AlipayResources.AlipayLayout.alipay_bind_dialog, parent, false);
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

    private AlipayBindDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView cancelButton, @NonNull AppCompatTextView confirmButton, @NonNull TextView messageText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    @NonNull
    public static AlipayBindDialogBinding bind(@NonNull View rootView) {
        // Children are checked in the order cancel, confirm, message, title. The first absent one
        // aborts the bind, so the exception names only that first missing ID.
        int id = AlipayResources.AlipayId.cancelButton;
        AppCompatTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
        if (cancelButton == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = AlipayResources.AlipayId.confirmButton;
        AppCompatTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
        if (confirmButton == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = AlipayResources.AlipayId.messageText;
        TextView messageText = ViewBindings.findChildViewById(rootView, id);
        if (messageText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = AlipayResources.AlipayId.titleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast assumes the given root is a ConstraintLayout. Any other root type throws
        // ClassCastException here, after every child lookup has passed.
        return new AlipayBindDialogBinding((ConstraintLayout) rootView, cancelButton, confirmButton, messageText, titleText);
    }
}
