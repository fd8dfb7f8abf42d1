/*
 * Drives one row of an install checklist through idle, activating, completed and error looks by
 * switching an icon, a spinner, a horizontal progress bar, two texts and retry and troubleshoot
 * buttons inside a view found under an anchor view. A Builder collects string resources,
 * listeners, a timeout and optional keyed sub-steps, and the constructor copies them into fields
 * and then shows the idle look. While activating, a java.util.Timer fires once per second on its
 * own thread and posts each one-unit increment to the main looper, so the bar moves toward its
 * max. Completion, errors, hiding, sub-step updates and activity destruction cancel that timer. A
 * step with sub-steps sizes its bar from their timeouts and counts the finished ones as progress
 * already made.
 */
package com.cp.ui.activity.homecharger.install;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.dradaza.core.analytics.AnalyticsEvents;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.coulombtech.R;
import com.cp.session.routes.WebUrls;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ActivationStep
{
	/**
	 * Mutable holder for a step's settings; anything not set stays 0 or null, and several texts
	 * are skipped by the step when their resource is 0.
	 */
	public static class Builder
	{
		final AppCompatActivity activity;
		final View              anchorView;
		/**
		 * Id of the step's own root view, looked up inside anchorView; every other view of the
		 * step is then found under that root.
		 */
		final int               anchorViewId;
		@StringRes
		public int  futureText;
		@StringRes
		public int  activeText;
		@StringRes
		public int  completedText;
		@StringRes
		public int  errorText;
		@StringRes
		public int  tipText;
		public String tipDetailText;
		/**
		 * Whole seconds, which double as progress-bar units because the timer adds one unit per
		 * second.
		 */
		public int    timeoutSeconds;
		public View.OnClickListener retryListener;
		public Map<String, ActivationStep> subSteps;
		public String                      troubleshootUrl;
		public BluetoothHelper             bluetoothHelper;
		@StringRes
		public int permissionsDisabledTip;
		@StringRes
		public int permissionsDisabledText;
		@StringRes
		public int                                      permissionsDisabledRetryText;
		public View.OnClickListener                     permissionsDisabledRetryListener;
		@StringRes
		public int                    permissionsErrorTip;
		@StringRes
		public int                    permissionsErrorText;
		public View.OnClickListener   permissionsErrorRetryListener;
		public String mixpanelEventName;

		public Builder(final AppCompatActivity _activity, @NonNull final View _anchor, @IdRes final int _anchorId)
		{
			activity = _activity;
			anchorView = _anchor;
			anchorViewId = _anchorId;
		}

		public Builder bluetoothHelper(final BluetoothHelper _bluetoothHelper)
		{
			bluetoothHelper = _bluetoothHelper;
			return this;
		}

		public Builder mixpanelEventString(String eventString)
		{
			mixpanelEventName = eventString;
			return this;
		}

		/**
		 * Takes milliseconds and keeps whole seconds by integer division, so 2500 becomes 2 and
		 * anything below 1000 becomes 0.
		 */
		public Builder timeout(final int _timeoutMs)
		{
			timeoutSeconds = _timeoutMs / 1000;
			return this;
		}

		public Builder troubleshootUrl(final String _troubleshootUrl)
		{
			troubleshootUrl = _troubleshootUrl;
			return this;
		}

		public Builder retryListener(final View.OnClickListener _retryListener)
		{
			retryListener = _retryListener;
			return this;
		}

		public Builder futureText(@StringRes final int _futureText)
		{
			futureText = _futureText;
			return this;
		}

		public Builder activeText(@StringRes final int _activeText)
		{
			activeText = _activeText;
			return this;
		}

		public Builder completedText(@StringRes final int _completedText)
		{
			completedText = _completedText;
			return this;
		}

		public Builder errorText(@StringRes final int _errorText)
		{
			errorText = _errorText;
			return this;
		}

		public Builder tipText(@StringRes final int _tipText)
		{
			tipText = _tipText;
			return this;
		}

		/**
		 * When the detail is non-empty, the error tip is shown as the tip text, a colon and the
		 * detail, e.g. "Tip: detail".
		 */
		public Builder tipText(@StringRes final int _tipText, final String _tipDetailText)
		{
			tipText = _tipText;
			tipDetailText = _tipDetailText;
			return this;
		}

		public Builder permissionsError(@StringRes final int _tip, @StringRes final int _errorText, @NonNull final View.OnClickListener _retryListener)
		{
			permissionsErrorTip = _tip;
			permissionsErrorText = _errorText;
			permissionsErrorRetryListener = _retryListener;
			return this;
		}

		public Builder permissionsDisabledError(@StringRes final int _tip, @StringRes final int _errorText, @StringRes final int _retryText, @NonNull final View.OnClickListener _retryListener)
		{
			permissionsDisabledTip = _tip;
			permissionsDisabledText = _errorText;
			permissionsDisabledRetryText = _retryText;
			permissionsDisabledRetryListener = _retryListener;
			return this;
		}

		/**
		 * Creates the map on first use; adding a key that is already present replaces the earlier
		 * sub-step.
		 */
		public Builder subStep(final String _key, final ActivationStep _step)
		{
			if (subSteps == null)
			{
				subSteps = new HashMap<>();
			}
			subSteps.put(_key, _step);
			return this;
		}

		public ActivationStep build()
		{
			return new ActivationStep(this);
		}
	}

	/**
	 * One tick adds one progress unit, so with timeouts in seconds the bar reaches max after about
	 * the timeout.
	 */
	public static final long   TIMER_INTERVAL = 1000;        //timer period in milliseconds
	private final       Button            retryButton;
	private final       Button            troubleshootButton;
	private final       AppCompatActivity activity;
	private final       ImageView         iconView;
	private final       ProgressBar       progressBar;
	private final       TextView          mainTextView;
	private final       TextView          tipTextView;
	private final       View              rootView;
	private final       int               idleText;
	private final       int               activatingText;
	private final       int               completedText;
	private final       int               errorText;
	private final       int               primaryTextColor;
	private final       int               grayTextColor;
	private final       int               errorTextColor;
	/**
	 * Bound to the main looper so timer ticks, which run on the Timer's background thread, update
	 * views on the UI thread.
	 */
	private Handler                     handler;
	private Map<String, ActivationStep> subSteps;
	//whether the step has been completed; read for substeps when computing progress
	private boolean           completed;
	private String            tipDetail;
	@StringRes
	private int               errorTipText;
	private View.OnClickListener retryListener;
	@StringRes
	private int permissionsDisabledTipText;
	@StringRes
	private int permissionsDisabledRetryText;
	private View.OnClickListener permissionsDisabledRetryListener;
	@StringRes
	private int permissionsErrorTipText;
	@StringRes
	private int permissionsErrorTipDetailText;
	@StringRes
	private int permissionsRetryText;
	private View.OnClickListener permissionsRetryListener;
	private int retryText = R.string.retry;
	private View.OnClickListener troubleshootListener;
	private ProgressBar horizontalProgressBar;
	private int timeoutSeconds;
	/**
	 * Null whenever no timer is running; stopTimer nulls it so the next start builds a new one,
	 * because a cancelled Timer rejects new tasks.
	 */
	private Timer timer;

	public ActivationStep(final Builder builder)
	{
		final View anchorView = builder.anchorView;
		// The layout under this id must contain all the view ids looked up below, or those fields
		// end up null.
		rootView = anchorView.findViewById(builder.anchorViewId);
		activity = builder.activity;
		// The timer thread outlives the screen, so it is stopped when the activity is destroyed.
		activity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
			if (event == Lifecycle.Event.ON_DESTROY)
			{
				stopTimer();
			}
		});
		iconView = rootView.findViewById(R.id.ImageView_icon);
		progressBar = rootView.findViewById(R.id.ProgressBar);
		horizontalProgressBar = rootView.findViewById(R.id.ProgressBar_horizontal);
		mainTextView = rootView.findViewById(R.id.TextView_main);
		tipTextView = rootView.findViewById(R.id.TextView_tip);
		retryButton = rootView.findViewById(R.id.Button_retry);
		troubleshootButton = rootView.findViewById(R.id.Button_troubleshoot);
		handler = new Handler(Looper.getMainLooper());
		timeoutSeconds = builder.timeoutSeconds;
		//show troubleshooting link if url is not empty
		if (!TextUtils.isEmpty(builder.troubleshootUrl))
		{
			final String troubleshootUrl = builder.troubleshootUrl;
			troubleshootListener = new View.OnClickListener()
			{
				@Override
				public void onClick(final View v)
				{
					// Opens the troubleshooting page, then records an analytics event under the
					// name given to the Builder.
					WebUrls.launch(getActivity(), troubleshootUrl);
					//mixpanel tracking with map is only used for join network failure
					if (AnalyticsEvents.EVENT_JOIN_NETWORK.equalsIgnoreCase(builder.mixpanelEventName) && builder.bluetoothHelper != null)
					{
						Map<String, String> map = new HashMap<>();
						// The RSSI entry is added only for a negative reading; 0 or above leaves
						// the map empty.
						if (builder.bluetoothHelper.getSignalStrength() < 0)
						{
							map.put("RSSI", String.valueOf(builder.bluetoothHelper.getSignalStrength()));
						}
						AnalyticsWrapper.mMainInstance.trackTroubleshootEvent(builder.mixpanelEventName, map);
					}
					else
					{
						AnalyticsWrapper.mMainInstance.trackTroubleshootEvent(builder.mixpanelEventName);
					}
				}
			};
		}
		idleText = builder.futureText;
		activatingText = builder.activeText;
		completedText = builder.completedText;
		errorText = builder.errorText;
		errorTipText = builder.tipText;
		tipDetail = builder.tipDetailText;
		retryListener = builder.retryListener;
		permissionsDisabledTipText = builder.permissionsErrorTip;
		permissionsDisabledRetryText = builder.permissionsErrorText;
		permissionsDisabledRetryListener = builder.permissionsErrorRetryListener;
		permissionsErrorTipText = builder.permissionsDisabledTip;
		permissionsErrorTipDetailText = builder.permissionsDisabledText;
		permissionsRetryText = builder.permissionsDisabledRetryText;
		permissionsRetryListener = builder.permissionsDisabledRetryListener;
		// Colors are resolved once here and reused by every state change.
		Resources resources = rootView.getContext().getResources();
		primaryTextColor = resources.getColor(R.color.text_dark);
		grayTextColor = resources.getColor(R.color.text_gray);
		errorTextColor = resources.getColor(R.color.red1);
		subSteps = builder.subSteps;
		// A new step is visible at once in its idle look.
		showIdle();
	}

	/**
	 * A parent step reads this as the weight of the sub-step in its progress bar.
	 */
	public int getTimeoutSeconds()
	{
		return timeoutSeconds;
	}

	public boolean isCompleted()
	{
		return completed;
	}

	/**
	 * Clears only the completed flags; the sub-steps' own views keep whatever look they had.
	 */
	private void resetSubSteps()
	{
		if (subSteps != null && subSteps.size() > 0)
		{
			for (ActivationStep subStep : subSteps.values())
			{
				subStep.setCompleted(false);
			}
		}
	}

	/**
	 * @param isRetry: is retry after error or not. subSteps will only get reset when it's true
	 */
	public void showActivating(boolean isRetry)
	{
		rootView.setVisibility(View.VISIBLE);
		iconView.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		horizontalProgressBar.setVisibility(View.VISIBLE);
		// A first activation keeps flags that are already set, so those sub-steps count as
		// progress from the start; a retry starts from zero.
		if (isRetry)
		{
			resetSubSteps();
		}
		// Max and starting progress are set before the timer starts adding units.
		updateSubStepProgress();
		startTimer();
		if (activatingText != 0)
		{
			mainTextView.setText(activatingText);
		}
		mainTextView.setTextColor(primaryTextColor);
		tipTextView.setVisibility(View.GONE);
		retryButton.setVisibility(View.GONE);
		troubleshootButton.setVisibility(View.GONE);
	}

	/**
	 * show completed state
	 */
	public void showCompleted()
	{
		// A 0 resource gives an empty main text rather than leaving the previous one in place.
		String name;
		if (completedText != 0)
		{
			name = activity.getString(completedText);
		}
		else
		{
			name = "";
		}
		showCompletedMessage(name);
	}

	public void showCompletedMessage(String name)
	{
		rootView.setVisibility(View.VISIBLE);
		iconView.setVisibility(View.VISIBLE);
		iconView.setImageResource(R.drawable.ic_success);
		progressBar.setVisibility(View.INVISIBLE);
		horizontalProgressBar.setVisibility(View.INVISIBLE);
		mainTextView.setText(name);
		mainTextView.setTextColor(primaryTextColor);
		tipTextView.setVisibility(View.GONE);
		retryButton.setVisibility(View.GONE);
		troubleshootButton.setVisibility(View.GONE);
		stopTimer();
		// Lets a parent step count this sub-step when it recomputes progress.
		completed = true;
	}

	public void setCompleted(final boolean _completed)
	{
		completed = _completed;
	}

	/**
	 * Only the flag changes, not the sub-step's view; this step's timer stops, so the bar holds
	 * its place until showActivating recomputes it. Keys that are absent or map to null are
	 * ignored.
	 */
	public void completeSubStep(final String _key)
	{
		if (subSteps != null && subSteps.containsKey(_key))
		{
			ActivationStep subStep = subSteps.get(_key);
			if (subStep != null)
			{
				subStep.setCompleted(true);
				stopTimer();
			}
		}
	}

	/**
	 * show error state
	 */
	public void showError()
	{
		rootView.setVisibility(View.VISIBLE);
		iconView.setVisibility(View.VISIBLE);
		iconView.setImageResource(R.drawable.ic_error);
		progressBar.setVisibility(View.INVISIBLE);
		horizontalProgressBar.setVisibility(View.INVISIBLE);
		mainTextView.setText(errorText);
		mainTextView.setTextColor(errorTextColor);
		// With no tip resource the tip line is hidden; otherwise it is the tip alone, or the tip,
		// a colon and tipDetail when a detail is set.
		if (errorTipText == 0)
		{
			tipTextView.setVisibility(View.GONE);
		}
		else
		{
			tipTextView.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(tipDetail))
			{
				String prefix = activity.getString(errorTipText);
				tipTextView.setText(prefix + ": " + tipDetail);
			}
			else
			{
				tipTextView.setText(errorTipText);
			}
		}
		retryButton.setVisibility(View.VISIBLE);
		retryButton.setText(retryText);
		// The listener and text are reset on every error, so the permission variants must override
		// them after calling this.
		retryButton.setOnClickListener(retryListener);
		if (troubleshootListener != null)
		{
			troubleshootButton.setVisibility(View.VISIBLE);
			troubleshootButton.setOnClickListener(troubleshootListener);
		}
		else
		{
			troubleshootButton.setVisibility(View.GONE);
		}
		stopTimer();
		// Clearing the flag stops a parent step from counting this one as done.
		completed = false;
	}

	/**
	 * Shows the normal error, then replaces the tip with the given resource, still joined to
	 * tipDetail when one is set; 0 keeps the tip showError chose.
	 */
	public void showErrorWithTip(final int tip)
	{
		showError();
		if (tip != 0)
		{
			tipTextView.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(tipDetail))
			{
				String prefix = activity.getString(tip);
				tipTextView.setText(prefix + ": " + tipDetail);
			}
			else
			{
				tipTextView.setText(tip);
			}
		}
	}

	/**
	 * The sub-step switches to its own error look and this step's timer stops; keys that are
	 * absent or map to null are ignored.
	 */
	public void showSubStepError(final String _key)
	{
		if (subSteps != null && subSteps.containsKey(_key))
		{
			ActivationStep subStep = subSteps.get(_key);
			if (subStep != null)
			{
				subStep.showError();
				stopTimer();
			}
		}
	}

	/**
	 * show idle state
	 */
	public void showIdle()
	{
		// Changes only the look: the timer and the completed flag are left as they are.
		rootView.setVisibility(View.VISIBLE);
		iconView.setVisibility(View.VISIBLE);
		iconView.setImageResource(R.drawable.ic_unchecked);
		progressBar.setVisibility(View.INVISIBLE);
		horizontalProgressBar.setVisibility(View.INVISIBLE);
		if (idleText != 0)
		{
			mainTextView.setText(idleText);
		}
		mainTextView.setTextColor(grayTextColor);
		tipTextView.setVisibility(View.GONE);
		retryButton.setVisibility(View.GONE);
		troubleshootButton.setVisibility(View.GONE);
	}

	/**
	 * Stops the timer as well, so a hidden step no longer advances its bar.
	 */
	public void hide()
	{
		rootView.setVisibility(View.GONE);
		stopTimer();
	}

	private AppCompatActivity getActivity()
	{
		return activity;
	}

	public void showPermissionsError(boolean firstDenied)
	{
		showError();
		// Both resources must be set for the tip to change; firstDenied picks which one is shown,
		// and otherwise the tip from showError stays.
		if (permissionsErrorTipDetailText != 0 && permissionsErrorTipText != 0)
		{
			tipTextView.setVisibility(View.VISIBLE);
			if (firstDenied)
			{
				tipTextView.setText(permissionsErrorTipDetailText);
			}
			else
			{
				tipTextView.setText(permissionsErrorTipText);
			}
		}
		// Text and listener are replaced only when configured, so the plain retry setup from
		// showError stays otherwise.
		if (permissionsRetryText != 0)
		{
			retryButton.setText(permissionsRetryText);
		}
		if (permissionsRetryListener != null)
		{
			retryButton.setOnClickListener(permissionsRetryListener);
		}
		troubleshootButton.setVisibility((View.GONE));
	}

	public void showSubStepPermissionsError(final String _key, final boolean _firstDenied)
	{
		if (subSteps != null && subSteps.containsKey(_key))
		{
			ActivationStep subStep = subSteps.get(_key);
			if (subStep != null)
			{
				subStep.showPermissionsError(_firstDenied);
				stopTimer();
			}
		}
	}

	public void showPermissionsDisabledError()
	{
		showError();
		// A 0 resource leaves the tip chosen by showError.
		if (permissionsDisabledTipText != 0)
		{
			tipTextView.setVisibility(View.VISIBLE);
			tipTextView.setText(permissionsDisabledTipText);
		}
		if (permissionsDisabledRetryText != 0)
		{
			retryButton.setText(permissionsDisabledRetryText);
		}
		if (permissionsDisabledRetryListener != null)
		{
			retryButton.setOnClickListener(permissionsDisabledRetryListener);
		}
		troubleshootButton.setVisibility((View.GONE));
	}

	public void showSubStepPermissionsDisabledError(final String _key)
	{
		if (subSteps != null && subSteps.containsKey(_key))
		{
			ActivationStep subStep = subSteps.get(_key);
			if (subStep != null)
			{
				subStep.showPermissionsDisabledError();
				stopTimer();
			}
		}
	}

	/**
	 * Uses fixed texts instead of the configured error text and tip; the retry listener stays the
	 * one showError set.
	 */
	public void showConfigureError()
	{
		showError();
		mainTextView.setText(R.string.unable_to_configure);
		mainTextView.setVisibility(View.VISIBLE);
		tipTextView.setText(R.string.powersource_config_error_message);
		tipTextView.setVisibility(View.VISIBLE);
		retryButton.setText(R.string.retry);
		troubleshootButton.setVisibility((View.GONE));
	}

	private void updateSubStepProgress()
	{
		// Example: sub-step timeouts 10, 20 and 30 with only the 20 one complete give max 60 and
		// progress 20, leaving the timer to add units from there.
		if (subSteps != null && subSteps.size() > 0)
		{
			int completedTimeout = 0;
			int totalTimeout = 0;
			for (ActivationStep subStep : subSteps.values())
			{
				if (subStep.isCompleted())
				{
					completedTimeout += subStep.getTimeoutSeconds();
				}
				totalTimeout += subStep.getTimeoutSeconds();
			}
			horizontalProgressBar.setMax(totalTimeout);
			// Keeps progress at most the max.
			int progress = completedTimeout <= totalTimeout ? completedTimeout : totalTimeout;
			horizontalProgressBar.setProgress(progress);
		}
		else
		{
			// With no sub-steps the bar runs from 0 up to this step's own timeout.
			horizontalProgressBar.setMax(timeoutSeconds);
			horizontalProgressBar.setProgress(0);
		}
	}

	/**
	 * Takes effect the next time showError or one of its variants runs.
	 */
	public void setTroubleshootDetail(final int _tip, final String _detail)
	{
		errorTipText = _tip;
		tipDetail = _detail;
	}

	public void setSubStepTroubleshootDetail(final String _key, final int _tip, final String _detail)
	{
		if (subSteps != null && subSteps.containsKey(_key))
		{
			ActivationStep subStep = subSteps.get(_key);
			if (subStep != null)
			{
				subStep.setTroubleshootDetail(_tip, _detail);
			}
		}
	}

	/**
	 * Reuses a running Timer if there is one, and each call schedules one more task on it; the
	 * first tick runs at once, then one every TIMER_INTERVAL.
	 */
	private void startTimer()
	{
		if (timer == null)
		{
			timer = new Timer();
		}
		TimerTask timerTask = new TimerTask()
		{
			@Override
			public void run()
			{
				tickProgress();
			}
		};
		timer.scheduleAtFixedRate(timerTask, 0, TIMER_INTERVAL);
	}

	/**
	 * Cancelling discards every scheduled task of this Timer.
	 */
	private void stopTimer()
	{
		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}
	}

	private ProgressBar getProgressBar()
	{
		return horizontalProgressBar;
	}

	/**
	 * update progressBar once every second
	 */
	private void tickProgress()
	{
		incrementProgress();
	}

	/**
	 * increment progress by one, capped at the max; called once every second
	 */
	private void incrementProgress()
	{
		// Posted to the main looper because views may only be changed on the UI thread.
		handler.post(new Runnable()
		{
			public void run()
			{
				int progress = getProgressBar().getProgress();
				progress += 1;
				// Example: with max 30 and progress 30, the new value 31 is cut back to 30, so the
				// bar stays full.
				if (progress > getProgressBar().getMax())
				{
					progress = getProgressBar().getMax();
				}
				// The two-argument form animates the change.
				getProgressBar().setProgress(progress, true);
			}
		});
	}
}
