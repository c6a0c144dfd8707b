package com.xiaomi.aimiwear_ui.memory

import androidx.navigation.fragment.findNavController

/**
 * @Brief 返回事件
 */
internal class OnBackAction(
    private val fragment: BaseMemoryFragment,
) : () -> Unit {
    override fun invoke() {
        // The check looks at entries on the NavController back stack.
        // 无有效返回栈时，直接关闭宿主Activity
        if (fragment.findNavController().previousBackStackEntry == null) {
            fragment.requireActivity().finish()
            return
        }
        // 其他情况回退导航栈
        fragment.findNavController().popBackStack()
    }
}
