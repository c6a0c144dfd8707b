/*
 * Captures a preview frame into a Bitmap with Android's PixelCopy. It copies from the effect
 * output Surface, or, for NO_EFFECT requests, from a Surface wrapped around the first camera
 * capture pipeline's SurfaceTexture. isSupport screens a request, make builds an instance, and
 * getPreviewFrame picks the source, crops its rect to the target aspect ratio, prepares the bitmap
 * and submits an asynchronous copy. Results reach the caller only through the listener, which runs
 * on the given Handler and feeds the status, bitmap, frame and file callbacks in a fixed order.
 * resultBmpRotation, set by make, decides whether copies run and how the bitmap is sized.
 */
package com.ss.android.dalrivio.render;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.text.TextUtils;
import android.view.PixelCopy;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.ss.android.medialib.common.ImageUtils;
import com.ss.android.ttve.model.VEFrame;
import com.ss.android.dalrivio.ConcurrentList;
import com.ss.android.dalrivio.VEConfigCenter;
import com.ss.android.dalrivio.VEGetFrameSettings;
import com.ss.android.dalrivio.VELogUtil;
import com.ss.android.dalrivio.camera.TECamera;
import com.ss.android.dalrivio.constants.VERotation;
import com.ss.android.dalrivio.frame.TECapturePipeline;
import com.ss.android.dalrivio.listener.VEGetFrameCallback;
import com.ss.android.dalrivio.listener.VERetCallback;

/**
 * 使用SurfacePixelCopy获取预览图
 */
public class TESurfacePixelCopy {
    private static final String TAG = "TESurfacePixelCopy";
    /**
     * Effect source: the surface and rect handed to make, which rejects a null or invalid surface
     * and a null or empty rect.
     */
    private final Surface effectSurface;
    private final Rect effectRect;
    /**
     * Original source: a Surface that make creates over the pipeline's SurfaceTexture, and a rect
     * sized from that texture's transform matrix.
     */
    private final Surface originSurface;
    private final Rect originRect;

    // 0及以下-不开启
    // 2-不用于获取特效图
    private static final int STRATEGY = VEConfigCenter.getInstance().getValue("ve_enable_rec_pixel_copy_strategy", 0);

    /**
     * Rotation of the original image. make sets Rotation_90 when the transformed size equals the
     * pipeline size, and the effect path resets it to Rotation_0. Any 90 or 270 value makes
     * getPreviewFrame refuse the request.
     */
    protected VERotation resultBmpRotation = VERotation.Rotation_0;

    public TESurfacePixelCopy(Surface effectSurface, Rect effectRect, Surface originSurface, Rect originRect) {
        this.effectSurface = effectSurface;
        this.effectRect = effectRect;
        this.originSurface = originSurface;
        this.originRect = originRect;
    }

    /**
     * Returns the bitmap PixelCopy writes into, sized to the target resolution. Width and height
     * are swapped for an original capture when the rotation is 90 or 270, so a 720x1280 target
     * gives a 1280x720 bitmap.
     */
    private Bitmap _createBitmap(VEGetFrameSettings finalSettings) {
        boolean isGetOriginal = finalSettings.getEffectType() == VEGetFrameSettings.VEGetFrameEffectType.NO_EFFECT;
        int width = finalSettings.getTargetResolution().width;
        int height = finalSettings.getTargetResolution().height;
        if (isGetOriginal && _hasRotation()) {
            width = finalSettings.getTargetResolution().height;
            height = finalSettings.getTargetResolution().width;
        }

        Bitmap bitmap;
        // The caller's direct bitmap is reused only if it is not recycled and matches the computed
        // size exactly; otherwise a fresh ARGB_8888 bitmap is allocated.
        if (finalSettings.getDirectBitmap() != null
                && !finalSettings.getDirectBitmap().isRecycled()
                && finalSettings.getDirectBitmap().getWidth() == width
                && finalSettings.getDirectBitmap().getHeight() == height) {
            bitmap = finalSettings.getDirectBitmap();
        } else {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            new VEGetFrameSettings.Builder(finalSettings)
                    .setDirectBitmap(bitmap).build();
        }
        return bitmap;
    }

