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
import com.lannerex.supervision.library.base.basecommon.compose.TitleBar
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.lannerex.supervision.library.statistic.O95Statistic
import com.xiaomi.aivs.utils.NetWorkUtil
import f6.R
import timber.log.Timber

/**
 * 食物详情Fragment
 */
@Route(path = "/calorie/FoodDetailFragment")
class FoodDetailFragment(

) : BaseComposeFragment() {


    companion object {
        /**
         * Held in the companion, so one listener is shared by every instance and stays set after
         * this fragment is gone until clearBackPressedListener is called.
         */
        private var backPressedListener: BackPressedListener? = null

        fun clearBackPressedListener() {
            backPressedListener = null
        }

        fun setBackPressedListener(listener: BackPressedListener) {
            backPressedListener = listener
        }
    }

    fun interface BackPressedListener {
        fun onBackPressed()
    }

    // 获取当前Activity的ViewModel
    private val shareViewModel: FoodShareViewModel by activityViewModels()
    // 获取当前Fragment的ViewModel
    private val viewModel: FoodAddViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound to this fragment's lifecycle, so system back goes through onBackPressedAction only
        // while the fragment is alive, the same as the title bar back button.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            onBackPressedAction()
        }
    }


    override val contentView: @Composable () -> Unit = {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            val (titleBar) = createRefs()

            // 从navArguments获取参数
            val foodId: String? =
                arguments?.getString("food_id", null)
            val foodName: String? =
                arguments?.getString("food_name", "")
            // Falls back to 2 when no "food_source" argument was passed.
            var foodSource: Int? =
                arguments?.getInt("food_source", 2)

            // A source of 1 is switched to 2 when the item is already in the view model's list.
            // foodId must be numeric here, because toLong throws otherwise.
            if (foodSource == 1 && foodId != null && foodName != null) {
                val foodItem = viewModel.findFoodInList(foodId.toLong(), foodName)
                if (foodItem != null) {
                    foodSource = 2
                }
            }
            //观察详情数据变化
            val detailState = viewModel.detailStateFlow.collectAsState()

            // 每次foodId发生变化时触发作用域函数重新计算
            LaunchedEffect(foodId) {
                // The effect is keyed only on foodId, so a changed foodSource alone does not
                // reload.
                if (foodId != null && foodSource != null  && foodName != null) {
                    viewModel.loadFoodDetail(foodId, foodSource!!, foodName)
                }
            }

            Scaffold(topBar = {
                TitleBar(getString(R.string.food_detail_title), modifier = Modifier.constrainAs(titleBar){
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
                    // Any state other than Success shows either the no-network view or the error
                    // page.
                    if(detailState.value is FoodDetailState.Success){
                        //成功获取数据之后，再监听结果变化数据
                        val detailLiveData =
                            viewModel.libDetailFlow.collectAsState()
                        // A null detail renders nothing under the title bar.
                        detailLiveData.value?.let { detail -> detailView(detail) }
                    }else{
                        //显示无网络视图
                        if(!NetWorkUtil.isNetWorkValidated(LibBaseApplication.instance)){
                            // Connectivity is read only while composing and is not observed, so
                            // this view changes only when something else triggers recomposition.
                            EmptyStateView(icon = R.drawable.ic_o95_no_internet,text ="${stringResource(R.string.no_internet)}")
                        }else{
                            //加载错误
                            EmptyPage()
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        O95Statistic.trackFoodDetailPage()
    }

    /**
     * The listener runs after the pop, even when popBackStack returned false.
     */
    private fun onBackPressedAction() {
        findNavController().also { navController ->
            val popped = navController.popBackStack()
            Timber.tag("NavController").d("pop() $popped")
        }
        backPressedListener?.onBackPressed()
    }
    /**
     * This runs on every resume, including a return from a later screen.
     */
    override fun onResume() {
        super.onResume()
        // 在页面显示时设置为false
        shareViewModel.display(false)
    }
}
