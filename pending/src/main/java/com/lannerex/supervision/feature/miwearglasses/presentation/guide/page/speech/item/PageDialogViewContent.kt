/*
 * Builds a four-item speech dialog inside a given ConstraintLayout scope: prompts sit at the
 * parent's end side, replies at its start side, and each item hangs below the previous one with
 * the same gap. A reply slot uses the fragment's chat dialog view when its description value is
 * non-null, otherwise a plain answer tag. Content resets the scope before building and compares
 * helper hashes afterward, calling the callback on any change.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.theme.SizeTokens
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.topicAnswerTag
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.topicAskTag

/**
 * The Int values are passed straight to the tags or dialog views; each nullable description picks
 * the view for its reply slot.
 */
internal class PageDialogViewContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val topicStr1: Int,
    private val topicStrDesc2: Int?,
    private val fragment: AiSpeechControlItemFragment,
    private val topicStr2: Int,
    private val topicStr3: Int,
    private val topicStrDesc4: Int?,
    private val topicStr4: Int
) {
    @Composable
    fun Content() {
        // Read before reset so the comparison below sees what this pass added.
        val helpersHashCode = scope.helpersHashCode
        // Clears refs and constraints from the previous composition so the refs below start fresh.
        scope.reset()
        val (topic1, topic2, topic3, topic4) = scope.createRefs()
        with(scope) {
            topicAskTag(
                topicStr1,
                modifier = Modifier.constrainAs(topic1) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                })
            // The non-null check smart-casts the private val, so it can be passed as Int.
            if (topicStrDesc2 != null) {
                fragment.ChatDialogView(
                    Modifier.constrainAs(topic2) {
                        start.linkTo(parent.start)
                        // Stacking runs topic1 to topic4, so moving an item means relinking the
                        // one below it.
                        top.linkTo(topic1.bottom, margin = SizeTokens.dpSize122)
                    }, topicStr2, topicStrDesc2)
            } else {
                topicAnswerTag(
                    topicStr2, modifier = Modifier.constrainAs(topic2) {
                        start.linkTo(parent.start)
                        top.linkTo(topic1.bottom, margin = SizeTokens.dpSize122)
                    })
            }
            topicAskTag(
                topicStr3,
                modifier = Modifier.constrainAs(topic3) {
                    end.linkTo(parent.end)
                    top.linkTo(topic2.bottom, margin = SizeTokens.dpSize122)
                })
            // Same choice as the second slot, for the fourth.
            if (topicStrDesc4 != null) {
                fragment.ChatDialogView(
                    Modifier.constrainAs(topic4) {
                        start.linkTo(parent.start)
                        top.linkTo(topic3.bottom, margin = SizeTokens.dpSize122)
                    }, topicStr4, topicStrDesc4)
            } else {
                topicAnswerTag(
                    topicStr4, modifier = Modifier.constrainAs(topic4) {
                        start.linkTo(parent.start)
                        top.linkTo(topic3.bottom, margin = SizeTokens.dpSize122)
                    })
            }
        }
        // Helpers changed during composition: let the layout re-measure.
        if (scope.helpersHashCode != helpersHashCode) {
            // Lets the owner re-measure with the new constraints.
            onHelpersChanged()
        }
    }
}
