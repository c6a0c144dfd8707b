/*
 * Draws a two-ring rounded border on top of a FrameLayout's children. The rings are either two
 * solid rounded rectangles or have a break centred in the top edge whose ends fade out. Sizes come
 * from dimension resources, and the constructors read XML attributes once that can override the
 * gap width and the gap switch. On each draw, dispatchDraw lets the children draw first. In gap
 * mode it then rebuilds the four fading shaders from the current width, draws the outer ring at
 * the view edge and draws the inner ring inset by layerGap. Both drawing helpers reset and reuse
 * the single Path field.
 */
package com.alipay.glass.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alipay.android.glasspay.R;
import com.alipay.glass.log.Log;

public class DialogBorderLayout extends FrameLayout {
    private Paint outerPaint;
    private Paint innerPaint;
    
    // 为两个圈分别创建左右渐变画笔
    private Paint outerLeftGradientPaint;
    private Paint outerRightGradientPaint;
    private Paint innerLeftGradientPaint;
    private Paint innerRightGradientPaint;
    
    private float cornerRadius;
    private float outerStrokeWidth;
    private float innerStrokeWidth;
    /**
     * Inset of the inner ring from the view edge, in pixels; it is passed as the padding when the
     * inner ring is drawn.
     */
    private float layerGap;
    /**
     * Width in pixels of the top-edge break, centred on the view; the resource value is the
     * default and dbl_gapWidth overrides it.
     */
    private float gapWidth;
    
    /**
     * Shared by both drawing helpers; each resets it before building a segment, so nothing carries
     * over between rings or segments.
     */
    private Path path;
    
    // 是否绘制缺口，外部可以通过布局属性控制
    private boolean drawGap = true;



    public DialogBorderLayout(@NonNull Context context) {
        super(context);
        initDrawingTools(null);
    }

