/*
 * Loads the driver's profile through executeOnIO, so callers receive Success with the profile or
 * Error with the failure.
 */
package com.dradaza.network.account.profile

import com.dradaza.core.data.account.Profile
import com.dradaza.network.base.BaseRepository
import com.dradaza.network.base.Result

class ProfileRepository : BaseRepository() {
    /**
     * Returns the driver's user profile
     */
    suspend fun getProfile(): Result<Profile> {
        return executeOnIO(GetProfileRequest())
    }
}
