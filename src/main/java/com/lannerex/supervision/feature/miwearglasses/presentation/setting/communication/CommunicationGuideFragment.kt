/*
 * Shows a full-screen Compose guide for voice phone commands, with one button that either closes
 * the screen or opens the system permission settings. The button's choice depends on whether both
 * READ_CONTACTS and READ_CALL_LOG are granted. onResume bumps a state counter that keys the
 * permission checks, so they run again when the user comes back from settings. The back and
 * authorize actions live in replaceable fields. The composed UI calls them through wrapper
 * lambdas, so a setter call takes effect on the next click even after the view exists.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting.communication

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.xiaomi.aivs.engine.process.processor.PhoneCallProcessor
import timber.log.Timber

class CommunicationGuideFragment : Fragment() {
    /**
     * Compose state counter raised on every resume and used as the key of both permission remember
     * blocks. Example: the user grants access in settings and returns, the count goes from 1 to 2,
     * both checks run again and the button label switches.
     */
    private val resumeCount = mutableStateOf(0)

    override fun onResume() {
        super.onResume()
        // The first resume sets it to 1, so the checks computed at first composition with key 0
        // are recomputed once right after.
        resumeCount.value++
    }

    /**
     * Default back action pops the navigation back stack. popBackStack returns whether anything
     * was popped, and that Boolean is what gets logged.
     */
    private var onBackClick: () -> Unit = {
        val backStackEntry = findNavController().popBackStack()
        Timber.tag("NavController").d("pop() $backStackEntry")
    }

    /**
     * Default authorize action. With no attached context, the let skips the call and the click
     * does nothing.
     */
    private var onAuthorizeClick: () -> Unit = {
        // 打开系统应用权限设置页面
        context?.let { PhoneCallProcessor.openPermissionSettings(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Needs an attached fragment, since requireContext throws IllegalStateException otherwise.
        return ComposeView(requireContext()).apply {
            setContent {
                // The wrappers read the fields when clicked rather than capturing their values
                // now, so setOnBackClick and setOnAuthorizeClick still work after this point.
                CommunicationGuideContent(
                    onBackClick = { onBackClick() }, onAuthorizeClick = { onAuthorizeClick() }
                )
            }
        }
    }

    @Composable
    private fun CommunicationGuideContent(onBackClick: () -> Unit, onAuthorizeClick: () -> Unit) {
        // Same host context as the view; both permission checks below use it.
        val context = requireContext()
        // 检查权限状态
        val hasContactsPermission = remember(resumeCount.value) {
            // Runs only when resumeCount changes, not on every recomposition, so permission
            // changes are seen only after a resume.
            ContextCompat.checkSelfPermission(
                context, Manifest.permission.READ_CONTACTS
            ) == PackageManager.PERMISSION_GRANTED
        }
        val hasCallLogPermission = remember(resumeCount.value) {
            ContextCompat.checkSelfPermission(
                context, Manifest.permission.READ_CALL_LOG
            ) == PackageManager.PERMISSION_GRANTED
        }
        // Both permissions are required; if either one is denied, the button shows the
        // go-authorize label and opens settings.
        val allPermissionsGranted = hasContactsPermission && hasCallLogPermission

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black),
            contentAlignment = Alignment.TopStart
        ) {
            // Scrolls vertically so the fixed-height blocks below stay reachable on short screens;
            // 28 dp side padding applies to every child.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(start = 28.dp, end = 28.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // 标题
                Row(
                    modifier = Modifier.padding(top = 28.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 返回按钮
                    Box(
                        modifier = Modifier
                            .size(24.dp)
                            .clickable { onBackClick() },
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Fills the 24 dp clickable box, so the whole box is the back target.
                        Icon(
                            painter = painterResource(id = AppResources.DrawableIds.ic_back_white),
                            contentDescription = "返回",
                            modifier = Modifier.fillMaxSize(),
                            tint = Color.White
                        )
                    }

                    // Positioned by a fixed 104 dp start padding after the back icon rather than
                    // by centering, so its place depends on the row width.
                    Text(
                        text = stringResource(id = AppResources.StringIds.audio_guide_dialog_title),
                        modifier = Modifier.padding(start = 104.dp),
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start
                    )
                }

                // Spacing values here and below are fixed dp gaps between blocks.
                Spacer(modifier = Modifier.height(20.dp))

                Text(
                    text = stringResource(id = AppResources.StringIds.libs_selteto_call_tip_01),
                    color = Color.White,
                    fontSize = 16.sp,
                    lineHeight = 24.sp
                )

                Spacer(modifier = Modifier.height(12.dp))

                // Fixed 336 by 210 dp rounded panel with a dark grey background and no children,
                // drawn as a block in the layout.
                Card(
                    modifier = Modifier
                        .height(210.dp)
                        .width(336.dp)
                        .clip(RoundedCornerShape(12.dp)),
                    backgroundColor = Color(0xFF2A2A2A)
                ) { }

                Spacer(modifier = Modifier.height(12.dp))

                // Secondary tip in white at alpha 0x99, about 60 percent opacity, smaller than the
                // main texts.
                Text(
                    text = stringResource(id = AppResources.StringIds.libs_selteto_call_tip_02),
                    color = Color(0x99FFFFFF),
                    fontSize = 13.sp,
                    lineHeight = 20.sp
                )

                Spacer(modifier = Modifier.height(19.dp))

                Text(
                    text = stringResource(id = AppResources.StringIds.libs_selteto_call_tip_03),
                    color = Color.White,
                    fontSize = 16.sp,
                    lineHeight = 24.sp
                )

                Spacer(modifier = Modifier.height(16.dp))

                // Example voice commands, each separated by 8 dp, shown in this order.
                Column(
                    verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                ) {
                    VoiceCommandItem(stringResource(id = AppResources.StringIds.libs_selteto_call_tip_call_mom))
                    Spacer(modifier = Modifier.height(8.dp))
                    VoiceCommandItem(stringResource(id = AppResources.StringIds.libs_selteto_call_call_114))
                    Spacer(modifier = Modifier.height(8.dp))
                    VoiceCommandItem(stringResource(id = AppResources.StringIds.libs_selteto_call_pickup))
                    Spacer(modifier = Modifier.height(8.dp))
                    VoiceCommandItem(stringResource(id = AppResources.StringIds.libs_selteto_call_call_114))
                }

                // Large gap that pushes the action button down below the examples.
                Spacer(modifier = Modifier.height(98.dp))

                // Clip comes before background so the gradient is drawn inside the 16 dp rounded
                // corners.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .clip(RoundedCornerShape(16.dp))
                        .background(
                            brush = Brush.horizontalGradient(
                                colors = listOf(
                                    Color(0xFF26EAD9), Color(0xFF17CBFF)
                                )
                            )
                        )
                        .padding(horizontal = 20.dp)
                        .clickable {
                            // Uses the allPermissionsGranted value from the last composition,
                            // which is the same value that chose the label.
                            if (allPermissionsGranted) {
                                // 已授予权限，返回
                                onBackClick()
                            } else {
                                // 未授予权限，跳转授权
                                onAuthorizeClick()
                            }
                        }, contentAlignment = Alignment.TopStart
                ) {
                    // Label follows the same condition as the click branch, so what the button
                    // says matches what it does.
                    Text(
                        text = if (allPermissionsGranted) {
                            stringResource(id = AppResources.StringIds.libs_selteto_call_i_know)
                        } else {
                            stringResource(id = AppResources.StringIds.libs_selteto_call_go_auth)
                        },
                        modifier = Modifier.align(Alignment.Center),
                        color = Color.Black,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
    }

    /**
     * Design-time preview with empty callbacks.
     */
    @Preview
    @Composable
    private fun PreviewTest() {
        CommunicationGuideContent(
            onBackClick = {
            },
            onAuthorizeClick = { }
        )
    }

    /**
     * One command row: a 16 dp quote icon, an 8 dp gap, then the text.
     */
    @Composable
    private fun VoiceCommandItem(command: String) {
        Row(
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
        ) {
            // 引号图标
            Icon(
                painter = painterResource(id = AppResources.DrawableIds.quote_icon),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Color(0xFF2196F3)
            )

            Spacer(modifier = Modifier.width(8.dp))

            // Wraps the command in literal double quotes, e.g. a command string abc shows as
            // "abc".
            Text(
                text = "\"$command\"", color = Color(0xFF55D8E4), fontSize = 16.sp
            )
        }
    }

    /**
     * Replaces the authorize action used by the button when permissions are missing.
     */
    fun setOnAuthorizeClick(listener: () -> Unit) {
        this.onAuthorizeClick = listener
    }

    /**
     * Replaces the action used by the back icon, and also by the button once both permissions are
     * granted.
     */
    fun setOnBackClick(listener: () -> Unit) {
        this.onBackClick = listener
    }
}
