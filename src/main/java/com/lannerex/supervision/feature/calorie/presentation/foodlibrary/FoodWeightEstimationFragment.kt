/*
 * Shows a food weight estimation screen: a title bar with a back button sits over a transparent
 * Scaffold whose body is columnLambda, and the composables below draw category chips and food
 * picture rows from a fixed list. The title bar's back button and the system back button both run
 * onBackPressedAction, which pops the navigation stack, logs whether that worked and then notifies
 * a listener held in the companion object. The listener is shared by every instance and stays set
 * until clearBackPressedListener is called. Each time the fragment resumes it calls
 * setDisplay(false) on the activity-scoped FoodShareViewModel.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import android.os.Bundle
import androidx.activity.addCallback
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import res.R
import timber.log.Timber
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import app.theme.ColorPalette
import app.theme.SizeTokens
import res.R2


/**
 * Registers the fragment with ARouter under this path, so it can be looked up by the string rather
 * than by class.
 */
@Route(path = "/calorie/FoodWeightEstimationFragment")
class FoodWeightEstimationFragment : BaseComposeFragment() {

    /**
     * activityViewModels scopes the view model to the host activity, so other fragments in that
     * activity see the same instance and the same display flag.
     */
    private val shareViewModel: FoodShareViewModel by activityViewModels()

    /**
     * The ConstraintLayout exists so the title bar can be constrained to the top of the parent.
     */
    override val contentView: @Composable () -> Unit = {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // createRefs is destructured to a single reference, the only one used in this layout.
            val (titleBar) = createRefs()

            // A transparent background lets whatever lies behind the fragment show through, and
            // the Scaffold passes its inner padding to columnLambda.
            Scaffold(
                topBar = {
                    CommonTitleBar(
                        title = getString(R.string.food_weight_estimation_title),
                        modifier = Modifier.constrainAs(titleBar) {
                            // The title bar is constrained only at the top and gets no bottom or
                            // side constraints.
                            top.linkTo(parent.top)
                        },
                        onBackClick = {
                            onBackPressedAction()
                        }
                    )
                },
                backgroundColor = Color.Transparent,
                content = columnLambda
            )
        }
    }

    /**
     * popBackStack returns false when there is nothing to pop, and that result is only logged. The
     * listener is notified whether or not the pop succeeded.
     */
    fun onBackPressedAction() {
        val isSuccess = findNavController().popBackStack()
        Timber.tag("NavController").d("pop() $isSuccess")
        // When no listener has been set, the safe call skips the notification.
        Companion.backPressedListener?.onBackPressed()
    }

    // 定义一个接口来监听回退按钮点击事件
    interface BackPressedListener {
        fun onBackPressed()
    }

    /**
     * There is a single static slot, so a second setBackPressedListener call replaces the first
     * listener instead of adding to it.
     */
    companion object {
        /**
         * Because this lives in the companion, the reference outlives any one fragment instance
         * and stays until clearBackPressedListener sets it back to null.
         */
        private var backPressedListener: BackPressedListener? = null
        fun clearBackPressedListener() {
            this.backPressedListener = null
        }

        fun setBackPressedListener(listener: BackPressedListener) {
            this.backPressedListener = listener
        }
    }

    /**
     * The back callback has to be registered here, before the fragment is started, so it is in
     * place when the screen first appears.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 注册回调，拦截回退按钮
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            // 在这里处理回退按钮事件
            onBackPressedAction()
        }
    }

    /**
     * This runs on every resume, including a return from another screen, so the flag is set to
     * false again each time.
     */
    override fun onResume() {
        super.onResume()
        shareViewModel.setDisplay(false)
    }
}




/**
 * Draws one selectable category chip. Modifier order matters: the outer padding spaces chips apart
 * outside the border, and the inner padding comes after clickable. This makes the tappable area
 * match the bordered box, not the outer margin.
 */
@Composable
fun CategoryItemView(
    category: WeightEstimationCategory,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // The selection state picks the border colour, and the text colour is chosen the same way.
    val backgroundColor = if (isSelected) ColorPalette.palette93 else ColorPalette.palette25
    val textColor = if (isSelected) ColorPalette.palette93 else ColorPalette.palette25
    Box(
        modifier = Modifier
            .padding(SizeTokens.dpSize792).border(
                width = SizeTokens.dpSize3,
                color = backgroundColor,
                shape = RoundedCornerShape(SizeTokens.dpSize8),
            )
            .clickable { onClick() }
            .padding(vertical = SizeTokens.dpSize7, horizontal = SizeTokens.dpSize122),
        contentAlignment = Alignment.TopStart,
    ) {
        // category.name holds a string resource id, not the text itself, so it is resolved here.
        // maxLines = 1 keeps every chip one line high.
        Text(
            text = stringResource(category.name),
            color = textColor,
            fontSize = SizeTokens.fontSize13,
            fontWeight = FontWeight.W400,
            maxLines = 1,
        )
    }
}


