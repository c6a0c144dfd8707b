/*
 * Hosts the music picker as a bottom sheet dialog. It reads its configuration from the fragment
 * arguments, inflates a root layout chosen by panel type, pins the sheet fully expanded, and
 * embeds an EOBaseMusicFragment carrying the same settings. It talks to the rest of the screen
 * through an EOBaseMusicViewModel obtained from the activity, so the panel, its child fragment and
 * other activity-level code share the expanded, refreshing and event LiveData. Observers tied to
 * the view lifecycle close the sheet only for the panel types that react to each event.
 */
package com.volcengine.effectone.music.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.volcengine.effectone.ui.BaseBottomSheetDialogFragment
import com.volcengine.effectone.utils.ScreenUtil
import app.resource.Resources2

class EOBaseMusicPanel : BaseBottomSheetDialogFragment() {
    /**
     * Holds an EOMusicPanelType name; a value that matches no constant falls back to the recorder
     * layout.
     */
    private var panelType: String = ""
    private var panelFunType: String = ""
    private var needDefaultSelect = false
    private var curItemResourceId = ""
    private var originalVolumeEnable = false

    private lateinit var applyMusicImage: ImageView
    private lateinit var bottomConfigLayout: LinearLayout

    /**
     * Lazy and obtained from requireActivity(), so it must not be touched before the fragment is
     * attached.
     */
    private val musicViewModel: EOBaseMusicViewModel by lazy {
        EOBaseMusicViewModel.LOCATOR.obtainViewModel(
            requireActivity(),
        )
    }

