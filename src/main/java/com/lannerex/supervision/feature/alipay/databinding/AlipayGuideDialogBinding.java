/*
 * Binds the guide dialog layout to typed fields: a ConstraintLayout root with cancel and confirm
 * buttons and one message text view, but no title view. inflate builds the tree from the layout
 * resource and passes it to bind. bind locates each child by ID before the private constructor
 * stores them, so no instance exists with a missing child.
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

public final class AlipayGuideDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView cancelButton;

    @NonNull
    public final AppCompatTextView confirmButton;

    @NonNull
    public final TextView messageText;

    @NonNull
    public static AlipayGuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form inflates without a parent, so the root takes no container layout
        // params and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlipayGuideDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params during inflation, and attaching happens
        // separately. attachToParent true with a null parent throws a NullPointerException.
        View root = inflater.inflate(AlipayResources.AlipayLayout.alipay_guide_dialog, parent, false);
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

    private AlipayGuideDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView cancelButton, @NonNull AppCompatTextView confirmButton, @NonNull TextView messageText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.messageText = messageText;
    }

    @NonNull
    public static AlipayGuideDialogBinding bind(@NonNull View rootView) {
        // Lookups run cancel, then confirm, then message. The first missing one throws and names
        // its resource, and later ones are not checked.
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

        // The root must be a ConstraintLayout or this cast throws ClassCastException, even though
        // all three children were found.
        return new AlipayGuideDialogBinding((ConstraintLayout) rootView, cancelButton, confirmButton, messageText);
    }
}
