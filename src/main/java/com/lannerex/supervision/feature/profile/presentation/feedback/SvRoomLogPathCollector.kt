/*
 * Adds each received path to the model's logPathList, then runs the supplied action, once per
 * path.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

internal class SvRoomLogPathCollector(
    private val model: QuestionFeedbackViewModel,
    private val action: () -> Unit,
) : (String) -> Unit {

    override fun invoke(path: String) {
        model.logPathList.add(path)

        action()
    }
}
