package com.talnenor.solution.player;

import org.jetbrains.annotations.Nullable;

/**
 * 预览画面像素数据监听器。
 */
public interface ImageDataListener {

  /**
   * 获取当前预览画面数据
   *
   * @param rgbaBytes  byte[]数据
   * @param width      画面宽
   * @param height     画面高
   * @param rotation   画面旋转角度
   * @param timeStamp  时间位置
   */
  void onGetImageData(@Nullable byte[] rgbaBytes, int width, int height, int rotation, float timeStamp);

}
