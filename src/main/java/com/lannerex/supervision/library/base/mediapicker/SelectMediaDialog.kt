/*
 * Shows a full-screen media picker dialog that lists device images and/or videos in a three-column
 * grid, grouped under time titles, with a folder dropdown and an optional camera entry that
 * records a video. onViewCreated reads the arguments, builds both lists, asks for storage
 * permission and then calls viewModel.fetchData. Each resultSet emission refills the grid and
 * re-marks the items whose full paths were passed in through syncSelectedData. Taps build
 * selectedPhotos up to maxMediaNum, and the commit button (or a single tap in single-select mode)
 * sends directory-plus-file-name paths to listener.
 */
package com.lannerex.supervision.library.base.mediapicker

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseBinderAdapter
import com.lannerex.supervision.library.base.R
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.permission.PermissionWrapper
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.customviews.VerticalDividerItemDecoration
import com.lannerex.supervision.library.base.databinding.DialogSelectMediaBinding
import com.lannerex.supervision.library.base.extension.requestPermissions
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.permission.PermissionHint
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import com.lannerex.supervision.library.base.presentation.viewmodel.getViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

/**
 * Callers set listener, and call syncSelectedData before the first result arrives, for the
 * pre-selected paths to be marked.
 */
class SelectMediaDialog : BaseDialogFragment() {

    /**
     * Binds the view inflated in onCreateView; it is only usable between onViewCreated and
     * onDestroyView.
     */
    private val viewBinding by FragmentViewBindingDelegate(DialogSelectMediaBinding::class.java, this)

    /**
     * Created on first access, so the first use must come after the fragment is attached.
     */
    private val viewModel: SelectMediaDialogViewModel by lazy {
        getViewModel(this, SelectMediaDialogViewModel::class.java)
    }

    /**
     * Built in onViewCreated before initRecyclerview reads it; holds FileTitle and FileBean rows.
     */
    private lateinit var adapter: BaseBinderAdapter

    /**
     * Folder dropdown adapter, filled from viewModel.topList.
     */
    private val topAdapter = BaseBinderAdapter()

    /**
     * Full paths (directory + file name) to pre-select; read by recoverSelectedPhotos on every
     * result emission.
     */
    private var photoList: List<String>? = null

    /**
     * 在进行最后的列表筛选之前最后的集合
     */
    private val selectedPhotos = mutableListOf<FileBean>()

