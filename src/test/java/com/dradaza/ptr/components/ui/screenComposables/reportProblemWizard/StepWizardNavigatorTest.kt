package com.dradaza.ptr.components.ui.screenComposables.reportProblemWizard

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.mutableStateOf
import com.dradaza.ptr.components.dataModels.WizardStep
import com.dradaza.ptr.components.dataModels.WizardSubStep
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The wizard's step rules: which sub-step or step comes next or before, and when the flow ends. */
class StepWizardNavigatorTest {
    // the report wizard's shape: locate (question, photo), then issue (category, description); a summary step without sub-steps
    private val steps = listOf(
        WizardStep("Locate", subSteps = listOf(WizardSubStep("Question") {}, WizardSubStep("Photo") {})),
        WizardStep("Issue", subSteps = listOf(WizardSubStep("Category") {}, WizardSubStep("Describe") {})),
    )

    private var finished = false

    /** The pager's own scroll is not run here (no layout): the navigator's sub-step index and finish are what it decides. */
    private fun at(page: Int, subStep: Int?, wizard: List<WizardStep> = steps): Pair<StepWizardNavigator, androidx.compose.runtime.MutableState<Int?>> {
        val sub = mutableStateOf(subStep)
        val scope = CoroutineScope(Job().apply { cancel() })
        return StepWizardNavigator(PagerState(currentPage = page) { wizard.size }, wizard, sub, scope) { finished = true } to sub
    }

    @Test
    fun nextMovesThroughSubStepsThenStepsThenFinishes() {
        // question -> photo, on the same step
        at(0, 0).let { (nav, sub) -> nav.onNext(); assertEquals(1, sub.value) }
        // no sub-step chosen counts as the first
        at(0, null).let { (nav, sub) -> nav.onNext(); assertEquals(1, sub.value) }
        // photo -> the issue step, at its first sub-step
        at(0, 1).let { (nav, sub) -> nav.onNext(); assertEquals(0, sub.value) }
        assertFalse(finished)
        // the last sub-step of the last step ends the flow
        at(1, 1).let { (nav, sub) -> nav.onNext(); assertEquals(null, sub.value) }
        assertTrue(finished)
        // a step without sub-steps goes on directly: the next one starts at its first sub-step
        finished = false
        val plain = listOf(WizardStep("Intro"), steps[1])
        at(0, null, plain).let { (nav, sub) -> nav.onNext(); assertEquals(0, sub.value) }
        assertFalse(finished)
    }

    @Test
    fun backAndJumpStayInsideTheWizard() {
        // back from the description returns to the category
        at(1, 1).let { (nav, sub) -> nav.onBack(); assertEquals(0, sub.value) }
        // back from a step's first sub-step leaves it (to the step before, no sub-step chosen)
        at(1, 0).let { (nav, sub) -> nav.onBack(); assertEquals(null, sub.value) }
        // back on the very first sub-step does nothing
        at(0, 0).let { (nav, sub) -> nav.onBack(); assertEquals(0, sub.value) }
        // a jump keeps the sub-step only if the target step has it; a step past the end is ignored
        at(0, 0).let { (nav, sub) ->
            nav.jumpTo(1, 1); assertEquals(1, sub.value)
            nav.jumpTo(1, 5); assertEquals(null, sub.value)
            sub.value = 1
            nav.jumpTo(2, 0); assertEquals(1, sub.value)
        }
        assertFalse(finished)
    }
}
