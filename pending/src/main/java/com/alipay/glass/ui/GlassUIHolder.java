/*
 * Keeps the process-wide IGlassUI implementation in static fields. Callers fetch it with
 * getGlassUI(), and setGlassUI() installs a custom one or, given null, restores a built-in
 * default. The default renders nothing: it logs most calls, leaves a few bodies empty and hands
 * wrapped callbacks back unchanged. Its only side effect is on a scan-start event, where it
 * restarts the scan helper's voice task. isInit() reports whether a caller-provided implementation
 * is currently installed; setGlassUI() updates that flag together with the instance.
 */
package com.alipay.glass.ui;

import android.content.Context;
import android.util.Log;

import com.alipay.api.callback.BindingCallBack;
import com.alipay.api.callback.GlassSDKCallback;
import com.alipay.api.callback.PayCallBack;
import com.alipay.api.callback.ScanCallBack;
import com.alipay.api.helper.AlipayScanHelper;
import com.alipay.glass.ui.event.BindUIUpdateEvent;
import com.alipay.glass.ui.event.PayUIUpdateEvent;
import com.alipay.glass.ui.event.ScanUIUpdateEvent;
import com.alipay.glass.ui.impl.rayneo.OnGlassUICallback;
import com.alipay.glass.ui.impl.rokid.luckin.event.LuckinBindUpdateEvent;
import com.alipay.glass.ui.impl.rokid.luckin.event.LuckinOrderUpdateEvent;
import com.alipay.glass.ui.impl.rokid.luckin.event.LuckinPickNumUpdateEvent;
import com.alipay.glass.ui.impl.rokid.luckin.event.LuckinRecomUpdateEvent;
import com.alipay.glass.ui.impl.rokid.luckin.event.LuckinShopAddressUpdateEvent;

import java.util.Map;

/**
 * 眼镜设备 UI 持有者：提供全局的 `IGlassUI` 实例访问与默认实现。
 * <p>
 * 若未手动设置自定义实现，将返回内置的默认实现（对外调用安全，内部输出日志）。
 */
public class GlassUIHolder {

    private static final String TAG = "GlassUIHolder";

    /**
     * Static initializers run in text order, so this line must stay above sGlassUI, or sGlassUI
     * would start as null. The single default object is reused on every reset, so getGlassUI()
     * never returns null.
     */
    private static IGlassUI sDefaultGlassUI = new GlassUIHolder.DefaultGlassUI();
    private static IGlassUI sGlassUI = sDefaultGlassUI;

    /**
     * Starts false because the default is active; it is true only while a non-null implementation
     * passed to setGlassUI() is installed.
     */
    private static boolean sIsInit = false;

    /**
     * 获取当前生效的 `IGlassUI` 实现。
     *
     * @return 当前 `IGlassUI` 实例（可能为默认实现）
     */
    public static IGlassUI getGlassUI() {
        return sGlassUI;
    }

    /**
     * 是否已经完成初始化（设置了非空实现）。
     */
    public static boolean isInit() {
        return sIsInit;
    }

    /**
     * 设置自定义 `IGlassUI` 实现。
     * <p>
     * 传入 `null` 将回退到内置默认实现。
     *
     * @param glassUI 自定义实现，需要回退到默认实现时请传 `null`
     */
    public static void setGlassUI(IGlassUI glassUI) {
        // Logs the caller's full stack trace, so every replacement of the UI implementation can be
        // traced to the code that made it.
        Log.d(TAG, "setGlassUI() called with: glassUI = [" + glassUI + "], called at " + android.util.Log.getStackTraceString(new Throwable()));
        if (null == glassUI) {
            sGlassUI = sDefaultGlassUI;
            sIsInit = false;
        } else {
            sGlassUI = glassUI;
            sIsInit = true;
        }
    }

    /**
     * 默认实现：不执行实际 UI 渲染，只进行日志输出。
     * <p>
     * 用于避免在未初始化场景下空指针与业务崩溃。
     */
    private static class DefaultGlassUI implements IGlassUI {

        /**
         * Shadows the outer TAG so the default implementation's logs carry their own tag, apart
         * from the holder's.
         */
        private static final String TAG = "DefaultGlassUI";

        @Override
        public void attachAppContext(Context context) {
            // 不进行实际绑定，默认不做处理
        }

        @Override
        public void onClientCommand(Map<String, Object> params) {
            Log.d(TAG, "onClientCommand() called with: commands = [" + params + "]");
        }

