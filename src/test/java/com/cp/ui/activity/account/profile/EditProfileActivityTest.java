package com.cp.ui.activity.account.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.coulombtech.R;
import com.coulombtech.stubserver.ServerState;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith( AppTestRunner.class )
public class EditProfileActivityTest
{
	@Rule
	public final TestBackend backend = TestBackend.running();

	/** The driver edits the name on the profile and saves: the server holds the new name and the screen closes with OK. */
	@Test
	public void editedNameIsSavedOnTheServer() throws Exception
	{
		backend.signIn();
		final Intent intent = new Intent( RuntimeEnvironment.getApplication(), EditProfileActivity.class ).putExtra( "KEY_EXTRAS_EDIT_PROFILE", "edit_name" );
		final EditProfileActivity edit = Robolectric.buildActivity( EditProfileActivity.class, intent ).setup().get();
		assertEquals( "Dana", edit.givenNameField.getString() );

		edit.givenNameField.setText( "Daniela" );
		edit.familyNameField.setText( "Rivera Cruz" );
		Shadows.shadowOf( edit ).clickMenuItem( R.id.menu_save );

		assertTrue( "the profile was not saved", TestBackend.waitFor( edit::isFinishing ) );
		assertEquals( Activity.RESULT_OK, Shadows.shadowOf( edit ).getResultCode() );
		final JsonObject account = ServerState.account( backend.server, "driver" );
		assertEquals( "Daniela", account.get( "givenName" ).getAsString() );
		assertEquals( "Rivera Cruz", account.get( "familyName" ).getAsString() );
		assertEquals( "driver@example.com", account.get( "email" ).getAsString() );
	}
}
