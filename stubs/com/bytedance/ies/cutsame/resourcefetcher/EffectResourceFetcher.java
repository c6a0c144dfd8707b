package com.bytedance.ies.cutsame.resourcefetcher;

import java.util.List;

/**
 * Stand-in for the effect resource fetcher hook of the closed template SDK (native library not available).
 * A template source asks its fetcher for the effect files it lacks; the fetcher answers through the callback.
 */
public abstract class EffectResourceFetcher {

  public abstract void onFetch(List<EffectItem> effectItemList, Callback callback) throws java.io.IOException;

  /** One effect a template needs: its id and type, and the local path once fetched. */
  public static class EffectItem {
    private String id;
    private String type;
    private String path;

    public EffectItem(String id, String type) {
      this.id = id;
      this.type = type;
    }

    public String getId() {
      return id;
    }

    public String getType() {
      return type;
    }

    public String getPath() {
      return path;
    }

    public void setPath(String path) {
      this.path = path;
    }

    @Override
    public String toString() {
      return "EffectItem{id=" + id + ", type=" + type + ", path=" + path + '}';
    }
  }

  public static class Callback {
    private List<EffectItem> result;
    private int errorCode;
    private String errorMessage;

    public void notifySuccess(List<EffectItem> items) {
      result = items;
    }

    public void notifyError(int code, String message) {
      errorCode = code;
      errorMessage = message;
    }

    public List<EffectItem> getResult() {
      return result;
    }

    public int getErrorCode() {
      return errorCode;
    }

    public String getErrorMessage() {
      return errorMessage;
    }
  }
}
