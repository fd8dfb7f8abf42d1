/*
 * Semantics lambda that sets nothing, so clearAndSetSemantics leaves its element without
 * semantics.
 */
package com.dradaza.cpuicomponents.molecule.stationlist

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object ClearAndSetSemanticsAction : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
    }
}
