package com.talnenor.ui.cut;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import org.jetbrains.annotations.NotNull;

/**
 * 背景 Drawable 创建工具类
 * 
 * 用于创建各种样式的背景 Drawable
 */
public final class BackgroundDrawables {
    
    @NotNull
    public static final BackgroundDrawables INSTANCE = new BackgroundDrawables();
    
    private BackgroundDrawables() {
        // Utility class
    }
    
    /**
     * 创建圆角背景 Drawable
     * 
     * @param strokeColor 边框颜色
     * @param fillColor 填充颜色
     * @param strokeWidth 边框宽度
     * @param cornerRadius 圆角半径
     * @return 圆角背景 Drawable
     */
    @NotNull
    public final Drawable createRoundedBackground(
            int strokeColor,
            int fillColor,
            int strokeWidth,
            int cornerRadius
    ) {
        // A new drawable is made on every call, so changing one caller's background never affects
        // another's.
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable.setColor(fillColor);
        // GradientDrawable takes stroke width in pixels. Convert dp before calling.
        backgroundDrawable.setStroke(strokeWidth, strokeColor);
        // The int radius is widened to float and is in pixels as well.
        backgroundDrawable.setCornerRadius(cornerRadius);
        return backgroundDrawable;
    }
}
