/*
 * Defines a binder callback that passes a string and a map to the receiver and returns the map,
 * possibly changed, to the caller. On the receiving side, Stub.onTransact rebuilds the map, calls
 * onCustomInfo with it and writes the same map object back after the exception marker. On the
 * calling side, Proxy.onCustomInfo sends both arguments in a blocking transact and then merges the
 * returned entries into the caller's map. asInterface avoids a proxy for same-process binders, and
 * a process-wide default implementation can serve calls that the remote side does not handle.
 */
package com.alipay.android.glassapi;

import android.os.IBinder;
import android.os.IInterface;

public interface ICustomInfoCallback extends IInterface
{
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements ICustomInfoCallback
    {
        private static final String DESCRIPTOR = "com.alipay.android.glassapi.ICustomInfoCallback";
        /** Construct the stub at attach it to the interface. */
        public Stub()
        {
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * Cast an IBinder object into an ICustomInfoCallback interface,
         * generating a proxy if needed.
         */
        public static ICustomInfoCallback asInterface(android.os.IBinder obj)
        {
            if ((obj==null)) {
                return null;
            }
            // queryLocalInterface finds this Stub when the binder is local, so the caller gets the
            // implementation itself and the map is passed as the same object, not sent through a
            // parcel.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof ICustomInfoCallback))) {
                return ((ICustomInfoCallback)iin);
            }
            return new ICustomInfoCallback.Stub.Proxy(obj);
        }
        @Override public android.os.IBinder asBinder()
        {
            return this;
        }
        public static ICustomInfoCallback getDefaultImpl() {
            return ICustomInfoCallback.Stub.Proxy.sDefaultImpl;
        }
        /**
         * Accepts one non-null default per process: a repeat call throws, and a null impl returns
         * false.
         */
        public static boolean setDefaultImpl(ICustomInfoCallback impl) {
            if (ICustomInfoCallback.Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                ICustomInfoCallback.Stub.Proxy.sDefaultImpl = impl;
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
            case TRANSACTION_onCustomInfo:
            {
                // Rejects requests whose interface token is not this descriptor.
                data.enforceInterface(DESCRIPTOR);
                String _arg0;
                _arg0 = data.readString();
                java.util.Map _arg1;
                // Read in the order the Proxy wrote them, the string and then the map, using this
                // class's loader for the map's values.
                _arg1 = (java.util.Map)data.readHashMap(this.getClass().getClassLoader());
                this.onCustomInfo(_arg0, _arg1);
                reply.writeNoException();
                // Writes back the map the implementation received, so entries it added or changed
                // travel to the caller.
                reply.writeMap(_arg1);
                return true;
            }
            }
            return super.onTransact(code, data, reply, flags);
        }
        private static class Proxy implements ICustomInfoCallback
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
            @Override public void onCustomInfo(String data, java.util.Map extInfo) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(data);
                    _data.writeMap(extInfo);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onCustomInfo, _data, _reply, 0);
                    // A false return from transact means the code went unhandled remotely. A
                    // registered default then receives the caller's own map and edits it directly.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onCustomInfo(data, extInfo);
                        return;
                    }
                    _reply.readException();
                    // The map sent back is read into extInfo, so the callee's changes reach the
                    // caller.
                    _reply.readMap(extInfo, this.getClass().getClassLoader());
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            public static ICustomInfoCallback sDefaultImpl;
        }
        /**
         * Must equal the code the Proxy sends; it is the first user transaction code.
         */
        static final int TRANSACTION_onCustomInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }
    public void onCustomInfo(String data, java.util.Map extInfo) throws android.os.RemoteException;
    /**
     * No-op fallback that leaves extInfo untouched; asBinder returns null.
     */
    class Default implements ICustomInfoCallback {
        @Override public void onCustomInfo(String data, java.util.Map extInfo) throws android.os.RemoteException
        {
        }
        @Override public android.os.IBinder asBinder() {
            return null;
        }
    }
}
