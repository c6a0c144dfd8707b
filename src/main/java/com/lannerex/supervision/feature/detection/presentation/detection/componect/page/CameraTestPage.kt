/*
 * Renders the camera test step as a ConstraintLayout that stacks an image area, a state tip, an
 * optional hint line and the bottom buttons, all driven by three state flows read from the camera
 * page. The image area shows one of three things, tested in order: the captured photo file, a
 * bundled png, or a masked placeholder bitmap. The tip and hint texts switch on the test state and
 * on whether a camera response is still awaited. Button clicks go straight back to the caller
 * through onStartTest and onSubmit.
 */
package com.lannerex.supervision.feature.detection.presentation.detection.componect.page

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.AsyncImage
import com.lannerex.supervision.feature.detection.DetectionResources
import com.lannerex.supervision.feature.detection.presentation.detection.DetectionPage
import com.lannerex.supervision.feature.detection.presentation.detection.TestState
import com.lannerex.supervision.feature.detection.presentation.detection.componect.DetectionBottomBtns
import com.lannerex.supervision.feature.detection.presentation.detection.componect.DetectionTestStateTip
import com.lannerex.supervision.library.base.basecommon.compose.LocalPngImageView
import com.lannerex.supervision.library.base.superhexainterfaces.miwear.IMiWearModuleApi
import app.theme.SizeTokens
import locator.ServiceLocator
import java.io.File

@Composable
fun CameraTestPage(
    cameraPage: DetectionPage.CameraPage,
    onStartTest: () -> Unit,
    onSubmit: (Boolean) -> Unit
) {
    // collectAsState subscribes to each flow, so any new test state, photo path or waiting flag
    // recomposes the whole page.
    val testState = cameraPage.testState.collectAsState()
    val cameraImage = cameraPage.cameraImage.collectAsState()
    val waitingState = cameraPage.waitingCameraResponse.collectAsState()
    val context = LocalContext.current
    // 占位图
    val placeHodle = remember {
        // remember decodes the mask drawable once instead of on every recomposition; the same
        // bitmap serves as the AsyncImage placeholder, its error fallback and the image shown in
        // the last branch.
        ImageBitmap.imageResource(
            context.resources,
            DetectionResources.drawable.ic_camera_mask
        )
    }


    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        // Each branch below binds its image to the same image ref, so the tip can always link to
        // image.bottom whichever branch ran.
        val (image, content, photoTip, btn) = createRefs()
        //照片区域  有照片展示照片。等待或未测试时展示光子，其他情况展示占位图
        when {
            //测试通过 有照片展示照片
            testState.value is TestState.PassState && cameraImage.value.isNotEmpty() -> {
                // The pass branch is checked first, so a passed test with a photo path shows the
                // photo even while the waiting flag is true. A passed test with an empty path
                // falls through: if the page is not waiting, it lands on the placeholder.
                AsyncImage(
                    modifier = Modifier
                        .padding(horizontal = SizeTokens.pageHorizontalPadding)
                        .aspectRatio(1.6275511f)
                        .clip(RoundedCornerShape(12.dp))
                        .constrainAs(image) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            top.linkTo(parent.top, SizeTokens.imageTopMargin)
                        },
                    model = File(cameraImage.value),
                    contentDescription = "camera photo",
                    contentScale = ContentScale.FillWidth,
                    placeholder = BitmapPainter(placeHodle),
                    error = BitmapPainter(placeHodle)
                )
            }
            // 等待或未测试时展示光子
            waitingState.value || testState.value is TestState.NoTestState -> {
                // All three branches share the same padding, 12dp clip and constraints, so the
                // image slot keeps one size whatever it shows. aspectRatio 1.6275511f sets height
                // to width divided by that number, so a slot 326 wide is about 200 high.
                LocalPngImageView(
                    pngPath = ServiceLocator.get(IMiWearModuleApi::class.java).getPngPath(
                        "detection",
                        "camera", "detection_camera_test", "23324"
                    ),
                    contentScale = ContentScale.FillWidth,
                    modifier = Modifier
                        .padding(horizontal = SizeTokens.pageHorizontalPadding)
                        .aspectRatio(1.6275511f)
                        .clip(RoundedCornerShape(12.dp))
                        .constrainAs(image) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            top.linkTo(parent.top, SizeTokens.imageTopMargin)
                        }
                )
            }
            // 其他情况展示占位图
            else -> {
                // Reached by any state the two branches above do not match, such as testing while
                // not waiting, or a pass without a photo path.
                Image(
                    modifier = Modifier
                        .padding(horizontal = SizeTokens.pageHorizontalPadding)
                        .aspectRatio(1.6275511f)
                        .clip(RoundedCornerShape(12.dp))
                        .constrainAs(image) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            top.linkTo(parent.top, SizeTokens.imageTopMargin)
                        },
                    bitmap = placeHodle,
                    contentDescription = "camera placeholder",
                    contentScale = ContentScale.FillWidth,
                )
            }
        }
        // 成功&失败文字
        val tip = if (waitingState.value) "请单击眼镜拍照键完成拍摄"else "图片传输中..."
        // testingTip depends on the waiting flag: while waiting it repeats the no-test prompt,
        // otherwise it shows the transfer-in-progress text. DetectionTestStateTip then picks among
        // the four texts using testState.
        DetectionTestStateTip(
            modifier = Modifier.constrainAs(content) {
                top.linkTo(image.bottom, SizeTokens.tipTopMargin)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            testState = testState.value,
            noTestTip = "请单击眼镜拍照键完成拍摄",
            testingTip = tip,
            testFailTip = "传输异常",
            testPassTip = "请确认画面是否正常"
        )

        // The hint line is drawn only before or during a test. During testing it shows the lens
        // hint while waiting and the one-minute transfer notice otherwise.
        if (testState.value is TestState.NoTestState || testState.value is TestState.TestingState) {
            Text(
                modifier = Modifier.constrainAs(photoTip) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(content.bottom, SizeTokens.photoTipTopMargin)
                },
                text = if (testState.value is TestState.NoTestState) {
                    "需要确保镜头干净"
                } else {
                    if (waitingState.value){
                        "需要确保镜头干净"
                    } else {
                        "图片传输预计需要1分钟，超时未收到可能存在异常"
                    }
                },
                style = TextStyle(
                    color = Color.White.copy(alpha = 0.4f),
                    fontSize = SizeTokens.tipTextSize,
                    fontWeight = FontWeight.W400
                )
            )
        }

        // bottom btns
        DetectionBottomBtns(
            modifier = Modifier.constrainAs(btn) {
                // The buttons are pinned only to the parent bottom. The trailing lambda passes the
                // pass or fail Boolean unchanged to onSubmit.
                bottom.linkTo(parent.bottom)
            },
            testState = testState.value,
            onStartTest = onStartTest
        ) { passClick ->
            onSubmit.invoke(passClick)
        }
    }
}
