package com.ss.android.ugc.tools.view.widget.state

/**
 * Page states a list view shows over its content.
 */
enum class CommonUiState {
    NONE, LOADING, EMPTY, ERROR
}
