/*
 * Extension helpers on BondDevice: one matches two records by deviceId and model, the other copies
 * a record into a BlueDevice.
 */
package com.lannerex.supervision.library.db.bean.bluedevice

import account.AccountManager2

fun BondDevice.isSameDevice(bondDevice: BondDevice?): Boolean {
    // A null argument gives null on both sides, so BondDevice().isSameDevice(null) is true.
    return this.deviceId == bondDevice?.deviceId && this.model == bondDevice?.model
}

/**
 * selected and isLastConnected are not copied, and useId is read from AccountManager2 at call
 * time.
 */
fun BondDevice.toBlueDevice() = BlueDevice(
    deviceId = this.deviceId,
    model = this.model,
    nickname = this.nickname,
    sn = this.sn,
    snLeft = this.snLeft,
    tokenKey = this.tokenKey,
    irKey = this.irKey,
    useId = AccountManager2.getUserId(),
    deviceStatus = this.deviceStatus,
    mac = this.mac,
    glassesFrameKey = this.glassesFrameKey,
    miWearDevice = this.miWearDevice,
    sid = this.sid,
    miWearModel = this.miWearModel,
    phoneId = this.phoneId,
    apiLevel = this.apiLevel
)
