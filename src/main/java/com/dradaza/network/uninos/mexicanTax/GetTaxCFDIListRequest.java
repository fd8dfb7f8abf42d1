/*
 * Requests the tax CFDI dropdown options for one country: getCall hands the code given at
 * construction to the API service's getTaxCFDI and returns the Retrofit call.
 */
package com.dradaza.network.uninos.mexicanTax;

import com.dradaza.network.uninos.BaseUniNosRequest;
import com.dradaza.network.uninos.UniNosApiService;

import java.util.ArrayList;

import retrofit2.Call;

public class GetTaxCFDIListRequest extends BaseUniNosRequest<ArrayList<TaxRegimeAndCFDIDropDownResponse>> {

    private String mCountryCode;

    public GetTaxCFDIListRequest(String countryCode){
        this.mCountryCode = countryCode;
    }
    @Override
    public Call<ArrayList<TaxRegimeAndCFDIDropDownResponse>> getCall() {
        return ((UniNosApiService)getService().get()).getTaxCFDI(mCountryCode);
    }
}
