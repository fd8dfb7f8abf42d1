/*
 * Fetches the problem categories for a station and shows them in a dialog where picking one starts
 * the report-problem screen. requestDialog builds a ReportProblemRequest; the caller then runs
 * execute, whose asynchronous success callback hands a response with sections to showChooser,
 * which adds a ReportProblemChooser fragment carrying the station and the response as
 * Parceler-wrapped arguments. The fragment's onCreateDialog unwraps the response and binds its
 * sections to the list; a click launches the report activity and then dismisses the dialog. cancel
 * clears the fragment manager so a late response shows nothing.
 */
package com.dradaza.stationdetaillib.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.map.StationInfo;
import com.dradaza.core.log.Log;
import com.dradaza.core.util.ViewUtil;
import com.dradaza.network.account.stationdetail.GetReportProblemRequest;
import com.dradaza.network.account.stationdetail.GetReportProblemResponse;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.Section;
import com.dradaza.network.util.AnalyticsUtil;
import com.dradaza.stationdetaillib.R;
import com.dradaza.stationdetaillib.StationDetailLib;

import org.parceler.Parcels;

public class ReportProblemChooser extends DialogFragment
{
	/**
	 * Read once when the class loads, so the StationDetailLib instance must be available by then.
	 */
	public static final boolean debug = StationDetailLib.getInstance().isDEBUG();
	public static boolean isDebug()
	{
		return debug;
	}

	/**
	 * Only builds the request; nothing is fetched until execute is called on the result.
	 */
	public static ReportProblemRequest requestDialog(@NonNull AppCompatActivity activity, @NonNull StationInfo stationInfo)
	{
		return new ReportProblemRequest(activity, activity.getSupportFragmentManager(), stationInfo);
	}

	/**
	 * Assigned by createMainView and null before it runs.
	 */
	public ListView listView;

