/*
 * Lets the user pick a feedback question category from a list and hands the choice back to the
 * screen that opened it. On view creation the fragment reads the current type and a model string
 * from its arguments. It builds one of two fixed category lists depending on the model, marks the
 * matching item as checked and shows the list in a vertical RecyclerView. Tapping a row's cover
 * view posts that item as a fragment result on the parent fragment manager and pops the back
 * stack. The back button pops without posting anything.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.lannerex.supervision.feature.profile.R
import com.lannerex.supervision.feature.profile.databinding.FragmentQuestionClassifyBinding
import com.lannerex.supervision.library.base.extension.setItemChildClickListener
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import timber.log.Timber

class QuestionClassifyFragment : InjectionFragment(R.layout.fragment_question_classify) {
    private val viewBinding: FragmentQuestionClassifyBinding by FragmentViewBindingDelegate(
        FragmentQuestionClassifyBinding::class.java,
        this
    )
    override fun getPageName(): String = "ScreenName_SV1_QUESTION_CLASSIFICATION"
    /**
     * The adapter is built when the fragment is constructed, before any view exists; its listener
     * calls findNavController only when a tap happens, after the view is created.
     */
    private val adapter: QuestionClassifyAdapter = getClassifyAdapter()
    private var questionType: Int = 0
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments or no such key the type is 0, so only items whose questionType is 0
        // get checked.
        questionType = arguments?.getInt(QUESTION_CLASSIFY_TYPE) ?: 0
        initRecyclerView()
        initListeners()
        getQuestionClassifyItems()
    }

    private fun getClassifyAdapter(): QuestionClassifyAdapter =
        QuestionClassifyAdapter().apply {
            // Only taps on viewCover inside a row reach the listener below.
            addChildClickViewIds(R.id.viewCover)
            setItemChildClickListener { adapter, _, position ->
                val item = adapter.data[position] as QuestionClassify
                // The result is set before popping, so the fragment listening for
                // QUESTION_CLASSIFY_REQUEST gets it when it is started again.
                setResultToFragment(item)
                val controller = findNavController()
                Timber.tag("NavController").d("pop()")
                controller.popBackStack()
            }
        }

    private fun getQuestionClassifyItems() {
        val model = arguments?.getString(QUESTION_CLASSIFY_MODEL)
        val classifyList =
            if (model == "4865" || model == "6148") {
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
                    QuestionClassify.ItemOther
                )
            } else {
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
                    QuestionClassify.ItemOther
                )
            }
        // Each item is set to true or false, so every item whose questionType equals the argument
        // is checked and all others are unchecked.
        classifyList.forEach {
            it.checked = it.questionType == questionType
        }
        adapter.setList(classifyList)
    }

    private fun initListeners() {
        viewBinding.back.setOnBackClickListener {
            val controller = findNavController()
            Timber.tag("NavController").d("pop()")
            controller.popBackStack()
        }
    }

    private fun initRecyclerView() {
        viewBinding.rvClassifyList.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.rvClassifyList.adapter = adapter
    }

    /**
     * bundleOf throws IllegalArgumentException if QuestionClassify is not a type a Bundle can
     * hold.
     */
    private fun setResultToFragment(question: QuestionClassify) {
        parentFragmentManager.setFragmentResult(
            QUESTION_CLASSIFY_REQUEST, bundleOf(
                QUESTION_CLASSIFY_RESULT to question
            )
        )
    }

    /**
     * TYPE and MODEL are argument keys the caller supplies; REQUEST is the fragment result key and
     * RESULT is the bundle key under which the chosen item is stored.
     */
    companion object {
        const val QUESTION_CLASSIFY_TYPE: String = "question_classify_type"
        const val QUESTION_CLASSIFY_REQUEST: String = "question_classify_request"
        const val QUESTION_CLASSIFY_RESULT: String = "question_classify_result"
        const val QUESTION_CLASSIFY_MODEL: String = "question_classify_model"
    }

}
