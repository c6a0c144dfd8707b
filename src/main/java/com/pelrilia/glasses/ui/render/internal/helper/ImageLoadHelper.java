/*
 * Static helpers that load images into an ImageView through Glide and clear them again. Data URLs,
 * drawable resource names, byte arrays, resource IDs and plain strings are turned into a Glide
 * model by parseImageSource, loadDataUrl or loadIcon, and the loading paths here end in loadImage.
 * loadImage sets the placeholder, error color and disk caching, and attaches a listener that makes
 * animated GIFs loop. Most failures are logged and leave the view with no drawable instead of
 * throwing.
 */
package com.pelrilia.glasses.ui.render.internal.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 图片加载辅助类。
 */
public class ImageLoadHelper {

    private static final String TAG = "ImageLoadHelper";

    /**
     * 清空 ImageView 的所有事件监听器。
     *
     * @param imageView 需要清理事件的 ImageView
     */
    public static void clearEventListeners(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        imageView.setOnClickListener(null);
        imageView.setOnLongClickListener(null);
    }

    /**
     * 清理视图内的图片。
     *
     * @param imageView 需要清理的 ImageView
     */
    public static void clearImage(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        try {
            Context context = imageView.getContext();
            if (context != null) {
                // Clearing through Glide cancels any pending request for this view, so a late
                // result cannot overwrite what is set next.
                Glide.with(context).clear(imageView);
            }
        } catch (Exception e) {
            Log.w(TAG, "清理 ImageView 失败", e);
        }
        // This runs outside the try, so the view is emptied even if the Glide clear failed.
        imageView.setImageDrawable(null);
    }

    /**
     * 根据资源名称获取drawable资源ID。
     *
     * @param resourceName 资源名称
     * @param context 上下文
     * @return drawable资源ID，如果未找到返回0
     */
    public static int getDrawableResourceId(String resourceName, Context context) {
        try {
            // Looks the name up among drawables in the app's own package and returns 0 when none
            // matches. A null context throws, and the catch below turns that into 0.
            int resourceId =
                    context.getResources()
                            .getIdentifier(
                                    resourceName,
                                    "drawable",
                                    context.getPackageName());
            if (resourceId == 0) {
                Log.w(TAG, "无法找到名为 '" + resourceName + "' 的drawable资源");
            }
            return resourceId;
        } catch (Exception e) {
            Log.w(TAG, "获取drawable资源ID失败: " + resourceName, e);
            return 0;
        }
    }

