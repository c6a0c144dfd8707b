/*
 * Carries processing calls between two processes over Binder. A client turns a binder into an
 * IProcessor with Stub.asInterface, which returns the Stub itself when the service is in the same
 * process and a Proxy otherwise. Each Proxy method writes the DESCRIPTOR token and its arguments
 * into a Parcel, sends them under a fixed transaction code and waits for the reply.
 * Stub.onTransact checks the token, reads the arguments back in the same order, calls the
 * implementation, and writes a no-exception header followed by any result. Callbacks cross as
 * binders and are wrapped again on the service side with IProcessorCallback.Stub.asInterface.
 */
package com.xiaomi.algoprocessor;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The processing service's binder interface (ProcecssorService): jobs for JPEG and video
 * processing, their callbacks, and the service's debug switches. Stub is the service side, Proxy
 * the client side in another process.
 */
public interface IProcessor extends IInterface {
    /**
     * The Proxy writes this first into every request and Stub.onTransact checks it, so both
     * processes must carry the identical string.
     */
    String DESCRIPTOR = "com.xiaomi.algoprocessor.IProcessor";

    boolean cancel(String processorId, String token) throws RemoteException;

    boolean genDefaultImage(String processorId, Bundle bundle) throws RemoteException;

    int getProcessingCount(String processorId) throws RemoteException;

    /**
     * Returns nothing, so its reply holds only the exception header.
     */
    void notifyClientQuit(String processorId, boolean force) throws RemoteException;

    int processJpeg(String processorId, String jsonObject, String imagePath, String videoPath, String resultPath, int mode) throws RemoteException;

    int processJpegBundle(String processorId, Bundle param) throws RemoteException;

    /**
     * The eight arguments travel as five strings followed by three ints, in this declaration
     * order.
     */
    int processVideo(String processorId, String jsonObject, String imagePath, String videoPath, String resultPath, int algorithmId, int priority, int flag) throws RemoteException;

    int processVideoBundle(String processorId, Bundle param) throws RemoteException;

    /**
     * The callback travels as a binder, which lets the service call back into the registering
     * process.
     */
    void registerCallback(IProcessorCallback callback) throws RemoteException;

    /**
     * Not tied to a processor id: only an action code and an optional bundle are sent.
     */
    boolean sendMessage(int action, Bundle param) throws RemoteException;

    /**
     * setDebug and setDump, like sendMessage, carry no processor id.
     */
    void setDebug(boolean debug) throws RemoteException;

    void setDump(String dumpDir) throws RemoteException;

