package com.ss.android.dalrivio;

/**
 * Stand-in for the listener interfaces of the closed VE video SDK (native library not available).
 */
public class VEListener {
  public interface VEGetImageListener {
    int onGetImageData(byte[] data, int index, int width, int height, float timestamp);
  }
}
