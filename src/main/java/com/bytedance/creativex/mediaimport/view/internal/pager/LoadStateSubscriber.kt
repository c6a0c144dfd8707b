package com.bytedance.creativex.mediaimport.view.internal.pager

/** Told whether its page is loading, to show or hide the tab's dot. */
typealias LoadStateSubscriber = (Boolean) -> Unit
