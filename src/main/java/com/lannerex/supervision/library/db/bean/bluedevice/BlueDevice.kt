/*
 * Holds one device record as an ObjectBox entity. Nearly every field is a mutable var with a
 * default, so a record can be saved before all details are known and updated in place; deviceId is
 * the only val besides the data-class copy path.
 */
package com.lannerex.supervision.library.db.bean.bluedevice

import androidx.annotation.Keep
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * Keep stops code shrinking from removing the class, and objectId 0 makes ObjectBox assign a new
 * id on put.
 */
@Keep
@Entity
data class BlueDevice(
    @Id
    var objectId: Long = 0,
    val deviceId: Long? = null,// 设备ID
    var model: String? = null,// 设备型号
    var nickname: String? = null,// 设备昵称
    var sn: String? = null,
    var snLeft: String? = null,
    var tokenKey: String? = null,
    var irKey: String? = null,
    var isLastConnected: Boolean = false,// 是否最后一次连接
    var isBond: Boolean = false,// 是否绑定
    var useId: String = "",
    var deviceStatus: Int = 0,
    var wifiData: String? = null,
    var apiLevel: Int = 0,
    var isNeedUpdateRom: Boolean = false,
    var mac: String? = null,
    var glassesFrameKey: String? = null,
    var phoneId: String? = "",
    var miWearDevice:String? ="",
    var sid:String? ="",
    var miWearModel:String? =""
)
