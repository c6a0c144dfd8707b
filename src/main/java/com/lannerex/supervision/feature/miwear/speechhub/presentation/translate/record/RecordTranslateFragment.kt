/*
 * Shows the entry screen for recorded translation: a title bar, an illustration, a title and
 * description, and a bottom block with a language switcher and a start button. The screen reads
 * its languages from the view model's mState flow. Taps become RecordTranslateEvent values sent to
 * the view model. The view model answers through mEffect, which handelEffect turns into a toast or
 * a move to the detail translation page. Two fragment-level states link the bottom switcher to
 * LanguageChoosePop, and a true EnterTranslation argument makes onViewCreated send StartRecord by
 * itself after a delay.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.compont.LanguageChoosePop
import com.lannerex.supervision.feature.miwear.speechhub.compont.LanguageSwitcher
import com.lannerex.supervision.library.base.basecommon.compose.GradientButton
import com.lannerex.supervision.feature.miwear.speechhub.presentation.router.PageRouter
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face.SpeakerRole
import com.lannerex.supervision.library.base.basecommon.commonbean.BinderWrapperBean
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.lannerex.supervision.library.statistic.O95Statistic
import app.theme.ColorPalette
import app.theme.SizeTokens.dpSize10
import app.theme.SizeTokens.dpSize100_2
import app.theme.SizeTokens.dpSize120
import app.theme.SizeTokens.dpSize122
import app.theme.SizeTokens.dpSize14
import app.theme.SizeTokens.dpSize251
import app.theme.SizeTokens.dpSize28
import app.theme.SizeTokens.dpSize41
import app.theme.SizeTokens.dpSize90
import app.theme.SizeTokens.fontSize13
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance
import timber.log.Timber

/**
 * Opened from the translation hub's first action, and by NavHostActivity when the glasses ask to translate.
 */
class RecordTranslateFragment : BaseComposeFragment() {

    /**
     * Taken from the Kodein container through a lazy delegate, so it is resolved on first use
     * rather than when the fragment is constructed.
     */
    private val viewModel: RecordTranslateViewModel by instance()

    /**
     * Fragment fields rather than remembered state, so they are kept across recompositions.
     * BottomAction writes both of them and LanguageChoosePop receives them. This one is the pop's
     * visibility flag, set to true by a language tap.
     */
    private val visibleLanguageSwitchProp = mutableStateOf(false)
    /**
     * Holds the side of the switcher that was tapped last. It starts as Primary until the first
     * tap.
     */
    private val languageSwitchClickRole = mutableStateOf<SpeakerRole>(SpeakerRole.Primary)

