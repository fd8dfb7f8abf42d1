/*
 * Shows a captured or stored station photo with a comment field, then either queues a new photo
 * for upload or returns an edited comment to the caller. onCreate reads the intent extras into
 * fields and picks a mode. In add mode it decodes a downsampled, EXIF-rotated bitmap from the
 * local file. In edit mode Picasso loads the image. savePhoto later reads the same fields (path,
 * comment view, station choice, rotation) from a background task that may geotag the file before
 * queueing it with PhotoManager.
 */
package com.cp.ui.activity.stationPhotos;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.exifinterface.media.ExifInterface;

import com.dradaza.baseandroidcomponents.ui.activity.ToolbarActivity;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.analytics.MixpanelWrapper;
import com.dradaza.core.service.stationPhotos.PhotoManager;
import com.dradaza.core.threading.Schedulers;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.core.util.OneTimeLocation;
import com.dradaza.core.util.PermissionUtil;
import com.coulombtech.R;
import com.cp.util.AndroidUtil;
import com.cp.util.location.GPS;
import com.cp.util.log.Log;
import com.cp.util.ui.image.GeoTagImage;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.rallarix.common.TouchImageView;

import java.io.IOException;

public class AddOrEditPhotoEditorActivity extends ToolbarActivity
{
	/**
	 * Intent extra keys; AddPhotoInstructionsActivity reuses the path and device keys when it
	 * forwards a captured photo here.
	 */
	public static final String EXTRA_PHOTO_PATH = "extra_photo_path";
	public static final String EXTRA_PHOTO_COMMENT = "extra_photo_comment";
	public static final String EXTRA_DEVICE_LOCATION = "extra_device_location";
	public static final String EXTRA_DEVICE_SITE = "extra_device_site";
	public static final String EXTRA_DEVICE_ID = "extra_device_id";
	public static final String EXTRA_DEVICE_MODEL = "extra_device_model";
	public static final String EXTRA_PHOTO_EDIT = "extra_photo_edit";
	public static final String EXTRA_PHOTO_ADDED_TO_ALL = "extra_photo_added_to_all";
	public static final String EXTRA_PHOTO_INDEX = "extra_photo_index";
	public String photoPath;
	public TouchImageView photoView;
	public ScrollView scrollView;
	public EditText commentField;
	public LinearLayout targetEditLayout;
	public LinearLayout targetDescLayout;
	/**
	 * True means "this station only"; savePhoto passes its negation to queuePhotoUpload as the
	 * all-stations flag. It starts false on both radio branches of onCreate.
	 */
	public boolean stationSelected;
	public boolean editMode;
	public boolean addedToAll;
	public String comment;
	public boolean hideRadioOptions;
	public int photoIndex;
	/**
	 * Set only for EXIF 90 or 270 rotation, where width and height swap; 180 leaves it false. It
	 * is passed to queuePhotoUpload.
	 */
	public boolean rotated;

	@Override
	public boolean hideKeyboardOnStart ()
	{
		return false;
	}

