/*
 * Defines a Binder IPC contract for asking a service for device details, device and service lists
 * and link addresses; every method is void and hands its answer back later through a
 * ResultReceiver argument. Callers get an IDeviceService from Stub.asInterface, which yields
 * either the in-process Stub subclass or a Proxy that writes the arguments into a Parcel and sends
 * a one-way transaction. On the serving side Stub.onTransact reads the same fields back in the
 * same order and calls the abstract method a subclass implements. A static sDefaultImpl on Proxy
 * is shared by every Proxy and is used only when a transaction reports failure; Default provides
 * do-nothing methods that can fill that slot.
 */
package com.xiaomi.continuity.netbus;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;

/**
 * No method returns a value, so the ResultReceiver is the only way a result comes back; a null
 * receiver crosses the wire as a 0 presence flag and reaches the service as null.
 */
public interface IDeviceService extends IInterface {
    void getDeviceInfo(String deviceId, ResultReceiver resultReceiver) throws RemoteException;

    void getAllDeviceList(ResultReceiver resultReceiver) throws RemoteException;

    /**
     * Both filter and resultReceiver may be null, and each gets its own presence flag on the wire.
     */
    void getDeviceList(String deviceId, DeviceFilter filter, ResultReceiver resultReceiver) throws RemoteException;

    void getServiceList(String deviceId, ResultReceiver resultReceiver) throws RemoteException;

    void getDeviceLinkAddress(String deviceId, int linkType, String ipAddress, ResultReceiver resultReceiver) throws RemoteException;

    void getLocalDeviceInfo(ResultReceiver resultReceiver) throws RemoteException;

    void getLocalDeviceLinkAddress(int linkType, String ipAddress, ResultReceiver resultReceiver) throws RemoteException;

    void getDeviceLinkAddressList(String deviceId, String ifPrefix, ResultReceiver resultReceiver) throws RemoteException;

    /**
     * Serving-side base: a subclass implements the eight methods, and onTransact decodes each
     * incoming transaction and calls the matching one.
     */
    abstract class Stub extends Binder implements IDeviceService {

        /**
         * Interface token written first into every request and checked by enforceInterface before
         * any argument is read; Proxy and Stub both use this constant, so a peer using a different
         * string fails that check on every call.
         */
        private static final String DESCRIPTOR = "com.xiaomi.continuity.netbus.IDeviceService";

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION in declaration order, from getDeviceInfo
         * at + 0 to getDeviceLinkAddressList at + 7. Caller and service must agree on each number,
         * so a new method should take + 8 rather than shift the existing ones.
         */
        public static final int TRANSACTION_getDeviceInfo = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public static final int TRANSACTION_getAllDeviceList = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public static final int TRANSACTION_getDeviceList = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public static final int TRANSACTION_getServiceList = (IBinder.FIRST_CALL_TRANSACTION + 3);

        public static final int TRANSACTION_getDeviceLinkAddress = (IBinder.FIRST_CALL_TRANSACTION + 4);

        public static final int TRANSACTION_getLocalDeviceInfo = (IBinder.FIRST_CALL_TRANSACTION + 5);

        public static final int TRANSACTION_getLocalDeviceLinkAddress = (IBinder.FIRST_CALL_TRANSACTION + 6);

        public static final int TRANSACTION_getDeviceLinkAddressList = (IBinder.FIRST_CALL_TRANSACTION + 7);

