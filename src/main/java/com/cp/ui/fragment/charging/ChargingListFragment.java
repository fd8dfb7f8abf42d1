/*
 * Shows the user's charging sessions as a paginated list built from monthly charging-activity
 * pages, with a summary view for one month above the rows. Each page's months are flattened into a
 * single session list, and each session is tagged with its month's position in monthInfos;
 * scrolling uses that tag to keep currentMonth on the month of the first fully visible row. A
 * delayed layout check runs after data arrives or the month changes; if no row is completely
 * visible, it moves the summary into the list as a synthetic first row of view type 2. The
 * download callbacks fill chargingActivity, monthInfos, currentMonth and energyPricePerKwh, or
 * onViewCreated fills them from a response cached on the MapActivity bottom navigation view. Otto
 * subscriptions and activity results feed clicks, charger updates and session status back in;
 * results from child screens set refreshPending, and onResume consumes it with one full reload,
 * otherwise re-polling the active sessions.
 */
package com.cp.ui.fragment.charging;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.app.BuildConfig;
import com.dradaza.baseandroidcomponents.ui.activity.BaseActivity;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.charging.ChargingActivityMonthly;
import com.dradaza.core.data.charging.MonthInfo;
import com.dradaza.core.data.charging.TrendMode;
import com.dradaza.core.data.map.ChargingSession;
import com.dradaza.core.framework.events.data.HomeChargerChargingUpdateEvent;
import com.dradaza.core.framework.events.data.PublicChargerChargingUpdateEvent;
import com.dradaza.core.util.AndroidUtil;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.core.util.CollectionUtil;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.driverbff.GetMonthlyChargingActivitiesRequest;
import com.dradaza.network.driverbff.GetSessionDetailsApiRequest;
import com.dradaza.network.mapcache.chargingstatus.ChargingStatusRequestParams;
import com.dradaza.network.mapcache.chargingstatus.ChargingStatusResponse;
import com.dradaza.network.mapcache.chargingstatus.ChargingStatusResponseCallback;
import com.dradaza.network.mapcache.monthly.GetChargingActivityMonthlyRequestParams;
import com.dradaza.network.mapcache.monthly.GetChargingActivityMonthlyResponse;
import com.coulombtech.R;
import com.cp.bottomtabs.ui.CPBottomNavigationView;
import com.cp.framework.events.data.ChargingSessionItemClickedEvent;
import com.cp.framework.events.data.ChargingTrendsEvents;
import com.cp.session.Schedulers;
import com.cp.session.Session;
import com.cp.session.config.Config;
import com.cp.ui.activity.account.ev.MyEvActivity;
import com.cp.ui.activity.account.monthlystatements.MonthlyStatementsActivity;
import com.cp.ui.activity.charging.ChargingListActivity;
import com.cp.ui.activity.charging.ChargingSessionViewHolder;
import com.cp.ui.activity.charging.MonthlySummaryViewHolder;
import com.cp.ui.activity.charging.TrendsActivity;
import com.cp.ui.activity.chargingDetails.ChargingDetailsActivity;
import com.cp.ui.activity.homecharger.schedule.ChooseUtilityPriceActivity;
import com.cp.ui.activity.map.MapActivity;
import com.cp.ui.dialog.AppPromotionManager;
import com.cp.ui.dialog.ChargingDetailsBottomSheetDialog;
import com.cp.ui.fragment.PaginatedListNetworkFragment;
import com.cp.ui.view.ChargingActivityListDividerItemDecoration;
import com.cp.ui.view.charging.MonthlySummaryView;
import com.cp.util.log.Log;
import com.google.android.flexbox.FlexboxLayout;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Display the list of charging activities for the user, from the current time back till the
 * end of the data. Also show the monthly summary for the most recent month as a fixed element
 * at the top of the list.
 */
