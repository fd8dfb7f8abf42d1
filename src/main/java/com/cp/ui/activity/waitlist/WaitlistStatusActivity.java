/*
 * Shows the user's waitlist status on screen and returns the outcome to the screen that launched
 * it. The activity keeps one fragment in its container, chosen by applyState from the waitlist
 * State. The first state comes from the launch intent, and later ones come from the waitlist
 * session observer, which is active only while the activity is resumed. Each fragment extends
 * WaitlistFragment, which listens on the main event bus between resume and pause and sends action
 * requests through a shared requestObserver. When a request succeeds, that observer finishes the
 * activity with RESULT_OK, the action and an optional message, which setResultData places in the
 * result intent.
 */
package com.cp.ui.activity.waitlist;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.baseandroidcomponents.ui.activity.BaseActivity;
import com.dradaza.baseandroidcomponents.ui.activity.ToolbarActivity;
import com.dradaza.baseandroidcomponents.ui.dialog.DialogUtil;
import com.dradaza.baseandroidcomponents.ui.dialog.OkDialogFragment;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.map.Station;
import com.dradaza.core.data.map.StationInfo;
import com.dradaza.core.data.waitlist.State;
import com.dradaza.core.data.waitlist.WaitlistNotificationDetails;
import com.dradaza.core.timerbar.TimerTextView;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.network.account.stationdetail.GetReportProblemRequest;
import com.dradaza.network.account.stationdetail.GetReportProblemResponse;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.Section;
import com.dradaza.network.data.account.ReportProblemEvent;
import com.dradaza.network.data.account.WaitlistPlaceInLine;
import com.dradaza.network.data.session.ChargingSessionInfo;
import com.dradaza.network.data.session.UserStatus;
import com.dradaza.network.waitlist.WaitlistApiResponse;
import com.coulombtech.R;
import com.cp.framework.events.data.WaitlistTimeoutEvent;
import com.cp.session.Schedulers;
import com.cp.session.UserSession;
import com.cp.session.prefs.SharedPrefs;
import com.cp.session.routes.Params;
import com.cp.session.waitlist.WaitlistSession;
import com.cp.session.waitlist.WaitlistState;
import com.cp.ui.activity.stationDetails.ReportProblemForm;
import com.cp.ui.view.BulletView;
import com.cp.util.TimeUtil;
import com.cp.util.ToastUtil;
import com.cp.util.log.Log;
import com.squareup.otto.Subscribe;
import com.rallarix.common.LinearLayoutManagerWrapper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Activity to display various Waitlist states.
 */
@SuppressWarnings("ConstantConditions")
public class WaitlistStatusActivity extends ToolbarActivity {
	/**
	 * Log tag shared by the activity and its nested fragments.
	 */
	private static final String TAG = "WaitlistStatus";

	/**
	 * Last State passed to applyState, or null before the first one. applyState compares against
	 * it to skip repeated states, and onBackPressed does nothing while it is null.
	 */
	public State currentState;
	/**
	 * Guards the event bus registration so startObserving and stopObserving register and
	 * unregister the activity at most once per resume/pause pair.
	 */
	public boolean registered = false;
	/**
	 * Disposable of the waitlist session subscription. waitlistObserver stores it through
	 * setSubscription, and stopObserving disposes it on pause.
	 */
	public Disposable subscription = null;

	/**
	 * Fragment that represents current session details
	 */
	public static class WaitlistNotificationFragment extends WaitlistStatusFragment {
		/**
		 * Each array lists the child view ids of the button bar that showActions makes visible and
		 * clickable for a state. Any id not listed is hidden, so NO_ACTIONS hides the whole bar.
		 */
		public static final int[] NO_ACTIONS = new int[] {};
		public static final int[] LEAVE_ACTIONS = new int[] { R.id
				.Action_leave };
		/**
		 * Buttons are paired with their label TextViews. updateButtons fills in the text of
		 * TextView_accept and TextView_snooze before they are shown.
		 */
		public static final int[] ACCEPT_ACTIONS = new int[] {R.id
				.Action_accept,R.id.TextView_accept, R.id.Action_snooze, R.id
				.TextView_snooze, R.id.Action_leave, R.id.View_leave };
		public static final int[] UNSNOOZE_ACTIONS = new int[] {
				R.id.Action_unsnooze, R.id.TextView_unsnooze, R.id
				.Action_leave, R.id.View_leave };
		public static final int[] PLUG_OUT_ACTIONS = new int[] {
				R.id.Action_plug_out_stillNeedCharge, R.id
				.TextView_plug_out_stillNeedTocharge, R.id.Action_plug_out_imdone };
		public static final int[] FAULT_ACTIONS = new int[] {
				R.id.Action_fault_stillNeedCharge, R.id
				.TextView_fault_stillNeedTocharge, R.id.Action_fault_imdone };
		public static final int[] PENDING_PLUG_IN_ACTIONS = new int[] {
				R.id.Action_snooze,
				R.id.TextView_snooze,
				R.id.Action_leave,
				R.id.View_leave,
				R.id.Action_reportProblem,
				R.id.TextView_reportProblem };
		/**
		 * Token for action requests, taken from the arguments or, failing that, from the session's
		 * last state. When it is null, most actions show an error toast instead of sending.
		 */
		public String token = null;
		/**
		 * Stays null until the details fetch succeeds. While it is null, the binders fall back to
		 * station data from the session state and treat snooze and pass counts as unknown (-1).
		 */
		public WaitlistApiResponse.Response details = null;
		/**
		 * Handle for the details fetch. It is cleared on completion and disposed in onDestroy if
		 * still running.
		 */
		public Disposable detailsSubscription = null;
		/**
		 * Snooze labels built on first use. Array index 0, 1 and 2 matches the dialog's which
		 * argument for 10, 30 and 60 minutes.
		 */
		public CharSequence[] snoozeOptions = null;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// Views are bound and details fetched only on fresh creation. When the fragment is
			// recreated from saved state, the inflated layout is returned without binding.
			mRootView = inflater.inflate(R.layout.waitlist_notification_layout,
					container, false);
			token = getWaitlistTokenArg();
			if (savedInstanceState == null) {
				WaitlistState state = getWaitlistState();
				bindSessionViews(state);
				// Binding happens twice: once straight away from the session state, then again in
				// onNext after the fetched details arrive.
				if (token != null) {
					//fetch the details of device/subscriber
					WaitlistSession.getInstance().getNotificationDetails(token)
						.observeOn(Schedulers.MAIN_SCHEDULER)
					.subscribe(new Observer<WaitlistApiResponse>() {

						@Override
						public void onSubscribe(Disposable d) {
							// If the fragment is already detached or being removed, the request is
							// disposed right away and never stored.
							if (isDetached() || isRemoving()) {
								d.dispose();
								return;
							}
							detailsSubscription = d;
						}

						@Override
						public void onNext(WaitlistApiResponse apiResponse) {
							// An unsuccessful response is ignored, so the views keep their first
							// binding and details keeps its earlier value.
							if (!apiResponse.isSuccessful()) {
								return;
							}
							WaitlistNotificationDetails response = apiResponse.getResponse();
							if (response != null && response
								.getSubscriberId() != null) {
								response.getSubscriberQueueState();

							}
							// details must be set before rebinding, because updateButtons and
							// bindMainStatusView read the fetched address, name and counts from
							// it.
							details = apiResponse.getResponse();
							bindSessionViews(getWaitlistState());
						}

						@Override
						public void onError(Throwable e) {
							// Errors are only logged. The views stay bound to session data, and
							// the handle is released in onDestroy.
							Log.d(TAG,"Error in WaitlistNotificationFragment");
						}

						@Override
						public void onComplete() {
							// On completion the handle is released so onDestroy has nothing left
							// to dispose.
							detailsSubscription.dispose();
							detailsSubscription = null;
						}
					});
				}
			}