	@Override
	@LayoutRes
	public int getMainLayout ()
	{
		return R.layout.add_photo_editor_activity;
	}

	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);

		// Check input
		Intent origIntent = getIntent ();
		// editMode decides both how the image loads here and whether savePhoto uploads or just
		// returns the comment.
		editMode = origIntent.getBooleanExtra ( EXTRA_PHOTO_EDIT, false );
		addedToAll = origIntent.getBooleanExtra ( EXTRA_PHOTO_ADDED_TO_ALL, false );
		photoIndex = origIntent.getIntExtra ( EXTRA_PHOTO_INDEX, 0 );
		String address = origIntent.getStringExtra ( EXTRA_DEVICE_LOCATION );
		boolean thisSite = origIntent.getBooleanExtra ( EXTRA_DEVICE_SITE, false );
		// The station/all-stations choice is offered only when EXTRA_DEVICE_SITE is true.
		hideRadioOptions = !thisSite;

		photoView = (TouchImageView) findViewById (R.id.ImageView_photo);
		targetEditLayout = (LinearLayout) findViewById ( R.id.LinearLayout_photoTargetEdit );
		targetDescLayout = (LinearLayout) findViewById ( R.id.LinearLayout_photoTargetDesc );
		RadioButton thisStationButton = (RadioButton) findViewById ( R.id.RadioButton_thisStation );
		RadioButton allStationsButton = (RadioButton) findViewById ( R.id.RadioButton_allStations );
		TextView locationText = (TextView) findViewById ( R.id.TextView_stationLocation );
		scrollView = (ScrollView) findViewById ( R.id.ScrollView_photo );
		if (null != address)
		{
			locationText.setText ( address );
		}

		comment = origIntent.getStringExtra ( EXTRA_PHOTO_COMMENT );
		commentField = (EditText) findViewById ( R.id.EditText_comment );
		// The caller's comment is prefilled only when editing.
		if (null != comment && editMode)
		{
			commentField.setText ( comment );
		}
		commentField.clearFocus ();

		// While the image is zoomed, the scroll view is told not to intercept touches, so drags
		// pan the image instead of scrolling. Returning false still lets TouchImageView handle the
		// event.
		photoView.setOnTouchListener ( new View.OnTouchListener ()
		{
			@Override
			public boolean onTouch (View view, MotionEvent motionEvent)
			{
				if (getPhotoView ().isZoomed ())
				{
					getScrollView ().requestDisallowInterceptTouchEvent ( true );
				}
				else
				{
					getScrollView ().requestDisallowInterceptTouchEvent ( false );
				}

				return false;
			}
		} );

		// Caps the comment at 160 characters; setFilters replaces any filters the layout declared.
		InputFilter[] filterArray = new InputFilter[1];
		filterArray[0] = new InputFilter.LengthFilter ( 160 );
		commentField.setFilters ( filterArray );

		if (!hideRadioOptions)
		{
			// Defaults to "all stations". The click handlers keep the two buttons exclusive by
			// hand and mirror the choice into stationSelected.
			stationSelected = false;
			thisStationButton.setChecked ( false );
			thisStationButton.setOnClickListener ( new View.OnClickListener ()
			{
				@Override
				public void onClick (View view)
				{
					thisStationButton.setChecked ( true );
					allStationsButton.setChecked ( false );
					stationSelected = true;
				}
			} );
			allStationsButton.setChecked ( true );
			allStationsButton.setOnClickListener ( new View.OnClickListener ()
			{
				@Override
				public void onClick (View view)
				{
					thisStationButton.setChecked ( false );
					allStationsButton.setChecked ( true );
					stationSelected = false;
				}
			} );
		}
		else
		{
			stationSelected = false;
			targetEditLayout.setVisibility ( View.GONE );
		}

		photoPath = origIntent.getStringExtra ( EXTRA_PHOTO_PATH );

		if (editMode)
		{
			setActionBarTitle ( getString ( R.string.station_photos_edit_photo_title ) );

			// When editing, the target can't be changed, and the description row stays visible
			// only for a photo that was added to all stations.
			targetEditLayout.setVisibility ( View.GONE );
			if (!addedToAll)
			{
				targetDescLayout.setVisibility ( View.GONE );
			}

			// The Target is kept as the view's tag so it stays strongly referenced, because
			// Picasso holds targets only weakly while loading.
			Target target = new Target ()
			{
				@Override
				public void onBitmapFailed (Drawable errorDrawable)
				{
					getGeneralPurposeIdlingResource ().decrement ();
				}

				@Override
				public void onPrepareLoad (Drawable placeHolderDrawable)
				{
					getPhotoView ().setImageResource ( android.R.color.background_light );
				}

				@Override
				public void onBitmapLoaded (Bitmap bitmap, Picasso.LoadedFrom from)
				{
					getPhotoView ().setImageBitmap ( bitmap );
					getGeneralPurposeIdlingResource ().decrement ();
				}
			};
			// The idling resource is raised before the load and lowered in both the success and
			// the failure callbacks, so tests wait for the image.
			getGeneralPurposeIdlingResource ().increment ();
			photoView.setTag ( target );
			Picasso.with ( this ).load ( photoPath ).noPlaceholder ().into ( target );
		}
		else
		{
			setActionBarTitle ( getString ( R.string.station_photos_add_photo_title ) );

			targetDescLayout.setVisibility ( View.GONE );

			// Size image correctly
			BitmapFactory.Options options = new BitmapFactory.Options ();
			// A bounds-only decode fills outWidth/outHeight without allocating pixels; these sizes
			// feed the sample-size calculation below.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile ( photoPath, options );

			// Check image rotation
			rotated = false;
			int rotationDegrees = 0;
			try
			{
				ExifInterface ei = new ExifInterface ( photoPath );
				int orientation = ei.getAttributeInt ( ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL );

				// rotationDegrees drives the later bitmap rotation; any orientation other than
				// 90/180/270 means no rotation.
				switch (orientation)
				{
				case ExifInterface.ORIENTATION_ROTATE_90:
					rotated = true;
					rotationDegrees = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					rotationDegrees = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					rotated = true;
					rotationDegrees = 270;
					break;
				default:
					rotationDegrees = 0;
					break;
				}
			}
			catch (IOException e)
			{
				// If EXIF can't be read, onCreate returns here, so no bitmap is shown and the
				// keyboard layout listener below is never added.
				Toast.makeText ( this, getString ( R.string.station_photos_add_photo_failed ), Toast.LENGTH_LONG ).show ();
				return;
			}
			// The sample factor compares long side with long side and short side with short side
			// using integer division, keeps the larger, and floors it at 1. For example, a
			// 4000x3000 photo on a 1080x1920 display gives 4000/1920=2 and 3000/1080=2, so sample
			// 2 decodes about 2000x1500.
			int a = options.outWidth;
			int b = options.outHeight;
			int hi = (a > b) ? a : b;
			int lo = (a > b) ? b : a;

			int[] dims = AndroidUtil.getDisplaySize ();
			a = dims[0];
			b = dims[1];
			int hd = (a > b) ? a : b;
			int ld = (a > b) ? b : a;

			a = hi / hd;
			b = lo / ld;
			int sample = (a > b) ? a : b;
			if (sample < 1)
			{
				sample = 1;
			}

			// Load the scaled down bitmap
			options = new BitmapFactory.Options ();
			// BitmapFactory treats inSampleSize as a power of two, so a computed 3 decodes like 2.
			options.inSampleSize = sample;
			Bitmap bmp = BitmapFactory.decodeFile ( photoPath, options );

			// Perform the image rotation
			if (0 != rotationDegrees && null != bmp)
			{
				Matrix matrix = new Matrix ();
				// createBitmap with this matrix returns a rotated copy; filtering smooths the
				// resampled pixels.
				matrix.postRotate ( rotationDegrees );
				bmp = Bitmap.createBitmap ( bmp, 0, 0, bmp.getWidth (), bmp.getHeight (), matrix, true );
			}

			if (null != bmp)
			{
				photoView.setImageBitmap ( bmp );
			}
			else
			{
				// A failed decode only shows a toast; the screen stays open and saving is still
				// possible.
				Toast.makeText ( this, getString ( R.string.station_photos_add_photo_failed ), Toast.LENGTH_LONG ).show ();
			}
		}

		// On each layout pass, the root view height is compared with the visible window frame. For
		// example, a root of 1920 and a visible 1100 gives 820, which is over 100, so it is taken
		// as the keyboard being open: the view scrolls to the bottom and focuses the comment.
		scrollView.getViewTreeObserver ().addOnGlobalLayoutListener ( new ViewTreeObserver.OnGlobalLayoutListener ()
		{
			public void onGlobalLayout ()
			{
				Rect r = new Rect ();
				//r will be populated with the coordinates of your view that area still visible.
				getScrollView ().getWindowVisibleDisplayFrame ( r );

				int heightDiff = getScrollView ().getRootView ().getHeight () - (r.bottom - r.top);
				if (heightDiff > 100)
				{ // if more than 100 pixels, its probably a keyboard...
					getScrollView ().fullScroll ( ScrollView.FOCUS_DOWN );
					getCommentField ().requestFocus ();
				}
			}
		} );
	}

	@Override
	public boolean onCreateOptionsMenu (Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater ().inflate ( R.menu.save, menu );
		// The title is set again here after the menu is inflated, matching the mode chosen in
		// onCreate.
		setMenuItemTextColorForLightThemeToolBar ( menu.findItem ( R.id.menu_save ) );

		if (editMode)
		{
			setActionBarTitle ( R.string.station_photos_edit_photo_title );
		}
		else
		{
			setActionBarTitle ( R.string.station_photos_add_photo_title );
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item)
	{
		int id = item.getItemId ();

		if (id == R.id.menu_save)
		{
			savePhoto ();

			return true;
		}

		return super.onOptionsItemSelected ( item );
	}

	/**
	 * In add mode the upload runs on the computation executor while this activity finishes. In
	 * edit mode the caller gets the comment and photo index as result extras. Both paths end in
	 * finishWithConfirmation with a mode-specific message.
	 */
	public final void savePhoto ()
	{
		hideSoftKeyboard();

		if (!editMode)
		{
			// The result is set here, before finishing, whenever a device id is present.
			if (getIntent ().getLongExtra ( EXTRA_DEVICE_ID, -1 ) != -1)
			{
				setResult ( Activity.RESULT_OK );
			}
			// The background task records analytics and does nothing more when no device id was
			// given. It uploads without a location when precise location permission is missing,
			// and otherwise asks for a single location first.
			Schedulers.Computation.executor ().execute ( new Runnable ()
			{
				@Override
				public void run ()
				{
					AnalyticsWrapper.mMainInstance.trackSavePhoto ( isStationSelected() ? MixpanelWrapper.SavePhotoType.STATION : MixpanelWrapper.SavePhotoType.SITE );
					long deviceId = getIntent ().getLongExtra ( EXTRA_DEVICE_ID, -1 );
					String deviceModel = getIntent ().getStringExtra ( EXTRA_DEVICE_MODEL );
					if (deviceId == -1)
					{
						return;
					}

					if (!PermissionUtil.isPreciseLocationPermissionGranted(getApplicationContext()))
					{
						// Do upload without location stamp
						PhotoManager.getInstance ().queuePhotoUpload ( deviceId, deviceModel, getPhotoPath(), getCommentField ().getText ().toString ().trim (), !isStationSelected (), isRotated() );
						setResult ( Activity.RESULT_OK );
						return;
					}

					// The location callback may deliver null; uploadPhoto handles that by skipping
					// the geotag.
					OneTimeLocation.getAsync ( AddOrEditPhotoEditorActivity.this, location -> uploadPhoto ( deviceId, deviceModel, location ) );
				}

				// The coordinates are written into the file's EXIF before queueing, only when a
				// location exists and GPS.isLocationStale rejects it as not stale, so the queued
				// file carries them.
				private void uploadPhoto (long deviceId, String deviceModel, Location location)
				{
					// Geo tag image
					if(location!=null)
					{
						Log.d ( "AddOrEditPhotoEditorActivity", "Latitude received from location provider:" + location.getLatitude () + " Longitude received from location provider:" + location.getLongitude () );
						if ( !GPS.isLocationStale ( location ) )
						{
							GeoTagImage.MarkGeoTagImage ( getPhotoPath (), location );
						}
					}

					// Queue photo for upload
					PhotoManager.getInstance ().queuePhotoUpload ( deviceId, deviceModel, getPhotoPath (), getCommentField ().getText ().toString ().trim (), !isStationSelected (), isRotated() );
					setResult ( Activity.RESULT_OK );

					// Reads the EXIF tags back from the file for the debug log after queueing.
					Log.d ( "AddOrEditPhotoEditorActivity", "Latitude value from image exif tag:" + GeoTagImage.readGeoTagImage ( getPhotoPath () ).getLatitude () + " Longitude value from exif tag:" + GeoTagImage.readGeoTagImage ( getPhotoPath () ).getLongitude ()  );
				}
			} );
		}
		else
		{
			// Unlike the upload path, this comment is returned untrimmed.
			comment = commentField.getText().toString();
			Intent intent = new Intent();
			intent.putExtra ( "extra_station_new_comment", comment );
			intent.putExtra ( "extra_station_index", photoIndex );
			setResult( Activity.RESULT_OK, intent );
		}

		finishWithConfirmation ( editMode ? getString ( R.string.station_photos_updating ) :
			getString ( R.string.station_photos_uploading ), true );
	}

	/**
	 * Shows push messages posted on the Otto bus as a dialog while this screen is registered.
	 */
	@Subscribe
	public void onShowPushNotificationEvent (CPMessageHelper.ShowPushNotificationEvent event)
	{
		showPushNotificationAsDialog ( this, event.message );
	}

	private String getPhotoPath ()
	{
		return photoPath;
	}

	private TouchImageView getPhotoView ()
	{
		return photoView;
	}

	private ScrollView getScrollView ()
	{
		return scrollView;
	}

	private EditText getCommentField ()
	{
		return commentField;
	}

	private boolean isStationSelected ()
	{
		return stationSelected;
	}

	private boolean isRotated ()
	{
		return rotated;
	}
}
