/*
 * Holds preview state as LiveData: a loading flag and the current category key, read through the
 * exposed getters and written only through the setters.
 */
package com.bytedance.creativex.teltador.preview.internal.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.creativex.teltador.repository.api.CategoryKey
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.view.internal.viewmodel.PairLiveDataStore
import previewapi.MaterialHandler

/**
 * 用于保存一些状态
 */
internal class PreviewStateViewModel : PairLiveDataStore<IMaterialItem>(),
    MaterialHandler<IMaterialItem> {

    override val loadingState: LiveData<Boolean>
        get() = _loadingState

    override val categoryType: LiveData<CategoryKey?>
        get() = _categoryType

    override fun setCategoryType(categoryType: CategoryKey?) {
        _categoryType.setValue(categoryType)
    }

    override fun setLoading(loading: Boolean) {
        // Writes only on change, so repeat calls don't re-notify observers; the starting null
        // differs from both booleans, so the first call always publishes.
        if (_loadingState.value != loading) {
            _loadingState.value = loading
        }
    }

    private val _loadingState = MutableLiveData<Boolean>()

    private val _categoryType = MutableLiveData<CategoryKey?>()
}
