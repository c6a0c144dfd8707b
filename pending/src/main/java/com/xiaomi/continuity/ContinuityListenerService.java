/*
 * A bound service base that hands out its binder stub only to bind requests carrying the
 * static-config action. Each incoming onNotify call arrives on a binder thread, gets the service's
 * class loader set for its extras, and is reposted to the main looper. There the overridable
 * onNotify hook runs.
 */
package com.xiaomi.continuity;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.xiaomi.continuity.netbus.utils.Log;

import java.util.Objects;

public abstract class ContinuityListenerService extends Service {

    private static final String TAG = "ContinuityListenerService";
    private final IStaticConfigService.Stub mRemote = new IStaticConfigService.Stub() {
        public final Handler mMainHandler = new Handler(Looper.getMainLooper());
        public final ContinuityListenerService mService = ContinuityListenerService.this;

        @Override
        public void onNotify(Intent intent) {
            Log.i(TAG, "onNotify:" + intent);
            // Setting the class loader lets Parcelable extras of app-defined classes unmarshal
            // when the subclass reads them on the main thread.
            intent.setExtrasClassLoader(getClassLoader());
            mMainHandler.post(() -> mService.onNotify(intent));
        }
    };


    public ContinuityListenerService() {
        // Nothing to do here.
    }


    public void onNotify(Intent intent) {
        // This method is intentionally empty.
        // Subclasses override this method to handle the notified intent on the main thread.
    }


    @Override
    public final IBinder onBind(Intent intent) {
        // Any other action, including a null one, yields null, so the binding client receives no
        // binder.
        if (Objects.equals(intent.getAction(), "com.xiaomi.continuity.action.STATIC_CONFIG_ACTION")) {
            return mRemote;
        }
        Log.w(TAG, "Tried to bind to wrong intent (should be com.xiaomi.continuity.action.STATIC_CONFIG_ACTION): " + intent);
        return null;
    }
}
