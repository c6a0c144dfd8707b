/*
 * Static helpers for drawing photo watermarks. They scale sizes against a 1080-pixel short side,
 * turn exposure values, coordinates and timestamps into label text, and build paints and inverted
 * colours. Typefaces come from TypefaceUtil.createByBuilder, which caches them by font path and
 * variation. getFormatProductName splits a product name into series, version number and version
 * name on a FilmWatermarkProductBean. None of the methods depend on each other's call order.
 */
package com.xiaomi.pendant.utils

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.util.Size
import com.xiaomi.pendant.R
import com.xiaomi.pendant.bean.FilmWatermarkProductBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs
import kotlin.math.roundToInt

class MakerUtil {

    companion object {
        val LOGO_READMI = "Redmi";
        val LOGO_POCO = "POCO";
        val LOGO_XIAOMI = "XIAOMI";

        val BG_COLOR_BLACK = Color.parseColor("#0C0D0D");

        /**
         * Nanoseconds per second: formatExposureTime treats its input as nanoseconds.
         */
        private const val NS_TO_S = 1000000000L

        private var typeface500: Typeface? = null
        private var typeface300: Typeface? = null

        /**
         * 基准短边分辨率
         */
        private const val WATERMARK_BENCHMARK = 1080;

        /**
         * 获取水印参数的比例 (以短边为基准）
         */
        fun getRatio(pictureWidth: Int, pictureHeight: Int): Float {
            // Example: a 3000x4000 picture has a 3000 short side, so the ratio is 3000 / 1080 ≈
            // 2.78, and the watermark sizes are multiplied by that.
            val shortSide = pictureWidth.coerceAtMost(pictureHeight)
            return shortSide * 1.0f / WATERMARK_BENCHMARK
        }

        /**
         * 根据rect类型拿到默认的Alignment
         */
        fun getWatermarkAlignment(xmpRectType: Int): Int {
            // Only the listed rect types map to 8; any other value, including negative ones, maps
            // to 2.
            return when (xmpRectType) {
                0, 1, 100, 201, 301, 401, 501 -> 8
                else -> 2
            }
        }

        fun formatExposureTime(exposureTime: Long): String {
            // Example: 8,000,000 ns is 0.008 s, which gives "1/125s". 0.45 s gets 0.01 added to
            // become 0.46 and prints "0.5s". 2.5 s has fraction 0.5 and prints "2.5s". 3.02 s has
            // fraction 0.02 and rounds to "3s". getExifStr only passes positive values here.
            var sec = (exposureTime * 1.0f / NS_TO_S).toDouble()
            return when {
                sec < 0.29 -> String.format(Locale.US, "1/%ds", (1 / sec).roundToInt())
                sec < 0.9 -> String.format(Locale.US, "%.1fs", sec + 0.01)
                else -> {
                    val fraction = sec - sec.toInt()
                    if (fraction >= 0.1 && fraction < 0.9) {
                        String.format(Locale.US, "%.1fs", sec)
                    } else {
                        String.format(Locale.US, "%ds", sec.roundToInt())
                    }
                }
            }
        }

        fun formatLatLong(location: Double): String {
            // The sign is dropped here, and getLocationStr appends the hemisphere letter instead.
            // Minutes and seconds are truncated, not rounded. Example: 39.9042 gives 39 degrees;
            // 0.9042 × 60 = 54.252 gives 54 minutes; 0.252 × 60 = 15.12 gives 15 seconds, so the
            // result is 39°54'15".
            val location = abs(location)
            val latD = location.toLong()
            val latM = (location - latD) * 60
            val latMIn = latM.toLong()
            val latS = (latM - latMIn) * 60
            val latSInt = latS.toLong()
            val latString = "${latD.toInt()}°${latMIn.toInt()}'${latSInt.toInt()}\""
            return latString
        }

        /**
         * 旋转90/270度时交换宽高
         */
        fun resetWithRotate(width: Int, height: Int, rotate: Int): Size {
            // Any rotation whose remainder by 180 is non-zero swaps the sides, including -90. For
            // example, 1080x1920 at 90 returns 1920x1080; 0, 180 and 360 keep the order.
            return if (rotate % 180 != 0) {
                Size(height, width)
            } else {
                Size(width, height)
            }
        }

        /**
         * Inverts each RGB channel as 1 - value on a 0..1 float scale. Alpha stays as it is when
         * fully opaque or fully transparent; any other alpha is also inverted, so 0.25 becomes
         * 0.75.
         */
        fun reverseColor(colorInt: Int): Int {
            val color = Color.valueOf(colorInt)

            val r = color.red()
            val g = color.green()
            val b = color.blue()
            val a = color.alpha()

            return Color.argb(
                if (1.0f == a || 0.0f == a) {
                    a
                } else {
                    1.0f - a
                }, 1.0f - r,
                1.0f - g, 1.0f - b)
        }

        fun getLinePaint(
            color: Int = Color.BLACK,
            strokeWidth: Float,
        ): Paint {
            return Paint().apply {
                this.color = color
                this.strokeWidth = strokeWidth
            }
        }

        fun getTextPaint(
            typeface: Typeface,
            textSize: Float,
            color: Int = Color.BLACK,
            textAlign: Paint.Align = Paint.Align.LEFT,
            letterSpacing: Float = 0f,
        ): TextPaint {
            // The text paint is anti-aliased and uses fill style. Letter spacing is in ems, as
            // TextPaint defines it.
            return TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                this.textSize = textSize
                this.color = color
                this.typeface = typeface
                this.style = Paint.Style.FILL
                this.textAlign = textAlign
                this.letterSpacing = letterSpacing
            }
        }

