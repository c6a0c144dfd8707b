/*
 * Applies a temperature-control switch change. Only the forced-open and closed cases send a value
 * through updateTempControl, with 2 and 1 respectively. A plain open sets tempControl to 2 and
 * showTempControlDialog to true in local state only.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting

/**
 * 控温开关切换。
 *   - 开启且强制: 先更新状态, 再以 2 下发
 *   - 仅开启: 只更新本地状态
 *   - 关闭: 以 1 下发
 */
internal class TempControlStateChange(
    private val isOpen: Boolean,
    private val isEnforce: Boolean,
    private val model: MiWearSettingViewModel,
    private val oldState: MiWearSettingState,
) {

    suspend fun execute() {
        if (isOpen && isEnforce) {
            model.setState(
                oldState.copy(
                    showTempControlDialog = false,
                )
            )
            model.updateTempControl(oldState, 2)
        } else if (isOpen) {
            model.setState(
                oldState.copy(
                    tempControl = 2,
                )
            )
            // This replaces the previous setState, because both copy from the same oldState and
            // this one also sets showTempControlDialog.
            model.setState(
                oldState.copy(
                    tempControl = 2,
                    showTempControlDialog = true,
                )
            )
        } else {
            model.updateTempControl(oldState, 1)
        }
    }
}
