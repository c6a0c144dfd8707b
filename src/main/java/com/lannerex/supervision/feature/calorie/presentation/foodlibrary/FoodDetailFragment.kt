/*
 * Shows one food's nutrition detail in a Compose screen hosted by a fragment, and handles back
 * navigation for it. The fragment reads the food id, name and source from its arguments and asks
 * FoodAddViewModel to load the detail. It then shows the loaded FoodLibDetail through DetailView,
 * or a no-network or error page when the state is not Success. DetailView stacks a title card
 * (DetailFoodTitleView plus DetailDonutInfoView) over a nutrient list card (ElementItemListView),
 * and roundToOneDecimal formats the numbers they show. Back presses from the system and from the
 * title bar both go through onBackPressedAction, which pops the nav stack and then calls one
 * listener held in the companion object.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.calorie.data.model.FoodDetailState
import com.lannerex.supervision.feature.calorie.presentation.foodlibrary.view.EmptyPage
import com.lannerex.supervision.feature.calorie.presentation.home.component.EmptyStateView
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.lannerex.supervision.library.statistic.O95Statistic
import com.xiaomi.aivs.utils.NetWorkUtil
import f6.R
import timber.log.Timber
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.viewinterop.AndroidView
import app.theme.ColorPalette
import app.theme.SizeTokens
import coil.compose.AsyncImage
import com.lannerex.supervision.feature.calorie.data.model.DonutElementItem
import com.lannerex.supervision.feature.calorie.data.model.ElementItem
import com.lannerex.supervision.feature.calorie.data.model.FoodLibDetail
import com.lannerex.supervision.library.base.customviews.chart.DonutChartView
import com.lannerex.supervision.library.base.customviews.chart.DonutPieceModel
import resources.R2
import java.util.Locale


/**
 * 食物详情Fragment
 */
