/*
 * Kodein TypeReference subclass that captures QuestionFeedbackViewModel as a type token.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

import org.kodein.di.TypeReference

class ViewModelTypeReference : TypeReference<QuestionFeedbackViewModel>()
