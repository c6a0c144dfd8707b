/*
 * Sets or clears an IFocusable's focus flag; releasing focus hands it back to the recorded parent.
 */
package com.priveto.mercury.android.sdk.focus

fun IFocusable.releaseFocus() {
    hasFocus = false
    val parent = focusParent
    if (parent != null) {
        // Called with no argument, so the parent's own parent link is left unchanged.
        parent.reqFocus()
    }
}

/**
 * 此方法不会自动隐藏activity，也不会自动隐藏其他view
 */
fun IFocusable.reqFocus(parent: IFocusable? = null) {
    hasFocus = true
    if (parent != null) {
        focusParent = parent
    }

}