			return mRootView;
		}

		@Override
		public void onResume() {
			super.onResume();
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// A details fetch still in flight is cancelled only here, as it is not restarted on
			// resume: the fetch starts only on fresh creation.
			if (detailsSubscription != null) {
				detailsSubscription.dispose();
				detailsSubscription = null;
			}
		}

		@Override
		public boolean handleActionClick(View v) {
			//get token needed for subsequent action requests
			int id = v.getId();
			Uri.decode(token);
			switch (id) {
				case R.id.Action_leave:
					LeaveWaitlistDialogFragment.showDialog(getActivity(), true, false);
					return true;
				case R.id.Action_accept:
					if (hasToken(token)) {
						showProgress();
						mLastAction = WaitlistState.Action.ACCEPT;
						mLastAction.requestAction(token,requestObserver);
						return true;
					}
					return false;
				// Unsnooze is sent with a null token, so it works even when no token could be
				// resolved.
				case R.id.Action_unsnooze:
					showProgress();
					mLastAction = WaitlistState.Action.UNSNOOZE;
					mLastAction.requestAction(null, requestObserver);
					return true;
				// The snooze request itself is sent from the duration picker's click callback.
				case R.id.Action_snooze:
					showSnoozePopup();
					return true;
				case R.id.Action_plug_out_stillNeedCharge:
					if (hasToken(token)) {
						showProgress();
						mLastAction = WaitlistState.Action.PLUG_OUT_STILL_CHARGE;
						mLastAction.requestAction(token, requestObserver);
						return true;
					}
					return false;
				case R.id.Action_plug_out_imdone:
					if (hasToken(token)) {
						showProgress();
						mLastAction = WaitlistState.Action.PLUG_OUT_DONE;
						mLastAction.requestAction(token, requestObserver);
						return true;
					}
					return false;
				case R.id.Action_fault_stillNeedCharge:
					if (hasToken(token)) {
						showProgress();
						mLastAction = WaitlistState.Action.FAULT_STILL_CHARGE;
						mLastAction.requestAction(token, requestObserver);
						return true;
					}
					return false;
				case R.id.Action_fault_imdone:
					if (hasToken(token)) {
						showProgress();
						mLastAction = WaitlistState.Action.FAULT_DONE;
						mLastAction.requestAction(token, requestObserver);
						return true;
					}
					return false;
				// Pushes the report-problem list onto the back stack with this fragment's
				// arguments, so the nested fragment resolves the same token.
				case R.id.Action_reportProblem:
					//show report problem fragment
					showNestedFragment(new WaitlistReportProblemFragment()
						, getString(R.string.report_problem),getArguments());
					return true;
			}
			return false;
		}

		/**
		 * Binds the title and timer, the main status, the sub status and the button bar, in that
		 * order. It needs mRootView to be inflated already. It is called at creation and again
		 * when details arrive.
		 */
		public void bindSessionViews(WaitlistState state) {
			View rootView = mRootView;
			TextView titleTextView = (TextView) rootView.findViewById(R.id
				.TextView_title);
			TimerTextView timerTextView = (TimerTextView) rootView
				.findViewById(R.id.TimerTextView_timer);
			bindSessionTitle(state, titleTextView, timerTextView);
			bindMainStatusView(state, rootView);
			bindSubStatusView(state, rootView);
			ViewGroup buttonBar = (ViewGroup) rootView.findViewById(R.id
				.button_bar);
			bindButtonBar(buttonBar, state.getState());
		}


		/**
		 * Dividers are hidden for NOT_QUEUED and UNKNOWN, and whenever the state's bindStatusViews
		 * returns false. The timer view is passed in both timer-related slots.
		 */
		public void bindSessionTitle(WaitlistState state,
										TextView titleTextView,
										TimerTextView timerTextView) {
			boolean rc;
			switch (state.getState()) {
				case NOT_QUEUED:
				case UNKNOWN:
					rc = false;
	            	break;
				default:
					rc = state.bindStatusViews(titleTextView, timerTextView,
						timerTextView, null, null);
					break;
			}
			if (!rc) {
				//hide title or divider, and status bar
				View v = mRootView.findViewById(R.id.divider_title);
				if (v != null) {
					v.setVisibility(View.GONE);
				}
				v = mRootView.findViewById(R.id.divider_status);
				if (v != null) {
					v.setVisibility(View.GONE);
				}
			}
		}

		/**
		 * Formats the given string resource into the generic unexpected-error message and shows it
		 * as a toast.
		 */
		public void showUnexpectedErrorToast(int errorId) {
			String msg = getString(R.string.error_unexpected_format,
				(getString(errorId)));
			ToastUtil.showMessage(getActivity(), msg);
		}

		/**
		 * Returns false and shows a missing-token toast when token is null. Callers then skip
		 * sending the request.
		 */
		public boolean hasToken(String token) {
			if (token == null) {
				showUnexpectedErrorToast(R.string
					.error_waitlist_unexpected_token_missing);
				return false;
			}
			return true;
		}

		/**
		 * Show the specified actions (with ids) and hide the rest.
		 */
		public void showActions(ViewGroup root, int[] actionIds) {
			// Only direct children of root are checked, so ids nested deeper are left untouched.
			// Visible children get this fragment as click listener, which leads to
			// handleActionClick through onClick. Hidden children lose their listener. For example,
			// PASS gives UNSNOOZE_ACTIONS: unsnooze and leave are shown, and accept and snooze are
			// hidden.
			final int N = root.getChildCount();
			for (int i = 0; i < N; ++i) {
				View child = root.getChildAt(i);
				int id = child.getId();
				if (indexOfId(actionIds, id) >= 0) {
					child.setVisibility(View.VISIBLE);
					child.setOnClickListener(this);
				} else {
					child.setVisibility(View.GONE);
					child.setOnClickListener(null);
				}
			}
		}

