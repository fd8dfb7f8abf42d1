/*
 * Handles locally stored station photos. deletePhoto removes a row from the station-photos content
 * provider by id, subtracts its size from PhotoManager's consumed-byte count, clears the retry
 * interval, deletes the file, and then passes true to isUploadRetryScheduled. getConsumedSpace
 * sums the file-size column of all rows. Both make content-resolver calls and are marked for a
 * worker thread. The class also holds the same aspect-ratio sizing as PhotoUtils.
 */
package com.dradaza.core.util;

import android.database.Cursor;

import androidx.annotation.WorkerThread;

import com.dradaza.core.CPCore;
import com.dradaza.core.database.DatabaseProvider;
import com.dradaza.core.log.Log;
import com.dradaza.core.service.stationPhotos.PhotoManager;

import java.io.File;

public class StorageUtils
{

	/**
	 * Example with dimensionFactor 2: a landscape 4000x3000 photo at photoUploadWidth 1600 scales
	 * to 1600x1200, returned as {800,600}.
	 */
	public static int[] getServerPhotoSize(int requestedPhotoEdge, int photoUploadWidth, int width, int height, boolean isLandScape, int dimensionFactor)
	{
		int aspectRatioedWidth, aspectRatioedHeight;
		int returnedWidth = 0, returnedHeight = 0;
		if (!isLandScape)
		{
			int temp = width;
			width = height;
			height = temp;
		}

		if (width == 0 || height == 0)
		{
			// photo does not have the width and height information
			aspectRatioedWidth = photoUploadWidth;
			aspectRatioedHeight = requestedPhotoEdge;
		}
		else if (width > height)
		{
			aspectRatioedWidth = photoUploadWidth;
			aspectRatioedHeight = (int) (height * (photoUploadWidth / (float) width));
		}
		else
		{
			aspectRatioedWidth = (int) (width * (requestedPhotoEdge / (float) height));
			aspectRatioedHeight = requestedPhotoEdge;
		}

		if (!isLandScape)
		{
			returnedWidth = aspectRatioedHeight;
			returnedHeight = aspectRatioedWidth;
		}
		else
		{
			returnedWidth = aspectRatioedWidth;
			returnedHeight = aspectRatioedHeight;

		}

		return new int[] {returnedWidth / dimensionFactor, returnedHeight / dimensionFactor};
	}

	public static int[] getServerPhotoSize(int requestedPhotoEdge, int photoUploadWidth, int width, int height, boolean isLandScape)
	{
		return getServerPhotoSize(requestedPhotoEdge, photoUploadWidth, width, height, isLandScape, 1);
	}

	@WorkerThread
	public static void deletePhoto(long photoId, long size, String filePath)
	{
		if (CPCore.getInstance().isDEBUG())
		{
			Log.d("StorageUtils", "deletePhoto");
		}
		String[] selectionArgs = new String[] {String.valueOf(photoId)};
		CPCore.getInstance().getCONTEXT().getContentResolver().delete(DatabaseProvider.getStationPhotosContentUri(), "_id==?", selectionArgs);
		// Passing the negated size lowers the tracked total by this photo's bytes.
		PhotoManager.getInstance().updateConsumedBytes(-size);
		PhotoManager.getInstance().clearRetryInterval();
		deletePhotoFile(filePath);
		PhotoManager.getInstance().isUploadRetryScheduled(true);
	}

	public static void deletePhotoFile(String filePath)
	{
		File file = new File(filePath);
		// File.delete returns false rather than throwing when the file is missing, so the row and
		// counter updates still stand.
		file.delete();
	}

	@WorkerThread
	public static long getConsumedSpace(boolean force)
	{
		long stateUsed = 0;
		Cursor c = null;
		try
		{
			c = CPCore.getInstance().getCONTEXT().getContentResolver().query(DatabaseProvider.getStationPhotosContentUri(),
			 DatabaseProvider.STATION_PHOTOS_QUERY_PROJECTION, null, null, null);
			// A null or empty cursor yields 0; sizes add into a long.
			if (c != null && c.getCount() > 0)
			{
				long size = 0;
				while (c.moveToNext())
				{
					size = c.getLong(DatabaseProvider.STATION_PHOTOS_COLUMN_INDEX_OF_FILESIZE);
					stateUsed += size;
				}
			}
		}
		finally
		{
			// check if cursor is not null then close
			if (c != null)
			{
				c.close();
			}
		}
		return stateUsed;
	}
}
