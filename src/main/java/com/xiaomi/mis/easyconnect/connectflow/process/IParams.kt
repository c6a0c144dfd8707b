/*
 * Holds the peer type and id that connect records before connecting.
 */
package com.xiaomi.mis.easyconnect.connectflow.process

/**
 * 配网参数
 */
interface IParams {
    var deviceType: Int
    var deviceId: String?
}
