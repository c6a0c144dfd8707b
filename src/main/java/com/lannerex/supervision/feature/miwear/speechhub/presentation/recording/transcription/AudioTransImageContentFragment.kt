/*
 * Displays one page of a shared media list as a zoomable image. onViewCreated reads the page index
 * from arguments and looks up its MediaBean in the activity-scoped AudioTransImageViewModel list.
 * It then loads either the full image, with its EXIF orientation, into the subsampling view or a
 * Glide thumbnail preview. Image and state listeners pass ready, loaded and scale events to the
 * parent fragment when it implements ImageEventListener, each scale report carrying the page
 * position and the view's bottom edge in screen coordinates. onResume resyncs the position from
 * the view model and resets zoom to the minimum scale, so a revisited page starts unzoomed.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import android.graphics.PointF
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.databinding.ItemAudioTransImageDetailBinding
import com.lannerex.supervision.library.base.basecommon.tools.GlideUtils
import com.lannerex.supervision.library.base.basecommon.tools.ImageUtils2
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.base.presentation.viewmodel.getViewModel
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.lannerex.supervision.library.db.bean.MediaBean
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Shows a single transcription image page with zoom support.
 */
class AudioTransImageContentFragment : InjectionFragment(R.layout.item_audio_trans_image_detail) {
    private val viewBinding by FragmentViewBindingDelegate(ItemAudioTransImageDetailBinding::class.java, this)
    /**
     * Scoped to the activity, so every page fragment in that activity and the host share one
     * instance holding mediaList and position.
     */
    private val viewModel by lazy { getViewModel(requireActivity(), AudioTransImageViewModel::class.java) }
    /**
     * -1 means no page is known yet; it is replaced from arguments in onViewCreated and from the
     * view model in the image callbacks and onResume.
     */
    private var position: Int = -1

    // Fallback scale used when the view reports no min scale
    private var baseScale: Float? = null

    override fun needDefaultbackground(): Boolean = false

    /**
     * Registered from onViewCreated, right after the image load is started, so onReady and
     * onImageLoaded reach this listener.
     */
    private fun attachImageEventListener() {
        viewBinding.tiv.setOnImageEventListener(object : SubsamplingScaleImageView.OnImageEventListener {
            override fun onReady() {
                // Get the correct position - prioritize ViewModel's position
                position = viewModel.position.value?.takeIf { it != -1 } ?: arguments?.getInt(POSITION, -1) ?: -1
                // Notify parent that current page is ready
                (parentFragment as? ImageEventListener)?.onImageReady(position)
                // Report the min scale to the parent
                val current = viewBinding.tiv.minScale.takeIf { it > 0 } ?: baseScale
                Timber.i("onReady position=$position minScale=$current")
                // A minScale of 0 or less counts as unknown and baseScale is used instead; if both
                // are missing, no scale is reported at all.
                current?.let { minScale ->
                    viewBinding.tiv.post {
                        // Deferred to the view's message queue, so the screen location and height
                        // are read after this callback has returned.
                        reportScale(minScale)
                    }
                }
            }

            // Resolves position the same way as onReady: the view model's value wins unless it is
            // null or -1, then the argument, then -1.
            override fun onImageLoaded() {
                // Get the correct position - prioritize ViewModel's position
                position = viewModel.position.value?.takeIf { it != -1 } ?: arguments?.getInt(POSITION, -1) ?: -1
                // Notify parent that the image has loaded
                (parentFragment as? ImageEventListener)?.onImageLoaded(position)
                Timber.d("onImageLoaded pos=$position")
            }

            // Load errors are ignored, so the parent gets no ready or loaded notice for a page
            // whose image fails.
            override fun onPreviewLoadError(e: Exception?) {}
            override fun onImageLoadError(e: Exception?) {}
            override fun onTileLoadError(e: Exception?) {}
            override fun onPreviewReleased() {}
        })
    }

    private fun attachScaleListener() {
        viewBinding.tiv.setOnStateChangedListener(object : SubsamplingScaleImageView.OnStateChangedListener {
            override fun onScaleChanged(newScale: Float, origin: Int) {
                // Fallback chain is a positive minScale, then baseScale, then newScale itself, so
                // the parent always receives a non-null minimum.
                val minScale = viewBinding.tiv.minScale.takeIf { it > 0 } ?: baseScale ?: newScale
                // Report current scale to parent
                val location = IntArray(2)
                viewBinding.tiv.getLocationOnScreen(location)
                // Bottom edge in screen pixels plus 8; for example, a view at y=200 with height
                // 1000 gives 1208f.
                val bottomGlobal = location[1] + viewBinding.tiv.height + 8f
                (parentFragment as? ImageEventListener)?.onImageScaleChanged(newScale, minScale, position, bottomGlobal)
            }

            override fun onCenterChanged(newCenter: PointF?, origin: Int) {}
        })
    }

