/*
 * Fetches products from a server via callbacks and looks them up by model or numeric id, returning
 * null when absent.
 */
package com.xiaomi.fitness.device.manager

import com.xiaomi.fitness.device.manager.bean.Product

interface IProductManager {
    suspend fun fetchProductsFromServer(success: (List<Product>) -> Unit, error: (Exception) -> Unit)
    fun getProductByModel(model: String): Product?
    fun getProductByProductId(productId: Int): Product?
}
