/*
 * Defines a four-method binder callback for a binding flow. Its calls receive a binding scheme and
 * token, report success, report failure with an error code, and exchange an extra-info map for a
 * map reply. Stub.onTransact reads each call's arguments by transaction code, in the order the
 * matching Proxy method wrote them, then invokes the implementation and writes the reply. Each
 * Proxy method obtains two parcels, writes the interface token and the arguments, transacts
 * synchronously, rethrows any remote exception and recycles both parcels in finally. asInterface
 * returns the local object in-process and a Proxy otherwise.
 */
package com.alipay.android.glassapi;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IBindingCallBack extends IInterface
{
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements IBindingCallBack
    {
        private static final String DESCRIPTOR = "com.alipay.android.glassapi.IBindingCallBack";
        /** Construct the stub at attach it to the interface. */
        public Stub()
        {
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * Cast an IBinder object into an IBindingCallBack interface,
         * generating a proxy if needed.
         */
        public static IBindingCallBack asInterface(android.os.IBinder obj)
        {
            if ((obj==null)) {
                return null;
            }
            // A same-process binder returns its own object, so its calls skip parceling; a remote
            // binder gets a Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof IBindingCallBack))) {
                return ((IBindingCallBack)iin);
            }
            return new IBindingCallBack.Stub.Proxy(obj);
        }
        @Override public android.os.IBinder asBinder()
        {
            return this;
        }
        public static IBindingCallBack getDefaultImpl() {
            return IBindingCallBack.Stub.Proxy.sDefaultImpl;
        }
        /**
         * Only one default per process: a second call throws IllegalStateException, and a null
         * impl is rejected with false.
         */
        public static boolean setDefaultImpl(IBindingCallBack impl) {
            if (IBindingCallBack.Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                IBindingCallBack.Stub.Proxy.sDefaultImpl = impl;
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
            case TRANSACTION_onGetBindingSchemeSuccess:
            {
                // Rejects requests whose interface token is not this descriptor.
                data.enforceInterface(DESCRIPTOR);
                String _arg0;
                // Reads bindingScheme and then token, the order in which onGetBindingSchemeSuccess
                // writes them.
                _arg0 = data.readString();
                String _arg1;
                _arg1 = data.readString();
                this.onGetBindingSchemeSuccess(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onBindingSuccess:
            {
                data.enforceInterface(DESCRIPTOR);
                // Takes no arguments beyond the interface token, and the reply carries only the
                // no-exception marker.
                this.onBindingSuccess();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onBindingFailed:
            {
                data.enforceInterface(DESCRIPTOR);
                String _arg0;
                _arg0 = data.readString();
                this.onBindingFailed(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onGetBindExtInfo:
            {
                data.enforceInterface(DESCRIPTOR);
                java.util.Map _arg0;
                // The incoming map is rebuilt as a HashMap, with this class's loader used for its
                // values, and then cast to Map.
                _arg0 = (java.util.Map)data.readHashMap(this.getClass().getClassLoader());
                String _arg1;
                _arg1 = data.readString();
                java.util.Map _result = this.onGetBindExtInfo(_arg0, _arg1);
                reply.writeNoException();
                // The returned map follows the exception marker, so the Proxy can read it with
                // readHashMap after readException.
                reply.writeMap(_result);
                return true;
            }
            }
            // Unknown codes fall through to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }
        private static class Proxy implements IBindingCallBack
        {
            /**
             * The remote binder on which every Proxy call transacts; asBinder also returns it.
             */
            private IBinder mRemote;
            Proxy(IBinder remote)
            {
                mRemote = remote;
            }
            @Override public android.os.IBinder asBinder()
            {
                return mRemote;
            }
            /**
             * Not part of the interface; returns the token that is written at the start of every
             * request.
             */
            public String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }
            @Override public void onGetBindingSchemeSuccess(String bindingScheme, String token) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(bindingScheme);
                    _data.writeString(token);
                    // Flags 0 blocks until the remote side replies. A false result means the code
                    // was not handled there, and a registered default implementation then receives
                    // the same arguments.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onGetBindingSchemeSuccess, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onGetBindingSchemeSuccess(bindingScheme, token);
                        return;
                    }
                    // Rethrows any exception the remote implementation reported; the finally block
                    // still recycles both parcels.
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override public void onBindingSuccess() throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onBindingSuccess, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onBindingSuccess();
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override public void onBindingFailed(String errorCode) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeString carries null as null, so a null errorCode arrives as null.
                    _data.writeString(errorCode);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onBindingFailed, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onBindingFailed(errorCode);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override public java.util.Map onGetBindExtInfo(java.util.Map extInfo1, String extInfo2) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.util.Map _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeMap(extInfo1);
                    _data.writeString(extInfo2);
                    // If the remote side does not handle the code, the default implementation's
                    // result is returned directly and the reply is never read.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onGetBindExtInfo, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().onGetBindExtInfo(extInfo1, extInfo2);
                    }
                    _reply.readException();
                    // Read only after readException succeeds. If readException throws, no result
                    // is assigned and the exception propagates once finally has recycled the
                    // parcels.
                    _result = (java.util.Map)_reply.readHashMap(this.getClass().getClassLoader());
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            /**
             * Process-wide fallback that Stub.getDefaultImpl reads and setDefaultImpl sets once.
             */
            public static IBindingCallBack sDefaultImpl;
        }
        /**
         * Codes are numbered by method order from FIRST_CALL_TRANSACTION. Stub and Proxy share
         * these constants, so inserting a method changes the codes of every method after it, and
         * both ends must agree.
         */
        static final int TRANSACTION_onGetBindingSchemeSuccess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onBindingSuccess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onBindingFailed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onGetBindExtInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    }
    public void onGetBindingSchemeSuccess(String bindingScheme, String token) throws android.os.RemoteException;
    public void onBindingSuccess() throws android.os.RemoteException;
    public void onBindingFailed(String errorCode) throws android.os.RemoteException;
    public java.util.Map onGetBindExtInfo(java.util.Map extInfo1, String extInfo2) throws android.os.RemoteException;
    /**
     * No-op fallback: the void callbacks do nothing, onGetBindExtInfo returns null, and asBinder
     * returns null, so it cannot be sent across processes.
     */
    class Default implements IBindingCallBack {
        @Override public void onGetBindingSchemeSuccess(String bindingScheme, String token) throws android.os.RemoteException {
        }

        @Override
        public void onBindingSuccess() throws RemoteException {

        }

        @Override
        public void onBindingFailed(String errorCode) throws RemoteException {

        }

        @Override public java.util.Map onGetBindExtInfo(java.util.Map extInfo1, String extInfo2) throws android.os.RemoteException
        {
            return null;
        }
        @Override public android.os.IBinder asBinder() {
            return null;
        }
    }
}
