/*
 * Shows a list of music or sound-effect entries for one panel, chosen by the "panelType" argument,
 * and hands the user's choice to a view model obtained for the host activity. Arguments are read
 * in onCreateView before the adapter and layout are built. onViewCreated then binds views and
 * loads rows on a background dispatcher, filling the view model's downloadList or pendingList once
 * and reusing it afterwards. Taps come back from the adapter: a row whose resource the view model
 * lacks is loaded off the main thread, and its status moves from downloading to downloaded. The
 * item is then posted to the view model field that matches the panel type, and playback stops on
 * pause, on hide and on destroy.
 */
package com.volcengine.effectone.music.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.appholder.ApplicationHolder
import listener.MusicItemClickListener
import listener.ScrollRequest
import app.resource.Resources2
import com.volcengine.effectone.data.IEOResourceItem
import com.volcengine.effectone.music.data.DownloadStatus
import com.volcengine.effectone.music.data.EOBaseMusicItem
import com.volcengine.effectone.resource.api.EOResourcePanelKey
import com.volcengine.effectone.ui.BaseFragment
import com.volcengine.effectone.widget.EOLoadingView
import com.volcengine.effectone.widget.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import music.resource.MusicResultItem
import music.toResourceInfo

/**
 * Acts as the adapter's click listener and scroll target, so the adapter calls back into this
 * fragment for taps and for scrolling to a row.
 */
