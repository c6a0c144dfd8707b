/*
 * Two loading outcomes: still loading, or failed by a network error.
 */
package com.volcengine.effectone.widget

enum class EOLoadingState {
    LOADING,
    NETWORK_ERROR
}
