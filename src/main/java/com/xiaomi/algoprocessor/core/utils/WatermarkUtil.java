/*
 * Appends a watermark strip below an NV21 image. A bitmap slide holding a logo, a fixed title and
 * the capture time from EXIF is rendered at the image size, converted from RGBA to NV21, and
 * spliced into the output buffers, which raises output.height. The temporary RGBA pixel buffer
 * comes from a direct ByteBuffer pool created on first use through a singleton.
 */
package com.xiaomi.algoprocessor.core.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.xiaomi.algoprocessor.R;
import com.xiaomi.algoprocessor.core.data.ProcessOutput;
import com.xiaomi.algoprocessor.core.utils.memory.DirectByteBufferPool;
import com.xiaomi.algoprocessor.core.utils.memory.LruResourcePool;
import com.xiaomi.pendant.types.glasses.GlassWatermark;
import com.xiaomi.pendant.types.glasses.WatermarkParam;

import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class WatermarkUtil {
    public static final int WATERMARK_TYPE_NONE = 0;
    public static final int WATERMARK_TYPE_SINGLE_LINE = 1;
    private static final String TAG = "WatermarkUtil";
    private static final String XIAOMI_DEVICE_NAME = "AI Glasses";
    private static final String XIAOMI_LOGO = "XIAOMI " + XIAOMI_DEVICE_NAME;
    private static final SimpleDateFormat WATERMARK_TIME = new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss",
            Locale.getDefault());

    public static void addWatermark(Context context, ProcessOutput output, ExifTool.ExifInfo info) {

        // Without a context the drawable cannot be loaded, so output is left unchanged.
        if (context == null) {
            Log.e(TAG, "could not add watermark for no context");
            return;
        }
        Bitmap slide = createWatermarkSlide(context, output, info);

        Log.e(TAG, "slide wxh: " + slide.getWidth() + "x" + slide.getHeight());

        // RGBA uses 4 bytes per pixel, so a 1920x120 slide needs 921600 bytes.
        int bufferSize = slide.getWidth() * slide.getHeight() * 4;
        LruResourcePool.Resource<ByteBuffer> slideBufferResource =
                sDirectByteBufferPool.get().acquire(bufferSize);

        ByteBuffer buffer = slideBufferResource.get();
        slide.copyPixelsToBuffer(buffer);
        byte[] slideData = YuvUtil.RGBADirectBufferToNV21(buffer,
                slide.getWidth(), slide.getHeight());
        // The pooled buffer goes back as soon as the conversion has produced its own byte array.
        slideBufferResource.close();

        if (null != slideData) {

            // NV21: Y plane of the image, Y plane of the slide, then the interleaved VU planes in the same order
            int slicedLen = output.width * output.height;
            output.height += slide.getHeight();
            // Example: width 1920, image height 1080 and slide height 120 give a new height of
            // 1200 and 1920*1200*3/2 = 3456000 bytes.
            int resultNV21Len = output.width * output.height * 3 / 2;
            byte[] resultWithSlide = new byte[resultNV21Len];
            // Everything after the image Y plane is its interleaved VU data, for example 3110400 -
            // 2073600 = 1036800 bytes at 1920x1080.
            int tail = output.result.length - slicedLen;
            int slideNV21Len = slide.getWidth() * slide.getHeight();
            // These are the slide's VU bytes, which follow its Y plane in slideData.
            int slideSlicedTail = slideData.length - slideNV21Len;


            System.arraycopy(output.result, 0, resultWithSlide, 0, slicedLen);
            System.arraycopy(slideData, 0, resultWithSlide, slicedLen, slideNV21Len);
            System.arraycopy(output.result, slicedLen, resultWithSlide, slicedLen + slideNV21Len, tail);
            System.arraycopy(slideData, slideNV21Len, resultWithSlide, slicedLen + slideNV21Len + tail
                    , slideSlicedTail);


            output.result = resultWithSlide;
            // The same four-part splice is applied with the same lengths, so unRevisedResult must
            // have the same size as result.
            if (null != output.unRevisedResult) {
                byte[] unRevisedResultWithSlide = new byte[resultNV21Len];
                System.arraycopy(output.unRevisedResult, 0, unRevisedResultWithSlide, 0, slicedLen);
                System.arraycopy(slideData, 0, unRevisedResultWithSlide, slicedLen, slideNV21Len);
                System.arraycopy(output.unRevisedResult, slicedLen,
                        unRevisedResultWithSlide, slicedLen + slideNV21Len, tail);
                System.arraycopy(slideData, slideNV21Len, unRevisedResultWithSlide,
                        slicedLen + slideNV21Len + tail, slideSlicedTail);
                output.unRevisedResult = unRevisedResultWithSlide;
            }
        }

        // The slide is recycled whether or not the conversion returned data.
        slide.recycle();

    }

    private static Bitmap createWatermarkSlide(Context context, ProcessOutput output, ExifTool.ExifInfo info) {
        GlassWatermark watermark = new GlassWatermark();
        // The slide is sized from the image's width and height so its rows line up with the image
        // rows in the splice.
        WatermarkParam param = new WatermarkParam(WATERMARK_TYPE_SINGLE_LINE,
                output.width, output.height, XIAOMI_LOGO);
        param.setTitleDrawable(context.getDrawable(R.drawable.ic_cv_xiaomi_logo));

        String dateString = getWatermarkTime(info);

        param.setSuffixTitle(dateString);

        return watermark.createWatermarkSlide(param);

    }

    private static String getWatermarkTime(ExifTool.ExifInfo info) {
        String dateString = null;
        // If the EXIF map has no "pictureTimeExif" entry, the method returns null and that is what
        // the slide gets as its suffix title.
        String pictureExifDate = info.mMap.get("pictureTimeExif");
        if (null != pictureExifDate) {
            Date d = ExifTool.getDateTimeFormatInput(pictureExifDate);
            DateFormat format = WATERMARK_TIME;
            // WATERMARK_TIME is a single shared instance, and its time zone is set to the current
            // default on every call.
            format.setTimeZone(TimeZone.getDefault());

            dateString = format.format(d);
        }
        return dateString;
    }

    /**
     * The pool is built on the first get(), so it is only created once a watermark is actually
     * added.
     */
    private static final Singleton<LruResourcePool<Integer, ByteBuffer>> sDirectByteBufferPool =
            new Singleton<LruResourcePool<Integer, ByteBuffer>>() {
                @Override
                protected LruResourcePool<Integer, ByteBuffer> create() {
                    return new DirectByteBufferPool(2);
                }
            };
}