		/**
		 * Maps each state to its button set. Both pending plug-in states share one set, and any
		 * state not listed falls back to LEAVE_ACTIONS.
		 */
		public final int[] actionIdsFor(State state) {
			switch (state) {
				case NOT_QUEUED:
				case UNKNOWN:
					return NO_ACTIONS;
				case PENDING:
				case WAITING:
				case DIB_WAITING:
					return LEAVE_ACTIONS;
				case PASS:
					return UNSNOOZE_ACTIONS;
				case ACCEPT_PENDING:
					return ACCEPT_ACTIONS;
				case DIB_PENDING_PLUG_IN:
					return PENDING_PLUG_IN_ACTIONS;
				case PENDING_PLUG_IN:
					return PENDING_PLUG_IN_ACTIONS;
				case CHARGING_FAULT:
					return FAULT_ACTIONS;
				case DIB_PLUG_OUT:
					return PLUG_OUT_ACTIONS;
				default:
					return LEAVE_ACTIONS;
			}
		}

		/**
		 * Linear search returning the first position of id, or -1 when it is absent. For example,
		 * searching LEAVE_ACTIONS for Action_leave gives 0, and searching it for Action_accept
		 * gives -1.
		 */
		public static int indexOfId(int[] actionIds, int id) {
			for (int i = 0; i < actionIds.length; ++i) {
				if (actionIds[i] == id) {
					return i;
				}
			}
			return -1;
		}

		/**
		 * Labels are filled in by updateButtons first, then showActions sets final visibility and
		 * click listeners for the same id set.
		 */
		public final void bindButtonBar(ViewGroup rootUserActions, State state) {
			int[] actionIds = actionIdsFor(state);
			if (actionIds == null) return;

			//update the button and their text buttons
			updateButtons(rootUserActions, actionIds);

			//showActions and hide the rest
			showActions(rootUserActions, actionIds);
		}

		/**
		 * Returns early when resources can't be read because the fragment is not attached. Only
		 * the accept and snooze labels get text; other ids in the array are left as they are.
		 */
		public final void updateButtons(ViewGroup rootUserActions, int[] actionIds) {
			if (actionIds == null) return;

			Resources res;
			try {
				res = getResources();
				if (res == null) return;
			} catch (IllegalStateException ignore) {
				return;
			}

			for (int id : actionIds) {

				View actionButton = rootUserActions.findViewById(id);
				if (actionButton == null) continue;

				if (id == R.id.TextView_accept) {
					//show how long the user will have to plug in
					Long defaultPlugInTime = State.DIB_PENDING_PLUG_IN
						.defaultDuration(details);
					if (defaultPlugInTime != null) {
						setButtonText(actionButton,
							res.getString(R.string.accept_youll_have_x_time_to_plug_in,
								TimeUtil.getHourMinuteSecondWordString(defaultPlugInTime * 1000L)), null);
					} else {
						setButtonText(actionButton, res.getString(R.string.accept_youll_have_time_to_plug_in), null);
					}
				} else if (id == R.id.TextView_snooze) {
					//replace snooze label depending on how many times it has
					// been snoozed
					int passCount = -1; //number of available passes
					int snoozeCount = -1; //number of available snoozes
					int textColor = 0;
					State sessionState = getWaitlistState().getState();
					if (sessionState == State.DIB_PENDING_PLUG_IN) {
						passCount = 1;
						snoozeCount = 0;
					} else {
						if (details != null && details
							.getSubscriberPassCount() != null) {
							passCount = details.getSubscriberPassCount();
						}
						if (sessionState == State.DIB_PENDING_PLUG_IN) {
							snoozeCount = 0;
						} else {
							if (details != null && details
								.getRemainingSnoozeCount() != null) {
								snoozeCount = details.getRemainingSnoozeCount();
							}
						}
					}

					View parent = rootUserActions.findViewById(R.id.Action_snooze);
					// The snooze button starts disabled, and only the branches below enable it.
					parent.setEnabled(false);


					// With no passes and more than one snooze, the initial description is shown in
					// dark text. For example, pass 0 and snooze 3 gives the initial text. In
					// DIB_PENDING_PLUG_IN (pass 1, snooze 0) the last branch shows "0 snoozes
					// left" in gray with the button disabled. One snooze left gives red text, and
					// more gives dark text.
					if (passCount <= 0 && snoozeCount > 1) {
						parent.setEnabled(true);
						String desc1 = res.getString(R.string.snooze_button_desc_initial);
						textColor = ContextCompat.getColor(actionButton.getContext(), R.color.text_dark);
						setButtonText(actionButton, desc1, textColor);
					} else if (snoozeCount < 0) { //hide the label if the snooze count is unknown
						actionButton.setVisibility(View.INVISIBLE);
					} else {
						//has snoozes
						String desc2 = res.getQuantityString(R.plurals
							.snooze_button_desc_x_snoozes_left, snoozeCount, snoozeCount);
						//disable if snoozes left is 0.
						//else enable, as long as snoozes left is 1 or more
						if (snoozeCount == 0) {
							parent.setEnabled(false);
							textColor = ContextCompat.getColor(actionButton.getContext(), R.color.text_gray);
						} else {
							parent.setEnabled(true);
							if (snoozeCount == 1) {
								textColor = ContextCompat.getColor(actionButton.getContext(), R.color.text_red);
							} else {
								textColor = ContextCompat.getColor(actionButton.getContext(), R.color.text_dark);
							}

						}
						setButtonText(actionButton, desc2, textColor);
					}
				}
			}
		}

