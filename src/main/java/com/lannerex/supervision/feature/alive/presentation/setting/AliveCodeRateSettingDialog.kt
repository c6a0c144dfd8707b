/*
 * Bottom-sheet style dialog that lists the video bit rates of one AliveResolution and reports the
 * rate the user taps. The companion's show registers a result listener on the host fragment's
 * childFragmentManager and then shows the dialog in that same manager. The dialog's
 * parentFragmentManager is therefore the manager the listener waits on. On view creation, the
 * dialog wires the list and cancel button before loadData marks the rate passed in as chosen and
 * fills the adapter. Picking a new rate sends it back in a Bundle under the same key used for the
 * argument, and the listener passes it on to the caller's callback.
 */
package com.lannerex.supervision.feature.alive.presentation.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lannerex.supervision.feature.alive.AliveResources
import com.lannerex.supervision.feature.alive.data.model.AliveCodeRate
import com.lannerex.supervision.feature.alive.data.model.AliveResolution
import com.lannerex.supervision.feature.alive.databinding.DialogAliveVisibilitySettingBinding
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AliveCodeRateSettingDialog : BaseDialogFragment() {

    companion object {
        private const val AliveResolutionConfig = "aliveResolutionConfig"
        private const val AliveAliveCodeRate = "aliveAliveCodeRate"
        private const val AliveCodeRateConfigRequestKey = "aliveCodeRateConfigRequestKey"
        /**
         * requestKey is accepted but not used, since only one key is ever registered.
         */
        private fun handleFragmentResult(
            callback: (AliveCodeRate) -> Unit,
            requestKey: String,
            bundle: Bundle
        ) {
            callback(bundle.getSerializable(AliveAliveCodeRate) as AliveCodeRate)
        }

        fun show(
            fragment: Fragment,
            current: AliveResolution?,
            rate: AliveCodeRate?,
            callback: (AliveCodeRate) -> Unit
        ) {
            // The listener is bound to the host's view lifecycle, so show needs the host's view to
            // exist. Callbacks stop once that view is destroyed.
            fragment.childFragmentManager.setFragmentResultListener(
                AliveCodeRateConfigRequestKey,
                fragment.viewLifecycleOwner
            ) { requestKey, bundle ->
                handleFragmentResult(callback, requestKey, bundle)
            }
            AliveCodeRateSettingDialog().apply {
                // Both values may be null; loadData then shows nothing when the resolution is
                // missing, or leaves the chosen flags untouched when the rate is missing.
                arguments = bundleOf(
                    AliveResolutionConfig to current,
                    AliveAliveCodeRate to rate
                )
            }.show(fragment.childFragmentManager, "aliveResolutionConfigDialog")
        }
    }

    private val viewBinding: DialogAliveVisibilitySettingBinding by FragmentViewBindingDelegate(
        DialogAliveVisibilitySettingBinding::class.java,
        this
    )

    private val adatper: AliveCodeRateSettingAdapter by lazy {
        getAdapter()
    }

    private fun getAdapter(): AliveCodeRateSettingAdapter {
        return AliveCodeRateSettingAdapter()
    }

    private fun initListener() {
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.recyclerView.adapter = adatper
        // Only taps on the aliveContent child of a row reach the listener below; taps elsewhere in
        // the row are ignored.
        adatper.addChildClickViewIds(AliveResources.AliveId.aliveContent)
        adatper.setOnItemChildClickListener { adapter, _, position ->
            val rate = adapter.data[position] as AliveCodeRate
            // Tapping the rate that is already chosen sends no result and keeps the dialog open.
            if (!rate.videoBitRateChosen) {
                parentFragmentManager.setFragmentResult(
                    AliveCodeRateSettingDialog.Companion.AliveCodeRateConfigRequestKey,
                    bundleOf(AliveCodeRateSettingDialog.Companion.AliveAliveCodeRate to rate)
                )
                dismiss()
            }
        }
        // throttleFirst drops further cancel taps for 1000 ms after the first, so dismiss runs
        // once per burst of taps.
        viewBinding.tvCancel.clicks()
            .throttleFirst(1000L).onEach {
                dismiss()
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun loadData() {
        arguments?.getSerializable(AliveResolutionConfig)?.let { it as? AliveResolution }
            ?.let { aliveResolution ->
                (arguments?.getSerializable(AliveAliveCodeRate) as? AliveCodeRate)
                    ?.let { rate ->
                        aliveResolution.videoBitRateList.forEach {
                            // Compares by videoBitRate value rather than identity, because the
                            // passed rate and the list entries come from separate arguments. With
                            // 1000 passed in, only entries whose videoBitRate is 1000 get true and
                            // all others get false.
                            it.videoBitRateChosen = rate.videoBitRate == it.videoBitRate
                        }
                    }
                // Hands the adapter a new list rather than the resolution's own list.
                adatper.setNewInstance(ArrayList(aliveResolution.videoBitRateList))
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, AliveResources.StyleRes.dialogFromBottom)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(AliveResources.AliveLayout.dialog_alive_visibility_setting, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before super so the window's soft input mode is in place before the base class
        // handles the view.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        super.onViewCreated(view, savedInstanceState)
        // The title is set in code, so this layout shows this dialog's own title string.
        viewBinding.tvName.text = getString(AliveResources.string.aliveCodeRateConfig)
        initListener()
        loadData()
    }
}