    private var musicFragment: EOBaseMusicFragment? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Arguments must be read here because inflateRoot picks its layout from panelType;
        // onViewCreated reads them again and gets the same values.
        initData()
        return inflateRoot(inflater, container)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        setupOnShowListener()
        initData()
        initViews(view)
    }

    private fun inflateRoot(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View {
        return when (panelType) {
            EOMusicPanelType.RECORDER_MUSIC.name ->
                inflater.inflate(
                    Resources2.Layout2.eo_base_recorder_music_root_layout,
                    container,
                    false,
                )

            EOMusicPanelType.EDITOR_SOUND_EFFECT.name ->
                inflater.inflate(
                    Resources2.Layout2.eo_base_editor_sound_effect_root_layout,
                    container,
                    false,
                )

            EOMusicPanelType.EDITOR_PRO_MUSIC.name,
            EOMusicPanelType.EDITOR_MUSIC.name,
            ->
                inflater.inflate(
                    Resources2.Layout2.eo_base_editor_music_root_layout,
                    container,
                    false,
                )

            else ->
                inflater.inflate(
                    Resources2.Layout2.eo_base_recorder_music_root_layout,
                    container,
                    false,
                )
        }
    }

    private fun setupOnShowListener() {
        (dialog as? BottomSheetDialog)?.setOnShowListener { dialog ->
            dialog as BottomSheetDialog

            val bottomSheet = dialog.findViewById<FrameLayout>(
                com.google.android.material.R.id.design_bottom_sheet,
            )
            // Requires the dialog to contain Material's design_bottom_sheet container; otherwise
            // the non-null assertion throws when the dialog shows.
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            // The sheet opens fully expanded, fitted to its content, skips the collapsed state and
            // cannot be dragged, so the user cannot swipe it away.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isFitToContents = true
            behavior.skipCollapsed = true
            behavior.isDraggable = false
        }
    }

    private fun initData() {
        // Missing arguments fall back to no default selection, no current item, original volume
        // off, the recorder panel and the ADD function.
        needDefaultSelect = arguments?.getBoolean("needDefaultSelect") ?: false
        curItemResourceId = arguments?.getString("curItemResourceId") ?: ""
        originalVolumeEnable = arguments?.getBoolean("originalVolumeEnable") ?: false
        panelType =
            arguments?.getString("EOMusicPanelType") ?: EOMusicPanelType.RECORDER_MUSIC.name
        panelFunType =
            arguments?.getString("EOMusicPanelFunType") ?: EOMusicPanelFunType.ADD.name
    }

    private fun initViews(view: View) {
        val clRoot = view.findViewById<ConstraintLayout>(Resources2.Id.cl_music_add_root_view)
        val llLeftConfig = view.findViewById<LinearLayout>(Resources2.Id.eo_ll_bottom_left_config)
        val llRightConfig = view.findViewById<LinearLayout>(Resources2.Id.eo_ll_bottom_right_config)
        bottomConfigLayout = view.findViewById(Resources2.Id.eo_ll_bottom_config_layout)
        applyMusicImage =
            view.findViewById<ImageView>(Resources2.Id.eo_img_bottom_left_config).apply {
                isSelected = originalVolumeEnable
            }

        llLeftConfig.setOnClickListener {
            // Toggling writes the new state to expanded, whose observer below writes the same
            // value back, so the image and the view model stay in step even when other code
            // changes expanded.
            applyMusicImage.isSelected = !applyMusicImage.isSelected
            musicViewModel.expanded.value = applyMusicImage.isSelected
        }

        llRightConfig.setOnClickListener {
            // Closes the dialog first, then sets refreshing to true on the shared view model.
            dismissPanel()
            musicViewModel.refreshing.value = true
        }

        // The bottom config bar shows only for EDITOR_MUSIC, and any showEvent hides it; nothing
        // in this panel shows it again.
        bottomConfigLayout.visibility =
            if (panelType == EOMusicPanelType.EDITOR_MUSIC.name) View.VISIBLE else View.GONE

        adjustHeight(clRoot)
        initObserver()
        addFragment()
    }

    private fun adjustHeight(rootView: View) {
        val params = rootView.layoutParams
        // Only a MATCH_PARENT height is replaced: with a 2400 px real screen and an 80 px status
        // bar the root becomes 2320 px tall, while fixed or WRAP_CONTENT heights are left as they
        // are.
        if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            params.height =
                ScreenUtil.getRealScreenHeight(requireContext()) - ScreenUtil.getStatusBarHeight(requireContext())
            rootView.layoutParams = params
        }
    }

    private fun initObserver() {
        // Null values are ignored, and each event closes the sheet for one panel type only:
        // backEvent for EDITOR_PRO_MUSIC and hideEvent for EDITOR_SOUND_EFFECT.
        musicViewModel.backEvent.observe(viewLifecycleOwner) {
            if (it != null && panelType == EOMusicPanelType.EDITOR_PRO_MUSIC.name) {
                dismissPanel()
            }
        }

        musicViewModel.hideEvent.observe(viewLifecycleOwner) {
            if (it != null && panelType == EOMusicPanelType.EDITOR_SOUND_EFFECT.name) {
                dismissPanel()
            }
        }

        musicViewModel.expanded.observe(viewLifecycleOwner) {
            it?.let { applyMusicImage.isSelected = it }
        }

        musicViewModel.showEvent.observe(viewLifecycleOwner) {
            it?.let { bottomConfigLayout.visibility = View.GONE }
        }
    }

    private fun addFragment() {
        val fragment = createFragment()
        if (fragment != null) {
            // commitNow attaches the child fragment synchronously, before initViews returns.
            childFragmentManager
                .beginTransaction()
                .add(Resources2.Id.eo_fragment_container, fragment)
                .commitNow()
        }
    }

    private fun createFragment(): Fragment? {
        // The child receives panel type, function type, default-selection flag and current
        // resource id; originalVolumeEnable stays with this panel and only sets the left image's
        // starting state.
        musicFragment =
            EOBaseMusicFragment().apply {
                arguments =
                    Bundle().apply {
                        putString("panelType", panelType)
                        putString("panelFunType", panelFunType)
                        putBoolean("needDefaultSelect", needDefaultSelect)
                        putString("curItemResourceId", curItemResourceId)
                    }
            }
        return musicFragment
    }

    private fun dismissPanel() {
        dialog?.dismiss()
        // Besides closing the dialog, the child fragment's userVisibleHint is cleared.
        musicFragment?.userVisibleHint = false
    }

    /**
     * Uses the tag the fragment was added with, or TAG when it has none.
     */
    override fun getFragmentTag(): String = tag ?: TAG

    companion object {
        const val TAG = "EOBaseMusicPanel"
    }

    enum class EOMusicPanelType {
        RECORDER_MUSIC, // 录制页 背景音乐面板
        EDITOR_MUSIC, // 编辑页 背景音乐面板
        EDITOR_PRO_MUSIC, // 编辑页 专业背景音乐面板
        EDITOR_SOUND_EFFECT // 编辑页 音效面板
    }

    enum class EOMusicPanelFunType {
        ADD, REPLACE
    }
}
