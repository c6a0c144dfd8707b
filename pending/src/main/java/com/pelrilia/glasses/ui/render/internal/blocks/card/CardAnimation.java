/*
 * Plays an ordered list of image slices, parsed from the "slices" JSON property, in one ImageView,
 * optionally repeating the whole sequence. Glide loads each slice, and its listener hands the
 * result to a GIF or static handler. That handler decides how the slice ends: through a GIF end
 * callback, through a duration timeout on the main-thread handler, or not at all. An ending slice
 * calls scheduleNextSlice, which posts an index increment and loadCurrentSlice; past the last
 * slice, loadCurrentSlice counts the round and either stops or wraps. The isPlaying flag gates
 * every advance.
 */
package com.pelrilia.glasses.ui.render.internal.blocks.card;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.annotation.JSONField;
import com.pelrilia.glasses.ui.ral.RenderCommand;
import com.pelrilia.glasses.ui.render.internal.blocks.RenderContext;
import com.pelrilia.glasses.ui.render.internal.blocks.Renderable;
import com.pelrilia.glasses.ui.render.internal.helper.ImageLoadHelper;
import com.pelrilia.glasses.ui.render.internal.style.PropertyApplier;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * CardAnimation 动画图片渲染块。
 * 实现分片播放功能：支持多图片顺序播放、独立播放时长、重复次数和序列重复播放。
 */
public class CardAnimation extends Renderable {

    private static final String TAG = "CardAnimation";

    /**
     * Created in createView; it also supplies the Context for each later slice load.
     */
    private ImageView imageView;
    /**
     * Defaults to true, and stays true when auto_play is absent.
     */
    private boolean isAutoPlay = true;
    private boolean isPlaying = false;
    /**
     * Index into slices of the slice being shown; a value equal to slices.size() means the round
     * has ended.
     */
    private int currentIndex = 0;
    private List<AnimationSlice> slices = new ArrayList<>();
    /**
     * Bound to the main looper, so every timeout and advance runnable runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds only the most recently posted advance, which stopAnimation removes.
     */
    private Runnable nextFrameRunnable;
    private Runnable durationTimeoutRunnable;
    /**
     * The GIF shown by the current slice, if any, kept so its callbacks can be cleared and its
     * playback stopped when the slice ends or playback stops.
     */
    private GifDrawable currentGifDrawable;

    // 序列重复播放相关字段
    private int sequenceRepeat = 0;      // 序列重复次数，0=无限循环
    /**
     * Incremented each time the index runs past the last slice, then compared against
     * sequenceRepeat.
     */
    private int currentSequenceCount = 0; // 当前序列播放次数计数

    // 当前片段完成标志，防止重复切换
    private volatile boolean currentSliceCompleted = false;

    // 本轮序列中是否有片段加载成功
    private boolean roundHadLoadedSlice = false;

    public CardAnimation(String sysId) {
        super(sysId);
    }

    @Override
    protected View createView(RenderCommand cmd, RenderContext context) {
        imageView = new ImageView(context.getContext());

        // 解析 slices 属性
        parseSlices(cmd.getProperties());

        // 应用其他属性
        PropertyApplier.applyImageProperties(cmd.getProperties(), imageView, context.getContext());

        // 检查自动播放配置
        checkAutoPlay(cmd.getProperties());
        
        // 检查序列重复次数配置
        checkSequenceRepeat(cmd.getProperties());

        // 如果自动播放且有图片，开始播放
        if (isAutoPlay && !slices.isEmpty()) {
            // All settings are read before this point, so the first round's end sees the right
            // repeat count. Playback begins only when auto_play allows it and at least one valid
            // slice was parsed.
            startAnimation(context.getContext());
        }

        return imageView;
    }

    /**
     * stopAnimation runs first, while handler is still non-null, because it removes the pending
     * runnables through it; handler is cleared last for the same reason.
     */
    @Override
    public void destroy() {
        stopAnimation();
        clearImageView();
        
        // 清理 ImageView 回调
        if (imageView != null) {
            ImageLoadHelper.clearEventListeners(imageView);
        }
        
        // 清理数据集合
        if (slices != null) {
            slices.clear();
            slices = null;
        }
        
        // 释放引用
        currentGifDrawable = null;
        nextFrameRunnable = null;
        durationTimeoutRunnable = null;
        
        super.destroy();
        imageView = null;
        handler = null;
    }

