/*
 * Defines a one-method binder callback that reports a boolean bind status together with a map that
 * the receiver fills in. Stub is the receiving side: onTransact unpacks the boolean, hands the
 * implementation an empty map and sends that map back in the reply. Proxy is the calling side: it
 * packs the boolean, makes a blocking transact and copies the returned entries into the caller's
 * map. asInterface chooses between the local object and a Proxy, and a process-wide default
 * implementation can take calls that the remote side does not handle.
 */
package com.alipay.android.glassapi;

import android.os.IBinder;
import android.os.IInterface;

import java.util.HashMap;

public interface IBindStatusCallBack extends IInterface
{
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements IBindStatusCallBack
    {
        private static final String DESCRIPTOR = "com.alipay.android.glassapi.IBindStatusCallBack";
        /** Construct the stub at attach it to the interface. */
        public Stub()
        {
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * Cast an IBinder object into an IBindStatusCallBack interface,
         * generating a proxy if needed.
         */
        public static IBindStatusCallBack asInterface(android.os.IBinder obj)
        {
            if ((obj==null)) {
                return null;
            }
            // queryLocalInterface returns the object itself only when the binder lives in this
            // process, so same-process callers skip marshalling; a remote binder is wrapped in a
            // Proxy instead.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof IBindStatusCallBack))) {
                return ((IBindStatusCallBack)iin);
            }
            return new IBindStatusCallBack.Stub.Proxy(obj);
        }
        @Override public android.os.IBinder asBinder()
        {
            return this;
        }
        public static IBindStatusCallBack getDefaultImpl() {
            return IBindStatusCallBack.Stub.Proxy.sDefaultImpl;
        }
        /**
         * Only one default can be set per process: a second call throws, and a null impl returns
         * false without setting anything.
         */
        public static boolean setDefaultImpl(IBindStatusCallBack impl) {
            if (IBindStatusCallBack.Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                IBindStatusCallBack.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
        @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            switch (code)
            {
            case INTERFACE_TRANSACTION:
            {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_onGetBindStatus:
            {
                // Checks the interface token that the Proxy writes first; on a mismatch the
                // framework throws a SecurityException.
                data.enforceInterface(DESCRIPTOR);
                boolean _arg0;
                // The boolean travels as an int, and any nonzero value means true, matching the 1
                // or 0 that the Proxy writes.
                _arg0 = (0!=data.readInt());
                java.util.Map _arg1;
                // the map is an out-parameter: the caller sends none
                _arg1 = new HashMap();
                this.onGetBindStatus(_arg0, _arg1);
                // The exception marker must come before the map, because the Proxy calls
                // readException before it reads the map.
                reply.writeNoException();
                reply.writeMap(_arg1);
                return true;
            }
            }
            return super.onTransact(code, data, reply, flags);
        }
        private static class Proxy implements IBindStatusCallBack
        {
            private IBinder mRemote;
            Proxy(IBinder remote)
            {
                mRemote = remote;
            }
            @Override public android.os.IBinder asBinder()
            {
                return mRemote;
            }
            public String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }
            @Override public void onGetBindStatus(boolean isBinded, java.util.Map extInfo) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((isBinded)?(1):(0)));
                    // Flags 0 makes this a blocking two-way call. A false return means the remote
                    // side did not handle the code, and a registered default implementation then
                    // runs locally instead.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onGetBindStatus, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onGetBindStatus(isBinded, extInfo);
                        return;
                    }
                    _reply.readException();
                    // The returned map is read into extInfo, so the caller sees what the remote
                    // side filled in.
                    if (extInfo != null) {
                        _reply.readMap(extInfo, this.getClass().getClassLoader());
                    } else {
                        // With no caller map to fill, the reply map is still read, then discarded.
                        _reply.readHashMap(this.getClass().getClassLoader());
                    }
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            /**
             * Static, so one fallback serves the whole process; both getDefaultImpl and
             * setDefaultImpl use it.
             */
            public static IBindStatusCallBack sDefaultImpl;
        }
        /**
         * Stub and Proxy both use this constant, so the code is the same at both ends.
         */
        static final int TRANSACTION_onGetBindStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }
    public void onGetBindStatus(boolean isBinded, java.util.Map extInfo) throws android.os.RemoteException;
    /**
     * No-op implementation. asBinder returns null, so it has no binder to send across processes.
     */
    class Default implements IBindStatusCallBack {
        @Override public void onGetBindStatus(boolean isBinded, java.util.Map extInfo) throws android.os.RemoteException
        {
        }
        @Override public android.os.IBinder asBinder() {
            return null;
        }
    }
}
