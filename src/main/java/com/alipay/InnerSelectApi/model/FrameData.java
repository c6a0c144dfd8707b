/*
 * Plain holder for one frame's byte buffer plus its width, height, stride and a rotation that
 * defaults to 0.
 */
package com.alipay.InnerSelectApi.model;

public class FrameData {
    public int yuvRotation = 0;

    public int stride;
    public int width;
    public int height;
    public byte[] nv21Data;
}
