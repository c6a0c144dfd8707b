/*
 * Converts encoded image bytes to a Bitmap and flattens a Bitmap's pixels into packed byte arrays.
 * The arrays hold one byte per channel, in row-major order.
 */
package com.alipay.ma.encode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageHelper {
    /**
     * An empty array returns null without decoding; BitmapFactory also returns null when the bytes
     * cannot be decoded.
     */
    public static Bitmap Bytes2Bitmap(byte[] data) {
        if (data.length != 0) {
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        return null;
    }

    public static byte[] getPixelData(Bitmap image, int width, int height, int numChannelForPixel) {
        int pixelCount = width * height;
        byte[] bytes = new byte[numChannelForPixel * pixelCount];
        int[] pixels = new int[pixelCount];
        // getPixels with stride width fills the pixels array row by row. width and height must fit
        // inside the bitmap, or Android throws.
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        int pixelIndex = 0;
        int byteIndex = 0;
        // unpack ARGB pixels into R, G, B and optionally A bytes
        while (pixelIndex < pixelCount) {
            int pixel = pixels[pixelIndex];
            byte alpha = (byte) ((pixel >> 24) & 255);
            // Example: pixel 0x80FF4020 with four channels yields the bytes FF, 40, 20, 80, which
            // Java holds as -1, 64, 32 and -128; with three channels the alpha byte is dropped.
            bytes[byteIndex] = (byte) ((pixel >> 16) & 255);
            bytes[byteIndex + 1] = (byte) ((pixel >> 8) & 255);
            bytes[byteIndex + 2] = (byte) (pixel & 255);
            if (numChannelForPixel == 4) {
                bytes[byteIndex + 3] = alpha;
            }
            pixelIndex++;
            byteIndex += numChannelForPixel;
        }
        return bytes;
    }

    public static byte[] getPixelDataRGB(Bitmap image, int width, int height, int numChannelForPixel) {
        int pixelCount = width * height;
        // Always three bytes per pixel, in red, green, blue order, with alpha discarded.
        byte[] bytes = new byte[pixelCount * 3];
        int[] pixels = new int[pixelCount];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        int pixelIndex = 0;
        int byteIndex = 0;
        while (pixelIndex < pixelCount) {
            int pixel = pixels[pixelIndex];
            bytes[byteIndex] = (byte) ((pixel >> 16) & 255);
            bytes[byteIndex + 1] = (byte) ((pixel >> 8) & 255);
            bytes[byteIndex + 2] = (byte) (pixel & 255);
            pixelIndex++;
            byteIndex += 3;
        }
        return bytes;
    }
}
