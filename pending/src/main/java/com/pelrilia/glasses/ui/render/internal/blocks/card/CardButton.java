/*
 * Renders a Button styled from the command's properties. Each click forwards every one of the
 * command's actions to the render context, as the action type's value plus the action serialized
 * to JSON. Update re-applies the properties and installs a listener bound to the new command.
 * Destroy drops the listener along with the other references.
 */
package com.pelrilia.glasses.ui.render.internal.blocks.card;

import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.pelrilia.glasses.ui.ral.RenderCommand;
import com.pelrilia.glasses.ui.ral.card.Action;
import com.pelrilia.glasses.ui.render.internal.blocks.RenderContext;
import com.pelrilia.glasses.ui.render.internal.blocks.Renderable;
import com.pelrilia.glasses.ui.render.internal.style.PropertyApplier;

/**
 * 按钮渲染块。
 */
public class CardButton extends Renderable {
    private Button button;

    public CardButton(String sysId) {
        super(sysId);
    }

    @Override
    protected View createView(RenderCommand cmd, RenderContext context) {
        button = new Button(context.getContext());
        // 应用属性
        PropertyApplier.applyButtonProperties(cmd.getProperties(), button, context.getContext());
        // 将点击事件委托给 Action 系统
        if (!cmd.getActions().isEmpty()) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is read at click time from the command captured here, and the
                    // actions are dispatched in list order, one event each.
                    for (Action action : cmd.getActions()) {
                        context.dispatchUIEvent(action.type.getValue(), JSON.toJSONString(action));
                    }
                }
            });
        }
        return button;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (button != null) {
            // Removing the listener releases its hold on the captured command and context.
            button.setOnClickListener(null);
        }
        button = null;
    }

    @Override
    public void update(RenderCommand newCmd, RenderContext context) {
        // 重新应用属性
        PropertyApplier.applyButtonProperties(newCmd.getProperties(), button, context.getContext());
        // 将点击事件委托给 Action 系统
        if (!newCmd.getActions().isEmpty()) {
            // The new listener replaces the old one, so later clicks dispatch newCmd's actions.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (Action action : newCmd.getActions()) {
                        context.dispatchUIEvent(action.type.getValue(), JSON.toJSONString(action));
                    }
                }
            });
        }
    }
}
