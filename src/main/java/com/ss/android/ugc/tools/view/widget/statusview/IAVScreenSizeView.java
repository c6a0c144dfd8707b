/*
 * Contract for views that accept a screen height given as an integer.
 */
package com.ss.android.ugc.tools.view.widget.statusview;

public interface IAVScreenSizeView {
  void setUseScreenHeight(int height);
}
