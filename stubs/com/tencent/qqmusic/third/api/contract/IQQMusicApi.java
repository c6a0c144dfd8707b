package com.tencent.qqmusic.third.api.contract;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import java.util.List;

/**
 * Stands in for the QQ Music app's control API (closed app SDK, reached over the app's bound
 * service). A binder gives an API only when it holds one in this process, as the QQMusicService
 * stand-in that a test binds does.
 */
public interface IQQMusicApi {
    Bundle execute(String cmd, Bundle data) throws RemoteException;

    void executeAsync(String cmd, Bundle data, IQQMusicApiCallback callback) throws RemoteException;

    Bundle registerEventListener(List<String> events, IQQMusicApiEventListener listener) throws RemoteException;

    Bundle unregisterEventListener(List<String> events, IQQMusicApiEventListener listener) throws RemoteException;

    abstract class Stub {
        public static IQQMusicApi asInterface(IBinder binder) {
            return binder == null ? null : (IQQMusicApi) binder.queryLocalInterface(IQQMusicApi.class.getName());
        }
    }
}
