/*
 * Declares every event the MiWear glasses home screen can send through the MVI UiEvent contract.
 * Most are argument-free singleton objects, and three carry data: a lifecycle owner, a refresh
 * flag or a callback. Because the class is sealed, a `when` over it can cover every case
 * exhaustively.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home

import androidx.annotation.Keep
import androidx.lifecycle.LifecycleOwner
import com.lannerex.supervision.library.base.presentation.mvi.UiEvent

// 内部事件必须是 UiEvent 子类
@Keep
sealed class MiWearHomeEvent : UiEvent {
    // 无需新增成员的事件

    object CheckVersionEvent : MiWearHomeEvent()
    object CloseAutoUpdateEvent : MiWearHomeEvent()
    object DownloadCloudPictureEvent : MiWearHomeEvent()
    object GetInitialRecordStatusEvent : MiWearHomeEvent()
    object GetTempControlSettingsEvent : MiWearHomeEvent()
    //初始化录音相关监听
    data class InitRecordObserverEvent(val lifecycleOwner: LifecycleOwner): MiWearHomeEvent()
    object ObserveLiveStatusEvent : MiWearHomeEvent()
    object RefreshDeviceNameEvent : MiWearHomeEvent()
    object RefreshGuideItemsEvent : MiWearHomeEvent()
    object SyncAlertStatusEvent : MiWearHomeEvent()
    object SyncThumbDataEvent : MiWearHomeEvent()
    /**
     * As a data class, two instances with the same flag compare equal, while each object above is
     * a single shared instance.
     */
    data class ActivelyRefreshEvent(val resetNewBindState: Boolean) : MiWearHomeEvent()//主动刷新

    /**
     * 检测当前OTA状态
     */
    data class CheckCurrentOTAStateEvent(val call: () -> Unit) : MiWearHomeEvent()
}
