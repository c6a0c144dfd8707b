/*
 * Renders an image as an ImageView. Style properties are applied, and the picture is loaded from
 * "src" either as base64 data or as a URL, depending on "type". The "alt" property becomes the
 * content description. Updates reload only when src or type arrives, using the merged stored
 * properties so the other value is still known.
 */
package com.pelrilia.glasses.ui.render.internal.blocks.card;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.pelrilia.glasses.ui.ral.RenderCommand;
import com.pelrilia.glasses.ui.render.internal.blocks.RenderContext;
import com.pelrilia.glasses.ui.render.internal.blocks.Renderable;
import com.pelrilia.glasses.ui.render.internal.helper.ImageLoadHelper;
import com.pelrilia.glasses.ui.render.internal.style.PropertyApplier;

import java.util.Map;

// 5. 图片 (ImageView)
public class CardImage extends Renderable {
    private static final String TAG = "CardImage";
    private ImageView imageView;

    public CardImage(String id) {
        super(id);
    }

    @Override
    protected View createView(RenderCommand command, RenderContext context) {
        imageView = new ImageView(context.getContext());

        // 应用样式属性
        PropertyApplier.applyImageProperties(command.getProperties(), imageView, context.getContext());
        
        // 加载图片
        loadImage(command.getProperties(), context);
        
        // 设置 alt 属性（用于辅助功能）
        String alt = command.getProperties().get("alt");
        // A missing alt gives an empty content description rather than null.
        imageView.setContentDescription(alt != null ? alt : "");

        return imageView;
    }

    @Override
    public void destroy() {
        // 1. 先清理 ImageView 相关资源
        if (imageView != null) {
            // 清理图片加载
            ImageLoadHelper.clearImage(imageView);
            // 清理点击/长按事件
            ImageLoadHelper.clearEventListeners(imageView);
        }
        
        // 2. 委托父类销毁
        super.destroy();
        
        // 3. 最后清理视图引用
        imageView = null;
    }

    @Override
    public void update(RenderCommand renderCommand, RenderContext context) {
        Map<String, String> props = renderCommand.getProperties();
        
        // 应用样式属性
        PropertyApplier.applyImageProperties(props, imageView, context.getContext());
        
        // 如果更新了 src 或 type，重新加载图片
        if (props.containsKey("src") || props.containsKey("type")) {
            // 合并新旧属性，确保 type 和 src 都存在
            Map<String, String> currentProps = this.command.getProperties();
            // Merging first lets a partial update reload correctly: stored {src: X, type: base64}
            // plus incoming {type: url} reloads X as a URL.
            currentProps.putAll(props);
            loadImageFromProps(currentProps, context);
        }
        
        // 如果更新了 alt，重新设置
        if (props.containsKey("alt")) {
            String alt = props.get("alt");
            // An "alt" key with a null value clears the description to an empty string.
            imageView.setContentDescription(alt != null ? alt : "");
        }


        // After a src or type update the incoming values are already in the stored map, so this
        // putAll only adds something for the other branches.
        this.command.getProperties().putAll(props);
    }
    
    /**
     * 加载图片（统一入口）
     */
    private void loadImage(Map<String, String> props, RenderContext context) {
        // Pass-through used at creation; updates call loadImageFromProps directly with the merged
        // properties.
        loadImageFromProps(props, context);
    }
    
    /**
     * 从属性加载图片（内部实现）
     */
    private void loadImageFromProps(Map<String, String> props, RenderContext context) {
        String src = props.get("src");
        String type = props.get("type");
        
        // 处理空字符串和空值（包括空格）
        if (src == null || src.trim().isEmpty()) {
            // 清除图片
            ImageLoadHelper.clearImage(imageView);
            // A src that is null, "" or only whitespace clears the current image and skips
            // loading, whatever the type.
            return;
        }
        
        // The type match ignores case, so "BASE64" also goes to loadDataUrl; a missing or any
        // other type is treated as a URL.
        if ("base64".equalsIgnoreCase(type)) {
            // Base64编码的图片
            ImageLoadHelper.loadDataUrl(imageView, src, context.getContext());
        } else {
            // URL类型的图片
            ImageLoadHelper.loadImage(imageView, src, context.getContext());
            // Only the first 50 characters are logged: a 120-character URL logs 50, and a
            // 20-character one logs all 20.
            Log.d(TAG, "加载 URL 图片: " + src.substring(0, Math.min(50, src.length())));
        }
    }
}
