/*
 * Binds a dialog layout's views into typed fields: a radio group, seven radio buttons and four
 * text views under a ConstraintLayout root. Both inflate methods create the root from the layout
 * resource and hand it to bind, and bind is also the entry point for a root inflated elsewhere.
 * Bind finds each child by id and only then calls the private constructor, so a returned binding
 * never holds a null view, and a layout missing any listed view fails at bind time rather than at
 * first use.
 */
package com.lannerex.supervision.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.profile.ProfileResources;

public final class DialogHexaHostSwitchBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RadioGroup radioGroup;

    /**
     * Like the other radio buttons below, this is found by id under the root in bind rather than
     * through radioGroup, so the lookup does not depend on how the buttons are nested.
     */
    @NonNull
    public final AppCompatRadioButton radioOnline;

    @NonNull
    public final AppCompatRadioButton radioOnlineEurope;

    @NonNull
    public final AppCompatRadioButton radioOnlineRussia;

    @NonNull
    public final AppCompatRadioButton radioOnlineSingapore;

    @NonNull
    public final AppCompatRadioButton radioOnlineUSA;

    @NonNull
    public final AppCompatRadioButton radioPreview;

    @NonNull
    public final AppCompatRadioButton radioTest;

    @NonNull
    public final AppCompatTextView tvCancel;

    @NonNull
    public final AppCompatTextView tvCurrentTip;

    @NonNull
    public final AppCompatTextView tvSure;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Inflates with no parent and attaches nothing; with no parent the inflater has no container
     * to build the root's layout params from, so the caller must place the returned root itself.
     */
    @NonNull
    public static DialogHexaHostSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater always gets attachToRoot false, so parent, when given, only supplies layout
     * params and the addView below does the attaching. When attachToParent is true, parent must
     * not be null, because addView is called on it.
     */
    @NonNull
    public static DialogHexaHostSwitchBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent
    ) {
        View root = inflater.inflate(ProfileResources.LayoutResources.dialog_hexa_host_switch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any addView, so if a view is missing the exception is thrown with the
        // root already attached to parent.
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Private, so the only way to get an instance is bind, which reaches this call only after
     * every lookup returned a view.
     */
    private DialogHexaHostSwitchBinding(@NonNull ConstraintLayout rootView, @NonNull RadioGroup radioGroup, @NonNull AppCompatRadioButton radioOnline, @NonNull AppCompatRadioButton radioOnlineEurope, @NonNull AppCompatRadioButton radioOnlineRussia, @NonNull AppCompatRadioButton radioOnlineSingapore, @NonNull AppCompatRadioButton radioOnlineUSA, @NonNull AppCompatRadioButton radioPreview, @NonNull AppCompatRadioButton radioTest, @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvCurrentTip, @NonNull AppCompatTextView tvSure, @NonNull AppCompatTextView tvTitle
    ) {
        this.rootView = rootView;
        this.radioGroup = radioGroup;
        this.radioOnline = radioOnline;
        this.radioOnlineEurope = radioOnlineEurope;
        this.radioOnlineRussia = radioOnlineRussia;
        this.radioOnlineSingapore = radioOnlineSingapore;
        this.radioOnlineUSA = radioOnlineUSA;
        this.radioPreview = radioPreview;
        this.radioTest = radioTest;
        this.tvCancel = tvCancel;
        this.tvCurrentTip = tvCurrentTip;
        this.tvSure = tvSure;
        this.tvTitle = tvTitle;
    }

    /**
     * Looks up the twelve child views in a fixed order, one nested if per view, and each lookup
     * runs only if all earlier ones succeeded. The first null skips every remaining branch and
     * falls through to the throw. For example, if radioGroup and radioOnline are found but
     * radioOnlineEurope is not, id still holds the radioOnlineEurope id and the message names that
     * view.
     */
    @NonNull
    public static DialogHexaHostSwitchBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, so a failure reports the missing one
        int id;
        id = ProfileResources.IdResources.radioGroup;
        RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
        if (radioGroup != null) {
            id = ProfileResources.IdResources.radioOnline;
            AppCompatRadioButton radioOnline = ViewBindings.findChildViewById(rootView, id);
            if (radioOnline != null) {
                id = ProfileResources.IdResources.radioOnlineEurope;
                AppCompatRadioButton radioOnlineEurope = ViewBindings.findChildViewById(rootView, id);
                if (radioOnlineEurope != null) {
                    id = ProfileResources.IdResources.radioOnlineRussia;
                    AppCompatRadioButton radioOnlineRussia = ViewBindings.findChildViewById(rootView, id);
                    if (radioOnlineRussia != null) {
                        id = ProfileResources.IdResources.radioOnlineSingapore;
                        AppCompatRadioButton radioOnlineSingapore = ViewBindings.findChildViewById(rootView, id);
                        if (radioOnlineSingapore != null) {
                            id = ProfileResources.IdResources.radioOnlineUSA;
                            AppCompatRadioButton radioOnlineUSA = ViewBindings.findChildViewById(rootView, id);
                            if (radioOnlineUSA != null) {
                                id = ProfileResources.IdResources.radioPreview;
                                AppCompatRadioButton radioPreview = ViewBindings.findChildViewById(rootView, id);
                                if (radioPreview != null) {
                                    id = ProfileResources.IdResources.radioTest;
                                    AppCompatRadioButton radioTest = ViewBindings.findChildViewById(rootView, id);
                                    if (radioTest != null) {
                                        id = ProfileResources.IdResources.tvCancel;
                                        AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
                                        if (tvCancel != null) {
                                            id = ProfileResources.IdResources.tvCurrentTip;
                                            AppCompatTextView tvCurrentTip = ViewBindings.findChildViewById(rootView, id);
                                            if (tvCurrentTip != null) {
                                                id = ProfileResources.IdResources.tvSure;
                                                AppCompatTextView tvSure = ViewBindings.findChildViewById(rootView, id);
                                                if (tvSure != null) {
                                                    id = ProfileResources.IdResources.tvTitle;
                                                    AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                                                    if (tvTitle != null) {
                                                        // The cast is reached only after all lookups
                                                        // succeed; a layout whose root is not a
                                                        // ConstraintLayout fails here with a
                                                        // ClassCastException instead of the missing-view
                                                        // message.
                                                        return new DialogHexaHostSwitchBinding((ConstraintLayout) rootView, radioGroup, radioOnline, radioOnlineEurope, radioOnlineRussia, radioOnlineSingapore, radioOnlineUSA, radioPreview, radioTest, tvCancel, tvCurrentTip, tvSure, tvTitle);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full package:type/name resource name so
        // the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        // No partly filled binding is ever returned; a missing view always ends in this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
