/*
 * Holds the parameters for a glass dialog: its texts, resource ids, amount, currency and two
 * optional Runnable callbacks. A Builder collects these values and fills in defaults: a random
 * UUID token, the "¥" currency, a default button label whenever a callback is set, and a forced
 * auto-exit time. build() then copies the values into a new instance. Two nested fastjson classes,
 * wired in through the class annotation, turn an instance into a flat JSON object with one key per
 * field and back again. Parsing goes through the same Builder and build(), so parsed data gets the
 * same adjustments, but the callbacks are never written and always come back null.
 */
package com.alipay.glass.ui;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alipay.util.LocalLogUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.UUID;

/**
 * Fastjson reads and writes this type only through the two nested classes named here, so a new
 * field must be added to both the serializer and the deserializer to survive a round trip.
 */
@JSONType(serializer = GlassUIDialogParams.GlassUIDialogParamsSerializer.class,
        deserializer = GlassUIDialogParams.GlassUIDialogParamsDeserializer.class)
public class GlassUIDialogParams {

    /**
     * The constructor always overwrites this initializer with the builder's value, which is null
     * if setCurrencyType(null) was called.
     */
    private String currencyType = "¥";
    private String currencyTypeName;

    private final String token;
    private final String errorCode;
    private final String message;
    private final String subMessage;
    private final String tipMessage;
    private final String topAnimViewResourceId;
    private int topImageResourceId;
    private final String confirmButtonText;
    private final String cancelButtonText;
    private final int autoExitTimeInSeconds;
    private boolean isAnimInfinite;
    private final String amount;
    private final boolean ignoreCommandExit;

    /**
     * These are not part of the JSON form, so an instance produced by the deserializer has null
     * for both.
     */
    private final Runnable onConfirmedCallback;
    private final Runnable onCancelledCallback;

    /**
     * Copies every builder field as it stands after build() has adjusted it; the builder's code
     * field becomes errorCode, and the callbacks are kept by reference, so the getters return the
     * very Runnable objects given to the builder.
     */
    private GlassUIDialogParams(Builder builder) {
        token = builder.token;
        errorCode = builder.code;
        topAnimViewResourceId = builder.topAnimViewResourceId;
        topImageResourceId = builder.topImageResourceId;
        amount = builder.amount;
        currencyType = builder.currencyType;
        currencyTypeName = builder.currencyTypeName;
        message = builder.message;
        subMessage = builder.subMessage;
        tipMessage = builder.tipMessage;
        confirmButtonText = builder.confirmButtonText;
        cancelButtonText = builder.cancelButtonText;
        autoExitTimeInSeconds = builder.autoExitTimeInSeconds;
        isAnimInfinite = builder.isAnimInfinite;
        ignoreCommandExit = builder.ignoreCommandExit;
        onConfirmedCallback = builder.onConfirmedCallback;
        onCancelledCallback = builder.onCancelledCallback;
    }

    public String getAmount() {
        return amount;
    }

    public int getAutoExitTimeInSeconds() {
        return autoExitTimeInSeconds;
    }

    public String getCancelButtonText() {
        return cancelButtonText;
    }

