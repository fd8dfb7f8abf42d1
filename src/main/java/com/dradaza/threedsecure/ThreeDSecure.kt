/*
 * Runs 3-D Secure for a card in steps that share state in this singleton. checkVersion asks the
 * payment service about the card and, when the card is enrolled, keeps the returned message
 * version under the server transaction id. authenticate takes that version back, initializes the
 * SDK if needed, creates an SDK transaction for the card's directory server and sends its
 * parameters with the card, order and payer. On CHALLENGE_REQUIRED, challenge has the SDK run the
 * issuer's challenge on the given activity. Each outcome calls the callback once, and each outcome
 * after the authenticate request has been sent closes the transaction.
 */
package com.dradaza.threedsecure

import android.app.Activity
import android.content.Context
import com.albedor.threeds.sdk.api.ChallengeParameters
import com.albedor.threeds.sdk.api.ChallengeStatusReceiver
import com.albedor.threeds.sdk.api.CompletionEvent
import com.albedor.threeds.sdk.api.ProtocolErrorEvent
import com.albedor.threeds.sdk.api.RuntimeErrorEvent
import com.albedor.threeds.sdk.api.ThreeDS2Service
import com.albedor.threeds.sdk.api.Transaction
import com.coulombtech.R
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.data.account.DeviceData
import com.dradaza.network.base.callback.NetworkCallbackCP
import com.dradaza.network.base.callback.NetworkErrorCP
import com.dradaza.network.data.payment.threedsecure.authenticate.request.CardDetail
import com.dradaza.network.data.payment.threedsecure.authenticate.request.Order
import com.dradaza.network.data.payment.threedsecure.authenticate.request.Payer
import com.dradaza.network.data.payment.threedsecure.authenticate.request.SdkInformation
import com.dradaza.network.data.payment.threedsecure.authenticate.response.Status
import com.dradaza.network.payment.threedsecure.authenticate.AuthenticateRequest
import com.dradaza.network.payment.threedsecure.authenticate.AuthenticateRequestParams
import com.dradaza.network.payment.threedsecure.authenticate.AuthenticateResponse
import com.dradaza.network.payment.threedsecure.checkversion.CheckVersionRequest
import com.dradaza.network.payment.threedsecure.checkversion.CheckVersionRequestParams
import com.dradaza.network.payment.threedsecure.checkversion.CheckVersionResponse
import dagger.hilt.android.qualifiers.ApplicationContext
import org.json.JSONObject
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's 3-D Secure: the card's version check and its authentication go to the payment
 * service, which answers whether the issuer wants a challenge; the SDK makes the transaction
 * and runs that challenge.
 */
