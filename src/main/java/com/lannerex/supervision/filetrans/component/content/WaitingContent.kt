/*
 * Draws the waiting-for-import row inside a ConstraintLayout: a thumbnail or type icon, a line
 * with the pending count and an optional failure tip, and an import button. WaitingContent and
 * GalleryView each collect MediaSpaceHandler.state, so both recompose when the count, thumbnail
 * path, media type or transfer state changes. The caller creates three constraint references in
 * its ConstraintLayout and passes them in, and each child attaches to one of them. The import
 * button forwards taps to onTransClick with a short lockout. The failure tip depends on a flag
 * stored in MMKV, and tapping it opens a help page in an external viewer using a tag built from
 * the default locale.
 */
package com.lannerex.supervision.filetrans.component.content

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.buildconfig.R
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import com.lannerex.supervision.filetrans.handler.MediaSpaceHandler
import com.lannerex.supervision.filetrans.handler.MediaSpaceTransState
import com.lannerex.supervision.filetrans.handler.SummaryType
import com.tencent.mmkv.MMKV
import app.theme.ColorPalette
import app.theme.SizeTokens
import java.io.File
import java.util.Locale
import kotlinx.coroutines.delay

/**
 * Each child links both top and bottom to the parent, so it is centered vertically. The gallery
 * and the text column are offset from the parent start by different margins, and the button is
 * offset from the parent end.
 */
