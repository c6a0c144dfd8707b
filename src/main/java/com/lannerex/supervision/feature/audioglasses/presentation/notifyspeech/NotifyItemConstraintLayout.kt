// helpersHashCode is published for the inline ConstraintLayout content and is read here the same way.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lannerex.supervision.feature.audioglasses.presentation.notifyspeech

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.library.base.basecommon.compose.GuidelineType
import com.lannerex.supervision.library.base.basecommon.compose.arrowText
import com.lannerex.supervision.library.base.basecommon.compose.titleTextSp16
import com.lannerex.supervision.library.base.basecommon.compose.verticalAnchor
import dimens.appIconSize
import dimens.appNameVerticalMargin
import dimens.arrowIconSize
import dimens.iconTextSpacing
import dimens.itemHorizontalMargin

/**
 * Fills a scope supplied by the caller with one app row: icon, app name, notification description
 * and a trailing arrow. It then tells the caller if the scope's helpers changed.
 */
@Composable
internal fun NotifyItemConstraintLayout(
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    app: HexaAppInfo
) {
    // The hash is read before reset so the check at the end can see whether this pass built
    // different helpers.
    val hash = scope.helpersHashCode
    // Clears what the scope built on the last pass, so createRefs below starts fresh on each
    // recomposition.
    scope.reset()

    with(scope) {
        // The four refs are destructured in order: icon, app name, description, arrow.
        val (icon, refCatalog, refContent, icArrow) = scope.createRefs()

        // This guideline splits the row: the name ends at it and the description starts at it.
        val guidelineFromEnd = verticalAnchor(GuidelineType.ThreeTenths)

        Image(
            painter = coil.compose.rememberAsyncImagePainter(model = app.appIcon),
            contentDescription = "App Icon",
            modifier =
            Modifier
                .size(appIconSize)
                .constrainAs(icon) {
                    // The icon sits at the start margin and is centred vertically, because its top
                    // and bottom both link to the parent.
                    start.linkTo(
                        parent.start,
                        margin = itemHorizontalMargin
                    )
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
        )

        titleTextSp16(
            modifier =
            Modifier
                .constrainAs(refCatalog) {
                    start.linkTo(
                        icon.end,
                        margin = iconTextSpacing
                    )
                    // Equal top and bottom margins keep the name centred while it still keeps
                    // space above and below.
                    top.linkTo(parent.top, margin = appNameVerticalMargin)
                    bottom.linkTo(parent.bottom, margin = appNameVerticalMargin)
                    end.linkTo(guidelineFromEnd)

                    // fillToConstraints makes the name exactly as wide as the gap between the icon
                    // and the guideline, so a long name cannot run into the description.
                    width = Dimension.fillToConstraints
                },
            text = app.appName
        )
        arrowText(
            modifier =
            Modifier
                .constrainAs(refContent) {
                    // The description fills the space from the guideline to the arrow's start, so
                    // it fits whatever the arrow leaves.
                    start.linkTo(guidelineFromEnd)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(icArrow.start)

                    width = Dimension.fillToConstraints
                },
            text = stringResource(app.notifyDes)
        )
        Image(
            modifier =
            Modifier
                .size(arrowIconSize)
                .constrainAs(icArrow) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    // The arrow uses the same horizontal margin as the icon, so the row has equal
                    // padding at both ends.
                    end.linkTo(
                        parent.end,
                        margin = itemHorizontalMargin
                    )
                },
            painter = painterResource(id = R.drawable.ic_right_arrow),
            contentDescription = "Arrow"
        )
    }
    // The callback runs only when the helpers hash differs from the snapshot; an unchanged layout
    // triggers nothing.
    if (scope.helpersHashCode != hash) {
        onHelpersChanged()
    }
}
