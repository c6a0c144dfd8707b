package com.bytedance.ies.nle.mediapublic;

import com.bytedance.ies.nle.editor_jni.INLEListenerCommon;
import com.bytedance.ies.nle.editor_jni.INLEListenerFirstFrame;
import com.bytedance.ies.nle.editor_jni.INLEListenerSeek;
import com.bytedance.ies.nle.editor_jni.INLEListenerVideoOutput;
import com.bytedance.ies.nle.editor_jni.NLEModel;
import com.bytedance.ies.nle.editor_jni.NLEPlayerState;
import com.bytedance.ies.nle.editor_jni.NLESeekFlag;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the player of the closed NLE video-editing engine (native library not available).
 * It keeps the player's state (data source, position, play state) and reports it to its listeners,
 * but decodes and renders nothing: prepare reports "prepared" (info 4116) when a model is bound and an
 * error otherwise, play and pause only change the state, seek moves the position within the model.
 */
public class NLEPlayerPublic {
  public static final int INFO_PREPARED = 4116;
  public static final int INFO_SEEK_DONE = 4146;
  public static final int ERROR_NO_DATA_SOURCE = -1;

  private final List<INLEListenerCommon> infoListeners = new CopyOnWriteArrayList<>();
  private INLEListenerCommon errorListener;
  private INLEListenerVideoOutput videoOutputListener;
  private INLEListenerFirstFrame firstFrameListener;
  private NLEModel dataSource;
  private NLEPlayerState state = NLEPlayerState.IDLE;
  private long positionUs;
  private int surfaceWidth;
  private int surfaceHeight;
  private boolean destroyed;

  public void bind(NLEModel model) {
    dataSource = model;
  }

  public void setPreviewSurfaceSize(int width, int height) {
    surfaceWidth = width;
    surfaceHeight = height;
  }

  public void addOnInfoListener(INLEListenerCommon listener) {
    if (listener != null) infoListeners.add(listener);
  }

  public void removeOnInfoListener(INLEListenerCommon listener) {
    infoListeners.remove(listener);
  }

  public void setOnErrorListener(INLEListenerCommon listener) {
    errorListener = listener;
  }

  public void setVideoOutputListener(INLEListenerVideoOutput listener) {
    videoOutputListener = listener;
  }

  public void setFirstFrameListener(INLEListenerFirstFrame listener) {
    firstFrameListener = listener;
  }

  public long getCurrentPosition() {
    return positionUs;
  }

  public long getDuration() {
    return dataSource == null ? 0 : dataSource.getDuration();
  }

  public NLEPlayerState state() {
    return state;
  }

  public int prepare() {
    if (destroyed || dataSource == null) {
      if (errorListener != null) errorListener.onCallback(ERROR_NO_DATA_SOURCE, 0, 0f, "no data source");
      return ERROR_NO_DATA_SOURCE;
    }
    state = NLEPlayerState.PREPARED;
    positionUs = Math.min(positionUs, getDuration());
    for (INLEListenerCommon l : infoListeners) l.onCallback(INFO_PREPARED, 0, 0f, "");
    if (firstFrameListener != null) firstFrameListener.onRendered();
    return 0;
  }

  public int play() {
    if (state == NLEPlayerState.IDLE || destroyed) return -1;
    state = NLEPlayerState.STARTED;
    return 0;
  }

  public int pause() {
    if (state == NLEPlayerState.STARTED) state = NLEPlayerState.PAUSED;
    return 0;
  }

  public int seekTime(long timeUs, NLESeekFlag flag) {
    return seekTime(timeUs, flag, null);
  }

  public int seekTime(long timeUs, NLESeekFlag flag, INLEListenerSeek listener) {
    if (dataSource == null) return -1;
    positionUs = Math.max(0, Math.min(timeUs, getDuration()));
    if (videoOutputListener != null) videoOutputListener.onRefresh(state.swigValue(), positionUs);
    for (INLEListenerCommon l : infoListeners) l.onCallback(INFO_SEEK_DONE, 0, 0f, "");
    if (listener != null) listener.onSeekDone(0);
    return 0;
  }

  public int refreshCurrentFrame() {
    return dataSource == null ? -1 : 0;
  }

  /** Version of the media API the drafts are written with. */
  public String getMediaApiVersion() {
    return "1";
  }

  public String getNativeMediaApiVersion() {
    return "1";
  }

  public void destroy() {
    destroyed = true;
    state = NLEPlayerState.STOPPED;
  }

  public void delete() {
    infoListeners.clear();
    errorListener = null;
    videoOutputListener = null;
    firstFrameListener = null;
  }
}
