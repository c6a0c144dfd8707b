/*
 * A dialog that ignores the back key: onBackPressed is overridden without calling the superclass,
 * so back cannot close it.
 */
package com.lannerex.supervision.app.presentation.agreement

import android.app.Dialog
import androidx.fragment.app.FragmentActivity

class BlockBackDialog internal constructor(activity: FragmentActivity, theme: Int) : Dialog(activity, theme) {
    override fun onBackPressed() {
        // 重写该方法屏蔽返回键关闭事件（不调用父类方法）
    }
}
