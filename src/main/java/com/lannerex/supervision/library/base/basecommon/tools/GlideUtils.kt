/*
 * A singleton of Glide helpers that load images, resources, bitmaps and the first frame of videos
 * into ImageViews or caller callbacks. Each helper builds a request from a Context, applies either
 * a shared option set (frameOptions or defaultOptions, picked by an isVideo flag) or freshly built
 * RequestOptions, and ends it at a view, a listener pair or a CustomTarget. The callback variants
 * wrap caller lambdas in private RequestListener adapters whose Boolean result goes straight back
 * to Glide. loadVideoThumbnail differs: it extracts a frame with FFmpegMediaMetadataRetriever on
 * the IO dispatcher, then switches to the main dispatcher to hand that bitmap to Glide.
 */
package com.lannerex.supervision.library.base.basecommon.tools

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.lannerex.supervision.library.base.extension.DensityUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import wseemann.media.FFmpegMediaMetadataRetriever

object GlideUtils {

    /**
     * Pixel bound used for both width and height by loadThumbnail and loadBitmapWithCallbacks, so
     * changing it resizes both square requests.
     */
    private const val THUMBNAIL_SIZE = 240
    /**
     * Shared by every isVideo branch; frame(0) asks Glide's video decoder for the frame at time 0,
     * RGB_565 is preferred to cut memory per pixel when no alpha is needed, and RESOURCE caches
     * the decoded, transformed result on disk.
     */
    val frameOptions = RequestOptions()
        .frame(0)
        .fitCenter()
        .format(DecodeFormat.PREFER_RGB_565)
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
    /**
     * Image counterpart of frameOptions: no frame request and no explicit disk strategy, so
     * Glide's default caching applies.
     */
    val defaultOptions =
        RequestOptions()
            .fitCenter()
            .format(DecodeFormat.PREFER_RGB_565)


    /**
     * centerInside only scales down, so a bitmap smaller than the view stays at its own size.
     */
    fun loadBitmap(context: Context, bitmap: Bitmap, imageView: ImageView) {
        Glide.with(context).load(bitmap).centerInside().into(imageView)
    }

    fun loadResourceInside(context: Context, res: Int, imageView: ImageView) {
        Glide.with(context).load(res).centerInside().into(imageView)
    }

    /**
     * No transformation is set, so Glide picks one from the view's scaleType.
     */
    fun loadResource(context: Context, res: Int, imageView: ImageView) {
        Glide.with(context).load(res).into(imageView)
    }

    fun loadUri(context: Context, imgUrl: Uri, imageView: ImageView) {
        Glide.with(context).load(imgUrl).into(imageView)
    }

    fun loadDrawableWithCallbacks(
        context: Context,
        imgUrl: String,
        imageView: ImageView,
        successAction: (Drawable, Any, Target<Drawable>?, DataSource, Boolean) -> Boolean,
        failAction: (GlideException?, Any?, Target<Drawable>, Boolean) -> Boolean,
        isVideo: Boolean = false
    ) {
        // The video branch here only adds frame(0), without the fitCenter, RGB_565 and disk
        // settings of frameOptions. Returning true from either callback tells Glide the event is
        // handled, so it does not set the resource or error drawable on the view itself.
        Glide.with(context).load(imgUrl)
            .apply(
                if (isVideo) RequestOptions().frame(0) else RequestOptions()
            )
            .listener(DrawableRequestListener(failAction, successAction))
            .into(imageView)
    }

