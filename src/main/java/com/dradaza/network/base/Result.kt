/*
 * Success holds data, while Error holds a NetworkErrorCP and, typed Nothing, fits any Result.
 */
package com.dradaza.network.base

import com.dradaza.network.base.callback.NetworkErrorCP

sealed class Result<out R> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: NetworkErrorCP) : Result<Nothing>()
}
