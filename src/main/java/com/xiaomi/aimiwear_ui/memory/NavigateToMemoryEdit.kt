/*
 * Captures fragment, url and title; run() passes them to MemoryRouter.navigateToMemoryEdit.
 */
package com.xiaomi.aimiwear_ui.memory

internal class NavigateToMemoryEdit(
    private val fragment: BaseMemoryFragment,
    private val url: String,
    private val title: String,
) {
    fun run() {
        MemoryRouter.navigateToMemoryEdit(fragment, url, title)
    }
}
