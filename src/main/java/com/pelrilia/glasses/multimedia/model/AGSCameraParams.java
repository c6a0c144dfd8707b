package com.pelrilia.glasses.multimedia.model;

/**
 * 眼镜相机设置
 */
public class AGSCameraParams {
    /**
     * 分辨率
     */
    public int width;
    public int height;

    /**
     * 数据来源
     */
    public int fromSource = CAMERA_SOURCE_GLASSES;

    /**
     * 数据来源 眼镜
     */
    public static final int CAMERA_SOURCE_GLASSES = 0;
    /**
     * 数据来源 手机
     */
    public static final int CAMERA_SOURCE_PHONE = 1;

    /**
     * jpg 图像格式
     */
    public static final int IMAGE_FORMAT_JPG = 0;
    /**
     * png 图像格式
     */
    public static final int IMAGE_FORMAT_PNG = 1;
    /**
     * nv21 图像格式
     */
    public static final int IMAGE_FORMAT_NV21 = 2;
}
