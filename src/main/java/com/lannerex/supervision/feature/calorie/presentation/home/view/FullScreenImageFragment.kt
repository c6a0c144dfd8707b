/*
 * Shows one image full-screen on a black background, with a close icon at the top-left and a save
 * button at the bottom-right. The image address comes from the fragment arguments under IMAGE_URL.
 * It is read into imageUrl in onViewCreated, and the composable content reads that field when it
 * draws. The close icon and the back callback registered in onCreate both pop the navigation back
 * stack. Saving runs in a coroutine that downloads the image to the album through ImageUtil and
 * reports the Boolean result as a toast.
 */
package com.lannerex.supervision.feature.calorie.presentation.home.view

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import coil.compose.AsyncImage
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.calorie.presentation.util.ImageUtil
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import res.R2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

@Route(path = "/calorie/FullScreenImageFragment")
class FullScreenImageFragment : BaseComposeFragment() {

    /**
     * Stays null when the argument is missing or initContentView has not run yet; while it is
     * null, no image is drawn and the save tap does nothing.
     */
    private var imageUrl: String? = null

    companion object {
        /**
         * Argument key under which callers must put the image address.
         */
        const val IMAGE_URL = "imageUrl"
    }

    /**
     * When the fragment has no arguments, imageUrl is left unchanged; when the key is absent,
     * getString yields null.
     */
    private fun initContentView() {
        val bundle: Bundle? = arguments
        if (bundle != null) {
            imageUrl = bundle.getString(IMAGE_URL)
        }
    }

    /**
     * popBackStack returns false when nothing could be popped; the result is only logged, so a
     * failed pop leaves this screen showing.
     */
    private fun onBackPressedAction() {
        val pop = findNavController().popBackStack()
        Timber.tag("NavController").d("pop() $pop")
    }

    override val contentView : @Composable () -> Unit = {
        FullScreenImageContent()
    }

    @Composable
    private fun FullScreenImageContent() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R2.color.black)),
            contentAlignment = Alignment.TopStart
        ) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 28.dp, top = 13.dp)
                    .wrapContentSize(),
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(id = R2.drawable.ic_close_white),
                    contentDescription = "关闭",
                    modifier = Modifier
                        .size(32.dp)
                        .clickable {
                            onBackPressedAction()
                        }
                )
            }
            // The same drawable serves as placeholder and error, so a loading image and a failed
            // image look alike; ContentScale.Fit keeps the whole picture inside the screen.
            imageUrl?.let {
                AsyncImage(
                    model = it,
                    contentDescription = "全屏图片",
                    modifier = Modifier.fillMaxSize(),
                    placeholder = painterResource(R2.mipmap.ic_o95_food_image_not_found),
                    error = painterResource(R2.mipmap.ic_o95_food_image_not_found),
                    contentScale = ContentScale.Fit
                )
            }
            // Declared after the image, so it is drawn on top of it at the bottom-right corner.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(36.dp)
                    .size(44.dp)
                    .background(
                        colorResource(id = R2.color.color_222425),
                        shape = RoundedCornerShape(12.dp)
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(id = R2.mipmap.ic_o95_save_image),
                    contentDescription = "保存",
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(20.dp)
                        .composed {
                            // Disables the click for 1000 ms after each tap to avoid repeated saves
                            var isClickEnabled by remember { mutableStateOf(true) }
                            // The effect is keyed on the flag, so it restarts on every change.
                            // When the flag is true it does nothing; when a tap sets it false, it
                            // waits and then sets it back to true, which restarts the effect once
                            // more as a no-op.
                            LaunchedEffect(isClickEnabled) {
                                if (!isClickEnabled) {
                                    delay(1000)
                                    isClickEnabled = true
                                }
                            }
                            clickable(
                                enabled = isClickEnabled,
                                onClick = {
                                    isClickEnabled = false
                                    handleSaveClick()
                                }
                            )
                        },
                    contentScale = ContentScale.Crop
                )
            }
        }
    }

    /**
     * A missing imageUrl means no coroutine is started and no toast is shown; the toast text
     * depends only on the Boolean that ImageUtil returns.
     */
    private fun handleSaveClick() {
        imageUrl?.let {
            launch {
                val isSuccess = ImageUtil.downloadAndSaveImageToAlbum(it)
                if (isSuccess) {
                    Toast.makeText(context, getString(R2.string.save_success), Toast.LENGTH_SHORT)
                        .show()
                } else {
                    Toast.makeText(context, getString(R2.string.save_failed), Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is at least started and is removed on destroy. It routes the system back
        // action through the same pop as the close icon.
        requireActivity().onBackPressedDispatcher.addCallback(owner = this) {
            onBackPressedAction()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read here, after the view is created, rather than in onCreate.
        initContentView()
    }
}
