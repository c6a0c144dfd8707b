/*
 * Declares the contract for one custom audio track: add it by path and id, trim its time range,
 * set its volume, and read duration, volume, position and state. Int results follow the status
 * codes, where 0 is success and negative values mark failure or bad arguments. Every method except
 * setTrimRange declares reflection exceptions, so callers must handle them.
 */
package com.talnenor.solution.player.audio;

import java.lang.reflect.InvocationTargetException;

import org.jetbrains.annotations.NotNull;

/**
 * 自定义音频管理接口
 */
public interface AudioPlayer2 {

  /**
   * 方法成功
   */
  int STATUS_OK = 0;
  /**
   * 方法失败
   */
  int STATUS_ERROR = -1;
  /**
   * 参数有误
   */
  int STATUS_INVALID = -2;
  /**
   * 音轨默认音量，即不改变音量
   */
  float STATUS_VOLUME_UNSET = -1F;

  /**
   * Exposes the same constants through a shared Companion object for code that reads them from an
   * instance instead of the interface.
   */
  @NotNull
  Companion COMPANION = Companion.INSTANCE;


  /**
   * 添加自定义音轨
   *
   * @param path     音频url
   * @param trackId  音轨id
   * @param duration 音轨时长
   */
  int setCustomAudio(@NotNull String path, @NotNull String trackId, long duration)  throws IllegalAccessException, NoSuchMethodException, InvocationTargetException ;


  /**
   * 调整自定义音轨起止时间
   *
   * @param startTimeUs 开始时间
   * @param endTimeUs   结束时间
   */
  int setTrimRange(long startTimeUs, long endTimeUs);

  /**
   * @return 返回音轨时长
   */
  long getDuration()  throws IllegalAccessException, NoSuchMethodException, InvocationTargetException ;

  /**
   * 设置自定义音轨音量
   *
   * @param volume 音量大小
   */
  int setVolume(float volume)  throws IllegalAccessException, NoSuchMethodException, InvocationTargetException ;

  /**
   * 返回音轨音量
   */
  float getVolume()  throws IllegalAccessException, NoSuchMethodException, InvocationTargetException ;

  /**
   * 获取当前播放进度
   */
  long getPosition()  throws IllegalAccessException, NoSuchMethodException, InvocationTargetException ;

  /**
   * 获取当前播放状态
   */
  int getState()  throws IllegalAccessException, NoSuchMethodException, InvocationTargetException ;


  /**
   * Mirrors the four interface constants as static finals; its private constructor leaves INSTANCE
   * as the only object.
   */
  public static final class Companion{
    public static final int STATUS_OK = AudioPlayer2.STATUS_OK;
    public static final int STATUS_ERROR = AudioPlayer2.STATUS_ERROR;
    public static final int STATUS_INVALID = AudioPlayer2.STATUS_INVALID;
    public static final float STATUS_VOLUME_UNSET = AudioPlayer2.STATUS_VOLUME_UNSET;

    static final Companion INSTANCE = new Companion();

    private Companion() {}
  }

  public static final class DefaultImpls {
    /**
     * Applies default arguments: a non-null marker is rejected with UnsupportedOperationException,
     * and when mask bit value 2 is set the given trackId is replaced by an empty id before
     * delegating; e.g. mask 2 with trackId "a" forwards an empty id. Only that bit is checked, so
     * url and duration always pass through unchanged.
     */
    public static int setCustomAudio(AudioPlayer2 obj, String url, String trackId, long duration, int mask, Object marker) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setCustomAudio");
      } else {
        if ((mask & 2) != 0) {
          trackId = "";
        }
        return obj.setCustomAudio(url, trackId, duration);
      }
    }
  }

}
