package com.dradaza.core.data;

/**
 * This enum is used to identify the areas of functionality that are gated behind the user agreement gates
 */
public enum GatedFunctionality {
    login,
    startCharge,
    createAccount,
    accountDiagnostics,
    /**
     * Constant names are lowercase, so valueOf lookups must use this exact case.
     */
    unknown
}
