/*
 * Turns a RenderCommand into a card block chosen by its element type, passing along only the
 * command's sysId. The block's view is not built yet, so the caller must still call create on the
 * result. Returns null both when the command or its id is missing and when the type has no
 * matching block, logging an error in the first case and a warning in the second.
 */
package com.pelrilia.glasses.ui.render.internal.blocks;

import android.util.Log;

import com.pelrilia.glasses.ui.ral.RenderCommand;
import com.pelrilia.glasses.ui.render.internal.blocks.card.CardAnimation;
import com.pelrilia.glasses.ui.render.internal.blocks.card.CardButton;
import com.pelrilia.glasses.ui.render.internal.blocks.card.CardContainer;
import com.pelrilia.glasses.ui.render.internal.blocks.card.CardIcon;
import com.pelrilia.glasses.ui.render.internal.blocks.card.CardImage;
import com.pelrilia.glasses.ui.render.internal.blocks.card.CardRichText;
import com.pelrilia.glasses.ui.render.internal.blocks.card.CardStack;
import com.pelrilia.glasses.ui.render.internal.blocks.card.CardText;

/**
 * 负责根据 RenderCommand 创建相应的 Renderable 实例。
 */
public class RenderableFactory {
    static final String TAG = "RenderableBlockFactory";

    /**
     * 根据渲染命令创建一个新的 Renderable 对象。
     * @param cmd 渲染命令
     * @param context 渲染上下文
     * @return 新的 Renderable 实例，如果类型未知则返回 null。
     */
    public static Renderable createBlock(RenderCommand cmd, RenderContext context) {
        // An empty sysId is rejected just like a null one, because it becomes the block's id.
        if (cmd == null || cmd.getSysId() == null || cmd.getSysId().isEmpty()) {
            Log.e(TAG, "无法创建 Renderable：RenderCommand 或其 ID 为空。");
            return null;
        }

        String sysId = cmd.getSysId();
        RenderCommand.ElementType elementType = cmd.getElementType();

        switch (elementType) {
            case CONTAINER:
                return new CardContainer(sysId);
            case STACK:
                return new CardStack(sysId);
            case TEXT:
                return new CardText(sysId);
            case ICON:
                return new CardIcon(sysId);
            case BUTTON:
                return new CardButton(sysId);
            case ANIMATION:
                return new CardAnimation(sysId);
            case IMAGE:
                return new CardImage(sysId);
            case RICHTEXT:
                return new CardRichText(sysId);
            // Any enum value not listed above ends here, and the null return looks the same to
            // callers as the invalid-command case.
            default:
                Log.w(TAG, "不支持的 ElementType: " + elementType);
                return null;
        }
    }
}
