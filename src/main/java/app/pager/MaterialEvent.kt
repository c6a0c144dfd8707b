/*
 * Events carrying a clicked or canceled item together with its position and selection state.
 */
package app.pager

import com.bytedance.creativex.teltador.view.internal.MaterialSelectedState

sealed class MaterialEvent<DATA> {

    /**
     * Both variants keep their fields private, so callers read the item, position and state
     * through the getter methods, which return the constructor values.
     */
    data class MaterialClick<DATA>(
        private val data: DATA,
        private val position: Int,
        private val state: MaterialSelectedState
    ) : MaterialEvent<DATA>() {
        fun getItem() = data
        fun getPositionIndex() = position
        fun getSelectedState() = state
    }

    data class MaterialCanceled<DATA>(
        private val data: DATA,
        private val position: Int,
        private val state: MaterialSelectedState
    ) :
        MaterialEvent<DATA>() {
        fun getItem() = data
        fun getPositionIndex() = position
        fun getSelectedState() = state
    }
}
