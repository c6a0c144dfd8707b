package com.ss.android.ttve.nativePort;

/**
 * Stand-in for the native library loader of the closed video-editing engine (its native libraries are not available):
 * loads nothing.
 */
public class TENativeLibsLoader {
  public static void loadLibrary() {
  }
}
