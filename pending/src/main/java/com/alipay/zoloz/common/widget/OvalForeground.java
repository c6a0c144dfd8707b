/*
 * Replaces the parent's first mask with an opaque white oval inscribed in the view's bounds; the
 * rest of the bitmap stays transparent.
 */
package com.alipay.zoloz.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class OvalForeground extends CircleForegroud {

  public OvalForeground(Context context) {
    super(context);
  }

  public OvalForeground(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public OvalForeground(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public Bitmap createMask1() {
    // The bitmap takes the view's current size, so the view must already be laid out; Paint flag 1
    // is ANTI_ALIAS_FLAG, and colour -1 is opaque white.
    Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    Paint paint = new Paint(1);
    paint.setAntiAlias(true);
    paint.setColor(-1);
    float width = getWidth();
    float height = getHeight();
    RectF rectF = new RectF(0.0F, 0.0F, width, height);
    canvas.drawOval(rectF, paint);

    return bitmap;
  }
}
