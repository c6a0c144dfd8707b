/*
 * Wraps the device library's VivoLivePhoto instance, which exists only after setContext has built
 * it through VivoLivePhotoFactory; until then every call returns null, false or -1. Decoding lets
 * the library produce its own image and video files, then copies them to the requested
 * destinations and returns a record naming the copies. encode streams the record's two files into
 * the library, passing the destination as a directory and an extension-less name.
 */
package com.ss.android.dalrivio.livephoto;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.ss.android.dalrivio.VEFileUtils;
import com.vivo.external_livephoto.LivePhoto;
import com.vivo.external_livephoto.VivoLivePhoto;
import com.vivo.external_livephoto.VivoLivePhotoFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class VEViLivephotoHelper implements IVELivephotoHelper {
    private static final String TAG = "VEViLivephotoHelper";
    /**
     * Replaced on each setContext call; it keeps its previous value when the factory throws.
     */
    private VivoLivePhoto vivoLivePhoto = null;

    @Override
    public VELivephoto decode(String src, String dstImg, String dstVideo) {
        if (vivoLivePhoto == null) {
            return null;
        }
        LivePhoto livePhoto = vivoLivePhoto.decode(src);
        return _toVELivephoto(livePhoto, dstImg, dstVideo);
    }

    @Override
    public boolean isLivephoto(String src) {
        if (vivoLivePhoto == null) {
            return false;
        }
        return vivoLivePhoto.isLivePhoto(src);
    }

    @Override
    public boolean isLivephoto(Uri src) {
        if (vivoLivePhoto == null) {
            return false;
        }
        return vivoLivePhoto.isLivePhoto(src);
    }

    @Override
    public VELivephoto decode(Uri src, Uri dstImg, Uri dstVideo) {
        if (vivoLivePhoto == null) {
            return null;
        }
        LivePhoto livePhoto = vivoLivePhoto.decode(src);
        return _toVELivephoto(livePhoto, dstImg.getPath(), dstVideo.getPath());
    }

    private VELivephoto _toVELivephoto(LivePhoto livePhoto, String dstImg, String dstVideo) {
        // A missing result or a missing path for either part gives null before any file is copied.
        if (livePhoto == null || livePhoto.getImagePath() == null || livePhoto.getVideoPath() == null) {
            return null;
        }

        VEFileUtils.copyFile(livePhoto.getImagePath(), dstImg);
        VEFileUtils.copyFile(livePhoto.getVideoPath(), dstVideo);

        VELivephoto veLivephoto = new VELivephoto();
        // No cover time is read from the library result, so for this helper the field is always 0.
        veLivephoto.setCoverPresentTimestampUS(0);
        veLivephoto.setImage(dstImg);
        veLivephoto.setVideo(dstVideo);
        return veLivephoto;
    }

    @Override
    public int encode(VELivephoto src, String dst) {
        if (vivoLivePhoto == null) {
            return -1;
        }
        try {
            File imgFile = new File(src.getImage());
            File videoFile = new File(src.getVideo());
            // Try-with-resources closes both streams after encode returns or throws.
            try (InputStream im = new FileInputStream(imgFile);
                 InputStream vf = new FileInputStream(videoFile)) {
                String parentDir = VEFileUtils.getParentFilePath(dst);
                String fileName = VEFileUtils.getFileNameWithoutExtension(dst);
                vivoLivePhoto.encode(parentDir, fileName, im, vf);
                // Success is signalled by encode returning normally; any exception, including an
                // unreadable input file or a null path, is logged and ends in -1.
                return 0;
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public boolean isDeviceSupportLivephoto() {
        if (vivoLivePhoto == null) {
            return false;
        }
        return vivoLivePhoto.isDeviceSupportLivePhoto();
    }

    @Override
    public void setContext(Context context) {
        try {
            vivoLivePhoto = VivoLivePhotoFactory.create(context);
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }
}
