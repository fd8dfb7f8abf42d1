/*
 * Runs a paged walkthrough for tap-to-charge in a ViewPager. It shows two pages, plus a third NFC
 * status page when HCE is supported. The first page plays a looping phone-tap animation. The NFC
 * page shows an on or off layout and a shortcut to the system NFC settings. A broadcast receiver,
 * registered in onCreate and unregistered in onDestroy, redraws the NFC page whenever the adapter
 * state changes. The Previous, Next and Done buttons follow the selected page, and only Done
 * closes the walkthrough, because the back key is overridden.
 */
package com.cp.ui.activity.walkthrough;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dradaza.baseandroidcomponents.ui.activity.BaseActivity;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.util.BundleUtil;
import com.dradaza.core.util.CPMessageHelper;
import com.coulombtech.R;
import com.cp.CpApplication;
import com.cp.session.routes.Params;
import com.cp.ui.animator.AnimatableProperty;
import com.cp.ui.animator.PropertiesAnimator;
import com.cp.util.AndroidUtil;
import com.cp.util.NfcUtil;
import com.cp.util.log.Log;
import com.squareup.otto.Subscribe;
import com.rallarix.common.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Walkthrough activity for the Tap-To-Charge feature.  Demonstrates the tap feature and shows the NFC state.
 */
public class TapToChargeWalkthroughActivity extends BaseActivity
{
	public static final String TAG = TapToChargeWalkthroughActivity.class.getCanonicalName();
	/**
	 * One interpolator is shared by the animator set and by several of its child animators.
	 */
	public static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();
	public BroadcastReceiver nfcStateReceiver;

	/**
	 * Each page type carries the layout it inflates. The order of the list built in populatePages
	 * fixes the page order.
	 */
	public enum WalkthroughPage
	{
		WALKTHROUGH_TAP_TO_CHARGE(R.layout.walkthrough_tap_to_charge),
		WALKTHROUGH_REQUIREMENTS(R.layout.walkthrough_requirements),
		WALKTHROUGH_NFC(R.layout.walkthrough_nfc_is_on_off);

		public int layoutResId;

		WalkthroughPage(@LayoutRes int layoutResId)
		{
			this.layoutResId = layoutResId;
		}
	}

	/**
	 * Creates a start intent for the Walkthrough activity
	 * @param context The current context
	 * @return an Intent object
	 */
	public static Intent createStartIntent(@NonNull Context context)
	{
		return new Intent(context, TapToChargeWalkthroughActivity.class);
	}

	/**
	 * Starts the Walkthrough activity
	 * @param context The current context
	 */
	public static void startActivity(@NonNull Context context)
	{
		context.startActivity(createStartIntent(context));
	}

	@Override
	@LayoutRes
	public int getLayout()
	{
		return R.layout.tap_to_charge_walkthrough_activity;
	}

	@Override
	public void onBackPressed()
	{
		// super is not called, so the back key only records an analytics event and the walkthrough
		// stays open. Done is the only way out.
		AnalyticsWrapper.mMainInstance.trackHardwareBackButtonPressed("Hardware Back Button Pressed", "Tap To Charge Walkthrough");
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		com.dradaza.core.util.AndroidUtil.applyInsetTo(findViewById(R.id.rootView), getWindow(), this,
				com.dradaza.core.util.AndroidUtil.InsetCallFrom.DEFAULT);
		final ViewPager viewPager = (ViewPager)findViewById(R.id.ViewPager);
		final WalkthroughPagerAdapter pagerAdapter = new WalkthroughPagerAdapter();
		viewPager.setAdapter(pagerAdapter);

		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.ViewPagerIndicator);
		indicator.setViewPager(viewPager);

		final View prevButton = findViewById(R.id.View_Left);
		final View nextButton = findViewById(R.id.View_Right);
		final View doneButton = findViewById(R.id.Button_DoneRight);

