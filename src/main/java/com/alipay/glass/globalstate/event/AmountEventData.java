/*
 * Holds what an amount screen shows and speaks: the amount text, shop name, title and tip, the
 * currency symbol with its display and voice names, a TTS string and a quick-mode flag. It is a
 * plain holder of getters and setters with no logic, and it can travel through EventBus as a
 * BaseEventData.
 */
package com.alipay.glass.globalstate.event;

public class AmountEventData implements BaseEventData {
    private String appId;
    private String sessionId;
    // 显示或播报的金额: 5
    private String amount;
    // 店名: xxx店
    private String shopName;
    // 货币类型, 默认: ¥
    private String currencyType = "¥";
    // 货币类型对应的名字: 人民币
    private String currencyTypeName;
    /**
     * Stored separately from currencyTypeName; neither value is derived from the other or from
     * currencyType.
     */
    private String currencyVoiceTypeName;
    // 标题: 支付
    private String title;
    private String ttsMessage;
    // 提示文案
    private String tipMessage;
    // 是否极简模式
    private boolean quickMode;

    /**
     * Fields keep their defaults: currencyType "¥", quickMode false, everything else null.
     */
    public AmountEventData() {}
    /**
     * Sets only the four visible texts. appId, sessionId, the currency names, ttsMessage and
     * quickMode keep their defaults and must be set afterwards if needed.
     */
    public AmountEventData(String amount, String shopName, String title, String tipMessage) {
        this.amount = amount;
        this.shopName = shopName;
        this.title = title;
        this.tipMessage = tipMessage;
    }


    public String getAmount() {
        return amount;
    }

    public String getAppId() {
        return appId;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public String getCurrencyTypeName() {
        return currencyTypeName;
    }

    public String getCurrencyVoiceTypeName() {
        return currencyVoiceTypeName;
    }

    public String getShopName() {
        return shopName;
    }

    public String getTipMessage() {
        return tipMessage;
    }

    public String getTitle() {
        return title;
    }

    public String getTtsMessage() {
        return ttsMessage;
    }

    public boolean isQuickMode() {
        return quickMode;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public void setCurrencyTypeName(String currencyTypeName) {
        this.currencyTypeName = currencyTypeName;
    }

    public void setCurrencyVoiceTypeName(String currencyVoiceTypeName) {
        this.currencyVoiceTypeName = currencyVoiceTypeName;
    }

    public void setQuickMode(boolean quickMode) {
        this.quickMode = quickMode;
    }

    /**
     * Returns void, unlike NormalEventData.setSessionId, so it cannot be chained.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setTipMessage(String tipMessage) {
        this.tipMessage = tipMessage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTtsMessage(String ttsMessage) {
        this.ttsMessage = ttsMessage;
    }

    @Override
    public String toString() {
        // Prints every field, including the default currency symbol when none was set.
        return "AmountEventData{" + "appId='" + appId + '\''
                + ", sessionId='" + sessionId + '\'' + ", amount='" + amount + '\'' + ", shopName='"
                + shopName + '\'' + ", currencyType='" + currencyType + '\''
                + ", currencyTypeName='" + currencyTypeName + '\''
                + ", currencyVoiceTypeName='" + currencyVoiceTypeName + '\'' + ", title='" + title
                + '\'' + ", ttsMessage='" + ttsMessage + '\'' + ", tipMessage='" + tipMessage
                + '\'' + ", quickMode=" + quickMode + '}';
    }
}
