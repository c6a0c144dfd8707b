/*
 * Holds the text, voice, amount, animation, exit and binding settings carried with one event.
 * Because it implements BaseEventData, it can be passed to EventBus.publish. An instance is built
 * empty or with a message pair, then filled through setters, and the getters return stored values
 * unchanged except in two places. The top-animation getter falls back to a fixed error animation
 * path when no path is set. The extension map is created only on the first putExtInfo, so
 * getExtInfo must handle it being null. Nothing is synchronized, so an instance shared between
 * threads needs ordering from outside.
 */
package com.alipay.glass.globalstate.event;

import android.text.TextUtils;

import com.alipay.api.callback.BindingCallBack;
import com.alipay.glass.ui.event.ScanUIUpdateEvent;

import java.util.HashMap;
import java.util.Map;

public class NormalEventData implements BaseEventData {
    private String appId;
    private String sessionId;
    private String message;
    private int voiceId;
    private String subMessage;
    private String tipMessage;
    /**
     * Starts at 2 unless setPriority changes it, while TTSEventData starts at 1, so the two
     * payload types do not share one default.
     */
    private int priority = 2;
    private String amount;
    private String topAnimViewResourceId;
    private boolean isAnimInfinite;
    private String errorCode;
    // 货币符号,eg: ¥
    private String currencyType = "¥";
    // 货币名称,eg: 人民币
    private String currencyTypeName;
    // 门店名称,eg: xxx店
    private String shopName;
    // 自动退出时间(秒)
    private int autoExitTimeInSeconds = 0;
    // 是否忽略命令发起的退出
    private boolean ignoreCommandExit = false;
    /**
     * Stored and returned as given; this class never invokes the callback itself.
     */
    private BindingCallBack bindingCallBack;
    private Map<String, Object> client_command_params;
    private ScanUIUpdateEvent.StartType scanStartType;
    private boolean openMic;
    // TTS播报内容
    private String ttsMessage;
    // 顶部图片资源id
    private int topImageResourceId;

    // 扩展信息
    private Map<String, Object> extInfo;

    /**
     * Leaves every field at its declared default: currencyType "¥", priority 2,
     * autoExitTimeInSeconds 0, all flags false, and every other field null or 0.
     */
    public NormalEventData() {}

    /**
     * Sets only the main and secondary messages; everything else keeps the same defaults as the
     * no-argument constructor.
     */
    public NormalEventData(String message, String subMessage) {
        this.message = message;
        this.subMessage = subMessage;
    }

    public String getAmount() {
        return amount;
    }

    public String getAppId() {
        return appId;
    }

    public int getAutoExitTimeInSeconds() {
        return autoExitTimeInSeconds;
    }

    public BindingCallBack getBindingCallBack() {
        return bindingCallBack;
    }

