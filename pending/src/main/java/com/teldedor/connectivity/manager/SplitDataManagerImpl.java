/*
 * Splits outgoing requests into packets sized by the shared AGSPacketManager option, and
 * reassembles incoming packets into requests. asyncSendData and sendData both split the request
 * and pass the packets to doAsyncSendDeviceData. That method writes packets directly when the
 * device supports asynchronous sends, or otherwise sends them one by one on a four-thread pool.
 * sendData then blocks on a SyncTask keyed by traceId. Any assembled reply is offered to
 * handleWaitMessage first and only reaches an action listener when no task claims it.
 * initDeviceConnectable must come before sends; initAgentConnectable does nothing here.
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
import com.teldedor.connectivity.packet.AGSPacketData;
import com.teldedor.connectivity.packet.AGSPacketManager;
import com.teldedor.connectivity.packet.AGSPacketOption;
import com.teldedor.connectivity.sync.SyncTask;
import com.teldedor.connectivity.sync.SyncTaskManager;
import com.teldedor.connectivity.utils.DataConverter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SplitDataManagerImpl implements IAGSConnectivityManager {

    private SyncTaskManager taskManager = new SyncTaskManager();
    /**
     * This is the shared singleton, so the packet size set in init applies to everyone that uses
     * AGSPacketManager.
     */
    private AGSPacketManager packetManager = AGSPacketManager.getInstance();
    private final Map<String, OnReceivedListener> mReceivedMpas = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    private DeviceConnectableWrapper mDeviceWrapper = null;

    @Override
    public void init(Map<String, String> params) {
        // Missing params or a missing size key leave the existing packet option untouched. A size
        // that fails to parse, such as "abc", falls back to 7 * 1024 = 7168. Any integer that does
        // parse, including zero or a negative value, is stored as is.
        if (params == null || params.isEmpty()) return;
        String size = params.get(IAGSConnectivityManager.KEY_BLE_PACKET_SIZE);
        if (TextUtils.isEmpty(size)) return;
        AGSPacketOption option = new AGSPacketOption();
        try {
            option.packetDataMax = Integer.parseInt(size);
        } catch (Throwable e) {
            option.packetDataMax = 7 * 1024;
        }
        AGSPacketManager.getInstance().setAGSPacketOption(option);
    }

    @Override
    public void addReceivedListener(String action, OnReceivedListener listener) {
        mReceivedMpas.put(action, listener);
    }

    @Override
    public void removeReceivedListener(String action, OnReceivedListener listener) {
        mReceivedMpas.remove(action);
    }

    @Override
    public void initDeviceConnectable(IDeviceConnectable connectable) {
        mDeviceWrapper = new DeviceConnectableWrapper(connectable);
    }

    @Override
    public void initAgentConnectable(IAgentConnectable connectable) {

    }

    @Override
    public void asyncSendData(AGSRequireData data) throws ConnectivityException {
        if (data == null || TextUtils.isEmpty(data.type)) {
            throw new ConnectivityException(1002, "Invalid params!");
        }
        // Marked asynchronous before splitting so the splitter sees the flag.
        data.isSync = false;
        AGSPacketData[] spliteDatas = AGSPacket.spliteData(data, AGSPacketManager.getInstance().getPacketOpt());

        doAsyncSendDeviceData(spliteDatas);
    }

    @Override
    public AGSResponseData sendData(AGSRequireData data) throws ConnectivityException {
        // Unlike asyncSendData, this path also requires a text or binary payload and a registered
        // device up front, so it fails before anything is sent or waited on.
        if (data == null || TextUtils.isEmpty(data.type)
                || (TextUtils.isEmpty(data.data) && data.binaryData == null)) {
            throw new ConnectivityException(1002, "Invalid params!");
        }

        if (mDeviceWrapper == null || !mDeviceWrapper.isRegister()) {
            throw new ConnectivityException(1001, "Connection Server no initialized!");
        }

        long nowTime = System.currentTimeMillis();

        Logger.d("Connect sync send trace id " + data.traceId);
        data.isSync = true;
        AGSPacketData[] spliteDatas = AGSPacket.spliteData(data, AGSPacketManager.getInstance().getPacketOpt());

        Logger.d("splite data len " + (spliteDatas == null ? 0 : spliteDatas.length));

        // Packets are sent before the task below is created; any send error is thrown to the
        // caller here instead of waiting.
        doAsyncSendDeviceData(spliteDatas);

        Logger.d("split manager send data trace id " + data.traceId);
        // Wait for the device reply delivered through onDataReceived
        SyncTask task = new SyncTask<>(data.traceId);
        // Blocks on a task keyed by traceId, which handleWaitMessage completes when the task
        // manager matches a reply.
        AGSResponseData responseData = taskManager.addTaskAndWait(task);

        Logger.d("Connect sync send trace id " + data.traceId + " use time " + (System.currentTimeMillis() - nowTime));
        return responseData;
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

        // A null result ends handling with an empty reply and no dispatch.
        AGSRequireData require = packetManager.packetMsgToRequireData(msg);
        if (require == null) return "";

        // A reply that a waiting sendData claims is not dispatched to any listener.
        if (handleWaitMessage(DataConverter.requireDataToResponseData(require))) {
            Logger.d(" wait message ");
            return "";
        }

        String result = "";

        OnReceivedListener listener = mReceivedMpas.get(require.action);
        if (listener != null) {
            AGSResponseData responseData = listener.onReceiveData(require);
            // A listener that returns null and an unknown action both make this method return
            // null, whereas a reply that cannot be converted gives an empty string.
            if (responseData == null) return null;
            msg = AGSPacket.responseDataToMessage(responseData);
            if (msg != null) {
                result = msg.data;
            }
        } else {
            Logger.e("Not found action=" + require.action + " listener");
            result = null;
        }
        return result;
    }

    @Override
    public int getDeviceConnectStatus() {
        // Always reports STATUS_OK without probing the device, unlike DefaultManagerImpl.
        return IAGSConnectivityManager.STATUS_OK;
    }

    private void doAsyncSendDeviceData(AGSPacketData[] spliteDatas) throws ConnectivityException {
        if (mDeviceWrapper == null || !mDeviceWrapper.isRegister()) {
            throw new ConnectivityException(1001, "Connection Server no initialized!");
        }

        if (spliteDatas == null || spliteDatas.length == 0)
            throw new ConnectivityException(1004, " Splite data fail!");

        // Asynchronous devices receive every packet in order on the caller's thread. An empty
        // packet stops the send with 1013, and the packets before it have already been sent.
        if (mDeviceWrapper.supportASync()) {
            for (AGSPacketData spliteData : spliteDatas) {
                if (spliteData == null || TextUtils.isEmpty(spliteData.data))
                    throw new ConnectivityException(1013, " Packet data empty!!");
                mDeviceWrapper.onAsyncSendData(spliteData.data);
            }

        } else if (mDeviceWrapper.supportSync()) {
            // Returns at once; errors on the pool are only logged and never reach the caller.
            doAsyncSendSyncImpl(spliteDatas);
        }

    }


    private void doAsyncSendSyncImpl(final AGSPacketData[] spliteDatas) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                AGSResponseData agsResp = null;
                try {

                    // Packets are sent in order. A packet reply with code 1007 moves on to the
                    // next packet; code 0 or any other code ends the loop with that reply as the
                    // result. An empty packet stops the loop with no result.
                    for (AGSPacketData spliteData : spliteDatas) {
                        if (spliteData == null || TextUtils.isEmpty(spliteData.data)) {
                            break;
                        }

                        String str = mDeviceWrapper.onSendData(spliteData.data);


                        AGSMessage message = new AGSMessage();
                        message.type = spliteData.type;
                        message.data = str;

                        AGSResponseData responseData = AGSPacketManager.getInstance().packetToResponse(message);

                        if (responseData.code == 0) {
                            agsResp = responseData;
                            break;
                        } else if (responseData.code != 1007) {
                            agsResp = responseData;
                            break;
                        }


                    }

                } catch (ConnectivityException exception) {
                    Logger.e("Splite impl async send " + exception.getMessage());
                }

                // If every packet answered 1007, or sending failed, nothing is delivered to a
                // waiter or a listener.
                if (agsResp == null) return;
                // A waiting sendData gets the reply first. Otherwise the reply is converted back
                // to a request for the listener of its action, and the listener's return value is
                // discarded.
                if (handleWaitMessage(agsResp)) return;
                OnReceivedListener listener = mReceivedMpas.get(agsResp.action);
                if (listener != null) {
                    AGSRequireData require = DataConverter.responseDataToRequireData(agsResp);
                    if (require != null) {
                        try {
                            listener.onReceiveData(require);
                        } catch (ConnectivityException exception) {
                            Logger.e("Splite impl async onReceiveData " + exception.getMessage());
                        }
                    }
                }

            }
        });
    }

    /**
     * Returns true only when the task manager matched the response to a waiting task.
     */
    private boolean handleWaitMessage(AGSResponseData res) {
        boolean find = taskManager.process(res);
        if (!find) {
            return false;
        }
        return true;
    }
}
