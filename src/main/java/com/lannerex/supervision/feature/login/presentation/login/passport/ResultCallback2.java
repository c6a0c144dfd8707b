/*
 * Callback contract with start, success, error and finish hooks; onSuccess may throw JSONException
 * while handling its data.
 */
package com.lannerex.supervision.feature.login.presentation.login.passport;

import org.json.JSONException;

/**
 * 通用的回调类，可以分别处理数据和错误
 * @param <T> 要回调的数据类型
 */
public interface ResultCallback2<T> {
    void onSuccess(T t) throws JSONException;

    void onStart();

    void onError(Throwable e);

    void onFinish();
}