		/**
		 * Sets the text (and optional color) of an action label and makes it visible.
		 */
		public final void setButtonText(View view, String text, Integer textColor) {
			// A null textColor keeps the view's current color. The view is always made visible
			// once its text is set.
			if (view != null) {
				if (view instanceof TextView) {
					TextView textView = (TextView) view;
					textView.setText(text);
					if (textColor != null) {
						textView.setTextColor(textColor.intValue());
					}
				} else if (view instanceof Button) {
					((Button) view).setText(text);
				}
				view.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * Builds two lines, address then device name. Fetched details are preferred over the
		 * session's station data. Returns early when resources can't be read.
		 */
		public void bindMainStatusView(WaitlistState sessionState, View rootStatus) {
			try {
				Resources res = getResources();
				if (res == null) return;
			} catch (IllegalStateException ignore) {
				return;
			}

			//initialize
			String deviceAddress = null;
			String deviceName = null;
			boolean show = false;

			// UNKNOWN and NOT_QUEUED show only the expired message on the second line. The waiting
			// states set show and fall through to the pending group. PASS, CHARGING_FAULT and
			// DIB_PLUG_OUT leave both lines null.
			switch (sessionState.getState()) {
				case UNKNOWN:
				case NOT_QUEUED:
					deviceName = getString(R.string.error_waitlist_state_expired);
					break;
				case WAITING:
					case DIB_WAITING:
					show = true;
				//fall through
				case PENDING:
				case ACCEPT_PENDING:
				case PENDING_PLUG_IN:
				case DIB_PENDING_PLUG_IN:
					//two lines of text: {Address, Device}
					show = true;

					if (details != null) {
						deviceAddress = details.getDeviceFullAddress();
						deviceAddress = WaitlistState.getDeviceAddressWithCity(deviceAddress);
						deviceName = details.getDeviceName();
					} else {
						Station station = sessionState.getStation();
						if (station != null) {
							deviceAddress = WaitlistState.getDeviceNameDisplay(station.address1, station.city);
							deviceName = station.getStationNameDisplay();
						}
					}
					// The stored initial place in line is reset to 0 whenever one of these states
					// is bound. onWaitlistPlaceInLineRetrieved skips progress updates while that
					// stored value is 0.
					SharedPrefs.putWaitlistInitialPlaceInLine(0);
					break;
				case PASS: {
					break;
				}
				case CHARGING_FAULT:
				case DIB_PLUG_OUT:
					break;
				default:
					break;
			}

			//show status 1
			TextView statusView1 = (TextView) rootStatus.findViewById(R
				.id.TextView_status);
			TextView statusView2 = (TextView) rootStatus.findViewById(R.id
				.TextView_status2);

			// When show is true, a missing line becomes INVISIBLE and keeps its space; otherwise
			// it becomes GONE. For example, PASS has both lines null and show false, so both lines
			// and the status divider are removed.
			boolean showDivider = true;
			if (deviceAddress != null) {
				statusView1.setText(deviceAddress);
				statusView1.setVisibility(View.VISIBLE);
			} else {
				statusView1.setVisibility(show ? View.INVISIBLE : View.GONE);
			}
			//show status 2
			if (deviceName != null) {
				statusView2.setText(deviceName);
			} else {
				statusView2.setVisibility(show ? View.INVISIBLE : View.GONE);
				showDivider = show;
			}
			if (!showDivider) {
				View v = rootStatus.findViewById(R.id.divider_status);
				if (v != null) {
					v.setVisibility(View.GONE);//hide divider between
					// status
					// if no status is shown
				}
			}

		}

		/**
		 * Updates only the timer for a timeout event. The root is checked because the event can
		 * arrive when no layout has been created.
		 */
		public void bindSessionTimeout(WaitlistState sessionState,
										  WaitlistTimeoutEvent event) {
			View rootView = mRootView;
			if (rootView != null) {
				TimerTextView timerTextView = (TimerTextView) rootView
					.findViewById(R.id.TimerTextView_timer);
				sessionState.bindTimeoutStatusView(timerTextView, event);
			}
		}

		/**
		 * Three optional labels, each turned on by its own state. A label missing from the layout
		 * is skipped. Auto-snooze is INVISIBLE when off and the others are GONE, and a null
		 * auto-snooze flag counts as not snoozed.
		 */
		public void bindSubStatusView(WaitlistState sessionState, View
			rootStatus) {
			//manage sub status
			//only show PASS auto snoozed message when state is PASS
			TextView tvAutoSnooze = (TextView) rootStatus.findViewById(R.id
				.TextView_autosnooze);
			if (tvAutoSnooze != null) {
				//autoSnoozed can be true or false or null
				Boolean autoSnoozed = sessionState.isAutoSnoozed();
				if (sessionState
					.getState() == State.PASS && autoSnoozed == Boolean.TRUE) {
					tvAutoSnooze.setVisibility(View.VISIBLE);
				} else {
					tvAutoSnooze.setVisibility(View.INVISIBLE);
				}

			}
			//CHARGING_FAULT  -> "Not Charging".
			TextView tvNotCharging = (TextView) rootStatus.findViewById(R.id
				.TextView_not_charging);
			if (tvNotCharging != null) {
				if (sessionState.getState() == State.CHARGING_FAULT) {
					tvNotCharging.setVisibility(View.VISIBLE);
				} else {
					tvNotCharging.setVisibility(View.GONE);
				}
			}
			//DIB_PLUG_OUT -> "Unplugged".
			TextView tvUnplgged = (TextView) rootStatus.findViewById(R.id
				.TextView_unplugged);
			if (tvUnplgged != null) {
				if (sessionState.getState() == State.DIB_PLUG_OUT) {
					tvUnplgged.setVisibility(View.VISIBLE);
				} else {
					tvUnplgged.setVisibility(View.GONE);
				}
			}

		}

		/**
		 * The token is read again when an option is clicked rather than taken from the field. This
		 * path leaves mLastAction as it was, so requestObserver reports whichever action was
		 * recorded before, or null.
		 */
		public void showSnoozePopup() {
			if (snoozeOptions == null) {
				Resources res = getResources();
				snoozeOptions = new CharSequence[3];
				snoozeOptions[0] = res.getQuantityString(R.plurals
					.x_minutes_abbrev, 10, 10);
				snoozeOptions[1] = res.getQuantityString(R.plurals
					.x_minutes_abbrev, 30, 30);
				snoozeOptions[2] = res.getQuantityString(R.plurals
					.x_hours_abbrev, 1, 1);
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity
				());

			builder.setTitle(getString(R.string.snooze_duration_picker_title));

			builder.setItems(snoozeOptions, new DialogInterface.OnClickListener
				() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String token = getWaitlistTokenArg();
					if (hasToken(token)) {
						showProgress();
						if (which == 0) {
							WaitlistState.Action.SNOOZE_10.requestAction
								(token, requestObserver);
						} else if (which == 1) {
							WaitlistState.Action.SNOOZE_30.requestAction
								(token, requestObserver);
						} else if (which == 2) {
							WaitlistState.Action.SNOOZE_60.requestAction
								(token, requestObserver);
						}
					}
				}

			});
			AlertDialog dialog = builder.create();
			dialog.show();
		}

