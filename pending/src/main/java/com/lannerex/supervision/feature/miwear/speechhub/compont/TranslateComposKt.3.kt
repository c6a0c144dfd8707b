package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import com.lannerex.supervision.component.BottomSheetConfirmWithDescDialog
import com.lannerex.supervision.feature.miwear.speechhub.R2
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face.FaceState
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face.LayoutWay
import app.theme.SizeTokens

private const val debounceMillis: Long = 500L
private const val DEFAULT_RATIO: Float = 0.1F
private const val HIGH_ALPHA: Float = 0.8F
private const val FULL_ALPHA: Float = 1.0F

@Composable
fun F2fTranslateDeleteDialog(
    @StringRes titleRes: Int,
    @StringRes tipsRes: Int,
    visible: MutableState<Boolean>,
    onCancel: (() -> Unit)? = null,
    onConfirm: () -> Unit
) {
    // A null onCancel is wrapped in a lambda that does nothing, so cancelling still runs the
    // dialog's own handling. The visible state is shared with the dialog, which reads and updates
    // it.
    BottomSheetConfirmWithDescDialog(
        title = stringResource(titleRes),
        desc = stringResource(tipsRes),
        confirmText = stringResource(R2.Strings.action_sure),
        visible = visible,
        onConfirm = {
            onConfirm()
        },
        onCancel = {
            onCancel?.invoke()
        }
    )
}

@Composable
fun F2fTranslateTitleBar(
    modifier: Modifier = Modifier,
    state: State<FaceState>,
    onBack: () -> Unit,
    onLayoutSwitch: () -> Unit,
    onDelete: () -> Unit
) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .height(SizeTokens.dpSize70)
            .padding(top = SizeTokens.dpSize134)
    ) {
        val (ivBack, ivSwitch, ivDel) = createRefs()
        f2fTitleBarIcon(
            icon = R2.Drawable2.ic_back_white,
            contentDesc = "back",
            modifier = Modifier.constrainAs(ivBack) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            },
            onClick = onBack
        )
        // Only LayoutWay.Default.DEFAULT shows the two-way icon. Every other layout value shows
        // the one-way icon.
        val iconId =
            if (state.value.layoutWayValue == LayoutWay.Default.DEFAULT) R2.Drawable2.ic_layout_two_way
            else R2.Drawable2.ic_layout_one_way
        f2fTitleBarIcon(
            icon = iconId,
            contentDesc = "layout switch",
            // placed to the left of the delete icon
            modifier = Modifier.constrainAs(ivSwitch) {
                // This icon is anchored to the delete icon's start, not to the parent. Moving or
                // removing ivDel moves or unanchors it. ivDel can be used here before its own
                // constrainAs because all three refs come from one createRefs call.
                end.linkTo(ivDel.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            },
            onClick = onLayoutSwitch
        )
        f2fTitleBarIcon(
            icon = R2.Drawable2.ic_f2f_delete,
            contentDesc = "layout switch",
            modifier = Modifier.constrainAs(ivDel) {
                // The delete icon alone holds the right edge. The switch icon is chained to its
                // left.
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            },
            onClick = onDelete
        )
    }
}
