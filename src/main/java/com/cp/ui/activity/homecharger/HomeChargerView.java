/*
 * Custom FrameLayout that inflates a charger image and an LED strip and renders a
 * HomeChargerStatus into them. setStatus first sets the image and its opacity, then the LED state.
 * The LED shows either a solid colour, an endless blue pulse while charging, or a looping green
 * double blink. Each LED change passes through stopAnimations first, so at most one animation
 * drives the LED at a time. The colour fields are read once in initView, which every constructor
 * calls.
 */
package com.cp.ui.activity.homecharger;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dradaza.core.data.homecharger.ChargingStatus;
import com.dradaza.network.data.homecharger.HomeChargerStatus;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.coulombtech.R;

/**
 * View for the Home Charger image and LED view.
 */
public class HomeChargerView extends FrameLayout
{
	public ImageView chargerImage;

	public View ledView;
	/**
	 * Holds the charging pulse. It is null when no pulse is running, because stopAnimations clears
	 * it.
	 */
	public ValueAnimator ledAnimator;
	public LedBlinkSequence flashSequence;

	public int transparentColor;
	public int blueColor;
	public int brightBlueColor;
	public int darkBlueColor;
	public int greenColor;
	public int blackColor;


	public HomeChargerView(Context context)
	{
		super(context);
		initView(context);
	}

