/*
 * Inflates a loading layout into this FrameLayout and passes every visibility change on to the
 * progress view found inside it, so showing or hiding the container also shows or hides that
 * progress view.
 */
package com.ss.android.ugc.tools.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.AppResources;

public class DoubleColorBallAnimationLayout extends FrameLayout {
    private View mProgress;

    public DoubleColorBallAnimationLayout(@NonNull Context context) {
        this(context, null);
    }

    public DoubleColorBallAnimationLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleColorBallAnimationLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the returned root is this layout itself and the search below
        // covers the inflated children.
        View root = inflater.inflate(AppResources.Layout2.tools_layout_loading, this, true);

        mProgress = root.findViewById(AppResources.Id2.double_loading_view);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // mProgress is null until init has found it, and stays null if the inflated layout has no
        // view with that id. In either case only the container's visibility changes.
        if (mProgress == null) {
            return;
        }

        mProgress.setVisibility(visibility);
    }
}
