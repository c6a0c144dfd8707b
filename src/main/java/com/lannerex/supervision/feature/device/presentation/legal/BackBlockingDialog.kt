/*
 * Dialog whose empty onBackPressed override swallows the back key, so pressing back never
 * dismisses it.
 */
package com.lannerex.supervision.feature.device.presentation.legal

import android.app.Dialog

import androidx.fragment.app.FragmentActivity

/**
 * 屏蔽物理返回键
 */
class BackBlockingDialog(activity: FragmentActivity, theme: Int) :
    Dialog(activity, theme) {
    override fun onBackPressed() {
        //重写方法用空实现去做屏蔽返回键的代码
    }
}
