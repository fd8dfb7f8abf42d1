// Stand-in for play-services-wallet's PaymentsClient (com.google.android.gms:play-services-wallet),
// which no registry here serves. Without the wallet service the device is never ready to pay and
// every payment data request fails with ERROR_CODE_SERVICE_UNAVAILABLE: no payment is ever made.
package com.google.android.gms.wallet;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {
    private final Context context;
    private final Wallet.WalletOptions options;

    PaymentsClient(Context context, Wallet.WalletOptions options) {
        this.context = context;
        this.options = options;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(Boolean.FALSE);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        return Tasks.forException(new ApiException(
                new Status(WalletConstants.ERROR_CODE_SERVICE_UNAVAILABLE, "Google Pay is not available on this device")));
    }
}
