package com.cp.ui.activity.account.profile.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.cp.session.Session;
import com.dradaza.baseandroidcomponents.viewModel.BaseViewModel;
import com.dradaza.core.analytics.AnalyticsEvents;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.account.Country;
import com.dradaza.network.account.myprofile.GetSupportedCountriesRequest;
import com.dradaza.network.account.taxInfo.DeleteTaxInfoRequest;
import com.dradaza.network.account.taxInfo.SaveTaxInfoRequest;
import com.dradaza.network.account.taxInfo.SaveTaxInfoRequestBody;
import com.dradaza.network.account.taxInfo.UpdateTaxInfoRequest;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.uninos.mexicanTax.GetTaxCFDIListRequest;
import com.dradaza.network.uninos.mexicanTax.GetTaxRegimeListRequest;
import com.dradaza.network.uninos.mexicanTax.TaxRegimeAndCFDIDropDownResponse;
import com.dradaza.network.util.AnalyticsUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * Data of the Mexican tax invoicing screen: the supported countries, a country's tax regimes and
 * CFDI uses (loaded together), and saving, updating and deleting the driver's tax info.
 */
public class MexicanEntryViewModel extends BaseViewModel {

    /**
     * Set by the save and update callbacks once the tax info is stored.
     */
    public final MutableLiveData<Boolean> taxInfoSavedLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> deleteInfoLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<Country>> supportedCountriesLiveData = new MutableLiveData<>();
    /**
     * The tax regimes (first) and CFDI uses (second) of the last country asked for.
     */
    public final MutableLiveData<Pair<ArrayList<TaxRegimeAndCFDIDropDownResponse>, ArrayList<TaxRegimeAndCFDIDropDownResponse>>> taxDropDownListLiveData = new MutableLiveData<>();

    /**
     * Counts the drop-down loads that succeeded (countries, tax lists); a failure sets it back to 0.
     */
    public int dropDownDataFetched = 0;

    public MutableLiveData<Boolean> getSaveTaxInfoLiveData() {
        return taxInfoSavedLiveData;
    }

    public MutableLiveData<Boolean> getDeleteInfoLiveData() {
        return deleteInfoLiveData;
    }

    public MutableLiveData<List<Country>> getSupportedCountriesLiveData() {
        return supportedCountriesLiveData;
    }

    public MutableLiveData<Pair<ArrayList<TaxRegimeAndCFDIDropDownResponse>, ArrayList<TaxRegimeAndCFDIDropDownResponse>>> getTaxDropDownListLiveData() {
        return taxDropDownListLiveData;
    }

    public int isDropDownDataFetched() {
        return dropDownDataFetched;
    }

    public void setDropDownDataFetched(int dropDownDataFetched) {
        this.dropDownDataFetched = dropDownDataFetched;
    }

    public void fetchSupportedCountries() {
        new GetSupportedCountriesRequest().makeAsync(new NetworkCallbackCP<List<Country>>() {
            @Override
            public void success(List<Country> countries) {
                dropDownDataFetched++;
                supportedCountriesLiveData.postValue(countries != null ? countries : new ArrayList<>());
            }

            @Override
            public void failure(NetworkErrorCP error) {
                dropDownDataFetched = 0;
                postError(error.getErrorType(), error.getErrorCode(), error.getMessage());
            }
        });
    }

    /**
     * Loads the country's tax regimes, then its CFDI uses, and posts both together.
     */
    public void fetchTaxRegimeList(String countryCode) {
        new GetTaxRegimeListRequest(countryCode).makeAsync(new NetworkCallbackCP<ArrayList<TaxRegimeAndCFDIDropDownResponse>>() {
            @Override
            public void success(ArrayList<TaxRegimeAndCFDIDropDownResponse> taxRegimes) {
                fetchCfdiList(countryCode, taxRegimes != null ? taxRegimes : new ArrayList<>());
            }

            @Override
            public void failure(NetworkErrorCP error) {
                dropDownDataFetched = 0;
                postError(error.getErrorType(), error.getErrorCode(), error.getMessage());
            }
        });
    }

    private void fetchCfdiList(String countryCode, ArrayList<TaxRegimeAndCFDIDropDownResponse> taxRegimes) {
        new GetTaxCFDIListRequest(countryCode).makeAsync(new NetworkCallbackCP<ArrayList<TaxRegimeAndCFDIDropDownResponse>>() {
            @Override
            public void success(ArrayList<TaxRegimeAndCFDIDropDownResponse> cfdiUses) {
                dropDownDataFetched++;
                taxDropDownListLiveData.postValue(new Pair<>(taxRegimes, cfdiUses != null ? cfdiUses : new ArrayList<>()));
            }

            @Override
            public void failure(NetworkErrorCP error) {
                dropDownDataFetched = 0;
                postError(error.getErrorType(), error.getErrorCode(), error.getMessage());
            }
        });
    }

    public void saveTaxIno(String name, String taxId, String postalCode, String country, String taxRegime, String cfdi) {
        SaveTaxInfoRequestBody body = new SaveTaxInfoRequestBody(Session.getActiveUserId(), name, taxId, taxRegime, cfdi, country, postalCode);
        new SaveTaxInfoRequest(body).makeAsync(new MexicanEntryViewModelSaveTaxInfoCallback(country, this));
    }

    public void updateTaxInfo(String name, String taxId, String postalCode, String country, String taxRegime, String cfdi) {
        SaveTaxInfoRequestBody body = new SaveTaxInfoRequestBody(Session.getActiveUserId(), name, taxId, taxRegime, cfdi, country, postalCode);
        new UpdateTaxInfoRequest(body).makeAsync(new MexicanEntryViewModelUpdateTaxInfoCallback(country, this));
    }

    public void deleteTaxInfo() {
        new DeleteTaxInfoRequest().makeAsync(new NetworkCallbackCP<Void>() {
            @Override
            public void success(Void response) {
                AnalyticsWrapper.mMainInstance.trackTaxInfoAPI(AnalyticsEvents.EVENT_TAX_INFO_DELETED, "SUCCESS", false, null);
                deleteInfoLiveData.postValue(true);
            }

            @Override
            public void failure(NetworkErrorCP error) {
                AnalyticsWrapper.mMainInstance.trackTaxInfoAPI(AnalyticsEvents.EVENT_TAX_INFO_DELETED, AnalyticsUtil.getEventStatusFromThrowable(error), false, null);
                postError(error.getErrorType(), error.getErrorCode(), error.getMessage());
            }
        });
    }

    /**
     * The position of the driver's own country in the list; 0 when it is not there.
     */
    public int getCountryNamePosition(List<Country> countries) {
        long countryId = Session.getActiveUserCountryId();
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).id == countryId) {
                return i;
            }
        }
        return 0;
    }

    /**
     * True when a supported country has this name.
     */
    public boolean isCountryIDValid(String countryName) {
        List<Country> countries = supportedCountriesLiveData.getValue();
        if (countryName == null || countryName.isEmpty() || countries == null) {
            return false;
        }
        for (Country country : countries) {
            if (countryName.equals(country.name)) {
                return true;
            }
        }
        return false;
    }
}
