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

    public fun getHasBeenHandled(): Boolean {
        return handled
    }

    public fun peekContent(): T = content
}
