package com.ximalaya.ting.android.host.service.xmcontrolapi;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import java.util.List;

/**
 * Stands in for the Ximalaya radio app's control API (closed app SDK, reached over the app's bound
 * service). The app is never installed here, so no service ever connects; a binder is accepted only
 * when it holds an API in this process.
 */
public interface IXmControlApi {
    Bundle init() throws RemoteException;

    Bundle execute(String action, Bundle params) throws RemoteException;

    void executeAsync(String action, Bundle params, IXmApiCallback callback) throws RemoteException;

    void registerPlayStatueChangeListener(IXmPlayStatusChangeCallBack callback) throws RemoteException;

    void registerEventListener(List<String> events, IXmEventChangCallBack callback) throws RemoteException;

    abstract class Stub {
        public static IXmControlApi asInterface(IBinder binder) {
            return binder == null ? null : (IXmControlApi) binder.queryLocalInterface(IXmControlApi.class.getName());
        }
    }
}
