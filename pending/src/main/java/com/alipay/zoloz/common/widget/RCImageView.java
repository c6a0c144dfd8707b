/*
 * Draws its image clipped to a circle or a rounded rectangle, with an optional stroked border, or
 * draws it unclipped for the normal type. On each draw, onDraw passes the drawable to
 * setBitmapShader, which turns it into a bitmap shader whose local matrix imitates the view's
 * scale type, and then fills the shape with that shader. onMeasure supplies the circle's diameter
 * and radius, and onSizeChanged supplies the rounded rectangle's bounds, so each shape depends on
 * measure and layout having run with the current type. Type and border settings survive
 * configuration changes in a Bundle that wraps the parent's state.
 */
package com.alipay.zoloz.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.alipay.android.glasspay.R;

@SuppressLint("AppCompatCustomView")
public class RCImageView extends ImageView {

    // this is a ImageView support circle or round_rect
    // definition what shape to cut
    public static final int TYPE_CIRCLE = 0;
    /**
     * Values of the rcType attribute; setType maps any other value to TYPE_NORMAL.
     */
    public static final int TYPE_ROUND = 1;
    public static final int TYPE_NORMAL = -1;
    // default round radius
    private static final int BODER_RADIUS_DEFAULT = 10;
    private static final int BORDER_WIDTH = 0;
    private static final int BORDER_COLOR = Color.WHITE; // default white
    private static final int BORDER_PADDING = 0;
    private static final String STATE_INSTANCE = "state_instance";
    private static final String STATE_TYPE = "state_type";
    private static final String STATE_BORDER_RADIUS = "state_border_radius";
    private static final String STATE_BORDER_WIDTH = "state_border_width";
    private static final String STATE_BORDER_COLOR = "state_border_color";
    private int type;
    private Paint paint;
    private Paint boder_paint;
    private Matrix matrix;
    private BitmapShader bitmapShader;
    /**
     * Circle diameter in pixels, taken as the smaller measured side; it is set only for the circle
     * type.
     */
    private int width;
    private RectF rectF;
    /**
     * Corner radius in pixels for the round type.
     */
    private int borderRadius;
    /**
     * Used in onDraw as both the centre coordinate and the circle radius; it is already reduced by
     * half the border width.
     */
    private float radius;
    // setting for boder
    private int border_width; // boder default width 0
    private int border_color; // boder default color is white
    private int border_padding; // padding between boder and pic

    public RCImageView(Context context) {
        super(context);
        inital(context, null);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inital(context, attrs);
    }

    private void inital(Context context, AttributeSet attrs) {
        matrix = new Matrix();
        paint = new Paint();
        boder_paint = new Paint();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RCImageView);
        // getDimension returns pixels, which the cast truncates to int.
        borderRadius =
                (int) ta.getDimension(R.styleable.RCImageView_rcBorderRadius, BODER_RADIUS_DEFAULT);
        type = ta.getInt(R.styleable.RCImageView_rcType, TYPE_NORMAL);

        border_width = (int) ta.getDimension(R.styleable.RCImageView_rcBorderWidth, BORDER_WIDTH); // boder default width 0
        border_color = ta.getInt(R.styleable.RCImageView_rcBorderColor, BORDER_COLOR); // boder default color is white
        border_padding =
                (int) ta.getDimension(R.styleable.RCImageView_rcBorderPadding, BORDER_PADDING);

        ta.recycle();
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned directly; any other drawable is drawn into a
        // new bitmap.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
        // A drawable with no intrinsic size, in a view not yet laid out, yields null, and the
        // caller then skips building the shader.
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // This changes the drawable's own bounds; setBitmapShader sets them again afterwards.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    private void setBitmapShader() {
        Drawable drawable = getDrawable();
        if (null == drawable) {
            return;
        }
        // A non-bitmap drawable is first rendered into a bitmap of its intrinsic or the view's size.
        Bitmap bitmap = drawableToBitmap(drawable);
        if (null == bitmap) {
            return;
        }

        // CLAMP repeats the bitmap's edge pixels wherever the shape extends past the scaled
        // bitmap.
        bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        int viewWidth = getWidth(), viewHeight = getHeight();
        int dWidth = bitmap.getWidth(), dHeight = bitmap.getHeight();

        // True only when the bitmap is exactly the view's size; in that case no local matrix is
        // needed.
        boolean fitSize =
                (dWidth < 0 || viewWidth == dWidth) && (dHeight < 0 || viewHeight == dHeight);
        float scaleX = 0, scaleY = 0;
        // Circle: the bitmap's shorter side is scaled to the diameter, so a diameter of 200 and a
        // 400×300 bitmap give 200/300 ≈ 0.667. Round: the larger of the two fit ratios is used, so
        // the bitmap covers the whole view; a 300×200 view and a 600×600 bitmap give max(0.5,
        // 0.333) = 0.5. The normal type returns before the paint gets the shader, because onDraw
        // draws the drawable directly for it.
        if (type == TYPE_CIRCLE) {
            int min = Math.min(dWidth, dHeight);
            scaleX = (width) * 1.0f / min;
            scaleY = scaleX;
        } else if (type == TYPE_ROUND) {
            scaleX = Math.max((viewWidth) * 1.0f / dWidth, (viewHeight) * 1.0f / dHeight);
            scaleY = scaleX;
        } else {
            return;
        }

