/*
 * Requests the signed-in user's home chargers: the body given at construction is posted through
 * the shared PHP API service when getCall builds the call.
 */
package com.dradaza.network.php.gethomecharger;

import com.dradaza.network.data.php.GetHomeChargersResponse;
import com.dradaza.network.php.BasePhpApiRequest;

import retrofit2.Call;

public class GetHomeChargerRequest
        extends BasePhpApiRequest<GetHomeChargersResponse, GetHomeChargersRequestBody> {
    public GetHomeChargerRequest(GetHomeChargersRequestBody requestBody) {
        super(requestBody);
    }

    @Override
    public Call<GetHomeChargersResponse> getCall() {
        return getService().get().getHomeChargers(requestBody);
    }
}
