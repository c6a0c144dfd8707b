package com.lannerex.lib.channel.tools

/**
 * Firmware features of the bonded glasses, each available from an API level on.
 */
enum class ConnectState(val apiLevel: Int) {
    ConnectStateBeta(2),
    ConnectStateDelta(4),
    ConnectStateZeta(6),
    Eta(7),
    ConnectStateIota(9),
    ConnectStateKappa(10),
    ConnectStateLambda(11),
    NewBle(11),
    ConnectStateMu(12),
    STATUS_CONNECTED(10)
}

object ApiLevelChecker {
    /** The bonded device of the current model reports its API level when it binds or reconnects. */
    fun isSupported(feature: ConnectState): Boolean =
        (BlueDeviceDbHelper.getBondDeviceOfCurrentModel()?.apiLevel ?: 0) >= feature.apiLevel
}