    override fun onResume() {
        super.onResume()

        // Update position from ViewModel and arguments
        val viewModelPosition = viewModel.position.value
        // Only a valid view-model position that differs from the field overwrites it, and it is
        // written back into arguments so later reads of the bundle get the same page.
        if (viewModelPosition != null && viewModelPosition != -1 && viewModelPosition != position) {
            Timber.d("onResume: updating position from $position to $viewModelPosition")
            position = viewModelPosition
            arguments?.putInt(POSITION, position)
        }

        val isReady = viewBinding.tiv.isReady
        val isLoaded = viewBinding.tiv.isImageLoaded
        Timber.d("onResume: reset isReady=$isReady isLoaded=$isLoaded")
        // The reset applies only once the view has an image; before that there is no scale to
        // restore.
        if (isReady || isLoaded) {
            val currentScale = viewBinding.tiv.scale
            val minScale = viewBinding.tiv.minScale
            val targetBase = minScale.takeIf { it > 0 } ?: baseScale
            targetBase?.let { base ->
                Timber.d("onResume: reset scale from $currentScale to minScale $base, position=$position (no saved state or state mismatch)")
                // Returns zoom and pan to the initial fit, then reports the base scale through a
                // posted call.
                viewBinding.tiv.resetScaleAndCenter()
                viewBinding.tiv.post { reportScale(base) }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the bitmaps and decoder held by the zoomable view when the view hierarchy is
        // destroyed.
        viewBinding.tiv.recycle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments, a missing media list or an out-of-range index leaves the view empty;
        // for example, position 3 with a 3-item list returns early.
        lifecycleScope.launch {
            arguments?.let { bundle ->
                position = bundle.getInt(POSITION, -1)

                val mediaList = viewModel.mediaList.value ?: return@launch
                if (position == -1 || position >= mediaList.size) {
                    return@launch
                }
                val bean = mediaList[position]
                Timber.d("AudioTransImageContentFragment position=$position bean=$bean")
                // Configure image view for the bean
                configView(bean)
            }
        }
        // Only logs size changes; it does not alter layout or scale.
        viewBinding.tiv.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            Timber.d("addOnLayoutChangeListener tiv h=${viewBinding.tiv.height} root h=${viewBinding.root.height}")
        }
        attachImageEventListener()
        attachScaleListener()
    }


    /**
     * Hides both the preview and the error panels before deciding which content the bean needs.
     */
    private fun configView(bean: MediaBean) {
        viewBinding.preview.llPreview.visibility = View.GONE
        viewBinding.include.llError.visibility = View.GONE

        // Fall back to the thumbnail when no local path is available
        val path = bean.path ?: bean.thumbnaiLocalPath
        // Thumbnail mode is used when neither path nor thumbnaiLocalPath gives a non-empty string;
        // the zoomable view then gets no image, so its ready and loaded callbacks do not fire for
        // this page.
        if (path.isNullOrEmpty()) {
            viewBinding.preview.llPreview.visibility = View.VISIBLE
            GlideUtils.loadThumbnail(requireContext(), bean.thumbnailUrl, viewBinding.preview.ivPreview)
            return
        }

        // Use EXIF orientation detection
        val orientation = ImageUtils2.getExifRotation(path)
        val www = ImageSource.uri(path)
        Timber.i("www=$www")
        // Orientation is assigned right after setImage, using the rotation read from the file's
        // EXIF data above.
        viewBinding.tiv.setImage(www)
        // Apply EXIF orientation after setting the image
        viewBinding.tiv.orientation = orientation
    }

    /**
     * Shared by onReady and onResume; it sends the view's current scale together with the given
     * base, so the parent sees both the present zoom and the minimum it can return to.
     */
    private fun reportScale(base: Float) {
        val location = IntArray(2)
        viewBinding.tiv.getLocationOnScreen(location)
        val bottomGlobal = location[1] + viewBinding.tiv.height + 8f
        (parentFragment as? ImageEventListener)?.onImageScaleChanged(viewBinding.tiv.scale, base, position, bottomGlobal)
    }

    companion object {
        /**
         * Bundle key for the page index; onResume rewrites it when the view model's position
         * changes.
         */
        private const val POSITION = "Position"
        private const val InvalidIndex = -1
        /**
         * Stores the index in arguments so the framework keeps it when it recreates the fragment.
         */
        fun newInstance(position: Int): AudioTransImageContentFragment {
            val fragment = AudioTransImageContentFragment()
            fragment.arguments = Bundle().apply {
                putInt(POSITION, position)
            }
            return fragment
        }
    }
}