/**
 * A self-contained screen with no parameters, so Android Studio can render it as a preview. The
 * current selection lives in remembered state, which resets to the first category whenever this
 * composable leaves the composition.
 */
@Composable
@Preview
@OptIn(ExperimentalLayoutApi::class)
fun CategoryScreen() {
    // first() would throw on an empty list. Here it gets the meat category, because that is the
    // first entry in categories.
    var selectedCategory by remember { mutableStateOf(categories.first()) }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // FlowRow wraps chips onto a new line when the width runs out, spacing them 10 size-token
        // units apart.
        FlowRow(
            modifier = Modifier
                .padding(horizontal = SizeTokens.dpSize28)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(SizeTokens.dpSize10),
            verticalArrangement = Arrangement.Center,
        ) {
            // A chip is drawn as selected when its category equals the current selection. Clicking
            // a chip stores that category, which causes a recomposition that restyles the chips
            // and swaps the list below.
            categories.forEach { category ->
                CategoryItemView(
                    category,
                    selectedCategory == category,
                ) {
                    selectedCategory = category
                }
            }
        }
        selectedCategory?.let { category ->
            LazyColumn {
                // Rows are given no keys, so the list tracks them by position within the selected
                // category.
                items(category.items) { item ->
                    FoodItemRow(item)
                }
            }
        }
    }
}

/**
 * Draws one reference food: a full-width image with rounded corners, cropped to fill its bounds,
 * and a description text under it.
 */
@Composable
private fun FoodItemRow(item: WeightEstimationFoodItem) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SizeTokens.dpSize28, vertical = SizeTokens.dpSize122),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null contentDescription makes accessibility services skip the image, leaving the
            // description text below as the only spoken content.
            Image(
                painter = painterResource(item.imageRes),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(SizeTokens.dpSize122)),
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.height(SizeTokens.dpSize122))
            Text(
                text = stringResource(item.describe),
                color = ColorPalette.palette19,
                fontSize = SizeTokens.dpSize251,
                fontWeight = FontWeight.W400,
            )
        }
    }
}

/**
 * A fixed, file-private list built once when the file is first used. It holds 11 categories with
 * 26 food entries in total: meat 3, vegetable 2, rice 1, dish 1, noodles 4, roots 3, baozi 2,
 * bread 2, cereal 1, nuts 2, fruit 5. Each entry pairs a string resource id for the chip name with
 * items made of a drawable id and a description string id. List order sets the chip order, and the
 * first entry is the default selection.
 */
