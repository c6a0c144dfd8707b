package com.xiaomi.mis.easyconnect.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothProfile

/*用于存放连接时的数据*/
data class BleGattDataBase(
    var device: BluetoothDevice? = null, //蓝牙设备
    var mtu: Int = 20, //传输最大单元
    var connectState: Int? = BluetoothProfile.STATE_DISCONNECTED,//连接状态
    var gatt: BluetoothGatt? = null, //gatt的操作接口
    var receiveData: ByteArray? = null, //接受到的数据
    var receiveDataLen: Int? = 0, //已经接受到的数据的长度
    var clientCallback: IBleConnectionCallback? = null, //连接的回调函数
    var dataCacheBeforeConnectionComplete: ArrayList<ByteArray> = ArrayList() //在连接完成之前的挂载数据
)
