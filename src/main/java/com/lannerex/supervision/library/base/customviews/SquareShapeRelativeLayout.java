/*
 * Makes a RelativeLayout that is always as tall as its measured width, so its children are laid
 * out inside a square.
 */
package com.lannerex.supervision.library.base.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

public class SquareShapeRelativeLayout extends RelativeLayout {


    public SquareShapeRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareShapeRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareShapeRelativeLayout(Context context) {
        super(context);
    }

    /**
     * 重写onMeasure来达到宽高一样
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with size 0 takes the spec size for EXACTLY and AT_MOST, and 0 for
        // UNSPECIFIED. The resulting width is then passed as an EXACTLY spec for both axes.
        // Example: width EXACTLY 300px with height AT_MOST 500px gives a 300×300 layout.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int measureSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        super.onMeasure(measureSpec, measureSpec);
    }
}
