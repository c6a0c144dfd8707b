/*
 * View binding for a one-view layout whose root is a LinearLayoutCompat. The root is exposed both
 * by getRoot and as llError, with no child lookup needed. inflate builds the view and hands it to
 * bind, which only checks for null and casts.
 */
package com.lannerex.supervision.feature.miwear.speechhub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.lannerex.supervision.feature.miwear.speechhub.R2;

public final class LoadFailedLayoutAudioTransBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat llError;
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public static LoadFailedLayoutAudioTransBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static LoadFailedLayoutAudioTransBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; a true attachToParent requires a non-null parent for
        // the addView just below.
        View root = inflater.inflate(R2.layout.load_failed_layout_audio_trans, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return this.rootView;
    }

    /**
     * Both parameters receive the same view when called from bind.
     */
    private LoadFailedLayoutAudioTransBinding(@NonNull LinearLayoutCompat rootView2, @NonNull LinearLayoutCompat llError2) {
        this.rootView = rootView2;
        this.llError = llError2;
    }

    @NonNull
    public static LoadFailedLayoutAudioTransBinding bind(@NonNull View rootView2) {
        // A null root fails here with the message "rootView" rather than producing a binding that
        // holds nulls.
        if (rootView2 != null) {
            // A root of any other type throws a ClassCastException.
            LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) rootView2;
            return new LoadFailedLayoutAudioTransBinding(linearLayoutCompat, linearLayoutCompat);
        }
        throw new NullPointerException("rootView");
    }
}
