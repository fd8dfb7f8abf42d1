/*
 * Text field whose right compound drawable is a clear icon while it has text and is enabled. A
 * touch that ends over the icon empties the field. A text watcher refreshes the icon on every
 * change, leaving the left, top and bottom drawables untouched.
 */
package com.cp.ui.view.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.coulombtech.R;

public class EditTextWithClear extends AppCompatEditText {

	// Image to use for the clear button
	private Drawable clearDrawable = getResources().getDrawable(R.drawable.edit_text_clear_button);

	public EditTextWithClear(Context context) {
		super(context);
		init();
	}

	public EditTextWithClear(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public EditTextWithClear(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	void updateClearIcon() {
		if (!getText().toString().equals("") && isEnabled()) {
			setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], clearDrawable,
					getCompoundDrawables()[3]);
		} else {
			setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
		}
	}

	void init() {
		// Layout previews skip the bounds, icon and listener setup.
		if (isInEditMode()) {
			return;
		}

		// setCompoundDrawables draws with the drawable's own bounds, so they must be set before
		// the first icon update.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
		updateClearIcon();

		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				EditTextWithClear editText = EditTextWithClear.this;

				if (editText.getCompoundDrawables()[2] == null) {
					return false;
				}

				if (event.getAction() != MotionEvent.ACTION_UP) {
					return false;
				}

				// A hit is any x beyond width − right padding − icon width; e.g. width 600,
				// padding 20 and a 48-pixel icon clear for x > 532. Returning false lets the field
				// still handle the touch.
				if (event.getX() > editText.getWidth() - editText.getPaddingRight()
						- clearDrawable.getIntrinsicWidth()) {
					editText.setText("");
					EditTextWithClear.this.updateClearIcon();
				}

				return false;
			}
		});

		addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				EditTextWithClear.this.updateClearIcon();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
}
