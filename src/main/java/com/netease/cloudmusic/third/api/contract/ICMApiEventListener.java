/*
 * Defines a listener object that a client hands to ICMApi.registerEventListener, through which the
 * other process can ask which event names it handles and then deliver events to it. events is a
 * blocking round trip that returns a list of strings, while onEvent is one-way and carries an
 * event name plus an optional Bundle. Stub decodes each transaction code and calls the matching
 * method, and Proxy encodes the arguments in the same order. When transact reports a code
 * unhandled, Proxy falls back to a default implementation that can be set only once.
 */
package com.netease.cloudmusic.third.api.contract;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/*
 * CloudMusic event listener contract
 */
public interface ICMApiEventListener extends IInterface {
    // events managed by listener
    List<String> events() throws RemoteException;
    // fire event
    void onEvent(String event, Bundle args) throws RemoteException;

    abstract class Stub extends Binder implements ICMApiEventListener {
        private static final String DESCRIPTOR = "com.netease.cloudmusic.third.api.contract.ICMApiEventListener";
        /**
         * Transaction codes shared by Proxy and onTransact; each side must map the same number to
         * the same method.
         */
        static final int TRANSACTION_events = 1;
        static final int TRANSACTION_onEvent = 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when the listener lives in this
         * process, or else a Proxy that forwards calls over the binder.
         */
        public static ICMApiEventListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ICMApiEventListener))) {
                return (ICMApiEventListener)iin;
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
                // Replies with the no-exception marker and then the string list; writeStringList
                // also encodes a null list, which createStringArrayList on the proxy side reads
                // back as null.
                case TRANSACTION_events: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> _result = this.events();
                    reply.writeNoException();
                    reply.writeStringList(_result);
                    return true;
                }
                // onEvent arrives one-way, so no reply is written after the call.
                case TRANSACTION_onEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    String event = data.readString();
                    Bundle args;
                    // A 0 flag means the sender passed null args; any other value means a Bundle
                    // follows.
                    if (0 != data.readInt()) {
                        args = Bundle.CREATOR.createFromParcel(data);
                    }else
                        args = null;
                    this.onEvent(event, args);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ICMApiEventListener {
            /**
             * Fallback shared by all proxies of this interface, written only through
             * Stub.setDefaultImpl.
             */
            public static ICMApiEventListener sDefaultImpl;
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

            public List<String> events() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                List<String> _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Blocks until the listener's process replies; if transact returns false and a
                    // default is set, the default answers instead.
                    boolean _status = remote.transact(TRANSACTION_events, data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().events();
                    }
                    _reply.readException();
                    // Reads back the list written by writeStringList; for example a reply carrying
                    // two names yields a two-element ArrayList in the same order.
                    _result = _reply.createStringArrayList();
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            public void onEvent(String event, Bundle args) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(event);
                    if ((null != args)) {
                        data.writeInt(1);
                        args.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    // FLAG_ONEWAY returns without waiting for onEvent to run, so the listener's
                    // exceptions never reach this caller.
                    boolean _status = remote.transact(TRANSACTION_onEvent, data, null, IBinder.FLAG_ONEWAY);
                    if (!_status && ICMApiEventListener.Stub.getDefaultImpl() != null) {
                        ICMApiEventListener.Stub.getDefaultImpl().onEvent(event, args);
                        return;
                    }
                } finally {
                    data.recycle();
                }
            }
        }

        /**
         * Stores the fallback only once: any later call after a non-null impl throws
         * IllegalStateException, and a null impl returns false without storing anything.
         */
        public static boolean setDefaultImpl(ICMApiEventListener impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            else if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static ICMApiEventListener getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * No-op listener: events returns null, onEvent ignores every event, and asBinder returns null.
     */
    class Default implements ICMApiEventListener {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public List<String> events() throws RemoteException {
            return null;
        }

        @Override
        public void onEvent(String event, Bundle args) throws RemoteException {
        }
    }
}
