/*
 * Receives incoming SMS intents on the IntentService worker thread and decodes each PDU into a
 * message. When a message is judged to be about the waitlist, it posts a WaitlistSmsEvent carrying
 * the body to the main scheduler's event bus. processSmsIntent does the decoding and filtering,
 * and isWaitlistMessage decides by sender and body text. Exceptions thrown while decoding are only
 * logged, so the message is dropped and the service keeps running.
 */
package com.cp.service.sms;

import android.app.IntentService;
import android.content.Intent;
import android.os.BaseBundle;
import android.telephony.SmsMessage;

import androidx.annotation.Nullable;

import com.dradaza.core.data.waitlist.State;
import com.dradaza.core.threading.Schedulers;
import com.coulombtech.R;
import com.cp.framework.events.data.WaitlistSmsEvent;
import com.cp.util.ObjectsUtil;
import com.cp.util.log.Log;

public class SMSListenerService extends IntentService {

    public SMSListenerService() {
        super("SMSListener");
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        processSmsIntent(intent);
    }

    /**
     * Returns true when the sender has at most five characters and the body contains, ignoring
     * case, either the localized text for one of the waitlist states or the word waitlist.
     */
    public final boolean isWaitlistMessage(String originating, String messageBody) {
        if (originating == null || originating.length() > 5) {
            return false;
        }
        if (ObjectsUtil.isEmpty(messageBody)) {
            return false;
        }
        getApplicationContext().getString(R.string.waitlist);

        for (State state : State.values()) {
            int str;
            switch (state) {
                case NOT_QUEUED:
                    str = R.string.join_waitlist;
                    break;
                case WAITING:
                    str = R.string.in_line;
                    break;
                case ACCEPT_PENDING:
                    str = R.string.youre_up;
                    break;
                case PENDING_PLUG_IN:
                case DIB_PENDING_PLUG_IN:
                    str = R.string.plugin;
                    break;
                case DIB_PLUG_OUT:
                    str = R.string.plug_out;
                    break;
                case CHARGING_FAULT:
                    str = R.string.waitlist_not_charging;
                    break;
                default:
                    str = -1;
            }

            // States mapped to -1 have no phrase and are skipped. Android resource ids are
            // positive, so str > 0 picks only the mapped states.
            if (str > 0) {
                String s = getApplicationContext().getString(str);
                s = s.toUpperCase();

                String smsc = messageBody.toUpperCase();
                if (smsc.contains(s)) {
                    return true;
                }
            }
        }

        // This fallback runs only when no state phrase matched. For example, "Waitlist update"
        // lowercases to contain "waitlist" and is accepted.
        messageBody = messageBody.toLowerCase();
        if (messageBody.contains("waitlist")) {
            return true;
        }

        return false;
    }

    public final void processSmsIntent(Intent intent) {

        BaseBundle bundle = intent.getExtras();

        try {

            if (bundle != null) {

                // Each element of the pdus extra is a raw PDU byte array. A message split into
                // parts arrives as several PDUs, and each part is checked and posted on its own.
                final Object[] pdusObj = (Object[]) bundle.get("pdus");
                for (int i = 0; i < pdusObj.length; i++) {
                    SmsMessage currentMessage = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
                    String originatingAddress = currentMessage.getDisplayOriginatingAddress();
                    String message = currentMessage.getDisplayMessageBody();

                    // A sender equal to this exact address is accepted even when the body has no
                    // waitlist text.
                    if (ObjectsUtil.equals(originatingAddress, "55555") || isWaitlistMessage(originatingAddress,
                            message)) {
                        Schedulers.MAIN.eventbus().post(new WaitlistSmsEvent(message));
                    }
                }
            }
        } catch (Exception e) {
            Log.e("SmsReceiver", "Exception smsReceiver" + e);
        }
    }
}
