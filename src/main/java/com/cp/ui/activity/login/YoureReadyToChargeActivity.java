/*
 * Shows the signed-in user's avatar and username, then closes itself with RESULT_OK after a fixed
 * three-second delay. Picasso loads the avatar from the session's avatar URL and falls back to a
 * default drawable. The avatar pops in with a scale animation whether the load succeeds or fails.
 * Push-notification events delivered to the @Subscribe handler are shown as a dialog.
 */
package com.cp.ui.activity.login;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradaza.baseandroidcomponents.ui.activity.BaseActivity;
import com.dradaza.core.util.AndroidUtil;
import com.dradaza.core.util.CPMessageHelper;
import com.coulombtech.R;
import com.cp.session.Session;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class YoureReadyToChargeActivity extends BaseActivity
{
	@Override
	public int getLayout()
	{
		return R.layout.youre_ready_to_charge_activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		View rootView = findViewById(R.id.readyToChargeRootView);
		AndroidUtil.applyInsetTo(rootView, getWindow(), this, AndroidUtil.InsetCallFrom.DEFAULT);

		final ImageView avatarView = (ImageView) findViewById(R.id.ImageView_evatar);
		Picasso.with(this)
			.load(Session.getActiveUserEvatarUrl())
			.placeholder(R.drawable.default_evatar).error(R.drawable.default_evatar)
			.into(avatarView, new Callback()
			{
				@Override
				public void onSuccess()
				{

					playAvatarScaleAnimation(avatarView);
				}

				@Override
				public void onError()
				{

					// The error path animates too, so the fallback drawable appears the same way a
					// loaded avatar would.
					playAvatarScaleAnimation(avatarView);
				}
			});
		TextView username = (TextView) findViewById(R.id.TextView_username);
		username.setText(Session.getActiveUsername());

		// The delay runs separately from the image load, so the screen closes after 3000 ms even
		// if the avatar is still loading.
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				setResult(RESULT_OK);
				finish();
			}
		}, 3000);
	}

	@Subscribe
	public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent e)
	{
		showPushNotificationAsDialog(this, e.message);
	}

	private void playAvatarScaleAnimation(ImageView avatarView)
	{
		// Both axes grow from 0 to 1 over 250 ms and are played together by the AnimatorSet, so
		// the avatar scales up evenly from nothing.
		ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(avatarView, "scaleX", 0f, 1f);
		ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(avatarView, "scaleY", 0f, 1f);
		scaleXAnimator.setDuration(250);
		scaleYAnimator.setDuration(250);

		AnimatorSet scaleDown = new AnimatorSet();
		scaleDown.play(scaleXAnimator).with(scaleYAnimator);

		scaleDown.start();
	}
}