    /**
     * 加载 Data URL 格式的图片。
     *
     * @param imageView ImageView 实例
     * @param dataUrl Data URL 格式的图片字符串
     * @param context Android 上下文
     */
    public static void loadDataUrl(ImageView imageView, String dataUrl, Context context) {
        try {
            DataUrlParser.Result result = DataUrlParser.parse(dataUrl);

            // A URL that does not parse at all also reports isBase64 false, so it ends up here and
            // the view is emptied.
            if (!result.isBase64()) {
                Log.w(TAG, "Data URL 不是 base64 格式: " + dataUrl.substring(0, Math.min(50, dataUrl.length())));
                if (imageView != null) {
                    imageView.setImageDrawable(null);
                }
                return;
            }

            String base64Data = result.getBase64Data();
            if (base64Data == null || base64Data.isEmpty()) {
                Log.w(TAG, "Data URL 中没有找到 base64 数据");
                if (imageView != null) {
                    imageView.setImageDrawable(null);
                }
                return;
            }

            // Base64.decode throws IllegalArgumentException on malformed input, which the first
            // catch below handles.
            byte[] imageBytes = android.util.Base64.decode(base64Data, android.util.Base64.DEFAULT);
            // Glide works out the image format from the bytes themselves; the parsed extension is
            // only used in the log line below.
            loadImage(imageView, imageBytes, context);
            // loadImage only queues an asynchronous request, so this logs that the load started,
            // not that the image appeared.
            Log.d(TAG, "成功加载 Data URL 图片，格式: " + result.getExtension());
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "Data URL base64 解码失败", e);
            if (imageView != null) {
                imageView.setImageDrawable(null);
            }
        } catch (Exception e) {
            Log.w(TAG, "Data URL 处理失败", e);
            if (imageView != null) {
                imageView.setImageDrawable(null);
            }
        }
    }

    /**
     * 加载图标资源。
     *
     * @param imageView ImageView 实例
     * @param resourceName 资源名称
     * @param context Android 上下文
     */
    public static void loadIcon(ImageView imageView, String resourceName, Context context) {
        // A blank name goes through clearImage, which also cancels any pending Glide request,
        // instead of only nulling the drawable.
        if (resourceName == null || resourceName.trim().isEmpty()) {
            clearImage(imageView);
            return;
        }

        int resourceId = getDrawableResourceId(resourceName, context);
        if (resourceId != 0) {
            loadImage(imageView, resourceId, context);
        } else {
            Log.w(TAG, "无法找到名为 '" + resourceName + "' 的drawable资源");
            if (imageView != null) {
                imageView.setImageDrawable(null);
            }
        }
    }

    /**
     * 加载图片到视图。
     *
     * @param imageView ImageView 实例
     * @param source 图片源，可以是 byte[]、资源 ID 或字符串
     * @param context 上下文对象
     */
    public static void loadImage(ImageView imageView, Object source, Context context) {
        // Any null argument empties the view instead; clearImage itself tolerates a null view.
        if (source == null || context == null || imageView == null) {
            clearImage(imageView);
            return;
        }

        try {
            RequestBuilder<android.graphics.drawable.Drawable> requestBuilder =
                    Glide.with(context).load(source);
            // A transparent placeholder shows while loading, and the dark gray color replaces the
            // image if the load fails.
            requestBuilder =
                    requestBuilder.placeholder(android.R.color.transparent)
                            .error(android.R.color.darker_gray);
            // AUTOMATIC lets Glide decide what to keep on disk based on the kind of source.
            requestBuilder = requestBuilder.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            requestBuilder =
                    requestBuilder.listener(new RequestListener<Drawable>() {

                        @Override
                        public boolean onResourceReady(
                                Drawable resource,
                                Object model,
                                Target<Drawable> target,
                                DataSource dataSource,
                                boolean isFirstResource) {
                            // Animated GIFs are set to loop forever and restarted from the first
                            // frame each time a resource becomes ready.
                            if (resource instanceof GifDrawable) {
                                GifDrawable gifDrawable = (GifDrawable) resource;
                                gifDrawable.setLoopCount(GifDrawable.LOOP_FOREVER);
                                gifDrawable.startFromFirstFrame();
                            }
                            // Returning false lets Glide still put the resource into the
                            // ImageView; true would leave the placeholder showing.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(
                                GlideException e,
                                Object model,
                                Target<Drawable> target,
                                boolean isFirstResource) {
                            Log.w(TAG, "图片加载失败: " + source, e);
                            // Returning false lets Glide go on to show the error drawable.
                            return false;
                        }
                    });
            requestBuilder.into(imageView);
        } catch (Exception e) {
            Log.e(TAG, "Glide 加载异常", e);
            // imageView is known to be non-null here because of the check at the top of the
            // method.
            imageView.setImageDrawable(null);
        }
    }

    /**
     * 解析图片源并转换为 Glide 可用的对象。
     *
     * @param src 图片源字符串
     * @param type 图片类型：base64、icon，其他类型原样返回 src
     * @param context 上下文对象，用于获取 drawable 资源 ID
     * @return Glide 可用的图片源对象
     */
    public static Object parseImageSource(String src, String type, Context context) {
        // A null result here makes loadImage clear the view.
        if (src == null || src.trim().isEmpty()) {
            return null;
        }

        if ("base64".equalsIgnoreCase(type)) {
            try {
                DataUrlParser.Result result = DataUrlParser.parse(src);
                // Returns decoded bytes only when the data URL has a non-empty base64 payload.
                // Otherwise the raw string falls through to Glide as the model.
                if (result.isBase64() && result.getBase64Data() != null
                        && !result.getBase64Data().isEmpty()) {
                    return android.util.Base64.decode(
                            result.getBase64Data(), android.util.Base64.DEFAULT);
                } else {
                    Log.w(TAG, "Data URL 解析失败或不是 base64 格式");
                    return src;
                }
            } catch (Exception e) {
                Log.w(TAG, "base64 解码失败", e);
                return src;
            }
        } else if ("icon".equalsIgnoreCase(type)) {
            // Returns an Integer that is 0, not null, when no drawable has that name.
            return getDrawableResourceId(src, context);
        } else {
            // Any other type, including null, returns src unchanged.
            return src;
        }
    }
}
