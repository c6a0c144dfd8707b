package com.lannerex.supervision.feature.miwearglasses.presentation.space

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import timber.log.Timber

/**
 * A change is set at once; a repeated value is still sent, so observers hear every call.
 */
class RevisedStatusViewModel : ViewModel() {

    private val revisedStatus = MutableLiveData(false)
    val revised: LiveData<Boolean> get() = revisedStatus

    private var lastRevised = false

    fun onImgRevisedChanged(isChanged: Boolean) {
        Timber.d(">>>update Revised")
        if (lastRevised != isChanged) {
            lastRevised = isChanged
            revisedStatus.value = isChanged
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            revisedStatus.value = isChanged
        } else {
            revisedStatus.postValue(isChanged)
        }
    }

}
