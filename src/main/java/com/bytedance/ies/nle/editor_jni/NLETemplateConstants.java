/*
 * Integer status codes 0 to 3 for the auto-fill frame service, also reachable through NLETemplate,
 * which implements this interface.
 */
package com.bytedance.ies.nle.editor_jni;

public interface NLETemplateConstants {
  public final static int AutoFillFrameService_OK = 0;
  public final static int AutoFillFrameService_INVALID_RESOURCE = 1;
  public final static int AutoFillFrameService_INVALID_PARAMETER = 2;
  public final static int AutoFillFrameService_COMPILE_ERROR = 3;
}
