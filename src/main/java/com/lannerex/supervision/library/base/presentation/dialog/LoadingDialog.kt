/*
 * Shows a full-width loading dialog, anchored to the bottom, with an animated view and an optional
 * tip text. Cancelability and the tip are kept in fields so they can be set before the view
 * exists. onCreateView applies both once the binding is inflated, and later calls to
 * setLoadingStyle update the text directly. finishLoading pauses the animation if the view was
 * built, then dismisses.
 */
package com.lannerex.supervision.library.base.presentation.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lannerex.supervision.library.base.R
import ui.viewutils.setVisibleOrGone as visibleIf
import com.lannerex.supervision.library.base.databinding.DialogLoadingBinding
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment

class LoadingDialog : BaseDialogFragment() {

    companion object {
        const val LOADING_STYLE_BALL_PULSE = "BallPulseIndicator"
        const val LOADING_STYLE_BALL_GRIDE_PULSE = "BallGridPulseIndicator"
        const val LOADING_STYLE_BALL_CLIP_ROTATE = "BallClipRotateIndicator"
        const val LOADING_STYLE_BALL_CLIP_ROTATE_PULSE = "BallClipRotatePulseIndicator"
        const val LOADING_STYLE_SQUARE_SPIN = "SquareSpinIndicator"
        const val LOADING_STYLE_BALL_CLIP_ROTATE_MULTIPLE =
            "BallClipRotateMultipleIndicator"
        const val LOADING_STYLE_BALL_PLUSE_RISE = "BallPulseRiseIndicator"
        const val LOADING_STYLE_BALL_ROTATE = "BallRotateIndicator"
        const val LOADING_STYLE_CUBE_TRANSITION = "CubeTransitionIndicator"
        const val LOADING_STYLE_BALL_ZIG_ZAG = "BallZigZagIndicator"
        const val LOADING_STYLE_BALL_ZIG_ZAG_DEFLECT = "BallZigZagDeflectIndicator"
        const val LOADING_STYLE_BALL_TRIANGLE_PATH = "BallTrianglePathIndicator"
        const val LOADING_STYLE_BALL_SCALE = "BallScaleIndicator"
        const val LOADING_STYLE_LINE_SCALE = "LineScaleIndicator"
        const val LOADING_STYLE_LINE_SCALE_PARTY = "LineScalePartyIndicator"
        const val LOADING_STYLE_BALL_SCALE_MULTIPLE = "BallScaleMultipleIndicator"
        const val LOADING_STYLE_BALL_PULSE_SYNC = "BallPulseSyncIndicator"
        const val LOADING_STYLE_BALL_BEAT = "BallBeatIndicator"
        const val LOADING_STYLE_LINE_SCALE_PULSE_OUT = "LineScalePulseOutIndicator"
        const val LOADING_STYLE_LINE_SCALE_PULSE_OUT_RAPID =
            "LineScalePulseOutRapidIndicator"
        const val LOADING_STYLE_BALL_SCALE_RIPPLE = "BallScaleRippleIndicator"
        const val LOADING_STYLE_BALL_SCALE_RIPPLE_MULTIPLE =
            "BallScaleRippleMultipleIndicator"
        const val LOADING_STYLE_PACMAN = "PacmanIndicator"
        const val LOADING_STYLE_SEMI_CIRCLE_SPIN = "SemiCircleSpinIndicator"
        const val LOADING_STYLE_BALL_GRID_BEAT = "BallGridBeatIndicator"
        const val LOADING_STYLE_MY_CUSTOME = "com.wang.avi.sample.MyCustomIndicator"
        const val LOADING_STYLE_TRIANGLE_SKEW_SPIN = "TriangleSkewSpinIndicator"
        const val LOADING_STYLE_BALL_SPIN_FADELOADER = "BallSpinFadeLoaderIndicator"
        const val LOADING_STYLE_LINE_SPIN_FADELOADER = "LineSpinFadeLoaderIndicator"
    }

    /**
     * Kept so that a value set before the view exists is applied again in onCreateView; the dialog
     * starts out not cancelable.
     */
    private var cancelable: Boolean = false

    /**
     * Tip text stored by setLoadingStyle; null or blank text hides the tip view.
     */
    private var loadingTip: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, so it goes here rather than in
        // onCreateView.
        setStyle(
            STYLE_NO_TITLE,
            R.style.loadingView
        )
    }

    /**
     * Set only in onCreateView; every other access checks isInitialized first, because callers may
     * act before the view exists.
     */
    lateinit var binding: DialogLoadingBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Applies the stored flag again, so a value set earlier through setCancelable reaches the
        // created dialog.
        setCancelable(cancelable)
        // Inflated with a null parent and not attached; the returned root becomes the dialog's
        // content.
        binding = DialogLoadingBinding.inflate(LayoutInflater.from(context),null,false)
        // The binding now exists, so a tip stored before creation is shown here.
        setLoadingTip(loadingTip)
        return binding.root
    }

    private fun setLoadingTip(loadingTip: String?) {
        // Returns quietly before onCreateView; the value stays in loadingTip and is applied there.
        if (!this::binding.isInitialized) return
        binding.tvTips.text = loadingTip
        // Only non-blank text makes the tip view visible, so null, empty or whitespace-only tips
        // leave it hidden.
        binding.tvTips.visibleIf(!loadingTip.isNullOrBlank())
    }

    override fun onStart() {
        super.onStart()
        // Runs once the dialog window exists and moves it to the bottom at full width; with no
        // dialog or window, nothing changes.
        val dialog = getDialog()
        if (dialog != null) {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            dialog.window?.run {
                val params = attributes
                params?.gravity = Gravity.BOTTOM
                params?.width = width
                // Assigning attributes back is what pushes the changed layout to the window.
                attributes = params
            }
        }
    }

    // Remembers the value and passes it to the dialog fragment; it is applied again when the view is created.
    override fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
        super.setCancelable(cancelable)
    }

    /**
     * Stores the tip for a later onCreateView and updates the view at once if it is already built;
     * calling it with no argument clears the tip.
     */
    fun setLoadingStyle(loadingTip: String? = null) {
        this.loadingTip = loadingTip
        if (this::binding.isInitialized){
            setLoadingTip(loadingTip)
        }
    }

    fun finishLoading() {
        if (this@LoadingDialog::binding.isInitialized)
            // The pause is skipped when the binding is unset, and dismiss runs in either case.
            binding.loadingView.pauseAnimation()
        dismiss()
    }


}
