/*
 * A shared state holder that always reports CommonUiState.NONE and silently drops any assigned
 * state.
 */
package com.bytedance.creativex.teltador.widget

import com.ss.android.ugc.tools.view.widget.state.CommonUiState
import com.ss.android.ugc.tools.view.widget.state.IStateAware

internal object NoneStateAware : IStateAware<CommonUiState> {

    override var state: CommonUiState
        get() = CommonUiState.NONE
        set(value) {
            // no ops
        }
}
