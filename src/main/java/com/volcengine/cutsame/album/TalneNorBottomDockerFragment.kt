/*
 * Runs the bottom dock of the album picker: it shows the template's media slots, keeps them in
 * step with the album's selection manager and the preview entrance, and on "next" composes the
 * picked media and opens the finish page. onCreate reads the config arguments and fills
 * TalneNorBottomDockerViewModel's item list. onViewCreated then binds views and calls initData,
 * initListener, initObserver and initComponent in that order; the adapter built in initData must
 * exist before initListener uses it. previewShown is shared by the preview subscriptions and
 * onKeyDown, and compressSuccess is shared by the compose callbacks and the loading dialog's
 * dismiss listener.
 */
package com.volcengine.cutsame.album

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.SharedViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.creativex.teltador.repository.api.CategoryKey
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.view.internal.MaterialSelectedState
import com.talnenor.solution.source.SourceListener
import com.talnenor.ui.cut.preview.GroupColors
import com.talnenor.ui.cut.videoedit.customview.TipDialog
import com.talnenor.ui.customview.setOnDebouncedClickListener
import com.talnenor.ui.customwidget.EOTalneNorLoadingDialog
import com.talnenor.ui.share.TalneNorSourceShareVM
import com.talnenor.ui.utils.brightenImage
import com.talnenor.ui.utils.dimImage
import com.talnenor.ui.utils.grayText
import com.talnenor.ui.utils.postOrRunBlock
import com.talnenor.ui.utils.whiteText
import com.ss.android.ugc.cut_log.LogUtil
import com.ss.android.ugc.aweme.views.setDebounceOnClickListener
import com.ss.android.ugc.cut_ui.MediaItem
import com.ss.android.ugc.tools.view.activity.AVActivityOnKeyDownListener
import com.ss.android.ugc.tools.view.base.TransitionViewState
import com.volcengine.ck.album.AlbumResources
import com.volcengine.cutsame.album.adapter.CutSameBottomDockerPickingListAdapter
import com.ss.android.ugc.tools.view.widget.ScrollCenterLayoutManager
import com.volcengine.talnenor.album.data.TalneNorAlbumConfig
import com.volcengine.talnenor.album.event.AlbumEventTracker
import com.volcengine.talnenor.album.validator.TalneNorDurationCheck
import com.volcengine.talnenor.album.viewmodel.TalneNorAlbumViewModel
import com.volcengine.talnenor.album.viewmodel.TalneNorBottomDockerViewModel
import com.volcengine.effectone.widget.ToastHelper
import viewmodelfactory.getCutSameAlbumViewModel
import app.analytics.TalneNorEventTracker
import app.appholder.ApplicationHolder
import app.talnenor.navigation.TalneNorIntentFactory
import cutsameui.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import model.SelectedMediaItem
import preview.PreviewEntrance
import preview.PreviewEntranceParam
import timber.log.Timber
import ui.viewutils.setVisibleOrGone
import java.io.File
import java.util.Locale

/**
 * Also receives activity key events through AVActivityOnKeyDownListener, so the back key can close
 * an open preview before the activity handles it.
 */
class TalneNorBottomDockerFragment : Fragment(), AVActivityOnKeyDownListener {

    companion object {
        const val TAG = "TalneNorBottomDockerNew"
        const val REQUEST_CODE_PREVIEW = 1000
        /**
         * Only this request code is matched in onActivityResult.
         */
        const val REQUEST_CODE_CLIP = 1001
        const val REQUEST_CODE_REPLACE = 1002
    }

