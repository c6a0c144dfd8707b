package app.pager

import com.bytedance.creativex.teltador.view.internal.MaterialSelectedState

/** The stored state of [data], or the selector's default state when none is stored yet. */
fun <DATA> MaterialSelector<DATA>.selectStateOf(data: DATA): MaterialSelectedState =
    findSelectState(data) ?: getDefaultSelectState(data)
