/*
 * Queues station problem photos for upload and controls when the upload service runs.
 * queuePhotoUpload checks the running byte total kept in StationPhotosPrefs, shrinks oversized
 * JPEGs with compressPhoto, stores the photo's details through the station photos content
 * provider, adds the size to the total and calls schedulePhotoUpload. schedulePhotoUpload launches
 * the upload service only while no retry PendingIntent exists. retryPhotoUpload creates one by
 * setting an alarm, and isUploadRetryScheduled looks it up or cancels it. Callers share one lazily
 * created instance through getInstance.
 */
package com.dradaza.core.service.stationPhotos;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import com.dradaza.core.CPCore;
import com.dradaza.core.database.DatabaseProvider;
import com.dradaza.core.log.Log;
import com.dradaza.core.prefs.StationPhotosPrefs;
import com.cp.util.CrashLog;
import com.dradaza.core.util.StorageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoManager {
	/**
	 * Crash-log breadcrumb keys; this class itself logs UPLOAD_INITIAL and an
	 * UPLOAD_RETRY:UPLOAD_RETRY_INTERVAL:<milliseconds> line.
	 */
	public static final String UPLOAD_QUEUE  = "UploadQueue";
	public static final String UPLOAD_INITIAL = "UploadInitial";
	public static final String UPLOAD_SERVICE = "UploadService";
	public static final String UPLOAD_STATUS_DROP = "UploadStatusDrop";
	public static final String UPLOAD_STATUS_SUCCESS = "UploadStatusSuccess";
	public static final String UPLOAD_STATUS_RETRY = "UploadStatusRetry";
	public static final String UPLOAD_RETRY = "UploadRetry";
	public static final String UPLOAD_RETRY_INTERVAL = "UploadRetryInterval";
	public static final String UPLOAD_DROP_REASON = "UploadDropReason";
	public static final String DROP_REASON_COMPRESS = "Compress";
	public static final String DROP_REASON_SPACE = "Space";
	public static final String DROP_REASON_RETRY = "Retry";
	public static final String DROP_REASON_UNKNOWN = "Unknown";
	public static final String DEBUG_TAG = "StationPhotosDebug";

	private static final String DEBUG_NAME = "PhotoManager";
	/**
	 * Read once when the class loads, so debug logging cannot change while the process runs.
	 */
	public static final boolean isDebug = CPCore.getInstance().isDEBUG();
	/**
	 * Holds the running total of queued photo bytes and the retry interval state used by the queue
	 * and retry methods.
	 */
	public StationPhotosPrefs photoPrefs;
	public ContentResolver contentResolver;

	public PhotoManager() {
		// The second argument is the same 21600000 that shouldAllowPhotoUploadRetry uses as its
		// retry-interval limit.
		photoPrefs = new StationPhotosPrefs(30000L, 21600000L);
		contentResolver = CPCore.getInstance().getCONTEXT().getContentResolver();
	}

	//recommended Singleton pattern
	public static class Holder {
		/**
		 * The holder class is initialised on the first getInstance call, so the instance and the
		 * CPCore context lookup in its constructor happen lazily and once, under the JVM's
		 * class-initialisation locking.
		 */
		public static PhotoManager instance = new PhotoManager();
	}

	public static PhotoManager getInstance() {
		return Holder.instance;
	}

	/**
	 * Initialize the Station Photos System
	 */
	public void initialize() {
		// Cancelling any leftover retry PendingIntent first means the following
		// schedulePhotoUpload finds no retry and launches the upload service at once.
		PhotoManager.getInstance().isUploadRetryScheduled(true);
		PhotoManager.getInstance().schedulePhotoUpload();
	}


	/**
	 * Compresses the photo at the given path to the given size
	 *
	 * @param path
	 * @param maxSize
	 *
	 * @return true if successful
	 */
	public final boolean compressPhoto(String path, long maxSize) {
		boolean compressSuccess = false;
		Bitmap bm;
		FileOutputStream fileOutputStream = null;
		// Quality starts at 90 and drops by 10 per pass; because the quality<20 test runs only
		// after a pass is written and measured, the passes are 90, 80, ..., 20, 10, so at most
		// nine.
		int compressQuality = 90;

		do {
			boolean success;
			try {
				// Each pass decodes the file written by the previous pass and overwrites the same
				// path, so the original bytes are replaced after the first pass; a decode failure
				// returns false.
				bm = BitmapFactory.decodeFile(path);
				if (bm == null) {
					CrashLog.log(DEBUG_NAME, "Unable to decode image file" );
					return false;
				}
				fileOutputStream = new FileOutputStream(path);
				success = bm.compress(Bitmap.CompressFormat.JPEG, compressQuality, fileOutputStream);
			} catch (FileNotFoundException | OutOfMemoryError e) {
				CrashLog.log(DEBUG_NAME, "Unable to compress image file: " + e);
				return false;
			} finally {
				// The stream is closed here, before the file length is read below, so the measured
				// size covers every written byte.
				if (fileOutputStream != null) {
					try {
						fileOutputStream.close();
					} catch (java.io.IOException e) {
						Log.e(DEBUG_NAME, "Unable to compressPhoto: " + e);
						return false;
					}
				}
			}

			if (success) {
				File file = new File(path);
				long fileSize = file.length();
				if (isDebug) {
					Log.d(DEBUG_NAME, "compressPhoto: quality:" + compressQuality + " new size:" + fileSize);
				}
				bm.recycle();
				// Success needs strictly less than maxSize: a result of exactly 4194304 bytes
				// against a 4194304 limit still counts as too big.
				if (fileSize < maxSize) {
					compressSuccess = true;
					break;
				}
				// At quality 10 this stops the loop with compressSuccess still false.
				if (compressQuality < 20) {
					Log.e(DEBUG_NAME, "Unable to compressPhoto: compressQuality:" + compressQuality);
					break;
				}
				compressQuality -= 10;
			 } else {
				Log.e(DEBUG_NAME, "Unable to compressPhoto");
				break;
			 }

		 } while (true);
		 
		return compressSuccess;
	}

	/**
	 * Get the Schedule Photo Upload Intent
	 *
	 * @param flags
	 */
	public final PendingIntent getPhotoUploadIntent(int flags) {
		// retryPhotoUpload sets its alarm with this intent and isUploadRetryScheduled looks up the
		// same intent, which is how a pending retry is detected.
		return CPCore.getInstance().getLaunchIntentUtility().getSchedulePhotoUploadIntent(flags);
	}

	public void updateConsumedBytes(long consumedBytes) {
		photoPrefs.updateConsumedBytes(consumedBytes);
	}

	public void clearRetryInterval() {
		photoPrefs.clearRetryInterval();
	}

	public boolean shouldAllowPhotoUploadRetry() {
		// Retries are allowed only while the current interval is below 21600000; once prefs report
		// that value or more, this returns false.
		return photoPrefs.currentRetryInterval() < 21600000L;
	}

	/**
	 * To be called in a worker thread.
	 *
	 * Will save off photo details via the station photos content provider to upload later.
	 *
	 *
	 * @param deviceId  station device id
	 * @param deviceModel
	 * @param photoPath
	 * @param comment comment describing the problem
	 * @param recurringProblem
	 * @param canRetry
	 */
	@WorkerThread
	public void queuePhotoUpload(long deviceId, String deviceModel,
								 String photoPath, String comment,
								 boolean recurringProblem,  boolean canRetry) {
		CPCore.getInstance().getAnalyticsUtility().trackPhotoUploadQueue();
		long consumedBytes = photoPrefs.getConsumedBytes();
		long totalConsumedBytes = consumedBytes;
		// The limit is checked against the total before this photo is added, so one photo can push
		// the total past 314572800 and only the next call is discarded; a rejected photo's file is
		// deleted.
		if (totalConsumedBytes > 314572800L) {
			if (isDebug) {
				Log.d(DEBUG_NAME, "Consumed bytes:" + Long.toString(consumedBytes) + " exceed MAX:" + 314572800L + " discarding station photo");
			}
			CPCore.getInstance().getAnalyticsUtility().trackPhotoUploadFailExceedMaxSpace(deviceId, deviceModel, totalConsumedBytes);
			StorageUtils.deletePhotoFile(photoPath);
			return;
		}

		ContentValues cv = new ContentValues();

		File file = new File(photoPath);
		long fileSize = file.length();

		// Files over 4194304 bytes are recompressed in place; if compression cannot get below that
		// size, the file is deleted and no row is written.
		if (fileSize > 4194304L) {
			if (isDebug) {
				Log.d(DEBUG_NAME, "queuePhotoUpload: photo too big (" + fileSize + ") compressing...");
			}
			CPCore.getInstance().getAnalyticsUtility().trackPhotoUploadCompress();
			if (compressPhoto(photoPath, 4194304L) == false) {
				CPCore.getInstance().getAnalyticsUtility().trackPhotoUploadFailExceedMaxPhotoSize(deviceId, deviceModel, consumedBytes);
				StorageUtils.deletePhotoFile(photoPath);
				return;
			}
			// A fresh length read picks up the size of the rewritten file, which is what gets
			// stored and added to the total.
			file = new File(photoPath);
			fileSize = file.length();
		}

		cv.put("deviceid",      deviceId);
		cv.put("filepath",       photoPath);
		cv.put("comments",       comment);
		// The row keeps recurringProblem under all_stations and canRetry under landscape, so
		// readers of the row must use these keys.
		cv.put("all_stations",   recurringProblem);
		cv.put("landscape",      canRetry);
		cv.put("timestamp",      System.currentTimeMillis());
		cv.put("filesize",       fileSize);
		cv.put("deviceModel",   deviceModel);

		// The byte total grows only after the row is inserted; schedulePhotoUpload then starts the
		// service unless a retry is pending.
		contentResolver.insert(DatabaseProvider.getStationPhotosContentUri(), cv);
		photoPrefs.updateConsumedBytes(fileSize);
		schedulePhotoUpload();
	}

	/**
	 * Schedule an intent to retry the upload after the next retry interval
	 *
	 */
	public void retryPhotoUpload() {
		// The interval is in milliseconds: it is added to elapsedRealtime and logged divided by
		// 1000 as seconds.
		long nextRetryInterval = photoPrefs.nextRetryInterval();
		CPCore.getInstance().getAnalyticsUtility().trackPhotoUploadRetry(nextRetryInterval);

		if (isDebug) {
			Log.d(DEBUG_NAME, "retryPhotoUpload: " + nextRetryInterval / 1000 + "sec");
		}

		PendingIntent pendingIntent = getPhotoUploadIntent(PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager) CPCore.getInstance().getCONTEXT().getSystemService(Context.ALARM_SERVICE);
		if (alarmManager != null) {
			// ELAPSED_REALTIME counts time asleep but does not wake the device, so the alarm can
			// fire late; if no AlarmManager is returned, no alarm is set but the breadcrumb is
			// still logged.
			alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + nextRetryInterval, pendingIntent);
		}
		CrashLog.log(DEBUG_TAG, UPLOAD_RETRY + ":" + UPLOAD_RETRY_INTERVAL + ":" + Long.toString(nextRetryInterval));
	}
	
	/**
	 * Start uploading the first photo if there is no retry scheduled
	 */
	public void schedulePhotoUpload() {
		CrashLog.log(DEBUG_TAG, UPLOAD_INITIAL);
		// While a retry PendingIntent exists, new photos are only queued and the service waits for
		// the alarm.
		boolean retryScheduled = isUploadRetryScheduled(false);
		if (isDebug) {
			Log.d(DEBUG_NAME, "schedulePhotoUpload + retryScheduled:" + retryScheduled);
		}

		if (false == retryScheduled) {
			// no pending retry.  Start the upload
			CPCore.getInstance().getLaunchIntentUtility().launchPhotoUploadService();
		}
	}

	/**
	 * Is there an scheduled upload retry
	 *
	 * @param cancelIntent cancel existing retry if there is one
	 *
	 * @return true if a retry is scheduled
	 */
	public boolean isUploadRetryScheduled(boolean cancelIntent) {
		boolean retryScheduled;
		// FLAG_NO_CREATE makes the lookup return null when no matching PendingIntent exists, so
		// this checks for the retry without creating one.
		PendingIntent retryIntent = getPhotoUploadIntent(PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
		if (retryIntent == null) {
			retryScheduled = false;
		} else {
			if (cancelIntent == true) {
				// The intent is cancelled, but the method still reports true for the intent it
				// just found.
				retryIntent.cancel();
			}
			retryScheduled = true;
		}
		return retryScheduled;
	}
}
