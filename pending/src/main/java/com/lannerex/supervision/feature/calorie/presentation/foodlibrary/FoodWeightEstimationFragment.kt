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

@Route(path = "/calorie/FoodWeightEstimationFragment")
class FoodWeightEstimationFragment : BaseComposeFragment() {

    private val shareViewModel: FoodShareViewModel by activityViewModels()

    override val contentView: @Composable () -> Unit = {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            val (titleBar) = createRefs()

            Scaffold(
                topBar = {
                    CommonTitleBar(
                        title = getString(R.string.food_weight_estimation_title),
                        modifier = Modifier.constrainAs(titleBar) {
                            top.linkTo(parent.top)
                        },
                        onBackClick = {
                            onBackPressedAction()
                        }
                    )
                },
                backgroundColor = Color.Transparent
            ) {
            }
        }
    }

    /**
     * Both the title bar back button and the system back button, through the callback registered
     * in onCreate, end up here.
     */
    fun onBackPressedAction() {
        val isSuccess = findNavController().popBackStack()
        Timber.tag("NavController").d("pop() $isSuccess")
        // Called whether or not the pop succeeded; isSuccess is only logged.
        Companion.backPressedListener?.onBackPressed()
    }

    // 定义一个接口来监听回退按钮点击事件
    interface BackPressedListener {
        fun onBackPressed()
    }

    companion object {
        /**
         * Kept in the companion, so one listener is shared by every instance and stays set until
         * clearBackPressedListener runs. Setting a new one replaces the old.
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
     * The callback is bound to this fragment's lifecycle, so it intercepts system back only while
     * the fragment is started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 注册回调，拦截回退按钮
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            // 在这里处理回退按钮事件
            onBackPressedAction()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from another screen.
        shareViewModel.setDisplay(false)
    }
}
