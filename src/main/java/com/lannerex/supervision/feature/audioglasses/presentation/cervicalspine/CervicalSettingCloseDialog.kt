/*
 * Shows a bottom dialog with close, clean and cancel buttons and reports the choice to the host
 * fragment through fragment results. show2 registers one listener per result key on the host's
 * child fragment manager, bound to the host's view lifecycle, then shows the dialog on that same
 * manager. The dialog's parentFragmentManager is therefore where its results land. Close and clean
 * each post an empty payload under their own key before dismissing, while cancel only dismisses.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.audioglasses.databinding.DialogSettingBottomCloseBinding
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CervicalSettingCloseDialog : BaseDialogFragment() {
    private val viewBinding: DialogSettingBottomCloseBinding by FragmentViewBindingDelegate(
        DialogSettingBottomCloseBinding::class.java,
        this,
    )

    companion object {
        private const val REQUEST_KEY = "request_key"
        private const val REQUEST_KEY2 = "request_key2"
        private const val SELECTED_DATA = "selected_data"

        fun show2(
            fragment: Fragment,
            close: () -> Unit,
            clean: () -> Unit
        ) {
            val fm = fragment.childFragmentManager
            // The listeners must be registered before show; the host's view must already exist
            // because viewLifecycleOwner is read here, and the bundle is ignored.
            fm.setFragmentResultListener(REQUEST_KEY, fragment.viewLifecycleOwner) { _, bundle ->
                close.invoke()
            }
            fm.setFragmentResultListener(REQUEST_KEY2, fragment.viewLifecycleOwner) { _, bundle ->
                clean.invoke()
            }
            CervicalSettingCloseDialog().show(fm, "CervicalSettingDialog")
        }

    }

    private fun initListener() {
        // Clicks are throttled to one per second
        viewBinding.tvClose.clicks().throttleFirst(1000L).onEach {
            // The result is posted before dismiss, and the host listener runs once the host is at
            // least STARTED.
            parentFragmentManager.setFragmentResult(
                REQUEST_KEY,
                bundleOf(SELECTED_DATA to "")
            )
            dismiss() // 关闭弹窗
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewBinding.tvClean.clicks().throttleFirst(1000L).onEach {
            parentFragmentManager.setFragmentResult(
                REQUEST_KEY2,
                bundleOf(SELECTED_DATA to "")
            )
            dismiss() // 关闭弹窗
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Cancel posts no result, so neither close nor clean runs.
        viewBinding.tvCancel.clicks().throttleFirst(1000L).onEach {
            dismiss() // 关闭弹窗
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog window is built, which is why it is called in
        // onCreate.
        setStyle(
            STYLE_NO_TITLE,
            R.style.dialogFromBottom
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_setting_bottom_close, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners use viewLifecycleOwner's scope, which exists only once the view is created,
        // and collection stops when the view is destroyed.
        initListener()

    }
}
