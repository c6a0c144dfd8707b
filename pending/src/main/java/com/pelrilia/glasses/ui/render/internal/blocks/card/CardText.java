/*
 * Shows text in a TextView, applying text properties through PropertyApplier when created and
 * again with each update's properties, which are then merged into the stored command.
 */
package com.pelrilia.glasses.ui.render.internal.blocks.card;

import android.view.View;
import android.widget.TextView;

import com.pelrilia.glasses.ui.ral.RenderCommand;
import com.pelrilia.glasses.ui.render.internal.blocks.RenderContext;
import com.pelrilia.glasses.ui.render.internal.blocks.Renderable;
import com.pelrilia.glasses.ui.render.internal.style.PropertyApplier;

/**
 * 2. 标题/子标题/正文 (TextView)
 */
public class CardText extends Renderable {
    private TextView textView;

    public CardText(String id) {
        super(id);
    }

    @Override
    protected View createView(RenderCommand command, RenderContext context) {
        textView = new TextView(context.getContext());
        PropertyApplier.applyTextProperties(command.getProperties(), textView, context.getContext());

        return textView;
    }

    @Override
    public void destroy() {
        // The base teardown runs first; then click and long-click listeners are dropped and the
        // reference is cleared.
        super.destroy();
        // 清理事件监听器
        if (textView != null) {
            textView.setOnClickListener(null);
            textView.setOnLongClickListener(null);
        }
        textView = null;
    }


    /**
     * 更新文本视图
     * 重新应用属性并合并到当前命令
     */
    @Override
    public void update(RenderCommand renderCommand, RenderContext context) {
        // 重新应用属性
        PropertyApplier.applyTextProperties(renderCommand.getProperties(), textView, context.getContext());
        // Only the incoming properties were reapplied; the merge keeps earlier keys in the stored
        // command so later reads see the full set.
        this.command.getProperties().putAll(renderCommand.getProperties());
    }


}
