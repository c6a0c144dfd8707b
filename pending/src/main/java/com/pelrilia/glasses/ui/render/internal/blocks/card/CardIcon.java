/*
 * Renders an icon as an ImageView. Icon properties are applied through PropertyApplier, and the
 * image is loaded from the "icon_token" property at creation and again whenever an update carries
 * that key. Incoming properties are merged into the stored command afterwards.
 */
package com.pelrilia.glasses.ui.render.internal.blocks.card;

import android.view.View;
import android.widget.ImageView;

import com.pelrilia.glasses.ui.ral.RenderCommand;
import com.pelrilia.glasses.ui.render.internal.blocks.RenderContext;
import com.pelrilia.glasses.ui.render.internal.blocks.Renderable;
import com.pelrilia.glasses.ui.render.internal.helper.ImageLoadHelper;
import com.pelrilia.glasses.ui.render.internal.style.PropertyApplier;

import java.util.Map;

/**
 * 6. 标签/图标 (ImageView)
 */
public class CardIcon extends Renderable {
    private static final String TAG = "CardIcon";
    private ImageView imageView;

    public CardIcon(String id) {
        super(id);
    }

    @Override
    protected View createView(RenderCommand command, RenderContext context) {
        imageView = new ImageView(context.getContext());
        
        // 应用图标属性
        PropertyApplier.applyIconProperties(command.getProperties(), imageView, context.getContext());
        
        // 加载图标
        String iconToken = command.getProperties().get("icon_token");
        // The token is passed even when absent, so a missing "icon_token" reaches loadIcon as
        // null.
        ImageLoadHelper.loadIcon(imageView, iconToken, context.getContext());
        
        return imageView;
    }

    @Override
    public void destroy() {
        // 1. 先清理 ImageView 相关资源
        if (imageView != null) {
            // 清理图片和点击/长按事件
            ImageLoadHelper.clearImage(imageView);
            // The image and listeners are cleared while imageView is still referenced, before the
            // base teardown and before the field is nulled.
            ImageLoadHelper.clearEventListeners(imageView);
        }
        
        // 2. 委托父类销毁
        super.destroy();
        
        // 3. 最后清理视图引用
        imageView = null;
    }

    @Override
    public void update(RenderCommand renderCommand, RenderContext context) {
        // Only the incoming properties are applied, so style keys not in this update keep whatever
        // the view already has.
        Map<String, String> props = renderCommand.getProperties();
        
        // 应用图标属性
        PropertyApplier.applyIconProperties(props, imageView, context.getContext());
        
        // 如果更新了 icon_token，重新加载图标
        if (props.containsKey("icon_token")) {
            // containsKey is true even for a null value, so an update carrying "icon_token" with
            // no value still calls loadIcon.
            String iconToken = props.get("icon_token");
            ImageLoadHelper.loadIcon(imageView, iconToken, context.getContext());
        }

        this.command.getProperties().putAll(props);
    }


}
