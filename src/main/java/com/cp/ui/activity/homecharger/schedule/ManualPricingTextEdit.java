/*
 * Edit field for a price that fills from the right: each typed digit moves the value one place
 * left, and delete drops the last digit. The current text is parsed with ManualPricingUtil, scaled
 * to an integer by the configured number of decimal places, changed, and written back through
 * getDisplayPrice. Digits that arrive as text go through the input filter, and key presses go
 * through the key listener. Each path tells validatingListener after it reformats the text.
 */
package com.cp.ui.activity.homecharger.schedule;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.cp.util.ManualPricingUtil;

public class ManualPricingTextEdit extends AppCompatEditText
{
	public ManualPricingTextEdit(Context context)
	{
		super(context);
		setUpInputHandling();
	}

	public ManualPricingTextEdit(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setUpInputHandling();
	}

	public ManualPricingTextEdit(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		setUpInputHandling();
	}

	/**
	 * Optional. Every call to it is null-checked, and it is told after each reformat and on the
	 * back key.
	 */
	public OnManualPricingValidatingListener validatingListener;

	private void setUpInputHandling()
	{
		// Returning false from onCreateActionMode stops the selection action mode, so no copy or
		// paste menu can put free text in the field.
		setCustomSelectionActionModeCallback(new ActionMode.Callback()
			{
				@Override
				public boolean onCreateActionMode(ActionMode mode, Menu menu)
				{
					return false;
				}

				@Override
				public boolean onPrepareActionMode(ActionMode mode, Menu menu)
				{
					return false;
				}

				@Override
				public boolean onActionItemClicked(ActionMode mode, MenuItem item)
				{
					return false;
				}

				@Override
				public void onDestroyActionMode(ActionMode mode)
				{

				}
			});

		setFilters(new InputFilter[]{new InputFilter()
		{
			@Override
			public CharSequence filter(CharSequence input,
			                           int start,
			                           int end,
			                           Spanned dp,
			                           int dsart,
			                           int dend)
			{
				// Only a single digit is rebuilt here; it is always swallowed by returning "" and
				// applied through setText. Other input passes through unchanged.
				if(!TextUtils.isEmpty(input) && input.length() == 1 && Character.isDigit(input.charAt(0)))
				{
					int insert = input.charAt(0) - '0';
					String value = String.valueOf(Math.round(ManualPricingUtil.getDoubleValueBasedOnLocale(
							getText().toString()) * Math.pow(10, ManualPricingUtil.getDecimalPlaces())));
					// A digit that would go past getNumberOfDigits is dropped, so the value never
					// grows beyond that many digits.
					if(value.length() + 1 > ManualPricingUtil.getNumberOfDigits())
					{
						input = "";
					}
					else
					{
						value += String.valueOf(insert);
						setText(ManualPricingUtil.getDisplayPrice(Long.valueOf(value)));
						if(validatingListener != null)
						{
							validatingListener.onManualPricingFormatted();
						}
						input = "";
					}
				}
				return input;
			}
		}});

		setOnKeyListener(new OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				// Enter is not consumed, so the IME or the parent can handle it.
				if(keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER)
				{
					return false;
				}

				// Key-down and repeat events are consumed, so each key acts only once, on release.
				if(!(event.getAction() == KeyEvent.ACTION_UP))
				{
					return true;
				}

				// Example with two decimal places: the text 1.23 gives 123. Typing 4 makes 1234,
				// and delete makes 12, each passed to getDisplayPrice.
				long value = Math.round(ManualPricingUtil.getDoubleValueBasedOnLocale(getText().toString()) *
						Math.pow(10, ManualPricingUtil.getDecimalPlaces()));

				if((keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) ||
						(keyCode >= KeyEvent.KEYCODE_NUMPAD_0 && keyCode <= KeyEvent.KEYCODE_NUMPAD_9))
				{
					// Numerical key
					int insert = keyCode >= KeyEvent.KEYCODE_NUMPAD_0 ?
							keyCode - KeyEvent.KEYCODE_NUMPAD_0 : keyCode - KeyEvent.KEYCODE_0;
					String newValue = String.valueOf(value);
					if(newValue.length() + 1 > ManualPricingUtil.getNumberOfDigits())
					{
						// When the value is full, the key is not consumed and no change is made.
						return false;
					}
					newValue += String.valueOf(insert);
					setText(ManualPricingUtil.getDisplayPrice(Long.valueOf(newValue)));
					if(validatingListener != null)
					{
						validatingListener.onManualPricingFormatted();
					}
				}
				else if(keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_BACK)
				{
					// Back does not edit the value; it goes to the listener and is consumed.
					if(keyCode == KeyEvent.KEYCODE_BACK)
					{
						if(validatingListener != null)
						{
							validatingListener.onBackKeyPressed();
						}
						return true;
					}
					String newValue = String.valueOf(value / 10);
					setText(ManualPricingUtil.getDisplayPrice(Long.valueOf(newValue)));
					if(validatingListener != null)
					{
						validatingListener.onManualPricingFormatted();
					}
				}
				return true;
			}
		});
	}

	public void setOnManualPricingValidatingListener(OnManualPricingValidatingListener listener)
	{
		validatingListener = listener;
	}
}