        @Override
        public void onClientPay(String money, String extInfo, PayCallBack payCallback) {
            Log.d(TAG, "onClientPay() called with: money = [" + money + "], extInfo = [" + extInfo + "], callBack = [" + payCallback + "]");
        }

        @Override
        public void onClientScanPay() {
            Log.d(TAG, "onClientScanPay() called");
        }

        @Override
        public void onClientStartBinding() {
            Log.d(TAG, "onClientStartBinding() called");
        }

        @Override
        public void onClientStopBinding() {
            Log.d(TAG, "onClientStopBinding() called");
        }

        @Override
        public void onClientStopScan() {
            Log.d(TAG, "onClientStopScan() called");
        }

        @Override
        public void onClientUnbind() {
            Log.d(TAG, "onClientUnbind() called");
        }

        @Override
        public void onCommandExit(String cmdSrc) {
            Log.d(TAG, "onCommandExit() called with: cmdSrc = [" + cmdSrc + "]");
        }

        @Override
        public void onNeedStartLuckinPickNumUI(LuckinPickNumUpdateEvent event) {
            // 不进行实际打开，默认不做处理
        }

        /**
         * The one default method with a side effect besides logging: it clears the scan helper's
         * voice task before starting it again, so any earlier task is cleared before the new one
         * begins.
         */
        @Override
        public void onNeedStartScanUI(ScanUIUpdateEvent event) {
            Log.d(TAG, "onNeedStartScanUI() called with scanSessionId " + event.getScanSessionId());
            AlipayScanHelper.clearVoiceTask();
            AlipayScanHelper.startVoiceTask();
        }

        @Override
        public void onNeedUpdateBindUI(BindUIUpdateEvent event) {
            Log.d(TAG, "onNeedUpdateBindUI() called with: params = [" + event + "]");
        }

        /**
         * The Luckin update callbacks have empty bodies and, unlike most other methods here, do
         * not even log.
         */
        @Override
        public void onNeedUpdateLuckinBindUI(LuckinBindUpdateEvent event) {

        }

        @Override
        public void onNeedUpdateLuckinOrderUI(LuckinOrderUpdateEvent event) {

        }

        @Override
        public void onNeedUpdateLuckinRecommendUI(LuckinRecomUpdateEvent event) {

        }

        @Override
        public void onNeedUpdateLuckinShopAddressUI(LuckinShopAddressUpdateEvent event) {

        }

        @Override
        public void onNeedUpdatePayUI(PayUIUpdateEvent event) {
            Log.d(TAG, "onNeedUpdatePayUI() called with: params = [" + event + "]");
        }

        @Override
        public void onNeedUpdateScanUI(ScanUIUpdateEvent event) {
            Log.d(TAG, "onNeedUpdateScanUI() called with: params = [" + event + "]");
        }

        @Override
        public void onScanEvent(GlassUIUpdateEvent event) {
            Log.d(TAG, "onScanEvent() called with: event = [" + event + "]");
        }

        @Override
        public void setUICallback(OnGlassUICallback callback) {
            // 不进行实际设置，默认不做处理
        }

        @Override
        public void setUILifecycleListener(IGlassUILifecycleListener listener) {
            // 不进行实际设置，默认不做处理
        }

        @Override
        public void showDialog(GlassUIDialogParams params) {
            Log.d(TAG, "showDialog() called with: params = [" + params + "]");
        }

        @Override
        public void showLuckinCoffeeError() {
            // 不进行实际展示，默认不做处理
        }

        @Override
        public void showLuckinCoffeeLoading() {
            Log.d(TAG, "showLuckinCoffeeLoading() called");
        }

        @Override
        public void unregisterUILifecycleListener(IGlassUILifecycleListener listener) {
            // 不进行实际移除，默认不做处理
        }

        /**
         * The wrap methods return their argument as is, so with the default installed, callers get
         * back the same callback object they passed in, with no UI behaviour added.
         */
        @Override
        public GlassSDKCallback wrapClientGlassSDKCallback(GlassSDKCallback glassSDKCallback) {
            return glassSDKCallback;
        }

        @Override
        public ScanCallBack wrapClientScanPayCallback(ScanCallBack scanPayCallBack) {
            return scanPayCallBack;
        }

        @Override
        public BindingCallBack wrapClientStartBindingCallback(BindingCallBack bindingCallBack) {
            return bindingCallBack;
        }
    }
}
