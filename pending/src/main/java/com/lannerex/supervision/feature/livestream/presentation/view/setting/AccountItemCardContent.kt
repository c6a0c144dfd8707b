/*
 * Draws one platform account row inside a caller's ConstraintLayout: an avatar on the left, the
 * account name in the middle and a switch-account button on the right. Invoking the object resets
 * the shared scope, creates fresh references and constrains each child. Afterwards it calls
 * onHelpersChanged if the scope's helper set changed during this composition. The row's position
 * picks both the fallback title and which LivePlatform the button clears from LiveConfigStore
 * before navigation pops back to the destination named root.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController
import coil.compose.rememberAsyncImagePainter
import com.github.fragivity.FragivityUtil
import com.lannerex.supervision.feature.livestream.LivestreamResourceIds
import com.lannerex.supervision.feature.livestream.data.model.LivePlatform
import com.lannerex.supervision.library.base.basecommon.compose.titleTextSp16
import app.livestream.LiveConfigStore
import app.theme.ColorPalette
import app.theme.SizeTokens
import timber.log.Timber

/**
 * 平台账号列表项
 */
class AccountItemCardContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: Function0<Unit>,
    private val userAvatar: String,
    private val userName: String,
    private val position: Int,
    private val fragment: BaseLiveSettingFragment
) {

    @Composable
    operator fun invoke() {
        // The hash is captured before reset so the check at the end can tell whether composing
        // this row changed the scope's helpers.
        val helpersHashCode: Int = scope.helpersHashCode
        // Clears state left in the scope from the previous composition before new references are
        // created.
        scope.reset()
        with(scope) {
            val (ic, nameRef, roomRef, createRef, btn) = scope.createRefs()
            // An empty avatar string falls back to the bundled account icon. Otherwise Coil loads
            // the string asynchronously and remembers the painter across recompositions.
            val painter = if (userAvatar.isEmpty()
                ) painterResource(id = LivestreamResourceIds.drawable.account_icon) else rememberAsyncImagePainter(userAvatar)
            Image(
                painter = painter,
                contentDescription = "头像",
                modifier = Modifier
                    .size(SizeTokens.dpSize66)
                    .clip(RoundedCornerShape(SizeTokens.dpSize122))
                    .constrainAs(ic) {
                        // Linking both top and bottom to the parent centres the avatar vertically,
                        // and its start is inset by dpSize20.
                        top.linkTo(parent.top)
                        start.linkTo(parent.start, SizeTokens.dpSize20)
                        bottom.linkTo(parent.bottom)
                    }
            )
            // With no user name, the title falls back to a label chosen by position. For example,
            // position 1 shows item_bilibili_title and position 5 shows item_custom_rtmp_title.
            val accountName = if (userName.isEmpty()) stringResource(
                when(position) {
                    0 -> LivestreamResourceIds.StringResourceIds.item_douyin_title
                    1 -> LivestreamResourceIds.StringResourceIds.item_bilibili_title
                    else -> LivestreamResourceIds.StringResourceIds.item_custom_rtmp_title
                }
            ) else userName
            titleTextSp16(accountName, modifier = Modifier.constrainAs(nameRef){
                // fillToConstraints makes the name's width whatever space remains between the
                // avatar's end and the button's start, after the two margins.
                width = Dimension.fillToConstraints
                end.linkTo(btn.start, SizeTokens.dpSize39)
                top.linkTo(parent.top)
                start.linkTo(ic.end, SizeTokens.dpSize122)
                bottom.linkTo(parent.bottom)
            })
            Text(
                text = stringResource(LivestreamResourceIds.StringResourceIds.switch_account),
                modifier = Modifier
                    .constrainAs(btn) {
                        // The button is pinned to the parent end with a dpSize20 inset and centred
                        // vertically; its fixed width comes from the width modifier below.
                        end.linkTo(parent.end, SizeTokens.dpSize20)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .clickable {
                        Timber.d("点击切换账号")
                        val liveConfigStore = LiveConfigStore
                        // Position 0 clears DOUYIN and every other position clears BILIBILI.
                        when(position) {
                            0 -> liveConfigStore.clearPlatforms(listOf(LivePlatform.DOUYIN))
                            1 -> liveConfigStore.clearPlatforms(listOf(LivePlatform.BILIBILI))
                            else -> liveConfigStore.clearPlatforms(listOf(LivePlatform.BILIBILI))
                        }
                        // Navigation runs only after the store has been cleared, so the config is
                        // already updated when the back stack is popped to root.
                        FragivityUtil
                            .popTo(fragment.findNavController(), "root", false)
                    }
                    .width(SizeTokens.dpSize96)
                    .background(
                        ColorPalette.palette31,
                        RoundedCornerShape(SizeTokens.dpSize16)
                    )
                    .padding(vertical = SizeTokens.dpSize16),
                color = ColorPalette.palette19,
                style = TextStyle(
                    fontSize = SizeTokens.fontSize13,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Center
                )
            )
        }
        // The callback fires only when the hashes differ. For example, 17 before and 42 after
        // calls onHelpersChanged, while equal hashes skip it.
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged.invoke()
        }
    }
}
