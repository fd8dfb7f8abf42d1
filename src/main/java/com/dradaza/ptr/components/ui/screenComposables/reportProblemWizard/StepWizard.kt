/*
 * Renders a multi-step wizard as a horizontal pager with one page per step. A step with sub-steps
 * shows one sub-step at a time, crossfading between them. A remembered nullable sub-step index and
 * the pager state are handed to a StepWizardNavigator, which each step's content receives. When
 * the page or sub-step index changes, the position is reported and the title is taken from the
 * current sub-step, falling back to the step's title.
 */
package com.dradaza.ptr.components.ui.screenComposables.reportProblemWizard

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.dradaza.ptr.components.dataModels.WizardStep
import com.dradaza.ptr.components.dataModels.WizardSubStep

@Composable
fun StepWizard(
    steps: List<WizardStep>,
    onFinish: () -> Unit,
    onPageChange: (Int, Int?) -> Unit,
    onTitleChange: (String) -> Unit,
    initialPage: Int = 0,
    initialSubStep: Int = 0,
) {
    val pagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { steps.size },
    )
    val coroutineScope = rememberCoroutineScope()
    // A null value means no sub-step is selected, so the title falls back to the step's own title.
    val currentSubStepIndex = remember { mutableStateOf<Int?>(initialSubStep) }

    // A new navigator is built on each recomposition, but it wraps the same remembered state
    // objects.
    val navigator = StepWizardNavigator(
        pagerState = pagerState,
        steps = steps,
        currentSubStepIndex = currentSubStepIndex,
        coroutineScope = coroutineScope,
        onFinish = onFinish,
    )

    // Report the visible page and update the title from the current step or sub-step.
    LaunchedEffect(pagerState.currentPage, currentSubStepIndex.value) {
        onPageChange(pagerState.currentPage, currentSubStepIndex.value)
        // Indexing throws if steps is empty.
        val currentStep = steps[pagerState.currentPage]
        val title = currentSubStepIndex.value?.let { index ->
            currentStep.subSteps?.getOrNull(index)?.title
        } ?: currentStep.title
        onTitleChange(title)
    }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HorizontalPager(
            state = pagerState,
        ) { page ->
            val step = steps[page]
            // An empty sub-step list is handled like a missing one, so the step's own content
            // renders.
            if (step.subSteps != null && step.subSteps.isNotEmpty()) {
                RenderSubStepContent(subSteps = step.subSteps, navigator = navigator)
            } else {
                RenderStepContent(step = step, navigator = navigator)
            }
        }
    }
}

@Composable
fun RenderStepContent(step: WizardStep, navigator: StepWizardNavigator) {
    // A step with null content renders nothing.
    step.content?.invoke(navigator)
}

@Composable
fun RenderSubStepContent(subSteps: List<WizardSubStep>, navigator: StepWizardNavigator) {
    // If the navigator returns null, the first sub-step is shown.
    val currentSubStepIndex = navigator.getCurrentSubStepIndex() ?: 0
    Crossfade(
        targetState = currentSubStepIndex,
        label = "",
    ) { subStep ->
        subSteps[subStep.coerceAtMost(subSteps.lastIndex)].content(navigator)
    }
}
