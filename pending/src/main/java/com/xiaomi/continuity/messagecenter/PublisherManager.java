/*
 * Wraps a remote message-center service binder in one process-wide object so callers can publish
 * messages, subscribe to topics and register topic configs. Each public operation takes the
 * object's lock and reconnects when isServiceAlive is false. It then calls the matching remote
 * method with the caller's package name, turning a missing proxy into 1201000 and a
 * RemoteException into 1202000. Caller listeners are wrapped in binder stubs that forward results.
 * The V2 paths first check a local device property, then move link data through a wrapper
 * controller or shared memory. A death recipient and unbindService both reset the connection
 * state, so the next call looks the service up again.
 */
package com.xiaomi.continuity.messagecenter;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SharedMemory;
import android.text.TextUtils;

import com.xiaomi.continuity.ContinuityServiceManager;
import com.xiaomi.continuity.netbus.utils.Log;
import com.xiaomi.continuity.networking.NetworkingManager;
import com.xiaomi.continuity.networking.PropertyType;
import com.xiaomi.continuity.networking.TrustedDeviceInfo;
import com.xiaomi.continuity.util.SharedMemoryUtils;

import java.util.Objects;

public class PublisherManager {

    private static final String TAG = "message-center-PublisherManager";

    /**
     * Single shared instance, created by the first getInstance call and never replaced afterwards.
     */
    private static volatile PublisherManager sInstance = null;

    private Context mContext;

    /**
     * Package name of the construction context, sent with every remote call to identify the
     * caller; stays null if construction got a null context.
     */
    private String mCurrentPkg;

    /**
     * Null until a lookup succeeds, and set back to null by binderDied and unbindService; each
     * public operation checks it before calling out.
     */
    private IMessageCenter mService;

    /**
     * True only while a death recipient is linked to the current proxy; operations reconnect
     * whenever it is false, even if mService is non-null.
     */
    private boolean isServiceAlive = false;

    /**
     * Holds at most one callback: registerDeathCallback replaces it and binderDied invokes it
     * after clearing the connection state.
     */
    private DeathCallback mDeathCallback = null;

    /**
     * Kept so unbindService can unlink the same recipient that was linked; null when nothing is
     * linked.
     */
    private IBinder.DeathRecipient mDeathRecipient = null;

    /**
     * Value of the link-data property that marks V2 support; any other value read back means
     * unsupported.
     */
    private static final int PROP_SUPPORT_LINK_DATA = 1;

