package com.dradaza.network.data.account;

/**
 * Response body sent back when JSON doesn't need to have structure
 */
public class AckResponse {}
