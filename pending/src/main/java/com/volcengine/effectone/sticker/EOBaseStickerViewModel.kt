/*
 * Holds the sticker panel state, one instance per activity through the shared factory: the sticker
 * config, the selected item, the tab selection, the loaded list and a reload signal.
 */
package com.volcengine.effectone.sticker

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.volcengine.effectone.InnerEffectOneConfigList
import com.volcengine.effectone.data.IEOResourceItem
import com.volcengine.effectone.viewmodel.BasePanelViewModel
import com.volcengine.effectone.viewmodel.EffectOneViewModelFactory
import app.effect.resource.EffectItemState
import app.effect.resource.RecorderStickerPanelItem

class EOBaseStickerViewModel(activity: FragmentActivity) :
    BasePanelViewModel<RecorderStickerPanelItem>(activity) {
    /**
     * as? yields null when the entry is missing or has another type, so panelData is then null.
     */
    private val stickerConfig =
        InnerEffectOneConfigList.getConfigMap()[RecorderStickerPanelItem::class.java] as? RecorderStickerPanelItem
    val selectedItem = MutableLiveData<EffectItemState>()
    /**
     * postValue applies (-1, -1) later on the main thread, so value reads null until then.
     */
    val tabSelection =
        MutableLiveData<Pair<Int, Int>>().apply { postValue(Pair(-1, -1)) }
    val stickerList = MutableLiveData<List<IEOResourceItem>>()
    val reloadSignal = MutableLiveData<Unit>()

    companion object {

        fun obtain(activity: FragmentActivity): EOBaseStickerViewModel {
            return EffectOneViewModelFactory.fromActivity(activity)
                .get(EOBaseStickerViewModel::class.java)
        }
    }

    override val panelData: RecorderStickerPanelItem?
        get() = this.stickerConfig

    override fun getReportParam(): MutableMap<String, String> {
        val params = mutableMapOf<String, String>()
        // With nothing selected, string concatenation yields "sticker:null".
        params["action"] = "sticker:" + selectedItem.value?.item?.title
        return params
    }
}
