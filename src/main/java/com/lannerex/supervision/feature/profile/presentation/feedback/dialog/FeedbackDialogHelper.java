/*
 * Declares an empty final class with no fields or methods.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback.dialog;

public final class FeedbackDialogHelper {}
