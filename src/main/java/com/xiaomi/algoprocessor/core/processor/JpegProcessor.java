/*
 * Processor bound with type 1, which selects the JPEG service action; it forwards JPEG jobs to the
 * service tagged with mProcessorId. Unlike the BaseProcessor methods, these let RemoteException
 * propagate to the caller. When no service is connected they log and return 7001 or false.
 */
package com.xiaomi.algoprocessor.core.processor;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.algoprocessor.core.utils.Log;

/**
 * JPEG图像处理
 */
public class JpegProcessor extends BaseProcessor {
  private static final String TAG = "JpegProcessor";

  public JpegProcessor(Context context, ProcessorListener listener) {
      super(context, listener, 1);
  }
  /**
   * Legacy form that fixes the output type to OUTPUT_IMAGE_TYPE_JPEG.
   */
  @Deprecated
  public int process(String input, @Nullable String ldcPath, String unrevisedPath, String output)
      throws RemoteException {
      return process(input, ldcPath, unrevisedPath, output,
          ProcessParams.OUTPUT_IMAGE_TYPE_JPEG);
  }

  @Deprecated
  public int process(String input, @Nullable String ldcPath, String unrevisedPath, String output,
      int imageType)
      throws RemoteException {
      if (mProcessor != null) {
          Log.i(TAG, "process jpeg " + output);
          return mProcessor.processJpeg(mProcessorId, input, ldcPath, unrevisedPath, output,
              imageType);
      } else {
          Log.e(TAG, "process null processor");
      }
      return 7001;
  }

    /**
     * The Bundle, such as one from ProcessParams.Builder, is passed unchanged to
     * processJpegBundle; its token entry is read here only for the log.
     */
    public int process(@NonNull Bundle params)
        throws RemoteException {
        if (mProcessor != null) {
            Log.i(TAG, "process jpeg bundle " + params.getString("token"));
            return mProcessor.processJpegBundle(mProcessorId, params);
        } else {
            Log.e(TAG, "process jpeg bundle null processor");
        }
        return 7001;
    }

    /**
     * Returns the service's answer, or false when there is no connection.
     */
    public boolean genDefaultImage(@NonNull Bundle processParams) throws RemoteException {
        if (mProcessor != null) {
            Log.i(TAG, "genDefaultImage " + processParams.getString("token"));
            return mProcessor.genDefaultImage(mProcessorId, processParams);
        } else {
            Log.e(TAG, "genDefaultImage null processor");
        }
        return false;
    }
}
