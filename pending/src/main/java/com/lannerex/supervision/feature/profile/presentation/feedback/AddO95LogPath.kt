/*
 * Adds each log path it receives to the view model's log path list, then runs the action it was
 * given.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

internal class AddO95LogPath(
    private val viewModel: QuestionFeedbackViewModel,
    private val action: () -> Unit
) : Function1<String, Unit> {
    override fun invoke(path: String) {
        QuestionFeedbackViewModel.getLogPathListOf(viewModel).add(path)
        action()
    }
}
