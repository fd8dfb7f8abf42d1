/*
 * Holds the answers to a three-step wiring questionnaire in one nullable state flow. The three
 * option arrays supply the choices, and each put method copies one answer into the shared state.
 * The state stays null until the panel phase count is set, so putPhasesInPanel must be called
 * before the other two.
 */
package com.cp.viewmodels.homechargeractivation

import com.dradaza.baseandroidcomponents.viewModel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class ThreePhaseWiringConfigurationViewModel : BaseViewModel() {

    /**
     * The options are strings, the same type the put methods store.
     */
    val noOfPhasesInPanel = arrayOf("1", "3")
    val noOfInputCables = arrayOf("1", "2")
    val inputCablePhases = arrayOf("1", "3")

    // The panel phase count is the first step, so it starts a new state when none exists yet.
    fun putPhasesInPanel(phasesInPanel: String) {
        mutableWiringState.update { currentState ->
            currentState?.copy(noOfPhasesInPanel = phasesInPanel) ?: ThreePhaseWiringConfigurationState(phasesInPanel, "", "")
        }
    }

    fun putNoOfInputCables(noOfInputCables: String) {
        // While the state is still null, the update returns null and this answer is dropped.
        mutableWiringState.update { currentState ->
            currentState?.copy(noOfInputCables = noOfInputCables)
        }
    }

    fun putInputCablePhases(inputCablePhases: String) {
        mutableWiringState.update { currentState ->
            currentState?.copy(inputCablePhases = inputCablePhases)
        }
    }

    /**
     * Null means no panel phase count has been chosen yet; outside code sees only the read-only
     * view below.
     */
    private val mutableWiringState = MutableStateFlow<ThreePhaseWiringConfigurationState?>(null)
    val threePhaseWiringConfigurationState: StateFlow<ThreePhaseWiringConfigurationState?>
        get() = mutableWiringState
}
