package com.dradaza.ptr.components.ui.screenComposables

/**
 * Click handler for the retry view that does nothing.
 */
internal object PTRRetryViewNoopAction : Function0<Unit> {
    /**
     * Empty body, so a retry click here has no effect.
     */
    override fun invoke() {}
}
