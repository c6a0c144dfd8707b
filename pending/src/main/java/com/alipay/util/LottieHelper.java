/*
 * Loads Lottie compositions from assets or raw resources, keeps them in a weakly held cache keyed
 * by strings such as "asset:<path>" or "raw:<id>", and applies them to LottieAnimationView
 * instances. Public entry points configure the view and clear its animator listeners. They record
 * the key the view last asked for, then either apply a cached composition at once or attach to a
 * load task. ensureTaskForAsset and ensureTaskForRaw reuse a running task for the same key through
 * sOngoingTasks and fill the cache when it succeeds. On load failure the view falls back to
 * setAnimation with the same path or id. Calling init first makes loads use the stored application
 * context; otherwise each view's own application context is used.
 */
package com.alipay.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;
import com.airbnb.lottie.LottieCompositionFactory;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 轻量级的 Lottie 动画辅助类：
 * 1. 提前设置硬件渲染；
 * 2. 预加载资源并缓存 composition；
 * 3. 防止并发重复加载，使用 inflight 任务合并机制；
 * 4. 异步优先，加载完成后再应用到视图；
 * 5. 加载失败时回退到 setAnimation。
 */
public class LottieHelper {
    private static final String TAG = "LottieHelper";
    private static volatile Context sAppContext;

    // --- 默认的预加载资源 ---
    private static final int[] DEFAULT_PRELOAD_RAW_IDS = new int[]{
    };
    private static final String[] DEFAULT_PRELOAD_ASSETS = new String[]{
    };

    // --- 缓存 ---
    // 使用 String Key 以统一 Asset 和 Raw 的缓存管理
    private static final Map<String, WeakReference<LottieComposition>> sCompositionCache =
            new ConcurrentHashMap<>();

    // --- 进行中的加载任务 ---
    // 防止对同一个资源的并发加载
    private static final Map<String, LottieTask<LottieComposition>> sOngoingTasks =
            new ConcurrentHashMap<>();

    // --- 每个视图最近一次请求的资源 key ---
    private static final Map<LottieAnimationView, String> sViewKeys = new WeakHashMap<>();

    // --- 初始化方法 ---

    /**
     * 初始化 LottieHelper
     */
    public static void init(@NonNull Context context,@Nullable int[] DEFAULT_PRELOAD_RAW_IDS ,@Nullable String[] DEFAULT_PRELOAD_ASSETS) {
        // The application context is stored before preloading, so the preload tasks and later view
        // loads share it and the static field holds no Activity.
        sAppContext = context.getApplicationContext();
        // These checks read the parameters, which share their names with the static default arrays
        // and hide them inside this method; null or empty arrays start no loads.
        if (DEFAULT_PRELOAD_RAW_IDS != null && DEFAULT_PRELOAD_RAW_IDS.length > 0) {
            preloadFromRawInternal(sAppContext, DEFAULT_PRELOAD_RAW_IDS);
        }
        if (DEFAULT_PRELOAD_ASSETS != null && DEFAULT_PRELOAD_ASSETS.length > 0) {
            preloadFromAssetInternal(sAppContext, Arrays.asList(DEFAULT_PRELOAD_ASSETS));
        }
    }

    public static void initAndPlayLottieAnimation(@NonNull LottieAnimationView lottieAnimationView,@NonNull String animationPath,boolean isLoop) {
        Log.i(TAG, "initAndPlayLottieAnimation animationPath: "+animationPath+",isInfinite:"+isLoop);
        // isLoop true maps to repeat count -1, which the view treats as repeat forever, and false
        // maps to 0, a single pass. playAnimation is passed as the callback, so play starts only
        // once a composition or the fallback has been set.
        applyAssetOrLoad(lottieAnimationView, animationPath, isLoop?-1:0, lottieAnimationView::playAnimation);
    }

    public static void initAndPlayLottieAnimation(@NonNull LottieAnimationView lottieAnimationView,@RawRes int rawResId,boolean isLoop) {
        // Same mapping as the asset overload: true gives -1, false gives 0.
        applyRawOrLoad(lottieAnimationView, rawResId, isLoop?-1:0,lottieAnimationView::playAnimation);
    }


