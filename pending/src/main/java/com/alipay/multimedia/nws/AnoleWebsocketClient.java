/*
 * Bridges Java websocket objects and a native library. Class initialization loads five native
 * libraries in a fixed order; JToCconnect then reads the private sessionId field of the socket by
 * reflection, stores the listener under that id in mListeners, and passes the socket to native
 * Cconnect. Native code reports back through the static onC* methods, each of which looks up the
 * listener by session id and forwards the call, while JToCsend and JToCdisconnect go the other way
 * by id. Entries stay in mListeners until removeIAListener is called, since no method here removes
 * them on close.
 */
package com.alipay.multimedia.nws;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.multimedia.common.utils.HexUtils;
import com.alipay.multimedia.common.utils.Logger;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class AnoleWebsocketClient {
	private static final String TAG = "AnoleWebsocketClient";
	private static boolean isLoaded = false;

	static {
		// Each load sits in its own try so a failure is only logged and later loads are still
		// attempted; only the last load sets isLoaded.
		try {
			System.loadLibrary("c++_shared");
			Logger.d(TAG, "load c++_shared.so suc");
		} catch (Throwable e) {
			Logger.e(TAG, "load c++_shared exp!!! ", e);
		}
		try {
			System.loadLibrary("openssl");
			Logger.d(TAG, "load openssl.so suc");
		} catch (Throwable e) {
			Logger.e(TAG, "load openssl exp!!! ", e);
		}
		try {
			System.loadLibrary("antwebsockets");
			Logger.d(TAG, "load antwebsockets.so suc");
		} catch (Throwable e) {
			Logger.e(TAG, "load antwebsockets exp!!! ", e);
		}
		try {
			System.loadLibrary("opus");
			Logger.d(TAG, "load opus.so suc");
		} catch (Throwable e) {
			Logger.e(TAG, "load opus exp!!! ", e);
		}
		try {
			System.loadLibrary("anole");
			Logger.d(TAG, "load anole.so suc");
			isLoaded = true;
		} catch (Throwable e) {
			isLoaded = false;
			Logger.e(TAG, "load anole lib exp!!! ", e);
		}
	}

    /**
     * Maps session id to listener; writes and reads of values happen under the class lock because
     * HashMap itself is not synchronized.
     */
    private static final Map<String, iAListener> mListeners = new HashMap<>();

    public static String calculateMd5(String tmp) {
        if (tmp == null) {
            // Null input gives an empty string, but HexUtils can still return null if hashing
            // fails.
            return "";
        }
        return HexUtils.getMD5String(tmp);
    }

    private static Context getApplicationContext() {
        Context context = null;
        try {
            // Reaches the running Application through the hidden ActivityThread.currentApplication
            // method; any reflection failure is logged and yields null.
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClass.getMethod("currentApplication");
            context = (Context) method.invoke(null, (Object[]) null);
        } catch (Throwable e) {
            Logger.e(TAG, "get context exception", e);
        }
        return context;
    }

    public static String getCacheDir() {
        Context context = getApplicationContext();
        if (context == null) {
            return "";
        }
        // Returns "" without a context, otherwise the app files directory plus "anole".
        return context.getFilesDir().getAbsolutePath() + File.separator + "anole";
    }

    public static boolean isLoaded() {
        return isLoaded;
    }

    /**
     * Returns without calling native code if the socket is null or its sessionId cannot be read or
     * is null; a null listener still connects, but callbacks for that id then find no listener.
     */
    public static void JToCconnect(Object socket, iAListener listener) {
        if (socket == null) {
            return;
        }
        String uuid = null;
        try {
            // A non-String field value throws ClassCastException, which this catch also handles.
            uuid = (String) getFieldValue(socket, "sessionId");
        } catch (Exception e) {
            Logger.e(TAG, "JToCconnect get sessionId exp!!!", e);
            return;
        }
        if (uuid == null) {
            Logger.d(TAG, "JToCconnect sessionId is null");
            return;
        }
        if (listener != null) {
            addIAListener(uuid, listener);
        } else {
            Logger.d(TAG, "JToCconnect listener is null");
        }
        Cconnect(socket);
    }

    public static void onCOpen(String uuid, Map<String, String> info) {
        Logger.d(TAG, "onCOpen sessionId= " + uuid);
        iAListener listener = getIAListener(uuid);

        if (listener != null) {
            listener.onOpen(uuid, info);
        } else {
            Logger.d(TAG, "onCOpen sessionId= " + uuid + ",listener is null");
        }
    }

    public static void onCClose(String uuid, int code, String reason, boolean b, Map<String, String> info) {
        Logger.d(TAG, "onClose sessionId= " + uuid + " ,code=" + code + " ,reason=" + reason + " ,b=" + b);
        iAListener listener = getIAListener(uuid);
        if (listener != null) {
            listener.onClose(uuid, code, reason, b, info);
        } else {
            Logger.d(TAG, "onCClose sessionId= " + uuid + ",listener is null");
        }
    }

    public static void onCData(String uuid, int type, byte[] data, Map<String, String> info) {
        // Logs -1 as the size when native code passes null data.
        Logger.d(TAG, "onCData sessionId= " + uuid + " ,size=" + (data != null ? data.length : -1));
        iAListener listener = getIAListener(uuid);
        if (listener != null) {
            listener.onMessage(uuid, type, data, info);
        } else {
            Logger.d(TAG, "onCData sessionId= " + uuid + ",listener is null");
        }
    }

    public static void onCError(String uuid, int code, String msg) {
        Logger.d(TAG, "onError sessionId= " + uuid + " ,code=" + code + " ,msg=" + msg);
        iAListener listener = getIAListener(uuid);
        if (listener != null) {
            listener.onError(uuid, code, msg);
        } else {
            Logger.d(TAG, "onCError sessionId= " + uuid + ",listener is null");
        }
    }

    public static void onCEvent(String uuid, int type, Map<String, String> info) {
        iAListener listener = getIAListener(uuid);
        if (listener != null) {
            listener.onEvnet(uuid, type, info);
        } else {
            Logger.d(TAG, "onCEvent sessionId= " + uuid + ",listener is null");
        }
    }

    public static void onCReady(String uuid, Map<String, String> info) {
        Logger.d(TAG, "onCReady sessionId= " + uuid);
        iAListener listener = getIAListener(uuid);
        if (listener != null) {
            listener.onReady(uuid, info);
        } else {
            Logger.d(TAG, "onCReady sessionId= " + uuid + ",listener is null");
        }
    }

    public static void JToCsend(String uuid, byte[] data, int opt, Map<String, String> info) {
        // Null id or data is dropped silently without reaching native code.
        if (uuid == null || data == null) {
            return;
        }
        Csend(uuid, data, opt, info);
    }

    public static void JToCdisconnect(String uuid) {
        if (uuid == null) {
            return;
        }
        Cdisconnect(uuid);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    private native static void Cdisconnect(String uuid);

    private native static void Cconnect(Object socket);

    private native static void Csend(String uuid, byte[] data, int opt,
									Map<String, String> info);

    private static void addIAListener(String uuid, iAListener listener) {
        if (TextUtils.isEmpty(uuid) || listener == null) {
            Logger.d(TAG, "addIAListener sessionId: " + uuid + ", listener=" + listener);
            return;
        }
        synchronized (AnoleWebsocketClient.class) {
            mListeners.put(uuid, listener);
        }
    }

    public static void removeIAListener(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            Logger.d(TAG, "removeIAListener sessionId is null");
            return;
        }
        synchronized (AnoleWebsocketClient.class) {
            if (mListeners.containsKey(uuid)) {
                mListeners.remove(uuid);
                Logger.d(TAG, "removeIAListener suc, sessionId :" + uuid);
            }
        }
    }


    private static iAListener getIAListener(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            Logger.d(TAG, "getIAListener sessionId is null");
            return null;
        }
        // Both an empty id and an id with no registered listener return null, so every onC*
        // callback then only logs.
        if (mListeners.containsKey(uuid)) {
            synchronized (AnoleWebsocketClient.class) {
                return (iAListener) mListeners.get(uuid);
            }
        }
        return null;
    }

    private static Object getFieldValue(Object obj, String name) throws Exception {
        Class aClass = obj.getClass();
        // getDeclaredField searches only the runtime class itself, so a sessionId declared in a
        // superclass throws NoSuchFieldException.
        Field field = aClass.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(obj);
    }

}
