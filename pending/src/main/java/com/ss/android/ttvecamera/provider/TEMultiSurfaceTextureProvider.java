/*
 * Routes camera preview output for two camera facings at once. Each registered SurfaceTexture and
 * capture listener goes into the primary facing's slot first, and any later one goes into the
 * secondary slot. init picks a preview size, then builds a list of output Surfaces for each
 * registered texture, keyed by facing: the texture's own Surface first, then one Surface per
 * ImageReader. Frames that land on a texture become texture frames, and frames on an ImageReader
 * become YUV plane frames. Both kinds go to the listener registered for the same facing, so
 * textures must be set before init builds outputs for them.
 */
package com.ss.android.ttvecamera.provider;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.ss.android.ttvecamera.ICameraInstance;
import com.ss.android.ttvecamera.TECameraFrame;
import com.ss.android.ttvecamera.TECameraSettings;
import com.ss.android.ttvecamera.TECameraUtils;
import com.ss.android.ttvecamera.TEFrameSizei;
import com.ss.android.ttvecamera.TELogUtils;
import com.ss.android.ttvecamera.TEMultiCamera;
import com.ss.android.ttvecamera.TEPlane;
import com.ss.android.ttvecamera.TETraceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TEMultiSurfaceTextureProvider extends TECameraProvider {
    private static final String TAG = "TEMultiSurfaceTextureProvider";
    /**
     * Defaults to facings 0 and 1; the constructor replaces them when the camera is a
     * TEMultiCamera.
     */
    private int mPrimaryFacing = 0;
    private int mSecondaryFacing = 1;

    /**
     * Keys are only ever mPrimaryFacing or mSecondaryFacing, because setSurfaceTexture writes no
     * other key.
     */
    Map<Integer, SurfaceTexture> SurfaceTextures = new HashMap<>();
    /**
     * For each facing, index 0 holds the texture Surface when a texture was registered, followed
     * by the ImageReader Surfaces.
     */
    Map<Integer, List<Surface>> Surfaces = new HashMap<>();
    Map<Integer, List<ImageReader>> imageReaders = new HashMap<>();
    Map<Integer, Integer> TextureIDs = new HashMap<>();

    public TEMultiSurfaceTextureProvider(TECameraProviderManager.ProviderSettings providerSettings,
                                         ICameraInstance cameraInstance) {
        super(providerSettings, cameraInstance);
        if (cameraInstance instanceof TEMultiCamera) {
            mPrimaryFacing = ((TEMultiCamera) cameraInstance).getPrimaryCameraFacing();
            // The secondary facing is the other of 0 and 1. For example, primary 1 gives secondary
            // 0, and any nonzero primary also gives 0.
            mSecondaryFacing = (mPrimaryFacing == 0) ? 1 : 0;
        }
    }

    @Override
    public SurfaceTexture getSurfaceTexture(@TECameraSettings.CameraFacing int facing) {
        return SurfaceTextures.get(facing);
    }

    @Override
    public void reAllocateSurfaceTexture() {

    }

    @Override
    public void setSurfaceTexture(SurfaceTexture surfaceTexture,
                                  boolean needAttachToGLContext,
                                  int textureID) {
        SurfaceTexture.OnFrameAvailableListener listener;
        // The first call fills the primary slot. Every later call overwrites the secondary slot,
        // so a third texture replaces the second one. needAttachToGLContext is not used.
        if (SurfaceTextures.get(mPrimaryFacing) == null) {
            SurfaceTextures.put(mPrimaryFacing, surfaceTexture);
            TextureIDs.put(mPrimaryFacing, textureID);
            listener = createSurfaceTextureListener(mPrimaryFacing);
        } else {
            SurfaceTextures.put(mSecondaryFacing, surfaceTexture);
            TextureIDs.put(mSecondaryFacing, textureID);
            listener = createSurfaceTextureListener(mSecondaryFacing);
        }
        initOnFrameAvailableListener(surfaceTexture, listener);
    }

    @Override
    @Nullable
    public SurfaceTexture getSurfaceTexture() {
        return null;
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture surfaceTexture, boolean needAttachToGLContext) {

    }

    @Override
    @Nullable
    public Surface getSurface(@TECameraSettings.CameraFacing int facing) {
        // Returns the first output built by init for this facing, which is the texture Surface
        // when a texture was registered.
        if (Surfaces.get(facing) != null) {
            return Surfaces.get(facing).get(0);
        }
        return null;
    }

    @Override
    @Nullable
    public Surface getSurface() {
        // Looks up key 0 directly, whatever mPrimaryFacing is.
        if (Surfaces.get(0) != null) {
            return Surfaces.get(0).get(0);
        }
        return null;
    }

    @Override
    @Nullable
    public Surface[] getSurfaces(@TECameraSettings.CameraFacing int facing) {
        if (Surfaces.get(facing) != null) {
            return Surfaces.get(facing).toArray(new Surface[0]);
        }
        return null;
    }

    @Override
    @Nullable
    public Surface[] getSurfaces() {
        if (Surfaces.get(0) != null) {
            return Surfaces.get(0).toArray(new Surface[0]);
        }
        return null;
    }

    private void initOnFrameAvailableListener(SurfaceTexture surfaceTexture,
                                              SurfaceTexture.OnFrameAvailableListener listener) {
        if (surfaceTexture != null) {
            // Frame callbacks are delivered on the camera's handler thread.
            surfaceTexture.setOnFrameAvailableListener(listener, mCamera.getHandler());
        }
    }

    /**
     * The listener captures the facing, so each texture reports through its own slot's texture ID
     * and capture listener.
     */
    SurfaceTexture.OnFrameAvailableListener createSurfaceTextureListener(final int facing) {
        return new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                // Frames that arrive after the camera reference is cleared are ignored.
                if (mCamera == null) {
                    return;
                }
                // The camera is told about the frame before the frame object is built, and even
                // when no listener will receive it.
                mCamera.notifyFrameAvailable(facing);
                TETraceUtils.beginSection("TESurfaceTextureProvider-onFrameAvailable facing "
                        + mCamera.getFacing() + ", timestampe " + surfaceTexture.getTimestamp());
                // SurfaceTexture.getTransformMatrix fills a 4x4 matrix, 16 floats, that is passed
                // along with the texture ID.
                float[] matrix = new float[16];
                surfaceTexture.getTransformMatrix(matrix);
                // The frame size comes from mSize chosen in init, not from the texture itself.
                final TECameraFrame frame = new TECameraFrame(
                        mSize.width,
                        mSize.height,
                        surfaceTexture.getTimestamp());
                // A frame is delivered only when this facing has both a texture ID and a listener;
                // otherwise it is dropped, and the trace section is still closed below.
                if (TextureIDs.get(facing) != null) {
                    if (mCaptureListeners.get(facing) != null) {
                        frame.initTextureFrame(TextureIDs.get(facing),
                                mCamera.getFrameRotation(facing), matrix, mFormat,
                                facing);
                        frame.setMetadata(TEMultiSurfaceTextureProvider.this.mMetadata);
                        mCaptureListeners.get(facing).onFrameCaptured(frame);
                    }
                }
                TETraceUtils.endSection();
            }
        };
    }

    @Override
    public int getType() {
        return 32;
    }

    /**
     * True once a second texture has been registered.
     */
    public boolean isFull() {
        return SurfaceTextures.get(mSecondaryFacing) != null;
    }

    /**
     * Closes the readers and releases the Surfaces left by a previous init, so calling init again
     * does not keep the old outputs open; init replaces the map entries afterwards.
     */
    private void releaseOutputs(int facing) {
        List<ImageReader> oldReaders = imageReaders.get(facing);
        if (oldReaders != null) {
            for (ImageReader reader : oldReaders) {
                reader.close();
            }
        }
        List<Surface> oldSurfaces = Surfaces.get(facing);
        if (oldSurfaces != null) {
            for (Surface surface : oldSurfaces) {
                surface.release();
            }
        }
    }

    @Override
    @RequiresApi(api = 19)
    public int init(List<TEFrameSizei> configuredSizes, TEFrameSizei targetSize) {
        // With no configured sizes, the current mSize is kept unchanged.
        if (configuredSizes != null && configuredSizes.size() > 0) {
            mSize = TECameraUtils.calcPreviewSize(
                    configuredSizes, mSize, mCamera.getCameraSettings().mPreviewSizeStrategy);
        }
        Iterator iter = SurfaceTextures.entrySet().iterator();
        while (iter.hasNext()) {
            final Map.Entry entry = (Map.Entry) iter.next();
            SurfaceTexture texture = (SurfaceTexture) entry.getValue();
            final int facing = (int) entry.getKey();
            releaseOutputs(facing);
            List<ImageReader> readers = new ArrayList<>();
            List<Surface> surfaces = new ArrayList<>();
            if (texture != null) { // Create surfaceTexture surface facing.
                // Matches the texture buffer to mSize, so texture frames have the same dimensions
                // as the frame objects built in the listener.
                texture.setDefaultBufferSize(mSize.width, mSize.height);
                surfaces.add(new Surface(texture));
            }
            // Creates mImageReaderCount readers per facing, each with maxImages 1, so each image
            // must be closed before the reader can deliver the next one.
            for (int i = 0; i < mImageReaderCount; ++i) { // Create image reader surface facing.
                ImageReader imageReader = ImageReader.newInstance(mSize.width, mSize.height,
                        TECameraFrame.pixelFormat2ImageFormat(mFormat), 1);
                imageReader.setOnImageAvailableListener(
                        new ImageReader.OnImageAvailableListener() {
                            @Override
                            public void onImageAvailable(ImageReader imageReader) {
                                // acquireNextImage returns null when no new image is queued, and
                                // the callback then just returns.
                                Image image = imageReader.acquireNextImage();
                                if (image == null) {
                                    return;
                                }
                                int width = image.getWidth();
                                int height = image.getHeight();
                                long timestampNs = image.getTimestamp();
                                final TECameraFrame onCaptureData = new TECameraFrame(width,
                                        height, timestampNs);
                                // entry.getKey() is the same facing captured above, so rotation
                                // and routing match the reader's facing.
                                onCaptureData.initYUVPlans(new TEPlane(image.getPlanes()),
                                        mCamera.getFrameRotation((int) entry.getKey()),
                                        mFormat, (int) entry.getKey());
                                if (mCaptureListeners.get(entry.getKey()) != null) {
                                    mCaptureListeners.get(entry.getKey()).onFrameCaptured(onCaptureData);
                                }
                                // Returns the buffer to the reader; with maxImages 1, leaving it
                                // open would stop further images.
                                image.close();
                            }
                        }, mCamera.getHandler());
                    readers.add(imageReader);
                    surfaces.add(imageReader.getSurface());
            }
            imageReaders.put(facing, readers);
            Surfaces.put(facing, surfaces);
        }

        // Returns 0 on every path.
        return 0;
    }

    @Override
    @RequiresApi(api = 21)
    public int init(@NonNull StreamConfigurationMap streamMap, TEFrameSizei previewSize) {
        int[] formats = streamMap.getOutputFormats();
        int targetFormat = TECameraFrame.pixelFormat2ImageFormat(mFormat);
        int imageFormat = 0;

        // Uses the requested format if the device lists it as an output format.
        for (int format : formats) {
            if (format == targetFormat) {
                imageFormat = format;
                break;
            }
        }

        // For example, if mFormat maps to a format the device does not list, imageFormat stays 0
        // and YUV_420_888 is used. This choice only selects the candidate sizes; the readers in
        // init still use mFormat's format.
        if (imageFormat == 0) {
            imageFormat = ImageFormat.YUV_420_888;
        }
        return init(TECameraProvider.convertSizes(streamMap.getOutputSizes(imageFormat)), previewSize);
    }

    @Override
    public void release() {
        // Swaps each listener for an empty placeholder of the same kind instead of removing it, so
        // keys stay present and later frames go to no-op listeners. Readers, Surfaces and textures
        // are left open here.
        for (Map.Entry<Integer, CaptureListener> entry : mCaptureListeners.entrySet()) {
            if (entry.getValue() instanceof CaptureListenerWithAR) {
                entry.setValue(mEmptyCaptureListenerWithAR);
            } else {
                entry.setValue(mEmptyCaptureListener);
            }
        }
    }

    @Override
    public void releaseSurfaceTexture() {
        // Skips null and already-released textures, so repeated calls do not release twice; the
        // map entries themselves are kept.
        Iterator iter = SurfaceTextures.entrySet().iterator();
        while (iter.hasNext()) {
            final Map.Entry entry = (Map.Entry) iter.next();
            if (entry.getValue() != null && !((SurfaceTexture) entry.getValue()).isReleased()) {
                TELogUtils.i(TAG, "releaseSurfaceTexture, mSurfaceTexture = "+entry.getValue());
                ((SurfaceTexture) entry.getValue()).release();
            }
        }
    }

    @Override
    public void setCaptureListener(CaptureListener captureListener) {
        // Uses the same primary-then-secondary order as setSurfaceTexture, so the first two
        // listeners pair with the first two textures.
        if (mCaptureListeners.get(mPrimaryFacing) == null) {
            mCaptureListeners.put(mPrimaryFacing, captureListener);
        } else {
            mCaptureListeners.put(mSecondaryFacing, captureListener);
        }
    }

    /**
     * A concurrent map, because the frame callbacks on the camera handler read it while
     * setCaptureListener and release write to it.
     */
    Map<Integer, CaptureListener> mCaptureListeners = new ConcurrentHashMap<>();
}
