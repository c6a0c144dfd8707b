/*
 * Sends whole messages to a registered device connection without splitting them into packets.
 * Outgoing requests are turned into message strings by AGSPacket and sent through whichever send
 * style the device wrapper supports. A four-thread pool is used when the style a call needs is
 * missing. Strings arriving through onDataReceived are first offered to the task manager, so that
 * a blocked sendData call can take them. Otherwise they go to the listener registered for their
 * action, and that listener's reply is returned as a string. initDeviceConnectable must be called
 * before any send, or sends fail with code 1001.
 */
package com.teldedor.connectivity.manager;

import android.text.TextUtils;

import com.teldedor.connectivity.ConnectivityException;
import com.teldedor.connectivity.IAGSConnectivityManager;
import com.teldedor.connectivity.IAgentConnectable;
import com.teldedor.connectivity.IDeviceConnectable;
import com.teldedor.connectivity.OnReceivedListener;
import com.teldedor.connectivity.common.Logger;
import com.teldedor.connectivity.mode.AGSMessage;
import com.teldedor.connectivity.mode.AGSRequireData;
import com.teldedor.connectivity.mode.AGSResponseData;
import com.teldedor.connectivity.packet.AGSPacket;
import com.teldedor.connectivity.sync.SyncSignleDataTaskManager;
import com.teldedor.connectivity.sync.SyncTask;
import com.teldedor.connectivity.utils.DataConverter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 默认处理。与设备之间不需要分包，交给原设备处理
 */
class DefaultManagerImpl implements IAGSConnectivityManager {

    /**
     * Null until initDeviceConnectable is called; every send and the status check test it together
     * with isRegister.
     */
    private DeviceConnectableWrapper mDeviceWrapper = null;
    private IAgentConnectable mAgentWrapper = null;

    /**
     * Holds one listener per action, so adding a second listener for the same action replaces the
     * first.
     */
    private final Map<String, OnReceivedListener> mReceivedMpas = new ConcurrentHashMap<>();

    /**
     * Holds sendData calls that are blocked until a device reply arrives through onDataReceived.
     */
    private final SyncSignleDataTaskManager taskManager = new SyncSignleDataTaskManager();


