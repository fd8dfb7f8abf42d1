/*
 * Gated prompt kinds as plain enum constants with no fields or behavior.
 */
package com.cp.data;

public enum GatedPrompt {
    login,
    launch,
    startCharge,
    createAccount,
    unknown
}
