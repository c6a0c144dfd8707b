/*
 * Two-state selection flag for a material, offering a boolean view of the state and a toggle that
 * returns the opposite state.
 */
package com.bytedance.creativex.teltador.view.internal

enum class MaterialSelectedState {
    SELECTED,

    NON_SELECTED;

    val isSelected: Boolean
        get() = this == SELECTED

    fun toggle(): MaterialSelectedState {
        return when (this) {
            SELECTED -> NON_SELECTED
            NON_SELECTED -> SELECTED
        }
    }
}