@Route(path = "/calorie/FoodDetailFragment")
class FoodDetailFragment(

) : BaseComposeFragment() {


    /**
     * Lives in the companion, so one listener is shared by every instance of this fragment and
     * stays set until it is cleared or replaced, even after the fragment is gone.
     */
    companion object {
        private var backPressedListener: BackPressedListener? = null

        /**
         * Whoever calls setBackPressedListener should call this when it no longer wants the call.
         * The companion holds the listener strongly, so it is kept alive until cleared.
         */
        fun clearBackPressedListener() {
            backPressedListener = null
        }

        /**
         * Replaces any earlier listener; only the most recent one is called by
         * onBackPressedAction.
         */
        fun setBackPressedListener(listener: BackPressedListener) {
            backPressedListener = listener
        }
    }

    /**
     * Callback run after this fragment has popped itself from the nav back stack.
     */
    fun interface BackPressedListener {
        fun onBackPressed()
    }

    // 获取当前Activity的ViewModel
    private val shareViewModel: FoodShareViewModel by activityViewModels()
    // 获取当前Fragment的ViewModel
    private val viewModel: FoodAddViewModel by viewModels()

    /**
     * The callback is tied to this fragment's lifecycle, so it intercepts system back only while
     * the fragment is active and is removed when the fragment is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // While this callback is enabled it takes the back press, so default back handling does
        // not run and the fragment pops and notifies the listener itself.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            onBackPressedAction()
        }
    }


    /**
     * Runs on every recomposition, so the argument reads and the source check below are repeated
     * each time, not done once.
     */
    override val contentView: @Composable () -> Unit = {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // Only the title bar gets a constraint reference; the Scaffold body is laid out by the
            // Scaffold itself.
            val (titleBar) = createRefs()

            // 从navArguments获取参数
            val foodId: String? =
                arguments?.getString("food_id", null)
            // Defaults differ: a missing id gives null and skips loading, a missing name gives an
            // empty string, and a missing source gives 2. The source is null only when the
            // fragment has no arguments at all.
            val foodName: String? =
                arguments?.getString("food_name", "")
            var foodSource: Int? =
                arguments?.getInt("food_source", 2)

            // With source 1 the id must be numeric text, because toLong throws on anything else.
            // If the view model already has this id and name in its list, the load below uses
            // source 2 instead.
            if (foodSource == 1 && foodId != null && foodName != null) {
                val foodItem = viewModel.findFoodInList(foodId.toLong(), foodName)
                if (foodItem != null) {
                    foodSource = 2
                }
            }
            //观察详情数据变化
            val detailState = viewModel.detailState.collectAsState()

            // 每次foodId发生变化时触发作用域函数重新计算
            LaunchedEffect(foodId) {
                // Loading needs all three values. For example, id "123", source 1 and a name
                // already in the list call loadFoodDetail("123", 2, name).
                if (foodId != null && foodSource != null  && foodName != null) {
                    // The !! cannot fail here because the condition just checked foodSource. The
                    // effect is keyed only on foodId, so it runs once per id and uses the source
                    // value from the composition where the key changed.
                    viewModel.loadFoodDetail(foodId, foodSource!!, foodName)
                }
            }

            // The title bar's back click uses the same path as system back, so both pop the stack
            // and notify the listener.
            Scaffold(topBar = {
                CommonTitleBar(getString(R.string.food_detail_title), modifier = Modifier.constrainAs(titleBar){
                    // Pins the title bar to the top of the ConstraintLayout.
                    top.linkTo(parent.top)
                }, onBackClick = {
                    onBackPressedAction()
                })
            }, backgroundColor = Color.Transparent) { padding ->
                Column(
                    modifier = Modifier
                        .padding(padding)
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Any state other than Success falls to the else branch, which picks between
                    // the no-network view and the generic error page.
                    if(detailState.value is FoodDetailState.Success){
                        //成功获取数据之后，再监听结果变化数据
                        val detailLiveData =
                            viewModel.libDetail.collectAsState()
                        // The libDetail flow is collected only while the state is Success, and
                        // nothing is drawn while its value is null.
                        detailLiveData.value?.let { detail -> DetailView(detail) }
                    }else{
                        //显示无网络视图
                        if(!NetWorkUtil.isNetWorkValidated(LibBaseApplication.instance)){
                            // NetWorkUtil is checked on each recomposition, so this branch follows
                            // the network state at the moment of redraw, not at the moment of the
                            // failure.
                            EmptyStateView(iconRes = R.drawable.ic_o95_no_internet, description ="${stringResource(R.string.no_internet)}")
                        }else{
                            //加载错误
                            EmptyPage()
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the page-view statistic once per view creation, so it fires again when the view is
     * recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        O95Statistic.trackFoodDetailPage()
    }

    /**
     * Does not check the result of popBackStack: the listener is called even when nothing was
     * popped.
     */
    private fun onBackPressedAction() {
        findNavController().also { navController ->
            val popped = navController.popBackStack()
            // Logs whether the pop removed an entry.
            Timber.tag("NavController").d("pop() $popped")
        }
        // Runs after the pop, so the listener sees the back stack with this destination already
        // popped when a pop happened.
        backPressedListener?.onBackPressed()
    }
    /**
     * Runs on each resume, so the shared flag is set to false again every time this page comes
     * back into view.
     */
    override fun onResume() {
        super.onResume()
        // 在页面显示时设置为false
        shareViewModel.setDisplay(false)
    }
}


/**
 * Draws a donut chart of the protein, fat and carbohydrate ratios with an energy total in the
 * centre, a tappable label that switches the centre between two units, and a three-row legend
 * beside the chart.
 */
@Composable
internal fun DetailDonutInfoView(detailInfo: FoodLibDetail) {
    // Each entry has a name resource, a legend colour, a chart colour resource, a ratio in percent
    // and an amount. The same list feeds both the chart and the legend, in the order protein, fat,
    // carbohydrate.
    val elements = listOf(
        DonutElementItem(
            R2.string.food_detail_donut_element_protein, ColorPalette.palette94,
            R2.color.color_71FF7B, detailInfo.proteinRatio, detailInfo.protein
        ),
        DonutElementItem(
            R2.string.food_detail_donut_element_fat, ColorPalette.palette95,
            R2.color.color_FF8C45, detailInfo.fatRatio, detailInfo.fat
        ),
        DonutElementItem(
            R2.string.food_detail_donut_element_carbohydrate, ColorPalette.palette96,
            R2.color.color_F0FC44, detailInfo.carbohydrateRatio, detailInfo.carbohydrate
        )
    )
    // The chart takes fractions, so percent ratios are divided by 100. For example, a proteinRatio
    // of 25.0 becomes 0.25f.
    val pieces: List<DonutPieceModel> = elements.map {
        DonutPieceModel(
            percentage = (it.percentage / 100).toFloat(),
            colorResId = it.colorId,
            pieceTitle = stringResource(it.name)
        )
    }
    // Starts with the desc_kk subtitle to match the unconverted calory value held in calCount.
    var recordContent by remember {
        mutableStateOf(
            LibBaseApplication.instance.getString(R2.string.food_detail_donut_desc_kk)
        )
    }
    // False means the centre shows detailInfo.calory as it is; true means it shows the scaled
    // value.
    var isKj by remember { mutableStateOf(false) }
    // These remember calls have no keys, so they hold their values across recompositions and only
    // the click handler below changes them.
    var calCount by remember { mutableStateOf(detailInfo.calory) }
    // A snapshot list copied once from pieces; the chart reads it through both factory and update.
    val simulatedData = remember { pieces.toMutableStateList() }
    // Created once and passed to clickable with a null indication, so the label shows no press
    // effect.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The left column holds the chart and the unit toggle, centred vertically in a fixed
        // height.
        Column(
            modifier = Modifier.height(SizeTokens.dpSize194),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .height(SizeTokens.dpSize120)
                    .width(SizeTokens.dpSize120), contentAlignment = Alignment.TopStart
            ) {
                // The factory builds the view once with the starting values. The update block runs
                // on recompositions that change calCount or recordContent and pushes the new
                // centre text, so both blocks must pass the same arguments.
                AndroidView(factory = { context ->
                    DonutChartView(context, null).apply {
                        setPieceModels(
                            simulatedData,
                            centerTitle = calCount.roundToOneDecimal().toString(),
                            centerSubTitle = recordContent
                        )
                    }
                }, modifier = Modifier.fillMaxSize(), update = {
                    it.setPieceModels(
                        simulatedData,
                        centerTitle = calCount.roundToOneDecimal().toString(),
                        centerSubTitle = recordContent
                    )
                })
            }
            // Keeps a fixed gap between the chart box and the toggle label.
            Spacer(modifier = Modifier.height(SizeTokens.dpSize51))
            // The label names the unit the tap switches to, not the one on screen: while isKj is
            // false it appends desc_kj, and while true it appends desc_kk.
            Text(
                text = stringResource(R2.string.food_detail_donut_desc) + stringResource(if (isKj) R2.string.food_detail_donut_desc_kk else R2.string.food_detail_donut_desc_kj),
                modifier = Modifier
                    .clickable(interactionSource = interactionSource, indication = null, onClick = {
                        if (isKj) {
                            // Switching back restores the original calory value and the desc_kk
                            // subtitle.
                            recordContent = LibBaseApplication.instance
                                .getString(R2.string.food_detail_donut_desc_kk)
                            // Uses detailInfo.calory again instead of dividing the scaled value,
                            // so repeated toggling adds no rounding drift.
                            calCount = detailInfo.calory
                        } else {
                            // Switching away from the original sets the desc_kj subtitle and the
                            // scaled value.
                            recordContent = LibBaseApplication.instance
                                .getString(R2.string.food_detail_donut_desc_kj)
                            // For example, a calory of 52.0 gives 217.568, which the centre shows
                            // as 217.6 after roundToOneDecimal.
                            calCount = detailInfo.calory * 4.184
                        }
                        isKj = !isKj
                    })
                    .width(SizeTokens.dpSize292)
                    .background(ColorPalette.palette20, RoundedCornerShape(SizeTokens.dpSize20))
                    .padding(vertical = SizeTokens.dpSize8),
                color = ColorPalette.palette27,
                style = TextStyle(
                    fontSize = SizeTokens.fontSize12,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Center
                )
            )
        }
        // Fixed gap between the chart column and the legend column.
        Spacer(modifier = Modifier.width(SizeTokens.dpSize20))
        // The right column holds the legend, pushed down by a top spacer.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Top offset for the legend.
            Spacer(modifier = Modifier.height(SizeTokens.dpSize20))
            // Fixed width and height with SpaceBetween spread the three legend rows evenly over
            // the same height.
            Column(
                modifier = Modifier
                    .width(SizeTokens.donutLegendWidth)
                    .height(SizeTokens.donutLegendHeight),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                // One legend row per donut element, in the same order as the chart pieces.
                elements.forEach {
                    DetailItemView(it)
                }
            }
            // Bottom padding under the legend.
            Spacer(modifier = Modifier.height(SizeTokens.dpSize10))
        }

    }
}


/**
 * Header row: the food image on the left, then the name, health-light icon, per-quantity label and
 * tags on the right.
 */
@Composable
internal fun DetailFoodTitleView(detailInfo: FoodLibDetail) {
    // The image and the text column sit side by side, centred vertically.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 图片
        val shape = RoundedCornerShape(SizeTokens.dpSize8)
        // The same painter is used while loading and on failure, so a missing or broken imgUrl
        // still shows a framed placeholder.
        val emptyImg = painterResource(R2.drawable.img_food_empty)
        // The image is cropped to fill a fixed square and clipped to rounded corners over a
        // background of the same shape.
        AsyncImage(
            model = detailInfo.imgUrl, contentDescription = null,
            modifier = Modifier
                .size(SizeTokens.dpSize66)
                .clip(shape)
                .background(ColorPalette.palette08, shape),
            contentScale = ContentScale.Crop, placeholder = emptyImg, error = emptyImg,
        )
        // Horizontal gap between the image and the text column.
        Spacer(modifier = Modifier.width(SizeTokens.dpSize122))
        // The text column stacks the name row over the tag row.
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The name block takes the spare width, which leaves the per-quantity label its
            // natural width at the right end.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1 lets this column shrink so that a long name cannot push the label off
                // the row.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The name and the health-light icon sit on one line.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // With fill false the name takes only the width it needs, up to the space
                        // left, and is cut with an ellipsis on one line, so the icon after it
                        // stays visible.
                        androidx.compose.material.Text(
                            text = detailInfo.name,
                            modifier = Modifier.weight(1f, fill = false),
                            color = Color.White,
                            fontSize = SizeTokens.dpSize251,
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                        // Gap between the name and its icon.
                        Spacer(modifier = Modifier.width(SizeTokens.dpSize12))
                        // The icon resource comes from getHealthLightImage, chosen by the food's
                        // healthLight value.
                        Image(
                            painter = painterResource(id = getHealthLightImage(detailInfo.healthLight)),
                            contentDescription = null,
                            modifier = Modifier.size(SizeTokens.dpSize122)
                        )
                        // Trailing gap after the icon.
                        Spacer(modifier = Modifier.width(SizeTokens.dpSize122))
                    }

                }
                // Formats the portion label from the food_detail_element_unit_per resource, using
                // defaultQuantity and unit as its arguments.
                Text(
                    text = stringResource(
                        R2.string.food_detail_element_unit_per,
                        detailInfo.defaultQuantity,
                        detailInfo.unit
                    ),
                    color = ColorPalette.palette25,
                    fontSize = SizeTokens.fontSize13, fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Center
                )
            }
            // Vertical gap between the name row and the tag row.
            Spacer(modifier = Modifier.height(SizeTokens.dpSize12))
            // The tag row sits under the name row.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Tags are joined with "、". Null tags show as an empty line, and a single tag
                // shows with no separator.
                Text(
                    text = detailInfo.tags?.joinToString(separator = "、") ?: "",
                    color = ColorPalette.palette93,
                    fontSize = SizeTokens.fontSize13,
                    textAlign = TextAlign.Start
                )
            }
        }

    }
}

