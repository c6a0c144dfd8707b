package com.bytedance.ies.nle.mediapublic.nlesession;

import android.content.Context;
import android.graphics.RectF;
import android.view.SurfaceView;
import com.bytedance.ies.nle.editor_jni.INLEListenerCompile;
import com.bytedance.ies.nle.editor_jni.INLEListenerGetImage;
import com.bytedance.ies.nle.editor_jni.INLEMediaRuntime;
import com.bytedance.ies.nle.editor_jni.NLEEditor;
import com.bytedance.ies.nle.editor_jni.NLEMediaConfig;
import com.bytedance.ies.nle.editor_jni.NLEModel;
import com.bytedance.ies.nle.editor_jni.NLEResourceNode;
import com.bytedance.ies.nle.editor_jni.NLETrack;
import com.bytedance.ies.nle.editor_jni.NLETrackSlot;
import com.bytedance.ies.nle.editor_jni.NLEVideoEncodeSettings;
import com.bytedance.ies.nle.editor_jni.NLE_GET_FRAME_FLAGS;
import com.bytedance.ies.nle.editor_jni.PairIntInt;
import com.bytedance.ies.nle.editor_jni.VecLongLong;
import com.bytedance.ies.nle.mediapublic.NLEPlayerPublic;

/**
 * Stand-in for the media session of the closed NLE video-editing engine (native library not available).
 * It holds the bound model and hands out its player, runtime, settings, sticker and exporter parts.
 * Nothing is decoded, rendered or encoded: frame requests answer without a frame, and a compile
 * reports failure through its listener. The engine licence is never accepted.
 */
public class NLEMediaSessionPublic {
  public static final int ERROR_COMPILE_UNAVAILABLE = -1;

  private final String workspace;
  private final NLEEditor editor;
  private SurfaceView surfaceView;
  private NLEModel dataSource;
  private boolean deleted;
  private final NLEPlayerPublic playerApi = new NLEPlayerPublic();
  private final MediaRuntime mediaRuntimeApi = new MediaRuntime();
  private final MediaSettings mediaSettingApi = new MediaSettings();
  private final StickerRuntime stickerApi = new StickerRuntime();
  private final Exporter exporterApi = new Exporter();

  private NLEMediaSessionPublic(String workspace, SurfaceView surfaceView, NLEEditor editor) {
    this.workspace = workspace;
    this.surfaceView = surfaceView;
    this.editor = editor;
  }

  /** A session that previews into surfaceView. */
  public static NLEMediaSessionPublic create(String workspace, SurfaceView surfaceView) {
    return new NLEMediaSessionPublic(workspace, surfaceView, null);
  }

  /** A session without a view, for compiling the editor's model. */
  public static NLEMediaSessionPublic create(String workspace, NLEMediaConfig config, NLEEditor editor) {
    return new NLEMediaSessionPublic(workspace, null, editor);
  }

  public String getWorkspace() {
    return workspace;
  }

  public NLEModel getDataSource() {
    return dataSource;
  }

  public void setDataSource(NLEModel model) {
    dataSource = model;
    playerApi.bind(model);
  }

  public NLEPlayerPublic getPlayerApi() {
    return playerApi;
  }

  public INLEMediaRuntime getMediaRuntimeApi() {
    return mediaRuntimeApi;
  }

  public MediaSettings getMediaSettingApi() {
    return mediaSettingApi;
  }

  public StickerRuntime getStickerApi() {
    return stickerApi;
  }

  public Exporter getExporterApi() {
    return exporterApi;
  }

  public void updateSurfaceView(SurfaceView view) {
    surfaceView = view;
  }

  /** The engine licence check: no licence is ever accepted here. */
  public boolean setLicense(Context context, String packageName, byte[] licence) {
    return false;
  }

  public void delete() {
    deleted = true;
    dataSource = null;
    playerApi.bind(null);
  }

  public boolean hasDelete() {
    return deleted;
  }

  public static class MediaSettings {
    private boolean loopPlay = true;

    public void setLoopPlay(boolean loop) {
      loopPlay = loop;
    }

    public boolean getLoopPlay() {
      return loopPlay;
    }

    public void delete() {
    }
  }

  public static class StickerRuntime {
    /** Template params of an info sticker; none are known without the engine. */
    public String getInfoStickerTemplateParams(String slotId) {
      return null;
    }

    public RectF getInfoStickerBoundingBox(String slotId, boolean withRotation) {
      return new RectF();
    }
  }

  public static class Exporter {
    public int compile(String outPath, NLEVideoEncodeSettings settings, INLEListenerCompile listener) {
      if (listener != null) {
        listener.onCompileError(ERROR_COMPILE_UNAVAILABLE, 0, 0f, "video encoder not available");
      }
      return ERROR_COMPILE_UNAVAILABLE;
    }

    public void cancelCompile() {
    }

    public void destroyCompiler() {
    }

    public void delete() {
    }
  }

  private class MediaRuntime implements INLEMediaRuntime {
    private int backgroundColor;

    /** The first video slot's resource size, or 720x1280 when the model names none. */
    @Override
    public PairIntInt getVideoResolution() {
      NLETrack track = dataSource == null ? null : dataSource.getMainTrack();
      if (track != null) {
        for (NLETrackSlot slot : track.getSortedSlots()) {
          NLEResourceNode res = slot.getMainSegment() == null ? null : slot.getMainSegment().getResource();
          if (res != null && res.getWidth() > 0 && res.getHeight() > 0) {
            return new PairIntInt(res.getWidth(), res.getHeight());
          }
        }
      }
      return new PairIntInt(720, 1280);
    }

    @Override
    public int getImages(VecLongLong timeStamps, int width, int height, NLE_GET_FRAME_FLAGS flags, INLEListenerGetImage listener) {
      if (listener != null) listener.onImageData(null, 0, width, height, 0f);
      return -1;
    }

    @Override
    public int cancelGetVideoFrames() {
      return 0;
    }

    @Override
    public String getKeyFrameParam(String slotId, int timeUs) {
      return null;
    }

    @Override
    public void setBackgroundColor(int color) {
      backgroundColor = color;
    }

    @Override
    public void destory() {
    }

    @Override
    public void delete() {
    }
  }
}
