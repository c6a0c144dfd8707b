/*
 * Shows a grid of local media files to pick from, with a horizontal folder strip only when the
 * fragment is built with FetchPhotoMaterialData. The constructor's MaterialAction sets the mode:
 * FetchAppMaterialData and FetchPhotoMaterialData add chosen files to a multi-selection through
 * the view model, while the two single-action variants pass an updated copy of a ReplaceMedia to a
 * callback and pop the parent's navigation stack. onViewCreated sets up views, then observers,
 * then dispatches the initial action; list changes arrive from MaterialState as a diff result plus
 * list. Each tap first checks that the file can still be used.
 */
package com.lannerex.supervision.feature.home.presentation.material

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.feature_home.databinding.FragmentMaterialBinding
import com.hjq.permissions.XXPermissions
import com.lannerex.supervision.feature.home.presentation.material.adapter.MaterialAdapter
import com.lannerex.supervision.feature.home.presentation.material.adapter.MaterialFolderAdapter
import com.lannerex.supervision.feature.home.presentation.router.HomeRouter
import com.lannerex.supervision.library.base.R as BaseR
import com.lannerex.supervision.library.base.basecommon.extension.setGone
import com.lannerex.supervision.library.base.basecommon.extension.observeNonNullState
import com.lannerex.supervision.library.base.basecommon.extension.observeState
import com.lannerex.supervision.library.base.basecommon.extension.observeStates
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.toastRes
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.basecommon.permission.PermissionWrapper
import com.lannerex.supervision.library.base.customviews.EmptyViewLayout
import com.lannerex.supervision.library.base.customviews.VerticalDividerItemDecoration
import com.lannerex.supervision.library.base.domain.model.UserAction
import com.lannerex.supervision.library.base.extension.askPermissions
import com.lannerex.supervision.library.base.mediapicker.FileBean
import com.lannerex.supervision.library.base.mediapicker.FileFolder
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.customer.WrapContentLinearLayoutManager
import com.lannerex.supervision.library.base.presentation.customer.WrapGrideLayoutManager
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.base.record.UserActionRecordInteractor
import com.lannerex.supervision.library.alvaza.ReplaceMediaState
import com.lannerex.supervision.library.alvaza.AlvaZaManager
import com.lannerex.supervision.library.alvaza.model.template.ReplaceMedia
import com.alvaza.base.lib.utils.FileUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance
import res.R
import timber.log.Timber

class MaterialFragment(private val materialAction: MaterialAction): InjectionFragment(R.layout.fragment_material) {

    private val userRecordInteractor: UserActionRecordInteractor by instance()
    private val viewBinding by FragmentViewBindingDelegate(FragmentMaterialBinding::class.java, this)

