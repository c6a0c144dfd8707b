/*
 * Holds the UI state for picking foods to add: search results, the category food list, a single
 * food's library detail, the server-side collected list, locally stored recent foods, and the
 * user's chosen foods with their computed nutrients. Most network actions check connectivity
 * first, run in viewModelScope, call FoodRepository, and treat response code 0 as success and any
 * other code or exception as an error state. The chosen foods and their nutrient details live in
 * two parallel flows matched by timestamp, so adding, updating and removing always touch both.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lannerex.supervision.feature.calorie.data.model.FoodCancelCollectRequest
import com.lannerex.supervision.feature.calorie.data.model.FoodCollectListItem
import com.lannerex.supervision.feature.calorie.data.model.FoodCollectRequest
import com.lannerex.supervision.feature.calorie.data.model.FoodCollectedRequest
import com.lannerex.supervision.feature.calorie.data.model.FoodDetail
import com.lannerex.supervision.feature.calorie.data.model.FoodDetailDialogType
import com.lannerex.supervision.feature.calorie.data.model.FoodDetailState
import com.lannerex.supervision.feature.calorie.data.model.FoodFavoriteState
import com.lannerex.supervision.feature.calorie.data.model.FoodItem
import com.lannerex.supervision.feature.calorie.data.model.FoodLibDetail
import com.lannerex.supervision.feature.calorie.data.model.FoodListState
import com.lannerex.supervision.feature.calorie.data.model.FoodSearchState
import com.lannerex.supervision.feature.calorie.data.model.Quantifier
import com.lannerex.supervision.feature.calorie.presentation.util.CalorieUtil
import com.lannerex.supervision.feature.calorie.presentation.util.FoodRepository
import com.lannerex.supervision.feature.calorie.presentation.util.RecentFoodStore
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.xiaomi.aivs.utils.NetWorkUtil
import res.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Locale

class FoodAddViewModel : ViewModel() {

    private val repository = FoodRepository()

    /**
     * Chosen foods as the user entered them; each entry's timestamp links it to the matching entry
     * in _selectedDetails.
     */
    private val _selectedFoods = MutableStateFlow<List<FoodItem>>(emptyList())
    val selectedFoods: StateFlow<List<FoodItem>> = _selectedFoods

    /**
     * Nutrient details computed by toFoodDetail, one per chosen food, found again by timestamp
     * rather than by list position.
     */
    private val _selectedDetails = MutableStateFlow<List<FoodDetail>>(emptyList())
    val selectedDetails: StateFlow<List<FoodDetail>> = _selectedDetails

    /**
     * Exposed as a mutable flow so the screen can read it directly; setDetailDialog replaces it as
     * a whole.
     */
    val detailDialog: MutableStateFlow<FoodDetailDialogType> = MutableStateFlow(FoodDetailDialogType(false))

    val collecting: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private val _selectedFood = MutableStateFlow<FoodItem?>(null)
    val selectedFood: StateFlow<FoodItem?> = _selectedFood

    private val _libDetail = MutableStateFlow<FoodLibDetail?>(null)
    val libDetail: StateFlow<FoodLibDetail?> = _libDetail

    private val _favoriteFoods = MutableStateFlow<List<FoodItem>>(emptyList())
    val favoriteFoods: StateFlow<List<FoodItem>> = _favoriteFoods

    private val _listState = MutableStateFlow<FoodListState>(FoodListState.Idle)
    val listState: StateFlow<FoodListState> = _listState

    private val _categoryId = MutableStateFlow(0)
    val categoryId: StateFlow<Int> = _categoryId

    private val _detailState = MutableStateFlow<FoodDetailState>(FoodDetailState.Idle)
    val detailState: StateFlow<FoodDetailState> = _detailState


    private val _keyword = MutableStateFlow("")
    val keyword: StateFlow<String> = _keyword

    private val _searchState = MutableStateFlow<FoodSearchState>(FoodSearchState.Initial)
    val searchState: StateFlow<FoodSearchState> = _searchState

    private val _favoriteState = MutableStateFlow<FoodFavoriteState>(FoodFavoriteState.Loading)
    val favoriteState: StateFlow<FoodFavoriteState> = _favoriteState

    /**
     * Whether the food currently shown is collected on the server; written only through
     * setCollectedFlag and read through collectedFlow.
     */
    private val _collected = MutableStateFlow(false)
    private fun Double.roundTo2Decimals(): Double {
        return String.format(Locale.ROOT, "%.2f", this).toDouble()
    }
    /**
     * Builds the detail with the base values first, so if the detail request fails or throws, the
     * result still carries name, weight and calorie but all nutrients stay 0.0.
     */
    private suspend fun FoodItem.toFoodDetail(): FoodDetail {
        var result=FoodDetail(
            name=name,
            imageUrl = imgUrl,
            calorie = calorySelect,
            weight = userInput!!.toDouble(),
            weightUnit= if(unitSelected==0){
                // unitSelected 0 means the food's own base unit; any higher value is a 1-based
                // index into quantifierList.
                CalorieUtil.localizeUnit(unit)
            }else{
                quantifierList.get(unitSelected-1).quantifier
            },
            protein = 0.0,
            vitamins = 0.0,
            fat = 0.0,
            dietaryFiber = 0.0,
            carbohydrate = 0.0,
            minerals = 0.0,
            source = 2,
            foodId = id.toInt(),
            healthLight = healthLight,
            defaultQuantity = defaultQuantity,
            defaultQuantityCalorie = calory.toInt(),
            isCollected = false,
            timestamp = timestamp
        )
        try {
            // Nutrients come from the library detail, scaled to the amount the user entered.
            val resp=repository.getFoodDetail(id.toInt(), foodSource, name)
            if(resp.code==0){
                var detail= resp.result
                // A missing or non-numeric userInput leaves the weight at 0, so every scaled
                // nutrient becomes 0.0.
                var weight=0f
                userInput?.let{
                    it.toFloatOrNull()?.let{
                        weight=it
                    }
                }
                // Converts a count of a quantifier into base units, e.g. input "2" with a
                // quantifier of quantity 150 gives 300.
                if(unitSelected!=0){
                    weight*=quantifierList.get(unitSelected-1).quantity.toFloat()
                }
                // Divides by the reference quantity the library values refer to; continuing the
                // example with defaultQuantity 100, the factor is 3.0, so a detail fat of 5.0
                // becomes 15.0.
                weight=weight/defaultQuantity
                // Minerals sum calcium, iron, kalium and natrium, then divide by 1000. Vitamins
                // divide A, B12 and D by 1,000,000 and B1, B2, B6, C and E by 1000, then add them
                // before scaling. Every value is rounded to two decimals.
                result=result.copy(
                    fat= detail.fat.times(weight).roundTo2Decimals(),
                    protein= detail.protein.times(weight).roundTo2Decimals(),
                    carbohydrate=detail.carbohydrate.times(weight).roundTo2Decimals(),
                    dietaryFiber=detail.fiber.times(weight).roundTo2Decimals(),
                    minerals= detail.calcium.plus(detail.iron).plus(detail.kalium).plus(detail.natrium).times(weight).div(1000.0).roundTo2Decimals(),
                    vitamins= detail.vitaminA.plus(detail.vitaminB12).plus(detail.vitaminD).div(1000000).plus(detail.vitaminB1.plus(detail.vitaminB2).plus(detail.vitaminB6).plus(detail.vitaminC).plus(detail.vitaminE).div(1000.0)).times(weight).roundTo2Decimals(),
                )
            }
        }catch (_: Exception){
            return result
        }
        return result
    }
    /**
     * Maps server collect entries into FoodItem so collected foods can use the same UI and
     * selection path as library foods.
     */
    private fun List<FoodCollectListItem>.toFoodItems(): List<FoodItem> =
        map {
            FoodItem(
                calory = it.calorie,
                defaultQuantity =it.quantity,
                healthLight = it.healthLight,
                id = it.food_id.toLong(),
                imgUrl = it.img_url?:"",
                name = it.food_name,
                // a missing or zero source falls back to 2
                foodSource = it.foodSource?.takeIf { source -> source != 0 }?:2,
                fat = it.fat,
                protein = it.protein,
                carbohydrate=it.carbohydrate,
                unit = it.unit,
                quantifierList=it.quantifierList?: emptyList(),
            )
        }

    /**
     * Asks the server whether this food is collected; a nonzero code or an exception is shown as
     * not collected.
     */
    fun checkCollectionStatus(foodId: String, foodName:String){
        viewModelScope.launch {
            try {
                val response = repository.queryCollectedFood(FoodCollectedRequest(foodId = foodId.toInt(), foodName = foodName))
                if (response.code == 0) {
                    setCollectedFlag(response.result.result)
                } else {
                    setCollectedFlag(false)
                }
            } catch (e: Exception) {
                setCollectedFlag(false)
            }
        }
    }

    /**
     * The keyword defaults to the stored one, so a call with no arguments repeats the current
     * search.
     */
    fun searchFood(keyword: String = _keyword.value) {
        // A blank keyword resets to Initial without touching the network, and this check runs
        // before the connectivity check.
        if (keyword.isBlank())
        {
            _searchState.value = FoodSearchState.Initial
            return
        }
        // With no network, a toast is shown and the search state is left as it was.
        if(!NetWorkUtil.isNetWorkValidated(LibBaseApplication.instance)){
            launchToast(LibBaseApplication.instance, R.string.food_no_network_toast)
            return
        }

        viewModelScope.launch {
            _searchState.value = FoodSearchState.Loading
            try {
                val response = repository.searchFood(keyword)
                if (response.code == 0) {
                    val foodList = response.result.foodList
                    val total = response.result.total
                    // A successful response with no foods becomes Empty rather than a Success with
                    // an empty list.
                    _searchState.value = if(foodList.isEmpty()) FoodSearchState.Empty else FoodSearchState.Success(
                        foodList,
                        total
                    )
                } else {
                    _searchState.value = FoodSearchState.Error(response.message)
                }
            } catch (e: Exception) {
                _searchState.value = FoodSearchState.Error(e.localizedMessage ?: "Unknown error occurred")
            }
        }
    }

    /**
     * Resets both the keyword and the results so the screen goes back to its initial state.
     */
    fun clearSearch() {
        _keyword.value = ""
        _searchState.value = FoodSearchState.Initial
    }

    /**
     * Sends the food's summary values to the server so the collected list can rebuild a FoodItem
     * later without another detail call.
     */
    fun collectFood(
        foodId: String,
        imgUrl: String,
        foodName: String,
        foodSource: Int?,
        calorie: Double,
        unit: String,
        quantity: Int,
        fat: Double,
        protein: Double,
        carbohydrate: Double,
        healthLight: Int,
        quantifierList: List<Quantifier>,
    ) {
        viewModelScope.launch {
            try {
                if(!NetWorkUtil.isNetWorkValidated(LibBaseApplication.instance)){
                    launchToast(LibBaseApplication.instance, R.string.food_no_network_toast)
                    // return@launch ends only this coroutine; the collected flag is left unchanged
                    // when offline.
                    return@launch
                }
                val  result = repository.collectFood(
                    FoodCollectRequest(
                        food_id = foodId.toInt(),
                        img_url = imgUrl,
                        food_name = foodName,
                        calorie = calorie,
                        unit = unit,
                        quantity = quantity,
                        foodSource = foodSource?:2,
                        fat = fat,
                        protein = protein,
                        carbohydrate = carbohydrate,
                        healthLight = healthLight,
                        quantifierList = quantifierList
                    )
                )

                if (result.code == 0) {
                    setCollectedFlag(result.result.result)
                } else {
                    setCollectedFlag(false)
                }
            } catch (e: Exception) {
                setCollectedFlag(false)
            }
        }
    }

    /**
     * Removes the food from the server's collected list; a failure keeps the flag true, meaning
     * the food is still shown as collected.
     */
    fun cancelCollectFood(foodId:String, foodName: String,foodSource: Int?){
        viewModelScope.launch {
            try {
                if(!NetWorkUtil.isNetWorkValidated(LibBaseApplication.instance)){
                    launchToast(LibBaseApplication.instance, R.string.food_no_network_toast)
                    return@launch
                }
                val result = repository.cancelCollectFood(FoodCancelCollectRequest(foodId = foodId.toInt(),
                    foodSource = foodSource?:2,
                    foodName = foodName))

                if (result.code == 0) {
                    // The server's result reports whether the cancel succeeded, so it is inverted
                    // to get the new collected state.
                    setCollectedFlag(!result.result.result)
                } else {
                    setCollectedFlag(true)
                }
            } catch (e: Exception) {
                setCollectedFlag(true)
            }
        }
    }


    /**
     * Loads the server collected list into favoriteState, not into favoriteFoods, which holds the
     * local recent foods.
     */
    fun loadFavoriteFoods() {
        if(!NetWorkUtil.isNetWorkValidated(LibBaseApplication.instance)){
            launchToast(LibBaseApplication.instance, R.string.food_no_network_toast)
            // The offline check runs before the coroutine starts, so the Error state is set at
            // once on the calling thread.
            _favoriteState.value = FoodFavoriteState.Error(message = "无网络")
            return
        }
        viewModelScope.launch {
            _favoriteState.value = FoodFavoriteState.Empty // loading
            try {
                val result =repository.getCollectFoodList()
                // A null list from the repository gives Idle, while a non-null but empty list
                // still gives Success.
                _favoriteState.value = result?.let {
                    FoodFavoriteState.Success(it.toFoodItems())
                } ?: FoodFavoriteState.Idle
            } catch (e: Exception) {
                _favoriteState.value = FoodFavoriteState.Error("获取收藏列表失败")
            }
        }
    }

    /**
     * Resets detailState to Idle first, so an offline return leaves Idle rather than a stale
     * earlier result.
     */
    fun loadFoodDetail(foodId: String, foodSource: Int, foodName: String) {
        viewModelScope.launch {
            _detailState.value = FoodDetailState.Idle
            try {
                if(!NetWorkUtil.isNetWorkValidated(LibBaseApplication.instance)){
                    launchToast(LibBaseApplication.instance, R.string.food_no_network_toast)
                    return@launch
                }
                val response = repository.getFoodDetail(foodId.toInt(), foodSource, foodName)
                if (response.code == 0) {
                    _detailState.value = FoodDetailState.Success(response.result)
                    // libDetail is updated only on success, so after an error it still holds the
                    // last food that loaded.
                    _libDetail.value = response.result
                } else {
                    _detailState.value = FoodDetailState.Error(response.message)
                }
            } catch (e: Exception) {
                _detailState.value = FoodDetailState.Error(e.localizedMessage ?: "Unknown error occurred")
            }
        }
    }

    /**
     * tryEmit on a MutableStateFlow always succeeds and behaves like setting value; an equal value
     * produces no new emission.
     */
    private fun setCollectedFlag(value: Boolean) {
        _collected.tryEmit(value)
    }

    val collectedFlow: MutableStateFlow<Boolean> get() = _collected


    /**
     * Only searches while the list state is Success; an id match wins, and a name match is the
     * fallback when no id matches.
     */
    fun findFoodInList(foodId: Long, foodName: String): FoodItem? {
        val currentState = _listState.value
        if (currentState is FoodListState.Success) {
            return currentState.foodList.find { it.id == foodId }
                ?: currentState.foodList.find { it.name == foodName }
        }
        return null
    }

    /**
     * Offline calls return after a toast and keep the previous list state.
     */
    fun loadFoodList(categoryId: Int = 0) {
        viewModelScope.launch {
            try {
                if (!NetWorkUtil.isNetWorkValidated(LibBaseApplication.instance)) {
                    launchToast(LibBaseApplication.instance, R.string.food_no_network_toast)
                    return@launch
                }
                val response = repository.getFoodList(categoryId)
                if (response.code == 0) {
                    _listState.value = FoodListState.Success(
                        foodList = response.result.foodList,
                        categories = response.result.categories
                    )
                    // The category is stored again only once its list has loaded.
                    _categoryId.value = categoryId
                } else {
                    _listState.value = FoodListState.Error(response.message)
                }
            } catch (e: Exception) {
                _listState.value = FoodListState.Error(e.localizedMessage ?: "Unknown error")
            }
        }
    }

    /**
     * Sets the category at once so the selection shows before the list arrives, then reloads that
     * category.
     */
    fun selectCategory(categoryId: Int) {
        _categoryId.value = categoryId
        loadFoodList(categoryId)
    }
    fun setCollectingFlag(flag:Boolean){
        collecting.tryEmit(flag)
    }
    /**
     * pageType defaults to 1 when the caller gives only visibility.
     */
    fun setDetailDialog(showQuantityDialog:Boolean, pageType: Int=1) {
        detailDialog.value = FoodDetailDialogType(
            isVisible=showQuantityDialog,
            pageType=pageType
        )
    }

    fun selectFood(food: FoodItem) {
        _selectedFood.value = food
    }

    fun setKeyword(keyword: String) {
        _keyword.value = keyword
    }

    /**
     * Computes the new detail first, which can suspend on the network, and then replaces both
     * entries that carry the given timestamp.
     */
    fun updateSelectedFood(timestamp: Long, newItem: FoodItem){
        viewModelScope.launch {
            val newDetail = newItem.toFoodDetail()

            val currentFoods = _selectedFoods.value.toMutableList()
            val foodIndex = currentFoods.indexOfFirst { it.timestamp == timestamp }
            // An unknown timestamp leaves the list unchanged, but the flow is still reassigned
            // with a new list of equal content.
            if (foodIndex != -1) {
                currentFoods[foodIndex] = newItem.copy().apply {
                    userInput = "${userInput} " ?: ""
                }
            }
            // Assigning a new list lets StateFlow emit, since changing the old list in place would
            // give an equal value.
            _selectedFoods.value = currentFoods.toList()

            val currentDetails = _selectedDetails.value.toMutableList()
            val detailIndex = currentDetails.indexOfFirst { it.timestamp == timestamp }
            if (detailIndex != -1) {
                currentDetails[detailIndex] = newDetail
            }
            _selectedDetails.value = currentDetails.toList()
        }
    }

    /**
     * Stores the item in RecentFoodStore and reloads favoriteFoods from that store so both stay
     * the same.
     */
    fun recordFood(item: FoodItem) {
        RecentFoodStore.add(item)
        refreshFavoriteFoods()
    }

    fun refreshFavoriteFoods() {
        _favoriteFoods.value = RecentFoodStore.loadItems()
    }

    private val _searchHistoryDialog = MutableStateFlow(false)
    fun searchHistoryDialogState(): StateFlow<Boolean> = _searchHistoryDialog
    fun setSearchHistoryDialogVisible(visible: Boolean) {
        _searchHistoryDialog.value = visible
    }

    /**
     * Clears the store and the flow together so the UI does not wait for a reload.
     */
    fun clearFavoriteFoods(){
        RecentFoodStore.clear()
        _favoriteFoods.value = emptyList()
    }

    /**
     * The detail is awaited before either list changes, so both lists grow in the same coroutine
     * and stay paired by timestamp.
     */
    fun addSelectedFood(item: FoodItem) {
        viewModelScope.launch {
            val detail = item.toFoodDetail()
            // 更新已选食物列表
            _selectedFoods.update { currentList ->
                currentList + item.copy()
            }


            // 更新营养详情列表
            _selectedDetails.update { currentList ->
                currentList + detail
            }
        }
    }

    /**
     * The food is removed by equality and its detail by timestamp; any other details that share
     * that timestamp are removed too.
     */
    fun removeSelectedFood(item: FoodItem) {
        viewModelScope.launch {
            // 更新已选食物列表
            _selectedFoods.update { currentList ->
                currentList - item
            }

            // 更新营养详情列表
            _selectedDetails.update { currentList ->
                currentList.filter { it.timestamp != item.timestamp }
            }
        }
    }
}
