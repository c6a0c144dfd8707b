/*
 * Fragment that hosts a local media album. onCreate reads an AlbumConfig from the arguments and
 * builds a material repository whose category tabs, query params and source types come from config
 * flags, then creates the MediaSelectViewModel and attaches selection filters. onCreateView builds
 * the grid select view and the preview view over that view model, and onViewCreated links them
 * through MaterialAndPreviewCombiner and registers an activity-result listener. A confirmation
 * comes from the selected-list stream, a dismiss event or the preview going idle, and runs into
 * confirmSelected. confirmSelected checks that the files exist, runs the configured FinishAction
 * and starts its intent with request code 30001, holding the intent back until onResume when the
 * fragment is not resumed. albumConfig and mediaSelectViewModel must be set in onCreate before any
 * view is built, because the view factories and the lazy preview view model read them.
 */
package com.volcengine.ck.album

import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.bytedance.creativex.teltador.preview.internal.main.MaterialAndPreviewCombiner
import com.bytedance.creativex.teltador.preview.internal.main.PreviewView
import com.bytedance.creativex.teltador.preview.internal.viewmodel.PreviewViewModel
import com.bytedance.creativex.teltador.repository.api.BuiltInMaterialType
import com.bytedance.creativex.teltador.repository.api.CategoryKey
import com.bytedance.creativex.teltador.repository.api.FolderKey
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.IMediaItem
import com.bytedance.creativex.teltador.repository.api.MaterialCategory
import com.bytedance.creativex.teltador.repository.api.createAllCategory
import com.bytedance.creativex.teltador.repository.api.createImageCategory
import com.bytedance.creativex.teltador.repository.api.createVideoCategory
import com.bytedance.creativex.teltador.repository.api.getFolderKey
import com.bytedance.creativex.teltador.repository.api.getFolderName
import com.bytedance.creativex.teltador.repository.internal.cursor.DEFAULT_IMAGE_QUERY_PARAM_NON_GIF
import com.bytedance.creativex.teltador.repository.internal.cursor.DEFAULT_IMAGE_QUERY_PARAM
import com.bytedance.creativex.teltador.repository.internal.cursor.DEFAULT_VIDEO_QUERY_PARAM
import com.bytedance.creativex.teltador.repository.internal.main.DefaultCategoryFetcher
import com.bytedance.creativex.teltador.view.internal.MultiSelectStrategy
import com.bytedance.creativex.teltador.view.internal.main.MaterialSelectView
import com.bytedance.creativex.teltador.view.internal.viewmodel.MaterialSelectorViewModel
import com.bytedance.creativex.teltador.view.internal.viewmodel.MediaSelectViewModel
import com.bytedance.creativex.teltador.widget.GridSpacingItemDecoration
import com.ss.android.ugc.tools.view.activity.AVActivityResultListener
import com.ss.android.ugc.tools.view.activity.SimpleActivityRegistryConverter
import com.ss.android.ugc.tools.utils.UIUtils
import com.ss.android.dalrivio.VEUtils
import com.volcengine.ck.album.base.AlbumConfig
import com.volcengine.ck.album.base.AlbumCoroutineScope
import com.volcengine.ck.album.init.AlbumInit
import com.volcengine.ck.album.utils.resolveRealPath
import com.volcengine.ck.album.view.preview.AlbumPreviewView
import com.volcengine.ck.album.viewmodel.AlbumMaterialRepositoryFactory
import com.volcengine.ck.album.viewmodel.SingleMediaSelectViewModel
import com.volcengine.ck.smart.ExtraSourceType
import com.volcengine.ck.smart.SmartAlbumFetcher
import com.volcengine.effectone.ui.BaseFragment
import com.volcengine.effectone.widget.ToastHelper
import media.filter.AspectRatioFilter
import media.filter.FileExistsFilter
import media.filter.GifSizeFilter
import media.filter.ImportSupportFilter
import media.filter.MaterialCountFilter
import media.filter.VideoDurationFilter
import albumfinish.FinishAction
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.launch
import app.selection.MaterialPickerView
import app.pager.LoadState
import app.pager.MediaSelectionManager
import preview.PreviewEntrance
import previewapi.MaterialSourceProvider
import app.appholder.ApplicationHolder
import timber.log.Timber
import java.io.File

