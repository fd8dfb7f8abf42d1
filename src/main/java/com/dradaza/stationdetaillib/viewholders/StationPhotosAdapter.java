package com.dradaza.stationdetaillib.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.analytics.MixpanelWrapper;
import com.dradaza.core.data.stationdetail.StationPhoto;
import com.dradaza.core.log.Log;
import com.dradaza.core.ui.dialog.ConfirmDialogFragment;
import com.dradaza.core.util.AndroidUtil;
import com.dradaza.core.util.CollectionUtil;
import com.dradaza.core.util.PhotoUtils;
import com.dradaza.stationdetaillib.R;
import com.dradaza.stationdetaillib.StationDetailLib;
import com.squareup.picasso.Picasso;
import com.rallarix.common.CirclePageIndicator;

import java.util.ArrayList;

/**
 * Photo viewer adapter that allows for easy scrolling through a set of photos.
 */
public class StationPhotosAdapter extends PagerAdapter
{
	public static final String TAG = "StationPhotosAdapter";
	public static final boolean DEBUG_LOG = StationDetailLib.getInstance().isDEBUG();

	/**
	 * Never null; setPhotos clears and refills this same list in place.
	 */
	public final ArrayList<StationPhoto> photos = new ArrayList<StationPhoto>();
	public CirclePageIndicator indicator;
	public String imagesUrl = null;
	public long stationId = -1;
	public String stationName = null;
	public String stationDeviceId = null;
	/**
	 * Number of photo-page requests finished, loaded or failed, in the current round. It is reset
	 * once it reaches the photo page count.
	 */
	public int loadCount;
	/**
	 * Page of the first photo that failed in this round, or -1 when none.
	 */
	public int deletePosition;
	public boolean stationPhotosSite;

	/**
	 * Creates a new StationPhotosAdapter.
	 *
	 * @param circleIndicator The indicator that displays each page.
	 */
	public StationPhotosAdapter(CirclePageIndicator circleIndicator)
	{
		indicator = circleIndicator;
	}

	public static ArrayList<StationPhoto> getPhotos(StationPhotosAdapter adapter)
	{
		return adapter.photos;
	}

	public static String getImagesUrl(StationPhotosAdapter adapter)
	{
		return adapter.imagesUrl;
	}

	public static long getStationId(StationPhotosAdapter adapter)
	{
		return adapter.stationId;
	}

	public static String getStationDeviceId(StationPhotosAdapter adapter)
	{
		return adapter.stationDeviceId;
	}

	public static int getLoadCount(StationPhotosAdapter adapter)
	{
		return adapter.loadCount;
	}

	/**
	 * Returns the value from before the increment.
	 */
	public static int incrementLoadCount(StationPhotosAdapter adapter)
	{
		return adapter.loadCount++;
	}

	public static String getTag()
	{
		return TAG;
	}

	public static int getDeletePosition(StationPhotosAdapter adapter)
	{
		return adapter.deletePosition;
	}

	public static int setDeletePosition(StationPhotosAdapter adapter, int position)
	{
		adapter.deletePosition = position;
		return position;
	}

	public static void onPhotoRequestDone(StationPhotosAdapter adapter)
	{
		adapter.removeDeletedPhoto();
	}

