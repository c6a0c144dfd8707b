/*
 * Holds one product template record with snake_case fields, as its Chinese comments describe.
 * convert() maps it onto a new Product bean, copying fields under new names. The nested size and
 * the optional selteto config are turned into their own converted forms along the way.
 */
package com.xiaomi.fitness.device.manager.api.model

import androidx.annotation.Keep
import com.xiaomi.fitness.device.manager.bean.Product

@Keep
data class ProductTempInfo(
    // 别名
    val alias: String,
    // 设备大图
    val big_icon: String,
    // 设备大图预览
    val big_preview: String,
    // 蓝牙名称前缀
    val blt_name: String,
    // 产品类别
    val category: String,
    // 产品创建时间
    val create_time: Long,
    // 设备支持的特性
    val feature: List<String>,
    // 产品组
    val group_id: Int,
    // ios 端大图
    val ios_big_icon: String,
    // 型号
    val model: String,
    // ota 类型
    val ota_type: Int,
    // 产品ID
    val pd_id: Int,
    // 设备名称
    val pd_name: String,
    // 尺寸信息
    val pd_size: SizeTemp,
    // 产品类型
    val pd_type: Int,
    // 图标
    val small_icon: String,
    // android 端状态
    val status_android: Int,
    // ios 端状态
    val status_ios: Int,
    // 子类别
    val subcategory: String,
    // 更新时间
    val update_time: Long,
    // 小爱配置
    val selteto: SelteToTemp?,
    // 最后修改时间
    val last_modify_time: Long
) {
    /**
     * Builds a new Product on each call. create_time, ios_big_icon, status_ios, update_time and
     * last_modify_time are not carried over.
     */
    fun convert(): Product {
        val product = Product()
        product.alias = this.alias
        product.bigIcon = this.big_icon
        product.bigPreview = this.big_preview
        product.bltNamePrefix = this.blt_name
        product.category = this.category
        product.features = this.feature
        product.groupId = this.group_id
        product.model = this.model
        product.ota = this.ota_type
        product.productId = this.pd_id
        product.productName = this.pd_name
        // pd_size is non-null, so its conversion runs on every call, unlike selteto below.
        product.size = this.pd_size.convert()
        product.type = this.pd_type
        product.smallIcon = this.small_icon
        // Only the Android status reaches Product.status; the iOS status is dropped.
        product.status = this.status_android
        product.subcategory = this.subcategory
        // A missing selteto config leaves Product.selteTo null.
        product.selteTo = this.selteto?.convert()
        return product
    }
}
