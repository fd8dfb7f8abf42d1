package com.dradaza.stationdetaillib.viewholders;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.log.Log;
import com.cp.util.CrashLog;
import com.dradaza.stationdetaillib.StationDetailLib;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Picasso target for one photo page. Both result callbacks count the request toward the adapter's
 * load round and then let the adapter drop a failed photo.
 */
public class PhotoLoadCallback implements Target
{
	public final StationPhotosAdapter adapter;
	public final int position;
	public final ViewGroup container;
	public final ImageView imageView;
	public final ProgressBar progressBar;
	public final String imageUrl;

	public PhotoLoadCallback(StationPhotosAdapter adapter, int position, ViewGroup container, ImageView imageView, ProgressBar progressBar, String imageUrl)
	{
		this.adapter = adapter;
		this.position = position;
		this.container = container;
		this.imageView = imageView;
		this.progressBar = progressBar;
		this.imageUrl = imageUrl;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
	{
		StationPhotosAdapter.incrementLoadCount(adapter);
		Log.d(StationPhotosAdapter.getTag(), "onBitmapLoaded:" + StationPhotosAdapter.getLoadCount(adapter) + " count:" + adapter.getCount() + " position:" + position + " deletePosition:" + StationPhotosAdapter.getDeletePosition(adapter));
		// Views are left alone once the hosting activity is destroyed, but the load is still
		// counted.
		if (!StationDetailLib.getInstance().getUtility().isActivityDestroyed(container.getContext()))
		{
			imageView.setImageBitmap(bitmap);
			imageView.setOnClickListener(v -> {

				AnalyticsWrapper.mMainInstance.trackFullView();
				// Opens the viewer at this page's photo.
				StationDetailLib.getInstance().getLaunchIntentUtility().launchPhotoViewerActivity(container.getContext(), StationPhotosAdapter.getPhotos(adapter), StationPhotosAdapter.getImagesUrl(adapter), StationPhotosAdapter.getStationId(adapter), StationPhotosAdapter.getStationDeviceId(adapter), position);
			});
			progressBar.setVisibility(View.GONE);
		}
		StationPhotosAdapter.onPhotoRequestDone(adapter);
	}

	@Override
	public void onBitmapFailed(Exception e, Drawable errorDrawable)
	{
		StationPhotosAdapter.incrementLoadCount(adapter);
		Log.d(StationPhotosAdapter.getTag(), "onBitmapFailed:" + StationPhotosAdapter.getLoadCount(adapter) + " count:" + adapter.getCount() + " postion:" + position + " deletePosition:" + StationPhotosAdapter.getDeletePosition(adapter));
		// Only the first failure of a round is kept. Later failures are caught in the round that
		// follows its removal.
		if (!StationDetailLib.getInstance().getUtility().isActivityDestroyed(container.getContext()) && StationPhotosAdapter.getDeletePosition(adapter) == -1)
		{
			StationPhotosAdapter.setDeletePosition(adapter, position);
		}
		StationPhotosAdapter.onPhotoRequestDone(adapter);
		CrashLog.log(StationPhotosAdapter.getTag(), "Failed to load station photo from: " + imageUrl);
	}

	/**
	 * Nothing to prepare, since requests are made with noPlaceholder.
	 */
	@Override
	public void onPrepareLoad(Drawable placeHolderDrawable)
	{
	}
}
