/*
 * Loads the user's basic connection list through executeOnIO, which returns Success with the body
 * or Error.
 */
package com.dradaza.network.account.connections

import com.dradaza.core.data.account.Connection
import com.dradaza.network.base.BaseRepository
import com.dradaza.network.base.Result

class ConnectionsRepository : BaseRepository() {
    /**
     * returns the list of the user's connections
     */
    suspend fun getMyConnectionBasicList(): Result<List<Connection>> {
        return executeOnIO(GetMyConnectionBasicListRequest())
    }
}
