/*
 * Defines the contract of a preview page over items of type DATA. Callers subscribe to RxJava
 * Observables for page state, fold-page visibility, show/hide, drag events, loading and selection.
 * They act on the page through back-press, exit, destroy-hook and interceptor calls.
 */
package preview

import app.pager.ItemDragEvent
import com.bytedance.creativex.teltador.repository.api.CategoryKey
import com.bytedance.creativex.teltador.view.internal.MaterialSelectedState
import com.ss.android.ugc.tools.view.base.TransitionViewState
import io.reactivex.Observable
import previewapi.PreviewEvent

interface PreviewEntrance<DATA> {
    /** 订阅预览页状态 */
    fun observeState(): Observable<PreviewState<out DATA>>

    /** 订阅查看当前foldPage展开态 */
    fun observeVisibleState(): Observable<TransitionViewState>

    /** 订阅查看当前页面预览页是否可见 */
    fun observeShowHide(): Observable<Boolean>

    fun observeEvents(): Observable<ItemDragEvent>

    /** 订阅当前预览页状态 */
    fun observeLoading(): Observable<Boolean>

    /** 订阅选中状态 */
    fun observeSelection(): Observable<PreviewEvent<out DATA>>

    /** 当前数据触发的返回事件 */
    fun onBackPressed(param: PreviewEntranceParam<DATA>): Boolean

    /**
     * Returns a stream rather than a value, so the current item is only received by subscribing.
     */
    fun getCurrentData(): Observable<DATA>

    /** 退出预览页 */
    fun exit()

    /** 处理预览页状态回调 */
    fun handleState(hook: PreviewDestroyHook)

    fun dispatchState(hook: PreviewDestroyHook)

    /** 定义预览页翻页 */
    fun onPageSelected(interceptor: MaterialInterceptor<DATA>)

    fun onItemSelected(interceptor: MaterialInterceptor<DATA>)

    /**
     * Declared with out variance so the data-free states typed with Nothing fit a PreviewState of
     * any DATA. Because it is sealed, a when over it can be exhaustive.
     */
    sealed class PreviewState<out DATA> {
        object Idle : PreviewState<Nothing>()
        object Empty : PreviewState<Nothing>()
        object Loading : PreviewState<Nothing>()
        object Failed : PreviewState<Nothing>()

        // Carries a single item with its page index, not the surrounding list that EnterPreview
        // holds.
        data class PageSelected<DATA>(
            val data: DATA,
            val pageIndex: Int,
            val state: MaterialSelectedState,
            val onEnterPreview: Boolean
        ) : PreviewState<DATA>()

        data class EnterPreview<DATA>(
            val data: DATA,
            val list: List<DATA>,
            val position: Int,
            val state: MaterialSelectedState
        ) : PreviewState<DATA>()

        // categoryType is nullable, so consumers must handle the case where no category is
        // attached.
        data class SelectionItemNotFound<DATA>(
            val data: DATA,
            val categoryType: CategoryKey?
        ) : PreviewState<DATA>()
    }
}
