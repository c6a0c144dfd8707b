/*
 * Key names and a builder for the Bundle that JpegProcessor and VideoProcessor pass to the
 * service. Each setter writes one typed entry under its key constant and returns the builder for
 * chaining; keys that are never set stay absent from the Bundle.
 */
package com.xiaomi.algoprocessor.core.processor;

import android.os.Bundle;

/**
 * 参数定义类
 */
public class ProcessParams {
    /**
     * 输出图片类型
     */
    public static final String OUTPUT_IMAGE_TYPE = "outputImageType";
    /**
     * 图片输出路径
     */
    public static final String OUT_PATH = "outPath";
    /**
     * 未修正的图片路径
     */
    public static final String OUT_UNREVISED_PATH = "outUnrevisedPath";
    /**
     * 延迟数
     */
    public static final String DELAY_NUM = "delayNum";
    /**
     * 图片输入文件所在目录
     */
    public static final String DIR = "dir";
    /**
     * LDC 路径
     */
    public static final String LDC_PATH = "ldcPath";
    /**
     * 输出图像高度
     */
    public static final String OUTPUT_HEIGHT = "outputHeight";
    /**
     * 输出图像宽度
     */
    public static final String OUTPUT_WIDTH = "outputWidth";
    /**
     * 是否优先处理
     */
    public static final String PROCESS_FIRST = "processFirst";
    /**
     * 处理任务标识
     */
    public static final String TOKEN = "token";

    /**
     * 水印类型
     */
    public static final String WATERMARK_TYPE = "watermarkType";

    /**
     * Values for the OUTPUT_IMAGE_TYPE entry; JpegProcessor's legacy process overload defaults to
     * the JPEG value 0.
     */
    public static final int OUTPUT_IMAGE_TYPE_JPEG = 0;

    public static final int OUTPUT_IMAGE_TYPE_HEIC = 1;

    /**
     * Calling a setter twice overwrites the earlier value, since a Bundle keeps one entry per key.
     */
    public static class Builder {
        Bundle mBundle;

        public Builder() {
            mBundle = new Bundle();
        }

        /**
         * Returns the builder's own Bundle, not a copy: setters called after build still change
         * the Bundle already handed out, and two calls return the same object.
         */
        public Bundle build() {
            return mBundle;
        }

        public Builder setDelayNum(int delayNum) {
            mBundle.putInt(DELAY_NUM, delayNum);
            return this;
        }

        public Builder setInputDir(String dir) {
            mBundle.putString(DIR, dir);
            return this;
        }

        public Builder setLdcPath(String ldcPath) {
            mBundle.putString(LDC_PATH, ldcPath);
            return this;
        }

        public Builder setOutputHeight(int outputHeight) {
            mBundle.putInt(OUTPUT_HEIGHT, outputHeight);
            return this;
        }

        public Builder setOutputImageType(int outputImageType) {
            mBundle.putInt(OUTPUT_IMAGE_TYPE, outputImageType);
            return this;
        }

        public Builder setOutputPath(String outPath) {
            mBundle.putString(OUT_PATH, outPath);
            return this;
        }

        public Builder setOutputWidth(int outputWidth) {
            mBundle.putInt(OUTPUT_WIDTH, outputWidth);
            return this;
        }

        /**
         * Stored with putBoolean, so a reader gets it back with getBoolean under PROCESS_FIRST;
         * the other setters store ints or strings.
         */
        public Builder setProcessFirst(boolean processFirst) {
            mBundle.putBoolean(PROCESS_FIRST, processFirst);
            return this;
        }

        /**
         * JpegProcessor and VideoProcessor log this entry when the Bundle is submitted.
         */
        public Builder setToken(String token) {
            mBundle.putString(TOKEN, token);
            return this;
        }

        public Builder setUnrevisedPath(String unrevisedPath) {
            mBundle.putString(OUT_UNREVISED_PATH, unrevisedPath);
            return this;
        }

        public Builder setWatermarkType(int watermarkType) {
            mBundle.putInt(WATERMARK_TYPE, watermarkType);
            return this;
        }
    }
}