public class ChargingListFragment extends PaginatedListNetworkFragment<ChargingSession, ChargingSessionViewHolder>
		implements View.OnClickListener {
	/**
	 * Built from ChargingListActivity's class name rather than this fragment's, so this class logs
	 * under that activity's tag.
	 */
	private static final String TAG4 = ChargingListActivity.class.getName();

	/**
	 * The monthly summary shown above the list.
	 */
	private MonthlySummaryView monthlySummaryView;

	/**
	 * Flexbox inside the summary view that holds the pie chart; updateSummaryLayout reads its line
	 * count to decide whether to switch the summary to the two-line layout.
	 */
	private FlexboxLayout pieChartLayout;

	private ImageView infoButton;

	/**
	 * Visible and clickable only when the dynamic monthly-statement config allows it; otherwise it
	 * is set to GONE.
	 */
	private TextView monthlyStatementButton;

	/**
	 * Body of the latest monthly response. It supplies helpText for the info popup and is passed
	 * into every summary update, and it stays null until a download succeeds or a cached response
	 * is reused.
	 */
	private ChargingActivityMonthly chargingActivity;

	/**
	 * The month currently shown in the monthly summary.
	 */
	private MonthInfo currentMonth;

	/**
	 * The current list of months that has been fetched back from the server as chargingActivities.
	 */
	private List<MonthInfo> monthInfos = new ArrayList<>();

	/**
	 * The current trend mode, used both by the trend page and the monthly summary
	 */
	private TrendMode trendMode = TrendMode.COST;

	/**
	 * Inflated lazily by showHelpPopup and reused across shows; updateMainView nulls it so the
	 * next show inflates a fresh one.
	 */
	private View helpTextPopup;

	private FrameLayout mainContainer;

	/**
	 * Every view holder ever bound, each added once; this class only adds to it, and it is used to
	 * forward onStart and onStop.
	 */
	private List<ChargingSessionViewHolder> holders = new ArrayList<>();

	// Should we refresh the api when this activity is resumed
	private boolean refreshPending;

	/**
	 * True only after a fresh view creation with no saved state; the promotion runnable clears it
	 * once shown, and a failed initial download clears it as well.
	 */
	private boolean promotionPending;

	/**
	 * Kept together with promotionRunnable so that onPause and onSaveInstanceState can cancel a
	 * promotion that has not run yet.
	 */
	private Handler promotionHandler;

	private Runnable promotionRunnable;

	// Has the monthly summary been requested as a list item?
	private boolean summaryRequested;

	// Has the monthly summary been moved into the list?
	private boolean summaryShown;

	/**
	 * Stays at -1.0 until a response provides manualEnergyPricePerKwh; it is forwarded to the
	 * details bottom sheet when a row is clicked.
	 */
	private double energyPricePerKwh = -1.0;

	/**
	 * Public, non-final and static, so any code that changes it alters the layout getLayout
	 * inflates for every instance.
	 */
	public static int layoutResId = R.layout.charging_list_activity;

	/**
	 * Runs after each main-view update. If a promotion is pending and the list has rows, it posts
	 * the promotion 500 ms later. It also installs a fresh divider decoration on every call.
	 */
	@Override
	public void onMainViewUpdated(View mainView) {
		if (promotionPending) {
			List<ChargingSession> items = getData();
			if (items != null && items.size() > 0) {
				// Delay showing the promotion.
				promotionHandler = new Handler();
				promotionRunnable = new Runnable() {
					@Override
					public void run() {
						// The runnable runs later, so it checks the activity first; if the
						// activity is destroyed, promotionPending stays true and a later main-view
						// update can schedule it again.
						if (!BaseActivity.isActivityDestroyed(getActivity())) {
							new AppPromotionManager().notifyEvent(getActivity().getSupportFragmentManager(), getActivity());
							promotionPending = false;
						}
					}
				};
				promotionHandler.postDelayed(promotionRunnable, 500);
			}
		}

		changeRecyclerViewItemDecoration(new ChargingActivityListDividerItemDecoration(getActivity()));
	}

	/**
	 * Type 2 marks the synthetic summary row that addMonthlySummarySession prepends, and
	 * createViewHolder maps it to MonthlySummaryViewHolder; every other position, including any at
	 * or past the data size, gets -1.
	 */
	@Override
	public int getItemViewType(final int position) {
		if (position < getData().size() && getData().get(position).isMonthlySummary) {
			return 2;
		} else {
			return -1;
		}
	}

	/**
	 * Loads the first page with a null offset. The idling resource is incremented once here and
	 * decremented on each of the three outcome paths, so tests wait for this request to settle.
	 */
	@Override
	public void downloadInitialData(final int page) {
		getDownloadDataIdlingResource().increment();
		GetChargingActivityMonthlyRequestParams params = new GetChargingActivityMonthlyRequestParams(page, null);
		GetMonthlyChargingActivitiesRequest request = new GetMonthlyChargingActivitiesRequest(params);
		NetworkCallbackCP<GetChargingActivityMonthlyResponse> callback = new NetworkCallbackCP<GetChargingActivityMonthlyResponse>() {
			@Override
			public void failure(NetworkErrorCP networkError) {
				promotionPending = false;
				reportInitialFailure(ChargingListFragment.this, networkError);
				getDownloadDataIdlingResource().decrement();
			}

			@Override
			public void success(GetChargingActivityMonthlyResponse response) {
				// A response with no monthly body or no month list is reported as an error, not as
				// an empty success.
				if (response.chargingActivityMonthly != null && response.chargingActivityMonthly.monthInfoList != null) {
					chargingActivity = response.chargingActivityMonthly;
					monthInfos = response.chargingActivityMonthly.monthInfoList;
					// Index 0 is the month the summary shows first; an empty list leaves
					// currentMonth null.
					currentMonth = CollectionUtil.isEmpty(monthInfos) ? null : monthInfos.get(0);
					energyPricePerKwh = response.chargingActivityMonthly.manualEnergyPricePerKwh;

					// Starting at month 0 tags every session with its month position, which the
					// scroll listener and the separator logic depend on.
					List<ChargingSession> sessions = collectSessions(monthInfos, 0);

					String pageOffset = response.chargingActivityMonthly.pageOffset;
					// pageOffset is kept by the base class and later comes back as the offset
					// argument of downloadNextData.
					notifyInitialLoaded(ChargingListFragment.this, sessions, pageOffset);
					getDownloadDataIdlingResource().decrement();

					// Caches the whole response on the bottom navigation view, so that
					// onViewCreated can rebuild the list without a request when the fragment is
					// recreated inside MapActivity.
					if (getActivity() != null && getActivity() instanceof MapActivity) {
						((MapActivity)getActivity()).mMapAccess.getCPBottomNavigationView().setChargingActivityMonthlyResponse(response);
					}
					// The 500 ms delay gives the RecyclerView time to lay out the new rows before
					// updateSummaryLayout measures visibility.
					scheduleDelayedCheck(true);

				} else {
					reportInitialError(ChargingListFragment.this, null);
					getDownloadDataIdlingResource().decrement();
				}
			}
		};
		request.makeAsync(callback);
	}

	/**
	 * Appends a page of months. firstMonthIndex is the old size, so only the new months are
	 * flattened and their indices continue the sequence; for example, with 3 months loaded and 2
	 * returned, the new sessions get monthIndex 3 and 4.
	 */
	@Override
	public void downloadNextData(int page, final String offset) {
		GetChargingActivityMonthlyRequestParams params = new GetChargingActivityMonthlyRequestParams(page, offset);
		GetMonthlyChargingActivitiesRequest request = new GetMonthlyChargingActivitiesRequest(params);
		NetworkCallbackCP<GetChargingActivityMonthlyResponse> callback = new NetworkCallbackCP<GetChargingActivityMonthlyResponse>() {
			@Override
			public void failure(NetworkErrorCP networkError) {
				reportNextFailure(ChargingListFragment.this, networkError);
			}

			@Override
			public void success(GetChargingActivityMonthlyResponse response) {
				if (response.chargingActivityMonthly != null && response.chargingActivityMonthly.monthInfoList != null) {
					int firstMonthIndex = monthInfos.size();
					// Adds to a fresh copy, so the list object held by the earlier response, which
					// may also be cached on the bottom navigation view, is left unchanged.
					monthInfos = new ArrayList<>(monthInfos);
					monthInfos.addAll(response.chargingActivityMonthly.monthInfoList);
					List<ChargingSession> sessions = collectSessions(monthInfos, firstMonthIndex);
					String pageOffset = response.chargingActivityMonthly.pageOffset;
					energyPricePerKwh = response.chargingActivityMonthly.manualEnergyPricePerKwh;
					notifyNextLoaded(ChargingListFragment.this, sessions, pageOffset);
				} else {
					reportNextError(ChargingListFragment.this, null);
				}
			}
		};
		request.makeAsync(callback);
	}

	/**
	 * The overload without a view type always builds a plain session holder.
	 */
	@Override
	public ChargingSessionViewHolder createViewHolder(final ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		return new ChargingSessionViewHolder(inflater, parent);
	}

	@Override
	public ChargingSessionViewHolder createViewHolder(final ViewGroup parent, final int viewType) {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		switch (viewType) {
			case 2:
				return new MonthlySummaryViewHolder(inflater, parent);
			default:
				return new ChargingSessionViewHolder(inflater, parent);
		}
	}

	@Override
	public View createNoDataView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.charging_list_activity_empty, container, false);
	}

	private static List<ChargingSession> collectSessions(List<MonthInfo> monthInfos, int firstMonthToAdd) {
		return flattenSessions(monthInfos, firstMonthToAdd);
	}

	/**
	 * These static helpers forward each download outcome to the base class callbacks through an
	 * explicit fragment reference; the initial and next variants differ only in which success
	 * callback they call.
	 */
	private static void reportInitialError(ChargingListFragment that, Exception exception) {
		that.onDownloadError(exception);
	}

	private static void notifyInitialLoaded(ChargingListFragment that, List<ChargingSession> sessions,
											String pageOffset) {
		that.onInitialDownloadSuccess(sessions, pageOffset);
	}

	private static void reportInitialFailure(ChargingListFragment that, NetworkErrorCP error) {
		that.onDownloadError(error);
	}

	private static void reportNextError(ChargingListFragment that, Exception exception) {
		that.onDownloadError(exception);
	}

	private static void notifyNextLoaded(ChargingListFragment that, List<ChargingSession> sessions,
											String pageOffset) {
		that.onNextDownloadSuccess(sessions, pageOffset);
	}

	private static void reportNextFailure(ChargingListFragment that, NetworkErrorCP error) {
		that.onDownloadError(error);
	}

	/**
	 * Empty on purpose: binding happens in the position-aware overload below, which needs the next
	 * row.
	 */
	@Override
	public void bindViewHolder(final ChargingSessionViewHolder viewHolder, final ChargingSession item) {
		// do nothing, charging sessions are bound to a specific position.
	}

	/**
	 * Tags a row with the thick-separator marker when the next row belongs to a different month,
	 * and with null for the summary row or when the next row is in the same month. For example,
	 * position 4 in month 0 followed by position 5 in month 1 gets the marker. The last position
	 * has no next row, so its tag is not touched here.
	 */
	@Override
	public void bindViewHolder(final ChargingSessionViewHolder viewHolder, final ChargingSession item, int position) {
		if (getData().size() - 1 > position && getData().get(position + 1) != null) {
			if (item.isMonthlySummary
					|| item.monthIndex == getData().get(position + 1).monthIndex) {
				viewHolder.itemView.setTag(null);
			} else {
				viewHolder.itemView.setTag("SHOW_THICK_SEPARATOR");
			}
		}

		if (!holders.contains(viewHolder)) {
			holders.add(viewHolder);
		}

		viewHolder.bind(item);

		// The summary row is painted with monthInfos.get(0), so monthInfos must be non-empty here.
		// monthlySummaryView and infoButton are then pointed at the in-list views, so later update
		// calls reach this row.
		if (viewHolder instanceof MonthlySummaryViewHolder) {
			Log.d(TAG4, "Binding MonthlySummaryViewHolder");
			((MonthlySummaryViewHolder) viewHolder).updateMonthlySummaryView(chargingActivity, monthInfos.get(0), trendMode);
			monthlySummaryView = (MonthlySummaryView) viewHolder.itemView;
			infoButton = monthlySummaryView.findViewById(R.id.infoBtn);
			infoButton.setOnClickListener(this);
			if (chargingActivity != null && !TextUtils.isEmpty(chargingActivity.helpText)) {
				infoButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * A refresh reloads from the first page through the base class downloadData.
	 */
	@Override
	public void refresh() {
		downloadData();
	}

	/**
	 * Sets monthIndex on each session object in place to that month's position in monthInfos.
	 * Lookups such as monthInfos.get(monthIndex) therefore stay correct only while months keep
	 * their order and new ones are appended.
	 */
	private static List<ChargingSession> flattenSessions(List<MonthInfo> monthInfos, int firstMonthToAdd) {
		List<ChargingSession> out = new ArrayList<>();
		final int numMonths = monthInfos.size();
		for (int monthIndex = firstMonthToAdd; monthIndex < numMonths; monthIndex++) {
			final MonthInfo monthInfo = monthInfos.get(monthIndex);
			for (ChargingSession sd : monthInfo.sessions) {
				sd.monthIndex = monthIndex;
				out.add(sd);
			}
		}

		return out;
	}

	/**
	 * Inflates the layout and attaches a scroll listener that follows the month of the first fully
	 * visible row. It wires the fixed summary, its info button and the statement button, then
	 * paints the summary with whatever data is held at that moment, which may still be null before
	 * the first download.
	 */
	@Override
	public View getLayout(LayoutInflater inflater, ViewGroup container) {
		View layout = inflater.inflate(layoutResId, container, false);

		RecyclerView recyclerView = layout.findViewById(R.id.RecyclerView);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				final LinearLayoutManager layoutManager = ((LinearLayoutManager)recyclerView.getLayoutManager());
				final int firstFullyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();

				ChargingSession itemAtPosition = null;
				try {
					itemAtPosition = getItemFromAdapter(firstFullyVisibleItemPosition);
				} catch (IndexOutOfBoundsException e){
					// Catch the out of bounds exception thrown by the base adapter, and assigned NULL to itemAtPosition. The NULL check is valid
				}
				if (itemAtPosition != null && monthInfos != null) {
					final int itemMonthIndex = itemAtPosition.monthIndex;
					final MonthInfo itemMonth = monthInfos.get(itemMonthIndex);

					// The month changes only when month or year differ. Until the summary has been
					// requested as a row, a change triggers an immediate layout check. While the
					// summary is still the fixed header it is repainted for the new month; once it
					// is in the list, scrolling no longer updates it.
					if (currentMonth.month != itemMonth.month || currentMonth.year != itemMonth.year) {
						currentMonth = itemMonth;
						if (!summaryRequested) {
							scheduleDelayedCheck(false);
						}
						if (!summaryShown) {
							monthlySummaryView.update(chargingActivity, itemMonth, trendMode);
						}
					}
				}
			}
		});

		monthlySummaryView = layout.findViewById(R.id.MonthlySummaryView);
		pieChartLayout = (FlexboxLayout) monthlySummaryView.findViewById(R.id.LinearLayout_pieChart);
		infoButton = monthlySummaryView.findViewById(R.id.infoBtn);
		mainContainer = layout.findViewById(R.id.mainContainer);

		setupMonthlyStatementButton(layout);

		if (chargingActivity != null && !TextUtils.isEmpty(chargingActivity.helpText)) {
			infoButton.setVisibility(View.VISIBLE);
		}
		infoButton.setOnClickListener(this);

		// Makes the options menu rebuild, so that onPrepareOptionsMenu recomputes the trends
		// item's visibility against the current data.
		monthlySummaryView.update(chargingActivity, currentMonth, trendMode);
		requireActivity().invalidateOptionsMenu();

		return layout;
	}

	/**
	 * Posts updateSummaryLayout to the main scheduler's handler: after 500 ms on the initial call,
	 * and with no delay after scrolling, which still defers it until the current message is done.
	 */
	private void scheduleDelayedCheck(boolean initialCall) {
		int delayMs = initialCall ? 500 : 0;

		Schedulers.MAIN.handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				updateSummaryLayout();
			}
		}, delayMs);
	}

	private void setupMonthlyStatementButton(View layoutView) {
		monthlyStatementButton = (TextView) layoutView.findViewById(R.id.textview_monthlystatement);
		if (Config.Dynamic.MONTHLY_STATEMENT_ALLOW()) {
			monthlyStatementButton.setVisibility(View.VISIBLE);
			monthlyStatementButton.setOnClickListener(this);
		} else {
			monthlyStatementButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Uses the base class's root view. When no row is completely visible, it moves the summary
	 * into the list, only once thanks to summaryRequested. Otherwise, if the pie chart has wrapped
	 * onto more than one flex line, it switches the summary to the two-line layout and repaints
	 * it.
	 */
	private void updateSummaryLayout() {
		RecyclerView recyclerView = (RecyclerView) mRootViewGroup.findViewById(R.id.RecyclerView);
		if (recyclerView == null) {
			return;
		}
		int visiblePosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
		if (visiblePosition == RecyclerView.NO_POSITION) {
			if (!summaryRequested) {
				summaryRequested = true;
				addMonthlySummarySession();
			}
		} else {
			if (pieChartLayout != null) {
				Log.d(TAG4, "Flex box lines:" + pieChartLayout.getFlexLinesInternal().size());
				if (pieChartLayout.getFlexLines().size() > 1) {
					monthlySummaryView.updatePieChartLayoutTo2Lines();
					monthlySummaryView.update(chargingActivity, currentMonth, trendMode);
				}
			}
		}
	}

	/**
	 * Each resume does either a full reload, when a child screen reported an OK result, or a
	 * re-poll of the active sessions, never both.
	 */
	private void handlePendingRefresh() {
		if(refreshPending){
			refreshPending = false;
			refreshFromLoadingView();
		}
		else{
			refreshActiveSessions();
		}
	}

	/**
	 * Does nothing if the popup was never inflated or has been reset.
	 */
	private void removeHelpPopup() {
		if (helpTextPopup != null) {
			mainContainer.removeView(helpTextPopup);
		}
	}

	/**
	 * Inflates the popup once, fills it from chargingActivity.helpText, which therefore must be
	 * non-null at that point, and tints the close icon white or dark to suit the theme.
	 */
	private void showHelpPopup() {
		if (helpTextPopup == null) {
			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (inflater != null) {
				helpTextPopup = inflater.inflate(R.layout.help_text_popup_layout, null);
				TextView helpTextView = helpTextPopup.findViewById(R.id.helpTextView);
				helpTextView.setText(chargingActivity.helpText);

				final ImageView closeButton =  helpTextPopup.findViewById(R.id.close);
				if (AndroidUtil.isDarkTheme(getActivity())) {
					closeButton.getDrawable().setTint(getResources().getColor(android.R.color.white));
				} else {
					closeButton.getDrawable().setTint(getResources().getColor(R.color.black_6_0));
				}
				closeButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						onHelpCloseClicked(view);
					}
				});
			}
		}
		// A view that already has a parent cannot be added again, so removing it first lets
		// repeated info taps re-show the popup without adding it twice.
		mainContainer.removeView(helpTextPopup);
		mainContainer.addView(helpTextPopup);
		helpTextPopup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onHelpPopupClicked(view);
			}
		});
	}

	private void onHelpCloseClicked(View view) {
		removeHelpPopup();
	}

	private void onHelpPopupClicked(View view) {
		removeHelpPopup();
	}

	/**
	 * Handles three targets: the info button tracks analytics and shows the popup, parentContainer
	 * dismisses the popup, and the statement text opens monthly statements.
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.infoBtn) {
			AnalyticsWrapper.mMainInstance.trackChargingActivityToolTipInfo();
			showHelpPopup();
		} else if (view.getId() == R.id.parentContainer) {
			removeHelpPopup();
		} else if (view.getId() == R.id.textview_monthlystatement) {
			openMonthlyStatements();
		}
	}

	/**
	 * The analytics event is sent only when the user config and its mode exist; the statements
	 * screen opens in either case.
	 */
	private void openMonthlyStatements() {
		if (Session.getUserConfig() != null && Session.getUserConfig().mode != null) {
			AnalyticsWrapper.mMainInstance.trackMonthlyStatementsNavigatedFromEvent("Monthly Statements View", Session.getUserConfig().mode.name(), "Charging Activity");
		}
		startActivity(MonthlyStatementsActivity.makeMonthlyStatementListIntent(getActivity()));
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(getString(R.string.charging_activity));
	}

	/**
	 * Restores the trend mode that onSaveInstanceState stored under "Mode", falling back to COST.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null) {
			trendMode = TrendMode.valueOf(savedInstanceState.getString("Mode", TrendMode.COST.name()));
		}
	}

	/**
	 * Disables swipe-to-refresh and turns dividers on. It marks the promotion as pending only on a
	 * fresh creation, not on a restore. When hosted in MapActivity with a cached response, it
	 * rebuilds the state, the rows and the next-page offset from that response and returns before
	 * resetData.
	 */
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		setSwipeRefreshEnabled(false);
		showDividers(true);

		if (savedInstanceState == null) {
			promotionPending = true;
		}
		if (getActivity() instanceof MapActivity) {
			CPBottomNavigationView cpBottomNavigationView = ((MapActivity) getActivity()).mMapAccess
					.getCPBottomNavigationView();
			if (cpBottomNavigationView != null && cpBottomNavigationView.getChargingActivityMonthlyResponse() != null) {
				GetChargingActivityMonthlyResponse chargingActivityMonthlyResponse = ((MapActivity) getActivity()).mMapAccess.getCPBottomNavigationView().getChargingActivityMonthlyResponse();
				chargingActivity = chargingActivityMonthlyResponse.chargingActivityMonthly;

				monthInfos = chargingActivity.monthInfoList;
				currentMonth = CollectionUtil.isEmpty(monthInfos) ? null : monthInfos.get(0);
				energyPricePerKwh = chargingActivity.manualEnergyPricePerKwh;
				List<ChargingSession> sessions = flattenSessions(monthInfos, 0);
				mLastOffsetCode = chargingActivityMonthlyResponse.chargingActivityMonthly.pageOffset;
				setData(sessions);
				scheduleDelayedCheck(true);
				return;
			}
		}
		resetData();
	}

	/**
	 * Keeps the chosen mode and repaints whichever view monthlySummaryView currently points to.
	 */
	@Subscribe
	public void onModeSelected(@NonNull ChargingTrendsEvents.ModeSelectedEvent e) {
		trendMode = e.mode;
		monthlySummaryView.update(chargingActivity, currentMonth, e.mode);
	}

	/**
	 * Detaches the popup and drops the reference before the base class swaps views, so the next
	 * show inflates into the current container.
	 */
	@Override
	public void updateMainView(@NonNull View progress) {
		if (helpTextPopup != null && mainContainer != null) {
			mainContainer.removeView(helpTextPopup);
			helpTextPopup = null;
		}
		super.updateMainView(progress);
	}

	@Override
	public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		inflater.inflate(R.menu.charging_list_activity, menu);
		setTitle(getString(R.string.charging_activity));
	}

	/**
	 * The trends item is shown only when the list holds at least one row.
	 */
	@Override
	public void onPrepareOptionsMenu(@NonNull Menu menu) {
		super.onPrepareOptionsMenu(menu);

		boolean isMenuVisible = !CollectionUtil.isEmpty(getData());

		final MenuItem trendsMenuItem = menu.findItem(R.id.menu_trends);
		trendsMenuItem.setVisible(isMenuVisible);
		((BaseActivity) getActivity()).setMenuItemTextColorForLightThemeToolBar(trendsMenuItem);
	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
		// Request code 7485 is how onActivityResult recognises the trends result.
		if (menuItem.getItemId() == R.id.menu_trends) {
			//Show additional screen for trends
			startActivityForResult(TrendsActivity.createIntent(getActivity(), trendMode), 7485);
			AnalyticsWrapper.mMainInstance.trackTrendsEvent("Charging Activity");
			return true;
		}
		return super.onOptionsItemSelected(menuItem);
	}

	/**
	 * Opens the details of a charging session that was clicked in the list, delivered through Otto.
	 *
	 * @param event The simple container that carries the click event over to here.
	 */
	@Subscribe
	public void onListItemClickedEvent(@NonNull final ChargingSessionItemClickedEvent event) {
		if (BuildConfig.ENABLE_BOTTOM_TABS_AND_NEW_BOTTOM_SHEETS) {
			if (getActivity() != null) {
				ChargingDetailsBottomSheetDialog.Companion.showChargingDetailsDialog(event.sessionId, energyPricePerKwh, getActivity().getSupportFragmentManager(), false);
			}
		} else {
			Intent intent = ChargingDetailsActivity.createIntent(getActivity(), event.sessionId);
			startActivityForResult(intent, 8392);
		}
	}

	@Subscribe
	public void onCostFootnoteClicked(@NonNull final ChargingTrendsEvents.CostFootnoteClickedEvent event) {
		Intent intent = ChooseUtilityPriceActivity.createIntent(this.getActivity(), event.homeChargerId);
		startActivityForResult(intent, 2443);
	}

	@Subscribe
	public void onDistanceFootnoteClicked(@NonNull final ChargingTrendsEvents.DistanceFootnoteClickedEvent event) {
		Intent intent = new Intent(getActivity(), MyEvActivity.class);

		startActivityForResult(intent, 3423);
	}

	/**
	 * An OK result from utility price (2443), My EV (3423) or details (8392) only sets
	 * refreshPending, and the reload waits for onResume. An OK trends result (7485) is applied at
	 * once.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == 2443
				|| requestCode == 3423
				|| requestCode == 8392) {
			if (resultCode == Activity.RESULT_OK) {
				refreshPending = true;
			}
		} else if (requestCode == 7485) {
			if (resultCode == Activity.RESULT_OK) {
				handleTrendsResult(intent);
			}
		}
	}

	/**
	 * A home-charger update reloads the whole list from the first page.
	 */
	@Subscribe
	public void onHomeChargerChargingUpdate(@NonNull final HomeChargerChargingUpdateEvent event) {
		refresh();
	}

	@Subscribe
	public void onPublicChargerChargingUpdate(@NonNull final PublicChargerChargingUpdateEvent event) {
		refresh();
	}


	/**
	 * Copies monthIndex from the existing row with the same sessionId onto the incoming session,
	 * so the replaced row keeps its month for separators and scroll tracking; without a match, the
	 * session keeps its own monthIndex.
	 */
	@Subscribe
	public void onChargingDetailsUpdated(@NonNull final ChargingStatusResponse response) {
		final ChargingSession session = response.chargingStatus;
		List<ChargingSession> sessions = getData();
		if (sessions != null) {
			for (ChargingSession s : sessions) {
				if (s != null && session != null && s.sessionId == session.sessionId) {
					session.monthIndex = s.monthIndex;
				}
			}
		}
		if (session != null) {
			updateItem(session);
		}
	}

	/**
	 * OK results from dialogs 1000, 8324 and 1993 reload immediately through the loading view
	 * instead of waiting for a resume.
	 */
	@Override
	public void onDialogResult(final int requestCode, final int resultCode, final Intent data) {
		super.onDialogResult(requestCode, resultCode, data);
		if (requestCode == 1000
				|| requestCode == 8324
				|| requestCode == 1993) {
			if (resultCode == Activity.RESULT_OK) {
				refreshFromLoadingView();
			}
		}
	}

	/**
	 * Cancels any queued promotion before state is saved, and stores the trend mode for
	 * onActivityCreated.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (promotionHandler != null) {
			promotionHandler.removeCallbacks(promotionRunnable);
		}
		outState.putString("Mode", trendMode.name());
		super.onSaveInstanceState(outState);
	}

	/**
	 * Cancelling here leaves promotionPending true, so a later main-view update can queue the
	 * promotion again.
	 */
	@Override
	public void onPause() {
		if (promotionHandler != null) {
			promotionHandler.removeCallbacks(promotionRunnable);
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		setTitle(getString(R.string.charging_activity));
		setHasOptionsMenu(true);
		handlePendingRefresh();
	}

	/**
	 * Forwards onStart to every holder bound so far; onStop below mirrors it.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (holders != null && holders.size() > 0) {
			for (ChargingSessionViewHolder holder : holders) {
				holder.onStart();
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (holders != null && holders.size() > 0) {
			for (ChargingSessionViewHolder holder : holders) {
				holder.onStop();
			}
		}
	}

	@Override
	@Subscribe
	public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event){
		showPushNotificationAsDialog(getActivity(), event.message);
	}


	// Updates sessions that are active every time the user comes back to this page
	private void refreshActiveSessions() {
		List<ChargingSession> sessions = getData();
		if (sessions != null) {
			for (ChargingSession session : sessions) {
				if (session.isActive()) {
					ChargingStatusRequestParams params = new ChargingStatusRequestParams(session.sessionId);
					GetSessionDetailsApiRequest request = new GetSessionDetailsApiRequest(session.sessionId, params);
					request.makeAsync(new ChargingStatusResponseCallback(true));
				}
			}
		}
	}

	/**
	 * Marks the summary as shown, so the scroll listener stops repainting the header. It removes
	 * the fixed summary from its LinearLayout, prepends a synthetic session flagged
	 * isMonthlySummary to the list from getData, and hands that list back through setData.
	 */
	private void addMonthlySummarySession() {
		summaryShown = true;

		List<ChargingSession> sessions = getData();
		LinearLayout mainContainer = this.mainContainer.findViewById(R.id.mainContainerLinearLayout);
		mainContainer.removeView(monthlySummaryView);

		ChargingSession monthlySummarySession = new ChargingSession();
		monthlySummarySession.isMonthlySummary = true;
		sessions.add(0, monthlySummarySession);
		setData(sessions);
	}

	/**
	 * A result with an updated energy price causes a full reload. Otherwise, the summary is
	 * repainted only when the returned mode differs from the current one.
	 */
	public void handleTrendsResult(Intent intent) {
		final boolean energyPriceUpdated = intent.getBooleanExtra("RESULT_UPDATED", false);
		TrendMode newMode = (TrendMode) intent.getSerializableExtra("RESULT_MODE");
		boolean modeChanged = trendMode != newMode;
		trendMode = newMode;
		if (energyPriceUpdated) {
			refreshFromLoadingView();
		} else if (modeChanged) {
			if (monthlySummaryView != null) {
				monthlySummaryView.update(chargingActivity, currentMonth, newMode);
			}
		}
	}

	/**
	 * Asks the host to apply its default top padding when this fragment is shown in MapActivity.
	 */
	@Override
	public boolean addDefaultTopPaddingOnMapActivity() {
		return true;
	}
}
