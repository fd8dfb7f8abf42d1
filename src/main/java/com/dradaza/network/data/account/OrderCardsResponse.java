package com.dradaza.network.data.account;

import com.dradaza.core.data.account.Address;

/**
 * Carries the shipping address returned after ordering cards.
 */
public class OrderCardsResponse
{
    public Address shippingAddress;
}