    /**
     * Settings are re-read only for keys present in newCmd's properties; absent keys leave the
     * current state unchanged.
     */
    @Override
    public void update(RenderCommand newCmd, RenderContext context) {
        // 检查 slices 是否改变
        Map<String, String> newProps = newCmd.getProperties();
        // The presence of either key is enough to trigger a restart, even when the value is
        // unchanged.
        boolean slicesChanged = newProps.containsKey("slices") || newProps.containsKey("repeat");

        if (slicesChanged) {
            // Captured before stopAnimation clears isPlaying, to decide afterwards whether to
            // restart.
            boolean wasPlaying = isPlaying;
            stopAnimation();

            // 重新解析 slices
            if (newProps.containsKey("slices")) {
                // This also resets currentIndex to 0.
                parseSlices(newCmd.getProperties());
            }
            
            // 重新解析序列重复次数
            if (newProps.containsKey("repeat")) {
                checkSequenceRepeat(newCmd.getProperties());
            }

            // 如果之前在播放且自动播放，重新开始
            if (wasPlaying && isAutoPlay && !slices.isEmpty()) {
                // startAnimation restarts from the first slice with a fresh round count.
                startAnimation(context.getContext());
            }
        }

        // 检查 auto_play 属性变化
        if (newProps.containsKey("auto_play")) {
            checkAutoPlay(newCmd.getProperties());

            // Example: if auto_play goes from "false" to "true" while stopped, playback starts
            // from slice 0; if it goes to "false" while playing, playback stops and the current
            // image stays shown.
            if (isAutoPlay && !isPlaying && !slices.isEmpty()) {
                startAnimation(context.getContext());
            } else if (!isAutoPlay && isPlaying) {
                stopAnimation();
            }
        }

        // 检查 current_index 属性变化（支持手动切换到特定图片）
        if (newProps.containsKey("current_index")) {
            try {
                int newIndex = Integer.parseInt(newProps.get("current_index"));
                // Out-of-range values are ignored. While playing, only the index changes and the
                // next advance increments it, so setting 2 makes index 3 the next slice loaded.
                if (newIndex >= 0 && newIndex < slices.size()) {
                    currentIndex = newIndex;
                    // When stopped, the chosen slice loads at once; any timeout it sets will not
                    // advance, because isPlaying is false.
                    if (!isPlaying) {
                        // 如果未播放，立即显示该图片
                        loadCurrentSlice(context.getContext());
                    }
                }
            } catch (NumberFormatException e) {
                Log.w(TAG, "Invalid current_index value: " + newProps.get("current_index"));
            }
        }

        // 更新其他属性
        PropertyApplier.applyImageProperties(newProps, imageView, context.getContext());

        // 更新命令
        this.command.getProperties().putAll(newProps);
    }

    /**
     * 解析 slices JSON 数组
     * 示例: slices=[{"src":"url1","repeat":2,"duration":1000}]
     */
    private void parseSlices(Map<String, String> props) {
        // Clearing first means a missing or unparseable value leaves an empty list, which keeps
        // playback from starting.
        slices.clear();
        currentIndex = 0; // 重置索引
        String slicesJson = props.get("slices");

        Log.d(TAG, "slices 属性: " + slicesJson);

        if (slicesJson == null || slicesJson.trim().isEmpty()) {
            Log.w(TAG, "slices 属性为空");
            return;
        }

        try {
            List<AnimationSlice> parsedSlices = JSON.parseArray(slicesJson, AnimationSlice.class);
            if (parsedSlices != null) {
                // 验证数据完整性，跳过无效的切片
                for (AnimationSlice slice : parsedSlices) {
                    // Slices without a usable src are dropped, so every index refers to the
                    // filtered list.
                    if (slice != null && slice.src != null && !slice.src.trim().isEmpty()) {
                        slices.add(slice);
                    } else {
                        Log.w(TAG, "跳过无效的 slice: " + (slice != null ? slice.src : "null"));
                    }
                }
            }
            Log.d(TAG, "解析到 " + slices.size() + " 个动画片段");
        } catch (JSONException e) {
            Log.e(TAG, "解析 slices JSON 失败", e);
        } catch (Exception e) {
            Log.e(TAG, "解析 slices 时发生未知错误", e);
        }
    }