        if (dWidth > 0 && dHeight > 0) { //  always origin picture
            drawable.setBounds(0, 0, dWidth, dHeight);
            if (matrix == null) {
                matrix = new Matrix();
            }
            // An identity matrix is replaced by null, which means no local transform; any other
            // matrix left from the previous pass is kept as it is.
            if (ScaleType.MATRIX == this.getScaleType()) {
                if (matrix.isIdentity()) {
                    matrix = null;
                }
            } else if (fitSize) {
                matrix = null;
            } else if (ScaleType.CENTER == this.getScaleType()) {
                // CENTER translates without scaling, rounding the centring offsets to whole
                // pixels.
                matrix.setTranslate(Math.round((viewWidth - dWidth) * 0.5f),
                        Math.round((viewHeight - dHeight) * 0.5f));
            } else if (ScaleType.CENTER_CROP == this.getScaleType()) {
                float sx, sy, dx = 0, dy = 0;
                sx = sy = scaleX;
                // Cross-multiplying compares the two aspect ratios without division, and only the
                // axis that overflows gets an offset. With a 300×200 view and a 600×600 bitmap,
                // 600×200 is not greater than 300×600, so dy = (200 − 300) / 2 = −50, and 50
                // pixels are cut from the top and from the bottom.
                if (dWidth * viewHeight > viewWidth * dHeight) {
                    dx = (viewWidth - dWidth * sx) * 0.5f;
                } else {
                    dy = (viewHeight - dHeight * sy) * 0.5f;
                }
                matrix.setScale(sx, sy);
                // Adding 0.5 before the int cast rounds positive offsets to the nearest pixel,
                // while negative ones move toward zero: −50.3 becomes −49.
                matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
            } else if (ScaleType.CENTER_INSIDE == this.getScaleType()) {
                final float scale;
                float dx, dy;
                // Images that already fit keep a scale of 1; larger ones shrink by the tighter
                // ratio so that both sides fit.
                if (dWidth <= viewWidth && dHeight <= viewHeight) {
                    scale = 1.0f;
                } else {
                    scale = Math.min((float) viewWidth / (float) dWidth,
                            (float) viewHeight / (float) dHeight);
                }
                dx = Math.round((viewWidth - dWidth * scale) * 0.5f);
                dy = Math.round((viewHeight - dHeight * scale) * 0.5f);
                matrix.setScale(scale, scale);
                matrix.postTranslate(dx, dy);
            } else {
                // The remaining scale types (FIT_CENTER, FIT_START, FIT_END and FIT_XY) get the
                // same crop-and-centre transform; for FIT_XY it is then overridden below.
                float sx, sy, dx = 0, dy = 0;
                sx = sy = scaleX;
                if (dWidth * viewHeight > viewWidth * dHeight) {
                    dx = (viewWidth - dWidth * sx) * 0.5f;
                } else {
                    dy = (viewHeight - dHeight * sy) * 0.5f;
                }
                // matrix is recreated above when an earlier pass cleared it.
                if (matrix != null) {
                    matrix.setScale(sx, sy);
                    matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
                }
            }
        } else {
            drawable.setBounds(0, 0, viewWidth, viewHeight);
            matrix = null;
        }

