/*
 * Keeps a preview player's playback state as LiveData fields that views observe and set; obtain
 * hands out the instance through the factory bound to the given activity.
 */
package com.talnenor.ui.cut.preview.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.ss.android.ugc.cut_ui.MediaItem
import com.volcengine.effectone.viewmodel.BaseViewModel
import com.volcengine.effectone.viewmodel.EffectOneViewModelFactory

class PreviewPlayerViewModel(activity: FragmentActivity) : BaseViewModel(activity) {

    companion object {
        fun obtain(activity: FragmentActivity): PreviewPlayerViewModel {
            return EffectOneViewModelFactory.fromActivity(activity)
                    .get(PreviewPlayerViewModel::class.java)
        }
    }

    val playing = MutableLiveData<Boolean>().apply { value = false }
    val ready = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Unit-typed fields carry no data; each value set signals one event to observers.
     */
    val seekEvent = MutableLiveData<Unit>()
    val progress = MutableLiveData<Long>().apply { value = 0L }
    val clickEvent = MutableLiveData<Unit>()
    val currentMedia = MutableLiveData<MediaItem?>()
    val selectedIndex = MutableLiveData<Int>().apply { value = 0 }
    /**
     * Plain field, so changes notify no observers; starts at -1 while selectedIndex starts at 0.
     */
    var currentIndex = -1
}
