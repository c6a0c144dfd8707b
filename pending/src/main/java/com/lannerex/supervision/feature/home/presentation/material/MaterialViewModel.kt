/*
 * Loads selectable media for a picker screen and publishes it as one MaterialState LiveData.
 * handleAction routes each MaterialAction to a coroutine on viewModelScope. Device media is read
 * from MediaStore on the IO dispatcher, grouped into folders, and kept in materialList; app media
 * comes from MediaDbHelper and goes straight into the state. The displayed list in the state can
 * be a folder-filtered subset of materialList. Selecting or deselecting copies the affected
 * FileBean, computes a DiffUtil result between the old and new lists, and records the change with
 * AlvaZaManager; one-off messages such as toasts go out through eventCallback.
 */
package com.lannerex.supervision.feature.home.presentation.material

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DiffUtil
import com.lannerex.supervision.feature.home.R
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.DateTimeUtils
import com.lannerex.supervision.library.base.basecommon.extension.LifecycleCallback
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.extension.postUpdate
import com.lannerex.supervision.library.base.basecommon.extension.setUpdate
import com.lannerex.supervision.library.base.basecommon.permission.PermissionWrapper
import com.lannerex.supervision.library.base.extension.hasPermission
import com.lannerex.supervision.library.base.mediapicker.FileBean
import com.lannerex.supervision.library.base.mediapicker.FileFolder
import com.lannerex.supervision.library.base.paging.PagingDataHelper
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import com.lannerex.supervision.library.db.MediaDbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.alvaza.AlvaZaManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Holds the scan results in plain fields that the load path writes and later actions read, so the
 * selection and filter actions assume a device load has already filled them.
 */
class MaterialViewModel : BaseViewModel() {

    companion object {
        /**
         * MediaStore DATE_MODIFIED is read as seconds and multiplied by this to get milliseconds,
         * so 120 becomes 120000.
         */
        private const val MILLIS_PER_SECOND = 1000
        private const val IMAGE_MIME_PREFIX = "image"
    }

    /**
     * Each update replaces the whole MaterialState through copy, so observers always receive a
     * complete snapshot.
     */
    private val _state = MutableLiveData(MaterialState())

    //region : LiveData

    val state: LiveData<MaterialState> = _state.asLiveData()
    //endregion

    private val folders = ArrayList<FileFolder>()
    /**
     * Taken from the first row that reaches either bean builder, which is the newest item because
     * the query sorts by DATE_ADDED descending; it becomes the cover of the all-media folder.
     */
    private var firstImagePath: String? = null
    /**
     * Stops a second device load from starting while one is still waiting on the IO query.
     */
    private var isLoading = false
    /**
     * Unfiltered device media from the last successful scan; folder filtering reads from here, and
     * selection changes are mirrored here so they survive a folder switch.
     */
    private val materialList: ArrayList<FileBean> = ArrayList()
    /**
     * Used as both name and dir of the synthetic all-media folder, and filterByFolder compares
     * against it to decide whether to skip filtering.
     */
    private val allMediaLabel: String =
        LibBaseApplication.instance.getString(R.string.allMeda)

    /**
     * Fragments register here to receive MaterialEvent values such as toast requests.
     */
    internal val eventCallback = LifecycleCallback<(MaterialEvent) -> Unit>()
    fun getEventCallback() = eventCallback

