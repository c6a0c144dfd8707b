/*
 * Renders rich text in a TextView. The "content" property holds a JSON array that fastjson parses,
 * and RichTextSpanBuilder combines it with the block's properties into a styled
 * SpannableStringBuilder. Updates merge properties first, reapply only the incoming style
 * properties, and rebuild the text only when "content" is part of the update.
 */
package com.pelrilia.glasses.ui.render.internal.blocks.card;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.pelrilia.glasses.ui.ral.RenderCommand;
import com.pelrilia.glasses.ui.render.internal.blocks.RenderContext;
import com.pelrilia.glasses.ui.render.internal.blocks.Renderable;
import com.pelrilia.glasses.ui.render.internal.helper.RichTextSpanBuilder;
import com.pelrilia.glasses.ui.render.internal.style.PropertyApplier;

/**
 * 富文本Block
 * 用于支持页面内富文本渲染
 */
public class CardRichText extends Renderable {

    private TextView textView;

    public CardRichText(String id) {
        super(id);
    }

    @Override
    protected View createView(RenderCommand command, RenderContext context) {
        textView = new TextView(context.getContext());

        // 应用基础属性
        PropertyApplier.applyRichTextProperties(command.getProperties(), textView, context.getContext());

        // 更新富文本内容
        updateRichTextContent(command, context);

        return textView;
    }

    @Override
    public void destroy() {
        // The base teardown runs first; then click and long-click listeners are dropped and the
        // reference is cleared last.
        super.destroy();

        // 清理事件监听器
        if (textView != null) {
            textView.setOnClickListener(null);
            textView.setOnLongClickListener(null);
        }
        textView = null;
    }

    /**
     * 更新富文本视图 - 实现增量更新
     * 从属性中提取 content 数据并构建富文本
     */
    @Override
    public void update(RenderCommand renderCommand, RenderContext context) {
        // 合并属性
        this.command.getProperties().putAll(renderCommand.getProperties());

        // 重新应用样式属性
        PropertyApplier.applyRichTextProperties(renderCommand.getProperties(), textView, context.getContext());

        // 检查是否有属性变更
        if (renderCommand.getProperties().containsKey("content")) {
            // 如果 content 发生变化，重新构建富文本内容
            updateRichTextContent(this.command, context);
        }
    }

    /**
     * 更新富文本内容
     * 从属性中提取 content JSON 并构建富文本
     */
    private void updateRichTextContent(RenderCommand command, RenderContext context) {
        // Reads from the command passed in; update passes the stored command after merging, so
        // spans are built with all accumulated properties, not just the incoming ones.
        String content = command.getProperty("content");

        // A null or empty content clears the text instead of being parsed.
        if (content != null && !content.isEmpty()) {
            // 构建富文本
            SpannableStringBuilder spannableString = buildRichText(content, command, context);
            textView.setText(spannableString);
        } else {
            // 没有富文本内容，清空
            textView.setText("");
        }
    }

    /**
     * 构建富文本
     */
    private SpannableStringBuilder buildRichText(String content,
                                                               RenderCommand command,
                                                               RenderContext context) {
        // Any exception from parsing or building, including content that is not a JSON array, is
        // caught here and turned into visible text instead of reaching the caller.
        try {
            // 解析 JSON 字符串
            JSONArray elements = JSON.parseArray(content);

            // 使用 RichTextSpanBuilder 构建富文本
            RichTextSpanBuilder builder = new RichTextSpanBuilder(
                    command.getProperties(),
                    context.getContext()
            );

            return builder.build(elements);

        } catch (Exception e) {
            SpannableStringBuilder errorText = new SpannableStringBuilder();
            // The displayed text is the prefix "Render Error: " followed by the exception's
            // message, and it replaces the whole rich text.
            errorText.append("Render Error: ").append(e.getMessage());
            return errorText;
        }
    }
}