    /**
     * 检查自动播放配置
     */
    private void checkAutoPlay(Map<String, String> props) {
        String autoPlayStr = props.get("auto_play");
        // Only a missing value or the exact string "true" enables auto play; values such as "TRUE"
        // or "1" disable it.
        isAutoPlay = autoPlayStr == null || "true".equals(autoPlayStr);
    }
    
    /**
     * 检查序列重复次数配置
     */
    private void checkSequenceRepeat(Map<String, String> props) {
        String repeatStr = props.get("repeat");
        try {
            // Missing or non-numeric values give 0, which loops the sequence forever. A negative
            // number behaves the same way, because only positive limits are checked.
            sequenceRepeat = repeatStr != null ? Integer.parseInt(repeatStr) : 0;
        } catch (NumberFormatException e) {
            Log.w(TAG, "Invalid repeat value: " + repeatStr + ", using default 0");
            sequenceRepeat = 0;
        }
    }

    /**
     * 开始动画播放
     */
    private void startAnimation(Context context) {
        // A call while already playing does nothing, so it does not restart the current sequence.
        if (slices.isEmpty() || isPlaying) {
            return;
        }

        // Every start begins at slice 0 with a fresh round count and load flag.
        isPlaying = true;
        currentIndex = 0;
        currentSequenceCount = 0; // 重置序列播放计数
        roundHadLoadedSlice = false;
        loadCurrentSlice(context);
    }

    /**
     * 停止动画播放
     */
    private void stopAnimation() {
        // Clearing isPlaying first makes any Glide, GIF or timeout callback still in flight return
        // without advancing. The ImageView keeps whatever it last displayed.
        isPlaying = false;
        if (nextFrameRunnable != null) {
            handler.removeCallbacks(nextFrameRunnable);
            nextFrameRunnable = null;
        }
        if (durationTimeoutRunnable != null) {
            handler.removeCallbacks(durationTimeoutRunnable);
            durationTimeoutRunnable = null;
        }
        if (currentGifDrawable != null) {
            try {
                currentGifDrawable.clearAnimationCallbacks();
                currentGifDrawable.stop();
            } catch (Exception e) {
                Log.w(TAG, "清理 GIF 回调失败", e);
            }
            currentGifDrawable = null;
        }
    }

    /**
     * 加载当前片段
     */
    private void loadCurrentSlice(Context context) {
        // Reaching past the last slice ends a round. Example with three slices and repeat 2: index
        // 3 the first time gives count 1 and wraps to 0; index 3 again gives count 2 and stops,
        // leaving the last slice shown.
        if (currentIndex >= slices.size()) {
            // 一轮序列播放完成
            currentSequenceCount++;
            
            // 检查是否达到重复次数限制
            if (sequenceRepeat > 0 && currentSequenceCount >= sequenceRepeat) {
                Log.d(TAG, "序列播放完成，总共播放了 " + currentSequenceCount + " 次");
                stopAnimation();
                return;
            }

            // 本轮没有任何片段加载成功，停止播放
            if (!roundHadLoadedSlice) {
                // This is checked after the repeat limit. A round in which no slice reached
                // onResourceReady stops playback instead of cycling through failing loads forever.
                Log.w(TAG, "本轮序列没有可加载的片段，停止播放");
                stopAnimation();
                return;
            }
            roundHadLoadedSlice = false;
            
            // 重置索引，开始下一轮序列
            currentIndex = 0;
            if (!slices.isEmpty()) {
                Log.d(TAG, "开始第 " + (currentSequenceCount + 1) + " 轮序列播放");
                // Loads slice 0 directly instead of going through scheduleNextSlice, because the
                // index has already been reset.
                loadCurrentSlice(context);
            }
            return;
        }

        // 重置完成标志，准备加载新的片段
        currentSliceCompleted = false;
        
        // The completion flag was just reset, so whichever fires first, the GIF end callback or
        // the duration timeout, ends this slice and the other does nothing.
        AnimationSlice slice = slices.get(currentIndex);
        Log.d(TAG, "加载第 " + currentIndex + " 个片段: " + slice.src);

        loadSliceWithGlide(slice, context);
    }

