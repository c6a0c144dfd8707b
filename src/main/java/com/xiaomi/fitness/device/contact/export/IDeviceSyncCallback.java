/*
 * Defines a cross-process callback through which another process is told whether a sync for a
 * device and data type succeeded or failed. It has the same Stub, Proxy and Default layout as the
 * other Binder interfaces in this package. The success call carries a SyncResult Parcelable that
 * may be null. _Parcel encodes that nullable object as an int presence flag followed by its body,
 * and both sides use this encoding.
 */
package com.xiaomi.fitness.device.contact.export;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IDeviceSyncCallback extends IInterface {
    String DESCRIPTOR = "com.xiaomi.fitness.device.contact.export.IDeviceSyncCallback";

    void onSyncError(String deviceId, int dataType, int errorCode) throws RemoteException;

    void onSyncSuccess(String deviceId, int dataType, SyncResult syncResult) throws RemoteException;

    /**
     * Nullable Parcelable encoding: an int flag (1 present, 0 absent), then the object's own
     * fields only when the flag is 1. Readers and writers must use the same helpers, or the Parcel
     * position drifts.
     */
    class _Parcel {
        static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
            return readTypedObject(parcel, creator);
        }

        static void writeParcelable(Parcel parcel, Parcelable parcelable, int flags) {
            writeTypedObject(parcel, parcelable, flags);
        }

        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
            // With a flag of 0 the creator is never called and nothing further is consumed.
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }

        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T parcelable, int flags) {
            if (parcelable != null) {
                parcel.writeInt(1);
                parcelable.writeToParcel(parcel, flags);
                return;
            }
            parcel.writeInt(0);
        }
    }

    abstract class Stub extends Binder implements IDeviceSyncCallback {
        /**
         * Success is code 1 and error is code 2, the reverse of the order the methods are declared
         * in. The Proxy and onTransact literals follow these values.
         */
        static final int TRANSACTION_onSyncError = 2;
        static final int TRANSACTION_onSyncSuccess = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDeviceSyncCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // Returns null for a null binder, the local Stub in the same process, and otherwise a
            // Proxy.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IDeviceSyncCallback)) ? new Proxy(iBinder) : (IDeviceSyncCallback) queryLocalInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only ordinary call codes carry the interface token checked here.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            if (code == 1598968902) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code == 1) {
                // Reads deviceId, dataType and then the flagged SyncResult, so onSyncSuccess may
                // receive null when the sender passed null.
                onSyncSuccess(data.readString(), data.readInt(), (SyncResult) _Parcel.readParcelable(data, SyncResult.CREATOR));
                reply.writeNoException();
                return true;
            } else if (code != 2) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // The three values arrive in the order deviceId, dataType, errorCode, matching the
                // Proxy writes.
                onSyncError(data.readString(), data.readInt(), data.readInt());
                reply.writeNoException();
                return true;
            }
        }

        private static class Proxy implements IDeviceSyncCallback {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override // com.xiaomi.fitness.device.contact.export.IDeviceSyncCallback
            public void onSyncError(String deviceId, int dataType, int errorCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceId);
                    data.writeInt(dataType);
                    data.writeInt(errorCode);
                    // Blocking call using code 2; readException rethrows any remote exception.
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.xiaomi.fitness.device.contact.export.IDeviceSyncCallback
            public void onSyncSuccess(String deviceId, int dataType, SyncResult syncResult) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceId);
                    data.writeInt(dataType);
                    // A null syncResult is written as just the 0 flag, which the Stub turns back
                    // into null.
                    _Parcel.writeParcelable(data, syncResult, 0);
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * No-op callback whose asBinder returns null.
     */
    class Default implements IDeviceSyncCallback {
        @Override // com.xiaomi.fitness.device.contact.export.IDeviceSyncCallback
        public void onSyncError(String deviceId, int dataType, int errorCode) throws RemoteException {
        }

        @Override // com.xiaomi.fitness.device.contact.export.IDeviceSyncCallback
        public void onSyncSuccess(String deviceId, int dataType, SyncResult syncResult) throws RemoteException {
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }
}
