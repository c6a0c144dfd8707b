/*
 * Shows the files pulled from the connected glasses as a three-column grid grouped under date
 * title rows, and lets the user multi-select items to share or delete them. loadData asks for
 * storage permission and then calls viewModel.fetchData; the resultSet LiveData replaces the
 * BaseBinderAdapter list, and the title and content binders render the rows. EventBus events for
 * download progress, processing, deletion and refresh patch that same adapter list in place on the
 * main thread. viewModel.isMultiSelectMode and viewModel.selectedItems are shared by the Compose
 * title bar, the bottom action bar, the highlight button and the binders, so changing either one
 * changes all of them. The EventBus subscription lasts from onCreate to onDestroy.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.explorer

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.addCallback
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talnenor.ui.event.TalneNorExportEvent
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95State
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.DeviceConnectionGuard
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.alert.MiWearAlertStatusHandler
import com.lannerex.supervision.feature.livestream.presentation.controller.LiveStreamManager
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.databinding.FragmentVideoExplorerO95Binding
import com.lannerex.supervision.feature.miwearglasses.presentation.alert.AlertStateDialogFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.media.tool.FileSpaceHelper
import com.lannerex.supervision.feature.miwearglasses.presentation.space.RevisedStatusViewModel
import com.lannerex.supervision.feature.miwearglasses.presentation.space.component.CommonTitleBarWithSpase
import com.lannerex.supervision.feature.miwearglasses.presentation.space.events.O95DelFileEvent
import com.lannerex.supervision.feature.miwearglasses.presentation.space.events.O95DownloadProgressEvent
import com.lannerex.supervision.feature.miwearglasses.presentation.space.events.O95NetDisconnectEvent
import com.lannerex.supervision.feature.miwearglasses.presentation.space.events.O95TranBeginAndRefreshEvent
import com.lannerex.supervision.filetrans.component.MediaSpaceManager
import com.lannerex.supervision.filetrans.handler.MediaSpaceHandler
import com.lannerex.supervision.filetrans.handler.MediaSpaceTransState
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetTitleDes3Button
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.clearKeepScreenOnFlag
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.observeState
import com.lannerex.supervision.library.base.basecommon.extension.toLogString
import com.lannerex.supervision.library.base.basecommon.permission.PermissionWrapper
import com.lannerex.supervision.library.base.basecommon.tools.FileAndDirUtils
import com.lannerex.supervision.library.base.basecommon.tools.ShareHelper
import com.lannerex.supervision.library.base.basecommon.tools.StatusBarUtils
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams
import com.lannerex.supervision.library.base.extension.requestPermissions
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.permission.PermissionHint
import com.lannerex.supervision.library.base.presentation.dialog.DialogPriority
import com.lannerex.supervision.library.base.presentation.dialog.PriorityDialogManager
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.db.bean.MediaTitle
import com.xiaomi.lannerex.feature_highlight_moment.EOQuickInitHelper
import com.xiaomi.wear.protobuf.nano.SystemProtos
import java.io.File
import java.util.HashSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.kodein.di.generic.instance
import process.event.O95ProcessEvent
import theme.HighlightButtonBottomMargin
import theme.HighlightButtonCorner
import theme.HighlightButtonHeight
import theme.HighlightButtonPadding
import theme.HighlightGradientEnd
import theme.HighlightGradientStart
import theme.HighlightIconSize
import theme.HighlightTextColor
import theme.HighlightTextSize
import theme.HighlightTextStartPadding
import app.theme.ColorPalette.palette40 as Palette40
import app.theme.ColorPalette.palette41 as Palette41
import app.theme.ColorPalette.palette42 as Palette42
import app.theme.ColorPalette.palette43 as Palette43
import timber.log.Timber
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import com.lannerex.supervision.library.statistic.O95Statistic

/**
 * Suppresses the lint warning for the full notifyDataSetChanged calls made after mode changes and
 * deletions, where many rows can change at once.
 */
@SuppressLint("NotifyDataSetChanged")
@Route(path = "/miwearglasses/MiWearFileSpaceFragment")
class MediaExplorerO95Fragment : InjectionFragment(R.layout.fragment_video_explorer_o95) {
    /**
     * Binds the views of the layout passed to the InjectionFragment constructor, including the
     * three ComposeViews and the RecyclerView used below.
     */
    internal val viewBinding by FragmentViewBindingDelegate(FragmentVideoExplorerO95Binding::class.java, this)

    /**
     * Fixed screen name that this fragment reports through the base class.
     */
    override fun getPageName(): String {
        return "ScreenName_O95_FILE_SPACE"
    }
    /**
     * Resolved through Kodein's instance binding, not through a ViewModelProvider, so its scope
     * depends on how the container binds MediaExplorerO95ViewModel.
     */
    internal val viewModel by instance<MediaExplorerO95ViewModel>()

    /**
     * Compose state for the delete prompt; it is set to true just before showNormalDeleteDialog
     * and set back to false by that dialog's dismiss listener and by DeleteDialog's onDismiss.
     */
    internal val isShowDelete = mutableStateOf(false)

    /**
     * One adapter holds a mixed list of MediaTitle header rows and MediaBean file rows; the binder
     * for each class is registered in initRecyclerview.
     */
    private val adapter = BaseBinderAdapter()

    /**
     * Activity-scoped, so other screens in the same activity can flag that files were edited and
     * make this list reload.
     */
    private val revisedStatusViewModel: RevisedStatusViewModel by activityViewModels()

    /**
     * Reference to the EOQuickInitHelper object, used only by the highlight button click.
     */
    internal val initHelper = EOQuickInitHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.e("MediaExplorerO95Fragment onCreate")
        // Registered here and unregistered in onDestroy, so events are received for the fragment's
        // whole life, not only while its view exists.
        EventBus.getDefault().register(this)

