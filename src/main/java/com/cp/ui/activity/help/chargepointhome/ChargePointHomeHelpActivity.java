/*
 * Builds the home charger help screen by inflating one row per help line item into a
 * ConstraintLayout, chaining each row below the previous one by view id. initMenuItems asks
 * initItems whether content can be drawn now. If it can, initItems has already copied the sections
 * and sub pages from ChargePointHomeHelpModel. If it cannot, the progress bar is shown and
 * HomeChargerConfigs is initialised. A later InitializeMainViewEvent carrying a "languageTag"
 * hides the bar and runs initMenuItems again. Rows with a URL target open a help web page, and
 * other rows open a model help screen for the matching sub model.
 */
package com.cp.ui.activity.help.chargepointhome;

import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradaza.core.util.CPMessageHelper;
import com.coulombtech.R;
import com.cp.data.homecharger.HomeChargerConfigs;
import com.cp.session.routes.Launcher;
import com.cp.ui.activity.common.MenuActivity;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ChargePointHomeHelpActivity extends MenuActivity
{
	public static final String TAG = ChargePointHomeHelpActivity.class.getName();
	/**
	 * Sections in display order, each inner list one section's rows, as copies returned by the
	 * model's getItemsCopy.
	 */
	protected List<List<ChargePointHomeHelpLineItem>> mItems;
	/**
	 * Sub pages keyed by a row's non-URL target, which is a model family key in the model's
	 * buildSubItems.
	 */
	protected Map<String, ChargePointHomeHelpModel> mSubItems;
	public ConstraintLayout containerLayout;
	public RelativeLayout progressBar;

	@Override
	public int getMainLayout()
	{
		return R.layout.charge_point_home_help_contents;
	}

	/**
	 * Returns true only when the model copies were taken here; on false the caller draws nothing
	 * and waits for InitializeMainViewEvent.
	 */
	public boolean initItems()
	{
		if (!HomeChargerConfigs.getInstance().shouldFetchHomeChargerConfigFromServer(this))
		{
			mItems = ChargePointHomeHelpModel.getInstance().getItemsCopy();
			mSubItems = ChargePointHomeHelpModel.getInstance().getSubItemsCopy();
			return true;
		}
		else
		{
			progressBar.setVisibility(View.VISIBLE);
			HomeChargerConfigs.getInstance().init(this);
		}
		return false;
	}

	@Override
	public void initMenuItems()
	{
		// Both views come from the main layout, so this must run after the content view is set; a
		// missing container aborts drawing.
		progressBar = findViewById(R.id.progressBar);
		this.containerLayout = findViewById(R.id.ConstraintLayout_chargePointHomeHelpContainer);
		if (containerLayout == null)
		{
			Log.e(TAG, "Could not initialize container to show.");
			return;
		}

		if (initItems())
		{
			if (mItems == null || mItems.isEmpty())
			{
				Log.e(TAG, "No sections found to show.");
				return;
			}

			// lastItem is the view id the next row hangs below; 0 means nothing is placed yet, so
			// the first row attaches to the parent top.
			int lastItem = 0;
			// The counter grows by 10 per drawn section, so the first ids are 100, 200, 300; empty
			// sections are skipped before the increment and use no block.
			int currentSection = 10;
			int nextIndex;
			int currentItem;
			boolean lastSectionFound;
			for(List<ChargePointHomeHelpLineItem> currentSectionItems : mItems)
			{
				if (currentSectionItems == null || currentSectionItems.isEmpty())
				{
					continue;
				}

				nextIndex = currentSection * 10; // gap from section number to leave room for items in this section
				// Position of this section in mItems, used to tell whether it is the final
				// section, which gets no spacer after it.
				currentItem = mItems.indexOf(currentSectionItems);
				lastSectionFound = currentItem == mItems.size() - 1;
				// Example: two rows in the first section get ids 100 and 101 and a spacer gets
				// 102, so the first row of the next section (id 200) is placed below 102.
				lastItem = addSectionItems(currentSectionItems, nextIndex, lastItem, lastSectionFound);
				currentSection = currentSection + 10;
			}
		}
	}

	/**
	 * Subscriber for the event the model posts after rebuilding its configs; events whose JSON
	 * lacks "languageTag" are ignored and the progress bar stays up.
	 */
	@Subscribe
	public void initializeItems(InitializeMainViewEvent event)
	{
		if (!event.object.has("languageTag"))
		{
			return;
		}

		progressBar.setVisibility(View.GONE);
		initMenuItems();
	}

	@Subscribe
	public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event)
	{
		showPushNotificationAsDialog(this, event.message);
	}

	/**
	 * Returns false, adding nothing, for a null item, an empty title or target, or a non-URL
	 * target with no sub model; on true the row is in the container with id nextIndex.
	 */
	public final boolean addItemView(final ChargePointHomeHelpLineItem item, int nextIndex, int lastItem, boolean isLastSectionItem)
	{
		if (item == null || item.title == null ||
				item.title.isEmpty() || item.target == null || item.target.isEmpty())
		{
			return false;
		}
		if (!URLUtil.isValidUrl(item.target) && (mSubItems == null || mSubItems.get(item.target) == null))
		{
			return  false;
		}

		// Inflating against the container without attaching gives the view
		// ConstraintLayout.LayoutParams, which the cast below relies on; the view is attached only
		// by addView.
		ConstraintLayout sectionItemView = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.charge_point_home_help_item, containerLayout, false);
		((TextView) sectionItemView.findViewById(R.id.TextView_title)).setText(item.title);
		TextView textView = sectionItemView.findViewById(R.id.TextView_subText);

		if (item.subText != null && !item.subText.isEmpty())
		{
			textView.setText(item.subText);
		}
		else
		{
			textView.setVisibility(View.GONE);
		}

		if (isLastSectionItem)
		{
			// hide divider for the last item of each section
			sectionItemView.findViewById(R.id.View_divider).setVisibility(View.GONE);
		}

		sectionItemView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The URL check is repeated at click time; a non-URL target opens the model screen
				// with whatever mSubItems holds for it then.
				if (URLUtil.isValidUrl(item.target))
				{
					Launcher.launchHelpWebUrl(ChargePointHomeHelpActivity.this, Uri.parse(item.target), item.title, -1, false);
				}
				else
				{
					ChargePointHomeHelpModel model = null;
					if (mSubItems != null)
					{
						model = mSubItems.get(item.target);
					}
					startActivity(ChargePointHomeModelHelpActivity.createIntent(ChargePointHomeHelpActivity.this, model, item.title));
				}
			}
		});

		// setup constraint for item view
		sectionItemView.setId(nextIndex);
		ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) sectionItemView.getLayoutParams();
		// View ids here are at least 100, so any positive lastItem names an earlier row or spacer.
		if (lastItem > 0)
		{
			layoutParams.topToBottom = lastItem;
		}
		else
		{
			// plug to parent top
			layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
		}
		layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
		layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
		sectionItemView.setLayoutParams(layoutParams);

		// add the view to container
		containerLayout.addView(sectionItemView);
		return true;
	}

	/**
	 * Returns the id of the last view added, or the incoming lastItem when every row was rejected,
	 * so the next section chains below the right view.
	 */
	public final int addSectionItems(List<ChargePointHomeHelpLineItem> sectionItems, int nextIndex, int lastItem, boolean lastSectionFound)
	{
		boolean containsAny = false;
		int currentItem;
		for (ChargePointHomeHelpLineItem item : sectionItems)
		{
			if (item == null)
			{
				continue;
			}

			currentItem = sectionItems.indexOf(item);
			// A row counts as last by its position in the list, so only the final list entry hides
			// its divider.
			final boolean isLastSectionItem = currentItem == sectionItems.size() - 1;

			if (addItemView(item, nextIndex, lastItem, isLastSectionItem))
			{
				lastItem = nextIndex;
				nextIndex++;
				containsAny = true;
			}
		}

		// A spacer follows a section only if it produced a row and is not the final section in
		// mItems.
		if (containsAny && !lastSectionFound)
		{
			addSpacerView(nextIndex, lastItem);
			lastItem = nextIndex;
		}

		return lastItem;
	}

	/**
	 * Places a fixed-height, full-width gap with id nextIndex below view lastItem; a lastItem of 0
	 * or less also pins it to the parent top.
	 */
	public final void addSpacerView(int nextIndex, int lastItem)
	{
		LinearLayout spacerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.spacer_section, containerLayout, false);

		// setup constraint for spacer view
		spacerView.setId(nextIndex);
		ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) spacerView.getLayoutParams();
		layoutParams.topToBottom = lastItem;
		if (lastItem <= 0)
		{
			// plug to parent top
			layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
		}
		layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
		layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
		layoutParams.height = getResources().getDimensionPixelSize(R.dimen.content_margin_standard_plus_2);
		layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
		spacerView.setLayoutParams(layoutParams);

		// add the view to container
		containerLayout.addView(spacerView);
	}

	/**
	 * Carries the configs JSON the model received; the activity reads only its "languageTag" key.
	 */
	public static class InitializeMainViewEvent
	{
		public JSONObject object;

		public InitializeMainViewEvent(JSONObject object)
		{
			this.object = object;
		}
	}
}
