/*
 * Mutable selection settings whose defaults are the ALL strategy, an enabled multi-select behavior
 * and IdleLoad for single select.
 */
package app.pager

import com.bytedance.creativex.teltador.view.internal.MultiSelectStrategy

class SelectionConfig(
    var multiSelectStrategy: MultiSelectStrategy = MultiSelectStrategy.ALL,
    var selectMultipleBehavior: SelectMultipleBehavior = SelectMultipleBehavior(),
    var singleSelectBehavior: LoadState = LoadState.IdleLoad,
)