private val categories = listOf(
    WeightEstimationCategory(
        name = R2.string.food_weight_estimate_type_of_meat,
        items = listOf(
            WeightEstimationFoodItem(
                imageRes = R2.drawable.img_food_beef,
                describe = R2.string.food_weight_estimate_of_beef
            ),
            WeightEstimationFoodItem(
                imageRes = R2.drawable.img_food_breasts,
                describe = R2.string.food_weight_estimate_of_breasts
            ),
            WeightEstimationFoodItem(
                imageRes = R2.drawable.img_food_shrimp,
                describe = R2.string.food_weight_estimate_of_shrimp
            )
        )
    ),
    WeightEstimationCategory(
        name = R2.string.food_weight_estimate_type_of_vegetable,
        items = listOf(
            WeightEstimationFoodItem(
                imageRes = R2.drawable.img_food_lettuce,
                describe = R2.string.food_weight_estimate_of_lettuce
            ),
            WeightEstimationFoodItem(
                imageRes = R2.drawable.img_food_broccoli,
                describe = R2.string.food_weight_estimate_of_broccoli
            )
        )
    ),
    WeightEstimationCategory(
        name = R2.string.food_weight_estimate_type_of_rice,
        items = listOf(
            WeightEstimationFoodItem(
                imageRes = R2.drawable.img_food_rice,
                describe = R2.string.food_weight_estimate_of_rice
            )
        )
    ),
    WeightEstimationCategory(
        name = R2.string.food_weight_estimate_type_of_dish,
        items = listOf(
            WeightEstimationFoodItem(
                imageRes = R2.drawable.img_food_takeout_dish,
                describe = R2.string.food_weight_estimate_of_takeout_dish
            )
        )
    ),
    WeightEstimationCategory(
        name = R2.string.food_weight_estimate_type_of_noodles,
        items = listOf(
            WeightEstimationFoodItem(
                imageRes = R2.drawable.img_food_chaofeng,
                describe = R2.string.food_weight_estimate_of_chaofeng
            ),
            WeightEstimationFoodItem(
                imageRes = R2.drawable.img_food_takeout_chaofeng,
                describe = R2.string.food_weight_estimate_of_takeout_chaofeng
            ),
            WeightEstimationFoodItem(
                imageRes = R2.drawable.img_food_powdered_soup,
                describe = R2.string.food_weight_estimate_of_powdered_soup
            ),
            WeightEstimationFoodItem(
                imageRes = R2.drawable.img_food_takeout_powdered_soup,
                describe = R2.string.food_weight_estimate_of_takeout_powdered_soup
            )
        )
    ),
    WeightEstimationCategory(
        name = R2.string.food_weight_estimate_type_of_roots,
        items = listOf(
            WeightEstimationFoodItem(
                imageRes = R2.drawable.img_food_corn,
                describe = R2.string.food_weight_estimate_of_corn
            ),
            WeightEstimationFoodItem(
                imageRes = R2.drawable.img_food_carrot,
                describe = R2.string.food_weight_estimate_of_carrot
            ),
            WeightEstimationFoodItem(
                imageRes = R2.drawable.img_food_potato,
                describe = R2.string.food_weight_estimate_of_potato
            )
        )
    ),
    WeightEstimationCategory(
        name = R2.string.food_weight_estimate_type_of_baozi,
        items = listOf(
            WeightEstimationFoodItem(
                imageRes = R2.drawable.img_food_small_mantou,
                describe = R2.string.food_weight_estimate_of_small_mantou
            ),
            WeightEstimationFoodItem(
                imageRes = R2.drawable.img_food_mantou,
                describe = R2.string.food_weight_estimate_of_mantou
            )
        )
    ),
    WeightEstimationCategory(
        name = R2.string.food_weight_estimate_type_of_bread,
        items = listOf(
            WeightEstimationFoodItem(
                imageRes = R2.drawable.img_food_quanmantusi,
                describe = R2.string.food_weight_estimate_of_quanmai
            ),
            WeightEstimationFoodItem(
                imageRes = R2.drawable.img_food_bun,
                describe = R2.string.food_weight_estimate_of_bun
            )
        )
    ),
    WeightEstimationCategory(
        name = R2.string.food_weight_estimate_type_of_cereal,
        items = listOf(
            WeightEstimationFoodItem(
                imageRes = R2.drawable.img_food_cereal,
                describe = R2.string.food_weight_estimate_of_cereal
            )
        )
    ),
    WeightEstimationCategory(
        name = R2.string.food_weight_estimate_type_of_nuts,
        items = listOf(
            WeightEstimationFoodItem(
                imageRes = R2.drawable.img_food_nut,
                describe = R2.string.food_weight_estimate_of_nut
            ),
            WeightEstimationFoodItem(
                imageRes = R2.drawable.img_food_peanut,
                describe = R2.string.food_weight_estimate_of_peanut
            )
        )
    ),
    WeightEstimationCategory(
        name = R2.string.food_weight_estimate_type_of_fruit,
        items = listOf(
            WeightEstimationFoodItem(
                imageRes = R2.drawable.img_food_banana,
                describe = R2.string.food_weight_estimate_of_banana
            ),
            WeightEstimationFoodItem(
                imageRes = R2.drawable.img_food_mango,
                describe = R2.string.food_weight_estimate_of_mango
            ),
            WeightEstimationFoodItem(
                imageRes = R2.drawable.img_food_apple,
                describe = R2.string.food_weight_estimate_of_apple
            ),
            WeightEstimationFoodItem(
                imageRes = R2.drawable.img_food_cherry_tomatoes,
                describe = R2.string.food_weight_estimate_of_cherry_tomatoes
            ),
            WeightEstimationFoodItem(
                imageRes = R2.drawable.img_food_orange,
                describe = R2.string.food_weight_estimate_of_orange
            )
        )
    )
)
