/*
 * Adapts the live photo library's static LivePhotoUtils calls to IVELivephotoHelper. Both decode
 * overloads read the source's metadata, extract its still image and video into destination files,
 * and return a VELivephoto naming those files with the start time scaled into the microsecond
 * field. encode opens streams on the record's two files, hands them to a LivePhoto, writes the
 * result to dst and closes the streams afterwards. The Uri overloads read mContext, so setContext
 * must run before them; VELivephotoUtils does this for each Context-taking call.
 */
package com.ss.android.dalrivio.livephoto;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.hihonor.mcs.media.datacenter.livephoto.LivePhoto;
import com.hihonor.mcs.media.datacenter.livephoto.LivePhotoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class VEHoLivephotoHelper implements IVELivephotoHelper {
    private static final String TAG = "VEHoLivephotoHelper";
    /**
     * Set only by setContext and read by the Uri-based calls; it is null until then.
     */
    private Context mContext;

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public VELivephoto decode(String src, String dstImg, String dstVideo) {
        VELivephoto veLivephoto = new VELivephoto();
        LivePhoto livePhoto = null;
        try {
            File imgFile = new File(dstImg);
            File videoFile = new File(dstVideo);
            // Decoding runs before extraction. If it throws, livePhoto stays null and the method
            // returns null. An extraction failure after a successful decode is printed and also
            // clears livePhoto, so null is returned.
            livePhoto = LivePhotoUtils.decode(src);
            LivePhotoUtils.extractImage(src, imgFile);
            LivePhotoUtils.extractVideo(src, videoFile);
        } catch (IOException e) {
            e.printStackTrace();
            livePhoto = null;
        }

        if (livePhoto == null) {
            return null;
        }
        veLivephoto.setImage(dstImg);
        veLivephoto.setVideo(dstVideo);
        // Scaled by 1000 with a long literal so the product is computed in long arithmetic; a
        // start of 1500 becomes 1,500,000.
        veLivephoto.setCoverPresentTimestampUS(livePhoto.getStart() * 1000L);
        return veLivephoto;
    }

    @Override
    public boolean isLivephoto(String src) {
        // An IOException reports false, so false covers both a source that is not a live photo and
        // one that could not be read.
        try {
            return LivePhotoUtils.isLivePhoto(src);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isLivephoto(Uri src) {
        try {
            return LivePhotoUtils.isLivePhoto(mContext, src);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public VELivephoto decode(Uri src, Uri dstImg, Uri dstVideo) {
        VELivephoto veLivephoto = new VELivephoto();
        LivePhoto livePhoto = null;
        try {
            livePhoto = LivePhotoUtils.decode(mContext, src);
            // Only the path component of each destination Uri is used, so the destinations must
            // carry a filesystem path to write to.
            LivePhotoUtils.extractImage(mContext, src, new File(dstImg.getPath()));
            LivePhotoUtils.extractVideo(mContext, src, new File(dstVideo.getPath()));
        } catch (IOException e) {
            e.printStackTrace();
            livePhoto = null;
        }

        if (livePhoto == null) {
            return null;
        }
        veLivephoto.setImage(dstImg.getPath());
        veLivephoto.setVideo(dstVideo.getPath());
        veLivephoto.setCoverPresentTimestampUS(livePhoto.getStart() * 1000L);
        return veLivephoto;
    }

    @Override
    public int encode(VELivephoto src, String dst) {
        File dstFile = new File(dst);
        LivePhoto livePhoto = new LivePhoto();
        InputStream im = null;
        InputStream vf = null;
        try {
            File imgFile = new File(src.getImage());
            File videoFile = new File(src.getVideo());
            im = new FileInputStream(imgFile);
            vf = new FileInputStream(videoFile);
            livePhoto.setPhoto(im);
            livePhoto.setVideo(vf);
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        }
        boolean r = false;
        try {
            r = LivePhotoUtils.encode(dstFile, livePhoto);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(im);
            closeQuietly(vf);
        }
        // The library's boolean becomes the interface's code: true gives 0, while false or a
        // caught exception gives -1.
        return !r ? -1 : 0;
    }

    /**
     * A failure to close is printed rather than thrown, so closing the first stream cannot stop
     * the second from being closed.
     */
    private static void closeQuietly(InputStream in) {
        if (in == null) {
            return;
        }
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isDeviceSupportLivephoto() {
        return LivePhotoUtils.isSupportLivePhotoPlay();
    }

    @Override
    public void setContext(Context context) {
        this.mContext = context;
    }
}
