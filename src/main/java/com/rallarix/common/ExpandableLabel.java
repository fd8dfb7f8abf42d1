/*
 * Inflates a fixed layout into itself and uses its text label and arrow icon to show or hide a
 * group of other views together on click. bind must run first: it sets the label text and left
 * drawable, stores the content views, and enables the row and attaches the click listener only
 * when views were given. Each click reads the first content view's visibility and calls
 * setExpanded, which swaps the arrow image, tints it in a dark theme and sets every stored view to
 * VISIBLE or GONE.
 */
package com.rallarix.common;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dradaza.core.util.AndroidUtil;
import com.rallarix.R;

/**
 * A label that can expand/collapse some views under it.
 */
public class ExpandableLabel extends LinearLayout
{
	public static final int LAYOUT_RES = R.layout.expand_collapse_label;

	// Views
	public TextView labelName;
	public ImageView expandIcon;

	/**
	 * The views shown or hidden together; the visibility of {@code contentViews[0]} decides whether a click expands or collapses.
	 */
	public View[] contentViews;

	public ExpandableLabel(Context context)
	{
		super(context);
		initView(context);
	}

	public ExpandableLabel(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	public ExpandableLabel(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView(context);
	}

	public final void initView(Context context)
	{
		// Passing this as the parent with attach true puts the inflated children inside the label
		// itself, so the findViewById calls below find them.
		LayoutInflater.from(context).inflate(LAYOUT_RES, this, true);
		labelName = findViewById(R.id.TextView_labelName);
		expandIcon = findViewById(R.id.ImageView_expandIcon);
	}

	public void bind(@NonNull String labelText, @DrawableRes int icon, @Nullable View... views)
	{
		labelName.setText(labelText);
		labelName.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), icon), null, null, null);

		// A null varargs array and an empty call both count as no content, which disables the
		// label and removes the arrow.
		if (views == null || views.length == 0)
		{
			contentViews = null;
		}
		else
		{
			contentViews = views;
		}

		if (contentViews == null)
		{
			setEnabled(false);
			expandIcon.setVisibility(GONE);
		}
		else
		{
			setEnabled(true);
			expandIcon.setVisibility(VISIBLE);
			this.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Only GONE counts as collapsed, so a first view that is INVISIBLE makes the
					// click collapse the group rather than expand it.
					setExpanded(contentViews[0].getVisibility() == GONE);
				}
			});
		}
	}

	public void hideExpandedIcon()
	{
		if (expandIcon != null)
		{
			// INVISIBLE keeps the icon's space in the row, unlike the GONE used in bind when there
			// is no content.
			expandIcon.setVisibility(INVISIBLE);
		}
	}

	public void setExpanded(boolean expanded)
	{
		int res = expanded ? R.drawable.ic_expand_less_black_24dp : R.drawable.ic_expand_more_black_24dp;
		expandIcon.setImageResource(res);

		// The view's context must be an Activity; any other Context type fails this cast.
		if (AndroidUtil.isDarkTheme((Activity) getContext()))
		{
			expandIcon.getDrawable().setTint(ContextCompat.getColor(getContext(), R.color.bg_white_normal));
		}

		// contentViews must already be set by bind with at least one view, or this loop throws
		// NullPointerException.
		for (View child : contentViews)
		{
			child.setVisibility(expanded ? VISIBLE : GONE);
		}
	}
}
