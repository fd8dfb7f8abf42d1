/*
 * Exercises the station-photo table behind DatabaseProvider through the application's
 * ContentResolver, the way any client reaches the provider. Rows are inserted newest first and
 * read back oldest first. Changes without a selection must throw. A delete by row id uses the id
 * from the URI that insert returned. A URI outside the provider's paths gives a null cursor.
 */
package com.dradaza.core.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.cp.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith( AppTestRunner.class )
public class DatabaseProviderTest
{
	/** The manifest's provider stores queued station photos in SQLite; a change needs a selection. */
	@Test
	public void storesPhotosOldestFirstAndRefusesChangesWithoutSelection()
	{
		final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		final Uri photos = DatabaseProvider.getStationPhotosContentUri();

		final Uri newer = resolver.insert( photos, photo( 77, "/photos/b.jpg", 2000 ) );
		// No sort order is passed to the query, so a.jpg (timestamp 1000) coming back first,
		// though it was inserted second, shows that the provider orders rows by ascending
		// timestamp.
		resolver.insert( photos, photo( 77, "/photos/a.jpg", 1000 ) );
		assertNotNull( newer );

		try( Cursor cursor = resolver.query( photos, DatabaseProvider.STATION_PHOTOS_QUERY_PROJECTION, null, null, null ) )
		{
			assertEquals( 2, cursor.getCount() );
			cursor.moveToFirst();
			assertEquals( "/photos/a.jpg", cursor.getString( DatabaseProvider.STATION_PHOTOS_COLUMN_INDEX_OF_FILEPATH ) );
			assertEquals( 77, cursor.getLong( DatabaseProvider.STATION_PHOTOS_COLUMN_INDEX_OF_DEVICE_ID ) );
		}

		// Each unselected change must throw UnsupportedOperationException. A call that returns
		// reaches fail(), whose AssertionError the catch does not swallow.
		for( Runnable unselected : new Runnable[]{ () -> resolver.delete( photos, null, null ), () -> resolver.update( photos, photo( 1, "x", 1 ), null, null ) } )
		{
			try
			{
				unselected.run();
				fail( "a change without a selection went through" );
			}
			catch( UnsupportedOperationException expected )
			{
			}
		}

		// The URI returned by insert ends in the new row's id, which serves as the _ID argument;
		// exactly one row must go.
		assertEquals( 1, resolver.delete( photos, DatabaseProvider._ID + "=?", new String[]{ newer.getLastPathSegment() } ) );
		try( Cursor cursor = resolver.query( photos, DatabaseProvider.STATION_PHOTOS_QUERY_PROJECTION, null, null, null ) )
		{
			assertEquals( 1, cursor.getCount() );
		}
		assertTrue( resolver.query( Uri.parse( "content://" + DatabaseProvider.databaseAuthority + "/other" ), null, null, null, null ) == null );
	}

	private static ContentValues photo( long deviceId, String path, long timestamp )
	{
		final ContentValues values = new ContentValues();
		values.put( DatabaseProvider.DEVICEID, deviceId );
		values.put( DatabaseProvider.FILEPATH, path );
		values.put( DatabaseProvider.TIMESTAMP, timestamp );
		return values;
	}
}
