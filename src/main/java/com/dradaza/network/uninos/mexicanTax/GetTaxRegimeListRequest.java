/*
 * Requests the tax regime dropdown options for one country, with the same response type as the
 * CFDI list. getCall passes the stored country code to getCountryTaxRegime.
 */
package com.dradaza.network.uninos.mexicanTax;

import com.dradaza.network.uninos.BaseUniNosRequest;
import com.dradaza.network.uninos.UniNosApiService;

import java.util.ArrayList;

import retrofit2.Call;

public class GetTaxRegimeListRequest extends BaseUniNosRequest<ArrayList<TaxRegimeAndCFDIDropDownResponse>> {

    private String mCountryCode;

    public GetTaxRegimeListRequest(String countryCode){
        this.mCountryCode = countryCode;
    }

    @Override
    public Call<ArrayList<TaxRegimeAndCFDIDropDownResponse>> getCall() {
        return ((UniNosApiService)getService().get()).getCountryTaxRegime(mCountryCode);
    }
}
