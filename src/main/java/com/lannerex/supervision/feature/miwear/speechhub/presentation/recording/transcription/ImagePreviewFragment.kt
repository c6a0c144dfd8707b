/*
 * Shows a full-width, pannable preview of an image and offers buttons to save it to the gallery or
 * share it. The image path comes from the fragment arguments in onViewCreated, and the composable
 * content turns it into a file through ImageShare, reusing ImageShare.cachedFile when it is set.
 * The file's pixel size, read once without decoding pixels, sets the height of a
 * SubsamplingScaleImageView: fit to the view width, capped at the available height. A Lottie
 * loading overlay covers that area until the view reports ready. The system back button and the
 * title-bar arrow both pop the navigation back stack.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.helper.ImageShare
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.helper.SaveResult
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import app.theme.SizeTokens
import timber.log.Timber
import kotlin.math.min

@Route(path = "/miwear/speechHub/NormalRecordingListFragment")
class ImagePreviewFragment : BaseComposeFragment() {

    companion object{
        /**
         * Argument key whose string value initContentView copies into imagePath.
         */
        const val IMAGE_PATH = "image_path"
    }

    /**
     * Stays null until onViewCreated reads the arguments, and stays null if the argument is
     * missing.
     */
    private var imagePath : String ?=  null


    override val contentView: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // Keyed on imagePath. It prefers the already cached file; otherwise it decodes the
            // bitmap at imagePath and writes it out with ImageShare.saveBitmapToFile, and the
            // result becomes the file that is shown, saved and shared.
            val file = remember(imagePath) {
                ImageShare.cachedFile
                    ?: BitmapFactory.decodeFile(imagePath).let {
                        ImageShare.saveBitmapToFile(requireContext(), it, ImageShare.cachedFile?.name)
                    }
            }
            TitleBar(stringResource(id = R.string.text_image_preview))
            // The weight of 1f gives this row all the height left between the title bar and the
            // bottom button bar, and clipToBounds keeps the image view from drawing outside it.
            Row(
                Modifier
                    .padding(horizontal = 37.42.dp)
                    .fillMaxWidth()
                    .weight(1f)
                    .clipToBounds(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                // With no file, the row stays empty, but the title bar and bottom buttons are
                // still composed below.
                file ?: return@Row
                // Not keyed, so the bounds are read from disk once for this row and reused on
                // recomposition.
                val (sWidth, sHeight) = remember {
                    getImageSize(file.absolutePath)

                }
                // Set to true by the view's onReady callback, which removes the loading overlay.
                val isImageLoaded = remember {
                    mutableStateOf(false)
                }
                // The Box and AndroidView inside are stacked on top of each other, so the overlay
                // covers the image area while loading.
                BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
                    val density = LocalDensity.current
                    val maxHeightPx = with(density) { maxHeight.toPx() }
                    val viewportWidth = constraints.maxWidth.toFloat()
                    val imageWidthPx = sWidth.toFloat()
                    // 按宽度等比缩放后的高度，不超过可用高度
                    val ratio: Float = viewportWidth / imageWidthPx
                    // Example: a viewport 1000 px wide and an image 2000×6000 give a ratio of 0.5
                    // and a scaled height of 3000 px; if maxHeight is 1800 px, the view is 1800 px
                    // tall and the rest is reached by panning.
                    val scaledHeight = sHeight * ratio
                    val minImageHeightToUse = min(scaledHeight, maxHeightPx)
                    val minImageHeightDpToUse =
                        with(density) { minImageHeightToUse.toDp() }

                    // The overlay uses the same height as the image view so the layout does not
                    // jump when it disappears.
                    if (!isImageLoaded.value) {
                        Box(Modifier
                            .height(minImageHeightDpToUse)
                            .fillMaxWidth(),
                            contentAlignment = Alignment.Center) {
                            LoadingPreview(
                               stringResource(id = R.string.text_load_image_preview_tip)
                            )
                        }
                    }
                    // The factory runs once to build and configure the view, while update runs on
                    // each recomposition and replaces the event listener.
                    AndroidView(
                        factory = { context: Context ->
                            SubsamplingScaleImageView(context).apply {
                                setMinimumTileDpi(160)
                                // Zoom is off and panning is on, so the user can only scroll the
                                // fitted image, not rescale it.
                                setZoomEnabled(false)
                                setDoubleTapZoomDuration(0)
                                setPanEnabled(true)
                                setMinimumScaleType(4)
                                setImage(
                                    ImageSource.uri(file.path)
                                )

                            }
                        },
                        modifier = Modifier
                            .height(minImageHeightDpToUse)
                            .fillMaxWidth()
                        ,
                        update = { view ->
                            view.setOnImageEventListener(object :
                                SubsamplingScaleImageView.OnImageEventListener {
                                // At this point view.width is the laid-out pixel width. With the
                                // example above, initialScale is 1000 / 2000 = 0.5, and the centre
                                // point requested is the horizontal middle of the image at its top
                                // edge.
                                override fun onReady() {
                                    isImageLoaded.value = true
                                    val viewWidth = view.width
                                    val initialScale = viewWidth.toFloat() / imageWidthPx
                                    view.setScaleAndCenter(
                                        initialScale,
                                        PointF(imageWidthPx / 2, 0f)
                                    )
                                }

                                // These callbacks are left empty. A load error therefore never
                                // sets isImageLoaded, and the loading overlay stays on screen.
                                override fun onImageLoaded() {
                                }

                                override fun onPreviewLoadError(e: Exception?) {
                                }

                                override fun onImageLoadError(e: Exception?) {
                                }

                                override fun onTileLoadError(e: Exception?) {
                                }

                                override fun onPreviewReleased() {
                                }
                            })
                        }
                    )

                }


            }
            // Saves by file name. Only SaveResult.Saved shows the success toast.
            BottomButtonBar(onSaveClick = {
                ImageShare.saveToGallery(requireContext(), file?.name) { saveResult ->
                    when(saveResult) {
                        SaveResult.Saved -> {
                            context.launchToast(requireContext().getString(R.string.text_image_save_success))
                        }
                        // Any other result, including Idle and Saving, shows the failure text
                        // followed by the result's toString.
                        SaveResult.Idle ,SaveResult.Saving , is SaveResult.ExceptionOccurred-> {

                            context.launchToast(requireContext().getString(R.string.text_image_save_failed)+saveResult.toString())
                        }
                    }

                }
            }, onShareClick = {
                ImageShare.shareCachedImage(requireContext()) { isSuccess ->
                    if (!isSuccess){
                        // A successful share shows no toast; only a failed share reports back to
                        // the user.
                        context.launchToast(requireContext().getString(R.string.text_image_share_failed))
                    }
                }
            })

        }
    }
    /**
     * A looping Lottie spinner with a faint white caption centred under it, used as the
     * image-loading placeholder.
     */
    @Composable
     private fun LoadingPreview(
        tip: String
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            // Constraint references: the animation is pinned to the top centre and the text is
            // linked below it.
            val (icLoading, tvText) = createRefs()
            // Loads loading.json from the app assets; composition is null until parsing finishes,
            // and the animation draws nothing until then.
            val composition by rememberLottieComposition(
                spec = LottieCompositionSpec.Asset("loading.json")
            )
            LottieAnimation(
                composition = composition,
                modifier = Modifier
                    .constrainAs(icLoading) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .size(SizeTokens.dpSize109),  // 动画的尺寸
                iterations = Int.MAX_VALUE,      // 循环次数,
            )
            Text(
                text = tip,
                modifier = Modifier.constrainAs(tvText) {
                    top.linkTo(icLoading.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                color = Color.White.copy(0.4f),
                fontSize = SizeTokens.fontSize14,
                fontWeight = FontWeight.W400
            )
        }
    }

    /**
     * A centred single-line title with a back arrow at the start edge that runs the same pop as
     * the system back button.
     */
    @Composable
    private fun TitleBar(title: String) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(SizeTokens.dpSize873),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                "$title",
                modifier = Modifier
                    .wrapContentSize(),
                color = colorResource(id = R.color.white),
                maxLines = 1,
                style = TextStyle(
                    fontSize = SizeTokens.fontSize39,
                    fontWeight = FontWeight(380),
                    textAlign = TextAlign.Center,
                )
            )
            Image(
                painter = painterResource(id = R.drawable.ic_back_white),
                contentDescription = "返回", // 内容描述（可选）
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = SizeTokens.dpSize18)
                    .size(32.dp)
                    .clickable { onBackPressedAction() },// 图片尺寸
            )
        }
    }
    /**
     * inJustDecodeBounds makes decodeFile fill only outWidth and outHeight and return no bitmap,
     * so large images are measured without loading their pixels; if decoding fails, the
     * BitmapFactory fields hold -1.
     */
    private fun getImageSize(path: String): Pair<Int, Int> {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true // 仅解码尺寸
        }
        BitmapFactory.decodeFile(path, options)
        return options.outWidth to options.outHeight
    }
    /**
     * Called from onViewCreated; with no arguments bundle, imagePath keeps its previous value.
     */
    private fun initContentView() {
        arguments?.let {
            imagePath = it.getString(IMAGE_PATH)
        }
    }
    /**
     * popBackStack reports whether anything was popped; the result is only logged.
     */
    private fun onBackPressedAction() {
        val popBackSuccess = findNavController().popBackStack()
        Timber.tag("NavController").d("pop() $popBackSuccess")
    }

    /**
     * A 106 dp rounded sheet that centres the save and share buttons 9 dp apart; the caller
     * supplies both click actions.
     */
    @Composable
    fun BottomButtonBar(onSaveClick: () -> Unit, onShareClick: () -> Unit) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .height(106.dp),
            shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            color =  colorResource(id = R.color.color_18191A)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 30.dp),
                horizontalArrangement = Arrangement.spacedBy(9.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 按钮1
                CustomButton(text = "保存图片", onClick = onSaveClick)

                // 按钮2
                CustomButton(text = "分享", onClick = onShareClick)

            }
        }
    }

    /**
     * A fixed 153×46 dp pill button without elevation, showing a single line of white centred
     * text.
     */
    @Composable
    fun CustomButton(
        text: String, onClick: () -> Unit
    ) {
        Button(
            onClick = onClick,
            modifier = Modifier
                .width(153.dp)
                .height(46.dp),
            elevation = null,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.color_222425)
            ),
            shape = RoundedCornerShape(23.dp),
            contentPadding = PaddingValues(
                horizontal = SizeTokens.dpSize262,
                vertical = SizeTokens.dpSize14
            )
        ) {
            Text(
                text = text,
                color = colorResource(id = R.color.white),
                maxLines = 1,
                style = TextStyle(
                    fontSize = SizeTokens.fontSize13, // 字号13
                    fontWeight = FontWeight(380), // 字重380
                    textAlign = TextAlign.Center, // 居中
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering with the fragment as lifecycle owner keeps this back handler active only
        // while the fragment is started, and it replaces the default back behaviour with the
        // navigation pop.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            onBackPressedAction()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the path argument once the view exists.
        initContentView()

    }
}