    /**
     * Set in onCreate; if it is null the activity is finished, and onSuccess later reads it with
     * !!.
     */
    private var albumConfig: TalneNorAlbumConfig? = null
    /**
     * When true, both buttons show the confirm text, the replace tip is shown and the point circle
     * is hidden.
     */
    private var replaceMode: Boolean = false
    /**
     * The view models are resolved lazily because requireActivity() only works once the fragment
     * is attached; onCreate is where they are first touched.
     */
    private val talneNorViewModel: TalneNorAlbumViewModel by lazy { requireActivity().getCutSameAlbumViewModel() }
    private val talneNorBottomDockerViewModel: TalneNorBottomDockerViewModel by lazy {
        TalneNorBottomDockerViewModel.getViewModel(requireActivity())
    }
    private val talnenorSourceShareVM by lazy {
        SharedViewModelProvider().get(requireActivity().lifecycle, TalneNorSourceShareVM::class.java)
    }

    /**
     * Created in initData, so initListener must run after it or this lateinit access throws.
     */
    private lateinit var pickingListAdapter: CutSameBottomDockerPickingListAdapter

    private lateinit var tvPickTips: TextView
    private lateinit var pointCircle: View
    private lateinit var pickingRecyclerView: RecyclerView
    private lateinit var rootViewTips: View
    private lateinit var previewTips: View
    private lateinit var rootNextText: TextView
    private lateinit var previewNextText: TextView
    private lateinit var previewSelectLayout: View
    private lateinit var previewSelectImage: ImageView
    private lateinit var previewSelectText: TextView
    private lateinit var rootTipsText: TextView

    /**
     * Disposed in onDestroy, while showHideSubscription is disposed earlier in onDestroyView
     * because its handler touches views.
     */
    private var visibleStateSubscription: Disposable? = null
    private var showHideSubscription: Disposable? = null
    /**
     * True between the preview's SHOWN and PRE_HIDE states; onKeyDown and the Loading handler exit
     * the preview only while it is true.
     */
    private var previewShown: Boolean = false
    private var exitSubscription: Disposable? = null
    /**
     * Reset to false before each compose and set true in onSuccess before the dialog is dismissed,
     * so the dismiss listener cancels the compose only on error or user cancel.
     */
    private var compressSuccess: Boolean = false