    /**
     * 初始化 LottieHelper
     */
    public static void init(@NonNull Context context) {
        // Only stores the application context; nothing is preloaded.
        sAppContext = context.getApplicationContext();
    }



    /**
     * 从 Asset 加载并应用动画。
     */
    private static void applyAssetOrLoad(@NonNull LottieAnimationView lottieAnimationView,
                                         @NonNull String assetPath,
                                         int repeatCount,
                                         @Nullable Runnable onReady) {
        // Old listeners are removed so callbacks left by an earlier request on this view, such as
        // a sequence's end listener, do not fire on the new animation.
        setupLottieView(lottieAnimationView);
        lottieAnimationView.removeAllAnimatorListeners();

        final String key = keyForAsset(assetPath);
        // Recording the key before any async work lets the completion listener below tell whether
        // this view has since been pointed at another resource.
        sViewKeys.put(lottieAnimationView, key);
        LottieComposition cached = getCached(key);
        // On a cache hit everything happens synchronously on the calling thread and no task is
        // touched.
        if (cached != null) {
            lottieAnimationView.setComposition(cached);
            lottieAnimationView.setRepeatCount(repeatCount);
            if (onReady != null) onReady.run();
            return;
        }

        // 没有缓存，则触发加载（或合并到现有任务）
        LottieTask<LottieComposition> task = ensureTaskForAsset(
                sAppContext != null ? sAppContext : lottieAnimationView.getContext().getApplicationContext(),
                assetPath);

        task.addListener((LottieComposition composition) -> {
            // Drops a stale result: if the view asked for A and then B, A's completion finds
            // "asset:B" in sViewKeys and returns without changing the view.
            if (!key.equals(sViewKeys.get(lottieAnimationView))) return;
            lottieAnimationView.setComposition(composition);
            lottieAnimationView.setRepeatCount(repeatCount);
            if (onReady != null) onReady.run();
        });

        task.addFailureListener((Throwable throwable) -> {
            Log.e(TAG, "Load asset failed (fallback to setAnimation): " + assetPath, throwable);
            // 回退：直接交给内部实现读取
            lottieAnimationView.setAnimation(assetPath);
            lottieAnimationView.setRepeatCount(repeatCount);
            if (onReady != null) onReady.run();
        });

    }

    /**
     * 如果缓存中有，则直接使用。
     */
    public static boolean applyCachedAsset(@NonNull LottieAnimationView lottieAnimationView,
                                           @NonNull String assetPath) {
        // On a miss, including when the weakly held composition was collected, it returns false
        // without touching the view. On a hit it sets no repeat count, records no view key and
        // starts no playback.
        LottieComposition c = getCached(keyForAsset(assetPath));
        if (c != null) {
            setupLottieView(lottieAnimationView);
            lottieAnimationView.removeAllAnimatorListeners();
            lottieAnimationView.setComposition(c);
            return true;
        }
        return false;
    }

    /**
     * 如果缓存中有，则直接使用。
     */
    public static boolean applyCachedRaw(@NonNull LottieAnimationView lottieAnimationView,
                                         @RawRes int resId) {
        // Raw counterpart of applyCachedAsset, looked up under "raw:<id>".
        LottieComposition c = getCached(keyForRaw(resId));
        if (c != null) {
            setupLottieView(lottieAnimationView);
            lottieAnimationView.removeAllAnimatorListeners();
            lottieAnimationView.setComposition(c);
            return true;
        }
        return false;
    }

