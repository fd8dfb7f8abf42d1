package androidx.compose.ui.modifier

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

/**
 * A [Modifier.Element] that wants to read values provided from ancestors using
 * [ModifierLocalProvider]s.
 */
@Stable
interface ModifierLocalConsumer : Modifier.Element {

    /**
     * Receives a [ModifierLocalReadScope] through which modifier local values can be read.
     */
    fun onModifierLocalsUpdated(scope: ModifierLocalReadScope)
}
