package com.talnenor.ui.cut.textedit;

import android.text.TextUtils;

import com.ss.android.ugc.cut_ui.TextItem;

import org.jetbrains.annotations.Nullable;

/**
 * 文本编辑项
 */
public final class TextEditItem {
    
    @Nullable
    private final TextItem textItem;
    
    @Nullable
    private String materialId;
    
    @Nullable
    private String text;
    
    private long duration;
    
    private long startTime;
    
    private float rotation;
    
    @Nullable
    private String originalText;
    
    /**
     * Constructs a TextEditItem from a TextItem.
     *
     * @param textItem 要包装的文本项，可能为 null
     */
    public TextEditItem(@Nullable TextItem textItem) {
        // With a null textItem, every field keeps its default: null strings and zero times.
        this.textItem = textItem;
        if (textItem != null) {
            this.materialId = textItem.getMaterialId();
            this.text = textItem.getText();
            this.duration = textItem.getDuration();
            // 起始时间加上 100 的偏移
            this.startTime = textItem.getTargetStartTime() + 100;
            this.rotation = (float) textItem.getRotation();
            // Always null at this point, so it captures the initial text that resetText later
            // restores.
            if (this.originalText == null) {
                this.originalText = this.text;
            }
        }
    }
    
    /**
     * 获取文本显示的持续时间。
     *
     * @return 持续时间
     */
    public long getDuration() {
        return duration;
    }
    
    /**
     * 获取当前文本内容。
     *
     * @return 文本内容，可能为 null
     */
    @Nullable
    public String getText() {
        return text;
    }
    
    /**
     * 获取文本在时间轴上的起始时间。
     *
     * @return 起始时间
     */
    public long getStartTime() {
        return startTime;
    }
    
    /**
     * 获取原始文本内容（用于重置）。
     *
     * @return 原始文本，可能为 null
     */
    @Nullable
    public String getOriginalText() {
        return originalText;
    }
    
    /**
     * 获取材料 ID。
     *
     * @return 材料 ID，可能为 null
     */
    @Nullable
    public String getMaterialId() {
        return materialId;
    }
    
    /**
     * 获取文本元素的旋转角度。
     *
     * @return 旋转角度
     */
    public float getRotation() {
        return rotation;
    }
    
    /**
     * 检查文本内容是否已改变。
     *
     * @return 如果文本已改变则返回 true，否则返回 false
     */
    public boolean isTextChanged() {
        // TextUtils.equals treats two nulls as equal, so an item that never had text counts as
        // unchanged.
        return !TextUtils.equals(text, originalText);
    }
    
    /**
     * 检查此文本在指定时间点是否处于活动状态。
     *
     * @param currentTimeStamp 当前时间戳
     * @return 如果文本在该时间点处于活动状态则返回 true，否则返回 false
     */
    public boolean isActiveAt(long currentTimeStamp) {
        // Both ends are inclusive. A start of 2100 with duration 500 is active from 2100 through
        // 2600.
        return currentTimeStamp >= startTime && currentTimeStamp <= startTime + duration;
    }
    
    /**
     * 检查文本内容是否有效。
     *
     * @return 如果文本内容和材料 ID 都存在则返回 true，否则返回 false
     */
    public boolean hasContent() {
        // Requires both text and materialId to be non-null and non-empty.
        return !TextUtils.isEmpty(text) && !TextUtils.isEmpty(materialId);
    }
    
    /**
     * 将文本重置为原始内容。
     */
    public void resetText() {
        text = originalText;
        // 如果可用，同步恢复底层模型
        if (textItem != null) {
            // The model always receives a non-null value, so an empty string stands in when there
            // is no original text.
            textItem.setText(originalText != null ? originalText : "");
        }
    }
    
    /**
     * 设置文本内容。
     *
     * @param newText 新的文本内容，如果为 null 则忽略
     */
    public void setText(@Nullable String newText) {
        // A null value is ignored and does not clear the text. Pass "" to clear it.
        if (newText == null) {
            return;
        }
        text = newText;
        // 同步更新底层模型
        if (textItem != null) {
            textItem.setText(newText);
        }
    }
}
