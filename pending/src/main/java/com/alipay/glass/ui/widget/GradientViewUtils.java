/*
 * Static helpers for gradient-styled widgets: one returns a new GradientStrokeDrawable, the other
 * paints a TextView's text with a four-colour diagonal gradient.
 */
package com.alipay.glass.ui.widget;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alipay.android.glasspay.R;

public class GradientViewUtils {

    public static GradientStrokeDrawable createGradientStrokeDrawable(Context context){
        return new GradientStrokeDrawable(context);
    }

    public static void setGradientText(Context context, TextView textView){
        // The gradient is sized to the text as it stands at call time, so call this after setText;
        // later text changes keep the old span, and CLAMP repeats the end colours beyond it.
        float textWidth = textView.getPaint().measureText(textView.getText().toString());
        float textSize = textView.getTextSize();
        int[] colors = new int[]{ContextCompat.getColor(context, R.color.shader6), ContextCompat.getColor(context, R.color.shader7), ContextCompat.getColor(context, R.color.shader8), ContextCompat.getColor(context, R.color.shader9)};
        // Runs diagonally from (0,0) to (textWidth, textSize), with the four colours evenly spaced
        // because positions is null.
        LinearGradient linearGradient = new LinearGradient(0,0, textWidth, textSize, colors, null, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(linearGradient);
    }
}
