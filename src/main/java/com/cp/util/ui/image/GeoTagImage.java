package com.cp.util.ui.image;

import android.location.Location;

import androidx.exifinterface.media.ExifInterface;

import com.cp.util.log.Log;

import java.io.IOException;

/**
 * Writes a location into the EXIF GPS tags of a JPEG file and reads it back.
 */
public class GeoTagImage
{
	public static final String TAG = "GeoTagImage";

	/**
	 * Stores latitude, longitude, altitude and the fix time of location in the file. A file that
	 * cannot be read or written is left as it is.
	 */
	public static void MarkGeoTagImage(String imagePath, Location location)
	{
		try
		{
			ExifInterface exif = new ExifInterface(imagePath);
			exif.setGpsInfo(location);
			exif.saveAttributes();
		}
		catch (IOException | IllegalArgumentException e)
		{
			Log.e(TAG, "Unable to geo tag " + imagePath + ": " + e.getMessage());
		}
	}

	/**
	 * The location in the file's EXIF GPS tags. Without tags (or a readable file) the location is
	 * 0, 0.
	 */
	public static Location readGeoTagImage(String imagePath)
	{
		Location location = new Location(TAG);
		try
		{
			ExifInterface exif = new ExifInterface(imagePath);
			double[] latLong = exif.getLatLong();
			if (latLong != null)
			{
				location.setLatitude(latLong[0]);
				location.setLongitude(latLong[1]);
			}
		}
		catch (IOException e)
		{
			Log.e(TAG, "Unable to read the geo tag of " + imagePath + ": " + e.getMessage());
		}
		return location;
	}
}
