/*
 * Builds one page of the home charger intro slides from a layout resource passed through
 * newInstance. Only the home slide layout is customized. A non-dollar currency swaps in a
 * different product photo. The stored home charger branding can replace the marketing text and
 * load a product image from a URL through Picasso. The destroyed flag, set in onDestroy, lets the
 * asynchronous image callback skip updating views once the fragment is gone.
 */
package com.cp.ui.activity.homecharger.status;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dradaza.core.data.Currency;
import com.dradaza.core.data.homecharger.HomeChargerConfigResponse;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.coulombtech.R;
import com.cp.util.HomeChargerUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class HomeIntroSlidePageFragment extends Fragment
{
	/**
	 * Argument key holding the layout resource id; onCreateView reads it from the arguments, so
	 * pages are created through newInstance.
	 */
	static final String EXTRA_LAYOUT = "EXTRA_LAYOUT";
	public boolean destroyed = false;

	public static boolean isDestroyed(HomeIntroSlidePageFragment fragment)
	{
		return fragment.destroyed;
	}

	public static HomeIntroSlidePageFragment newInstance(@LayoutRes int layout)
	{
		HomeIntroSlidePageFragment homeIntroSlidePageFragment = new HomeIntroSlidePageFragment();
		Bundle args = new Bundle();
		args.putInt(EXTRA_LAYOUT, layout);
		homeIntroSlidePageFragment.setArguments(args);
		return homeIntroSlidePageFragment;
	}

	@Nullable
	@Override
	public View onCreateView(final LayoutInflater inflater,
							 final ViewGroup container,
							 final Bundle savedInstanceState)
	{
		int introSlideLayout = getArguments().getInt(EXTRA_LAYOUT);
		View introSlidePageView = inflater.inflate(introSlideLayout, container, false);
		if (null != introSlidePageView)
		{
			if (introSlideLayout == R.layout.home_charger_intro_slide_home)
			{
				final TextView fillerTextView = (TextView) introSlidePageView.findViewById(R.id.TextView_homeCharger_intro);
				final ImageView homeChargerImageView = (ImageView) introSlidePageView.findViewById(R.id.ImageView_homeChargerIntroSlideHome);
				if (fillerTextView != null && homeChargerImageView != null)
				{
					final Currency currency = CPNetworkSharedPrefs.getCurrency();
					// A null currency leaves the layout's default image, the same as a dollar
					// symbol.
					if (currency != null && !"$".equals(currency.symbol))
					{
						// Non-dollar currency: show the EU product photo
						homeChargerImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_eu_panda_photo));
					}

					final HomeChargerConfigResponse homeChargerConfigResponse = CPNetworkSharedPrefs.getHomeChargerConfig();
					// Each branding field is applied only when non-empty, so an empty message
					// keeps the layout text and an empty URL keeps the current image.
					if (homeChargerConfigResponse != null && null != homeChargerConfigResponse.branding)
					{
						if (!TextUtils.isEmpty(homeChargerConfigResponse.branding.localizedMarketingMessage))
						{
							fillerTextView.setText(homeChargerConfigResponse.branding.localizedMarketingMessage);
						}
						if (!TextUtils.isEmpty(homeChargerConfigResponse.branding.productImageUrl))
						{
							String imageUrl = HomeChargerUtil
									.getCorrectImageUrlByDensity(homeChargerConfigResponse.branding.productImageUrl
									);

							// The load runs asynchronously; the image view changes only when the
							// target receives a bitmap.
							Picasso.with(getContext())
									.load(imageUrl)
									.into(createImageTarget(homeChargerImageView));
						}
					}

					// The text view is made visible whether or not branding supplied a message.
					fillerTextView.setVisibility(View.VISIBLE);
				}
			}
		}
		return introSlidePageView;
	}

	@Override
	public void onDestroy()
	{
		// Set before super.onDestroy, so a bitmap arriving from this point on is ignored by the
		// image target.
		destroyed = true;
		super.onDestroy();
	}

	public final Target createImageTarget(final ImageView homeChargerImageView)
	{
		return new Target()
		{
			@Override
			public void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom loadedFrom)
			{
				// A null bitmap or a destroyed fragment leaves the image unchanged.
				if (bitmap != null)
				{
					if (!isDestroyed(HomeIntroSlidePageFragment.this))
					{
						BitmapDrawable bitmapDrawable = new BitmapDrawable(HomeIntroSlidePageFragment.this.getResources(), bitmap);
						homeChargerImageView.setImageDrawable(bitmapDrawable);
					}
				}
			}

			// On failure the view keeps its layout default or the currency-based photo.
			@Override
			public void onBitmapFailed(final Drawable errorDrawable)
			{
				// no action
			}

			@Override
			public void onPrepareLoad(final Drawable placeHolderDrawable)
			{

			}
		};
	}
}
