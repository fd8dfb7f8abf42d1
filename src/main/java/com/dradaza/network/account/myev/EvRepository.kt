package com.dradaza.network.account.myev

import com.dradaza.core.data.myev.MyEv
import com.dradaza.network.base.BaseRepository
import com.dradaza.network.base.Result
import com.dradaza.network.data.filters.EVInfo

class EvRepository : BaseRepository() {
    /**
     * returns all the Evs of the user
     */
    suspend fun getMyEvs(): Result<List<MyEv>> {
        return executeOnIO(MyEvRequest())
    }

    /**
     * returns all the makes of the EV
     */
    suspend fun getMake(): Result<List<MyEv.Make>> {
        return executeOnIO(GetEvMakeRequest())
    }

    /**
     * returns all the models of the selected make of EV
     */
    suspend fun getModels(makeId: Long): Result<List<MyEv.Model>> {
        // Lookups chain: getMake, then getModels(makeId), getYears(modelId), getColors(modelId,
        // year).
        return executeOnIO(GetAllEvModelRequest(makeId))
    }

    /**
     * returns all the years of the selected model of EV
     */
    suspend fun getYears(modelId: Long): Result<List<MyEv.ModelYear>> {
        return executeOnIO(GetAllEvYearRequest(modelId))
    }

    /**
     * returns all the color of the selected model and year of EV
     */
    suspend fun getColors(modelId: Long, year: Int): Result<List<MyEv.ModelYearColor>> {
        return executeOnIO(GetAllEvColorRequest(modelId, year))
    }

    /**
     * adds a new EV for the user
     */
    suspend fun addNewEv(myEv: MyEv): Result<EVInfo> {
        // The EV is wrapped in AddEvRequestBody; add, delete and update all return EVInfo.
        val body = AddEvRequestBody(myEv)
        return executeOnIO(AddEvRequest(body))
    }

    /**
     * delete the Ev from all the EVs
     */
    suspend fun deleteEv(evId: Long): Result<EVInfo> {
        // Deletes by id only; the reply is EVInfo, not an updated list.
        return executeOnIO(DeleteEvRequest(evId))
    }

    /**
     * update the selected EV from the list of all EVs
     */
    suspend fun updateEv(myEv: MyEv): Result<EVInfo> {
        // myEv.id is passed separately from the body built from the same myEv.
        return executeOnIO(PutEvRequest(myEv.id, PutEvRequestBody(myEv)))
    }
}
