/*
 * Renders a list of transcript segments into one tall bitmap, where each segment gets a header row
 * (speaker label with optional focus icon and start time, or just the time), its wrapped text, and
 * any attached images as one wide image or a three-column grid. generateTranscriptBitmap first
 * builds a text layout and loads the bitmaps for every segment, then sums heights in a measuring
 * pass, allocates the bitmap, and draws in a second pass that must advance y by exactly the same
 * amounts. Images come from a local file, which is subsampled while decoding, or from an http(s)
 * URL, and any image that fails to load is dropped. The result is handed to a callback, optionally
 * after addWatermark appends a dark strip holding an icon and a formatted timestamp.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat

import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.SpeakerColorPicker
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2

import java.io.File
import java.net.URL

import timber.log.Timber

object ImageHelper {
    /**
     * Height of the watermark strip in dp; addWatermark converts it to pixels with the display
     * density.
     */
    private const val WATERMARK_HEIGHT_DP = 50
    private val GAP_DP = 8
    /**
     * Only used as the height hint for subsampled file decoding, not as a drawing limit.
     */
    private const val MAX_IMAGE_HEIGHT_DP = 400f
    /**
     * Width-to-height ratio of every image slot; with 970 px of content width the single-image
     * slot is 970 / 1.3896 ≈ 698 px tall.
     */
    private const val ASPECT_RATIO = 1.3896104f

    private fun isUrl(path: String): Boolean {
        // The check is case-sensitive and looks only at the prefix, so any other string is treated
        // as a file path.
        return path.startsWith("http://") || path.startsWith("https://")
    }

    /**
     * Power-of-two sample size that keeps the decoded image at least as large as the requested size.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val (height, width) = Pair(options.outHeight, options.outWidth)
        var inSampleSize = 1
        // Example: a 4000x3000 file with a 1040x400 request gives halves 2000x1500; at size 2
        // these are 1000x750, and 1000 < 1040 stops the loop, so the file decodes at 2000x1500.
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            // Doubles only while both halved sides still meet the request, so the decoded image
            // never ends up smaller than requested on either side.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    private fun loadBitmapFromFile(path: String, reqWidth: Int, reqHeight: Int): Bitmap? {
        val file = File(path)
        // A missing file yields null, so that image is silently left out of its segment.
        if (!file.exists()) {
            Timber.w("loadBitmapFromFile: file not exists: $path")
            return null
        }
        return try {
            // Bounds-only decode fills outWidth/outHeight without allocating pixels; its null
            // return value is ignored on purpose.
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(file.absolutePath, options)
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
            options.inJustDecodeBounds = false
            // The real decode returns null for unreadable data, which the caller's mapNotNull
            // drops.
            BitmapFactory.decodeFile(file.absolutePath, options)
        } catch (e: Exception) {
            Timber.e(e, "loadBitmapFromFile failed: $path")
            null
        }
    }

    private fun loadBitmapFromUrl(url: String): Bitmap? {
        return try {
            // URL images are decoded at full size with no sampling, and the stream is read on the
            // calling thread; use closes it even on failure.
            URL(url).openStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            Timber.e(e, "loadBitmapFromUrl failed: $url")
            null
        }
    }

    /**
     * Load a Bitmap from a [AudioTranscriptionViewModel.PhraseImage], preferring local path over upload URL.
     */
    private fun loadPhraseImageBitmap(image: AudioTranscriptionViewModel.PhraseImage, reqWidth: Int, reqHeight: Int): Bitmap? {
        return try {
            // An empty localPath falls back to uploadUrl, and if both are empty there is no image;
            // isUrl is applied to whichever path was chosen.
            val path =
                image.localPath.takeIf { it.isNotEmpty() } ?: image.uploadUrl.takeIf { it.isNotEmpty() }
                    ?: return null
            if (isUrl(path)) loadBitmapFromUrl(path) else loadBitmapFromFile(path, reqWidth, reqHeight)
        } catch (e: Exception) {
            Timber.e(e, "loadPhraseImageBitmap failed: ${image.identifier}")
            null
        }
    }

    /**
     * Scale a Bitmap to cover the given dimensions while maintaining aspect ratio,
     * simulating CENTER_CROP behavior.
     */
    private fun scaleBitmapToFit(bitmap: Bitmap, targetWidth: Int, targetHeight: Int): Bitmap {
        val srcWidth = bitmap.width.toFloat()
        val srcHeight = bitmap.height.toFloat()
        val dstWidth = targetWidth.toFloat()
        val dstHeight = targetHeight.toFloat()

        val srcAspect = srcWidth / srcHeight
        val dstAspect = dstWidth / dstHeight

        val scaledWidth: Int
        val scaledHeight: Int
        // Cover scaling: the side with the smaller ratio fills the target and the other overflows.
        // Example: 2000x1500 into 970x698 has aspect 1.333 < 1.390, so it scales to 970x727 and 29
        // rows overflow, which the caller centers and clips.
        if (srcAspect > dstAspect) {
            // Source is wider → fit by height
            scaledHeight = targetHeight
            scaledWidth = (srcWidth * dstHeight / srcHeight).toInt()
        } else {
            // Source is taller → fit by width
            scaledWidth = targetWidth
            scaledHeight = (srcHeight * dstWidth / srcWidth).toInt()
        }

        // Always produces a bitmap scaled with filtering; the source bitmap is not recycled here.
        return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true)
    }

    suspend fun addWatermark(
        context: Context, originalBitmap: Bitmap, timestamp: Long = System.currentTimeMillis(), watermarkRes: Int = R.drawable.ic_image_watermark
    ): Bitmap {
        return try {
            // Strip height in pixels, e.g. 50 dp at density 2.75 gives 137 px after truncation.
            val borderHeight = (WATERMARK_HEIGHT_DP * context.resources.displayMetrics.density).toInt()
            // The new bitmap is taller by the strip, and the original is copied unchanged into its
            // top part.
            val resultBitmap = Bitmap.createBitmap(
                originalBitmap.width, originalBitmap.height + borderHeight, Bitmap.Config.ARGB_8888
            )

            val canvas = Canvas(resultBitmap)
            canvas.drawBitmap(originalBitmap, 0f, 0f, null)

            val blackPaint = Paint()
            blackPaint.color = Color.parseColor("#1B1B1B")
            // The dark fill covers only the added strip below the original content.
            canvas.drawRect(
                0f, originalBitmap.height.toFloat(), originalBitmap.width.toFloat(), (originalBitmap.height + borderHeight).toFloat(), blackPaint
            )
            // 1. draw the watermark icon
            val iconBitmap = BitmapFactory.decodeResource(context.resources, watermarkRes)
            // If the resource can't be decoded as a bitmap the icon is skipped, but the timestamp
            // is still drawn.
            if (iconBitmap != null) {
                val density = context.resources.displayMetrics.density
                val iconHeight = (26.67f * density).toInt()
                val iconWidth = (100 * density).toInt()
                // Left inset of 28 dp, the same as the right inset used for the timestamp text.
                val startX = 8 * 3.5f * density

                // Despite its name this is the icon's top edge, chosen so the icon sits vertically
                // centered in the strip.
                val centerY = originalBitmap.height + (borderHeight - iconHeight).toFloat() / 2

                val scaledIcon = Bitmap.createScaledBitmap(iconBitmap, iconWidth, iconHeight, true)
                canvas.drawBitmap(scaledIcon, startX, centerY, null)
            }
            val timeText = TimeUtils2.formatFullDateTime(timestamp)
            val textPaint = Paint().apply {
                color = Color.WHITE
                textSize = 8 * context.resources.displayMetrics.density
                isAntiAlias = true
            }
            val paddingRight = 8 * 3.5f * context.resources.displayMetrics.density
            val textWidth = textPaint.measureText(timeText)
            // Right-aligns the text so that it ends paddingRight from the right edge.
            val x = resultBitmap.width - paddingRight - textWidth
            val centerY = originalBitmap.height + borderHeight / 2f
            // Ascent is negative and descent positive, so subtracting their average centers the
            // glyph box on centerY; e.g. ascent -7.4 and descent 1.9 put the baseline 2.75 px
            // below center.
            val baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2

            canvas.drawText(timeText, x, baseline, textPaint)
            resultBitmap
        } catch (e: Exception) {
            Timber.e("addWatermarkToBitmap, onError -> $e")
            originalBitmap
        }
    }

    /**
     * Generate an image from transcript segments.
     * Each item shows a speaker label row with time on the right, followed by the
     * transcript text and optional images.
     */
    suspend fun generateTranscriptBitmap(
        context: Context,
        result: List<AudioTranscriptionViewModel.TranscriptSegment>,
        showSpeakerName: Boolean = true,
        showWatermark: Boolean = true,
        imageWidth: Int = 1080,
        imagePadding: Int = 20,
        onResult: (Boolean, Bitmap?) -> Unit,
    ) {
        // Every exception, including bitmap allocation failures, is reported as onResult(false,
        // null) instead of being thrown.
        try {
            val density = context.resources.displayMetrics.density
            val padding = imagePadding * density
            // Decoded once and drawn only in the headers of focus-speaker segments.
            val focusIcon = BitmapFactory.decodeResource(context.resources, R.drawable.ic_focus_speaker)
            // 2. Paint instances
            val iconSize = 20 * density
            val gap = GAP_DP * density
            val transcriptPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
                color = Color.WHITE
                textSize = 16 * density
            }
            val timePaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
                color = ContextCompat.getColor(context, R.color.white_60)
                textSize = 13 * density
            }
            // 3. Parameters
            val imageWidthPx = imageWidth - padding.toInt() * 2
            val imageHeightPx = imageWidthPx / ASPECT_RATIO
            // Three tiles with two gaps between them: (970 − 2·22) / 3 ≈ 308.7 px wide and 308.7 /
            // 1.3896 ≈ 222.1 px tall.
            val imageItemWidth = (imageWidthPx - gap * 2) / 3f
            val imageItemHeight = imageItemWidth / ASPECT_RATIO
            val maxImageHeight = (MAX_IMAGE_HEIGHT_DP * density).toInt()

            // 4. Load phrase images per segment
            val phraseImages = ArrayList<Triple<AudioTranscriptionViewModel.TranscriptSegment, String, StaticLayout>>()
            val loadedImages = ArrayList<List<Bitmap>>()
            result.forEach { segment ->
                val time = TimeUtils2.formatHmsOrMs(segment.phrase.offsetMilliseconds.toLong())
                // Wrapped to the content width; its height is used by both the measuring and the
                // drawing pass.
                val sl = StaticLayout.Builder.obtain(
                    segment.phrase.text, 0, segment.phrase.text.length, transcriptPaint, imageWidthPx
                ).setAlignment(Layout.Alignment.ALIGN_NORMAL).build()
                phraseImages.add(Triple(segment, time, sl))
                // Images that fail to load are dropped, so the remaining count, not
                // segment.images.size, decides between the single-image and grid layouts.
                val bitmaps = segment.images.mapNotNull { img ->
                    loadPhraseImageBitmap(img, imageWidthPx, maxImageHeight)
                }
                loadedImages.add(bitmaps)
            }
            // 5. Calculate total height
            var totalHeightF = padding
            phraseImages.forEachIndexed { index, triple ->
                val segment = triple.first
                val layout = triple.third
                if (showSpeakerName) {
                    // Falls back to the speaker number when no name is set; the color is keyed by
                    // the label string, so equal labels share a color.
                    val speakerLabel = segment.speakerName.ifEmpty { "Speaker ${segment.phrase.speaker}" }
                    val name = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
                        color = SpeakerColorPicker.getColorForSpeaker(speakerLabel).toArgb()
                        textSize = 16 * density
                        typeface = Typeface.DEFAULT_BOLD
                    }
                    val fm = name.fontMetrics
                    val nameHeight = fm.descent - fm.ascent
                    val timeFm = timePaint.fontMetrics
                    val timeHeight = timeFm.descent - timeFm.ascent
                    val displayedIconHeight = if (segment.isFocusSpeaker) iconSize else 0f
                    // The header row is as tall as the tallest of name, time and icon, and the
                    // icon counts only for focus speakers.
                    totalHeightF += maxOf(nameHeight, timeHeight, displayedIconHeight)
                } else {
                    val fm = timePaint.fontMetrics
                    totalHeightF += fm.descent - fm.ascent
                }
                totalHeightF += 4 * density // margin between name/time and transcript
                totalHeightF += layout.height
                val bitmaps = loadedImages.getOrNull(index) ?: emptyList()
                if (bitmaps.isNotEmpty()) {
                    totalHeightF += 12 * density // margin between layout and images
                    // A single image takes the full-width slot; otherwise rows = ceil(n/3), e.g. 4
                    // images give 2 rows and 2·(222.1 + 22) − 22 ≈ 466.2 px.
                    totalHeightF += if (bitmaps.size == 1) {
                        imageHeightPx
                    } else {
                        val rows = (bitmaps.size + 2) / 3
                        rows * (imageItemHeight + gap) - gap
                    }
                }
                // Half padding follows every segment, including the last, and this is the only
                // space left at the bottom.
                totalHeightF += padding / 2 // margin between items
            }
            Timber.i("generateTranscriptBitmap totalHeightF -> $totalHeightF")
            // 6. Create bitmap and draw background
            val totalHeight = totalHeightF.toInt()
            val bitmap = Bitmap.createBitmap(imageWidth, totalHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.BLACK)
            // 7. Draw items
            var yF = padding
            phraseImages.forEachIndexed { index, triple ->
                val segment = triple.first
                val time = triple.second
                val layout = triple.third
                canvas.save()
                // The header is drawn in translated coordinates, with its origin at the content's
                // left edge and the current y.
                canvas.translate(padding, yF)
                if (showSpeakerName) {
                    val speakerLabel = segment.speakerName.ifEmpty { "Speaker ${segment.phrase.speaker}" }
                    val name = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
                        color = SpeakerColorPicker.getColorForSpeaker(speakerLabel).toArgb()
                        textSize = 16 * density
                        typeface = Typeface.DEFAULT_BOLD
                    }
                    val fm = name.fontMetrics
                    val timeFm = timePaint.fontMetrics
                    val timeHeight = timeFm.descent - timeFm.ascent
                    val nameHeightTotal = maxOf(
                        fm.descent - fm.ascent, timeHeight, if (segment.isFocusSpeaker) iconSize else 0f
                    )
                    // Each header element is centered vertically on this midline of the row.
                    val centerY = nameHeightTotal / 2f
                    var nameStartX = 0f
                    if (segment.isFocusSpeaker) {
                        val iconY = centerY - iconSize / 2f
                        val destRect = RectF(
                            0f, iconY, iconSize, iconY + iconSize
                        )
                        canvas.drawBitmap(focusIcon, null, destRect, null)
                        // The label shifts right past the icon plus one gap.
                        nameStartX = iconSize + gap
                    }
                    canvas.drawText(
                        speakerLabel, nameStartX, centerY - (fm.ascent + fm.descent) / 2f, name
                    )
                    canvas.drawText(
                        time, imageWidth - padding * 2 - timePaint.measureText(time), centerY - (timeFm.ascent + timeFm.descent) / 2f, timePaint
                    )
                    yF += nameHeightTotal
                } else {
                    val fm = timePaint.fontMetrics
                    // Without speaker names the time is left-aligned, with its ascent touching the
                    // row's top.
                    canvas.drawText(time, 0f, -fm.ascent, timePaint)
                    yF += fm.descent - fm.ascent
                }
                yF += 4 * density // marginTop
                // The header translation is dropped and a new one is applied at the advanced yF,
                // because StaticLayout draws from its own origin.
                canvas.restore()
                canvas.save()
                canvas.translate(padding, yF)
                layout.draw(canvas)
                canvas.restore()
                yF += layout.height
                val bitmaps = loadedImages.getOrNull(index) ?: emptyList()
                if (bitmaps.isNotEmpty()) {
                    yF += 12 * density // marginTop
                    if (bitmaps.size == 1) {
                        // Single image: scale to fit, clip with rounded corners
                        val scaled = scaleBitmapToFit(bitmaps.first(), imageWidthPx, imageHeightPx.toInt())
                        canvas.save()
                        val roundPath = Path()
                        roundPath.addRoundRect(
                            RectF(
                                padding, yF, padding + imageWidthPx, yF + imageHeightPx
                            ), gap, gap, Path.Direction.CW
                        )
                        // The rounded clip with radius gap trims the overflow from cover scaling
                        // and rounds the corners.
                        canvas.clipPath(roundPath)
                        // Center-crop: draw the scaled bitmap centered within the clip rect
                        val left = padding + (imageWidthPx - scaled.width) / 2f
                        val top = yF + (imageHeightPx - scaled.height) / 2f
                        canvas.drawBitmap(
                            scaled, null, RectF(left, top, padding + (imageWidthPx + scaled.width) / 2f, yF + (imageHeightPx + scaled.height) / 2f), null
                        )
                        canvas.restore()
                        yF += imageHeightPx
                    } else {
                        // Multi-image: 3-column grid
                        val rows = bitmaps.chunked(3)
                        rows.forEach { rowImages ->
                            var xF = padding
                            rowImages.forEach { bmp ->
                                val scaled = scaleBitmapToFit(bmp, imageItemWidth.toInt(), imageItemHeight.toInt())
                                canvas.save()
                                val roundPath = Path()
                                roundPath.addRoundRect(
                                    RectF(xF, yF, xF + imageItemWidth, yF + imageItemHeight), gap, gap, Path.Direction.CW
                                )
                                canvas.clipPath(roundPath)
                                val left = xF + (imageItemWidth - scaled.width) / 2f
                                val top = yF + (imageItemHeight - scaled.height) / 2f
                                canvas.drawBitmap(
                                    scaled, null, RectF(left, top, xF + (imageItemWidth + scaled.width) / 2f, yF + (imageItemHeight + scaled.height) / 2f), null
                                )
                                canvas.restore()
                                xF += imageItemWidth + gap
                            }
                            yF += imageItemHeight + gap
                        }
                        // Drops the trailing gap so that the advance matches rows·(h + gap) − gap
                        // from the measuring pass.
                        yF -= gap // remove last row gap
                    }
                }
                yF += padding / 2 // marginBottom
            }
            var targetBitmap = bitmap
            if (showWatermark) {
                // The watermark adds a strip below, so the delivered bitmap is taller than the
                // measured total.
                targetBitmap = addWatermark(context, bitmap)
            }
            onResult(true, targetBitmap)
        } catch (e: Exception) {
            Timber.e("generateTranscriptBitmap, onError -> $e")
            onResult(false, null)
        }
    }
}
