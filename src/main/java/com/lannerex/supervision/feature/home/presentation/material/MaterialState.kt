/*
 * Immutable snapshot for the material screen: an optional fetch status, an optional DiffUtil
 * result for applying list changes, and media and folder lists that both default to empty.
 */
package com.lannerex.supervision.feature.home.presentation.material

import androidx.annotation.Keep
import androidx.recyclerview.widget.DiffUtil
import com.lannerex.supervision.library.base.mediapicker.FileBean
import com.lannerex.supervision.library.base.mediapicker.FileFolder

@Keep
data class MaterialState(
    val materialFetchState: MaterialFetchState? = null,
    val diffResult: DiffUtil.DiffResult? = null,
    val materialList: List<FileBean> = mutableListOf(),
    val materialFolerList: List<FileFolder> = emptyList()
)
