/*
 * Empty dialog state with title 0 and no options, temple or gesture type.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep

@Keep
class NoneDialogState : SettingDialogState(
    dialogTitle = 0,
    list = mutableListOf()
)
