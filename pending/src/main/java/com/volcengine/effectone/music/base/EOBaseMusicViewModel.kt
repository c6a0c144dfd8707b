/*
 * Holds a music panel's state for one activity as observable LiveData fields, one-shot
 * NextLiveData events and two plain lists of MusicResultItem. The panel config is read once, at
 * construction, from InnerEffectOneConfigList's map by the MusicPanelConfig class key; a missing
 * entry or one of another type leaves panelData null. Instances come from obtainViewModel through
 * EffectOneViewModelFactory rather than the constructor.
 */
package com.volcengine.effectone.music.base

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.volcengine.effectone.InnerEffectOneConfigList
import com.volcengine.effectone.event.NextLiveData
import com.volcengine.effectone.music.data.EOBaseMusicItem
import com.volcengine.effectone.viewmodel.BasePanelViewModel
import com.volcengine.effectone.viewmodel.EffectOneViewModelFactory
import music.resource.MusicResultItem

class EOBaseMusicViewModel(activity: FragmentActivity) :
    BasePanelViewModel<MusicPanelConfig>(activity) {

    private val config =
        InnerEffectOneConfigList.getConfigMap()[MusicPanelConfig::class.java] as? MusicPanelConfig

    override val panelData: MusicPanelConfig?
        get() = config

    /**
     * Plain mutable lists, not LiveData, so adding or removing items here notifies no observer.
     */
    val pendingList: MutableList<MusicResultItem> = ArrayList()

    val downloadList: MutableList<MusicResultItem> = ArrayList()

    /**
     * Each item field starts with no value, so observers get nothing until a value is set, and
     * null can also be set explicitly.
     */
    val selectedMusic = MutableLiveData<EOBaseMusicItem?>()
    val previewMusic = MutableLiveData<EOBaseMusicItem?>()
    val pendingMusic = MutableLiveData<EOBaseMusicItem?>()
    val removedMusic = MutableLiveData<EOBaseMusicItem?>()
    val loadingVisible = MutableLiveData<Boolean>()
    val emptyVisible = MutableLiveData<Boolean>()
    val deletedMusic = MutableLiveData<EOBaseMusicItem?>()

    val expanded = MutableLiveData<Boolean>()
    val refreshing = MutableLiveData<Boolean>()

    // 事件
    val closeEvent = NextLiveData<Boolean>()
    val confirmEvent = NextLiveData<Boolean>()
    val cancelEvent = NextLiveData<Boolean>()
    val playEvent = NextLiveData<Boolean>()
    val pauseEvent = NextLiveData<Boolean>()
    val stopEvent = NextLiveData<Boolean>()
    val seekEvent = NextLiveData<Boolean>()
    val nextEvent = NextLiveData<Boolean>()
    val moreEvent = NextLiveData<Boolean>()
    val backEvent = NextLiveData<Boolean>()
    val showEvent = NextLiveData<Boolean>()
    val hideEvent = NextLiveData<Boolean>()

    companion object {
        // Looks the instance up through the factory for the given activity, keyed by this class.
        fun obtainViewModel(activity: FragmentActivity): EOBaseMusicViewModel {
            return EffectOneViewModelFactory.fromActivity(activity)[EOBaseMusicViewModel::class.java]
        }
    }
}
