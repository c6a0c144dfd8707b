package com.bytedance.ies.cutsameconsumer.templatemodel;

/**
 * Stand-in for the preview settings of the closed template SDK (native library not available).
 */
public class VideoPreviewConfig {
  private boolean loop = true;

  public boolean getLoop() {
    return loop;
  }

  public void setLoop(boolean loop) {
    this.loop = loop;
  }
}
