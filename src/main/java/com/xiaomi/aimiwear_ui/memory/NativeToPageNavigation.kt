/*
 * Sends a URL to MemoryRouter's memory-detail navigation, passing this fragment along.
 */
package com.xiaomi.aimiwear_ui.memory

internal fun BaseMemoryFragment.navigateNativeToPage(url: String) {
    MemoryRouter.navigateToMemoryDetail(this, url)
}
