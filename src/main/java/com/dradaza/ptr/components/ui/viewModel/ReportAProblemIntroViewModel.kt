/*
 * Builds the list of report-a-problem intro steps from three string arrays read through the
 * adapter, and holds it in Compose state. loadSteps runs once from init and can be called again to
 * rebuild the list. The list is empty when there is no adapter or when the arrays differ in
 * length. getReportAProblemIntroState reads the current value.
 */
package com.dradaza.ptr.components.ui.viewModel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.dradaza.baseandroidcomponents.viewModel.ListViewModel
import com.dradaza.ptr.components.dataModels.ReportAProblemIntroState
import com.dradaza.ptr.components.dataModels.StepData
import com.dradaza.ptr.components.util.PTRUIAdapter
import com.dradaza.ptr.components.util.StringResourceKey

public class ReportAProblemIntroViewModel(
    private val adapter: PTRUIAdapter? = null,
) : ListViewModel() {
    private val tag = ReportAProblemIntroViewModel::class.java.getName()

    /**
     * This is Compose state, so composables that read it through the getter recompose when
     * loadSteps replaces it.
     */
    private var introState: MutableState<ReportAProblemIntroState> = mutableStateOf(ReportAProblemIntroState())

    init {
        loadSteps()
    }

    public fun getReportAProblemIntroState(): ReportAProblemIntroState {
        return introState.value
    }

    public fun loadSteps() {
        if (adapter == null) {
            introState.value = ReportAProblemIntroState(emptyList())
            return
        }
        val indices = adapter.getStringArray(StringResourceKey.report_a_problem_intro_step_numbers)
        val titles = adapter.getStringArray(StringResourceKey.report_a_problem_intro_step_titles)
        val contents = adapter.getStringArray(StringResourceKey.report_a_problem_intro_step_descriptions)
        // Steps are built only when the numbers, titles and descriptions arrays all have the same
        // size.
        if (indices.size != titles.size || titles.size != contents.size) {
            introState.value = ReportAProblemIntroState(emptyList())
            return
        }
        // Steps are paired by position, and a null element becomes "". For example, ["1","2"],
        // ["A","B"] and ["a","b"] give StepData("1","A","a") and StepData("2","B","b").
        introState.value = ReportAProblemIntroState(
            titles.zip(contents).mapIndexedNotNull { i, pair ->
                if (i >= indices.size) null
                else StepData(
                    indices[i] ?: "",
                    pair.component1() ?: "",
                    pair.component2() ?: ""
                )
            }
        )
    }
}
