/*
 * Shows a bottom-anchored dialog for renaming the default bonded device, with the current nickname
 * loaded into an edit field. While the user types, an input filter enforces a UTF-8 byte budget
 * and a set of rejected characters, and a text watcher enables Confirm only for non-blank text. On
 * Confirm the name is checked for a validated network, screened by the view model, saved through
 * the view model with the device's sid, and on success written to the local bond-device record.
 * The keyboard is requested after each resume and hidden on each pause.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.miwearglasses.databinding.FragmentDeviceNameSettingBinding
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.xiaomi.aivs.utils.NetWorkUtil
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

class DeviceNameSettingDialog : DialogFragment() {

    companion object {
        /**
         * Delay in milliseconds used by scheduleShowKeyboard, so the focus and keyboard request
         * runs 300 ms after each onResume.
         */
        const val DELAY_MILLIS = 300L

        fun newInstance(): DeviceNameSettingDialog {
            return DeviceNameSettingDialog()
        }
    }

    private lateinit var viewBinding: FragmentDeviceNameSettingBinding

    private val viewModel: DeviceNameSettingViewModel by viewModels()

    /**
     * The limit counts UTF-8 bytes, not characters: 29 one-byte characters fit, and so do nine
     * three-byte characters (27) plus one two-byte character (29).
     */
    private val maxNickLength = 29

    /**
     * Installed in onViewCreated as the only filter on etNick, because assigning filters replaces
     * the whole array.
     */
    private val lengthFilter =
        InputFilter { source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int ->
            filterNickname(source, start, end, dest, dstart, dend)
        }

    /**
     * Byte length of a code point in UTF-8, chosen by range: 0x41 gives 1, 0xE9 gives 2, 0x4E2D
     * gives 3, and anything above 0xFFFF gives 4.
     */
    private fun utf8ByteCount(codePoint: Int): Int = when {
        codePoint <= 0x7F -> 1
        codePoint <= 0x7FF -> 2
        codePoint <= 0xFFFF -> 3
        else -> 4
    }

    /**
     * 过滤昵称输入
     *
     * @param source 原文：新输入的内容
     * @param start 新输入内容的开始下标
     * @param end 新输入内容的结束下标
     * @param dest 现有字符串
     * @param dstart 新输入内容追加进现有字符串的位置的开始下标
     * @param dend 新输入内容追加进现有字符串的位置的结束下标
     */
    private fun filterNickname(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Holds the bytes of the text that will remain, then the bytes added by each new
        // character.
        var sumByte = 0

        // 统计现有文本中除被替换区间外的 UTF-8 字节数
        var i = 0
        while (i < dest.length) {
            // Characters inside the range being replaced are skipped. Stepping by 2 over a high
            // surrogate keeps i on the start of a code point, so codePointAt after the range never
            // begins on a low surrogate.
            if (i in dstart until dend) {
                val charType = dest[i].isHighSurrogate()
                val next = if (charType) 2 else 1
                i += next
                continue
            }
            val cp = Character.codePointAt(dest, i)
            sumByte += utf8ByteCount(cp)
            i += Character.charCount(cp)
        }
        // 逐个检查新输入的字符，超出字节上限时截断
        var index = start
        // Walks the new input one code point at a time. For example, with 28 bytes already kept
        // and "ab" typed, 'a' brings the total to 29 and is kept, while 'b' makes it 30.
        while (index < end) {
            val codePoint = Character.codePointAt(source, index)
            // Returning "" discards the whole input, including valid characters before the
            // rejected one, such as in a pasted string. Newline is tested first, so it is dropped
            // silently even though it also falls in a rejected range.
            if (codePoint == '\n'.code) {
                return ""
            } else if (isUnsupportedCodePoint(codePoint)) {
                context.launchToast(AppResources.StringIds.deviceNameUnSupportedChar)
                return ""
            }
            sumByte += utf8ByteCount(codePoint)
            // At the example's 30 bytes, this returns "a", the part of the input before the
            // character that broke the limit, and shows the over-limit toast.
            if (sumByte > maxNickLength) {
                context.launchToast(AppResources.StringIds.deviceNameOverChar)
                return source.subSequence(start, index)
            }
            index += Character.charCount(codePoint)
        }

        // Null tells the EditText to accept the source unchanged.
        return null
    }

    /**
     * Ranges built with until exclude their upper bound. Standalone VS-16 and ZWJ also match, so
     * they are rejected on their own and not only inside emoji sequences.
     */
    private fun isEmojiCodePoint(cp: Int): Boolean =
        cp in 0x1F600 until 0x1F650 ||
            cp in 0x1F300 until 0x1F600 ||
            cp in 0x1F680 until 0x1F700 ||
            cp in 0x2600  until 0x2700  ||
            cp in 0x2700  until 0x27C0  ||
            cp in 0x1F900 until 0x1FA00 ||
            cp in 0x1F1E6 until 0x1F200 ||
            cp == 0xFE0F   ||      // VS-16
            cp == 0x200D            // ZWJ

    /**
     * Rejects a code point that lies in any of the listed inclusive ranges or that
     * isEmojiCodePoint accepts. Overlaps between ranges make no difference because the tests are
     * joined with OR.
     */
    private fun isUnsupportedCodePoint(codePoint: Int): Boolean {
        return (codePoint in 0x00..0x1F) ||
            (codePoint == 0x7F) ||
            (codePoint in 0x21..0x2F) ||
            (codePoint in 0x3A..0x40) ||
            (codePoint in 0x5B..0x60) ||
            (codePoint in 0x7B..0x7E) ||
            (codePoint in 0x80..0xFF) ||
            (codePoint in 0x2000..0x206F) ||
            (codePoint in 0x3000..0x303F) ||
            (codePoint in 0xFE30..0xFE4F) ||
            (codePoint in 0xFF00..0xFFEF) ||
            (codePoint in 0x2100..0x214F) ||
            (codePoint in 0x2200..0x22FF) ||
            (codePoint in 0x2300..0x23FF) ||
            (codePoint in 0x2500..0x259F) ||
            (codePoint in 0x2600..0x27FF) ||
            (codePoint in 0x2900..0x297F) ||
            (codePoint in 0x2B00..0x2BFF) ||
            (codePoint == 0x200D) ||
            (codePoint == 0xAD) ||
            (codePoint == 0x202E) ||
            isEmojiCodePoint(codePoint)
    }

    private fun onCancelClicked(view: View?) {
        dismiss()
    }

    private fun scheduleShowKeyboard() {
        // The request is posted to etNick's message queue, so it runs after the window settings
        // from onResume are applied.
        viewBinding.etNick.postDelayed({ showSoftKeyboard() }, DELAY_MILLIS)
    }

    private fun showSoftKeyboard() {
        // The field takes focus first so the input method has a view to attach to.
        viewBinding.etNick.requestFocus()
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)
            as InputMethodManager
        imm.showSoftInput(viewBinding.etNick, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun getBondDevice(): BondDevice? {
        return BlueDeviceDbHelper.getDefaultBondDevice()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Builds the dialog with AppResources.Style.Dialog. Its size and position are set later in
        // onResume.
        val dialog = Dialog(requireContext(), AppResources.Style.Dialog)
        dialog.setContentView(AppResources.Layout.fragment_device_name_setting)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(AppResources.Layout.fragment_device_name_setting, container, false)
        // viewBinding is lateinit and is first assigned here. onViewCreated, onResume and onPause
        // all read it, and they run after this method.
        viewBinding = FragmentDeviceNameSettingBinding.bind(view)
        return view
    }

    override fun onPause() {
        super.onPause()
        // Pairs with scheduleShowKeyboard in onResume, so each resume–pause cycle opens and then
        // closes the keyboard.
        com.lannerex.supervision.library.base.basecommon.tools.InputUtils.hideKeyboard(viewBinding.etNick)
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.apply {
            // Full width and wrap-content height at the bottom. ADJUST_RESIZE lets the window
            // resize for the keyboard, and STATE_VISIBLE asks for the keyboard on focus.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
            )
        }
        scheduleShowKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing device or nickname leaves the field empty. Because the filter is installed on
        // the next line, the stored nickname is not checked by it.
        viewBinding.etNick.setText(getBondDevice()?.nickname)
        viewBinding.etNick.filters = arrayOf(lengthFilter)

        viewBinding.btnCancel.setOnClickListener {
            onCancelClicked(it)
        }

        viewBinding.etNick.addTextChangedListener (object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // For example, "  " trims to blank, so the button is disabled and dimmed to 0.5
                // alpha. Any visible character enables it at full alpha.
                val isNotBlank = s?.trim().isNullOrBlank().not()
                viewBinding.btnConfirm.isEnabled = isNotBlank
                viewBinding.btnConfirm.alpha = if (isNotBlank) 1f else 0.5f
            }
        })

        // Rapid clicks are reduced by throttleFirst(1000). Collection runs in the view lifecycle
        // scope, so it stops when the view is destroyed.
        viewBinding.btnConfirm.clicks().throttleFirst(1000)
            .onEach {
                val deviceName = viewBinding.etNick.text.toString().trim()
                // The trimmed text is both validated and saved, so surrounding spaces are never
                // stored.
                if (deviceName.isEmpty()) {
                    launchToast(AppResources.StringIds.deviceNameTip)
                    return@onEach
                }
                val context = viewBinding.btnConfirm.context
                // Only a validated network leads to the check and save. Otherwise the click has no
                // further effect.
                if (NetWorkUtil.isNetWorkValidated(context)) {
                    lifecycleScope.launch {
                        // A true result means the name failed screening. The dialog shows a toast
                        // and closes without saving.
                        if (viewModel.checkSensitiveContent(deviceName)) {
                            launchToast(AppResources.StringIds.deviceNameCheckFail)
                            dismiss()
                            Timber.d("save the device name checkSensitive fail")
                            return@launch
                        } else {
                            // The bond device is read again at this point rather than reused from
                            // dialog start.
                            val bondDevice = getBondDevice()
                            if (bondDevice == null) {
                                launchToast(AppResources.StringIds.deviceNameUpdateUnConnect)
                                return@launch
                            }
                            // The first lambda handles success and the second handles failure.
                            // Both show a toast and dismiss the dialog.
                            viewModel.saveDeviceName(deviceName, bondDevice.sid, {
                                Timber.d("save the device name success")
                                // The local record is updated by the deviceId converted to Long.
                                // The update is skipped when no bond device or deviceId exists,
                                // but the success toast and dismiss still follow.
                                getBondDevice()?.let { device ->
                                    device.deviceId?.let { deviceId ->
                                        BlueDeviceDbHelper.updateBondDevice(deviceId.toLong()) {
                                            it.nickname = deviceName
                                        }
                                    }
                                }
                                launchToast(AppResources.StringIds.deviceNameUpdateSuccess)
                                dismiss()
                            }, {
                                Timber.d("save the device name fail")
                                launchToast(AppResources.StringIds.deviceNameUpdateFail)
                                dismiss()
                            })
                        }
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

    }
}
