/*
 * Shows a swipeable full-screen viewer for the downloaded images of a recording, and lets the user
 * delete the image on screen. It reads its arguments from the Bundle: a media list wrapped in a
 * binder, a start position and the entry page. It then filters the list, maps the start position
 * onto the filtered list and stores that list in an activity-scoped ViewModel. A ViewPager adapter
 * reports each newly shown page as the ViewModel's selectedBean, which is the media a confirmed
 * delete acts on. The delete button opens one of two Compose bottom sheets, chosen by the entry
 * page. Image load and scale callbacks from the pages move the "X/Y" page label just below the
 * visible image, and hide it while the image is zoomed in.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.databinding.FragmentAudioTransImageDetailBinding
import com.lannerex.supervision.library.base.R as BaseR
import com.lannerex.supervision.library.base.basecommon.commonbean.BinderWrapperBean
import com.lannerex.supervision.library.base.basecommon.compose.BaseBottomSheetDialog
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetDes2ButtonForSummary
import com.lannerex.supervision.library.base.basecommon.compose.DialogTitle
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.xiaomi.aimiwear_ui.components.CancelButton
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams
import com.lannerex.supervision.library.base.data.model.SelectItem
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.base.presentation.viewmodel.getViewModel
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.lannerex.supervision.library.db.bean.MediaBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.theme.ColorPalette
import app.theme.SizeTokens
import timber.log.Timber
import kotlin.math.roundToInt

/**
 * Fragment that hosts the image pager, also receives image events from the pages, and holds the
 * delete-dialog state that its composables read.
 */
