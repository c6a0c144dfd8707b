/*
 * Fallback SecurityProvider whose only working method builds a small map describing the device and
 * app from android.os.Build fields and fixed SDK labels, plus the package name and app version
 * when a Context is given. Its token and collector methods return empty results or do nothing.
 */
package com.alipay.alipaysecuritysdk.modules.common;

import android.content.Context;
import android.os.Build;

import com.alipay.alipaysecuritysdk.common.exception.APSecException;
import com.alipay.alipaysecuritysdk.common.model.TokenResult;

import java.util.HashMap;
import java.util.Map;

public class DefaultSecurityProvider implements SecurityProvider {

    @Override
    public Map<String, String> getSimpleDeviceInfo(Context inContext) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("AE1", "android");
        map.put("AE10", Build.MODEL);
        map.put("AE12", Build.VERSION.RELEASE);
        map.put("AA3", "APPSecuritySDK-gate");
        map.put("AA4", "P8.0.0.20250723");
        // With a null Context the two app entries are left out of the map entirely rather than
        // stored with null values.
        if (inContext != null) {
            map.put("AA2", CommonUtil2.getAppVersion(inContext));
            map.put("AA1", inContext.getPackageName());
        }
        // Build.VERSION.SDK is the API level as a string, for example "33".
        map.put("AE13", Build.VERSION.SDK);
        return map;
    }

    @Override
    public String getLocalToken(String key) {
        //提供默认实现
        return "";
    }

    @Override
    public TokenResult getTokenResultFromCache(String inBizData) throws APSecException {
        //提供默认实现
        return new TokenResult();
    }

    @Override
    public void updateCollecterCode(Context context,String inPropertyValue) {
        //提供默认实现
    }

}