    private val viewModel: MaterialViewModel by instance()
    private val adapter by lazy {
        MaterialAdapter().apply {
            addChildClickViewIds(R.id.commonphoto, R.id.viewPerview, R.id.viewCover)
            setOnItemChildClickListener { _, view, position ->
                val fileBean = data[position] as FileBean
                // Files that fail the availability check only show a toast; neither preview nor
                // selection runs.
                if (!checkFileBeanAvailable(fileBean)) {
                    toastRes(R.string.materialError)
                } else {
                    when (view.id) {
                        R.id.viewPerview -> {
                            dealMaterialPreviewAction(fileBean)
                        }

                        R.id.commonphoto -> {
                            // The item is refreshed with its position as payload first; choosing
                            // then runs 200 ms later in lifecycleScope, so it is dropped if the
                            // fragment's lifecycle ends before the delay does.
                            notifyItemChanged(position, position)
                            lifecycleScope.launch {
                                delay(200)
                                dealMaterialChoosedAction(fileBean)
                            }
                        }
                    }
                }
            }
        }
    }
    private val folderAdapter by lazy {
        MaterialFolderAdapter().apply {
            setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, _, position: Int ->
                val fileFolder = adapter.getItem(position) as FileFolder
                // Tapping the folder that is already selected does nothing, so the same directory
                // is never fetched again this way.
                if (fileFolder.isSelected) return@setOnItemClickListener
                // Only the first selected folder is cleared
                for ((index, any) in adapter.data.withIndex()) {
                    val folder = any as FileFolder
                    if (folder.isSelected) {
                        folder.isSelected = false
                        notifyItemChanged(index)
                        break
                    }
                }
                fileFolder.isSelected = true
                notifyItemChanged(position)
                // A folder with a null dir switches to an empty path; the grid then jumps back to
                // its first cell for the new folder.
                dispatchAction(MaterialAction.SwitchMaterialData(fileFolder.dir.orEmpty()))
                viewBinding.recyclerView.scrollToPosition(0)
            }
        }
    }

    /**
     * Returns false for a blank path, a missing file or any thrown exception, which getOrDefault
     * turns into false. A positive duration marks a video and is accepted without decoding;
     * otherwise inJustDecodeBounds reads only the image header, so a 1080x1920 photo gives
     * outWidth 1080 and passes, while an undecodable file leaves outWidth at -1 and fails.
     */
    private fun checkFileBeanAvailable(fileBean: FileBean) = kotlin.runCatching {
        fileBean.path.isNotBlank() && FileUtils.isExist(fileBean.path).run {
            this  && if (fileBean.duration > 0) {
               true
            } else {
                val op = BitmapFactory.Options().also {
                    it.inJustDecodeBounds = true
                }
                BitmapFactory.decodeFile(fileBean.path, op)
                op.outWidth > 0
            }
        }
    }.getOrDefault(false)

    /**
     * Reached both from a grid tap after its delay and from the full-screen preview's callback.
     * Multi-selection modes add the file through the view model; any other action type is ignored.
     */
    fun dealMaterialChoosedAction(materialBean: FileBean) {
        if (isMutableMode()) {
            dispatchAction(MaterialAction.AddItemAction(materialBean))
        } else {
            when (materialAction) {
                is MaterialAction.FetchAppMaterialDataWithSingleAction -> {
                    dealSingleAction(materialAction.replaceMedia, materialBean, materialAction.callback)
                }

                is MaterialAction.FetchMaterialDataWithSingleAction -> {
                    dealSingleAction(materialAction.replaceMedia, materialBean, materialAction.callback)
                }

                else -> {}
            }
        }
    }

    private fun dealMaterialPreviewAction(materialBean: FileBean) {
        // The third argument tells the player whether to treat the path as video, using the same
        // duration > 0 rule as the availability check.
        HomeRouter.FullScreenPlayer.openFullScreen(
            this,
            materialBean.path,
            materialBean.duration > 0
        ) {
            dealMaterialChoosedAction(materialBean)
        }
    }


    private fun dealSingleAction(
        replaceMedia: ReplaceMedia,
        materialBean: FileBean,
        callback: (ReplaceMedia) -> Unit
    ) {
        // Rejects a video shorter than the slot it replaces: with replaceMedia.duration 5000 and a
        // file of 3000, a toast is shown and nothing is returned. Images have duration 0 and
        // always go through.
        if (replaceMedia.duration > materialBean.duration && materialBean.duration > 0) {
            launchToast(getString(R.string.videoLimit))
        } else {
            // The callback gets a copy updated to the chosen path, not the instance held by the
            // action.
            callback(replaceMedia.copy().also { new ->
                new.updateMediaObjectByPath(requireContext(), materialBean.path)
            })
            // Closes the picker through the parent's controller; without a parent fragment the
            // callback still runs but nothing is popped.
            parentFragment?.findNavController()?.apply {
                Timber.tag("NavController").d("pop()")
                this.popBackStack()
            }
        }
    }

    private fun dispatchAction(action: MaterialAction) {
        // The fragment itself is passed along with each action.
        viewModel.handleAction(action, this)
    }

    private fun initData() {
        // Both properties are observed together so the adapter receives a diff and the list it was
        // computed for as one update.
        viewModel.state.observeStates(
            viewLifecycleOwner,
            MaterialState::diffResult,
            MaterialState::materialList
        ) { result, list ->
            adapter.updateDiff(
                result, list
            )
        }
        // Fetch states map to the empty view: Idle shows the Empty type, Loading shows the
        // NoPermission type with its button, and Completed hides it.
        viewModel.state.observeState(viewLifecycleOwner, MaterialState::materialFetchState) {
            when (it) {
                MaterialFetchState.IdleState -> {
                    showEmptyView(EmptyViewLayout.EmptyType.Empty)
                }

                MaterialFetchState.LoadingState -> {
                    showEmptyView(EmptyViewLayout.EmptyType.NoPermission)
                }

                MaterialFetchState.CompletedState -> {
                    hideEmptyView()
                }
            }
        }
        // The folder list is only observed in photo mode, the only mode in which initView shows
        // the folder strip.
        if (isPhotoModel()) {
            viewModel.state.observeNonNullState(viewLifecycleOwner, MaterialState::materialFolerList) {
                folderAdapter.setList(it)
            }
        }
        viewModel.eventCallback.observe(viewLifecycleOwner) {
            when (it) {
                is MaterialEvent.ShowToast -> launchToast(it.msg)
            }
        }

        if (isMutableMode()) {
            // In multi-selection modes the shared hasSelectedAll flag drives the adapter's
            // selectionMode; all rows are redrawn only when the value actually changes.
            AlvaZaManager.replaceMediaState()
                .observeState(viewLifecycleOwner, ReplaceMediaState::hasSelectedAll) { newData ->
                    if (adapter.selectionMode != newData) {
                        adapter.selectionMode = newData
                        adapter.notifyItemRangeChanged(0, adapter.data.size)
                    }
                }
        }

    }

    private fun initView() {
        viewBinding.recyclerView.apply {
            // Grid of ITEM_CLOUM_COUNT (3) columns, with a divider decoration sized for the same
            // count.
            layoutManager = WrapGrideLayoutManager(requireContext(), ITEM_CLOUM_COUNT)
            addItemDecoration(
                VerticalDividerItemDecoration(
                    requireActivity(),
                    ITEM_CLOUM_COUNT
                )
            )
            setAdapter(this@MaterialFragment.adapter)
            // All animation durations are zero and change animations are off, so diff updates and
            // payload refreshes redraw cells in place. The cast requires the default animator to
            // be a SimpleItemAnimator.
            itemAnimator?.apply {
                addDuration = 0
                changeDuration = 0
                moveDuration = 0
                removeDuration = 0
                (this as SimpleItemAnimator).supportsChangeAnimations = false
            }
        }
        // Photo mode swaps the spacer for the folder strip; other modes keep the spacer and never
        // attach folderAdapter.
        if (isPhotoModel()) {
            viewBinding.viewSpace.setGone()
            viewBinding.folderRecyclerView.setVisible(true)
            viewBinding.folderRecyclerView.apply {
                layoutManager =
                    WrapContentLinearLayoutManager(
                        requireContext(),
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                adapter = folderAdapter
            }
        } else {
            viewBinding.viewSpace.setVisible(true)
        }
    }

    private fun isMutableMode(): Boolean {
        return materialAction is MaterialAction.FetchAppMaterialData || materialAction is MaterialAction.FetchPhotoMaterialData
    }

    private fun isPhotoModel(): Boolean {
        return materialAction is MaterialAction.FetchPhotoMaterialData
    }

    /**
     * With oneTip true a denial is silent; otherwise a permanent denial shows a toast and opens
     * the system permission page, and a normal denial only shows a failure toast. A grant is
     * recorded as a user action either way.
     */
    private fun requestPermission(oneTip:Boolean = false) {
        askPermissions({ _, _ ->
            userRecordInteractor.recordAction(UserAction.AllowPermission("Storage"))
        }, { deniedForever, permissions, _ ->
            if (!oneTip) {
                if (deniedForever) {
                    launchToast(getString(BaseR.string.denyForeverPlsAllow))
                    XXPermissions.startPermissionActivity(requireActivity(), permissions)
                } else {
                    launchToast(getString(BaseR.string.acquireWriteSDcardFailed))
                }
            }
        }, R.string.permissionStorageDesc, PermissionWrapper.EXTERNAL_STORAGE
        )
    }

    /**
     * Counts the adapter's items as currently displayed, not the view model's list.
     */
    fun getMaterialCount(): Int {
        return adapter.itemCount
    }

    /**
     * The empty-view button asks again with full denial feedback, unlike the quiet first request.
     */
    override fun onEmptyBtnClick() {
        super.onEmptyBtnClick()
        requestPermission()
    }

    override fun onResume() {
        super.onResume()
        // Photo mode fetches again on every resume; on first display this follows the dispatch in
        // onViewCreated, so the action is sent twice.
        if (isPhotoModel()) {
            dispatchAction(materialAction)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        // Observers are attached before this first dispatch so they are in place for the states it
        // produces.
        dispatchAction(materialAction)
        // Only photo mode asks for storage access on open, and quietly, so a denial just leaves
        // the empty view and its button.
        if (materialAction is MaterialAction.FetchPhotoMaterialData) {
            requestPermission(true)
        }
    }

    fun updateItemState(filePath: String, index: Int) {
        // Removal goes through the view model, which receives both the path and the index.
        dispatchAction(MaterialAction.DeleteItemAction(filePath, index))
    }


    companion object {
        /**
         * Shared by the grid layout manager and the divider decoration so columns and dividers
         * stay aligned.
         */
        const val ITEM_CLOUM_COUNT = 3
        const val ONT_MILLEAN = 1000f
    }
}
