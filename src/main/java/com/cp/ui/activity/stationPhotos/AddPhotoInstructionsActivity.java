/*
 * Starts the camera writing into a private file, then passes that file and this activity's device
 * extras to AddOrEditPhotoEditorActivity. A successful editor result finishes this screen with
 * RESULT_OK; any other result reopens the camera. The take-photo button asks for camera permission
 * and launches the camera directly when that call returns false. Otherwise the permission result
 * is stored in permissionState and acted on once, either at once or in onResume. photoPath
 * survives activity recreation through the saved instance state, because the camera result needs
 * it.
 */
package com.cp.ui.activity.stationPhotos;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.dradaza.baseandroidcomponents.ui.activity.ToolbarActivity;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.core.util.PermissionUtil;
import com.coulombtech.R;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AddPhotoInstructionsActivity extends ToolbarActivity
{
	/**
	 * Set in launchCamera before the camera starts and read when request 1357 returns.
	 */
	public String photoPath;
	/**
	 * Holds the last camera permission result plus a processed flag, so each result is acted on
	 * only once.
	 */
	public PermissionUtil.PermissionResultState permissionState = new PermissionUtil.PermissionResultState();

	@Override
	public int getMainLayout ()
	{
		return R.layout.add_photo_instructions_activity;
	}

	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate ( savedInstanceState );

		if (savedInstanceState != null)
		{
			// Restores the path in case this activity was recreated while the camera app was in
			// front.
			photoPath = savedInstanceState.getString ( AddOrEditPhotoEditorActivity.EXTRA_PHOTO_PATH, null );
		}

		// Update title
		setActionBarTitle ( R.string.station_photos_add_photo_title );

		Button takePhotoButton = (Button) findViewById ( R.id.Button_takePhoto );
		takePhotoButton.setOnClickListener ( new View.OnClickListener ()
		{
			@Override
			public void onClick (View view)
			{
				// When requestCameraPermission returns false the camera starts at once; otherwise
				// the launch waits for handleCameraPermission.
				if (!PermissionUtil.requestCameraPermission(AddPhotoInstructionsActivity.this, false, 3))
				{
					startCamera ();
				}
			}
		} );
	}

	@Override
	public void onSaveInstanceState (Bundle outState)
	{
		if (photoPath != null)
		{
			outState.putString ( AddOrEditPhotoEditorActivity.EXTRA_PHOTO_PATH, photoPath );
		}
		super.onSaveInstanceState ( outState );
	}

	@Override
	public void onActivityResult (final int requestCode, final int resultCode, final Intent dataIntent)
	{
		// 1357 is the camera capture request and 2468 is the editor request, both started from
		// this activity.
		if (requestCode == 1357)
		{
			if (resultCode == RESULT_OK)
			{
				// Launch editor activity
				Intent editorIntent = new Intent ( this, AddOrEditPhotoEditorActivity.class );
				editorIntent.putExtra ( AddOrEditPhotoEditorActivity.EXTRA_PHOTO_PATH, photoPath );
				long deviceId = getIntent ().getLongExtra ( AddOrEditPhotoEditorActivity.EXTRA_DEVICE_ID, -1 );
				String address = getIntent ().getStringExtra ( AddOrEditPhotoEditorActivity.EXTRA_DEVICE_LOCATION );
				String devModel = getIntent ().getStringExtra( AddOrEditPhotoEditorActivity.EXTRA_DEVICE_MODEL );
				boolean thisSite = getIntent ().getBooleanExtra ( AddOrEditPhotoEditorActivity.EXTRA_DEVICE_SITE, false );
				// Without a device id the editor isn't opened; a failure toast is shown and this
				// screen closes.
				if (deviceId != -1)
				{
					editorIntent.putExtra ( AddOrEditPhotoEditorActivity.EXTRA_DEVICE_ID, deviceId );
					editorIntent.putExtra ( AddOrEditPhotoEditorActivity.EXTRA_DEVICE_SITE, thisSite );
					editorIntent.putExtra( AddOrEditPhotoEditorActivity.EXTRA_DEVICE_MODEL, devModel );
					if (null != address)
					{
						editorIntent.putExtra ( AddOrEditPhotoEditorActivity.EXTRA_DEVICE_LOCATION, address );
					}
					startActivityForResult ( editorIntent, 2468 );
				}
				else
				{
					Toast.makeText ( this, getString ( R.string.station_photos_save_failure ), Toast.LENGTH_SHORT ).show ();
					finish ();
				}
			}
			else
			{
				finish ();
			}
		}
		else if (requestCode == 2468)
		{
			// RESULT_OK from the editor is passed on to this activity's caller. Cancelling the
			// editor reopens the camera for another shot.
			if (resultCode == RESULT_OK)
			{
				// Done
				setResult ( RESULT_OK );
				finish ();
			}
			else
			{
				// Try again
				startCamera ();
			}
		}
		else
		{
			super.onActivityResult ( requestCode, resultCode, dataIntent );
		}
	}

	@Subscribe
	public void onShowPushNotificationEvent (CPMessageHelper.ShowPushNotificationEvent event)
	{
		showPushNotificationAsDialog ( this, event.message );
	}

	private void startCamera ()
	{
		launchCamera();
	}

	/**
	 * Create an image file name whose value is based on current time
	 *
	 * @return File associated with image
	 *
	 * @throws IOException
	 */
	public final File createImageFile () throws IOException
	{
		// createTempFile appends a unique number to the timestamped prefix plus ".jpg", so two
		// photos taken in the same second still get distinct files.
		String timeStamp = new SimpleDateFormat ( "yyyyMMdd_HHmmss" ).format ( new Date () );
		String imageFileName = "ChargePoint_" + timeStamp + "_";
		// Files go in an "images" folder under internal app storage, which the content URI below
		// exposes.
		File storageDir = new File ( getFilesDir (), "images" );

		if (!storageDir.exists ())
		{
			storageDir.mkdirs ();
		}

		return File.createTempFile ( imageFileName, ".jpg", storageDir );
	}

	/**
	 * Launch camera using an image file as an extra
	 */
	public final void launchCamera ()
	{
		// Track taking a photo
		AnalyticsWrapper.mMainInstance.trackTakePhoto ();

		Intent intent = new Intent ( MediaStore.ACTION_IMAGE_CAPTURE );
		// If no app can handle the capture intent, a toast is shown and the screen closes.
		if (intent.resolveActivity ( getPackageManager () ) != null)
		{
			File imageFile = null;
			try
			{
				imageFile = createImageFile ();
			}
			catch (IOException e)
			{
				Toast.makeText ( this, "Unable to launch camera", Toast.LENGTH_LONG ).show ();
				finish ();
				return;
			}

			// A FileProvider content URI lets the camera write into private storage. Read/write
			// grants are given to every activity that can handle the intent, since the chooser may
			// pick any of them.
			Uri photoUri = FileProvider.getUriForFile ( this, getString ( R.string.file_authority ), imageFile );
			intent.putExtra ( MediaStore.EXTRA_OUTPUT, photoUri );
			// The absolute path is stored before launching, so onActivityResult and
			// onSaveInstanceState can use it.
			photoPath = imageFile.getAbsolutePath ();
			for (ResolveInfo value : getPackageManager ().queryIntentActivities ( intent, 0 ))
			{
				String packageName = value.activityInfo.packageName;
				getApplicationContext ().grantUriPermission ( packageName, photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION );
			}
			startActivityForResult ( intent, 1357 );
		}
		else
		{
			Toast.makeText ( this, "Unable to launch camera", Toast.LENGTH_LONG ).show ();
			finish ();
		}
	}

	/////////// CAMERA PERMISSIONS ///////////

	private void handleCameraPermission ()
	{
		// GRANTED launches the camera and DENIED_DISABLED shows the denied dialog; any other
		// result is only marked processed.
		if (!permissionState.isProcessed())
		{
			permissionState.setProcessed( true );
			if (permissionState.getResult() == PermissionUtil.PermissionResult.GRANTED)
			{
				launchCamera();
			}
			else if (permissionState.getResult() == PermissionUtil.PermissionResult.DENIED_DISABLED)
			{
				PermissionUtil.showCameraDeniedDialog( this, false, 3 );
			}
		}
	}

	@Override
	public void onResume ()
	{
		super.onResume ();
		// Acts on a permission result that arrived while the activity was paused.
		handleCameraPermission();
	}

	@Override
	public void onRequestPermissionsResult (int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult ( requestCode, permissions, grantResults );

		if (requestCode == PermissionUtil.REQUEST_CODE_CAMERA_PERMISSIONS)
		{
			// received permission result for camera permission.
			permissionState.setResult( PermissionUtil.getCameraPermissionResult(this, permissionState.getResult (), permissions, grantResults));
			// The result is stored as unprocessed and acted on here when the activity isn't
			// paused, otherwise in onResume.
			permissionState.setProcessed( false );

			if (!isPaused())
			{
				handleCameraPermission();
			}
		}
	}
}
