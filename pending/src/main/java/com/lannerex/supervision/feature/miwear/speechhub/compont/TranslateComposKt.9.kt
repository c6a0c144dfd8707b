package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.detail.RecordDetailState

private const val debounceMillis=500L

// Title bar of the record translation detail page: the language labels and the arrow that ends them.
@Composable
fun RecordTranslateTitleBar(modifier: Modifier=Modifier, state: State<RecordDetailState>, onDone: () -> Unit ) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .height(SizeTokens.dpSize70)
            .padding(top =  SizeTokens.dpSize134)
    ) {
        val (languageTitle, arrow) = createRefs()

        // Reading state.value here makes this title bar recompose whenever the detail state
        // changes.
        showTextRow(modifier = Modifier.constrainAs(languageTitle) {
            start.linkTo(parent.start)
            // The title ends where the arrow starts and fills that span, so long language labels
            // are squeezed instead of running under the arrow.
            end.linkTo(arrow.start)
            width = Dimension.fillToConstraints
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        },state.value.second.desc,state.value.third.desc)


        Image(
            painter = painterResource(id = R.drawable.ic_translate_end),
            contentDescription = "language arrow",
            modifier = Modifier
                .constrainAs(arrow) {
                    start.linkTo(languageTitle.end)
                    // The arrow's start follows the title's end, so the two form a horizontal
                    // chain that ends one 28-token margin short of the parent's end.
                    end.linkTo(parent.end, margin = SizeTokens.dpSize28)
                    // Top and bottom follow the title, so the arrow stays centred on the text row.
                    top.linkTo(languageTitle.top)
                    bottom.linkTo(languageTitle.bottom)
                    height = Dimension.fillToConstraints
                }
                .size(size = SizeTokens.dpSize28)
                .clickDebounce(1000L,onSingleClick = onDone)
        )


    }
}