    /**
     * The context passed on the first call is kept for the life of the process and later arguments
     * are ignored; a null first context yields an instance with no context or package.
     */
    public static synchronized PublisherManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PublisherManager(context);
        }
        return sInstance;
    }

    /**
     * Connects right away, so the first getInstance call may block for the lookup plus up to one
     * 50 ms pause.
     */
    private PublisherManager(Context context) {
        if (context == null) {
            Log.e(TAG, "PublisherManager get context null");
            return;
        }
        mContext = context;
        mCurrentPkg = context.getPackageName();
        initRemoteService(mContext);
    }

    /**
     * Looks up the service, links a death recipient and only then marks the connection alive.
     * Called from the constructor and, before each remote call, from every public operation while
     * isServiceAlive is false.
     */
    private void initRemoteService(Context context) {
        if (context == null) {
            Log.e(TAG, "initRemoteService error: context is null");
        } else {
            IBinder binder;
            // With cnt starting at 1 the loop body runs once: a single lookup and, on failure, one
            // 50 ms sleep.
            int cnt = 1;
            while (cnt > 0) {
                cnt--;
                binder = ContinuityServiceManager.getServiceManager(context)
                        .getService("continuty_message_center");
                // The asInterface result is assigned to mService inside the condition; when binder
                // is null the assignment is skipped and mService keeps whatever value it held
                // before.
                if (binder == null || (mService = IMessageCenter.Stub.asInterface(binder)) == null) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        Log.e(TAG, "initRemoteService error : " + e.getMessage());
                    }
                } else {
                    Log.i(TAG, "mService is alive,  break.");
                    break;
                }
            }

            if (mService != null) {
                try {
                    // The flag is set only after linking succeeds. If linkToDeath throws, it
                    // stays false, so the next call reconnects.
                    IBinder.DeathRecipient recipient = new IBinder.DeathRecipient() {
                        @Override
                        public void binderDied() {
                            Log.e(TAG, "initRemoteService binderDied");
                            // State is cleared under the instance lock so it cannot interleave
                            // with an operation in progress; the callback runs after the lock is
                            // released.
                            synchronized (PublisherManager.this) {
                                isServiceAlive = false;
                                mService = null;
                                mDeathRecipient = null;
                            }
                            if (mDeathCallback != null) {
                                mDeathCallback.onBinderDied();
                            }
                        }
                    };
                    mService.asBinder().linkToDeath(recipient, 0);
                    mDeathRecipient = recipient;
                    isServiceAlive = true;
                } catch (RemoteException e) {
                    Log.e(TAG, "initRemoteService e : " + e.getMessage());
                }
            } else {
                Log.e(TAG, "PublisherManager get mService error");
            }
        }
    }

    /**
     * Reads the local device's link-data property through NetworkingManager and reports support
     * only when it equals PROP_SUPPORT_LINK_DATA, so a read of 1 gives true and 0 gives false. The
     * answer is not cached; publishV2 and addSubscribeListener query it on every call.
     */
    private boolean isLyraSupportV2() {
        TrustedDeviceInfo mLocalInfo = NetworkingManager.getInstance(mContext).getLocalDeviceInfo();
        int version = NetworkingManager.getInstance(mContext).
                getIntProperty(mLocalInfo.getDeviceId(), PropertyType.PropSupportLinkData.toInteger());
        Log.i(TAG, "isLyraSupportV2  : " + version);
        return version == PROP_SUPPORT_LINK_DATA;
    }

    /**
     * Result callbacks for publish and publishV2. Implementers must supply only the two
     * MessageData methods; the V2 overloads default to copying base and extend data into a new
     * MessageData and forwarding, which drops the bundle and any other V2 fields.
     */
    public interface IPublishResult {
        void onSendSuccess(MessageData data, int resultCode);

        void onSendFailed(MessageData data, int resultCode);

        default void onSendSuccess(MessageDataV2 data, Bundle bundle, int resultCode) {
            Log.i(TAG, "default by onSendSuccess");
            MessageData messageData = new MessageData();
            messageData.setBaseData(data.getBaseData());
            messageData.setExtendData(data.getExtendData());
            onSendSuccess(messageData, resultCode);
        }

        default void onSendFailed(MessageDataV2 data, Bundle bundle, int resultCode) {
            Log.i(TAG, "default by onSendFailed");
            MessageData messageData = new MessageData();
            messageData.setBaseData(data.getBaseData());
            messageData.setExtendData(data.getExtendData());
            onSendFailed(messageData, resultCode);
        }
    }

    /**
     * Receives messages for a subscribed topic; the V2 overload defaults to the same
     * copy-and-forward as IPublishResult, so a V1-only implementation still gets V2 deliveries
     * with base and extend data.
     */
    public interface SubscriberListener {
        void onSubscribe(String topicName, String srcPkg, MessageData data);

        default void onSubscribe(String topicName, String srcPkg, MessageDataV2 data) {
            MessageData messageData = new MessageData();
            messageData.setExtendData(data.getExtendData());
            messageData.setBaseData(data.getBaseData());
            onSubscribe(topicName, srcPkg, messageData);
        }
    }

    public interface DeathCallback {
        void onBinderDied();
    }

    /**
     * Replaces any earlier callback; passing null stops notifications.
     */
    public synchronized void registerDeathCallback(DeathCallback callback) {
        mDeathCallback = callback;
    }

    /**
     * Arguments are checked before any reconnect, so a null argument throws NullPointerException
     * without touching the service. Returns the service's code, 1201000 when no proxy is
     * available, or 1202000 when the remote call throws.
     */
    public int publish(String topicName, MessageOptions options, MessageData data, IPublishResult pInterface) {
        synchronized (this) {
            Objects.requireNonNull(topicName);
            Objects.requireNonNull(data);
            Objects.requireNonNull(options);
            Objects.requireNonNull(pInterface);

            int ret;
            if (!isServiceAlive) {
                initRemoteService(mContext);
            }

            try {
                if (mService != null) {
                    // Adapts the caller's listener to the remote callback interface; send results
                    // arrive later through it, not through the return value.
                    PublishResult.Stub publishResult = new PublishResult.Stub() {
                        @Override
                        public void onSendFailed(MessageData data, int errorCode) {
                            Log.i(TAG, "message-center sdk onSendFailed");
                            pInterface.onSendFailed(data, errorCode);
                        }

                        @Override
                        public void onSendSuccess(MessageData data, int errorCode) {
                            Log.i(TAG, "message-center sdk OnSendSuccess");
                            pInterface.onSendSuccess(data, errorCode);
                        }
                    };
                    ret = mService.publish(topicName, mCurrentPkg, options, data, publishResult);
                } else {
                    Log.e(TAG, "message-center sdk publishMessage error : mService is null");
                    ret = 1201000;
                }
            } catch (RemoteException e) {
                Log.e(TAG, "message-center sdk publishMessage RemoteException : " + e.getMessage());
                ret = 1202000;
            }
            return ret;
        }
    }

    /**
     * Checks run in order: null arguments, V2 support, then connection, so an unsupported device
     * returns 3108000 without reconnecting. For example, on a device whose property reads 1, a
     * message of type 0 skips the controller and goes to mService.publishV2 with an empty Bundle.
     */
    public int publishV2(String topicName, MessageOptionsV2 options, MessageDataV2 msgData, IPublishResult pInterface) {
        synchronized (this) {
            Objects.requireNonNull(topicName);
            Objects.requireNonNull(options);
            Objects.requireNonNull(msgData);
            Objects.requireNonNull(pInterface);
            int ret;
            if (!isLyraSupportV2()) {
                Log.e(TAG, "local lyra runtime not support publishV2 method");
                return 3108000;
            }

            if (!isServiceAlive) {
                initRemoteService(mContext);
            }

            if (mService == null) {
                Log.e(TAG, "message-center sdk publishUpgrade error : mService is null");
                return 1201000;
            }

            // data type 1 carries link data and goes through the wrapper controller
            if (msgData.getMsgDataType() == 1) {
                try {
                    // The controller gets the proxy and package, then options, result listener and
                    // topic through chained calls; only the extend data is handed to
                    // publishLinkData, whose code is returned as is.
                    MsgWrapperController controller = new MsgWrapperController(mService, mCurrentPkg);
                    controller.addPublishOptions(options)
                            .addPublishResult(pInterface)
                            .addPublishTopicName(topicName);
                    ret = controller.publishLinkData(msgData.getExtendData());
                } catch (RemoteException e) {
                    Log.d(TAG, "publishUpgrade RemoteException : " + e.getMessage());
                    ret = 1202000;
                }
                return ret;
            }

            try {
                PublishResultV2.Stub itr = new PublishResultV2.Stub() {
                    @Override
                    public void onSendSuccess(MessageDataV2 data, Bundle bundle, int errorCode) {
                        Log.i(TAG, "sdk onSendSuccess");
                        pInterface.onSendSuccess(data, bundle, errorCode);
                    }

                    @Override
                    public void onSendFailed(MessageDataV2 data, Bundle bundle, int errorCode) {
                        Log.i(TAG, "sdk onSendFailed");
                        pInterface.onSendFailed(data, bundle, errorCode);
                    }
                };
                // The empty Bundle fills the extras argument; any Bundle the callbacks receive
                // comes from the service.
                ret = mService.publishV2(topicName, mCurrentPkg, options, msgData, new Bundle(), itr);
            } catch (RemoteException e) {
                Log.e(TAG, "publishV2 error : " + e.getMessage());
                ret = 1202000;
            }
            return ret;
        }
    }

    /**
     * Registers the V2 listener when the local device supports it and the V1 listener otherwise;
     * both forward to the same SubscriberListener. Unlike the publish methods, topicName is not
     * null-checked here.
     */
    public int addSubscribeListener(String topicName, SubscriberListener subscriberListener) {
        synchronized (this) {
            Log.i(TAG, "addSubscribeListener topicName : " + topicName);
            int ret;

            if (!isServiceAlive) {
                initRemoteService(mContext);
            }

            if (mService != null) {
                if (isLyraSupportV2()) {
                    try {
                        ISubscriberListenerV2.Stub itr = new ISubscriberListenerV2.Stub() {
                            @Override
                            public void onSubscribe(String topic, String srcPkg, MessageDataV2 data, Bundle bundle) {
                                // For link data the payload travels as SharedMemory under
                                // "msg_share_memory", and its parsed bytes replace the extend data
                                // before delivery; if that entry is missing, the message is logged
                                // and not delivered.
                                if (data != null && data.getMsgDataType() == 1) {
                                    Log.i(TAG, "onSubscribe MSG_DATA_SUPPORT_LINK_TYPE");
                                    SharedMemory sharedMemory = bundle.getParcelable("msg_share_memory");
                                    if (sharedMemory == null) {
                                        Log.e(TAG, "onSubscribe sharedMemory null");
                                        return;
                                    }
                                    data.setExtendData(SharedMemoryUtils.parseSharedMemoryToByteArrays(sharedMemory));
                                }
                                subscriberListener.onSubscribe(topic, srcPkg, data);
                            }
                        };
                        ret = mService.addSubscribeListenerV2(topicName, mCurrentPkg, itr);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        ret = 1202000;
                    }
                    // Returning here keeps the V1 registration below from also running.
                    return ret;
                }

                try {
                    Log.i(TAG, "addSubscribeListener by v1");
                    ISubscriberListener.Stub itr = new ISubscriberListener.Stub() {
                        @Override
                        public void onSubscribe(String topicName, String srcPkg, MessageData data) {
                            // V1 deliveries with an empty source package or null data are dropped;
                            // the V2 listener above applies no such filter.
                            if (!TextUtils.isEmpty(srcPkg) && data != null) {
                                subscriberListener.onSubscribe(topicName, srcPkg, data);
                            }
                        }
                    };
                    ret = mService.addSubscribeListener(topicName, mCurrentPkg, itr);
                } catch (RemoteException e) {
                    Log.e(TAG, "subscribeMessage RemoteException : " + e.getMessage());
                    ret = 1202000;
                }
            } else {
                Log.e(TAG, "subscribeMessage error : mService is null");
                ret = 1201000;
            }
            return ret;
        }
    }

    /**
     * Withdraws the caller's publication of topicName with the same reconnect and return codes as
     * publish, but without argument checks.
     */
    public int unPublish(String topicName) {
        synchronized (this) {
            int ret;
            if (!isServiceAlive) {
                initRemoteService(mContext);
            }

            try {
                if (mService != null) {
                    ret = mService.unPublish(topicName, mCurrentPkg);
                } else {
                    Log.e(TAG, "subscribeMessage error : mService is null");
                    ret = 1201000;
                }
            } catch (RemoteException e) {
                Log.e(TAG, "unPublishMessage e : " + e.getMessage());
                ret = 1202000;
            }
            return ret;
        }
    }

    /**
     * Asks the service to drop this package's listener for topicName; no local reference to the
     * listener object is kept here.
     */
    public int removeSubscribeListener(String topicName) {
        synchronized (this) {
            Log.i(TAG, "unSubscribe :" + topicName);

            int ret;

            if (!isServiceAlive) {
                initRemoteService(mContext);
            }

            try {
                if (mService != null) {
                    ret = mService.removeSubscribeListener(topicName, mCurrentPkg);
                } else {
                    Log.e(TAG, "subscribeMessage error : mService is null");
                    ret = 1201000;
                }
            } catch (RemoteException e) {
                Log.e(TAG, "unSubscribe e: " + e.getMessage());
                ret = 1202000;
            }
            return ret;
        }
    }

    /**
     * Registers the config under the caller's package; a null config throws before any reconnect.
     */
    public int registerTopicConfig(TopicConfig topicConfig) {
        synchronized (this) {
            Objects.requireNonNull(topicConfig);

            int ret;

            if (!isServiceAlive) {
                initRemoteService(mContext);
            }

            try {
                if (mService != null) {
                    ret = mService.registerTopicConfig(mCurrentPkg, topicConfig);
                } else {
                    Log.e(TAG, "registerTopicConfig error : mService is null");
                    ret = 1201000;
                }
            } catch (RemoteException e) {
                Log.e(TAG, "registerTopicConfig e: " + e.getMessage());
                ret = 1202000;
            }
            return ret;
        }
    }

    /**
     * Sends the package and topic name to the service; a null topic throws before any reconnect.
     */
    public int unRegisterTopicConfig(String topicName) {
        synchronized (this) {
            Objects.requireNonNull(topicName);

            int ret;

            if (!isServiceAlive) {
                initRemoteService(mContext);
            }

            try {
                if (mService != null) {
                    ret = mService.unRegisterTopicConfig(mCurrentPkg, topicName);
                } else {
                    Log.e(TAG, "unRegisterTopicConfig error : mService is null");
                    ret = 1201000;
                }
            } catch (RemoteException e) {
                Log.e(TAG, "unRegisterTopicConfig e: " + e.getMessage());
                ret = 1202000;
            }
            return ret;
        }
    }

    /**
     * This is synchronized with the other operations. Clearing the flag and the reference
     * makes the next operation reconnect. Nothing is done when the binder is already dead, because
     * binderDied has then reset the state.
     */
    public synchronized void unbindService() {
        if (mService != null && mService.asBinder().isBinderAlive()) {
            if (isServiceAlive) {
                isServiceAlive = false;
            } else {
                Log.e(TAG, "check it, isServiceAlive is exception");
            }
            // Unlinking first means binderDied will not run for this proxy, so mDeathCallback is
            // not notified of a deliberate unbind.
            if (mDeathRecipient != null) {
                mService.asBinder().unlinkToDeath(mDeathRecipient, 0);
                mDeathRecipient = null;
            }
            // Releases the binding by the same service name that initRemoteService looks up.
            ContinuityServiceManager.getServiceManager(mContext).unbindService("continuty_message_center");
            mService = null;
        } else {
            Log.d(TAG, "mService is null or died, not need unbind");
        }
    }
}
