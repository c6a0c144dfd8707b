package previewapi

import androidx.lifecycle.LiveData
import app.pager.SelectedItemHolder
import com.bytedance.creativex.teltador.repository.api.CategoryKey

/**
 * The preview's state: the current item, whether pages may show, and the category entered from.
 */
interface MaterialHandler<DATA> : SelectedItemHolder<DATA> {
    val loadingState: LiveData<Boolean>

    val categoryType: LiveData<CategoryKey?>

    fun setCategoryType(categoryType: CategoryKey?)

    fun setLoading(loading: Boolean)
}
