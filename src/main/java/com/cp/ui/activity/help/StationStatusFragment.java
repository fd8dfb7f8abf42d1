/*
 * Shows a debug list in which each row simulates one kind of charging-station status and lets the
 * user step through every value of that kind. The fragment fills a RecyclerView with a
 * StatusAdapter, which keeps one StatusType and one Statuses holder per row in two parallel arrays
 * indexed by adapter position. The left and right buttons move a row's position within
 * 0..maxPosition. StatusType.setPosition turns that index into fake Status and ChargingStatus
 * values for public rows, or into HomeChargerStatus fields for home rows. StatusType.bind then
 * draws the pills and a text description, and each rebind resets the row to position 0 first.
 */
package com.cp.ui.activity.help;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.data.charging.ChargingStatus;
import com.dradaza.core.data.map.Status;
import com.dradaza.core.util.ChargingActivityUtil;
import com.dradaza.network.data.homecharger.HomeChargerStatus;
import com.coulombtech.R;
import com.cp.ui.activity.homecharger.status.HomeChargerStatusUtil;
import com.cp.util.ObjectsUtil;
import com.cp.util.TimeUtil;
import com.cp.util.ToastUtil;
import com.rallarix.common.LinearLayoutManagerWrapper;

import java.util.Calendar;

/**
 * Used for debugging
 */
public class StationStatusFragment extends Fragment
{

	// Fault ids used by the home FAULT status
	public static int[] faultIds = new int[]{0, 3, 4, 5, 37, 38};
	/**
	 * Inflates a plain list layout and gives it a fresh StatusAdapter, so the demo rows and their
	 * positions live only as long as this adapter instance.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container,
	                         @Nullable Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.list_layout_recyclerview, container, false);
		RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.RecyclerView_list);
		recyclerView.setAdapter(new StatusAdapter());
		recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getActivity(), getClass().getSimpleName()));
		return rootView;
	}

	/**
	 * Returns a new instance of this fragment
	 */
	public static final StationStatusFragment newInstance()
	{
		return new StationStatusFragment();
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
	}

	public void onDetach(Context context)
	{
		super.onDetach();
	}

	/**
	 * Holds the row definitions and their mutable state; types[i] and statuses[i] always describe
	 * the same row i, and the item count is the length of types.
	 */
	public static class StatusAdapter extends RecyclerView.Adapter
	{
		public StatusType[] types;
		public Statuses[] statuses;

		public StatusAdapter()
		{
			// The order here is the row order on screen, and each index doubles as the index into
			// statuses used by the click handlers.
			types = new StatusType[]{StatusType.TITLE, StatusType.PUBLIC, StatusType.PUBLIC_YOU, StatusType.HOME, StatusType.HOME_SCHEDULED};
			statuses = new Statuses[types.length];
			for (int i = 0; i < statuses.length; i++)
			{
				statuses[i] = new Statuses();
				// reset fills maxPosition and the position-0 values before any bind, so bindView
				// never sees an unset holder for a row that has been reset.
				types[i].reset(statuses[i]);
			}
		}

		@Override
		public int getItemViewType(int position)
		{
			// Out-of-range positions yield -1, which onCreateViewHolder treats like any non-title
			// type.
			if (position < 0 || position >= types.length)
			{
				return -1;
			}
			return types[position].ordinal();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			// Only the TITLE ordinal gets the title layout; every other view type, -1 included,
			// gets the pill layout.
			int layoutId = viewType == StatusType.TITLE.ordinal() ? R.layout.debug_layout_title_view : R.layout.debug_layout_status_pills;

			View rootView = LayoutInflater.from(parent.getContext())
			                              .inflate(layoutId,
					                              parent, false);
			return new StatusVH(rootView);
		}

