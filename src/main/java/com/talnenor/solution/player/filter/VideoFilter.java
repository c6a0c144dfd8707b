/*
 * Declares the global filter contract: apply a FilterParam, read back the current one, and query a
 * status code. Int results use the RESULT codes, 0 for success and negative values for error,
 * invalid input or an unsupported call; Companion repeats them for instance-style access.
 */
package com.talnenor.solution.player.filter;

import org.jetbrains.annotations.NotNull;

/**
 * 滤镜接口
 */
public interface VideoFilter {

  /**
   * 成功返回值
   */
  int RESULT_OK = 0;

  /**
   * 通用失败
   */
  int RESULT_ERROR = -1;

  /**
   * 无效
   */
  int RESULT_INVALID = -2;

  /**
   * 不支持该接口
   */
  int RESULT_UNSUPPORTED  = -3;

  @NotNull
  Companion COMPANION = Companion.INSTANCE;


  /**
   * 添加滤镜效果
   *
   * @param filterParam 滤镜参数
   */
  int setGlobalFilter(@NotNull FilterParam filterParam);

  /**
   * 获取当前滤镜参数
   */
  @NotNull
  FilterParam getConfig();

  /**
   * 获取当前状态值码
   */
  int getStatus();


  public static final class Companion{
    public static final int RESULT_OK = VideoFilter.RESULT_OK;
    public static final int RESULT_ERROR = VideoFilter.RESULT_ERROR;
    public static final int RESULT_INVALID = VideoFilter.RESULT_INVALID;
    public static final int RESULT_UNSUPPORTED = VideoFilter.RESULT_UNSUPPORTED;
    static final Companion INSTANCE = new Companion();

    private Companion() {}
  }
}
