/*
 * Defines a one-way callback that carries a Bundle result back across processes, as taken by the
 * callback argument of ICMApi.executeAsync. Stub decodes the incoming transaction and hands the
 * Bundle to onReturn, while Proxy encodes the Bundle behind a 1/0 presence flag and sends it
 * without waiting for a reply. A default implementation, accepted only once, receives the result
 * when transact reports the code unhandled.
 */
package com.netease.cloudmusic.third.api.contract;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/*
 * Callback contract for remote action
 */
public interface ICMApiCallback extends IInterface {
    // return action result
    void onReturn(Bundle result) throws RemoteException;

    abstract class Stub extends Binder implements ICMApiCallback {
        private static final String DESCRIPTOR = "com.netease.cloudmusic.third.api.contract.ICMApiCallback";
        /**
         * The single transaction code; Proxy and onTransact must use the same value.
         */
        static final int TRANSACTION_onReturn = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when queryLocalInterface finds one in
         * this process, or else a Proxy over the binder.
         */
        public static ICMApiCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ICMApiCallback))) {
                return (ICMApiCallback)iin;
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                // Sent with FLAG_ONEWAY, so no reply is written and an exception thrown by
                // onReturn does not reach the sender.
                case TRANSACTION_onReturn: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle result;
                    // A 0 flag marks a null result, so onReturn can be called with null.
                    if (0 != data.readInt()) {
                        result = Bundle.CREATOR.createFromParcel(data);
                    }else
                        result = null;
                    this.onReturn(result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ICMApiCallback {
            /**
             * Fallback shared by all proxies of this interface, set only through
             * Stub.setDefaultImpl.
             */
            public static ICMApiCallback sDefaultImpl;
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void onReturn(Bundle result) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if ((null != result)) {
                        data.writeInt(1);
                        result.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    // One-way transact returns without waiting for onReturn to run; on a false
                    // status with a default set, the result goes there instead, and finally still
                    // recycles the Parcel.
                    boolean _status = remote.transact(TRANSACTION_onReturn, data, null, IBinder.FLAG_ONEWAY);
                    if (!_status && ICMApiCallback.Stub.getDefaultImpl() != null) {
                        ICMApiCallback.Stub.getDefaultImpl().onReturn(result);
                        return;
                    }
                } finally {
                    data.recycle();
                }
            }
        }

        /**
         * Accepts a default only once: a later call after a non-null impl throws
         * IllegalStateException, and a null impl returns false and changes nothing.
         */
        public static boolean setDefaultImpl(ICMApiCallback impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            else if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static ICMApiCallback getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * No-op callback that discards every result; asBinder returns null.
     */
    class Default implements ICMApiCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onReturn(Bundle result) throws RemoteException {
        }
    }
}
