package com.cp.service.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cp.util.log.Log;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Receives the SMS User Consent broadcast (SmsRetriever#SMS_RETRIEVED_ACTION) that follows
 * SmsRetriever#startSmsUserConsent. On success the listener gets the consent intent, which the
 * activity starts to ask the user for the message; on timeout the listener's onFailure runs.
 */
public class SmsConsentBroadcastReceiver extends BroadcastReceiver {

    public SmsBroadcastReceiverListener smsBroadcastReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        Status smsRetrieverStatus = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (smsRetrieverStatus == null || smsBroadcastReceiverListener == null) {
            return;
        }
        switch (smsRetrieverStatus.getStatusCode()) {
            case CommonStatusCodes.SUCCESS:
                // The consent intent opens the system prompt that lets the user share the message.
                Intent consentIntent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
                smsBroadcastReceiverListener.onOTPReceived(consentIntent);
                break;
            case CommonStatusCodes.TIMEOUT:
                // No message arrived within the five minutes SmsRetriever waits.
                Log.d("SmsConsentBroadcastReceiver", "SMS User Consent timed out");
                smsBroadcastReceiverListener.onFailure();
                break;
            default:
                break;
        }
    }

    /**
     * Told of the outcome of one SMS User Consent request.
     */
    public interface SmsBroadcastReceiverListener {
        void onOTPReceived(Intent consentIntent);

        void onFailure();
    }
}
