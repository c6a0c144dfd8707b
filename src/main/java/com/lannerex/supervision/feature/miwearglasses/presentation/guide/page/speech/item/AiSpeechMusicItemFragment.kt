/*
 * Supplies the content of a six-page music section in a speech guide by overriding hooks of
 * BaseAiSpeechItemFragment. For a page index, itemContentConfig returns a title string id, a
 * description string id and a triple of three name strings. itemActionView returns a composable
 * lambda that draws that page's example queries. Both methods branch in the same order, so index n
 * in one pairs with index n in the other. Five pages hand four query strings to
 * ActionPageQueryView; the third page instead lays out two bordered cards and a footnote itself.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech.item

import androidx.annotation.StringRes
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayout
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.ActionPageQueryView
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.FootNote
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.QueryHighlightText

class AiSpeechMusicItemFragment : BaseAiSpeechItemFragment() {

    /**
     * Only a resource id is returned here; nothing is resolved to text and no state is read.
     */
    override fun titleId(): Int {
        return AppResources.StringIds.libs_guide_ai_speech_item_music
    }

    /**
     * Must match the when branches below, where indices 0 to 4 have their own branches and 5 lands
     * in else. Raising this count without adding branches makes every extra index repeat the sixth
     * page, because else catches any unmatched value, including negatives.
     */
    override fun pageCount(): Int {
        return 6
    }

    /**
     * The outer triple is (title id, description id, name triple). The first two names are the
     * same on every page; only the third changes. For example, pageIndex 3 gives the top title and
     * description with "guide_ai_speech_item_top" as the third name, and pageIndex 9 gives the
     * music title with "guide_ai_speech_item_music_question".
     */
    override fun itemContentConfig(pageIndex: Int): Triple<Int, Int, Triple<String, String, String>> {
        return when (pageIndex) {
            0 -> Triple(
                AppResources.StringIds.libs_guide_ai_speech_radio_title,
                AppResources.StringIds.libs_guide_ai_speech_radio_desc,
                Triple("guide_speech","guide_speech_music","guide_speech_music_six")
            )

            1 -> Triple(
                AppResources.StringIds.libs_guide_ai_speech_control_title,
                AppResources.StringIds.libs_guide_ai_speech_control_desc,
                Triple("guide_speech", "guide_speech_music","guide_ai_speech_item_controll")
            )

            2 -> Triple(
                AppResources.StringIds.libs_guide_ai_speech_recommend_title,
                AppResources.StringIds.libs_guide_ai_speech_recommend_desc,
                Triple("guide_speech", "guide_speech_music","guide_ai_speech_item_recommend")
            )

            3 -> Triple(
                AppResources.StringIds.libs_guide_ai_speech_top_title,
                AppResources.StringIds.libs_guide_ai_speech_top_desc,
                Triple("guide_speech", "guide_speech_music","guide_ai_speech_item_top")
            )

            4 -> Triple(
                AppResources.StringIds.libs_guide_ai_speech_music_play_title,
                AppResources.StringIds.libs_guide_ai_speech_music_play_desc,
                Triple("guide_speech", "guide_speech_music","guide_ai_speech_item_music_play")
            )

            else -> Triple(
                AppResources.StringIds.libs_guide_ai_speech_music_title,
                AppResources.StringIds.libs_guide_ai_speech_music_desc,
                Triple("guide_speech", "guide_speech_music","guide_ai_speech_item_music_question")
            )
        }
    }

    /**
     * A lambda is returned instead of composing here, so the caller chooses where and when the
     * page body runs. Branch order must stay in step with itemContentConfig, or a page's title and
     * its queries would come from different pages.
     */
    override fun itemActionView(pageIndex: Int): @Composable () -> Unit {
        return when (pageIndex) {
            // The outer braces are the when-branch body; the inner braces build the @Composable
            // lambda that is returned.
            0 -> {
                { PageOneActionView() }
            }

            1 -> {
                { PageTwoActionView() }
            }

            2 -> {
                { PageThreeActionView() }
            }

            3 -> {
                { PageFourActionView() }
            }

            4 -> {
                { PageFiveActionView() }
            }

            else -> {
                { PageSixActionView() }
            }
        }
    }

    @Composable
    private fun PageOneActionView() {
        // The four query string ids are passed as given, with the radio prompt string id as the
        // footnote.
        ActionPageQueryView(
            contents = listOf(
                AppResources.StringIds.libs_guide_ai_speech_radio_dialogue,
                AppResources.StringIds.libs_guide_ai_speech_radio_storytelling,
                AppResources.StringIds.libs_guide_ai_speech_radio_fairytale,
                AppResources.StringIds.libs_guide_ai_speech_radio_mingdynasty
            ),
            footnote = AppResources.StringIds.libs_guide_ai_speech_radio_prompt,
        )
    }

    @Composable
    private fun PageTwoActionView() {
        // footnote is left out, so this page takes the default that ActionPageQueryView
        // declares for it, as the sixth page also does.
        ActionPageQueryView(
            contents = listOf(
                AppResources.StringIds.libs_guide_ai_speech_music_next_song,
                AppResources.StringIds.libs_guide_ai_speech_music_play_pause,
                AppResources.StringIds.libs_guide_ai_speech_music_volume_up,
                AppResources.StringIds.libs_guide_ai_speech_music_play_mode
            ),
        )
    }

    @Composable
    private fun PageThreeActionView() {
        // Unlike the other pages, this one is laid out here: it shows the two platform cards, a
        // fixed gap, then an icon footnote, all left-aligned inside 28-token side padding.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SizeTokens.dpSize28),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            MusicContent()
            Spacer(modifier = Modifier.height(SizeTokens.dpSize20))
            // Both an icon drawable id and a tip string id are passed, so this footnote carries an
            // icon chosen on this page.
            FootNote(
                icRes = AppResources.DrawableIds.ic_ai_speech_fuhao,
                footnote = AppResources.StringIds.libs_guide_ai_speech_music_platform_tip,
            )
        }
    }

    @Composable
    private fun PageFourActionView() {
        // This page and the fifth page pass the same auth tip as footnote, so editing that string
        // changes both pages.
        ActionPageQueryView(
            contents = listOf(
                AppResources.StringIds.libs_guide_ai_speech_music_play_hot_list,
                AppResources.StringIds.libs_guide_ai_speech_music_play_rising_list,
                AppResources.StringIds.libs_guide_ai_speech_music_play_new_list,
                AppResources.StringIds.libs_guide_ai_speech_music_play_pop_list
            ),
            footnote = AppResources.StringIds.libs_guide_ai_speech_music_play_auth_tip,
        )
    }

    @Composable
    private fun PageFiveActionView() {
        ActionPageQueryView(
            contents = listOf(
                AppResources.StringIds.libs_guide_ai_speech_music_play_song_guyongzhe,
                AppResources.StringIds.libs_guide_ai_speech_music_play_song_qinghuaci,
                AppResources.StringIds.libs_guide_ai_speech_music_play_singer_lijian,
                AppResources.StringIds.libs_guide_ai_speech_music_play_show_songs
            ),
            footnote = AppResources.StringIds.libs_guide_ai_speech_music_play_auth_tip,
        )
    }

    @Composable
    private fun PageSixActionView() {
        ActionPageQueryView(
            contents = listOf(
                AppResources.StringIds.libs_guide_ai_speech_music_query_singer,
                AppResources.StringIds.libs_guide_ai_speech_music_query_more_songs,
                AppResources.StringIds.libs_guide_ai_speech_music_query_award,
                AppResources.StringIds.libs_guide_ai_speech_music_query_background
            ),
        )
    }

    @Composable
    private fun MusicContent() {
        // Both cards get weight 1f, so after the 16-token spacer they split the rest of the row
        // equally. In a 300-wide row, for example, each card gets (300 − 16) / 2 = 142.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {

            // Modifier.weight only resolves inside the RowScope of this lambda, so the weighted
            // modifier has to be built here and passed down to MusicItemView rather than applied
            // inside it.
            MusicItemView(
                modifier = Modifier.weight(1f),
                titleRes = AppResources.StringIds.libs_guide_ai_speech_music_platform_qq,
                itemRes1 = AppResources.StringIds.libs_guide_ai_speech_music_platform_qq_guess_you_like,
                itemRes2 = AppResources.StringIds.libs_guide_ai_speech_music_platform_qq_daily_30
            )
            Spacer(modifier = Modifier.width(SizeTokens.dpSize16))
            MusicItemView(
                modifier = Modifier.weight(1f),
                titleRes = AppResources.StringIds.libs_guide_ai_speech_music_platform_netease,
                itemRes1 = AppResources.StringIds.libs_guide_ai_speech_music_platform_netease_private,
                itemRes2 = AppResources.StringIds.libs_guide_ai_speech_music_platform_netease_daily
            )
        }
    }

    /**
     * Draws one card: a title line with two highlighted query lines stacked under it, all taken
     * from string resource ids.
     */
    @Composable
    private fun MusicItemView(
        modifier: Modifier,
        @StringRes titleRes: Int,
        @StringRes itemRes1: Int,
        @StringRes itemRes2: Int,
    ) {
        // Clipping comes before the border, so content is cut to the same rounded shape the border
        // outlines. Padding comes after the border, so the text sits inside the outline. The
        // border uses palette19 at 40% alpha.
        ConstraintLayout(
            modifier = modifier
                .clip(RoundedCornerShape(SizeTokens.dpSize122))
                .border(
                    SizeTokens.dpSize1,
                    shape = RoundedCornerShape(SizeTokens.dpSize122),
                    color = ColorPalette.palette19.copy(alpha = 0.4f)
                )
                .padding(
                    horizontal = SizeTokens.dpSize16,
                    vertical = SizeTokens.dpSize8
                ),
        ) {
            // Destructuring createRefs gives exactly three references, one for each child
            // constrained below.
            val (titleRef, itemRef1, itemRef2) = createRefs()
            // The font size comes from a SizeTokens value, and the title uses a lighter W300
            // weight.
            Text(
                text = stringResource(titleRes),
                modifier = Modifier
                    .constrainAs(titleRef) {
                        // The title is pinned to the top-start corner; the other two lines hang
                        // below it.
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                    },
                style = TextStyle(
                    color = ColorPalette.palette27,
                    fontSize = SizeTokens.dpSize251,
                    fontWeight = FontWeight.W300
                )
            )
            QueryHighlightText(
                modifier = Modifier
                    .constrainAs(itemRef1) {
                        start.linkTo(parent.start)
                        // The first line sits 12 tokens below the title. The second line links to
                        // this one's bottom, so the order from the top is always title, item 1,
                        // item 2, and all three share the parent's start edge.
                        top.linkTo(titleRef.bottom, margin = SizeTokens.dpSize12)
                    },
                fullText = stringResource(itemRes1)
            )
            QueryHighlightText(
                modifier = Modifier
                    .constrainAs(itemRef2) {
                        start.linkTo(parent.start)
                        // Anchoring to itemRef1 instead of the parent keeps the gap at 12 tokens
                        // even if the first line wraps onto more lines.
                        top.linkTo(itemRef1.bottom, margin = SizeTokens.dpSize12)
                    },
                fullText = stringResource(itemRes2)
            )
        }
    }
}
