/*
 * Defines the operations a glasses device UI exposes: the SDK pushes typed update events for
 * binding, scanning, paying, Luckin ordering pages, dialogs and command exit into it, while
 * client-facing methods start or stop the binding and pay flows and register callbacks. Client
 * callbacks for binding, scanning and general SDK events go through the wrap methods, so an
 * implementation can hand back its own callback in their place. A nested listener reports UI
 * entry, exit and key events, and a page enum names the binding and payment-code pages.
 */
package com.alipay.glass.ui;

import android.content.Context;

import com.alipay.api.callback.BindingCallBack;
import com.alipay.api.callback.GlassSDKCallback;
import com.alipay.api.callback.PayCallBack;
import com.alipay.api.callback.ScanCallBack;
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
 * 设备的UI操作入口
 */
public interface IGlassUI {

    //UI生命周期监听
    interface IGlassUILifecycleListener {
        /**
         * Receives the UI instance itself, so one listener registered on several UI instances can
         * tell which one was entered.
         */
        void onUIEnter(IGlassUI uiMgr);

        /**
         * Counterpart of onUIEnter; unregisterUILifecycleListener takes the same listener object
         * to stop these calls.
         */
        void onUIExit(IGlassUI uiMgr);

        /**
         * The default body does nothing, so a listener only overrides it when it reacts to key
         * input; the meaning of the int code is set by the implementation that calls it.
         */
        default void onKeyEvent(int event) {
        }
    }

    //UI页面信息
    enum GlassUIPage {
        BINDING("binding"), //绑定页
        SCAN("scan"); //付款码显示页
        private final String value;

        /**
         * Each constant keeps a lowercase page identifier string in a private field.
         */
        GlassUIPage(String value) {
            this.value = value;
        }
    }

    //绑定事件触发
    void onNeedUpdateBindUI(BindUIUpdateEvent event);

    //自助菜单Binding事件触发
    void onNeedUpdateLuckinBindUI(LuckinBindUpdateEvent event);

    //自助点单推荐事件触发
    void onNeedUpdateLuckinRecommendUI(LuckinRecomUpdateEvent event);

    //自助点单Order事件触发
    void onNeedUpdateLuckinOrderUI(LuckinOrderUpdateEvent event);

    //自助点单选择地址事件触发
    void onNeedUpdateLuckinShopAddressUI(LuckinShopAddressUpdateEvent event);

    //自助点单自取码事件触发
    void onNeedStartLuckinPickNumUI(LuckinPickNumUpdateEvent event);

    //扫码界面启动事件触发
    void onNeedStartScanUI(ScanUIUpdateEvent event);

    //扫码界面更新事件触发
    void onNeedUpdateScanUI(ScanUIUpdateEvent event);

    //扣款事件触发
    void onNeedUpdatePayUI(PayUIUpdateEvent event);

    //指令退出事件
    void onCommandExit(String data);

    //注册客户端调用本地UI的回调
    void setUICallback(OnGlassUICallback callback);

    //注册客户端本地UI生命周期监听
    void setUILifecycleListener(IGlassUILifecycleListener listener);

    void unregisterUILifecycleListener(IGlassUILifecycleListener listener);

    //开始启动绑定流程
    void onClientStartBinding();

    //解绑
    void onClientUnbind();

    //停止启动绑定流程
    void onClientStopBinding();

    //开始启动付款流程
    void onClientScanPay();

    //打开付款界面
    void onClientPay(String amount, String currencyType, PayCallBack payCallBack);

    //停止付款流程
    void onClientStopScan();

    //处理UI事件
    void onScanEvent(GlassUIUpdateEvent event);

    //处理客户端指令
    void onClientCommand(Map<String, Object> args);

    //绑定Activity/Application Context
    void attachAppContext(Context context);

    //显示一个弹窗
    void showDialog(GlassUIDialogParams params);

    //显示luckin coffee加载FakeUI
    void showLuckinCoffeeLoading();

    //显示luckin coffee错误FakeUI
    void showLuckinCoffeeError();

    //对客户端传进来的callback做包装
    BindingCallBack wrapClientStartBindingCallback(BindingCallBack callback);

    //对客户端传进来的callback做包装
    GlassSDKCallback wrapClientGlassSDKCallback(GlassSDKCallback callback);

    //对客户端传进来的callback做包装
    ScanCallBack wrapClientScanPayCallback(ScanCallBack callback);
}
