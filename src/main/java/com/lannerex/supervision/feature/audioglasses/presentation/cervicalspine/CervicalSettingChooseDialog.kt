/*
 * Shows a bottom-anchored list of options and hands the one the user picks back to the caller.
 * showDialog first registers a fragment-result listener on the host's child fragment manager. It
 * then shows the dialog on that same manager, with the SettingDialogState in the arguments.
 * Tapping an unselected row posts a SettingDialogBack as a result, which makes the listener invoke
 * the callback. Tapping the selected row does nothing, and Cancel only dismisses the dialog.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.lannerex.supervision.feature.audioglasses.AudioGlassesRes
import com.lannerex.supervision.feature.audioglasses.databinding.DialogGestrueSettingBinding
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import timber.log.Timber

class CervicalSettingChooseDialog : BaseDialogFragment() {
    private val viewBinding by FragmentViewBindingDelegate(DialogGestrueSettingBinding::class.java, this)

    private val adapter by lazy { CervicalSettingAdapter() }

    companion object {
        /**
         * The same key is used to register the listener and to post the result, so the two must
         * stay equal.
         */
        private const val REQUEST_KEY = "request_key"
        private const val SETTING_STATE = "setting_state"
        private const val SELECTED_DATA = "selected_data"
        fun showDialog(
            fragment: Fragment,
            state: SettingDialogState,
            callback: (SettingDialogBack) -> Unit
        ) {
            val fragmentManager = fragment.childFragmentManager

            // The listener is bound to the host's view lifecycle, so showDialog needs the host
            // view to exist and stops delivering once that view is destroyed.
            fragmentManager.setFragmentResultListener(
                REQUEST_KEY,
                fragment.viewLifecycleOwner
            ) { _, bundle ->
                val result = bundle.getSerializable(SELECTED_DATA) as SettingDialogBack
                callback.invoke(result)
            }

            CervicalSettingChooseDialog()
                .apply {
                    this.arguments = bundleOf(SETTING_STATE to state)
                }
                .show(fragmentManager, "CervicalSettingDialog")

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, AudioGlassesRes.Style.dialogFromBottom)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(AudioGlassesRes.Layout.dialog_gestrue_setting, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
    }

    private fun initListener() {
        // Arguments are only set by showDialog, so a dialog created any other way fails at this
        // cast.
        val state = arguments?.getSerializable(SETTING_STATE) as SettingDialogState
        Timber.d("state ${state.list}")
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.recyclerView.adapter = adapter
        adapter.addChildClickViewIds(AudioGlassesRes.Id.gestureContent)
        adapter.setOnItemChildClickListener { baseAdapter, _, position ->
            val data = baseAdapter.data[position]
            // Re-choosing the current option leaves the dialog open and sends no result.
            if ((data as SettingDialogItem).selected) return@setOnItemChildClickListener
            // The name is resolved to text here, so the receiver gets a readable string rather
            // than a resource id.
            val selectedDataBean = SettingDialogBack(
                data.command,
                getString(data.itemName)
            )
            Timber.d("back $selectedDataBean")
            // The dialog was shown on the host's childFragmentManager, so parentFragmentManager
            // here is the manager that holds the REQUEST_KEY listener.
            parentFragmentManager.setFragmentResult(
                REQUEST_KEY,
                bundleOf(SELECTED_DATA to selectedDataBean)
            )
            dismiss()
        }
        // The rows are copied into a mutable list for the adapter, leaving the state's own list
        // apart.
        adapter.setNewInstance(state.list.toMutableList())
        // throttleFirst(1000) drops further Cancel taps for 1000 ms after a handled one, and the
        // collection ends with the view lifecycle.
        viewBinding.tvCancel.clicks()
            .throttleFirst(1000)
            .onEach {
                dismiss()
            }
            .launchIn(viewLifecycleOwner?.lifecycleScope ?: MainScope())

        // dialogTitle is a string resource id, and the title falls back to empty text when no
        // context is attached.
        viewBinding.tvName.text = context?.getString(state.dialogTitle) ?:""
    }
}
