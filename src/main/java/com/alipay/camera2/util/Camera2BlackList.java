/*
 * Static blacklist of device models, checked case-insensitively against Build.MODEL.
 */
package com.alipay.camera2.util;

import android.os.Build;
import android.text.TextUtils;

import java.util.HashSet;

public class Camera2BlackList {

    private static HashSet<String> useCamera2BlackList;

    static{
	useCamera2BlackList = new HashSet<String>();
	useCamera2BlackList.add("AC2001".toLowerCase());
    }

    public static boolean isMatchBlackList(){
	final String buildModel = Build.MODEL;
	// A null or empty model never matches; entries are stored lowercased, so any casing of
	// "AC2001" matches.
	if ((!TextUtils.isEmpty(buildModel)) && useCamera2BlackList.contains(buildModel.toLowerCase())) {
	    return true;
	}
	return false;
    }
}
