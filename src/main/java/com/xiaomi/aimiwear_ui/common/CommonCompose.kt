/*
 * Shows a dialog that lists a fixed set of environment options and reports which one the user
 * taps. The caller supplies the current environment code and two callbacks, and the dialog keeps
 * no state of its own. Tapping a row only calls onEnvSelected, so the caller decides whether to
 * switch, re-render with a new currentEnv, or close the dialog.
 */
package com.xiaomi.aimiwear_ui.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache

/**
 * 环境选择弹窗
 */
@Composable
fun EnvSelectionDialog(
    currentEnv: Int,
    onDismiss: () -> Unit,
    onEnvSelected: (Int) -> Unit
) {
    
    // The list is rebuilt on every recomposition. Each entry passes a numeric value, a label and a
    // description, which are read back below as value, name and description. The codes are not
    // contiguous, so a currentEnv of 4 matches no row and nothing is highlighted.
    val envOptions = listOf(
        EnvOption(0, "生产环境", "ENV_PRODUCTION"),
        EnvOption(1, "预览环境", "ENV_PREVIEW"),
        EnvOption(2, "测试环境", "ENV_STAGING"),
        EnvOption(3, "预览测试环境", "ENV_PREVIEW4TEST"),
        EnvOption(11, "预览发布环境", "ENV_PREVIEW_TO_RELEASE")
    )
    
    // An outside tap, the back gesture and the close button all go through onDismiss. Selecting a
    // row does not dismiss the dialog.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text("关闭")

            }
        },
        title = {

        },
        text = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The header reads ConfigCache directly, not currentEnv. If the caller's value
                // falls out of step with the cache, this line and the highlighted row can
                // disagree.
                Text(
                    text = "当前环境: ${ConfigCache.envDomainStr()}",
                    modifier = Modifier.padding(bottom = 8.dp),
                    color = MaterialTheme.colors.primary,
                    fontSize = 14.sp
                )
                
                // Rows are matched to currentEnv by value rather than by position. For example,
                // currentEnv = 11 highlights only the fifth row.
                envOptions.forEach { envOption ->
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onEnvSelected(envOption.value) },
                        shape = MaterialTheme.shapes.medium,
                        color = if (currentEnv == envOption.value) {
                            MaterialTheme.colors.primary
                        } else {
                            MaterialTheme.colors.surface
                        }
                    ) {
                        Column(
                            modifier = Modifier.padding(16.dp)
                        ) {
                            Text(
                                text = envOption.name,
                                color = if (currentEnv == envOption.value) {
                                    MaterialTheme.colors.onPrimary
                                } else {
                                    MaterialTheme.colors.onSurface
                                },
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium
                            )
                            Text(
                                text = envOption.description,
                                color = if (currentEnv == envOption.value) {
                                    // Description text is dimmer than the label, using alpha 0.7
                                    // on the selected row and 0.6 elsewhere.
                                    MaterialTheme.colors.onPrimary.copy(alpha = 0.7f)
                                } else {
                                    MaterialTheme.colors.onSurface.copy(alpha = 0.6f)
                                },
                                fontSize = 12.sp
                            )
                        }
                    }
                }
            }
        }
    )
}