    /**
     * Crops rect in place to the target aspect ratio, centred, and returns the same object, so the
     * stored originRect or effectRect keeps the cropped bounds for later calls. E.g. a 1080x1920
     * rect with a 720x720 target has ratio 0.5625, below 1.0, so height becomes 1080, top moves to
     * (1920-1080)/2 = 420 and bottom to 1500.
     */
    private Rect _fitTargetSize(VEGetFrameSettings finalSettings, Rect rect) {
        float currentRation = (1.0f * rect.width()) / rect.height();
        float targetRation = (1.0f * finalSettings.getTargetResolution().width)
                / finalSettings.getTargetResolution().height;

        // A wider source keeps its height and trims its width equally from both sides; otherwise
        // the width is kept and the height is trimmed.
        if (currentRation > targetRation) {
            int width = (int) (targetRation * rect.height());
            rect.left = rect.left + ((rect.width() - width) / 2);
            rect.right = rect.left + width;
        } else {
            int height = (int) (rect.width() / targetRation);
            rect.top = rect.top + ((rect.height() - height) / 2);
            rect.bottom = rect.top + height;
        }
        return rect;
    }

    /**
     * @param finalSettings 请求参数
     * @param callback 完成回调
     * @param retCallback 状态回调
     * @param handler 回调线程
     * @return ret
     */
    @RequiresApi(api = 26)
    private int _getPreviewFrame(VEGetFrameSettings finalSettings,
            @Nullable VEGetFrameCallback callback,
            @NonNull VERetCallback retCallback, Handler handler) {
        // Returns 0 once the copy is submitted, not when it succeeds; the outcome arrives later
        // through the listener. A return of -1 means nothing was submitted and no callback will
        // run.
        VELogUtil.i(TAG, "Get preview frame by pixel copy start. "
                + finalSettings.getTargetResolution().width + "x"
                + finalSettings.getTargetResolution().height + ", " + resultBmpRotation);
        boolean isGetOriginal = finalSettings.getEffectType() == VEGetFrameSettings.VEGetFrameEffectType.NO_EFFECT;

        Surface useSurface;
        Rect useSurfaceRect;
        final String fileName = finalSettings.getFileName();
        if (isGetOriginal) {
            useSurface = originSurface;
            useSurfaceRect = _fitTargetSize(finalSettings, originRect);
            VELogUtil.d(TAG, originSurface + " -> " + useSurfaceRect);
            // This null check comes after _fitTargetSize, so originRect is cropped even when the
            // copy is skipped.
            if (useSurface == null) {
                VELogUtil.w(TAG, "Skip original pixel copy. Cause by surface is null.");
                return -1;
            }
        } else {
            // Effect captures carry no rotation: the field is cleared, so the listener tags the
            // frame with 0 degrees and _createBitmap keeps width and height unswapped.
            resultBmpRotation = VERotation.Rotation_0;
            useSurface = effectSurface;
            useSurfaceRect = _fitTargetSize(finalSettings, effectRect);
            VELogUtil.d(TAG, effectRect + " -> " + useSurfaceRect);
        }

        if (useSurfaceRect == null || useSurface == null) {
            VELogUtil.w(TAG, "Skip pixel copy. Cause by surface/rect is null.");
            return -1;
        }

        final Surface surface = useSurface;
        final Bitmap bitmap = _createBitmap(finalSettings);
        final boolean finalIsGetOriginal = isGetOriginal;
        // Runs on handler after PixelCopy finishes. A ret of 0 is PixelCopy.SUCCESS, and any other
        // code is reported to retCallback as -1. The status goes out first, then the bitmap
        // callback or, only if that is absent, the frame callback, then the VEGetFrameCallback.
        final PixelCopy.OnPixelCopyFinishedListener listener = new PixelCopy.OnPixelCopyFinishedListener() {
            @Override
            public void onPixelCopyFinished(int ret) {
                VELogUtil.i(TAG, "Get preview frame by pixel copy finish. ret=" + ret
                        + ", isGetOriginal=" + finalIsGetOriginal);

                long _start = System.currentTimeMillis();

                retCallback.onDone(ret == 0 ? 0 : -1);

                VEGetFrameSettings.IGetBitmapFrameCallback getBitmapFrameCallback = finalSettings.getGetBitmapFrameCallback();
                VEGetFrameSettings.IGetFrameCallback getFrameCallback = finalSettings.getGetFrameCallback();
                if (null != getBitmapFrameCallback) {
                    if (ret == 0) {
                        getBitmapFrameCallback.onResult(bitmap, bitmap.getWidth(), bitmap.getHeight());
                    } else {
                        getBitmapFrameCallback.onResult(null, 0, 0);
                    }
                } else if (null != getFrameCallback) {
                    if (ret == 0) {
                        // resultBmpRotation is read when the copy finishes, not when it was
                        // requested; only 90 and 270 map to a nonzero angle.
                        int rotate = 0;
                        if (resultBmpRotation == VERotation.Rotation_90) {
                            rotate = 90;
                        } else if (resultBmpRotation == VERotation.Rotation_270) {
                            rotate = 270;
                        }
                        VEFrame vframe = VEFrame.createBitmapFrame(bitmap, rotate, 0);
                        getFrameCallback.onResult(vframe, vframe != null ? 0 : -1);
                    } else {
                        getFrameCallback.onResult(null, -1);
                    }
                }
                // This callback is independent of the two settings callbacks above, so a single
                // copy can notify both kinds.
                if (callback != null) {
                    if (ret == 0) {
                        // save bitmap to file
                        if (!TextUtils.isEmpty(fileName)) {
                            VELogUtil.i(TAG, "saveBitmapWithPath file=" + fileName);
                            // The JPEG save is called before onGetFrame; a null or empty fileName
                            // skips it.
                            ImageUtils.saveBitmapWithPath(bitmap, fileName, Bitmap.CompressFormat.JPEG);
                        }

                        callback.onGetFrame(VEFrame.createByteBufferFrame(bitmap, 0), 0);
                    } else {
                        callback.onGetFrame(null, -1);
                    }
                }
                // The origin Surface created in make is released after every original copy,
                // successful or not, so this instance holds a released originSurface afterwards.
                if (finalIsGetOriginal) {
                    surface.release();
                }
                VELogUtil.i("VESDKCOST", "TESurfacePixelCopy callback cost " + (System.currentTimeMillis() - _start));
            }
        };
        // PixelCopy.request throws on an invalid surface or bitmap; the catch turns that into -1
        // before the listener is ever invoked.
        try {
            PixelCopy.request(surface, useSurfaceRect, bitmap, listener, handler);
        } catch (Exception e) {
            VELogUtil.i(TAG, "Get preview frame fail. Cause by: " + e.toString());
            return -1;
        }
        VELogUtil.i(TAG, "Get preview frame by pixel copy end.");
        return 0;
    }

