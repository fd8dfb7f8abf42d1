package com.dradaza.core.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dradaza.core.data.Dimens;

public class DrawableUtil {

	/**
	 * Size of an image resource in pixels, read from its bounds only, without decoding it.
	 */
	public static Dimens getImageResourceSize(@NonNull Resources res, @DrawableRes int imageResId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, imageResId, options);
		return new Dimens(options.outWidth, options.outHeight);
	}

	/**
	 * Draws a drawable resource (e.g. a shape, which has no bitmap of its own) into a new bitmap of
	 * its intrinsic size; a drawable without one gets 1 x 1 pixel.
	 */
	public static Bitmap shapeDrawableToBitmap(@NonNull Context context, @DrawableRes int drawableResId) {
		Drawable drawable = ContextCompat.getDrawable(context, drawableResId);
		int width = Math.max(1, drawable.getIntrinsicWidth());
		int height = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}
}
