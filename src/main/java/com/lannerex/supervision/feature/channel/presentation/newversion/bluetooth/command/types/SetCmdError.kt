/*
 * Integer codes 0x40 to 0x43, each naming a busy device state from its comment: HFP call,
 * charging, recording, OTA upgrade.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types

enum class SetCmdError(val code: Int) {
    /**
     * HFP 通话中
     */
    MmaRspHexaHfpIng(0x40),

    /**
     * 充电中
     */
    MmaRspHexaChargeIng(0x41),

    /**
     * 录音中
     */
    MmaRspHexaRecIng(0x42),

    /**
     * OTA 升级中
     */
    MmaRspHexaOtaIng(0x43),
}
