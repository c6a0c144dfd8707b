/*
 * Defines a binder contract with a single call, sendMessage, which carries one string across
 * processes. Callers turn an IBinder into the interface with Stub.asInterface, which returns the
 * local Stub when the binder lives in the same process and wraps it in a Proxy otherwise. The
 * Proxy writes the descriptor token and the string into a Parcel under transaction code 1. On the
 * receiving side, Stub.onTransact checks the token, reads the string back and calls the
 * implementation's sendMessage. Default does nothing on each call and has no binder.
 */
package com.lannerex.supervision.feature.device;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IKeepAidlInterface extends IInterface {
  String DESCRIPTOR = "com.lannerex.supervision.feature.device.IKeepAidlInterface";
  
  void sendMessage(String str) throws RemoteException;
  
  public static abstract class Stub extends Binder implements IKeepAidlInterface {
    /**
     * Proxy.sendMessage sends this code and onTransact dispatches on it, so the two sides must use
     * the same value.
     */
    static final int TRANSACTION_sendMessage = 1;
    
    public Stub() {
      // Registering this object under the descriptor is what lets queryLocalInterface find it, so
      // in-process callers skip the Parcel round trip.
      attachInterface(this, "com.lannerex.supervision.feature.device.IKeepAidlInterface");
    }
    
    public static IKeepAidlInterface asInterface(IBinder binder) {
      // A null binder yields null rather than a Proxy around nothing.
      if (binder == null)
        return null; 
      IInterface iInterface = binder.queryLocalInterface("com.lannerex.supervision.feature.device.IKeepAidlInterface");
      return (iInterface != null && iInterface instanceof IKeepAidlInterface) ? (IKeepAidlInterface)iInterface : new Proxy(binder);
    }
    
    @Override
    public IBinder asBinder() {
      return this;
    }
    
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Calls in the user range 1 to 16777215 must start with the matching interface token;
      // enforceInterface throws a SecurityException when it differs.
      if (code >= 1 && code <= 16777215)
        data.enforceInterface("com.lannerex.supervision.feature.device.IKeepAidlInterface"); 
      // 1598968902 is the interface transaction: reply with the descriptor
      if (code != 1598968902) {
        if (code != 1) {
          // Codes other than 1 and the interface query fall through to Binder's own handling.
          return super.onTransact(code, data, reply, flags);
        } 
        // The string is read in the same order Proxy wrote it, and writeNoException lets the
        // caller's readException return normally.
        sendMessage(data.readString());
        reply.writeNoException();
        return true;
      } 
      reply.writeString("com.lannerex.supervision.feature.device.IKeepAidlInterface");
      return true;
    }
    
    private static class Proxy implements IKeepAidlInterface {
      private IBinder remote;
      
      Proxy(IBinder remote) {
        this.remote = remote;
      }
      
      @Override
      public IBinder asBinder() {
        return this.remote;
      }
      
      public String getInterfaceDescriptor() {
        return "com.lannerex.supervision.feature.device.IKeepAidlInterface";
      }
      
      @Override
      public void sendMessage(String message) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        // Both parcels are recycled in the finally block even when transact or readException
        // throws.
        try {
          parcel1.writeInterfaceToken("com.lannerex.supervision.feature.device.IKeepAidlInterface");
          parcel1.writeString(message);
          this.remote.transact(1, parcel1, parcel2, 0);
          // Rethrows on the calling side any exception the remote sendMessage reported through the
          // reply.
          parcel2.readException();
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        } 
      }
    }
  }
  
  class Default implements IKeepAidlInterface {
    @Override
    public IBinder asBinder() {
      return null;
    }
    
    @Override
    public void sendMessage(String str) throws RemoteException {}
  }
}
