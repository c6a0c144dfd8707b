package com.lannerex.supervision.feature.miwearglasses.presentation.home

import androidx.annotation.Keep
import androidx.lifecycle.LifecycleOwner
import com.lannerex.supervision.library.base.presentation.mvi.UiEvent

// 内部事件必须是 UiEvent 子类
@Keep
sealed class MiWearHomeEvent : UiEvent {
    // 无需新增成员的事件

    object SingletonEventC : MiWearHomeEvent()
    /**
     * Each object is one shared instance carrying no data, so repeated sends are
     * indistinguishable.
     */
    object SingletonEventD : MiWearHomeEvent()
    object SingletonEventE : MiWearHomeEvent()
    object SingletonEventF : MiWearHomeEvent()
    object SingletonEventG : MiWearHomeEvent()
    //初始化录音相关监听
    data class InitRecordObserver(val lifecycleOwner: LifecycleOwner): MiWearHomeEvent()
    object SingletonEventI : MiWearHomeEvent()
    object SingletonEventJ : MiWearHomeEvent()
    object SingletonEventK : MiWearHomeEvent()
    object SingletonEventL : MiWearHomeEvent()
    object SingletonEventM : MiWearHomeEvent()
    /**
     * As a data class, equality depends only on resetNewBindState, so two refreshes with the same
     * flag are equal values.
     */
    data class ActivelyRefreshEvent(val resetNewBindState: Boolean) : MiWearHomeEvent()//主动刷新

    /**
     * 检测当前OTA状态
     */
    data class CheckCurrentOTAState(val call: () -> Unit) : MiWearHomeEvent()
}