    /**
     * 从 Raw 资源加载并应用动画。
     */
    private static void applyRawOrLoad(@NonNull LottieAnimationView lottieAnimationView,
                                       @RawRes int resId,
                                       int repeatCount,
                                       @Nullable Runnable onReady) {
        setupLottieView(lottieAnimationView);
        lottieAnimationView.removeAllAnimatorListeners();

        final String key = keyForRaw(resId);
        // Same flow as applyAssetOrLoad with a raw key; resId 42 becomes "raw:42".
        sViewKeys.put(lottieAnimationView, key);
        LottieComposition cached = getCached(key);
        if (cached != null) {
            lottieAnimationView.setComposition(cached);
            lottieAnimationView.setRepeatCount(repeatCount);
            if (onReady != null) onReady.run();
            return;
        }

        // 没有缓存，则触发加载（或合并到现有任务）
        LottieTask<LottieComposition> task = ensureTaskForRaw(
                sAppContext != null ? sAppContext : lottieAnimationView.getContext().getApplicationContext(),
                resId);

        task.addListener((LottieComposition composition) -> {
            // Same stale-result check as the asset path, against the raw key.
            if (!key.equals(sViewKeys.get(lottieAnimationView))) return;
            lottieAnimationView.setComposition(composition);
            lottieAnimationView.setRepeatCount(repeatCount);
            if (onReady != null) onReady.run();
        });

        task.addFailureListener((Throwable throwable) -> {
            Log.e(TAG, "Load raw failed (fallback to setAnimation): " + resId, throwable);
            // 回退：直接交给内部实现读取
            lottieAnimationView.setAnimation(resId);
            lottieAnimationView.setRepeatCount(repeatCount);
            if (onReady != null) onReady.run();
        });


    }



    /**
     * 清空缓存。
     */
    public static void clearCache() {
        // Tasks already started keep the listeners added in ensureTaskForAsset or
        // ensureTaskForRaw, so a load finishing after this call still stores its composition. Only
        // the record of running tasks is lost, and a new request for that key starts another task.
        sCompositionCache.clear();
        sOngoingTasks.clear();
    }

