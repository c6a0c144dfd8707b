/*
 * Builds the body of a ConstraintLayout that stacks four topic rows. The first row is pinned to
 * the parent's top end, and each later row sits below the one before, alternating between end and
 * start. The second and fourth rows become a ChatDialogView on owner when their description id is
 * non-null, and a topicAnswerTag otherwise. Each constraint lambda is remembered in the composer,
 * keyed on the reference it hangs from. After all rows are declared, a change in the scope's
 * helper hash triggers onHelpersChanged.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech.item

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.topicAnswerTag
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.topicAskTag

/**
 * Content of the page dialog's ConstraintLayout: four topic rows, where the second and fourth
 * show a chat dialog when a description is given and a plain answer tag otherwise.
 */
class PageDialogViewConstraintLayout2(
    private val scope: ConstraintLayoutScope,
    private val changedBits: Int,
    private val onHelpersChanged: () -> Unit,
    private val topicStr1: Int,
    private val dirtyBits: Int,
    private val topicStrDesc2: Int?,
    private val owner: AiSpeechChatItemFragment,
    private val topicStr2: Int,
    private val topicStr3: Int,
    private val topicStrDesc4: Int?,
    private val topicStr4: Int,
) : Function2<Composer, Int, Unit> {

    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        // Skips the group when nothing changed and the composer allows skipping
        if (changed and 0xB xor 0x02 != 0 || !composer.skipping) {
            // The hash is read before reset so the end of the pass can tell whether this
            // composition altered the layout's helpers.
            val prevHelpersHashCode = scope.helpersHashCode
            // Reset clears the references from the previous pass, so createRefs hands out a fresh
            // set of four.
            scope.reset()
            val createRefs = scope.createRefs()
            val component1 = createRefs.component1()
            val component2 = createRefs.component2()
            val component3 = createRefs.component3()
            val component4 = createRefs.component4()
            // The first row needs no remembered lambda because TopEndToParent is a single shared
            // object.
            topicAskTag(topicStr1, scope.constrainAs(Modifier.Companion, component1, TopEndToParent), 0L, 0L, null, 0L, composer, dirtyBits and 14, 60)
            if (topicStrDesc2 != null) {
                // Each branch runs in its own replaceable group with a distinct key, so the
                // answer-tag branch does not reuse slots remembered by the chat-dialog branch when
                // the description switches between null and non-null.
                composer.startReplaceableGroup(613190266)
                val changed2 = composer.changed(component1)
                var value = composer.rememberedValue()
                // A new StartBelowTopic1 is stored when the slot is still empty on the first pass,
                // or when component1 differs from last time; otherwise the stored instance is
                // reused.
                if (changed2 || value === Composer.Empty) {
                    value = StartBelowTopic1(component1)
                    composer.updateRememberedValue(value)
                }
                // The change flags passed on are taken from dirtyBits by masking and shifting, so
                // each callee sees the flags for its own arguments.
                owner.ChatDialogView(scope.constrainAs(Modifier.Companion, component2, value as Function1<ConstrainScope, Unit>), topicStr2, topicStrDesc2, 0L, null, composer, (dirtyBits and 1008) or ((dirtyBits shr 3) and 458752), 24)
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(613190625)
                val changed3 = composer.changed(component1)
                var value2 = composer.rememberedValue()
                if (changed3 || value2 === Composer.Empty) {
                    value2 = StartBelowTopic1Alt(component1)
                    composer.updateRememberedValue(value2)
                }
                topicAnswerTag(topicStr2, scope.constrainAs(Modifier.Companion, component2, value2 as Function1<ConstrainScope, Unit>), 0L, 0L, null, 0L, composer, (dirtyBits shr 3) and 14, 60)
                composer.endReplaceableGroup()
            }
            // The third row is outside both groups because it appears whichever branch ran above;
            // it hangs from component2, which both branches constrain.
            val changed4 = composer.changed(component2)
            var value3 = composer.rememberedValue()
            if (changed4 || value3 === Composer.Empty) {
                value3 = EndBelowTopic2(component2)
                composer.updateRememberedValue(value3)
            }
            topicAskTag(topicStr3, scope.constrainAs(Modifier.Companion, component3, value3 as Function1<ConstrainScope, Unit>), 0L, 0L, null, 0L, composer, (dirtyBits shr 9) and 14, 60)
            if (topicStrDesc4 != null) {
                composer.startReplaceableGroup(613191256)
                // The fourth row hangs from component3, so its lambda is keyed on that reference,
                // just as the second row's is keyed on component1.
                val changed5 = composer.changed(component3)
                var value4 = composer.rememberedValue()
                if (changed5 || value4 === Composer.Empty) {
                    value4 = StartBelowTopic3(component3)
                    composer.updateRememberedValue(value4)
                }
                owner.ChatDialogView(scope.constrainAs(Modifier.Companion, component4, value4 as Function1<ConstrainScope, Unit>), topicStr4, topicStrDesc4, 0L, null, composer, ((dirtyBits shr 9) and 112) or ((dirtyBits shr 9) and 896) or ((dirtyBits shr 3) and 458752), 24)
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(613191615)
                val changed6 = composer.changed(component3)
                var value5 = composer.rememberedValue()
                if (changed6 || value5 === Composer.Empty) {
                    value5 = StartBelowTopic3Alt(component3)
                    composer.updateRememberedValue(value5)
                }
                topicAnswerTag(topicStr4, scope.constrainAs(Modifier.Companion, component4, value5 as Function1<ConstrainScope, Unit>), 0L, 0L, null, 0L, composer, (dirtyBits shr 12) and 14, 60)
                composer.endReplaceableGroup()
            }
            // A hash that differs from the value read before reset means this pass changed the
            // helpers, so onHelpersChanged is called.
            if (scope.helpersHashCode != prevHelpersHashCode) {
                onHelpersChanged.invoke()
            }
        } else {
            // When skipped, the previous layout stays as it was and onHelpersChanged is not
            // called.
            composer.skipToGroupEnd()
        }
    }
}