/**
 * Subclasses can replace the preview, its root, the select view and eventTag; eventTag also
 * decides which selector view model onCreate builds.
 */
open class LocalAlbumFragment : BaseFragment() {
    companion object {
        private const val TAG = "LocalAlbumFragment"
        /**
         * Number of grid columns, used both for the list span and for the spacing decoration.
         */
        private const val GRID_SPAN_COUNT = 4
        private const val SPACING_DP = 1f
    }

    /**
     * Lazy, but onDestroy always calls close on it, so the scope gets created there even if no
     * confirmation ever launched.
     */
    private val albumCoroutineScope by lazy { AlbumCoroutineScope() }

    protected lateinit var previewView: PreviewView

    protected lateinit var mediaView: MaterialSelectView

    protected lateinit var mediaSelectViewModel: MediaSelectViewModel

    /**
     * onCreate compares this value with the literal "LocalAlbumFragment"; an override that returns
     * anything else gets SingleMediaSelectViewModel instead of MaterialSelectorViewModel.
     */
    override fun eventTag(): String {
        return "LocalAlbumFragment"
    }

    open fun createAlbumPreview(
        rootView: View,
        lifecycleOwner: LifecycleOwner,
        previewViewModel: MaterialSourceProvider<IMaterialItem>,
        albumConfig: AlbumConfig
    ):
            PreviewView {
        // Preview configured for multi-select with the selector shown and pre-check on; gestures
        // are off on both image and video pages, and image pages keep the screen on.
        return AlbumPreviewView(
            findPreviewRoot(rootView),
            lifecycleOwner,
            previewViewModel,
            albumConfig,
            { config ->
                config.singleSelect = false
                config.selectorEnabled = true
                config.selectorViewConfigure.selectorConfigure = {
                    preCheckEnabled = true
                }
                config.pagerViewConfigure.imageConfigure = {
                    keepScreenOn = true
                    gestureEnabled = false
                }
                config.pagerViewConfigure.videoConfigure = {
                    gestureEnabled = false
                }
            })
    }

    /**
     * requireViewById throws if the layout has no view with this id, so an overriding subclass
     * must return a view that exists.
     */
    open fun findPreviewRoot(rootView: View): ViewGroup =
        rootView.requireViewById(R.id.album_preview_root)


    protected lateinit var albumConfig: AlbumConfig

    /**
     * Lazy because mediaSelectViewModel is a lateinit set in onCreate; it is first read in
     * initViews, which runs after onCreate, so it never sees the property unset.
     */
    private val previewViewModel by lazy {
        PreviewViewModel.create(mediaSelectViewModel)
    }

    /**
     * Each filter is registered as a selection listener on the manager in the order written; the
     * count filter is also added as a state listener, so it receives state changes as well as
     * selections.
     */
    private fun configureMediaViewModel(viewModel: MediaSelectionManager<IMaterialItem>) {
        val limitFilter = MaterialCountFilter(albumConfig.maxSelectCount, albumConfig.minSelectCount)
        viewModel.addSelectionListener(limitFilter)
        val durationFilter = VideoDurationFilter(albumConfig.minDuration, albumConfig.maxDuration)
        viewModel.addSelectionListener(durationFilter)
        val existsFilter = FileExistsFilter()
        viewModel.addSelectionListener(existsFilter)
        val gifFilter = GifSizeFilter(albumConfig.maxGifWH, albumConfig.maxGifFileSize)
        viewModel.addSelectionListener(gifFilter)
        val ratioFilter = AspectRatioFilter(albumConfig.ratioConfig)
        viewModel.addSelectionListener(ratioFilter)

        // A missing preference key reads as true, so the import-support filter is added unless the
        // key was explicitly set to false.
        if (PreferenceManager.getDefaultSharedPreferences(ApplicationHolder.instance)
                .getBoolean("open_album_import_ve_checker", true)) {
            viewModel.addSelectionListener(ImportSupportFilter())
        }

        viewModel.addStateListener(limitFilter)
    }

