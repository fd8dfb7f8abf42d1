package com.cp.service.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Receives the SMS User Consent broadcast of SmsRetriever. When a matching message arrives the
 * listener gets the consent intent, which asks the user to share that one message; a timeout
 * (five minutes without a message) is a failure.
 */
public class SmsConsentBroadcastReceiver extends BroadcastReceiver {

    public SmsBroadcastReceiverListener smsBroadcastReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null || smsBroadcastReceiverListener == null) {
            return;
        }
        Status smsRetrieverStatus = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (smsRetrieverStatus == null) {
            return;
        }
        switch (smsRetrieverStatus.getStatusCode()) {
            case CommonStatusCodes.SUCCESS:
                Intent consentIntent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
                if (consentIntent != null) {
                    smsBroadcastReceiverListener.onOTPReceived(consentIntent);
                } else {
                    smsBroadcastReceiverListener.onFailure();
                }
                break;
            case CommonStatusCodes.TIMEOUT:
            default:
                smsBroadcastReceiverListener.onFailure();
                break;
        }
    }

    public interface SmsBroadcastReceiverListener {
        void onOTPReceived(Intent consentIntent);

        void onFailure();
    }
}
