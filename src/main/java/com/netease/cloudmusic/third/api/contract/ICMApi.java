/*
 * Defines a cross-process request contract over Android Binder: a caller sends an action name and
 * a Bundle of arguments and gets a Bundle back, either directly or later through a callback
 * object, and can register or unregister an event listener object. Stub is the serving side, where
 * onTransact unpacks each numbered transaction and calls the matching abstract method, while Proxy
 * packs the same arguments into a Parcel in exactly the order onTransact reads them. Both sides
 * must therefore keep the same transaction codes and field order. A process-wide default
 * implementation, accepted only once, receives calls whose transaction the remote side reports as
 * unhandled.
 */
package com.netease.cloudmusic.third.api.contract;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/*
 * CloudMusic third-party API contract
 */
public interface ICMApi extends IInterface {
    // CloudMusic execute remote action
    Bundle execute(String action, Bundle args) throws RemoteException;
    // CloudMusic execute remote action (async)
    void executeAsync(String action, String callbackKey, Bundle args, ICMApiCallback callback) throws RemoteException;
    // CloudMusic register event listener
    Bundle registerEventListener(ICMApiEventListener listener) throws RemoteException;
    // CloudMusic unregister event listener
    Bundle unregisterEventListener(ICMApiEventListener listener) throws RemoteException;

