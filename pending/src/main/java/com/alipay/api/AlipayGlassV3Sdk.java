/*
 * Proxy owning a single GlassV3SDKImpl that is created lazily from the first context supplied.
 * Apart from setLogLevel, which sets the shared Log level directly, each method with a body
 * forwards its arguments unchanged to that implementation and returns what it returns. Callers
 * that need more can reach the implementation itself through getGlassSDKImpl.
 */
package com.alipay.api;

import android.content.Context;
import android.os.Bundle;

import com.alipay.android.glassapi.service.AlipayCallback;
import com.alipay.api.callback.BindStatusCallBack;
import com.alipay.api.callback.BindingCallBack;
import com.alipay.api.callback.CustomInfoCallback;
import com.alipay.api.callback.GlassSDKCallback;
import com.alipay.api.callback.IScanPayCallbck;
import com.alipay.glass.GlassV3SDKImpl;
import com.alipay.glass.log.Log;

import java.util.Map;

/**
 * Glass v3 sdk 代理类
 */
public final class AlipayGlassV3Sdk {

    /**
     * volatile makes the double-checked lock in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile AlipayGlassV3Sdk SINGLE_INSTANCE;
    private GlassV3SDKImpl mGlassV3Impl;

    private AlipayGlassV3Sdk(Context context) {
        mGlassV3Impl = new GlassV3SDKImpl(context);
    }

    /**
     * Takes a lock-free fast path once the instance exists. The context is used only by the first
     * call that creates the instance; later calls ignore their argument.
     */
    public static AlipayGlassV3Sdk getInstance(Context context) {
        if (SINGLE_INSTANCE != null) {
            return SINGLE_INSTANCE;
        }
        synchronized (AlipayGlassV3Sdk.class) {
            if (SINGLE_INSTANCE == null) {
                SINGLE_INSTANCE = new AlipayGlassV3Sdk(context);
            }
        }
        return SINGLE_INSTANCE;
    }

    public void command(final Map<String,Object> commandDatas) {
        mGlassV3Impl.command(commandDatas);
    }
    
    public void getBindStatus(BindStatusCallBack callback, boolean isAllStatus) {
        mGlassV3Impl.getBindStatus(callback, isAllStatus);
    }   
    
    @Deprecated
    public void getCustomInfo(final String[] keys, CustomInfoCallback callback) {
        mGlassV3Impl.getCustomInfo(keys, callback);
    }
    
    public void getCustomInfoV2(final Map<String,Object> commandDatas, CustomInfoCallback callback) {
        mGlassV3Impl.getCustomInfoV2(commandDatas, callback);
    }
    
    /**
     * Returns the same implementation object on every call, for callers that need members this
     * proxy does not wrap.
     */
    public GlassV3SDKImpl getGlassSDKImpl() {
        return mGlassV3Impl;
    }
    
    public void initSDK(final Map<String, Object> extInfos, GlassSDKCallback callback) {
        mGlassV3Impl.initSDK(extInfos, callback);
    }
    
    
    public void interruptUltraSound() {
        mGlassV3Impl.interruptUltraSound();
    }    
    
    public void onBluetoothAdvertiseReult(boolean isSuccess, int errorCode) {
        mGlassV3Impl.onBluetoothAdvertiseReult(isSuccess, errorCode);
    }     
    
    public void onBluetoothScanResult(boolean isSuccess, Bundle bundle, int rssi, String deviceAddress,
            int errorCode) {
        mGlassV3Impl.onBluetoothScanResult(isSuccess, bundle, rssi, deviceAddress, errorCode);
    }        
    
    public String onGateDataReceived(String datas) {
        return mGlassV3Impl.onGateDataReceived(datas);
    }
    
    public void onIntent(String action, Bundle extras) {
        mGlassV3Impl.onIntent(action, extras);
    }
    
    public void receiveAudioRawData(byte[] audioData, String codeName, int sampleFormat, int sampleRate,
            int channelCount, Map<String, String> audioExt) {
        mGlassV3Impl.receiveAudioRawData(audioData,codeName,sampleFormat,sampleRate,channelCount,audioExt);
    }
    
    public void receiveDenoiseAudio(byte[] audioData, String codeName, int sampleFormat, int sampleRate,
            int channelCount, Map<String, String> audioExt) {
        mGlassV3Impl.receiveDenoiseAudio(audioData,codeName,sampleFormat,sampleRate,channelCount,audioExt);
    }
    
    public void scanpay(Map<String, Object> datas, IScanPayCallbck callback) {
        mGlassV3Impl.scanpay(datas, callback);
    }   
    
    public void setConfig(Map<String,Object> datas) {
        mGlassV3Impl.setConfig(datas);
    }
    
    /**
     * Changes the level of the shared Log class, which affects all logging that goes through it,
     * not only this proxy.
     */
    public void setLogLevel(int logLevel) {
        Log.setLogLevel(logLevel);
    }    
    
    public void setWearingState(boolean isWearing) {
        mGlassV3Impl.setWearingState(isWearing);
    }    
    
    public String startAlipayService(final String appId, final String serviceCode, final Map<String, Object> datas,
            final AlipayCallback callback) {
        // Forwards to startService and returns its result.
        return mGlassV3Impl.startService(appId,serviceCode,datas,callback);
    }    

    public void startBinding(Map<String,Object> datas, BindingCallBack callback) {
        mGlassV3Impl.startBinding(datas, callback);
    }
    
    public void stopAlipayService(final String appId, final String serviceCode, final Map<String, Object> datas,
                                           final String sessionId, final AlipayCallback callback) {
    }    
       
    /**
     * Whatever the implementation's unbind produces is not passed back to the caller.
     */
    public void unbind() {
        mGlassV3Impl.unbind();
    }     
    
}
