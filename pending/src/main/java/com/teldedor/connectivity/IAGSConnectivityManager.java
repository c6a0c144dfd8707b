package com.teldedor.connectivity;

import com.teldedor.connectivity.mode.AGSRequireData;
import com.teldedor.connectivity.mode.AGSResponseData;

import java.util.Map;

/**
 * Bluetooth data transfer manager specification.
 */
public interface IAGSConnectivityManager {

    /**
     * Bluetooth BLE data subcontracting size.
     */
    String KEY_BLE_PACKET_SIZE = "blePacketSize";

    /**
     * 设备型号：
     */
    String KEY_DEVICE_MODEL = "deviceModel";

    /**
     * 设备商：
     */
    String KEY_ISV_NAME = "isvName";

    /**
     * Successful operation.
     */
    int STATUS_OK = 0;

    /**
     * Device module is not initialized.
     */
    int STATUS_DEVICE_MODULE_UNINITIALIZED = -1;

    /**
     * The device server connection is not available.
     */
    int STATUS_DEVICE_NOT_CONNECTION = -2;

    /**
     * Other exceptions (unknown class exceptions, other subclass exceptions).
     */
    int STATUS_UNKNOWN = -99;


    /**
     * Initialize the communication between the agent and the device.
     *
     * @param params Initialization parameters
     */
    void init(Map<String, String> params);

    /**
     * \if ENGLISH
     * @brief Add data receiving monitoring to the specified object.
     * @param action Object specified
     * @param listener Corresponding data listeners
     * @endif
     * 为指定对象添加数据接收监听
     *
     * @param action   指定对象
     * @param listener 对应数据监听
     */
    void addReceivedListener(String action, OnReceivedListener listener);


    /**
     * \if ENGLISH
     * @brief Set the Receive Property to be empty for the specified object and delete them after use.
     * @param action Object specified
     * @param listener Corresponding data listeners
     * @endif
     *
     * 为指定对象设置接收属性为空，用完删除。
     *
     * @param action   指定对象
     * @param listener 对应数据监听
     */
    void removeReceivedListener(String action, OnReceivedListener listener);

    /**
     * \if ENGLISH
     * @brief Initialize the device access protocol.
     * @param connectable Device access protocol
     * @endif
     *
     * 初始化设备接入协议。
     *
     * @param connectable 设备接入协议
     */
    void initDeviceConnectable(IDeviceConnectable connectable);

    /**
     * \if ENGLISH
     * @brief Initialize the agent access protocol.
     * @param connectable Agent access protocol
     * @endif
     *
     * 初始化代理接入协议。
     *
     * @param connectable 代理接入协议
     */
    void initAgentConnectable(IAgentConnectable connectable);


    /**
     * \if ENGLISH
     * @brief Send data to the device asynchronously.
     * @param data Send data
     * @throws ConnectivityException Exception information
     * @endif
     *
     * 异步发送数据到设备。
     *
     * @param data 发送数据
     * @throws ConnectivityException 异常信息
     */
    void asyncSendData(AGSRequireData data) throws ConnectivityException;

    /**
     * \if ENGLISH
     * @brief Send data to the device synchronously.
     * @param data Send data
     * @return Data returned by the device
     * @throws ConnectivityException Exception information
     * @endif
     *
     * 同步发送数据到设备。
     *
     * @param data 发送数据
     * @return 设备返回的数据
     * @throws ConnectivityException 异常信息
     */
    AGSResponseData sendData(AGSRequireData data) throws ConnectivityException;

    /**
     * \if ENGLISH
     * @brief Receive data from the device.
     * @param strParams Reception data
     * @throws ConnectivityException Exception information
     * @return Returned data when replying to the device
     * @endif
     *
     * 接收来自于设备的数据。
     *
     * @param strParams 接收数据
     * @return 当需要回复设备返回的数据
     * @throws ConnectivityException 异常信息
     */
    String onDataReceived(String strParams) throws ConnectivityException;

    /**
     * \if ENGLISH
     * @brief Get the device connection status.
     * @return Equipment connection status
     * @endif
     *
     * 获取设备连接状态。
     *
     * @return 设备连接状态
     */
    int getDeviceConnectStatus();
}