    public String getConfirmButtonText() {
        return confirmButtonText;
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

    public boolean getIsAnimInfinite() {
        return isAnimInfinite;
    }

    public String getMessage() {
        return message;
    }

    public Runnable getOnCancelledCallback() {
        return onCancelledCallback;
    }

    public Runnable getOnConfirmedCallback() {
        return onConfirmedCallback;
    }

    public String getSubMessage() {
        return subMessage;
    }

    public String getTipMessage() {
        return tipMessage;
    }

    public String getToken() {
        return token;
    }

    public String getTopAnimViewResourceId() {
        return topAnimViewResourceId;
    }

    public int getTopImageResourceId() {
        return topImageResourceId;
    }

    public boolean ignoreCommandExit() {
        return ignoreCommandExit;
    }

    /**
     * Setters return this for chaining and may be called in any order, except that onCancelled and
     * onConfirmed fill a default label only when the matching button text is still empty at that
     * moment.
     */
    public static class Builder {
        private String currencyType = "¥";
        private String amount;
        private String token;
        private String currencyTypeName;
        private String code;
        private String message;
        private String topAnimViewResourceId;
        private int topImageResourceId;
        private String subMessage;
        private String tipMessage;
        private String confirmButtonText;
        private String cancelButtonText;
        private boolean isAnimInfinite;
        private int autoExitTimeInSeconds = 0;
        private boolean ignoreCommandExit;
        private Runnable onConfirmedCallback;
        private Runnable onCancelledCallback;

        /**
         * Each builder starts with a fresh random UUID, so two dialogs built without token() get
         * distinct tokens; token() replaces it, even with null.
         */
        public Builder() {
            token = UUID.randomUUID().toString();
        }

        public Builder amount(String amount) {
            this.amount = amount;
            return this;
        }

        public Builder autoExitTimeInSeconds(int autoExitTimeInSeconds) {
            this.autoExitTimeInSeconds = autoExitTimeInSeconds;
            return this;
        }

        /**
         * If ignoreCommandExit is true and the time is still 0, the time becomes 5 before the
         * copy. For example, ignoreCommandExit(true) alone gives getAutoExitTimeInSeconds() == 5,
         * while ignoreCommandExit(false), or any non-zero time including a negative one, passes
         * through unchanged. The change is made on the builder itself, so a second build() from it
         * also sees 5.
         */
        public GlassUIDialogParams build() {
            if (ignoreCommandExit && autoExitTimeInSeconds == 0) {
                LocalLogUtils.e("GlassUIDialogParams", "ignoreCommandExit is true, but autoExitTimeInSeconds is 0, force a autoExitTimeInSeconds = 3");
                autoExitTimeInSeconds = 5;
            }
            return new GlassUIDialogParams(this);
        }

        public Builder cancelButtonText(String cancelButtonText) {
            this.cancelButtonText = cancelButtonText;
            return this;
        }

        public Builder confirmButtonText(String confirmButtonText) {
            this.confirmButtonText = confirmButtonText;
            return this;
        }

        public Builder errorCode(String errorCode) {
            this.code = errorCode;
            return this;
        }

        public Builder ignoreCommandExit(boolean ignoreCommandExit) {
            this.ignoreCommandExit = ignoreCommandExit;
            return this;
        }

        public Builder isAnimInfinite(boolean isAnimInfinite) {
            this.isAnimInfinite = isAnimInfinite;
            return this;
        }

        public Builder message(String errorMsg) {
            message = errorMsg;
            return this;
        }

        /**
         * Stores the callback and fills "取消" only if cancelButtonText is null or empty right now.
         * A non-empty text set earlier is kept, and cancelButtonText() called afterwards still
         * overrides the default.
         */
        public Builder onCancelled(Runnable onErrorCanceled) {
            this.onCancelledCallback = onErrorCanceled;
            if (TextUtils.isEmpty(cancelButtonText)) {
                cancelButtonText = "取消";
            }
            return this;
        }

        /**
         * Same rule for the confirm side: "确定" is filled only when confirmButtonText is null or
         * empty at call time, and a later confirmButtonText() call wins.
         */
        public Builder onConfirmed(Runnable onErrorConfirmed) {
            this.onConfirmedCallback = onErrorConfirmed;
            if (TextUtils.isEmpty(confirmButtonText)) {
                confirmButtonText = "确定";
            }
            return this;
        }

        /**
         * Only the exact code "CNY" is mapped to the "¥" symbol. Any other value, such as "USD",
         * is stored as given, and null replaces the "¥" default with null.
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

        public Builder subMessage(String subMessage) {
            this.subMessage = subMessage;
            return this;
        }

        public Builder tipMessage(String tipMessage) {
            this.tipMessage = tipMessage;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder topAnimViewResourceId(String topAnimViewResourceId) {
            this.topAnimViewResourceId = topAnimViewResourceId;
            return this;
        }

        public Builder topImageResourceId(int topImageResourceId) {
            this.topImageResourceId = topImageResourceId;
            return this;
        }
    }

    /**
     * Parses the whole JSON object first, then feeds each key into a fresh Builder. A missing
     * string key therefore gives null, a missing int key gives 0 and a missing boolean key gives
     * false.
     */
    public static class GlassUIDialogParamsDeserializer implements ObjectDeserializer {
        @Override
        public GlassUIDialogParams deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
            JSONObject jsonObject = parser.parseObject();

            // token() overwrites the builder's random UUID, so a round trip keeps the token, and
            // JSON without "token" gives a null token. Since onConfirmed/onCancelled are never
            // called here, no default button labels are filled. build() still applies its rule, so
            // {"ignoreCommandExit":true} without a time parses to an auto-exit time of 5.
            return new Builder()
                    .token(jsonObject.getString("token"))
                    .errorCode(jsonObject.getString("errorCode"))
                    .message(jsonObject.getString("message"))
                    .subMessage(jsonObject.getString("subMessage"))
                    .tipMessage(jsonObject.getString("tipMessage"))
                    .confirmButtonText(jsonObject.getString("confirmButtonText"))
                    .cancelButtonText(jsonObject.getString("cancelButtonText"))
                    .autoExitTimeInSeconds(jsonObject.getIntValue("autoExitTimeInSeconds"))
                    .ignoreCommandExit(jsonObject.getBooleanValue("ignoreCommandExit"))
                    .topAnimViewResourceId(jsonObject.getString("topAnimViewResourceId"))
                    .topImageResourceId(jsonObject.getIntValue("topImageResourceId"))
                    .isAnimInfinite(jsonObject.getBooleanValue("isAnimInfinite"))
                    .amount(jsonObject.getString("amount"))
                    .setCurrencyType(jsonObject.getString("currencyType"))
                    .setCurrencyTypeName(jsonObject.getString("currencyTypeName"))
                    .build();

        }

        @Override
        public int getFastMatchToken() {
            return 12;
        }
    }

    /**
     * Writes the params as a JSONObject whose keys match exactly those the deserializer reads; the
     * two Runnable callbacks are left out.
     */
    public static class GlassUIDialogParamsSerializer implements ObjectSerializer {

        @Override
        public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {

            // A null value becomes JSON null instead of an object with null fields.
            if (object == null) {
                serializer.writeNull();
                return;
            }

            GlassUIDialogParams params = (GlassUIDialogParams) object;

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("token", params.getToken());

            jsonObject.put("errorCode", params.getErrorCode());
            jsonObject.put("message", params.getMessage());
            jsonObject.put("subMessage", params.getSubMessage());
            jsonObject.put("tipMessage", params.getTipMessage());
            jsonObject.put("confirmButtonText", params.getConfirmButtonText());
            jsonObject.put("cancelButtonText", params.getCancelButtonText());
            jsonObject.put("autoExitTimeInSeconds", params.getAutoExitTimeInSeconds());
            jsonObject.put("ignoreCommandExit", params.ignoreCommandExit());

            jsonObject.put("topAnimViewResourceId", params.getTopAnimViewResourceId());
            jsonObject.put("topImageResourceId", params.getTopImageResourceId());
            jsonObject.put("isAnimInfinite", params.getIsAnimInfinite());
            jsonObject.put("amount", params.getAmount());
            jsonObject.put("currencyType", params.getCurrencyType());
            jsonObject.put("currencyTypeName", params.getCurrencyTypeName());
            // Hands the filled map back to the same serializer, so it is written into the caller's
            // output.
            serializer.write(jsonObject);
        }
    }
}
