/*
 * Forwards live photo calls to the device library's MiLivePhotoTools, which itself writes the
 * extracted image and video to the requested destinations. Decode results are accepted only when
 * the returned info has type 1, and its presentation timestamp is copied into the record
 * unchanged. encode passes the record's paths and cover timestamp to the library's mux call and
 * maps its boolean to 0 or -1. The Uri overloads use mContext, which setContext must set first.
 */
package com.ss.android.dalrivio.livephoto;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.xiaomi.livephoto.MiLivePhotoInfo;
import com.xiaomi.livephoto.MiLivePhotoTools;

public class VEMiLivephotoHelper implements IVELivephotoHelper {
    private static final String TAG = "VEMiLivephotoHelper";
    private Context mContext;

    @Override
    public VELivephoto decode(String src, String dstImg, String dstVideo) {
        MiLivePhotoInfo info = MiLivePhotoTools.decodeLivephoto(src, dstImg, dstVideo);
        // A null info or any type other than 1 yields null.
        if (info == null || info.getType() != 1) {
            return null;
        }
        VELivephoto veLivephoto = new VELivephoto();
        veLivephoto.setImage(dstImg);
        veLivephoto.setVideo(dstVideo);
        veLivephoto.setCoverPresentTimestampUS(info.getVideoPresentationTimestampUs());
        return veLivephoto;
    }

    @Override
    public boolean isLivephoto(String src) {
        return MiLivePhotoTools.isLivePhoto(src);
    }

    @Override
    public boolean isLivephoto(Uri src) {
        return MiLivePhotoTools.isLivePhoto(mContext, src);
    }

    @Override
    public VELivephoto decode(Uri src, Uri dstImg, Uri dstVideo) {
        MiLivePhotoInfo info = MiLivePhotoTools.decodeLivephoto(mContext, src, dstImg, dstVideo);
        if (info == null || info.getType() != 1) {
            return null;
        }
        VELivephoto veLivephoto = new VELivephoto();
        veLivephoto.setImage(dstImg.getPath());
        veLivephoto.setVideo(dstVideo.getPath());
        veLivephoto.setCoverPresentTimestampUS(info.getVideoPresentationTimestampUs());
        return veLivephoto;
    }

    @Override
    public int encode(VELivephoto src, String dst) {
        boolean r = false;
        // A record missing either path is logged and reported as -1 without calling the library.
        if (src.getImage() != null && src.getVideo() != null) {
            r = MiLivePhotoTools.muxLivephoto(
                    src.getImage(),
                    src.getVideo(),
                    src.getCoverPresentTimestampUS(),
                    dst);
        } else {
            Log.e(TAG, "invalid livephoto: " + src.toString());
        }
        return !r ? -1 : 0;
    }

    @Override
    public boolean isDeviceSupportLivephoto() {
        return MiLivePhotoTools.isDeviceSupportLivePhoto();
    }

    @Override
    public void setContext(Context context) {
        this.mContext = context;
    }
}
