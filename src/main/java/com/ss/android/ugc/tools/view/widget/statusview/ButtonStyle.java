/*
 * Two button styles; AVIconButton treats every value other than BORDER as SOLID.
 */
package com.ss.android.ugc.tools.view.widget.statusview;

public enum ButtonStyle {
  SOLID,
  BORDER,
}
