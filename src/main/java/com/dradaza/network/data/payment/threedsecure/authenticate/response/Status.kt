/*
 * Lists the outcomes an authenticate response can report, from success or failure through issuer
 * rejection to a required challenge.
 */
package com.dradaza.network.data.payment.threedsecure.authenticate.response

enum class Status {
    AUTHENTICATION_SUCCESSFUL,
    AUTHENTICATION_FAILED,
    AUTHENTICATION_COULD_NOT_BE_PERFORMED,
    AUTHENTICATION_ATTEMPTED_BUT_NOT_SUCCESSFUL,
    CHALLENGE_REQUIRED,
    AUTHENTICATION_ISSUER_REJECTED,
    DECOUPLED_AUTHENTICATION_CONFIRMED,
    CHALLENGE_PREFERENCE_ACKNOWLEDGED_INFORMATIONAL_ONLY
}
