/*
 * Helper that performs no operations: both detection overloads and the device check return false,
 * both decode overloads return null, setContext ignores its argument, and encode returns 0 without
 * writing anything. VELivephotoUtils picks it when the manufacturer string contains the first
 * token it tests.
 */
package com.ss.android.dalrivio.livephoto;

import android.content.Context;
import android.net.Uri;

public class VEOpLivephotoHelper implements IVELivephotoHelper {

    @Override
    public VELivephoto decode(String src, String dstImg, String dstVideo) {
        return null;
    }

    @Override
    public boolean isLivephoto(String src) {
        return false;
    }

    @Override
    public boolean isLivephoto(Uri src) {
        return false;
    }

    @Override
    public VELivephoto decode(Uri src, Uri dstImg, Uri dstVideo) {
        return null;
    }

    @Override
    public int encode(VELivephoto src, String dst) {
        return 0;
    }

    @Override
    public boolean isDeviceSupportLivephoto() {
        return false;
    }

    @Override
    public void setContext(Context context) {

    }
}
