/*
 * Plain data holder pairing an account number with its CurrencyAmount balance, marked for Parcel
 * transfer.
 */
package com.dradaza.core.data.account;

import org.parceler.Parcel;

@Parcel
public class AccountBalance {
	public String          accountNumber;
	public CurrencyAmount  balance;
}
