/*
 * Runs a generic selection model for lists of materials. It keeps the ordered selection in a
 * MaterialList controller and per-item state in a MaterialSelector controller, which subclasses
 * supply. Single selects and deselects launch on the main scope. Registered selectors gate each
 * selection. The change then takes either a replace-and-confirm single path or a multi-select
 * toggle path, depending on the current multi-select strategy. After each change, post validators
 * are folded into one result, which drives the confirm LiveData, the changed-list event and the
 * per-category limit flags. Confirmation reaches observers through a PublishSubject once every
 * SelectionDiffer agrees.
 */
package com.bytedance.creativex.teltador.view.internal.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.bytedance.creativex.teltador.repository.api.BuiltInMaterialType
import com.bytedance.creativex.teltador.repository.api.CategoryKey
import com.bytedance.creativex.teltador.view.internal.MaterialSelectedState
import com.bytedance.creativex.teltador.view.internal.MultiSelectStrategy
import com.bytedance.creativex.teltador.view.internal.validator.MediaItemAccessor
import com.bytedance.ktx.distinctUntilChanged
import com.ss.android.ugc.tools.view.base.HumbleViewModel
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import app.pager.MaterialList
import app.pager.MaterialSelector
import app.pager.MediaSelectionManager
import app.pager.MediaSelector
import app.pager.SelectionConfig
import app.pager.SelectionDiffer
import app.pager.SelectionValidator
import app.pager.selectStateOf

/**
 * Delegating CoroutineScope to MainScope makes every launch run on the main dispatcher, where the
 * LiveData value setters used below are allowed; onCleared cancels this scope.
 */
