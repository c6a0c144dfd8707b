/*
 * Callback for color mode changes, using the WHITE_MODE and BLACK_MODE integer constants.
 */
package com.ss.android.ugc.tools.view.widget.statusview;

public interface IAVColorChangeListener {

  void onColorModeChange(int colorMode);

  interface IColorMode {

    int WHITE_MODE = 0;
    int BLACK_MODE = 1;
  }
}