    /**
     * 使用 Glide 加载图片片段
     */
    private void loadSliceWithGlide(AnimationSlice slice, Context context) {
        // A skipped slice advances without setting roundHadLoadedSlice, so a round made up only of
        // skipped slices ends playback.
        if (slice == null || context == null) {
            scheduleNextSlice();
            return;
        }

        // 使用 ImageLoadHelper 处理 srcType 逻辑
        Object source = getGlideSource(slice);

        // 验证图标资源是否存在
        if ("icon".equalsIgnoreCase(slice.srcType) && source instanceof Integer && ((Integer) source) == 0) {
            // An icon source that resolved to the integer 0 is treated as missing and skipped the
            // same way.
            Log.w(TAG, "无效的icon资源: " + slice.src + "，跳过此片段");
            scheduleNextSlice();
            return;
        }

        try {
            // The placeholder stays transparent while loading; on failure, Glide shows a gray
            // drawable.
            Glide.with(context)
                .load(source)
                .placeholder(android.R.color.transparent)
                .error(android.R.color.darker_gray)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        Log.w(TAG, "加载图片失败: " + slice.src, e);
                        scheduleNextSlice();
                        // Returning false lets Glide still show the error drawable while the slice
                        // sequence moves on.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target, DataSource dataSource,
                                                   boolean isFirstResource) {
                        // Marks the round as having a loadable slice before choosing how this
                        // slice ends.
                        roundHadLoadedSlice = true;
                        if (resource instanceof GifDrawable) {
                            handleGifDrawable((GifDrawable) resource, slice);
                        } else {
                            handleStaticImage(slice);
                        }
                        // Returning false lets Glide put the drawable into imageView itself; the
                        // handlers only arrange when to advance.
                        return false;
                    }
                })
                .into(imageView);
        } catch (Exception e) {
            Log.e(TAG, "Glide 加载异常", e);
            // A synchronous failure to start the request is treated like a failed load.
            scheduleNextSlice();
        }
    }

    /**
     * 获取 Glide 加载源，使用 ImageLoadHelper 统一处理
     */
    private Object getGlideSource(AnimationSlice slice) {
        // Needs imageView to exist, which holds between createView and destroy.
        return ImageLoadHelper.parseImageSource(slice.src, slice.srcType, imageView.getContext());
    }

    /**
     * 处理 GIF 动图
     */
    private void handleGifDrawable(GifDrawable gifDrawable, AnimationSlice slice) {
        // 清理之前的 GIF 资源
        if (currentGifDrawable != null && currentGifDrawable != gifDrawable) {
            // The previous GIF is stopped and its callbacks removed, so it cannot end the new
            // slice.
            try {
                currentGifDrawable.clearAnimationCallbacks();
                currentGifDrawable.stop();
            } catch (Exception e) {
                Log.w(TAG, "清理之前的 GIF 失败", e);
            }
        }
        
        currentGifDrawable = gifDrawable;

        // 设置循环次数，-1 表示无限循环
        if (slice.repeat > 0) {
            // A positive repeat is the number of loops, so with the default repeat of 1 the GIF
            // plays once. Zero or a negative value loops forever and relies on duration to move
            // on.
            gifDrawable.setLoopCount(slice.repeat);
        } else {
            gifDrawable.setLoopCount(-1);
        }

        // 只有在指定了 repeat 时才注册回调
        if (slice.repeat > 0) {
            // Without a positive repeat there is no end callback, so only a duration can end the
            // slice.
            gifDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable drawable) {
                    // The end is posted to the main handler and rechecked there, so an end
                    // arriving after a stop or a timeout does nothing.
                    handler.post(() -> {
                        if (isPlaying && !currentSliceCompleted) {
                            currentSliceCompleted = true;
                            clearDurationTimeout(); // 自然播放完成时取消超时任务
                            scheduleNextSlice();
                        }
                    });
                }
            });
        }

        // 设置超时（如果指定了 duration）
        if (slice.duration > 0) {
            // Any earlier timeout is removed so only this slice's timer is pending. Example with
            // the defaults (repeat 1, duration 3000): a GIF lasting 1 second ends through its
            // callback, while one lasting 5 seconds is cut off at 3 seconds.
            clearDurationTimeout();
            durationTimeoutRunnable = () -> {
                if (isPlaying && !currentSliceCompleted) {
                    currentSliceCompleted = true;
                    // Callbacks are removed and the GIF is stopped, so it neither keeps running
                    // nor reports an end after the slice is over.
                    if (currentGifDrawable != null) {
                        try {
                            currentGifDrawable.clearAnimationCallbacks();
                            currentGifDrawable.stop();
                        } catch (Exception e) {
                            Log.w(TAG, "停止 GIF 失败", e);
                        }
                    }
                    scheduleNextSlice();
                }
            };
            handler.postDelayed(durationTimeoutRunnable, slice.duration);
        }

        // 如果既没有 repeat 也没有 duration，记录日志说明将无限播放
        if (slice.repeat == 0 && slice.duration == 0) {
            // With both values at zero, playback never advances past this slice while it keeps
            // looping.
            Log.d(TAG, "GIF 将无限播放: " + slice.src);
        }

        // Playback starts only after the loop count and callback are set, so the first run already
        // follows them.
        gifDrawable.startFromFirstFrame();
    }

    /**
     * 处理静态图片
     */
    private void handleStaticImage(AnimationSlice slice) {
        // 清理 GIF 资源
        if (currentGifDrawable != null) {
            // A static slice that follows a GIF stops that GIF.
            try {
                currentGifDrawable.clearAnimationCallbacks();
                currentGifDrawable.stop();
            } catch (Exception e) {
                Log.w(TAG, "清理 GIF 资源失败", e);
            }
            currentGifDrawable = null;
        }
        
        // 如果设置了 duration，则在 duration 后进入下一帧
        if (slice.duration > 0) {
            // Example: a duration of 1500 shows the image for 1.5 seconds and then advances. With
            // a duration of 0 or less nothing is scheduled, so playback stays on this slice while
            // isPlaying remains true.
            clearDurationTimeout();
            durationTimeoutRunnable = () -> {
                if (isPlaying && !currentSliceCompleted) {
                    currentSliceCompleted = true;
                    scheduleNextSlice();
                }
            };
            handler.postDelayed(durationTimeoutRunnable, slice.duration);
        } else {
            // 没有 duration，只显示图片，不自动切换
            Log.d(TAG, "静态图片将永久显示: " + slice.src);
        }
    }

    /**
     * 清理超时任务
     */
    private void clearDurationTimeout() {
        if (durationTimeoutRunnable != null) {
            handler.removeCallbacks(durationTimeoutRunnable);
            durationTimeoutRunnable = null;
        }
    }

    /**
     * 清理 ImageView 和相关资源
     */
    private void clearImageView() {
        ImageLoadHelper.clearImage(imageView);
    }

    /**
     * 调度下一帧
     */
    private void scheduleNextSlice() {
        // Any end signal arriving after stopAnimation is dropped here.
        if (!isPlaying) {
            return;
        }

        // Posting defers the increment and the next load to a later main-thread message, instead
        // of running them inside the Glide listener or timeout that called this method.
        nextFrameRunnable = () -> {
            currentIndex++;
            loadCurrentSlice(imageView.getContext());
        };
        handler.post(nextFrameRunnable);
    }

    /**
     * 动画片段数据类
     */
    private static class AnimationSlice {
        /**
         * Required: slices with a null or blank src are dropped during parsing.
         */
        @JSONField(name = "src")
        public String src;

        /**
         * These defaults apply when a JSON object omits the key: src_type "url", repeat 1,
         * duration 3000 ms.
         */
        @JSONField(name = "src_type")
        public String srcType = "url";

        /**
         * Used only for GIFs as the loop count; zero or less means loop forever with no end
         * callback.
         */
        @JSONField(name = "repeat")
        public int repeat = 1;

        /**
         * Milliseconds before the slice is ended; zero or less sets no timer.
         */
        @JSONField(name = "duration")
        public long duration = 3000; // 默认3秒
    }
}
