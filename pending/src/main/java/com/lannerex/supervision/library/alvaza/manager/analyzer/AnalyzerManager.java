package com.lannerex.supervision.library.alvaza.manager.analyzer;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.segmentation.SegmentationMask;
import com.lannerex.supervision.library.alvaza.model.BeautyFaceInfo;
import com.lannerex.supervision.library.alvaza.model.CollageInfo;
import com.lannerex.supervision.library.alvaza.model.VideoOb;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.gles.BitmapTexture;
import com.alvaza.gles.ExtTexture;
import com.alvaza.gles.GLES20Canvas;
import com.alvaza.gles.RawTexture;
import com.alvaza.listener.ExtraDrawFrameListener;
import com.alvaza.models.ExtraDrawFrame;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.VisualFilterConfig;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import playback.PlaybackController;

public class AnalyzerManager {
    /**
     * Double-checked locking in getInstance relies on this field being volatile, so a second
     * thread cannot see a half-built instance.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile AnalyzerManager instance;
    /**
     * Listeners attached by extraMedia, one per scene's first media; they are released and cleared
     * together by releaseMediaListeners.
     */
    private final ArrayList<ExtraPreviewFrameListener> mediaListeners = new ArrayList<>();
    /**
     * Listeners for collage items, found by collage id in extraCollageRemove; extraCollageInsert
     * removes any old one first, so one listener per id is kept.
     */
    private final ArrayList<ExtraPreviewFrameListener> collageListeners = new ArrayList<>();
    /**
     * Cap on the shorter side of the bitmap handed to ML Kit; onDrawFrame scales the longer side
     * to keep the aspect ratio.
     */
    private static final int maxPreviewSize = 640;
    private static final int maxVideoSize = 1920;
    /**
     * Stored inverted by seekScroll; while it is true, faceAdjust starts no new detection.
     */
    private boolean scrolling = false;
    /**
     * Set only by init when it is given a PlaybackController; used to re-seek to the current
     * position so a paused frame is redrawn with new results.
     */
    private PlaybackController player;

    private AnalyzerManager() {
    }

