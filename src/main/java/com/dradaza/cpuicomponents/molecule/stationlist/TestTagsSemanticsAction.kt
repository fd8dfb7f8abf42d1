/*
 * Semantics lambda that turns on testTagsAsResourceId for the node it is applied to. The test tags
 * of that node and its children then appear as resource ids to UI Automator.
 */
package com.dradaza.cpuicomponents.molecule.stationlist

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

internal object TestTagsSemanticsAction : (SemanticsPropertyReceiver) -> Unit {
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTagsAsResourceId = true
    }
}
