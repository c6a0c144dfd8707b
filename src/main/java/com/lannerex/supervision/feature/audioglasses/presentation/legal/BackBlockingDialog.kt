/*
 * Dialog whose back press does nothing, so only its own buttons or code can close it.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.legal

import android.app.Dialog
import androidx.fragment.app.FragmentActivity

class BackBlockingDialog internal constructor(activity: FragmentActivity, theme: Int) :
    Dialog(activity, theme) {
    override fun onBackPressed() {
        // 防止按返回键关闭
    }
}
