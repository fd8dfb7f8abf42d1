/*
 * Computes upload dimensions that keep a photo's aspect ratio within a width and edge limit. It
 * also removes every queued station photo by reading each row of the station-photos content
 * provider and passing its id, size and path to StorageUtils.deletePhoto.
 */
package com.dradaza.core.util;

import android.database.Cursor;

import com.dradaza.core.CPCore;
import com.dradaza.core.database.DatabaseProvider;

public class PhotoUtils
{
	/**
	 * Swaps width and height for portrait so the math always runs on a landscape frame, then swaps
	 * back. Example: landscape 4000x3000 with photoUploadWidth 1600 gives height
	 * (int)(3000*0.4)=1200, so the result is {1600,1200}; the same photo as portrait yields
	 * {1200,1600}. dimensionFactor divides both values with truncation and must not be zero.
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

	public static void deleteAllUnhandledPhotos()
	{
		Cursor c = null;

		try
		{
			c = CPCore.getInstance().getCONTEXT().getContentResolver().query(DatabaseProvider.getStationPhotosContentUri(),
			 DatabaseProvider.STATION_PHOTOS_QUERY_PROJECTION, null, null, null);
			// A null or empty cursor deletes nothing; the finally block still runs and closes any
			// cursor.
			if (c == null)
			{
				return;
			}
			else if (c.getCount() < 1)
			{
				return;
			}

			long id;
			while (c.moveToNext())
			{
				id = c.getLong(DatabaseProvider.STATION_PHOTOS_COLUMN_INDEX_OF_ID);
				String filePath = c.getString(DatabaseProvider.STATION_PHOTOS_COLUMN_INDEX_OF_FILEPATH);
				long size = c.getLong(DatabaseProvider.STATION_PHOTOS_COLUMN_INDEX_OF_FILESIZE);
				StorageUtils.deletePhoto(id, size, filePath);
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
	}
}
