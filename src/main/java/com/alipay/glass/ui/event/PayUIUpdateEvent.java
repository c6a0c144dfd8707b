/*
 * Describes one state of the payment screen: a Type stage plus amount, currency symbol and name,
 * title, shop name, voice prompt and a quick-mode flag. Instances come from either the Builder,
 * which starts with every field null except currency ¥ and maps CNY to ¥, or the public no-arg
 * constructor, which fills empty strings and Start. The public setters can then change any field
 * in place.
 */
package com.alipay.glass.ui.event;

public class PayUIUpdateEvent {

    /**
     * Holds pending values until build copies them into a new event; build does not reset the
     * builder, so it can produce several events.
     */
    public static class Builder {
        private Type type;
        private String amount;
        private String titleString;
        private String shopName;
        private String promptString;
        private String currencyType = "¥";
        private String currencyTypeName;
        private boolean quickMode;

        /**
         * Arguments go to the private constructor by position, so the builder's promptString lands
         * in voiceInputPromptString; adding a field means keeping both argument orders in step.
         */
        public PayUIUpdateEvent build() {
            return new PayUIUpdateEvent(
                    type,
                    amount,
                    titleString,
                    shopName,
                    promptString,
                    currencyType,
                    currencyTypeName,
                    quickMode
            );
        }

        public Builder setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        /**
         * Only the exact string CNY is turned into ¥; any other code is stored as given, so
         * setCurrencyType("USD") stores USD and a null argument replaces the ¥ default with null.
         */
        public Builder setCurrencyType(String currencyType) {
            if ("CNY".equals(currencyType)) {
                this.currencyType = "¥";
            } else {
                this.currencyType = currencyType;
            }
            return this;
        }

        public Builder setCurrencyTypeName(String currencyTypeName) {
            this.currencyTypeName = currencyTypeName;
            return this;
        }

        public Builder setQuickMode(boolean quickMode) {
            this.quickMode = quickMode;
            return this;
        }

        public Builder setShopName(String shopName) {
            this.shopName = shopName;
            return this;
        }

        public Builder setTitleString(String titleString) {
            this.titleString = titleString;
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setVoiceInputPromptString(String promptString) {
            this.promptString = promptString;
            return this;
        }
    }

    /**
     * Unlike the builder's output, these fields stay writable through the setters below, so an
     * event shared between components can be changed after it is built.
     */
    private Type type;
    private String amount;
    private String titleString;
    private String shopName;
    private String voiceInputPromptString;
    private String currencyType = "¥";
    private String currencyTypeName;
    private boolean quickMode;

    public void setType(Type state) {
        this.type = state;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Stores the value as given, without the CNY to ¥ mapping that the Builder applies.
     */
    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public void setCurrencyTypeName(String currencyTypeName) {
        this.currencyTypeName = currencyTypeName;
    }

    public void setQuickMode(boolean quickMode) {
        this.quickMode = quickMode;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setTitleString(String titleString) {
        this.titleString = titleString;
    }

    public void setVoiceInputPromptString(String voiceInputPromptString) {
        this.voiceInputPromptString = voiceInputPromptString;
    }

    public enum Type {
        Start("start"),
        NeedAmount("needAmount"),
        AmountNeedConfirm("amountNeedConfirm"),
        //Nfc钱包支付需要确认
        NfcPayNeedConfirm("nfcPayNeedConfirm"),
        //Nfc门禁场景需要确认
        NfcOpenDoorNeedConfirm("NfcOpenDoorNeedConfirm"),
        AmountConfirmed("amountConfirmed"),
        PayRequestStarted("payRequestStarted"),
        Success("success"),
        ShowErrorToast("showErrorToast"),
        Fail("fail"),
        //异常情况，商家设置的限额小于用户输入的限额
        AmountLimit("amountLimit");

        private final String value;

        Type(String value) {
            this.value = value;
        }
    }

    /**
     * Labels type as status and the voice prompt as promptString, and leaves quickMode out of the
     * text.
     */
    @Override
    public String toString() {
        return "PayUIParams{" +
               "status='" + type + '\'' +
               ",amount='" + amount + '\'' +
               ",currencyType='" + currencyType + '\'' +
               ",currencyTypeName='" + currencyTypeName + '\'' +
               ",titleString='" + titleString + '\'' +
               ", shopName='" + shopName + '\'' +
               ", promptString='" + voiceInputPromptString + '\'' +
               '}';
    }

    public Type getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getTitleString() {
        return titleString;
    }

    public String getShopName() {
        return shopName;
    }

    public String getVoiceInputPromptString() {
        return voiceInputPromptString;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public String getCurrencyTypeName() {
        return currencyTypeName;
    }

    /**
     * 快速模式
     */
    public boolean isQuickMode() {
        return quickMode;
    }

    /**
     * Private, so it is reached only through Builder.build inside this class; parameters map one
     * to one onto fields, with status becoming type and title becoming titleString.
     */
    private PayUIUpdateEvent(Type status, String amount, String title, String shopName, String promptString, String currencyType,
                             String currencyTypeName, boolean quickMode) {
        this.type = status;
        this.amount = amount;
        this.titleString = title;
        this.shopName = shopName;
        this.voiceInputPromptString = promptString;
        this.currencyType = currencyType;
        this.currencyTypeName = currencyTypeName;
        this.quickMode = quickMode;
    }

    /**
     * Gives a Start event with empty strings rather than nulls and currency ¥, while quickMode
     * keeps its false default, so a caller can read any getter without a null check.
     */
    public PayUIUpdateEvent() {
        this.type = Type.Start;
        this.amount = "";
        this.titleString = "";
        this.shopName = "";
        this.voiceInputPromptString = "";
        this.currencyType = "¥";
        this.currencyTypeName = "";
    }
}