@Composable
fun ConstraintLayoutScope.WaitingContent(
    gallery: ConstrainedLayoutReference,
    content: ConstrainedLayoutReference,
    export: ConstrainedLayoutReference,
    onTransClick: () -> Unit,
) {

    // Collecting the shared handler state here makes the count text recompose on every emission.
    val state = MediaSpaceHandler.state.collectAsState()

    GalleryView(
        modifier = Modifier
            .constrainAs(gallery) {
                start.linkTo(parent.start, margin = SizeTokens.dpSize203)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
            .size(SizeTokens.dpSize54)
    )
    Column(
        modifier = Modifier
            .constrainAs(content) {
                start.linkTo(parent.start, margin = SizeTokens.dpSize74)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
    ) {
        // pluralStringResource picks the plural form by mediaSummary, and String.format then fills
        // that form's placeholder with the same count. For example, a count of 1 gets the singular
        // wording and a count of 5 gets the plural wording, each showing the number. String.format
        // formats with the default locale.
        Text(
            text = String.format(
                pluralStringResource(
                    id = R.plurals.libs_file_space_waiting_trans,
                    state.value.mediaSummary
                ), state.value.mediaSummary
            ),
            style = textStyle(color = ColorPalette.palette09),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // decodeBool returns a plain Boolean read during composition, so a later write to
        // "hasTransFailed" appears only when something else recomposes this column.
        FailureTip(visible = MMKV.defaultMMKV().decodeBool("hasTransFailed", false))
    }

    Box(
        modifier = Modifier
            .constrainAs(export) {
                end.linkTo(parent.end, margin = SizeTokens.dpSize20)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
            .width(SizeTokens.dpSize852)
            .clip(RoundedCornerShape(SizeTokens.dpSize20))
            .background(ColorPalette.palette09)
            .composed {
                // Clicks are ignored for one second after each accepted click
                var enable by remember { mutableStateOf(true) }
                // The effect is keyed on enable, so it restarts on each flip. After a click sets
                // enable to false, it waits 1000 ms and sets it back to true. The restart caused
                // by that flip back finds enable true and does nothing. If the button leaves
                // composition, the pending delay is cancelled with the effect.
                LaunchedEffect(key1 = enable) {
                    if (!enable) {
                        delay(1000)
                        enable = true
                    }
                }
                val interactionSource = remember {
                    MutableInteractionSource()
                }
                // The handler clears enable before calling onTransClick, so the lockout starts
                // with the accepted click. Wrapping this in composed gives each use of the
                // modifier its own remembered flag and interaction source.
                this.clickable(interactionSource = interactionSource,
                    indication = ripple(),
                    enabled = enable,
                    onClick = {
                        enable = false
                        onTransClick.invoke()
                    })
            }
            .padding(vertical = SizeTokens.dpSize7),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(id = R.string.libs_import),
            color = ColorPalette.palette19,
            style = TextStyle(
                fontSize = SizeTokens.fontSize13,
                fontWeight = FontWeight.W500,
                textAlign = TextAlign.Center
            )
        )
    }
}


/**
 * Shows one of three visuals. A document gets the document icon, an empty thumbnail path gets the
 * generic media icon, and anything else loads the thumbnail file asynchronously. Both icons switch
 * from their white drawables to the other variants when the transfer state is Failed.
 */
@Composable
fun GalleryView(modifier: Modifier) {

    val state = MediaSpaceHandler.state.collectAsState()

    // The value is remembered for this call site, so it survives thumbPath changes and still holds
    // the last file that decoded.
    var lastSuccessImage by remember {
        mutableStateOf<File?>(null)
    }

    val shape = RoundedCornerShape(SizeTokens.dpSize12)

    val stroke = BorderStroke(SizeTokens.dpSize3, ColorPalette.palette19)

    // A null or empty thumbPath yields a null file. The thumbnail branch below is reached only
    // with a non-empty path, so it never loads a null model.
    val file = if (state.value.thumbPath.isNullOrEmpty()) {
        null
    } else {
        File(state.value.thumbPath)
    }

    // The media type is checked first, so a document shows its icon even when a thumbnail path is
    // present.
    if (state.value.mediaType == SummaryType.Document) {
        val image =
            when (state.value.transState) {
                is MediaSpaceTransState.Failed -> R.drawable.ic_o95_opus
                else -> R.drawable.ic_o95_opus_white
            }
        Image(
            painter = painterResource(id = image),
            contentDescription = "Image Opus",
            modifier = modifier,
            contentScale = ContentScale.Crop,
        )
    } else if (state.value.thumbPath.isEmpty()) {
        val image =
            when (state.value.transState) {
                is MediaSpaceTransState.Failed -> R.drawable.ic_o95_media
                else -> R.drawable.ic_o95_media_white
            }
        Image(
            painter = painterResource(id = image),
            contentDescription = "Image Opus",
            modifier = modifier,
            contentScale = ContentScale.Crop,
        )
    } else {
        // The background, the border and both clipped images share the same rounded shape, so the
        // stroke lines up on every layer.
        Box(
            modifier = modifier
                .size(SizeTokens.dpSize51)
                .background(
                    color = ColorPalette.palette19,
                    shape = shape
                )
                .border(stroke, shape = shape),
            contentAlignment = Alignment.Center
        ) {
            // Keeps the previous thumbnail visible while the current one loads
            lastSuccessImage?.let {
                Image(
                    painter = rememberAsyncImagePainter(model = it),
                    contentDescription = "Last Image",
                    modifier = Modifier
                        .matchParentSize()
                        .clip(shape)
                        .border(stroke, shape = shape),
                    contentScale = ContentScale.FillBounds,
                )
            }
            // AsyncImage is declared after the last-success image, so it draws on top. Its
            // transparent placeholder lets the older thumbnail show through while the new file
            // decodes. On success the new file becomes lastSuccessImage. On error the media icon
            // covers the tile.
            AsyncImage(
                model = file,
                contentDescription = "Current Image",
                modifier = Modifier
                    .matchParentSize()
                    .clip(shape)
                    .border(stroke, shape = shape),
                placeholder = ColorPainter(Color.Transparent),
                error = painterResource(id = R.drawable.ic_o95_media),
                onSuccess = {
                    lastSuccessImage = file
                },
                contentScale = ContentScale.FillBounds,
            )
        }
    }


}


/**
 * The color defaults to palette19, and WaitingContent passes palette09 for the pending-count line.
 */
@Composable
fun textStyle(color: Color = ColorPalette.palette19) = TextStyle(
    color = color,
    fontSize = SizeTokens.dpSize251,
    fontWeight = FontWeight.W500,
    textAlign = TextAlign.Center,
)

/**
 * Builds a lowercase locale tag. For example, language "en" with country "US" gives "en_us", and a
 * language with no country gives just the language. An empty language falls back to "zh_cn".
 * Lowercasing with Locale.ROOT keeps the result independent of the device's own casing rules.
 */
private fun getLocaleTag(): String {
    val locale = Locale.getDefault()
    val language = locale.language
    return if (TextUtils.isEmpty(language)) {
        "zh_cn"
    } else {
        val country = locale.country
        val code = language.lowercase(Locale.ROOT)
        code + (if (TextUtils.isEmpty(country)) "" else "_" + country.lowercase(Locale.ROOT))
    }
}

/**
 * Renders nothing when visible is false. Otherwise the row is clickable with no ripple. A tap
 * substitutes the locale tag into the page address's %s placeholder and opens it with ACTION_VIEW.
 */
@Composable
fun FailureTip(visible: Boolean) {
    // The context from LocalContext may not be an Activity, and the FLAG_ACTIVITY_NEW_TASK added
    // in the click handler lets startActivity launch the viewer from it.
    val context: Context = LocalContext.current
    if (visible) {
        Row(
            modifier = Modifier
                .wrapContentWidth()
                .padding(SizeTokens.dpSize792)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                        val errorUrl = "https://help.example/html/general/index.html?locale=%s#/glasses/ImportFileTips"

                        val i = Intent(Intent.ACTION_VIEW, Uri.parse(String.format(errorUrl, getLocaleTag())))
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(i)
                    }
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                modifier = Modifier.size(SizeTokens.dpSize122),
                painter = painterResource(id = R.drawable.ic_tran_failure_tip),
                contentDescription = null,
            )
            Text(
                text = stringResource(id = R.string.lib_trans_fail_tip),
                fontWeight = FontWeight.Medium,
                style = TextStyle(
                    color = Color.Gray,
                    fontSize = SizeTokens.fontSizeTip,
                    fontWeight = FontWeight.W500,
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}
