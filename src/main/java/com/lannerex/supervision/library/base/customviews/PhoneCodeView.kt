/*
 * Shows a button for requesting a phone verification code and keeps it enabled only while a bound
 * text field holds exactly 11 characters and no countdown is running. bindTextWatch attaches that
 * field, and each text change re-checks the enabled state. After the caller's click handler
 * requests a code, it calls startCountingDownTimer, which disables the button and shows the
 * remaining seconds each second for 60 s. When the countdown finishes, the button shows retry text
 * and is re-checked. Detaching cancels the timer and drops the field.
 */
package com.lannerex.supervision.library.base.customviews

import android.content.Context
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import com.lannerex.supervision.library.base.AppResources
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.databinding.ViewPhoneCodeBinding
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * 获取手机验证码的控件
 */
class PhoneCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defstyleAttr: Int = 0
) : FrameLayout(context, attrs, defstyleAttr) {

    /**
     * 看手机号码是否输入完整而且没有在倒计时中
     */
    private fun sycnEnableState() {
        // The length is compared exactly, so 10 or 12 characters keep the button disabled. Without
        // a bound field the length is null, which is never 11.
        binding.tvGetCode.isEnabled = watchText?.text?.length == PhoneNumberLength && !isCountingDown
    }

    /**
     * With 60 000 ms and a 1 000 ms interval, the timer ticks about once per second for one
     * minute.
     */
    companion object {
        /**
         * 倒计时总时长
         */
        const val MILLISINFUTURE: Long = 60 * 1000
        /**
         * 倒计时间间隔
         */
        const val COUNTDOWN_INTERVAL: Long = 1000
        /**
         * 有效手机号的长度
         */
        const val PhoneNumberLength = 11
    }

    /**
     * 是否在倒计时中的标志
     */
    internal var isCountingDown = false

    /**
     * 输入框的实例，默认是 null
     */
    private var watchText: AppCompatEditText? = null

    /**
     * viewbinding 实例
     */
    internal val binding = ViewPhoneCodeBinding.inflate(LayoutInflater.from(context), this, true)


    /**
     * 将输入框和倒计时关联在一起
     */
    fun bindTextWatch(watchText: AppCompatEditText) {
        // Each call adds another TextWatcher to the given field. Only the latest field is kept for
        // the length check.
        this.watchText = watchText
        this.watchText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The check runs on every edit, so the button follows the length as the user types or
            // deletes.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //同步获取验证码点击情况
                sycnEnableState()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    /**
     * 移除 view 与 activity 的连接
     */
    override fun onDetachedFromWindow() {
        //把倒计时先释放了
        countDownTimer.cancel()
        // After detaching, the length check finds no field and would disable the button.
        watchText=null
        super.onDetachedFromWindow()
    }

    /**
     * 设置点击按钮的监听
     */
    fun setClickCodeListener(listener: (View) -> Unit) {
        // Clicks pass through throttleFirst with a 1 000 ms window before reaching the listener,
        // and each call starts another collection in a new MainScope.
        binding.tvGetCode.clicks().throttleFirst(1000L).onEach {
            listener(binding.tvGetCode)
        }.launchIn(MainScope())
    }

    /**
     * 开始倒计时
     */
    fun startCountingDownTimer() {
        // The flag is set before the sync so the button becomes disabled at once, before the first
        // tick.
        isCountingDown = true
        sycnEnableState()
        countDownTimer.start()
    }

    inner class GetCodeCountDownTimer :
        CountDownTimer(MILLISINFUTURE, COUNTDOWN_INTERVAL) {

        override fun onTick(millisUntilFinished: Long) {
            // Integer division turns the remaining milliseconds into whole seconds; for example,
            // 59 400 ms shows 59.
            binding.tvGetCode.text = String.format(
                context.getString(AppResources.StringIds.send_code_count_down),
                millisUntilFinished / 1000
            )
        }

        override fun onFinish() {
            // The flag is cleared before the sync, so the button re-enables only if the field
            // still holds exactly 11 characters.
            isCountingDown = false
            binding.tvGetCode.text = context.getText(AppResources.StringIds.code_retry)
            sycnEnableState()
        }
    }

    /**
     * The timer is created once, on first use, and reused, so each later start restarts the same
     * 60 s countdown.
     */
    private val countDownTimer: CountDownTimer by lazy {
        GetCodeCountDownTimer()
    }
}
