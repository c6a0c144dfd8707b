/*
 * Captures fragment and url; run() passes them to MemoryRouter.navigateToMemoryImage.
 */
package com.xiaomi.aimiwear_ui.memory

internal class NavigateToMemoryImage(
    private val fragment: BaseMemoryFragment,
    private val url: String,
) {
    fun run() {
        MemoryRouter.navigateToMemoryImage(fragment, url)
    }
}
