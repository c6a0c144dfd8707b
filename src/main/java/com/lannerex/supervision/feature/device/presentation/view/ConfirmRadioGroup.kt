/*
 * Makes a RadioGroup pick its buttons only through its own touch logic, with an optional
 * confirmation dialog. Each touch that passes the debounce is mapped to the child under the point.
 * That child is then checked directly, or, if it carries the dialog tag, it is checked only when
 * the dialog's sure action runs. setConfirmDialog must be called before a tagged child can show
 * anything, and the hosting context must be a FragmentActivity.
 */
package com.lannerex.supervision.feature.device.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.fragment.app.FragmentActivity
import com.lannerex.supervision.feature.device.DeviceResources
import com.lannerex.supervision.library.base.presentation.dialog.CommonBottomHintDialog

class ConfirmRadioGroup constructor(context: Context?, attrs: AttributeSet?): RadioGroup(context, attrs) {

    /**
     * Time of the last touch event that passed the debounce; starting at 0 lets the first touch
     * through.
     */
    private var mLastTimLme: Long = 0
    private var mConfirmDialog: CommonBottomHintDialog? = null
    private var mCheckView: AppCompatRadioButton? = null

    private var mDialogMsg: String = ""

    /**
     * Returns true to drop an event. With the 500 ms default, an event at 1000 is accepted and
     * stored, one at 1300 is dropped, and one at 1600 is accepted.
     */
    private fun debounce(duration: Long = 500L): Boolean {
        val now = System.currentTimeMillis()
        if (now - mLastTimLme > duration) {
            mLastTimLme = now
            return false
        }
        return true
    }

    private fun toSelect() {
        if (mCheckView?.tag != context.getString(DeviceResources.StringIds.tagDialogShow)) {
            mCheckView?.isChecked = true
        } else {
            // Throws if the view was inflated with a context that is not a FragmentActivity.
            val fm = (context as FragmentActivity).supportFragmentManager
            mConfirmDialog?.setTitleDesc(mDialogMsg)
            mConfirmDialog?.show(fm, "ConfirmDialog")
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After detach no dialog is shown until setConfirmDialog is called again.
        mConfirmDialog = null
    }

    /**
     * Always returns true, so children never handle touches themselves; any event that passes the
     * debounce, move and up included, runs the selection.
     */
    override fun onInterceptTouchEvent(motionEvent: MotionEvent): Boolean {
        if (debounce()) {
            return true
        }
        var x = motionEvent.x.toInt()
        var y = motionEvent.y.toInt()

        for (index in 0 until childCount) {
            // Every child must be an AppCompatRadioButton or this cast throws.
            var child: AppCompatRadioButton = getChildAt(index) as AppCompatRadioButton
            // 但凡有一点点接触的时候都认为是触摸了这个radio
            if (x < child.right && x >= child.left + 1 && y < child.bottom && y >= child.top + 1) {
                mCheckView = child
                break;
            }
        }
        // mCheckView keeps the previous hit when no child contains the point, so that child can be
        // selected again.
        if (mCheckView == null || checkedRadioButtonId != mCheckView?.id) {
            toSelect()
        }
        return true
    }

    fun setConfirmDialog(dialogMsg: String): ConfirmRadioGroup {
        this.mDialogMsg = dialogMsg
        this.mConfirmDialog = CommonBottomHintDialog(sureAction = {
            mCheckView?.isChecked = true
        })
        return this
    }
}
