package com.lannerex.supervision.library.base.basecommon.permission

import android.Manifest

import androidx.annotation.Keep

//用于运行时权限，只需要定义这种就可以
@Keep
enum class PermissionWrapper(val permissions: Array<String>, val desc: String) {
    /**
     * 存储权限
     */
    EXTERNAL_STORAGE(
        arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ), "存储"
    ),

    /**
     * 获取系统账号
     */
    GET_ACCOUNTS(arrayOf(Manifest.permission.GET_ACCOUNTS), "系统账号"),

    /**
     * 获取wifi信息
     */
    CONNECT_WIFI(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), "连接指定热点"),

    /**
     * 获取蓝牙信息
     */
    SCAN_BLUETOOTH(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), "扫描蓝牙权限"),

    /**
     * 粗略地理位置授权
     */
    COARSE_LOCATION(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), "地理位置权限"),

    /**
     * 相机权限
     */
    PHONE_CAMERA(arrayOf(Manifest.permission.CAMERA), "相机"),

    /**
     * 录音权限
     */
    PHONE_RECORD_AUDIO(arrayOf(Manifest.permission.RECORD_AUDIO), "录音"),

    /**
     * 手机联系人权限
     */
    PHONE_READ_CONTACTS(arrayOf(Manifest.permission.READ_CONTACTS), "手机联系人"),

    /**
     * 连接wifi热点权限
     */
    CONNECT_WIFIAP(
        arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE
        ), "连接wifi热点权限"
    ),

    /*
    * 后台始终允许定位
    */
    BACKGROUND_LOCATION(arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), "后台始终允许定位"),

    /**
     * android S 需要的扫描蓝牙权限
     */
    SCAN_BLUETOOTH_ANDROID_S(arrayOf(Manifest.permission.BLUETOOTH_SCAN), "android S 需要的扫描蓝牙权限")
}