    /**
     * Keyed by dock position, holding the last MediaItem sent to the clip page for that slot, so a
     * later clip can tell whether the slot's source changed.
     */
    private val clippedItems: HashMap<Int, MediaItem> = HashMap()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.talnenor_fragment_bottom_docker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)

        // With no selection manager the whole block is skipped, so no duration toast or
        // TalneNorDurationCheck is wired up.
        val selectManager = talneNorViewModel.mediaSelectViewModel?.selectionManager
        selectManager?.let { selectViewModel ->
            selectViewModel.observeItems()
                    .observe(viewLifecycleOwner) { selectedMaterials ->
                        selectedMaterials ?: return@observe
                        Log.d(TAG, "onViewCreated() selectedMaterials  ${selectedMaterials.size}")
                    }
            selectViewModel.observeEmpty().observe(viewLifecycleOwner) { selectMediaEmpty ->
            }
            selectViewModel.observeSelectState()
                    .observe(viewLifecycleOwner) { (selectedMaterials, state) ->
                        Log.d(TAG,
                                "onViewCreated() called selectionChanged ${selectedMaterials.size} $state")
                        // Only the first material of a change whose state is SELECTED is handled;
                        // deselections fall through.
                        selectedMaterials.takeIf { state == MaterialSelectedState.SELECTED }
                                ?.firstOrNull()
                                ?.let {
                                    val find = talneNorBottomDockerViewModel.getMediaItemList().find {
                                        it.isPicked()
                                    }
                                    // The toast appears only when some slot is already picked and
                                    // pickOne rejects the new material.
                                    if (find != null && !talneNorBottomDockerViewModel.pickOne(it)) {
                                        // A missing position defaults to slot 0; an index past the
                                        // end of the list returns without a toast.
                                        val index = talneNorBottomDockerViewModel.positionLiveData.value ?: 0
                                        if (index >= talneNorBottomDockerViewModel.mediaItemsLiveData.value?.size!!) {
                                            return@let
                                        }
                                        // The duration is divided by 1000f and shown with the
                                        // seconds plural, so 3500 gives 3.5 in the text and
                                        // quantity 3 for plural selection.
                                        val oriDuration =
                                                talneNorBottomDockerViewModel.mediaItemsLiveData.value
                                                        ?.get(index)?.mediaItem?.duration ?: return@let
                                        Toast.makeText(
                                                requireContext(),
                                                resources.getQuantityString(
                                                        R.plurals.talnenor_pick_tip_duration_invalid,
                                                        (oriDuration / 1000f).toInt(),
                                                        String.format(
                                                                Locale.getDefault(),
                                                                resources.getQuantityString(
                                                                        R.plurals.talnenor_common_media_duration_s,
                                                                        (oriDuration / 1000f).toInt()
                                                                ),
                                                                oriDuration / 1000f
                                                        )
                                                ),
                                                Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                    }
            // One TalneNorDurationCheck instance is registered both as a selection listener and as
            // a state listener.
            val durationCheck = TalneNorDurationCheck(requireActivity())
            selectViewModel.addSelectionListener(durationCheck)
            selectViewModel.addStateListener(durationCheck)
        }

        val previewEntrance = talneNorViewModel.previewView
        // While the preview is showing, the preview tips are visible and the root tips and root
        // next button are hidden; when it hides, the reverse applies.
        showHideSubscription = previewEntrance?.observeShowHide()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe { show ->
                    previewTips.setVisibleOrGone(show)
                    rootViewTips.setVisibleOrGone(!show)
                    rootNextText.setVisibleOrGone(!show)
                }
        // Order matters: initData builds the adapter that initListener attaches to, and
        // updateTipsAndButtons runs once before the observers start driving it.
        initData()
        initListener()
        initObserver()
        initComponent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 33 added the typed getParcelable overload; older versions use the untyped call.
        albumConfig = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelable("arg_talnenor_album_config", TalneNorAlbumConfig::class.java)
        } else {
            arguments?.getParcelable("arg_talnenor_album_config")
        }
        replaceMode = arguments?.getBoolean("arg_talnenor_album_replace") ?: false
        // Without a config there is nothing to pick, so the activity is finished and the rest of
        // onCreate is skipped.
        val config = albumConfig ?: run {
            requireActivity().finish()
            return
        }
        // Each configured media becomes a slot, and only index 0 is flagged as first.
        val selectMediaList = config.medias?.mapIndexed { index, mediaItem ->
            SelectedMediaItem(mediaItem).apply { setFirst(index == 0) }
        } ?: emptyList()
        // An empty or null medias list also finishes the activity.
        if (selectMediaList.isEmpty()) {
            requireActivity().finish()
            return
        }
        // Slots are appended to the view model's list, not replacing it, before resetItems is
        // called.
        talneNorBottomDockerViewModel.getMediaItemList().addAll(selectMediaList)
        talneNorBottomDockerViewModel.resetItems()
    }

    override fun onDestroyView() {
        // Each dispose is guarded by isDisposed so that it runs only on a live subscription.
        showHideSubscription?.takeUnless { it.isDisposed }?.dispose()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        visibleStateSubscription?.takeUnless { it.isDisposed }?.dispose()
        exitSubscription?.takeUnless { it.isDisposed }?.dispose()
    }

    private fun initData() {
        // The point circle's background must be a GradientDrawable or this cast throws; it is
        // tinted with the default group color.
        val drawable = pointCircle.background as GradientDrawable
        drawable.setColor(GroupColors.getDefaultColor())

        pickingListAdapter = CutSameBottomDockerPickingListAdapter(talneNorBottomDockerViewModel, this@TalneNorBottomDockerFragment)
        // The adapter reads from and writes to the same view model the fragment observes.
        pickingRecyclerView.layoutManager =
                ScrollCenterLayoutManager(requireActivity())
        pickingRecyclerView.setHasFixedSize(true)
        pickingRecyclerView.adapter = pickingListAdapter

        updateTipsAndButtons()
    }

    private fun updateTipsAndButtons() {
        // Example: 5 slots with 2 picked gives "2/5" in the tip, and the plural resource uses
        // quantity 2.
        val totalCount = talneNorBottomDockerViewModel.getMediaItemList().size
        val selectedCount = talneNorBottomDockerViewModel.pickedItems.size

        // 更新提示文本
        val tipText = resources.getQuantityString(AlbumResources.plurals.eo_album_tips_selectedCount, selectedCount)
        tvPickTips.text = String.format(
                tipText, "$selectedCount/$totalCount"
        )

        // 更新按钮文本
        if (replaceMode) {
            val text = resources.getText(AlbumResources.string.eo_album_confirm_sure)
            rootNextText.text = text
            rootTipsText.text = resources.getText(AlbumResources.string.eo_album_material_replace_tips)
            previewNextText.text = text
            pointCircle.visibility = View.GONE
        } else {
            // With zero picks a fixed empty label is used; otherwise the count is formatted into
            // the next label, on both buttons.
            val nextText = if (selectedCount == 0) {
                resources.getString(R.string.talnenor_album_next_empty)
            } else {
                String.format(resources.getString(R.string.talnenor_album_next), selectedCount)
            }
            rootNextText.text = nextText
            previewNextText.text = nextText
            rootTipsText.text = resources.getText(AlbumResources.string.eo_album_material_tips)
        }
    }


    private fun initListener() {
        pickingListAdapter.setOnPickListener(object : CutSameBottomDockerPickingListAdapter.OnPickListener {
            override fun onPick(position: Int, isLiving: Boolean) {
                // isLiving true only moves the focus to that slot; false opens the slot's media
                // for clipping or preview.
                if (isLiving) {
                    talneNorBottomDockerViewModel.setSelected(position)
                } else {
                    // 点击预览
                    val processItem = talneNorBottomDockerViewModel.mediaItemsLiveData.value?.get(position)?.mediaItem
                    // A slot with no material assigned yet does nothing on tap.
                    val sourceItem = talneNorBottomDockerViewModel.mediaItemsLiveData.value?.get(position)?.material ?: return
                    // 如果文件不存在，提示素材不可用
                    if (processItem != null && !File(processItem.source).exists()) {
                        ToastHelper.showResToast(ApplicationHolder.instance, AlbumResources.string.eo_album_material_not_preview)
                        return
                    }
                    // 视频素材跳转到裁剪页
                    if (processItem?.type == "video" || processItem?.alignMode == "align_video") {
                        val context = requireActivity()
                        val intent = TalneNorIntentFactory.createClipIntent(context, processItem!!)
                        // 素材更换后起始时间重置为0
                        val last = clippedItems[position]
                        if (last != null && last.source != processItem.source) {
                            processItem.sourceStartTime = 0L
                        }
                        clippedItems[position] = processItem
                        intent.putExtra("arg_data_clip_media_item", processItem)
                        // SINGLE_TOP keeps a repeated tap from stacking a second clip page.
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        startActivityForResult(intent, REQUEST_CODE_CLIP)
                    } else {
                        // 图片素材跳转到预览页
                        val allImageItems = talneNorBottomDockerViewModel.pickedItems
                                .filter { it.material != null }
                                .map { it.material!! }
                        val pickData = allImageItems
                        val selectIndex = pickData.indexOf(sourceItem)

                        val categoryKey = sourceItem.sourceType as? CategoryKey
                        // The preview entrance is given the tapped material, the picked list and
                        // the SELECTED state through its onBackPressed method.
                        talneNorViewModel.previewView?.onBackPressed(
                                PreviewEntranceParam(
                                        data = sourceItem,
                                        list = pickData,
                                        selectionIndex = selectIndex,
                                        state = MaterialSelectedState.SELECTED,
                                        enterFrom = categoryKey
                                )
                        )
                    }
                }
            }
        })
        // Deletion is delegated to the view model; both deletedItemLiveData observers then refresh
        // the texts and unselect the material in the album.
        pickingListAdapter.setOnDeleteListener(object : CutSameBottomDockerPickingListAdapter.OnDeleteListener {
            override fun onDelete(position: Int) {
                talneNorBottomDockerViewModel.deleteOne(position)
            }
        })
        // Both next buttons share one handler, and the debounced listener keeps double taps from
        // starting two composes.
        rootNextText.setOnDebouncedClickListener {
            submitIfReady()
        }
        previewNextText.setOnDebouncedClickListener {
            submitIfReady()
        }
        // Tapping the preview select area resets the album's material items.
        previewSelectLayout.setDebounceOnClickListener {
            talneNorViewModel.materialItems?.reset()
        }
    }

    private fun submitIfReady() {
        // A null or false allSelected value leaves the tap without effect, so publishing needs
        // every slot filled.
        if (talneNorBottomDockerViewModel.allSelectedLiveData.value == true) {
            TalneNorEventTracker.trackMediaSelectedEnd()
            startPublishEditPage()
        }
    }

    private fun initObserver() {
        // Focus changes and deletions both change the picked count, so the tip and button texts
        // are rebuilt on each.
        talneNorBottomDockerViewModel.currentItemLiveData.observe(viewLifecycleOwner) {
            updateTipsAndButtons()
        }
        talneNorBottomDockerViewModel.deletedItemLiveData.observe(viewLifecycleOwner) {
            updateTipsAndButtons()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed to the event tracker first, whatever its request code.
        AlbumEventTracker.INSTANCE.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_CLIP -> {
                LogUtil.d(TAG, "REQUEST_CODE_CLIP resultCode=$resultCode")
                if (resultCode == Activity.RESULT_OK) {
                    // The clip page returns the edited MediaItem under the same extra key it was
                    // sent with, and it replaces the slot's item in the view model.
                    val processItem = data?.getParcelableExtra<MediaItem>("arg_data_clip_media_item")
                    LogUtil.d(TAG, "REQUEST_CODE_CLIP processItem=$processItem")
                    if (processItem != null) {
                        talneNorBottomDockerViewModel.updateProcessItem(processItem)
                    } else {
                        LogUtil.d(TAG, "REQUEST_CODE_CLIP")
                    }
                } else {
                    LogUtil.d(TAG, "REQUEST_CODE_CLIP resultCode!=RESULT_OK")
                }
            }
        }
    }

    private fun initComponent() {
        // Keeps the focused slot scrolled into view whenever the view model moves the position.
        talneNorBottomDockerViewModel.positionLiveData.observe(viewLifecycleOwner) { position ->
            position ?: return@observe
            pickingRecyclerView.smoothScrollToPosition(position)
        }
        talneNorBottomDockerViewModel.allSelectedLiveData.observe(viewLifecycleOwner) { allSelected ->
            val isAllSelected = allSelected == true
            run {
                rootNextText.isSelected = isAllSelected
                previewNextText.isSelected = isAllSelected
                // When all slots are filled, both next buttons get the OK style and the preview
                // select control is dimmed; otherwise the buttons look disabled and the select
                // control is brightened.
                if (isAllSelected) {
                    rootNextText.background = ResourcesCompat.getDrawable(rootNextText.resources, R.drawable.talnenor_bg_ok_btn, requireActivity().theme)
                    rootNextText.setTextColor(rootNextText.resources.getColor(R.color.TextPrimary1))
                    previewNextText.background = ResourcesCompat.getDrawable(resources, R.drawable.talnenor_bg_ok_btn, requireActivity().theme)
                    previewSelectText.grayText()
                    previewSelectImage.dimImage()
                }
                else {
                    rootNextText.background = ResourcesCompat.getDrawable(rootNextText.resources, R.drawable.talnenor_bg_ok_noselect, requireActivity().theme)
                    rootNextText.setTextColor(rootNextText.resources.getColor(R.color.TextQuaternary))
                    previewNextText.background = ResourcesCompat.getDrawable(resources, R.drawable.talnenor_bg_ok_noselect, requireActivity().theme)
                    previewSelectText.whiteText()
                    previewSelectImage.brightenImage()
                }

            }
        }
        // A pick that would replace an occupied slot is held by the view model until the user
        // answers this dialog.
        talneNorBottomDockerViewModel.pendingPickLiveData.observe(viewLifecycleOwner) { (position, item) ->
            showReplaceConfirmDialog(position, item)
        }
        // This is a second observer on deletedItemLiveData; it runs alongside the one in
        // initObserver that refreshes the texts.
        talneNorBottomDockerViewModel.deletedItemLiveData.observe(viewLifecycleOwner) {
            run {
                if (it == null) return@observe
                // The deleted slot is matched by materialId; the album selection is toggled so the
                // material is unselected there too, and the slot's material is then cleared.
                val mediaItem = talneNorBottomDockerViewModel.getMediaItemList().find { item -> item.mediaItem.materialId == it.mediaItem.materialId }
                        ?: return@observe
                // 库内取消选中
                val selectManager = talneNorViewModel.mediaSelectViewModel?.selectionManager
                val materialItem = mediaItem.material
                if (selectManager != null && materialItem != null) {
                    selectManager.toggle(materialItem)
                }
                mediaItem.material = null
            }
        }
        val previewView = talneNorViewModel.previewView
        // Tracks preview visibility: SHOWN sets previewShown and PRE_HIDE clears it, so the flag
        // drops as soon as hiding begins.
        visibleStateSubscription = previewView?.observeVisibleState()?.observeOn(
                AndroidSchedulers.mainThread()
        )?.subscribe { state ->
            when (state) {
                TransitionViewState.SHOWN -> {
                    previewShown = true
                }

                TransitionViewState.PRE_HIDE -> {
                    previewShown = false
                }

                else -> {

                }
            }
        }
        // If the preview enters Loading while it is shown, it is closed.
        exitSubscription = previewView?.observeState()?.observeOn(AndroidSchedulers.mainThread())?.subscribe { state ->
            when (state) {
                PreviewEntrance.PreviewState.Loading -> {
                    if (previewShown) {
                        talneNorViewModel.previewView?.exit()
                    }
                }
                else -> {}
            }
        }
    }

    private fun startPublishEditPage() {
        // Every slot's processed file must exist; the first missing one shows a toast and aborts
        // before any dialog appears.
        val selectedMediaItems = talneNorBottomDockerViewModel.mediaItemsLiveData.value!!
        val mediaItems = selectedMediaItems.map { it.mediaItem }
        for (mediaItem in mediaItems) {
            if (!File(mediaItem.source).exists()) {
                ToastHelper.showResToast(ApplicationHolder.instance, AlbumResources.string.eo_album_material_not_exist)
                return
            }
        }
        val loadingDialog = EOTalneNorLoadingDialog(requireContext())
        // The dialog is cancelable, and any dismiss, including the user backing out, cancels the
        // compose unless onSuccess already set compressSuccess.
        compressSuccess = false
        loadingDialog.setCancelable(true)
        loadingDialog.setContent(getString(R.string.mt_compose_loading))
        loadingDialog.setOnDismissListener { onLoadingDialogDismissed(it) }
        loadingDialog.show()
        // The album tracker is closed before composing starts.
        AlbumEventTracker.INSTANCE.onClose()
        talnenorSourceShareVM.source?.composeSource(
                ArrayList(mediaItems),
                object : SourceListener {
                    override fun onError(code: Int, msg: String?) {
                        // UI work in each SourceListener callback goes through postOrRunBlock.
                        postOrRunBlock {
                            // On error, the toast is shown and the dialog dismissed; since
                            // compressSuccess is still false, the dismiss also calls
                            // cancelCompose.
                            ToastHelper.showToast(ApplicationHolder.instance, ApplicationHolder.instance.getString(R.string.talnenor_edit_export_failed))
                            loadingDialog.dismiss()
                        }
                    }

                    override fun onProgress(progress: Float) {
                        postOrRunBlock {
                            // Progress arrives as a fraction, so 0.42 is shown as 42.
                            loadingDialog.setProgress((progress * 100).toInt())
                        }
                    }

                    override fun onSuccess(mediaItems: List<MediaItem>) {
                        postOrRunBlock {
                            // Set before dismiss so that onLoadingDialogDismissed does not cancel
                            // a finished compose.
                            compressSuccess = true
                            loadingDialog.dismiss()
                            // 打开完成页
                            val finishPage = albumConfig!!.finishClazz.newInstance()
                            finishPage.start(
                                    requireActivity(),
                                    talnenorSourceShareVM,
                                    // 处理空指针
                                    ArrayList(mediaItems)
                            )
                        }
                    }
                })
    }

    private fun onLoadingDialogDismissed(dialog: DialogInterface?) {
        cancelCompress()
    }

    /**
     * Cancels the source's compose only when it has not succeeded; the dialog argument is not
     * used.
     */
    private fun cancelCompress() {
        if (!compressSuccess) {
            Timber.i("cancelCompress compressSuccess")
            talnenorSourceShareVM.source?.cancelCompose()
        }
    }

    private fun showReplaceConfirmDialog(position: Int, item: IMaterialItem) {
        val activity = requireActivity()
        // The sure button carries the cancel-labelled string and the cancel button the
        // confirm-labelled string; onCancel calls pickGroup and onConfirm calls applyPickAt.
        TipDialog.Builder(activity)
                .setTitle(activity.getString(R.string.talnenor_pick_relation_replace_notice_text))
                .setSureText(activity.getString(R.string.talnenor_pick_relation_replace_notice_cancel))
                .setCancelText(activity.getString(R.string.talnenor_pick_relation_replace_notice_confirm))
                .setListener(object : TipDialog.DialogOperationListener {

                    override fun onCancel() {
                        // pickGroup receives the current slot list, read with !!.
                        val bottomData = talneNorBottomDockerViewModel.mediaItemsLiveData.value!!
                        talneNorBottomDockerViewModel.pickGroup(position, item, bottomData)
                    }

                    override fun onConfirm() {
                        talneNorBottomDockerViewModel.applyPickAt(position, item)
                    }
                })
                .create()
                .show()
    }

    /**
     * requireViewById throws if any id is missing from the layout; the root tips start visible and
     * the preview tips hidden.
     */
    fun bindViews(rootView: View) {
        tvPickTips = rootView.requireViewById(R.id.tv_pick_tips)
        pointCircle = rootView.requireViewById(R.id.point_circle)
        pickingRecyclerView = rootView.requireViewById(R.id.pickingRecyclerView)
        rootViewTips = rootView.requireViewById(R.id.talnenor_album_root_tips)
        previewTips = rootView.requireViewById(R.id.talnenor_album_preview_tips)
        rootNextText = rootView.requireViewById(R.id.root_next_text)
        previewNextText = rootView.requireViewById(R.id.preview_next_text)
        previewSelectLayout = rootView.requireViewById(R.id.preview_select_layout)
        previewSelectText = rootView.requireViewById(R.id.selectTextView)
        previewSelectImage = rootView.requireViewById(R.id.selectImageView)
        rootTipsText = rootView.requireViewById(R.id.talnenor_album_tips_text_view)
        previewTips.setVisibleOrGone(false)
        rootViewTips.setVisibleOrGone(true)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val previewView = talneNorViewModel.previewView
        // Back is consumed only when the preview is open; otherwise false lets the activity handle
        // the key.
        if (previewView != null && previewShown && event?.keyCode == KeyEvent.KEYCODE_BACK) {
            previewView.exit()
            return true
        }
        return false
    }
}
