/*
 * Test entry whose URI targets the templatemore path under the lannerex scheme.
 */
package com.lannerex.supervision.feature.profile.presentation.deeplinktest

import androidx.annotation.Keep

@Keep
class TemplateMore :
    DeeplinkItem("Link to templateMore page", "测试跳转至更多模版页面", "lannerex://templatemore")
