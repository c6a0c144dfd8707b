/*
 * Defines private constants for playing (1) and paused (2), the same codes that PlayTimer uses as
 * literals.
 */
package com.talnenor.ui.template.play;

public final class PlayState {
   private static final int STATE_PAUSED = 2;
   private static final int STATE_PLAYING = 1;
}
