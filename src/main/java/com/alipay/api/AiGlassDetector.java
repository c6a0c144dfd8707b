package com.alipay.api;

public class AiGlassDetector {
    // Static initialization block will be automatically executed when the class is loaded
    static {
        // If the native library cannot be loaded, the first use of this class fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("aiglass_detector");
    }

    /**
     * Values for the mode argument of DetectorOpen.
     */
    public static final int DETECTOR_MODE_CPU = 0;
    public static final int DETECTOR_MODE_CDSP = 1;

    // For model Open, Native method associated with JNI layer function
    public static native boolean DetectorOpen(
        int mode,
        String model_path,
        String config_path,
        String label_path,
        String license_path);

    // For inference
    public static native DectectorResults DetectorProcess(byte[] input_data, int height, int width);

    // For model Close, Native method associated with JNI layer function
    public static native boolean DetectorClose();
}
