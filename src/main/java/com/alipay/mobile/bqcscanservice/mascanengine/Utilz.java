/*
 * Two stateless helpers for the scan engine. One flattens a JSON object string into a
 * String-to-String map. The other packs Camera2 YUV planes into one NV21 buffer: the full luma
 * plane followed by interleaved V/U chroma.
 */
package com.alipay.mobile.bqcscanservice.mascanengine;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Utilz {

    /**
     * Never returns null. Null, empty or malformed input yields an empty map, and a parse error
     * mid-way is swallowed.
     */
    public static final Map<String, String> jsonStringToMap(String content){
        Map<String, String> resultMap = new HashMap<>();
        if (!TextUtils.isEmpty(content)){
            try {
                JSONObject jsonObject = new JSONObject(content);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()){
                    String key = iterator.next();
                    if (TextUtils.isEmpty(key)){
                        continue;
                    }
                    // optString converts numbers and booleans to their text form. Entries whose
                    // value comes out empty are dropped, so "" never overrides a default.
                    String value = jsonObject.optString(key,null);
                    if (!TextUtils.isEmpty(value)) {
                        resultMap.put(key, value);
                    }
                }
            } catch (JSONException e) {
            }
        }
        return resultMap;

    }
    /**
     * Returns null when any plane is null, when uvStride is neither 1 nor 2, or when copying
     * throws. Short input planes leave the rest of the buffer zeroed instead of failing.
     */
    public static byte[] yuv420ToNv21(byte[] yData, byte[] uData, byte[] vData, int uvStride, int strideWidth, int height){
        if (yData == null || uData == null || vData == null) {
            return null;
        }
        byte[] nv21 = null;
        if (uvStride == 1 || uvStride == 2) {
            int ySize = strideWidth * height;
            // NV21 holds one chroma byte per luma byte in half the rows, so size is 1.5 × ySize;
            // for example 640 × 480 gives 307200 + 153600 = 460800.
            nv21 = new byte[ySize * 3 / 2];
            try {
                System.arraycopy(yData, 0, nv21, 0, Math.min(yData.length, ySize));
                int total;
                int index;
                int i, j;
                if (uvStride == 2) {
                    // With stride 2 the V buffer is copied as the whole chroma block, clipped to
                    // the chroma area's size.
                    System.arraycopy(vData, 0, nv21, ySize, Math.min(vData.length, nv21.length - ySize));
                } else {
                    // interleave the planar V and U rows into the NV21 chroma area
                    total = ySize;
                    for (i = 0; i < height / 2; i++) {
                        for (j = 0; j < strideWidth / 2; j++) {
                            index = total + 1;
                            // For a chroma row of strideWidth/2 samples, V/U pair j of row i goes
                            // to ySize + strideWidth·i + 2j. With strideWidth 4 and height 2,
                            // bytes 8–11 become V0 U0 V1 U1.
                            int vIndex = (strideWidth / 2) * i + j;
                            if (index >= nv21.length) {
                                break;
                            } else if (vIndex >= vData.length || vIndex >= uData.length) {
                                break;
                            } else {
                                nv21[total] = vData[vIndex];
                                total = index + 1;
                                nv21[index] = uData[vIndex];
                            }
                        }
                        // Each row restarts at its own offset, so a break in the inner loop cuts
                        // only that row short.
                        total = (strideWidth * (i + 1)) + ySize;
                    }
                }
            } catch (Throwable th) {
                return null;
            }
        }
        return nv21;
    }
}
