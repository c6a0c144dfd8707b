/*
 * Shows a single-choice list of feedback question categories and hands the tapped category back to
 * the screen that opened this one. onViewCreated reads the preselected type from the arguments,
 * attaches the adapter and wires the title-bar back button. It then builds the category list for
 * the device model code it was given and marks the matching item. Tapping a row's cover view
 * publishes the category as a fragment result on the parent fragment manager and pops the back
 * stack; going back publishes nothing.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback.classify.mijia

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.supervision.feature.profile.ProfileResources
import com.lannerex.supervision.feature.profile.databinding.FragmentQuestionClassifyBinding
import com.lannerex.supervision.feature.profile.presentation.feedback.QuestionClassify
import com.lannerex.supervision.library.base.extension.setDebouncedItemChildClickListener
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import timber.log.Timber

class QuestionClassifyFragment : InjectionFragment(
    ProfileResources.LayoutResources.fragment_question_classify
) {
    override fun getPageName() = "ScreenName_SV1_QUESTION_CLASSIFICATION"
    private val viewBinding by FragmentViewBindingDelegate(FragmentQuestionClassifyBinding::class.java, this)
    /**
     * Built at construction time; its click lambda reaches findNavController and
     * parentFragmentManager only when a tap happens, and by then the view exists.
     */
    private val adapter = getClassifyAdapter()
    /**
     * Type of the preselected category, 0 until onViewCreated reads the argument; items whose
     * questionType equals it are shown checked.
     */
    private var questionType = 0

    private fun getClassifyAdapter(): QuestionClassifyAdapter {
        return QuestionClassifyAdapter().also { classifyAdapter ->
            classifyAdapter.addChildClickViewIds(ProfileResources.IdResources.viewCover)
            // Clicks are registered only for the viewCover child id, so other views in the row do
            // not trigger this; position indexes straight into adapter.data.
            classifyAdapter.setDebouncedItemChildClickListener { adapter, _, position ->
                setResultToFragment(adapter.data[position])
                // The result is set before popping so the caller already has it waiting when it
                // comes back; the returned boolean says whether anything was popped and is only
                // logged.
                val popBackStack = findNavController().popBackStack()
                Timber.tag("NavController").d("pop() $popBackStack")
            }
        }
    }

    private fun getQuestionClassifyItems() {
        val questionClassifyModel = arguments?.getString(QUESTION_CLASSIFY_MODEL)

        // Branches are tested top to bottom and the first match wins; the 4865/6148 list is the
        // first list without ItemSS2Recording, and the upgradable list is the default list without
        // ItemTemplateEdit.
        val questionClassifyItems = when {
            DeviceCodeChecker.isO97Code(questionClassifyModel) -> {
                listOf(
                    QuestionClassify.ItemDeviceSoundQuality,
                    QuestionClassify.ItemDeviceVolume,
                    QuestionClassify.ItemDeviceBleConnection,
                    QuestionClassify.ItemBindDevice,
                    QuestionClassify.ItemDeviceTouchOperation,
                    QuestionClassify.ItemDeviceWearDetection,
                    QuestionClassify.ItemDeviceBeepFeedback,
                    QuestionClassify.ItemSSDeviceUpdate,
                    QuestionClassify.ItemDeviceBatteryLife,
                    QuestionClassify.ItemSSDeviceCharging,
                    QuestionClassify.ItemSS2Recording,
                    QuestionClassify.ItemOther,
                )
            }
            questionClassifyModel == "4865"
                    || questionClassifyModel == "6148" -> {
                listOf(
                    QuestionClassify.ItemDeviceSoundQuality,
                    QuestionClassify.ItemDeviceVolume,
                    QuestionClassify.ItemDeviceBleConnection,
                    QuestionClassify.ItemBindDevice,
                    QuestionClassify.ItemDeviceTouchOperation,
                    QuestionClassify.ItemDeviceWearDetection,
                    QuestionClassify.ItemDeviceBeepFeedback,
                    QuestionClassify.ItemSSDeviceUpdate,
                    QuestionClassify.ItemDeviceBatteryLife,
                    QuestionClassify.ItemSSDeviceCharging,
                    QuestionClassify.ItemOther,
                )
            }
            DeviceCodeChecker.isUpgradableCodeText(questionClassifyModel) -> {
                listOf(
                    QuestionClassify.ItemConnection,
                    QuestionClassify.ItemFileTrassion,
                    QuestionClassify.ItemDeviceSetting,
                    QuestionClassify.ItemDeviceUpdate,
                    QuestionClassify.ItemCameraAndRadio,
                    QuestionClassify.ItemDeviceScreen,
                    QuestionClassify.ItemDeviceCharging,
                    QuestionClassify.ItemDeviceWear,
                    QuestionClassify.ItemOther,
                )
            }
            else -> {
                listOf(
                    QuestionClassify.ItemConnection,
                    QuestionClassify.ItemFileTrassion,
                    QuestionClassify.ItemTemplateEdit,
                    QuestionClassify.ItemDeviceSetting,
                    QuestionClassify.ItemDeviceUpdate,
                    QuestionClassify.ItemCameraAndRadio,
                    QuestionClassify.ItemDeviceScreen,
                    QuestionClassify.ItemDeviceCharging,
                    QuestionClassify.ItemDeviceWear,
                    QuestionClassify.ItemOther,
                )
            }
        }

        // Every listed item's flag is rewritten here, so no earlier checked value survives; if no
        // questionType matches, no item is checked.
        questionClassifyItems.forEach { item ->
            item.checked = item.questionType == questionType
        }
        adapter.setList(questionClassifyItems)
    }

    private fun initListeners() {
        with(viewBinding) {
            titlebar.setOnBackClickListener {
                val popBackStack = findNavController().popBackStack()
                Timber.tag("NavController").d("pop() $popBackStack")
            }
        }
    }

    private fun initRecyclerView() {
        with(viewBinding) {
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter
        }
    }

    /**
     * bundleOf accepts the category only if it is Parcelable or Serializable and throws
     * IllegalArgumentException otherwise; the receiver must listen for QUESTION_CLASSIFY_REQUEST
     * on this same fragment manager.
     */
    private fun setResultToFragment(result: QuestionClassify) {
        parentFragmentManager.setFragmentResult(
            QUESTION_CLASSIFY_REQUEST,
            bundleOf(
                QUESTION_CLASSIFY_RESULT to result
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Has to run before getQuestionClassifyItems, which compares each item against it; missing
        // arguments or a missing key both leave 0.
        questionType = arguments?.getInt(QUESTION_CLASSIFY_TYPE) ?: 0
        initRecyclerView()
        initListeners()
        getQuestionClassifyItems()
    }

    /**
     * Keys shared with the opening screen: TYPE carries an Int and MODEL a String, and the chosen
     * category comes back under RESULT for the REQUEST key.
     */
    companion object {
        const val QUESTION_CLASSIFY_REQUEST = "question_classify_request"
        const val QUESTION_CLASSIFY_RESULT = "question_classify_result"
        const val QUESTION_CLASSIFY_TYPE = "question_classify_type"
        const val QUESTION_CLASSIFY_MODEL = "question_classify_model"
    }
}
