/*
 * Shows a bottom-anchored list of the two orientations and reports a newly chosen one to the
 * calling fragment. showFor registers a listener on the caller's child fragment manager and shows
 * the dialog in that manager. A result set on the dialog's parentFragmentManager therefore reaches
 * that listener, which hands the value to the callback. initData builds the list from the current
 * orientation argument. Tapping a row's content view either returns a different value and closes,
 * or does nothing for the current value, while Cancel only dismisses.
 */
package com.lannerex.supervision.feature.alive.presentation.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lannerex.supervision.feature.alive.AliveResources
import com.lannerex.supervision.feature.alive.databinding.DialogAliveOrientationSettingBinding
import com.lannerex.supervision.feature.alive.presentation.config.Orientation
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AliveOrientationSettingDialog : BaseDialogFragment() {
    private val adapter: AliveCodeRateSettingAdapter
        get() {
            return AliveCodeRateSettingAdapter()
        }
    private val viewBinding by FragmentViewBindingDelegate(DialogAliveOrientationSettingBinding::class.java, this)

    private fun initData() {
        // Without the argument, no layout manager or adapter is set and the list stays empty.
        arguments?.getString(AliveOrientationConfig)?.let {
            viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
            val orientationAdapter = AliveOrientationSettingAdapter(it)
            viewBinding.recyclerView.adapter = orientationAdapter
            orientationAdapter.apply {
                // Only taps on a row's aliveContent child view reach the listener below.
                addChildClickViewIds(AliveResources.AliveId.aliveContent)
                setOnItemChildClickListener { adapter, view, position ->
                    val data = adapter.data[position] as Orientation
                    // Re-selecting the current orientation is ignored and the dialog stays open.
                    // For example, with Horizontal current, tapping Vertical sends Vertical's
                    // value and dismisses.
                    if (data.value != it) {
                        parentFragmentManager.setFragmentResult(
                            AliveOrientationConfigRequestKey,
                            bundleOf(AliveOrientationConfig to data.value)
                        )
                        dismiss()
                    }
                }
                // Rows appear in this fixed order, Horizontal then Vertical, so a click position
                // indexes directly into this list.
                setNewInstance(arrayListOf(Orientation.Horizontal, Orientation.Vertical))
            }
        }
    }

    private fun initListener() {
        // Cancel closes without setting a result, so the caller's callback is not invoked.
        viewBinding.tvCancel.clicks().throttleFirst(1000L).onEach {
            dismiss()
        }.launchIn(viewLifecycleOwner?.lifecycleScope ?: MainScope())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built, or it does not take
        // effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, AliveResources.StyleRes.dialogFromBottom)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) =
        inflater.inflate(AliveResources.AliveLayout.dialog_alive_orientation_setting, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Adjust-resize lets the window shrink when the keyboard opens.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        super.onViewCreated(view, savedInstanceState)
        viewBinding.tvName.text = getString(AliveResources.string.aliveOrientation)
        initListener()
        initData()
    }

    companion object {
        private const val AliveOrientationConfigRequestKey = "aliveOrientationConfigRequestKey"
        private const val AliveOrientationConfig = "aliveOrientationConfig"
        private fun deliverResult(
            resultCallback: (String) -> Unit,
            requestKey: String,
            result: Bundle,
        ) {
            // A missing key yields an empty string, so the callback runs for every result under
            // this request key.
            val orientation = result.getString(AliveOrientationConfig, "")
            resultCallback(orientation)
        }

        /**
         * The listener is tied to the caller's view lifecycle. It delivers results only while that
         * view is started, so this must be called after the caller's view exists. Registering
         * again under the same key replaces the earlier listener.
         */
        fun showFor(
            fragment: Fragment,
            aliveOrientation: String,
            callback: (String) -> Unit,
        ) {
            fragment.childFragmentManager.setFragmentResultListener(
                AliveOrientationConfigRequestKey,
                fragment.viewLifecycleOwner
            ) { key, result ->
                deliverResult(callback, key, result)
            }
            AliveOrientationSettingDialog().apply {
                arguments = bundleOf(AliveOrientationConfig to aliveOrientation)
            }.show(fragment.childFragmentManager, "aliveOrientationConfigDialog")
        }
    }
}
