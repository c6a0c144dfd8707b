/*
 * Binds the breath edit layout to typed references for four radio buttons, their radio group and
 * the title bar. inflate builds the tree from DeviceResources.Layout2.fragment_device_breath_edit
 * and delegates to bind. bind finds every required view by id before constructing the binding, and
 * a missing view aborts with an exception naming its id. The root is cast to ConstraintLayout only
 * at construction, and no field other than the private rootView refers to it.
 */
package com.lannerex.supervision.feature.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.device.DeviceResources;
import com.lannerex.supervision.library.base.customviews.TitleBarLayout;

public final class FragmentDeviceBreathEditBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatRadioButton radioBreath10M;
    @NonNull
    public final AppCompatRadioButton radioBreath30M;
    @NonNull
    public final AppCompatRadioButton radioBreath5M;
    @NonNull
    public final AppCompatRadioButton radioBreathNover;
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final TitleBarLayout titlebar;

    /**
     * Private, so every instance comes from bind with all six child views already found.
     */
    private FragmentDeviceBreathEditBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull AppCompatRadioButton radioBreath10M,
        @NonNull AppCompatRadioButton radioBreath30M,
        @NonNull AppCompatRadioButton radioBreath5M,
        @NonNull AppCompatRadioButton radioBreathNover,
        @NonNull RadioGroup radioGroup,
        @NonNull TitleBarLayout titlebar) {
        this.rootView = rootView;
        this.radioBreath10M = radioBreath10M;
        this.radioBreath30M = radioBreath30M;
        this.radioBreath5M = radioBreath5M;
        this.radioBreathNover = radioBreathNover;
        this.radioGroup = radioGroup;
        this.titlebar = titlebar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeviceBreathEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeviceBreathEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate returns the inflated root itself, and the parent, when given, only supplies
        // layout parameters. The view is added to the parent afterwards only when attachToParent
        // is true, which then needs a non-null parent.
        View root = inflater.inflate(DeviceResources.Layout2.fragment_device_breath_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeviceBreathEditBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup, so a failed lookup leaves behind exactly the id to
        // report.
        int id;
        missingId: {
            // The buttons are looked up from the root rather than from radioGroup, so they are
            // found wherever they sit under it. This order decides which id is reported: if both
            // radioBreath30M and titlebar are missing, only radioBreath30M's id appears in the
            // exception.
            id = DeviceResources.ViewIds.radioBreath10M;
            AppCompatRadioButton radioBreath10M = ViewBindings.findChildViewById(rootView, id);
            if (radioBreath10M == null) {
                break missingId;
            }

            id = DeviceResources.ViewIds.radioBreath30M;
            AppCompatRadioButton radioBreath30M = ViewBindings.findChildViewById(rootView, id);
            if (radioBreath30M == null) {
                break missingId;
            }

            id = DeviceResources.ViewIds.radioBreath5M;
            AppCompatRadioButton radioBreath5M = ViewBindings.findChildViewById(rootView, id);
            if (radioBreath5M == null) {
                break missingId;
            }

            id = DeviceResources.ViewIds.radioBreathNover;
            AppCompatRadioButton radioBreathNover = ViewBindings.findChildViewById(rootView, id);
            if (radioBreathNover == null) {
                break missingId;
            }

            id = DeviceResources.ViewIds.radioGroup;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            id = DeviceResources.ViewIds.titlebar;
            TitleBarLayout titlebar = ViewBindings.findChildViewById(rootView, id);
            if (titlebar == null) {
                break missingId;
            }

            // The cast is the last step, so for a root that is not a ConstraintLayout a missing
            // child is still reported first, and the ClassCastException comes only once all
            // lookups pass.
            return new FragmentDeviceBreathEditBinding((ConstraintLayout) rootView, radioBreath10M,
                    radioBreath30M, radioBreath5M, radioBreathNover, radioGroup, titlebar);
        }
        // Resolves the numeric id to its resource name for the message; this line is reached only
        // through one of the breaks above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