    open fun createMediaView(rootView: View): MaterialSelectView {
        // The folder picker is off, so the entrance only shows a title: the configured folder
        // name, or the album title string when that name is null or empty.
        return AlbumSelectView(
            rootView.requireViewById<ViewGroup>(R.id.album_root_content_layout),
            albumConfig,
            this,
            mediaSelectViewModel,
            { config ->
                config.outerDragEnabled = true
                config.indexedListEnabled = false
                config.animated = false
                config.selectAllEnabled = false
                config.folderEnabled = false
                config.isSelectorShown = albumConfig.enableDocker
                // Example: with albumExtraConfig null or readFromTargetPath false, the helper
                // returns true and the list is multi-select; with readFromTargetPath true it is
                // single-select.
                config.multiSelect = isReadFromTargetPathDisabled()
                config.folderViewConfigure.entranceCallback = {
                    var folderName = albumConfig.albumExtraConfig?.folderName.orEmpty()
                    if (folderName.isEmpty()) {
                        folderName = ApplicationHolder.instance.getString(R.string.eo_album_title)
                    }
                    it.text = folderName
                }
                config.selectorViewConfigure.apply {
                    selectionListConfigure = {
                        it.isDragEnabled = false
                    }
                    nextStep = false
                    confirmVisible = false
                }
                // The outer argument is ignored. Each list gets 4 columns, square cells, no header
                // and a 1 dp gap; the gap is converted to pixels and truncated by toInt, so at
                // density 2.75 it becomes 2 px.
                config.listFactory = { _ ->
                    { listConfig ->
                        listConfig.spanCount = GRID_SPAN_COUNT
                        listConfig.aspectRatio = SPACING_DP.toDouble()
                        listConfig.itemDecorationProvider = (
                            GridSpacingItemDecoration(
                                GRID_SPAN_COUNT,
                                UIUtils.dip2Px(requireContext(), SPACING_DP).toInt(),
                                false
                            )
                        )
                        listConfig.hasHeader = false
                    }
                }
                // Hiding the view clears the import cache and then finishes the host activity.
                config.onShowHide = {
                    VEUtils.clearImportCache()
                    requireActivity().finish()
                }
                config.pagerViewConfigure.pagerCallback = {
                    it.boldOnSelection = true
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, or without a parcelable under this key, a default AlbumConfig is
        // used.
        albumConfig = arguments?.getParcelable("album_config_key") ?: AlbumConfig()
        AlbumInit.init(ApplicationHolder.instance)

        val factory = AlbumMaterialRepositoryFactory(this, albumConfig)
        // Tabs are added in the order All, Video, Image, each only when its flag is on; with all
        // three flags off the fetcher receives an empty list.
        factory.setMaterialIndexerProvider {
            val indexTabs = mutableListOf<MaterialCategory>()
            if (albumConfig.allEnable) {
                indexTabs.add(
                    createAllCategory(
                        getString(R.string.eo_album_all)
                    )
                )
            }
            if (albumConfig.videoEnable) {
                indexTabs.add(
                    createVideoCategory(
                        getString(R.string.eo_album_photos_videos)
                    )
                )
            }
            if (albumConfig.imageEnable) {
                indexTabs.add(
                    createImageCategory(
                        getString(R.string.eo_album_photos)
                    )
                )
            }

            DefaultCategoryFetcher(indexTabs)

        }

        factory.setImageQueryParamProvider {
            // showGif picks the image query param variant that either includes or excludes GIFs.
            if (albumConfig.showGif) {
                DEFAULT_IMAGE_QUERY_PARAM
            } else {
                DEFAULT_IMAGE_QUERY_PARAM_NON_GIF
            }

        }
        factory.setVideoQueryParamProvider {
            DEFAULT_VIDEO_QUERY_PARAM
        }

        // Folder source types are added in the order All, Image, Video, which differs from the tab
        // order above.
        val types = mutableListOf<BuiltInMaterialType>()
        if (albumConfig.allEnable) {
            types.add(BuiltInMaterialType.ALL)
        }
        if (albumConfig.imageEnable) {
            types.add(BuiltInMaterialType.IMAGE)
        }
        if (albumConfig.videoEnable) {
            types.add(BuiltInMaterialType.VIDEO)
        }

        factory.setSourceTypesInFolder(types)

        // The SMART source fetcher is registered only when extra config exists and
        // readFromTargetPath is true.
        albumConfig.albumExtraConfig?.let {
            if (it.readFromTargetPath) {
                factory.registerSourceFetcher(ExtraSourceType.SMART) {
                    SmartAlbumFetcher(it)
                }
            }
        }

        val repository = factory.create()

        // Folder keys: an IMediaItem is grouped by its folder name and key, while any other item
        // uses its own path for both, so each such item forms its own folder.
        mediaSelectViewModel =
            MediaSelectViewModel(
                this,
                repository,
                folderKeyProvider = {
                    if (it is IMediaItem) {
                        FolderKey(
                            it.getFolderName(),
                            it.getFolderKey()
                        )
                    } else {
                        FolderKey(it.path, it.path)
                    }
                },
                // Subclasses that report another tag get the single-select view model
                materialIndexedSelector = if (eventTag() == "LocalAlbumFragment") MaterialSelectorViewModel(this) else SingleMediaSelectViewModel(this)
            ).apply {
                // The selection is cleared before the configure step and the filters are applied
                // to it.
                this.clear()
                this.selectionManager?.updateSelectorConfigure(false) {
                    // singleSelect maps to strategy NON and otherwise ALL; confirmDirectly maps to
                    // IdleLoad and otherwise BidirectionalLoad.
                    it.multiSelectStrategy = if (albumConfig.singleSelect) {
                        MultiSelectStrategy.NON
                    } else {
                        MultiSelectStrategy.ALL
                    }
                    it.singleSelectBehavior = if (albumConfig.confirmDirectly) {
                        LoadState.IdleLoad
                    } else {
                        LoadState.BidirectionalLoad
                    }
                }

                // When selectionManager is null, neither the configure step above nor the filters
                // are applied.
                this.selectionManager?.let {
                    configureMediaViewModel(it)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_ck_album, container, false).also {
            // The views are built right after inflation, so mediaView and previewView are set
            // before onViewCreated uses them.
            initViews(it)
        }

    /**
     * Disposed only in onDestroy, so subscriptions made in initViews live until the fragment is
     * destroyed, not until its view is.
     */
    private val disposables = CompositeDisposable()

    /**
     * Set in onResume and cleared in onStop rather than onPause, so a paused but still started
     * fragment counts as resumed.
     */
    private var resumed: Boolean = false

    /**
     * Holds at most one deferred intent; a later confirmation while not resumed replaces the
     * earlier one.
     */
    private var pendingIntent: Intent? = null

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        albumCoroutineScope.close()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // Folders are reloaded on every resume, including the first one.
        mediaSelectViewModel.folderHolder?.reload()
        // Launch the result screen that was produced while the fragment was not resumed
        pendingIntent?.let {
            activity?.startActivityForResult(it, 30001)
            // Cleared after launching, so each deferred intent starts only once.
            pendingIntent = null
        }
    }

    override fun onStop() {
        super.onStop()
        resumed = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val registryConverter = SimpleActivityRegistryConverter()
        // When the converter returns null, no listener is registered and the combiner receives
        // null.
        val captureActivityResultCt = registryConverter.convert(requireActivity())
        captureActivityResultCt?.registerActivityResultListener(activityResultListener)
        MaterialAndPreviewCombiner(
            { mediaView }, { mediaSelectViewModel }, { previewView },
            captureActivityResultCt,
            {
                categoryFiltered = true
            },
        ).apply {
            // Folders are cleared before the material list is shown.
            mediaSelectViewModel.folderSource?.clearFolders()
            showMaterialList()
        }
    }

    private val activityResultListener by lazy {
        // Handles only request 30001: result code 30002 finishes the activity, and any result for
        // that request returns true as handled; other requests return false.
        AVActivityResultListener { requestCode, resultCode, _ ->
            if (requestCode == 30001) {
                if (resultCode == 30002) {
                    requireActivity().finish()
                }
                return@AVActivityResultListener true
            }
            false
        }
    }

    /**
     * An empty list returns at once. Otherwise, on the album scope, every path is resolved and
     * checked; the first missing file shows a toast and abandons the whole confirmation. Example:
     * with three items and the second one missing, one toast is shown and no FinishAction runs.
     */
    private fun confirmSelected(mediaList: List<IMaterialItem>) {
        val firstItem = mediaList.firstOrNull() ?: return
        albumCoroutineScope.launch {
            mediaList.forEach {
                val path = it.resolveRealPath()
                if (!File(path).exists()) {
                    ToastHelper.showResToast(
                        ApplicationHolder.instance,
                        R.string.eo_album_material_not_exist
                    )
                    return@launch
                }
            }
            // Reflective instantiation needs a no-argument constructor, and the cast throws if the
            // class is not a FinishAction.
            val action = albumConfig.finishClazz.newInstance() as FinishAction
            val intent = action.finishAction(
                requireActivity(),
                mediaList,
                albumConfig
            )
            // A null intent means nothing is launched; a null context means the fragment is
            // detached, and the intent is then dropped.
            if (intent != null && context != null) {
                if (resumed) {
                    activity?.startActivityForResult(intent, 30001)
                } else {
                    pendingIntent = intent
                }
            }
        }
    }

    /**
     * True when there is no extra config or its readFromTargetPath is not true.
     */
    private fun isReadFromTargetPathDisabled() = albumConfig.albumExtraConfig?.readFromTargetPath != true

    private fun initViews(rootView: View) {
        // The select view is built first; building the preview then reads the lazy
        // previewViewModel for the first time.
        mediaView = createMediaView(rootView)
        previewView = createAlbumPreview(rootView, this, previewViewModel, albumConfig)
        initListeners(mediaView, previewView)
    }

    private fun initListeners(
        mediaView: MaterialSelectView,
        previewView: PreviewView
    ) {
        // In single-select direct mode every emission of the selected list confirms at once; in
        // the other mode, a dismiss event or an idle preview confirms the current selection.
        if (albumConfig.singleSelect && albumConfig.confirmDirectly) {
            mediaSelectViewModel.selectionManager?.observeSelectedList()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe {
                    confirmSelected(it)
                }
                ?.addTo(disposables)
        } else {
            mediaView
                .observeEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    if (event is MaterialPickerView.UiEvent2.DismissEvent) {
                        // Takes the current value of the item stream; a null manager or value
                        // yields an empty list, which confirmSelected ignores.
                        val mediaList = mediaSelectViewModel.selectionManager?.observeItems()?.value ?: emptyList()
                        confirmSelected(mediaList)
                    } else if (event is MaterialPickerView.UiEvent2.ListItemClick) {
                        Timber.i("ListItemClick ${event.data}")
                    }
                }.addTo(disposables)

            previewView
                .observeState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { state ->
                    if (state is PreviewEntrance.PreviewState.Idle) {
                        val mediaList = mediaSelectViewModel.selectionManager?.observeItems()?.value ?: emptyList()
                        confirmSelected(mediaList)
                    }
                }.addTo(disposables)

            // Every emission of the preview's current data shows the not-preview toast.
            previewView
                .getCurrentData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    ToastHelper.showResToast(
                        ApplicationHolder.instance, R.string.eo_album_material_not_preview
                    )
                }.addTo(disposables)
        }
    }
}
