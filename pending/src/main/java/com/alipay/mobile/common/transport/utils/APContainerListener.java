/*
 * Receives container fatal-event broadcasts when the nbEventSwitch config is on. It stores the
 * latest non-empty event so getContainerInfo hands it out for five calls. White-screen, error-page
 * and start-fail events, with nbNetworkCheck on, also build a NetworkStateInfo and pass it to
 * triggerDetection. triggerDetection forwards it to ExtTransportOffice at most once per five
 * minutes. Start-fail can also request a DTN dump from the ZHttpClient. Nothing arrives until
 * register is called, and register does nothing unless MiscUtils.isInAlipayClient returns true.
 */
package com.alipay.mobile.common.transport.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.alipay.mobile.common.transport.config.DtnConfigVersionSpecific;
import com.alipay.mobile.common.transport.ext.ExtTransportOffice;
import com.alipay.mobile.common.transport.ext.diagnose.inner.NetworkStateInfo;
import com.alipay.mobile.common.transport.http.zhttpclient.IZHttpClient;
import com.alipay.mobile.common.transport.http.zhttpclient.ZHttpClientFactory;
import com.alipay.mobile.common.transport.utils.inner.NetSystemApiUtils;
import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.HashMap;
import java.util.Map;

@MpaasClassInfo(BundleName = "android-phone-mobilesdk-transport", ExportJarName = "unknown", Level = "base-component", Product = ":android-phone-mobilesdk-transport")
public class APContainerListener extends BroadcastReceiver {
    private static volatile APContainerListener instance;

    /**
     * Each new non-empty event resets this to 5, however many reads were left. getContainerInfo
     * counts it down.
     */
    private int remainingCount=0;//事件剩余数
    private String  containerEvent=null;

    /**
     * 5 * 60 * 1000 = 300,000 ms between forwarded detections.
     */
    private long detectInterval=5*60*1000;
    /**
     * Starting at 0 lets the first triggerDetection call pass the interval check.
     */
    private long lastDetectTime=0;

    private APContainerListener(){}

    private synchronized void setContainerEvent(String event){
        containerEvent=event;
    }

    public static APContainerListener getInstance(){
        if(instance != null){
            return instance;
        }else {
            synchronized (APContainerListener.class){
                if(instance != null){
                    return instance;
                }else if(instance == null){
                    instance = new APContainerListener();
                }
            }
        }

        return instance;
    }

    /**
     * Example: after an event arrives, the next five calls return it and the sixth returns null.
     * While the switch is off, calls return null without using up any of the count.
     */
    public synchronized String getContainerInfo(){
        if(!DtnConfigVersionSpecific.getInstance().nbEventSwitch){
            return null;
        }
        if(remainingCount>0) {
            remainingCount--;
            return containerEvent;
        }else{
            return null;
        }
    }

    /**
     * 网络诊断信息
     */
    public Map<String, String> getLastNetworkDiagnose(){
        // Any Throwable from the diagnosis lookup is logged and turned into a null return.
        try {
            return ExtTransportOffice.getInstance().lastNetworkDiagnose();
        }catch (Throwable th){
            LogCatUtil.warn("APContainerListener", "getLastNetworkDiagnose ex=" + th.toString());
        }
        return null;
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        try {
            // The switch is also read again in getContainerInfo, so turning it off stops both
            // collection and reads.
            if (! DtnConfigVersionSpecific.getInstance().nbEventSwitch) {
                return;
            }
            final String action = intent.getAction();
            if (TextUtils.equals("AntContainerFatalEventNotification", action)) {
                // The extras are read and the detection is triggered on an IO thread, so the
                // broadcast callback returns at once.
                NetworkAsyncTaskExecutor.executeIO(new Runnable() {
                    @Override
                    public void run() {
                        String event = intent.getStringExtra("event");
                        final String eventId = intent.getStringExtra("eventid");
                        final String appId = intent.getStringExtra("appid");
                        final String url = intent.getStringExtra("url");
                        if (!TextUtils.isEmpty(event)) {
                            // This locks the same monitor as the synchronized methods, so
                            // getContainerInfo never sees the new event paired with the old count.
                            synchronized (APContainerListener.this) {
                                setContainerEvent(event);
                                remainingCount=5;
                            }
                        }
                        // When the event extra is empty, this logs the previously stored event
                        // rather than the current one.
                        LogCatUtil.warn("APContainerListener", "onReceive, action = " + action
                                + ",event = " + containerEvent + ",eventId = " + eventId
                                + ",appId = " + appId + ",url" + url);
                        //非白屏，错误页面，fail.不要
                        if (TextUtils.isEmpty(event)
                                || !(TextUtils.equals(event, "FatalEventWhiteScreen")
                                || TextUtils.equals(event, "FatalEventErrorPage")
                                || TextUtils.equals(event, "FatalEventStartFail"))) {
                            return;
                        }
                        if (DtnConfigVersionSpecific.getInstance().nbNetworkCheck) {
                            NetworkStateInfo info = new NetworkStateInfo(false, "com.container.fatalevent");

                            Map<String, String> attachs = new HashMap<String, String>();
                            // The event name travels with the notification under KEY_RES_TYPE, and
                            // the app id is added only when present.
                            attachs.put("KEY_RES_TYPE", event);
                            //存储appid
                            if (!TextUtils.isEmpty(appId)) {
                                attachs.put("APPID", appId);
                            }
                            info.setExtInfo(attachs);
                            // triggerDetection may silently drop this if a detection was forwarded
                            // within the last five minutes. The start-fail dump below runs either
                            // way.
                            triggerDetection(info);

                            //启动失败
                            if (TextUtils.equals(event, "FatalEventStartFail")) {
                                if (DtnConfigVersionSpecific.getInstance().dtnDump) {
                                    IZHttpClient zhttpClient = ZHttpClientFactory.getZHttpClient();
                                    if (zhttpClient != null) {
                                        // The dump is tagged with the current time in milliseconds
                                        // as a decimal string.
                                        zhttpClient.triggerDtnDump(String.valueOf(System.currentTimeMillis()));
                                    }
                                }
                            }
                        }
                    }
                });
            }

        }catch (Exception ex){
            LogCatUtil.warn("APContainerListener", "onReceive ex= " + ex.toString());
        }
    }

    public void register(){
        try {
            if (!MiscUtils.isInAlipayClient(TransportEnvUtil.getContext())) {
                return;
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("AntContainerFatalEventNotification");
            // Only the one fatal-event action is subscribed, so onReceive's action check filters
            // nothing else in practice.
            NetSystemApiUtils.registerReceiver(TransportEnvUtil.getContext(), this, intentFilter);
        }catch (Exception ex){
            LogCatUtil.warn("APContainerListener", "register ex= " + ex.toString());
        }
    }

    /**
     * 触发网络探测
     */
    public void triggerDetection(NetworkStateInfo info){
        // Example: a detection forwarded at 1,000,000 ms blocks every call up to 1,300,000 ms. A
        // call at 1,300,001 ms passes and moves the window forward.
        if(System.currentTimeMillis() -lastDetectTime>detectInterval) {
            lastDetectTime=System.currentTimeMillis();
            LogCatUtil.info("APContainerListener", "triggerDetection,API="+info.getAPI()+"SCENE="+info.getScene());
            ExtTransportOffice.getInstance().networkStateNotify(info);
        }
    }
}