    public static AnalyzerManager getInstance() {
        if (instance == null) {
            synchronized (AnalyzerManager.class) {
                if (instance == null) {
                    instance = new AnalyzerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Toggles person segmentation for one media. An existing tag with segmentation on is switched
     * off; otherwise the flag is set to 1, and a VideoOb tag is first created from the media path
     * if there is none. Blending is enabled in both cases, and the player re-seeks to its current
     * position so the change is drawn without waiting for the next frame.
     */
    public void keyingSegment(MediaObject mediaObject) {
        if (mediaObject == null) return;
        VideoOb tag = (VideoOb) mediaObject.getTag();
        if (tag != null && tag.isSegment()) {
            tag.setSegment(0);
        } else {
            if (tag == null) {
                tag = VideoOb.createVideoOb(mediaObject.getMediaPath());
                mediaObject.setTag(tag);
            }
            tag.setSegment(1);
        }
        mediaObject.setBlendEnabled(true);
        if (player != null)
            player.onSeekTo(player.getCurrentPosition(), false);
    }

    /**
     * The field keeps the opposite of the argument: seekScroll(false) sets it true and blocks face
     * detection, while seekScroll(true) clears it.
     */
    public void seekScroll(boolean scrolling) {
        this.scrolling = !scrolling;
    }

    /**
     * An argument that is not a PlaybackController is ignored for playback but still creates both
     * analyzers; only null skips everything.
     */
    public void init(Object player) {
        if (player == null)
            return;
        if (player instanceof PlaybackController) {
            this.player = (PlaybackController) player;
        }

        MLKitSegmentManager.getInstance()
                .createSegmentAnalyzer();
        MLKitFaceManager.getInstance()
                .createFaceAnalyzer();
    }

    /**
     * @param isExport 是否是导出状态
     */
    public void extraMedia(List<com.alvaza.models.Scene> scenes, boolean isExport) {
        // The previous listeners are released first, so each call leaves exactly one listener per
        // scene. Each scene must hold at least one media, since get(0) throws on an empty list;
        // only that first media is hooked.
        releaseMediaListeners();
        for (com.alvaza.models.Scene scene : scenes) {
            MediaObject media = scene.getAllMedia()
                    .get(0);
            ExtraPreviewFrameListener listener = new ExtraPreviewFrameListener(media);
            listener.setExport(isExport);
            media.setExtraDrawListener(listener);
            mediaListeners.add(listener);
        }
    }


    /**
     * @param objectList 画中画对象
     * @param isExport   是否是导出状态
     */
    public void extraCollage(List<CollageInfo> objectList, boolean isExport) {
        releaseCollageListeners();
        // A null or empty list leaves the collage set empty after the release above.
        if (objectList != null && objectList.size() > 0) {
            for (CollageInfo collageInfo : objectList) {
                MediaObject bitmap = collageInfo.getMediaObject();
                ExtraPreviewFrameListener listener = new ExtraPreviewFrameListener(bitmap, collageInfo.getId());
                listener.setExport(isExport);
                bitmap.setExtraDrawListener(listener);

                collageListeners.add(listener);
            }
        }
    }

    /**
     * 画中画增加
     */
    public void extraCollageInsert(CollageInfo collageInfo) {
        if (collageInfo == null) return;
        // Removing any listener with the same id first keeps one listener per collage; inserted
        // items always start in preview mode, not export.
        extraCollageRemove(collageInfo);
        MediaObject bitmap = collageInfo.getMediaObject();
        ExtraPreviewFrameListener listener = new ExtraPreviewFrameListener(bitmap, collageInfo.getId());
        listener.setExport(false);
        bitmap.setExtraDrawListener(listener);

        collageListeners.add(listener);
    }

    /**
     * 画中画移除
     */
    public void extraCollageRemove(CollageInfo collageInfo) {
        if (collageInfo == null) return;
        // Only the first listener whose id matches is released. The break right after remove is
        // required, because continuing a for-each over a list changed this way can throw
        // ConcurrentModificationException.
        for (ExtraPreviewFrameListener listener : collageListeners) {
            if (listener.getId() == collageInfo.getId()) {
                listener.release();
                collageListeners.remove(listener);
                break;
            }
        }
    }

    /**
     * 设置状态
     */
    public void adjustFace() {
        // Resetting lastPts to -1 makes the next onDrawFrame see a new timestamp. faceAdjust then
        // runs again with the current settings, and segmentPerson gets false for its same-frame
        // flag.
        if (mediaListeners.size() > 0) {
            for (ExtraPreviewFrameListener listener : mediaListeners) {
                listener.setPts(-1);
            }
        }
        if (collageListeners.size() > 0) {
            for (ExtraPreviewFrameListener listener : collageListeners) {
                listener.setPts(-1);
            }
        }
    }

    public void release() {
        // With the controller cleared, segmentation callbacks that arrive later no longer trigger
        // a re-seek.
        player = null;
        MLKitSegmentManager.getInstance().release();
        MLKitFaceManager.getInstance().release();
        releaseMediaListeners();
        releaseCollageListeners();
    }

    /**
     * 释放资源
     */
    private void releaseMediaListeners() {
        if (mediaListeners.size() > 0) {
            for (ExtraPreviewFrameListener listener : mediaListeners) {
                listener.release();
            }
            mediaListeners.clear();
        }
    }

    /**
     * 释放画中画资源
     */
    private void releaseCollageListeners() {
        if (collageListeners.size() > 0) {
            for (ExtraPreviewFrameListener listener : collageListeners) {
                listener.release();
            }
            collageListeners.clear();
        }
    }

    /**
     * 自定义渲染
     */
    public class ExtraPreviewFrameListener implements ExtraDrawFrameListener {
        private GLES20Canvas canvas;
        private RawTexture renderTexture;
        private ExtTexture sourceTexture;
        /**
         * This is the full-size copy of the frame taken when segmentation was requested;
         * segmentPerson multiplies it by maskBitmap.
         */
        private RawTexture maskTexture;
        private ByteBuffer pixelBuffer;
        private int width, height;
        private int scaledWidth, scaledHeight;
        private final MediaObject media;
        private int rotation;
        /**
         * Per-pixel confidence stored as white pixels with varying alpha, built by
         * MLKitSegmentSuccess.toBitmap.
         */
        private Bitmap maskBitmap;
        private VideoOb tag;
        /**
         * Downscaled RGBA copy of the current frame; it is reset to null each frame so faceAdjust
         * and segmentPerson share one readback.
         */
        private Bitmap segmentBitmap;
        /**
         * Timestamp of the previously drawn frame; -1 forces the next frame to be treated as new.
         */
        private long lastPts = -1;
        /**
         * Set when segmentation was wanted but nothing could be drawn, so the next async result
         * triggers a redraw.
         */
        private boolean timeOut = false;
        /**
         * Prevents a second async segmentation from starting while one is running.
         */
        private boolean progressing = false;
        /**
         * True while a face detection is in flight; it is cleared by applyFilterSuccess or
         * applyFilterFailure.
         */
        private boolean isFaceAdjust = false;
        private boolean isExport = false;
        /**
         * Stays 0 for main-media listeners built with the one-argument constructor.
         */
        private int collageId;

        public ExtraPreviewFrameListener(MediaObject media) {
            this.media = media;
        }

        public ExtraPreviewFrameListener(MediaObject mediaMediaObject, int collageId) {
            this.media = mediaMediaObject;
            this.collageId = collageId;
        }

        /**
         * Draws the source texture into renderTexture at the given size and reads it back as an
         * ARGB_8888 bitmap. pixelBuffer is sized for the full frame, and onDrawFrame keeps
         * scaledWidth and scaledHeight no larger than width and height, so the read fits.
         */
        private Bitmap getBitmap(float[] transform, int width, int height) {
            canvas.beginRenderTarget(renderTexture);
            GLES20Canvas.rotateTextureMatrix(transform, rotation);
            canvas.drawTexture(sourceTexture, transform, 0, 0, width, height);
            pixelBuffer.clear();
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
            GLES20.glFinish();
            // Rewinding puts the position back to 0, so copyPixelsFromBuffer starts at the first
            // pixel.
            pixelBuffer.rewind();
            segmentBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            segmentBitmap.copyPixelsFromBuffer(pixelBuffer);
            canvas.endRenderTarget();
            canvas.deleteRecycledResources();
            pixelBuffer.clear();
            return segmentBitmap;
        }

        /**
         * Replaces the media's filters with the non-face filters plus any new face configs, then
         * allows the next detection.
         */
        private void applyFilterSuccess(List outs) {
            try {
                media.changeFilterList(outs);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
            isFaceAdjust = false;
        }

        /**
         * On failure the list holds only the non-face filters, so earlier face adjustments are
         * removed rather than kept.
         */
        private void applyFilterFailure(Exception e, List outs) {
            try {
                media.changeFilterList(outs);
            } catch (InvalidArgumentException ex) {
                ex.printStackTrace();
            }
            isFaceAdjust = false;
        }

        /**
         * 将遮罩进行保存
         */
        private void saveSegmentMask(RawTexture maskTexture, Bitmap maskBitmap) {
            // Used by the blocking path; it stores the result without re-seeking or touching
            // progressing. The old snapshot texture is recycled unless the same instance comes
            // back, so only the current pair stays alive.
            if (this.maskTexture != null && this.maskTexture != maskTexture) this.maskTexture.recycle();
            this.maskBitmap = maskBitmap;
            this.maskTexture = maskTexture;
        }

        /**
         * 人像抠图异步回调
         *
         * @param maskTexture 遮罩图层
         * @param maskBitmap  遮罩bitmap
         */
        private void asyncSegmentSuccess(RawTexture maskTexture, Bitmap maskBitmap) {
            if (this.maskTexture != null && this.maskTexture != maskTexture) this.maskTexture.recycle();
            this.maskBitmap = maskBitmap;
            this.maskTexture = maskTexture;
            // timeOut means an earlier frame was drawn without a mask. A paused player sends no
            // new frame, so seeking to the current position redraws it with this mask.
            if (timeOut) {
                timeOut = false;
                //暂停状态时刷新画面
                if (null != player && !player.isPlaying()) {
                    player.onSeekTo(player.getCurrentPosition(), false);
                }
            }
            progressing = false;
        }

        private void asyncSegmentFailure(Exception e) {
            // Only unlocks the next attempt; the previous mask, if any, stays in use.
            progressing = false;
        }

        private void faceAdjust(float[] transform) {
            // At most one detection runs at a time, and none starts while the scrolling flag is
            // set; a tag without face adjustment leaves the filter list untouched.
            if (!isFaceAdjust && !scrolling) {
                VideoOb tag = this.tag;
                if (tag == null || !tag.isFaceAdjust()) return;
                isFaceAdjust = true;

                // Sets the shared segmentBitmap, so segmentPerson on the same frame reuses this
                // readback instead of reading pixels again.
                segmentBitmap = getBitmap(transform, scaledWidth, scaledHeight);
                // Keeps every filter except the two face adjustment kinds. MLKitFaceSuccess
                // appends fresh face configs to this same list, so repeated detections replace
                // face filters instead of stacking them.
                List temps = new ArrayList<>();
                for (VisualFilterConfig action : media.getFilterList()) {
                    if (!(action instanceof VisualFilterConfig.FaceAdjustment || action instanceof VisualFilterConfig.FaceAdjustmentExtra)) {
                        temps.add(action);
                    }
                }
                Task<List<Face>> task = MLKitFaceManager.getInstance()
                        .asyncAnalyseBitmap(segmentBitmap);
                if (task != null) {
                    task.addOnSuccessListener(new MLKitFaceSuccess(segmentBitmap, tag, temps, outs -> applyFilterSuccess(outs)))
                            .addOnFailureListener(new MLKitFaceFailure(temps, (e, temps1) -> applyFilterFailure(e, temps1)));
                } else {
                    // With no task nothing else would clear the flag, so it is reset here to allow
                    // a later attempt.
                    isFaceAdjust = false;
                }
            }
        }

        /**
         * Returns true when a composite has been drawn into renderTexture. A frame drawn again at
         * the same timestamp reuses the existing mask. Otherwise the frame is captured and a new
         * mask is requested, unless a request is pending; export ignores that guard. The composite
         * below uses the last stored pair, which may come from an earlier frame while a newer
         * request is pending.
         */
        private boolean segmentPerson(ExtraDrawFrame drawFrame, boolean isPlaying) {
            if (tag.isSegment()) {
                if (isPlaying && !timeOut && null != maskBitmap && null != maskTexture) {
                } else {
                    if (!progressing || isExport) {
                        progressing = true;
                        //抠图
                        if (null == segmentBitmap || segmentBitmap.isRecycled()) {
                            segmentBitmap = getBitmap(drawFrame.transforms, scaledWidth, scaledHeight);
                        }
                        // Full-size snapshot of the current frame; it travels with the request and
                        // becomes maskTexture when the result is stored.
                        RawTexture rawTexture = new RawTexture(width, height, false);
                        canvas.beginRenderTarget(rawTexture);
                        GLES20Canvas.rotateTextureMatrix(drawFrame.transforms, rotation);
                        canvas.drawTexture(sourceTexture, drawFrame.transforms, 0, 0, width, height);
                        canvas.endRenderTarget();
                        canvas.deleteRecycledResources();
                        //是否是导出
                        if (isExport || (media.getMediaType() == MediaType.MEDIA_IMAGE_TYPE && maskBitmap == null && maskTexture == null)) {
                            MLKitSegmentRunnable mlKitSegment = new MLKitSegmentRunnable(rawTexture, segmentBitmap,
                                    (texture, bitmap) -> saveSegmentMask(texture, bitmap));
                            //阻塞异步执行守护失败回调
                            ThreadPoolUtils.execute(mlKitSegment);
                            // Waits until run or one of its callbacks sets done. The loop guards
                            // against spurious wakeups, and an interrupt ends the wait with
                            // whatever mask is already stored.
                            synchronized (mlKitSegment.lock) {
                                try {
                                    while (!mlKitSegment.done) mlKitSegment.lock.wait();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            Task<SegmentationMask> asyncAnalyseBitmap = MLKitSegmentManager.getInstance().asyncAnalyseBitmap(segmentBitmap);
                            if (asyncAnalyseBitmap != null) {
                                asyncAnalyseBitmap.addOnSuccessListener(new MLKitSegmentSuccess(rawTexture, (texture, bitmap) -> asyncSegmentSuccess(texture, bitmap)))
                                        .addOnFailureListener(e -> asyncSegmentFailure(e));
                            } else {
                                // No task was created, so the guard is released for the next
                                // frame.
                                progressing = false;
                            }
                        }
                    }
                }

                if (null != maskBitmap && null != maskTexture) {
                    //生成最终图层
                    canvas.beginRenderTarget(renderTexture);
                    // Uses the frame's own degrees here, not the rotation derived in onDrawFrame
                    // that is applied when reading the source.
                    GLES20Canvas.rotateTextureMatrix(drawFrame.transforms, drawFrame.degress);
                    //目标图层 默认透明
                    BitmapTexture bitmapTexture = new BitmapTexture(maskBitmap);
                    bitmapTexture.setFlipperVertically(false);
                    // First pass: the mask bitmap, white with alpha equal to the confidence, is
                    // drawn into the target with premultiplied-alpha blending.
                    GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                    canvas.drawTexture(bitmapTexture, drawFrame.transforms, 0, 0, width, height);
                    //再叠加一个遮罩
                    GLES20.glBlendFunc(GLES20.GL_DST_COLOR, GLES20.GL_ZERO);
                    canvas.drawTexture(maskTexture, drawFrame.transforms, 0, 0, width, height);

                    canvas.endRenderTarget();
                    canvas.deleteRecycledResources();
                    bitmapTexture.recycle();
                    return true;
                }
                // A mask was wanted but none exists yet. The caller falls back to the source
                // texture, and the next async result re-seeks if the player is paused.
                timeOut = true;
            }
            return false;
        }

        /**
         * 返回纹理图
         */
        @Override
        public long onDrawFrame(ExtraDrawFrame data, long codePts, Object session) {
            // A null frame returns texture id 0.
            if (data == null) return 0;
            long id;
            // The tag is read fresh each frame, so keyingSegment and tag edits take effect on the
            // next draw; a media without a tag passes its texture straight through.
            tag = (VideoOb) media.getTag();
            if (tag == null) {
                id = data.textureId;
            } else {
                // Sizes are computed once, on the first frame with a tag. For 90 or 270 degrees,
                // width and height swap and rotation becomes degrees plus 180, mod 360: 90 gives
                // 270 and 270 gives 90.
                if (scaledWidth <= 0 || scaledHeight <= 0) {
                    if (data.degress % 180 == 90) {
                        setSize2(data.height, data.width);
                        rotation = (data.degress + 180) % 360;
                    } else {
                        setSize2(data.width, data.height);
                        rotation = data.degress;
                    }
                    // The shorter side is scaled to 640 and the longer side follows the aspect
                    // ratio, truncated: a 1080x1920 portrait gives 640x1137. When the source's
                    // shorter side is under 640 the full size is used, so 480x360 stays 480x360
                    // instead of 853x640.
                    if (width > height) {
                        scaledHeight = maxPreviewSize;
                        scaledWidth = (int) (maxPreviewSize * width * 1.0f / height);
                    } else {
                        scaledWidth = maxPreviewSize;
                        scaledHeight = (int) (maxPreviewSize * height * 1.0f / width);
                    }
                    if (width < scaledWidth) {
                        scaledWidth = width;
                        scaledHeight = height;
                    }
                }
                // The canvas and render target are created once at full size, and only after the
                // sizes above are set.
                if (canvas == null) {
                    canvas = new GLES20Canvas();
                    canvas.setSize(width, height);
                    renderTexture = new RawTexture(width, height, false);
                }
                if (pixelBuffer == null) {
                    // Four bytes per RGBA pixel at full size: a 1080x1920 frame needs 8,294,400
                    // bytes.
                    pixelBuffer = ByteBuffer.allocateDirect(width * 4 * height).order(ByteOrder.LITTLE_ENDIAN);
                }
                // Rewrapped when a different texture id arrives; flags equal to 1 selects the
                // external OES target, and any other value selects a plain 2D texture.
                if (sourceTexture == null || sourceTexture.getId() != data.textureId) {
                    sourceTexture = new ExtTexture(canvas, data.flags == 1 ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D, data.textureId);
                    GLES20.glFinish();
                    sourceTexture.setOpaque(false);
                    sourceTexture.setFlipperVertically(false);
                }

                // Forces at most one fresh readback this frame, shared by faceAdjust and
                // segmentPerson.
                segmentBitmap = null;
                // Face detection runs only on a new timestamp, so redrawing a paused frame does
                // not restart it.
                if (lastPts != codePts)
                    faceAdjust(data.transforms);

                // lastPts is compared before it is updated, so the flag is true only when the same
                // timestamp is drawn twice in a row.
                boolean segment = segmentPerson(data, lastPts == codePts);
                lastPts = codePts;

                if (segment) {
                    //返回渲染纹理
                    id = renderTexture.getId();
                } else {
                    id = data.textureId;
                }
            }
            return id;
        }

        /**
         * Stores the full size after any 90-degree swap; it is used for the canvas, the render
         * targets and the pixel buffer.
         */
        private void setSize2(int width, int height) {
            this.width = width;
            this.height = height;
        }

        /**
         * Frees the GL objects and drops the canvas, so a later draw would rebuild them.
         * progressing and isFaceAdjust are left true, which blocks new preview segmentation and
         * face detection on this listener.
         */
        public void release() {
            if (sourceTexture != null) {
                sourceTexture.recycle();
                sourceTexture = null;
            }
            if (pixelBuffer != null) {
                pixelBuffer.clear();
                pixelBuffer = null;
            }
            if (renderTexture != null) {
                renderTexture.recycle();
                renderTexture = null;
            }
            if (maskTexture != null) {
                maskTexture.recycle();
                maskTexture = null;
            }
            maskBitmap = null;
            canvas = null;
            progressing = true;
            isFaceAdjust = true;
        }

        public void setExport(boolean isExport) {
            this.isExport = isExport;
        }

        public void setPts(long pts) {
            // adjustFace passes -1 here to force reprocessing of the next frame.
            this.lastPts = pts;
        }

        /**
         * Compared with CollageInfo ids in extraCollageRemove.
         */
        public int getId() {
            return collageId;
        }
    }

    /**
     * Converts an ML Kit mask into a bitmap and hands it on together with the frame snapshot it
     * was requested for.
     */
    public static class MLKitSegmentSuccess implements OnSuccessListener<SegmentationMask> {
        private final RawTexture texture;
        private final MLKitSegmentSuccessListener listener;

        @Override
        public void onSuccess(@NonNull SegmentationMask segmentationMask) {
            if (null != listener) listener.onSuccess(texture, toBitmap(segmentationMask));
        }

        public MLKitSegmentSuccess(RawTexture texture, MLKitSegmentSuccessListener listener) {
            this.texture = texture;
            this.listener = listener;
        }

        /**
         * Reads one float per pixel in row order from the buffer's current position and stores it
         * as alpha on a white pixel, truncated: 0.5 gives alpha 127 and 1.0 gives 255.
         */
        private Bitmap toBitmap(SegmentationMask segmentationMask) {
            ByteBuffer mask = segmentationMask.getBuffer();
            int maskWidth = segmentationMask.getWidth();
            int maskHeight = segmentationMask.getHeight();
            int[] colors = new int[maskWidth * maskHeight];
            for (int i = 0; i < colors.length; i++) {
                float backgroundConfidence = mask.getFloat();
                colors[i] = Color.argb((int) (backgroundConfidence * 255), 255, 255, 255);
            }
            return Bitmap.createBitmap(colors, maskWidth, maskHeight, Bitmap.Config.ARGB_8888);
        }
    }

    /**
     * Appends face filter configs for each detected face to the received list and passes it on;
     * with no faces it passes the list as received.
     */
    public static class MLKitFaceSuccess implements OnSuccessListener<List<Face>> {
        private final MLKitFaceSuccessListener listener;
        private final Bitmap bitmap;
        private final VideoOb tag;
        private final List<VisualFilterConfig> configs;

        @Override
        public void onSuccess(@NonNull List<Face> faceList) {
            if (null != listener) {
                if (faceList.size() > 0) {
                    for (Face face : faceList) {
                        float bigEyes = tag.getBigEyes();
                        float faceLift = tag.getFaceLift();
                        // Big eyes and face lift share one FaceAdjustment, which is added only
                        // when either value is positive and landmarks were found.
                        if (bigEyes > 0 || faceLift > 0) {
                            PointF[] temp = MLKitFaceManager.getInstance()
                                    .getPointFList(face, bitmap.getWidth(), bitmap.getHeight());
                            if (null != temp) {
                                VisualFilterConfig.FaceAdjustment adjustment =
                                        new VisualFilterConfig.FaceAdjustment().setBigEyes(bigEyes)
                                                .setFaceLift(faceLift)
                                                .setFacePoints(temp);
                                configs.add(adjustment);
                            }
                        }
                        BeautyFaceInfo beautyFaceInfo = tag.getBeautyFaceInfo();
                        if (null != beautyFaceInfo && beautyFaceInfo.isAdjust()) {
                            PointF[] temp = MLKitFaceManager.getInstance()
                                    .getFivePointF(face, bitmap.getWidth(), bitmap.getHeight());
                            if (null != temp) {
                                // Aspect ratio of the analysed bitmap: 1137x640 gives about 1.78.
                                float fiveSensesWH = bitmap.getWidth() * 1.0f / bitmap.getHeight();
                                configs.add(beautyFaceInfo.getFiveSensesConfig(fiveSensesWH, temp));
                            }
                        }
                    }
                }
                // Called even when no faces are found, so the media's face filters are cleared
                // when none are detected.
                listener.onSuccess(configs);
            }
        }

        public MLKitFaceSuccess(Bitmap bitmap, VideoOb tag, List<VisualFilterConfig> configs, MLKitFaceSuccessListener listener) {
            this.bitmap = bitmap;
            this.listener = listener;
            this.tag = tag;
            this.configs = configs;
        }

    }

    /**
     * Forwards the failure with the list of non-face filters, so the caller can still reset the
     * filters.
     */
    public static class MLKitFaceFailure implements OnFailureListener {
        private final MLKitFaceFailureListener listener;
        private final List<VisualFilterConfig> configs;

        public MLKitFaceFailure(List<VisualFilterConfig> configs, MLKitFaceFailureListener listener) {
            this.configs = configs;
            this.listener = listener;
        }

        @Override
        public void onFailure(@NonNull Exception e) {
            if (null != listener) {
                listener.onFailure(e, configs);
            }
        }
    }

    /**
     * Starts a segmentation from a worker thread while a waiting thread blocks on lock until done.
     * Success, failure and a missing task each set done and notify, so the waiter wakes once the
     * task ends.
     */
    public static class MLKitSegmentRunnable implements Runnable {
        public final Object lock = new Object();
        /**
         * Read and written only inside synchronized(lock), which makes the change visible to the
         * waiting thread without volatile.
         */
        private boolean done;
        private final RawTexture texture;
        private final Bitmap bitmap;
        private final MLKitSegmentSuccessListener listener;

        public MLKitSegmentRunnable(RawTexture texture, Bitmap bitmap, MLKitSegmentSuccessListener listener) {
            this.texture = texture;
            this.bitmap = bitmap;
            this.listener = listener;
        }

        /**
         * The listener runs before done is set, so the mask is stored before the waiting thread
         * continues.
         */
        private void onSegmentSuccess(RawTexture texture, Bitmap bitmap) {
            if (null != listener) {
                listener.onSuccess(texture, bitmap);
            }
            synchronized (lock) {
                done = true;
                lock.notifyAll();
            }
        }

        private void onSegmentFailure(Exception e) {
            synchronized (lock) {
                done = true;
                lock.notifyAll();
            }
        }

        @Override
        public void run() {
            Task<SegmentationMask> asyncAnalyseBitmap = MLKitSegmentManager.getInstance().asyncAnalyseBitmap(bitmap);
            if (asyncAnalyseBitmap != null) {
                asyncAnalyseBitmap.addOnSuccessListener(new MLKitSegmentSuccess(texture, (texture, bitmap) -> onSegmentSuccess(texture, bitmap)))
                        .addOnFailureListener(e -> onSegmentFailure(e));
            } else {
                synchronized (lock) {
                    done = true;
                    lock.notifyAll();
                }
            }
        }
    }

    /**
     * Receives the frame snapshot and the mask bitmap from one segmentation.
     */
    public interface MLKitSegmentSuccessListener {
        void onSuccess(RawTexture texture, Bitmap bitmap);
    }

    /**
     * Receives the rebuilt filter list after a successful face detection.
     */
    public interface MLKitFaceSuccessListener {
        void onSuccess(List<VisualFilterConfig> outs);
    }

    /**
     * Receives the non-face filter list when face detection fails.
     */
    public interface MLKitFaceFailureListener {
        void onFailure(@NonNull Exception e, List<VisualFilterConfig> outs);
    }

}
