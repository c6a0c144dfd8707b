/*
 * Bundles the item, its list, a selection index and a selected state for
 * PreviewEntrance.onBackPressed. enterFrom and transViewProvider default to null and may be
 * omitted.
 */
package preview

import android.view.View
import com.bytedance.creativex.teltador.repository.api.CategoryKey
import com.bytedance.creativex.teltador.view.internal.MaterialSelectedState

data class PreviewEntranceParam<DATA>(
    val data: DATA,
    val list: List<DATA>,
    val selectionIndex: Int,
    val state: MaterialSelectedState,
    val enterFrom: CategoryKey? = null,
    val transViewProvider: ((DATA) -> View?)? = null
)