class EOBaseMusicFragment : BaseFragment(), MusicItemClickListener<MusicResultItem>,
    ScrollRequest {

    companion object {
        const val TAG = "EORecorderMusicListFragment"
    }

    private var adapter: EOBaseMusicAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var errorLayout: LinearLayout? = null
    private var loadingView: EOLoadingView? = null

    /**
     * Read from arguments and passed to the adapter unchanged, together with curItemResourceId.
     */
    private var needDefaultSelect = false

    /**
     * Resolved lazily through requireActivity, so it must first be touched while the fragment is
     * attached.
     */
    private val musicViewModel: EOBaseMusicViewModel by lazy {
        EOBaseMusicViewModel.LOCATOR.obtainViewModel(requireActivity())
    }

    private var panelType: String = ""
    private var panelFunType = ""
    private var curItemResourceId = ""

    override fun getFragmentTag(): String {
        return TAG
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Missing arguments leave empty strings and false; an empty panelType falls into the else
        // branches of every type check below.
        panelType = arguments?.getString("panelType", "") ?: ""
        panelFunType = arguments?.getString("panelFunType", "") ?: ""
        needDefaultSelect = arguments?.getBoolean("needDefaultSelect") ?: false
        curItemResourceId = arguments?.getString("curItemResourceId") ?: ""
        // The adapter must exist before onViewCreated, because initRecyclerView attaches it and
        // loadData appends to it.
        adapter = EOBaseMusicAdapter(this, this, panelType, needDefaultSelect, curItemResourceId)

        return inflateContentView(inflater, container)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called on the adapter, which outlives the view, so playback is released only when the
        // fragment itself goes away.
        adapter?.stopPlayer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        adapter?.stopPlaying()
    }

    /**
     * Pager-style hosts report visibility here; a hidden page stops its preview so two pages never
     * play at once.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            adapter?.stopPlaying()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast relies on each layout in inflateContentView having a ViewGroup root; binding
        // must come before initData, since loading touches these views.
        bindViews(view as ViewGroup)
        initData()
    }

    fun bindViews(rootView: ViewGroup) {
        recyclerView = rootView.findViewById(Resources2.Id2.eo_rl_music_list)
        errorLayout = rootView.findViewById(Resources2.Id2.eo_ll_music_load_error)
        loadingView = rootView.findViewById(Resources2.Id2.eo_lv_music_loading)

        initRecyclerView()
    }

    /**
     * Both editor music types share one layout, and any unknown or empty type falls back to the
     * recorder layout.
     */
    private fun inflateContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return when {
            this.panelType == EOBaseMusicPanel.EOMusicPanelType.RECORDER_MUSIC.name -> inflater.inflate(
                Resources2.Layout2.eo_base_recorder_music_fragment_list, container, false
            )

            this.panelType == EOBaseMusicPanel.EOMusicPanelType.EDITOR_SOUND_EFFECT.name -> inflater.inflate(
                Resources2.Layout2.eo_base_editor_sound_effect_fragment_list, container, false
            )

            this.panelType == EOBaseMusicPanel.EOMusicPanelType.EDITOR_PRO_MUSIC.name || this.panelType == EOBaseMusicPanel.EOMusicPanelType.EDITOR_MUSIC.name -> inflater.inflate(
                Resources2.Layout2.eo_base_editor_music_fragment_list, container, false
            )

            else -> inflater.inflate(
                Resources2.Layout2.eo_base_recorder_music_fragment_list, container, false
            )
        }
    }

    override fun onItemClick(item: MusicResultItem, position: Int) {
        // The adapter flags the tapped row downloadCompleted before calling here, so false means the
        // tap cleared the highlighted row: it is posted as it is, without loading its resource.
        // Sound effects post nothing on this path.
        if (!item.downloadCompleted) {
            sendMusicItemIfNotSoundEffect(item)
        } else {
            dealSelectItemClickEvent(item, position)
        }
    }

    /**
     * In REPLACE mode the row is posted to deletedMusic, otherwise to removedMusic; both carry the
     * same title, path, duration and completion flag.
     */
    override fun onItemFunClick(item: MusicResultItem, position: Int) {
        if (panelFunType == EOBaseMusicPanel.EOMusicPanelFunType.REPLACE.name) {
            musicViewModel.deletedMusic.value = (EOBaseMusicItem(
                item.resourceItemValue?.title,
                item.resourceItemValue?.absPath,
                item.paramsValue?.duration ?: null,
                item.downloadCompleted
            ))
        } else {
            musicViewModel.removedMusic.value = (EOBaseMusicItem(
                item.resourceItemValue?.title,
                item.resourceItemValue?.absPath,
                item.paramsValue?.duration ?: null,
                item.downloadCompleted
            ))
        }
    }


    /**
     * Runs on the main dispatcher. If the view model already holds the resource, the click is
     * handled at once; otherwise the row shows DOWNLOADING while loadResourceItem runs on Default.
     */
    private fun dealSelectItemClickEvent(item: MusicResultItem, position: Int) {
        if (item.resourceItemValue == null) return
        coroutineScope.launch(Dispatchers.Main) {
            if (musicViewModel.containsItem(item.resourceItemValue)) {
                handleItemClick(item, position)
                adapter?.updateDownloadStatus(position, DownloadStatus.DOWNLOADED)
            } else {
                var ret = false
                adapter?.updateDownloadStatus(position, DownloadStatus.DOWNLOADING)
                val resourceItem: IEOResourceItem? = withContext(Dispatchers.Default) {
                    musicViewModel.loadResourceItem(
                        item.resourceItemValue
                    )
                }
                // After the background load the scope may have been cancelled, for example when
                // the fragment is torn down, so views and the adapter are left untouched.
                if (!isActive) {
                    return@launch
                }
                if (resourceItem != null) {
                    // The user may have tapped another row during the load, so the result is
                    // applied only if this row is still the adapter's selection; the status still
                    // becomes DOWNLOADED either way.
                    if (adapter?.selectedIndex == position) {
                        handleItemClick(item, position)
                    }
                    adapter?.let {
                        it.updateDownloadStatus(position, DownloadStatus.DOWNLOADED)
                        ret = true
                    }
                }

                // ret stays false when the load returned null or the adapter is gone. The toast
                // uses the application instance, so it can still be shown when activity is null,
                // with an empty message in that case.
                if (!ret) {
                    ToastHelper.showToast(
                        ApplicationHolder.instance,
                        activity?.resources?.getString(Resources2.Strings.eo_error_downloadfail)
                            ?: ""
                    )
                }
            }

        }
    }

    /**
     * Sound effects only mark the row selected in the adapter and post nothing; other types post
     * the item.
     */
    private fun handleItemClick(
        item: MusicResultItem,
        position: Int
    ) {
        if (this.panelType == EOBaseMusicPanel.EOMusicPanelType.EDITOR_SOUND_EFFECT.name) {
            adapter?.updateSelectedState(position)
        } else {
            sendMusicItem(item)
        }

        // Editor music panels never preview in the list. Other types play only if the row is still
        // selected; for example, a recorder tap at position 3 with selectedIndex 3 posts to
        // selectedMusic and then plays row 3.
        if (this.panelType == EOBaseMusicPanel.EOMusicPanelType.EDITOR_PRO_MUSIC.name || this.panelType == EOBaseMusicPanel.EOMusicPanelType.EDITOR_MUSIC.name) {

        } else if (adapter?.selectedIndex == position) {
            adapter?.playSong(position)
        }
    }

    private fun sendMusicItem(resultItem: MusicResultItem?) {
        if (resultItem == null) {
            return
        }
        postMusicItem(
            EOBaseMusicItem(
                resultItem.resourceItemValue?.title,
                resultItem.resourceItemValue?.absPath,
                resultItem.paramsValue?.duration,
                resultItem.downloadCompleted
            )
        )
    }

    private fun sendMusicItemIfNotSoundEffect(resultItem: MusicResultItem) {
        if (this.panelType != EOBaseMusicPanel.EOMusicPanelType.EDITOR_SOUND_EFFECT.name) {
            sendMusicItem(resultItem)
        }
    }

    /**
     * Each panel type has its own target field; sound effects and unknown types post nothing here.
     */
    private fun postMusicItem(musicItem: EOBaseMusicItem) {
        if (this.panelType == EOBaseMusicPanel.EOMusicPanelType.RECORDER_MUSIC.name) {
            musicViewModel.selectedMusic.value = (musicItem)
        } else if (this.panelType == EOBaseMusicPanel.EOMusicPanelType.EDITOR_PRO_MUSIC.name) {
            musicViewModel.pendingMusic.value = (musicItem)
        } else if (this.panelType == EOBaseMusicPanel.EOMusicPanelType.EDITOR_MUSIC.name) {
            musicViewModel.previewMusic.value = (musicItem)
        }
    }

    /**
     * Resolves to DOWNLOADED only when the view model already contains the descriptor; a null item
     * or an unknown resource gives REOMTE.
     */
    private fun resolveDownloadStatus(item: IEOResourceItem?): DownloadStatus {
        val descriptor = item ?: return DownloadStatus.REOMTE
        val viewModel = musicViewModel
        return when {
            viewModel.containsItem(descriptor) -> DownloadStatus.DOWNLOADED
            else -> DownloadStatus.REOMTE
        }
    }

    /**
     * Sound effects do not use this lookup; loadData queries them with their own
     * TRACK_EDITOR_SOUND key.
     */
    private fun resolvePanelKey(): String = when {
        panelType == EOBaseMusicPanel.EOMusicPanelType.RECORDER_MUSIC.name ->
            EOResourcePanelKey.RECORDER_MUSIC.value
        panelType == EOBaseMusicPanel.EOMusicPanelType.EDITOR_MUSIC.name ->
            EOResourcePanelKey.PREVIEW_EDITOR_MUSIC.value
        panelType == EOBaseMusicPanel.EOMusicPanelType.EDITOR_PRO_MUSIC.name ->
            EOResourcePanelKey.TRACK_EDITOR_MUSIC.value
        else -> EOResourcePanelKey.RECORDER_MUSIC.value
    }

    private fun initRecyclerView() {
        recyclerView?.let { view ->
            view.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(requireContext())
            view.adapter = adapter

            // 防止item刷新时闪烁
            if (view.itemAnimator is androidx.recyclerview.widget.SimpleItemAnimator) {
                (view.itemAnimator as androidx.recyclerview.widget.SimpleItemAnimator).supportsChangeAnimations =
                    false
            }
        }
    }

    fun initData() {
        loadData()
    }

    /**
     * Runs on Default and switches to Main for every view change.
     */
    private fun loadData() {
        coroutineScope.launch(Dispatchers.Default) {
            withContext(Dispatchers.Main) {
                loadingView?.visibility = View.VISIBLE
            }
            val result = ArrayList<MusicResultItem>()
            if (this@EOBaseMusicFragment.panelType == EOBaseMusicPanel.EOMusicPanelType.EDITOR_SOUND_EFFECT.name) {
                // The list is filled only while empty, so later fragments reuse the cached items.
                // The sound key's value is passed as both lookup arguments, and only the first
                // match's subItems become rows.
                if (musicViewModel.downloadList.isEmpty()) {
                    musicViewModel.downloadList.addAll(
                        musicViewModel.panelData?.let { panelData ->
                            val key = EOResourcePanelKey.TRACK_EDITOR_SOUND
                            panelData.templateOption?.findItems(
                                key.value,
                                key.value
                            )?.firstOrNull()?.subItems?.map { MusicResultItem(it, it.toResourceInfo()) }
                        } ?: emptyList()
                    )
                }
                result.addAll(musicViewModel.downloadList)
            } else {
                // Other panels query with resolvePanelKey and the raw panelType, and share a
                // single pendingList.
                if (musicViewModel.pendingList.isEmpty()) {
                    musicViewModel.pendingList.addAll(
                        musicViewModel.panelData?.let { panelData ->
                            panelData.templateOption?.findItems(
                                resolvePanelKey(),
                                this@EOBaseMusicFragment.panelType
                            )?.firstOrNull()?.subItems?.map { MusicResultItem(it, it.toResourceInfo()) }
                        } ?: emptyList()
                    )
                }
                result.addAll(musicViewModel.pendingList)
            }
            // No rows at all: the list is hidden, the error layout is shown, and showEvent is set
            // to true.
            if (result.isEmpty()) {
                withContext(Dispatchers.Main) {
                    loadingView?.visibility = View.GONE
                    recyclerView?.visibility = View.GONE
                    errorLayout?.visibility = View.VISIBLE
                    musicViewModel.showEvent.value = (true)
                }
            } else {
                // Items in the cached lists are the same objects on every load, so leftover
                // download flags are cleared and the status is derived again from what the view
                // model holds now.
                result.forEach {
                    it.downloadCompleted = false
                    it.downloading = false
                    it.downloadStatus = resolveDownloadStatus(it.resourceItemValue)
                }

                withContext(Dispatchers.Main) {
                    loadingView?.visibility = View.GONE
                    // appendData adds to whatever the adapter already holds.
                    adapter?.appendData(result)
                }
            }
        }
    }


    override fun scrollToPosition(position: Int) {
        // 滚动到指定位置
        recyclerView?.let { rv ->
            val layoutManager = rv.layoutManager as LinearLayoutManager

            // 检查是否需要滚动, 即当前选中的不全部可见要滚动到可见状态
            val firstVisible = layoutManager.findFirstVisibleItemPosition()
            val lastVisible = layoutManager.findLastVisibleItemPosition()

            // Scrolls only when the row lies outside the visible range; with rows 2 to 6 visible,
            // position 8 scrolls and position 4 does not.
            if (position < firstVisible || position > lastVisible) {
                rv.smoothScrollToPosition(position)
            }
        }
    }
}
