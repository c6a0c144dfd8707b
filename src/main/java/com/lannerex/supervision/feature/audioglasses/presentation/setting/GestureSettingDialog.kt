/*
 * Shows a bottom dialog that lists gesture options and reports the chosen one back to the fragment
 * that opened it. The caller passes a SettingDialogState through the companion show function. That
 * function registers a result listener on the caller's child fragment manager and then shows the
 * dialog there. When an unselected row is tapped, dealMultipleLL may remap the row's type for the
 * two long-press titles. dealGesture then merges that type into a copy of the old GestureKey. The
 * result goes back as a GestureMsgBack under a shared request key, and the dialog closes.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.audioglasses.databinding.DialogGestrueSettingBinding
import com.lannerex.supervision.library.base.basecommon.tools.clickDebounce
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import timber.log.Timber

class GestureSettingDialog : BaseDialogFragment() {

    private val viewBinding by FragmentViewBindingDelegate(DialogGestrueSettingBinding::class.java, this)
    private val adapter: GestureSettingAdapter by lazy {
        GestureSettingAdapter()
    }

    private fun initListener() {
        // The cast throws if the arguments lack this entry, so the dialog must be opened through
        // show, which sets it.
        val dialogState = arguments?.getSerializable(SETTING_DIALOG_STATE) as SettingDialogState
        val oldGestureKey = dialogState.gestureKey
        val editTemple = dialogState.editTemple //全局手势

        Timber.d("gesture old $oldGestureKey Temple $editTemple")

        viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.recyclerView.adapter = adapter
        // Only taps on the gestureContent child reach the child click listener below.
        adapter.addChildClickViewIds(R.id.gestureContent)

        adapter.setOnItemChildClickListener { adapter, _, position ->
            val item = adapter.data[position] as GestureVisibility
            // Tapping the option that is already selected does nothing and leaves the dialog open.
            if (item.selected) return@setOnItemChildClickListener
            var target = dealMultipleLL(dialogState, item)
            val current = dealGesture(dialogState, target)
            Timber.d("手势设置 后 $current")
            // The message carries the tapped row's own type and desc, while the remapped value
            // only ends up inside current.
            val gestureType =
                GestureMsgBack(item.type, item.desc, dialogState.gestureType, current)
            // For a dialog shown on the caller's childFragmentManager, parentFragmentManager is
            // that same manager, so the listener registered in show receives this bundle.
            parentFragmentManager.setFragmentResult(
                GestureSettingDialogRequestKey,
                bundleOf(Pair(SELECTED_TYPE, gestureType))
            )
            dismiss()
        }
        adapter.setNewInstance(dialogState.list.toMutableList())
        viewBinding.tvCancel.clickDebounce(viewLifecycleOwner, 1000) {
            dismiss()
        }
        viewBinding.tvName.text =
            context?.getString(dialogState.dialogTitle) ?: ""
    }

    /**
     * Returns item unchanged unless the title is one of the two long-press titles. In that case it
     * builds a new GestureSettingData whose type depends on both the tapped type and the left
     * value of the current key. Example with dialogLongPressTitle1: left 6 and tapped -1 give 6,
     * while left 0 and tapped 3 give 7.
     */
    private fun dealMultipleLL(
        dialogState: SettingDialogState,
        item: GestureVisibility
    ): GestureVisibility {
        var target = item
        //重复的LL or & LR
        val multipleGesture = target.type
        //另一侧手势
        val otherSideGesture = dialogState.gestureKey?.left
        Timber.d("手势设置 前 ${dialogState.gestureKey} ")
        Timber.d("手势设置 当前选中的LL $multipleGesture")
        if (dialogState.dialogTitle == R.string.dialogLongPressTitle1) {
            val targetGesture = if (otherSideGesture == 5.toByte()
                || otherSideGesture == 6.toByte()
            ) {
                if (multipleGesture == (-1).toByte()) {
                    Timber.d("手势设置 LL 左腿有功能 右腿「来电时」无功能 6")
                    6.toByte()
                } else {
                    Timber.d("手势设置 LL 左腿有功能 右腿「来电时」有功能 5")
                    5.toByte()
                }
            } else {
                if (multipleGesture == (-1).toByte()) {
                    Timber.d("手势设置 LL 右腿「来电时」无功能 左腿无功能 -1")
                    (-1).toByte()
                } else {
                    Timber.d("手势设置 LL 右腿「来电时」有功能 左腿无功能 7")
                    7.toByte()
                }
            }
            target = GestureSettingData(targetGesture, item.desc, item.selected)
        } else if (dialogState.dialogTitle == R.string.dialogLongPressTitle4) {
            val targetGesture = if (otherSideGesture == 5.toByte()
                || otherSideGesture == 7.toByte()
            ) {
                if (multipleGesture == (-1).toByte()) {
                    Timber.d("手势设置 LL 右腿「来电时」有功能 左腿无功能 7")
                    7.toByte()
                } else {
                    Timber.d("手势设置 LL 右腿「来电时」有功能 左腿有功能 5")
                    5.toByte()
                }
            } else {
                if (multipleGesture == (-1).toByte()) {
                    Timber.d("手势设置 LL 右腿「来电时」无功能 左腿无功能 -1")
                    (-1).toByte()
                } else {
                    Timber.d("手势设置 LL 右腿「来电时」无功能 左腿有功能 6")
                    6.toByte()
                }
            }
            target = GestureSettingData(targetGesture, item.desc, item.selected)
        }
        return target
    }

    /**
     * Copies the old key's type and both sides, then overwrites one side with item.type. Left and
     * Right pick the side directly. Double picks left only for TouchLeftType and right otherwise.
     * Any other editTemple leaves both sides unchanged, and a null old key leaves every part null
     * except the changed side.
     */
    private fun dealGesture(
        dialogState: SettingDialogState,
        item: GestureVisibility
    ): GestureKey {
        val oldGestureKey = dialogState.gestureKey
        val gestureKey = oldGestureKey?.type
        var leftGesture = oldGestureKey?.left //左耳
        var rightGesture = oldGestureKey?.right //右耳
        when (dialogState.editTemple) { //全局手势: left right double
            is Temple.Left -> {
                leftGesture = item.type
            }
            is Temple.Right -> {
                rightGesture = item.type
            }
            is Temple.Double -> {
                if (dialogState.gestureType == GestureType.TouchLeftType) {
                    leftGesture = item.type
                } else {
                    rightGesture = item.type
                }
            }
            else -> {
                Timber.d("editTemple is null")
            }
        }
        return GestureKey(gestureKey, leftGesture, rightGesture)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is created, which is why this happens in
        // onCreate.
        setStyle(STYLE_NO_TITLE, R.style.dialogFromBottom);
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_gestrue_setting, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here because the binding, the view lifecycle owner used by the debounce and
        // requireContext all need the created view.
        initListener()
    }

    companion object {
        private const val GestureSettingDialogRequestKey = "GestureSettingDialogRequestKey"
        private const val SETTING_DIALOG_STATE = "setting_dialog_state"
        private const val SELECTED_TYPE = "selected_type"

        /**
         * The listener is tied to the caller's view lifecycle, so this must be called while the
         * fragment has a view. It is registered before the dialog is shown so that the result is
         * not missed.
         */
        fun show(
            fragment: Fragment,
            state: SettingDialogState,
            callback: (GestureMsgBack) -> Unit,
        ) {
            fragment.childFragmentManager.setFragmentResultListener(
                GestureSettingDialogRequestKey,
                fragment.viewLifecycleOwner,
            ) { _, bundle ->
                val type = bundle.getSerializable(SELECTED_TYPE) as GestureMsgBack
                callback.invoke(type)
            }
            val dialog = GestureSettingDialog()
            dialog.arguments = bundleOf(SETTING_DIALOG_STATE to state)
            dialog.show(fragment.childFragmentManager, "GestureSettingDialog")
        }
    }
}
