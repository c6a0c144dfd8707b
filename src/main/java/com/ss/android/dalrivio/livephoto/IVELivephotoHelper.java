/*
 * Contract for each per-manufacturer live photo helper: detect a live photo, split it into image
 * and video, merge them back, and check device support; the Uri overloads rely on setContext.
 */
package com.ss.android.dalrivio.livephoto;

import android.content.Context;
import android.net.Uri;

public interface IVELivephotoHelper {

    VELivephoto decode(String src, String dstImg, String dstVideo);

    boolean isLivephoto(String src);

    boolean isLivephoto(Uri src);

    VELivephoto decode(Uri src, Uri dstImg, Uri dstVideo);

    int encode(VELivephoto src, String dst);

    boolean isDeviceSupportLivephoto();

    void setContext(Context context);
}