/**
 * One legend row: a coloured bar with the element name and its amount in grams, then the
 * percentage on an indented second line.
 */
@Composable
fun DetailItemView(item: DonutElementItem) {
    // The two lines are stacked and left-aligned.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The first line holds the colour bar and the name with its amount.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The bar is a thin coloured strip drawn with a background on a sized Spacer, in the
            // element's legend colour.
            Spacer(
                modifier = Modifier
                    .width(SizeTokens.dpSize2)
                    .height(SizeTokens.dpSize122)
                    .background(item.color)
            )
            // Gap between the bar and the text.
            Spacer(modifier = Modifier.width(SizeTokens.dpSize8))
            // The amount is rounded to one decimal place. The gram suffix always uses the count-1
            // plural form, whatever the amount is.
            Text(
                text = stringResource(item.name) + ": " + item.quantity.roundToOneDecimal() + pluralStringResource(
                    R2.plurals.food_weight_unit_g,
                    1
                ),
                color = ColorPalette.palette25,
                fontSize = SizeTokens.fontSize13, fontWeight = FontWeight.W400,
                textAlign = TextAlign.Center
            )
        }
        // The second line shows the ratio.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Indents the percentage under the name text.
            Spacer(
                modifier = Modifier
                    .width(SizeTokens.dpSize10)
            )
            // The percentage is not rounded, so 25.0 shows as "25.0%" and 33.333 as "33.333%".
            Text(
                text = item.percentage.toString() + "%",
                color = ColorPalette.palette19,
                fontSize = SizeTokens.dpSize251, fontWeight = FontWeight.W500,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Scrollable page body holding two cards: the food header with its donut, and the full nutrient
 * list.
 */
@Composable
fun DetailView(detailInfo: FoodLibDetail) {
    // verticalScroll is applied before fillMaxSize, so the column can grow past the screen and the
    // whole page scrolls.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Top margin above the first card.
        Spacer(modifier = Modifier.height(SizeTokens.dpSize20))
        // 食物名称信息
        Card(
            modifier = Modifier
                .padding(horizontal = SizeTokens.dpSize20)
                .fillMaxWidth(),
            shape = RoundedCornerShape(SizeTokens.dpSize122),
            backgroundColor = ColorPalette.palette61
        ) {

            // Inside the first card, the header sits above a divider and the donut section.
            Column(
                modifier = Modifier.padding(SizeTokens.dpSize20),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The header goes first so the image and name lead the card.
                DetailFoodTitleView(detailInfo)
                // Gap between the header and the divider.
                Spacer(modifier = Modifier.height(SizeTokens.dpSize20))
                // A thin full-width divider drawn as a background-filled Spacer.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(SizeTokens.dpSize3)
                        .background(ColorPalette.palette20)
                )
                // The chart section takes its values from the same detailInfo as the header.
                DetailDonutInfoView(detailInfo)
            }

        }
        // Gap between the two cards.
        Spacer(modifier = Modifier.height(SizeTokens.dpSize20))
        // 营养素
        Card(
            modifier = Modifier
                .padding(horizontal = SizeTokens.dpSize20)
                .fillMaxWidth(),
            shape = RoundedCornerShape(SizeTokens.dpSize122),
            backgroundColor = ColorPalette.palette61
        ) {
            // Inside the second card, a title sits over the nutrient rows.
            Column(
                modifier = Modifier.padding(SizeTokens.dpSize20),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Section heading for the nutrient list.
                Text(
                    text = stringResource(R2.string.food_detail_element_title),
                    color = ColorPalette.palette25,
                    fontSize = SizeTokens.fontSize13,
                    textAlign = TextAlign.Center
                )
                // Gap between the heading and the first row.
                Spacer(modifier = Modifier.height(SizeTokens.dpSize8))
                // The rows are placed straight into this Column, so the outer scroll covers them
                // and no lazy list is used.
                ElementItemListView(detailInfo)
            }

        }
    }

}