    fun loadUrl(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context)
            .load(url)
            .apply(defaultOptions)
            .into(imageView)
    }

    /**
     * override and the chosen options combine, e.g. a 1920x1080 source with fitCenter inside the
     * 240x240 bound decodes to about 240x135.
     */
    fun loadThumbnail(context: Context, url: String?, imageView: ImageView, isVideo: Boolean = false) {
        val options =
            if (isVideo) frameOptions else defaultOptions
        Glide.with(context)
            .load(url)
            .override(THUMBNAIL_SIZE, THUMBNAIL_SIZE)
            .apply(options)
            .into(imageView)
    }

    fun loadBitmapWithCallbacks(
        context: Context,
        imgUrl: String,
        imageView: ImageView,
        successAction: (Bitmap, Any, Target<Bitmap>?, DataSource, Boolean) -> Boolean,
        failAction: (GlideException?, Any?, Target<Bitmap>, Boolean) -> Boolean,
        isVideo: Boolean = false
    ) {
        val options = if (isVideo) frameOptions else defaultOptions
        // Skip reloading when the view already shows this url
        if (imageView.getTag(imageView.id) != imgUrl) {
            imageView.setTag(imageView.id, imgUrl)
            Glide.with(context)
                .asBitmap()
                .load(imgUrl)
                .override(THUMBNAIL_SIZE, THUMBNAIL_SIZE)
                .dontAnimate()
                .apply(options)
                .listener(BitmapRequestListener(failAction, successAction))
                .into(imageView)
        }
    }

    /**
     * Builds the same settings as frameOptions or defaultOptions, minus the disk strategy for
     * video; asBitmap makes Glide decode to a Bitmap rather than a Drawable.
     */
    fun loadAsBitmap(context: Context, url: String?, imageView: ImageView, isVideo: Boolean = false) {
        Glide.with(context)
            .asBitmap()
            .load(url)
            .apply(
                if (isVideo) RequestOptions()
                    .frame(0)
                    .fitCenter()
                    .format(DecodeFormat.PREFER_RGB_565)
                else RequestOptions()
                    .fitCenter()
                    .format(DecodeFormat.PREFER_RGB_565)
            )
            .into(imageView)
    }

    /**
     * Adapter that forwards every argument unchanged to the caller's lambdas and returns their
     * Boolean to Glide; used by loadDrawableWithCallbacks.
     */
    private class DrawableRequestListener(
        private val failAction: (GlideException?, Any?, Target<Drawable>, Boolean) -> Boolean,
        private val successAction: (Drawable, Any, Target<Drawable>?, DataSource, Boolean) -> Boolean
    ) : RequestListener<Drawable> {

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            return failAction.invoke(e, model, target, isFirstResource)
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            return successAction.invoke(
                resource,
                model,
                target,
                dataSource,
                isFirstResource
            )
        }
    }

    /**
     * Bitmap form of the same adapter, used by loadBitmapWithCallbacks.
     */
    private class BitmapRequestListener(
        private val failAction: (GlideException?, Any?, Target<Bitmap>, Boolean) -> Boolean,
        private val successAction: (Bitmap, Any, Target<Bitmap>?, DataSource, Boolean) -> Boolean
    ) : RequestListener<Bitmap> {

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Bitmap>,
            isFirstResource: Boolean
        ): Boolean {
            return failAction.invoke(e, model, target, isFirstResource)
        }

        override fun onResourceReady(
            resource: Bitmap,
            model: Any,
            target: Target<Bitmap>?,
            source: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            return successAction.invoke(resource, model, target, source, isFirstResource)
        }
    }

    /**
     * The no-argument CustomTarget requests the original image size. onLoadStarted is not
     * overridden, so the placeholder shown while loading is never delivered; onLoad fires only
     * when the drawable is a BitmapDrawable, so a vector or color drawable produces no call at
     * all.
     */
    private class BitmapCallbackTarget(
        private val onLoad: (Bitmap) -> Unit,
        private val imgUrl: String
    ) : CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            Timber.d("onResourceReady")
            if (resource is BitmapDrawable) {
                onLoad.invoke(resource.bitmap)
            }
        }

        /**
         * Clearing the request can call onLoad again after onResourceReady, this time with the
         * placeholder bitmap.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
            Timber.d("onLoadCleared:$imgUrl")
            if (placeholder is BitmapDrawable) {
                onLoad.invoke(placeholder.bitmap)
            }
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            Timber.d("onLoadFailed:$imgUrl")
            if (errorDrawable is BitmapDrawable) {
                onLoad.invoke(errorDrawable.bitmap)
            }
        }
    }

    fun loadBitmapAsync(
        context: Context,
        imgUrl: String,
        placeholder: Int,
        onLoad: (Bitmap) -> Unit,
    ) {
        // The same resource serves as placeholder and error drawable, so a failed load still
        // reaches onLoad through onLoadFailed when it decodes to a BitmapDrawable.
        Glide.with(context)
            .load(imgUrl)
            .placeholder(placeholder)
            .error(placeholder)
            .into(BitmapCallbackTarget(onLoad, imgUrl))
    }

    /**
     * 带角度
     *
     * @param context   上下文
     * @param imgUrl    图片
     * @param angle     角度
     * @param imageView 图片组件
     */
    fun loadRounded(context: Context, imgUrl: String, angle: Float, imageView: ImageView) {
        // The radius handed to RoundedCorners is an integer pixel count.
        val roundAngle = AppUtils2.dpToPx(context, angle)
        // CenterCrop runs before RoundedCorners, so corners are cut on the cropped bounds; in the
        // reverse order some of the rounding would be cropped away.
        val options: RequestOptions = RequestOptions().transforms(CenterCrop(), RoundedCorners(roundAngle))
        Glide.with(context).load(imgUrl).apply(options).into(imageView)
    }

    /**
     * 只显示图片
     *
     * @param context   上下文
     * @param url       图片url
     * @param imageView 图片组件
     */
    fun loadImage(context: Context, url: String?, imageView: ImageView, isVideo: Boolean = false) {
        // Same option choice as loadThumbnail, but with no size override, so the view's measured
        // size bounds the decode.
        val options =
            if (isVideo) frameOptions else defaultOptions
        Glide.with(context)
            .load(url)
            .apply(options)
            .into(imageView)
    }

    /**
     * 限定加载图片大小，并且显示错误时显示图片
     *
     * @param context   上下文
     * @param imgUrl    图片url
     * @param w         宽
     * @param h         高
     * @param imageView 图片组件
     * @param errorRes  加载错误时显示图片
     */
    @SuppressLint("CheckResult")
    fun loadResized(
        context: Context,
        imgUrl: String,
        w: Int, h: Int,
        imageView: ImageView,
        errorRes: Int = 0
    ) {
        val op = RequestOptions()
        // The return values are ignored because RequestOptions changes itself in place here; w and
        // h are passed through DensityUtils.toPx before they reach override.
        op.override(DensityUtils.toPx(w), DensityUtils.toPx(h)).centerCrop()
        op.error(errorRes)
        Glide.with(context).load(imgUrl).apply(op).into(imageView)
    }

    fun loadVideoThumbnail(context: Context, videoUrl: String, imageView: ImageView) {

        // Each call starts its own scope on the IO dispatcher, so the blocking setDataSource and
        // frame extraction stay off the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            Timber.d("loadVideoThumbnail--start,videoUrl=$videoUrl")
            val retriever = FFmpegMediaMetadataRetriever()
            try {
                retriever.setDataSource(videoUrl)
                val bitmap: Bitmap? =
                    retriever.getFrameAtTime(0)

                // When no frame can be extracted, nothing is loaded and the view keeps its current
                // content.
                if (bitmap == null) return@launch
                // Glide's into(ImageView) must run on the main thread, hence the switch; release
                // in finally runs after this block returns, or after an early return or a caught
                // exception.
                withContext(Dispatchers.Main) {
                    Glide.with(context)
                        .asBitmap()
                        .load(bitmap)
                        .apply(RequestOptions().fitCenter())
                        .into(imageView)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                retriever.release()
            }
        }

    }

    // 完整显示图片到imageView
    fun loadFitCenter(context: Context, url: String?, imageView: ImageView) {
        // Identical settings to frameOptions but built per call; frame(0) only affects video
        // sources, so plain images load as with fitCenter alone.
        val options =
            RequestOptions()
                .frame(0)
                .fitCenter()
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

        Glide.with(context)
            .load(url)
            .apply(options)
            .into(imageView)
    }

    /**
     * Unlike loadResized, w and h go to override as raw pixels, and the request is bound to the
     * application context, so it follows the application lifecycle rather than an activity's and
     * is not paused or cleared when a screen stops.
     */
    @SuppressLint("CheckResult")
    /**
     * 加载模式：带圆角 + 占位图 + 使用应用全局Context
     *
     * @param imageView  图片组件
     * @param url        加载图片的url
     * @param cache      为 true 且 hodRes 不为 0 时设置占位图和错误图
     * @param w          图片加载到图片组件大小的宽值
     * @param h          图片加载到图片组件大小的长值
     * @param roundAngle 圆角大小
     * @param hodRes     图片加载中及加载失败时的图片
     */
    fun loadSizedWithPlaceholder(
        imageView: ImageView,
        url: String?,
        cache: Boolean,
        w: Int, h: Int,
        roundAngle: Int,
        hodRes: Int
    ) {
        val op = RequestOptions()
        op.override(w, h).transforms(CenterCrop(), RoundedCorners(roundAngle))
        // With cache false or hodRes 0, neither a placeholder nor an error drawable is set, so the
        // view keeps its previous content while loading and after a failure.
        if (cache && hodRes != 0) {
            op.placeholder(hodRes)
            op.error(hodRes)
        }
        Glide.with(imageView.context.applicationContext)
            .load(url)
            .apply(op)
            .into(imageView)
    }
}
