/*
 * Lists the resolutions of a clarity config in a bottom dialog and marks each row with a chosen or
 * unchosen radio icon. showFor registers a result listener on the host's child manager, then shows
 * the dialog there with the config in its arguments; onViewCreated fills the adapter from that
 * config. A tap on a row's aliveContent view posts that resolution as a result and closes the
 * dialog. If the row is already chosen, nothing happens. Cancel closes the dialog without a
 * result.
 */
package com.lannerex.supervision.feature.alive.presentation.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.lannerex.supervision.feature.alive.AliveResources
import com.lannerex.supervision.feature.alive.data.model.AliveClarityConfig
import com.lannerex.supervision.feature.alive.data.model.AliveResolution
import com.lannerex.supervision.feature.alive.databinding.AdapterAliveVisibilitySettingBinding
import com.lannerex.supervision.feature.alive.databinding.DialogAliveVisibilitySettingBinding
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.adapter.BaseAdapter
import com.lannerex.supervision.library.base.presentation.adapter.BaseVBViewHolder
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment

/**
 * Bottom dialog listing the resolutions of a clarity config; tapping one that is not chosen sends it
 * back through a fragment result. Reuses the visibility-setting layouts like the code-rate dialog.
 */
class AliveResolutionSettingDialog : BaseDialogFragment() {
    private val viewBinding: DialogAliveVisibilitySettingBinding by FragmentViewBindingDelegate(
        DialogAliveVisibilitySettingBinding::class.java,
        this
    )

    /**
     * Created on first use in onViewCreated, where it is attached to the RecyclerView.
     */
    private val adapter by lazy { ResolutionAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, AliveResources.StyleRes.dialogFromBottom)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(AliveResources.AliveLayout.dialog_alive_visibility_setting, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.tvName.text = getString(AliveResources.string.aliveResolutionConfig)
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.recyclerView.adapter = adapter
        // Only clicks on the row's aliveContent child reach the listener below.
        adapter.addChildClickViewIds(AliveResources.AliveId.aliveContent)
        adapter.setOnItemChildClickListener { a, _, position ->
            val resolution = a.data[position] as AliveResolution
            // Tapping the row that is already chosen leaves the dialog open and sends nothing.
            if (!resolution.resolutionChosen) {
                parentFragmentManager.setFragmentResult(
                    AliveResolutionConfigRequestKey,
                    bundleOf(AliveResolutionData to resolution)
                )
                dismiss()
            }
        }
        viewBinding.tvCancel.setOnClickListener { dismiss() }
        (arguments?.getSerializable(AliveClarityConfigData) as? AliveClarityConfig)?.let {
            // Runs only when the argument is an AliveClarityConfig. A null config passed to
            // showFor leaves the list empty.
            adapter.setNewInstance(ArrayList(it.configList))
        }
    }

    private class ResolutionAdapter : BaseAdapter<AliveResolution, AdapterAliveVisibilitySettingBinding>() {
        /**
         * Each row shows resolutionHuman and gets the selected radio icon only when
         * resolutionChosen is true, so the list marks the current choice.
         */
        override fun convert(holder: BaseVBViewHolder<AdapterAliveVisibilitySettingBinding>, item: AliveResolution) {
            holder.binding.tvName.text = item.resolutionHuman
            holder.binding.ivState.setImageResource(
                if (item.resolutionChosen) AliveResources.DrawableRes2.ic_radio_selected
                else AliveResources.DrawableRes2.ic_radio_default
            )
        }

        /**
         * attachToParent is false because the RecyclerView adds the row itself.
         */
        override fun createBinding(parent: ViewGroup, viewType: Int): AdapterAliveVisibilitySettingBinding =
            AdapterAliveVisibilitySettingBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    companion object {
        private const val AliveResolutionConfigRequestKey = "aliveResolutionConfigRequestKey"
        private const val AliveClarityConfigData = "aliveClarityConfigData"
        private const val AliveResolutionData = "aliveResolutionData"

        fun showFor(fragment: Fragment, config: AliveClarityConfig?, callback: (AliveResolution) -> Unit) {
            // The listener is bound to the host's view lifecycle: call showFor while that view
            // exists, and the listener is removed when the view is destroyed. A later call
            // replaces it for this key.
            fragment.childFragmentManager.setFragmentResultListener(
                AliveResolutionConfigRequestKey,
                fragment.viewLifecycleOwner
            ) { _, result ->
                (result.getSerializable(AliveResolutionData) as? AliveResolution)?.let(callback)
            }
            AliveResolutionSettingDialog().apply {
                // The config travels in the arguments and is read back with getSerializable in
                // onViewCreated.
                arguments = bundleOf(AliveClarityConfigData to config)
            }.show(fragment.childFragmentManager, "aliveResolutionSettingDialog")
        }
    }
}
