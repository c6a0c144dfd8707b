/*
 * Holds one shared player. Assigning a new player releases the old one, and onCleared assigns
 * null, so the last player is released when the ViewModel is cleared.
 */
package com.talnenor.ui.share

import androidx.lifecycle.ViewModel
import com.talnenor.solution.player.TalneNorPlayer
import timber.log.Timber

class TalneNorPlayerShareViewModel: ViewModel() {
  companion object {
    private const val TAG = "TalneNorPlayerShareViewModel"
  }

  var player: TalneNorPlayer? = null
    set(talneNorPlayer) {
      field?.release()
      field = talneNorPlayer
    }

  fun replacePlayer(talneNorPlayer: TalneNorPlayer) {
    // Pauses the current player before the setter releases it and stores the new one.
    player?.pause2()
    player = talneNorPlayer
  }

  override fun onCleared() {
    Timber.i("TalneNorSourceShareViewModel onCleared")
    super.onCleared()
    player = null
  }
}
