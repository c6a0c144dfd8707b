/*
 * Connects two processes through Android Binder so one side can send glass-device callbacks
 * (recording, TTS playback, device binding, wear detection, events, Bluetooth advertising and
 * scanning, ultrasound playback) to the other. A sender wraps a remote IBinder in
 * Stub.asInterface, which returns a Proxy. Each Proxy method packs its arguments into a Parcel
 * under a fixed transaction code and calls transact. On the receiving side, Stub.onTransact
 * unpacks the arguments in the same order and calls the matching abstract method on the subclass.
 * If transact returns false, the Proxy calls a process-wide fallback set once through
 * Stub.setDefaultImpl. Default provides an empty implementation that can serve as that fallback.
 */
package com.alipay.android.glassapi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

/**
 * The callback contract both processes share; the receiving side extends Stub and the sending side
 * gets a Proxy, so every method here must stay in step with one case in onTransact and one Proxy
 * method.
 */
public interface IGlassSDKCallback extends IInterface {

    /**
     * 收到开始录音消息后调用该接口
     * @param TaskId
     * @throws RemoteException
     */
    void onStartRecording(String TaskId) throws RemoteException;

    /**
     * 收到开始播放TTS的消息后调用该接口
     * @param ttsText
     * @throws RemoteException
     */
    String onStartPlayback(String ttsText) throws RemoteException;

    /**
     * 收到开始播放TTS的消息后调用该接口
     * @param ttsText
     * @param bundle 播放TTS的附加参数
     * @throws RemoteException
     */
    String onStartPlaybackExt(String ttsText, Map bundle) throws RemoteException;

    /**
     * SDK设备绑定
     * @param requireData
     * @throws RemoteException
     */
    DeviceResponseData sendDeviceLink(DeviceRequireData requireData) throws RemoteException;

    /**
     * 绑定链接调用接口
     * @param url
     * @throws RemoteException
     */
    int sendDeviceLinkAsync(String url) throws RemoteException;

    /**
     * 是否有检测到是否有人戴着
     * @throws RemoteException
     */
    boolean onWearDetection() throws RemoteException;

    /**
     * 收到录音结束的消息后调用该接口
     * @throws RemoteException
     */
    void onStopRecording() throws RemoteException;

    /**
     * Sent one-way: the Proxy passes no reply parcel, so the caller does not wait for the receiver
     * and a RemoteException thrown on the receiving side does not reach it.
     */
    void onEvent(String eventId, String data, Map extInfo) throws RemoteException;

    /**
     * One-way like onEvent; the receiving side reads the code string first and the message second,
     * so argument order on the wire must not change.
     */
    void onErrorEvent(String code, String message) throws RemoteException;

    /**
     * One-way; the map travels through Parcel.writeMap and is rebuilt on the receiving side as a
     * HashMap with readHashMap.
     */
    void onViIntentResult(String vi, String data, Map bundle) throws RemoteException;

    /**
     * 获取绑定信息
     */
    String getBindFromV1() throws RemoteException;

    /**
     * Synchronous: the caller blocks until the receiver returns, and the boolean comes back
     * encoded as int 1 or 0.
     */
    boolean startBluetoothAdvertising(boolean includeTxPowerLevel, int manufactureId, byte[] manufactureData, boolean includeDeviceName, String serviceUUID) throws RemoteException;

    /**
     * Synchronous with no arguments; the result is read back as a nonzero int meaning true.
     */
    boolean stopBluetoothAdvertising() throws RemoteException;

    /**
     * Synchronous; both byte arrays are written with writeByteArray and read back with
     * createByteArray, so a null array on the sending side arrives as null.
     */
    boolean startBluetoothScan(String serviceUUID, byte[] serviceData, byte[] serviceDataMask) throws RemoteException;

    /**
     * Synchronous with no arguments, returning the boolean read from the reply.
     */
    boolean stopBluetoothScan() throws RemoteException;

    /**
     * One-way: the caller does not wait for playback, and the receiver gets the samples followed
     * by three ints in the order sample size, sample rate, channels.
     */
    void playUltraSound(byte[] ultraSoundData, int sampleSizeInBits, int sampleRate, int channels) throws RemoteException;

    /**
     * One-way with no arguments; it is the only Proxy method that names its code through the
     * TRANSACTION constant.
     */
    void interruptUltraSound() throws RemoteException;

