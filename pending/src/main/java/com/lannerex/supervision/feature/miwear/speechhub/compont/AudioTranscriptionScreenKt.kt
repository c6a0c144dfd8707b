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
    // A null or empty name is replaced by a numbered label built from speakerNameNum.
    val speaker = if (!speakerName.isNotNullOrEmpty()) {
        stringResource(R.string.text_transcription_speaker, speakerNameNum)
    } else {
        speakerName
    }
    // Keyed on objId, so a pending tap is dropped when this slot starts showing a different
    // record.
    val pendingDeleteImage: MutableState<PhraseImage?> = remember(objId) { mutableStateOf(null) }
    Column(modifier = Modifier.fillMaxWidth()) {
        // A positive speaker number shows the speaker row with the timestamp. Zero or less shows
        // the timestamp alone.
        if (speakerNameNum > 0) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (isFocusSpeaker) {
                    Icon(
                        painter = painterResource(R.mipmap.ic_focus_speaker),
                        contentDescription = null,
                        modifier = Modifier.size(SizeTokens.dpSize14),
                        tint = colorResource(R.color.white)
                    )
                    Spacer(modifier = Modifier.width(SizeTokens.dpSize9))
                }
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The click passes the label as displayed, which may be the generated numbered
                    // one rather than the stored name.
                    Row(
                        modifier = Modifier.clickable(onClick = { onSpeakerClick(speaker) }),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = speaker,
                            color = SpeakerColorPicker.colorFor(speaker),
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
                Text(
                    text = TimeUtils2.formatTimeOfDay(phrase.offsetMilliseconds),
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
                    text = TimeUtils2.formatTimeOfDay(phrase.offsetMilliseconds),
                    modifier = Modifier.clickable(onClick = { onTimeClick(phrase.offsetMilliseconds.toLong()) }),
                    color = colorResource(R.color.white_60),
                    fontSize = SizeTokens.dpSize235,
                    fontWeight = FontWeight.W400
                )
            }
        }

        Spacer(modifier = Modifier.height(SizeTokens.dpSize9))

        // With sentences, the text is tappable per sentence and follows playback. Without them,
        // the plain content string is shown.
        if (phrase.sentences.isNotNullOrEmpty()) {
            val sentences = phrase.sentences

            val currentTime = viewModel?.playbackPositionMillis?.value
            // Rebuilt only when the sentence list or the playback position changes. Each sentence
            // is tagged with its start offset so a tap can be mapped back to it.
            val annotatedSentenceString = remember(sentences, currentTime) {
                buildAnnotatedString {
                    phrase.sentences?.forEach { sentence ->
                        val isHighlighted = currentTime != null && currentTime == sentence.offsetMilliseconds.toLong()
                        pushStringAnnotation(
                            tag = "Sentence",
                            annotation = sentence.offsetMilliseconds.toString()
                        )
                        if (viewModel != null) {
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
                        // The annotation was written from the sentence offset's toString, so it
                        // parses back to the same number.
                        val offsetMilliseconds = firstAnnotation.item.toLong()
                        // If two sentences share a start offset, the first one in the list is the
                        // one reported.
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

        if (images.isNotEmpty()) {
            Spacer(modifier = Modifier.height(SizeTokens.dpSize23))
            BoxWithConstraints(
                modifier = Modifier.fillMaxWidth()
            ) {
                val availableWidth = maxWidth
                // A single image spans the full width. Two or more use the three-column grid.
                if (images.size == 1) {
                    val image = images[0]
                    var uri = image.imageSource
                    // An empty image source falls back to the alternate source. The fallback is
                    // used as is, even if it is empty too.
                    if (uri.isEmpty()) {
                        uri = image.fallbackSource
                    }
                    val context = LocalContext.current
                    // Coil decodes at twice the laid-out pixel width. For example, 300dp at
                    // density 3 is 900px, so the request is 1800px wide and 1800 / 1.3896104 ≈
                    // 1295px tall. The ratio matches the Box's aspectRatio, so the decoded bitmap
                    // fits the frame.
                    val widthPx = LocalDensity.current.run { (availableWidth.toPx() * 2).roundToInt() }
                    val heightPx = (widthPx / 1.3896104f).roundToInt()

                    Box(
                        modifier = Modifier
                            .width(availableWidth)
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
                    }
                } else {
                    val gap = SizeTokens.dpSize9
                    // At most nine thumbnails are drawn, in rows of three. For example, 12 images
                    // show 9, and the rest are counted as "+3" on the last cell.
                    val displayImages = images.take(9)
                    val remainingCount = images.size - displayImages.size
                    val rows = displayImages.chunked(3)

                    // Three cells share the width left after two gaps. For example, 300dp with a
                    // 10dp gap gives (300 - 20) / 3 ≈ 93.3dp per cell. The decode size below is
                    // derived from the cell, not the full width.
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
                                    var uri = image.imageSource
                                    if (uri.isEmpty()) {
                                        uri = image.fallbackSource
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

                                        // The overlay goes only on the last drawn cell, and only
                                        // when some images were left out.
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

        // Navigation is started from composition, not from the click handler. The pending image is
        // cleared right after the push; without that, every later recomposition would push the
        // gallery again.
        val deleteImage = pendingDeleteImage.value
        if (deleteImage != null) {
            // The gallery shows the images of every selection the view model returns, not just
            // this line's. This line's own images are used only when there is no view model or it
            // returns null.
            val allImages: List<PhraseImage> =
                viewModel?.getSelectedIds()?.flatMap { it.images } ?: images

            val mediaList = allImages.map { image ->
                MediaBean().apply {
                    this.identifier = image.identifier
                    this.fileName = image.identifier
                    // An empty local path is stored as null, while the thumbnail path keeps the
                    // raw string, empty or not.
                    this.path = image.localPath.ifEmpty { null }
                    this.thumbnaiLocalPath = image.localPath
                    this.thumbnailUrl = image.uploadUrl
                    this.uploadedImageUrl = image.uploadUrl
                    this.mimeType = getMimeType(image.localPath, image.uploadUrl)
                    this.downloadState = MediaBean.Complete
                    this.allowSelected = true
                }
            }.toMutableList()

            // The tapped image is matched on both identifier and upload URL. If nothing matches,
            // indexOfFirst gives -1 and the gallery opens at 0 instead.
            val initialPosition = allImages.indexOfFirst {
                it.identifier == deleteImage.identifier && it.uploadUrl == deleteImage.uploadUrl
            }.let { if (it < 0) 0 else it }
            val bundle = Bundle().apply {
                putString("frome_type", "audio_Translate_page")
                putInt("Position", initialPosition)
                putString("delete_img_type", "")
                putBinder("MediaContenList", BinderWrapperBean(mediaList))
            }
            navigator.push(AudioTransImageFragment::class) {
                this.setArgumentsValue(bundle)
                applySlideInOut()
            }
            // Cleared after the push so the gallery opens once per tap.
            pendingDeleteImage.value = null
        }
    }
}
