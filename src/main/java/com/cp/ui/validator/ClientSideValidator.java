package com.cp.ui.validator;

/**
 * A synchronous per-field check; a null result means the input passed.
 */
public interface ClientSideValidator {

    /**
     * Perform client side validation
     *
     * @param text User input
     * @return An error message if invalid or null if valid
     */
    String execute(String text);
}