@Singleton
class ThreeDSecure @Inject constructor(
    @ApplicationContext private val context: Context,
    private val service: ThreeDS2Service
) {
    companion object {
        /**
         * Minutes the cardholder has for a challenge; the SDK takes no less than 5.
         */
        const val CHALLENGE_TIMEOUT_MINUTES = 5

        /**
         * Issuer statuses of a challenge that count as authenticated (authenticated, attempted).
         */
        private val AUTHENTICATED_STATUSES = setOf("Y", "A")

        /**
         * Keeps the last four digits, e.g. "4111 1111 1111 1111" becomes "************1111".
         */
        fun maskCardNumber(cardNumber: String): String {
            // Non-digits such as spaces and dashes are dropped first, so they don't count toward
            // the length. maxOf clamps the star count at 0, so four digits or fewer come back
            // unmasked, and an empty input gives an empty result.
            val digits = cardNumber.filter { it.isDigit() }
            return "*".repeat(maxOf(0, digits.length - 4)) + digits.takeLast(4)
        }
    }

    /**
     * Set only after service.initialize returns without throwing, so after a failed initialization
     * the next initialize(false) tries again.
     */
    private var initialized = false

    /**
     * The message version that check-version agreed on, by server transaction id, until the
     * transaction is authenticated.
     */
    private val messageVersions = HashMap<String, String>()

    /**
     * Initializes the SDK; with reinitialize an earlier initialization is cleaned up first.
     * The SDK's warnings and failures are tracked.
     */
    fun initialize(reinitialize: Boolean) {
        // Without reinitialize an SDK that is already set up is left alone; authenticate relies on
        // this when it calls initialize(false) before each transaction.
        if (initialized) {
            if (!reinitialize) {
                return
            }
            // The old setup is cleaned up and the flag cleared before initializing again, so the
            // flag stays false if the new initialize throws.
            service.cleanup(context)
            initialized = false
        }
        try {
            // The device's current locale is passed as a language tag, e.g. en-US.
            service.initialize(context, BuildConfig.threedsecure_sdk_license, Locale.getDefault().toLanguageTag())
            initialized = true
            // Warnings are read only after a successful initialize, and they are tracked only when
            // there are any.
            val warnings = service.warnings
            if (warnings.isNotEmpty()) {
                AnalyticsWrapper.mMainInstance?.trackThreeDSecureInitialization(warnings)
            }
        } catch (e: RuntimeException) {
            // Only a RuntimeException is caught; its message is tracked, it is not rethrown, and
            // initialized stays false.
            AnalyticsWrapper.mMainInstance?.trackThreeDSecureInitialization(listOf(e.message))
        }
    }

    /**
     * Asks the payment service whether the card takes part in 3-D Secure. The callback gets
     * whether it does, the server transaction id and the masked card number.
     */
    fun checkVersion(
        cardNumber: String,
        currency: String,
        email: String?,
        deviceData: DeviceData,
        recaptchaToken: String,
        isAnonymous: Boolean,
        callback: (Boolean, String?, String?) -> Unit
    ) {
        // A fresh id for each request links the tracked success or failure to this call.
        val requestId = UUID.randomUUID().toString()
        // Used only for tracking; it is null whenever cardTypeForCard returns null.
        val cardType = DirectoryServer.cardTypeForCard(cardNumber)?.name
        val request = CheckVersionRequest(CheckVersionRequestParams(cardNumber, currency, email, deviceData), recaptchaToken, isAnonymous, requestId)
        request.makeAsync(object : NetworkCallbackCP<CheckVersionResponse?>() {
            override fun success(response: CheckVersionResponse?) {
                // A null body counts as not enrolled, with no id, and is not tracked.
                if (response == null) {
                    callback(false, null, null)
                    return
                }
                AnalyticsWrapper.mMainInstance?.trackThreeDSecureCheckVersionSuccess(response.isEnrolled, response.serverTransactionId,
                    response.messageVersion, requestId, cardType)
                if (response.isEnrolled) {
                    // Only enrolled cards store a version, which authenticate looks up by this id.
                    messageVersions[response.serverTransactionId] = response.messageVersion
                    callback(true, response.serverTransactionId, maskCardNumber(cardNumber))
                } else {
                    // Not enrolled: the id is still passed on, but no masked number.
                    callback(false, response.serverTransactionId, null)
                }
            }

            override fun failure(networkErrorCP: NetworkErrorCP) {
                AnalyticsWrapper.mMainInstance?.trackThreeDSecureCheckVersionFailure(requestId, networkErrorCP, cardType)
                callback(false, null, null)
            }
        })
    }

    /**
     * Authenticates the card of a version check: the SDK's transaction goes with the card, order
     * and payer to the payment service; when the issuer asks for a challenge (and challengeAllowed),
     * the SDK runs it on the activity. The callback gets whether the card is authenticated, the
     * payment authentication id (the server transaction id) and otherwise the error to show.
     */
    fun authenticate(
        deviceData: DeviceData,
        cardDetail: CardDetail,
        order: Order,
        payer: Payer,
        serverTransactionId: String,
        maskedNumber: String?,
        activity: Activity,
        recaptchaToken: String,
        isAnonymous: Boolean,
        challengeAllowed: Boolean,
        callback: (Boolean, String?, String?) -> Unit
    ) {
        val cardType = DirectoryServer.cardTypeForCard(cardDetail.cardNumber)?.name
        // remove makes the stored version single-use. With no earlier enrolled checkVersion for
        // this id, or on a second authenticate, the default MessageVersion is used.
        val messageVersion = messageVersions.remove(serverTransactionId) ?: MessageVersion.defaultVersion().value
        val directoryServerId = DirectoryServer.directoryServerIdForCard(cardDetail.cardNumber)
        // Checked before any SDK call, so a card without a directory server id gets the
        // not-supported message and creates no transaction.
        if (directoryServerId == null) {
            AnalyticsWrapper.mMainInstance?.trackThreeDSecureInvalidDSID(serverTransactionId)
            callback(false, null, context.getString(R.string.three_d_secure_card_not_supported))
            return
        }
        initialize(false)
        val transaction: Transaction
        val sdkInformation: SdkInformation
        try {
            transaction = service.createTransaction(directoryServerId, messageVersion)
            val parameters = transaction.authenticationRequestParameters
            // The ephemeral key arrives as a JSON string whose x and y members are sent
            // separately. Bad JSON or a missing member throws, and the catch below handles it.
            val ephemeralPublicKey = JSONObject(parameters.sdkEphemeralPublicKey)
            // The timeout is formatted with two digits in Locale.US, so 5 becomes "05" whatever
            // the device locale is.
            sdkInformation = SdkInformation(
                parameters.sdkAppID,
                parameters.deviceData,
                ephemeralPublicKey.getString("x"),
                ephemeralPublicKey.getString("y"),
                String.format(Locale.US, "%02d", CHALLENGE_TIMEOUT_MINUTES),
                parameters.sdkReferenceNumber,
                parameters.sdkTransactionID
            )
        } catch (e: Exception) {
            // Any exception from creating the transaction or reading its parameters ends here with
            // the generic error, and no request is sent.
            AnalyticsWrapper.mMainInstance?.trackThreeDSecureAuthenticateException(e.message)
            callback(false, null, context.getString(R.string.three_d_secure_authentication_error))
            return
        }
        val requestId = UUID.randomUUID().toString()
        val params = AuthenticateRequestParams(deviceData, cardDetail, order, payer, sdkInformation, serverTransactionId)
        AuthenticateRequest(params, recaptchaToken, isAnonymous, requestId).makeAsync(object : NetworkCallbackCP<AuthenticateResponse?>() {
            override fun success(response: AuthenticateResponse?) {
                // From here on each branch closes the transaction before calling back, except the
                // challenge branch, where finish in challenge closes it.
                if (response == null) {
                    transaction.close()
                    callback(false, null, context.getString(R.string.three_d_secure_authentication_error))
                    return
                }
                AnalyticsWrapper.mMainInstance?.trackThreeDSecureAuthenticateSuccess(response.status.name, response.serverTransactionId,
                    response.acsTransactionId, response.acsReferenceNumber, requestId, cardType)
                when (response.status) {
                    // These four statuses count as authenticated without a challenge, and the
                    // response's serverTransactionId becomes the payment authentication id.
                    Status.AUTHENTICATION_SUCCESSFUL,
                    Status.AUTHENTICATION_ATTEMPTED_BUT_NOT_SUCCESSFUL,
                    Status.DECOUPLED_AUTHENTICATION_CONFIRMED,
                    Status.CHALLENGE_PREFERENCE_ACKNOWLEDGED_INFORMATIONAL_ONLY -> {
                        transaction.close()
                        callback(true, response.serverTransactionId, null)
                    }
                    // When challengeAllowed is false, a required challenge is reported as a failed
                    // authentication, the same as any unlisted status.
                    Status.CHALLENGE_REQUIRED -> if (challengeAllowed) {
                        challenge(transaction, response, activity, maskedNumber, cardType, callback)
                    } else {
                        transaction.close()
                        callback(false, null, context.getString(R.string.three_d_secure_authentication_failed))
                    }
                    else -> {
                        transaction.close()
                        callback(false, null, context.getString(R.string.three_d_secure_authentication_failed))
                    }
                }
            }

            override fun failure(networkErrorCP: NetworkErrorCP) {
                transaction.close()
                AnalyticsWrapper.mMainInstance?.trackThreeDSecureAuthenticateFailure(requestId, networkErrorCP, cardType)
                // getMessage on the network error is given the generic error text, and its result
                // is what the user sees.
                callback(false, null, networkErrorCP.getMessage(context.getString(R.string.three_d_secure_authentication_error)))
            }
        })
    }

    /**
     * Runs the issuer's challenge; each outcome is tracked, closes the transaction and answers
     * the callback once.
     */
    private fun challenge(
        transaction: Transaction,
        response: AuthenticateResponse,
        activity: Activity,
        maskedNumber: String?,
        cardType: String?,
        callback: (Boolean, String?, String?) -> Unit
    ) {
        // These parameters carry the ids and the signed content from the authenticate response
        // into the SDK's challenge.
        val challengeParameters = ChallengeParameters()
        challengeParameters.set3DSServerTransactionID(response.serverTransactionId)
        challengeParameters.acsTransactionID = response.acsTransactionId
        challengeParameters.acsRefNumber = response.acsReferenceNumber
        challengeParameters.acsSignedContent = response.acsSignedContent
        // Only the masked number goes into tracking; a null one becomes an empty string.
        val trackedParams = mapOf("Masked Card Number" to maskedNumber.orEmpty())

        // Shared by all five receiver callbacks, so each outcome tracks, closes the transaction
        // and calls back in the same order; the id is passed only when authenticated.
        fun finish(status: String, authenticated: Boolean, error: String?) {
            AnalyticsWrapper.mMainInstance?.trackThreeDSecureChallenge(status, response.serverTransactionId, response.acsTransactionId,
                response.acsReferenceNumber, trackedParams, cardType)
            transaction.close()
            callback(authenticated, if (authenticated) response.serverTransactionId else null, error)
        }

        transaction.doChallenge(activity, challengeParameters, object : ChallengeStatusReceiver {
            override fun completed(completionEvent: CompletionEvent) {
                // Any other status fails with the authentication-failed message, and the raw
                // status is still tracked.
                if (completionEvent.transactionStatus in AUTHENTICATED_STATUSES) {
                    finish(completionEvent.transactionStatus, true, null)
                } else {
                    finish(completionEvent.transactionStatus, false, context.getString(R.string.three_d_secure_authentication_failed))
                }
            }

            override fun cancelled() {
                // Cancel, time-out and both error kinds each get their own tracked status text and
                // message; protocol and runtime errors add the SDK's error code.
                finish("Cancelled", false, context.getString(R.string.three_d_secure_challenge_cancelled))
            }

            override fun timedout() {
                finish("Timed Out", false, context.getString(R.string.three_d_secure_challenge_timed_out))
            }

            override fun protocolError(protocolErrorEvent: ProtocolErrorEvent) {
                finish("Protocol Error " + protocolErrorEvent.errorCode, false, context.getString(R.string.three_d_secure_authentication_error))
            }

            override fun runtimeError(runtimeErrorEvent: RuntimeErrorEvent) {
                finish("Runtime Error " + runtimeErrorEvent.errorCode, false, context.getString(R.string.three_d_secure_authentication_error))
            }
        }, CHALLENGE_TIMEOUT_MINUTES)
    }
}
