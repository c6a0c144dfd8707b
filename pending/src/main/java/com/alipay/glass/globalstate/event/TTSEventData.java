/*
 * Carries one spoken prompt: a voice enum, its text, a numeric voice id, an error flag, a priority
 * that defaults to 1, and a currency name. disableMic decides from the enum alone whether the
 * prompt is one that should switch the microphone off. setVoiceEnum keeps voiceId in step with the
 * enum, while the constructors and setVoiceId do not.
 */
package com.alipay.glass.globalstate.event;

import com.alipay.glass.ui.voice.GlassVoiceEnum;

public class TTSEventData implements BaseEventData {
    private GlassVoiceEnum voiceEnum;
    private String voiceMsg;
    private int voiceId;
    /**
     * Package-private, like priority, so classes in this package can read and write it directly
     * without the accessors.
     */
    boolean errMsg = false;
    // 默认优先级为1
    int priority = 1;

    private String transCurrencyName;



    /**
     * 需要主动禁掉mic的TTS
     */
    public boolean disableMic() {
        // A missing enum means no mic change. Every other case is an identity comparison against
        // the fixed set below, which works because each enum constant is a single instance. A new
        // voice that should also cut the mic has to be added to this chain.
        if (voiceEnum==null){
            return false;
        }
        return voiceEnum == GlassVoiceEnum.GV_SCAN_TIMEOUT_EXIT_PAY ||
                voiceEnum == GlassVoiceEnum.GV_OK_EXIT ||
                voiceEnum == GlassVoiceEnum.GV_NEAR_OVERTIME_EXIT ||
                voiceEnum == GlassVoiceEnum.GV_DEMO_MODE_FAIL ||
                voiceEnum == GlassVoiceEnum.GV_PAY_FAIL_EXCEED_LIMIT ||
                voiceEnum == GlassVoiceEnum.GV_PAY_FAIL_INSUFFICIENT_BALANCE ||
                voiceEnum == GlassVoiceEnum.GV_PAY_FAIL_PAYFUNCTION_ALREADY_CLOSE ||
                voiceEnum == GlassVoiceEnum.GV_PAY_FAIL_USE_PHONE_ALIPAY ||
                voiceEnum == GlassVoiceEnum.GV_PAY_TIMEOUT_TRY_LATER ||
                voiceEnum == GlassVoiceEnum.GV_PAY_UNKNOWN_CONFIRM_WITH_MERCHANT ||
                voiceEnum == GlassVoiceEnum.GV_EXIT_PAY ||
                voiceEnum == GlassVoiceEnum.GV_CHECK_NOTSELF_OPERATE ||
                voiceEnum == GlassVoiceEnum.GV_PAYSERVICE_INTERRUPT ||
                voiceEnum == GlassVoiceEnum.GV_PAY_NON_NETWORK ||
                voiceEnum == GlassVoiceEnum.GV_START_BINDING_ON_PHONE ||
                voiceEnum == GlassVoiceEnum.GV_BIND_FAILED ||
                voiceEnum == GlassVoiceEnum.GV_BIND_SUCCESS ||
                voiceEnum == GlassVoiceEnum.GV_BIND_MINAPP_DISCONNECT ||
                voiceEnum == GlassVoiceEnum.GV_EXIT_BINDING ||
                voiceEnum == GlassVoiceEnum.GV_PLEASE_LOOK_ALIPAYCODE ||
                voiceEnum == GlassVoiceEnum.GV_SCAN_NO_BIND_GENIE ||
                voiceEnum == GlassVoiceEnum.GV_PLEASE_LOOK_ALIPAYCODE_GENIE ||
                voiceEnum == GlassVoiceEnum.GV_AMOUNT_LIMIT_DAILY;
    }


    public int getPriority() {
        return priority;
    }

    public String getTransCurrencyName() {
        return transCurrencyName;
    }

    public GlassVoiceEnum getVoiceEnum() {
        return voiceEnum;
    }

    public int getVoiceId() {
        return voiceId;
    }

    public String getVoiceMsg() {
        return voiceMsg;
    }

    public boolean isErrMsg() {
        return errMsg;
    }

    public TTSEventData() {}

    /**
     * Assigns the enum directly without reading its id, so voiceId stays 0 until setVoiceEnum or
     * setVoiceId runs.
     */
    public TTSEventData(GlassVoiceEnum voiceEnum, String voiceMsg) {
        this.voiceEnum = voiceEnum;
        this.voiceMsg = voiceMsg;
    }

    public void setErrMsg(boolean errMsg) {
        this.errMsg = errMsg;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setTransCurrencyName(String transCurrencyName) {
        this.transCurrencyName = transCurrencyName;
    }

    public void setVoiceEnum(GlassVoiceEnum voiceEnum) {
        this.voiceEnum = voiceEnum;
        // Copies the enum's own id so the two stay consistent; passing null throws
        // NullPointerException here, after voiceEnum has already been set to null.
        this.voiceId = voiceEnum.getVoiceId();
    }

    /**
     * Sets the id independently, so a later call can make voiceId differ from the enum's own id.
     */
    public void setVoiceId(int voiceId) {
        this.voiceId = voiceId;
    }

    public void setVoiceMsg(String voiceMsg) {
        this.voiceMsg = voiceMsg;
    }

    @Override
    public String
            toString() {
        return "TTSEventData{" + "voiceEnum=" + voiceEnum + ", voiceMsg='" + voiceMsg + '\''
                + ", voiceId=" + voiceId + ", errMsg=" + errMsg + ", priority=" + priority
                + ", transCurrencyName='" + transCurrencyName + '\'' + '}';
    }
}
