package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine

import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import device.commoninfo.GetCommonInfoResponse

/**
 * The health reminder the glasses report, as the HealthReminder row's state: its command and the
 * label of the matching option (empty when no option matches).
 */
internal fun GetCommonInfoResponse.toSettingItemSata(): CervicalSettingItemSata {
    val command = cervicalHealthValue
    val option = HealthReminderDialogData(command).list.firstOrNull { it.command == command }
    return CervicalSettingItemSata(
        CervicalSettingType.HealthReminder.itemId,
        command,
        option?.let { LibBaseApplication.instance.getString(it.itemName) } ?: ""
    )
}
