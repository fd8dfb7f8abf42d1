/*
 * Uploads one queued station photo per run of a JobIntentService. It reads the first row of the
 * station photos content provider, then sends that photo file with URL-encoded JSON metadata to
 * the account API. The request runs synchronously on the worker thread, and its outcome drives
 * PhotoManager. A failure either calls retryPhotoUpload, keeping the file, or deletes the photo
 * and calls schedulePhotoUpload. A success also deletes the photo and calls schedulePhotoUpload.
 * Analytics events mark the start, the location, and the failure or completion.
 */
package com.cp.service.stationPhotos;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.database.DatabaseProvider;
import com.dradaza.core.service.stationPhotos.PhotoManager;
import com.dradaza.core.util.OneTimeLocation;
import com.dradaza.core.util.StorageUtils;
import com.dradaza.network.account.stationphoto.AddStationPhotoRequest;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.cp.network.ApiManager;
import com.cp.session.Session;
import com.cp.util.CrashLog;
import com.cp.util.log.Log;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Service to upload station photos
 */
public class PhotoUploadService extends JobIntentService {

    /**
     * This is the job id handed to JobIntentService. All work enqueued through enqueueWork shares
     * it, so the jobs run one after another in one queue.
     */
    public static int jobId = 1;

    public PhotoManager photoManager;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, PhotoUploadService.class, jobId, work);
    }

    private static final String TAG = "PhotoUploadService";
    @Override
    public void onHandleWork(@NonNull Intent intent) {
        // Send out photo
        CrashLog.log("StationPhotosDebug", "UploadService");

        photoManager = PhotoManager.getInstance();
        Cursor cursor = null;
        try {
            ContentResolver resolver = getContentResolver();
            // Only the first row returned by the query is handled. A null cursor, an empty cursor
            // or a failed move ends the run without doing anything.
            cursor = resolver.query(DatabaseProvider.getStationPhotosContentUri(), DatabaseProvider.STATION_PHOTOS_QUERY_PROJECTION, null, null, null);

            if (cursor == null) {
                return;
            } else if (cursor.getCount() < 1) {
                return;
            } else if (!cursor.moveToNext()) {
                return;
            }

            // Column indexes follow the order of STATION_PHOTOS_QUERY_PROJECTION. Reordering that
            // projection changes what each of these reads returns.
            final long photoId = cursor.getLong(0);
            final long stationId = cursor.getLong(1);
            final String photoPath = cursor.getString(2);
            final String comments = cursor.getString(3);
            final boolean allStations = cursor.getShort(4) != 0;
            final boolean isLandscape = cursor.getShort(5) != 0;
            final long orientation = cursor.getLong(6);
            final long photoTimestamp = cursor.getLong(7);
            final String stationName = cursor.getString(8);

            // The cursor is closed as soon as the row is read and then set to null, so the finally
            // block does not close it a second time.
            cursor.close();
            cursor = null;

            AnalyticsWrapper.mMainInstance.trackPhotoUploadStart(photoTimestamp);

            if (Session.hasActiveSession()) {
                // The location is fetched asynchronously and only for analytics, so it does not
                // delay the upload.
                OneTimeLocation.getAsync(getApplicationContext(), location -> AnalyticsWrapper.mMainInstance.trackStationLocation("Upload Photo", Long.toString(stationId), location));
            }

            File photoFile = new File(photoPath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), photoFile);
            // The file goes in a multipart part named "image", using the file's own name.
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("image", photoFile.getName(), requestBody);
            JSONObject metadataObject = new JSONObject();
            try {
                // Put the image metadata in the JSON data object, url encode it and upload
                metadataObject.put("comments", comments);
                metadataObject.put("allStations", allStations);
                metadataObject.put("landscape", isLandscape);
            } catch (JSONException e) {
                Log.e(TAG, "JSONException: " + e);
                return;
            }

            final String jsonData = metadataObject.toString();
            String encodedData;
            try {
                // The metadata JSON is sent URL-encoded as UTF-8. Java platforms always support
                // UTF-8, so this catch path is not expected to run.
                encodedData = URLEncoder.encode(jsonData, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "UnsupportedEncodingException: " + e);
                return;
            }

            // Without an account API base URL no request is built. The photo is kept and
            // retryPhotoUpload is called instead.
            if (TextUtils.isEmpty(ApiManager.ApiServiceType.ACCOUNT_API.baseurl())) {
                CrashLog.log(TAG, "getAccountApiService: not initialized");
                photoManager.retryPhotoUpload();
                return;
            }

            Call<Void> call = new AddStationPhotoRequest(stationId, encodedData, filePart).getCall();

            Response<Void> result;
            NetworkErrorCP error;
            try {
                // A null response, a non-successful response and an IOException each become a
                // NetworkErrorCP. Only a successful response leaves error null.
                result = call.execute();
                if (result == null) {
                    error = NetworkErrorCP.nullResponse();
                } else if (result.isSuccessful()) {
                    error = null;
                } else {
                    error = NetworkErrorCP.fromResponse(result);
                }
            } catch (IOException e) {
                error = NetworkErrorCP.connectionIO(e);
            }
            if (error != null) {
                // When PhotoManager allows another attempt, the photo stays on disk for the retry.
                // Otherwise the failure is tracked, the photo is deleted and schedulePhotoUpload
                // is called.
                if (photoManager.shouldAllowPhotoUploadRetry()) {
                    photoManager.retryPhotoUpload();
                    AnalyticsWrapper.mMainInstance.trackPhotoUploadFail(error, stationId, stationName, photoTimestamp);
                } else {
                    AnalyticsWrapper.mMainInstance.trackPhotoUploadFail(error, stationId, stationName, photoTimestamp);
                    StorageUtils.deletePhoto(photoId, photoTimestamp, photoPath);
                    photoManager.schedulePhotoUpload();
                }
                return;
            }

            // error is always null at this point. The uploaded photo is deleted and
            // schedulePhotoUpload is called, as after a final failure.
            AnalyticsWrapper.mMainInstance.trackPhotoUploadDone(error, stationId, stationName, photoTimestamp);
            StorageUtils.deletePhoto(photoId, photoTimestamp, photoPath);
            photoManager.schedulePhotoUpload();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
