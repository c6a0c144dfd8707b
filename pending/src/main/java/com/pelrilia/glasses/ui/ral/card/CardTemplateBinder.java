/*
 * Builds the cardDefine JSON for one named card template. forTemplate asks GpassUIEngine for the
 * template's binding list, parses it with Fastjson into BindingVariable objects, and indexes them
 * by variable name. Callers then chain set calls, which accept only names in that index. They
 * finish with buildCardDefine, which runs validate and wraps the template name and collected
 * values as {"template": name, "data": {...}}. validate only logs missing fields and never throws,
 * so a card with gaps is still built.
 */
package com.pelrilia.glasses.ui.ral.card;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.pelrilia.glasses.ui.ral.GpassUIEngine;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 卡片模板绑定器，用于动态构建和验证卡片模板数据。
 * <p>
 * 这个类能够获取指定模板的变量信息和属性绑定，并提供数据设置方法。
 * <p>
 * 主要功能包括：
 * <ul>
 *   <li>解析模板变量与属性绑定关系</li>
 *   <li>动态添加/替换数据字段</li>
 *   <li>构建最终的cardDefine JSON字符串</li>
 *   <li>数据完整性验证</li>
 * </ul>
 */
public class CardTemplateBinder {
    private static final String TAG = "CardTemplateBinder";
    private static final String TEMPLATE_KEY = "template";

    /**
     * 当前绑定的模板名称。
     */
    private final String templateName;

    /**
     * 变量名到绑定变量的映射表。
     * <p>存储模板的变量名与属性名的绑定关系。
     */
    private final Map<String, BindingVariable> bindingMap;

    /**
     * 模板数据项映射表。
     * <p>存储实际的业务数据，键为模板中的变量名，值为实际设置的数据。
     */
    private final Map<String, Object> dataMap = new HashMap<>();

    /**
     * JSON数据字段名常量。
     * <p>用于构建最终cardDefine JSON结构中的数据字段。
     */
    private static final String DATA_KEY = "data";

    /**
     * 私有构造函数，通过静态工厂方法创建实例。
     *
     * @param templateName 模板名称
     * @param bindingVars  绑定变量列表
     */
    private CardTemplateBinder(String templateName, List<BindingVariable> bindingVars) {
        this.templateName = templateName;
        if (bindingVars == null || bindingVars.isEmpty()) {
            // A null or empty list gives an immutable empty map, so every later set call is
            // rejected and validate has nothing to report.
            this.bindingMap = Collections.emptyMap();
        } else {
            Map<String, BindingVariable> map = new HashMap<>(bindingVars.size());
            for (BindingVariable bindingVar : bindingVars) {
                // A later entry with the same variable name overwrites an earlier one, leaving one
                // binding per name.
                map.put(bindingVar.variableName, bindingVar);
            }
            this.bindingMap = map;
        }
    }

    /**
     * 为指定模板创建绑定器实例的静态工厂方法。
     * <p>
     * 从GpassUIEngine获取模板变量信息。
     *
     * @param templateName 模板名称
     * @return CardTemplateBinder 实例
     * @throws IllegalStateException 当无法获取或解析模板绑定信息时抛出
     */
    public static CardTemplateBinder forTemplate(String templateName) {
        // The catch converts only JSONException; the IllegalStateException thrown for an empty
        // result below is a different type and passes through unchanged.
        try {
            // 从GpassUIEngine获取模板变量信息
            String templateBindings = GpassUIEngine.getTemplateBindings(templateName);

            // 若获取的绑定信息有误，则直接弹错，不返回空
            if (templateBindings == null || templateBindings.trim().isEmpty()) {
                // A whitespace-only result such as "  " is rejected here as well, because it is
                // trimmed before the emptiness check.
                Log.e(TAG, "获取模板 " + templateName + " 的绑定信息失败，返回为空。");
                throw new IllegalStateException("无法获取模板绑定信息: " + templateName);
            }

            // 使用Fastjson解析JSON字符串
            List<BindingVariable> bindingVars = JSON.parseArray(templateBindings, BindingVariable.class);

            // A null list from parseArray reaches the constructor, which treats it like an empty
            // one.
            return new CardTemplateBinder(templateName, bindingVars);
        } catch (JSONException e) {
            Log.e(TAG, "解析模板 " + templateName + " 的绑定信息失败。", e);
            throw new IllegalStateException("解析模板绑定信息失败: " + templateName, e);
        }
    }

    /**
     * 构建最终的cardDefine JSON字符串。
     * <p>
     * 在构建前会自动验证数据完整性。
     *
     * @return cardDefine格式的JSON字符串
     */
    public String buildCardDefine() {
        // 验证数据完整性
        validate();

        JSONObject cardDefine = new JSONObject();
        cardDefine.put(TEMPLATE_KEY, templateName);
        // For a template "weather" with only "temp" set to 25, this produces content like
        // {"template":"weather","data":{"temp":25}}. A field set to null counts as present for
        // validate, but Fastjson's default serialization leaves null values out of the output.
        cardDefine.put(DATA_KEY, new JSONObject(dataMap));

        return cardDefine.toJSONString();
    }

    /**
     * 打印当前模板所支持的所有字段信息。
     */
    public void printFieldInfo() {
        Log.i(TAG, "模板 [" + templateName + "] 支持的字段:");

        if (bindingMap.isEmpty()) {
            Log.i(TAG, "- (无任何字段)");
            return;
        }

        // bindingMap is a HashMap, so fields are listed in hash order rather than in the order the
        // engine returned them.
        bindingMap.values().forEach(bv ->
                Log.i(TAG, String.format("- %-15s 绑定到属性 %s", bv.variableName, bv.propName)));
    }

    /**
     * 为指定字段设置值。
     * <p>
     * 支持链式调用。
     *
     * @param fieldName 字段名称
     * @param value     字段值
     * @return CardTemplateBinder 实例，用于链式调用
     */
    public CardTemplateBinder set(String fieldName, Object value) {
        BindingVariable binding = bindingMap.get(fieldName);

        // 模板中不存在的字段只记录错误，不写入
        if (binding == null) {
            // Unknown names, including null, are dropped here, so a mistyped field silently never
            // reaches the card data except for this log line.
            Log.e(TAG, "模板 " + templateName + " 不存在字段: " + fieldName);
            return this;
        }

        // Setting the same field again replaces the earlier value.
        dataMap.put(fieldName, value);
        Log.d(TAG, String.format("字段 %s 设置值: %s", fieldName, value));
        return this;
    }

    /**
     * 校验绑定字段是否都已设置，缺失的字段记录错误日志
     */
    public void validate() {
        // Walks the template's bindings, not dataMap, so values set for unknown names cannot
        // appear here: set already refused them.
        for (String fieldName : bindingMap.keySet()) {
            if (!dataMap.containsKey(fieldName)) {
                Log.e(TAG, "字段缺失: " + fieldName);
            }
        }
    }

    /**
     * 绑定变量内部类，用于存储模板变量与属性的绑定关系。
     * <p>
     * 对应JSON数据：{"variable_name": "", "prop_name": ""}
     */
    public static class BindingVariable {
        /**
         * 变量名称。
         * <p>在模板中使用的变量标识符。
         */
        @JSONField(name = "variable_name")
        public String variableName;

        /**
         * 属性名称。
         */
        @JSONField(name = "prop_name")
        public String propName;
    }

}
