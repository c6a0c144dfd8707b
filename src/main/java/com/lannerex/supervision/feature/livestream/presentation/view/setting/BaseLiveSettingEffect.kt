package com.lannerex.supervision.feature.livestream.presentation.view.setting

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiEffect

/**
 * 基础直播设置Effect密封类
 *
 * 定义直播设置中的一次性副作用。
 */
@Keep
sealed class BaseLiveSettingEffect : UiEffect {

    /** 保存设置 */
    object SaveSettings : BaseLiveSettingEffect()

    /** 丢弃更改 */
    object DiscardChanges : BaseLiveSettingEffect()

    /** 显示加载状态 */
    object ShowLoading : BaseLiveSettingEffect()

    /** 隐藏加载状态 */
    object HideLoading : BaseLiveSettingEffect()

    /** 重置设置 */
    object ResetSettings : BaseLiveSettingEffect()

    /** 显示解绑确认对话框 */
    object ShowUnbindDialog : BaseLiveSettingEffect()

    /**
     * 解绑成功效果
     *
     * @property mac 已解绑设备的MAC地址
     */
    data class UnBindSuccess(val mac: String?) : BaseLiveSettingEffect()
}
