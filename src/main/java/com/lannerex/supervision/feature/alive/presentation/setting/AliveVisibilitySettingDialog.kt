/*
 * Shows a bottom dialog listing three visibility options with the current one marked, and hands
 * the option the user picks back to the caller. show registers a result listener on the caller's
 * childFragmentManager, then shows the dialog in that same manager with the current type as a
 * string argument. Once the view exists, the dialog wires the row and cancel clicks and then
 * builds the list. Picking a different option posts it under the shared request key and dismisses,
 * so the caller's callback receives it.
 */
package com.lannerex.supervision.feature.alive.presentation.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.lannerex.supervision.feature.alive.R
import com.lannerex.supervision.feature.alive.databinding.DialogAliveVisibilitySettingBinding
import com.lannerex.supervision.feature.alive.presentation.platform.AliveEveryone
import com.lannerex.supervision.feature.alive.presentation.platform.AliveFriends
import com.lannerex.supervision.feature.alive.presentation.platform.AliveSelf
import com.lannerex.supervision.feature.alive.presentation.platform.AliveVisibility
import com.lannerex.supervision.library.base.basecommon.tools.clickDebounce
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment

/**
 * 直播可见性
 */
class AliveVisibilitySettingDialog : BaseDialogFragment() {

    companion object {
        private const val AliveVisibilityType = "aliveVisibilityType"
        private const val AliveVisibilityConfigRequestKey = "aliveVisibilityConfigRequestKey"


        /**
         * The listener is tied to the caller's view lifecycle, so the caller must already have a
         * view when this is called.
         */
        fun show(fragment: Fragment, currentType: String, callback: (AliveVisibility) -> Unit) {
            fragment.childFragmentManager.setFragmentResultListener(
                AliveVisibilityConfigRequestKey,
                fragment.viewLifecycleOwner
            ) { _, bundle ->
                val type: AliveVisibility =
                    bundle.getSerializable(AliveVisibilityType) as AliveVisibility
                callback.invoke(type)
            }
            val dialog = AliveVisibilitySettingDialog()
            // The dialog compares this string against each option's type when it builds the list.
            dialog.arguments = bundleOf(AliveVisibilityType to currentType)
            dialog.show(fragment.childFragmentManager, "aliveNameConfiDialog")
        }
    }

    private val viewBinding: DialogAliveVisibilitySettingBinding by FragmentViewBindingDelegate(
        DialogAliveVisibilitySettingBinding::class.java,
        this
    )

    /**
     * Lazy, so initListener and loadData work on the same adapter instance.
     */
    private val adatper by lazy { getAdapter() }


    private fun getAdapter() = AliveVisibilitySettingAdatper()

    private fun initListener() {
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.recyclerView.adapter = adatper
        // Only taps on the aliveContent child view reach the click listener below.
        adatper.addChildClickViewIds(R.id.aliveContent)
        adatper.setOnItemChildClickListener { adapter, _, position ->
            val visibility = adapter.data[position] as AliveVisibility
            // Tapping the option that is already selected does nothing, and the dialog stays open.
            if (visibility.selected.not()) {
                // parentFragmentManager is the caller's childFragmentManager used in show, so the
                // listener registered there receives the chosen option as a Serializable.
                parentFragmentManager.setFragmentResult(
                    AliveVisibilityConfigRequestKey, bundleOf(
                        AliveVisibilityType to visibility
                    )
                )
                dismiss()
            }
        }
        viewBinding.tvCancel.clickDebounce(viewLifecycleOwner) {
            dismiss()
        }
    }

    private fun loadData() {
        // This is null if no arguments were set, in which case no option matches and none is shown
        // selected.
        val aliveVisibilityType = arguments?.getString(AliveVisibilityType)
        val list = arrayListOf<AliveVisibility>()
        AliveEveryone.apply {
            // Each option is marked selected only when its type equals the argument. For example,
            // passing AliveFriends' type marks AliveFriends and clears the other two.
            selected = type == aliveVisibilityType
            list.add(this)
        }
        AliveFriends.apply {
            selected = type == aliveVisibilityType
            list.add(this)
        }
        AliveSelf.apply {
            selected = type == aliveVisibilityType
            list.add(this)
        }
        // This replaces the adapter's data with the freshly flagged list of three.
        adatper.setNewInstance(list)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.dialogFromBottom)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_alive_visibility_setting, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The dialog window resizes when the soft keyboard appears instead of being covered by it.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        super.onViewCreated(view, savedInstanceState)
        initListener()
        loadData()
    }
}
