package com.dradaza.network.data.account;

import com.dradaza.core.data.account.UserConfig;

/**
 * Response to setting a bank account, with its status as UserConfig.BankConfigState.
 */
public class SetBankAccountResponse
{
    public int          id;
    public UserConfig.BankConfigState status;
    public String       accountNumber;
    public String       errorReason;
    public String       name;
}
