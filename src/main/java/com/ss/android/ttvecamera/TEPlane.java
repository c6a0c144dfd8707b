/*
 * Wraps an optional array of Image planes and returns a plane's buffer by index. It returns null
 * when no array was given or the index is past the array's end.
 */
package com.ss.android.ttvecamera;

import android.annotation.TargetApi;
import android.media.Image;

import java.nio.ByteBuffer;

@TargetApi(19)
public class TEPlane {
    Image.Plane[] planes;

    public TEPlane() {
    }

    public TEPlane(Image.Plane[] planes) {
        this.planes = planes;
    }

    public ByteBuffer getPlaneBuffer(int index) {
        if (planes != null && planes.length > index) {
            return planes[index].getBuffer();
        } else {
            return null;
        }
    }

    public Image.Plane[] getPlanes() {
        return planes;
    }
}
