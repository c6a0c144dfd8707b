/*
 * Looks up the selection state for the data, falling back to NON_SELECTED when the lookup returns
 * null.
 */
package app.pager

import com.bytedance.creativex.teltador.view.internal.MaterialSelectedState

fun <DATA> MaterialSelector<DATA>.selectStateOrDefault(data: DATA): MaterialSelectedState{
    return findSelectState(data) ?: MaterialSelectedState.NON_SELECTED
}
