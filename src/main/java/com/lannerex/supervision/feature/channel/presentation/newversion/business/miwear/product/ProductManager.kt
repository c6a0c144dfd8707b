/*
 * Supplies the product list used for lookups by model or productId. The list comes from
 * products.json in the app's external files directory, or else from the asset of the same name
 * bundled in the APK. Both sources load lazily once, so currentProducts is fixed on first access.
 * A server fetch rewrites the external file and passes the new list to the callback, but lookups
 * in the same process keep the list loaded earlier.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.product

import com.lannerex.lib.channel.data.repository.MiWearBindDataRepository
import com.lannerex.lib.channel.data.retrofit.service.MiWearBindService
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.GsonUtils2
import com.lannerex.supervision.library.base.tools.AppCoroutineScope
import com.xiaomi.fitness.device.manager.IProductManager
import com.xiaomi.fitness.device.manager.bean.Product
import com.xiaomi.fitness.device.manager.net.MiWearRetrofitFactory
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

object ProductManager : AppCoroutineScope(),IProductManager {

    private const val productsFileName = "products.json"

    private val appEnvironment by lazy {
        DeviceInfo2(LibBaseApplication.instance)
    }

    private val serverApi: MiWearBindDataRepository by lazy {
        MiWearBindDataRepository(
            MiWearRetrofitFactory.provideService(MiWearBindService::class.java)
        )
    }

    private val localProducts by lazy { readAssetProducts() }
    val currentProducts: List<Product> by lazy { readProductsFile() }


    /**
     * Falls back to the asset list when the file is missing, unreadable or unparsable, or when it
     * parses to an empty list.
     */
    private fun readProductsFile(): MutableList<Product> {
        val file = File(LibBaseApplication.instance.getExternalFilesDir(null), productsFileName)
        if (!file.exists()) {
            Timber.d("Products JSON file does not exist, loading temporary products.")
            return localProducts
        }

        return try {
            val jsonString = file.readText()
            // A null result from the generic parse is treated as an empty list.
            var products: MutableList<Product> =
                GsonUtils2.fromJsonGeneric<List<Product>>(jsonString)?.toMutableList() ?: mutableListOf()
            Timber.d("getProductsData --- products=${products}")
            if (products.isEmpty()) products = localProducts
            products
        } catch (e: Exception) {
            Timber.e(e, "Failed to read products from JSON file")
            localProducts
        }
    }

    /**
     * 获取apk assets目录下的文件将其转成bean
     */
    private fun readAssetProducts(): MutableList<Product> {
        // A missing or unreadable asset yields an empty list rather than an exception.
        val localProduct = readAssetFile(productsFileName)
        Timber.d("localProduct==$localProduct")
        if (localProduct == null) {
            return mutableListOf()
        } else {
            return GsonUtils2.fromJsonGeneric<List<Product>>(localProduct)?.toMutableList() ?: mutableListOf()
        }

    }

    /**
     * 读取assets目录下的json文件
     */
    private fun readAssetFile(fileName: String): String? {
        return try {
            val assetManager = LibBaseApplication.instance.assets
            val reader = BufferedReader(InputStreamReader(assetManager.open(fileName)))
            val builder = StringBuilder()
            reader.use {
                // Line breaks are dropped when the lines are joined, which JSON whitespace between
                // tokens tolerates.
                it.lineSequence().forEach { line ->
                    builder.append(line)
                }
            }
            builder.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun writeProductsFile(products: List<Product>) {
        var productsData = products
        // An empty list is replaced by the asset list, so this method never writes an empty array.
        if (productsData.isEmpty()) productsData = localProducts
        val file = File(LibBaseApplication.instance.getExternalFilesDir(null), productsFileName)
        // Write failures are only logged, and callers are not told about them.
        try {
            file.writeText(GsonUtils2.toJson3(productsData))
            Timber.d("Products data saved successfully.")
        } catch (e: Exception) {
            Timber.e(e, "Failed to save products data to JSON file")
        }
    }

    /**
     * 从服务器更新新的产品信息并写入到文件中
     */
    override suspend fun fetchProductsFromServer(
        success: (products: List<Product>) -> Unit,
        error: (e: Exception) -> Unit
    ) {
        serverApi.getProducts(
            appEnvironment.appVersionName,
            {
                // The file write and the success callback run in a coroutine launched in this
                // object's scope, not inline in the repository callback. A null server list is
                // saved as the asset list on disk, while success still receives an empty list.
                launch {
                    val productList: MutableList<Product> = (it ?: mutableListOf()).toMutableList()
                    writeProductsFile(productList)
                    success(productList)
                }
            },
            {
                // Errors skip the file write, which leaves any earlier products.json in place.
                Timber.d("getProducts-----error=${it}")
                error(it)
            }
        )
    }

    override fun getProductByModel(model: String): Product? {
        // Returns the first match, and duplicate models in the list are not detected.
        return currentProducts.find { it.model == model }
    }

    /**
     * 通过 productId 查找特定的 Product
     */
    override fun getProductByProductId(productId: Int): Product? {
        Timber.d("getProductByProductId --- productId=${productId}-----currentProducts=${currentProducts}")
        return currentProducts.find { it.productId == productId }
    }
}
