/*
 * Defines a Binder callback through which processing progress is reported back, per image and per
 * sequence, keyed by an image token, plus a synchronous query for a processor id. Stub is the
 * receiving side: onTransact checks the interface token, unpacks each incoming Parcel and calls
 * the matching method. Proxy is the sending side: each method writes the descriptor and its
 * arguments into a Parcel and transacts with the matching code. All seven notifications are
 * one-way and carry no reply, while getProcessorId blocks and reads a string back.
 * Stub.asInterface picks the local object or a Proxy for a given binder.
 */
package com.xiaomi.algoprocessor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IProcessorCallback extends IInterface {
    /**
     * Proxy writes this string as the interface token of every call, and Stub checks it with
     * enforceInterface, so both processes must use the identical value or the receiving side
     * rejects the call.
     */
    String DESCRIPTOR = "com.xiaomi.algoprocessor.IProcessorCallback";

    String getProcessorId() throws RemoteException;

    void onProcessCompleted(String imgToken) throws RemoteException;

    void onProcessFailed(String imgToken, int errorCode) throws RemoteException;

    void onProcessSequenceCanceled(String imgToken) throws RemoteException;

    void onProcessSequenceCompleted(String imgToken, int flag) throws RemoteException;

    void onProcessSequenceFailed(String imgToken, int errorCode) throws RemoteException;

    void onProcessSequenceStarted(String imgToken) throws RemoteException;

    void onProcessStarted(String imgToken) throws RemoteException;

    /**
     * No-op implementation: every notification does nothing, and getProcessorId and asBinder
     * return null, so an instance is not backed by any Binder.
     */
    public static class Default implements IProcessorCallback {
        @Override // com.xiaomi.algoprocessor.IProcessorCallback
        public void onProcessSequenceStarted(String imgToken) throws RemoteException {
        }

        @Override // com.xiaomi.algoprocessor.IProcessorCallback
        public void onProcessSequenceCanceled(String imgToken) throws RemoteException {
        }

        @Override // com.xiaomi.algoprocessor.IProcessorCallback
        public void onProcessStarted(String imgToken) throws RemoteException {
        }

        @Override // com.xiaomi.algoprocessor.IProcessorCallback
        public void onProcessFailed(String imgToken, int errorCode) throws RemoteException {
        }

        @Override // com.xiaomi.algoprocessor.IProcessorCallback
        public void onProcessCompleted(String imgToken) throws RemoteException {
        }

        @Override // com.xiaomi.algoprocessor.IProcessorCallback
        public void onProcessSequenceFailed(String imgToken, int errorCode) throws RemoteException {
        }

        @Override // com.xiaomi.algoprocessor.IProcessorCallback
        public void onProcessSequenceCompleted(String imgToken, int flag) throws RemoteException {
        }

        @Override // com.xiaomi.algoprocessor.IProcessorCallback
        public String getProcessorId() throws RemoteException {
            return null;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements IProcessorCallback {
        /**
         * Proxy sends these codes as number literals rather than through these constants, so
         * changing a code means changing the Proxy literal, this constant and the matching case in
         * onTransact together. All eight codes lie within the user call range 1 to 8.
         */
        static final int TRANSACTION_getProcessorId = 1;
        static final int TRANSACTION_onProcessCompleted = 4;
        static final int TRANSACTION_onProcessFailed = 3;
        static final int TRANSACTION_onProcessSequenceCanceled = 6;
        static final int TRANSACTION_onProcessSequenceCompleted = 7;
        static final int TRANSACTION_onProcessSequenceFailed = 8;
        static final int TRANSACTION_onProcessSequenceStarted = 5;
        static final int TRANSACTION_onProcessStarted = 2;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in the same
            // process return it directly, which asInterface relies on to avoid parceling.
            attachInterface(this, IProcessorCallback.DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder whose local interface is an IProcessorCallback is
         * returned as that object, so calls stay direct method calls. Anything else, usually a
         * binder from another process, is wrapped in a Proxy.
         */
        public static IProcessorCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(IProcessorCallback.DESCRIPTOR);
            if (iin == null || !(iin instanceof IProcessorCallback)) {
                return new Proxy(obj);
            }
            return (IProcessorCallback) iin;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        /**
         * Client-side marshaller that turns each interface call into a transact on the remote
         * binder it holds.
         */
        private static class Proxy implements IProcessorCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IProcessorCallback.DESCRIPTOR;
            }

            @Override // com.xiaomi.algoprocessor.IProcessorCallback
            public void onProcessSequenceStarted(String imgToken) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IProcessorCallback.DESCRIPTOR);
                    _data.writeString(imgToken);
                    // Flag 1 makes the call one-way: transact returns without waiting, no reply
                    // Parcel is used, and an exception thrown by the receiver never reaches this
                    // caller.
                    this.mRemote.transact(5, _data, null, 1);
                } finally {
                    // Recycling in finally returns the Parcel to the pool even when transact
                    // throws RemoteException.
                    _data.recycle();
                }
            }

            @Override // com.xiaomi.algoprocessor.IProcessorCallback
            public void onProcessSequenceCanceled(String imgToken) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IProcessorCallback.DESCRIPTOR);
                    _data.writeString(imgToken);
                    this.mRemote.transact(6, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            @Override // com.xiaomi.algoprocessor.IProcessorCallback
            public void onProcessStarted(String imgToken) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IProcessorCallback.DESCRIPTOR);
                    _data.writeString(imgToken);
                    this.mRemote.transact(2, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            @Override // com.xiaomi.algoprocessor.IProcessorCallback
            public void onProcessFailed(String imgToken, int errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IProcessorCallback.DESCRIPTOR);
                    _data.writeString(imgToken);
                    // The token is written before the error code, the same order in which
                    // onTransact reads them for code 3; swapping either side would garble both
                    // values.
                    _data.writeInt(errorCode);
                    this.mRemote.transact(3, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            @Override // com.xiaomi.algoprocessor.IProcessorCallback
            public void onProcessCompleted(String imgToken) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IProcessorCallback.DESCRIPTOR);
                    _data.writeString(imgToken);
                    this.mRemote.transact(4, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            @Override // com.xiaomi.algoprocessor.IProcessorCallback
            public void onProcessSequenceFailed(String imgToken, int errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IProcessorCallback.DESCRIPTOR);
                    _data.writeString(imgToken);
                    _data.writeInt(errorCode);
                    this.mRemote.transact(8, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            @Override // com.xiaomi.algoprocessor.IProcessorCallback
            public void onProcessSequenceCompleted(String imgToken, int flag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IProcessorCallback.DESCRIPTOR);
                    _data.writeString(imgToken);
                    // The flag goes after the token, matching the readString then readInt order
                    // used for code 7.
                    _data.writeInt(flag);
                    this.mRemote.transact(7, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            @Override // com.xiaomi.algoprocessor.IProcessorCallback
            public String getProcessorId() throws RemoteException {
                String _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IProcessorCallback.DESCRIPTOR);
                    // Flag 0 makes this call synchronous: the thread blocks until the receiver has
                    // run getProcessorId and filled _reply.
                    this.mRemote.transact(1, _data, _reply, 0);
                    // This rethrows any exception the receiving side wrote into the reply, before
                    // the string is read. It pairs with writeNoException in onTransact case 1.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    // Both Parcels are recycled even if transact or readException throws; a throw
                    // skips the return, so _result is never used unassigned.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user call codes have their interface token checked. Other codes, such as the
            // one handled next, carry no token in their data.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(IProcessorCallback.DESCRIPTOR);
            }
            // For this code the descriptor is written to the reply and no interface method is
            // called.
            if (code == 1598968902) {
                reply.writeString(IProcessorCallback.DESCRIPTOR);
                return true;
            }
            switch (code) {
                // The no-exception marker is written before the result, matching Proxy's
                // readException followed by readString.
                case 1:
                    String _result = getProcessorId();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                case 2:
                    // One-way codes return true without writing to the reply, because the sender
                    // passed no reply Parcel.
                    onProcessStarted(data.readString());
                    return true;
                case 3:
                    // Java evaluates arguments left to right, so the token is read before the int,
                    // matching the order in which Proxy wrote them.
                    onProcessFailed(data.readString(), data.readInt());
                    return true;
                case 4:
                    onProcessCompleted(data.readString());
                    return true;
                case 5:
                    onProcessSequenceStarted(data.readString());
                    return true;
                case 6:
                    onProcessSequenceCanceled(data.readString());
                    return true;
                case 7:
                    onProcessSequenceCompleted(data.readString(), data.readInt());
                    return true;
                case 8:
                    onProcessSequenceFailed(data.readString(), data.readInt());
                    return true;
                default:
                    // Codes outside 1 to 8 fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
