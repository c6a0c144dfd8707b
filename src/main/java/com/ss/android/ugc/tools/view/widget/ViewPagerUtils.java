/*
 * Finds the child view of a ViewPager that shows the current page. A static initializer opens the
 * private position field of ViewPager.LayoutParams by reflection. getCurrentView then creates a
 * NormalStrategy, which scans the children and skips decor views until a child's stored position
 * matches getCurrentItem().
 */
package com.ss.android.ugc.tools.view.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class ViewPagerUtils {
  static final Field POSITION_FIELD;

  static {

    try {
      // If the field cannot be found, class initialization fails with the wrapped exception, so
      // every later use of this class fails too.
      POSITION_FIELD = ViewPager.LayoutParams.class.getDeclaredField("position");
      POSITION_FIELD.setAccessible(true);
    } catch (NoSuchFieldException e) {
      throw new RuntimeException(e);
    }
  }

  interface ViewPagerCurrentViewStrategy {

    View getCurrentView(ViewPager viewPager);
  }

  static class NormalStrategy implements ViewPagerCurrentViewStrategy {

    @Override
    public View getCurrentView(ViewPager viewPager) {
      if (null == viewPager) return null;
      int currentPosition = viewPager.getCurrentItem();
      for (int i = 0; i < viewPager.getChildCount(); i++) {
        final View child = viewPager.getChildAt(i);
        ViewPager.LayoutParams layoutParams = (ViewPager.LayoutParams) child.getLayoutParams();

        int position;
        boolean isDecor;
        try {
          position = (Integer) POSITION_FIELD.get(layoutParams);
          isDecor = layoutParams.isDecor;
        } catch (IllegalAccessException e) {
          throw new RuntimeException(e);
        }

        // Decor views are skipped, so their position value is never compared with the current
        // item.
        if (isDecor) continue;

        if (currentPosition == position) return child;
      }

      // Also null when the pager has no children or no non-decor child holds the current position.
      return null;
    }
  }

  public static View getCurrentView(ViewPager viewPager) {
    ViewPagerCurrentViewStrategy strategy = new NormalStrategy();
    return strategy.getCurrentView(viewPager);
  }
}
