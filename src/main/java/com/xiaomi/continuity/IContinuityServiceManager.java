/*
 * A Binder interface for asking a remote manager for a service binder by name, or whether that
 * name is declared. Stub is the receiving side: onTransact checks the interface token, reads the
 * name string, calls the implementation, then writes a no-exception marker and the result. Proxy
 * is the calling side, writing the token and name in that same order and reading the reply back in
 * order. asInterface returns the local object for same-process binders and wraps others in a
 * Proxy. A default implementation can be installed once and answers when a transaction returns
 * false.
 */
package com.xiaomi.continuity;

public interface IContinuityServiceManager extends android.os.IInterface
{
    /** Default implementation for IContinuityServiceManager. */
    public static class Default implements IContinuityServiceManager
    {
        @Override public android.os.IBinder getService(java.lang.String serviceName)
        {
            return null;
        }
        @Override public boolean isDeclared(java.lang.String serviceName)
        {
            return false;
        }
        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.xiaomi.continuity.IContinuityServiceManager
    {
        /**
         * The interface token that Proxy writes and enforceInterface checks, so both sides must
         * use this exact string.
         */
        private static final String DESCRIPTOR = "com.xiaomi.continuity.IContinuityServiceManager";
        /** Construct the stub and attach it to the interface. */
        public Stub()
        {
            // Registers this object under the descriptor so queryLocalInterface finds it within
            // the same process.
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * Cast an IBinder object into an com.xiaomi.continuity.IContinuityServiceManager interface,
         * generating a proxy if needed.
         */
        public static com.xiaomi.continuity.IContinuityServiceManager asInterface(android.os.IBinder obj)
        {
            if ((obj==null)) {
                return null;
            }
            // A same-process binder yields the Stub itself, so calls on it skip parceling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof com.xiaomi.continuity.IContinuityServiceManager))) {
                return ((com.xiaomi.continuity.IContinuityServiceManager)iin);
            }
            return new Proxy(obj);
        }

        public static com.xiaomi.continuity.IContinuityServiceManager getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
        /**
         * Accepts only the first non-null implementation. A null argument returns false and sets
         * nothing, and any call after one is set throws.
         */
        public static boolean setDefaultImpl(com.xiaomi.continuity.IContinuityServiceManager impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }


        @Override
        public android.os.IBinder asBinder()
        {
            return this;
        }
        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            switch (code)
            {
                // Answers the framework's descriptor query with the interface token.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getService:
                {
                    // A parcel whose token doesn't match DESCRIPTOR is rejected before its
                    // arguments are read.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    android.os.IBinder _result = this.getService(_arg0);
                    reply.writeNoException();
                    // A null result is written as a null binder and reads back as null on the
                    // proxy side.
                    reply.writeStrongBinder(_result);
                    return true;
                }
                case TRANSACTION_isDeclared:
                {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.isDeclared(_arg0);
                    reply.writeNoException();
                    // The boolean travels as an int, 1 or 0, and Proxy treats any nonzero value as
                    // true.
                    reply.writeInt(((int)(_result?1:0)));
                    return true;
                }
                default:
                {
                    // Codes not handled here go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }
        public static class Proxy implements com.xiaomi.continuity.IContinuityServiceManager
        {
            private android.os.IBinder mRemote;
            public Proxy(android.os.IBinder remote)
            {
                mRemote = remote;
            }
            @Override
            public android.os.IBinder asBinder()
            {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

            @Override public android.os.IBinder getService(java.lang.String serviceName) throws android.os.RemoteException
            {
                // Parcels come from a pool and are recycled in finally, even on an early return or
                // an exception.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                android.os.IBinder _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(serviceName);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getService, _data, _reply, 0);
                    // When transact returns false and a default implementation is set, that
                    // implementation answers instead of the reply being read.
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getService(serviceName);
                    }
                    // Rethrows an exception written by the remote side, and must be read before
                    // the result to keep the reply order.
                    _reply.readException();
                    _result = _reply.readStrongBinder();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override public boolean isDeclared(java.lang.String serviceName) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(serviceName);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_isDeclared, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().isDeclared(serviceName);
                    }
                    _reply.readException();
                    _result = (0!=_reply.readInt());
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            /**
             * Shared by all proxies and set only through Stub.setDefaultImpl.
             */
            public static IContinuityServiceManager sDefaultImpl;
        }
        /**
         * Transaction codes start at FIRST_CALL_TRANSACTION, and each must have the same value in
         * Stub and Proxy for calls to reach the right case.
         */
        public static final int TRANSACTION_getService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        public static final int TRANSACTION_isDeclared = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    }
    public android.os.IBinder getService(java.lang.String serviceName) throws android.os.RemoteException;
    public boolean isDeclared(java.lang.String serviceName) throws android.os.RemoteException;
}
