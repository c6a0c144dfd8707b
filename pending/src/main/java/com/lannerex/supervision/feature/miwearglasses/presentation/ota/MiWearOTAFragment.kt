package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.tools.WebViewScreen

class MiWearOTAFragment {

    object DeviceBusyTipsCallback : () -> Unit {
        override fun invoke() {
        }

    }


    /**
     * Meant as a DisposableEffect body. It keeps the host view's screen on for as long as the
     * effect stays in composition.
     */
    class KeepScreenOnEffect(private val currentView: View) :
        (DisposableEffectScope) -> DisposableEffectResult {
        override fun invoke(disposableEffect: DisposableEffectScope): DisposableEffectResult {
            // 保持屏幕常亮
            currentView.keepScreenOn = true
            // 当组件被销毁时重置屏幕常亮状态
            return disposableEffect.onDispose {
                // Without this reset the flag stays on the view after the effect leaves
                // composition, so the screen would never dim again.
                currentView.keepScreenOn = false
            }
        }

    }

    class FunListItem(
        private val fragment: MiWearOTAFragment,
        private val otaState: State<MiWearOTAState>
    ) {
        /**
         * Reading otaState.value here makes the item recompose whenever the OTA state changes.
         */
        @Composable
        operator fun invoke(item: LazyItemScope) {
            ConstraintLayout(
                modifier = Modifier.fillMaxWidth()
            ) {
                // 创建引用
                val (titleRef, versionRef, lineRef, updateDescRef) = createRefs()

                // 标题文本
                Text(
                    text = stringResource(id = AppResources.StringIds.libs_xiaomi_device_update),
                    modifier = Modifier
                        .constrainAs(titleRef) {
                            start.linkTo(parent.start, margin = SizeTokens.dpSize20)
                            top.linkTo(parent.top, margin = SizeTokens.dpSize1702)
                        },
                    style = TextStyle(
                        color = ColorPalette.palette19,
                        fontSize = SizeTokens.fontSize20,
                        fontWeight = FontWeight.W500
                    )
                )

                // 版本信息
                fragment.Version(
                    modifier = Modifier
                        .constrainAs(versionRef) {
                            start.linkTo(parent.start, margin = SizeTokens.dpSize20)
                            // Vertical order is title, then version, then divider, then
                            // description. Each one is anchored to the bottom of the one before
                            // it.
                            top.linkTo(titleRef.bottom, margin = SizeTokens.dpSize20)
                        },
                    otaState = otaState
                )

                // The divider and description only appear when there is update text. When it is
                // null or empty, the refs lineRef and updateDescRef stay unused and the item ends
                // at the version row.
                if (otaState.value.updateDesc.isNotNullOrEmpty()) {
                    // 更新说明的空间
                    fragment.LineSpace(
                        modifier = Modifier
                            .constrainAs(lineRef) {
                                top.linkTo(versionRef.bottom, margin = SizeTokens.dpSize20)
                            }
                    )

                    //支持HTML富文本
                    if (fragment.isHtmlRichText(text = otaState.value.updateDesc)) {
                        WebViewScreen(
                            html = otaState.value.updateDesc,
                            modifier = Modifier.constrainAs(updateDescRef) {
                                top.linkTo(lineRef.bottom, margin = SizeTokens.dpSize18)
                                start.linkTo(parent.start, margin = SizeTokens.dpSize20)
                                end.linkTo(parent.end, margin = SizeTokens.dpSize20)
                                // Width fills the space between the 20 start and end margins, so
                                // long text wraps inside them instead of spilling past the parent.
                                width = Dimension.fillToConstraints
                            }
                        )
                    } else {
                        // 升级说明内容
                        com.lannerex.supervision.library.base.tools.UpdateDesc(
                            modifier = Modifier
                                .constrainAs(updateDescRef) {
                                    top.linkTo(
                                        lineRef.bottom,
                                        margin = SizeTokens.dpSize122
                                    )
                                    start.linkTo(parent.start, margin = SizeTokens.dpSize20)
                                    end.linkTo(parent.end, margin = SizeTokens.dpSize20)
                                    width = Dimension.fillToConstraints
                                },
                            otaState = otaState
                        )
                    }
                }
            }

        }

    }
}