    /**
     * Receiving-side base: a Binder that decodes incoming transactions in onTransact and
     * dispatches them to the abstract interface methods its subclass implements.
     */
    abstract class Stub extends Binder implements IGlassSDKCallback {
        private static final String DESCRIPTOR = "com.alipay.android.glassapi.IGlassSDKCallback";

        /**
         * Registering this object under the descriptor lets queryLocalInterface on it return the
         * object itself, so same-process callers in asInterface skip marshalling.
         */
        public Stub() {
            this.attachInterface(this, "com.alipay.android.glassapi.IGlassSDKCallback");
        }

        /**
         * Returns null for a null binder; otherwise returns the local object if the binder lives
         * in this process and implements the interface, else wraps the binder in a new Proxy that
         * marshals each call.
         */
        public static IGlassSDKCallback asInterface(IBinder obj) {
            if(obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.alipay.android.glassapi.IGlassSDKCallback");
                return (IGlassSDKCallback)(iin != null && iin instanceof IGlassSDKCallback?(IGlassSDKCallback)iin:new IGlassSDKCallback.Stub.Proxy(obj));
            }
        }

        /**
         * Returns the fallback the Proxy methods use when transact reports that the code was not
         * handled, or null if none was set.
         */
        public static IGlassSDKCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * The fallback can be set only once per process: a first call with a non-null impl stores
         * it and returns true, a null impl returns false and leaves it unset, and any call after
         * one succeeded throws IllegalStateException, even with null.
         */
        public static boolean setDefaultImpl(IGlassSDKCallback impl) {
            if(Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if(impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Every handled case first checks the interface token with enforceInterface, then reads
         * arguments in the exact order the Proxy wrote them; reading in another order would hand
         * wrong values to the method.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Reused across cases for whichever leading string the transaction carries, such as
            // the TTS text in case 2 or the error code in case 6, not only a task id.
            String taskId;
            switch(code) {
                // One-way case: the Proxy sends no reply parcel, so nothing is written to reply
                // after the call.
                case 1:
                    data.enforceInterface("com.alipay.android.glassapi.IGlassSDKCallback");
                    taskId = data.readString();
                    this.onStartRecording(taskId);
                    return true;
                // Two-way case: writeNoException must come before the result, because the Proxy
                // calls readException before reading the string.
                case 2:
                    data.enforceInterface("com.alipay.android.glassapi.IGlassSDKCallback");
                    taskId = data.readString();
                    String playbackResult = this.onStartPlayback(taskId);
                    reply.writeNoException();
                    reply.writeString(playbackResult);
                    return true;
                case 3:
                    data.enforceInterface("com.alipay.android.glassapi.IGlassSDKCallback");
                    DeviceRequireData requireData;
                    // A leading int flags presence: 0 means the sender passed null, and any other
                    // value means a DeviceRequireData body follows and is built through its
                    // CREATOR.
                    if(0 != data.readInt()) {
                        requireData = (DeviceRequireData)DeviceRequireData.CREATOR.createFromParcel(data);
                    } else {
                        requireData = null;
                    }

                    DeviceResponseData responseData = this.sendDeviceLink(requireData);
                    reply.writeNoException();
                    // Mirrors the request encoding: writes 1 followed by the object or 0 for null;
                    // flag 1 passed to writeToParcel marks the object as a return value.
                    if(responseData != null) {
                        reply.writeInt(1);
                        responseData.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case 4:
                    data.enforceInterface("com.alipay.android.glassapi.IGlassSDKCallback");
                    String url = data.readString();
                    int linkResult = this.sendDeviceLinkAsync(url);
                    reply.writeNoException();
                    reply.writeInt(linkResult);
                    return true;
                case 5:
                    data.enforceInterface("com.alipay.android.glassapi.IGlassSDKCallback");
                    // Booleans cross the wire as ints, 1 for true and 0 for false; the Proxy
                    // treats any nonzero value as true.
                    boolean worn = this.onWearDetection();
                    reply.writeNoException();
                    reply.writeInt(worn?1:0);
                    return true;
                // Reads the code then the message and calls onErrorEvent, matching the order in
                // which the Proxy writes them under code 6.
                case 6:
                    data.enforceInterface("com.alipay.android.glassapi.IGlassSDKCallback");
                    taskId = data.readString();
                    String errorMessage = data.readString();
                    this.onErrorEvent(taskId, errorMessage);
                    return true;
                case 7:
                    data.enforceInterface("com.alipay.android.glassapi.IGlassSDKCallback");
                    taskId = data.readString();
                    String dataJson = data.readString();
                    // The map is read with this class's loader so that any Parcelable values
                    // inside it can be resolved.
                    ClassLoader cl = this.getClass().getClassLoader();
                    HashMap bundle = data.readHashMap(cl);
                    this.onViIntentResult(taskId, dataJson, bundle);
                    return true;
                case 8:
                    data.enforceInterface("com.alipay.android.glassapi.IGlassSDKCallback");
                    this.onStopRecording();
                    return true;
                // Same layout as case 7 (two strings then a map) but dispatched to onEvent; the
                // code, not the layout, decides which method runs.
                case 9:
                    data.enforceInterface("com.alipay.android.glassapi.IGlassSDKCallback");
                    taskId = data.readString();
                    String eventData = data.readString();
                    cl = this.getClass().getClassLoader();
                    HashMap eventExtInfo = data.readHashMap(cl);
                    this.onEvent(taskId, eventData, eventExtInfo);
                    return true;
                // The two-way variant of playback: text plus a map in, a string out after
                // writeNoException.
                case 10:
                    data.enforceInterface("com.alipay.android.glassapi.IGlassSDKCallback");
                    taskId = data.readString();
                    cl = this.getClass().getClassLoader();
                    HashMap playbackExtInfo = data.readHashMap(cl);
                    String playbackExtResult = this.onStartPlaybackExt(taskId, playbackExtInfo);
                    reply.writeNoException();
                    reply.writeString(playbackExtResult);
                    return true;
                case 11:
                    data.enforceInterface("com.alipay.android.glassapi.IGlassSDKCallback");
                    String bindInfo = this.getBindFromV1();
                    reply.writeNoException();
                    reply.writeString(bindInfo);
                    return true;
                case 12:
                    data.enforceInterface("com.alipay.android.glassapi.IGlassSDKCallback");
                    // Decodes in the Proxy's write order: the tx-power flag as int, the
                    // manufacturer id, the byte array, the device-name flag as int, then the
                    // service UUID string.
                    boolean includeTxPowerLevel = data.readInt() != 0;
                    int manufactureId = data.readInt();
                    byte[] manufactureData = data.createByteArray();
                    boolean includeDeviceName = data.readInt() != 0;
                    String serviceUUID = data.readString();
                    boolean isAdd = this.startBluetoothAdvertising(includeTxPowerLevel, manufactureId, manufactureData, includeDeviceName, serviceUUID);
                    reply.writeNoException();
                    reply.writeInt(isAdd?1:0);
                    return true;
                case 13:
                    data.enforceInterface("com.alipay.android.glassapi.IGlassSDKCallback");
                    boolean advertisingStopped = this.stopBluetoothAdvertising();
                    reply.writeNoException();
                    reply.writeInt(advertisingStopped?1:0);
                    return true;
                // Reads the UUID then the two byte arrays, data before mask, matching the Proxy's
                // write order.
                case 14:
                    data.enforceInterface("com.alipay.android.glassapi.IGlassSDKCallback");
                    String scanServiceUUID = data.readString();
                    byte[] serviceData = data.createByteArray();
                    byte[] serviceDataMask = data.createByteArray();
                    boolean result = this.startBluetoothScan(scanServiceUUID, serviceData, serviceDataMask);
                    reply.writeNoException();
                    reply.writeInt(result?1:0);
                    return true;
                case 15:
                    data.enforceInterface("com.alipay.android.glassapi.IGlassSDKCallback");
                    boolean scanStopped = this.stopBluetoothScan();
                    reply.writeNoException();
                    reply.writeInt(scanStopped?1:0);
                    return true;
                // One-way: reads the byte array and then three ints and replies with nothing.
                case 16:
                    data.enforceInterface("com.alipay.android.glassapi.IGlassSDKCallback");
                    byte[] ultraSoundData = data.createByteArray();
                    int sampleSizeInBits = data.readInt();
                    int sampleRate = data.readInt();
                    int channels = data.readInt();
                    this.playUltraSound(ultraSoundData, sampleSizeInBits, sampleRate, channels);
                    return true;
                case 17:
                    data.enforceInterface("com.alipay.android.glassapi.IGlassSDKCallback");
                    this.interruptUltraSound();
                    return true;
                // Answers the descriptor query by writing the interface descriptor into the reply
                // without checking a token.
                case 1598968902:
                    reply.writeString("com.alipay.android.glassapi.IGlassSDKCallback");
                    return true;
                // Codes not listed here go to Binder's own handling, which decides whether the
                // call counts as handled.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Sending-side implementation that serializes each call into a Parcel and sends it through
         * the wrapped remote binder; it holds no state besides that binder.
         */
        private static class Proxy implements IGlassSDKCallback {
            private IBinder mRemote;
            /**
             * Static and shared by all Proxy instances in the process; written only by
             * Stub.setDefaultImpl and read through Stub.getDefaultImpl.
             */
            public static IGlassSDKCallback sDefaultImpl;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.alipay.android.glassapi.IGlassSDKCallback";
            }

            /**
             * Each Proxy method takes its Parcels from the pool with obtain and recycles them in
             * finally, so they are returned to the pool whether transact succeeds, throws, or the
             * fallback runs.
             */
            public void onStartRecording(String taskId) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.alipay.android.glassapi.IGlassSDKCallback");
                    _data.writeString(taskId);
                    // Flag 1 makes the call one-way, and the reply parcel is null because no
                    // answer is read; the receiving case writes no reply to match.
                    boolean _status = this.mRemote.transact(1, _data, (Parcel)null, 1);
                    if(!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onStartRecording(taskId);
                        return;
                    }
                } finally {
                    _data.recycle();
                }

            }

            public String onStartPlayback(String ttsData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken("com.alipay.android.glassapi.IGlassSDKCallback");
                    _data.writeString(ttsData);
                    boolean _status = this.mRemote.transact(2, _data, _reply, 0);
                    // If the remote did not handle code 2 and a fallback exists, the fallback
                    // answers instead; if no fallback exists the reply is read anyway.
                    if(!_status && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().onStartPlayback(ttsData);
                        return _result;
                    }

                    // readException rethrows an exception the receiver recorded in the reply; it
                    // must come before readString because writeNoException was written first.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public String onStartPlaybackExt(String ttsData, Map bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken("com.alipay.android.glassapi.IGlassSDKCallback");
                    _data.writeString(ttsData);
                    // writeMap on this side pairs with readHashMap on the receiving side, so the
                    // receiver always gets a HashMap.
                    _data.writeMap(bundle);
                    boolean _status = this.mRemote.transact(10, _data, _reply, 0);
                    if(!_status && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().onStartPlaybackExt(ttsData, bundle);
                        return _result;
                    }

                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Uses the presence-int convention in both directions: null in gives 0 on the wire and
             * null out of the receiver gives 0 back, which this method turns into null.
             */
            public DeviceResponseData sendDeviceLink(DeviceRequireData requireData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                DeviceResponseData _result;
                try {
                    _data.writeInterfaceToken("com.alipay.android.glassapi.IGlassSDKCallback");
                    if(requireData != null) {
                        _data.writeInt(1);
                        // Flag 0 here, unlike the receiving side, because the object is an
                        // argument rather than a return value.
                        requireData.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    boolean _status = this.mRemote.transact(3, _data, _reply, 0);
                    if(!_status && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().sendDeviceLink(requireData);
                        return _result;
                    }

                    _reply.readException();
                    // A nonzero int means a DeviceResponseData body follows; 0 means the receiver
                    // returned null.
                    if(0 != _reply.readInt()) {
                        _result = (DeviceResponseData) DeviceResponseData.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public int sendDeviceLinkAsync(String url) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.alipay.android.glassapi.IGlassSDKCallback");
                    _data.writeString(url);
                    boolean _status = this.mRemote.transact(4, _data, _reply, 0);
                    if(!_status && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().sendDeviceLinkAsync(url);
                        return _result;
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Same fallback rule as the other two-way calls with the test inverted: the reply is
             * read when transact succeeded or no fallback exists, and only otherwise is the
             * fallback asked.
             */
            public boolean onWearDetection() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _status;
                try {
                    _data.writeInterfaceToken("com.alipay.android.glassapi.IGlassSDKCallback");
                    _status = this.mRemote.transact(5, _data, _reply, 0);
                    if(_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // Any nonzero int reads as true, for example 1 from the receiver's worn ?
                        // 1 : 0.
                        _status = 0 != _reply.readInt();
                        return _status;
                    }

                    _status = Stub.getDefaultImpl().onWearDetection();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _status;
            }

            public void onStopRecording() throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.alipay.android.glassapi.IGlassSDKCallback");
                    // One-way with no arguments; only the interface token is sent under code 8.
                    boolean _status = this.mRemote.transact(8, _data, (Parcel)null, 1);
                    if(!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onStopRecording();
                        return;
                    }
                } finally {
                    _data.recycle();
                }

            }

            public void onEvent(String type, String data, Map callbackData) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.alipay.android.glassapi.IGlassSDKCallback");
                    _data.writeString(type);
                    _data.writeString(data);
                    _data.writeMap(callbackData);
                    // One-way under code 9: type, data and map are written in the order case 9
                    // reads them.
                    boolean _status = this.mRemote.transact(9, _data, (Parcel)null, 1);
                    if(!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onEvent(type, data, callbackData);
                        return;
                    }
                } finally {
                    _data.recycle();
                }

            }

            public void onErrorEvent(String errorCode, String errorDesc) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.alipay.android.glassapi.IGlassSDKCallback");
                    _data.writeString(errorCode);
                    _data.writeString(errorDesc);
                    // Code 6 carries the error code then the description, the order case 6 reads
                    // them in.
                    boolean _status = this.mRemote.transact(6, _data, (Parcel)null, 1);
                    if(!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onErrorEvent(errorCode, errorDesc);
                        return;
                    }
                } finally {
                    _data.recycle();
                }

            }

            public void onViIntentResult(String vi, String data, Map callbackData) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.alipay.android.glassapi.IGlassSDKCallback");
                    _data.writeString(vi);
                    _data.writeString(data);
                    _data.writeMap(callbackData);
                    // One-way under code 7; the receiving case reads the two strings and then the
                    // map.
                    boolean _status = this.mRemote.transact(7, _data, (Parcel)null, 1);
                    if(!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onViIntentResult(vi, data, callbackData);
                        return;
                    }
                } finally {
                    _data.recycle();
                }

            }

            public String getBindFromV1() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken("com.alipay.android.glassapi.IGlassSDKCallback");
                    boolean _status = this.mRemote.transact(11, _data, _reply, 0);
                    if(!_status && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().getBindFromV1();
                        return _result;
                    }

                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Synchronous; the two booleans are written as ints 1 or 0 around the id and array so
             * that case 12 can read them back in the same positions.
             */
            public boolean startBluetoothAdvertising(boolean includeTxPowerLevel, int manufactureId, byte[] manufactureData, boolean includeDeviceName, String serviceUUID) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    _data.writeInterfaceToken("com.alipay.android.glassapi.IGlassSDKCallback");
                    _data.writeInt(includeTxPowerLevel?1:0);
                    _data.writeInt(manufactureId);
                    _data.writeByteArray(manufactureData);
                    _data.writeInt(includeDeviceName?1:0);
                    _data.writeString(serviceUUID);
                    boolean _status = this.mRemote.transact(12, _data, _reply, 0);
                    if(!_status && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().startBluetoothAdvertising(includeTxPowerLevel, manufactureId, manufactureData, includeDeviceName, serviceUUID);
                        return _result;
                    }

                    _reply.readException();
                    // The receiver writes 1 or 0; any nonzero int becomes true.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public boolean stopBluetoothAdvertising() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _status;
                try {
                    _data.writeInterfaceToken("com.alipay.android.glassapi.IGlassSDKCallback");
                    _status = this.mRemote.transact(13, _data, _reply, 0);
                    // Inverted fallback test as in onWearDetection: the remote reply is used
                    // unless transact failed and a fallback exists.
                    if(_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _status = 0 != _reply.readInt();
                        return _status;
                    }

                    _status = Stub.getDefaultImpl().stopBluetoothAdvertising();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _status;
            }

            public boolean startBluetoothScan(String serviceUUID, byte[] serviceData, byte[] serviceDataMask) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    _data.writeInterfaceToken("com.alipay.android.glassapi.IGlassSDKCallback");
                    _data.writeString(serviceUUID);
                    _data.writeByteArray(serviceData);
                    _data.writeByteArray(serviceDataMask);
                    // Code 14 must stay paired with case 14, which reads the UUID, data array and
                    // mask array in this order.
                    boolean _status = this.mRemote.transact(14, _data, _reply, 0);
                    if(!_status && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().startBluetoothScan(serviceUUID, serviceData, serviceDataMask);
                        return _result;
                    }

                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public boolean stopBluetoothScan() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _status;
                try {
                    _data.writeInterfaceToken("com.alipay.android.glassapi.IGlassSDKCallback");
                    _status = this.mRemote.transact(15, _data, _reply, 0);
                    // Reads the remote answer unless transact failed and a fallback is set, in
                    // which case the fallback's answer is returned.
                    if(_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _status = 0 != _reply.readInt();
                        return _status;
                    }

                    _status = Stub.getDefaultImpl().stopBluetoothScan();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _status;
            }

            @Override
            public void playUltraSound(byte[] ultraSoundData, int sampleSizeInBits, int sampleRate, int channels) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.alipay.android.glassapi.IGlassSDKCallback");
                    _data.writeByteArray(ultraSoundData);
                    _data.writeInt(sampleSizeInBits);
                    _data.writeInt(sampleRate);
                    _data.writeInt(channels);
                    // One-way, so the call returns without waiting for playback to start or
                    // finish.
                    boolean _status = this.mRemote.transact(16, _data, (Parcel)null, 1);
                    if(!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().playUltraSound(ultraSoundData, sampleSizeInBits, sampleRate, channels);
                        return;
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void interruptUltraSound() throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.alipay.android.glassapi.IGlassSDKCallback");
                    // Uses the named constant, whose value 17 matches case 17 in onTransact.
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_interruptUltraSound, _data, null, 1);
                    if(!_status && getDefaultImpl() != null) {
                        getDefaultImpl().interruptUltraSound();
                        return;
                    }
                } finally {
                    _data.recycle();
                }
            }

        }

        /**
         * Transaction codes per method; the Proxy mostly uses the literal numbers, so a change
         * here must be made in the matching Proxy call and onTransact case as well.
         */
        static final int TRANSACTION_onStartRecording = 1;
        static final int TRANSACTION_onStartPlayback = 2;
        static final int TRANSACTION_sendDeviceLink = 3;
        static final int TRANSACTION_sendDeviceLinkAsync = 4;
        static final int TRANSACTION_onWearDetection = 5;
        static final int TRANSACTION_onErrorEvent = 6;
        static final int TRANSACTION_onViIntentResult = 7;
        static final int TRANSACTION_onStopRecording = 8;
        static final int TRANSACTION_onEvent = 9;
        static final int TRANSACTION_onStartPlaybackExt = 10;
        static final int TRANSACTION_getBindFromV1 = 11;
        static final int TRANSACTION_startBluetoothAdvertising = 12;
        static final int TRANSACTION_stopBluetoothAdvertising = 13;
        static final int TRANSACTION_startBluetoothScan = 14;
        static final int TRANSACTION_stopBluetoothScan = 15;
        static final int TRANSACTION_playUltraSound = 16;
        static final int TRANSACTION_interruptUltraSound = 17;
    }

    /**
     * No-op implementation: void methods do nothing, String and object results are null, booleans
     * false and the int 0, and asBinder returns null; it can be given to Stub.setDefaultImpl as
     * the fallback.
     */
    class Default implements IGlassSDKCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public String getBindFromV1() throws RemoteException {
            return null;
        }

        @Override
        public void interruptUltraSound() throws RemoteException {
        }

        @Override
        public void onErrorEvent(String errorCode, String errorDesc) throws RemoteException {
        }

        @Override
        public void onEvent(String type, String data, Map callbackData) throws RemoteException {
        }

        @Override
        public String onStartPlayback(String ttsData) throws RemoteException {
            return null;
        }

        @Override
        public String onStartPlaybackExt(String ttsData, Map bundle) throws RemoteException {
            return null;
        }

        @Override
        public void onStartRecording(String taskId) throws RemoteException {
        }

        @Override
        public void onStopRecording() throws RemoteException {
        }

        @Override
        public void onViIntentResult(String vi, String data, Map callbackData) throws RemoteException {
        }

        @Override
        public boolean onWearDetection() throws RemoteException {
            return false;
        }

        @Override
        public void playUltraSound(byte[] ultraSoundData, int sampleSizeInBits, int sampleRate, int channels) throws RemoteException {
        }

        @Override
        public DeviceResponseData sendDeviceLink(DeviceRequireData requireData) throws RemoteException {
            return null;
        }

        @Override
        public int sendDeviceLinkAsync(String url) throws RemoteException {
            return 0;
        }

        @Override
        public boolean startBluetoothAdvertising(boolean includeTxPowerLevel, int manufactureId, byte[] manufactureData, boolean includeDeviceName, String serviceUUID) throws RemoteException {
            return false;
        }

        @Override
        public boolean startBluetoothScan(String serviceUUID, byte[] serviceData, byte[] serviceDataMask) throws RemoteException {
            return false;
        }

        @Override
        public boolean stopBluetoothAdvertising() throws RemoteException {
            return false;
        }

        @Override
        public boolean stopBluetoothScan() throws RemoteException {
            return false;
        }
    }
}