    @SuppressLint("InlinedApi")
    private fun initMediaData(mediaType: Int): MutableList<FileBean> {
        // Rows are added in query order, newest first, and only after they pass the extension,
        // MIME and size checks below.
        val list = mutableListOf<FileBean>()
        val projections = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.MediaColumns.TITLE,
            MediaStore.MediaColumns.DURATION,
            MediaStore.MediaColumns.SIZE
        )
        // mediaType 1 selects images only, 2 videos only, and any other value selects both through
        // an OR clause.
        val type = when (mediaType) {
            1 -> "${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE}"
            2 -> "${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO}"
            else -> "${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE} OR ${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO}"
        }
        // The selection string carries its values inline, so no selection arguments are passed.
        LibBaseApplication.instance.contentResolver.query(
            MediaStore.Files.getContentUri("external"),
            projections,
            type,
            null,
            MediaStore.Files.FileColumns.DATE_ADDED + " DESC"
        )?.let {
            // The outer try covers cursor navigation, and finally closes the cursor even when the
            // loop throws.
            try {
                it.moveToFirst()
                // 清空上次分类结果
                folders.clear()
                // do-while reads the row that moveToFirst positioned on before moving; continue in
                // Kotlin jumps to the moveToNext condition, so skipped rows still advance the
                // cursor.
                do {
                    // A per-row try means a row that throws, for example a missing column, is
                    // logged and the loop goes on to the next row.
                    try {
                    val mimeType =
                        it.getString(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE))
                            ?: ""
                    val path =
                        it.getString(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))
                    val id =
                        it.getLong(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
                    // Converted to milliseconds here so both bean builders and
                    // DateTimeUtils.convertTime receive milliseconds.
                    val modifyTime =
                        it.getLong(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED)) * MILLIS_PER_SECOND
                    if (mimeType.isBlank()) {
                        Timber.e(path)
                    }
                    // Both media branches require more than 100 bytes, so a 100-byte file falls
                    // through to the log-only else branch.
                    val size =
                        it.getLong(it.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE))
                    // 跳过 webp 文件
                    if (path.endsWith("webp", true)) {
                        continue
                    }
                    // The image test is an extension match or a MIME prefix, ignoring case, so
                    // "photo.PNG" counts as an image even with a blank MIME type; webp was already
                    // skipped above.
                    if ((path.endsWith("jpg", true) || path.endsWith(
                            "jpeg",
                            true
                        ) || path.endsWith("png", true) || mimeType.startsWith(
                            IMAGE_MIME_PREFIX,
                            true
                        )) && size > 100
                    ) {
                        // Images are built with duration -1, which later makes
                        // matchReplaceDuration return 0 for them; a null bean skips the row
                        // through continue.
                        list.add(
                            buildImageBean(
                                id,
                                path,
                                modifyTime,
                                -1,
                                size
                            ) ?: continue
                        )
                    } else if ((path.endsWith(
                            "mp4",
                            true
                        ) || mimeType.startsWith("video", true)) && size > 100
                    ) {
                        // Duration is read only for videos; a video whose duration is null is not
                        // added at all.
                        val durationColumn =
                            it.getColumnIndex(MediaStore.MediaColumns.DURATION)
                        val duration = if (it.isNull(durationColumn)) null else
                            it.getLong(durationColumn)
                        duration?.let {
                            list.add(
                                buildVideoBean(
                                    id,
                                    path,
                                    modifyTime,
                                    it,
                                    size
                                ) ?: return@let
                            )
                        }
                    } else {
                        Timber.e("other mimetype $mimeType size $size")
                    }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } while (it.moveToNext())
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    it.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        transData()
        return list
    }

    /**
     * Returns a nonzero value only when the candidate has positive duration and the first selected
     * slot in AlvaZaManager's list is longer. Example: slot 8000 and candidate 5000 return 8000,
     * which makes replaceMedia show the length toast; a slot of 3000 returns 0.
     */
    private fun matchReplaceDuration(fileBean: FileBean): Int {
        if (fileBean.duration > 0) {
            AlvaZaManager.replaceMediaState().value?.mediaList?.let {
                val index = it.indexOfFirst { media ->
                    media.selected
                }
                if (index != -1 && it[index].duration > fileBean.duration && fileBean.duration > 0) {
                    return it[index].duration
                }
            }
        }
        return 0
    }

    /**
     * Returns null for files directly inside a folder named exactly ".thumbnails" or with no
     * parent, and otherwise registers the parent folder and builds a bean keyed by an image
     * content URI.
     */
    private fun buildImageBean(
        id: Long,
        path: String,
        modifyTime: Long,
        duration: Long,
        size: Long
    ): FileBean? {
        if (firstImagePath == null) {
            firstImagePath = path
        }
        val parentFile = File(path).parentFile
        if (parentFile != null && parentFile.name != ".thumbnails") {
            // The trailing separator is kept so filterByFolder's startsWith test on paths matches
            // this folder and not a sibling whose name merely begins the same way.
            val dir = parentFile.absolutePath + File.separator
            val contentUri = ContentUris.withAppendedId(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                id
            )
            val folder = FileFolder().apply {
                this.dir = dir
            }
            // A folder is added only when folders.contains finds no equal entry, so the first,
            // newest, file seen in a directory sets its name, cover path and cover URI.
            if (!folders.contains(folder)) {
                folder.name =
                    parentFile.absolutePath.substring(parentFile.absolutePath.lastIndexOf(File.separator) + 1)
                folder.firstImagePath = path
                folder.firstImageContentUri = contentUri
                folders.add(folder)
            }
            val name = path.substring(path.lastIndexOf("/") + 1)
            val time = DateTimeUtils.convertTime(modifyTime)
            return FileBean(
                contentUri,
                type = 0,
                name = name,
                time = time,
                modifytime = modifyTime,
                duration = duration,
                size = size,
                path = path
            )
        } else {
            return null
        }
    }

    /**
     * Same as buildImageBean except the thumbnail test is a case-insensitive substring match on
     * the folder name and the content URI uses the video collection.
     */
    private fun buildVideoBean(
        id: Long,
        path: String,
        modifyTime: Long,
        duration: Long,
        size: Long
    ): FileBean? {
        if (firstImagePath == null) {
            firstImagePath = path
        }
        val parentFile = File(path).parentFile
        if (parentFile != null && !parentFile.name.contains(".thumbnails", true)) {
            val dir = parentFile.absolutePath + File.separator
            val contentUri = ContentUris.withAppendedId(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                id
            )
            val folder = FileFolder().apply {
                this.dir = dir
            }
            if (!folders.contains(folder)) {
                folder.name =
                    parentFile.absolutePath.substring(parentFile.absolutePath.lastIndexOf(File.separator) + 1)
                folder.firstImagePath = path
                folder.firstImageContentUri = contentUri
                folders.add(folder)
            }
            val name = path.substring(path.lastIndexOf("/") + 1)
            val time = DateTimeUtils.convertTime(modifyTime)
            return FileBean(
                contentUri,
                type = 0,
                name = name,
                time = time,
                modifytime = modifyTime,
                duration = duration,
                size = size,
                path = path
            )
        } else {
            return null
        }
    }

    /**
     * Runs after every scan and puts the all-media entry at index 0, marked selected, so it is the
     * default choice in the folder list.
     */
    private fun transData() {
        val folder = FileFolder()
        folder.name = allMediaLabel
        folder.dir = allMediaLabel
        folder.isSelected = true
        folder.firstImagePath = firstImagePath ?: ""
        if (!folders.contains(folder)) {
            folders.add(0, folder)
        }
    }

    /**
     * Deselects a file: AlvaZaManager is told to drop it first, and the local state is changed
     * only if AlvaZaManager no longer reports the path as selected.
     */
    private fun scanFilePath(context: Context, filePath: String, index: Int) = viewModelScope.launch {
        AlvaZaManager.replaceMedia(context, filePath, false, ClassifDiffCallback(), index)
        withContext(Dispatchers.Main) {
            if (!AlvaZaManager.isSelectedPath(filePath)) {
                val oldList = _state.value?.materialList ?: return@withContext
                val newList = oldList.toMutableList()
                val idx = newList.indexOfFirst { it.path == filePath }
                if (idx != -1) {
                    // Only isSelected changes, so MaterialDiffCallback sees the same item with
                    // different contents and sends a payload instead of a full rebind.
                    newList[idx] = newList[idx].copy(isSelected = false)
                    _state.postUpdate {
                        copy(
                            materialList = newList,
                            diffResult = PagingDataHelper.calculateDiff(
                                MaterialDiffCallback(),
                                oldList,
                                newList
                            )
                        )
                    }
                }
                // The same flag is cleared on the unfiltered backing list so switching folders
                // does not bring back the old selection.
                materialList.find { it.path == filePath }?.apply {
                    isSelected = false
                }
            }
        }
    }

    /**
     * Selects a file for replacement unless every slot is already filled or the selected slot
     * needs a longer video.
     */
    private fun replaceMedia(context: Context, addFileBean: FileBean) = viewModelScope.launch {
        // 已全部选满
        if (AlvaZaManager.replaceMediaState().value?.hasSelectedAll == true) return@launch
        if ((matchReplaceDuration(addFileBean)) > 0) {
            dispatchEvent(
                MaterialEvent.ShowToast(
                    context.getString(R.string.videoLimit)
                )
            )
            return@launch
        }
        withContext(Dispatchers.Main) {
            val oldList = _state.value?.materialList ?: return@withContext
            // The item is copied rather than changed in place, so oldList still holds the
            // unselected item and the diff can detect the change.
            val newFileBean = addFileBean.copy(isSelected = true)
            val newList = oldList.toMutableList()
            val idx = newList.indexOfFirst { it.path == addFileBean.path }
            newList[idx] = newFileBean
            _state.setUpdate {
                copy(
                    materialList = newList,
                    diffResult = PagingDataHelper.calculateDiff(
                        MaterialDiffCallback(),
                        oldList,
                        newList
                    )
                )
            }
            // The index is looked up again because the displayed list may be a filtered subset
            // with different positions than materialList.
            val index = materialList.indexOfFirst { it.path == addFileBean.path }
            if (index != -1) materialList[index] = newFileBean
        }
        // Called after the state update, so the item shows as selected before AlvaZaManager
        // records it.
        AlvaZaManager.replaceMedia(context, addFileBean.path, true, ClassifDiffCallback())
    }

    /**
     * Passing the all-media label shows materialList itself; any other dir keeps paths starting
     * with it, so "/sdcard/DCIM/" keeps "/sdcard/DCIM/a.jpg".
     */
    private fun filterByFolder(selectDir: String) = viewModelScope.launch {
        val newList = if (selectDir == allMediaLabel) {
            materialList
        } else {
            materialList.filter { it.path.startsWith(selectDir) }.toMutableList()
        }
        // Without a current displayed list there is nothing to diff against, so the filter is
        // dropped.
        val oldList = _state.value?.materialList ?: return@launch
        _state.setUpdate {
            copy(
                materialList = newList,
                diffResult = PagingDataHelper.calculateDiff(MaterialDiffCallback(), oldList, newList)
            )
        }
    }

    /**
     * Only downloads in the Complete state are offered; type 1 keeps MIME types containing
     * "image", type 2 keeps any other non-blank type, and other values keep all.
     */
    private fun loadMediaByType(mediaType: Int, isSingleType: Boolean) = viewModelScope.launch {
        val mediaBeans = MediaDbHelper.getAllMedia()
            .filter { it.downloadState == MediaBean.Complete }
        val filtered = when (mediaType) {
            // 图片
            1 -> mediaBeans.filter { it.mimeType.isNotBlank() && it.mimeType.contains("image") }
            // 视频
            2 -> mediaBeans.filter { it.mimeType.isNotBlank() && !it.mimeType.contains("image") }
            // 全部
            else -> mediaBeans
        }
        val fileBeans = filtered.map { it.toFileBean(isSingleType) }
        // No diff result is set here, so this list replaces the displayed one without the per-item
        // payloads used by the selection actions.
        _state.setUpdate {
            copy(
                materialList = fileBeans.toMutableList(),
                fetchState = if (fileBeans.isNotEmpty()) MaterialFetchState.CompletedState
                else MaterialFetchState.IdleState
            )
        }
    }

    private fun pickMediaWithPermission(fragment: Fragment, mediaType: Int) =
        viewModelScope.launch {
            // A scan runs only once per ViewModel: it returns early while loading or after
            // materialList has been filled.
            if (isLoading || materialList.isNotNullOrEmpty()) return@launch
            // The permission is only checked, not requested; without it the state moves to
            // LoadingState.
            if (fragment.hasPermission(PermissionWrapper.EXTERNAL_STORAGE)) {
                isLoading = true
                // The cursor query runs on the IO dispatcher, and the coroutine suspends until the
                // list is ready before touching materialList and the state.
                val list = async(Dispatchers.IO) {
                    initMediaData(mediaType)
                }.await()
                // An empty scan sets IdleState and leaves materialList empty, so a later fetch
                // action scans again.
                if (list.isNotNullOrEmpty()) {
                    materialList.clear()
                    materialList.addAll(list)
                    _state.setUpdate {
                        copy(
                            materialList = materialList,
                            folders = folders,
                            fetchState = MaterialFetchState.CompletedState
                        )
                    }
                } else {
                    _state.setUpdate {
                        copy(fetchState = MaterialFetchState.IdleState)
                    }
                }
                isLoading = false
            } else {
                _state.setUpdate {
                    copy(fetchState = MaterialFetchState.LoadingState)
                }
            }
        }

    /**
     * 扩展函数：将 MediaBean 转换为 FileBean
     */
    private fun MediaBean.toFileBean(isSingleType: Boolean): FileBean {
        // Non-image media with zero duration gets 1 so it still counts as a video in
        // matchReplaceDuration's positive check; other durations are multiplied by 1000, so 5
        // becomes 5000.
        val durationVal = if (mimeType.isNotBlank() && !mimeType.contains("image") && duration == 0L) {
            1L
        } else {
            duration * 1000
        }
        // In single-type mode nothing starts selected; otherwise an item starts selected when
        // AlvaZaManager.isDuplicatePath reports its path.
        return FileBean(
            duration = durationVal,
            size = size,
            path = path,
            isCollected = isCollected,
            isSelected = !isSingleType && AlvaZaManager.isDuplicatePath(path)
        )
    }

    private fun dispatchEvent(event: MaterialEvent) {
        // Delivered on the main thread so listeners can show UI such as a toast directly.
        eventCallback.dispatchOnMainThread { invoke(event) }
    }

    /**
     * 统一处理 MaterialActions
     */
    fun handleAction(action: MaterialAction, fragment: Fragment) {
        // Both photo fetch actions take the same path; the single-type flag only matters for app
        // material, where it controls initial selection.
        when (action) {
            is MaterialAction.FetchPhotoMaterialDataWithSingleAction ->
                pickMediaWithPermission(fragment, action.mediaType)

            is MaterialAction.FetchPhotoMaterialData ->
                pickMediaWithPermission(fragment, action.mediaType)

            is MaterialAction.FetchAppMaterialData ->
                loadMediaByType(action.mediaType, isSingleType = false)

            is MaterialAction.FetchAppMaterialDataWithSingleAction ->
                loadMediaByType(action.mediaType, isSingleType = true)

            is MaterialAction.SwitchMaterialData ->
                filterByFolder(action.selectDir)

            is MaterialAction.AddItemAction ->
                replaceMedia(fragment.requireContext(), action.fileBean)

            is MaterialAction.DeleteItemAction -> {
                scanFilePath(fragment.requireContext(), action.filePath, action.index)
            }
        }
    }

    /**
     * Items are matched by path and compared only on isSelected, so other field changes in an item
     * do not trigger a rebind.
     */
    private class MaterialDiffCallback : DiffUtil.ItemCallback<FileBean>() {
        override fun areItemsTheSame(
            oldItem: FileBean,
            newItem: FileBean
        ): Boolean {
            return oldItem.path == newItem.path
        }

        override fun areContentsTheSame(
            oldItem: FileBean,
            newItem: FileBean
        ): Boolean {
            return oldItem.isSelected == newItem.isSelected
        }

        override fun getChangePayload(oldItem: FileBean, newItem: FileBean): Any? {
            // Returning the new item as the payload lets the adapter update just the selection
            // state; otherwise the default is used, which is null.
            if (oldItem.isSelected != newItem.isSelected) {
                return newItem
            }
            return super.getChangePayload(oldItem, newItem)
        }
    }
}