        fun getTypeface(): Typeface {
            // A variable-font weight of 300 is taken from FONT_MIPRO_PATH. If the font can't be
            // built, TypefaceUtil falls back to the plain sans-serif family.
            return TypefaceUtil.createByBuilder(
                TypefaceUtil.FONT_MIPRO_PATH,
                "'wght' 300", family = TypefaceUtil.FONT_SANS_SERIF);
        }

        fun getBrandTypeface(): Typeface {
            return TypefaceUtil.createByBuilder(
                TypefaceUtil.FONT_MIPRO_PATH,
                "'wght' 500", TypefaceUtil.FONT_SANS_SERIF_MEDIUM, Typeface.BOLD);
        }

        fun getFilmTimeTypeface(): Typeface {
            return TypefaceUtil.createByBuilder(
                TypefaceUtil.FONT_MIPRO_PATH,
                "'wght' 400", family = TypefaceUtil.FONT_SANS_SERIF);
        }

        fun getFilmExifTypeface(): Typeface {
            return TypefaceUtil.createByBuilder(
                TypefaceUtil.FONT_MIPRO_PATH,
                "'wght' 500", family = TypefaceUtil.FONT_SANS_SERIF_MEDIUM);
        }

        /**
         * The logo is compared with "Redmi" case-insensitively, so a null or other logo takes the
         * bold 600-weight branch.
         */
        fun getFilmBrandTypeface(logo: String?): Typeface {
            return if (LOGO_READMI.equals(logo, ignoreCase = true)) {
                TypefaceUtil.createByBuilder(
                    TypefaceUtil.FONT_MIPRO_PATH,
                    "'wght' 460", family = TypefaceUtil.FONT_SANS_SERIF_MEDIUM);
            } else {
                TypefaceUtil.createByBuilder(
                    TypefaceUtil.FONT_MIPRO_PATH,
                    "'wght' 600", TypefaceUtil.FONT_SANS_SERIF_MEDIUM, Typeface.BOLD);
            }
        }

        fun getTimeStr(context: Context, timeStamp: Long): String {
            return getTimeStr(context, timeStamp, false)
        }

