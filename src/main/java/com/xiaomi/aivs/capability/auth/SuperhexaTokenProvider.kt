package com.xiaomi.aivs.capability.auth

import account.AccountManager2
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper

/**
 * Authorization for the capability requests of glasses outside the O95 series: the app account's
 * OAuth token ("" while signed out).
 */
object SuperhexaTokenProvider {

    fun isO95SeriesDevice(): Boolean =
        DeviceCodeChecker.isUpgradableCodeText(BlueDeviceDbHelper.getBondDeviceOfCurrentModel()?.model)

    fun loadAuthorizationAsync(callback: (String) -> Unit) {
        callback(AccountManager2.getOauthToken())
    }
}
