/*
 * Holds the player log tag as a private constant within this class.
 */
package com.talnenor.solution.player;

import org.jetbrains.annotations.NotNull;

/**
 * 播放器日志标签
 */
public final class PlayerLogTag {
  
  @NotNull
  private static final String TAG = "TalneNorPlayer";
}