        fun getTimeStr(context: Context, timeStamp: Long, withOffset: Boolean): String {
            // The date pattern comes from resources, with two spaces and the time added. With
            // withOffset the default time zone is used. Without it the date is formatted in UTC,
            // so the output shows the timestamp's UTC wall-clock time.
            val resourceString =
                context.resources.getString(R.string.time_stamp_date_format) + "  HH:mm:ss"
            val timeStr = if (withOffset) {
                SimpleDateFormat(resourceString, Locale.ENGLISH).format(Date(timeStamp))
            } else {
                SimpleDateFormat(resourceString, Locale.ENGLISH).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }.format(Date(timeStamp))
            }
            return timeStr
        }

        fun getMinuteString(
            context: Context, timeStamp: Long, withOffset: Boolean,
        ): String {
            // The same as getTimeStr, but without seconds.
            val resourceString: String = context.resources.getString(
                R.string.time_stamp_date_format) + "  HH:mm"
            val timeStr = if (withOffset) {
                SimpleDateFormat(resourceString, Locale.ENGLISH).format(Date(timeStamp))
            } else {
                SimpleDateFormat(resourceString, Locale.ENGLISH).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }.format(Date(timeStamp))
            }
            return timeStr
        }

        fun getTimeStrFormatDay(context: Context, timeStamp: Long): String {
            // Always formats in the device's default time zone; there is no UTC option.
            val resourceString =
                context.resources.getString(R.string.time_stamp_date_format)
            return SimpleDateFormat(resourceString, Locale.ENGLISH).format(
                Date(timeStamp))
        }

        fun getExifStr(
            exposureTime: Long,
            iso: Int,
            focalLength: Short,
            aperture: Float,
        ): String {
            // The fields are joined with two spaces in the order focal length, aperture, exposure,
            // ISO. Zero or negative values are skipped, except ISO 0, which is still printed.
            // Example: 26, 1.8f, 8,000,000 and 100 give "26mm  f/1.8  1/125s  ISO100".
            val stringBuilder = StringBuilder()
            if (focalLength > 0) {
                stringBuilder.append(focalLength).append("mm").append("  ")
            }
            if (aperture > 0) {
                stringBuilder.append("f/").append(aperture).append("  ")
            }
            if (exposureTime > 0) {
                stringBuilder.append(formatExposureTime(exposureTime)).append("  ")
            }
            if (iso >= 0) {
                stringBuilder.append("ISO").append(iso)
            }
            return stringBuilder.toString()
        }

        fun getLocationStr(lat: Double, lon: Double): String {
            // Zero counts as south or west. Example: (39.9042, -116.4074) gives 39°54'15"N
            // 116°24'26"W.
            return formatLatLong(lat) + (if (lat > 0) "N" else "S") + "  " + formatLatLong(lon) + (if (lon > 0) "E" else "W")
        }

        fun getFormatProductName(
            logo: String?, brand: String, upper: Boolean, highlightColor: String,
        ): FilmWatermarkProductBean {
            // Upper-casing only affects the words split below. The early returns store the
            // original brand.
            val newBrand = if (upper) {
                brand.uppercase()
            } else {
                brand
            }
            val bean = FilmWatermarkProductBean("", "", "", "")
            if (logo.isNullOrEmpty()) {
                bean.series = brand
                return bean
            }
            var matchedWord: String? = null
            val words = newBrand.split(" ")
            var prefix = ""
            // A matching word is letters, then at least one digit, then letters, such as "K70",
            // "13" or "14T". With no match the index is -1, so the suffix covers every word; but
            // matchedWord stays null, and the method returns the plain brand.
            val firstMatchIndex =
                words.indexOfFirst { word -> word.matches(Regex("^[A-Za-z]*\\d+[A-Za-z]*$")) }
            val matchedWordList =
                words.filterIndexed { index, word -> word.matches(Regex("^[A-Za-z]*\\d+[A-Za-z]*$")) }
            val productNameSuffix = words.subList(firstMatchIndex + 1, words.size).joinToString(" ")
            // The first word becomes the prefix whenever the first match is not the first word,
            // including when there is no match at all.
            if (firstMatchIndex != 0) {
                prefix = words.first()
            }

            if (matchedWordList.isNotEmpty()) {
                matchedWord = matchedWordList[0]
            }

            // Example with a letter-led number: logo "Redmi", brand "Redmi K70 Ultra". The match
            // is "K70" at index 1, the prefix is "Redmi" and the suffix is "Ultra". The result is
            // series "K", versionNumber "70 " with the highlight colour and versionName "Ultra".
            // The prefix then turns series into "Redmi K".
            if (matchedWord != null && matchedWord.matches(Regex("^[A-Za-z]+\\d+[A-Za-z]*$"))) {
                if (LOGO_READMI.equals(logo, ignoreCase = true)) {
                    val indexOfTheFirstNumber =
                        matchedWord.indexOfFirst { it in '0'..'9' }.coerceAtLeast(
                            0)
                    val endChar =
                        matchedWord.subSequence(0, indexOfTheFirstNumber)
                    val startChar =
                        matchedWord.subSequence(indexOfTheFirstNumber,
                            matchedWord.length)
                    bean.series = (endChar.toString())
                    bean.versionNumber = (startChar.toString() + " ")
                    bean.versionNumberColor = (highlightColor)
                    bean.versionName = productNameSuffix
                } else if (LOGO_POCO.equals(logo, ignoreCase = true)) {
                    bean.versionNumber = (matchedWord + " ")
                    bean.versionName = productNameSuffix
                } else {
                    // Logos other than Redmi and POCO keep the whole brand as the series and skip
                    // the prefix step.
                    bean.series = (brand)
                    return bean
                }
            } else if (matchedWord != null && matchedWord.matches(Regex("^\\d+[A-Za-z]*$"))) {
                if (LOGO_READMI.equals(logo, ignoreCase = true)) {
                    bean.versionNumber = (matchedWord + " ")
                    bean.versionNumberColor = (highlightColor)
                    bean.versionName = productNameSuffix
                } else if (LOGO_POCO.equals(logo, ignoreCase = true)) {
                    bean.versionNumber = (matchedWord + " ")
                    bean.versionName = productNameSuffix
                } else {
                    bean.series = (brand)
                    return bean
                }
            } else {
                bean.series = (brand)
                return bean
            }

            // Only the Redmi and POCO branches reach this point, because every other path has
            // already returned.
            if (prefix.isNotEmpty()) {
                bean.series = "$prefix ${bean.series ?: ""}"
            }
            return bean
        }
    }
}
