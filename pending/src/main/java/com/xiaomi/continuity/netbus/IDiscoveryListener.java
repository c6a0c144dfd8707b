/*
 * Defines a Binder callback contract with four void methods, onDeviceFound, onDeviceLost,
 * onDeviceInfoChanged and onReceiveData, each sent as a one-way call with no reply. A sender wraps
 * the listener's binder with Stub.asInterface and calls the resulting Proxy, which parcels the
 * arguments. The listener extends Stub, and its onTransact unpacks the arguments in the same order
 * and calls its own handler. As in IDeviceService, a static fallback on Proxy replays a call when
 * transact returns false, and Default supplies empty handlers.
 */
package com.xiaomi.continuity.netbus;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The DeviceInfo or DiscoveryData argument may be null; it is flagged as absent on the wire and
 * arrives as null.
 */
public interface IDiscoveryListener extends IInterface {
    void onDeviceFound(String deviceId, DeviceInfo device) throws RemoteException;
    void onDeviceLost(String deviceId, DeviceInfo device) throws RemoteException;
    void onDeviceInfoChanged(String serviceName, int changeType, DeviceInfo device) throws RemoteException;
    void onReceiveData(String userId, String serviceName, DiscoveryData data) throws RemoteException;

    abstract class Stub extends Binder implements IDiscoveryListener {
        private static final String DESCRIPTOR = "com.xiaomi.continuity.netbus.IDiscoveryListener";

        /**
         * Codes run from + 0 to + 3 in declaration order, and the sender's Proxy and the
         * listener's Stub must use the same numbers.
         */
        public static final int TRANSACTION_onDeviceFound = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public static final int TRANSACTION_onDeviceLost = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public static final int TRANSACTION_onDeviceInfoChanged = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public static final int TRANSACTION_onReceiveData = (IBinder.FIRST_CALL_TRANSACTION + 3);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the listener itself when it lives in this process, so callbacks then run
         * synchronously on the caller's thread; otherwise it returns a new Proxy. A null binder
         * gives null.
         */
        public static IDiscoveryListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IDiscoveryListener))) {
                return ((IDiscoveryListener) iin);
            }
            return new Stub.Proxy(obj);
        }

        /**
         * One-shot, as in IDeviceService: throws if the slot is already set, and returns false
         * without setting it when impl is null.
         */
        public static boolean setDefaultImpl(IDiscoveryListener impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IDiscoveryListener getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each method case reads one string (two for onReceiveData), then the int changeType
            // only for onDeviceInfoChanged, then a presence int and, when that is non-zero, the
            // parcelled object.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Arguments are matched only by position, so the first string read here becomes
                // the first parameter of onDeviceFound whatever the sender calls it.
                case TRANSACTION_onDeviceFound: {
                    data.enforceInterface(DESCRIPTOR);
                    String serviceName = data.readString();
                    DeviceInfo device = null;
                    if ((0 != data.readInt())) {
                        device = DeviceInfo.CREATOR.createFromParcel(data);
                    } else {
                        device = null;
                    }
                    onDeviceFound(serviceName, device);
                    return true;
                }
                case TRANSACTION_onDeviceLost: {
                    data.enforceInterface(DESCRIPTOR);
                    String serviceName = data.readString();
                    DeviceInfo device = null;
                    if ((0 != data.readInt())) {
                        device = DeviceInfo.CREATOR.createFromParcel(data);
                    } else {
                        device = null;
                    }
                    onDeviceLost(serviceName, device);
                    return true;
                }
                case TRANSACTION_onDeviceInfoChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    String serviceName = data.readString();
                    // changeType sits between the string and the device flag, matching
                    // Proxy.onDeviceInfoChanged; its value is passed on unchecked.
                    int changeType = data.readInt();
                    DeviceInfo device = null;
                    if ((0 != data.readInt())) {
                        device = DeviceInfo.CREATOR.createFromParcel(data);
                    } else {
                        device = null;
                    }
                    onDeviceInfoChanged(serviceName, changeType, device);
                    return true;
                }
                case TRANSACTION_onReceiveData: {
                    data.enforceInterface(DESCRIPTOR);
                    // This case reads two strings before the DiscoveryData flag, in the order
                    // Proxy.onReceiveData writes userId and serviceName.
                    String userId = data.readString();
                    String serviceId = data.readString();
                    DiscoveryData discoveryData = null;
                    if ((0 != data.readInt())) {
                        discoveryData = DiscoveryData.CREATOR.createFromParcel(data);
                    } else {
                        discoveryData = null;
                    }
                    onReceiveData(userId, serviceId, discoveryData);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Sender-side implementation: each event becomes a one-way transaction on mRemote, which
         * is its only instance state.
         */
        public static class Proxy implements IDiscoveryListener {
            private android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Shared by every Proxy of this interface in the process; it is set through
             * Stub.setDefaultImpl.
             */
            public static IDiscoveryListener sDefaultImpl;

            @Override
            public void onDeviceFound(String userId, DeviceInfo device) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(userId);
                    if ((device != null)) {
                        data.writeInt(1);
                        device.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The sender does not wait for the listener, and an exception thrown in the
                    // listener's handler does not come back to this call.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onDeviceFound, data, null, FLAG_ONEWAY);
                    // On a false status the event goes to the fallback if one is installed;
                    // otherwise it is dropped. The finally block recycles the Parcel either way.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onDeviceFound(userId, device);
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onDeviceLost(String userId, DeviceInfo device) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(userId);
                    if ((device != null)) {
                        data.writeInt(1);
                        device.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onDeviceLost, data, null, FLAG_ONEWAY);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onDeviceLost(userId, device);
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onDeviceInfoChanged(String userId, int changeType,
                                            DeviceInfo device) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(userId);
                    data.writeInt(changeType);
                    if ((device != null)) {
                        data.writeInt(1);
                        device.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onDeviceInfoChanged, data, null, FLAG_ONEWAY);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onDeviceInfoChanged(userId, changeType, device);
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onReceiveData(String userId, String serviceName,
                                      DiscoveryData data) throws RemoteException {
                // The outgoing Parcel is named _data because the parameter name data already
                // refers to the DiscoveryData.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(userId);
                    _data.writeString(serviceName);
                    if ((data != null)) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onReceiveData, _data, null, FLAG_ONEWAY);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onReceiveData(userId, serviceName, data);
                    }
                } finally {
                    _data.recycle();
                }
            }
        }

    }

    /**
     * Empty handlers that ignore every event; asBinder returns null since no binder backs this
     * object.
     */
    class Default implements IDiscoveryListener {
        @Override
        public void onDeviceFound(String userId, DeviceInfo device) throws RemoteException {

        }

        @Override
        public void onDeviceLost(String userId, DeviceInfo device) throws RemoteException {

        }

        @Override
        public void onDeviceInfoChanged(String userId, int changeType,
                                        DeviceInfo device) throws RemoteException {

        }

        @Override
        public void onReceiveData(String userId, String serviceName, DiscoveryData data) throws RemoteException {

        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

}
