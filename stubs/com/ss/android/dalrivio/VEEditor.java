package com.ss.android.dalrivio;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the editor of the closed VE video SDK (native library not available).
 * It keeps the keyframe parameters set on its filters; it decodes and renders nothing, so a frame
 * request answers at once with no frame (null data ends the stream).
 */
public class VEEditor {
  public enum GET_FRAMES_FLAGS {
    GET_FRAMES_MODE_NORMAL
  }

  public static final int ERROR_NO_FRAME = -1;

  /** filter index -> play head (ms) -> keyframe parameters (json). */
  private final Map<Integer, TreeMap<Integer, String>> keyframes = new HashMap<>();
  private boolean destroyed;

  public int getImages(int[] timeStamps, int width, int height, GET_FRAMES_FLAGS flags, VEListener.VEGetImageListener listener) {
    if (listener != null) listener.onGetImageData(null, 0, width, height, 0f);
    return ERROR_NO_FRAME;
  }

  public int cancelGetVideoFrames() {
    return 0;
  }

  public synchronized int setKeyFrameParam(int filterIndex, int clipIndex, int playHead, String params) {
    if (destroyed || filterIndex < 0) return -1;
    keyframes.computeIfAbsent(filterIndex, k -> new TreeMap<>()).put(playHead, params);
    return 0;
  }

  /** The parameters of the keyframe at or before time, or null when the filter has none. */
  public synchronized String getKeyFrameParam(int filterIndex, int time) {
    TreeMap<Integer, String> frames = keyframes.get(filterIndex);
    if (frames == null) return null;
    Map.Entry<Integer, String> entry = frames.floorEntry(time);
    return entry == null ? frames.firstEntry().getValue() : entry.getValue();
  }

  public synchronized int removeKeyFrameParam(int filterIndex, int clipIndex, int playHead) {
    TreeMap<Integer, String> frames = keyframes.get(filterIndex);
    if (frames == null || frames.remove(playHead) == null) return -1;
    return 0;
  }

  public synchronized void destroy() {
    destroyed = true;
    keyframes.clear();
  }
}
