/*
 * Builds the list of developer toggles by reflecting over HexaToggle's declared fields and keeping
 * only those annotated with AnnotationDevHexaToggle. For each such field, the field's value
 * becomes the key, and the current value is read through DeveloperToggle or taken from the
 * annotation's default. The finished list is published once through LiveData for the fragment to
 * render.
 */
package com.lannerex.supervision.feature.profile.presentation.toggle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lannerex.supervision.library.base.basecommon.commonbean.HexaToggleBean
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import com.lannerex.supervision.library.base.toggle.AnnotationDevHexaToggle
import com.lannerex.supervision.library.base.toggle.DeveloperToggle
import com.lannerex.supervision.library.base.toggle.HexaToggle
import kotlinx.coroutines.launch

class HexaToggleViewModel : BaseViewModel() {
    private val mutableToggles = MutableLiveData<List<HexaToggleBean>>()
    val toggles: LiveData<List<HexaToggleBean>> = mutableToggles

    /**
     * Each call rebuilds the whole list and replaces the previous value. viewModelScope runs on
     * the main dispatcher, which setting LiveData.value requires.
     */
    fun loadToggles() = viewModelScope.launch {
        val list: MutableList<HexaToggleBean> = mutableListOf()
        list.addAll(
            HexaToggle.javaClass.declaredFields
                .flatMap {
                    // A field with no AnnotationDevHexaToggle maps every annotation to null and
                    // contributes nothing to the list.
                    it.declaredAnnotations.mapNotNull { annotation ->
                        if (annotation is AnnotationDevHexaToggle) {
                            // Private fields are made accessible and read with the HexaToggle
                            // object as receiver. Any failure during the read gives an empty key
                            // instead of aborting the whole load.
                            val value = kotlin.runCatching {
                                it.isAccessible = true
                                it[HexaToggle].toString()
                            }.getOrDefault("")
                            // A null from getValue falls through to the default. For example, a
                            // toggle with no stored value is shown with annotation.defValue.
                            DeveloperToggle.getValue(value, annotation.defValue)?.let {
                                HexaToggleBean(
                                    key = value,
                                    name = annotation.name,
                                    value = it,
                                    desc = annotation.desc,
                                    selectArray = annotation.selectArray,
                                )
                            }
                                ?: annotation.defValue.let {
                                    HexaToggleBean(
                                        key = value,
                                        name = annotation.name,
                                        value = annotation.defValue,
                                        desc = annotation.desc,
                                        selectArray = annotation.selectArray,
                                    )
                                }
                        } else {
                            null
                        }
                    }
                })
        // The list order follows the order of declaredFields, which reflection does not guarantee.
        mutableToggles.value = list
    }
}
