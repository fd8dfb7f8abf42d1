/*
 * Requests a LoginResponse from an existing token together with device, OS, notification and
 * app-version strings. These are kept as package-private fields and passed unchanged to the
 * service as eight positional arguments.
 */
package com.dradaza.network.account.userFromSession;

import com.dradaza.network.account.AccountsIxbeNiaApiManager;
import com.dradaza.network.account.BaseAccountsRequest;
import com.dradaza.network.account.login.LoginResponse;

import retrofit2.Call;

public class UserFromSessionRequest extends BaseAccountsRequest<LoginResponse> {
    /**
     * The fields are package-private and not final, so classes in this package can change them
     * before getCall.
     */
    String existingToken;
    String manufacturer;
    String model;
    String osType;
    String androidId;
    String notificationId;
    String notificationIdType;
    String appVersion;

    /**
     * All eight values are stored as given; none is validated or defaulted, so nulls reach the
     * service call.
     */
    public UserFromSessionRequest(String existingToken, String manufacturer, String model, String osType,
            String androidId, String notificationId, String notificationIdType, String appVersion) {
        super();
        this.existingToken = existingToken;
        this.manufacturer = manufacturer;
        this.model = model;
        this.osType = osType;
        this.androidId = androidId;
        this.notificationId = notificationId;
        this.notificationIdType = notificationIdType;
        this.appVersion = appVersion;
    }

    @Override
    public Call<LoginResponse> getCall() {
        // Goes through AccountsIxbeNiaApiManager's service instead of getService(), and the
        // arguments must keep the service method's parameter order.
        return AccountsIxbeNiaApiManager.getInstance().getAccountApiService().userFromSession(existingToken,
                manufacturer, model, osType, androidId, notificationId, notificationIdType, appVersion);
    }
}
