/*
 * Draws a rounded rectangle filled in opaque black, the default Paint colour, and outlines it with
 * a multi-colour gradient stroke, then lets GradientDrawable draw its own state on top. The
 * constructor reads the five stroke colours from resources. Each draw reuses one Paint, first for
 * the fill and then for the stroke, and keeps the shader until the bounds change.
 */
package com.alipay.glass.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import com.alipay.android.glasspay.R;

public class GradientStrokeDrawable extends GradientDrawable {
    private Paint paint;
    /**
     * Stroke width in pixels; the stroke is centred on the bounds edge, so half of it falls
     * outside the bounds.
     */
    private int strokeWidth = 2;
    private int[] colors = null;
    private Shader shader;
    private float rotationAngle = 0f;
    private Matrix matrix = new Matrix();
    private RectF rect = new RectF();
    private RectF shaderRect = new RectF();

    public GradientStrokeDrawable(Context context) {
        colors = new int[]{
                ContextCompat.getColor(context, R.color.shader1),
                ContextCompat.getColor(context, R.color.shader2),
                ContextCompat.getColor(context, R.color.shader3),
                ContextCompat.getColor(context, R.color.shader4),
                ContextCompat.getColor(context, R.color.shader5)
        };
    }

    @Override
    public void draw(Canvas canvas) {
        // 获取整个 View 的边界
        rect.set(getBounds());

        // 绘制背景色（黑色填充）
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        } else {
            // reset also drops the shader set on the previous draw, so the fill below uses the
            // plain default colour rather than the gradient.
            paint.reset(); // 重置 paint
            paint.setAntiAlias(true);
        }


        // 设置背景色
        paint.setStyle(Paint.Style.FILL);
        // 100% opacity
        canvas.drawRoundRect(rect, 16, 16, paint);
        // 如果渐变色为空，则直接返回
        if (colors == null || colors.length <= 0) {
            super.draw(canvas);
            return;
        }

        // 初始化 Shader 渐变效果

        if (shader == null || !shaderRect.equals(rect)) {
            // The shader is rebuilt whenever the bounds change, so it follows the current
            // geometry. For bounds 0–200 the colours run from x 0 to x 200 before rotation.
            shader = new LinearGradient(rect.left, rect.centerY(), rect.right, rect.centerY(), colors, null, Shader.TileMode.CLAMP);
            shaderRect.set(rect);
        }
        // 设置旋转矩阵
        matrix.reset();
        // The matrix is rebuilt from identity on each draw, so the rotation by rotationAngle
        // degrees about the rect centre never accumulates.
        matrix.postRotate(rotationAngle, rect.centerX(), rect.centerY());
        shader.setLocalMatrix(matrix);

        // 设置 Paint 使用渐变色
        paint.setShader(shader);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

        // 绘制圆角矩形边框，使用渐变画笔
        canvas.drawRoundRect(rect, 16, 16, paint);

        // 绘制其他内容
        super.draw(canvas);
    }
}
