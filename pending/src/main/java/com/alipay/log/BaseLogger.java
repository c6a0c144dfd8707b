/*
 * Collects string parameters for one log record through chained calls, then hands them with the
 * seed id to InsideLogUtil.submitDMap. After that it clears both, so the same instance can be
 * filled again. The self-typed parameter T lets each setter return the concrete subclass, and
 * self() checks that subclass against the class given to the constructor.
 */
package com.alipay.log;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class BaseLogger<T extends BaseLogger<T>> {
    public static final String KEY_PARAM1 = "param1";
    public static final String KEY_PARAM2 = "param2";
    public static final String KEY_PARAM3 = "param3";
    private final Class<T> mDerivedClass;
    protected String mSeedId;
    /**
     * One value per key: setting a key again replaces the earlier value, unless the new value is
     * empty.
     */
    protected Map<String, String> mParams = new HashMap();

    public BaseLogger(Class<T> mDerivedClass) {
        this.mDerivedClass = mDerivedClass;
    }

    protected void destroy() {
        this.mSeedId = null;
        this.mParams.clear();
    }

    public T param(String key, String value) {
        // Null or empty values are skipped, so any earlier value stored under the same key stays
        // in place.
        if (!TextUtils.isEmpty(value)) {
            this.mParams.put(key, value);
        }
        return self();
    }

    public T param1(String value) {
        if (!TextUtils.isEmpty(value))
            mParams.put(KEY_PARAM1, value);
        return self();
    }

    public T param2(String value) {
        if (!TextUtils.isEmpty(value))
            mParams.put(KEY_PARAM2, value);
        return self();
    }

    public T param3(String value) {
        if (!TextUtils.isEmpty(value))
            mParams.put(KEY_PARAM3, value);
        return self();
    }

    public T param4(String value) {
        if (!TextUtils.isEmpty(value))
            mParams.put("param4", value);
        return self();
    }

    public T param5(String value) {
        if (!TextUtils.isEmpty(value))
            mParams.put("param5", value);
        return self();
    }

    public T param6(String value) {
        if (!TextUtils.isEmpty(value))
            mParams.put("param6", value);
        return self();
    }

    public T param7(String value) {
        if (!TextUtils.isEmpty(value))
            mParams.put("param7", value);
        return self();
    }

    public T param8(String value) {
        if (!TextUtils.isEmpty(value))
            mParams.put("param8", value);
        return self();
    }

    protected T self() {
        // Guards the unchecked cast below. A subclass that declares T as some other logger type
        // gets an IllegalStateException here instead of a later ClassCastException.
        if (this.mDerivedClass.isInstance(this)) {
            return (T) (this);
        }
        throw new IllegalStateException("Subclass must properly extend BaseLogger");
    }

    public void submit() {
        InsideLogUtil.submitDMap(this.mSeedId, this.mParams);
        // Clearing after the hand-off means the next record starts with no leftover seed id or
        // params.
        destroy();
    }
}
