/*
 * Renders one message template whose text and single action depend on whether Session has an
 * active session. Each action either logs out or pushes AndroidAutoSignInScreen, and then calls
 * invalidate so onGetTemplate runs again and shows the other state.
 */
package com.cp.dependencyprovider;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.MessageTemplate;
import androidx.car.app.model.Template;

import com.coulombtech.R;
import com.cp.session.Session;

/**
 * The car app's account screen (Utility.getAccountsScreen): who is signed in, with sign-out; when
 * nobody is, sign-in. A sign-in made from here is passed back as this screen's result.
 */
public class AndroidAutoAccountsScreen extends Screen
{
	public AndroidAutoAccountsScreen( @NonNull CarContext carContext )
	{
		super( carContext );
	}

	@NonNull
	@Override
	public Template onGetTemplate()
	{
		CarContext carContext = getCarContext();
		MessageTemplate.Builder builder;
		if( Session.hasActiveSession() )
		{
			String name = Session.getActiveUserFullName();
			// An empty or missing full name falls back to the username; if that is null too, the
			// message gets an empty name.
			if( name == null || name.isEmpty() )
			{
				name = Session.getActiveUsername();
			}
			builder = new MessageTemplate.Builder( carContext.getString( R.string.car_signed_in_as, name != null ? name : "" ) );
			builder.addAction( new Action.Builder()
				.setTitle( carContext.getString( R.string.car_sign_out ) )
				.setOnClickListener( () -> {
					Session.logout();
					invalidate();
				} )
				.build() );
		}
		else
		{
			builder = new MessageTemplate.Builder( carContext.getString( R.string.car_not_signed_in ) );
			builder.addAction( new Action.Builder()
				.setTitle( carContext.getString( R.string.car_sign_in_title ) )
				.setOnClickListener( () -> getScreenManager().pushForResult( new AndroidAutoSignInScreen( carContext, false ), result -> {
					// The sign-in screen's Skip finishes with no result, so a null leaves this
					// screen's own result unset; the screen still redraws in case the session
					// changed.
					if( result != null )
					{
						setResult( result );
					}
					invalidate();
				} ) )
				.build() );
		}
		return builder
			.setTitle( carContext.getString( R.string.account_settings ) )
			.setHeaderAction( Action.BACK )
			.build();
	}
}
