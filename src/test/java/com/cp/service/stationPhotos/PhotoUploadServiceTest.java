package com.cp.service.stationPhotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import com.coulombtech.stubserver.HelpPushApi;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.dradaza.core.database.DatabaseProvider;
import com.dradaza.core.service.stationPhotos.PhotoManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith( AppTestRunner.class )
public class PhotoUploadServiceTest
{
	@Rule
	public final TestBackend backend = TestBackend.signedIn();

	/**
	 * A photo queued as the photo editor queues it is uploaded, when the scheduled upload broadcast
	 * fires and the upload job runs, to the stand-in server with its station and comment; the local
	 * queue is then empty.
	 */
	@Test
	public void aQueuedStationPhotoUploadsToTheServer() throws Exception
	{
		final Context context = RuntimeEnvironment.getApplication();
		final File photo = new File( context.getCacheDir(), "station-photo.jpg" );
		Files.write( photo.toPath(), "photo-bytes-0123456789".getBytes( StandardCharsets.UTF_8 ) );
		PhotoManager.getInstance().queuePhotoUpload( 1000101L, "CT4000", photo.getPath(), "Cable is damaged", false, true );

		// the scheduled upload fires its broadcast (SchedulePhotoUploadReceiver), which queues the upload job
		( (JobScheduler) context.getSystemService( Context.JOB_SCHEDULER_SERVICE ) ).cancelAll();
		PhotoManager.getInstance().getPhotoUploadIntent( PendingIntent.FLAG_IMMUTABLE ).send();
		ShadowLooper.idleMainLooper();
		final JobScheduler scheduler = (JobScheduler) context.getSystemService( Context.JOB_SCHEDULER_SERVICE );
		JobInfo job = null;
		for( final JobInfo pending : scheduler.getAllPendingJobs() )
		{
			if( PhotoUploadService.class.getName().equals( pending.getService().getClassName() ) )
			{
				job = pending;
			}
		}
		assertNotNull( "the broadcast queued no upload job", job );

		// the system runs the job: the service handles its work
		final PhotoUploadService service = Robolectric.buildService( PhotoUploadService.class ).create().get();
		service.onHandleWork( new Intent( context, PhotoUploadService.class ) );

		final List<HelpPushApi.StationPhoto> uploaded = HelpPushApi.stationPhotos( backend.server );
		assertEquals( 1, uploaded.size() );
		assertEquals( 1000101L, uploaded.get( 0 ).deviceId );
		assertEquals( "Cable is damaged", uploaded.get( 0 ).comments );
		assertEquals( "photo-bytes-0123456789", uploaded.get( 0 ).content );
		try( Cursor queued = context.getContentResolver().query( DatabaseProvider.getStationPhotosContentUri(), DatabaseProvider.STATION_PHOTOS_QUERY_PROJECTION, null, null, null ) )
		{
			assertEquals( 0, queued.getCount() );
		}
		assertTrue( !photo.exists() );
	}
}