        /**
         * Registering this object under DESCRIPTOR is what lets queryLocalInterface in asInterface
         * find it when caller and service share a process.
         */
        public Stub(){
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. If queryLocalInterface finds a local IDeviceService,
         * that object is returned and calls run directly on the caller's thread with no parceling.
         * Otherwise a new Proxy wraps the remote binder, so each call here creates a fresh Proxy.
         */
        public static IDeviceService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IDeviceService))) {
                return ((IDeviceService) iin);
            }
            return new Stub.Proxy(obj);
        }

        /**
         * Installs the process-wide fallback that every Proxy uses when transact returns false.
         * Once the slot is set, any further call throws IllegalStateException. Passing null leaves
         * the slot empty and returns false, so a later call can still set it.
         */
        public static boolean setDefaultImpl(IDeviceService impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IDeviceService getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case must read exactly what the matching Proxy method wrote, in the same order:
            // the interface token, the plain fields, then for each object a presence int (non-zero
            // means an object follows) and its parcelled form. No method case writes to reply,
            // because Proxy sends every call one-way with a null reply.
            switch (code) {
                // Answers the framework's descriptor query by writing the token into the reply.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_getDeviceInfo: {
                    // enforceInterface throws, before any argument is read, when the leading token
                    // is not DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    String deviceId = data.readString();
                    ResultReceiver resultReceiver = null;
                    // A 0 flag means the caller passed null, so resultReceiver stays null and the
                    // implementation receives null.
                    if ((0 != data.readInt())) {
                        resultReceiver = ResultReceiver.CREATOR.createFromParcel(data);
                    }
                    getDeviceInfo(deviceId, resultReceiver);
                    return true;
                }
                case TRANSACTION_getAllDeviceList: {
                    data.enforceInterface(DESCRIPTOR);
                    ResultReceiver resultReceiver = null;
                    if ((0 != data.readInt())) {
                        resultReceiver = ResultReceiver.CREATOR.createFromParcel(data);
                    }
                    getAllDeviceList(resultReceiver);
                    return true;
                }
                case TRANSACTION_getDeviceList: {
                    data.enforceInterface(DESCRIPTOR);
                    String deviceId = data.readString();
                    // The filter's flag and body come before the receiver's flag, mirroring
                    // Proxy.getDeviceList; reading them in the other order would treat the
                    // filter's bytes as the receiver.
                    DeviceFilter filter = null;
                    if ((0 != data.readInt())) {
                        filter = DeviceFilter.CREATOR.createFromParcel(data);
                    }

                    ResultReceiver resultReceiver = null;
                    if ((0 != data.readInt())) {
                        resultReceiver = ResultReceiver.CREATOR.createFromParcel(data);
                    }
                    getDeviceList(deviceId, filter, resultReceiver);
                    return true;
                }
                case TRANSACTION_getServiceList: {
                    data.enforceInterface(DESCRIPTOR);
                    String deviceId = data.readString();
                    ResultReceiver resultReceiver = null;
                    if ((0 != data.readInt())) {
                        resultReceiver = ResultReceiver.CREATOR.createFromParcel(data);
                    }
                    getServiceList(deviceId, resultReceiver);
                    return true;
                }
                case TRANSACTION_getDeviceLinkAddress: {
                    data.enforceInterface(DESCRIPTOR);
                    String deviceId = data.readString();
                    // linkType is taken as a raw int and passed on unchecked, so any range check
                    // is left to the implementation.
                    int linkType = data.readInt();
                    String ipAddress = data.readString();

                    ResultReceiver resultReceiver = null;
                    if ((0 != data.readInt())) {
                        resultReceiver = ResultReceiver.CREATOR.createFromParcel(data);
                    }
                    getDeviceLinkAddress(deviceId, linkType, ipAddress, resultReceiver);
                    return true;
                }
                case TRANSACTION_getLocalDeviceInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    ResultReceiver resultReceiver = null;
                    if ((0 != data.readInt())) {
                        resultReceiver = ResultReceiver.CREATOR.createFromParcel(data);
                    }
                    getLocalDeviceInfo(resultReceiver);
                    return true;
                }
                case TRANSACTION_getLocalDeviceLinkAddress: {
                    data.enforceInterface(DESCRIPTOR);
                    int linkType = data.readInt();
                    String ipAddress = data.readString();
                    ResultReceiver resultReceiver = null;
                    if ((0 != data.readInt())) {
                        resultReceiver = ResultReceiver.CREATOR.createFromParcel(data);
                    }
                    getLocalDeviceLinkAddress(linkType, ipAddress, resultReceiver);
                    return true;
                }
                case TRANSACTION_getDeviceLinkAddressList: {
                    data.enforceInterface(DESCRIPTOR);
                    String deviceId = data.readString();
                    // The second string is the value Proxy writes as ifPrefix, and it reaches the
                    // implementation as the ifPrefix parameter, since arguments are matched only
                    // by position.
                    String ipAddress = data.readString();
                    ResultReceiver resultReceiver = null;
                    if ((0 != data.readInt())) {
                        resultReceiver = ResultReceiver.CREATOR.createFromParcel(data);
                    }

                    getDeviceLinkAddressList(deviceId, ipAddress, resultReceiver);
                    return true;
                }
                default: {
                    // Unknown codes go to Binder.onTransact, which handles the framework's
                    // built-in codes and returns false for anything else.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Caller-side implementation that turns each method into a one-way transaction on mRemote;
         * the wrapped binder is its only instance state.
         */
        public static class Proxy implements IDeviceService {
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
             * Static and public, so one fallback is shared by all Proxy instances in the process;
             * Stub.setDefaultImpl writes it and Stub.getDefaultImpl reads it.
             */
            public static IDeviceService sDefaultImpl;

            @Override
            public void getDeviceInfo(String deviceId, ResultReceiver resultReceiver) throws RemoteException {
                // The Parcel comes from the framework pool and goes back through recycle in the
                // finally block on every path, including the early return and a thrown
                // RemoteException.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceId);
                    // Writes presence flag 1 followed by the receiver, or 0 alone for null,
                    // matching the readInt check in onTransact.
                    if ((resultReceiver != null)) {
                        data.writeInt(1);
                        resultReceiver.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // With FLAG_ONEWAY and a null reply, transact returns without waiting for the
                    // service, so this method never learns how the request was handled; any result
                    // arrives later through the ResultReceiver.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getDeviceInfo, data, null, FLAG_ONEWAY);
                    // When transact returns false and a fallback is installed, the same call is
                    // replayed on it. With no fallback, a false status is ignored and the call is
                    // dropped.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().getDeviceInfo(deviceId, resultReceiver);
                        return;
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void getAllDeviceList(ResultReceiver resultReceiver) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if ((resultReceiver != null)) {
                        data.writeInt(1);
                        resultReceiver.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getAllDeviceList, data, null, FLAG_ONEWAY);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().getAllDeviceList(resultReceiver);
                        return;
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void getDeviceList(String deviceId, DeviceFilter filter, ResultReceiver resultReceiver) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceId);
                    // The filter's flag and body go before the receiver's, which is the order
                    // onTransact reads them in.
                    if ((filter != null)) {
                        data.writeInt(1);
                        filter.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if ((resultReceiver != null)) {
                        data.writeInt(1);
                        resultReceiver.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getDeviceList, data, null, FLAG_ONEWAY);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().getDeviceList(deviceId, filter, resultReceiver);
                        return;
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void getServiceList(String deviceId, ResultReceiver resultReceiver) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceId);
                    if ((resultReceiver != null)) {
                        data.writeInt(1);
                        resultReceiver.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getServiceList, data, null, FLAG_ONEWAY);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().getServiceList(deviceId, resultReceiver);
                        return;
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void getDeviceLinkAddress(String deviceId, int linkType, String ipAddress,
                                             ResultReceiver resultReceiver) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceId);
                    // The field order deviceId, linkType, ipAddress, then the receiver flag must
                    // stay in step with the TRANSACTION_getDeviceLinkAddress case.
                    data.writeInt(linkType);
                    data.writeString(ipAddress);
                    if ((resultReceiver != null)) {
                        data.writeInt(1);
                        resultReceiver.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getDeviceLinkAddress, data, null, FLAG_ONEWAY);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().getDeviceLinkAddress(deviceId, linkType, ipAddress, resultReceiver);
                        return;
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void getLocalDeviceInfo(ResultReceiver resultReceiver) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if ((resultReceiver != null)) {
                        data.writeInt(1);
                        resultReceiver.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getLocalDeviceInfo, data, null, FLAG_ONEWAY);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().getLocalDeviceInfo(resultReceiver);
                        return;
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void getLocalDeviceLinkAddress(int linkType, String ipAddress,
                                                  ResultReceiver resultReceiver) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    // Same layout as getDeviceLinkAddress without the leading deviceId string.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(linkType);
                    data.writeString(ipAddress);
                    if ((resultReceiver != null)) {
                        data.writeInt(1);
                        resultReceiver.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getLocalDeviceLinkAddress, data, null, FLAG_ONEWAY);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().getLocalDeviceLinkAddress(linkType, ipAddress, resultReceiver);
                        return;
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void getDeviceLinkAddressList(String deviceId, String ifPrefix,
                                                 ResultReceiver resultReceiver) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // deviceId and then ifPrefix are both written as strings; a null string
                    // written here is read back as null by readString.
                    data.writeString(deviceId);
                    data.writeString(ifPrefix);
                    if ((resultReceiver != null)) {
                        data.writeInt(1);
                        resultReceiver.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getDeviceLinkAddressList, data, null, FLAG_ONEWAY);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().getDeviceLinkAddressList(deviceId, ifPrefix, resultReceiver);
                        return;
                    }
                } finally {
                    data.recycle();
                }
            }
        }

    }

    /**
     * Do-nothing implementation: every call is silently discarded, and asBinder returns null
     * because no binder stands behind it. Its type fits the sDefaultImpl slot.
     */
    class Default implements IDeviceService {
        @Override
        public void getDeviceInfo(String deviceId, ResultReceiver resultReceiver) throws RemoteException {
        }

        @Override
        public void getAllDeviceList(ResultReceiver resultReceiver) {

        }

        @Override
        public void getDeviceList(String deviceId, DeviceFilter filter, ResultReceiver resultReceiver) {

        }

        @Override
        public void getServiceList(String deviceId, ResultReceiver resultReceiver) {

        }

        @Override
        public void getDeviceLinkAddress(String deviceId, int linkType, String ipAddress,
                                         ResultReceiver resultReceiver) throws RemoteException {

        }

        @Override
        public void getLocalDeviceInfo(ResultReceiver resultReceiver) throws RemoteException {

        }

        @Override
        public void getLocalDeviceLinkAddress(int linkType, String ipAddress,
                                              ResultReceiver resultReceiver) throws RemoteException {

        }

        @Override
        public void getDeviceLinkAddressList(String deviceId, String ifPrefix,
                                             ResultReceiver resultReceiver) throws RemoteException {

        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}
