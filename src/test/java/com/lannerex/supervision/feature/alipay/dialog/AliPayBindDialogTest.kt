package com.lannerex.supervision.feature.alipay.dialog

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lannerex.supervision.feature.alipay.AlipayResources
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The bind prompt before parking pay: confirm runs the bind action once and closes the prompt. */
@RunWith(RobolectricTestRunner::class)
class AliPayBindDialogTest {

    @Test
    fun confirmRunsTheBindActionAndCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var binds = 0
        val dialog = AliPayBindDialog(
            AlipayResources.StringRes.text_alipay_button_confirm,
            AlipayResources.StringRes.libs_text_alipay_parking_biniding_content
        ).setOnConfirmAction { binds++ }
        dialog.show(activity.supportFragmentManager, "AliPayBindDialog")
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()

        val root = dialog.requireView()
        assertEquals(
            activity.getString(AlipayResources.StringRes.libs_text_alipay_parking_biniding_content),
            root.findViewById<TextView>(AlipayResources.AlipayId.messageText)!!.text.toString()
        )
        val confirm = root.findViewById<TextView>(AlipayResources.AlipayId.confirmButton)!!
        confirm.performClick()
        confirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.supportFragmentManager.executePendingTransactions()

        assertEquals(1, binds)
        assertFalse(dialog.isAdded)
    }
}