		// The page-change listener below fires only when the page changes, so page 0's state is
		// set here by hand.
		prevButton.setVisibility(View.INVISIBLE); // First page
		prevButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				goToPreviousPage();
			}
		});

		nextButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				goToNextPage();
			}
		});

		prevButton.setContentDescription(getString(R.string.previous_page_accessibility));
		nextButton.setContentDescription(getString(R.string.next_page_accessibility));

		doneButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finishAndClearLaunchContext();
			}
		});

		// The click handlers and updateNavButtons read these fields, so they must be set before
		// any page is selected.
		this.viewPager = viewPager;
		this.pagerAdapter = pagerAdapter;
		this.previousButton = prevButton;
		this.nextButton = nextButton;
		this.doneButton = doneButton;

		// Page selection is observed through the indicator, which was bound to the pager above.
		// Each selected position updates the nav buttons.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

			@Override
			public void onPageSelected(int position)
			{
				updateNavButtons(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) { }
		});

		// Pages are filled only after the adapter is attached. Until then the adapter reports zero
		// pages.
		populatePages();
		registerNfcReceiver();
	}

	public ViewPager viewPager;
	public WalkthroughPagerAdapter pagerAdapter;
	public View previousButton, nextButton, doneButton;

	/**
	 * The shared launch context is cleared only when it names TAPTOCHARGE, so a launch context
	 * meant for another screen survives.
	 */
	public final void finishAndClearLaunchContext()
	{
		// Clear the launch context if it's for the Tap to Charge Walkthrough
		Params.LaunchContext launchContext = (Params.LaunchContext)BundleUtil.getSerializable
				(CpApplication.getInstance().getLaunchContext(), Params.ARG_LAUNCH_CONTEXT);
		if (launchContext == Params.LaunchContext.TAPTOCHARGE)
		{
			CpApplication.getInstance().clearLaunchContext();
		}

		setResult(RESULT_OK);
		finish();
	}

	/**
	 * The position is clamped to the last page. With three pages, at position 2 this does nothing.
	 */
	public final void goToNextPage()
	{
		int i = viewPager.getCurrentItem();
		if (i < pagerAdapter.getCount() - 1)
		{
			viewPager.setCurrentItem(i + 1, true);
		}
	}

	public final void goToPreviousPage()
	{
		int i = viewPager.getCurrentItem();
		if (i > 0)
		{
			viewPager.setCurrentItem(i - 1, true);
		}
	}

	/**
	 * With three pages, page 0 hides Previous and shows Next. Page 2 shows Previous, hides Next
	 * and shows Done. Without HCE there are two pages, so page 1 is the last one and shows Done.
	 */
	public final void updateNavButtons(int page)
	{
		if (page == 0)
		{
			previousButton.setVisibility(View.INVISIBLE);
		}
		else
		{
			previousButton.setVisibility(View.VISIBLE);
		}

		if (page == viewPager.getAdapter().getCount() - 1)
		{
			nextButton.setVisibility(View.INVISIBLE);
			doneButton.setVisibility(View.VISIBLE);
		}
		else
		{
			nextButton.setVisibility(View.VISIBLE);
			doneButton.setVisibility(View.INVISIBLE);
		}
	}

	public class WalkthroughPagerAdapter extends PagerAdapter
	{
		public List<WalkthroughPage> pages = new ArrayList<WalkthroughPage>();

		@Override
		public View instantiateItem(ViewGroup container, int position)
		{
			LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());

			WalkthroughPage pageType = pages.get(position);
			View page = layoutInflater.inflate(pageType.layoutResId, container, false);

			// Cancelling first clears animatorSet, so startTapAnimation builds a new set bound to
			// this newly inflated page's image views rather than restarting a set tied to an old
			// view.
			if (pageType.layoutResId == R.layout.walkthrough_tap_to_charge)
			{
				cancelAnimation();
				startTapAnimation(page);
			}
			else if (pageType == WalkthroughPage.WALKTHROUGH_NFC)
			{
				setupNfcLayout(page);
			}

			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			// The page view is only removed, and any running tap animation keeps going.
			if (object instanceof View)
			{
				container.removeView((View)object);
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			return view == object;
		}

		@Override
		public int getCount()
		{
			return pages.size();
		}

		/**
		 * The given list is copied into the adapter's own list, then the pager is told to rebuild.
		 */
		public void setPages(List<WalkthroughPage> pages)
		{
			this.pages.clear();
			this.pages.addAll(pages);
			notifyDataSetChanged();
		}
	}

	/**
	 * Non-null while the tap animation should keep looping. cancelAnimation sets it to null, which
	 * stops the restart in onAnimationEnd.
	 */
	public AnimatorSet animatorSet = null;

	/**
	 * The set is built only when none exists. Otherwise the cached set, and the views it was built
	 * against, is started again.
	 */
	public final void startTapAnimation(View animView)
	{
		if (animatorSet == null)
		{
			final ImageView ivPhone = (ImageView)animView.findViewById(R.id.ImageView_tapToChargePhone);
			final ImageView ivWaves = (ImageView)animView.findViewById(R.id.ImageView_tapToChargeWaves);
			final ImageView ivCheck = (ImageView)animView.findViewById(R.id.ImageView_tapToChargeCheck);
			final ImageView ivNote = (ImageView)animView.findViewById(R.id.ImageView_tapToChargeNote);

			Resources resources = animView.getResources();
			Drawable phoneDrawable = ivPhone.getDrawable();
			AndroidUtil.getDisplaySize();
			phoneDrawable.getIntrinsicWidth();

			final float PHONE_TRANSLATION_X_BEFORE_MOVING = resources.getDimensionPixelOffset(R.dimen.tap_to_charge_phone_translation_x);
			// The phone overshoots its resting offset by half a content margin, and aPhoneBack
			// then returns it to PHONE_TRANSLATION_X_BEFORE_MOVING.
			final float PHONE_TRANSLATION_X_MOVE_MAX = PHONE_TRANSLATION_X_BEFORE_MOVING + animView.getResources().getDimensionPixelSize(R.dimen.content_margin_half);
			final float PHONE_TRANSLATION_Y = animView.getResources().getDimensionPixelSize(R.dimen.tap_to_charge_phone_translation_y);

			// Play each portion of the animation one after the other.
			animatorSet = new AnimatorSet();
			animatorSet.setInterpolator(INTERPOLATOR);
			animatorSet.setStartDelay(600);

			animatorSet.addListener(new Animator.AnimatorListener()
			{
				private void resetViews()
				{
					ivPhone.setAlpha(0f);
					ivPhone.setRotation(2f);
					ivPhone.setTranslationX(0f);
					ivPhone.setTranslationY(PHONE_TRANSLATION_Y);

					ivCheck.setAlpha(0f);
					ivNote.setAlpha(0f);
					ivWaves.setAlpha(0f);
				}

				@Override
				public void onAnimationStart(Animator animation)
				{
					// Each run, including each loop restart, begins from hidden icons and the
					// tilted, lowered phone pose.
					resetViews();
				}

				@Override
				public void onAnimationEnd(Animator animation)
				{
					// Restarting on end makes the animation loop. The null check ends the loop
					// once cancelAnimation has run.
					if (animatorSet != null)
					{
						animatorSet.start();
					}
				}

				@Override
				public void onAnimationCancel(Animator animation)
				{

				}

				@Override
				public void onAnimationRepeat(Animator animation)
				{

				}
			});

			// Phone fades in. 600
			ObjectAnimator aPhone = ObjectAnimator.ofFloat(ivPhone, "alpha", 0f, 1f);
			aPhone.setDuration(600);

			// Phone moves forward and rotates 1300
			PropertiesAnimator aPhoneMove = PropertiesAnimator.ofProperties(
					AnimatableProperty.ofFloat(ivPhone, "rotation", 2f, 15f),
					AnimatableProperty.ofFloat(ivPhone, "translationX", 0f, PHONE_TRANSLATION_X_MOVE_MAX),
					AnimatableProperty.ofFloat(ivPhone, "translationY", PHONE_TRANSLATION_Y, 0f)
			);
			aPhoneMove.setDuration(1300);
			aPhoneMove.setInterpolator(INTERPOLATOR);

			// Phone bounces back 200
			ObjectAnimator aPhoneBack = ObjectAnimator.ofFloat(ivPhone, "translationX", PHONE_TRANSLATION_X_MOVE_MAX, PHONE_TRANSLATION_X_BEFORE_MOVING);
			aPhoneBack.setDuration(200);
			aPhoneBack.setInterpolator(INTERPOLATOR);

			// Waves and note fade in. 200
			ValueAnimator aWaves = PropertiesAnimator.ofProperties(
					AnimatableProperty.ofFloat(ivNote, "alpha", 0f, 1f),
					AnimatableProperty.ofFloat(ivWaves, "alpha", 0f, 1f)
			);
			aWaves.setDuration(200);

			// Waves and note fade out and done icon fades in. 200
			PropertiesAnimator aFadeOutWaves = PropertiesAnimator.ofProperties(
					AnimatableProperty.ofFloat(ivNote, "alpha", 1f, 0f),
					AnimatableProperty.ofFloat(ivWaves, "alpha", 1f, 0f),
					AnimatableProperty.ofFloat(ivCheck, "alpha", 0f, 1f)
			);
			aFadeOutWaves.setStartDelay(500);
			aFadeOutWaves.setDuration(200);

			// Fade out phone and done icon. 600
			PropertiesAnimator aFadeOut = PropertiesAnimator.ofProperties(
					AnimatableProperty.ofFloat(ivPhone, "alpha", 1f, 0f),
					AnimatableProperty.ofFloat(ivCheck, "alpha", 1f, 0f)
			);
			aFadeOut.setStartDelay(800);
			aFadeOut.setDuration(600);

			// One pass takes 600 + 1300 + 200 + 200 + (500 + 200) + (800 + 600) = 4400 ms, after
			// the set's 600 ms start delay.
			animatorSet.playSequentially(aPhone, aPhoneMove, aPhoneBack, aWaves, aFadeOutWaves, aFadeOut);
		}

		animatorSet.start();
	}

	public final void cancelAnimation()
	{
		if (animatorSet != null)
		{
			// The field is cleared before cancel() because cancelling an Animator also calls
			// onAnimationEnd, which would otherwise restart the set.
			AnimatorSet set = animatorSet;
			animatorSet = null;
			set.cancel();
		}
	}

	public final void populatePages()
	{
		List<WalkthroughPage> pages = new ArrayList<WalkthroughPage>();
		pages.add(WalkthroughPage.WALKTHROUGH_TAP_TO_CHARGE);
		pages.add(WalkthroughPage.WALKTHROUGH_REQUIREMENTS);

		// The NFC page is added only when HCE is supported, which gives 2 or 3 pages.
		if (NfcUtil.isHceSupported())
		{
			pages.add(WalkthroughPage.WALKTHROUGH_NFC);
		}

		pagerAdapter.setPages(pages);
	}

	public final void setupNfcLayout(View nfcLayout)
	{
		// The tag lets refreshNfcLayout find this page again inside the pager. The method can be
		// called again on the same view to re-apply the on/off state.
		nfcLayout.setTag("TAG_NFC_IS_ON_OFF_LAYOUT");

		// Attach click listener to the "Go To Settings" button
		final Button goToSettingsButton = (Button)nfcLayout.findViewById(R.id.Button_goToSettings);
		if (goToSettingsButton != null)
		{
			goToSettingsButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// No enter/exit transitions when launching settings.
					Intent goToSettingsIntent = new Intent(Settings.ACTION_NFC_SETTINGS);
					startActivity(goToSettingsIntent);
					overridePendingTransition(0, 0);
				}
			});
		}

		View nfcOffView = nfcLayout.findViewById(R.id.nfc_is_off_layout);
		View nfcOnView = nfcLayout.findViewById(R.id.nfc_is_on_layout);

		/*
		 * Show layout based on whether NFC is ON or OFF
		 */
		if (NfcUtil.isNfcEnabled())
		{
			nfcOffView.setVisibility(View.GONE);
			nfcOnView.setVisibility(View.VISIBLE);
		}
		else
		{
			nfcOffView.setVisibility(View.VISIBLE);
			nfcOnView.setVisibility(View.GONE);
		}
	}

	/**
	 * The receiver is unregistered and the looping animation stopped before the base class tears
	 * down.
	 */
	@Override
	public void onDestroy()
	{
		unregisterNfcReceiver();
		cancelAnimation();
		super.onDestroy();
	}

	/**
	 * Register a receiver to monitor changes to the NFC state
	 */
	public final void registerNfcReceiver()
	{
		IntentFilter intentFilter = new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);
		nfcStateReceiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				// Update the status on the UI
				boolean isNfcEnabled = NfcUtil.isNfcEnabled();
				Log.i(TAG, "BroadcastReceiver(ACTION_ADAPTER_STATE_CHANGED) : NfcUtils.isNfcEnabled() = " + isNfcEnabled);
				refreshNfcLayout();
			}
		};
		TapToChargeWalkthroughActivity.this.registerReceiver(nfcStateReceiver, intentFilter);
	}

	/**
	 * Unregister the NFC broadcast receiver
	 */
	public final void unregisterNfcReceiver()
	{
		TapToChargeWalkthroughActivity.this.unregisterReceiver(nfcStateReceiver);
		nfcStateReceiver = null;
	}

	public final void refreshNfcLayout()
	{
		// No view is found when the NFC page is not currently instantiated by the pager, or when
		// HCE is unsupported, and then nothing is refreshed.
		View nfcIsOnOffLayout = viewPager.findViewWithTag("TAG_NFC_IS_ON_OFF_LAYOUT");
		if (nfcIsOnOffLayout != null)
		{
			setupNfcLayout(nfcIsOnOffLayout);
		}
	}

	@Subscribe
	public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event)
	{
		// Incoming push notifications are shown as a dialog over the walkthrough.
		showPushNotificationAsDialog(this, event.message);
	}
}
