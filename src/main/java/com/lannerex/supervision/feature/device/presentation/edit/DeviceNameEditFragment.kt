/*
 * Lets the user rename a bonded device and saves the new name through DeviceNameEditViewModel. The
 * edit field is seeded from the device passed in the arguments. A custom filter limits the name to
 * a weighted length, and a length filter caps the raw character count. Pressing save sends the
 * trimmed name to the view model, and the fragment reacts to its Start, Success and Failed states.
 * On success, it updates the device object, forwards the name to the audio-glasses service and
 * navigates back.
 */
package com.lannerex.supervision.feature.device.presentation.edit

import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.lannerex.supervision.feature.device.DeviceResources.StringIds
import com.lannerex.supervision.feature.device.DeviceResources.layout2
import com.lannerex.supervision.feature.device.databinding.FragmentDeviceNameEditBinding
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.InputUtils
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.base.superhexainterfaces.audioglasses.IAudioGlassesApi
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice

import locator.ServiceLocator

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.kodein.di.generic.instance

import timber.log.Timber

class DeviceNameEditFragment : InjectionFragment(layout2.fragment_device_name_edit) {
  companion object {
    /**
     * Characters with a code below this count as 1 toward the limit, and all others count as 2.
     */
    private const val maxAscii = 128
    /**
     * This is both the weighted budget in the custom filter and the raw character cap in
     * LengthFilter.
     */
    private const val maxLen = 24
    const val BOND_DEVICE = "device_name_edit_bond_device"
  }

  /**
   * The fragment needs this argument. If it is absent, the first access throws.
   */
  private val bondDevice: BondDevice by lazy { requireArguments().getParcelable<BondDevice>(BOND_DEVICE)!! }

  private val viewBinding: FragmentDeviceNameEditBinding by FragmentViewBindingDelegate(FragmentDeviceNameEditBinding::class.java, this)
  private val viewModel: DeviceNameEditViewModel by instance()

  private fun initData() {
    // The filters run in array order, so the weighted filter trims the input before LengthFilter
    // applies its raw cap.
    viewBinding.etNick.filters = arrayOf(
      filter,
      InputFilter.LengthFilter(maxLen)
    )
    viewBinding.etNick.setText(bondDevice.nickname)
    viewModel.stateCallback.observe(viewLifecycleOwner) {
      when (it) {
        DeviceNameEditViewModel.DeviceNameEditState.Start -> {
          showLoading()
        }

        DeviceNameEditViewModel.DeviceNameEditState.Success -> {
          hideLoading()
          // The name is re-read from the field rather than kept from the save click, so it
          // reflects the text at the time of success.
          val deviceName = viewBinding.etNick.text.toString().trim()
          bondDevice.nickname = deviceName
          ServiceLocator.get(IAudioGlassesApi::class.java).updateDeviceName(deviceName)
          val popBackStack = findNavController().popBackStack()
          Timber.tag("NavController").d("pop() $popBackStack")
        }

        DeviceNameEditViewModel.DeviceNameEditState.Failed -> {
          // Hiding the loader is posted to the view's queue, while the toast is shown right away.
          viewBinding.etNick.post {
            hideLoading()
          }
          requireContext().launchToast(StringIds.libs_save_failed)
        }

        else -> {
        }
      }
    }
  }

  private fun initListener() {
    viewBinding.titlebar.setOnBackClickListener {
      val popBackStack = findNavController().popBackStack()
      Timber.tag("NavController").d("pop() $popBackStack")
    }
    viewBinding.ivSave
      .clicks()
      .throttleFirst(1000)
      .onEach {
        val name = viewBinding.etNick.text.toString().trim()
        // A name that is empty after trimming shows a hint and is never sent to the view model. A
        // null deviceId is sent as 0.
        if (TextUtils.isEmpty(name)) {
          launchToast(StringIds.deviceNameTip)
        } else {
          viewModel.saveDeviceName(
            bondDevice.deviceId ?: 0L,
            name
          )
        }
      }
      .launchIn(viewLifecycleOwner?.lifecycleScope ?: MainScope())
  }

  /**
   * Returning "" rejects the insertion, returning null accepts it unchanged, and returning a
   * subsequence keeps only part of it. Any source that contains a newline is rejected outright.
   */
  private val filter = InputFilter { source, start, end, dest, dstart, dend ->
    if (source.contains("\n")) return@InputFilter ""
    var destCount = 0
    var destI = 0
    while (destCount <= maxLen && destI < dest.length) {
      // Characters in the range being replaced are skipped, because they are about to be
      // overwritten.
      destCount += if (destI in dstart until dend) { destI++; 0 } else if (dest[destI++].code < maxAscii) 1 else 2
    }
    // If the text that remains already exceeds the budget, nothing more is accepted.
    if (destCount > maxLen) return@InputFilter ""

    var sourceCount = 0
    var sourceI = 0
    while (sourceCount + destCount <= maxLen && sourceI < source.length) {
      sourceCount += if (source[sourceI++].code < maxAscii) 1 else 2
    }

    // sourceI has already moved past the character that broke the budget, so sourceI - 1 excludes
    // it. For example, with 22 ASCII characters kept and "abc" pasted, the counts reach 23, 24 and
    // then 25 at sourceI = 3, so "ab" is kept. A single 2-weight character with 23 kept gives
    // subSequence(0, 0), which is empty.
    if (sourceCount + destCount > maxLen) {
      val s = source.subSequence(start, sourceI - 1)
      Timber.d("被截的字符串 %s  start %s end %s", s, start, sourceI - 1)
      return@InputFilter s
    } else {
      Timber.d("被截的字符串 source %s", source)
      // The whole source fits within the budget.
      return@InputFilter null
    }
  }

  override fun onPause() {
    super.onPause()
    // The keyboard is dismissed whenever the screen loses focus, for example when it navigates
    // back after a save.
    InputUtils.hideKeyboard(viewBinding.etNick)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initListener()
    initData()
  }
}
