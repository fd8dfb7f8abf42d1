package com.dradaza.stationdetaillib.viewholders;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.data.stationdetail.Tip;
import com.dradaza.core.ui.dialog.ConfirmDialogFragment;
import com.dradaza.core.util.TimeUtil;
import com.dradaza.stationdetaillib.R;
import com.dradaza.stationdetaillib.StationDetailLib;
import com.dradaza.stationdetaillib.listeners.TipsViewsClickListener;
import com.squareup.picasso.Picasso;

/**
 * The {@link com.dradaza.stationdetaillib.viewholders.TipsViewHolder} extends a
 * {@link RecyclerView.ViewHolder} and is used to display
 * {@link Tip}s in the station details screen.
 */
public class TipsViewHolder extends RecyclerView.ViewHolder
{
	public static final boolean DEBUG = StationDetailLib.getInstance().isDEBUG();

	public final ImageView avatarView;
	public final TextView avatarNameView;
	public final TextView tipTextView;
	public final TextView timeStampView;
	public final TextView reportTipView;
	public final ImageView overflowButton;

	public String timeZoneId;
	public Long referenceTime;

	public TipsViewsClickListener clickListener;

	/**
	 * Static, so it is shared by all holders. It must be set before binding, or URLs begin with
	 * "null".
	 */
	public static String baseEvatarImageUrl;

	public static final String EXTRA_TIP_ID = "EXTRA_TIP_ID";
	public static final String TIP_DELETION_CONFIRMATION_FRAGMENT_TAG = "TIP_DELETION_CONFIRMATION_FRAGMENT_TAG";
public TipReplyView repliesView;

	/**
	 * Constructor for a {@link com.dradaza.stationdetaillib.viewholders.TipsViewHolder}.
	 *
	 * @param context Current context.
	 * @param parent Parent.
	 * @param timeZoneId time zone id used for the time stamps
	 */
	public TipsViewHolder(Context context, @NonNull ViewGroup parent, String timeZoneId, Long referenceTime, TipsViewsClickListener tipsViewsClickListener)
	{
		super(LayoutInflater.from(context).inflate(R.layout.station_details_item_tip, parent, false));
		avatarView = (ImageView)itemView.findViewById(R.id.ImageView_evatar);
		avatarNameView = (TextView)itemView.findViewById(R.id.TextView_evatarname);
		tipTextView = (TextView)itemView.findViewById(R.id.TextView_tip);
		timeStampView = (TextView)itemView.findViewById(R.id.TextView_timeStamp);
		reportTipView = (TextView)itemView.findViewById(R.id.TextView_reportTip);
		overflowButton = (ImageView)itemView.findViewById(R.id.ImageButton_overflow);
		repliesView=(TipReplyView)itemView.findViewById(R.id.linear_layout_replies);
		this.timeZoneId = timeZoneId;
		this.referenceTime = referenceTime;
		this.clickListener = tipsViewsClickListener;
	}

	/**
	 * For example, evatarId 42 gives the base URL followed by "/42.png".
	 */
	public static String getEvatarImageUrl(long evatarId)
	{
		return baseEvatarImageUrl + "/" + evatarId + ".png";
	}

	public static void setBaseEvatarImageUrl(String baseUrl)
	{
		baseEvatarImageUrl = baseUrl;
	}

	public void bind(@NonNull Tip tip, final long stationId)
	{
		final Context context = itemView.getContext();
		// The placeholder shows until the image loads.
		Picasso.get().load(getEvatarImageUrl(tip.evatarId)).placeholder(R.drawable.ic_evatar_placeholder).into(avatarView);
		timeStampView.setText(TimeUtil.getRelativeDateString(tip.lastSubmittedTime, timeZoneId, referenceTime));
		avatarNameView.setText(tip.evatarName);
		tipTextView.setText(tip.text);

		// Holders are reused, so each branch resets the visibility and listeners that the other
		// branch may have set.
		if(tip.editableByUser)
		{
			reportTipView.setVisibility(View.GONE);
			reportTipView.setOnClickListener(null);
			overflowButton.setVisibility(View.VISIBLE);
			// A new popup is built on every bind, so it always captures the current tip.
			final PopupMenu popupMenu = new PopupMenu(context, overflowButton);
			popupMenu.getMenuInflater().inflate(R.menu.edit_delete, popupMenu.getMenu());
			popupMenu.setOnMenuItemClickListener(item ->
			{
				int itemId = item.getItemId();
				if(itemId == R.id.edit)
				{
					// A null listener means Edit does nothing, but the click is still consumed.
					if(clickListener != null)
					{
						clickListener.onEditTipClicked(stationId, tip);
					}
					return true;
				}
				else if(itemId == R.id.delete)
				{
					Bundle bundle = new Bundle();
					// The tip id travels under EXTRA_TIP_ID with the dialog tag. Whatever handles
					// that tag reads it from the bundle.
					bundle.putString(EXTRA_TIP_ID, tip.id);
					int confirmationMessage;
					// Any tip on more than one station gets the multi-station message. A count of
					// 0 or 1 gets the single-station message.
					if(tip.stationCount > 1)
					{
						confirmationMessage = R.string.multiple_stations_tip_delete_confirm;
					}
					else
					{
						confirmationMessage = R.string.single_station_tip_delete_confirm;
					}
					ConfirmDialogFragment.showDialog((FragmentActivity)context, confirmationMessage,
							android.R.string.ok, android.R.string.cancel, bundle, TIP_DELETION_CONFIRMATION_FRAGMENT_TAG);
					return true;
				}
				// Unhandled menu ids are not consumed.
				return false;
			});
			overflowButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					popupMenu.show();
				}
			});
		}
		else
		{
			overflowButton.setVisibility(View.GONE);
			overflowButton.setOnClickListener(null);
			reportTipView.setVisibility(View.INVISIBLE);
		}
		// Rebuilt on every bind. Null or empty tipReplies hides the replies view.
		repliesView.setReplies(timeZoneId,referenceTime,tip.tipReplies);
	}
}
