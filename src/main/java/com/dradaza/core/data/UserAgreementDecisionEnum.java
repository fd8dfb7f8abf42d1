package com.dradaza.core.data;

/**
 * Enum for representing a users decision about a user agreement
 */
public enum UserAgreementDecisionEnum {
    /**
     * In UserAgreementAcceptanceModel, only Accepted becomes ACCEPT; all else is DENY.
     */
    Accepted,
    Denied
}
