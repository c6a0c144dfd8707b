/*
 * Drives a select-all control for a media panel from the selection, category and folder LiveData
 * that the provider exposes. Material selection changes flow into per-folder counters, and then
 * into per-folder category flags. Those flags are read to publish whether the control is visible
 * (selectAllState) and its enabled value (allSelectedState). Category and folder switches
 * recompute both values for the current pair. Subclasses supply the materials per folder and
 * category, the folder of each material, and a per-material test that picks which counter moves.
 * cancelAll and observeProgress run deselection or selection over the current materials and
 * bracket the work with CategoryEvent emissions.
 */
package com.bytedance.creativex.teltador.view.internal.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.pager.TeltaDorContainer
import app.pager.PanelController
import app.pager.CategoryEvent
import com.bytedance.creativex.teltador.repository.api.BuiltInMaterialType
import com.bytedance.creativex.teltador.repository.api.CategoryKey
import com.bytedance.creativex.teltador.repository.api.MaterialCategory
import com.bytedance.creativex.teltador.view.internal.MaterialSelectedState
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion

/**
 * All observation and every lookup of the current folder or category go through provider, so with
 * a null provider the handlers and both actions return early.
 */
internal abstract class BaseMediaSelectAllViewModel<DATA : Any, FOLDER : Any>(
    lifecycleOwner: LifecycleOwner,
    // 透出的Manager接口，可以拿到Category、Folder选择改变的LiveData
    internal val provider: TeltaDorContainer<DATA, FOLDER>? = null,
    // 自定义判断Folder和Category是否可以全选的逻辑
    private val selectionFilter: ((FOLDER, CategoryKey) -> Boolean)? = null,
) :
    PanelController {
    /**
     * Exposed by observeEnabled; holds the stored flag for the current folder and category, or
     * true when no flag has been stored yet.
     */
    private val allSelectedState = MutableLiveData<Boolean>()
    /**
     * Exposed by observeVisible; it is set true only after canSelectAll has passed for the current
     * pair.
     */
    private val selectAllState = MutableLiveData<Boolean>()
    
    // 全选按钮状态
    private val selectionByFolder = mutableMapOf<FOLDER, MutableMap<CategoryKey, Boolean>>()
    /**
     * Holds two counters per folder, created as [0, 0] on first use; index 0 moves for materials
     * where isMaterialSelected is true, and index 1 for the rest.
     */
    private val countsByFolder = mutableMapOf<FOLDER, IntArray>()
    
    /**
     * Shared by cancelAll and observeProgress to report the start and end of their work.
     */
    private val selectAllEventSubject = PublishSubject.create<CategoryEvent>()
    
    init {
        // 监听从manager传入的LiveData状态
        provider?.selectionManager?.observeSelectState()?.observe(lifecycleOwner) {
            handleMaterialSelected(it)
        }
        // 监听选择的category改变
        provider?.selectedHolder?.observeSelected()
            ?.observe(lifecycleOwner) { handleCategoryChanged(it) }
        // 监听选择的folder改变
        provider?.folderHolder?.observeSelectedItem()
            ?.observe(lifecycleOwner) { handleFolderChanged(it) }
    }
    
    // 某个材料被选择或者取消选择
    private fun handleMaterialSelected(materialSelection: Pair<List<DATA>, MaterialSelectedState>) {
        // 更新folder对应的category数量
        applySelectionChange(materialSelection.first, materialSelection.second.isSelected)
    }
    
    // 选择的category改变, 查询对应的folder的category状态
    private fun handleCategoryChanged(pair: Pair<MaterialCategory, Int>) {
        // A category switch does not recount; it reads the flags stored for this folder by the
        // last updateCategoryFlags call.
        val folder = getSelectedFolder() ?: return
        val currentCategory = pair.first.categoryType
        // 更行是否可以全选的状态
        if (updateSelectAllState(folder, currentCategory)) {
            // 可以全选的时候，更新category是否全选状态
            refreshAllSelectedState(folder, currentCategory)
        }
    }
    
    // 选择的Folder改变
    private fun handleFolderChanged(folderSelection: Pair<FOLDER, Int>?) {
        folderSelection ?: return
        val folder = folderSelection.first
        // Unlike a category switch, a folder switch rebuilds the new folder's flags before reading
        // them.
        val category = getSelectedCategory() ?: return
        // 更行是否可以全选的状态
        if (updateSelectAllState(folder, category)) {
            // 可以全选的时候，查询新的folder的category状态
            updateCategoryFlags(folder)
            // 更新category是否全选状态
            refreshAllSelectedState(folder, category)
        }
    }
    
    private fun getCategorySelections(folder: FOLDER): MutableMap<CategoryKey, Boolean> {
        // getOrPut creates the map lazily, so even a read registers the folder.
        return selectionByFolder.getOrPut(folder) { mutableMapOf() }
    }
    
    private fun getFolderCounts(folder: FOLDER): IntArray {
        return countsByFolder.getOrPut(folder) { intArrayOf(0, 0) }
    }
    
    // 查询folder中category的状态
    private fun updateCategoryFlags(folder: FOLDER) {
        val videoSelected = isCategorySelected(folder, BuiltInMaterialType.VIDEO)
        val imageSelected = isCategorySelected(folder, BuiltInMaterialType.IMAGE)
        // Each flag stores the inverse of being fully counted. With 3 VIDEO materials and
        // counts[0] == 3, VIDEO becomes false. ALL stays true unless both VIDEO and IMAGE are
        // fully counted.
        getCategorySelections(folder)[BuiltInMaterialType.VIDEO] = !videoSelected
        getCategorySelections(folder)[BuiltInMaterialType.IMAGE] = !imageSelected
        getCategorySelections(folder)[BuiltInMaterialType.ALL] = !videoSelected || !imageSelected
    }
    
    // 检测当前选择是否可以全选并且更新LiveData
    private fun updateSelectAllState(folder: FOLDER, category: CategoryKey): Boolean {
        // The value is published before it is returned, so observeVisible updates even when the
        // caller then skips the flag refresh.
        val canSelectAll = canSelectAll(folder, category)
        selectAllState.value = canSelectAll
        return canSelectAll
    }
    
    // 更新folder的数量以及category更新和全选状态
    private fun applySelectionChange(materials: List<DATA>, isSelected: Boolean) {
        // Nothing is counted until both a folder and a category are selected.
        val folder = getSelectedFolder() ?: return
        val currentCategory = getSelectedCategory() ?: return
        
        // Counters must change first so that updateCategoryFlags compares against the new totals.
        updateFolderCounts(materials, isSelected)
        updateCategoryFlags(folder)
        // The flags stay stored even when select-all is not possible; only the published enabled
        // value is skipped.
        if (!canSelectAll(folder, currentCategory)) {
            return
        }
        refreshAllSelectedState(folder, currentCategory)
    }
    
    // 更新folder数量，用于更新category视频和图片的状态
    private fun updateFolderCounts(materials: List<DATA>, isSelected: Boolean) {
        // Each material adjusts the counters of its own folder, which may not be the selected one;
        // materials without a folder are skipped.
        materials.forEach { material ->
            val folder = getFolderOf(material) ?: return@forEach
            val counts = getFolderCounts(folder)
            val videoCount = counts[0]
            val imageCount = counts[1]
            // isMaterialSelected picks the counter and isSelected only picks the sign. Selecting
            // two materials, one passing that test and one not, moves [0, 0] to [1, 1], and
            // deselecting them brings it back.
            val countDelta = if (isMaterialSelected(material)) 1 else 0
            val secondaryCountDelta = if (!isMaterialSelected(material)) 1 else 0
            if (isSelected) {
                counts[0] = videoCount + countDelta
                counts[1] = imageCount + secondaryCountDelta
            } else {
                counts[0] = videoCount - countDelta
                counts[1] = imageCount - secondaryCountDelta
            }
        }
    }
    
    // 获取当前选择的category
    private fun getSelectedCategory(): CategoryKey? {
        // Reads the LiveData's current value, which is null before its first emission.
        return provider?.selectedHolder?.observeSelected()?.value?.first?.categoryType
    }
    
    // 获取当前选择的folder
    private fun getSelectedFolder(): FOLDER? {
        return provider?.folderHolder?.observeSelectedItem()?.value?.first
    }
    
    // 和category选择管理器结合，获取当前的folder和category对应的materials
    private inline fun <R> runWithMaterials(block: (CategoryKey, List<DATA>) -> R): R? {
        // Returns null, and emits nothing, when the folder or category is unset or the pair has no
        // materials.
        val category = getSelectedCategory() ?: return null
        val folder = getSelectedFolder() ?: return null
        val materials = getMaterials(folder, category)
        if (materials.isEmpty()) {
            return null
        }
        return block(category, materials)
    }
    
    // 是否可以以当前的folder全选
    private fun canSelectAll(folder: FOLDER, category: CategoryKey): Boolean {
        val materials = getMaterials(folder, category)
        // A missing selectionFilter allows select-all, but the materials must be non-empty either
        // way.
        if (materials.isNotEmpty() && selectionFilter?.invoke(folder, category) ?: true) {
            return true
        }
        return false
    }
    
    // 更新全选状态
    private fun refreshAllSelectedState(folder: FOLDER, category: CategoryKey) {
        // A category with no stored flag reads as true.
        val selected = getCategorySelections(folder)[category] ?: true
        allSelectedState.value = selected
    }
    
    // 构建事件通知
    private fun buildEvent(category: CategoryKey, e: Throwable?): CategoryEvent {
        // Normal completion maps to CategoryChanged, and any error to CategoryHidden.
        return (if (e == null) {
            CategoryEvent.CategoryChanged(category)
        } else {
            CategoryEvent.CategoryHidden(category)
        })
    }
    
    // 获取Folder下对应的material
    protected abstract fun getMaterials(folder: FOLDER, category: CategoryKey): List<DATA>
    /**
     * A null result keeps a material out of the counters.
     */
    protected abstract fun getFolderOf(material: DATA): FOLDER?
    protected abstract fun isMaterialSelected(material: DATA): Boolean
    
    // 当前的folder和category是否全选
    private fun isCategorySelected(folder: FOLDER, category: CategoryKey): Boolean {
        // Compares the number of materials for the category with the matching counter; ALL uses
        // the sum of both counters.
        val counts = getFolderCounts(folder)
        val videoCount = counts[0]
        val imageCount = counts[1]
        val materials = getMaterials(folder, category)
        return when (category) {
            BuiltInMaterialType.VIDEO -> {
                materials.size == videoCount
            }
            BuiltInMaterialType.IMAGE -> {
                materials.size == imageCount
            }
            BuiltInMaterialType.ALL -> {
                materials.size == (videoCount + imageCount)
            }
            else -> {
                TODO("XXY")
            }
        }
    }
    
    override fun observeVisible(): LiveData<Boolean> {
        return selectAllState
    }
    
    override fun observeEvents(): Observable<CategoryEvent> {
        // hide() exposes only an Observable, so callers cannot push events.
        return selectAllEventSubject.hide()
    }
    
    override fun observeEnabled(): LiveData<Boolean> {
        return allSelectedState
    }
    
    /**
     * 取消全选
     *
     */
    override fun cancelAll(): Flow<Int>? {
        // CategorySelected is emitted at once, even when no flow is returned. CategoryLoaded comes
        // only when the returned flow finishes being collected, whether it ends normally or with
        // an error.
        return runWithMaterials { category, materials ->
            selectAllEventSubject.onNext(CategoryEvent.CategorySelected(category))
            getProvider()?.selectionManager?.deselectItems(materials)?.onCompletion {
                selectAllEventSubject.onNext(CategoryEvent.CategoryLoaded(category))
            }
        }
    }
    
    /**
     * 全选
     *
     */
    override fun observeProgress(): Flow<Int>? {
        // Same shape as cancelAll, but it uses selectItems and starts with CategoryShown; the
        // closing event depends on whether the collected flow failed.
        return runWithMaterials { category, materials ->
            selectAllEventSubject.onNext(CategoryEvent.CategoryShown(category))
            getProvider()?.selectionManager?.selectItems(materials)?.onCompletion {
                selectAllEventSubject.onNext(buildEvent(category, it))
            }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        // Enabling shows the control only if canSelectAll passes; disabling always hides it.
        if (enabled){
            // 选择的时候更新全选状态
            val folder = getSelectedFolder() ?: return
            val category = getSelectedCategory() ?: return
            if (!canSelectAll(folder, category)){
                return
            }
            selectAllState.value = true
            return
        }
        selectAllState.value = false
    }

    protected fun getProvider(): TeltaDorContainer<DATA, FOLDER>?{
        return provider;
    }
}
