/*
 * Wraps a real PaymentApiService and, per endpoint, either forwards the request unchanged or
 * returns a MockCall whose execute() reads a named JSON file and parses it with GSON. The choice
 * is made each time a method is called, by reading public static flags that every instance shares,
 * so flipping a flag affects only Calls built afterwards. When a delegate exists, its own Call is
 * still built and handed to the MockCall. The loadResponseFromJunitTestAsset value fixed at
 * construction is passed through to every mock.
 */
package com.dradaza.network.mock;

import com.dradaza.core.data.payment.PaymentAuthorization;
import com.dradaza.core.data.payment.PreAuthAmountResponse;
import com.dradaza.core.util.GsonManager;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.payment.AuthorizeCreditCardRequestParams;
import com.dradaza.network.payment.PaymentApiService;
import com.dradaza.network.payment.PreAuthAmountRequestParams;
import com.dradaza.network.payment.googlepay.AuthorizeGooglePayRequestParams;
import com.dradaza.network.payment.threedsecure.authenticate.AuthenticateRequestParams;
import com.dradaza.network.payment.threedsecure.authenticate.AuthenticateResponse;
import com.dradaza.network.payment.threedsecure.checkversion.CheckVersionRequestParams;
import com.dradaza.network.payment.threedsecure.checkversion.CheckVersionResponse;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class PaymentApiMockService implements PaymentApiService {

    public static class PaymentApiMock {
        /**
         * Builds an anonymous MockCall around the given call whose execute() runs MockCall's
         * four-argument execute with the filename exactly as given, for example
         * "payment/check_version.json", the shared GSON and the target class; call may be null
         * when no delegate exists.
         */
        public static <T> Call<T> mock(final String filename, final Class<T> objClass, Call<T> call, final boolean loadResponseFromJunitTestAsset) {
            return new MockCall<T>(call) {
                @Override
                public Response<T> execute() throws IOException {
                    return execute(filename, GSON, objClass, loadResponseFromJunitTestAsset);
                }
            };
        }
    }

    /**
     * Built once when the class loads, from CPNetwork.instance, so that instance must already be
     * set before this class is first touched; its naming policy maps a Java field such as
     * firstName to the JSON key first_name.
     */
    static Gson GSON = GsonManager.createGson(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES, CPNetwork.instance.utility().currentVersion());

    //Toggle these to enable mock responses.
    public static boolean ENABLE_MOCK_BALANCE = true;
    public static boolean ENABLE_MOCK_LOGIN = false;
    /**
     * ENABLE_CHECK_VERSION covers both checkVersion and checkVersionAnonymous, and
     * ENABLE_AUTHENTICATE covers both authenticate methods, so neither pair can be mocked
     * separately.
     */
    public static boolean ENABLE_CHECK_VERSION = false;
    public static boolean ENABLE_AUTHORIZED_PAYMENT = false;
    public static boolean ENABLE_ADHOC_AUTHORIZED_PAYMENT = false;
    public static boolean ENABLE_AUTHENTICATE = false;
    private static final boolean ENABLE_MOCK_AUTHORIZE_BANK = true;

    /**
     * May be null only when every request made goes through a mock branch, because the
     * pass-through branches call it directly.
     */
    private PaymentApiService mDelegate;
    //if passed as true, mock responses are loaded from the junit test assets
    private boolean loadResponseFromJunitTestAsset;

    /**
     * Leaves loadResponseFromJunitTestAsset at its default of false.
     */
    public PaymentApiMockService(PaymentApiService delegate) {
        this.mDelegate = delegate;
    }

    public PaymentApiMockService(PaymentApiService delegate, boolean loadResponseFromJunitTestAsset) {
        this.mDelegate = delegate;
        this.loadResponseFromJunitTestAsset = loadResponseFromJunitTestAsset;
    }

    @Override
    public Call<PaymentAuthorization> authorizeGooglePay(AuthorizeGooglePayRequestParams authorizeGooglePayRequestParams) {
        // No flag exists for Google Pay, so this request is always forwarded and needs a non-null
        // delegate.
        return mDelegate.authorizeGooglePay(authorizeGooglePayRequestParams);
    }



    @Override
    public Call<PaymentAuthorization> authorizeAnonymousCreditCard(AuthorizeCreditCardRequestParams authorizeCreditCardRequestParams, String email, String phone) {
        // The adhoc flag, not ENABLE_AUTHORIZED_PAYMENT, decides this anonymous path, although
        // both paths mock from the same authorized_payment.json file.
        if (ENABLE_ADHOC_AUTHORIZED_PAYMENT) {
            // Stays null when there is no delegate, so a mock can still be returned without a real
            // service behind it.
            Call<PaymentAuthorization> delegateCall = null;
            if (mDelegate != null) {
                delegateCall = mDelegate.authorizeAnonymousCreditCard(authorizeCreditCardRequestParams, email, phone);
            }
            return PaymentApiMock.mock("payment/authorized_payment.json", PaymentAuthorization.class, delegateCall, loadResponseFromJunitTestAsset);
        } else {
            return mDelegate.authorizeAnonymousCreditCard(authorizeCreditCardRequestParams, email, phone);
        }
    }

    @Override
    public Call<PaymentAuthorization> authorizeCreditCard(AuthorizeCreditCardRequestParams authorizeCreditCardRequestParams, String firstName, String lastName) {
        // Signed-in card authorization has its own flag, so it can be mocked while anonymous
        // authorization stays real, or the other way round.
        if (ENABLE_AUTHORIZED_PAYMENT) {
            Call<PaymentAuthorization> delegateCall = null;
            if (mDelegate != null) {
                delegateCall = mDelegate.authorizeCreditCard(authorizeCreditCardRequestParams, firstName, lastName);
            }
            return PaymentApiMock.mock("payment/authorized_payment.json", PaymentAuthorization.class, delegateCall, loadResponseFromJunitTestAsset);
        } else {
            return mDelegate.authorizeCreditCard(authorizeCreditCardRequestParams, firstName, lastName);
        }
    }

    @Override
    public Call<CheckVersionResponse> checkVersion(CheckVersionRequestParams params) {
        if (ENABLE_CHECK_VERSION) {
            Call<CheckVersionResponse> delegateCall = null;
            if (mDelegate != null) {
                delegateCall = mDelegate.checkVersion(params);
            }
            return PaymentApiMock.mock("payment/check_version.json", CheckVersionResponse.class, delegateCall, loadResponseFromJunitTestAsset);
        } else {
            return mDelegate.checkVersion(params);
        }
    }

    @Override
    public Call<CheckVersionResponse> checkVersionAnonymous(CheckVersionRequestParams params) {
        // Uses the same file as checkVersion, so anonymous and signed-in version checks return
        // identical bodies while mocked.
        if (ENABLE_CHECK_VERSION) {
            Call<CheckVersionResponse> delegateCall = null;
            if (mDelegate != null) {
                delegateCall = mDelegate.checkVersionAnonymous(params);
            }
            return PaymentApiMock.mock("payment/check_version.json", CheckVersionResponse.class, delegateCall, loadResponseFromJunitTestAsset);
        } else {
            return mDelegate.checkVersionAnonymous(params);
        }
    }

    @Override
    public Call<AuthenticateResponse> authenticate(AuthenticateRequestParams authenticateRequestParams) {
        if (ENABLE_AUTHENTICATE) {
            Call<AuthenticateResponse> delegateCall = null;
            if (mDelegate != null) {
                delegateCall = mDelegate.authenticate(authenticateRequestParams);
            }
            return PaymentApiMock.mock("payment/authenticate.json", AuthenticateResponse.class, delegateCall, loadResponseFromJunitTestAsset);
        } else {
            return mDelegate.authenticate(authenticateRequestParams);
        }
    }

    @Override
    public Call<AuthenticateResponse> authenticateAnonymous(AuthenticateRequestParams authenticateRequestParams) {
        // Mocks from the same authenticate.json as authenticate(), so both variants return the
        // same body while the flag is on.
        if (ENABLE_AUTHENTICATE) {
            Call<AuthenticateResponse> delegateCall = null;
            if (mDelegate != null) {
                delegateCall = mDelegate.authenticateAnonymous(authenticateRequestParams);
            }
            return PaymentApiMock.mock("payment/authenticate.json", AuthenticateResponse.class, delegateCall, loadResponseFromJunitTestAsset);
        } else {
            return mDelegate.authenticateAnonymous(authenticateRequestParams);
        }
    }

    @Override
    public Call<PreAuthAmountResponse> preAuthAmount(PreAuthAmountRequestParams params) {
        // Pre-auth has no flag and is always forwarded.
        return mDelegate.preAuthAmount(params);
    }
}