    /**
     * Collecting mState here gives one State that is handed to BottomAction, handelEffect and the
     * pop. Any child reading state.value recomposes when the view model emits a new RecordTState.
     */
    override val contentView: @Composable () -> Unit = {
        val state = viewModel.mState.collectAsState()
        ConstraintLayout(
            Modifier.fillMaxSize()
        ) {
            // Destructuring gives the five constraint references used below. Each view is placed
            // relative to the title bar, the parent, or the view above it.
            val (incTitle, ivTip, tvTitle, tvDesc, incBottom) = createRefs()
            val title = stringResource(R.string.libs_real_translate_title)
            CommonTitleBar(
                title = title,
                modifier = Modifier.constrainAs(incTitle) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                rightIcon = R.drawable.ic_translate_history,
                onRightClick = {
                    PageRouter.navigateToRecordTranslateHistory(this@RecordTranslateFragment)
                },
                onBackClick = {
                    val status = findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() $status")
                }
            )
            Image(
                painterResource(R.mipmap.ic_translate_tips),
                contentDescription = "icon",
                modifier = Modifier
                    .constrainAs(ivTip) {
                        top.linkTo(incTitle.bottom, dpSize120)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .size(dpSize100_2)
            )
            Text(
                text = title,
                modifier = Modifier
                    .constrainAs(tvTitle) {
                        top.linkTo(ivTip.bottom, dpSize122)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                style = TextStyle(
                    color = ColorPalette.palette19,
                    fontSize = dpSize251,
                    fontWeight = FontWeight.W500
                )
            )
            Text(
                text = stringResource(R.string.libs_real_translate_des),
                modifier = Modifier
                    .constrainAs(tvDesc) {
                        top.linkTo(tvTitle.bottom, dpSize122)
                        start.linkTo(parent.start, dpSize28)
                        end.linkTo(parent.end, dpSize28)
                    },
                style = TextStyle(
                    color = ColorPalette.palette26,
                    fontSize = fontSize13,
                    fontWeight = FontWeight.W400
                )
            )
            // Only the bottom and start edges are constrained here; the full width comes from
            // fillMaxWidth on the Column inside BottomAction.
            BottomAction(
                context = requireContext(),
                modifier = Modifier
                    .constrainAs(incBottom) {
                        bottom.linkTo(parent.bottom, dpSize41)
                        start.linkTo(parent.start)
                    }, state
            )
        }
        LaunchedEffect(viewModel) {
            viewModel.mEffect.collect { effect ->
                handelEffect(effect,state)
            }
        }
        LanguageChoosePop(
            visibleLanguageSwitchProp,
            languageSwitchClickRole,
            state.value.originLang,
            state.value.targetLang,
            state.value.languages,
            false
        ) { source, target ->
            viewModel.sendEvent(
                RecordTranslateEvent.LanguageSwitch(
                    source,
                    target
                )
            )
        }
    }

    /**
     * Draws the language switcher above the start button. It never changes the languages itself:
     * it only updates the shared pop state or sends events.
     */
    @Composable
    fun BottomAction(
        context: Context,
        modifier: Modifier,
        state: State<RecordTState>
    ) {
        // Read on every recomposition. Each side's desc is compared against this localized string.
        val zh = context.getString(R.string.device_settings_chinese)
        Column(
            modifier = modifier
                .fillMaxWidth()
            ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            LanguageSwitcher(
                context,
                Modifier
                    .fillMaxWidth()
                    .padding(top = dpSize10, bottom = dpSize14),
                originLang = if (zh.contains(state.value.originLang.desc)) {
                    zh
                } else {
                    state.value.originLang.desc
                },
                targetLang = if (zh.contains(state.value.targetLang.desc)) {
                    zh
                } else {
                    state.value.targetLang.desc
                },
                visibleRoleDesc = false,
                switchIcon = R.drawable.ic_language_switch_arrow,
                onLanguageClick = {
                languageSwitchClickRole.value = if (it) {
                    SpeakerRole.Primary
                } else {
                    SpeakerRole.Secondary
                }
                visibleLanguageSwitchProp.value = true
                O95Statistic.trackTranslateSetupClick("language_switch")
            })
            GradientButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dpSize90)
                    .padding(horizontal = dpSize41),
                R.string.action_translate_start
            ) {
                // Only sends StartRecord; any move to another page happens later, when the view
                // model emits an effect.
                viewModel.sendEvent(
                    RecordTranslateEvent.StartRecord
                )
                O95Statistic.trackTranslateSetupClick("start_button")
            }
        }
    }

    /**
     * ShowTips carries a message and is matched by type. ClearTips is compared by equality and
     * leads to the detail translation page with the current origin and target languages. Every
     * other effect is ignored.
     */
    fun handelEffect(effect:RecordTranslateEffect,state:State<RecordTState>){
        if (effect is RecordTranslateEffect.ShowTips) {
            launchToast(requireContext(), effect.msg)
        } else if (effect == RecordTranslateEffect.ClearTips) {
            PageRouter.navigateToRecordDetailTranslate(
                this@RecordTranslateFragment,
                state.value.originLang,
                state.value.targetLang
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag arrives as a binder. It only yields a value when the binder is a
        // BinderWrapperBean whose data is a Boolean. A missing key, another binder type or
        // non-Boolean data gives null, and nothing is scheduled.
        arguments?.let { args ->
            val enter =
                args.getBinder("EnterTranslation")?.let { binder ->
                    (binder as? BinderWrapperBean<*>)?.data as? Boolean
                }
            enter?.let {
                Timber.i("isEnter $it")
                // A false flag is logged but schedules nothing.
                if (it) {
                    // Waits TRANSLATE_DELAY (8000 ms, i.e. 8 s) before starting, sending the same
                    // StartRecord event as the start button. The job runs in the view's lifecycleScope,
                    // so it is dropped if the view is destroyed before the delay runs out.
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        delay(TRANSLATE_DELAY)
                        viewModel.sendEvent(RecordTranslateEvent.StartRecord)
                        // Removing the key only after the event is sent means a view recreated
                        // later does not schedule StartRecord again. If the view is destroyed
                        // before the delay ends, the key stays and a recreated view schedules it
                        // anew.
                        args.remove("EnterTranslation")
                    }
                }
            }
        }
        // Runs on every view creation, with or without the auto-start flag.
        O95Statistic.trackTranslateSetupPage()
    }
    companion object{
        /**
         * In milliseconds, as used by delay in onViewCreated.
         */
        private const val TRANSLATE_DELAY = 8000L
    }
}
