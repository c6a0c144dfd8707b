/*
 * Packs one recognized code box into a flat list whose meaning depends on position: index, a fixed
 * zero, the rect's left, top, right and bottom, type, quality, and the current time in millis.
 */
package com.alipay.InnerScanApi;

import android.graphics.Rect;

import com.alipay.util.LocalLogUtils;

import java.util.ArrayList;

public class ScanResultSerializer {
    private static String TAG = "ScanResultSerializer";

    public static ArrayList<Object> getScanResultObject(int index, int decodeSuccessNum, Rect rect, int type, int quality) {
        LocalLogUtils.i(TAG,"onScanFrameRecognizedInfo,decodeSuccessNum = " + decodeSuccessNum + ",rect = " + rect + ",type = " +
                type +",quality = " + quality + ",index = " + index);
        ArrayList<Object> scanResultList = new ArrayList<Object>();
        scanResultList.add(index); //框的数据在队列数据里面的下标
        // Slot 1 is always zero, and readers rely on this fixed order of nine entries.
        scanResultList.add(0);
        scanResultList.add(rect.left);
        scanResultList.add(rect.top);
        scanResultList.add(rect.right);
        scanResultList.add(rect.bottom);
        scanResultList.add(type); //扫描框的编码类型
        scanResultList.add(quality);
        scanResultList.add(System.currentTimeMillis());
        return scanResultList;
    }


}
