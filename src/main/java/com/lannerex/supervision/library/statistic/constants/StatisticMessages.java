/*
 * Holds Chinese message strings for statistic events, most written as category_detail with an
 * underscore, where the category names a flow such as bind, OTA, file transfer, encrypted channel
 * or Bluetooth, and the detail names a step or failure. Each is a compile-time String that Java
 * inlines into the classes that read it. A single INSTANCE exists behind a private constructor.
 */
package com.lannerex.supervision.library.statistic.constants;

import org.jetbrains.annotations.NotNull;

public final class StatisticMessages {

        /**
         * Encrypted-channel failures for session key verification and for sending the encrypted
         * device; the other three encrypted-channel messages sit at the end of the class.
         */
        @NotNull
        public static final String ENCRYPT_CHANNEL_FAIL_VERIFY_SESSION_KEY = "建立加密通道失败_校验sessionKey失败";
        @NotNull
        public static final String ENCRYPT_CHANNEL_FAIL_SEND_ENCRYPTED_DEVICE = "建立加密通道失败_发送encryptedDevice失败";
        /**
         * Bluetooth connection and command messages; the command failures split into timeout and
         * error.
         */
        @NotNull
        public static final String BLUETOOTH_DISCONNECTED = "蓝牙连接断开";
        @NotNull
        public static final String BLUETOOTH_COMMAND_FAIL_TIMEOUT = "蓝牙指令失败_超时";
        @NotNull
        public static final String BLUETOOTH_COMMAND_FAIL_ERROR = "蓝牙指令失败_错误";
        /**
         * File transfer failures, each naming the step that failed, from Bluetooth loss to hotspot
         * loss during download.
         */
        @NotNull
        public static final String FILE_TRANSFER_FAIL_BLUETOOTH_DISCONNECTED = "文件传输失败_蓝牙连接断开";
        @NotNull
        public static final String FILE_TRANSFER_FAIL_OPEN_HOTSPOT = "文件传输失败_打开设备热点失败";
        @NotNull
        public static final String FILE_TRANSFER_FAIL_DEVICE_STATE_CHECK = "文件传输失败_设备状态检查失败";
        @NotNull
        public static final String FILE_TRANSFER_FAIL_DOWNLOAD = "文件传输失败_文件下载失败";
        @NotNull
        public static final String FILE_TRANSFER_FAIL_HOTSPOT_DISCONNECTED = "文件传输失败_下载过程中热点断开";
        /**
         * OTA messages: one start, five failure steps and one upload success.
         */
        @NotNull
        public static final String OTA_START = "OTA开始";
        @NotNull
        public static final String OTA_FAIL_PACKAGE_DOWNLOAD = "OTA失败_OTA包下载失败";
        @NotNull
        public static final String OTA_FAIL_BLUETOOTH_NOT_CONNECTED = "OTA失败_设备蓝牙未连接";
        @NotNull
        public static final String OTA_FAIL_OPEN_HOTSPOT = "OTA失败_打开设备热点失败";
        @NotNull
        public static final String OTA_FAIL_DEVICE_STATE_CHECK = "OTA失败_设备状态检查失败";
        @NotNull
        public static final String OTA_FAIL_PACKAGE_UPLOAD = "OTA失败_OTA包上传失败";
        @NotNull
        public static final String OTA_UPLOAD_SUCCESS = "OTA上传成功";

        /**
         * Bind start and success messages; the bind failures follow further down.
         */
        @NotNull
        public static final String BIND_START = "绑定开始";
        @NotNull
        public static final String BIND_SUCCESS = "绑定成功";
        /**
         * Two standalone messages with no category prefix: a Bluetooth scan timeout and an
         * abnormal factory-line unbind.
         */
        @NotNull
        public static final String BLUETOOTH_SCAN_TIMEOUT = "蓝牙扫描超时";
        @NotNull
        public static final String FACTORY_ABNORMAL_UNBIND = "产线非正常解绑";
        /**
         * Bluetooth error categories, nine in all, each under the same Bluetooth prefix.
         */
        @NotNull
        public static final String BLUETOOTH_ERROR_SERVICE_INVALID = "蓝牙_服务失效";
        @NotNull
        public static final String BLUETOOTH_ERROR_DISCONNECTED = "蓝牙_断开连接";
        @NotNull
        public static final String BLUETOOTH_ERROR_NOT_SUPPORTED = "蓝牙_不支持";
        @NotNull
        public static final String BLUETOOTH_ERROR_EMPTY_ATTRIBUTE = "蓝牙_空属性";
        @NotNull
        public static final String BLUETOOTH_ERROR_REQUEST_FAILED = "蓝牙_请求失败";
        @NotNull
        public static final String BLUETOOTH_ERROR_TIMEOUT = "蓝牙_超时";
        @NotNull
        public static final String BLUETOOTH_ERROR_INVALID_PARAMS = "蓝牙_参数校验异常";
        @NotNull
        public static final String BLUETOOTH_ERROR_CANCELLED = "蓝牙_已取消";
        @NotNull
        public static final String BLUETOOTH_ERROR_CLOSED = "蓝牙_已关闭";
        /**
         * Bind failures, one per step: Bluetooth connect, device info read, startBind, server
         * register, bind info send, OOB fetch and send, server verify, and device verify.
         */
        @NotNull
        public static final String BIND_FAIL_BLUETOOTH_CONNECT = "绑定失败_蓝牙连接失败";
        @NotNull
        public static final String BIND_FAIL_READ_DEVICE_INFO = "绑定失败_读取设备基本信息失败";
        @NotNull
        public static final String BIND_FAIL_SEND_START_BIND = "绑定失败_发送startBind失败";
        @NotNull
        public static final String BIND_FAIL_SERVER_REGISTER = "绑定失败_向服务器注册失败";
        @NotNull
        public static final String BIND_FAIL_SEND_BIND_INFO = "绑定失败_发送绑定信息失败";
        @NotNull
        public static final String BIND_FAIL_SERVER_GET_OOB = "绑定失败_向服务器获取OOB失败";
        @NotNull
        public static final String BIND_FAIL_SEND_OOB = "绑定失败_发送OOB信息失败";
        @NotNull
        public static final String BIND_FAIL_SERVER_VERIFY_BIND = "绑定失败_向服务器验证绑定信息失败";
        @NotNull
        public static final String BIND_FAIL_SEND_VERIFY_TO_DEVICE = "绑定失败_向设备发送验证信息失败";
        /**
         * Remaining encrypted-channel failures: Bluetooth connect, timeout and sending the random
         * number.
         */
        @NotNull
        public static final String ENCRYPT_CHANNEL_FAIL_BLUETOOTH_CONNECT = "建立加密通道失败_蓝牙连接失败";
        @NotNull
        public static final String ENCRYPT_CHANNEL_FAIL_TIMEOUT = "建立加密通道失败_超时";
        @NotNull
        public static final String ENCRYPT_CHANNEL_FAIL_SEND_RANDOM = "建立加密通道失败_发送随机数失败";

        /**
         * Single shared instance; the static fields are reachable without it.
         */
        @NotNull
        public static final StatisticMessages INSTANCE = new StatisticMessages();

        private StatisticMessages() {
        }
}
