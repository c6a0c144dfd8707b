/*
 * Lays out a low-storage notice inside a ConstraintLayoutScope that the caller supplies: a storage
 * icon, a title with a description, and an OK button, each tied to its own constraint object. The
 * scope's helpers hash is read before the reset and compared after every child is constrained, and
 * onHelpersChanged is called when the two differ. The caller supplies the button's enabled and
 * disabled colors, and a tap forwards to onClick.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.media.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.compose.titleDes

@Composable
fun TransferOutOfMemoryContent(
  scope: ConstraintLayoutScope,
  onHelpersChanged: () -> Unit,
  enableColors: List<Long>,
  disableColors: List<Long>,
  onClick: () -> Unit,
) {
  // Read before the reset so that the previous composition's value can be compared once the new
  // constraints are registered.
  val lastHelpersHashCode = scope.helpersHashCode
  // Clears the constraint state left by the previous composition, so it must run before the
  // createRefs and constrainAs calls below.
  scope.reset()
  val (storageIcon, title, okButton) = scope.createRefs()

  Image(
    modifier = with(scope) {
      Modifier
        .size(SizeTokens.dpSize60)
        .constrainAs(storageIcon, StorageIconConstraint)
    },
    painter = painterResource(AppResources.DrawableRes2.ic_storage),
    contentDescription = "Storage Icon",
  )

  val storageMessage= stringResource(AppResources.StringIds.libs_low_storage)
  val transferMessage = stringResource(AppResources.StringIds.libs_device_low_storage)

  titleDes(
    modifier = with(scope) {
      Modifier
        .constrainAs(title, remember(storageIcon,okButton){TitleConstraint(storageIcon,okButton)})
    },
    title = storageMessage,
    des = transferMessage,
  )

  Row(
    modifier = with(scope) {
      Modifier.constrainAs(okButton, TransferOutOfMemoryButtonConstraint)
    },
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top
  ) {
    // With weight(1f) in the Row and equal start and end padding tokens, the button fills the
    // row's width minus that padding.
    SubmitButton(
      modifier = Modifier
        .weight(1f)
        .padding(start = SizeTokens.dpSize28, end = SizeTokens.dpSize28),
      title = stringResource(AppResources.StringIds.libs_ok),
      bgColor = ColorPalette.palette19,
      enable = true,
      enableColors = enableColors,
      disableColors = disableColors,
      onClick = { onClick() }
    )
  }
  // Runs after every constrainAs call, so the hash reflects this composition's constraints. A
  // difference tells the caller that the helpers changed.
  if (lastHelpersHashCode != scope.helpersHashCode) {
    onHelpersChanged()
  }
}
