// Stand-in for the wear cloud's food library (/glasses/diet/food_*): the foods and categories
// published to it, searched by name and listed per category, each food's nutrition detail, and the
// foods each user has collected (favourites), paged as the app asks.
package cloud

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.util.WeakHashMap

class FoodLibrary {
    /** Categories in publish order: id and name. */
    private val categories = LinkedHashMap<Int, String>()

    /** Foods by id: the FoodItem fields (calory per default quantity, unit, nutrients, ...) and their category. */
    private val foods = LinkedHashMap<Int, Map<String, Any?>>()

    /** Collected foods per user id, in collect order, by food id: the fields the app sent. */
    val collected = HashMap<String, LinkedHashMap<Int, Map<*, *>>>()

    /** Publishes a food under a category (made on first use). */
    fun publish(categoryId: Int, categoryName: String, id: Int, name: String, calory: Double, defaultQuantity: Int = 100, unit: String = "g",
                fat: Double = 0.0, protein: Double = 0.0, carbohydrate: Double = 0.0, healthLight: Int = 1, imgUrl: String = "",
                quantifierList: List<Map<String, Any>> = emptyList()) = synchronized(this) {
        categories.getOrPut(categoryId) { categoryName }
        foods[id] = mapOf(
            "id" to id, "name" to name, "imgUrl" to imgUrl, "calory" to calory, "defaultQuantity" to defaultQuantity, "unit" to unit,
            "fat" to fat, "protein" to protein, "carbohydrate" to carbohydrate, "healthLight" to healthLight, "foodSource" to 2,
            "quantifierList" to quantifierList, "category" to categoryId,
        )
    }

    private fun item(food: Map<String, Any?>) = food - "category"

    internal fun answer(server: CloudServer, exchange: HttpExchange, action: String) {
        // A form with one field, data: the request as JSON; the signed-in user comes from the userId cookie.
        val asked = Gson().fromJson(URLDecoder.decode(exchange.requestBody.reader().readText().substringAfter("data=", ""), "UTF-8"), Map::class.java)
            ?: return server.reply(exchange, 400, null, "data missing")
        val userId = exchange.requestHeaders["Cookie"].orEmpty().flatMap { it.split(';') }.map { it.trim() }
            .firstOrNull { it.startsWith("userId=") }?.removePrefix("userId=").orEmpty()
        val foodId = (asked["food_id"] as? Number)?.toInt()
        val result: Any = synchronized(this) {
            val mine = collected.getOrPut(userId) { LinkedHashMap() }
            when (action) {
                "food_search" -> {
                    val word = asked["word"] as? String ?: return server.reply(exchange, 400, null, "word missing")
                    val found = foods.values.filter { (it["name"] as String).contains(word, ignoreCase = true) }.map(::item)
                    mapOf("foodList" to found, "total" to found.size)
                }
                "food_list" -> {
                    // Category 0 lists every food.
                    val category = (asked["category_id"] as? Number)?.toInt() ?: 0
                    mapOf(
                        "foodList" to foods.values.filter { category == 0 || it["category"] == category }.map(::item),
                        "categories" to categories.map { (id, name) -> mapOf("id" to id, "name" to name) },
                    )
                }
                "food_detail" -> {
                    val food = foods[foodId] ?: return server.reply(exchange, 404, null, "no such food")
                    // The nutrients' share of the energy (4 kcal per gram of protein or carbohydrate, 9 per gram of fat).
                    val energy = listOf("protein" to 4.0, "carbohydrate" to 4.0, "fat" to 9.0).associate { (k, f) -> k to (food[k] as Double) * f }
                    val total = energy.values.sum().takeIf { it > 0 } ?: 1.0
                    item(food) + mapOf("tags" to emptyList<String>(), "fatRatio" to energy.getValue("fat") / total,
                        "proteinRatio" to energy.getValue("protein") / total, "carbohydrateRatio" to energy.getValue("carbohydrate") / total)
                }
                "food_collect" -> {
                    if (foodId == null) return server.reply(exchange, 400, null, "food_id missing")
                    mine[foodId] = asked + ("uid" to (userId.toIntOrNull() ?: 0))
                    mapOf("result" to true)
                }
                "food_collected" -> mapOf("result" to (foodId in mine))
                "food_collect_cancel" -> mapOf("result" to (mine.remove(foodId) != null))
                "food_collect_list" -> {
                    // next_key is the index of the page's first food.
                    val all = mine.values.toList()
                    val from = (asked["next_key"] as? String)?.toIntOrNull() ?: 0
                    val to = minOf(all.size, from + ((asked["limit"] as? Number)?.toInt() ?: 20))
                    mapOf("food_list" to all.subList(minOf(from, to), to), "has_more" to (to < all.size), "next_key" to to.toString())
                }
                else -> return server.reply(exchange, 404, null, "no such endpoint")
            }
        }
        server.reply(exchange, 0, result, field = "result")
    }
}

private val foodLibraries = WeakHashMap<CloudServer, FoodLibrary>()

/** This cloud's food library; the /glasses/diet/ endpoints answer from it (their routes are added on first use). */
val CloudServer.foodLibrary: FoodLibrary
    get() = synchronized(foodLibraries) {
        foodLibraries.getOrPut(this) {
            FoodLibrary().also { library ->
                listOf("food_search", "food_list", "food_detail", "food_collect", "food_collected", "food_collect_cancel", "food_collect_list")
                    .forEach { action -> route("/glasses/diet/$action") { exchange, _ -> library.answer(this, exchange, action) } }
            }
        }
    }
