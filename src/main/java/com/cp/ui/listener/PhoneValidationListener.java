package com.cp.ui.listener;

/**
 * Callback reporting through a boxed Boolean, which may be null, whether a phone update happened.
 */
public interface PhoneValidationListener {
    void phoneUpdated(Boolean isUpdated);
}
