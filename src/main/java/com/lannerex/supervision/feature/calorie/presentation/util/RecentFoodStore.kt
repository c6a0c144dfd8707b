package com.lannerex.supervision.feature.calorie.presentation.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lannerex.supervision.feature.calorie.data.model.FoodItem
import com.tencent.mmkv.MMKV

/**
 * # 最近查询食物存储工具类
 *
 * 使用MMKV存储最近匹配的食物信息。
 *
 * ## 主要功能
 * - 序列化存储最近匹配的食物
 * - 支持添加、加载、清除操作
 * - 自动去重和数量限制
 */
object RecentFoodStore {

    private val store: MMKV = MMKV.defaultMMKV()
    private const val MAX_ITEMS = 15
    private const val KEY_FOOD_ITEMS = "food_items"

    /**
     * ## 清除所有食物
     *
     * 清除MMKV中存储的所有最近匹配的食物数据。
     */
    fun clear() {
        store.removeValueForKey(KEY_FOOD_ITEMS)
    }

    // MARK: - 食物操作

    /**
     * ## 添加食物
     *
     * @param item 要添加的食物
     * @return 添加成功返回true，重复ID返回false
     *
     * ## 添加逻辑
     * 1. 加载现有食物列表
     * 2. 检查重复ID
     * 3. 如果未达到最大数量，直接添加
     * 4. 如果达到最大数量，删除最后一个再添加
     * 5. 保存更新后的列表
     */
    fun add(item: FoodItem): Boolean {
        // Duplicate IDs are rejected before trimming. An existing entry keeps its position instead
        // of moving to the front.
        val items = loadItems().toMutableList()
        // 检查重复ID
        if (items.any { it.id == item.id }) return false

        // The list is newest-first, so the oldest entry at the end is dropped, keeping at most
        // MAX_ITEMS (15).
        if (items.size >= MAX_ITEMS) {
            items.removeAt(items.size - 1)
        }
        items.add(0, item)
        saveItems(items)
        return true
    }

    /**
     * ## 检查ID是否存在
     *
     * @param id 要检查的食物ID
     * @return 如果存在返回true，否则返回false
     */
    fun containsId(id: Long): Boolean {
        return loadItems().any { it.id == id }
    }

    /**
     * ## 加载所有食物
     *
     * @return 从MMKV中加载的食物列表
     *
     * ## 存储格式
     * 使用Gson序列化为JSON字符串存储
     */
    fun loadItems(): List<FoodItem> {
        val str = store.decodeString(KEY_FOOD_ITEMS)
        if (str != null) {
            // 匿名 TypeToken 子类，保留泛型类型信息
            val listType = object : TypeToken<List<FoodItem>>() {}.type
            // A missing key returns null above. Gson yields null for an empty string, which is
            // mapped to an empty list. Malformed JSON throws and is not caught here.
            return Gson().fromJson<List<FoodItem>>(str, listType) ?: emptyList()
        }
        return emptyList()
    }

    /**
     * ## 保存食物列表
     *
     * @param items 要保存的食物列表
     *
     * ## 存储格式
     * 使用Gson序列化为JSON字符串存储
     */
    private fun saveItems(items: List<FoodItem>) {
        val json = Gson().toJson(items)
        store.encode(KEY_FOOD_ITEMS, json)
    }
}
