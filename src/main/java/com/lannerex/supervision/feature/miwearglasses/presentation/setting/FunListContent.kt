/*
 * Builds the settings screen as a lazy list: when invoked with a LazyListScope, it adds one item
 * per section in a fixed order, each drawn by a composable on the fragment. Most items receive
 * both the setting and device state holders, and one section is conditional.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95State
import com.lannerex.supervision.feature.miwearglasses.presentation.collaboration.CameraUpgradeChecker
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication

class FunListContent(
    private val settingState: State<MiWearSettingState>,
    private val fragment: MiWearSettingFragment,
    private val deviceState: State<O95State>
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {

        // 亮灯开关
        lazyColumn.item { fragment.LightItem(settingState, deviceState) }

        //小爱同学
        lazyColumn.item { fragment.SelteToItem(settingState, deviceState) }

        //对拍
        lazyColumn.item { fragment.FilmingItem(settingState, deviceState) }

        //云台协作
        if (settingState.value.tempControl != 0 && DeviceInfo2.isMiui() && CameraUpgradeChecker.isFullyCompatible(
                LibBaseApplication.instance
            )
        ) {
            // Added only when tempControl is nonzero, the system is MIUI and the camera
            // compatibility check passes on the application instance; settingState is read when
            // invoke runs, so the row follows the state as it was when the list was built.
            lazyColumn.item { fragment.CameraCollaboration(settingState, deviceState) }
        }

        //通用
        lazyColumn.item { fragment.GeneralItem(settingState, deviceState) }

        //其他
        lazyColumn.item { fragment.OtherItem(deviceState) }

        // The unbind row is always added last and takes no state.
        lazyColumn.item { fragment.UnbindItem() }
    }

}