@SuppressLint("LongMethod")
class AudioTransImageFragment :
    InjectionFragment(R.layout.fragment_audio_trans_image_detail),
    ImageEventListener {

    internal var imageType: String? = null

    /**
     * Index of the page now shown; set in initViewPager and on every page change, and used to drop
     * image callbacks from pages that are off screen.
     */
    private var currentIndex = 0

    /**
     * Assigned only in initViewPager, which runs only when the arguments hold a usable list.
     */
    internal lateinit var adapter: AudioTransImagePagerAdapter
    /**
     * Captured in onViewCreated before initViewPager passes it to the adapter, so the page
     * fragments are children of this fragment.
     */
    private lateinit var sfm: FragmentManager

    /**
     * 0=保留1=删除
     */
    internal var selectedDeleteOption = 0

    /**
     * Resolved against the activity, so position, mediaList, selectedBean and deleteResult are
     * shared with other fragments of that activity; lazy, so the first access must come after
     * attach.
     */
    internal val viewModel: AudioTransImageViewModel by lazy {
        getViewModel(requireActivity(), AudioTransImageViewModel::class.java)
    }

    private val viewBinding: FragmentAudioTransImageDetailBinding by FragmentViewBindingDelegate(
        FragmentAudioTransImageDetailBinding::class.java,
        this
    )

    /**
     *是从语音报告页还是语音摘要页进入的
     */
    internal var fromType: String? = null
    private val transcriptionViewModel: AudioTranscriptionViewModel by lazy {
        ViewModelProvider(requireActivity())[AudioTranscriptionViewModel::class.java]
    }
    /**
     * Compose state read by both delete sheets: the delete button sets it true, and every cancel,
     * dismiss or confirm path sets it false again.
     */
    internal val isShowDelete: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Enabled from creation, so system back always goes through onBackPressed and the orientation
     * is reset before the pop.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPressed()
        }
    }

    override fun getPageName(): String {
        return "AudioTransImageFragment"
    }

    override fun needDefaultbackground(): Boolean {
        return false
    }

    /**
     * Forces sensor portrait before leaving, then pops the navigation back stack and returns
     * whether anything was popped.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onBackPressed(): Boolean {
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        return findNavController()
            .popBackStack()
            .also { Timber.tag("NavController").d("pop() $it") }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is started and is removed on destroy.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears these shared ViewModel values when the view goes away, so the next opening of
        // this screen does not start from stale ones.
        viewModel.position.value = null
        viewModel.deleteResult.value = null
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before initViewPager below, which builds the adapter from it.
        sfm = childFragmentManager

        arguments?.let { bundle ->
            fromType = bundle.getString("frome_type")
            imageType = bundle.getString("delete_img_type")

            // Start position in the unfiltered list; 0 when the key is missing.
            val index: Int = bundle.getInt("Position", 0)

            // The list comes wrapped in a BinderWrapperBean; both safe casts yield null on a wrong
            // type, and null then takes the early-exit path below.
            @Suppress("DEPRECATION", "UNCHECKED_CAST")
            val mediaList: List<MediaBean>? =
                (bundle.getBinder("MediaContenList") as? BinderWrapperBean<*>)?.data as? MutableList<MediaBean>

            // 1. 过滤掉未下载完成或类型为 audio/ogg 的项
            var feteredList: List<MediaBean> = emptyList()

            // 判空：如果没获取到图片列表，直接返回上一页，避免引索越界
            if (mediaList.isNullOrEmpty()) {
                // Nothing to show, so the screen closes before any ViewPager setup; the click
                // handlers and Compose content below are never installed.
                Timber.i("AudioTransImageFragment 未获取到图片列表，返回上一页")
                findNavController().popBackStack().also { Timber.tag("NavController").d("pop() $it") }
                return
            } else {
                // Keeps only items whose downloadState is Complete and whose mimeType does not
                // start with "audio/ogg"; the order of the input is kept.
                feteredList = mediaList.filter { mediaBean ->
                    mediaBean.downloadState == MediaBean.Complete &&
                        !mediaBean.mimeType.startsWith("audio/ogg")
                }.toList()
                // 2. 检查过滤后的列表是否为空
                if (feteredList.isEmpty()) {
                    // Every item was filtered out, so a toast explains this and the screen closes.
                    launchToast(BaseR.string.libs_toast_tip_video_loading_not_finished)
                    findNavController().popBackStack().also { Timber.tag("NavController").d("pop() $it") }
                    return
                }
            }

            // 3. 根据原始索引获取目标图片，并在过滤后的列表中依次尝试匹配其新索引，都未找到时用 0
            val selectedMediaBean = mediaList.getOrNull(index)
            // Tries identity, then equals, then equal fileName, and takes the first match; e.g.
            // [ogg A, B, C] with Position 2 selects C, which is found at filtered index 1. If
            // Position is out of range or nothing matches, the pager starts at 0.
            val startIndex = listOf<(MediaBean) -> Boolean>(
                { it === selectedMediaBean },
                { it == selectedMediaBean },
                { it.fileName == selectedMediaBean?.fileName }
            ).asSequence()
                .map { predicate -> feteredList.indexOfFirst(predicate) }
                .firstOrNull { it >= 0 } ?: 0

            // 4. 更新ViewModel并初始化ViewPager
            viewModel.mediaList.value = feteredList.toMutableList()
            // The ViewModel list is set first, then the pager is set up at the mapped index.
            initViewPager(startIndex, feteredList)
        }

        // The top-left icon follows the same path as system back.
        viewBinding.ivLeft.setOnClickListener {
            onBackPressed()
        }

        // Taps within 1000 ms of an accepted tap are ignored; each accepted tap resets the choice
        // to 0 (keep) and opens the sheet. Collection is tied to the view lifecycle.
        viewBinding.buttonDelete.clicks()
            .throttleFirst(1000L)
            .onEach {
                selectedDeleteOption = 0
                isShowDelete.value = true
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // fromType is read inside composition and was set above, so the translate page gets the
        // two-option sheet and every other entry page gets the plain confirm sheet.
        viewBinding.composeBottomSheet.setContent {
            if (fromType == "audio_Translate_page") {
                DeleteDialog()
            } else {
                SummaryDeleteConfirmDialog(
                    isShowDialog = isShowDelete.value,
                    onCancel = { isShowDelete.value = false },
                    onConfirm = {
                        isShowDelete.value = false
                        toDeleteMediaFile()
                    }
                )
            }
        }
    }

    /*
   删除弹窗
    */
    @Composable
    private fun DeleteDialog() {
        // 单选列表数据
        val options = listOf(
            SelectItem.CommonWith1Value(
                name = R.string.speechhub_delete_option_keep_album,
                isSelected = selectedDeleteOption == 0,
                value = false
            ).apply {
                // The sub-description is set after construction, through apply.
                itemDes = R.string.speechhub_delete_option_keep_album_sub
            },
            SelectItem.CommonWith1Value(
                name = R.string.speechhub_delete_option_delete_album,
                isSelected = selectedDeleteOption == 1,
                value = true
            ).apply {
                itemDes = R.string.speechhub_delete_option_delete_album_sub
            }
        )

        // Visibility follows isShowDelete; a dismiss by swipe or outside tap only hides the sheet
        // and deletes nothing.
        BaseBottomSheetDialog(
            visible = isShowDelete.value,
            onDismiss = { isShowDelete.value = false }
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = ColorPalette.palette61),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                DialogTitle(
                    titleRes = R.string.speechhub_delete_title,
                    modifier = Modifier.padding(
                        start = SizeTokens.dpSize18,
                        end = SizeTokens.dpSize18,
                        top = SizeTokens.dpSize41,
                        bottom = 0.dp
                    ),
                    fontWeight = FontWeight.W400
                )

                Spacer(modifier = Modifier.height(SizeTokens.dpSize20))

                // 使用带描述的单选列表
                SingleSelectListWithDescription(
                    items = options,
                    onItemSelected = { _, index ->
                        selectedDeleteOption = index
                    }
                )

                // 底部按钮
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = SizeTokens.dpSize23,
                            top = SizeTokens.dpSize23,
                            end = SizeTokens.dpSize23,
                            bottom = SizeTokens.dpSize45
                        ),
                    verticalAlignment = Alignment.Top
                ) {
                    // Cancel only hides the sheet; selectedDeleteOption is kept until the next
                    // button tap resets it.
                    CancelButton(
                        subTitle = stringResource(R.string.action_cancel),
                        modifier = Modifier.weight(1f),
                        enable = true
                    ) {
                        isShowDelete.value = false
                    }
                    Spacer(modifier = Modifier.width(SizeTokens.dpSize122))
                    // The selected row's value decides the delete mode: row 0 (keep in album)
                    // gives false, row 1 gives true and so permanent delete, deleteType 3; an
                    // index with no row falls back to false.
                    SubmitButton(
                        text = stringResource(R.string.action_confirm),
                        modifier = Modifier.weight(1f),
                        enable = true,
                        textColor = ColorPalette.palette09,
                        disableColors = listOf(ColorPalette.buttonDisabled, ColorPalette.buttonDisabled),
                        onClick = {
                            isShowDelete.value = false
                            toDeleteMediaFile(
                                isPermanentDelete = options.getOrNull(selectedDeleteOption)?.value ?: false
                            )
                        }
                    )
                }
            }
        }
    }

    /**
     * List capped at five item heights and scrollable beyond that.
     */
    @Composable
    private fun SingleSelectListWithDescription(
        items: List<SelectItem>,
        onItemSelected: (SelectItem, Int) -> Unit
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = SizeTokens.itemHeight * 5)
        ) {
            // SingleSelectListContent returns a LazyListScope builder, which is run here with this
            // LazyColumn's scope as receiver.
            SingleSelectListContent(items, onItemSelected)(this)
        }
    }

    /**
     * 摘要页那个删除弹窗
     * 应用确认删除弹窗
     *
     * @param isShowDialog 是否显示弹窗
     * @param onCancel 取消按钮点击
     * @param onConfirm 确认按钮点击
     */
    @Composable
    private fun SummaryDeleteConfirmDialog(
        isShowDialog: Boolean,
        onCancel: () -> Unit,
        onConfirm: () -> Unit
    ) {
        // 弹窗描述文案
        val title = stringResource(id = R.string.speechhub_delete_current_picture)
        val cancelBtnText = stringResource(id = R.string.cancel)

        // 按钮配置（ButtonConfig.TwoButtonConfig）
        // 取消按钮（左侧）
        val cancelButton = ButtonParams(
            text = cancelBtnText,
            enableColors = listOf(ColorPalette.palette30, ColorPalette.palette30),
            disableColors = listOf(ColorPalette.palette30, ColorPalette.palette30),
            textColor = ColorPalette.palette21,
            onClick = { onCancel() }
        )
        // The right-hand button confirms; the left cancel button and a dismiss both end in
        // onCancel.
        val confirmBtnText = stringResource(id = R.string.libs_delete)
        // 删除按钮（右侧）
        val deleteButton = ButtonParams(
            text = confirmBtnText,
            enableColors = listOf(ColorPalette.palette09, ColorPalette.palette09),
            disableColors = listOf(ColorPalette.palette09, ColorPalette.palette09),
            textColor = ColorPalette.palette120,
            onClick = { onConfirm() }
        )

        // Cancel is button1 and delete is button2, matching left and right in the layout.
        BottomSheetDes2ButtonForSummary(
            des = title,
            visible = isShowDialog,
            buttonConfig = ButtonConfig.TwoButtonConfig(
                button1 = cancelButton,
                button2 = deleteButton
            ),
            onDismiss = onCancel,
        )
    }

    /**
     * Deletes the page now selected and returns the coroutine Job. It maps the choice to a
     * deleteType: permanent gives 3, the summary page gives 2, the translate page gives 1,
     * anything else gives 0, which the when below skips, so nothing is deleted. E.g. from the
     * summary page with the default argument, the type is 2.
     */
    fun toDeleteMediaFile(isPermanentDelete: Boolean = false): Job {
        return lifecycleScope.launch {
            Timber.d("toDeleteMediaFile curMediaBean : ${viewModel.selectedBean.value.toString()}")
            val curMediaBean = viewModel.selectedBean.value
            // With no selectedBean (the adapter has not reported a page yet) there is nothing to
            // delete.
            curMediaBean ?: return@launch
            // Throws IllegalStateException when the fragment is detached, which ends the coroutine
            // before any delete starts.
            requireContext()
            val deleteType = if (isPermanentDelete) {
                3
            } else {
                if (fromType == "audio_summary_page") {
                    2
                } else if (fromType == "audio_Translate_page") {
                    1
                } else {
                    0
                }
            }
            // The actual delete runs on the IO dispatcher as a child of the outer job, so
            // cancelling the fragment's lifecycleScope cancels it too.
            launch(Dispatchers.IO) {
                when (deleteType) {
                    1, 2, 3 -> deleteMediaFile(this@AudioTransImageFragment, deleteType, curMediaBean)
                }
            }
        }
    }

    /**
     * Binds the filtered list to the pager and starts at index; position and the label are set
     * before the first page change event.
     */
    private fun initViewPager(index: Int, list: List<MediaBean>) {
        currentIndex = index
        viewModel.position.value = index
        // onPrimaryChange is the only place in this fragment that writes selectedBean, which
        // toDeleteMediaFile later reads.
        adapter = AudioTransImagePagerAdapter(
            fm = sfm,
            images = list.toMutableList(),
            onPrimaryChange = { bean: MediaBean ->
                viewModel.selectedBean.value = bean
            }
        )
        viewBinding.vp.adapter = adapter
        // Keeps one page on each side of the current one alive, so their image views stay loaded.
        viewBinding.vp.offscreenPageLimit = 1
        updatePagerIndex(index, list.size)

        // 跳转到指定位置
        if (index < list.size) {
            // startIndex is always below the size of the non-empty filtered list, so this guard
            // holds for calls from onViewCreated.
            viewBinding.vp.currentItem = index
        }
        // Each page change moves currentIndex, the shared position and the label together.
        viewBinding.vp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                Timber.e("onPageSelected() called with: currentIndex/position = $position")
                currentIndex = position
                viewModel.position.value = position
                updatePagerIndex(position, list.size)
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun updatePagerIndex(position: Int, total: Int) {
        // Label is 1-based: position 0 of 5 pages shows "1/5".
        viewBinding.tvPagerIndex.text = "${position + 1}/$total"
    }

    /**
     * Left empty; only load and scale events move the label.
     */
    override fun onImageReady(index: Int) {
    }

    override fun onImageLoaded(index: Int) {
        // Loads from neighbouring offscreen pages are ignored, so only the visible image positions
        // the label.
        if (index != currentIndex) {
            return
        }
        updatePagerIndexPositionIfNeeded()
    }

    /**
     * Called by the pages on zoom; it shows or hides the label, and when shown places it from the
     * image bottom passed in.
     */
    override fun onImageScaleChanged(
        scale: Float,
        minScale: Float,
        index: Int,
        bottomY: Float
    ) {
        Timber.d(
            "onImageScaleChanged() called with: scale = $scale, minScale = $minScale, " +
                "index = $index currentIndex=$currentIndex bottomY=$bottomY"
        )

        // 只有当前页的才处理
        if (index != currentIndex) {
            return
        }

        // 判断图片是否处于适应屏幕的状态（允许 1% 的误差）
        val threshold = minScale * 1.01f

        val show = scale <= threshold
        Timber.d("onImageScaleChanged show=$show")
        updatePagerIndexVisibility(show, bottomY)
    }

    /**
     * 更新 "X/Y" 指示器和删除按鈕的显示状态
     *
     * @param show 是否显示
     * @param bottomY 图片底部相对于屏幕的绝对坐标 Y
     */
    private fun updatePagerIndexVisibility(show: Boolean, bottomY: Float) {
        Timber.e("updatePagerIndexVisibility show=$show bottomY=$bottomY")
        if (!show) {
            viewBinding.tvPagerIndex.visibility = View.GONE
            viewBinding.tvPagerIndex.alpha = 0f
            viewBinding.buttonDelete.alpha = 0f
            return
        }
        viewBinding.tvPagerIndex.visibility = View.VISIBLE
        viewBinding.tvPagerIndex.alpha = 1f
        viewBinding.buttonDelete.alpha = 1f

        // 计算 tvPagerIndex 距离 clBottom 顶部需要留出的间隙
        val rootLocation = IntArray(2)
        viewBinding.root.getLocationOnScreen(rootLocation)
        // Converts screen coordinates to root-relative ones, e.g. root at screen y 100 and bottomY
        // 900 gives 800.
        val targetBottomY = bottomY - rootLocation[1]

        // 获取 clBottom 相对根布局的顶部坐标
        val clBottomLocation = IntArray(2)
        viewBinding.clBottom.getLocationOnScreen(clBottomLocation)
        val clBottomTopY = clBottomLocation[1] - rootLocation[1]

        // With clBottom top at screen 1300 (1200 relative) the margin is 400; it is not clamped
        // here, so an image bottom below clBottom gives a negative margin.
        val bottomMargin = (clBottomTopY - targetBottomY).toInt()
        val lp = viewBinding.tvPagerIndex.layoutParams as ConstraintLayout.LayoutParams
        lp.bottomMargin = bottomMargin

        viewBinding.tvPagerIndex.layoutParams = lp
        Timber.d("updatePagerIndexVisibility rootLocation[1]=${rootLocation[1]} targetBottomY=$targetBottomY clBottomTopY=$clBottomTopY bottomMargin=$bottomMargin")
    }

    /**
     * Finds the image view of the page the adapter reports as current; it stops if that page is
     * not an AudioTransImageContentFragment, has no view yet, or the image is neither ready nor
     * loaded.
     */
    private fun updatePagerIndexPositionIfNeeded() {
        val fragment = adapter.currentFragment as? AudioTransImageContentFragment ?: return
        val tiv = fragment.view?.findViewById<SubsamplingScaleImageView>(R.id.tiv) ?: return
        if (!tiv.isReady && !tiv.isImageLoaded) {
            return
        }
        updatePagerIndexPosition(tiv)
    }

    private fun updatePagerIndexPosition(tiv: SubsamplingScaleImageView) {
        if (!tiv.isReady && !tiv.isImageLoaded) {
            return
        }
        val currentScale = tiv.scale
        // A minScale of zero or less is treated as unknown, which skips the zoom check below.
        val minScale = tiv.minScale.takeIf { it > 0f }
        // 图片已放大时不调整位置
        if (minScale != null && currentScale > minScale * 1.01f) {
            return
        }

        // 1. 获取 SubsamplingScaleImageView 相对屏幕的位置
        val location = IntArray(2)
        tiv.getLocationOnScreen(location)
        val scaleViewTopY = location[1]

        // 2. 获取图片在 View 内部的相对 Y 坐标
        val imageBottomInView = tiv.sourceToViewCoord(tiv.sWidth / 2f, tiv.sHeight.toFloat())
        if (imageBottomInView == null) {
            // 转换失败时以 View 底部兜底
            calculatePagerIndexPosition(scaleViewTopY + tiv.height.toFloat())
            return
        }

        // 3. 计算绝对坐标
        val imageBottomY = scaleViewTopY + imageBottomInView.y
        calculatePagerIndexPosition(imageBottomY)
    }

    /**
     * 核心布局算法：将 tvPagerIndex 动态放在图片底部下方，并注意不要覆盖 clBottom 区域
     */
    private fun calculatePagerIndexPosition(imageBottomY: Float) {
        val rootLocation = IntArray(2)
        viewBinding.root.getLocationOnScreen(rootLocation)
        val targetBottomY = imageBottomY - rootLocation[1]

        val clBottomLocation = IntArray(2)
        viewBinding.clBottom.getLocationOnScreen(clBottomLocation)
        val clBottomTopY = clBottomLocation[1] - rootLocation[1]

        // Gap from image bottom to clBottom top, floored at 0: root 100, image bottom 900,
        // clBottom 1300 gives 400; an image bottom past clBottom gives 0.
        val bottomMargin = kotlin.math.max(clBottomTopY - targetBottomY, 0f).toInt()

        // Margins are changed only through the MotionLayout's ConstraintSet; if the root is
        // another layout, nothing moves and only the log runs.
        val root = viewBinding.root as? MotionLayout
        if (root != null) {
            // 从当前状态读取 ConstraintSet
            val constraintSet = root.getConstraintSet(root.currentState) ?: return

            // 增加上浮间距，使其不贴在图片边缘
            val density = resources.displayMetrics.density
            // dpSize8 converted to pixels by multiplying its dp value by the screen density and
            // rounding.
            val offsetPx = (SizeTokens.dpSize8.value * density).roundToInt()

            Timber.i("density=$density  offsetPx=$offsetPx tvPagerIndex height=${viewBinding.tvPagerIndex.height}")
            // 实际渲染时，布局底部是基于 clBottom 去衡量，我们希望控件的底部在图片底部之上
            // 所以原来的 bottomMargin 计算结果应该减去控件自身高度和自定义间隔
            val finalMargin = bottomMargin - offsetPx - viewBinding.tvPagerIndex.height

            // The applied margin is the gap minus the offset and the label's height, e.g. 400 - 24
            // - 60 = 316, which puts the label's bottom above the image bottom; this may be
            // negative.
            constraintSet.setMargin(
                R.id.tvPagerIndex,
                ConstraintSet.BOTTOM,
                finalMargin,
            )
            // Applies the edited set to the MotionLayout at once, for the current state only.
            constraintSet.applyTo(root)
        }

        Timber.d("calculatePagerIndexPosition: imageBottomY=$imageBottomY, targetBottomY=$targetBottomY, clBottomTopY=$clBottomTopY, bottomMargin=$bottomMargin")
    }
}