	/**
	 * Page keys are the page views themselves, as returned by instantiateItem.
	 */
	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	@Override
	public Object instantiateItem(final ViewGroup container, int position)
	{
		FrameLayout frameLayout;
		LayoutInflater inflater;
		inflater = LayoutInflater.from(container.getContext());
		frameLayout = (FrameLayout) inflater.inflate(R.layout.station_photos_item, container, false);

		ImageView imageView = (ImageView) frameLayout.findViewById(R.id.ImageView_stationPhoto);
		LinearLayout addPhotosLinearLayout = (LinearLayout) frameLayout.findViewById(R.id.LinearLayout_addPhotos);
		LinearLayout addPhotoLinearLayout = (LinearLayout) frameLayout.findViewById(R.id.LinearLayout_addPhoto);
		LinearLayout viewAllLinearLayout = (LinearLayout) frameLayout.findViewById(R.id.LinearLayout_viewAll);
		ProgressBar progressBar = (ProgressBar) frameLayout.findViewById(R.id.ProgressBar_photo);
		// Does nothing in instant apps, and anonymous sessions get a log-in prompt instead. The
		// cast requires the pager to sit in a FragmentActivity.
		addPhotosLinearLayout.setOnClickListener(v -> {
			if (!StationDetailLib.getInstance().getUtility().isInstantApp())
			{
				if (StationDetailLib.getInstance().getUtility().isAnonymousSession())
				{
					ConfirmDialogFragment.showDialog((FragmentActivity)container.getContext(), R.string.please_log_in_or_sign_up_to_continue, android.R.string.ok, android.R.string.cancel, null, StationDetailLib.getInstance().getUtility().getLoginOrSignupFragmentTag());
				}
				else
				{

					AnalyticsWrapper.mMainInstance.trackAddPhoto(MixpanelWrapper.AddPhotoFrom.MINI);
					StationDetailLib.getInstance().getLaunchIntentUtility().launchAddPhotoIntent(container.getContext(), stationId, stationName, stationDeviceId, stationPhotosSite);
				}
			}
		});

		viewAllLinearLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				AnalyticsWrapper.mMainInstance.trackFullView();
				// Opens the viewer at the first photo.
				StationDetailLib.getInstance().getLaunchIntentUtility().launchPhotoViewerActivity(container.getContext(), photos, imagesUrl, stationId, stationDeviceId, 0);
			}
		});

		if (photos != null && photos.size() >= 1)
			indicator.setVisibility(View.VISIBLE);
		else
			indicator.setVisibility(View.GONE);

		// if it is last page then show add photo layout otherwise show images
		if (position == photos.size() || position == 5)
		{
			imageView.setVisibility(View.INVISIBLE);
			addPhotosLinearLayout.setVisibility(View.VISIBLE);
			// The trailing page takes position 5 only when there are more than five photos. Photos
			// past the fifth then have no page of their own, so View All is offered.
			if (photos.size() > 5)
			{
				viewAllLinearLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				viewAllLinearLayout.setVisibility(View.GONE);
			}

			progressBar.setVisibility(View.GONE);
		}
		else
		{
			imageView.setVisibility(View.VISIBLE);
			addPhotosLinearLayout.setVisibility(View.INVISIBLE);

			int[] values = PhotoUtils.getServerPhotoSize(AndroidUtil.getDisplaySize()[0], (int) AndroidUtil.dpToPixels(StationDetailLib.getInstance().getCONTEXT().getResources().getDimension(R.dimen.station_details_map_photo_height) / StationDetailLib.getInstance().getCONTEXT().getResources().getDisplayMetrics().density), photos.get(position).width, photos.get(position).height, photos.get(position).landscape);

			// Swaps every "original" segment of the URL for the requested size. A result of {640,
			// 360} turns it into "640x360".
			String stationPhotoUrl = photos.get(position).url.replace("original", values[0] + "x" + values[1]);
			if (StationDetailLib.getInstance().isDEBUG())
				Log.d(TAG, "StationPhotoUrl: " + stationPhotoUrl);

			PhotoLoadCallback photoLoadCallback = new PhotoLoadCallback(this, position, container, imageView, progressBar, stationPhotoUrl);
			// Picasso holds Targets only weakly, so the tag keeps the callback alive until the
			// load reports back.
			imageView.setTag(photoLoadCallback);
			Log.d(TAG, "onBitmapLoading:  count:" + getCount() + " position:" + position);
			// No placeholder is set. The page's progress bar shows until a successful load hides
			// it.
			Picasso.get()
					.load(stationPhotoUrl)
					.noPlaceholder()
					.into(photoLoadCallback);
		}
		// hide 'Add Photo' layout in instant apps
		if (StationDetailLib.getInstance().getUtility().isInstantApp())
			addPhotoLinearLayout.setVisibility(View.GONE);
		container.addView(frameLayout);
		return frameLayout;
	}

	@Override
	public int getItemPosition(Object object)
	{
		// Makes notifyDataSetChanged destroy and recreate every page. This restarts each photo
		// load and so begins a new load-count round.
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}

	@Override
	public int getCount()
	{
		// At most five photo pages plus the trailing Add Photo page. For example, 3 photos give 4
		// pages and 8 photos give 6.
		if (photos == null)
			return 1;
		else
		{
			//Have the extra item on the end for the 'Add a Photo' image.
			return Math.min(photos.size() + 1, 6);
		}
	}

	/**
	 * Called when a photo request finishes. Once all photo pages are done, removes the photo that failed to load.
	 */
	public final void removeDeletedPhoto()
	{
		// getCount() - 1 is the number of photo pages, so this holds once every photo request of
		// the round has reported back. Only one failed photo is dropped per round, and the reload
		// that follows starts the next round.
		if (loadCount == getCount() - 1)
		{
			loadCount = 0;
			// The bound check covers a list that has shrunk since the failure was recorded.
			if (deletePosition != -1 && deletePosition < photos.size())
			{
				photos.remove(deletePosition);
				deletePosition = -1;
				notifyDataSetChanged();
			}
		}
	}

	public void setPhotos(ArrayList<StationPhoto> photos, String imagesUrl)
	{
		// A null or empty list leaves only the Add Photo page. The counters are reset only when
		// photos are present.
		this.photos.clear();
		if (!CollectionUtil.isEmpty(photos))
		{
			this.photos.addAll(photos);
			loadCount = 0;
			deletePosition = -1;
		}

		this.imagesUrl = imagesUrl;
	}

	public void setStation(long stationId, String stationName, String stationDeviceId)
	{
		this.stationId = stationId;
		this.stationDeviceId = stationDeviceId;
		this.stationName = stationName;
	}

	public void setStationPhotosSite(boolean stationPhotosSite)
	{
		this.stationPhotosSite = stationPhotosSite;
	}
}
