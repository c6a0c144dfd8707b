/*
 * Hands out one shared scan service for the process. getInstance builds it on the first call: it
 * picks the Camera2-backed implementation when a Camera2CharacteristicsCache reports Camera2
 * support, and MPaasScanServiceImpl otherwise. It then calls serviceInit(null) on it once. Later
 * calls return that same object and ignore their context argument. getMPaasScanService, called
 * directly, returns a new service on every call, and that service is not initialized.
 */
package com.alipay.scansdkdemo.camera;

import android.content.Context;
import android.util.Log;

import com.alipay.camera2.Camera2MPaasScanServiceImpl;
import com.alipay.camera2.util.Camera2CharacteristicsCache;
import com.alipay.mobile.bqcscanservice.MPaasScanService;
import com.alipay.mobile.bqcscanservice.impl.MPaasScanServiceImpl;

public class MPaasScanServiceFactory {
    private static MPaasScanService INSTANCE;
    private static String TAG = "MPaasScanServiceFactory";

    public synchronized static MPaasScanService getInstance(Context context){
        if(INSTANCE == null){
            synchronized (MPaasScanServiceFactory.class) {
                if(INSTANCE == null){
                    INSTANCE = getMPaasScanService(context);
                    INSTANCE.serviceInit(null);
                }
            }
        }
        return INSTANCE;
    }

    public static MPaasScanService getMPaasScanService(Context context){
       {
            Camera2CharacteristicsCache cache = new Camera2CharacteristicsCache(context, true);
            if(cache.supportCamera2()){
                Log.d(TAG, "Camera2MPaasScanServiceImpl is created");
                return new Camera2MPaasScanServiceImpl(cache);
            } else{
                return new MPaasScanServiceImpl();
            }
        }
    }

}