    /**
     * 确保 Asset 的加载任务存在并在完成后缓存 composition。
     */
    @NonNull
    private static LottieTask<LottieComposition> ensureTaskForAsset(@NonNull Context appCtx, @NonNull String assetPath) {
        final String key = keyForAsset(assetPath);

        // 如果已经有进行中的任务，直接返回
        LottieTask<LottieComposition> existing = sOngoingTasks.get(key);
        // A second request for the same key while a load runs gets the same task, so every
        // caller's listeners hear one result.
        if (existing != null) return existing;

        LottieTask<LottieComposition> task =LottieCompositionFactory.fromAsset(appCtx, assetPath);

        // 将任务放入 inflight 缓存，防止重复创建
        sOngoingTasks.put(key, task);

        // 清理 inflight 任务并完成或失败回调
        task.addListener(new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition composition) {
                // Each success replaces the cache entry with a new weak reference. The task then
                // leaves sOngoingTasks, so later requests go through the cache or start a fresh
                // load.
                putCache(key, composition);
                // 完成后清理 inflight
                sOngoingTasks.remove(key);
                Log.d(TAG, "Preloaded asset: " + assetPath);
            }
        });

        task.addFailureListener(new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable throwable) {
                // 失败也要清理 inflight
                sOngoingTasks.remove(key);
                // Because the failed task was removed just above, a later request retries instead
                // of reusing it.
                Log.e(TAG, "Preload asset failed: " + assetPath, throwable);
            }
        });

        return task;


    }

    /**
     * 确保 Raw 的加载任务存在并在完成后缓存 composition。
     */
    @NonNull
    private static LottieTask<LottieComposition> ensureTaskForRaw(@NonNull Context appCtx, @RawRes int resId) {
        final String key = keyForRaw(resId);

        LottieTask<LottieComposition> existing = sOngoingTasks.get(key);
        // Same merging rule as for assets, under the raw key.
        if (existing != null) return existing;

        LottieTask<LottieComposition> task =  LottieCompositionFactory.fromRawRes(appCtx,resId);

        sOngoingTasks.put(key, task);

        task.addListener((LottieComposition composition) -> {
            // Cache then drop from the running set, as in the asset path.
            putCache(key, composition);
            sOngoingTasks.remove(key);
            Log.d(TAG, "Preloaded raw: " + resId);
        });

        task.addFailureListener((Throwable throwable) -> {
            sOngoingTasks.remove(key);
            Log.e(TAG, "Preload raw failed: " + resId, throwable);
        });

        return task;
    }

    /**
     * 取缓存中的 composition。
     */
    @Nullable
    private static LottieComposition getCached(@NonNull String key) {
        // Entries are weak references, so a composition nothing else holds can be collected. A
        // cleared reference is removed here and reported as a miss, which makes callers load
        // again.
        WeakReference<LottieComposition> ref = sCompositionCache.get(key);
        if (ref == null) return null;
        LottieComposition c = ref.get();
        if (c == null) {
            sCompositionCache.remove(key);
        }
        return c;
    }

    /**
     * 缓存键生成器
     */
    private static String keyForAsset(@NonNull String assetPath) {
        // Prefixes keep asset and raw keys apart in the shared maps, so asset path "42"
        // ("asset:42") never collides with raw id 42 ("raw:42").
        return "asset:" + assetPath;
    }
    private static String keyForRaw(@RawRes int resId) {
        return "raw:" + resId;
    }
        
    /**
     * 通过反射获取 Application Context。
     */
    @Nullable
    private static Context obtainAppContextByReflect() {
        // Calls the framework's hidden ActivityThread.currentApplication() through reflection; any
        // Throwable, or a result that is not an Application, yields null.
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method currentApplication =
                    activityThread.getDeclaredMethod("currentApplication");
            Object result = currentApplication.invoke(null);
            if (result instanceof Application) {
                return ((Application) result).getApplicationContext();
            }
        } catch (Throwable ignored) {
            // 忽略异常
        }
        return null;
    }

    /**
     * 播放一段动画序列，从 asset 触发，并在播放完成后切换到另一段无限循环的动画。
     */
    public static void playAnimationSequence(@NonNull LottieAnimationView lottieAnimationView,
                                             @NonNull String assetPathOnce,
                                             @NonNull String assetPathInfinite) {

        setupLottieView(lottieAnimationView); // 确保基础设置已完成
        lottieAnimationView.removeAllAnimatorListeners(); // 清理所有旧的监听器

        // Captured now for the second load, which runs later inside the posted callback.
        final Context appCtx = sAppContext != null ? sAppContext : lottieAnimationView.getContext().getApplicationContext();

        // 加载并播放第一段动画（播放一次）
        applyAssetOrLoad(lottieAnimationView, assetPathOnce, 0, lottieAnimationView::playAnimation);

        // 设置一个一次性的监听器，在第一段动画播放结束后，加载并播放第二段
        lottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            // This listener must be added after applyAssetOrLoad returns, because that call clears
            // all animator listeners. The first clip has repeat count 0, so the end event comes
            // after one pass, whether the clip came from cache, a task or the setAnimation
            // fallback.
            @Override
            public void onAnimationEnd(Animator animation) {
                // 处理完成后，立即移除监听器，确保只执行一次
                lottieAnimationView.removeAnimatorListener(this);

                // 在主线程上执行
                lottieAnimationView.post(() -> {
                    // Runs from the view's message queue after the end callback has returned, so
                    // the switch and the new play call happen outside the animator's end
                    // notification.
                    final String key = keyForAsset(assetPathInfinite);
                    LottieComposition composition = getCached(key);

                    // The looping clip is cached only if it was preloaded or loaded earlier and is
                    // still strongly held elsewhere.
                    if (composition != null) {
                        // 缓存命中：直接设置 composition 完成切换
                        lottieAnimationView.setComposition(composition);
                        // 设置并播放第二段动画（无限循环）
                        lottieAnimationView.setRepeatCount(-1);
                        lottieAnimationView.playAnimation();
                    } else {
                        // 缓存未命中（例如，弱引用已被回收）：异步加载
                        LottieTask<LottieComposition> task = ensureTaskForAsset(appCtx, assetPathInfinite);
                        // These listeners do not consult sViewKeys, so the view switches to the
                        // looping clip whenever this task finishes.
                        task.addListener(c -> {
                            lottieAnimationView.setComposition(c);
                            lottieAnimationView.setRepeatCount(-1);
                            lottieAnimationView.playAnimation();
                        });
                        task.addFailureListener(throwable -> {
                            Log.e(TAG, "Sequence load infinite failed, fallback setAnimation: " + assetPathInfinite, throwable);
                            // Fallback mirrors the success path: infinite repeat, then play.
                            lottieAnimationView.setAnimation(assetPathInfinite);
                            lottieAnimationView.setRepeatCount(-1);
                            lottieAnimationView.playAnimation();
                        });
                    }
                });
            }
        });
    }


    public static void preloadFromAsset(@NonNull Context appCtx,
                                        @NonNull String... assetPaths) {
        // Converts to the application context before any task is created, so tasks do not keep the
        // caller's Activity.
        preloadFromAssetInternal(appCtx.getApplicationContext(), Arrays.asList(assetPaths));
    }

    private static void preloadFromAssetInternal(@NonNull Context appCtx,
                                                 @NonNull Collection<String> assets) {
        if (assets.isEmpty()) return;

        for (String path : assets) {
            // Null or empty paths are skipped, and a cached path starts no task; otherwise
            // ensureTaskForAsset starts a load or reuses one already running.
            if (path == null || path.isEmpty()) continue;
            // 如果已有缓存，跳过
            String key = keyForAsset(path);
            if (getCached(key) != null) continue;
            // 触发加载或合并任务
            ensureTaskForAsset(appCtx, path);
        }
    }

    /**
     * 手动触发预加载 raw 资源（可选）
     */
    public static void preloadFromRaw(@NonNull Context appCtx,
                                      @NonNull @RawRes  int... resIds) {
        preloadFromRawInternal(appCtx.getApplicationContext(), resIds);
    }

    private static void preloadFromRawInternal(@NonNull Context appCtx,
                                               @NonNull @RawRes  int[] resIds) {
        // Each id is checked only against the cache; an id with a running task reuses it through
        // ensureTaskForRaw.
        if (resIds.length == 0) return;

        for (int resId : resIds) {
            String key = keyForRaw(resId);
            if (getCached(key) != null) continue;
            ensureTaskForRaw(appCtx, resId);
        }
    }

    /**
     * 将 composition 放入缓存。
     */
    private static void putCache(@NonNull String key, @NonNull LottieComposition composition) {
        // Only a weak reference is stored, so the cache alone never keeps a composition alive.
        sCompositionCache.put(key, new WeakReference<>(composition));
    }

    /**
     * 公共配置方法
     */
    private static void setupLottieView(@NonNull LottieAnimationView lottieAnimationView) {
        // 启用合并路径
        lottieAnimationView.enableMergePathsForKitKatAndAbove(true);
        // 硬件加速渲染
        lottieAnimationView.setRenderMode(RenderMode.HARDWARE);

        // 处理动画内图片
        lottieAnimationView.setImageAssetDelegate(new ImageAssetDelegate() {
            // Returns null whenever the image cannot be produced from an inline Base64 data URL.
            @Nullable
            @Override
            public Bitmap fetchBitmap(LottieImageAsset asset) {
                if (asset == null) return null;
                String dataUrl = asset.c();
                if (dataUrl == null) return null;
                try {
                    // Only strings beginning with data:image/ are decoded; any other value falls
                    // through to return null.
                    if (dataUrl.startsWith("data:image/")) {
                        // The index found is that of "base64," rather than of a comma. For
                        // "data:image/png;base64,AAAA" it is 15, and the substring starts at 15 +
                        // 7 = 22, the first character after the marker.
                        int commaIndex = dataUrl.indexOf("base64,");
                        if (commaIndex >= 0) {
                            String base64Data = dataUrl.substring(commaIndex + "base64,".length());
                            // Malformed Base64 throws IllegalArgumentException, which is caught
                            // below; decodeByteArray returns null for bytes that are not an image.
                            byte[] bytes = Base64.decode(base64Data, Base64.NO_WRAP);
                            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        } else {
                            Log.w(TAG, "Image data URL missing base64 section: " + dataUrl);
                        }
                    }
                } catch (Exception e) {
                    // Any decode error is logged, and the method then falls through to return
                    // null.
                    Log.e(TAG, "decode data URL image error: " + dataUrl, e);
                }
                return null;
            }
        });
    }
}