    public DialogBorderLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDrawingTools(attrs);
    }

    public DialogBorderLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawingTools(attrs);
    }

    private void initDrawingTools(@Nullable AttributeSet attrs) {
        // ViewGroups skip their own drawing by default; clearing the flag keeps this view in the
        // draw pass.
        setWillNotDraw(false);

        // 从dimens.xml加载参数（使用像素值）
        cornerRadius = getResources().getDimension(R.dimen.rokid_common_dialog_corner_radius);
        outerStrokeWidth = getResources().getDimension(R.dimen.rokid_common_dialog_border_outer_stroke_width);
        innerStrokeWidth = getResources().getDimension(R.dimen.rokid_common_dialog_border_inner_stroke_width);
        layerGap = getResources().getDimension(R.dimen.rokid_common_dialog_border_layer_gap);
        gapWidth = getResources().getDimension(R.dimen.rokid_common_dialog_border_gap_width);

        // The resource dimensions above act as defaults; only gapWidth and drawGap can be
        // overridden from XML, and the TypedArray is recycled in finally even if a lookup throws.
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.DialogBorderLayout);
            try {
                gapWidth = array.getDimension(R.styleable.DialogBorderLayout_dbl_gapWidth, gapWidth);
                drawGap = array.getBoolean(R.styleable.DialogBorderLayout_dbl_drawGap, drawGap);
            } finally {
                array.recycle();
            }
        }

        path = new Path();

        // Stroke width matters to the geometry as well as the look, since both helpers inset each
        // edge by half of it.
        outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerPaint.setStyle(Paint.Style.STROKE);
        outerPaint.setStrokeWidth(outerStrokeWidth);
        outerPaint.setColor(ContextCompat.getColor(getContext(), R.color.rokid_border_out_color));

        innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setStrokeWidth(innerStrokeWidth);
        innerPaint.setColor(ContextCompat.getColor(getContext(), R.color.rokid_border_in_color));
        
        // 初始化渐变画笔（缺口边框渐变）
        // 外边框渐变画笔
        outerLeftGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerLeftGradientPaint.setStyle(Paint.Style.STROKE);
        outerLeftGradientPaint.setStrokeWidth(outerStrokeWidth);
        
        outerRightGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerRightGradientPaint.setStyle(Paint.Style.STROKE);
        outerRightGradientPaint.setStrokeWidth(outerStrokeWidth);
        
        // 内边框渐变画笔
        innerLeftGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerLeftGradientPaint.setStyle(Paint.Style.STROKE);
        innerLeftGradientPaint.setStrokeWidth(innerStrokeWidth);
        
        innerRightGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerRightGradientPaint.setStyle(Paint.Style.STROKE);
        innerRightGradientPaint.setStrokeWidth(innerStrokeWidth);
    }


    /**
     * Rebuilds the four fading shaders from the current width, so it runs on every gap-mode draw
     * and must come before drawBorderWithGap uses these paints. Each fade covers a quarter of the
     * gap: with width 400 and gapWidth 100, gapStartX is 150, midX 200, the left fade runs 150 to
     * 175 and the right fade 250 back to 225, leaving 175 to 225 empty.
     */
    private void updateGradients() {
        // 统一渐变算法：所有边框都使用相同的渐变逻辑
        com.alipay.glass.log.Log.d("DialogBorderLayout", "gapWidth = " + gapWidth);

        // This arithmetic repeats the one in drawBorderWithGap; the two must stay identical or the
        // shaders will not line up with the fade segments.
        float midX = getWidth() / 2f;
        float gapStartX = (getWidth() - gapWidth) / 2f;
        float gapEndX = gapStartX + gapWidth;
        float leftGradientEndX = gapStartX + (midX - gapStartX) / 2f;
        float rightGradientStartX = gapEndX - (gapEndX - midX) / 2f;
        
        // 外边框渐变（从边框颜色渐变到透明）
        LinearGradient outerLeftShader = new LinearGradient(
            gapStartX, 0, leftGradientEndX, 0,
            ContextCompat.getColor(getContext(), R.color.rokid_border_out_color),
            0, Shader.TileMode.CLAMP
        );
        // The end colour 0 is fully transparent, so the stroke starts in the border colour at the
        // gap edge and fades out towards the centre.
        outerLeftGradientPaint.setShader(outerLeftShader);
        
        // The right shader runs from gapEndX leftwards, so it is solid at the gap's right edge and
        // fades as x decreases.
        LinearGradient outerRightShader = new LinearGradient(
            gapEndX, 0, rightGradientStartX, 0,
            ContextCompat.getColor(getContext(), R.color.rokid_border_out_color),
            0, Shader.TileMode.CLAMP
        );
        outerRightGradientPaint.setShader(outerRightShader);
        
        // 内边框渐变（从边框颜色渐变到透明）
        LinearGradient innerLeftShader = new LinearGradient(
            gapStartX, 0, leftGradientEndX, 0,
            ContextCompat.getColor(getContext(), R.color.rokid_border_in_color),
            0, Shader.TileMode.CLAMP
        );
        innerLeftGradientPaint.setShader(innerLeftShader);
        
        LinearGradient innerRightShader = new LinearGradient(
            gapEndX, 0, rightGradientStartX, 0,
            ContextCompat.getColor(getContext(), R.color.rokid_border_in_color),
            0, Shader.TileMode.CLAMP
        );
        innerRightGradientPaint.setShader(innerRightShader);
    }

    /**
     * 绘制带有缺口的边框
     * @param canvas 画布
     * @param basePaint 基础画笔（用于正常绘制部分）
     * @param leftGradientPaint 左侧渐变画笔
     * @param rightGradientPaint 右侧渐变画笔
     * @param padding 内边距
     */
    private void drawBorderWithGap(Canvas canvas, Paint basePaint, 
                                   Paint leftGradientPaint, Paint rightGradientPaint, 
                                   float padding) {
        path.reset();

        // Each edge is inset by half the stroke so the stroke, which is centred on the path, stays
        // inside the padding; with padding 0 and stroke 4 the top line sits at y 2.
        float left = padding + basePaint.getStrokeWidth() / 2f;
        float top = padding + basePaint.getStrokeWidth() / 2f;
        float right = getWidth() - padding - basePaint.getStrokeWidth() / 2f;
        float bottom = getHeight() - padding - basePaint.getStrokeWidth() / 2f;
        // The gap is centred on the full view width, not on the inset rectangle, so both rings
        // break at the same x positions whatever their padding.
        float gapStartX = (getWidth() - gapWidth) / 2f;
        float gapEndX = gapStartX + gapWidth;
        float midX = getWidth() / 2f;

        // 左上角圆角结束处到缺口左侧
        path.moveTo(left + cornerRadius, top);
        path.lineTo(gapStartX, top);
        // Drawn on its own because the fade segments that follow use different paints.
        canvas.drawPath(path, basePaint);

        // 绘制左侧渐变边框（从原始位置到中间半径）
        path.reset();
        path.moveTo(gapStartX, top);
        float leftGradientEndX = gapStartX + (midX - gapStartX) / 2f;  // 中间半径处
        path.lineTo(leftGradientEndX, top);
        canvas.drawPath(path, leftGradientPaint);
        
        // 绘制右侧渐变边框（从中间半径到原始位置）
        path.reset();
        path.moveTo(gapEndX, top);
        float rightGradientStartX = gapEndX - (gapEndX - midX) / 2f;  // 中间半径处
        path.lineTo(rightGradientStartX, top);
        canvas.drawPath(path, rightGradientPaint);

        // 从缺口开始绘制到右上角圆角
        path.reset();
        // From here one continuous path runs clockwise around the right, bottom and left edges and
        // ends at the top-left corner where the first segment began, so only the gap stays
        // unstroked.
        path.moveTo(gapEndX, top);
        path.lineTo(right - cornerRadius, top);
        RectF topRightOval = new RectF(right - 2 * cornerRadius, top, right, top + 2 * cornerRadius);
        // arcTo angles are degrees clockwise from the positive x axis; each corner sweeps 90,
        // starting at 270 for top-right, and forceMoveTo false joins each arc to the preceding
        // line.
        path.arcTo(topRightOval, 270, 90, false);

        // 右上角到右下角
        path.lineTo(right, bottom - cornerRadius);
        RectF bottomRightOval = new RectF(right - 2 * cornerRadius, bottom - 2 * cornerRadius, right, bottom);
        path.arcTo(bottomRightOval, 0, 90, false);

        // 底部线条和左下角
        path.lineTo(left + cornerRadius, bottom);
        RectF bottomLeftOval = new RectF(left, bottom - 2 * cornerRadius, left + 2 * cornerRadius, bottom);
        path.arcTo(bottomLeftOval, 90, 90, false);

        // 左侧线条和左上角
        path.lineTo(left, top + cornerRadius);
        RectF topLeftOval = new RectF(left, top, left + 2 * cornerRadius, top + 2 * cornerRadius);
        path.arcTo(topLeftOval, 180, 90, false);
        canvas.drawPath(path, basePaint);
    }

    /**
     * 绘制完整的实线边框
     * @param canvas 画布
     * @param paint 画笔
     * @param padding 内边距
     */
    private void drawSolidBorder(Canvas canvas, Paint paint, float padding) {
        path.reset();

        // Same half-stroke inset as drawBorderWithGap, so solid and gapped rings occupy the same
        // rectangle when drawGap is switched.
        float left = padding + paint.getStrokeWidth() / 2f;
        float top = padding + paint.getStrokeWidth() / 2f;
        float right = getWidth() - padding - paint.getStrokeWidth() / 2f;
        float bottom = getHeight() - padding - paint.getStrokeWidth() / 2f;

        path.addRoundRect(new RectF(left, top, right, bottom), cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first so the border rings land on top of them.
        super.dispatchDraw(canvas);

        // In both branches the outer ring uses padding 0 and the inner ring layerGap.
        if (!drawGap) {
            // 不需要缺口，绘制完整的实线边框
            // 外圈边框
            drawSolidBorder(canvas, outerPaint, 0);
            // 内圈边框
            drawSolidBorder(canvas, innerPaint, layerGap);
        } else {
            // 需要缺口，使用渐变边框
            updateGradients();
            
            // 外圈边框
            drawBorderWithGap(canvas, outerPaint,
                outerLeftGradientPaint, outerRightGradientPaint, 0);
            
            // 内圈边框
            drawBorderWithGap(canvas, innerPaint,
                innerLeftGradientPaint, innerRightGradientPaint, layerGap);
        }
    }

    /**
     * 动态控制是否显示中间缺口
     * @param drawGap true显示渐变缺口，false显示实线
     */
    public void setDrawGap(boolean drawGap) {
        // Invalidates only on an actual change; the new mode shows from the next dispatchDraw.
        if (this.drawGap != drawGap) {
            this.drawGap = drawGap;
            invalidate();
        }
    }
}
