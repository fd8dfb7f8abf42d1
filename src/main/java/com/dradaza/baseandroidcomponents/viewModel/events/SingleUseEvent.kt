package com.dradaza.baseandroidcomponents.viewModel.events

public open class SingleUseEvent<out T>(private val content: T) {

    private var handled = false

    public fun getContentIfNotHandled(): T? {
        return if (handled) {
            null
        } else {
            // Marks the event handled before returning, so a second caller gets null; peekContent
            // ignores this flag.
            handled = true
            content
        }
    }

    // Kotlin callers read it as a property too; the JVM name keeps it apart from the function.
    public val contentIfNotHandled: T?
        @JvmName("contentIfNotHandledValue") get() = getContentIfNotHandled()

    public fun getHasBeenHandled(): Boolean {
        return handled
    }

    public fun peekContent(): T = content
}
