package com.dradaza.stationdetaillib.viewholders;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dradaza.core.data.stationdetail.TipReply;
import com.dradaza.core.data.stationdetail.TipReplyType;
import com.dradaza.core.util.TimeUtil;
import com.dradaza.stationdetaillib.R;
import com.cpiz.android.bubbleview.BubbleRelativeLayout;

import java.util.List;

/**
 * The {@link TipReplyView} extends a {@link LinearLayout} and is used to display replies
 * associated with a tip.
 */
public class TipReplyView extends LinearLayout
{
	/**
	 * The time zone, reference time and replies are all set together by setReplies and read by
	 * renderReplies.
	 */
	public String timeZoneId;

	public Long referenceTime;

	public List<TipReply> replies;
	public Context context;

	/**
	 * Constructor for the {@link TipReplyView}.
	 * @param context the currently active context
	 */
	public TipReplyView(Context context)
	{
		super(context);
		this.context=context;
	}


	public TipReplyView(Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
		this.context=context;
	}

	public TipReplyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		this.context=context;
	}

	public final void renderReplies()
	{
		// Returns without removing old children. setReplies has already set the view to GONE in
		// this case, so stale bubbles are not shown.
		if(null == replies || 0 == replies.size())
		{
			return;
		}

		// Clears earlier bubbles so that repeated calls do not stack them.
		removeAllViews();
		// For each reply create a speech bubble, display user and reply text, add it to the main view
		for(TipReply reply : replies)
		{
			BubbleRelativeLayout bubbleView = new BubbleRelativeLayout(context);
			addView(bubbleView);
			// Only CHARGEPOINT replies use their own layout. Every other type, including null,
			// uses the third-party layout.
			if(reply.type == TipReplyType.CHARGEPOINT)
			{
				LayoutInflater.from(context).inflate(R.layout.chargepoint_tip_reply, bubbleView);
			}
			else
			{
				LayoutInflater.from(context).inflate(R.layout.third_party_tip_reply, bubbleView);
			}
			// The lookups are scoped to this bubble, so each reply fills its own views.
			TextView entityName = bubbleView.findViewById(R.id.text_view_reply_entity);
			entityName.setText(reply.entityName);
			TextView replyText = bubbleView.findViewById(R.id.text_view_reply_text);
			replyText.setText(reply.text);
			TextView time = bubbleView.findViewById(R.id.text_view_reply_time);
			// The relative time uses the zone and reference time passed to setReplies.
			time.setText(TimeUtil.getRelativeDateString(reply.lastSubmittedTime, timeZoneId, referenceTime));
			bubbleView.setFillColor (Color.TRANSPARENT);
			bubbleView.requestUpdateBubble();
		}
	}

	/**
	 * Sets up the current replies for the view to render.
	 * @param timeZoneId time zone id for calculating replies
	 * @param referenceTime reference time for calculating replies
	 * @param replies the list of current replies
	 */
	public void setReplies(String timeZoneId,Long referenceTime,List<TipReply> replies)
	{
		this.timeZoneId=timeZoneId;
		this.referenceTime=referenceTime;
		this.replies = replies;
		// Visibility is decided before rendering, so an empty or null list leaves the view GONE.
		setVisibility(null == this.replies || 0 == this.replies.size() ? View.GONE : View.VISIBLE);
		renderReplies();
	}

}