    /**
     * Runs device sends off the caller's thread when the device lacks the send style the call
     * needs.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    @Override
    public void init(Map<String, String> params) {

    }

    @Override
    public void addReceivedListener(String action, OnReceivedListener listener) {
        mReceivedMpas.put(action, listener);
    }

    @Override
    public void removeReceivedListener(String action, OnReceivedListener listener) {
        // Removal goes by action only and ignores the listener argument, so whichever listener is
        // currently mapped to the action is removed.
        mReceivedMpas.remove(action);
    }

    @Override
    public void initDeviceConnectable(IDeviceConnectable connectable) {
        mDeviceWrapper = new DeviceConnectableWrapper(connectable);
    }

    @Override
    public void initAgentConnectable(IAgentConnectable connectable) {
        mAgentWrapper = new AgentConnectableWrapper(connectable);
    }

    @Override
    public void asyncSendData(AGSRequireData data) throws ConnectivityException {
        if (data == null || TextUtils.isEmpty(data.type)) {
            throw new ConnectivityException(1002, "Invalid params!");
        }

        doAsyncSendDeviceData(data);

    }

    @Override
    public AGSResponseData sendData(AGSRequireData data) throws ConnectivityException {
        if (data == null || TextUtils.isEmpty(data.type)) {
            throw new ConnectivityException(1002, "Invalid params!");
        }
        return doSendData(data);
    }

    @Override
    public String onDataReceived(String strParams) throws ConnectivityException {
        if (TextUtils.isEmpty(strParams)) {
            throw new ConnectivityException(1002, "Invalid params!");
        }

        Logger.d("AGS connect onDataReceived " + strParams);

        AGSMessage msg = new AGSMessage();
        msg.type = "";
        msg.data = strParams;
        msg.binaryData = null;

        // If the task manager takes the message for a waiting sendData call, it is not dispatched
        // to a listener and the device gets null back.
        if (taskManager.setResult(msg)) return null;

        AGSRequireData require = AGSPacket.messageToRequireData(msg);

        if (require == null) {
            throw new ConnectivityException(1010, "The message to require data failed!");
        }

        if (TextUtils.isEmpty(require.action)) {
            throw new ConnectivityException(1011, "The require data actio is null!");
        }

        // Both a missing listener and a listener that returns null produce a reply with code 1008.
        // Either way the reply carries the request's traceId, so the device can pair it with its
        // request.
        OnReceivedListener listener = mReceivedMpas.get(require.action);
        if (listener != null) {
            AGSResponseData responseData = listener.onReceiveData(require);
            if (responseData == null) {
                responseData = new AGSResponseData();
                responseData.code = 1008;
            }
            responseData.traceId = require.traceId;
            msg = AGSPacket.responseDataToMessage(responseData);
        } else {
            AGSResponseData responseData = new AGSResponseData();
            responseData.code = 1008;
            responseData.traceId = require.traceId;
            msg = AGSPacket.responseDataToMessage(responseData);
        }

        // An empty string rather than null is returned when the reply cannot be converted to a
        // message.
        return msg == null ? "" : msg.data;
    }

    @Override
    public int getDeviceConnectStatus() {

        // Probes the connection by sending an empty string through each supported style. A
        // ConnectivityException gives STATUS_DEVICE_NOT_CONNECTION (-2) and any other throwable
        // gives STATUS_UNKNOWN (-99). An unset or unregistered wrapper gives
        // STATUS_DEVICE_MODULE_UNINITIALIZED (-1) without probing.
        if (mDeviceWrapper != null && mDeviceWrapper.isRegister()) {
            try {
                if (mDeviceWrapper.supportSync()) {
                    mDeviceWrapper.onSendData("");
                }

                if (mDeviceWrapper.supportASync()) {
                    mDeviceWrapper.onAsyncSendData("");
                }


                return IAGSConnectivityManager.STATUS_OK;
            } catch (ConnectivityException e) {
                return IAGSConnectivityManager.STATUS_DEVICE_NOT_CONNECTION;
            } catch (Throwable e) {
                return IAGSConnectivityManager.STATUS_UNKNOWN;
            }
        }
        return IAGSConnectivityManager.STATUS_DEVICE_MODULE_UNINITIALIZED;

    }

    private void doAsyncSendDeviceData(AGSRequireData data) throws ConnectivityException {
        // The flag is set before the message is built, so the conversion sees it; it is set even
        // if the method then throws 1001.
        data.isSync = false;
        if (mDeviceWrapper == null || !mDeviceWrapper.isRegister()) {
            throw new ConnectivityException(1001, "Connection Server no initialized!");
        }

        final AGSMessage msg = AGSPacket.requireDataToMessage(data);
        // A null or empty message is dropped silently: nothing is sent and no error is raised.
        if (msg != null && !TextUtils.isEmpty(msg.data)) {
            if (mDeviceWrapper.supportASync()) {
                mDeviceWrapper.onAsyncSendData(msg.data);
            } else if (mDeviceWrapper.supportSync()) {
                // When only synchronous sending is available, the send runs on the pool. Its
                // answer is parsed and handed to the listener for the answer's action, as though
                // the device had sent it unprompted.
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AGSMessage message = new AGSMessage();
                            String str = mDeviceWrapper.onSendData(msg.data);
                            message.type = msg.type;
                            message.data = str;
                            AGSResponseData responseData = AGSPacket.messageToResponseData(message);
                            OnReceivedListener listener = mReceivedMpas.get(responseData.action);
                            if (listener != null) {
                                AGSRequireData require = DataConverter.responseDataToRequireData(responseData);
                                if (require != null) {
                                    listener.onReceiveData(require);
                                }
                            }
                        } catch (ConnectivityException exception) {
                            Logger.e("Default impl async send error " + exception.getMessage());
                        }

                    }
                });

            }
        }


    }

    private AGSResponseData doSendData(AGSRequireData data) throws ConnectivityException {
        // Marked synchronous before conversion, mirroring doAsyncSendDeviceData.
        data.isSync = true;
        if (mDeviceWrapper == null || !mDeviceWrapper.isRegister()) {
            throw new ConnectivityException(1001, "Connection Server no initialized!");
        }


        final AGSMessage msg = AGSPacket.requireDataToMessage(data);

        AGSResponseData resp = null;
        if (msg != null && !TextUtils.isEmpty(msg.data)) {
            // Synchronous devices answer inline: the reply string is wrapped with the request's
            // type and parsed into the response.
            if (mDeviceWrapper.supportSync()) {
                String str = mDeviceWrapper.onSendData(msg.data);

                AGSMessage message = new AGSMessage();
                message.type = data.type;
                message.data = str;

                resp = AGSPacket.messageToResponseData(message);
            } else if (mDeviceWrapper.supportASync()) {

                // For devices that only send asynchronously, the send is queued on the pool. This
                // thread then blocks on a task keyed by traceId until onDataReceived hands the
                // matching reply to the task manager.
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mDeviceWrapper.onAsyncSendData(msg.data);
                        } catch (ConnectivityException exception) {
                            Logger.e("Default impl async error " + exception.getMessage());
                        }

                    }
                });

                // Wait for the device reply delivered through onDataReceived
                SyncTask task = new SyncTask<>(data.traceId);
                AGSMessage message = taskManager.addTaskAndWait(task);
                resp = AGSPacket.messageToResponseData(message);
            }
        }

        // Null when no message could be built or the device supports neither send style.
        return resp;
    }
}
