/*
 * Defines a Binder IPC interface with three queries: the connected device's model, whether a
 * device is connected, and whether it is worn. A service extends Stub and implements the queries;
 * a client passes the IBinder it receives to asInterface, which returns the local object within
 * the same process and otherwise wraps the binder in a Proxy. Each Proxy call writes the interface
 * token and a transaction code from 1 to 3, then reads an exception header followed by a string or
 * an int. onTransact mirrors that order on the receiving side. Default answers null or false to
 * every query.
 */
package com.xiaomi.mishow;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IO95MessageReceiver extends IInterface {
    /**
     * The same text appears as a literal throughout Stub and Proxy; the token the Proxy writes
     * must equal the one onTransact enforces, so both sides need matching strings.
     */
    String DESCRIPTOR = "com.xiaomi.mishow.IO95MessageReceiver";

    String getConnectedDeviceModel() throws RemoteException;

    boolean isDeviceConnected() throws RemoteException;

    boolean isDeviceWorn() throws RemoteException;

    abstract class Stub extends Binder implements IO95MessageReceiver {
        /**
         * Both processes must use the same numbers; they start at IBinder.FIRST_CALL_TRANSACTION
         * (1), so all three fall within the call range that onTransact checks.
         */
        static final int TRANSACTION_getConnectedDeviceModel = 1;
        static final int TRANSACTION_isDeviceConnected = 2;
        static final int TRANSACTION_isDeviceWorn = 3;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface on this binder return this
            // object, which is how asInterface avoids a Proxy in the same process.
            this.attachInterface(this, "com.xiaomi.mishow.IO95MessageReceiver");
        }

        public static IO95MessageReceiver asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                IInterface iInterface = iBinder.queryLocalInterface("com.xiaomi.mishow.IO95MessageReceiver");
                // The instanceof check makes sure a local object registered under this descriptor
                // really implements the interface before it is cast; otherwise calls go through a
                // Proxy.
                return iInterface != null && iInterface instanceof IO95MessageReceiver ?
                        (IO95MessageReceiver) iInterface : new IO95MessageReceiver.Stub.Proxy(iBinder);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                // enforceInterface consumes the token the Proxy wrote and throws SecurityException
                // on a mismatch, so an invalid caller never reaches the query methods.
                data.enforceInterface("com.xiaomi.mishow.IO95MessageReceiver");
            }

            boolean _result;
            switch (code) {
                case TRANSACTION_getConnectedDeviceModel:
                    String _connectedDeviceModel = this.getConnectedDeviceModel();
                    // The no-exception header must come before the payload, because Proxy calls
                    // readException before reading the result.
                    reply.writeNoException();
                    reply.writeString(_connectedDeviceModel);
                    _result = true;
                    break;
                case TRANSACTION_isDeviceConnected:
                    _result = this.isDeviceConnected();
                    reply.writeNoException();
                    // Booleans travel as 1 or 0, and Proxy decodes them with 0 != readInt().
                    reply.writeInt(_result ? 1 : 0);
                    // _result is reused: after the answer is written it becomes true, meaning the
                    // transaction was handled.
                    _result = true;
                    break;
                case TRANSACTION_isDeviceWorn:
                    _result = this.isDeviceWorn();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    _result = true;
                    break;
                // Answers descriptor queries from the remote side, for example when a client asks
                // the binder for its interface descriptor.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.xiaomi.mishow.IO95MessageReceiver");
                    _result = true;
                    break;
                default:
                    // Other codes go to Binder's own handling, which covers the system codes it
                    // knows and returns false otherwise.
                    _result = super.onTransact(code, data, reply, flags);
            }

            return _result;
        }

        private static class Proxy implements IO95MessageReceiver {
            /**
             * The remote binder this Proxy forwards every call to; asBinder returns it unchanged.
             */
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getConnectedDeviceModel() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken("com.xiaomi.mishow.IO95MessageReceiver");
                    // Flags 0 make this a synchronous call that blocks until the service writes
                    // its reply.
                    this.mRemote.transact(TRANSACTION_getConnectedDeviceModel, data, reply, 0);
                    // readException rethrows locally any exception the service recorded in the
                    // reply, before the result is read.
                    reply.readException();
                    result = reply.readString();
                } finally {
                    // Both parcels go back to the pool in finally, even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public String getInterfaceDescriptor() {
                return "com.xiaomi.mishow.IO95MessageReceiver";
            }

            public boolean isDeviceConnected() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken("com.xiaomi.mishow.IO95MessageReceiver");
                    this.mRemote.transact(TRANSACTION_isDeviceConnected, data, reply, 0);
                    reply.readException();
                    result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public boolean isDeviceWorn() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken("com.xiaomi.mishow.IO95MessageReceiver");
                    this.mRemote.transact(TRANSACTION_isDeviceWorn, data, reply, 0);
                    reply.readException();
                    result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }

    /**
     * A stand-alone implementation that answers every query with null or false and has no binder.
     */
    class Default implements IO95MessageReceiver {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public String getConnectedDeviceModel() throws RemoteException {
            return null;
        }

        @Override
        public boolean isDeviceConnected() throws RemoteException {
            return false;
        }

        @Override
        public boolean isDeviceWorn() throws RemoteException {
            return false;
        }
    }
}
