package com.lannerex.supervision.feature.audioglasses.presentation.router

import account.AccountManager2
import androidx.fragment.app.Fragment
import com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine.GenderDialogData
import com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine.CervicalSettingChooseDialog
import com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine.Man
import com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine.Woman
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import timber.log.Timber

/**
 * Pages the cervical-spine settings open from their view model.
 */
object AudioGlassesRouter {
    object Navigator {
        private const val GENDER_KEY = "VirtualImage"

        /**
         * Shows the gender choice with the stored gender selected; the choice is stored per user
         * ("1" male, "0" female) and its label handed to [onChosen].
         */
        fun chooseGender(fragment: Fragment, onChosen: (String) -> Unit) {
            val key = GENDER_KEY + AccountManager2.getUserId()
            val selected = when (MMKVUtils.getString(key)) {
                "1" -> Man.command
                "0" -> Woman.command
                else -> null
            }
            CervicalSettingChooseDialog.showDialog(fragment, GenderDialogData(selected)) { back ->
                MMKVUtils.put(key, if (back.command == Man.command) "1" else "0")
                onChosen(back.description)
            }
        }

        fun openCalibration(fragment: Fragment) {
            Timber.d("openCalibration from ${fragment.javaClass.simpleName}")
        }
    }
}