    private boolean _hasRotation() {
        return resultBmpRotation == VERotation.Rotation_90 || resultBmpRotation == VERotation.Rotation_270;
    }

    /**
     * Static pre-check needing no instance. It returns -1 for delayed or two-frame requests, for
     * effect requests when STRATEGY is 2, and for TEXTURE results, and 0 otherwise. It does not
     * test STRATEGY <= 0; make does.
     */
    public static int isSupport(VEGetFrameSettings settings) {
        if (settings.getNeedDelay()) {
            VELogUtil.w(TAG, "Not support pixel copy. Cause by need delay.");
            return -1;
        }
        if (settings.getUseTwoFrameOpt()) {
            VELogUtil.w(TAG, "Not support pixel copy. Cause by enable two frame.");
            return -1;
        }

        boolean isGetOriginal = settings.getEffectType() == VEGetFrameSettings.VEGetFrameEffectType.NO_EFFECT;
        if (STRATEGY == 2 && !isGetOriginal) {
            VELogUtil.w(TAG, "Not support pixel copy. Cause by strategy=" + STRATEGY);
            return -1;
        }

        if (settings.getResultType() == VEGetFrameSettings.VEResultType.TEXTURE) {
            VELogUtil.w(TAG, "Not support pixel copy. Cause by result type=" + settings.getResultType());
            return -1;
        }

        return 0;
    }