    public Map<String, Object> getClient_command_params() {
        return client_command_params;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public String getCurrencyTypeName() {
        return currencyTypeName;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Returns the stored value only when the map exists and holds the key, and otherwise returns
     * defaultV. A key stored with a null value counts as present, so putExtInfo("k", null)
     * followed by getExtInfo("k", "x") gives null, not "x". The cast is unchecked, so a value of a
     * type other than T fails with ClassCastException where the caller uses the result, not here.
     */
    public <T> T getExtInfo(String key, T defaultV) {
        if (extInfo != null && extInfo.containsKey(key)) {
            return (T) extInfo.get(key);
        }
        return defaultV;
    }

    public String getMessage() {
        return message;
    }

    public int getPriority() {
        return priority;
    }

    public ScanUIUpdateEvent.StartType getScanStartType() {
        return scanStartType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getSubMessage() {
        return subMessage;
    }

    public String getTipMessage() {
        return tipMessage;
    }

    public String getTopAnimViewResourceId() {
        // A null or empty stored path yields the fixed error animation, so after
        // setTopAnimViewResourceId("") this still returns the fallback; toString shows the raw
        // stored value instead.
        return TextUtils.isEmpty(topAnimViewResourceId) ? "rokid_anim/rokid_common_error.json" : topAnimViewResourceId;
    }

    public int getTopImageResourceId() {
        return topImageResourceId;
    }

    public String getTtsMessage() {
        return ttsMessage;
    }

    public int getVoiceId() {
        return voiceId;
    }

    public boolean isAnimInfinite() {
        return isAnimInfinite;
    }

    public boolean isIgnoreCommandExit() {
        return ignoreCommandExit;
    }

    public boolean isOpenMic() {
        return openMic;
    }

    /**
     * Creates the map on first use, so events without extensions carry no map; a repeated key
     * overwrites the earlier value.
     */
    public void putExtInfo(String key, Object value) {
        if (extInfo == null) {
            extInfo = new HashMap<>();
        }
        extInfo.put(key, value);
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAnimInfinite(boolean animInfinite) {
        isAnimInfinite = animInfinite;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * No range check: zero (the default) and negative values are stored as given.
     */
    public void setAutoExitTimeInSeconds(int autoExitTimeInSeconds) {
        this.autoExitTimeInSeconds = autoExitTimeInSeconds;
    }

    public void setBindingCallBack(BindingCallBack bindingCallBack) {
        this.bindingCallBack = bindingCallBack;
    }

    /**
     * Keeps the caller's map by reference, so later changes to that map show through
     * getClient_command_params.
     */
    public void setClient_command_params(Map<String, Object> client_command_params) {
        this.client_command_params = client_command_params;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public void setCurrencyTypeName(String currencyTypeName) {
        this.currencyTypeName = currencyTypeName;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setIgnoreCommandExit(boolean ignoreCommandExit) {
        this.ignoreCommandExit = ignoreCommandExit;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOpenMic(boolean openMic) {
        this.openMic = openMic;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setScanStartType(ScanUIUpdateEvent.StartType scanStartType) {
        this.scanStartType = scanStartType;
    }

    /**
     * The only setter here that returns this, which lets a call such as new NormalEventData(m,
     * s).setSessionId(id) be chained.
     */
    public NormalEventData setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setSubMessage(String subMessage) {
        this.subMessage = subMessage;
    }

    public void setTipMessage(String tipMessage) {
        this.tipMessage = tipMessage;
    }

    public void setTopAnimViewResourceId(String topAnimViewResourceId) {
        this.topAnimViewResourceId = topAnimViewResourceId;
    }

    public void setTopImageResourceId(int topImageResourceId) {
        this.topImageResourceId = topImageResourceId;
    }

    public void setTtsMessage(String ttsMessage) {
        this.ttsMessage = ttsMessage;
    }

    public void setVoiceId(int voiceId) {
        this.voiceId = voiceId;
    }

    @Override
    public String toString() {
        // Lists all fields, including the callback and both maps through their own toString, and
        // shows the animation path as stored rather than the getter's fallback.
        return "NormalEventData{" + "appId='" + appId + '\''
                + ", sessionId='" + sessionId + '\'' + ", message='" + message + '\''
                + ", voiceId='" + voiceId + '\'' + ", subMessage='" + subMessage + '\''
                + ", tipMessage='" + tipMessage + '\'' + ", priority=" + priority + ", amount='"
                + amount + '\'' + ", topAnimViewResourceId='" + topAnimViewResourceId + '\''
                + ", isAnimInfinite=" + isAnimInfinite + ", errorCode='" + errorCode + '\''
                + ", currencyType='" + currencyType + '\'' + ", currencyTypeName='"
                + currencyTypeName + '\'' + ", shopName='" + shopName + '\''
                + ", autoExitTimeInSeconds=" + autoExitTimeInSeconds + ", ignoreCommandExit="
                + ignoreCommandExit + ", bindingCallBack=" + bindingCallBack
                + ", client_command_params=" + client_command_params + ", scanStartType="
                + scanStartType + ", openMic=" + openMic + ", ttsMessage='" + ttsMessage + '\''
                + ", topImageResourceId=" + topImageResourceId + ", extInfo=" + extInfo + '}';
    }
}
