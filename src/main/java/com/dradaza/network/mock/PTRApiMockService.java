/*
 * Wraps the driver-issue and station service over seven endpoints, each with its own static flag.
 * When a flag is set, the endpoint returns a MockCall bound to a fixed JSON under "ptr/";
 * otherwise the call is forwarded to the delegate. Single-object responses are parsed with this
 * instance's ptrGsonAdapter, while the list returned by updateDriverIssues is parsed with the
 * static GSON. The delegate's call is built whenever a delegate exists and is handed to the mock,
 * and an error code queued through MockCall takes the place of any asset.
 */
package com.dradaza.network.mock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradaza.core.util.GsonManager;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.base.adapters.BooleanAdapter;
import com.dradaza.network.ptr.PTRApiService;
import com.dradaza.network.ptr.createDriverIssue.CreateDriverIssueParams;
import com.dradaza.network.ptr.createDriverIssue.CreateDriverIssueResponse;
import com.dradaza.network.ptr.getDriverIssueDetails.GetDriverIssueDetailsResponse;
import com.dradaza.network.ptr.getDriverIssues.GetDriverIssuesResponse;
import com.dradaza.network.ptr.identifyStation.IdentifyStationParams;
import com.dradaza.network.ptr.identifyStation.IdentifyStationResponse;
import com.dradaza.network.ptr.updateDriverIssue.UpdateDriverIssueParams;
import com.dradaza.network.ptr.updateDriverIssue.UpdateDriverIssueResponse;
import com.dradaza.network.ptr.uploadFile.UploadFileResponse;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class PTRApiMockService implements PTRApiService {

    /**
     * Leaves loadResponseFromJunitTestAsset false, so mocks read "mock/ptr/..." from the app's
     * assets.
     */
    public PTRApiMockService(PTRApiService delegate) {
        mDelegate = delegate;
    }

    public PTRApiMockService(PTRApiService delegate,
                             boolean loadResponseFromJunitTestAsset) {
        mDelegate = delegate;
        this.loadResponseFromJunitTestAsset = loadResponseFromJunitTestAsset;
    }

    @Override
    @Nullable
    public Call<CreateDriverIssueResponse> createDriverIssue(@NonNull CreateDriverIssueParams params) {
        // The flag is read on every call. The mock ignores params and always returns the same
        // asset, but the delegate's call is still created so the MockCall can answer request() and
        // timeout(); the endpoints below follow the same pattern.
        if (ENABLE_MOCK_CREATE_DRIVER_ISSUE) {
            return PTRApiMock.mockWithSpecificGson("ptr/create_driver_issue_success.json",
                                                   CreateDriverIssueResponse.class,
                                                   mDelegate != null ? mDelegate.createDriverIssue(params) : null,
                                                   ptrGsonAdapter,
                                                   loadResponseFromJunitTestAsset);
        }
        // Reached only when the flag is off, so mDelegate must be non-null here and in the other
        // endpoints.
        return mDelegate.createDriverIssue(params);
    }

    @NonNull
    @Override
    public Call<GetDriverIssueDetailsResponse> getDriverIssueDetails(@NonNull String issueId) {
        if (ENABLE_MOCK_GET_DRIVER_ISSUE_DETAILS) {
            return PTRApiMock.mockWithSpecificGson("ptr/get_driver_issue_details_success.json",
                                                   GetDriverIssueDetailsResponse.class,
                                                   mDelegate != null ? mDelegate.getDriverIssueDetails(issueId) : null,
                                                   ptrGsonAdapter,
                                                   loadResponseFromJunitTestAsset);
        }
        return mDelegate.getDriverIssueDetails(issueId);
    }

    @NonNull
    @Override
    public Call<GetDriverIssuesResponse> getDriverIssues() {
        if (ENABLE_MOCK_GET_DRIVER_ISSUES) {
            return PTRApiMock.mockWithSpecificGson("ptr/get_driver_issues_success.json",
                                                   GetDriverIssuesResponse.class,
                                                   mDelegate != null ? mDelegate.getDriverIssues() : null,
                                                   ptrGsonAdapter,
                                                   loadResponseFromJunitTestAsset);
        }
        return mDelegate.getDriverIssues();
    }

    @Override
    @Nullable
    public Call<IdentifyStationResponse> identifyStation(@NonNull IdentifyStationParams params) {
        if (ENABLE_MOCK_IDENTIFY_STATION) {
            return PTRApiMock.mockWithSpecificGson("ptr/identify_station_success.json",
                                                   IdentifyStationResponse.class,
                                                   mDelegate != null ? mDelegate.identifyStation(params) : null,
                                                   ptrGsonAdapter,
                                                   loadResponseFromJunitTestAsset);
        }
        return mDelegate.identifyStation(params);
    }

    @NonNull
    @Override
    public Call<List<UpdateDriverIssueResponse>> updateDriverIssues(@NonNull List<UpdateDriverIssueParams> driverIssues) {
        if (ENABLE_MOCK_UPDATE_DRIVER_ISSUES) {
            // The list mock goes through executeForList with the static GSON, which uses identity
            // naming, so the asset's keys must match the Java field names, and ptrGsonAdapter's
            // adapters do not apply.
            return PTRApiMock.mockListResponse("ptr/update_driver_issues_success.json",
                                               UpdateDriverIssueResponse.class,
                                               mDelegate != null ? mDelegate.updateDriverIssues(driverIssues) : null,
                                               loadResponseFromJunitTestAsset);
        }
        return mDelegate.updateDriverIssues(driverIssues);
    }

    @Override
    @Nullable
    public Call<UploadFileResponse> uploadFile(@Nullable MultipartBody.Part file) {
        // uploadFile and uploadReportedPhoto both answer with UploadFileResponse, so their assets
        // are parsed through UploadFileResponse.Deserializer.
        if (ENABLE_MOCK_UPLOAD_FILE) {
            return PTRApiMock.mockWithSpecificGson("ptr/upload_file_success.json",
                                                   UploadFileResponse.class,
                                                   mDelegate != null ? mDelegate.uploadFile(file) : null,
                                                   ptrGsonAdapter,
                                                   loadResponseFromJunitTestAsset);
        }
        return mDelegate.uploadFile(file);
    }

    @Override
    @Nullable
    public Call<UploadFileResponse> uploadReportedPhoto(@NonNull RequestBody sgid,
                                                        @NonNull RequestBody driverIssueId,
                                                        @NonNull RequestBody fileType,
                                                        @NonNull MultipartBody.Part binaryFile,
                                                        @NonNull RequestBody filePay,
                                                        @NonNull RequestBody issueReportedAt,
                                                        @NonNull RequestBody reportedIssueNotes) {
        // The seven request parts reach only the delegate call; the mocked response is the same
        // whatever they hold.
        if (ENABLE_MOCK_UPLOAD_REPORTED_PHOTO) {
            return PTRApiMock.mockWithSpecificGson("ptr/upload_reported_photo.json",
                                                   UploadFileResponse.class,
                                                   mDelegate != null ? mDelegate.uploadReportedPhoto(sgid,
                                                                                                     driverIssueId,
                                                                                                     fileType,
                                                                                                     binaryFile,
                                                                                                     filePay,
                                                                                                     issueReportedAt,
                                                                                                     reportedIssueNotes) : null,
                                                   ptrGsonAdapter,
                                                   loadResponseFromJunitTestAsset);
        }
        return mDelegate.uploadReportedPhoto(sgid,
                                             driverIssueId,
                                             fileType,
                                             binaryFile,
                                             filePay,
                                             issueReportedAt,
                                             reportedIssueNotes);
    }

    /**
     * Built per instance, so CPNetwork.instance must be ready before construction. Names map to
     * lower case with underscores, boolean fields go through BooleanAdapter, and
     * UploadFileResponse and CreateDriverIssueResponse are read by their own Deserializer classes
     * instead of by field reflection.
     */
    private final Gson ptrGsonAdapter = new GsonBuilder().setVersion(CPNetwork.instance.utility().currentVersion())
                                                         .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                                                         .registerTypeAdapter(boolean.class, new BooleanAdapter())
                                                         .registerTypeAdapter(UploadFileResponse.class,
                                                                              new UploadFileResponse.Deserializer())
                                                         .registerTypeAdapter(CreateDriverIssueResponse.class,
                                                                              new CreateDriverIssueResponse.Deserializer())
                                                         .create();

    /**
     * Factories for MockCall subclasses bound to one asset; mockListResponse always parses with
     * the static GSON, while mockWithSpecificGson uses the caller's Gson.
     */
    public static class PTRApiMock {
        public static <T> Call<List<T>> mockListResponse(final String filename,
                                                         final Class<T> targetClass,
                                                         Call<List<T>> delegate,
                                                         boolean loadResponseFromJunitTestAsset) {
            // The anonymous subclass captures the file name, class and flag, so each execute
            // rereads and reparses the asset and first takes the next queued error code.
            return new MockCall<List<T>>(delegate) {
                public Response<List<T>> execute() throws IOException {
                    return executeForList(filename, GSON, targetClass, loadResponseFromJunitTestAsset);
                }
            };
        }

        public static <T> Call<T> mockWithSpecificGson(final String filename,
                                                       final Class<T> targetClass,
                                                       Call<T> delegate,
                                                       final Gson gson,
                                                       boolean loadResponseFromJunitTestAsset) {
            return new MockCall<T>(delegate) {
                public Response<T> execute() throws IOException {
                    return execute(filename, gson, targetClass, loadResponseFromJunitTestAsset);
                }
            };
        }
    }

    /**
     * GSON and GSON2 are built the same way, with identity naming and the current version, and
     * these static initializers need CPNetwork.instance ready when the class loads.
     */
    static Gson GSON = GsonManager.createGson(FieldNamingPolicy.IDENTITY,
                                              CPNetwork.instance.utility().currentVersion());
    static Gson GSON2 = GsonManager.createGson(FieldNamingPolicy.IDENTITY,
                                               CPNetwork.instance.utility().currentVersion());

    /**
     * Public, static and false by default; each flag turns on mocking for one endpoint on every
     * instance at once.
     */
    public static boolean ENABLE_MOCK_CREATE_DRIVER_ISSUE = false;
    public static boolean ENABLE_MOCK_IDENTIFY_STATION = false;
    public static boolean ENABLE_MOCK_GET_DRIVER_ISSUES = false;
    public static boolean ENABLE_MOCK_GET_DRIVER_ISSUE_DETAILS = false;
    public static boolean ENABLE_MOCK_UPDATE_DRIVER_ISSUES = false;
    public static boolean ENABLE_MOCK_UPLOAD_FILE = false;
    public static boolean ENABLE_MOCK_UPLOAD_REPORTED_PHOTO = false;

    private final PTRApiService mDelegate;
    private boolean loadResponseFromJunitTestAsset;
}
