/*
 * Drives a step-by-step wizard laid out on a pager, where each step may hold its own list of
 * sub-steps. The pager page is the current step, and the shared mutable sub-step index tracks the
 * position inside it, or holds null when the step has no sub-steps. onNext and onBack move through
 * sub-steps first and only change the page at their edges. jumpTo moves straight to a step.
 * advanceStep calls onFinish once the last step is passed. Page scrolls run in launched
 * coroutines, so the sub-step index is updated before the pager reports its new page.
 */
package com.dradaza.ptr.components.ui.screenComposables.reportProblemWizard

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import com.dradaza.ptr.components.dataModels.WizardStep
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StepWizardNavigator(
    private val pagerState: PagerState,
    private val steps: List<WizardStep>,
    private val currentSubStepIndex: MutableState<Int?>,
    private val coroutineScope: CoroutineScope,
    private val onFinish: () -> Unit
) {

    fun advanceStep(currentStepIndex: Int) {
        if (currentStepIndex < steps.lastIndex) {
            coroutineScope.launch {
                pagerState.animateScrollToPage(currentStepIndex + 1)
            }
            val nextStep = steps[currentStepIndex + 1]
            // The next step starts at its first sub-step, or at null when it has none, so onNext
            // and onBack read a valid index there.
            currentSubStepIndex.value = if (nextStep.subSteps != null) 0 else null
        } else {
            onFinish()
        }
    }

    fun getCurrentStepIndex() = pagerState.currentPage

    fun getCurrentSubStepIndex() = currentSubStepIndex.value

    /**
     * Out-of-range step indices are ignored entirely. The scroll is instant rather than animated.
     */
    fun jumpTo(stepIndex: Int, subStepIndex: Int? = null) {
        if (stepIndex >= 0 && stepIndex < steps.size) {
            coroutineScope.launch {
                pagerState.scrollToPage(stepIndex)
            }

            // Keep the requested sub-step only if the target step has it
            val newSubIndex = steps[stepIndex].subSteps
                ?.indices
                ?.takeIf { subStepIndex in it }
                ?.let { subStepIndex }

            currentSubStepIndex.value = newSubIndex
        }
    }

    /**
     * With sub-steps, back walks them down first. For example, step 2 at sub-step 1 goes to
     * sub-step 0, and from sub-step 0 it goes to page 1 with the index cleared. On step 0 it does
     * nothing.
     */
    fun onBack() {
        val currentStepIndex = pagerState.currentPage
        val currentStep = steps.getOrNull(currentStepIndex)
        val currentSubSteps = currentStep?.subSteps
        val currentSubIndex = currentSubStepIndex.value

        if (currentSubSteps == null || currentSubIndex == null) {
            if (currentStepIndex > 0) {
                currentSubStepIndex.value = null
                coroutineScope.launch {
                    pagerState.animateScrollToPage(currentStepIndex - 1)
                }
            }
            return
        }

        when {
            // Staying on the same page, only the sub-step moves; the page is not scrolled.
            currentSubIndex > 0 ->
                currentSubStepIndex.value = currentSubIndex - 1

            currentStepIndex > 0 -> {
                currentSubStepIndex.value = null
                coroutineScope.launch {
                    pagerState.animateScrollToPage(currentStepIndex - 1)
                }
            }
        }
    }

    /**
     * Steps without sub-steps advance straight to the next page, or finish on the last page.
     */
    fun onNext() {
        val currentStepIndex = pagerState.currentPage
        val currentStep = steps.getOrNull(currentStepIndex)
        val currentSubSteps = currentStep?.subSteps
        var currentSubIndex = currentSubStepIndex.value

        if (currentSubSteps == null) {
            currentSubStepIndex.value = null
            advanceStep(currentStepIndex)
            return
        }

        // A null index on a step with sub-steps counts as sub-step 0, so with three sub-steps the
        // next press lands directly on index 1.
        if (currentSubIndex == null) {
            currentSubStepIndex.value = 0
            currentSubIndex = 0
        }
        // At the last sub-step the index is cleared and the whole step advances. A step with a
        // single sub-step therefore advances at once.
        if (currentSubIndex < currentSubSteps.lastIndex) {
            currentSubStepIndex.value = currentSubIndex + 1
        } else {
            currentSubStepIndex.value = null
            advanceStep(currentStepIndex)
        }
    }
}