/**
 * Builds the fixed list of nutrient rows from one FoodLibDetail and draws each one.
 */
@Composable
fun ElementItemListView(detailInfo: FoodLibDetail) {
    // Each ElementItem is (label, amount, isSubItem, unit code). A unit code is turned into a
    // suffix by getUnitDesc: 1, 2 and 3 are the g, mg and ug plurals, and 4 is the desc_kk string.
    // Alcohol's code 5 falls to the percentage string in getUnitDesc's else branch.
    val items = listOf(
        ElementItem(
            stringResource(R2.string.food_detail_donut_element_calory), detailInfo.calory,
            false, 4
        ),
        ElementItem(
            stringResource(R2.string.food_detail_donut_element_protein), detailInfo.protein,
            false, 1
        ),
        ElementItem(stringResource(R2.string.food_detail_donut_element_fat), detailInfo.fat, false, 1),
        ElementItem(
            stringResource(R2.string.food_detail_donut_element_satuFatty),
            detailInfo.satuFatty,
            true,
            1
        ),
        ElementItem(
            stringResource(R2.string.food_detail_donut_element_transFat),
            detailInfo.transFat,
            true,
            1
        ),
        ElementItem(
            stringResource(R2.string.food_detail_donut_element_mufa),
            detailInfo.mufa,
            true,
            1
        ),
        ElementItem(
            stringResource(R2.string.food_detail_donut_element_pufa),
            detailInfo.pufa,
            true,
            1
        ),
        ElementItem(
            stringResource(R2.string.food_detail_donut_element_cholesterol),
            detailInfo.cholesterol,
            false,
            2
        ),
        ElementItem(
            stringResource(R2.string.food_detail_donut_element_carbohydrate),
            detailInfo.carbohydrate,
            false,
            1
        ),
        ElementItem(
            stringResource(R2.string.food_detail_donut_element_sugar),
            detailInfo.sugar,
            true,
            1
        ),
        ElementItem(stringResource(R2.string.nutrition_dietary_fiber), detailInfo.fiber, false, 1),
        ElementItem(
            stringResource(R2.string.food_detail_donut_element_natrium),
            detailInfo.natrium,
            false,
            2
        ),
        ElementItem(
            stringResource(R2.string.food_detail_donut_element_calcium),
            detailInfo.calcium,
            false,
            2
        ),
        ElementItem(
            stringResource(R2.string.food_detail_donut_element_iron),
            detailInfo.iron,
            false,
            2
        ),
        ElementItem(
            stringResource(R2.string.food_detail_donut_element_kalium),
            detailInfo.kalium,
            false,
            2
        ),
        ElementItem(
            stringResource(R2.string.food_detail_donut_element_alcohol),
            detailInfo.alcohol, false, 5,
        ),
        ElementItem(
            stringResource(R2.string.food_detail_donut_element_vitaminA),
            detailInfo.vitaminA,
            false,
            3
        ),
        ElementItem(
            stringResource(R2.string.food_detail_donut_element_vitaminB1),
            detailInfo.vitaminB1,
            false,
            2
        ),
        ElementItem(
            stringResource(R2.string.food_detail_donut_element_vitaminB12),
            detailInfo.vitaminB12,
            false,
            3
        ),
        ElementItem(
            stringResource(R2.string.food_detail_donut_element_vitaminB2),
            detailInfo.vitaminB2,
            false,
            2
        ),
        ElementItem(
            stringResource(R2.string.food_detail_donut_element_vitaminB6),
            detailInfo.vitaminB6,
            false,
            2
        ),
        ElementItem(
            stringResource(R2.string.food_detail_donut_element_vitaminC),
            detailInfo.vitaminC,
            false,
            2
        ),
        ElementItem(
            stringResource(R2.string.food_detail_donut_element_vitaminD),
            detailInfo.vitaminD,
            false,
            3
        ),
        ElementItem(
            stringResource(R2.string.food_detail_donut_element_vitaminE),
            detailInfo.vitaminE,
            false,
            2
        )
    )
    // Rows are drawn in list order, so the order in the list above is the order on screen.
    items.forEach {
        // One fixed-height row per nutrient.
        ElementItemView(it)
    }
}

