package com.cp.ui.validator;

/**
 * Asynchronous counterpart: results are delivered to the field, not returned.
 */
public interface ServerSideValidator {

    /**
     * Perform server side validation
     *
     * @param text User input
     */
    void execute(String text);

    /**
     * Clean up the validator (in case an in progress network call needs to be cancelled)
     */
    void cancel();
}
