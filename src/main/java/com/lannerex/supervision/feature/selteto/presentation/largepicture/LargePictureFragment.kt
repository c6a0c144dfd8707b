/*
 * Shows one image full-screen, with dismiss and save-to-gallery actions. onViewCreated reads the
 * ids from the arguments and passes them to the view model, which registers a listener and fetches
 * the picture. The Compose content observes the view model's image state. Dismiss and system back
 * follow the same rule: in standalone mode the host activity finishes, otherwise the navigation
 * back stack is popped.
 */
package com.lannerex.supervision.feature.selteto.presentation.largepicture

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.selteto.presentation.component.FullScreenImagePreview
import com.lannerex.supervision.feature.selteto.presentation.component.ImageState2
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import timber.log.Timber
import org.kodein.di.Instance
import org.kodein.di.TT
import org.kodein.di.TypeReference

@Route(path = "/selteto/LargePictureFragment")
class LargePictureFragment : BaseComposeFragment() {
    class ViewModelTypeRef : TypeReference<LargePictureViewModel>()

    var dialogId: String = ""
    var imageId: String = ""

    /**
     * The view model is resolved through Kodein by the LargePictureViewModel type reference.
     */
    protected val viewModel: LargePictureViewModel by Instance(TT(ViewModelTypeRef()), null)

    /**
     * Reading imageState through the delegate recomposes the preview whenever the view model
     * replaces the state.
     */
    override val contentView: @Composable () -> Unit = {
        val currentImageState by viewModel.imageState

        FullScreenImagePreview(
            imageState = currentImageState,
            onDismiss = {
                viewModel.resetImageState()
                if (isStandaloneMode()) {
                    requireActivity().finish()
                } else {
                    // popBackStack returns false when nothing was popped, and that result is only
                    // logged.
                    val result = findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() $result")
                }
            },
            onSaveToGallery = {
                // Only a successfully loaded image can be saved
                if (currentImageState is ImageState2.Success) {
                    // The explicit cast is needed because a delegated property cannot be
                    // smart-cast after the is check.
                    viewModel.saveToGallery(
                        this@LargePictureFragment,
                        (currentImageState as ImageState2.Success).imageFile
                    )
                }
            }
        )
    }

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (isStandaloneMode()) {
                requireActivity().finish()
            } else {
                val result = findNavController().popBackStack()
                Timber.tag("NavController").d("pop() $result")
            }
        }
    }

    /**
     * Absent arguments or an absent flag count as false, so the fragment falls back to popping the
     * navigation stack.
     */
    private fun isStandaloneMode(): Boolean =
        arguments?.getBoolean("is_standalone_large_picture", false) == true

    override fun onDestroy() {
        super.onDestroy()
        // Uses the imageId set in onViewCreated. If the view was never created, it is still the
        // empty default.
        viewModel.unregisterListener(imageId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // toString on a null string yields "null", so a missing argument becomes that text, not an
        // empty string.
        dialogId = arguments?.getString("dialog_id").toString()
        imageId = arguments?.getString("image_id").toString()
        viewModel.currentImageId = imageId
        viewModel.registerListener(imageId)
        viewModel.fetchLargePicture(imageId, dialogId)
        // Binding the callback to viewLifecycleOwner removes it when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )
    }
}
