package com.talnenor.ui.cut.textedit.listener;

import com.talnenor.ui.cut.textedit.TextEditItem;
import com.talnenor.ui.cut.textedit.TextEditTransform;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

/**
 * 封装预览相关功能
 */
public interface TextPlayerCallback {

    /**
     * 获取 TextItem 对应的预览信息
     *
     * @param item 输入模板中的 TextItem
     * @return 可能返回 null
     */
    @Nullable
    TextEditTransform getTextItemView(@Nullable TextEditItem item);

    /**
     * 选中某个 TextItem
     *
     * @param item     选中的 TextItem
     * @param duration 时长
     * @param callback 选中后的回调
     */
    void selectTextItem(@Nullable TextEditItem item, int duration, @Nullable Function1<? super Integer, Unit> callback);

    /**
     * 更新文本内容
     *
     * @param item 待更新文本
     * @param text 文本字符
     */
    void updateText(@Nullable TextEditItem item, @Nullable String text);

    /**
     * 新增文字
     *
     * @param item 待新增文字 Item
     */
    void addTextItem(@Nullable TextEditItem item);

    /**
     * 移除文字
     *
     * @param item            待移除文字 Item
     * @param timplineOverlay 时间线上对应文字位置
     */
    void removeTextItem(@Nullable TextEditItem item, int timplineOverlay);

    /**
     * 获取模板编辑器播放尺寸
     *
     * @return 尺寸可能为 null, 调用方需要进行判空
     */
    @Nullable
    int[] getCanvasSize();

    /**
     * 获得当前播放器进度
     */
    long getCurrentTime();

    /**
     * 释放编辑页播放器资源
     */
    void release();

    /**
     * 是否静音
     */
    void setMuted(boolean muted);

    /**
     * 暂停和恢复模板播放
     */
    void setPlaybackEnabled(boolean enable);

    /**
     * 是否正在播放
     */
    boolean isPlaying();

    /**
     * 播放器是否就绪
     */
    boolean isReady();

    /**
     * 加载模板
     */
    void loadSource(@Nullable String duration, boolean forceReload);

    /**
     * 播放编辑页预览
     */
    void play();

    /**
     * 编辑底层画布截图
     *
     * @param segmentData 原始画面纹理信息
     * @param width       宽
     * @param height      高
     * @param callback    获取截图 Bitmap 后的回调
     */
    default void clickEditTextItem(@Nullable TextEditItem item, int position) {
    }

    void captureFrame(@Nullable int[] segmentData, int width, int height, @Nullable BitmapCallback callback);

    /**
     * Static helper for calls that may leave out the callback argument; mask marks which arguments
     * were left out.
     */
    final class DefaultImpls {
        /**
         * Only the callback argument can be defaulted here; item and duration are always passed
         * through unchanged.
         */
        public static void selectTextItem(TextPlayerCallback callback, TextEditItem item, int duration, Function1 onSelected, int mask, Object handler) {
            // A non-null handler marks a super call, which is refused instead of being forwarded.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: selectTextItem");
            }
            // mask bit 4 means the callback argument was omitted and defaults to null
            callback.selectTextItem(item, duration, (mask & 4) != 0 ? null : onSelected);
        }
    }
}
