/*
 * Static helpers for Bluetooth that wrap the default BluetoothAdapter and the system
 * BluetoothManager. When no adapter or device can be obtained, each helper returns a fallback
 * value instead of failing: false, null, BOND_NONE, STATE_OFF or 0. Lookups by address go through
 * getRemoteDevice. The yes/no checks build on the raw queries: isBluetoothEnabled uses
 * getBluetoothState, isDeviceConnected uses getConnectStatus, and isPaired uses getBondedDevices.
 * hasPermission only requires BLUETOOTH_CONNECT on Android 12 (S) and later.
 */
package com.xiaomi.miot.core.bluetooth;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;

import com.xiaomi.wearable.CoreExtKt;
import com.xiaomi.miot.core.BluetoothExtKt;

import java.lang.reflect.Method;
import java.util.Set;

public class BluetoothUtil {
    private static final String TAG = "BluetoothUtil";

    /**
     * Any throwable from the lookup, such as an invalid address rejected by the adapter, is
     * printed and reported as BOND_NONE. Callers therefore cannot tell "not bonded" apart from
     * "lookup failed".
     */
    public static int getBondState(@NonNull String address) {
        try {
            BluetoothDevice device = getRemoteDevice(address);
            if (device != null) {
                return device.getBondState();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return BluetoothDevice.BOND_NONE;
    }

    public static int getBondState(@NonNull BluetoothDevice device) {
        return device.getBondState();
    }


    /**
     * Returns false when the device has no adapter; otherwise it passes on disable()'s result,
     * which only says whether the request was accepted.
     */
    public static boolean closeBluetooth() {
        final BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        if (btAdapter != null) {
            return btAdapter.disable();
        }
        return false;
    }

    /**
     * Unlike getBondState, an exception from getRemoteDevice is not caught here and reaches the
     * caller.
     */
    public static boolean createBond(@NonNull String address) {
        final BluetoothDevice device = getRemoteDevice(address);
        if (device != null) {
            return device.createBond();
        }
        return false;
    }

    public static int getBluetoothState() {
        final BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        return btAdapter != null ? btAdapter.getState() : BluetoothAdapter.STATE_OFF;
    }

    /**
     * Yields null rather than an empty set when there is no adapter, so callers must null-check,
     * as isPaired does.
     */
    public static Set<BluetoothDevice> getBondedDevices() {
        final BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        if (btAdapter != null) {
            return btAdapter.getBondedDevices();
        } else {
            return null;
        }
    }

    /**
     * Queries the GATT profile connection state. The 0 fallback equals
     * BluetoothProfile.STATE_DISCONNECTED and is returned when there is no manager, no adapter, or
     * the lookup throws.
     */
    public static int getConnectStatus(@NonNull Context context, @NonNull String address) {
        final BluetoothManager btManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (btManager != null) {
            try {
                BluetoothDevice device = getRemoteDevice(address);
                if (device != null) {
                    return btManager.getConnectionState(device, BluetoothGatt.GATT);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return 0x00;
    }

    public static BluetoothDevice getRemoteDevice(@NonNull String address) {
        final BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        if (btAdapter != null) {
            return btAdapter.getRemoteDevice(address);
        } else {
            return null;
        }
    }

    /**
     * Below API 31 the check short-circuits to true, so isPermissionGranted is only consulted on S
     * and later.
     */
    public static boolean hasPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || CoreExtKt.isPermissionGranted(BluetoothExtKt.getContext(),
                new String[]{Manifest.permission.BLUETOOTH_CONNECT});
    }

    @SuppressLint("ObsoleteSdkInt")
    public static boolean isBleSupported(@NonNull Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static boolean isBluetoothEnabled() {
        // A transitional state such as STATE_TURNING_ON counts as not enabled.
        return getBluetoothState() == BluetoothAdapter.STATE_ON;
    }

    public static boolean isDeviceConnected(@NonNull Context context, @NonNull String address) {
        // True only for STATE_CONNECTED (2); STATE_CONNECTING and the fallback 0 both give false.
        return getConnectStatus(context, address) == BluetoothProfile.STATE_CONNECTED;
    }

    /**
     * The comparison is exact and case-sensitive, so a lowercase MAC does not match an address
     * reported in uppercase. A null mac never matches.
     */
    public static boolean isPaired(String mac) {
        Set<BluetoothDevice> devices = getBondedDevices();
        if (devices == null) return false;
        for (BluetoothDevice device : devices) {
            if (device != null && device.getAddress() != null && device.getAddress().equals(mac)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exceptions raised while enabling are logged rather than thrown, and the method then returns
     * false.
     */
    public static boolean openBluetooth() {
        try {
            final BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
            if (btAdapter != null) {
                return btAdapter.enable();
            }
        } catch (Exception e) {
            TransferLoggerKt.logger.e(TAG, "openBluetooth: ", e);
        }
        return false;
    }

    public static boolean removeBond(@NonNull String address) {
        BluetoothDevice device = getRemoteDevice(address);
        if (device != null) {
            TransferLoggerKt.logger.i(TAG, "removeBond device is not null");
            try {
                // removeBond is a hidden API, so it is called through reflection
                Method removeBondM = device.getClass().getMethod("removeBond");
                // The reflective result is unboxed to the method's boolean; reflection or
                // invocation failures fall through to the false return below.
                return (Boolean) removeBondM.invoke(device);
            } catch (Exception e) {
                e.printStackTrace();
                TransferLoggerKt.logger.i(TAG, "removeBond invoke removeBond failed");
            }
        }
        TransferLoggerKt.logger.i(TAG, "removeBond device is null");
        return false;
    }
}