		/**
		 * Delivered through the main event bus only while the fragment is resumed, since the base
		 * class registers in onResume and unregisters in onPause.
		 */
		@Subscribe
		public void onWaitlistTimeoutEvent(WaitlistTimeoutEvent event) {
			bindSessionTimeout(getWaitlistState(), event);
		}
	}

	/**
	 * Fragment that represents Waitlist introduction for the user joining the waitlist.
	 */
	public static class WaitlistIntroductionFragment extends WaitlistFragment {
		@Override
		public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.waitlist_introduction_layout, container, false);
			BulletView bvRespond = view.findViewById(R.id.bulletView_respond);
			BulletView bvPlugIn = view.findViewById(R.id.bulletView_plugIn);
			bvRespond.setText(getString(R.string.waitlist_introduction_respond));
			bvPlugIn.setText(getString(R.string.waitlist_introduction_plugin));
			View buttonJoin = view.findViewById(R.id.Button_joinWaitlist);
			// Joining finishes the host with RESULT_FIRST_USER through finishWithJoined. Nothing
			// happens if the host is some other activity.
			buttonJoin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					FragmentActivity activity = getActivity();
					if (activity != null && activity instanceof WaitlistStatusActivity) {
						((WaitlistStatusActivity) activity).finishWithJoined();
					}
				}
			});
			return view;
		}
	}

	/**
	 * Fragment that represents current session details
	 */
	public static class WaitlistStatusFragment extends WaitlistFragment implements
		UserSession.SessionListener {
		/**
		 * Root of the inflated layout. This class and its subclasses set it in onCreateView, and
		 * later binders and callbacks look their views up in it.
		 */
		protected View mRootView;
		/**
		 * Time the fragment became visible. 0 means onStart has not run, in which case onStop
		 * skips the analytics call.
		 */
		public long dwellStartMillis;
		/**
		 * Name of the waitlist state at onStart, reported with the stop state for dwell time.
		 */
		public String startStateName;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// Unlike the notification fragment, this binds on every creation, including recreation
			// from saved state.
			mRootView = inflater.inflate(R.layout.waitlist_status_layout,
					container, false);
			WaitlistState state = getWaitlistState();
			bindStatusViews(mRootView, state);
			return mRootView;
		}

		/**
		 * The session state binds title, status, position and seek bar first. The place in line
		 * held by UserSession then overrides visibility; if it is null, the state's binding stays
		 * as it is.
		 */
		public void bindStatusViews(View rootView, WaitlistState state) {
			View statusView;

			TextView statusTitle =  (TextView) rootView.findViewById(R.id.TextView_title);
			TextView mainStatusView = (TextView) rootView.findViewById(R.id.TextView_status);
			TextView positionText = ( TextView) rootView.findViewById(R.id.TextView_position);
			View seekBarLayoutView = rootView.findViewById(R.id.pilSeekBarLayoutId);
			TextView pilLabel = rootView.findViewById(R.id.TextView_pil);
			TextView positionLabel  = rootView.findViewById(R.id.TextView_positionLabel);
			TextView positionText2  = rootView.findViewById(R.id.TextView_position);
			View divider = rootView.findViewById(R.id.divider);
			//show status 1
			state.bindStatusViews(statusTitle,mainStatusView,null, positionText, seekBarLayoutView);
			AppCompatImageView seekBarStartCircle = seekBarLayoutView.findViewById(R.id.seekBarStartCircle);

			statusView = rootView.findViewById(R.id.Action_leave);
			statusView.setOnClickListener(this);

			// A positive position switches to the place-in-line layout and hides the main status.
			// The start circle shows when the position differs from the stored initial one, or is
			// 1. For example, stored 5 and current 5 hide it, while current 3 or current 1 shows
			// it.
			WaitlistPlaceInLine waitlistPlaceInLine = UserSession.getInstance().getCurrentWaitlistPlaceInLine();
			if(waitlistPlaceInLine!=null) {
				int positionInline = waitlistPlaceInLine.positionInline;
				if(positionInline>0) {
					String pilText = pilLabel.getContext().getString(R.string.place_in_line);
					pilLabel.setText(pilText);
					statusTitle.setVisibility(View.VISIBLE);
					positionLabel.setVisibility(View.VISIBLE);
					positionText2.setVisibility(View.VISIBLE);
					seekBarLayoutView.setVisibility(View.VISIBLE);
					mainStatusView.setVisibility(View.GONE);
					divider.setVisibility(View.GONE);

					if(positionInline != SharedPrefs.getWaitlistInitialPlaceInLine() || positionInline == 1) {
						seekBarStartCircle.setVisibility(View.VISIBLE);
					} else {
						seekBarStartCircle.setVisibility(View.GONE);
					}

					WaitlistState.setWaitlistPlaceInLine(SharedPrefs.getWaitlistInitialPlaceInLine(),positionInline, positionText, seekBarLayoutView);

				} else {
					// With no positive position, the title text moves into the place-in-line label
					// and the plain status layout is shown.
					pilLabel.setText(statusTitle.getText());
					statusTitle.setVisibility(View.GONE);
					positionLabel.setVisibility(View.GONE);
					positionText2.setVisibility(View.GONE);
					seekBarLayoutView.setVisibility(View.GONE);
					mainStatusView.setVisibility(View.VISIBLE);
					divider.setVisibility(View.VISIBLE);
				}
			}
			AppCompatSeekBar seekBar = (AppCompatSeekBar) seekBarLayoutView.findViewById(R.id.pilSeekBar);
			// The seek bar only displays progress and can't be dragged.
			seekBar.setEnabled(false);

		}

		@Override
		public boolean handleActionClick(View v) {
			// Leave opens the confirmation dialog only if the activity is still alive. The click
			// counts as handled either way.
			if (v.getId() == R.id.Action_leave) {
				if(!BaseActivity.isActivityDestroyed(getActivity())) {
					LeaveWaitlistDialogFragment.showDialog(getActivity(), true, false, true);
				}
				return true;
			}
			return false;
		}

		@Override
		public void onWaitlistPlaceInLineRetrieved(WaitlistPlaceInLine waitlistPlaceInLine) {
			TextView positionText = ( TextView) mRootView.findViewById(R.id.TextView_position);
			View seekBarLayoutView = mRootView.findViewById(R.id.pilSeekBarLayoutId);
			int startValue = SharedPrefs.getWaitlistInitialPlaceInLine();
			if(waitlistPlaceInLine!=null) {
				int currentValue = waitlistPlaceInLine.positionInline;
				if(currentValue > 0 && startValue > 0) {
					WaitlistState.setWaitlistPlaceInLine(startValue, currentValue, positionText, seekBarLayoutView);
				}
			}
		}

		@Override
		public void onStart() {
			super.onStart();
			UserSession.getInstance().registerListener(this);
			dwellStartMillis = System.currentTimeMillis();
			startStateName = getWaitlistState().getState().toString();
		}

		@Override
		public void onStop() {
			// Dwell time is the elapsed wall time; for example, starting at 1000 and stopping at
			// 13000 reports 12000 ms, together with the start and stop state names.
			super.onStop();
			UserSession.getInstance().unregisterListener(this);
			//track the dwell time with the user's state at start and stop
			if(dwellStartMillis!=0) {
				long dwellTime = System.currentTimeMillis() - dwellStartMillis;
				String stopStateName = getWaitlistState().getState().toString();
				AnalyticsWrapper.mMainInstance.trackDwellTimeInPlaceInLineScreen("Waitlist Dwell Time",
					dwellTime,startStateName, stopStateName);
			}
		}

		@Override
		public void onUserStatusResponseReceived(UserStatus userStatus) {
			Log.d(TAG,"onUserStatusResponseReceived");
		}

		@Override
		public void onChargingSessionStarted(@NonNull ChargingSessionInfo chargingSessionInfo) {

		}

		@Override
		public void onChargingSessionEnded() {

		}

		/**
		 * Forwards push messages to the host as a dialog. The cast requires the host to be
		 * WaitlistStatusActivity.
		 */
		@Subscribe
		public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event) {
			((WaitlistStatusActivity)getActivity()).showPushNotificationAsDialog(getActivity(), event.message);
		}

	}

	/**
	 * Fragment that represents current section details to choose to block from the list
	 */
	public static class WaitlistReportProblemFragment extends WaitlistStatusFragment {
		/**
		 * Timer bound from the session's last state at creation.
		 */
		public TimerTextView timer;
		public RecyclerView sectionsList;

		/**
		 * Holds the problem sections. It stays empty until the request returns.
		 */
		public ReportProblemAdapter adapter;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// Inflates its own layout instead of calling the parent's onCreateView, so the
			// parent's status binding is not done. Sections are requested only on fresh creation.
			mRootView = inflater.inflate(R.layout.waitlist_report_problem_layout, container, false);
			timer = (TimerTextView) mRootView.findViewById(R.id.TimerTextView_timer);
			sectionsList = (RecyclerView) mRootView.findViewById(R.id.RecyclerView_sections);
			adapter = new ReportProblemAdapter(this);
			LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getActivity(), getClass().getSimpleName());
			sectionsList.setLayoutManager(layoutManager);
			sectionsList.setAdapter(adapter);

			if (savedInstanceState == null) {
				WaitlistState state = WaitlistSession.getInstance().getLastState();
				state.bindStatusViews(null, null, timer,null, null);

				new GetReportProblemRequest().makeAsync(new NetworkCallbackCP<GetReportProblemResponse>() {
					@Override
					public void success(GetReportProblemResponse getReportProblemResponse) {
						// A null response or one without sections leaves the list empty.
						if (getReportProblemResponse != null && getReportProblemResponse.hasSections()) {
							Section[] sections = getReportProblemResponse.getSections();
							adapter.setData(sections);
						}
					}

					@Override
					public void failure(NetworkErrorCP networkErrorCP) {
						// A failure without a message shows nothing.
						if (networkErrorCP.getMessage() != null) {
							showError(networkErrorCP.getMessage());
						}
					}
				});


			}
			return mRootView;
		}

		@Override
		public void onResume() {
			super.onResume();
			// The root is enabled only while the fragment is resumed, and disabled again in
			// onPause.
			setRootEnabled(true);
		}

		@Override
		public void onPause() {
			setRootEnabled(false);
			super.onPause();
		}

		private void setRootEnabled(boolean isEnabled) {
			mRootView.setEnabled(isEnabled);
		}

		@Subscribe
		public void onReportProblem(ReportProblemEvent event) {
			String token = getWaitlistTokenArg();
			if (event.getError() != null) {
				showError(event.getError().getMessage());
			} else {
				mLastAction = WaitlistState.Action.BLOCK;
				mLastAction.requestAction(getWaitlistTokenArg(),requestObserver);
			}
		}

		/**
		 * Shows one clickable row per Section. A click opens ReportProblemForm for that section as
		 * a nested fragment.
		 */
		public static class ReportProblemAdapter extends RecyclerView.Adapter<ReportProblemViewHolder> {
			public Section[] sections;
			public WaitlistReportProblemFragment fragment = null;

			public ReportProblemAdapter(WaitlistReportProblemFragment fragment) {
				this.fragment = fragment;
			}

			/**
			 * Replaces the whole array and redraws every row.
			 */
			public void setData(Section[] sections) {
				this.sections = sections;
				notifyDataSetChanged();
			}

			@Override
			public ReportProblemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
				final View rootView = inflater.inflate(R.layout.waitlist_report_problem_item, parent, false);
				ReportProblemViewHolder holder = new ReportProblemViewHolder(rootView);
				return holder;
			}

			@Override
			public void onBindViewHolder(ReportProblemViewHolder holder, int position) {
				bindSection(holder, position);
			}

			public void bindSection(ReportProblemViewHolder holder, int position) {
				// Positions outside the current array are ignored.
				if(position < 0 || position >= getItemCount()) return;

				ReportProblemViewHolder.getTextView(holder).setText(sections[position].toString());
				// The holder is tagged on the view so a click resolves the holder's current
				// adapter position, not the position used when the row was bound.
				ReportProblemViewHolder.getTextView(holder).setTag(holder);
				ReportProblemViewHolder.getTextView(holder).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ReportProblemViewHolder holder = (ReportProblemViewHolder) v.getTag();
						if (holder == null) return;
						StationInfo station = WaitlistSession.getInstance().getWaitlistStationInfo();
						Context context = v.getContext();
						// Without waitlist station info the form can't be built, so the
						// expired-state error is shown instead.
						if (station == null) {
							fragment.showError(context.getString(R.string.error_waitlist_state_expired));
							return;
						}
						ReportProblemForm rpf = new  ReportProblemForm();
						Bundle extra = ReportProblemForm.createArgs(station, sections[holder.getAdapterPosition()]);
						fragment.showNestedFragment(rpf, fragment.getString(R.string.report_a_problem), extra);
					}
				});
			}

			@Override
			public int getItemCount() {
				// A null array counts as empty.
				return sections == null ? 0 : sections.length;
			}
		}

		/**
		 * Holds the single text view of a section row.
		 */
		public static class ReportProblemViewHolder extends RecyclerView.ViewHolder {
			public TextView textView;

			public ReportProblemViewHolder(View rootView) {
				super(rootView);
				textView = (TextView) rootView.findViewById(R.id.item_text_1);
			}

			public static TextView getTextView(ReportProblemViewHolder holder) {
				return holder.textView;
			}
		}

	}

	/**
	 * Common base for the waitlist fragments. It handles event bus registration while resumed, the
	 * progress dialog, error dialogs and the action request observer.
	 */
	public abstract static class WaitlistFragment extends Fragment implements View.OnClickListener {
		/**
		 * True while registered on the main event bus, so subscribeEvents and unsubscribeEvents
		 * act only once each.
		 */
		public boolean subscribed = false;
		/**
		 * Action whose request is in flight. requestObserver reads it to choose the result
		 * message.
		 */
		protected WaitlistState.Action mLastAction = null;
		public Disposable subscriptionDisposable = null;

		/**
		 * A single observer shared by every action request from this fragment. Each new request
		 * replaces the stored disposable. A successful response finishes the host activity with
		 * RESULT_OK, the last action and its message.
		 */
		public Observer requestObserver = new Observer<WaitlistApiResponse>() {
			@Override
			public void onSubscribe(Disposable d) {
				subscriptionDisposable = d;
			}

			@Override
			public void onNext(WaitlistApiResponse response) {
				Activity activity = getActivity();
				String message = null;
				int resultCode = 0;
				if (activity == null) return;

				// An unsuccessful response shows the error in a dialog and leaves the activity
				// open.
				if (!response.isSuccessful()) {
					showError(getString(R.string.error_unexpected_format, response
						.getError()));
					return;
				}

				if (!(activity instanceof WaitlistStatusActivity)) {
					return;
				}

				WaitlistStatusActivity statusActivity = (WaitlistStatusActivity) activity;
				resultCode = Activity.RESULT_OK;
				WaitlistState.Action lastAction = getLastAction();
				if (lastAction != null) {
					switch (lastAction) {
						case ACCEPT:
							// The plug-in duration is in seconds and is converted to milliseconds
							// for minute formatting. For example, 600 becomes 600000 ms, about 10
							// minutes. When it is null, no message is attached.
							Long plugInDuration = WaitlistSession.getInstance().getStateDuration(State.PENDING_PLUG_IN);
							if (plugInDuration != null) {
								message = getString(R.string.accepted_the_station_will_be_on_hold_for_x_time,
									TimeUtil.formatDurationMins(activity, plugInDuration * TimeUtil.MILLISECONDS_PER_SECOND));
							}
							break;
						case BLOCK:
							if (lastAction == WaitlistState.Action.BLOCK) {
								message = getString(R.string.thank_you_we_put_you_in_front_of_line);
							}
							break;
					}
				}
				WaitlistStatusActivity.finishFromFragment(statusActivity, resultCode, lastAction, message);
			}

			@Override
			public void onError(Throwable e) {
				hideProgress();
				showError(e);
			}

			@Override
			public void onComplete() {
				hideProgress();
				subscriptionDisposable = null;
			}
		};

		/**
		 * Shown only when a fragment manager is available, under the tag "error".
		 */
		public void showError(String error) {
			if(getFragmentManager()!=null) {
				OkDialogFragment dialog = OkDialogFragment.newInstance(error, true);
				dialog.show(getFragmentManager(), "error");
			}
		}

		public void showError(Throwable throwable) {
			showError(throwable.getMessage());
		}

		/**
		 * Delegates to the host's showFragment, which puts the fragment on the back stack. It does
		 * nothing for other hosts.
		 */
		public void showNestedFragment(Fragment content, String label,
										  Bundle extra) {
			FragmentActivity activity = getActivity();
			if (activity != null && activity instanceof WaitlistStatusActivity) {
				((WaitlistStatusActivity) activity).showFragment(content, label
					, extra);
			}
		}

		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);

		}

		@Override
		public void onDetach() {
			super.onDetach();

		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			// Any progress dialog still showing on the activity is dismissed when a new waitlist
			// fragment is created.
			DialogUtil.dismissProgressDialogFragment(getActivity());
			super.onCreate(savedInstanceState);
		}

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onStop() {
			super.onStop();
		}

		@Override
		public void onDestroy() {
			// An action request in flight is disposed only here: one still running when the
			// fragment pauses delivers its result, which also clears the progress dialog.
			if (subscriptionDisposable != null) {
				subscriptionDisposable.dispose();
				subscriptionDisposable = null;
			}
			// The flag check in unsubscribeEvents keeps this from unregistering twice after
			// onPause has already done so.
			unsubscribeEvents();
			super.onDestroy();
		}

		@Override
		public void onResume() {
			super.onResume();
			// Event bus subscriptions of subclasses are active only between resume and pause.
			subscribeEvents();
		}

		@Override
		public void onPause() {
			unsubscribeEvents();
			super.onPause();

		}

		@Override
		public void onClick(View v) {
			handleActionClick(v);
		}

		public boolean handleActionClick(View v) {
			return false;
		}

		public WaitlistState.Action getLastAction() {
			return mLastAction;
		}

		/**
		 * Reads the last state held by the shared WaitlistSession instance, so all fragments see
		 * the same state.
		 */
		public WaitlistState getWaitlistState() {
			return WaitlistSession.getInstance().getLastState();
		}

		public String getWaitlistTokenArg() {
			// The token argument, stored under the TOKEN name, is preferred. It falls back to the
			// last state's token, and returns null when neither is available.
			Bundle bundle = getArguments();

			String token = (bundle == null) ? null : bundle.getString(Params
					.Param.TOKEN.name());
			if (token == null && getWaitlistState() != null) {
				token = getWaitlistState().getToken();

			}
			return token;
		}

		public void hideProgress() {
			DialogUtil.dismissProgressDialogFragment(getActivity());
		}

		public void showProgress() {
			// Shows a progress dialog with empty title and message that the user can't cancel.
			DialogUtil.showProgressDialog(getActivity(), "", "", false);

		}

		public void subscribeEvents() {
			if (!subscribed) {
				Schedulers.MAIN.eventbus().register(this);
				subscribed = true;
			}
		}

		public void unsubscribeEvents() {
			if (subscribed) {
				Schedulers.MAIN.eventbus().unregister(this);
				subscribed = false;
			}
		}

	}


	/**
	 * Adds on top of the current fragment and records the change on the back stack, so Back pops
	 * it. commitAllowingStateLoss allows this after state is saved. A null label restores the
	 * default waitlist title.
	 */
	public void showFragment(Fragment f, String label, Bundle args) {
		f.setArguments(args);
		FragmentManager supportFragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = supportFragmentManager.beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
		transaction.add(R.id.fragment_container, f);
		transaction.addToBackStack(null).commitAllowingStateLoss();
		if (label != null) {
			setTitle(label);
		} else {
			setTitle(getString(R.string.waitlist));
		}
	}

	/**
	 * Replaces the current fragment without a back stack entry. args must be non-null, and its
	 * EXTRA_TITLE becomes the title if present.
	 */
	public void replaceFragment2(Fragment f, Bundle args) {
		String label = args.getString(Intent.EXTRA_TITLE);
		f.setArguments(args);
		FragmentManager supportFragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = supportFragmentManager.beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
		transaction.replace(R.id.fragment_container, f).commitAllowingStateLoss();
		if (label != null) {
			setTitle(label);
		} else {
			setTitle(getString(R.string.waitlist));
		}
	}

	/**
	 * Utility method to start activity
	 */
	public static void startActivity(Activity launcher, State state, String
		token, int requestCode) {
		// The activity is started for a result: the caller reads RESULT_OK, RESULT_FIRST_USER or
		// RESULT_CANCELED and the extras from setResultData.
		Intent intent = new Intent(launcher, WaitlistStatusActivity.class);
		Bundle args = WaitlistSession.buildWaitlistNotificationLaunchArgs(state, token);
		intent.putExtras(args);
		launcher.startActivityForResult(intent, requestCode);
		launcher.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	public static void finishFromFragment(WaitlistStatusActivity a, int resultCode,
								   WaitlistState.Action which, CharSequence
									   message) {
		a.finishWithResult(resultCode, which, message);
	}

	/**
	 * Each emitted state goes to applyState. The subscription handle is kept for stopObserving and
	 * dropped on error or completion.
	 */
	public Observer waitlistObserver = new Observer<WaitlistState>() {
		@Override
		public void onSubscribe(Disposable d) {
			setSubscription(WaitlistStatusActivity.this, d);
		}

		@Override
		public void onNext(WaitlistState waitlistState) {
			handleState(WaitlistStatusActivity.this, waitlistState.getState());
		}

		@Override
		public void onError(Throwable e) {
			setSubscription(WaitlistStatusActivity.this, null);
		}

		@Override
		public void onComplete() {
			setSubscription(WaitlistStatusActivity.this, null);
		}
	};


	@Override
	public void onMainViewUpdated(View mainView) {
		// The launch state from the intent is applied first. If the extra is missing, state is
		// null and applyState changes nothing while currentState is also null.
		Intent intent = getIntent();

		Bundle extras = intent.getExtras();
		State waitlistState =
			(State) intent.getSerializableExtra(Params.ARG_WAITLIST_STATE);

		applyState(waitlistState);
	}

	@Override
	@LayoutRes
	public int getMainLayout() {
		return R.layout.fragment_container_layout;
	}

	@Override
	public void onResume() {
		// Session state and event bus messages are observed only while the activity is resumed.
		super.onResume();
		startObserving();
	}

	@Override
	public void onPause() {
		stopObserving();
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// A nested fragment is popped first. Otherwise every known state cancels without joining.
		// With currentState still null, Back does nothing.
		FragmentManager supportFragmentManager = getSupportFragmentManager();
		if (!supportFragmentManager.popBackStackImmediate()) {
			if (currentState != null) {
				switch (currentState) {
					case NOT_QUEUED:
					case PENDING:
					case ACCEPT_PENDING:
					case DIB_PENDING_PLUG_IN:
					case PASS:
					case PENDING_PLUG_IN:
					case UNKNOWN:
					case WAITING:
					case DIB_WAITING:
					case CHARGING_FAULT:
					case DIB_PLUG_OUT:
					default:
						//cancel out without joining
						finishWithResult(Activity.RESULT_CANCELED,
								null, null);
						break;
				}
			}
		}
	}

	@Override
	public void onUpButtonClick() {
		onBackPressed();
	}

	/**
	 * Sets the result before finish so the caller receives it, then plays the reverse slide
	 * animation.
	 */
	public final void finishWithResult(int resultCode, WaitlistState.Action action
		, CharSequence message) {
		setResultData(resultCode, action, message);
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * RESULT_FIRST_USER is the code that reports the user chose to join.
	 */
	public void finishWithJoined() {
		finishWithResult(Activity.RESULT_FIRST_USER, null, null);
	}

	/**
	 * RESULT_OK with UNSNOOZE reports that a snoozed user is back in line.
	 */
	public void finishWithUnsnooze() {
		finishWithResult(Activity.RESULT_OK, WaitlistState.Action
				.UNSNOOZE, null);
	}

	/**
	 * The action and message extras are added only when non-null, so a cancel returns an intent
	 * with no extras.
	 */
	public final void setResultData(int resultCode, WaitlistState.Action action,
	                           CharSequence message) {
		Intent intent = new Intent();
		if (action != null) {
			intent.putExtra(Params.ARG_WAITLIST_ACTION, action);
		}
		if (message != null) {
			intent.putExtra(Params.ARG_WAITLIST_ACTION_RESULT, message);
		}
		setResult(resultCode, intent);
	}

	/**
	 * A new session subscription is made on every resume; stopObserving disposes it on pause.
	 */
	public void startObserving() {
		//register to listen to Waitlist session changes
		if (!registered) {
			Schedulers.MAIN.eventbus().register(this);
			registered = true;
		}
		WaitlistSession.getInstance().subscribe(waitlistObserver);
	}


	public void stopObserving() {
		if (registered) {
			Schedulers.MAIN.eventbus().unregister(this);
			registered = false;
		}
		if (subscription != null) {
			subscription.dispose();
			subscription = null;
		}

	}

	public static void handleState(WaitlistStatusActivity activity, State state) {
		activity.applyState(state);
	}

	public final void applyState(State state) {
		// Every fragment receives the launch intent's extras as its arguments, which is where the
		// token comes from.
		final Bundle args = getIntent().getExtras();
		boolean addToBackStack = false;
		// A repeated state is a no-op. addToBackStack is only a flag meaning a state was already
		// applied; no back stack entry is added.
		if (currentState != state) {
			addToBackStack = (currentState != null);
			// Going from PASS to WAITING means unsnooze took effect, so the activity closes with
			// UNSNOOZE instead of showing a new fragment.
			if ((currentState == State.PASS) && (state == State.WAITING)) {
				Log.d(TAG, "Moving back to Map Screen after user pressed UnSnooze");
				finishWithUnsnooze();
				return;
			}
			// Recorded before the switch, so the state counts as applied even when the branch
			// finishes the activity.
			currentState = state;
			switch (state) {
				case PENDING_PLUG_IN:
				case ACCEPT_PENDING:
				case PASS:
				case CHARGING_FAULT:
				case DIB_PENDING_PLUG_IN:
				case DIB_PLUG_OUT:
					replaceFragment2(new WaitlistNotificationFragment(), args);
					return;
				// The intro appears only while it has not been shown enough and only for the first
				// state; a later NOT_QUEUED keeps the current fragment. Once it has been shown
				// enough, a first NOT_QUEUED finishes as joined (RESULT_FIRST_USER), and a later
				// one finishes with RESULT_OK.
				case NOT_QUEUED: {
					//show the introduction until it has been shown enough, only on first state
					boolean waitlistIntroductionActivityShownEnough = SharedPrefs.getWaitlistIntroductionActivityShownEnough();
					if(!waitlistIntroductionActivityShownEnough) {
						if (!addToBackStack) {
							replaceFragment2(new WaitlistIntroductionFragment(), args);
							SharedPrefs.putWaitlistIntroductionActivityShown();

						}
						break;
					} else {
						//finish without intro
						if (addToBackStack) {
							finishWithResult(RESULT_OK, null, null);
						} else {
							finishWithJoined();
						}
						return;
					}
				}
				case UNKNOWN:
					// UNKNOWN uses the notification fragment, which shows the expired message and
					// no actions for it.
					replaceFragment2(new WaitlistNotificationFragment(), args);
					return;
				case PENDING:
				case WAITING:
				case DIB_WAITING:
					replaceFragment2(new WaitlistStatusFragment(), args);
					return;
				default:
					replaceFragment2(new WaitlistStatusFragment(), args);
					break;
			}

		}

	}

	/**
	 * Static so waitlistObserver can store or clear the session subscription handle on the
	 * activity.
	 */
	public static void setSubscription(WaitlistStatusActivity activity, Disposable subscription) {
		activity.subscription = subscription;
	}

}
