package com.cp.dependencyprovider;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.CarToast;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.MessageTemplate;
import androidx.car.app.model.Template;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.coulombtech.R;
import com.cp.session.Session;

/**
 * The car app's sign-in screen (Utility.getSignInScreen): asks the driver to sign in in the app on
 * the phone. Once a session is active it finishes with the user name as its result, which the car
 * screens read as a successful sign-in. Skip (when offered) finishes with no result.
 */
public class AndroidAutoSignInScreen extends Screen implements DefaultLifecycleObserver
{
	public final boolean showSkip;

	public AndroidAutoSignInScreen( @NonNull CarContext carContext, boolean showSkip )
	{
		super( carContext );
		this.showSkip = showSkip;
		getLifecycle().addObserver( this );
	}

	/**
	 * The driver may have signed in on the phone while another screen was on top.
	 */
	@Override
	public void onStart( @NonNull LifecycleOwner owner )
	{
		finishIfSignedIn();
	}

	public boolean finishIfSignedIn()
	{
		if( Session.hasActiveSession() )
		{
			String userName = Session.getActiveUsername();
			setResult( userName != null ? userName : "" );
			finish();
			return true;
		}
		return false;
	}

	@NonNull
	@Override
	public Template onGetTemplate()
	{
		MessageTemplate.Builder builder = new MessageTemplate.Builder( getCarContext().getString( R.string.car_sign_in_on_phone ) )
			.setTitle( getCarContext().getString( R.string.car_sign_in_title ) )
			.setHeaderAction( Action.BACK );
		builder.addAction( new Action.Builder()
			.setTitle( getCarContext().getString( R.string.car_sign_in_done ) )
			.setOnClickListener( () -> {
				if( !finishIfSignedIn() )
				{
					CarToast.makeText( getCarContext(), R.string.car_sign_in_not_yet, CarToast.LENGTH_LONG ).show();
				}
			} )
			.build() );
		if( showSkip )
		{
			builder.addAction( new Action.Builder()
				.setTitle( getCarContext().getString( R.string.car_sign_in_skip ) )
				.setOnClickListener( this::finish )
				.build() );
		}
		return builder.build();
	}
}