		@Override
		public void onBindViewHolder(
				RecyclerView.ViewHolder holder, int position)
		{
			if (position < 0 || position >= getItemCount())
			{
				return;
			}
			// onCreateViewHolder only ever creates StatusVH, so this cast holds for every holder
			// this adapter receives.
			StatusVH viewHolder = (StatusVH) holder;
			final StatusType statusType = types[position];
			viewHolder.titleView.setText(statusType.getTitle());
			// The TITLE row needs only its heading, so it returns before touching any of the pill
			// views or buttons.
			if (statusType == StatusType.TITLE)
			{
				return;
			}
			// Public rows show the two public pills; for home rows bindHomeChargerStatus later
			// sets those two views to GONE, overriding the INVISIBLE set here.
			if (statusType.isPublic())
			{
				viewHolder.statusView.setVisibility(View.VISIBLE);
				viewHolder.chargingStatusView.setVisibility(View.VISIBLE);
				viewHolder.homeChargerStatusView.setVisibility(View.GONE);
			}
			else
			{
				viewHolder.statusView.setVisibility(View.INVISIBLE);
				viewHolder.chargingStatusView.setVisibility(View.INVISIBLE);
				viewHolder.homeChargerStatusView.setVisibility(View.VISIBLE);
			}
			// The holder is stored as the tag so each click reads the row's current adapter
			// position rather than the position captured at bind time.
			viewHolder.leftButton.setTag(viewHolder);
			viewHolder.leftButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					final StatusVH vh = (StatusVH) view.getTag();
					int position = vh.getAdapterPosition();
					// Position 0 is the lower bound; at 0 a toast reports it instead of stepping.
					if (statuses[position].position > 0)
					{
						statusType.setPosition(statuses[position],
								statuses[position].position - 1);
						StatusType.bind(statusType, vh, statuses[vh.getAdapterPosition()]);
					}
					else
					{
						ToastUtil.showMessage(vh.leftButton.getContext(),
								"First " + statuses[position].position);
					}
				}
			});
			viewHolder.rightButton.setTag(viewHolder);
			viewHolder.rightButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					final StatusVH vh = (StatusVH) view.getTag();
					int position = vh.getAdapterPosition();
					// maxPosition is inclusive, e.g. a HOME row can reach 15 and a PUBLIC row 10;
					// beyond that a toast is shown instead.
					if (statuses[position].position < statuses[position].maxPosition)
					{
						statusType.setPosition(statuses[position],
								statuses[position].position + 1);
						StatusType.bind(statusType,vh, statuses[position]);
					}
					else
					{
						ToastUtil.showMessage(vh.rightButton.getContext(),
								"Last " + statuses[position].position);

					}
				}
			});
			// Resetting on every bind means a row scrolled off screen and back returns to position
			// 0 and loses its stepped value.
			statusType.reset(statuses[position]);
			StatusType.bind(statusType,viewHolder, statuses[position]);
		}

		@Override
		public int getItemCount()
		{
			return types.length;
		}
	}

	/**
	 * Looks up every view once; the TITLE row uses only titleView, because onBindViewHolder
	 * returns right after setting its text.
	 */
	public static class StatusVH extends RecyclerView.ViewHolder
	{
		public TextView statusView;
		public TextView chargingStatusView;
		public TextView homeChargerStatusView;
		public TextView titleView;
		public View progressBar;
		public TextView descriptionView;
		public View leftButton;
		public View rightButton;

		public StatusVH(View itemView)
		{
			super(itemView);
			titleView = (TextView) itemView.findViewById(coil.base.R.id.title);
			statusView = (TextView) itemView.findViewById(R.id.TextView_status);
			chargingStatusView = (TextView) itemView.findViewById(R.id.TextView_chargingStatus);
			homeChargerStatusView = (TextView) itemView.findViewById(R.id.TextView_homeChargerStatus);
			progressBar = itemView.findViewById(R.id.FrameLayout_progressBar);
			descriptionView = (TextView) itemView.findViewById(R.id.TextView_description);
			leftButton = itemView.findViewById(R.id.Button_left);
			rightButton = itemView.findViewById(R.id.Button_right);
		}
	}

	/**
	 * Per-row mutable state: the simulated values plus the current index and its inclusive upper
	 * bound.
	 */
	public static class Statuses
	{
		public Status status;
		public ChargingStatus chargingStatus;

		public HomeChargerStatus homeChargerStatus;
		public int position;
		public int maxPosition;

		public Statuses()
		{
			// Created up front because applyHomeStatus writes into this object's fields without a
			// null check; status and chargingStatus stay null until applyPublicStatus sets them.
			homeChargerStatus = new HomeChargerStatus();
			position = 0;
		}
	}

	/**
	 * Each ordinal is a home row position; FAULT must stay last, because applyHomeStatus clamps
	 * every larger position onto the last value.
	 */
	public enum HomeStatus
	{
		NOT_CONNECTED,
		NOT_PLUGGED_IN,
		SCHEDULED_NOT_PLUGGED_IN,
		SCHEDULED_PLUGGED_IN,
		IN_SCHEDULE_NOT_PLUGGED_IN,

		CHARGING,
		CHARGING_STOPPED,
		NOT_CHARGING,

		FAULT,
	}

	/**
	 * The ordinal is used directly as a public row position, so the 11 values give positions 0 to
	 * 10.
	 */
	public enum PublicStatus
	{
		AVAILABLE,
		IN_USE_WAITING,
		IN_USE_CHARGING,
		IN_USE_NOT_CHARGING,
		IN_USE_FULLY_CHARGED,
		IN_USE_DONE,
		IN_USE_FAULT,

		OUT_OF_NETWORK,
		UNKNOWN,
		OUT_OF_ORDER,
		CLOSED,
	}

	/**
	 * Each constant is one row kind, supplying its heading and whether it simulates a public or a
	 * home station; the shared methods below map a position to simulated data and render it.
	 */
	public enum StatusType
	{
		/**
		 * Counts as public with a maximum of 0, so reset gives its holder AVAILABLE values, which
		 * are never shown because the title row skips binding.
		 */
		TITLE
				{
					@Override
					public boolean isPublic()
					{
						return true;
					}

					@Override
					public int getMaxPosition()
					{
						return 0;
					}

					@Override
					public String getTitle()
					{
						return "Station Status Demo";
					}
				},
		PUBLIC{
			@Override
			public boolean isPublic()
			{
				return true;
			}

			@Override
			public String getTitle()
			{
				return "Public";
			}
		},
		PUBLIC_YOU
				{
					@Override
					public boolean isPublic()
					{
						return true;
					}

					@Override
					public String getTitle()
					{
						return "Public (YOU)";
					}
				},
		HOME
				{
					@Override
					public boolean isPublic()
					{
						return false;
					}

					@Override
					public String getTitle()
					{
						return "Home";
					}
				},
		HOME_SCHEDULED{
			@Override
			public boolean isPublic()
			{
				return false;
			}

			@Override
			public String getTitle()
			{
				return "Home Scheduled ";
			}
		};

		public abstract boolean isPublic();

		public abstract String getTitle();

		/**
		 * Must run before the first bind, since it sets both maxPosition and the simulated values
		 * for position 0.
		 */
		public void reset(Statuses statuses)
		{
			statuses.maxPosition = getMaxPosition();
			setPosition(statuses, 0);
		}

		/**
		 * Public rows get 11 - 1 = 10; home rows get 9 home statuses plus 6 fault ids = 15, and
		 * the extra positions past FAULT are used to pick fault ids.
		 */
		public int getMaxPosition()
		{
			return isPublic() ? (PublicStatus.values().length - 1) : HomeStatus.values().length + (faultIds.length);
		}

		/**
		 * Stores the index and then rewrites the simulated values; the caller must keep position
		 * within 0..maxPosition, as the button handlers do.
		 */
		public void setPosition(Statuses statuses, int position)
		{
			statuses.position = position;
			if (isPublic())
			{
				applyPublicStatus(statuses, position);
			}
			else
			{
				applyHomeStatus(statuses, position);
			}
		}

		/**
		 * Positions 0 to 7 map directly to a HomeStatus, and 8 and above all clamp to FAULT. For
		 * the fault id, faultIndex = max(0, position - 10): position 12 gives faultIds[2] and
		 * position 15 gives faultIds[5], while positions 8 to 10 all give faultIds[0].
		 */
		public final void applyHomeStatus(Statuses statuses, int position)
		{
			int faultIndex = Math.max(0, position - HomeStatus.values().length - 1);
			// Clamping keeps positions past the last ordinal from indexing outside
			// HomeStatus.values().
			position = Math.min(position, HomeStatus.values().length - 1);
			HomeStatus status = HomeStatus.values()[position];
		switch (status)
		{
			case NOT_CONNECTED:
				statuses.homeChargerStatus.isConnected = false;
				statuses.homeChargerStatus.isPluggedIn = false;
				statuses.homeChargerStatus.isDuringScheduledTime = false;
				statuses.homeChargerStatus.faultId = 0;
				statuses.homeChargerStatus.scheduledFor = null;
				statuses.homeChargerStatus.chargingStatus = com.dradaza.core.data.homecharger.ChargingStatus.AVAILABLE;
				break;
			case NOT_PLUGGED_IN:
				statuses.homeChargerStatus.isConnected = true;
				statuses.homeChargerStatus.isPluggedIn = false;
				statuses.homeChargerStatus.isDuringScheduledTime = false;
				statuses.homeChargerStatus.faultId = 0;
				statuses.homeChargerStatus.scheduledFor = null;
				statuses.homeChargerStatus.chargingStatus = com.dradaza.core.data.homecharger.ChargingStatus.AVAILABLE;
				break;
			case SCHEDULED_NOT_PLUGGED_IN:
				statuses.homeChargerStatus.isConnected = true;
				statuses.homeChargerStatus.isPluggedIn = false;
				statuses.homeChargerStatus.isDuringScheduledTime = false;
				statuses.homeChargerStatus.faultId = 0;
				// In Java this local stays in scope for the later cases, so those cases reuse it;
				// each of them assigns a new Calendar before using it.
				Calendar calendar = Calendar.getInstance();
				// One hour ahead of now, e.g. 14:37 becomes 15:37 before TimeUtil formats it.
				calendar.add(Calendar.HOUR, 1);
				statuses.homeChargerStatus.scheduledFor = TimeUtil.formatHHmmTime(calendar.getTime());
				statuses.homeChargerStatus.chargingStatus = com.dradaza.core.data.homecharger.ChargingStatus.AVAILABLE;
				break;
			case SCHEDULED_PLUGGED_IN:
				statuses.homeChargerStatus.isConnected = true;
				statuses.homeChargerStatus.isPluggedIn = true;
				statuses.homeChargerStatus.isDuringScheduledTime = false;
				statuses.homeChargerStatus.faultId = 0;
				calendar = Calendar.getInstance();
				calendar.add(Calendar.HOUR, 1);
				statuses.homeChargerStatus.scheduledFor = TimeUtil.formatHHmmTime(calendar.getTime());
				statuses.homeChargerStatus.chargingStatus = com.dradaza.core.data.homecharger.ChargingStatus.AVAILABLE;
				break;
			case IN_SCHEDULE_NOT_PLUGGED_IN:
				statuses.homeChargerStatus.isConnected = true;
				statuses.homeChargerStatus.isPluggedIn = false;
				statuses.homeChargerStatus.isDuringScheduledTime = true;
				statuses.homeChargerStatus.faultId = 0;
				calendar = Calendar.getInstance();
				// Zeroing the minute gives the start of the current hour, e.g. 14:37 becomes
				// 14:00, so the schedule appears to have already begun.
				calendar.set(Calendar.MINUTE, 0);
				statuses.homeChargerStatus.scheduledFor = TimeUtil.formatHHmmTime(calendar.getTime());
				statuses.homeChargerStatus.chargingStatus = com.dradaza.core.data.homecharger.ChargingStatus.AVAILABLE;
				break;
			case CHARGING:
				statuses.homeChargerStatus.isConnected = true;
				statuses.homeChargerStatus.isPluggedIn = true;
				// The same charging state is shown with an active schedule on the HOME_SCHEDULED
				// row and with no schedule on the HOME row.
				if (this == HOME_SCHEDULED)
				{
					statuses.homeChargerStatus.isDuringScheduledTime = true;
					calendar = Calendar.getInstance();
					calendar.set(Calendar.MINUTE, 0);
					statuses.homeChargerStatus.scheduledFor = TimeUtil.formatHHmmTime(calendar.getTime());
				}
				else
				{
					statuses.homeChargerStatus.isDuringScheduledTime = false;
					statuses.homeChargerStatus.scheduledFor = null;
				}
				statuses.homeChargerStatus.faultId = 0;
				statuses.homeChargerStatus.chargingStatus = com.dradaza.core.data.homecharger.ChargingStatus.CHARGING;
				break;
			case NOT_CHARGING:
				statuses.homeChargerStatus.isConnected = true;
				statuses.homeChargerStatus.isPluggedIn = true;
				if (this == HOME_SCHEDULED)
				{
					statuses.homeChargerStatus.isDuringScheduledTime = true;
					calendar = Calendar.getInstance();
					calendar.set(Calendar.MINUTE, 0);
					statuses.homeChargerStatus.scheduledFor = TimeUtil.formatHHmmTime(calendar.getTime());
				}
				else
				{
					statuses.homeChargerStatus.isDuringScheduledTime = false;
					statuses.homeChargerStatus.scheduledFor = null;
				}
				statuses.homeChargerStatus.faultId = 0;
				statuses.homeChargerStatus.chargingStatus = com.dradaza.core.data.homecharger.ChargingStatus.NOT_CHARGING;
				break;
			case CHARGING_STOPPED:
				statuses.homeChargerStatus.isConnected = true;
				statuses.homeChargerStatus.isPluggedIn = true;
				if (this == HOME_SCHEDULED)
				{
					statuses.homeChargerStatus.isDuringScheduledTime = true;
					calendar = Calendar.getInstance();
					calendar.set(Calendar.MINUTE, 0);
					statuses.homeChargerStatus.scheduledFor = TimeUtil.formatHHmmTime(calendar.getTime());
				}
				else
				{
					statuses.homeChargerStatus.isDuringScheduledTime = false;
					statuses.homeChargerStatus.scheduledFor = null;
				}
				statuses.homeChargerStatus.faultId = 0;
				statuses.homeChargerStatus.chargingStatus = com.dradaza.core.data.homecharger.ChargingStatus.CHARGING_STOPPED;
				break;
			case FAULT:
				statuses.homeChargerStatus.isConnected = true;
				statuses.homeChargerStatus.isPluggedIn = true;
				if (this == HOME_SCHEDULED)
				{
					statuses.homeChargerStatus.isDuringScheduledTime = true;
					calendar = Calendar.getInstance();
					calendar.set(Calendar.MINUTE, 0);
					statuses.homeChargerStatus.scheduledFor = TimeUtil.formatHHmmTime(calendar.getTime());
				}
				else
				{
					statuses.homeChargerStatus.isDuringScheduledTime = false;
					statuses.homeChargerStatus.scheduledFor = null;
				}
				// The only case that sets a non-zero fault id source; every other case writes 0
				// here.
				statuses.homeChargerStatus.faultId = faultIds[faultIndex];
				statuses.homeChargerStatus.chargingStatus = com.dradaza.core.data.homecharger.ChargingStatus.FAULT;
				break;
		}
		}

		/**
		 * Each PublicStatus maps to one Status plus an optional ChargingStatus; a position outside
		 * 0 to 10 would throw ArrayIndexOutOfBoundsException on the values() lookup.
		 */
		public void applyPublicStatus(Statuses statuses, int position)
		{
			PublicStatus status = PublicStatus.values()[position];
			switch (status)
			{
				case AVAILABLE:
					statuses.status = Status.AVAILABLE;
					statuses.chargingStatus = null;
					break;
				case IN_USE_WAITING:
					// Every in-use case marks the station as in use by the driver on the
					// PUBLIC_YOU row and as plainly in use otherwise, with the charging state
					// shared between the two rows.
					statuses.status = this == PUBLIC_YOU ? Status.IN_USE_BY_DRIVER : Status.IN_USE;
					statuses.chargingStatus = ChargingStatus.WAITING;
					break;
				case IN_USE_CHARGING:
					statuses.status = this == PUBLIC_YOU ? Status.IN_USE_BY_DRIVER : Status.IN_USE;
					statuses.chargingStatus = ChargingStatus.CHARGING;
					break;
				case IN_USE_NOT_CHARGING:
					statuses.status = this == PUBLIC_YOU ? Status.IN_USE_BY_DRIVER : Status.IN_USE;
					statuses.chargingStatus = ChargingStatus.NOT_CHARGING;
					break;
				case IN_USE_FULLY_CHARGED:
					statuses.status = this == PUBLIC_YOU ? Status.IN_USE_BY_DRIVER : Status.IN_USE;
					statuses.chargingStatus = ChargingStatus.FULLY_CHARGED;
					break;
				case IN_USE_DONE:
					statuses.status = this == PUBLIC_YOU ? Status.IN_USE_BY_DRIVER : Status.IN_USE;
					statuses.chargingStatus = ChargingStatus.DONE;
					break;
				case IN_USE_FAULT:
					statuses.status = this == PUBLIC_YOU ? Status.IN_USE_BY_DRIVER : Status.IN_USE;
					statuses.chargingStatus = ChargingStatus.FAULT;
					break;

				// Not-in-use states clear chargingStatus to null, which bindChargingStatus shows
				// as a gray "none" pill.
				case OUT_OF_NETWORK:
					statuses.status = Status.OUT_OF_NETWORK;
					statuses.chargingStatus = null;
					break;
				case UNKNOWN:
					statuses.status = Status.UNKNOWN;
					statuses.chargingStatus = null;
					break;
				case OUT_OF_ORDER:
					statuses.status = Status.OUT_OF_ORDER;
					statuses.chargingStatus = null;
					break;
				case CLOSED:
					statuses.status = Status.CLOSED;
					statuses.chargingStatus = null;
					break;
			}
		}

		/**
		 * Static entry point used by the adapter; it simply dispatches to the instance's bindView.
		 */
		public static void bind(StatusType type, StatusVH vh, Statuses statuses)
		{
			type.bindView(vh, statuses);
		}

		public final void bindView(StatusVH vh, Statuses statuses)
		{
			if (isPublic())
			{
				// Built by string concatenation, so a null chargingStatus appears as the text
				// "null" after the colon.
				String description = statuses.status + ":" + statuses.chargingStatus;
				bindStatus(vh, statuses);
				bindChargingStatus(vh, statuses);
				vh.descriptionView.setText(description);
			}
			else
			{
				bindHomeChargerStatus(vh, statuses);
				vh.descriptionView.setText(describeHomeChargerStatus(statuses.homeChargerStatus));
			}
		}

		public final void bindStatus(StatusVH vh, Statuses statuses)
		{
			vh.statusView.setVisibility(View.VISIBLE);
			Status status = statuses.status;
			// Relies on status being non-null, which holds for public rows because every
			// applyPublicStatus case assigns it.
			vh.statusView.setText(status.stringRes);
			vh.statusView.setTextColor(ContextCompat.getColor(vh.statusView.getContext(), android.R.color.white));
			vh.statusView.setBackgroundResource(status.bgRes);
		}

		public final void bindChargingStatus(StatusVH vh, Statuses statuses)
		{
			vh.chargingStatusView.setVisibility(View.VISIBLE);
			ChargingStatus chargingStatus = statuses.chargingStatus;
			// A null value skips ChargingActivityUtil and falls back to a fixed "none" label on a
			// dark gray pill.
			if (chargingStatus != null)
			{
				ChargingActivityUtil.initStatusTextView(vh.chargingStatusView, vh.progressBar, null, null, chargingStatus);
			}
			else
			{
				vh.chargingStatusView.setText("none");
				vh.chargingStatusView.setBackgroundResource(R.drawable.pill_dark_gray);
			}
		}

		public final void bindHomeChargerStatus(StatusVH vh, Statuses statuses)
		{
			// Hides the public pills so only the home charger pill is visible on home rows.
			vh.homeChargerStatusView.setVisibility(View.VISIBLE);
			vh.chargingStatusView.setVisibility(View.GONE);
			vh.statusView.setVisibility(View.GONE);
			HomeChargerStatus homeChargerStatus = statuses.homeChargerStatus;
			HomeChargerStatusUtil.bindHomeChargerStatus(vh.homeChargerStatusView, null, homeChargerStatus);
		}

		/**
		 * Builds a readable summary from the charging status followed by flags; with an active
		 * schedule at 14:37 it yields the status text, then " 14:00", then " During Schedule ".
		 */
		public final String describeHomeChargerStatus(HomeChargerStatus homeChargerStatus)
		{
			StringBuilder description = new StringBuilder();
			description.append(homeChargerStatus.chargingStatus);
			if (!ObjectsUtil.isEmpty(homeChargerStatus.scheduledFor))
			{
				description.append(" ")
				           .append(homeChargerStatus.scheduledFor);
			}
			if (!homeChargerStatus.isConnected)
			{
				description.append(" Not Connected ");
			}
			// During Schedule takes precedence over Scheduled; the Scheduled label tests only for
			// a non-null scheduledFor, separately from the isEmpty check above.
			if (homeChargerStatus.isDuringScheduledTime)
			{
				description.append(" During Schedule ");
			}
			else if (homeChargerStatus.scheduledFor != null)
			{
				description.append(" Scheduled ");
			}
			if (!homeChargerStatus.isPluggedIn)
			{
				description.append(" Not PluggedIn ");
			}
			// Zero means no fault here, so only a non-zero id is appended, after two spaces.
			if (homeChargerStatus.faultId != 0)
			{
				description.append("  ").append(homeChargerStatus.faultId);
			}
			return description.toString();
		}
	}
}
