package com.ss.android.ugc.tools.view.widget.state

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Shows the view made for the current state and hides the others. Views are made by their
 * provider the first time their state is shown; NONE (or a state without provider) shows nothing.
 */
open class StateView(
    context: Context,
    providers: Map<CommonUiState, (ViewGroup) -> View>,
    initState: CommonUiState
) : FrameLayout(context), IStateAware<CommonUiState> {

    private val providers = LinkedHashMap(providers)
    private val views = HashMap<CommonUiState, View>()

    override var state: CommonUiState = initState
        set(value) {
            field = value
            render()
        }

    init {
        render()
    }

    fun updateViewProvider(state: CommonUiState, provider: (ViewGroup) -> View) {
        providers[state] = provider
        views.remove(state)?.let { removeView(it) }
        if (state == this.state) render()
    }

    private fun render() {
        views.values.forEach { it.visibility = View.GONE }
        val provider = providers[state] ?: return
        val view = views.getOrPut(state) { provider(this).also { addView(it) } }
        view.visibility = View.VISIBLE
    }
}
