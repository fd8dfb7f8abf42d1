/*
 * Runs a blocking request on the IO dispatcher and maps its response into Result. A successful
 * response becomes Success with the body, an error response becomes Error built from that
 * response, and no response becomes a null-response Error.
 */
package com.dradaza.network.base

import com.dradaza.network.base.callback.NetworkErrorCP
import com.dradaza.network.base.request.BaseRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class BaseRepository {
    @Suppress("UNCHECKED_CAST")
    suspend fun <T, S> executeOnIO(apiRequest: BaseRequest<T, S>): Result<T> {
        return withContext(Dispatchers.IO) {
            val result = apiRequest.makeSync()
            result?.let {
                if (it.isSuccessful) {
                    return@let Result.Success(it.body() as T)
                } else {
                    return@let Result.Error(NetworkErrorCP.fromResponse(it))
                }
            } ?: return@withContext Result.Error(NetworkErrorCP.nullResponse())
        }
    }
}
