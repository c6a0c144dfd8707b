/*
 * Gives onStart, onError and onFinish empty bodies, so subclasses need only implement onSuccess.
 */
package com.lannerex.supervision.feature.login.presentation.login.passport;

public abstract class EmptyResultCallback<T> implements ResultCallback2<T> {

    @Override
    public void onStart() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFinish() {

    }
}
