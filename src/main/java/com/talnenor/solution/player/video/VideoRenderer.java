/*
 * Declares a background rendering contract that adds transitions, overlapping or not, sets an
 * ending clip and reports whether setup is done; int results follow the RESULT codes, where 0 is
 * success and negative values mean error, busy or cancelled.
 */
package com.talnenor.solution.player.video;

import org.jetbrains.annotations.NotNull;

/**
 * 用于媒体替换的后台渲染接口
 */
public interface VideoRenderer {

  /**
   * 增加转场
   *
   * @param mediaSource 媒体资源
   * @param isOverlap 是否为重叠转场
   */
  int addTransition(@NotNull MediaSource mediaSource, boolean isOverlap);

  /**
   * 是否初始化完成
   */
  boolean isReady();

  /**
   * 设置片尾素材
   *
   * @param mediaSource 媒体资源
   */
  int setEndVideo(@NotNull MediaSource mediaSource);

  /**
   * Reads constants declared further down; as compile-time constants they are inlined, so their
   * order in the file does not matter.
   */
  public static final class Companion{
    public static final int RESULT_OK = VideoRenderer.RESULT_OK;
    public static final int RESULT_ERROR = VideoRenderer.RESULT_ERROR;
    public static final int RESULT_BUSY = VideoRenderer.RESULT_BUSY;
    public static final int RESULT_CANCELLED = VideoRenderer.RESULT_CANCELLED;
    public static final long NO_TIMESTAMP = VideoRenderer.NO_TIMESTAMP;

    static final Companion INSTANCE = new Companion();

    private Companion() {}
  }


  /**
   * 成功返回值
   */
  int RESULT_OK = 0;

  /**
   * 通用失败
   */
  int RESULT_ERROR = -1;

  /**
   * 忙碌
   */
  int RESULT_BUSY = -2;

  /**
   * rendering cancelled
   */
  int RESULT_CANCELLED = -3;

  /**
   * 忽略时间戳
   */
  long NO_TIMESTAMP = -1L;

  @NotNull
  Companion COMPANION = Companion.INSTANCE;
}
