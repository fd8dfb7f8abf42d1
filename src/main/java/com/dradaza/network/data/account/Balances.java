package com.dradaza.network.data.account;

import com.dradaza.core.data.account.AccountBalance;
import com.dradaza.core.data.account.CurrencyAmount;

import java.util.ArrayList;

import org.parceler.Parcel;

/**
 * Balance object.  Includes total amount, whether the payment method expires soon, promo programs, and the account balance
 */
@Parcel
public class Balances {
    public CurrencyAmount total;
    /**
     * A null list stays distinct from an empty one when parceled: it is sent as count -1, an empty
     * list as 0.
     */
    public ArrayList<PromoProgram> promoPrograms;
    public boolean paymentMethodExpiresSoon;
    public AccountBalance accountBalance;
}