	/**
	 * Has no effect while listView is null, so it must run after createMainView inflates the
	 * layout; each row shows the Section's toString through ArrayAdapter.
	 */
	public final void bindSections(final Section[] sections)
	{
		if (listView != null)
		{
			if(debug) Log.d("ReportProblemChooser","bindView received " + sections.length + " sections");
			final ArrayAdapter<Section> adapter = new ArrayAdapter<>(getActivity(), R.layout.list_item_custom_text, R.id.text1, sections);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView parent, View itemView, int position, long id)
				{
					final Section section = adapter.getItem(position);
                    if (section != null)
                    {
                        // Station info is read back from the fragment arguments on every click.
                        StationInfo stationInfo = Parcels.unwrap(getArguments().getParcelable(ARG_STATION_INFO));
                        if(isDebug()) Log.d("ReportProblemChooser", "stationInfo: " + stationInfo);
                        StationDetailLib.getInstance().getLaunchIntentUtility().startReportProblemActivity(getActivity(), stationInfo, section);
                    }
					// Dismissal is posted on the clicked view rather than done at once, and
					// skipped if the activity was destroyed in between; allowing state loss lets
					// it run after the state is saved.
					ViewUtil.postDelayed(itemView, new Runnable()
					{
						@Override
						public void run()
						{
							if (!StationDetailLib.getInstance().getUtility().isActivityDestroyed(getActivity()))
							{
								dismissAllowingStateLoss();
							}
						}
					});
				}
			});
		}
	}

	/**
	 * @return A View that contains the Sections.
	 */
	public View createMainView()
	{
		if(debug) Log.d("ReportProblemChooser","onCreateView ");
		View v = LayoutInflater.from(getContext()).inflate(R.layout.report_problem_chooser, null, false);
		listView = (ListView) v.findViewById(R.id.ListView_choices);
		// Relies on the arguments that showChooser writes before adding the fragment.
		Parcelable wrapped = getArguments().getParcelable(ARG_SECTIONS_INFO);
		GetReportProblemResponse response = Parcels.unwrap(wrapped);

		bindSections(response.getSections());
		return v;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		View v = createMainView();
		// The null listener on the negative button means Cancel only closes the dialog.
		return new AlertDialog.Builder(getActivity()).setView(v).setTitle(R.string.report_a_problem).setNegativeButton(android.R.string.cancel, null).create();
	}

	private static final String REPORT_PROBLEM_FRAGMENT_TAG = "REPORT_PROBLEM_FRAGMENT_TAG";
	private static final String ARG_SECTIONS_INFO = "ARG_SECTIONS_INFO";
	private static final String ARG_STATION_INFO = "ARG_STATION_INFO";

	public static class ReportProblemRequest
	{
		public Activity activity;
		public FragmentManager fragmentManager = null;
		public GetReportProblemRequest request = new GetReportProblemRequest();
		public StationInfo stationInfo;

		public ReportProblemRequest(Activity activity, @NonNull FragmentManager fragmentManager, @NonNull StationInfo stationInfo)
		{
			this.activity = activity;
			this.fragmentManager = fragmentManager;
			this.stationInfo = stationInfo;
		}

		/**
		 * Cancelled either by cancel, which clears fragmentManager, or because the host's fragment
		 * manager has been destroyed.
		 */
		public boolean isCancelled()
		{
			return fragmentManager == null || fragmentManager.isDestroyed();
		}

		/**
		 * Deliver the response and show the chooser if not cancelled
		 * @param reportProblemRequest the request that receives the response
		 * @param response The Response
		 */
		public static void deliverResponse(ReportProblemRequest reportProblemRequest, GetReportProblemResponse response)
		{
			reportProblemRequest.showChooser(response);
		}

		/**
		 * Deliver the failure response
		 * @param reportProblemRequest the request that receives the failure
		 * @param error Any errors from the Web Service
		 */
		public static void deliverFailure(ReportProblemRequest reportProblemRequest, NetworkErrorCP error)
		{
			reportProblemRequest.onFailure(error);
		}

		/**
		 * Cancel
		 */
		public void cancel()
		{
			// Clearing the manager makes isCancelled true at once, so a response already arriving
			// is not shown even if the network cancellation comes too late.
			fragmentManager = null;
			request.cancel();
		}

		/**
		 * Called when the network request to the web service failed.
		 * @param error Any errors that occured
		 */
		public final void onFailure(NetworkErrorCP error)
		{
			// Failures are not shown to the user.
		}

		/**
		 * @param response the GetReportProblemResponse from the report problem request
		 */
		public final void showChooser(GetReportProblemResponse response)
		{
			// A destroyed fragment manager or activity cannot host the dialog, so both are checked
			// before the transaction.
			if (!isCancelled() && !StationDetailLib.getInstance().getUtility().isActivityDestroyed(activity))
			{
				Fragment problemChooser = new ReportProblemChooser();
				Bundle args = new Bundle();
				args.putParcelable(ARG_STATION_INFO, Parcels.wrap(stationInfo));
				args.putParcelable(ARG_SECTIONS_INFO, Parcels.wrap(response));
				problemChooser.setArguments(args);
				// commitAllowingStateLoss lets the dialog be added after the activity's state was
				// saved instead of throwing.
				fragmentManager.beginTransaction().add(problemChooser, REPORT_PROBLEM_FRAGMENT_TAG).commitAllowingStateLoss();
			}
		}

		public void execute()
		{
			request.makeAsync(new NetworkCallbackCP<GetReportProblemResponse>()
			{
				@Override
				public void success(GetReportProblemResponse response)
				{

					if(isDebug()) Log.d("ReportProblemChooser", "onResponseSuccess " + (response != null && response.hasSections()));
					// Only a non-null response with sections shows the dialog; an empty or null
					// one is tracked as an unknown error and nothing appears.
					if (response != null && response.hasSections())
					{
						AnalyticsWrapper.mMainInstance.trackReportProblemClick(AnalyticsWrapper.EventStatus.SUCCESS.toString());
						deliverResponse(ReportProblemRequest.this, response);
					}
					else
					{
						AnalyticsWrapper.mMainInstance.trackReportProblemClick(AnalyticsWrapper.EventStatus.UNKNOWN_ERROR.toString());
					}
				}

				@Override
				public void failure(NetworkErrorCP error)
				{
					// Failures are tracked with a status derived from the error, then passed to
					// onFailure, which shows nothing to the user.
					AnalyticsWrapper.mMainInstance.trackReportProblemClick(AnalyticsUtil.getEventStatusFromThrowable(error));
					deliverFailure(ReportProblemRequest.this, error);
				}
			});
		}
	}
}