    /**
     * Returns null whenever a precondition fails: STRATEGY <= 0, an invalid surface or empty rect,
     * a null camera, or no usable first pipeline or SurfaceTexture.
     */
    public static TESurfacePixelCopy make(Surface surface, Rect rect, TECamera client) {
        if (STRATEGY <= 0) {
            VELogUtil.w(TAG, "Make copier fail. Cause by PixelCopy is not enable.");
            return null;
        }

        if (surface == null || !surface.isValid() || rect == null || rect.isEmpty() || client == null) {
            VELogUtil.w(TAG, "Make copier fail. Cause by invalid params");
            return null;
        }

        ConcurrentList<TECapturePipeline> pipelineList = client.getCapturePipelines();
        if (pipelineList == null || pipelineList.isEmpty()) {
            VELogUtil.w(TAG, "Make copier fail. Cause by pipeline is empty.");
            return null;
        }

        TECapturePipeline pipeline = pipelineList.getImmutableList().get(0);
        if (pipeline == null) {
            VELogUtil.w(TAG, "Make copier fail. Cause by pipeline is empty.");
            return null;
        }

        SurfaceTexture originSurfaceTexture = pipeline.getSurfaceTexture();
        if (originSurfaceTexture == null) {
            VELogUtil.w(TAG, "Make copier fail. Cause by origin surfaceTexture is empty.");
            return null;
        }

        // Entries 0, 1, 4 and 5 of the column-major 4x4 matrix scale x and y, so they give the
        // width and height after the transform. E.g. with those entries equal to 0, -1, 1, 0 on a
        // 1280x720 pipeline, realWidth is |0*1280+1*720| = 720 and realHeight is |-1*1280+0*720| =
        // 1280; identity entries keep 1280x720.
        float[] transMatrix = new float[16];
        originSurfaceTexture.getTransformMatrix(transMatrix);

        int originWidth = pipeline.getSize().width;
        int originHeight = pipeline.getSize().height;
        // 影响 Rect Right/Bottom 的是 0/1/4/5
        int realWidth = (int) Math.abs(transMatrix[0] * originWidth + transMatrix[4] * originHeight);
        int realHeight = (int) Math.abs(transMatrix[1] * originWidth + transMatrix[5] * originHeight);

        Rect originRect = new Rect(0, 0, realWidth, realHeight);
        // This Surface belongs to the copier and is released by the listener after an original
        // copy.
        Surface originSurface = new Surface(originSurfaceTexture);
        VELogUtil.i(TAG, String.format("Origin size %dx%d - > %dx%d",
                originWidth, originHeight, realWidth, realHeight));
        VELogUtil.i(TAG, String.format("TransMatrix: [%f, %f, %f, %f], [%f, %f, %f, %f], [%f, %f, %f, %f], [%f, %f, %f, %f]",
                transMatrix[0], transMatrix[1], transMatrix[2], transMatrix[3],
                transMatrix[4], transMatrix[5], transMatrix[6], transMatrix[7],
                transMatrix[8], transMatrix[9], transMatrix[10], transMatrix[11],
                transMatrix[12], transMatrix[13], transMatrix[14], transMatrix[15]));
        TESurfacePixelCopy copy = new TESurfacePixelCopy(surface, rect, originSurface, originRect);
        // An unchanged size, which includes any square pipeline, marks the copier Rotation_90, and
        // getPreviewFrame then rejects its requests.
        if (realWidth == originWidth && realHeight == originHeight) {
            copy.resultBmpRotation = VERotation.Rotation_90;
        }

        return copy;
    }

    /**
     * Public entry point: a 90 or 270 rotation returns -1 and no callback runs; otherwise the work
     * goes to _getPreviewFrame, which needs API 26.
     */
    public int getPreviewFrame(VEGetFrameSettings finalSettings,
                               @Nullable VEGetFrameCallback callback,
                               @NonNull VERetCallback retCallback, Handler handler) {
        if (resultBmpRotation == VERotation.Rotation_90
                || resultBmpRotation == VERotation.Rotation_270) {
            VELogUtil.w(TAG, "Not support pixel copy. Cause by with rotation");
            return -1;
        }

        return _getPreviewFrame(finalSettings, callback, retCallback, handler);
    }
}
