/*
 * Builds the help list for the current device model: model code 15360 gets a single SS2 entry, and
 * any other model gets all five entries in a fixed order.
 */
package com.lannerex.supervision.feature.profile.presentation.help

import com.lannerex.lib.channel.model.DeviceTypeManager

fun getHelpItems(): List<HelpItem> =
    if (DeviceTypeManager.getDeviceModel() == "15360") {
        listOf(SS2HelpItem())
    }else {
        listOf(
            O95HelpItem(),
            SS2HelpItem(),
            SSSHelpItem(),
            SSHelpItem(),
            SVHelpItem()
        )
    }

fun getPairHelpItems(): List<O95PairHelpItem> = listOf(O95PairHelpItem())
