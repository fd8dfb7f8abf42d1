package com.dradaza.network.account.logout;

/**
 * Empty body so the request json has no parameters
 */
public class LogOutRequestParams {
}
