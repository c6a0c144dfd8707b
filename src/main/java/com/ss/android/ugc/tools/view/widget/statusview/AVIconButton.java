/*
 * A frame layout that shows an icon and a text, styled as solid or bordered and recoloured for a
 * white or black color mode. init inflates the layout and applies the default look, which is black
 * mode and solid style. setIconAndText records the icon and the style, then repaints.
 * onColorModeChange repaints only when the mode actually changes. Both update methods choose the
 * background and the text color and, once an icon id is set, tint the SVG icon to the same color.
 */
package com.ss.android.ugc.tools.view.widget.statusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.res.ResourcesCompat;

import res.R;

public class AVIconButton extends FrameLayout implements IAVColorChangeListener {

  private ImageView mIconView;
  private TextView mText;
  private int mColorMode = IColorMode.BLACK_MODE;
  private ButtonStyle mButtonStyle = ButtonStyle.SOLID;
  /**
   * -1 means no icon has been set yet; while it holds this value, the update methods leave the
   * icon view untouched.
   */
  private int mIconRes = -1;

  public AVIconButton(@NonNull Context context) {
    this(context, null);
  }

  public AVIconButton(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AVIconButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public void setIconAndText(ButtonStyle style, @DrawableRes int iconRes, @StringRes int textRes) {
    setIconAndText(style, iconRes, getContext().getString(textRes));
  }

  public void setIconAndText(ButtonStyle style, @DrawableRes int iconRes, String text) {
    mIconRes = iconRes;
    // Any style other than BORDER, including null, is treated as SOLID.
    mButtonStyle = style == ButtonStyle.BORDER ? ButtonStyle.BORDER : ButtonStyle.SOLID;

    if (style == ButtonStyle.BORDER) {
      updateBorderStyle();
    } else {
      updateSolidStyle();
    }

    mText.setText(text);
  }

  private void init(Context context) {
    View v = LayoutInflater.from(context).inflate(R.layout.tools_layout_icon_button, this, true);
    mIconView = (ImageView) v.findViewById(R.id.iv_icon);
    mText = (TextView) v.findViewById(R.id.tv_text);
    // This runs before any icon is set, so only the background and the text color are applied
    // here.
    updateColorMode();
  }

  private void updateBorderStyle() {
    // WHITE_MODE uses the light resources; any other value, including BLACK_MODE, falls to the
    // dark branch.
    if (mColorMode == IColorMode.WHITE_MODE) {
      setBackgroundResource(R.drawable.tools_bg_default_state_view_button_border);
      mText.setTextColor(ResourcesCompat.getColor(getContext().getResources(),
          R.color.tools_reverse_tPrimary_light, null));

      if (mIconRes != -1) {
        SVGColorUtils.setSVGDrawableByColor(getContext(), mIconView, mIconRes,
            R.color.tools_reverse_tPrimary_light);
      }
    } else {
      setBackgroundResource(R.drawable.tools_bg_default_button_border_dark);
      mText.setTextColor(ResourcesCompat.getColor(getContext().getResources(),
          R.color.tools_reverse_tPrimary_dark, null));

      if (mIconRes != -1) {
        SVGColorUtils.setSVGDrawableByColor(getContext(), mIconView, mIconRes,
            R.color.tools_reverse_tPrimary_dark);
      }
    }
  }

  private void updateColorMode() {
    if (mButtonStyle == ButtonStyle.SOLID) {
      updateSolidStyle();
    } else {
      updateBorderStyle();
    }
  }

  private void updateSolidStyle() {
    if (mColorMode == IColorMode.WHITE_MODE) {
      setBackgroundResource(R.drawable.tools_bg_default_button_solid_light);
    } else {
      setBackgroundResource(R.drawable.tools_bg_default_button_solid_dark);
    }

    // Solid buttons use one text and icon color in both modes; only the background changes.
    mText.setTextColor(ResourcesCompat.getColor(getContext().getResources(),
        R.color.tools_const_tInverse, null));

    if (mIconRes != -1) {
      SVGColorUtils.setSVGDrawableByColor(getContext(), mIconView, mIconRes,
          R.color.tools_const_tInverse);
    }
  }

  @Override
  public void onColorModeChange(int colorMode) {
    // An unchanged mode is ignored, so repeated notifications do not repaint.
    if (mColorMode != colorMode) {
      mColorMode = colorMode;
      updateColorMode();
    }
  }
}