        // The callback is tied to this fragment's lifecycle, so it goes away with the fragment;
        // while present, system back first leaves multi-select mode instead of popping the screen.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            onBackPressedAction()
        }
    }

    /**
     * Lazy because findNavController needs the fragment to be attached to a nav host; it is first
     * touched in initRecyclerview. The last lambda sends a per-item delete from a content row to
     * onMediaDelete.
     */
    private val o95MediaContentBinder by lazy {
        O95MediaContentBinder(
            findNavController(),
            MediaSelectionHandler(this),
            EnterMultiSelectAction(this),
            { onMediaDelete(it) }
        )
    }

    override fun onDestroy() {
        Timber.e("MediaExplorerO95Fragment onDestroy")
        // Unregistering before super.onDestroy stops events from reaching a fragment that is
        // already being torn down.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        clearKeepScreenOnFlag()
        // Drops Glide's in-memory bitmap cache when the view goes away, because the grid can hold
        // many thumbnails.
        Glide.get(requireContext()).clearMemory()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Leaves full-screen mode each time the fragment resumes.
        StatusBarUtils.exitFragmentFullScreen(this)
    }

    /**
     * True while saveMediaFilesSuspend runs; saveMediaFiles sets it and the suspend function
     * clears it after success or failure.
     */
    internal var isSaving = false

    /**
     * Log tag used for every step of a batch delete.
     */
    internal val AUD_TRANS_DEL = "AUD_TRANS_DEL"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the adapter and its resultSet observer must exist before loadData can
        // deliver data, and subscribeUI uses o95MediaContentBinder, which initRecyclerview has
        // already created.
        initComposeView()
        initRecyclerview()
        initListener()
        subscribeUI()
        loadData()
        registerRevisedStatusViewModel()
    }

    private fun registerRevisedStatusViewModel() {
        // LiveData replays its latest value to each new observer, so a true value left in place
        // reloads the list again each time the view is recreated.
        revisedStatusViewModel.revised.observe(viewLifecycleOwner) { isChange ->
            if (isChange) {
                Timber.d(">>> update Data")
                loadData()
            }
        }
    }

    /**
     * Shows the transfer status bar only outside multi-select mode; a tap is refused with a toast
     * while a live stream is active, and otherwise reloads the list when the device connection
     * guard allows it.
     */
    @Composable
    private fun SpaceTransView() {
        val isMultiSelectMode by viewModel.isMultiSelectMode.observeAsState(false)
        // stateLiveData may be null; in that case, or while it has no value yet, the channel is
        // treated as not connected.
        val alerStatusState = viewModel.stateLiveData?.observeAsState()

        if (!isMultiSelectMode) {
            MediaSpaceManager(
                isChannelSuccess = alerStatusState?.value?.deviceState?.isChannelSuccess() ?: false,
                onTransClick = {
                    if (LiveStreamManager.getInstance().isActiveState) {
                        launchToast(this@MediaExplorerO95Fragment, R.string.deviceALiving)
                    } else {
                        // The transfer button triggers a reload through loadData, so the storage
                        // permission check still runs before fetchData.
                        DeviceConnectionGuard.runIfConnected {
                            loadData()
                        }
                    }
                })
        }
    }

    private fun initComposeView() {
        viewBinding.cvTitleBar.setContent {
            val isMultiSelectMode by viewModel.isMultiSelectMode.observeAsState(false)
            val selectedItems by viewModel.selectedItems.observeAsState()
            val resultSet by viewModel.resultSet.observeAsState()
            val transHandlerState by MediaSpaceHandler.state.collectAsState()
            // The multi-select button is hidden only when nothing is downloading, no transfer has
            // just completed, and the list is null or empty; during a download with an empty list
            // the button still shows.
            val spaceNullOrEmpty = transHandlerState.transState !is MediaSpaceTransState.Downloading &&
                    transHandlerState.transState !is MediaSpaceTransState.Completed &&
                    resultSet?.list.isNullOrEmpty()

            val title =
                if (isMultiSelectMode) {
                    // A null selection counts as 0, and the count is passed twice: once to pick
                    // the plural form and once as the format argument, so 3 selected gives the
                    // "files" form with 3 inserted.
                    val listSize = selectedItems?.size ?: 0
                    pluralStringResource(R.plurals.libs_filespace_selected_files, listSize, listSize)
                } else {
                    stringResource(R.string.libs_filespace)
                }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .animateContentSize()
            ) {
                // Toggling isMultiSelectMode here fires the subscribeUI observer, which clears the
                // selection and rebinds the whole grid.
                CommonTitleBarWithSpase(
                    title = title,
                    modifier = Modifier,
                    isEditMode = isMultiSelectMode,
                    isCanShowMulti = !spaceNullOrEmpty,
                    onBackClick = {
                        onBackPressedAction()
                    },
                    onMultiClick = {
                        viewModel.isMultiSelectMode.value = !isMultiSelectMode
                    }
                )
                SpaceTransView()
            }
        }

        // Bottom action bar with Share and Delete, composed only while multi-select mode is on.
        viewBinding.cvBottomSheet.setContent {
            val isMultiSelectMode by viewModel.isMultiSelectMode.observeAsState(false)
            val selectedFiles by viewModel.selectedItems.observeAsState()
            ConstraintLayout(
                modifier = Modifier.fillMaxSize()
            ) {
                val actionBar = createRef()
                if (isMultiSelectMode) {
                    Row(
                        modifier = Modifier
                            .constrainAs(actionBar) { bottom.linkTo(parent.bottom) }
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceEvenly
                    ) {
                        // Both actions are disabled when the selection is null or empty, so
                        // shareSelectMedias and the delete dialog never start from a click with
                        // nothing selected.
                        val hasSelection = !selectedFiles.isNullOrEmpty()
                        Text(
                            text = stringResource(R.string.shareto),
                            modifier = Modifier.clickable(enabled = hasSelection) { shareSelectMedias() }
                        )
                        Text(
                            text = stringResource(R.string.label_file_Space_delete_all),
                            modifier = Modifier.clickable(enabled = hasSelection) {
                                // Marks the delete prompt as shown before opening the View-based
                                // dialog; its dismiss listener sets the flag back to false.
                                isShowDelete.value = true
                                showNormalDeleteDialog()
                            }
                        )
                    }
                }
            }
        }

        // Highlight moment button, faded to alpha 0 in multi-select mode with its click disabled;
        // it still takes up its layout space.
        viewBinding.highlightMomentBtn.setContent {
            val isMultiMode = viewModel.isMultiSelectMode.observeAsState(false)
            Timber.d("isMultiMode: $isMultiMode")
            val gradientColors = listOf(HighlightGradientStart, HighlightGradientEnd)
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(if (isMultiMode.value) 0f else 1f)
            ) {
                Box(
                    modifier = Modifier
                        .wrapContentWidth()
                        .height(HighlightButtonHeight)
                        .align(Alignment.BottomEnd)
                        .offset(x = -HighlightButtonPadding, y = -HighlightButtonBottomMargin)
                        .background(
                            Brush.horizontalGradient(gradientColors),
                            RoundedCornerShape(HighlightButtonCorner)
                        )
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(),
                            enabled = !isMultiMode.value
                        ) {
                            // The loading indicator stays up until startHLM calls its callback,
                            // which hides it and records the statistics event.
                            showLoading()
                            initHelper.startHLM(requireActivity()) {
                                hideLoading()
                                O95Statistic.trackVideoCutPage()
                            }
                        }
                ) {
                    Row(
                        modifier = Modifier
                            .padding(horizontal = HighlightButtonPadding)
                            .align(Alignment.Center),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_highlight_moment_for_album),
                            contentDescription = "icLogo",
                            modifier = Modifier
                                .width(HighlightIconSize)
                                .height(HighlightIconSize)
                        )
                        Text(
                            text = stringResource(R.string.libs_highlight_moment),
                            modifier = Modifier
                                .wrapContentWidth()
                                .padding(start = HighlightTextStartPadding),
                            fontWeight = FontWeight.Medium,
                            style = TextStyle(
                                color = HighlightTextColor,
                                fontSize = HighlightTextSize,
                                fontWeight = FontWeight(380),
                                fontFamily = FontFamily.SansSerif,
                                textAlign = TextAlign.Center
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds the alert dialog for one alert status; both callbacks clear the stored alert status
     * in the view model, so closing the dialog either way clears it.
     */
    private fun getAlertStatusDialog(alertStatus: SystemProtos.AlertStatus): AlertStateDialogFragment {
        return AlertStateDialogFragment().apply {
            setAlertStateInfo(alertStatus)
            addCallback(
                {
                    this@MediaExplorerO95Fragment.viewModel.clearAlertStatusInfo()
                },
                {
                    this@MediaExplorerO95Fragment.viewModel.clearAlertStatusInfo()
                }
            )
        }
    }

    /**
     * Shows at most one dialog per alert type: it returns on a null status or an unmapped type,
     * and otherwise shows the dialog only if no dialog with the same tag exists, the device is not
     * disconnected and the alert is not marked handled. A high temperature gives the tag
     * "MiWearAlertStatusDialog_temperature", queued at MEDIUM priority.
     */
    private fun syncAlertState(value: SystemProtos.AlertStatus?) {
        val alertState = value ?: return
        val alertType = getAlertType(alertState)
        if (alertType.isEmpty()) {
            Timber.d("alertType1:$alertType")
            return
        }
        val dialogTag =
            "MiWearAlertStatusDialog_${getAlertType(alertState)}"
        if (!PriorityDialogManager.hasDialogWithTag(dialogTag) &&
            !viewModel.isDisconnected() &&
            !MiWearAlertStatusHandler.isAlertHandled(alertState)
        ) {
            val dialog = getAlertStatusDialog(alertState)
            PriorityDialogManager.showDialog(
                dialog, childFragmentManager,
                dialogTag, DialogPriority.MEDIUM
            )
        }
    }

    /**
     * Only a high temperature maps to a type; any other alert returns an empty string, which
     * syncAlertState treats as nothing to show.
     */
    private fun getAlertType(value: SystemProtos.AlertStatus): String {
        val dialogType =
            when {
                // The safe call plus "== true" treats a missing temperature field the same as not
                // high.
                value.temperature?.high == true -> "temperature"
                else -> ""
            }
        return dialogType
    }

    private fun subscribeUI() {
        val obSystemStatusValue = viewModel.stateLiveData
        if (obSystemStatusValue != null) {
            // Any exception thrown while registering the observer is swallowed, so the screen
            // still works without alert dialogs; when stateLiveData is null nothing is observed at
            // all.
            runCatching {
                obSystemStatusValue.observeState(
                    viewLifecycleOwner,
                    O95State::alertStatus,
                    {
                        syncAlertState(it)
                    }
                )
            }
        }

        // Every mode change resets the selection: the binder switches mode, each row's
        // allowSelected is recomputed, and each title's allowSelectedMaxNum becomes its count of
        // completed children (5 children with 3 Complete gives 3). Then every bean is unchecked,
        // the list is replaced and all rows are rebound.
        viewModel.isMultiSelectMode.observe(viewLifecycleOwner) { isMultiSelectMode ->
            o95MediaContentBinder.setMultiSelectMode(isMultiSelectMode)
            updateCanSelectStatus()
            adapter.data.filterIsInstance<MediaTitle>().forEach {
                val isSelectedCount =
                    it.sublist?.count { it.downloadState == MediaBean.Complete } ?: 0
                it.allowSelectedMaxNum = isSelectedCount
            }
            // The old beans are unchecked before the list is replaced, because the adapter rows
            // point to the same bean objects and would otherwise still show as checked.
            viewModel.selectedItems.value?.forEach { it.isSelected = false }
            viewModel.selectedItems.value = ArrayList()
            viewBinding.recyclerView.adapter?.notifyDataSetChanged() // this line is to make the list to update UI
        }

    }

    // Pauses image loading while the list flings and resumes it once scrolling slows down.
    private fun initListener() {
        viewBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Starts at 0, so the first onScrolled sees a very large elapsed time and a speed near
            // 0.
            private var lastScrollTime = 0L
            private var isPaused = false
            // Created lazily and bound to the fragment, so requests are paused and resumed for
            // this screen only.
            private val glide: RequestManager by lazy { Glide.with(this@MediaExplorerO95Fragment) }
            private var resumeSpeedThreshold = 40

            // Pauses image loads during a fling (SETTLING) and resumes them once the list is idle
            // or the finger is dragging it again.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        glide.resumeRequests()
                        isPaused = false
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        glide.resumeRequests()
                        isPaused = false
                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        glide.pauseRequests()
                        isPaused = true
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val currentTime = System.currentTimeMillis()
                val elapsed = currentTime - lastScrollTime
                if (elapsed > 0L) {
                    // The multiply runs before the division, in Long, so speed is in px/s and is
                    // compared against the threshold of 40 px/s.
                    val speed = Math.abs(dy) * 1000 / elapsed
                    lastScrollTime = currentTime
                    // Resumes early during a slowing fling: 10 px in 200 ms gives 10*1000/200 = 50
                    // px/s, so loads stay paused; 10 px in 500 ms gives 20 px/s, so they resume.
                    if (isPaused && speed < resumeSpeedThreshold) {
                        glide.resumeRequests()
                        isPaused = false
                    }
                }
            }
        })
    }

    private fun initRecyclerview() {
        // Registering tvCancel and tvAllSelect as child click ids makes the adapter send taps on
        // those views to the title binder.
        val binder: BaseItemBinder<MediaTitle, BaseViewHolder> =
            O95MediaTitleDateBinder(this.viewModel, viewLifecycleOwner)
        binder.addChildClickViewIds(
            R.id.tvCancel,
            R.id.tvAllSelect
        )
        // The content row's root gets both a tap and a long-press listener, which are handled by
        // the content binder.
        o95MediaContentBinder.addChildClickViewIds(R.id.root)
        o95MediaContentBinder.addChildLongClickViewIds(R.id.root)

        // Rows are matched to binders by class: MediaTitle rows go to the date title binder and
        // MediaBean rows go to the content binder.
        adapter.addItemBinder(MediaTitle::class.java, binder).addItemBinder(MediaBean::class.java, o95MediaContentBinder)

        // Three-column grid in which PortraitSpanSizeLookup makes title rows span the full width.
        viewBinding.recyclerView.layoutManager = portraitGridLayoutManager
        viewBinding.recyclerView.adapter = adapter
        viewBinding.recyclerView.setHasFixedSize(true)
        // Keeps up to 10 off-screen rows bound, so short scrolls back do not rebind them.
        viewBinding.recyclerView.setItemViewCacheSize(10)
        // 禁用默认动画
        (viewBinding.recyclerView.itemAnimator as? SimpleItemAnimator)?.apply {
            // Zero durations and no change animations let the frequent notifyItemChanged calls
            // from progress events rebind a row in place without a crossfade.
            addDuration = 0
            removeDuration = 0
            moveDuration = 0
            changeDuration = 0
            supportsChangeAnimations = false
        }

        // A dedicated pool caps recycled views at 10 for view type 0 and 20 for view type 1,
        // replacing the RecyclerView's default pool.
        val pool = RecyclerView.RecycledViewPool()
        pool.setMaxRecycledViews(0, 10)
        pool.setMaxRecycledViews(1, 20)
        viewBinding.recyclerView.setRecycledViewPool(pool)
        // On each emission the empty view is created once if missing (tapping it reloads), the
        // list is replaced, and allowSelected is recomputed for the new beans.
        viewModel.resultSet.observe(viewLifecycleOwner) {
            Timber.tag("O95FileSpace").d("viewModel.resultSet %s %s", it.type, it.list
                ?.filterIsInstance<MediaBean>()
                ?.map { "${it.id} - ${it.downloadState}" }?.toList())
            val dataSource = it.list
            if (adapter.emptyLayout == null) {
                Timber.tag("O95FileSpace").e("adapter.emptyLayout  is null")
                View.inflate(requireContext(), R.layout.empty_view_default, null).apply {
                    setOnClickListener {
                        loadData()
                    }
                    adapter.setEmptyView(this)
                }
            }
            adapter.setList(dataSource)
            updateCanSelectStatus()
        }
    }

    /**
     * Builds a HashSet so getFileToDelete can check each directory entry against the database
     * paths with a constant-time lookup.
     */
    private fun <T,R> Iterable<T>.mapToHashSet(transform: (T) -> R): HashSet<R> {
        val destination = HashSet<R>()
        for (item in this) {
            destination.add(transform(item))
        }
        return destination
    }

    /**
     * Only fully downloaded items can be selected; this runs after every list replacement and mode
     * change, because downloads in progress change the result.
     */
    private fun updateCanSelectStatus() {
        adapter.data.filterIsInstance<MediaBean>().forEach {
            it.allowSelected = it.downloadState == MediaBean.Complete
        }
    }

    /**
     * Requests storage permission and fetches only when the granted callback reports that all were
     * granted; on denial, when the all flag is true it shows the never-allow hint, and otherwise
     * it shows a toast.
     */
    private fun loadData() {
        requestPermissions(
            onGrantedCallback = { all, permitted ->
                if (all) {
                    Timber.tag("O95FileSpace").d("all %s , permitted %s", all, permitted)
                    viewModel.fetchData()
                }
            },
            onDeniedCallback = { all, permissions, shouldShowRationale ->
                Timber.tag("O95FileSpace").d("never %s , permissions %s", all, permissions)
                if (all) {
                    PermissionHint.hintForNeverAllowPermission(
                        fragment = this@MediaExplorerO95Fragment,
                        permissions = permissions,
                        title = getString(R.string.permissionStorageDesc)
                    )
                } else {
                    launchToast(requireContext(),
                        getString(R.string.acquireWriteSDcardFailed)
                    )
                }
            },
            alarmTitle = R.string.permissionStorageDesc,
            providePermissionByOs()
        )
    }

    /**
     * Returns EXTERNAL_STORAGE for every OS version.
     */
    private fun providePermissionByOs(): PermissionWrapper {
        return PermissionWrapper.EXTERNAL_STORAGE
    }


    /**
     * Shares only completed items. A processed file at path is preferred when its process state is
     * Process_Complete and it exists, then the temporary video file if it exists; items with
     * neither are skipped, and nothing is shared when no file remains.
     */
    internal fun shareSelectMedias(): Job = lifecycleScope.launch {
        val mediaBeans = viewModel.selectedItems.value
        if (mediaBeans.isNullOrEmpty()) {
            return@launch
        }
        val filesFinished =
            mediaBeans.filter { it.downloadState == MediaBean.Complete }
        val files = mutableListOf<File>()
        filesFinished.forEach { item ->
            val path = item.path
            val vidoTmpPath = item.vidoTempPath
            var file: File? = null
            if (!path.isNullOrEmpty() && item.processState == MediaBean.Process_Complete && File(path).exists()) {
                file = File(path)
            } else if (!vidoTmpPath.isNullOrEmpty() && File(vidoTmpPath).exists()) {
                file = File(vidoTmpPath)
            }
            file?.run {
                files.add(this)
            }
        }
        if (files.isEmpty()) return@launch
        val imageExtensions = listOf("jpg", "jpeg", "png", "gif", "webp")
        val videoExtensions = listOf("mp4", "avi", "mkv", "mov")

        // Extensions are lowercased before matching, so "A.JPG" counts as an image. A file such as
        // "x.heic" is neither an image nor a video here.
        val hasImages = files.any { it.extension.lowercase() in imageExtensions }
        val hasVideos = files.any { it.extension.lowercase() in videoExtensions }

        val mimeType = when {
            hasImages && !hasVideos -> "image/*"
            hasVideos && !hasImages -> "video/*"
            else -> "*/*"
        }
        Timber.d("files : $files")
        ShareHelper.shareFiles(requireContext(),files,mimeType,getString(R.string.shareto))

    }

    /**
     * Bottom-anchored, full-width dialog. Each button dismisses it before acting; "delete all"
     * passes true so gallery copies are removed too, and "delete app" passes false.
     */
    internal fun showNormalDeleteDialog() {
        val dialog = Dialog(requireContext(), R.style.BottomDialog)

        val dialogView = layoutInflater.inflate(R.layout.dialog_delete_files, null)

        dialog.setContentView(dialogView)

        dialog.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // 当 Dialog 被关闭时，重置 Dialog 标志
        dialog.setOnDismissListener {
            isShowDelete.value = false//控制 deleteDialog 弹出
        }

        // Null when no selection list exists; it is turned into 0 for both the plural choice and
        // the format argument.
        val totalSelected = viewModel.selectedItems.value?.size

        // 获取控件并设置数据
        val tvTitle = dialogView.requireViewById<TextView>(R.id.tvTitle)
        tvTitle.text =
            LibBaseApplication.instance.resources.getQuantityString(R.plurals.title_file_Space_delete_files, totalSelected?:0,totalSelected?:0)

        val tvDescription = dialogView.requireViewById<TextView>(R.id.tvDescription)
        tvDescription.text = getString(R.string.tip_file_Space_delete_files)

        val btnDeleteAll = dialogView.requireViewById<TextView>(R.id.btnDeleteAll)
        btnDeleteAll.text = getString(R.string.label_file_Space_delete_all)
        btnDeleteAll.setOnClickListener {
            dialog.dismiss()
            toDeleteMediaFile(true)
        }

        val btnDeleteApp = dialogView.requireViewById<TextView>(R.id.btnDeleteApp)
        btnDeleteApp.text = getString(R.string.label_file_Space_delete_app)
        btnDeleteApp.setOnClickListener {
            dialog.dismiss()
            toDeleteMediaFile(false)
        }

        val btnCancel = dialogView.requireViewById<TextView>(R.id.btnCancel)
        btnCancel.text = getString(R.string.cancel)
        btnCancel.setOnClickListener {
            dialog.dismiss()
        }

        // 显示 Dialog
        dialog.show()
    }

    /**
     * Splits the selection: image beans whose identifier contains "audio" go to
     * deleteMediaFileInRecords on the Default dispatcher, and all others go through
     * FileSpaceHelper, where each success increments successFlag and removes the row. The toast
     * then compares successFlag with the count of the other beans.
     */
    private fun toDeleteMediaFile(isDeleteGallery: Boolean = false): Job  = lifecycleScope.launch {
        var successFlag = 0
        val needDeleteFiles = viewModel.selectedItems.value ?: emptyList()
        val fileInRecordList = arrayListOf<MediaBean>()
        val normalFileList = arrayListOf<MediaBean>()
        needDeleteFiles.forEach { bean ->
            Timber.tag(AUD_TRANS_DEL).d("Before toDeleteMediaFile: $bean")
            // Uses plain contains on mimeType and identifier, so both are treated as non-null
            // strings here.
            if(bean.mimeType.contains("image") && bean.identifier.contains("audio")){
                fileInRecordList.add(bean)
                Timber.tag(AUD_TRANS_DEL).d("add Item to fileInRecordList : $bean")
            }else{
                normalFileList.add(bean)
                Timber.tag(AUD_TRANS_DEL).d("add Item to normalFileList : $bean")
            }
        }
        val audioTransError = fileInRecordList.size
        normalFileList.forEach { mediaBean: MediaBean ->
            Timber.d(">>>ToDeleteFile: $mediaBean")
            FileSpaceHelper.deleteMediaFile(mediaBean, isDeleteGallery,
                {
                    successFlag += 1 //success才+1
                    // Removes the row in a child coroutine of lifecycleScope, which runs on the
                    // main dispatcher, so the adapter is changed on the main thread whichever
                    // thread runs the success callback.
                    launch {
                        adapter.remove(mediaBean)
                    }
                },
                {})
        }

        // Record-type beans are deleted off the main thread and are not included in the success
        // count.
        launch(Dispatchers.Default) {
            deleteMediaFileInRecords(fileInRecordList,this@MediaExplorerO95Fragment, isDeleteGallery)
        }

        // 没有普通文件需要删除的情况下提示全部删除成功
        if (normalFileList.isEmpty()) {
            launchToast(this@MediaExplorerO95Fragment, R.string.tip_file_Space_delete_success)
        } else {
            // Example: 5 selected with 2 record-type beans leaves 3 others; if 2 of them succeed,
            // 2 != 3, so the toast reports 2 deleted and 3 - 2 = 1 failed.
            if(successFlag == (needDeleteFiles.size - audioTransError)){
                launchToast(this@MediaExplorerO95Fragment, R.string.tip_file_Space_delete_success)
            }else {
                val errorInfo = requireContext().getString(R.string.libs_toast_tip_delete_files, successFlag, needDeleteFiles.size - audioTransError - successFlag)
                launchToast(this@MediaExplorerO95Fragment, errorInfo)
            }
        }
    }

    /**
     * Compose version of the delete prompt, shown while isShowDelete is true; the first two
     * buttons call toDeleteMediaFile with and without gallery removal, and the cancel button has
     * no click handler.
     */
    @Composable
    fun DeleteDialog() {
        val selectedFiles = viewModel.selectedItems.value
        // 获取总选中数量
        val totalSelected = selectedFiles?.size ?: 0
        BottomSheetTitleDes3Button(
            title = pluralStringResource(R.plurals.title_file_Space_delete_files, totalSelected, totalSelected),
            des = stringResource(R.string.tip_file_Space_delete_files),
            visible = isShowDelete.value,
            buttonConfig = ButtonConfig.ThreeButtonConfig(
                button1 = ButtonParams(
                    text = stringResource(R.string.label_file_Space_delete_all),
                    textColor = Palette42,
                    enableColors = listOf(Palette43,Palette41),
                    onClick = {
                        toDeleteMediaFile(true)
                    }

                ),
                button2 =  ButtonParams(
                    text = stringResource(R.string.label_file_Space_delete_app),
                    onClick = {
                        toDeleteMediaFile(false)
                    }
                ),
                button3 =  ButtonParams(
                    text = stringResource(R.string.cancel),
                )
            ),
            onDismiss = {
                isShowDelete.value = false
            }
        )
    }

    /**
     * In multi-select mode back unchecks every item and leaves the mode; otherwise it pops the nav
     * back stack, and popBackStack returns false when there is nothing to pop.
     */
    internal fun onBackPressedAction() {
        if (viewModel.isMultiSelectMode.value == true) {
            viewModel.removeAllSelectItem(viewModel.selectedItems.value ?: emptyList())
            viewModel.isMultiSelectMode.value = false
        } else {
            val backPop = findNavController().popBackStack()
            Timber.tag("NavController").d("pop() $backPop")
        }
    }


    /**
     * Processing result for one file: finds the bean by identifier, copies processState, path and
     * contentUri, and rebinds that row. An empty list or an unknown identifier is ignored, and
     * exceptions are logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: O95ProcessEvent) {
        try {
            Timber.tag("O95FileSpace").d("onReceived process event")
            val data = adapter.data
            if (data.isEmpty()) {
                return
            }
            val index =
                data.indexOfFirst { it is MediaBean && it.identifier == event.identifier }
            if (index == -1) {
                return
            }
            val item = data[index] as MediaBean

            item.processState = event.processState
            item.path = event.path

            item.contentUri = event.contentUri
            adapter.notifyItemChanged(index)
            Timber.tag("O95FileSpace")
                .i("processState= ${event.processState},identifier:${event.identifier}")
        } catch (e: Exception) {
            Timber.tag("O95FileSpace").i("update process exception:${e.toLogString()}")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: O95DownloadProgressEvent) {
        try {
            val data = adapter.data
            // Matches by identifier, so title rows are skipped; an event for a file that is not in
            // the list is dropped.
            val index = data.indexOfFirst {
                it is MediaBean && it.identifier == event.identifier
            }

            if (index == -1) return

            val item = data[index] as MediaBean
            val downloadProgress = event.downloadProgress
            Timber.tag("O95FileSpace")
                .i(
                    "downloadProgress= $downloadProgress, downloadState=${event.downloadState}, identifier:${event.identifier}"
                )

            var shouldUpdate = false

            // The updateIfChanged call comes before "|| shouldUpdate" so it always runs; with the
            // order reversed, short-circuiting would skip every later update once one field had
            // changed.
            shouldUpdate = updateIfChanged(item.downloadProgress, event.downloadProgress) {
                item.downloadProgress = it
            } || shouldUpdate

            shouldUpdate = updateIfChanged(item.downloadState, event.downloadState) {
                item.downloadState = it
            } || shouldUpdate

            if (downloadProgress >= 100) {
                Timber.tag("O95FileSpace").i("downloadState MediaBean complete")
                // Forces Complete even when the event carries another state. For example, progress
                // 100 with state X first stores X, then overwrites it with Complete.
                shouldUpdate = updateIfChanged(item.downloadState, MediaBean.Complete) {
                    item.downloadState = it
                } || shouldUpdate

                shouldUpdate = updateIfChanged(item.path, event.path) {
                    item.path = it
                } || shouldUpdate

                shouldUpdate = updateIfChanged(item.vidoTempPath, event.tempVideoPath) {
                    item.vidoTempPath = it
                } || shouldUpdate

                shouldUpdate = updateIfChanged(item.processState, event.processState) {
                    item.processState = it
                } || shouldUpdate
                shouldUpdate =
                    updateIfChanged(item.contentUri, event.contentUri) { item.contentUri = it } || shouldUpdate


                // When the event's hasRevised is null but the current value is not, the values
                // differ, so this reports a change and triggers a rebind even though the let block
                // leaves the field as it was.
                shouldUpdate = updateIfChanged(item.hasRevised, event.hasRevised) { revised ->
                    revised?.let {
                        Timber.tag("O95FileSpace").d("shouldUpdate img revised: $it")
                        item.hasRevised = it
                    }
                } || shouldUpdate
            }

            Timber.tag("O95FileSpace").d("shouldUpdate: $shouldUpdate")
            // 只有在确实有变化且 item 在可视区域时才更新 UI
            if (shouldUpdate) {
                // Rows that are not on screen are not notified; they still show the new values
                // when bound later, because the bean object itself was changed.
                val viewHolder = viewBinding.recyclerView.findViewHolderForAdapterPosition(index)
                if (viewHolder != null) {
                    Timber.tag("O95FileSpace").d("update item index: $index")
                    adapter.notifyItemChanged(index)
                }
            }

        } catch (e: Exception) {
            Timber.tag("O95FileSpace").i("update progress exception:${e.toLogString()}")
        }
    }

    /**
     * A transfer started or a refresh was requested: reload through loadData, so the permission
     * check runs again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: O95TranBeginAndRefreshEvent) {
        Timber.tag("O95FileSpace").i("onEvent O95TranBeginAndRefreshEvent")
        loadData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: O95NetDisconnectEvent) {
        Timber.tag("O95FileSpace").i("onEvent O95NetDisconnectEvent")
        // Waits until the fragment is resumed before fetching, so an event that arrives in the
        // background does not reload the list until the screen is shown.
        lifecycleScope.launchWhenResumed {
            viewModel.fetchData(false)
        }

    }

    /**
     * 条件更新辅助方法
     * 只有在值真正变化时才更新，返回是否更新了值
     * @param currentValue 当前值
     * @param newValue 新值
     * @param onUpdate 更新回调
     * @return 是否发生了更新
     */
    private fun <T> updateIfChanged(
        currentValue: T,
        newValue: T,
        onUpdate: (T) -> Unit
    ): Boolean {
        // Compares with equals, so data classes and strings are compared by value, and null to
        // null counts as no change.
        return if (currentValue != newValue) {
            onUpdate(newValue)
            true
        } else {
            false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TalneNorExportEvent) {
        Timber.tag("O95FileSpace").i("onEvent TalneNorExportEvent")
        // An export finished: refetch once the fragment is resumed, in the same way as a network
        // disconnect.
        lifecycleScope.launchWhenResumed {
            viewModel.fetchData(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: O95DelFileEvent) {
        val deletedItem = event.bean
        // Finds the bean with indexOf, which uses equals; if it is not found, the list is reloaded
        // and the lookup runs once more.
        var itemIndex = adapter.data.indexOf(deletedItem)
        Timber.tag("O95FileSpace").d("onEvent O95DelFileEvent index:$itemIndex bean:$deletedItem")
        if (itemIndex == -1) {
            loadData()
            itemIndex = adapter.data.indexOf(deletedItem)
        }
        if(itemIndex != -1){
            adapter.data.removeAt(itemIndex)
            adapter.notifyDataSetChanged()
        }

        // 检查是否需要删除父标题
        val parentTitle = deletedItem.parentBean
        // Removes the bean from its title's sublist when that sublist is mutable, and drops the
        // title row once it has no children left.
        if (parentTitle != null) {
            // 从 parentTitle.sublist 中移除 deletedItem
            val sublist = parentTitle.sublist
            (sublist as? MutableList<MediaBean>)?.remove(deletedItem)
            // 如果 sublist.size == 0，则将 parentTitle 从数据源中删除
            if (sublist != null && sublist.size == 0) {
                adapter.data.remove(parentTitle)
            }
        }

        // When the list is empty, the selection and multi-select mode are reset, and if no
        // transfer is active, leftover files under fileSpace are deleted on the Default
        // dispatcher.
        if (adapter.data.isEmpty()) {
            viewModel.selectedItems.value = ArrayList()
            viewModel.isMultiSelectMode.value = false
            if (!MediaSpaceHandler.isActive())
                lifecycleScope.launch(Dispatchers.Default) {
                    deleteVideoFilesAndDirs()
                }
        }
    }
    /**
     * Deletes every leftover entry returned by getFileToDelete and logs how many there were.
     */
    private fun deleteVideoFilesAndDirs() {
        val context = requireContext()
        val dirsToDelete = getFileToDelete(context)

        dirsToDelete.forEach { filePathToDelete ->
            FileAndDirUtils.deleteDirectory(File(filePathToDelete))
            Timber.tag("MediaExplorerO95Fragment").d("Delete File : $filePathToDelete")
        }

        Timber.d("onCleanupCompleteFile: ${dirsToDelete.size}")
    }

    /**
     * Lists the top-level entries of externalFilesDir/fileSpace and keeps those that are neither
     * the "thrum" directory nor equal to a database path. Example: entries a.mp4 (in the
     * database), b.mp4 (not in it) and thrum give only b.mp4. A missing root gives an empty list.
     */
    private fun getFileToDelete(context: Context): List<String> {
        val root = File(context.getExternalFilesDir(null), "fileSpace")
        if (!root.exists() || !root.isDirectory) {
            return emptyList()
        }

        val dbPaths = DbHelper.getO95MediaList().mapToHashSet { it.path }
        val otherDirectoryPath = File(root, "thrum").path

        return root.listFiles()?.toList()
            ?.map { it.path }
            ?.filter { path ->
                // 排除条件：路径等于目录路径或路径存在于数据库中
                path != otherDirectoryPath && !dbPaths.contains(path)
            } ?: emptyList()
    }

    /**
     * Lazy because requireContext is only valid once the fragment is attached; it is first read in
     * initRecyclerview.
     */
    private val portraitGridLayoutManager by lazy {
        val spanCount = gridColumnThree
        GridLayoutManager(requireContext(), spanCount).apply {
            spanSizeLookup = PortraitSpanSizeLookup()
        }
    }

    /**
     * 保存媒体文件
     * */
    internal fun saveMediaFiles(mediaList: List<MediaBean>) {
        // An empty list returns early without touching isSaving; otherwise the flag is set before
        // the save coroutine starts.
        if(mediaList.isEmpty()) {
            return
        }
        isSaving = true
        lifecycleScope.launch {
            saveMediaFilesSuspend(mediaList)
        }
    }

    /**
     * 删除单个媒体文件
     */
    private suspend fun CoroutineScope.deleteMediaFile(bean: MediaBean) {
        // On success it switches to Main to remove the bean from the selection, delete its
        // database row and post O95DelFileEvent; this fragment receives that event too and removes
        // the row. On failure it shows a toast.
        FileSpaceHelper.deleteMediaFile(bean, false, {
            launch(Dispatchers.Main) {
                viewModel.removeSelectItem(bean)
                DbHelper.deleteO95Media(bean)
                EventBus.getDefault().post(O95DelFileEvent(bean))
            }
        }) {
            launchToast(this@MediaExplorerO95Fragment, R.string.tip_file_Space_delete_failed)
        }
    }

    /**
     * 批量保存媒体文件
     * */
    private suspend fun saveMediaFilesSuspend(mediaBeans: List<MediaBean>) {
        try {
            // Any exception is logged and shown as a save-failed toast; isSaving is cleared after
            // either outcome.
            FileSpaceHelper.saveMediaFiles(mediaBeans)
        } catch (e: Exception) {
            Timber.tag("O95FileSpace").e("saveMediaFiles error:${e.toLogString()}")
            launchToast(this@MediaExplorerO95Fragment, R.string.libs_save_failed)
        }
        isSaving = false
    }

    private fun onMediaDelete(bean: MediaBean) {
        //删除
        lifecycleScope.launch {
            // Runs inside a lifecycleScope coroutine, which supplies the CoroutineScope receiver
            // deleteMediaFile needs.
            deleteMediaFile(bean)
        }
    }

    /**
     * The IntRef lets several delete actions share one success counter. Each call counts one
     * success, removes the bean from its title's sublist, drops an emptied title, deselects the
     * bean, deletes its database row and posts O95DelFileEvent.
     */
    private suspend fun deleteCurrentMedia(successCount: Ref.IntRef, curMediaBean: MediaBean) {
        successCount.element += 1
        Timber.d("successCount: ${successCount.element}")
        val parentBean = curMediaBean.parentBean
        if (parentBean != null) {
            (parentBean.sublist as? MutableList<MediaBean>)?.remove(curMediaBean)
            parentBean.sublist?.let {
                if (it.size == 0) {
                    adapter.data.remove(parentBean)
                }
            }
        }
        viewModel.removeSelectItem(curMediaBean)
        DbHelper.deleteO95Media(curMediaBean)
        EventBus.getDefault().post(O95DelFileEvent(curMediaBean))
    }

    inner class PortraitSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        /**
         * Each file takes 1 of 3 columns, while titles and positions past the data, such as the
         * empty view, take all 3. For example, [title, bean, bean, bean, bean] lays out as the
         * title row, a row of three files, then one file on the next row.
         */
        override fun getSpanSize(position: Int): Int = if (adapter.data.size > position) {
            if (adapter.getItem(position) is MediaBean) {
                1
            } else {
                3
            }
        } else {
            3
        }
    }

    /**
     * 删除当前文件
     */
    inner class LaunchDeleteCurrentAction(
        private val scope: CoroutineScope,
        private val successCount: Ref.IntRef,
        private val curMediaBean: MediaBean
    ) : () -> Unit {
        /**
         * Function object that runs deleteCurrentMedia on Main in the given scope, so it can be
         * passed wherever a plain () -> Unit success callback is expected.
         */
        override fun invoke() {
            scope.launch(Dispatchers.Main) {
                deleteCurrentMedia(successCount, curMediaBean)
            }
        }
    }

    /**
     * 删除失败
     */
    object LogDeleteFailureAction : () -> Unit {
        /**
         * Failure callback that only writes an error log entry.
         */
        override fun invoke() {
            Timber.e("删除失败")
        }
    }

    companion object {
        private const val SpaceTag = "O95FileSpace"
        private const val gridColumnOne = 1
        /**
         * Same value as the 3 used by the grid span count; PortraitSpanSizeLookup uses a literal 3
         * as the full-row span.
         */
        private const val gridColumnThree = 3
        private const val hundred = 100
    }
}
