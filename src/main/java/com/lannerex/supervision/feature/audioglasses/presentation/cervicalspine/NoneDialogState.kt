/*
 * Dialog state with resource id 0 and no options.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine

import androidx.annotation.Keep

@Keep
class NoneDialogState : SettingDialogState(0, mutableListOf())
