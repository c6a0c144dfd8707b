package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the model exporter interface of the closed NLE video-editing engine (native library not available).
 */
public interface INLEModelExporter {
  int cancelExport();

  int exportModel(NLEModel nleModel, String localPath, NLEVideoEncodeSettings settings, String taskId);

  int setCompileListener(INLEModelExporterListener listener);
}