    void unregisterCallback(IProcessorCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IProcessor {
        /**
         * Codes start at 1, the value of IBinder.FIRST_CALL_TRANSACTION. The Proxy and the Stub
         * must use the same number for each method, or a call lands on the wrong method.
         */
        static final int TRANSACTION_cancel = 1;
        static final int TRANSACTION_genDefaultImage = 2;
        static final int TRANSACTION_getProcessingCount = 3;
        static final int TRANSACTION_notifyClientQuit = 4;
        static final int TRANSACTION_processJpeg = 5;
        static final int TRANSACTION_processJpegBundle = 6;
        static final int TRANSACTION_processVideo = 7;
        static final int TRANSACTION_processVideoBundle = 8;
        static final int TRANSACTION_registerCallback = 9;
        static final int TRANSACTION_sendMessage = 10;
        static final int TRANSACTION_setDebug = 11;
        static final int TRANSACTION_setDump = 12;
        static final int TRANSACTION_unregisterCallback = 13;

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in the same process
            // returns it directly.
            attachInterface(this, DESCRIPTOR);
        }

        public static IProcessor asInterface(IBinder obj) {
            // A null binder gives a null interface rather than a Proxy.
            if (obj == null) {
                return null;
            }
            // Within the same process the binder is the Stub itself, so calls skip parceling
            // entirely.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IProcessor) {
                return (IProcessor) iin;
            }
            // Any other binder, such as one from another process, is wrapped so that each call
            // goes through transact.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the Binder handed to clients.
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // INTERFACE_TRANSACTION is the system query for the interface name and is answered
            // without a token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Only call codes carry a token. enforceInterface throws SecurityException when the
            // token does not match DESCRIPTOR, and the call is then never dispatched.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            // No case catches exceptions. When the implementation throws a RuntimeException or
            // RemoteException, writeNoException is skipped, Binder's transaction handling writes
            // the exception into the reply, and the Proxy's readException rethrows it in the
            // client.
            switch (code) {
                case TRANSACTION_cancel: {
                    // Java evaluates arguments left to right, so the first readString yields
                    // processorId and the second yields token, mirroring the Proxy's write order.
                    boolean result = cancel(data.readString(), data.readString());
                    reply.writeNoException();
                    // Booleans travel as ints, 1 for true and 0 for false, and the Proxy treats
                    // any non-zero value as true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_genDefaultImage: {
                    // readTypedObject reads a presence flag before the Bundle, matching
                    // writeTypedObject, so a null bundle from the client arrives as null.
                    boolean result = genDefaultImage(data.readString(), data.readTypedObject(Bundle.CREATOR));
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getProcessingCount: {
                    int result = getProcessingCount(data.readString());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_notifyClientQuit: {
                    // Any non-zero int becomes force = true.
                    notifyClientQuit(data.readString(), data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_processJpeg: {
                    // Five strings, then mode as the sixth value.
                    int result = processJpeg(data.readString(), data.readString(), data.readString(), data.readString(), data.readString(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_processJpegBundle: {
                    int result = processJpegBundle(data.readString(), data.readTypedObject(Bundle.CREATOR));
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_processVideo: {
                    // After the five strings come algorithmId, priority and flag, in that order.
                    int result = processVideo(data.readString(), data.readString(), data.readString(), data.readString(), data.readString(), data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_processVideoBundle: {
                    int result = processVideoBundle(data.readString(), data.readTypedObject(Bundle.CREATOR));
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    // readStrongBinder returns the client's callback binder. asInterface wraps it
                    // in a proxy, returns the callback object itself when the client shares this
                    // process, and gives null for a null binder.
                    registerCallback(IProcessorCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendMessage: {
                    // Here the action int comes before the bundle, where the other calls start
                    // with a processor id.
                    boolean result = sendMessage(data.readInt(), data.readTypedObject(Bundle.CREATOR));
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setDebug: {
                    setDebug(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setDump: {
                    setDump(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    // The callback is rebuilt from its binder the same way as in registration.
                    unregisterCallback(IProcessorCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes go to Binder's default handling, which answers system
                    // transactions and returns false for anything else.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IProcessor {
            /**
             * The remote service binder; every call goes through its transact.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, so passing this Proxy on hands over the service
                // binder itself.
                return mRemote;
            }

            @Override
            public boolean cancel(String processorId, String token) throws RemoteException {
                // Parcels come from a pool and go back in the finally block, even when transact or
                // readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token goes first because the Stub's enforceInterface reads it before any
                    // argument.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(processorId);
                    data.writeString(token);
                    // Flags 0 makes the call synchronous: this thread blocks until the service's
                    // onTransact has written the reply.
                    mRemote.transact(TRANSACTION_cancel, data, reply, 0);
                    // Rethrows any exception the service reported before the result is read; on
                    // success it consumes the no-exception header.
                    reply.readException();
                    // Reads the 1 or 0 that the Stub wrote for the boolean.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean genDefaultImage(String processorId, Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(processorId);
                    // Writes a presence flag and then the Bundle, or the flag alone for null,
                    // matching the Stub's readTypedObject.
                    data.writeTypedObject(bundle, 0);
                    mRemote.transact(TRANSACTION_genDefaultImage, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getProcessingCount(String processorId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(processorId);
                    mRemote.transact(TRANSACTION_getProcessingCount, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void notifyClientQuit(String processorId, boolean force) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(processorId);
                    // true goes as 1 and false as 0.
                    data.writeInt(force ? 1 : 0);
                    mRemote.transact(TRANSACTION_notifyClientQuit, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int processJpeg(String processorId, String jsonObject, String imagePath, String videoPath, String resultPath, int mode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // These six writes follow the order of the six reads in the Stub's processJpeg
                    // case; moving one would shift every later argument.
                    data.writeString(processorId);
                    data.writeString(jsonObject);
                    data.writeString(imagePath);
                    data.writeString(videoPath);
                    data.writeString(resultPath);
                    data.writeInt(mode);
                    mRemote.transact(TRANSACTION_processJpeg, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int processJpegBundle(String processorId, Bundle param) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(processorId);
                    data.writeTypedObject(param, 0);
                    mRemote.transact(TRANSACTION_processJpegBundle, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int processVideo(String processorId, String jsonObject, String imagePath, String videoPath, String resultPath, int algorithmId, int priority, int flag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(processorId);
                    data.writeString(jsonObject);
                    data.writeString(imagePath);
                    data.writeString(videoPath);
                    data.writeString(resultPath);
                    // The three ints follow the five strings, matching the Stub's reads for
                    // processVideo.
                    data.writeInt(algorithmId);
                    data.writeInt(priority);
                    data.writeInt(flag);
                    mRemote.transact(TRANSACTION_processVideo, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int processVideoBundle(String processorId, Bundle param) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(processorId);
                    data.writeTypedObject(param, 0);
                    mRemote.transact(TRANSACTION_processVideoBundle, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerCallback(IProcessorCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeStrongInterface sends the callback's binder, or null for a null
                    // callback, so the service can call into this process.
                    data.writeStrongInterface(callback);
                    mRemote.transact(TRANSACTION_registerCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean sendMessage(int action, Bundle param) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // action precedes the bundle, in the order the Stub's sendMessage case reads
                    // them.
                    data.writeInt(action);
                    data.writeTypedObject(param, 0);
                    mRemote.transact(TRANSACTION_sendMessage, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setDebug(boolean debug) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Encoded as 1 or 0, and the Stub treats any non-zero value as true.
                    data.writeInt(debug ? 1 : 0);
                    mRemote.transact(TRANSACTION_setDebug, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setDump(String dumpDir) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null dumpDir is written and read back as null.
                    data.writeString(dumpDir);
                    mRemote.transact(TRANSACTION_setDump, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterCallback(IProcessorCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the callback's binder exactly as registerCallback does.
                    data.writeStrongInterface(callback);
                    mRemote.transact(TRANSACTION_unregisterCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