	public HomeChargerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	public HomeChargerView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initView(context);
	}


	/**
	 * Sets the HomeChargerStatus to display.
	 * @param status HomeChargerStatus
	 */
	public void setStatus(@NonNull HomeChargerStatus status)
	{
		updateChargerImage(status);
		updateLed(status);
	}

	/**
	 * Animations are stopped first; otherwise a running animator would overwrite this colour on
	 * its next frame.
	 */
	private void setLedColor(int color)
	{
		stopAnimations();
		ledView.setBackgroundColor(color);
	}

	public final void stopAnimations()
	{
		if (ledAnimator != null)
		{
			ledAnimator.cancel();
			ledAnimator = null;
		}
		if (flashSequence != null)
		{
			flashSequence.cancelAll();
			flashSequence = null;
		}
	}

	/**
	 * Starts the green LED flashing animation.
	 */
	public final void startFlash()
	{
		stopAnimations();
		flashSequence = new LedBlinkSequence();
		flashSequence.startSequence();
	}

	/**
	 * Initializes the view.
	 */
	public final void initView(Context context)
	{
		Resources resources = getResources();

		//Get colors
		transparentColor = resources.getColor(android.R.color.transparent);
		greenColor = resources.getColor(R.color.home_charger_led_green);
		blackColor = resources.getColor(android.R.color.black);
		blueColor = resources.getColor(R.color.home_charger_led_blue);
		brightBlueColor = resources.getColor(R.color.home_charger_led_blue_bright);
		darkBlueColor = resources.getColor(R.color.home_charger_led_blue_dark);

		View view = LayoutInflater.from(context).inflate(R.layout.home_charger_view, this, true);

		ledView = view.findViewById(R.id.View_led);

		//Get the image
		chargerImage = view.findViewById(R.id.ImageView_charger);

		// Sets only the initial image, chosen by region; updateChargerImage replaces it once a
		// status arrives.
		if (CPNetworkSharedPrefs.belongsToNARegion())
		{
			chargerImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_charger_ready));
		}
		else
		{
			chargerImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_charger_ready_eu));
		}
	}

	/**
	 * Updates the charger image.
	 */
	public final void updateChargerImage(HomeChargerStatus status)
	{
		//Set the image
		if (status.isPluggedIn || status.isCharging())
		{
			// The charging image is used when the plug is in or charging is reported; otherwise
			// the ready image is used.
			chargerImage.setImageResource(status.getChargingImageResId());
		}
		else
		{
			chargerImage.setImageResource(status.getReadyImageResId());
		}

		//Set opaquness
		if (status.isConnected)
		{
			chargerImage.setAlpha(1.0f);
		}
		else
		{
			// A disconnected charger is dimmed to a quarter opacity.
			chargerImage.setAlpha(0.25f);
		}
	}

	/**
	 * Updates the LEDview
	 */
	public final void updateLed(HomeChargerStatus status)
	{
		stopAnimations();

		//If PLP not connected, make transparent.
		if (!status.isConnected)
		{
			setLedColor(transparentColor);
			return;
		}

		//PLP connected, check the charging status.
		ChargingStatus chargingStatus = status.chargingStatus;

		// Available and plugged in gives solid blue. Available and unplugged with a schedule,
		// outside its scheduled time, gives the green blink. Any other available case gives solid
		// green. Charging gives the blue pulse, a fault gives the fault's pill colour, and
		// anything else gives blue.
		if (chargingStatus == ChargingStatus.AVAILABLE)
		{
			//The Panda is "available", check if it's plugged in.
			if (status.isPluggedIn)
			{
				setLedColor(blueColor);
			}
			else
			{
				//Plug is not in, check if this charger has an active schedule.
				if (status.hasSchedule() && !status.isDuringScheduledTime)
				{
					//Active schedule outside its scheduled time - flash green.
					startFlash();
				}
				else
				{
					//Not plugged in - make it green.
					setLedColor(greenColor);
				}
			}
		}
		else if (chargingStatus == ChargingStatus.CHARGING)
		{
			//The Panda is charging.
			startBlinking();
		}
		else if (chargingStatus == ChargingStatus.FAULT)
		{
			// The fault's colour is a resource id, so it is resolved to a colour int before it is
			// applied.
			int fault = status.getFault().statusPillColor.ledColorRes;
			setLedColor(getResources().getColor(fault));
		}
		else
		{
			//Default for any other values for chargingStatus.
			setLedColor(blueColor);
		}
	}

	/**
	 * Starts blinking the LED color.
	 */
	public final void startBlinking()
	{
		// Reuses an existing animator. updateLed always calls stopAnimations first, so on that
		// path a new animator is built each time.
		if (ledAnimator == null)
		{
			ledAnimator = ObjectAnimator.ofInt(ledView, "backgroundColor",
				darkBlueColor, brightBlueColor);
			// Each pass runs 1720 ms from dark to bright, and REVERSE plays it back, so one full
			// dark-bright-dark cycle takes 3440 ms.
			ledAnimator.setDuration(1720);
			ledAnimator.setEvaluator(new ArgbEvaluator());
			ledAnimator.setInterpolator(new DecelerateInterpolator());
			ledAnimator.setRepeatCount(ValueAnimator.INFINITE);
			ledAnimator.setRepeatMode(ValueAnimator.REVERSE);
		}

		ledAnimator.start();
	}

	public void setLedColorGreen()
	{
		setLedColor(greenColor);
	}

	/**
	 * Four 2 ms colour jumps played in sequence. After 4000 ms the LED goes off, then 200 ms later
	 * on, then 200 ms later off, then 200 ms later on. That makes two short blinks in a cycle of
	 * about 4608 ms, which the end listener repeats.
	 */
	public class LedBlinkSequence
	{
		public final AnimatorSet animatorSet;
		public final ValueAnimator firstFlash;
		public final ValueAnimator secondFlash;
		public final ValueAnimator thirdFlash;
		public final ValueAnimator fourthFlash;

		public LedBlinkSequence()
		{
			firstFlash = ObjectAnimator.ofInt(ledView, "backgroundColor",
				greenColor, transparentColor);
			firstFlash.setEvaluator(new ArgbEvaluator());
			firstFlash.setDuration(2);
			firstFlash.setStartDelay(4000);

			secondFlash = ObjectAnimator.ofInt(ledView, "backgroundColor",
				transparentColor, greenColor);
			secondFlash.setEvaluator(new ArgbEvaluator());
			secondFlash.setDuration(2);
			secondFlash.setStartDelay(200);

			thirdFlash = ObjectAnimator.ofInt(ledView, "backgroundColor",
				greenColor, transparentColor);
			thirdFlash.setEvaluator(new ArgbEvaluator());
			thirdFlash.setDuration(2);
			thirdFlash.setStartDelay(200);

			fourthFlash = ObjectAnimator.ofInt(ledView, "backgroundColor",
				transparentColor, greenColor);
			fourthFlash.setEvaluator(new ArgbEvaluator());
			fourthFlash.setDuration(2);
			fourthFlash.setStartDelay(200);

			animatorSet = new AnimatorSet();
			// Restarting the set when it ends turns the single sequence into an endless loop.
			animatorSet.addListener(new AnimatorListenerAdapter()
			{
				@Override
				public void onAnimationEnd(Animator animation)
				{
					animatorSet.start();
				}
			});

			animatorSet.playSequentially(firstFlash, secondFlash, thirdFlash, fourthFlash);
		}

		public void cancelAll()
		{
			// The listener must be removed before end(), because end() fires onAnimationEnd, which
			// would otherwise start the set again.
			animatorSet.removeAllListeners();
			animatorSet.end();
			animatorSet.cancel();

			firstFlash.cancel();
			secondFlash.cancel();
			thirdFlash.cancel();
			fourthFlash.cancel();
		}

		public void startSequence()
		{
			// Green is set at once so the LED is lit during the 4000 ms delay before the first
			// flash.
			ledView.setBackgroundColor(greenColor);
			animatorSet.start();
		}
	}
}
