/*
 * Shows a loading dialog with an optional tip text, using a title-less style and sitting at the
 * bottom of the screen at full width. The tip text and the cancelable flag are kept in fields, so
 * values set before the view exists are applied in onCreateView. setLoadingStyle also updates a
 * view that is already bound. finishLoading pauses the loading animation when the view is bound
 * and then dismisses the dialog.
 */
package com.xiaomi.aimiwear_ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.xiaomi.aimiwear.sdk.base.extension.visibleOrgone
import com.xiaomi.aimiwear.sdk.base.ui.BaseDialogFragment
import com.xiaomi.aimiwear_ui.R
import com.lannerex.supervision.library.base.databinding.DialogLoadingBinding

class LoadingDialog : BaseDialogFragment() {
    /**
     * Holds the tip until onCreateView copies it into the inflated view; null or blank hides the
     * tip.
     */
    private var loadingTip: String? = null
    lateinit var binding: DialogLoadingBinding
    /**
     * Defaults to false, so the dialog can't be cancelled unless setCancelable(true) runs before
     * the view is created.
     */
    private var cancelable: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment builds its dialog after onCreate, and setStyle must run before that.
        setStyle(STYLE_NO_TITLE, R.style.loadingView)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Passes the stored flag to the superclass, because the override below only records it. A
        // setCancelable call after this point takes effect only when the view is created again.
        super.setCancelable(this.cancelable)
        binding = DialogLoadingBinding.inflate(LayoutInflater.from(context), null, false)
        if (this::binding.isInitialized) {
            binding.tvTips.text = loadingTip
            // Shows the tip only when it has non-blank text: "Loading" is shown, while "  " or
            // null is hidden.
            binding.tvTips.visibleOrgone(!loadingTip.isNullOrBlank())
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        //设置dialog位置
        dialog?.window?.let { window ->
            val attributes = window.attributes
            // The dialog window exists by onStart, so its attributes can be changed here.
            attributes?.gravity = Gravity.BOTTOM
            attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
            // Writing the attributes back is what makes the window apply the new gravity and
            // width.
            window.attributes = attributes
        }
    }

    override fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    fun finishLoading() {
        // Guards the case where finishLoading runs before onCreateView has assigned the lateinit
        // binding, which would otherwise throw.
        if (this::binding.isInitialized) {
            binding.loadingView.pauseAnimation()
        }
        dismiss()
    }

    /**
     * 设置加载提示文字，为空时隐藏
     */
    fun setLoadingStyle(tips: String? = null) {
        // Stored first, so a tip set before the dialog is shown still appears once the view is
        // inflated.
        loadingTip = tips
        if (this::binding.isInitialized) {
            binding.tvTips.text = tips
            binding.tvTips.visibleOrgone(!tips.isNullOrBlank())
        }
    }

    /**
     * Each constant holds an indicator name string; only the last one is a fully qualified name.
     */
    companion object {
        const val LOADING_STYLE_BALL_PULSE: String = "BallPulseIndicator"
        const val LOADING_STYLE_BALL_CLIP_ROTATE: String = "BallClipRotateIndicator"
        const val LOADING_STYLE_BALL_CLIP_ROTATE_PULSE: String =
            "BallClipRotatePulseIndicator"
        const val LOADING_STYLE_SQUARE_SPIN: String = "SquareSpinIndicator"
        const val LOADING_STYLE_BALL_CLIP_ROTATE_MULTIPLE: String =
            "BallClipRotateMultipleIndicator"
        const val LOADING_STYLE_BALL_PLUSE_RISE: String = "BallPulseRiseIndicator"
        const val LOADING_STYLE_BALL_ROTATE: String = "BallRotateIndicator"
        const val LOADING_STYLE_CUBE_TRANSITION: String = "CubeTransitionIndicator"
        const val LOADING_STYLE_BALL_ZIG_ZAG: String = "BallZigZagIndicator"
        const val LOADING_STYLE_BALL_ZIG_ZAG_DEFLECT: String =
            "BallZigZagDeflectIndicator"
        const val LOADING_STYLE_BALL_TRIANGLE_PATH: String =
            "BallTrianglePathIndicator"
        const val LOADING_STYLE_BALL_SCALE: String = "BallScaleIndicator"
        const val LOADING_STYLE_LINE_SCALE: String = "LineScaleIndicator"
        const val LOADING_STYLE_LINE_SCALE_PARTY: String = "LineScalePartyIndicator"
        const val LOADING_STYLE_BALL_SCALE_MULTIPLE: String =
            "BallScaleMultipleIndicator"
        const val LOADING_STYLE_BALL_PULSE_SYNC: String = "BallPulseSyncIndicator"
        const val LOADING_STYLE_BALL_BEAT: String = "BallBeatIndicator"
        const val LOADING_STYLE_LINE_SCALE_PULSE_OUT: String =
            "LineScalePulseOutIndicator"
        const val LOADING_STYLE_LINE_SCALE_PULSE_OUT_RAPID: String =
            "LineScalePulseOutRapidIndicator"
        const val LOADING_STYLE_BALL_SCALE_RIPPLE: String = "BallScaleRippleIndicator"
        const val LOADING_STYLE_BALL_SCALE_RIPPLE_MULTIPLE: String =
            "BallScaleRippleMultipleIndicator"
        const val LOADING_STYLE_BALL_SPIN_FADELOADER: String =
            "BallSpinFadeLoaderIndicator"
        const val LOADING_STYLE_PACMAN: String = "PacmanIndicator"
        const val LOADING_STYLE_TRIANGLE_SKEW_SPIN: String = "TriangleSkewSpinIndicator"
        const val LOADING_STYLE_LINE_SPIN_FADELOADER: String =
            "LineSpinFadeLoaderIndicator"
        const val LOADING_STYLE_BALL_GRIDE_PULSE: String = "BallGridPulseIndicator"
        const val LOADING_STYLE_BALL_GRID_BEAT: String = "BallGridBeatIndicator"
        const val LOADING_STYLE_SEMI_CIRCLE_SPIN: String = "SemiCircleSpinIndicator"
        const val LOADING_STYLE_MY_CUSTOME: String = "com.wang.avi.sample.MyCustomIndicator"
    }
}
