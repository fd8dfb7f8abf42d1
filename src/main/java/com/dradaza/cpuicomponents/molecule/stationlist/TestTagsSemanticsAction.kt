package com.dradaza.cpuicomponents.molecule.stationlist

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

internal object TestTagsSemanticsAction : (SemanticsPropertyReceiver) -> Unit {
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(p1: SemanticsPropertyReceiver) {
        // This lets test tags appear as resource ids to tools outside Compose.
        p1.testTagsAsResourceId = true
    }
}
