/*
 * run() pops one entry off the fragment's NavController back stack.
 */
package com.xiaomi.aimiwear_ui.memory

import androidx.navigation.fragment.findNavController

internal class PopBackStack(
    private val fragment: BaseMemoryFragment,
) {
    fun run() {
        fragment.findNavController().popBackStack()
    }
}
