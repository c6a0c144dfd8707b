/*
 * Renders the audio transcription screen in Compose and routes its one-off view-model effects.
 * AudioTranscriptionScreen collects effects, dialog state, dialog events, upload/loading state and
 * image-delete events. It picks the in-progress, failure, transcript or summary layout from the
 * SummaryUiState and the current tab, placing each between the title bar and the BottomArea player
 * bar. handleEffect turns effects into audio, link or image shares, or into a back navigation.
 * SpeakerText draws one transcript phrase, highlights the sentence under the playback position and
 * opens the image viewer when an attached image is tapped. The popups and WebViewWithLifecycle
 * share the same view model, which also holds the WebView so it outlives recomposition.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.navigation.NavController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import com.github.fragivity.applySlideInOut
import com.github.fragivity.push
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.component.ButtonItem
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTransImageFragment
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.SpeakerColorPicker
import com.lannerex.supervision.library.base.basecommon.commonbean.BinderWrapperBean
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.db.bean.MediaBean
import com.xiaomi.ai.capability.request.model.Phrase
import com.xiaomi.ai.capability.request.model.Sentence
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel.PhraseImage
import app.theme.ColorPalette
import app.theme.SizeTokens
import kotlin.math.roundToInt
import android.content.Context
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.helper.ImageShare
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.helper.RecordShareHelper
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionEffect
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.ShareHelper
import com.lannerex.supervision.library.base.webviewhelper.WebPageHelper
import com.lannerex.supervision.library.statistic.O95Statistic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.Locale
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.lannerex.supervision.feature.miwear.speechhub.R2
import androidx.compose.foundation.Image
import androidx.compose.ui.text.style.TextAlign
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import android.webkit.WebView
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import dimens.Dimens.contentBottomMargin
import dimens.Dimens.loadingIconSize
import dimens.Dimens.loadingTextSize
import androidx.compose.runtime.State
import androidx.compose.ui.draw.alpha
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionState
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.DialogState
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.GlobalImageDeleteBus
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import com.lannerex.supervision.library.base.basecommon.compose.AnimatedSheetBg
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.material.Divider
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.constant.AudioTranscriptionShareType
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionEvent
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheet
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import androidx.compose.ui.text.style.TextOverflow
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.constant.LoadingType
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.material.ripple
import dimens.Dimens
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

private const val ContentHeight = 204
private const val BASE_REQUEST_CODE = 421
private const val NO_INDEX = -1
private const val DefaultSpacing = 20
private const val TranscriptTextWidth = 443

/*
 * Draws one transcript line: the speaker name, the timestamp,
 * the sentence text and the attached image grid.
 */
