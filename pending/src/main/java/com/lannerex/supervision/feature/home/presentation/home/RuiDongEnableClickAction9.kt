package com.lannerex.supervision.feature.home.presentation.home

import android.view.View

/**
 * 点击事件，检查 RuiDong 是否可用后交给 [RuiDongEnableHandler9].
 *
 * Click action that checks whether RuiDong is enabled and passes [RuiDongEnableHandler9].
 */
class RuiDongEnableClickAction9(
    private val clickDebounce: View,
    private val fragment: HomeFragment
) {

    fun run() {
        // Handler 9 runs only through checkRuiDongEnable; this click never invokes it directly.
        fragment.checkRuiDongEnable(
            RuiDongEnableHandler9(fragment)
        )
    }
}