    /**
     * Starts empty, so the first folder chosen always counts as a change in onGroupSelected.
     */
    private var selectedDir: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.dialoglikeAcvitivy)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_select_media, container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the listener here keeps results from reaching the caller once the view is gone.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // A missing key keeps the current shared value, so it carries over from an earlier
            // dialog (6 at first).
            maxMediaNum = it.getInt("MaxSelectNum", maxMediaNum)
            isShowCamera = it.getBoolean("IsShowCamera", false)
            // A missing key means 1, i.e. imageType.
            mediaType = it.getInt("MediaType", 1)

            // Any value outside 0..2 falls back to imageAndVideoType, e.g. 5 becomes 0.
            if (mediaType < 0 || mediaType >= 3)
                mediaType = 0
        }
        // The adapter must exist before initRecyclerview, and the permission request in loadData
        // starts loading only after both lists are set up.
        adapter = BaseBinderAdapter()
        initRecyclerview()
        initTopDropMenu()
        loadData(mediaType)
        initListener()
    }

    private fun initRecyclerview() {
        val titleBinder = FileTitleBinder()
        val contentBinder = FileContentBinder(viewModel)
        setRecyclerviewItemClickListener()
        adapter.addItemBinder(FileTitle::class.java, titleBinder)
            .addItemBinder(FileBean::class.java, contentBinder)
        val manager = GridLayoutManager(requireContext(), gridColumnThree)
        // 标题占满一行，媒体项各占一格
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Titles span all three columns; media items and the camera entry take one cell
                // each.
                return if (adapter.getItem(position) is FileTitle) gridColumnThree else gridColumnOne
            }
        }
        viewBinding.photoPickerRecyclerView.layoutManager = manager
        viewBinding.photoPickerRecyclerView.addItemDecoration(
            VerticalDividerItemDecoration(requireActivity(), gridDividerDp)
        )
        (viewBinding.photoPickerRecyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        viewBinding.photoPickerRecyclerView.adapter = adapter
        // Every emission replaces the grid and then rebuilds the selection from photoList, so taps
        // made before an emission are kept only if their paths are in photoList.
        viewModel.resultSet.observe(viewLifecycleOwner) { list ->
            if (isShowCamera) {
                adapter.setList(getListWithCamera(list))
            } else {
                adapter.setList(list)
            }
            recoverSelectedPhotos()
        }
    }

    // 在第一项之后插入相机入口，列表为空时放在最前
    private fun getListWithCamera(result: List<Any>?): MutableList<Any> {
        val list = mutableListOf<Any>()
        if (result != null) {
            list.addAll(result)
        }
        if (list.size > 0) {
            // Puts the camera entry after the first row, e.g. [title, a, b] becomes [title,
            // camera, a, b]; an empty result becomes [camera].
            list.add(1, FileBean(timeGroup = -1L, dateModified = 0L, size = 0L, isStartCamera = true))
        } else {
            list.add(0, FileBean(timeGroup = -1L, dateModified = 0L, size = 0L, isStartCamera = true))
        }
        return list
    }

    // 选中目录下的媒体按时间分组，每组前插入标题
    private fun getRecycleList(selectedDir: String): MutableList<Any>? {
        // The all-media choice reuses resultSet as is (plus camera entry); folder views never get
        // a camera entry.
        if (selectedDir == viewModel.allMedia) {
            return if (isShowCamera) {
                getListWithCamera(viewModel.resultSet.value as List<Any>?)
            } else {
                viewModel.resultSet.value as MutableList<Any>?
            }
        }
        val list = mutableListOf<Any>()
        // FileBean stores a directory index into dirPahtLists, so the folder path is turned into
        // that index to filter.
        val dirIndex = viewModel.dirPahtLists.indexOf(selectedDir)
        var lastTimeGroup = -1L
        viewModel.allTimeGroupAndPicLists.forEach {
            if (it is FileBean && it.dirIndex == dirIndex) {
                val timeGroup = it.timeGroup
                // A title is added whenever the time group changes, assuming same-group items are
                // adjacent: groups t1, t1, t2 give [Title(t1), a, b, Title(t2), c].
                if (lastTimeGroup != timeGroup) {
                    list.add(FileTitle(timeGroup))
                    list.add(it)
                    lastTimeGroup = timeGroup
                } else {
                    list.add(it)
                }
            }
        }
        return list
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setRecyclerviewItemClickListener() {
        adapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position]
            // Title rows ignore taps.
            if (item !is FileBean) return@setOnItemClickListener
            // The camera entry opens the camera only while the selection is not full; once full
            // the tap falls through to the branches below.
            if (item.isStartCamera && selectedPhotos.size != maxMediaNum) {
                checkPermission()
            } else if (maxMediaNum == 1) {
                val list = mutableListOf<String>()
                list.add(viewModel.dirPahtLists[item.dirIndex] + item.fileName)
                listener?.onMediaSelected(list)
                dismiss()
            } else {
                if (selectedPhotos.contains(item)) {
                    item.isSelected = !item.isSelected
                    selectedPhotos.remove(item)
                } else if (selectedPhotos.size >= maxMediaNum) {
                    Timber.d("selectedPhotos size:${selectedPhotos.size}")
                } else {
                    item.isSelected = !item.isSelected
                    selectedPhotos.add(item)
                }
                // Example with max 3: going from 2 to 3 flips isForbidChoose and redraws every
                // row; going from 1 to 2 redraws only the tapped row.
                val isFull = selectedPhotos.size >= maxMediaNum
                // 是否已选满发生变化时，需要刷新全部条目的可选状态
                if (viewModel.isForbidChoose != isFull) {
                    syncForbidState()
                    adapter.notifyDataSetChanged()
                } else {
                    adapter.notifyItemChanged(position)
                }
                updateRightText()
            }
        }
    }

    private fun syncForbidState() {
        // The view model passed to FileContentBinder carries this flag, which is why a change
        // calls for a full refresh.
        viewModel.isForbidChoose = selectedPhotos.size >= maxMediaNum
    }

    private fun isGroupShown(): Boolean {
        return viewBinding.photoGroupListLayout.visibility == View.VISIBLE
    }

    private fun updateRightText() {
        // While the folder list is open, the right side shows a cancel text that closes it instead
        // of the commit button.
        if (isGroupShown()) {
            viewBinding.topRight.btCommit.visibility = View.GONE
            viewBinding.topRight.tvTitleBarRightText.visibility = View.VISIBLE
            viewBinding.topRight.tvTitleBarRightText.text = getString(R.string.cancel)
        } else {
            val size = selectedPhotos.size
            // Shows "selected/max" on the commit button, and hides it when nothing is chosen.
            if (size > 0) {
                viewBinding.topRight.btCommit.visibility = View.VISIBLE
                viewBinding.topRight.btCommit.text = getString(R.string.compeltenum, size, maxMediaNum)
            } else {
                viewBinding.topRight.btCommit.visibility = View.GONE
                viewBinding.topRight.btCommit.text = getString(R.string.pickMediacompelte)
            }
            viewBinding.topRight.tvTitleBarRightText.visibility = View.GONE
        }
    }

    private fun showOrHideGroupList() {
        if (viewBinding.photoGroupListLayout.visibility == View.VISIBLE) {
            hideGroup()
        } else {
            showGroup()
        }
    }

    private fun hideGroup() {
        // Animates only when the list is open; the right-side text is refreshed either way.
        if (viewBinding.photoGroupListLayout.visibility == View.VISIBLE) {
            viewBinding.topCenter.tvTitleText.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.photopicker_arrow_down,
                    null
                ),
                null
            )
            val photoGroupAnim =
                AnimationUtils.loadAnimation(requireContext(), R.anim.slide_out_to_top)
            val viewAnim =
                AnimationUtils.loadAnimation(requireContext(), R.anim.fade_out)
            photoGroupAnim.duration = anmiTime
            viewAnim.duration = anmiTime
            viewBinding.photoGroup.startAnimation(photoGroupAnim)
            viewBinding.photoGroupListLayout.startAnimation(viewAnim)
            // Set to GONE right after the fade-out starts, so the dropdown stops taking touches at
            // once.
            viewBinding.photoGroupListLayout.visibility = View.GONE
            updateRightText()
        } else {
            updateRightText()
        }
    }

    private fun showGroup() {
        viewBinding.topCenter.tvTitleText.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.photopicker_arrow_up,
                null
            ),
            null
        )
        // Must become visible before the animations start, or nothing would be drawn.
        viewBinding.photoGroupListLayout.visibility = View.VISIBLE
        val photoGroupAnim =
            AnimationUtils.loadAnimation(requireContext(), R.anim.slide_in_from_top)
        val viewAnim =
            AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in)
        photoGroupAnim.duration = anmiTime
        viewAnim.duration = anmiTime
        viewBinding.photoGroup.startAnimation(photoGroupAnim)
        viewBinding.photoGroupListLayout.startAnimation(viewAnim)
        updateRightText()
    }

    private fun initListener() {
        // Each click flow is collected in the view lifecycle scope, so collection stops with
        // onDestroyView.
        viewBinding.topLeft.rlTitleBarLeftIcon.clicks()
            .throttleFirst(1000L)
            .onEach {
                dismiss()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The title starts as the all-media label, the same value getRecycleList compares against
        // to pick the unfiltered list.
        viewBinding.topCenter.tvTitleText.setText(viewModel.allMedia)
        viewBinding.topCenter.tvTitleText
            .clicks()
            .throttleFirst(1000L)
            .onEach {
                showOrHideGroupList()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewBinding.topRight.tvTitleBarRightText
            .clicks()
            .throttleFirst(1000L)
            .onEach {
                hideGroup()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewBinding.topRight.btCommit
            .clicks()
            .throttleFirst(1000L)
            .onEach {
                // Paths are rebuilt as directory + file name, the same form photoList uses.
                listener?.onMediaSelected(selectedPhotos.map {
                    viewModel.dirPahtLists[it.dirIndex] + it.fileName
                })
                // Cleared before dismiss so the result is delivered at most once.
                listener = null
                dismiss()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun checkPermission() = launch {
        // Audio is requested first and camera second; each call suspends until its permission
        // callback resumes it.
        val audio = awaitAudioPermission()
        val cal = awaitCameraPermission()

        Timber.i("选择媒体页面 audio %s camera %s", audio, cal)
        // The camera entry records video, so both permissions are needed; if either is refused
        // nothing is launched.
        if (audio && cal) {
            Intent().also {
                it.action = MediaStore.ACTION_VIDEO_CAPTURE
                it.addCategory(Intent.CATEGORY_DEFAULT)
                startActivityForResult(it, cameraRequestCode)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only a successful result for cameraRequestCode with a non-null URI reaches the view
        // model.
        if (resultCode == Activity.RESULT_OK && requestCode == cameraRequestCode) {
            Timber.d("Intent data %s", intent?.data)
            intent?.data?.let {
                viewModel.updateCameraVideo(it)
            }
        }
    }

    private fun loadData(mediaType: Int) {
        // Data is fetched only when every requested storage permission is granted.
        requestPermissions(
            { all, permissions ->
                Timber.i("选择媒体页面 all %s permissions %s", all, permissions)
                if (all)
                    viewModel.fetchData(mediaType)
            },
            { all, permissions, never ->
                Timber.i("选择媒体页面 never %s permissions %s", all, permissions)
                // When all is true and never false, a toast plus the settings hint dialog appear;
                // any other case shows only a failure toast.
                if (all && !never) {
                    launchToast(requireContext(), getString(R.string.denyForeverPlsAllow))
                    PermissionHint.hintForNeverAllowPermission(
                        this,
                        permissions,
                        getString(R.string.hintStoragePermission),
                        confirmText = getString(R.string.authorize)
                    )
                } else {
                    launchToast(requireContext(), getString(R.string.acquireWriteSDcardFailed))
                }
            },
            R.string.permissionStorageDesc,
            *arrayOf(PermissionWrapper.EXTERNAL_STORAGE)
        )
    }

    private fun onGroupSelected(whatDir: String) {
        // Choosing the folder already shown skips the reload but still toggles the dropdown.
        if (selectedDir != whatDir) {

            // In single-select mode the selection is dropped when changing folders; in
            // multi-select mode selectedPhotos is kept.
            if (maxMediaNum == 1) {
                selectedPhotos.clear()
                resetUnselect()
            }
            selectedDir = whatDir
            // Replaces the grid with the folder's list and scrolls back to the top.
            adapter.setNewInstance(
                getRecycleList(selectedDir)
            )
            viewBinding.photoPickerRecyclerView.scrollToPosition(0)
        }
        // The call comes from a dropdown tap, so the list is normally open here and gets closed.
        if (viewBinding.photoGroupListLayout.visibility == View.VISIBLE) {
            hideGroup()
        } else {
            showGroup()
        }
    }

    private fun resetUnselect() {
        // Only clears flags on rows currently in the adapter; the setNewInstance call that follows
        // redraws the grid.
        adapter.data.forEach {
            if (it is FileBean) {
                if (it.isSelected) {
                    it.isSelected = false
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun recoverSelectedPhotos() {
        // With no directories loaded no path can be built, so the selection is left as it is.
        if (viewModel.dirPahtLists.isEmpty()) return
        // Rebuilt from scratch: a row is selected only if its full path appears in photoList, and
        // everything is unselected when photoList is null.
        selectedPhotos.clear()
        adapter.data.forEach {
            if (it is FileBean) {
                if (photoList != null) {
                    if (photoList!!.contains("${viewModel.dirPahtLists[it.dirIndex]}${it.fileName}")) {
                        it.isSelected = true
                        selectedPhotos.add(it)
                    } else {
                        it.isSelected = false
                    }
                } else {
                    it.isSelected = false
                }
            }
        }

        // With no matches the button text and isForbidChoose are left unchanged.
        if (selectedPhotos.isNotEmpty()) {
            updateRightText()
            syncForbidState()
        }

        adapter.notifyDataSetChanged()
    }

    /**
     * Suspends until the audio permission callback resumes it with true on grant or false after a
     * toast on refusal.
     */
    private suspend fun awaitAudioPermission() = suspendCancellableCoroutine<Boolean> { con ->
        con.invokeOnCancellation {
            Timber.i("invokeOnCancellation")
            con.cancel()
        }
        requestPermissions(
            { all, permissions ->
                Timber.i("选择媒体页面 awaitAudioPermission all %s permissions %s", all, permissions)
                con.resumeSafely(all, null)
            },
            { all, permissions, never ->
                Timber.i("选择媒体页面 awaitAudioPermission never %s permissions %s", all, permissions)
                // The toast text depends on all; the result is false in both cases.
                when (all) {
                    true -> {
                        launchToast(this, getString(R.string.denyForeverPlsAllowAudio))
                        con.resumeSafely(false, null)
                    }

                    else -> {
                        launchToast(this, getString(R.string.acquireAudioFailed))
                        con.resumeSafely(false, null)
                    }
                }
            },
            R.string.permissionRecordDesc,
            *arrayOf(PermissionWrapper.PHONE_RECORD_AUDIO)
        )
    }

    /**
     * Same flow as awaitAudioPermission for the camera permission, without a cancellation handler.
     */
    private suspend fun awaitCameraPermission() = suspendCancellableCoroutine<Boolean> { con ->
        requestPermissions(
            { all, permissions ->
                Timber.i("选择媒体页面 awaitCameraPermission all %s permissions %s", all, permissions)
                con.resumeSafely(all, null)
            },
            { all, permissions, never ->
                Timber.i("选择媒体页面 awaitAudioPermission never %s permissions %s", all, permissions)
                when (all) {
                    true -> {
                        launchToast(this, getString(R.string.denyForeverPlsAllowCamera))
                        con.resumeSafely(false, null)
                    }

                    else -> {
                        launchToast(this, getString(R.string.acquireCameraFailed))
                        con.resumeSafely(false, null)
                    }
                }
            },
            R.string.permissionCameraDesc,
            *arrayOf(PermissionWrapper.PHONE_CAMERA)
        )
    }


    @SuppressLint("NotifyDataSetChanged")
    private fun initTopDropMenu() {
        topAdapter.addItemBinder(FileFolder::class.java, FileFolderBinder())
            .setOnItemClickListener { adapter, _, position ->
                val fileFolder = adapter.data[position] as? FileFolder
                // Folders without a dir are ignored; otherwise only the tapped folder stays
                // marked.
                fileFolder?.dir?.let { dir ->
                    fileFolder.isSelected = true
                    adapter.data.forEachIndexed { index, any ->
                        if (any is FileFolder && index != position) {
                            any.isSelected = false
                        }
                    }
                    topAdapter.notifyDataSetChanged()
                    // The title shows the folder name, and the grid then switches to that folder.
                    viewBinding.topCenter.tvTitleText.text = fileFolder.name
                    onGroupSelected(dir)
                }
            }
        viewBinding.photoGroup.adapter = topAdapter
        viewModel.topList.observe(viewLifecycleOwner) { folders ->
            topAdapter.setList(folders)
        }
    }

    /**
     * Receives the chosen paths; cleared on commit and in onDestroyView.
     */
    var listener: OnMediaSelectedListener? = null

    /**
     * Only stores the paths; they are applied when resultSet next emits.
     */
    fun syncSelectedData(photoList: List<String>?) {
        this.photoList = photoList
    }

    /**
     * 点击完成时候，返回给外部界面，需要下个请求的选中资源
     */
    interface OnMediaSelectedListener {
        fun onMediaSelected(result: List<String>)
    }

    companion object {
        /**
         * Duration in milliseconds for both the slide and fade animations of the dropdown.
         */
        const val anmiTime = 300L
        /**
         * Ties the video capture launched in checkPermission to its result in onActivityResult.
         */
        const val cameraRequestCode = 1000
        const val gridColumnOne = 1
        const val gridColumnThree = 3
        const val gridDividerDp = 3
        /**
         * Values for the MediaType argument; anything else is clamped to imageAndVideoType.
         */
        const val imageAndVideoType = 0
        const val imageType = 1
        const val videoType = 2
        const val progress = "progress"

        /**
         * Kept in the companion object, so every instance of the dialog shares these values and
         * they outlive each dialog.
         */
        private var isShowCamera = false
        private var mediaType = 0
        private var maxMediaNum = 6
    }
}
