package com.dradaza.cpuiatomiccomponents.atomic

import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.delay

// Sets firstValue, then keeps switching between secondValue and firstValue every delayMillis until cancelled.
internal suspend fun MutableFloatState.FloatPulseLoop(
    firstValue: Float,
    delayMillis: Int,
    secondValue: Float
) {
    // The first value is applied at once and held for one delay before the loop begins.
    this.setFloatStateValue(firstValue)
    delay(timeMillis = delayMillis.toLong())
    // Each pass takes twice delayMillis, 2000 ms for 1000; it ends only when delay throws on
    // cancellation.
    while (true) {
        this.setFloatStateValue(secondValue)
        delay(delayMillis.toLong())
        this.setFloatStateValue(firstValue)
        delay(timeMillis = delayMillis.toLong())
    }
}
