/*
 * Defines a Binder callback interface with two one-way calls, onEvent and onResult, plus the Stub
 * and Proxy classes that carry them across processes. A caller gets an instance through
 * Stub.asInterface: inside the same process it receives the Stub object itself, otherwise a Proxy
 * that packs the arguments into a Parcel and sends them with transact. On the receiving side
 * Stub.onTransact reads the Parcel in the same order and calls the abstract methods that a
 * subclass implements. An optional process-wide default implementation receives calls that the
 * remote binder does not accept, and Default is a no-op implementation.
 */
package com.alipay.android.glassapi.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface LocalServiceCallback extends IInterface {
    void onEvent(String eventId, EventMessage eventMessage, Bundle bundle, String id) throws RemoteException;

    void onResult(String serviceCode, Bundle bundle, String id) throws RemoteException;

    abstract class Stub extends Binder implements LocalServiceCallback{

        /**
         * Written as the interface token by the Proxy and checked by enforceInterface in
         * onTransact, so both sides must use the same string or every call is rejected.
         */
        private static final String DESCRIPTOR = "com.alipay.android.glassapi.service.LocalServiceCallback";
        /**
         * The Proxy and onTransact use the literal codes 2 and 1 rather than these constants, so
         * changing a value here alone would not change the wire protocol.
         */
        static final int TRANSACTION_onEvent = 2;
        static final int TRANSACTION_onResult = 1;

        private static class Proxy implements LocalServiceCallback {

            /**
             * Shared by every Proxy in the process. It is set at most once through
             * Stub.setDefaultImpl and used only when transact returns false.
             */
            public static LocalServiceCallback sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            /**
             * Each nullable Parcelable is preceded by an int flag, 1 when present and 0 when null,
             * so the receiver knows whether to read an object. The field order here must match the
             * reads in Stub.onTransact.
             */
            @Override
            public void onEvent(String eventId, EventMessage eventMessage, Bundle bundle, String id) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    parcel.writeString(eventId);
                    if (eventMessage != null) {
                        parcel.writeInt(1);
                        eventMessage.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    if (bundle != null) {
                        parcel.writeInt(1);
                        bundle.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    parcel.writeString(id);
                    // Flag 1 is IBinder.FLAG_ONEWAY, so the call does not wait for the receiver
                    // and no reply Parcel is needed. A false result makes the proxy call the
                    // default implementation with the same arguments, if one is set.
                    if (!this.mRemote.transact(2, parcel, null, 1) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onEvent(eventId, eventMessage, bundle, id);
                    }
                } finally {
                    // The Parcel is recycled in finally, so it goes back to the pool even when
                    // transact throws.
                    parcel.recycle();
                }
            }

            @Override
            public void onResult(String serviceCode, Bundle bundle, String id) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    parcel.writeString(serviceCode);
                    if (bundle != null) {
                        parcel.writeInt(1);
                        bundle.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    parcel.writeString(id);
                    // Follows the same one-way and fallback rules as onEvent, with code 1 and no
                    // EventMessage field.
                    if (!this.mRemote.transact(1, parcel, null, 1) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onResult(serviceCode, bundle, id);
                    }
                } finally {
                    parcel.recycle();
                }
            }
        }

        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface in
            // asInterface returns it directly for callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static LocalServiceCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // Returns the local object when the binder belongs to this process and implements the
            // interface; any other binder is wrapped in a new Proxy. A null binder gives null.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof LocalServiceCallback)) ? new Proxy(iBinder) : (LocalServiceCallback) queryLocalInterface;
        }

        public static LocalServiceCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Throws if a default was already installed, even when the new value is null. A null value
         * after that check leaves the field unset and returns false.
         */
        public static boolean setDefaultImpl(LocalServiceCallback iGlassLocalServiceCallback) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (iGlassLocalServiceCallback == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = iGlassLocalServiceCallback;
                return true;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 1 goes to onResult and code 2 to onEvent. INTERFACE_TRANSACTION answers with
            // the descriptor, and any other code goes to Binder's default handling.
            if (code != 1) {
                if (code != 2) {
                    if (code != INTERFACE_TRANSACTION) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                data.enforceInterface(DESCRIPTOR);
                // The arguments are evaluated left to right, which matches the Proxy's write
                // order: string, flag plus EventMessage, flag plus Bundle, string.
                onEvent(data.readString(), data.readInt() != 0 ? EventMessage.CREATOR.createFromParcel(data) : null, data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null, data.readString());
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            onResult(data.readString(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null, data.readString());
            return true;
        }
    }

    /**
     * A no-op implementation. Its asBinder returns null, so it cannot be sent across processes and
     * can only serve locally, for example as the default implementation.
     */
    class Default implements LocalServiceCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onEvent(String eventId, EventMessage eventMessage, Bundle bundle, String id) throws RemoteException {
        }

        @Override
        public void onResult(String serviceCode, Bundle bundle, String id) throws RemoteException {
        }
    }
}
