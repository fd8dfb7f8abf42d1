package androidx.compose.ui.modifier

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

/**
 * A [Modifier.Element] that provides a value through a key.
 */
@Stable
interface ModifierLocalProvider<T> : Modifier.Element {
    /**
     * The [ProvidableModifierLocal] associated with the value provided.
     */
    val key: ProvidableModifierLocal<T>

    /**
     * The value to provide for the [key].
     */
    val value: T
}
