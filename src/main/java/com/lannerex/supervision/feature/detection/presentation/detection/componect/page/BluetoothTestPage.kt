/*
 * Renders the Bluetooth step of a detection flow. The page's testState flow is collected into
 * Compose state and handed to an icon, a status text and a bottom button row, so all three redraw
 * together whenever the state changes. Button taps are not handled here; they go straight to the
 * caller's onStartTest and onSubmit.
 */
package com.lannerex.supervision.feature.detection.presentation.detection.componect.page

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import app.theme.SizeTokens
import com.lannerex.supervision.feature.detection.DetectionResources
import com.lannerex.supervision.feature.detection.presentation.detection.DetectionPage
import com.lannerex.supervision.feature.detection.presentation.detection.TestState
import com.lannerex.supervision.feature.detection.presentation.detection.componect.DetectionBottomBtns
import com.lannerex.supervision.feature.detection.presentation.detection.componect.DetectionTestIconTip
import com.lannerex.supervision.feature.detection.presentation.detection.componect.DetectionTestStateTip

/**
 * @Desc   蓝牙
 */
@Composable
fun BluetoothTestPage(bluetoothPage: DetectionPage.BluetoothPage,
                      onStartTest: () -> Unit,
                      onSubmit: (success: Boolean) -> Unit
) {

    // The delegate reads the latest collected value, and each new emission recomposes this
    // function and its three children.
    val testState: TestState by bluetoothPage.testState.collectAsState()

    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        // Destructuring yields one reference per child, and each child binds its own reference
        // through constrainAs so the links below resolve.
        val (ic, tip, btns) = createRefs()

        // ic
        DetectionTestIconTip(
            Modifier.constrainAs(ic) {
                top.linkTo(parent.top)
                // Linking both start and end to the parent centres the icon horizontally.
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            testState,
            DetectionResources.drawable.ic_bluetooth_test_pass,
            DetectionResources.drawable.ic_bluetooth_test_fail,
            DetectionResources.drawable.ic_bluetooth_test
        )

        // tip
        DetectionTestStateTip(
            Modifier.constrainAs(tip) {
                // The text is anchored below the icon with a token margin, so moving the icon
                // moves the text with it.
                top.linkTo(ic.bottom, margin = SizeTokens.dpSize832)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            testState = testState,
            "请点击开始检测",
            "检测中",
            "蓝牙状态异常",
            "蓝牙状态正常"
        )

        // btns
        DetectionBottomBtns(
            Modifier.constrainAs(btns) {
                // Only the bottom edge is linked; unlike the icon and tip, no start or end link
                // centres this row.
                bottom.linkTo(parent.bottom)
            },
            testState = testState,
            onStartTest = onStartTest,
            onSubmit = onSubmit
        )
    }
}