@SuppressLint("RememberReturnType")
@Composable
fun SpeakerText(
    objId: Long,
    speakerName: String,
    speakerNameNum: Int,
    isFocusSpeaker: Boolean = false,
    content: String,
    phrase: Phrase,
    viewModel: AudioTranscriptionViewModel?,
    images: List<PhraseImage> = emptyList(),
    navigator :NavController,
    onSpeakerClick: (String) -> Unit,
    onTimeClick: (Long) -> Unit,
    onSentenceClick: (Sentence) -> Unit,
) {
    // The label falls back to the numbered speaker string only when speakerName is null or empty.
    // That resolved label, not the raw name, is what onSpeakerClick receives and what picks the
    // text color. Two phrases with an empty name and the same speakerNameNum therefore get the
    // same label.
    val speaker = if (!speakerName.isNotNullOrEmpty()) {
        stringResource(R.string.text_transcription_speaker, speakerNameNum)
    } else {
        speakerName
    }
    // The state is keyed on objId, so a different objId starts again with no pending image. A tap
    // on any image stores it here. The block at the end of this composable consumes it, navigates
    // and resets it to null.
    val pendingDeleteImage: MutableState<PhraseImage?> = remember(objId) { mutableStateOf(null) }
    Column(modifier = Modifier.fillMaxWidth()) {
        // With speakerNameNum greater than zero, the header shows the optional focus icon, the
        // clickable name with its edit icon, and the time. With zero or a negative number, only
        // the time row is drawn, even though the speaker label above was still resolved.
        if (speakerNameNum > 0) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (isFocusSpeaker) {
                    Icon(
                        painter = painterResource(R.drawable.ic_focus_speaker),
                        contentDescription = null,
                        modifier = Modifier.size(SizeTokens.dpSize14),
                        tint = colorResource(R.color.white)
                    )
                    Spacer(modifier = Modifier.width(SizeTokens.dpSize9))
                }
                // weight(1f) gives the name block all the width left after the focus icon, so
                // SpaceBetween pushes the time to the far end of the row.
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Only this inner row, the name plus the edit icon, takes clicks. Empty space
                    // in the weighted row around it does not call onSpeakerClick.
                    Row(
                        modifier = Modifier.clickable(onClick = { onSpeakerClick(speaker) }),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = speaker,
                            color = SpeakerColorPicker.getColorForSpeaker(speaker),
                            fontSize = SizeTokens.dpSize251,
                            fontWeight = FontWeight.W500
                        )
                        Spacer(modifier = Modifier.width(SizeTokens.dpSize61))
                        Icon(
                            painter = painterResource(R.drawable.icon_edit),
                            contentDescription = null,
                            modifier = Modifier.size(SizeTokens.dpSize14),
                            tint = colorResource(R.color.white_60)
                        )
                    }
                }
                // The time label and its click both use phrase.offsetMilliseconds. The label shows
                // it through TimeUtils2.formatTimeOfDay, and the click hands the raw millisecond
                // value as a Long to onTimeClick.
                Text(
                    text = TimeUtils2.formatTimeOfDay(phrase.offsetMilliseconds.toLong()),
                    modifier = Modifier.clickable(onClick = { onTimeClick(phrase.offsetMilliseconds.toLong()) }),
                    color = colorResource(R.color.white_60),
                    fontSize = SizeTokens.dpSize235,
                    fontWeight = FontWeight.W400
                )
            }
        } else {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = TimeUtils2.formatTimeOfDay(phrase.offsetMilliseconds.toLong()),
                    modifier = Modifier.clickable(onClick = { onTimeClick(phrase.offsetMilliseconds.toLong()) }),
                    color = colorResource(R.color.white_60),
                    fontSize = SizeTokens.dpSize235,
                    fontWeight = FontWeight.W400
                )
            }
        }

        Spacer(modifier = Modifier.height(SizeTokens.dpSize9))

        // A phrase that has sentences becomes one clickable annotated text, with one span per
        // sentence. Without sentences, the plain content string is shown in palette84 instead and
        // cannot be clicked.
        if (!phrase.sentences.isNullOrEmpty()) {
            val sentences = phrase.sentences

            // The position is a key of the remember below, so the annotated string is rebuilt
            // whenever a composition sees a new playback value. With no view model, currentTime is
            // null and no sentence is highlighted.
            val currentTime = viewModel?.playbackPositionMillis?.value
            val annotatedSentenceString = remember(sentences, currentTime) {
                buildAnnotatedString {
                    phrase.sentences?.forEach { sentence ->
                        val start = sentence.offsetMilliseconds
                        // The highlight window is half-open, [start, start + duration). For
                        // example, a sentence at 2000 ms lasting 1500 ms is highlighted from 2000
                        // through 3499 ms. A following sentence that starts at 3500 ms takes over
                        // exactly there, so two back-to-back sentences are never both lit.
                        val isHighlighted = currentTime != null && currentTime >= start && currentTime < start + sentence.durationMilliseconds
                        // Each sentence's span carries a "Sentence" annotation whose item is its
                        // start offset as a decimal string. The click handler below reads this
                        // string back to find which sentence was tapped.
                        pushStringAnnotation(
                            tag = "Sentence",
                            annotation = sentence.offsetMilliseconds.toString()
                        )
                        if (viewModel != null) {
                            // The highlighted sentence is drawn in palette49 and every other
                            // sentence in white. The text and the pop of the annotation happen
                            // only inside this view-model branch.
                            withStyle(style = SpanStyle(color = if (isHighlighted) ColorPalette.palette49 else Color.White)) {
                                append(sentence.text)
                            }
                            pop()
                        }
                    }
                }
            }

            ClickableText(
                text = annotatedSentenceString,
                modifier = Modifier.fillMaxWidth(),
                onClick = { offset ->
                    val rangeAnnotations = annotatedSentenceString.getStringAnnotations(tag = "Sentence", start = offset, end = offset)
                    val firstAnnotation = rangeAnnotations.firstOrNull()
                    if (firstAnnotation != null) {
                        // The annotation string is parsed back to a Long and compared with each
                        // sentence's offset. For example, a tap on a span tagged "2000" finds the
                        // sentence whose offset is 2000 and passes it to onSentenceClick. If two
                        // sentences share an offset, find returns the first; if none matches,
                        // nothing happens.
                        val offsetMilliseconds = firstAnnotation.item.toLong()
                        val sentence = phrase.sentences?.find { it.offsetMilliseconds.toLong() == offsetMilliseconds }
                        sentence?.let {
                            onSentenceClick(it)
                        }
                    }
                }
            )
        } else {
            Text(
                text = content,
                lineHeight = SizeTokens.contentLineHeight,
                style = TextStyle(color = ColorPalette.palette84, fontSize = SizeTokens.dpSize251)
            )
        }

        // Attached images come after the text. A single image is drawn at full width, and two or
        // more use a three-column grid. Every image tile sets the pending image when tapped.
        if (images.isNotEmpty()) {
            Spacer(modifier = Modifier.height(SizeTokens.dpSize23))
            BoxWithConstraints(
                modifier = Modifier.fillMaxWidth()
            ) {
                val availableWidth = maxWidth
                if (images.size == 1) {
                    val image = images[0]
                    // The image source prefers the local file path and falls back to the upload
                    // URL only when localPath is an empty string.
                    var uri = image.localPath
                    if (uri.isEmpty()) {
                        uri = image.uploadUrl
                    }
                    val context = LocalContext.current
                    // The decode size is twice the on-screen width in pixels, and the height
                    // follows the same 1.3896104 ratio as the tile. For example, 300 dp at density
                    // 2.0 is 600 px, so the request asks for 1200 px wide and 1200 / 1.3896104 ≈
                    // 863.6, rounded to 864 px high.
                    val widthPx = LocalDensity.current.run { (availableWidth.toPx() * 2).roundToInt() }
                    val heightPx = (widthPx / 1.3896104f).roundToInt()

                    // The tile spans the full measured width, with its height set by the same
                    // width-to-height ratio used for the request size, so the Crop scaling trims
                    // little. Tapping it marks this image as pending, which opens the viewer.
                    Box(
                        modifier = Modifier
                            .width(availableWidth)
                            .aspectRatio(1.3896104f)
                            .clip(RoundedCornerShape(SizeTokens.dpSize9))
                            .clickable { pendingDeleteImage.value = image }
                    ) {
                        // A new request is built on each composition of the tile. It uses the
                        // doubled pixel size, Scale.FILL and a crossfade.
                        val request = ImageRequest.Builder(context)
                            .data(uri)
                            .size(Size(widthPx, heightPx))
                            .scale(Scale.FILL)
                            .crossfade(true)
                            .build()

                        // The placeholder and the error painter are the same translucent gray, so
                        // a tile that fails to load looks the same as one still loading.
                        AsyncImage(
                            model = request,
                            contentDescription = null,
                            modifier = Modifier.matchParentSize(),
                            placeholder = ColorPainter(Color.Gray.copy(alpha = 0.3f)),
                            error = ColorPainter(Color.Gray.copy(alpha = 0.3f)),
                            contentScale = ContentScale.Crop
                        )
                    }
                } else {
                    // At most nine images are drawn, in rows of three, and the count of hidden
                    // ones is kept for an overlay. For example, 11 images give 9 displayed in
                    // three full rows with remainingCount 2. Five images give rows of 3 and 2 with
                    // remainingCount 0.
                    val gap = SizeTokens.dpSize9
                    val displayImages = images.take(9)
                    val remainingCount = images.size - displayImages.size
                    val rows = displayImages.chunked(3)

                    // Three cells plus two gaps exactly fill the row: cellWidth = (availableWidth
                    // - 2 × gap) / 3. The request size is derived from this cell width in the same
                    // doubled way as the single-image case.
                    val cellWidth = (availableWidth - gap * 2) / 3
                    val context = LocalContext.current
                    val widthPx = LocalDensity.current.run { (cellWidth.toPx() * 2).roundToInt() }
                    val heightPx = (widthPx / 1.3896104f).roundToInt()

                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(gap)
                    ) {
                        rows.forEach { rowImages ->
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(gap, Alignment.Start),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                rowImages.forEach { image ->
                                    val index = displayImages.indexOf(image)
                                    var uri = image.localPath
                                    if (uri.isEmpty()) {
                                        uri = image.uploadUrl
                                    }
                                    Box(
                                        modifier = Modifier
                                            .width(cellWidth)
                                            .aspectRatio(1.3896104f)
                                            .clip(RoundedCornerShape(SizeTokens.dpSize9))
                                            .clickable { pendingDeleteImage.value = image }
                                    ) {
                                        val request = ImageRequest.Builder(context)
                                            .data(uri)
                                            .size(Size(widthPx, heightPx))
                                            .scale(Scale.FILL)
                                            .crossfade(true)
                                            .build()

                                        AsyncImage(
                                            model = request,
                                            contentDescription = null,
                                            modifier = Modifier.matchParentSize(),
                                            placeholder = ColorPainter(Color.Gray.copy(alpha = 0.3f)),
                                            error = ColorPainter(Color.Gray.copy(alpha = 0.3f)),
                                            contentScale = ContentScale.Crop
                                        )

                                        // The "+N" overlay covers only the ninth displayed cell,
                                        // and only when more than nine images exist. With 11
                                        // images, the last cell shows "+2" over its picture.
                                        if (index == displayImages.lastIndex && remainingCount > 0) {
                                            Box(
                                                modifier = Modifier
                                                    .matchParentSize()
                                                    .background(ColorPalette.palette105),
                                                contentAlignment = Alignment.Center
                                            ) {
                                                Text(
                                                    text = "+$remainingCount",
                                                    color = ColorPalette.palette84,
                                                    fontSize = SizeTokens.dpSize251,
                                                    fontWeight = FontWeight.Bold
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The pending tap is handled during composition. The viewer fragment is pushed, and then
        // the state is reset to null so that the recomposition this write triggers does not push
        // the viewer a second time.
        val deleteImage = pendingDeleteImage.value
        if (deleteImage != null) {
            // The viewer receives the images of every phrase in the view model, not just this
            // phrase, so it can page through the whole transcript. Without a view model, only this
            // phrase's images are passed.
            val allImages: List<PhraseImage> =
                viewModel?.getPhraseList()?.flatMap { it.images } ?: images

            // Each PhraseImage becomes a MediaBean. The identifier doubles as the file name. The
            // path is null when there is no local file, while the thumbnail path keeps the raw,
            // possibly empty, localPath. Both URL fields take uploadUrl, and the bean is marked as
            // fully downloaded.
            val mediaList = allImages.map { image ->
                MediaBean().apply {
                    this.identifier = image.identifier
                    this.fileName = image.identifier
                    this.path = image.localPath.ifEmpty { null }
                    this.thumbnaiLocalPath = image.localPath
                    this.thumbnailUrl = image.uploadUrl
                    this.uploadedImageUrl = image.uploadUrl
                    this.mimeType = imageMimeType(image.localPath, image.uploadUrl)
                    this.downloadState = MediaBean.Complete
                    this.allowSelected = true
                }
            }.toMutableList()

            // The start page is the first image matching both the identifier and the upload URL of
            // the tapped image. If nothing matches, indexOfFirst gives -1, which is clamped to 0
            // so the viewer opens on the first image.
            val initialPosition = allImages.indexOfFirst {
                it.identifier == deleteImage.identifier && it.uploadUrl == deleteImage.uploadUrl
            }.let { if (it < 0) 0 else it }
            // The "frome_type" value set here, "audio_Translate_page", is the fromPage string that
            // AudioTranscriptionScreen checks on GlobalImageDeleteBus events to route a deletion
            // to onImageDeletedByUrl. The two strings must stay identical. The media list travels
            // as a binder wrapper rather than as parcelled data.
            val bundle = Bundle().apply {
                putString("frome_type", "audio_Translate_page")
                putInt("Position", initialPosition)
                putString("delete_img_type", "")
                putBinder("MediaContenList", BinderWrapperBean(mediaList))
            }
            // The fragment is pushed with slide-in and slide-out transitions and receives the
            // bundle built above as its arguments.
            navigator.push(AudioTransImageFragment::class) {
                this.setArgumentsValue(bundle)
                applySlideInOut()
            }
            pendingDeleteImage.value = null
        }
    }
}


// Maps an error code to its message and whether a retry is offered.
internal fun errorMessageFor(code: Int): Pair<String, Boolean> {
    // Strings are resolved through the application instance rather than a composable context, so
    // this function also works outside composition.
    val appContext = LibBaseApplication.instance

    // The codes map to ErrorCode entries as follows: -1 to NET_WORK_ERROR, 204 to TRANS_EMPTY, 411
    // to SENSITIVE_IMG, 421 to SENSITIVE and 443 to SUMMARY_FAIL. Any other code uses SYSTEM,
    // whose message is formatted with the code. For example, 500 gives the SYSTEM text filled with
    // "500" and SYSTEM's retry flag.
    val answer = when (code) {
        -1 -> Pair(
            appContext.getString(ErrorCode.NET_WORK_ERROR.reason),
            ErrorCode.NET_WORK_ERROR.showRetry
        )

        204 -> Pair(
            appContext.getString(ErrorCode.TRANS_EMPTY.reason),
            ErrorCode.TRANS_EMPTY.showRetry
        )

        Code411 -> Pair(
            appContext.getString(ErrorCode.SENSITIVE_IMG.reason),
            ErrorCode.SENSITIVE_IMG.showRetry
        )

        Code421 -> Pair(
            appContext.getString(ErrorCode.SENSITIVE.reason),
            ErrorCode.SENSITIVE.showRetry
        )

        Code443 -> Pair(
            appContext.getString(ErrorCode.SUMMARY_FAIL.reason),
            ErrorCode.SUMMARY_FAIL.showRetry
        )

        else -> Pair(
            appContext.getString(ErrorCode.SYSTEM.reason, code.toString()),
            ErrorCode.SYSTEM.showRetry
        )
    }

    return answer
}

/**
 * This accessor and setPageState below only read and write the WebViewState held in the given
 * MutableState. A write from composition triggers recomposition of its readers.
 */
internal fun getPageState(state: MutableState<AudioTranscriptionViewModel.WebViewState>): AudioTranscriptionViewModel.WebViewState {
    return state.value
}

// Guesses the image MIME type from the file extension, falling back to JPEG.
internal fun imageMimeType(fileName: String, fallbackName: String): String {
    // The type comes from the file name unless it is empty, and then from the fallback URL.
    // Lowercasing with Locale.ROOT makes the match case-insensitive in every locale. For example,
    // an empty name with fallback "a.PNG" gives "image/png". Only the final suffix is checked, so
    // a name ending in anything else, such as a query string, yields "image/jpeg".
    val lowerName = (if (fileName.isEmpty()) fallbackName else fileName).lowercase(Locale.ROOT)
    return when {
        lowerName.endsWith(".png") -> "image/png"
        lowerName.endsWith(".webp") -> "image/webp"
        lowerName.endsWith(".gif") -> "image/gif"
        lowerName.endsWith(".bmp") -> "image/bmp"
        else -> "image/jpeg"
    }
}

internal fun setPageState(
    state: MutableState<AudioTranscriptionViewModel.WebViewState>,
    value: AudioTranscriptionViewModel.WebViewState
) {
    state.value = value
}

/**
 * This is called from a LaunchedEffect keyed on the latest effect. A null effect, or one not
 * matched below, is only logged. Share work is started in the given scope, and the job is stored
 * on the view model so a later share can cancel it.
 */
fun handleEffect(
    viewModel: AudioTranscriptionViewModel,
    effect: AudioTranscriptionEffect?,
    context: Context,
    scope: CoroutineScope,
    navigator: NavController
) {
    Timber.i("handleEffect $effect")

    // The audio share runs only when the bean has a file path. A bean without a path is silently
    // skipped.
    if (effect is AudioTranscriptionEffect.ShareAudioItem) {
        val mediaBean = effect.bean
        val path = mediaBean.path
        if (path != null) {
            RecordShareHelper.shareOgg(context, mediaBean, path)
        }
    } else if (effect is AudioTranscriptionEffect.ShareLink) {
        // Loading is switched off before either outcome. On success the share link is built from
        // the raw link and sent to the system text chooser, and the early return skips the failure
        // toast.
        viewModel.setLoading(false)
        if (effect.success) {
            val link = effect.link
            val shareLink = WebPageHelper.getShareLink(link)
            ShareHelper.shareText(context, shareLink, chooser = "分享到")
            return
        }
        launchToast(context, R.string.libs_toast_tip_get_pic_link_failed)
    } else if (effect is AudioTranscriptionEffect.ShareImage) {
        // A failed effect, or one that carries no bitmap, only stops the loading indicator and
        // shows a toast. Neither share path below is started.
        if (!effect.success || effect.image == null) {
            viewModel.setLoading(false)
            launchToast(context, R.string.libs_toast_tip_pic_gen_failed)
            return
        }
        val bitmap = effect.image
        // Any share job still running is cancelled first, and the new job replaces it in
        // viewModel.shareJob, so only the most recent image share is active.
        val jobStop = viewModel.shareJob
        if (jobStop != null) {
            jobStop.cancel()
        }
        // With a preview, the bitmap is saved on the IO dispatcher. ImageShare.cachedFilePath is
        // read only after saveBitmapToFile has returned, and then finishShareLink runs back on the
        // main thread. Reading the path any earlier could pick up a previous file.
        if (effect.needPreview) {
            val jobAdd = scope.launch(Dispatchers.IO) {
                val item = viewModel.mState.value.currentItem
                ImageShare.saveBitmapToFile(context, bitmap, item?.fileName)
                val filePath = ImageShare.cachedFilePath
                withContext(Dispatchers.Main) {
                    finishShareLink(
                        viewModel = viewModel,
                        path = filePath,
                        context = context,
                        navigator = navigator
                    )
                }
            }
            viewModel.shareJob = jobAdd
            return
        }
        // Without a preview, the bitmap is shared directly on the IO dispatcher. Its file name is
        // the current item's name or, when there is none, the current time in milliseconds. The
        // outcome is reported through ShareResultCallback.
        val redirectToAccountManager = scope.launch(Dispatchers.IO) {
            val item = viewModel.mState.value.currentItem
            val picFileName = item?.fileName ?: System.currentTimeMillis().toString()
            ImageShare.shareBitmap(context, bitmap, picFileName, ShareResultCallback(viewModel, context))
        }
        viewModel.shareJob = redirectToAccountManager
    } else if (effect is AudioTranscriptionEffect.Dismiss) {
        // Dismiss pops the navigation back stack. popBackStack returns false when there is nothing
        // to pop, and that result is only logged.
        val isOpened = navigator.popBackStack()
        Timber.tag("NavController").d("pop() $isOpened")
    }
}

@Composable
internal fun TabSummary(
    scope: ConstraintLayoutScope,
    model: AudioTranscriptionViewModel,
    transOrSummaryFail: AudioTranscriptionViewModel.DialogEvent?,
    title: ConstrainedLayoutReference,
    progressView: ConstrainedLayoutReference,
    webContent: ConstrainedLayoutReference,
    summaryTips: ConstrainedLayoutReference,
    bottomBtn: ConstrainedLayoutReference,
    failRef: ConstrainedLayoutReference,
    fragmentLifecycle: Lifecycle
) {
    // The summary loading check wins over a pending SummaryFail event, so the in-progress view
    // with loading type 2 stays up until loading ends. The exposure statistic fires each time the
    // summary branch enters composition, because LaunchedEffect(Unit) restarts only when the
    // branch is composed anew.
    val popbackStack = model.shouldShowSummaryLoading()
    if (popbackStack) {
        scope.TranscriptionInProgress(progressView, title, bottomBtn, 2)
    } else if (transOrSummaryFail is AudioTranscriptionViewModel.DialogEvent.SummaryFail) {
        scope.TransliterateFail(model, transOrSummaryFail, title, bottomBtn, failRef)
    } else {
        scope.ShowSummary(model, title, webContent, summaryTips, bottomBtn, progressView, failRef, fragmentLifecycle = fragmentLifecycle)
        LaunchedEffect(Unit) {
            O95Statistic.exposeNamedSheet("Summary_Content")
        }
    }
}

/**
 * After a 100 ms delay on the view model scope, the speaker panel is made visible and the
 * template, title and text states are set to the literal values below. Callers see the old values
 * until that delay has passed.
 */
internal fun resetDistinguishSpeakersAndTemplate(model: AudioTranscriptionViewModel) {
    model.viewModelScope.launch {
        delay(100)
        model.speakerPanelVisible.value = true
        model.selectedTemplateState().value = "abstractAutopilot"
        model.titleState.value = "zh-CN"
        model.textState.value = ""
    }
}

// Picks between the in-progress, failed-translation and standard transcription layouts.
@Composable
internal fun ConstraintLayoutScope.TabTranscription(viewModel: AudioTranscriptionViewModel, transOrSummaryFail: AudioTranscriptionViewModel.DialogEvent?,
                                                   title: ConstrainedLayoutReference, list: ConstrainedLayoutReference,
                                                   progressView: ConstrainedLayoutReference, emptyView: ConstrainedLayoutReference,
                                                   bottomBtn: ConstrainedLayoutReference, failRef: ConstrainedLayoutReference, navigator: NavController) {
    // The transcription-loading check comes first, so while it holds, the in-progress layout is shown even
    // when a TranslateFail event is pending.
    if (viewModel.shouldShowTranscribeLoading()) {
        // Loading type 1 falls into the transcription branch of TranscriptionInProgress, which
        // shows the transcription-in-progress text and the waiting tips.
        TranscriptionInProgress(progressView, title, bottomBtn, 1)
    } else {
        when (transOrSummaryFail) {
            is AudioTranscriptionViewModel.DialogEvent.TranslateFail -> {
                //翻译进行中错误
                TransliterateFail(viewModel, transOrSummaryFail, title, bottomBtn, failRef)

            }

            else -> {
                // The transcript list goes into the list reference, and emptyView, bottomBtn and
                // failRef are passed on for ShowTranscription's own placement.
                ShowTranscription(viewModel, navigator, title, list, emptyView, bottomBtn, failRef)
            }
        }
    }
}


/**
 * Loading view placed between [topRef] and [bottomRef].
 * [loadingType]: 0 = uploading, 2 = summary, anything else = transcription.
 */
@Composable
internal fun ConstraintLayoutScope.TranscriptionInProgress(
  progressView: ConstrainedLayoutReference,
  topRef: ConstrainedLayoutReference,
  bottomRef: ConstrainedLayoutReference,
  loadingType: Int,
) {
    // The loading panel fills the full gap between the bottom of topRef and the top of bottomRef
    // (fillToConstraints height), on the palette09 background with horizontal padding.
    val animation_layout = Modifier.fillMaxWidth().fillMaxHeight().background(ColorPalette.palette09).padding(horizontal = SizeTokens.dpSize28)
        .constrainAs(progressView) {
            top.linkTo(topRef.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(bottomRef.top)
            height = Dimension.fillToConstraints
        }
    // The nested layout stacks the animation, then the status text, then the tip text. Each is
    // centered horizontally and hung below the previous one with fixed margins.
    ConstraintLayout(
        content = {
            val (animation, text_info, text_waiting_tips) = createRefs()
            LottieAnimation(
                composition =
                    rememberLottieComposition(
                        LottieCompositionSpec.Asset(
                            "loading.json"
                        )
                    ).toLottieComposition(),
                modifier = Modifier.constrainAs(animation) {
                    top.linkTo(parent.top, margin = SizeTokens.dpSize120)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    height = Dimension.wrapContent
                }.size(SizeTokens.dpSize109),
                iterations = LottieConstants.IterateForever,
            )
            Text(
                text =
                    stringResource(
                        when (loadingType) {
                            // Loading type 0 selects the upload text, 2 the summary text, and any
                            // other value the transcription text. The tip below follows the same
                            // split: type 0 gets the upload warning in the highlight color, and
                            // every other type gets the waiting tip in 60% white.
                            0 -> R2.string.text_media_file_uploading
                            2 -> R2.string.text_summary_in_progress
                            else -> R2.string.text_transcription_in_progress
                        }
                    ),
                color = Color.White,
                fontSize = SizeTokens.dpSize251,
                fontWeight = FontWeight.W500,
                modifier = Modifier.constrainAs(text_info) {
                    top.linkTo(animation.bottom, margin = SizeTokens.dpSize10)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    height = Dimension.wrapContent
                },
            )

            Text(
                text =
                    stringResource(
                        if (loadingType == 0)
                            R2.string.text_media_file_uploading_warning_tips
                        else R2.string.text_transcription_waiting_tips
                    ),
                color =
                    if (loadingType == 0)
                        colorResource(id = R2.color.color_55D8E4) //白蓝
                    else Color.White.copy(alpha = 0.6f),
                fontSize = SizeTokens.fontSize13,
                fontWeight = FontWeight.W400,
                lineHeight = SizeTokens.tipsLineHeight,
                modifier = Modifier.constrainAs(text_waiting_tips) {
                    top.linkTo(text_info.bottom, margin = SizeTokens.dpSize18)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    height = Dimension.wrapContent
                },
            )
        },
        modifier = animation_layout,
    )
}

/**
 * This returns the loaded composition, which stays null while the asset is still loading or if
 * loading failed. LottieAnimation draws nothing until it becomes non-null.
 */
internal fun LottieCompositionResult.toLottieComposition(): LottieComposition? {
    return value
}

private const val ITEM_LIMIT = 20
private const val REQUEST_CODE = 421

/**
 * 生成摘要的提示文案。
 */
@Composable
internal fun ConstraintLayoutScope.TranscriptionTips(
    title: ConstrainedLayoutReference,
    emptyView: ConstrainedLayoutReference,
    onGenerateClick: () -> Unit
) {
    // The tips column is hung 150-token below the title and centered horizontally, with no bottom
    // constraint, so its height follows its content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SizeTokens.dpSize28)
            .constrainAs(emptyView) {
                top.linkTo(title.bottom, margin = SizeTokens.dpSize150)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = R2.drawable.icon_summary_tips),
            contentDescription = "document icon",
            modifier = Modifier.size(SizeTokens.dpSize100_2)
        )
        Spacer(modifier = Modifier.height(SizeTokens.dpSize122))
        Text(
            text = stringResource(id = R2.string.text_audio_trans_tip),
            color = ColorPalette.palette19,
            fontSize = SizeTokens.dpSize251,
            fontWeight = FontWeight.W500
        )
        Spacer(modifier = Modifier.height(SizeTokens.dpSize122))
        Text(
            text = stringResource(id = R2.string.text_audio_trans_desc),
            modifier = Modifier.fillMaxWidth(),
            color = ColorPalette.palette26,
            fontSize = SizeTokens.fontSize13,
            fontWeight = FontWeight.W400,
            textAlign = TextAlign.Center,
            lineHeight = SizeTokens.fontSize275
        )
        Spacer(modifier = Modifier.height(SizeTokens.dpSize66))
        SubmitButton(
            text = stringResource(id = R2.string.text_generate_now),
            modifier = Modifier
                .size(
                    width = SizeTokens.dpSize155,
                    height = SizeTokens.dpSize90
                ),
            enableColors = listOf(ColorPalette.palette42, ColorPalette.palette40),
            disableColors = listOf(ColorPalette.palette43, ColorPalette.palette41),
            textColor = ColorPalette.palette09
        ) {
            // The click starts generation only when shouldShowTips() returns true. In that case
            // onGenerateClick runs first and the begin-click statistic is recorded after it.
            // Otherwise the tap does nothing.
            if (shouldShowTips()) {
                onGenerateClick.invoke()
                O95Statistic.trackTranscriptionBeginClick()
            }
        }
    }
}



@Composable
internal fun ConstraintLayoutScope.TransliterateFail(
    viewModel: AudioTranscriptionViewModel,
    transOrSummaryFail: AudioTranscriptionViewModel.DialogEvent?,
    topRef: ConstrainedLayoutReference,
    bottomRef: ConstrainedLayoutReference,
    transcriptionFail: ConstrainedLayoutReference,
    uploadFailed: Boolean = false
) {
    // A null event draws nothing at all. The when has no else branch, so UploadFail, TranslateFail
    // and SummaryFail are the only event types it needs to handle, each with its own title.
    Timber.d("TransliterateFail called => $transOrSummaryFail")
    transOrSummaryFail?.let { it ->
        val title = when (it) {
            is AudioTranscriptionViewModel.DialogEvent.UploadFail -> LibBaseApplication.instance
                .getString(R2.string.text_upload_failed)

            is AudioTranscriptionViewModel.DialogEvent.TranslateFail -> LibBaseApplication.instance
                .getString(R2.string.text_generate_fail)

            is AudioTranscriptionViewModel.DialogEvent.SummaryFail -> LibBaseApplication.instance
                .getString(R2.string.text_generate_ai_summary_fail)
        }
        // The message and the retry flag come from errorMessageFor. When uploadFailed is set, only
        // the description is replaced by the upload error string formatted with the raw code, and
        // the retry flag still comes from the mapping. For example, an upload failure with code -1
        // shows the upload text with -1 and NET_WORK_ERROR's retry flag.
        val (message, retry) = errorMessageFor(it.code)
        val failDesc = if (uploadFailed) {
            stringResource(
                R2.string.text_upload_err_code_system,
                it.code
            )
        } else {
            message
        }
        val canRetry = retry

        // Like TranscriptionInProgress, this view fills the space between the bottom of topRef and
        // the top of bottomRef, and it draws the image, the title, the description and the
        // optional button stacked in the center.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(ColorPalette.palette09)
                .constrainAs(transcriptionFail) {
                    top.linkTo(topRef.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(bottomRef.top)
                    height = Dimension.fillToConstraints
                }
        ) {
            val (ivAnima, errorTips, errorDesc, btn) = createRefs()

            Image(
                painter = painterResource(id = R2.drawable.ic_transcription_fail),
                contentDescription = "empty_tips",
                modifier = Modifier
                    .constrainAs(ivAnima) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .size(SizeTokens.dpSize80),
            )
            Text(
                modifier = Modifier.constrainAs(errorTips) {
                    top.linkTo(ivAnima.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                text = title,
                color = ColorPalette.palette19,
                fontSize = SizeTokens.dpSize251,
                fontWeight = FontWeight.W500,
            )

            Text(
                modifier = Modifier.constrainAs(errorDesc) {
                    top.linkTo(errorTips.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                text = failDesc,
                color = Color.White.copy(0.4f),
                fontSize = SizeTokens.fontSize13,
                fontWeight = FontWeight.W400,
            )
            // The regenerate button exists only when the mapped error allows a retry. Its click
            // hands the same failure event back to viewModel.retry.
            if (canRetry) {
                SubmitButton(
                    text = stringResource(R2.string.text_re_generate),
                    modifier = Modifier
                        .constrainAs(btn) {
                            top.linkTo(errorDesc.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .size(
                            width = SizeTokens.dpSize155,
                            height = SizeTokens.dpSize723
                        ),
                    textColor = Color.White,
                    enable = true,
                    enableColors = listOf(
                        ColorPalette.palette31,
                        ColorPalette.palette31
                    ),
                    disableColors = listOf(
                        ColorPalette.palette43,
                        ColorPalette.palette41
                    ),
                    onClick = { viewModel.retry(it) }
                )
            }
        }
    }
}



@SuppressLint("SetJavaScriptEnabled")
@Composable
internal fun ConstraintLayoutScope.WebViewWithLifecycle(
    topRef: ConstrainedLayoutReference,
    webContent: ConstrainedLayoutReference,
    bottomBtn: ConstrainedLayoutReference,
    viewModel: AudioTranscriptionViewModel,
    content: String,
    fragmentLifecycle: Lifecycle
) {
    // The vertical scroll state is remembered, so the scroll offset survives recomposition but not
    // the removal of this composable from the tree.
    val scrollState = remember { ScrollState(0) }
    val webViewModifier = Modifier
        .verticalScroll(scrollState)
        .constrainAs(webContent) {
            top.linkTo(topRef.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)

            // The content ends contentBottomMargin above the bottom bar, and fillToConstraints
            // makes it take all the height between the title and that margin.
            bottom.linkTo(bottomBtn.top, margin = contentBottomMargin)
            // 设置高度相关
            height = Dimension.fillToConstraints
        }
    ConstraintLayout(
        modifier = webViewModifier,
    ) {
        val (loadingRef) = createRefs()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val context = LocalContext.current
            val lifecycleOwner = LocalLifecycleOwner.current
            // 缓存 WebView
            val webViewState = remember { viewModel.webViewState }
            // The WebView is created only when the view model holds none. It gets JavaScript
            // enabled and a transparent background, and is stored as not yet initialized, so the
            // same instance is reused across recompositions and re-entries of this screen.
            var holder = webViewState.value
            if (holder == null) {
                val view = WebView(context)
                view.settings.javaScriptEnabled = true
                view.setBackgroundColor(0)
                holder = AudioTranscriptionViewModel.WebViewState(view, false)
                webViewState.value = holder
            }
            // isInitialized is read once per composition. Within this pass it stays false even
            // after the helper below marks the stored state as initialized, and showSummaryContent
            // below receives this same value.
            val (webView, isInitialized) = holder

            // The helper is remembered per WebView instance. initWebView, with the bridge, stream
            // and network-error handlers, runs only for a WebView not yet initialized, and the
            // stored state is then flagged so a later helper for the same view skips it.
            // setWebPageHelper runs every time a helper is created.
            val helper = remember(webView) {

                WebPageHelper(context, webView).also { helper ->
                    if (!isInitialized) {
                        helper.initWebView(
                            true, SummaryWebAppInterface(content, viewModel, helper, context, webView), SummaryStreamAction(helper, viewModel), NetworkErrorAction(viewModel)
                        )
                        webViewState.value = webViewState.value?.copy(isInitialized = true)
                    }
                    // 在这里赋值
                    viewModel.setWebPageHelper(helper)

                }
            }
            // attachWebPageHelper is re-run whenever a new helper instance is created, which
            // happens only when the WebView itself changes.
            LaunchedEffect(key1 = helper) {
                attachWebPageHelper(viewModel, helper)
            }

            // The summary content is pushed into the page again whenever the content string
            // changes, together with the initialization flag captured in this composition.
            LaunchedEffect(key1 = content) {
                showSummaryContent(content, isInitialized, viewModel, helper)
            }


            // The effect restarts whenever either the composition's lifecycle owner or the
            // fragment lifecycle changes. It receives the WebView and the shared state holder.
            DisposableEffect(lifecycleOwner, fragmentLifecycle, effect = WebViewDisposableEffect(lifecycleOwner, fragmentLifecycle, webView, viewModel, webViewState))
            Timber.d("load web view init:$isInitialized, parentIsNull:${webView.parent == null}")
            // The factory hands the cached WebView to AndroidView instead of creating one. The log
            // above records whether the view still has a parent at this point.
            AndroidView(
                factory = WebViewFactory(webView),
                modifier = Modifier.fillMaxWidth().fillMaxHeight()
            )

        }


        // The loading overlay is drawn when summaryReady.value is true. It is placed 80 dp below
        // the top of this layout and comes after the WebView column, so it is drawn over it.
        val showLoading = viewModel.summaryReady.value
        Timber.d("WebViewWithLifecycle called showLoading:$showLoading")
        if (showLoading) {
            // 加载中占位
            Column(
                modifier = Modifier
                    .constrainAs(loadingRef) {
                        top.linkTo(parent.top, margin = 80.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        height = Dimension.wrapContent
                    },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val composition by rememberLottieComposition(LottieCompositionSpec.Asset("loading.json"))
                LottieAnimation(
                    composition = composition,
                    modifier = Modifier
                        .size(loadingIconSize)
                        .align(Alignment.CenterHorizontally),
                    iterations = LottieConstants.IterateForever
                )

                Text(
                    text = stringResource(R.string.loading),
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .align(Alignment.CenterHorizontally),
                    color = Color.White.copy(alpha = 0.4f),
                    fontSize = loadingTextSize,
                    fontWeight = FontWeight.W400
                )
            }

        }
    }
}



/**
 * Like toLottieComposition, this returns the composition held by the result, which is null until
 * loading succeeds.
 */
internal fun unwrapComposition2(result: LottieCompositionResult): LottieComposition? = result.value

/**
 * Each of these small readers returns the current value of a State. When called inside
 * composition, that read subscribes the caller to later changes.
 */
fun effectStateOf(state: State<AudioTranscriptionEffect>): AudioTranscriptionEffect = state.value

fun dialogStateOf(state: State<DialogState>): DialogState = state.value

fun tabUiStateOf(state: State<AudioTranscriptionViewModel.DialogEvent>): AudioTranscriptionViewModel.DialogEvent = state.value

fun imageDeleteStateOf(state: State<GlobalImageDeleteBus.ImageDeleteEvent?>): GlobalImageDeleteBus.ImageDeleteEvent? = state.value

/**
 * This wrapper places BottomArea in the given scope, anchored to the reference. The primary,
 * secondary and tertiary callbacks become play/pause, rewind and fast in that order.
 */
@Composable
fun layoutTitleBar(
    scope: ConstraintLayoutScope,
    reference: ConstrainedLayoutReference,
    model: AudioTranscriptionViewModel,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    onTertiaryClick: () -> Unit,
) {
    scope.BottomArea(reference, model, onPrimaryClick, onSecondaryClick, onTertiaryClick)
}

/**
 * This forwards directly to InitDialog with the same model and dialog state.
 */
@Composable
fun DialogHost(
    model: AudioTranscriptionViewModel,
    state: DialogState,
) {
    InitDialog(model = model, state = state)
}

fun transcriptionStateOf(state: State<AudioTranscriptionState>): AudioTranscriptionState = state.value

fun readFlag(state: MutableState<Boolean>): Boolean = state.value

fun dialogStateOfFlow(state: State<DialogState>): DialogState = state.value

/**
 * This renders a ButtonItem with the given label, enabled flag and click handler.
 */
@Composable
fun showLabeledAction(label: String, enabled: Boolean, onClick: () -> Unit) = ButtonItem(label, enabled, onClick)

@Composable
fun ActionTitleBar(
    viewModel: AudioTranscriptionViewModel,
    modifier: Modifier,
    titleModifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onShareClick: () -> Unit = {},
    onMoreClick: () -> Unit = {},
    onEditClick: () -> Unit = {},
) {
    // The back, share and more icons are always drawn. The edit icon appears only on the Summary
    // tab, when summaryErrorCode is 0 and the summary text is non-empty. The tab row is added only
    // when isCanShowTab() is true.
    val tab = viewModel.currentTab.value
    ConstraintLayout(
        modifier = modifier.fillMaxWidth(),
    ) {
        val (back, edit, share, more, input) = createRefs()
        Image(
            painter = painterResource(R2.drawable.ic_back_white),
            contentDescription = "back",
            modifier = Modifier
                .constrainAs(back) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.value(SizeTokens.dpSize45)
                    height = Dimension.value(SizeTokens.dpSize45)
                }
                .clickable { onClick() }
                .size(SizeTokens.dpSize45)
                .alpha(1f),
        )
        if (tab == AudioTranscriptionViewModel.Tab.Summary) {
            if (viewModel.summaryErrorCode == 0) {
                if (viewModel.summaryState.value.length > 0) {
                    // While a summary is loading the edit icon is dimmed and not clickable
                    val editEnabled = !viewModel.shouldShowSummaryLoading()
                    Image(
                        painter = painterResource(R2.drawable.icon_edit),
                        contentDescription = "edit",
                        modifier = Modifier
                            .constrainAs(edit) {
                                // The icons are chained from the right edge: more sits 16 dp from
                                // the end, share 40 dp left of more, and edit 40 dp left of share.
                                // Removing share would leave edit without an anchor.
                                end.linkTo(share.start, margin = 40.dp)
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                                width = Dimension.value(SizeTokens.dpSize45)
                                height = Dimension.value(SizeTokens.dpSize45)
                            }
                            .then(
                                if (editEnabled) {
                                    Modifier.clickable { onEditClick() }
                                } else {
                                    Modifier
                                },
                            )
                            .size(SizeTokens.dpSize45)
                            .alpha(if (editEnabled) 1f else 0.4f),
                    )
                }
            }
        }
        Image(
            painter = painterResource(R2.drawable.icon_share),
            contentDescription = "share",
            modifier = Modifier
                .constrainAs(share) {
                    end.linkTo(more.start, margin = 40.dp)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.value(SizeTokens.dpSize45)
                    height = Dimension.value(SizeTokens.dpSize45)
                }
                .clickable { onShareClick() }
                .size(SizeTokens.dpSize45),
        )
        Image(
            painter = painterResource(R2.drawable.icon_more),
            contentDescription = "more settings",
            modifier = Modifier
                .constrainAs(more) {
                    end.linkTo(parent.end, margin = 16.dp)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.value(SizeTokens.dpSize45)
                    height = Dimension.value(SizeTokens.dpSize45)
                }
                .clickable { onMoreClick() }
                .size(SizeTokens.dpSize45),
        )
        // InitTab receives the title modifier together with the input and back references, so the
        // tab row can be placed relative to the back icon.
        if (viewModel.isCanShowTab()) {
            InitTab(titleModifier, input, back, viewModel)
        }
    }
}

/**
 * These constants back the 411, 421 and 443 branches of errorMessageFor.
 */
private const val Code411 = 411
private const val Code421 = 421
private const val Code443 = 443

@Composable
fun AudioTranscriptionScreen(
    viewModel: AudioTranscriptionViewModel,
    navigator: NavController,
    fragmentLifecycle: Lifecycle
) {
    // Effects start as null. Each new value restarts the LaunchedEffect below, and an emission
    // equal to the previous key does not restart it.
    val effect by viewModel.effects.collectAsState(initial = null)
    val dialogState by viewModel.dialogState.collectAsState()
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // The upload and loading state comes from LiveData, while failure events come from a separate
    // flow. The composable uses both together to decide between progress and failure views.
    val recordResult = viewModel.dialogLiveData.observeAsState()
    val transOrSummaryFail by viewModel.dialogEvents.collectAsState()
    val imageDeleteEvent by GlobalImageDeleteBus.events.observeAsState()

    // Deletion events are routed by fromPage. "audio_summary_page" forwards the index, chat id,
    // URL and image type to the page's summary handler. "audio_Translate_page", the value
    // SpeakerText puts in the viewer bundle, calls onImageDeletedByUrl. Any other source is
    // ignored.
    LaunchedEffect(imageDeleteEvent) {
        imageDeleteEvent?.let { event ->
            Timber.tag("AudioTransImage").e("imageDeleteEvent $event")
            when (event.fromPage) {
                "audio_summary_page" -> {
                    viewModel.notifyH5SummaryImageDelete(
                        index = event.index,
                        identifier = event.chatId,
                        imageUrl = event.imageUrl,
                        imageType = event.imageType
                    )
                }
                "audio_Translate_page" -> {
                    viewModel.onImageDeletedByUrl(event.imageUrl, event.chatId, event.deleteType)
                }
                else -> {}
            }
            // The bus is cleared after every non-null event, including ignored ones, so the same
            // deletion is not applied again when this effect relaunches.
            GlobalImageDeleteBus.clearEvents()
        }
    }

    //直接用的是 effect
    LaunchedEffect(effect) {
        handleEffect(viewModel, effect, context, coroutineScope, navigator)
    }

    // hidden while a dialog is showing, shown again 500 ms after it closes
    val canShowUploadingProgress = remember { mutableStateOf(true) }

    // Opening a dialog hides the upload progress at once. Closing it shows the progress again only
    // after 500 ms. If the dialog reopens within those 500 ms, the effect is cancelled before the
    // delay ends, so the flag stays false.
    LaunchedEffect(dialogState.isShowDialog.value) {
        if (dialogState.isShowDialog.value) {
            canShowUploadingProgress.value = false
        } else {
            delay(500)
            canShowUploadingProgress.value = true
        }
    }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(color = ColorPalette.palette01)
    ) {
        // The eight references serve more than one role. fullScreenImage anchors the BottomArea
        // and is the bottom edge for the progress and failure views. loadingPanel is where failure
        // views are placed. transView holds the progress view.
        val (titleBar, adView, contentView, tabView, summaryView, transView, fullScreenImage, loadingPanel) = createRefs()

        ActionTitleBar(
            viewModel = viewModel,
            modifier = Modifier.constrainAs(titleBar) {
                top.linkTo(parent.top)
            },
            onClick = { navigator.popBackStack() },
            onEditClick = AudioTranscriptionScreenEdit5(viewModel, navigator),
            onMoreClick = AudioTranscriptionScreenMore4(viewModel),
            onShareClick = AudioTranscriptionScreenShare3(viewModel)
        )

        val tab = viewModel.currentTab.value
        val result = recordResult.value
        Timber.d("AudioTranscriptionScreen ActionTitleBar tab:$tab, recordResult:$result, fail: $transOrSummaryFail")

        // the last argument of LoadingPanelLayout selects which progress is shown
        when (result) {
            is AudioTranscriptionViewModel.SummaryUiState.Uploading -> {
                if (!dialogState.isShowDialog.value && canShowUploadingProgress.value) {
                    when (result.status) {
                        AudioTranscriptionViewModel.UploadingStatus.UPLOADING -> {
                            TranscriptionInProgress(transView, titleBar, fullScreenImage, 0)
                        }
                        AudioTranscriptionViewModel.UploadingStatus.FAILED -> {
                            TransliterateFail(
                                viewModel,
                                transOrSummaryFail,
                                titleBar,
                                fullScreenImage,
                                loadingPanel,
                                true
                            )
                        }
                        else -> {}
                    }
                }
            }

            is AudioTranscriptionViewModel.SummaryUiState.Loading -> {
                // In the Loading state, the Transcribe tab shows a pending TranslateFail in place
                // of progress type 1 while transcription is loading, and the transcript otherwise.
                // Any other tab does the same with SummaryFail, progress type 2 and the summary.
                val isTranscribed = result.transcribeLoading
                val isSummarized = result.summaryLoading
                if (tab == AudioTranscriptionViewModel.Tab.Transcribe) {
                    if (isTranscribed) {
                        if (transOrSummaryFail is AudioTranscriptionViewModel.DialogEvent.TranslateFail) {
                            TransliterateFail(
                                viewModel,
                                transOrSummaryFail,
                                titleBar,
                                fullScreenImage,
                                loadingPanel
                            )
                        } else {
                            TranscriptionInProgress(transView, titleBar, fullScreenImage, 1)
                        }
                    } else {
                        ShowTranscription(
                            viewModel,
                            navigator,
                            titleBar,
                            tabView,
                            summaryView,
                            fullScreenImage,
                            loadingPanel
                        )
                    }
                } else {
                    if (isSummarized) {
                        if (transOrSummaryFail is AudioTranscriptionViewModel.DialogEvent.SummaryFail) {
                            TransliterateFail(
                                viewModel,
                                transOrSummaryFail,
                                titleBar,
                                fullScreenImage,
                                loadingPanel
                            )
                        } else {
                            TranscriptionInProgress(transView, titleBar, fullScreenImage, 2)
                        }
                    } else {
                        ShowSummary(
                            viewModel,
                            titleBar,
                            contentView,
                            adView,
                            fullScreenImage,
                            transView,
                            loadingPanel,
                            fragmentLifecycle = fragmentLifecycle
                        )
                    }
                }
            }

            is AudioTranscriptionViewModel.SummaryUiState.Loaded -> {
                // For Loaded and Summary states, the tab alone picks TabTranscription or
                // TabSummary. Those composables check the view model's loading flags and failure
                // events again themselves.
                if (tab == AudioTranscriptionViewModel.Tab.Transcribe) {
                    TabTranscription(
                        viewModel,
                        transOrSummaryFail,
                        titleBar,
                        tabView,
                        transView,
                        summaryView,
                        fullScreenImage,
                        loadingPanel,
                        navigator
                    )
                } else if (tab == AudioTranscriptionViewModel.Tab.Summary) {
                    TabSummary(
                        this,
                        viewModel,
                        transOrSummaryFail,
                        titleBar,
                        transView,
                        contentView,
                        adView,
                        fullScreenImage,
                        loadingPanel,
                        fragmentLifecycle
                    )
                }
            }
            is AudioTranscriptionViewModel.SummaryUiState.Summary -> {
                if (tab == AudioTranscriptionViewModel.Tab.Summary) {
                    TabSummary(
                        this,
                        viewModel,
                        transOrSummaryFail,
                        titleBar,
                        transView,
                        contentView,
                        adView,
                        fullScreenImage,
                        loadingPanel,
                        fragmentLifecycle
                    )
                } else if (tab == AudioTranscriptionViewModel.Tab.Transcribe) {
                    TabTranscription(
                        viewModel,
                        transOrSummaryFail,
                        titleBar,
                        tabView,
                        transView,
                        summaryView,
                        fullScreenImage,
                        loadingPanel,
                        navigator
                    )
                }
            }
            // For Idle and Deleted, no content is drawn. The current tab is re-applied to the view
            // model during composition.
            AudioTranscriptionViewModel.SummaryUiState.Idle, AudioTranscriptionViewModel.SummaryUiState.Deleted -> {
                viewModel.setCurrentTab(tab)
            }

            else -> {}
        }
        // The rewind slot sends the Refresh event and the fast slot sends Resume. Play/pause comes
        // from AudioTranscriptionScreenPlayPause6.
        BottomArea(
            fullScreenImage,
            viewModel,
            AudioTranscriptionScreenPlayPause6(viewModel),
            { viewModel.sendEvent(AudioTranscriptionEvent.Refresh) },
            { viewModel.sendEvent(AudioTranscriptionEvent.Resume) }
        )

        // The dialog host is composed last in the layout, so its dialogs are drawn above the other
        // content.
        DialogHost(viewModel, dialogState)
    }
}



/**
 * Bottom bar anchored to [bottomBtn]: a progress row with the playback speed menu
 * above a row with the playback controls.
 */
@Composable
internal fun ConstraintLayoutScope.BottomArea (
    bottomBtn: ConstrainedLayoutReference,
    viewModel: AudioTranscriptionViewModel,
    onPlayPause: () -> Unit,
    onRewind: () -> Unit,
    onFast: () -> Unit
) {
    val state by viewModel.mState.collectAsState()
    val isDragging = remember { mutableStateOf(false) }
    // The item's duration, in seconds, is converted to milliseconds and recomputed only when the
    // current item changes. For example, 95 becomes 95000 before TimeUtils2.formatDurationAuto
    // formats it. A missing item or duration gives 0.
    val durationMills = remember(state.currentItem) { (state.currentItem?.duration?:0)* 1000 }
    val formattedDuration = remember(durationMills){ TimeUtils2.formatDurationAuto(durationMills)  }
    val progressTime = state.playbackProgress
    // Progress is the playback position divided by totalDuration, and 0 when totalDuration is not
    // positive, so no division by zero occurs. For example, 30000 of 120000 gives 0.25. The
    // duration label, by contrast, comes from the item's own duration.
    val progress = if (state.totalDuration > 0) state.playbackProgress.toFloat() / state.totalDuration else 0f
    val dialogState by viewModel.dialogState.collectAsState()
    val currentSpeed = viewModel.progressFlow.collectAsState()
    // The row references belong to the enclosing scope and are constrained inside the layout below.
    val (rowFir, rowSec) = createRefs()
    // The bar is pinned to the bottom of the parent layout through bottomBtn, with a fixed height
    // and rounded background, and holds two stacked rows.
    ConstraintLayout(modifier = Modifier
        .constrainAs(bottomBtn) { bottom.linkTo(parent.bottom) }
        .fillMaxWidth()
        .height(SizeTokens.bottomAreaHeight)
        .background(ColorPalette.bottomAreaBackground, RoundedCornerShape(SizeTokens.bottomAreaCornerRadius))) {
        // The first row holds the progress text group and the speed menu sheet. That sheet is
        // visible only while dialogState.isShowSpeedMenu is true.
        Row(
            modifier = Modifier.constrainAs(rowFir) {
                top.linkTo(parent.top)
                bottom.linkTo(rowSec.top)
            },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            ConstraintLayout(modifier = Modifier.fillMaxWidth()){
                // The same isDragging state is passed to the text group here and to the controls
                // group below, so both see the same drag flag.
                createBottomAreaTextGroup(this, progressTime, progress, formattedDuration, isDragging, viewModel)
            }
            PlaybackSpeedMenu(
                viewModel,
                dialogState
            )
        }

        Row(
            modifier = Modifier
                .padding(SizeTokens.rowHorizontalPadding,0.dp)
                .constrainAs(rowSec) {
                    top.linkTo(rowFir.bottom)
                    bottom.linkTo(parent.bottom)
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            ConstraintLayout(modifier = Modifier.fillMaxWidth()){
                // The controls group gets the speed state and a second collected State of mState,
                // along with the three callbacks and the shared drag flag.
                createBottomAreaControlsGroup(this, onRewind, onPlayPause, onFast, currentSpeed, viewModel.mState.collectAsState(), isDragging, viewModel)
            }

        }

    }
}



@SuppressLint("StateFlowValueCalledInComposition")
@Composable
internal fun MenuItemPopup(
    viewModel: AudioTranscriptionViewModel,
    visible: MutableState<Boolean>,
    onDismiss: () -> Unit,
    onReTranscribeClick: () -> Unit,
    onReSummarizeClick: () -> Unit,
    onDeleteClick: () -> Unit
) {
    // Nothing is composed while visible is false. When shown, the dimming background handles
    // outside taps through onDismiss, and the 175 dp menu is aligned to the top-end corner.
    if (visible.value) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopEnd,
        ) {
            AnimatedSheetBg(
                visible = visible.value,
                onDismiss = onDismiss,
                sheetBackgroundColor = ColorPalette.palette14
            )
            Column(
                modifier = Modifier
                    .width(175.dp)
                    .wrapContentHeight()
                    .clip(RoundedCornerShape(SizeTokens.dpSize16))
                    .background(
                        ColorPalette.palette61,
                        RoundedCornerShape(SizeTokens.dpSize16)
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(SizeTokens.dpSize6))
                // The speaker, re-transcribe and re-summarize entries appear only when
                // there is a transcript or summary. Delete is always shown.
                if (viewModel.hasUnsavedData) {
                    // The audio bean is read from the current state value. The speaker entry
                    // appears only when that bean exists and has isDistinguishSpeakers set.
                    val bean = (viewModel.mState.value as AudioTranscriptionState).audioBean
                    if (bean != null && bean.isDistinguishSpeakers) {
                        // Speaker-name editing is offered only for beans with
                        // isDistinguishSpeakers. Like re-transcribe, it is disabled while a
                        // transcription is running.
                        ButtonItem(
                            text = stringResource(R.string.text_edit_speaker_name),
                            enable = !viewModel.shouldShowTranscribeLoading()
                        ) {
                            // Choosing the speaker entry opens the quick-fix-all dialog and then
                            // closes this menu.
                            viewModel.setShowQuickFixAllDialog(true)
                            onDismiss()
                        }
                    }
                    ButtonItem(
                        text = stringResource(R.string.text_re_transcribe),
                        enable = !viewModel.shouldShowTranscribeLoading()
                    ) {
                        onReTranscribeClick()
                        onDismiss()
                    }
                    ButtonItem(
                        text = stringResource(R.string.text_re_summarize),
                        enable = !viewModel.shouldShowSummaryLoading()
                    ) {
                        onReSummarizeClick()
                        onDismiss()
                    }
                }
                ButtonItem(
                    text = stringResource(R.string.libs_delete)
                ) {
                    // Delete is refused only while an upload is actively running. In that case a
                    // toast is shown, the menu closes and onDeleteClick is skipped. A FAILED
                    // upload, or any other state, goes straight on to delete.
                    val summaryState = viewModel.dialogLiveData.value
                    // 检查是否在上传中
                    if (summaryState is AudioTranscriptionViewModel.SummaryUiState.Uploading &&
                        summaryState.status == AudioTranscriptionViewModel.UploadingStatus.UPLOADING
                    ) {
                        Timber.w("deleteAudioMediaBean 音频上传中, 不能删除")
                        launchToast(
                            LibBaseApplication.instance,
                            R.string.record_wait_uploading_finish
                        )
                        onDismiss()
                        return@ButtonItem
                    }

                    // 执行删除操作
                    onDeleteClick()
                    onDismiss()
                }
                Spacer(modifier = Modifier.height(SizeTokens.dpSize6))
            }

        }


    }
}




// Bottom sheet listing the share and copy options of a recording.
@Composable
internal fun MenuShareItemPopup(
    viewModel: AudioTranscriptionViewModel,
    visible: MutableState<Boolean>,
    onDismiss: () -> Unit,
    buttonConfig: ButtonConfig.OneButtonConfig,
    onShareClick: (event: AudioTranscriptionEvent) -> Unit,
) {
    val context = LocalContext.current
    val tab by viewModel.currentTab
    // The link row appears only when hasFileId() is true. Its click ignores the event and opens
    // the share-link menu flag instead of calling onShareClick. The audio row is always shown.
    BottomSheet(visible = visible.value, onDismiss = onDismiss, content = {
        Column(modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(horizontal = SizeTokens.dpSize28, vertical = SizeTokens.dpSize183)
            , verticalArrangement = Arrangement.Top) {
            if (viewModel.hasFileId()) {
                ShareOptionRow(
                    shareTitleResId = R.string.text_share_link,
                    shareIconResId = R.drawable.ic_share_link,
                    shareOption = AudioTranscriptionEvent.ShareItem(context, AudioTranscriptionShareType.LINK),
                    onShareClick = { event ->
                        onDismiss()
                        viewModel.setShowShareLinkMenu(true)
                    }
                )
                Spacer(modifier = Modifier.height(SizeTokens.dpSize20))
                Divider(color = colorResource(R.color.white_10))
                Spacer(modifier = Modifier.height(SizeTokens.dpSize20))
            }

            ShareOptionRow(
                shareTitleResId = R.string.text_share_audio,
                shareIconResId = R.drawable.ic_share_audio,
                shareOption = AudioTranscriptionEvent.ShareItem(context, AudioTranscriptionShareType.AUDIO),
                onShareClick = { event ->
                    onShareClick(event)
                    onDismiss()
                }
            )

            // The copy rows and the image share rows appear only when isCanShowTab() is true. The
            // event handed to onShareClick is AudioTranscriptionEvent.Pause for the
            // copy-transcribed row and AudioTranscriptionEvent.Start for the copy-summary row.
            if (viewModel.isCanShowTab()) {
                Spacer(modifier = Modifier.height(SizeTokens.dpSize20))
                Divider(color = colorResource(R.color.white_10))
                Spacer(modifier = Modifier.height(SizeTokens.dpSize20))

                // The row is hidden while a transcription runs or when the source text is null or empty.
                ShareOptionRow(
                    shareTitleResId = R.string.text_copy_transcribed,
                    shareIconResId = R.drawable.ic_share_transcribed,
                    shareOption = AudioTranscriptionEvent.Pause,
                    visible = !viewModel.shouldShowTranscribeLoading() && viewModel.getSrcStr().isNotNullOrEmpty(),
                    onShareClick = { event ->
                        onShareClick(event)
                        onDismiss()
                    }
                )

                // The row is hidden while a summary is loading or when the summary is null or
                // empty value.
                ShareOptionRow(
                    shareTitleResId = R.string.text_copy_summarize,
                    shareIconResId = R.drawable.ic_share_summary,
                    shareOption = AudioTranscriptionEvent.Start,
                    visible = !viewModel.shouldShowSummaryLoading() && viewModel.summaryState.value.isNotNullOrEmpty(),
                    onShareClick = { event ->
                        onShareClick(event)
                        onDismiss()
                    }
                )

                Spacer(modifier = Modifier.height(SizeTokens.dpSize20))
                Divider(color = colorResource(R.color.white_10))
                Spacer(modifier = Modifier.height(SizeTokens.dpSize20))

                // Only the image share for the current tab is offered. Its click also turns on
                // IMAGE loading with the preparing tip. handleEffect turns that loading off again
                // when the ShareImage effect reports a failure.
                when (tab) {
                    AudioTranscriptionViewModel.Tab.Transcribe -> {
                        // This row uses the same visibility check as the copy-transcribed row above.
                        ShareOptionRow(
                            shareTitleResId = R.string.text_share_img_of_transcribed,
                            shareIconResId = R.drawable.ic_share_img_of_transcribed,
                            shareOption = AudioTranscriptionEvent.ShareItem(context, AudioTranscriptionShareType.IMAGE_OF_TRANSCRIBED),
                            visible = !viewModel.shouldShowTranscribeLoading() && viewModel.getSrcStr().isNotNullOrEmpty(),
                            onShareClick = { event ->
                                onShareClick(event)
                                onDismiss()
                                viewModel.setLoading(true, LoadingType.IMAGE, context.getString(R.string.text_share_image_preparing_tip))
                            }
                        )
                    }
                    // This row uses the same visibility check as the copy-summary row above.
                    AudioTranscriptionViewModel.Tab.Summary -> {
                        ShareOptionRow(
                            shareTitleResId = R.string.text_share_img_of_summary,
                            shareIconResId = R.drawable.ic_share_img_of_summary,
                            shareOption = AudioTranscriptionEvent.ShareItem(context, AudioTranscriptionShareType.IMAGE_OF_SUMMARY),
                            visible = !viewModel.shouldShowSummaryLoading() && viewModel.summaryState.value.isNotNullOrEmpty(),
                            onShareClick = { event ->
                                onShareClick(event)
                                onDismiss()
                                viewModel.setLoading(true, LoadingType.IMAGE, context.getString(R.string.text_share_image_preparing_tip))
                            }
                        )
                    }
                    else -> {}
                }
            }

            Spacer(modifier = Modifier.height(SizeTokens.dpSize20))

            // The bottom button's action comes from the config and may be null. The sheet is
            // dismissed either way.
            SubmitButton(
                text = buttonConfig.button.text,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = SizeTokens.dpSize2),
                enable = true,
                textColor = colorResource(R.color.white),
                enableColors = buttonConfig.button.enableColors,
                disableColors = buttonConfig.button.disableColors,
                onClick = {
                    buttonConfig.button.onClick?.invoke()
                    onDismiss()
                }
            )
        }
    })
}

// Bottom sheet for sharing the transcription as a link; the summary, image overview,
// transcript and audio parts can each be toggled before sharing.

@Composable
internal fun MenuShareLinkPopup(
    model: AudioTranscriptionViewModel,
    visible: MutableState<Boolean>,
    onDismiss: () -> Unit,
    buttonConfig: ButtonConfig.TwoButtonConfig
){
        val context = LocalContext.current
        // The sheet reads mState as collected state, so the image-overview option updates when the
        // image list changes.
        val uiState by model.mState.collectAsState()
        BottomSheet(
            visible = visible.value,
            onDismiss = onDismiss
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                    .padding(
                        horizontal = SizeTokens.dpSize28,
                        vertical = SizeTokens.dpSize183
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(
                        modifier = Modifier,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The four toggles are remembered inside the sheet content, and the only
                        // thing that clears them is a Share click. Cancel keeps them as they are.
                        val summaryWeb = remember { mutableStateOf(false) }
                        val transcribedWeb = remember { mutableStateOf(false) }
                        val audioWeb = remember { mutableStateOf(false) }
                        val imageOverviewWeb = remember { mutableStateOf(false) }

                        // 是否包含上传好的图像
                        val hasUploadedImages = remember(uiState.imageList) {
                            val list = uiState.imageList
                                ?.mapNotNull { it.uploadedImageUrl?.takeIf { url -> url.isNotEmpty() } }
                                ?: emptyList()
                            list.isNotEmpty()
                        }

                        Text(
                            text = stringResource(id = R.string.text_share_link),
                            style = TextStyle(
                                color = colorResource(id = R.color.white),
                                fontSize = SizeTokens.dpSize251,
                                fontWeight = FontWeight(380),
                            ),
                            textAlign = TextAlign.Center,
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            text = stringResource(id = R.string.text_share_link_desc),
                            style = TextStyle(
                                color = colorResource(id = R.color.white_60),
                                fontSize = SizeTokens.fontSize14,
                                fontWeight = FontWeight(330),
                            ),
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2
                        )

                        Spacer(modifier = Modifier.height(SizeTokens.dpSize20))


                        // visible follows whether a summary exists (non-null and non-empty).
                        // With no summary, this option is not shown.
                        ShareItemRow(
                            shareTitleResId = R.string.text_item_summary,
                            visible = model.summaryState.value.isNotNullOrEmpty(),
                            isChecked = summaryWeb.value,
                            onItemClick = { summaryWeb.value = it }
                        )

                        ShareItemRow(
                            shareTitleResId = R.string.text_item_image_overview,
                            visible = hasUploadedImages,
                            isChecked = imageOverviewWeb.value,
                            onItemClick = { imageOverviewWeb.value = it }
                        )

                        ShareItemRow(
                            shareTitleResId = R.string.text_item_transcribed,
                            visible = model.getPhraseList().isNotEmpty(),
                            isChecked = transcribedWeb.value,
                            onItemClick = { transcribedWeb.value = it }
                        )
                        // No visible flag is passed, so the audio option keeps the component's
                        // default and does not depend on model content.
                        ShareItemRow(
                            shareTitleResId = R.string.text_item_audio,
                            isChecked = audioWeb.value,
                            onItemClick = { audioWeb.value = it }
                        )
                        
                        Spacer(modifier = Modifier.height(SizeTokens.dpSize20))
                        val shareText = stringResource(id = R.string.share)
                        // isAllItemsNotChecked is re-evaluated on each composition, so Share is
                        // enabled as soon as at least one option is checked.
                        fun isAllItemsNotChecked() =
                            !summaryWeb.value && !transcribedWeb.value && !audioWeb.value && !imageOverviewWeb.value
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(SizeTokens.dpSize122),
                            verticalAlignment = Alignment.Top
                        ) {

                            SubmitButton(
                                text = buttonConfig.button2.text,
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(horizontal = SizeTokens.dpSize2),
                                enable = true,
                                textColor = colorResource(id = R.color.white),
                                enableColors = listOf(ColorPalette.palette67, ColorPalette.palette67),
                                disableColors = listOf(ColorPalette.palette67, ColorPalette.palette67),
                                onClick = { onDismiss() }
                            )

                            SubmitButton(
                                text = shareText,
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(horizontal = SizeTokens.dpSize2),
                                enable = !isAllItemsNotChecked(),
                                textColor = ColorPalette.palette09,
                                enableColors = buttonConfig.button1.enableColors,
                                disableColors = buttonConfig.button1.disableColors,
                                onClick = {
                                    model.setLoading(true, LoadingType.LINK)
                                    model.sendEvent(
                                        AudioTranscriptionEvent.ShareLink(
                                            Triple(summaryWeb.value, transcribedWeb.value, audioWeb.value),
                                            includePicUrls = imageOverviewWeb.value,
                                            textOnly = false
                                        )
                                    )
                                    onDismiss()
                                    summaryWeb.value = false
                                    transcribedWeb.value = false
                                    audioWeb.value = false
                                    imageOverviewWeb.value = false
                                }
                            )
                        }
                    }

                }
            }
        }

}


private const val requestCodeFirst = 411



@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun PlaybackSpeedMenu(
    viewModel: AudioTranscriptionViewModel,
    dialogState: DialogState,
) {
    val speedOptions = viewModel.speedOptions
    // The speed is read straight from progressFlow.value instead of being collected, so this menu
    // picks up a new speed only when it recomposes for another reason. The lint warning for this
    // is suppressed above.
    val currentSpeed = viewModel.progressFlow.value
    BottomSheet(
        visible = dialogState.isShowSpeedMenu.value,
        onDismiss = { dialogState.isShowSpeedMenu.value = false },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(Dimens.speedMenuHeight)
                    .padding(vertical = Dimens.menuPadding)
                    .background(
                        color = ColorPalette.palette61,
                        shape = RoundedCornerShape(Dimens.menuCornerRadius)
                    )
            ) {
                Text(
                    text = stringResource(R.string.speed_select_title),
                    fontSize = Dimens.bodyTextSize,
                    fontWeight = FontWeight.W500,
                    textAlign = TextAlign.Center,
                    color = Color.White,
                    modifier = Modifier.fillMaxWidth()

                )
                Spacer(
                    modifier = Modifier.height(Dimens.titleSpacing)
                )
                // Every option is compared with the current speed by Float equality to mark it as
                // selected. A tap sends SpeedSelected with that speed and closes the sheet.
                speedOptions.forEach { speed ->
                    PlaybackSpeedItem(
                        speed = speed,
                        selected = currentSpeed == speed,
                        onClick = {
                            viewModel.sendEvent(AudioTranscriptionEvent.SpeedSelected(speed))
                            dialogState.isShowSpeedMenu.value = false
                        }
                    )
                }
                Spacer(
                    modifier = Modifier.height(Dimens.menuPadding)
                )
                // Cancel only closes the sheet and does not change the speed.
                SubmitButton(
                    text = stringResource(R.string.cancel),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(Dimens.buttonHeight)
                        .padding(horizontal = Dimens.menuPadding),
                    onClick = {
                        dialogState.isShowSpeedMenu.value = false
                    }
                )
            }
        }
    )
}

@Composable
internal fun PlaybackSpeedItem(
    speed: Float,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // The interaction source is shared between the clickable and the pressed-state reader, so the
    // ripple and the check icon react to the same touch.
    val interactionSource = remember { MutableInteractionSource() }
    // The check icon is also shown while the row is pressed.
    val selectedState = interactionSource.collectIsPressedAsState()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.itemHorizontalPadding)
            .height(Dimens.speedItemHeight)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                onClick = onClick
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label uses Float.toString, so 1.5 shows as "x1.5" and 1.0 as "x1.0".
        Text(
            text = "x$speed",
            fontSize = Dimens.bodyTextSize,
            fontWeight = FontWeight.W400,
            color = Color.White,
            modifier = Modifier
        )
        Box(
            modifier = Modifier
                .size(Dimens.checkIconSize)
                .align(Alignment.CenterVertically)
        ) {
            Image(
                painter = painterResource(
                    id = if (selected || (selectedState.value)) {
                        R.drawable.ic_selected
                    } else {
                        R.drawable.ic_unselect
                    }
                ),
                contentDescription = null
            )
        }
    }
}

private const val DEFAULT_INT_VALUE = 20

// A full-width row with a title and a checked/unchecked icon; tapping it toggles the checked state.
@Composable
internal fun ShareItemRow(
    @StringRes shareTitleResId: Int,
    @DrawableRes enabledIconResId: Int = R.drawable.ic_share_item_checked,
    @DrawableRes disabledIconResId: Int = R.drawable.ic_share_item_unchecked,
    visible: Boolean = true,
    isChecked: Boolean,
    onItemClick: (Boolean) -> Unit
) {
    // A hidden row composes nothing, which also removes its space from the column.
    if (!visible) {
        return
    }
    // The checked state belongs to the caller. A tap only reports the inverted value through
    // onItemClick, and the icon changes once the caller passes the new isChecked back in.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(SizeTokens.rowHeight)
            .clickable { onItemClick(!isChecked) },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = stringResource(shareTitleResId),
            modifier = Modifier
                .wrapContentWidth()
                .height(SizeTokens.textHeight),
            style = TextStyle(
                color = colorResource(R.color.white),
                fontSize = SizeTokens.textSize,
                fontWeight = FontWeight(330),
            ),
        )
        Image(
            painter = painterResource(if (isChecked) enabledIconResId else disabledIconResId),
            contentDescription = stringResource(shareTitleResId),
            modifier = Modifier.size(SizeTokens.iconSize)
        )
    }
}

/**
 * The label text comes entirely from tabContentTag.
 */
fun tabLabel(tab: AudioTranscriptionViewModel.Tab): String {
    return tabContentTag(tab)
}