    /**
     * Base class for the serving side; a subclass implements the four methods and its instance is
     * the binder handed to clients.
     */
    abstract class Stub extends Binder implements ICMApi {
        /**
         * Interface token written first into every request Parcel and checked by enforceInterface
         * on receipt, so a Parcel built for a different interface is rejected before any field is
         * read.
         */
        private static final String DESCRIPTOR = "com.netease.cloudmusic.third.api.contract.ICMApi";
        /**
         * Transaction codes passed to transact; Proxy and onTransact must agree on the number for
         * each method, and renumbering one side alone would route calls to the wrong method.
         */
        static final int TRANSACTION_executeAsync = 1;
        static final int TRANSACTION_execute = 2;
        static final int TRANSACTION_registerEventListener = 3;
        static final int TRANSACTION_unregisterEventListener = 4;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it when the caller lives in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when queryLocalInterface finds a local
         * ICMApi (calls then run directly without parceling), or otherwise a new Proxy that
         * forwards every call over the binder.
         */
        public static ICMApi asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ICMApi))) {
                return (ICMApi)iin;
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Built-in Binder query for the descriptor, answered without checking the
                // interface token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                // executeAsync arrives one-way, so nothing is written to reply and any result
                // travels back only through the callback binder.
                case TRANSACTION_executeAsync: {
                    data.enforceInterface(DESCRIPTOR);
                    String action = data.readString();
                    String callbackKey = data.readString();
                    Bundle param;
                    // A leading int of 0 means the caller passed a null Bundle; any other value
                    // means the Bundle's contents follow in the Parcel.
                    if (0 != data.readInt()) {
                        param = Bundle.CREATOR.createFromParcel(data);
                    }else
                        param = null;
                    // A null binder yields a null callback; a binder from another process is
                    // wrapped in an ICMApiCallback proxy.
                    ICMApiCallback callback = ICMApiCallback.Stub.asInterface(data.readStrongBinder());
                    executeAsync(action, callbackKey, param, callback);
                    return true;
                }
                case TRANSACTION_execute: {
                    data.enforceInterface(DESCRIPTOR);
                    String action = data.readString();
                    Bundle param;
                    if (0 != data.readInt()) {
                        param = Bundle.CREATOR.createFromParcel(data);
                    }else
                        param = null;
                    Bundle _result = this.execute(action, param);
                    // The no-exception marker must precede the payload so the caller's
                    // readException finds nothing to rethrow; then a 1/0 flag tells whether a
                    // Bundle follows.
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_registerEventListener: {
                    data.enforceInterface(DESCRIPTOR);
                    // The listener binder goes through ICMApiEventListener.Stub.asInterface, so an
                    // implementation in another process receives a proxy whose calls go back to
                    // the registering process.
                    Bundle _result = this.registerEventListener(ICMApiEventListener.Stub.asInterface( data.readStrongBinder()));
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_unregisterEventListener: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _result = this.unregisterEventListener(ICMApiEventListener.Stub.asInterface( data.readStrongBinder()));
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation that serializes each call into a Parcel and sends it through
         * the remote IBinder.
         */
        private static class Proxy implements ICMApi {
            /**
             * Fallback shared by every proxy of this interface, written only through
             * Stub.setDefaultImpl.
             */
            public static ICMApi sDefaultImpl;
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

            public Bundle execute(String action, Bundle param) throws RemoteException {
                // Both Parcels come from the pool and go back in the finally block, also on the
                // early return through the default implementation.
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Bundle _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(action);
                    if (null != param) {
                        data.writeInt(1);
                        param.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // A transact with flags 0 blocks until the remote onTransact finishes; it
                    // returns false when the remote side did not handle the code, and the call
                    // then goes to the default implementation if one is set.
                    boolean _status = remote.transact(TRANSACTION_execute, data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().execute(action, param);
                    }
                    // Rethrows an exception the remote side recorded in place of writeNoException,
                    // so it must run before the result flag is read.
                    _reply.readException();
                    // Trace: if the remote execute returned null, the reply holds the no-exception
                    // marker then int 0 and this yields null; a non-null Bundle arrives as 1
                    // followed by its contents.
                    if ((0 != _reply.readInt())) {
                        _result = Bundle.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            public void executeAsync(String action, String callbackKey, Bundle param, ICMApiCallback callback) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(action);
                    data.writeString(callbackKey);
                    if (null != param) {
                        data.writeInt(1);
                        param.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The callback travels as its binder so the remote side can call back into
                    // this process; a null callback is sent as a null binder.
                    data.writeStrongBinder((null != callback ? callback.asBinder() : null));
                    // FLAG_ONEWAY returns without waiting for the remote call to run and without a
                    // reply Parcel, so exceptions thrown by the remote executeAsync are never seen
                    // here.
                    boolean _status = remote.transact(TRANSACTION_executeAsync, data, null, IBinder.FLAG_ONEWAY);
                    if (!_status && ICMApi.Stub.getDefaultImpl() != null) {
                        ICMApi.Stub.getDefaultImpl().executeAsync(action, callbackKey, param, callback);
                    }
                } finally {
                    data.recycle();
                }
            }

            public Bundle registerEventListener(ICMApiEventListener listener) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Bundle _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder((null != listener ? listener.asBinder() : null));
                    boolean _status = remote.transact(TRANSACTION_registerEventListener, data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().registerEventListener(listener);
                    }
                    _reply.readException();
                    if ((0 != _reply.readInt())) {
                        _result = Bundle.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            public Bundle unregisterEventListener(ICMApiEventListener listener) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Bundle _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder((null != listener ? listener.asBinder() : null));
                    boolean _status = remote.transact(TRANSACTION_unregisterEventListener, data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().unregisterEventListener(listener);
                    }
                    _reply.readException();
                    if ((0 != _reply.readInt())) {
                        _result = Bundle.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
                return _result;
            }
        }

        /**
         * Sets the fallback for every Proxy of this interface; once a non-null impl is stored, any
         * later call throws IllegalStateException, while a null impl is ignored and returns false.
         */
        public static boolean setDefaultImpl(ICMApi impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            else if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static ICMApi getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * No-op implementation: every method returns null or does nothing and asBinder returns null,
     * so passing it to setDefaultImpl makes unhandled calls yield null.
     */
    class Default implements ICMApi {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public Bundle execute(String action, Bundle args) throws RemoteException {
            return null;
        }

        @Override
        public void executeAsync(String action, String callbackKey, Bundle args, ICMApiCallback callback) throws RemoteException {
        }

        @Override
        public Bundle registerEventListener(ICMApiEventListener listener) throws RemoteException {
            return null;
        }

        @Override
        public Bundle unregisterEventListener(ICMApiEventListener listener) throws RemoteException {
            return null;
        }
    }
}
