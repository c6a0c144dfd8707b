/*
 * Defines a cross-process Binder interface with three calls for handing device data (a device id,
 * a type code and raw bytes, or a node id, a path and bytes) to another process. Stub is the
 * receiving side: onTransact reads each call's arguments from the incoming Parcel and dispatches
 * to the abstract methods. Proxy is the calling side: it writes the same arguments in the same
 * order and waits for the reply. asInterface decides which of the two a caller gets. Default is a
 * do-nothing implementation returning false.
 */
package com.xiaomi.fitness.device.contact.export;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DataHandlerRemote extends IInterface {
    /**
     * Proxy writes this token before the arguments, and Stub checks it with enforceInterface, so
     * both sides must carry the identical string.
     */
    String DESCRIPTOR = "com.xiaomi.fitness.device.contact.export.DataHandlerRemote";

    boolean handleDataInternal(String deviceId, int dataType, byte[] dataBytes) throws RemoteException;

    boolean handlePacketInternal(String deviceId, int dataType, byte[] dataBytes) throws RemoteException;

    void handleWearData(String wearNodeId, String wearPath, byte[] wearData) throws RemoteException;

    abstract class Stub extends Binder implements DataHandlerRemote {
        /**
         * Proxy and onTransact use the literals 1, 2 and 3 rather than these constants, so any
         * renumbering must change all three places together.
         */
        static final int TRANSACTION_handleDataInternal = 1;
        static final int TRANSACTION_handlePacketInternal = 2;
        static final int TRANSACTION_handleWearData = 3;

        /**
         * Registering the descriptor lets queryLocalInterface in asInterface return this object
         * when the caller is in the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local Stub itself when it lives in this process (no
         * Parcel marshalling), and otherwise a Proxy that sends each call through transact.
         */
        public static DataHandlerRemote asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            return (queryLocalInterface == null || !(queryLocalInterface instanceof DataHandlerRemote)) ? new Proxy(iBinder) : (DataHandlerRemote) queryLocalInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only codes in the user call range carry an interface token; the descriptor query
            // below has none and skips this check.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            // This code is answered with the descriptor string alone, and no method is called.
            if (code == 1598968902) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code == 1) {
                // Reads in exactly the order Proxy writes: String, int, byte array. The boolean
                // result travels as an int, 1 for true and 0 for false.
                boolean handleDataInternal = handleDataInternal(data.readString(), data.readInt(), data.createByteArray());
                reply.writeNoException();
                reply.writeInt(handleDataInternal ? 1 : 0);
                return true;
            } else if (code == 2) {
                boolean handlePacketInternal = handlePacketInternal(data.readString(), data.readInt(), data.createByteArray());
                reply.writeNoException();
                reply.writeInt(handlePacketInternal ? 1 : 0);
                return true;
            } else if (code != 3) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // Reads two Strings before the bytes, unlike codes 1 and 2, and writes no result
                // after the no-exception marker.
                handleWearData(data.readString(), data.readString(), data.createByteArray());
                reply.writeNoException();
                return true;
            }
        }

        private static class Proxy implements DataHandlerRemote {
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

            @Override // com.xiaomi.fitness.device.contact.export.DataHandlerRemote
            public boolean handleDataInternal(String deviceId, int dataType, byte[] dataBytes) throws RemoteException {
                // Both Parcels come from the shared pool and are recycled in finally, so they are
                // returned even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceId);
                    data.writeInt(dataType);
                    data.writeByteArray(dataBytes);
                    // Flag 0 makes this a blocking call that waits for the Stub to fill reply.
                    this.mRemote.transact(1, data, reply, 0);
                    // Rethrows any exception the remote side recorded, before the result int is
                    // read.
                    reply.readException();
                    // Any nonzero int counts as true, matching the 1/0 encoding in onTransact.
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.xiaomi.fitness.device.contact.export.DataHandlerRemote
            public boolean handlePacketInternal(String deviceId, int dataType, byte[] dataBytes) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceId);
                    data.writeInt(dataType);
                    data.writeByteArray(dataBytes);
                    // Same Parcel layout as handleDataInternal; only the transaction code differs.
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.xiaomi.fitness.device.contact.export.DataHandlerRemote
            public void handleWearData(String wearNodeId, String wearPath, byte[] wearData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(wearNodeId);
                    data.writeString(wearPath);
                    data.writeByteArray(wearData);
                    // Still a blocking call: it waits for the reply even though only an exception
                    // marker comes back.
                    this.mRemote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Fallback implementation: both boolean calls report false, handleWearData does nothing, and
     * asBinder returns null because no Binder backs it.
     */
    class Default implements DataHandlerRemote {
        @Override // com.xiaomi.fitness.device.contact.export.DataHandlerRemote
        public boolean handleDataInternal(String deviceId, int dataType, byte[] dataBytes) throws RemoteException {
            return false;
        }

        @Override // com.xiaomi.fitness.device.contact.export.DataHandlerRemote
        public boolean handlePacketInternal(String deviceId, int dataType, byte[] dataBytes) throws RemoteException {
            return false;
        }

        @Override // com.xiaomi.fitness.device.contact.export.DataHandlerRemote
        public void handleWearData(String wearNodeId, String wearPath, byte[] wearData) throws RemoteException {
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }
}
