/*
 * Processor bound with type 2, which selects the video service action; it forwards video jobs to
 * the service with mProcessorId. RemoteException reaches the caller, and without a connection both
 * forms log and return 7001.
 */
package com.xiaomi.algoprocessor.core.processor;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.xiaomi.algoprocessor.core.utils.Log;

/**
 * 视频图像处理
 */
public class VideoProcessor extends  BaseProcessor{
  private static final String TAG = "VideoProcessor";
  public VideoProcessor(Context context, ProcessorListener listener) {
      super(context, listener, 2);
  }

  /**
   * Legacy form that passes each setting as an argument; the Bundle form below carries its
   * settings under ProcessParams keys.
   */
  @Deprecated
  public int process(String input, String ldcPath,String unrevisedPath, String output,
      int outputWidth, int outputHeight, int watermarkType) throws RemoteException {
    if (mProcessor != null) {
        Log.i(TAG, "process " + output);
        return mProcessor.processVideo(mProcessorId, input, ldcPath, unrevisedPath,
            output, outputWidth, outputHeight, watermarkType);
    } else {
        Log.e(TAG, "process null processor");
    }
    return 7001;
  }

    /**
     * The Bundle goes to processVideoBundle unchanged; only its token entry is read here, for the
     * log.
     */
    public int process(@NonNull Bundle params)
        throws RemoteException {
        if (mProcessor != null) {
            Log.i(TAG, "process bundle " + params.getString("token"));
            return mProcessor.processVideoBundle(mProcessorId, params);
        } else {
            Log.e(TAG, "process bundle null processor");
        }
        return 7001;
    }
}
