/*
 * Holds one image scaled to fit inside a given box, centered on a black background, and stays
 * hidden until a caller shows it. The ImageView is created lazily on the first setBgImageBitmap.
 * That method returns the fitted size so the caller can work out offsets. clear returns the image
 * view to filling the parent, drops the bitmap and removes any margin set on this container.
 */
package com.alipay.scansdkdemo.widget.v2ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class BgPreviewContainer extends RelativeLayout {

    /**
     * Remains null until the first call to setBgImageBitmap.
     */
    private ImageView bgImg;

    public BgPreviewContainer(Context context) {
        this(context, null);
    }

    public BgPreviewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    private void initViews() {
        bgImg = new ImageView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // FIT_XY stretches the bitmap to the view bounds, so the aspect ratio is kept only by the
        // sizes that setBgImageBitmap computes.
        bgImg.setScaleType(ImageView.ScaleType.FIT_XY);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(bgImg, layoutParams);
        // The black fills the bands around the fitted image.
        setBackgroundColor(Color.BLACK);
    }

    public void clear() {
        if (bgImg != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            bgImg.setLayoutParams(layoutParams);
            bgImg.setImageBitmap(null);
        }

        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (layoutParams != null) {
            // Removes the bottom margin that the image path may have set.
            layoutParams.setMargins(0, 0, 0, 0);
        }
    }

    public Point setBgImageBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bgImg == null) {
            initViews();
        }
        // The bitmap is set even when the max sizes are invalid; in that case the method returns
        // null.
        bgImg.setImageBitmap(bitmap);
        //按比例放大或缩小
        if (maxHeight > 0 && maxWidth > 0) {
            // The bitmap must be non-null and have positive dimensions for the ratios below.
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            int calculateWidth = maxWidth;
            int calculateHeight = maxHeight;
            // The 1.0f forces float math so that the ratio does not truncate to 0. In the
            // landscape or square branch the width takes maxWidth and the height follows, e.g.
            // 1000x500 into 800x1200 gives 800x400. If the height then overflows, it is fixed to
            // maxHeight and the width is recomputed from it, as in the portrait branch.
            if (bitmapWidth >= bitmapHeight) {
                calculateHeight = (int) (1.0f * maxWidth / bitmapWidth * bitmapHeight);
                if (calculateHeight > maxHeight) {
                    calculateHeight = maxHeight;
                    calculateWidth = (int) (1.0f * maxHeight / bitmapHeight * bitmapWidth);
                }
            } else {
                // In the portrait branch height takes maxHeight: 500x1000 into 800x1200 gives a
                // width of 600, which fits, so the result is 600x1200.
                calculateWidth = (int) (1.0f * maxHeight / bitmapHeight * bitmapWidth);
                if (calculateWidth > maxWidth) {
                    calculateWidth = maxWidth;
                    calculateHeight = (int) (1.0f * maxWidth / bitmapWidth * bitmapHeight);
                }
            }
            // initViews gives the ImageView RelativeLayout params, so this cast holds for views it
            // created.
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) bgImg.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = calculateHeight;
                layoutParams.width = calculateWidth;
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                bgImg.setLayoutParams(layoutParams);

                // The caller uses this fitted size to center its coordinate mapping.
                return new Point(calculateWidth, calculateHeight);
            }
        }

        // Returns null when either max size is 0 or negative.
        return null;
    }

}
