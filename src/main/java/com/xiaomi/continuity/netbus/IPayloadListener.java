/*
 * Defines a one-method Binder callback that delivers a user id string and a byte array to a
 * listener. Stub.asInterface gives the sender either the local listener or a Proxy that parcels
 * the string and bytes into a one-way transaction. The listener's Stub.onTransact reads them back
 * in the same order and calls onReceivePayload. A static fallback on Proxy takes the call when
 * transact returns false, and Default ignores it.
 */
package com.xiaomi.continuity.netbus;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPayloadListener extends IInterface {
    void onReceivePayload(String userId, byte[] data) throws RemoteException;

    abstract class Stub extends Binder implements IPayloadListener {

        private static final String DESCRIPTOR = "com.xiaomi.continuity.netbus.IPayloadListener";

        public static final int TRANSACTION_onReceivePayload = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPayloadListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IPayloadListener))) {
                return ((IPayloadListener) iin);
            }
            return new Stub.Proxy(obj);
        }

        /**
         * One-shot: throws once the slot is set, and returns false without setting it when impl is
         * null.
         */
        public static boolean setDefaultImpl(IPayloadListener impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IPayloadListener getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onReceivePayload: {
                    data.enforceInterface(DESCRIPTOR);
                    String userId = data.readString();
                    // createByteArray reads the length-prefixed array written by writeByteArray: a
                    // null array from the sender arrives as null, and an empty one as a
                    // zero-length array.
                    byte[] data_ = data.createByteArray();
                    onReceivePayload(userId, data_);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements IPayloadListener {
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

            public static IPayloadListener sDefaultImpl;

            @Override
            public void onReceivePayload(String userId, byte[] data) throws RemoteException {

                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(userId);
                    // The full array is copied into the Parcel, so its size counts against the
                    // Binder transaction buffer.
                    _data.writeByteArray(data);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onReceivePayload, _data, null, FLAG_ONEWAY);
                    // The call is replayed on the fallback only when transact returns false and a
                    // fallback exists; otherwise the payload is dropped.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onReceivePayload(userId, data);
                    }
                } finally {
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Ignores every payload, and asBinder returns null since no binder backs this object.
     */
    class Default implements IPayloadListener {

        @Override
        public void onReceivePayload(String userId, byte[] data) throws RemoteException {

        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

}