        // FIT_XY stretches each axis independently to the view, replacing whatever matrix the
        // branches above built.
        if (ScaleType.FIT_XY == this.getScaleType()) {
            scaleX = viewWidth * 1.0f / dWidth;
            scaleY = viewHeight * 1.0f / dHeight;
            if (matrix == null) {
                matrix = new Matrix();
            }
            matrix.setScale(scaleX, scaleY);
        }
        // A null matrix draws the shader with no local transform.
        bitmapShader.setLocalMatrix(matrix);
        paint.setShader(bitmapShader);
    }

    /**
     * The result is truncated: 10 dp at a density of 2.5 gives 25 px.
     */
    public int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return; // couldn't draw any thing without drawable, return early;
        }
        // Paint settings are reapplied on every frame, so a border colour or width stored without
        // a redraw shows up on the next one.
        paint.setAntiAlias(true);
        boder_paint.setAntiAlias(true);
        boder_paint.setStyle(Paint.Style.STROKE);
        boder_paint.setColor(border_color);
        boder_paint.setStrokeWidth(border_width);
        // The shader is rebuilt on every draw, so a changed drawable, size or scale type is picked
        // up.
        setBitmapShader(); // dynamic load image,init shader here
        // The round type needs rectF from onSizeChanged; while rectF is null, the drawable is
        // drawn unclipped.
        if (type == TYPE_ROUND && rectF != null) {
            canvas.drawRoundRect(rectF, borderRadius, borderRadius, paint);// draw a round rect
            if(border_width>0){
                canvas.drawRoundRect(rectF, borderRadius, borderRadius, boder_paint);
            }
        } else if (type == TYPE_CIRCLE) {
            if (border_width > 0) {
                // With a border, the fill shrinks by border_padding, leaving a gap between the
                // image and the stroke.
                canvas.drawCircle(radius, radius, radius - border_padding, paint);
            } else {
                canvas.drawCircle(radius, radius, radius, paint);
            }
            if (border_width > 0) {
                // The stroke is centred half a border width inside radius: with a 200-pixel
                // diameter and a 10-pixel border, radius is 95, the stroke spans 85 to 95, and the
                // fill reaches 95 − border_padding.
                canvas.drawCircle(radius, radius, radius - border_width / 2f, boder_paint);
            }
        } else {
            getDrawable().draw(canvas);  // the second order paint, as we need draw something onto the onscreen canvas
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the circle type tracks these values, and the diameter is the smaller measured side.
        // radius is recalculated only here, so a border width change reaches it on the next
        // measure.
        if (type == TYPE_CIRCLE) { // circle(diameter ) is the min size of view
            width = Math.min(getMeasuredWidth(), getMeasuredHeight());
            radius = width / 2f - border_width / 2f;
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // The parent's state is taken out of the bundle before the saved fields are read back.
            super.onRestoreInstanceState(bundle.getParcelable(STATE_INSTANCE)); // support rotate screen
            type = bundle.getInt(STATE_TYPE);
            borderRadius = bundle.getInt(STATE_BORDER_RADIUS);
            border_width = bundle.getInt(STATE_BORDER_WIDTH);
            border_color = bundle.getInt(STATE_BORDER_COLOR);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() { // support configchanges ,like orientation
        Bundle bundle = new Bundle();
        bundle.putParcelable(STATE_INSTANCE, super.onSaveInstanceState());
        bundle.putInt(STATE_TYPE, type);
        bundle.putInt(STATE_BORDER_RADIUS, borderRadius);
        bundle.putInt(STATE_BORDER_WIDTH, border_width);
        bundle.putInt(STATE_BORDER_COLOR, border_color);
        return bundle;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (type == TYPE_ROUND) {
            // Inset by half the border, so that a stroke centred on the rectangle's edge stays
            // inside the view; integer division makes a 5-pixel border inset by 2.
            rectF = new RectF(border_width / 2, border_width / 2, getWidth() - border_width / 2,
                    getHeight() - border_width / 2);
        }
    }

    /**
     * Only stores the colour; onDraw applies it to the border paint on the next redraw.
     */
    public void setBorderColor(int border_color) {
        this.border_color = border_color;
    }

    public void setBorderPadding(int border_padding) {
        this.border_padding = border_padding;
        invalidate();
    }

    /**
     * 设置圆角弧度
     */
    public void setBorderRadius(int borderRadius) {
        // Takes dp and converts it to pixels, redrawing only when the pixel value changes.
        int pxVal = dp2px(borderRadius);
        if (this.borderRadius != pxVal) {
            this.borderRadius = pxVal;
            invalidate();
        }
    }

    /**
     * Takes pixels, unlike setBorder_width, which takes dp; the value is applied on the next
     * redraw.
     */
    public void setBorderWidth(int border_width) {
        this.border_width = border_width;
    }

    public void setBorder_color(int border_color) {
        if (this.border_color == border_color) {
            return;
        }
        this.border_color = border_color;
        this.boder_paint.setColor(border_color);
        invalidate();
    }

    public void setBorder_width(int border_width) {
        // Takes dp and converts it to pixels before comparing, so repeated calls with the same
        // value do not redraw.
        int pxVal = dp2px(border_width);
        if (this.border_width != pxVal) {
            this.border_width = pxVal;
            invalidate();
        }
    }

    /**
     * false selects the round type, never the normal one; the diameter and rectangle are only
     * computed on the next measure and size change.
     */
    public void setCircle(boolean circle) {
        if (circle) {
            type = TYPE_CIRCLE;
        } else {
            type = TYPE_ROUND;
        }
    }

    public void setType(int type) {
        if (this.type != type) {
            this.type = type;
            // Any value other than the two shape types falls back to TYPE_NORMAL, which draws the
            // drawable unclipped.
            if (type != TYPE_ROUND && type != TYPE_CIRCLE) {
                this.type = TYPE_NORMAL; // default
            }
        }
    }
}
