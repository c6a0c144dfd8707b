/*
 * Shows a disconnected device's nickname with an edit icon, placed inline when there is room and
 * in a separate icon view otherwise. setItemName builds a spanned text of the nickname plus the
 * icon and lays it out in a temporary text view. After layout it compares that view's width with
 * the root and checks the model's code text to decide which views and which text to show. Tapping
 * the name calls onConnect, and tapping the icon, inline or separate, calls onDisconnect.
 */
package com.lannerex.supervision.feature.device.presentation.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.supervision.feature.device.DeviceResources
import com.lannerex.supervision.feature.device.databinding.ViewDeviceItemNameBinding
import com.lannerex.supervision.feature.device.presentation.device.DisconnectedDeviceItemProvider
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.db.bean.bluedevice.BlueDevice
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DeviceItemName @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet ?= null,
    defstyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defstyleAttr) {

    private val binding: ViewDeviceItemNameBinding = ViewDeviceItemNameBinding.inflate(LayoutInflater.from(context), this)

    private var iconClickJob: Job? = null

    fun setItemName(item: BlueDevice, listener: DisconnectedDeviceItemProvider.DeviceItemClickListener) {
        val nickname = item.nickname ?: ""
        // The trailing space is the character that the ImageSpan replaces with the edit icon.
        val text = nickname + " "
        val name = SpannableString(text)
        val edit = ContextCompat.getDrawable(context, DeviceResources.DrawableIds.edit_device_name_icon)!!
        // ImageSpan draws the drawable within its bounds, so they are set to its minimum size.
        edit.setBounds(0, 0, edit.minimumWidth, edit.minimumHeight)
        name.setSpan(ImageSpan(edit), text.length - 1, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        name.setSpan(EditIconClickSpan(listener, item), text.length - 1, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The name span covers everything before the icon, so taps on the text and taps on the
        // icon reach different listener methods.
        name.setSpan(NameClickSpan(listener, item), 0, text.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Cancelling the previous collector stops repeated binding of this view from firing
        // onDisconnect more than once per tap.
        iconClickJob?.cancel()
        // Clicks on the separate icon pass through a 1000 ms throttle before reaching
        // onDisconnect.
        iconClickJob = binding.ivDeviceName.clicks().throttleFirst(1000L)
            .onEach { listener.onDisconnect(item) }
            .launchIn(MainScope())
        binding.tvDeviceNameTemp.text = name
        // A ClickableSpan only receives taps when its TextView uses LinkMovementMethod.
        binding.tvDeviceNameTemp.movementMethod = LinkMovementMethod.getInstance()
        binding.tvDeviceNameTemp.post {
            // Widths are known once this posted block runs. A temporary view as wide as the root
            // means the name with the inline icon does not fit, so the plain nickname is shown and
            // any icon moves to ivDeviceName.
            if (binding.tvDeviceNameTemp.width >= binding.root.width) {
                if (!DeviceCodeChecker.isUpgradableCodeText(item.model)) {
                    binding.ivDeviceNameTemp.visibility = View.INVISIBLE
                    binding.ivDeviceName.visibility = View.VISIBLE
                } else {
                    binding.ivDeviceNameTemp.visibility = View.GONE
                    binding.ivDeviceName.visibility = View.GONE
                }
                binding.tvDeviceName.text = nickname
            } else {
                binding.ivDeviceNameTemp.visibility = View.GONE
                binding.ivDeviceName.visibility = View.GONE
                // When it fits, non-upgradable models get the spanned text with its inline icon,
                // and upgradable ones get the plain nickname with no icon.
                if (!DeviceCodeChecker.isUpgradableCodeText(item.model)) {
                    binding.tvDeviceName.text = name
                    binding.tvDeviceName.movementMethod = LinkMovementMethod.getInstance()
                } else {
                    binding.tvDeviceName.text = nickname
                }
            }
        }
    }

    class NameClickSpan(private val listener: DisconnectedDeviceItemProvider.DeviceItemClickListener, private val device: BlueDevice): ClickableSpan() {
        override fun onClick(view: View) {
            listener.onConnect(device)
        }

        /**
         * Drops the link underline and draws the name in the white color from the application
         * context instead of the link color.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            ds.color = ContextCompat.getColor(
                LibBaseApplication.instance,
                DeviceResources.ColorIds.white
            )
        }
    }

    class EditIconClickSpan(private val listener: DisconnectedDeviceItemProvider.DeviceItemClickListener, private val device: BlueDevice): ClickableSpan() {
        override fun onClick(view: View) {
            listener.onDisconnect(device)
        }
    }
}