abstract class BaseMaterialSelectorViewModel<DATA>(lifecycleOwner: LifecycleOwner) : HumbleViewModel(lifecycleOwner), MediaSelectionManager<DATA>,
    MediaItemAccessor<DATA>, CoroutineScope by MainScope() {

    //  用于查询指定 MaterialItem 的选中状态
    protected val selectedStateController by lazy { createSelectedStateController() }

    //  用于管理 选中列表
    protected val selectionListController by lazy { createSelectionListController() }

    /**
     * Read from the controller on every access, so it reflects the latest mutation. Code that
     * needs a stable list copies it with toList.
     */
    protected val selectedList: List<DATA>
        get() = selectionListController.getSelectedItems()

    // 所有的素材列表（顺序）
    private val allItems: List<DATA>
        get() = selectionListController.getItems()

    /**
     * Passed with allItems to every validator and differ as the pool of items that are not
     * currently selected.
     */
    private val sourceItems: List<DATA>
        get() = selectionListController.getDeselectedItems()

    // 选中列表更新
    private val selectionListLiveData = MutableLiveData<List<DATA>>()

    /**
     * Holds the combined confirmEnable flag from the post validators and is exposed through
     * observeEmpty.
     */
    private val confirmAvailable = MutableLiveData<Boolean>()    // 可用状态发生变化
    private val selectChangedEvent = MutableLiveData<Pair<List<DATA>, MaterialSelectedState>>() // 选中状态发生变化
    private val strategyChangedEvent = MutableLiveData<Pair<MultiSelectStrategy, MultiSelectStrategy?>>() // 多选策略变化
    /**
     * Carries either the items touched by the last dispatch or the list returned by
     * getMovedSelection; subclasses read it through selectListChangedEvent.
     */
    private val listChangedEvent = MutableLiveData<List<DATA>>()
    /**
     * Entries are created on demand by getCategoryLiveData. VIDEO and IMAGE hold the negated
     * select-enable flags, and ALL is flipped whenever either of them changes.
     */
    private val categoryStates = mutableMapOf<CategoryKey, MutableLiveData<Boolean>>()
    // 未使用
    private val extraCategoryStates = mutableMapOf<CategoryKey, MutableLiveData<Boolean>>()
    /**
     * Only clearItems and containsItem use this list; the controller's selection list is separate
     * from it.
     */
    private val selectedItems: MutableList<DATA> = mutableListOf()

    /**
     * 点击确定按钮的事件
     */
    private val selectionConfirmSubject: Subject<List<DATA>> = PublishSubject.create()

    /**
     * selectValidators gate select, selectSingle, selectItems and selectWithCallback;
     * selectableValidators are consulted only by trySelect.
     */
    private val selectValidators = mutableListOf<MediaSelector<DATA>>()
    private val selectableValidators = mutableListOf<MediaSelector<DATA>>()
    /**
     * postValidators run after every applied change, and changeValidators decide whether a
     * confirmation is published.
     */
    private val postValidators = mutableListOf<SelectionValidator<DATA>>()
    private val changeValidators = mutableListOf<SelectionDiffer<DATA>>()
    /**
     * Mutated in place by updateSelectorConfigure; the strategy and the single or multiple
     * behaviors read from it decide which path each operation takes.
     */
    private var config: SelectionConfig = SelectionConfig()

    override fun isItemSelected(data: DATA): Boolean = getSelectState(data).isSelected

    override fun getSelectState(data: DATA): MaterialSelectedState = selectedStateController.selectStateOf(data)

    override fun observeStrategies(): LiveData<Pair<MultiSelectStrategy, MultiSelectStrategy?>> = strategyChangedEvent

    /**
     * For ALL, the underlying value flips on every VIDEO or IMAGE change, so each of those changes
     * passes this filter.
     */
    override fun observeAllSelected(categoryType: CategoryKey): LiveData<Boolean> =
        getCategoryLiveData(categoryType).distinctUntilChanged()

    /**
     * Duplicates are allowed; removeStateListener removes one occurrence at a time.
     */
    final override fun addStateListener(validator: SelectionValidator<DATA>) {
        postValidators += validator
    }

    override fun getSelectedCount(): Int = selectedList.size

    fun containsItem(data: DATA) = selectedItems.contains(data)

    /**
     * The builder edits the shared config directly. Comparing the strategy before and after it
     * decides whether an event fires. For example, ALL to IMAGE posts (ALL, IMAGE) when
     * dispatchChange is false and (IMAGE, null) when it is true; an unchanged strategy posts
     * nothing.
     */
    override fun updateSelectorConfigure(dispatchChange: Boolean, builder: (SelectionConfig) -> Unit) {
        val previousStrategy = config.multiSelectStrategy
        builder(config)
        val currentStrategy = config.multiSelectStrategy
        updateStrategy(previousStrategy, currentStrategy, dispatchChange)
    }

    final override fun setSelectionDiffer(validator: SelectionDiffer<DATA>) {
        changeValidators += validator
    }

    /**
     * Both flags are read at registration time. A true isLimitReached puts the selector in the
     * trySelect set, and only auto-confirm selectors join the select gate. Removal reads the flags
     * again when it is called and removes from whichever lists they point to then.
     */
    final override fun addSelectionListener(validator: MediaSelector<DATA>) {
        if (validator.isLimitReached()) selectableValidators += validator
        if (!validator.isAutoConfirm()) return
        selectValidators += validator
    }

    /**
     * Each call builds a new mapped LiveData that filters every changed-list emission through the
     * subclass's filterRawList for that category.
     */
    override fun observeSelectedItems(categoryType: CategoryKey): LiveData<List<DATA>> =
        selectListChangedEvent.map { filterRawList(it, categoryType) }

    /**
     * Negative indices are ignored, and upper bounds are left to the controller. While dragging,
     * the item is physically moved and the items LiveData is refreshed. On release, the list is
     * not moved again; it is only republished and the move is reported.
     */
    override fun moveSelection(from: Int, to: Int, isReleased: Boolean, dispatchChangeOnMoved: Boolean) {
        if (from < 0 || to < 0) return
        if (isReleased) {
            updateSelectionListLiveData()
            dispatchMoveChange(from, to)
        } else {
            val data = selectionListController.removeAt(from)
            selectionListController.add(data, to)
            updateSelectionListLiveData()
            if (dispatchChangeOnMoved) dispatchMoveChange(from, to)
        }
    }

    override fun isSelectable(data: DATA): Boolean = isAllowedByStrategy(data)

    // 根据当前多选策略判断素材是否可多选
    private fun isAllowedByStrategy(data: DATA) = when (config.multiSelectStrategy) {
        MultiSelectStrategy.ALL -> true
        MultiSelectStrategy.IMAGE -> !isValidMaterial(data)
        MultiSelectStrategy.NON -> false
        MultiSelectStrategy.VIDEO -> isValidMaterial(data)
    }

    override fun observeSelectState(): LiveData<Pair<List<DATA>, MaterialSelectedState>> = selectChangedEvent

    override fun indexOf(data: DATA): Int = selectionListController.indexOfItem(data)

    override fun toggle(data: DATA) = changeSelectState(data, getSelectState(data))

    /**
     * Already selected items are skipped. Otherwise it validates with visible set to true and then
     * takes the single path, whatever the strategy.
     */
    fun selectSingle(data: DATA) {
        if (isItemSelected(data)) return
        launch {
            if (!isAllValidates(selectValidators, data, true)) return@launch
            selectSingleActual(data)
        }
    }

    /**
     * The subclass's toggleSelectState picks the target; select and deselect then repeat their own
     * precondition checks.
     */
    override fun changeSelectState(data: DATA, currentState: MaterialSelectedState) {
        val isSelected = toggleSelectState(data, currentState).isSelected
        if (isSelected) select(data) else deselect(data)
    }

    final override fun removeSelectionDiffer(validator: SelectionDiffer<DATA>) {
        changeValidators -= validator
    }

    override fun observeEmpty(): LiveData<Boolean> = confirmAvailable

    /**
     * The canSelect check runs synchronously, but validation and the state change happen later in
     * a coroutine, so the selection has not changed yet when this returns.
     */
    override fun select(data: DATA) {
        if (!selectedStateController.canSelect(data)) return
        launch {
            if (!isAllValidates(selectValidators, data, true)) return@launch
            if (!isAllowedByStrategy(data)) {
                selectSingleActual(data)
            } else {
                tryChangeSelectState(data, MaterialSelectedState.SELECTED)
            }
        }
    }

    /**
     * The list is mutated inside the callback before the post validators run, so they see the new
     * selectedList. A non-null pair adds at pair.second, where -1 appends, and a non-negative
     * index removes that position.
     */
    private suspend fun tryChangeSelectState(data: DATA, targetState: MaterialSelectedState) {
        val changedSelections = collectChangedSelections(targetState.isSelected, data) { pair, index ->
            if (pair != null) addToSelectedList(pair.first, pair.second)
            if (index >= 0) removeSelectedAt(index)
        }
        updateSelectState(data, targetState)
        dispatchChangesAfterPostValidations(changedSelections)
        selectChangedEvent.value = Pair(listOf(data), targetState)
    }

    /**
     * Cold flow: nothing happens until it is collected. canceledList is created outside the
     * builder, so repeated collections of the same Flow share it. The body emits nothing, and the
     * only value is the count emitted on completion. For example, three items of which two are
     * selected emit 2.
     */
    override fun deselectItems(list: List<DATA>): Flow<Int> {
        // 找出所有的被选中的素材, 并将其取消选中状态, 放入取消列表
        val canceledList = mutableListOf<DATA>()
        return flow<Int> {
            list.forEach { selectedData ->
                if (!coroutineContext.isActive) return@flow
                if (!selectedStateController.selectStateOf(selectedData).isSelected) return@forEach
                updateSelectState(selectedData, MaterialSelectedState.NON_SELECTED)
                removeSelected(selectedData)
                canceledList += selectedData
            }
        }
            .onCompletion {
                // Dispatch and the UI event are skipped when nothing was deselected, but the count
                // (0) is still emitted.
                if (canceledList.isNotEmpty()) {
                    // 送去更新选中状态
                    dispatchChangesAfterPostValidations(canceledList)
                    // 送去检测UI更新
                    selectChangedEvent.value = canceledList to MaterialSelectedState.NON_SELECTED
                }
                emit(canceledList.size)
            }
    }

    /**
     * Replaces the contents of selectedItems only; neither controller is touched.
     */
    override fun clearItems(list: List<DATA>) {
        selectedItems.clear()
        selectedItems += list
    }
    override fun observeItems(): LiveData<List<DATA>> = selectionListLiveData

    /**
     * Leaves the selection unchanged and sends a snapshot of it through the differ-gated
     * confirmation.
     */
    override fun clearAll() {
        launch { requestConfirmActual(selectedList.toList()) }
    }

    /**
     * hide() keeps observers from casting back to the Subject. Because it is a PublishSubject,
     * subscribers miss confirmations sent before they subscribed.
     */
    override fun observeSelectedList(): Observable<List<DATA>> = selectionConfirmSubject.hide()

    final override fun removeStateListener(validator: SelectionValidator<DATA>) {
        postValidators.remove(validator)
    }

    final override fun removeSelectionListener(validator: MediaSelector<DATA>) {
        if (validator.isLimitReached()) selectableValidators.remove(validator)
        if (!validator.isAutoConfirm()) return
        selectValidators.remove(validator)
    }

    /**
     * Validates each unselected item with visible false and force-interrupt checking on. For A, B,
     * C where B fails an ordinary selector, A and C are added and 2 is emitted. If B fails a
     * single-select selector instead, the loop ends after A and 1 is emitted.
     */
    override fun selectItems(list: List<DATA>): Flow<Int> {
        // 找出所有的未被选中的素材, 并将其标记位已选中状态, 放入选中列表
        val newSelection = ArrayList<DATA>()
        return flow<Int> {
            list.forEach { deselectedItem ->
                if (!coroutineContext.isActive) return@flow
                if (selectedStateController.selectStateOf(deselectedItem).isSelected) return@forEach
                val (isValid, interruptChecking) = isAllValidatesCheckingForceInterrupt(
                    selectValidators,
                    deselectedItem,
                    false,
                    true
                )
                // The second flag is false only when a single-select selector rejected the item,
                // and that ends all further checking.
                if (!interruptChecking) {
                    return@flow
                }
                if (isValid) {
                    updateSelectState(deselectedItem, MaterialSelectedState.SELECTED)
                    addToSelectedList(deselectedItem)
                    newSelection.add(deselectedItem)
                }
            }
        }
            .onCompletion { cause ->
                if (cause != null) revertSelection(newSelection)
                if (newSelection.isNotEmpty()) {
                    // 送去更新选中状态
                    dispatchChangesAfterPostValidations(newSelection)
                    // 送去检测UI更新
                    selectChangedEvent.value = newSelection to MaterialSelectedState.SELECTED
                }
                emit(newSelection.size)
            }
    }

    /**
     * No validators run on deselect; only the current state and the strategy decide the path.
     */
    override fun deselect(data: DATA) {
        if (!selectedStateController.isSelected(data)) return
        launch {
            if (!isAllowedByStrategy(data)) {
                deselectSingleActual(data)
            } else {
                tryChangeSelectState(data, MaterialSelectedState.NON_SELECTED)
            }
        }
    }

    /**
     * 单选素材: 如果配置为替换, 则先移除选中列表的第一个素材并选中当前素材, 之后请求确认
     */
    private suspend fun selectSingleActual(data: DATA) {
        // With forward set, the head of the selection is dropped before the new item is appended.
        // For example, [A, B] plus C becomes [B, C] and dispatches [A, C]. Confirmation with only
        // the new item follows whether or not forward is set.
        if (config.singleSelectBehavior.forward) {
            val removed = if (selectedList.isNotEmpty()) removeSelectedAt(0) else null
            val changedList = mutableListOf<DATA>()

            removed?.let {
                updateSelectState(it, MaterialSelectedState.NON_SELECTED)
                changedList += it
            }
            updateSelectState(data, MaterialSelectedState.SELECTED)
            changedList += data
            addToSelectedList(data)

            dispatchChangesAfterPostValidations(changedList.toList())
        }
        requestConfirmActual(listOf(data))
    }

    private suspend fun deselectSingleActual(data: DATA) {
        // Without backward nothing happens. Unlike the toggle path, this path posts no
        // selectChangedEvent and requests no confirmation.
        if (!config.singleSelectBehavior.backward) return
        // The item is removed wherever it sits in the selected list.
        removeSelected(data)
        updateSelectState(data, MaterialSelectedState.NON_SELECTED)
        dispatchChangesAfterPostValidations(listOf(data))
    }

    private fun revertSelection(newSelection: MutableList<DATA>) {
        // Removes from the tail once per added item, which relies on selectItems having appended
        // them last. For example, [X, A, B] after adding A and B drops indices 2 and 1 to leave
        // [X].
        if (!config.selectMultipleBehavior.enabled) return
        repeat(newSelection.size) {
            updateSelectState(newSelection[it], MaterialSelectedState.NON_SELECTED)
            removeSelectedAt(selectedList.size - 1)
        }
        newSelection.clear()
    }

    private fun clearCategorySelections(categoryType: CategoryKey): List<DATA> {
        // Clears the item states before the list, and returns the removed items so the caller can
        // dispatch them.
        selectedStateController.clearSelectState(categoryType)
        return selectionListController.clearSelectionList(categoryType)
    }

    /**
     * The returned Job lets callers wait for or cancel the clear.
     */
    override fun clearSelections(categoryType: CategoryKey): Job =
        launch {
            val selected = clearCategorySelections(categoryType)
            // 送去更新选中状态
            dispatchChangesAfterPostValidations(selected)
            // 送去检测UI更新
            selectChangedEvent.value = selected to MaterialSelectedState.NON_SELECTED
        }

    /**
     * 经过校验后处理所有的选中
     */
    private suspend fun dispatchChangesAfterPostValidations(
        changedList: List<DATA>
    ) {
        // Each flag ends up true only if every validator reports it true; with no validators the
        // result is Result.empty as is.
        val result = postValidators.fold(SelectionValidator.Result.empty) { acc, it ->
            val result = it.validate(
                selectedList,
                allItems,
                sourceItems
            )
            SelectionValidator.Result(
                confirmEnable = acc.confirmEnable && result.confirmEnable,
                videoSelectEnable = acc.videoSelectEnable && result.videoSelectEnable,
                imageSelectEnable = acc.imageSelectEnable && result.imageSelectEnable
            )
        }
        // Confirm state and the changed-list event go out before the category flags, so observers
        // of the list see them first.
        updateConfirmState(changedList, result.confirmEnable)
        updateCategoryStates(result)
    }

    private suspend fun isAllValidates(
        validators: List<MediaSelector<DATA>>,
        incoming: DATA,
        visible: Boolean
    ): Boolean = isAllValidatesCheckingForceInterrupt(validators, incoming, visible, false).first()

    /**
     * Returns [passed, keepGoing]. Selectors are consulted in registration order, and the first
     * rejection returns immediately without consulting the rest. keepGoing is false only when
     * force-interrupt checking is on and the rejecting selector is single-select.
     */
    private suspend fun isAllValidatesCheckingForceInterrupt(
        validators: List<MediaSelector<DATA>>,
        incoming: DATA,
        visible: Boolean,
        checkingForceInterrupt: Boolean
    ): BooleanArray {
        validators.forEach {
            if (!it.resolveSelection(incoming, selectedList, allItems, sourceItems, visible)) {
                return if (checkingForceInterrupt && it.isSingleSelect()) {
                    booleanArrayOf(false, false)
                } else {
                    booleanArrayOf(false, true)
                }
            }
        }
        return booleanArrayOf(true, true)
    }

    /**
     * Only runs the checks and reports the outcome on the main scope; nothing is selected.
     */
    override fun selectWithCallback(incoming: DATA, visible: Boolean, onChecked: (Boolean) -> Unit) {
        launch {
            onChecked(isAllValidates(selectValidators, incoming, visible))
        }
    }
    /**
     * 一次全列表Confirm
     */
    private suspend fun requestConfirmActual(
        list: List<DATA>
    ) {
        // A false or null answer from any differ suppresses the confirmation. With no differs
        // registered, the list is published.
        changeValidators.forEach {
            if (it.areContentsEqual(list, allItems, sourceItems) != true) return
        }
        selectionConfirmSubject.onNext(list)
    }

    /**
     * A new entry starts with a null value until setLiveDataIfChanged or updateCategoryStates
     * writes to it.
     */
    private fun getCategoryLiveData(key: CategoryKey) = categoryStates.getOrPut(key) {
        MutableLiveData()
    }

    // 更新状态, 如果状态发生变化, 就将状态更新, 并返回是否发生变化
    private fun setLiveDataIfChanged(liveData: MutableLiveData<Boolean>, value: Boolean): Boolean {
        val currentState = liveData.value
        // A null current value changes only to true. For example, null plus false stays null, null
        // plus true becomes true, and true plus false becomes false.
        val isDirty = currentState == null && value || currentState != null && currentState != value
        if (isDirty) liveData.value = value
        return isDirty
    }

    // 更新多选策略, 如果多选策略发生变化, 就通知变化
    private fun updateStrategy(current: MultiSelectStrategy, strategy: MultiSelectStrategy, dispatcherChange: Boolean) {
        // current is the old strategy and strategy the new one; the pair layout depends on
        // dispatcherChange.
        if (current == strategy) return
        strategyChangedEvent.value = if (!dispatcherChange) current to strategy else strategy to null
    }

    /**
     * 更新素材的选中状态
     */
    private fun updateSelectState(data: DATA, targetState: MaterialSelectedState): MaterialSelectedState =
        if (targetState.isSelected) selectedStateController.getSelectState(data)
        else selectedStateController.getDefaultSelectState(data)

    /**
     * A read-only view of listChangedEvent for subclasses and for observeSelectedItems.
     */
    protected val selectListChangedEvent: LiveData<List<DATA>>
        get() = listChangedEvent

    /**
     * 从选中列表中移除素材
     * @param index 素材在选中列表中的位置
     */
    private fun removeSelectedAt(index: Int) = selectionListController.removeAt(index)

    private fun removeSelected(data: DATA) = selectionListController.remove(data)

    /**
     * 添加到选中列表中
     * @param index 原先位置
     */
    private fun addToSelectedList(
        data: DATA,
        index: Int = -1
    ) =
        if (index < 0) selectionListController.add(data, -1)
        else selectionListController.add(data, index)

    /**
     * 如果该列表的可见项发生全选或非全选状态变化, 通知变化
     */
    private fun updateCategoryStates(
        validationResult: SelectionValidator.Result
    ) {
        // A true value means that category can no longer be selected. For example,
        // videoSelectEnable false stores true.
        val videoDirty =
            setLiveDataIfChanged(getCategoryLiveData(BuiltInMaterialType.VIDEO), !validationResult.videoSelectEnable)
        val imageDirty =
            setLiveDataIfChanged(getCategoryLiveData(BuiltInMaterialType.IMAGE), !validationResult.imageSelectEnable)
        if (videoDirty || imageDirty) {
            val allDirty = getCategoryLiveData(BuiltInMaterialType.ALL).value
            // ALL does not hold a combined flag. It starts at true and flips on each VIDEO or
            // IMAGE change, so it signals that a change happened.
            getCategoryLiveData(BuiltInMaterialType.ALL).value = (if (allDirty == null) true else !allDirty as Boolean)
        }
    }

    /**
     * Without limit selectors, the cached category flags decide: null or false means selectable.
     * With them, runBlocking blocks the calling thread until the selectors finish.
     */
    override fun trySelect(data: DATA): Boolean =
        if (selectableValidators.isEmpty()) {
            val canSelect = if (isValidMaterial(data)) {
                // 视频
                getCategoryLiveData(BuiltInMaterialType.VIDEO).value
            } else {
                // 图片
                getCategoryLiveData(BuiltInMaterialType.IMAGE).value
            }

            // 如果为 null 默认可选择
            if (canSelect == null) true else !canSelect
        } else {
            runBlocking { isAllValidates(selectableValidators, data, false) }
        }

    override fun onCleared() {
        super.onCleared()
        // Cancelling the scope stops pending launched selects and deselects after the view model
        // is cleared.
        coroutineContext.cancel()
    }

    /*-------- 需要外部实现的内容 -----------*/

    protected abstract fun createSelectedStateController(): MaterialSelector<DATA>

    /**
     * Both factories run lazily, on the first use of the controller properties rather than during
     * base construction.
     */
    protected abstract fun createSelectionListController(): MaterialList<DATA>

    /**
     * 根据选中状态的改变, 添加或移除素材, 供之后对选择列表的更新使用
     * @param isSelected 是否为选中
     * @param data 移除或选中的素材（根据选中状态判断）
     * @param addWithPosition 回调, 参数是该素材和它在选中列表中的位置
     * 如果是选中, 则为它和 -1, 如果是移除, 则为 null 和移除的位置
     */
    protected open fun collectChangedSelections(
        isSelected: Boolean,
        data: DATA,
        addWithPosition: (Pair<DATA, Int>?, Int) -> Unit
    ): List<DATA> {
        // Selecting returns [data] and appends it. Deselecting looks up the item's index: for [A,
        // B, C], deselecting B returns [B] and removes index 1. An item that is not in the list
        // yields an empty list and no callback.
        return mutableListOf<DATA>().apply {
            if (isSelected) {
                this += data
                addWithPosition(data to -1, -1)
            } else {
                val index = selectionListController.indexOfItem(data)
                if (index >= 0) {
                    val item = selectedList[index]
                    this += item
                    addWithPosition(null, index)
                }
            }
        }
    }

    /**
     * 排序后需要通知更新的选中列表, 如果返回null, 则不提醒更新
     */
    protected open fun getMovedSelection(from: Int, to: Int): List<DATA>? = null

    /**
     * 映射选择列表, 针对特定类型, 比如, 视频, 则返回所有视频类型选中顺序
     */
    protected abstract fun filterRawList(rawList: List<DATA>, categoryType: CategoryKey): List<DATA>

    /**
     * 转换选中状态, 默认为 [MaterialSelectedState.toggle]
     */
    protected open fun toggleSelectState(data: DATA, currentState: MaterialSelectedState) = currentState.toggle()

    /**
     * The items LiveData is refreshed last, after the confirm flag and the changed-list event.
     */
    private fun updateConfirmState(selectionList: List<DATA>, isEnable: Boolean) {
        confirmAvailable.value = isEnable
        listChangedEvent.value = selectionList
        updateSelectionListLiveData()
    }

    private fun updateSelectionListLiveData() {
        // Posting a copy keeps the emitted list independent of later changes to the controller's
        // list.
        val currentSelection = selectedList.toList()
        selectionListLiveData.value = currentSelection
    }

    private fun dispatchMoveChange(first: Int, second: Int) {
        // With the default null from getMovedSelection, a move posts no changed-list event.
        getMovedSelection(first, second)?.let {
            listChangedEvent.value = it
        }
    }
}
