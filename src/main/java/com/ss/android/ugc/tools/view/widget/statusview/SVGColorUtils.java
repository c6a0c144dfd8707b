/*
 * Loads a drawable resource as a vector drawable, tints it with a color resource, and can place
 * the result into an ImageView. If building through VectorDrawableCompat throws, a fallback loads
 * the drawable through ResourcesCompat instead.
 */
package com.ss.android.ugc.tools.view.widget.statusview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public class SVGColorUtils {

  private SVGColorUtils() {

  }

  public static Drawable buildSVGDrawableByColor(Context context, @DrawableRes int drawable,
      @ColorRes int colorRes) {
    Drawable wrappedDrawable;
    try {
      // If create throws, the catch loads the drawable through ResourcesCompat and tints it with
      // DrawableCompat. If create returns null without throwing, there is no fallback.
      wrappedDrawable = VectorDrawableCompat
          .create(context.getResources(), drawable, context.getTheme());
      if (wrappedDrawable != null) {
        wrappedDrawable.setTint(
            ResourcesCompat.getColor(context.getResources(), colorRes, null));
      }
    } catch (Exception e) {
      e.printStackTrace();
      wrappedDrawable =
          ResourcesCompat.getDrawable(context.getResources(), drawable, context.getTheme());
      if (wrappedDrawable != null) {
        DrawableCompat.setTint(wrappedDrawable,
            ResourcesCompat.getColor(context.getResources(), colorRes, null));
      }
    }

    // The result is null when create returns null or the fallback yields null, so callers must
    // check it.
    return wrappedDrawable;
  }

  public static void setSVGDrawableByColor(Context context, ImageView imageView,
      @DrawableRes int drawable, @ColorRes int colorRes) {
    Drawable wrappedDrawable = buildSVGDrawableByColor(context, drawable, colorRes);
    // A null drawable leaves the ImageView's current image unchanged.
    if (wrappedDrawable != null) {
      imageView.setImageDrawable(wrappedDrawable);
    }
  }
}