/**
 * One nutrient row: the label on the left and the amount with its unit on the right, both smaller
 * and dimmer for sub-items.
 */
@Composable
fun ElementItemView(item: ElementItem) {
    // The unit is looked up on each composition from the item's unit code.
    val unitDesc = getUnitDesc(item.unit)
    // A fixed height keeps every row the same size, and SpaceBetween pushes the label and the
    // value to opposite edges.
    Row(
        modifier = Modifier
            .height(SizeTokens.dpSize77)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Sub-item rows use the smaller font and palette25, while main rows use the larger size
        // and palette19.
        Text(
            text = item.name,
            color = if (item.isSubItem) ColorPalette.palette25 else ColorPalette.palette19,
            fontSize = if (item.isSubItem) SizeTokens.fontSize13 else SizeTokens.dpSize251,
            textAlign = TextAlign.Center
        )
        // Amounts below 0.001, negatives included, show as the integer 0. Others show the raw
        // Double with no rounding, so 0.0004 becomes "0 mg" and 12.5 stays "12.5".
        Text(
            text = "${if (item.quantity < 0.001) 0 else item.quantity} ${unitDesc}",
            color = if (item.isSubItem) ColorPalette.palette25 else ColorPalette.palette19,
            fontSize = if (item.isSubItem) SizeTokens.fontSize13 else SizeTokens.dpSize251,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Maps a unit code to its display suffix. Codes 1 to 3 use the count-1 plural forms, and 4 reuses
 * the desc_kk string that the donut centre also shows.
 */
@Composable
fun getUnitDesc(unitType: Int): String {
    // Any code outside 1 to 4, such as alcohol's 5, gets the percentage suffix.
    return when (unitType) {
        1 -> pluralStringResource(R2.plurals.food_weight_unit_g, 1)

        2 -> pluralStringResource(R2.plurals.food_weight_unit_mg, 1)

        3 -> pluralStringResource(R2.plurals.food_weight_unit_ug, 1)

        4 -> stringResource(R2.string.food_detail_donut_desc_kk)

        else -> {
            stringResource(R2.string.food_weight_unit_percentage)
        }
    }
}

/**
 * Rounds by formatting to one decimal place and parsing the text back, so the result is a Double
 * and not a String. For example, 217.568 becomes "217.6" and then 217.6.
 */
fun Double.roundToOneDecimal(): Double {
    val formatted = String.format(Locale.ROOT, "%.1f", this) // 保留一位小数
    return formatted.toDouble()
}
