/*
 * Static helpers that wrap Bluetooth adapter calls in catch blocks. The enable, disable and query
 * methods each resolve an adapter through getBluetoothAdapter, catch any Throwable, and fall back
 * to false, null or a default state. getBluetoothAdapter asks the cached system BluetoothManager
 * first and calls BluetoothAdapter.getDefaultAdapter only when that yields nothing. The manager is
 * cached in a static field shared by every call, so the first non-null lookup is kept for the rest
 * of the process.
 */
package com.alipay.InnerBleApi.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.alipay.util.LocalLogUtils;

@SuppressLint("MissingPermission")
public class GlobalBluetooth {

    private final static String TAG = "[AR][GlobalBluetooth]";
    /**
     * Set after the first successful lookup and shared by all callers; if getSystemService returns
     * null, the field stays null and the next call retries.
     */
    private static BluetoothManager sBluetoothManager;

    private GlobalBluetooth() {
    }

    @SuppressLint("MissingPermission")
    public static boolean enableBluetooth(Context context) {
        boolean ret = false;
        try {
            // With no adapter this call throws inside the try, so the method reports false instead
            // of failing.
            ret = getBluetoothAdapter(context).enable();
        } catch (Throwable t) {
            LocalLogUtils.w(TAG, "enableBluetooth error", t);
        }
        LocalLogUtils.log(TAG, "enableBluetooth ret=" + ret);
        return ret;
    }

    @SuppressLint("MissingPermission")
    public static BluetoothAdapter getBluetoothAdapter(Context context) {
        BluetoothAdapter adapter = null;
        // A null context skips the manager lookup and goes straight to the default adapter.
        if (context != null) {
            try {
                BluetoothManager bluetoothManager = getBluetoothManager(context);
                if (bluetoothManager != null) {
                    adapter = bluetoothManager.getAdapter();
                }
            } catch (Throwable t) {
                LocalLogUtils.e(TAG, "getBluetoothAdapter getAdapter error", t);
            }
        }
        // This fallback covers a missing manager, a manager with no adapter, or an error in the
        // first attempt; the result can still be null on a device without Bluetooth.
        if (adapter == null) {
            try {
                adapter = BluetoothAdapter.getDefaultAdapter();
            } catch (Throwable t) {
                LocalLogUtils.e(TAG, "getBluetoothAdapter getDefaultAdapter error", t);
            }
        }
        return adapter;
    }

    public static BluetoothManager getBluetoothManager(Context context) {
        // Only the first context that yields a manager is used; once the field is set, later
        // contexts are ignored.
        if (sBluetoothManager == null) {
            try {
                sBluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            } catch (Throwable t) {
                LocalLogUtils.w(TAG, "getBluetoothManager error", t);
            }
        }
        return sBluetoothManager;
    }

    @SuppressLint("MissingPermission")
    public static String getBluetoothName(Context context) {
        String ret = null;
        try {
            ret = getBluetoothAdapter(context).getName();
        } catch (Throwable t) {
            LocalLogUtils.w(TAG, "getBluetoothName error", t);
        }
        LocalLogUtils.log(TAG, "getBluetoothName " + ret);
        return ret;
    }

    public static int getBluetoothState(Context context) {
        // The value 10 is returned unchanged when no adapter is found or getState throws.
        int ret = 10;
        try {
            BluetoothAdapter adapter = getBluetoothAdapter(context);
            if (adapter != null) {
                ret = adapter.getState();
            }
        } catch (Throwable t) {
            LocalLogUtils.w(TAG, "getBluetoothState error", t);
        }
        LocalLogUtils.log(TAG, "getBluetoothState " + ret);
        return ret;
    }

    @SuppressLint("MissingPermission")
    public static BluetoothDevice getRemoteDevice(Context context, String address) {
        BluetoothDevice local = null;
        BluetoothAdapter adapter = getBluetoothAdapter(context);
        if (adapter != null) {
            try {
                // An address the adapter rejects throws here and gives null; with no adapter the
                // method also returns null.
                local = adapter.getRemoteDevice(address);
            } catch (Throwable t) {
                LocalLogUtils.e(TAG, "getRemoteDevice error", t);
                return null;
            }
        }
        return local;
    }

    @SuppressLint("MissingPermission")
    public static boolean isBluetoothEnable(Context context) {
        boolean ret = false;
        try {
            BluetoothAdapter adapter = getBluetoothAdapter(context);
            // The null check comes first, so isEnabled is never called on a missing adapter.
            if (adapter != null && adapter.isEnabled()) {
                ret = true;
            }
        } catch (Throwable t) {
            LocalLogUtils.w(TAG, "isBluetoothEnable error", t);
        }
        LocalLogUtils.log(TAG, "isBluetoothEnable " + ret);
        return ret;
    }

    @SuppressLint("MissingPermission")
    public static boolean offBluetooth(Context context) {
        boolean ret = false;
        try {
            // Follows the enableBluetooth pattern: a missing adapter and a refused call both end
            // as false.
            ret = getBluetoothAdapter(context).disable();
        } catch (Throwable t) {
            LocalLogUtils.w(TAG, "offBluetooth error", t);
        }
        LocalLogUtils.log(TAG, "offBluetooth ret=" + ret);
        return ret;
    }
}
