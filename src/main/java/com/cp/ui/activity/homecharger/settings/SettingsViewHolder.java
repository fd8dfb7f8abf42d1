package com.cp.ui.activity.homecharger.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.threading.Schedulers;
import com.dradaza.core.ui.dialog.ConfirmDialogFragment;
import com.coulombtech.R;
import com.cp.util.AndroidUtil;
import com.cp.util.ToastUtil;

/**
 * General view holder and click handler for categories/labels/values
 */
public class SettingsViewHolder extends RecyclerView.ViewHolder
{
	public TextView categoryView;
	public TextView labelView;
	public TextView valueView;
	public Activity activity;
	public ConfirmDialogFragment confirmDialog;

	/**
	 * context must be an Activity, because the cast below throws otherwise. The layout must
	 * contain the label and value views; only the category view may be absent.
	 */
	public SettingsViewHolder(Context context, ViewGroup parent)
	{
		super(LayoutInflater.from(context).inflate(R.layout.homecharger_settings_item_generic, parent, false));

		activity = (Activity) context;

		categoryView = (TextView) itemView.findViewById(R.id.TextView_category);
		labelView = (TextView) itemView.findViewById(R.id.TextView_label);
		valueView = (TextView) itemView.findViewById(R.id.TextView_value);
	}

	/**
	 * Bind this view holder to content items
	 *
	 *  @param category   Category text. Can be null
	 *  @param label      Label text. Can be null
	 *  @param value      Value string. Can be null
	 *  @param context    Activity used to launch intents, dialogs and toasts
	 *  @param intentOrTag Intent to launch, Tag for Dynamic Dialog to launch, or click listener. Can be null
	 *  @param requestCode Request code if a result is expected. Pass -1 for no code
	 *  @param enabled    Mark view as disabled and restrict clicking if false
	 *  @param disabledMessage    Display a toast of this message if user tries to click while disabled. Pass null if you don't want toast to show up on click
	 *  @param isTextEnabled Enable and fully show the label and value texts if true
	 */
	public void bind(String category, String label, String value, AppCompatActivity context, Object intentOrTag, int requestCode, boolean enabled, final String disabledMessage, final boolean isTextEnabled)
	{
		Intent intent = null;
		String tag = null;
		SettingViewHolderClickListener listener = null;
		// Dispatch is by runtime type. Any other object, including null, gives no action on an
		// enabled click.
		if (intentOrTag instanceof Intent)
		{
			intent = (Intent) intentOrTag;
		}
		else if (intentOrTag instanceof String)
		{
			tag = (String) intentOrTag;
		}
		else if (intentOrTag instanceof SettingViewHolderClickListener)
		{
			listener = (SettingViewHolderClickListener) intentOrTag;
		}

		if (categoryView != null)
		{
			if (!TextUtils.isEmpty(category))
			{
				categoryView.setVisibility(View.VISIBLE);
				categoryView.setText(category);
			}
			else
			{
				categoryView.setVisibility(View.GONE);
			}
		}

		if (!TextUtils.isEmpty(label))
		{
			labelView.setVisibility(View.VISIBLE);
			labelView.setText(label);
			labelView.setEnabled(isTextEnabled);
			// Disabled text is dimmed: alpha 0.5 on the dark theme, 0.3 otherwise.
			labelView.setAlpha(isTextEnabled?1.0f:(AndroidUtil.isDarkTheme(activity)?0.5f:0.3f));
		}
		else
		{
			labelView.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(value))
		{
			valueView.setVisibility(View.VISIBLE);
			valueView.setText(value);
			valueView.setEnabled(isTextEnabled);
			valueView.setAlpha(isTextEnabled?1.0f:(AndroidUtil.isDarkTheme(activity)?0.5f:0.3f));
		}
		else
		{
			valueView.setVisibility(View.GONE);
		}

		final Intent finalIntent = intent;
		final int finalRequestCode = requestCode;
		final String finalTag = tag;
		final SettingViewHolderClickListener finalListener = listener;
		itemView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The first matching branch wins. Request code -1 means no result is expected, so
				// startActivity is used.
				if (enabled && finalIntent != null)
				{
					if (finalRequestCode != -1)
					{
						context.startActivityForResult(finalIntent, finalRequestCode);
					}
					else
					{
						context.startActivity(finalIntent);
					}
				}
				else if (enabled && finalTag != null)
				{
					// The previous confirm dialog is dismissed first, so confirmDialog only ever
					// refers to the latest one.
					if (confirmDialog != null)
					{
						confirmDialog.dismiss();
					}

					// Unknown tags do nothing. The reset tag shows no dialog here; it posts an
					// event on the main event bus for subscribers to handle.
					switch (finalTag)
					{
						case "DoYouWantToChangeWifiDialogFragment":
							confirmDialog = ConfirmDialogFragment.showDialog(context, R.string.do_you_want_to_change_wifi, finalTag);
							break;

						case "DoYouWantToRebootDialogFragment":
							confirmDialog = ConfirmDialogFragment.showDialog(context, R.string.do_you_want_to_reboot_the_charger, finalTag);
							break;

						case "FakeResetFactoryDefaults":
							Schedulers.MAIN.eventbus().post(new SettingsViewHolderClickEvent(finalTag));
							break;
					}
				}
				else if(enabled && finalListener != null)
				{
					// Used to launch the manual pricing bottom sheet
					finalListener.onItemClick();
				}
				else if (!enabled && disabledMessage != null)
				{
					ToastUtil.showMessage(context, disabledMessage);
				}
			}
		});

		itemView.setEnabled(enabled || disabledMessage != null);
	}

	/**
	 * isTextEnabled defaults to true, so label and value stay fully opaque even when the row is
	 * disabled.
	 */
	public void bind(String category, String label, String value, AppCompatActivity activity, Object intentOrTag, int requestCode, boolean enabled, final String disabledMessage)
	{
		bind(category, label, value, activity, intentOrTag, requestCode, enabled, disabledMessage, true);
	}

	public static class SettingsViewHolderClickEvent
	{
		public String tag;

		public SettingsViewHolderClickEvent(String tag)
		{
			this.tag = tag;
		}
	}

	public interface SettingViewHolderClickListener
	{
		void onItemClick();
	}
}
