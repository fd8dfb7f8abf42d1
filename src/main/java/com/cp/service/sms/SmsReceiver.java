package com.cp.service.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands each received text message (the SMS_RECEIVED broadcast with its "pdus") to
 * SMSListenerService, which posts the waitlist ones to the waitlist session.
 */
public class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(intent).setClass(context, SMSListenerService.class));
    }
}
