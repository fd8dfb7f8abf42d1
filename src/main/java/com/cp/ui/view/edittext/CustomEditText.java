/*
 * Input made of an EditText, a progress bar and a clear button inflated from custom_edit_text. The
 * button empties the text, and the two progress methods swap which of the bar and the button is
 * visible.
 */
package com.cp.ui.view.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.coulombtech.R;

public class CustomEditText extends FrameLayout {
	private ProgressBar progressBar;
	private ImageView clearButton;

	private EditText editText;

	public CustomEditText(Context context) {
		super(context);
		initViews(context);
	}

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		// The three id lookups assume the layout contains them; a missing clear button would fail
		// at setOnClickListener.
		LayoutInflater.from(context).inflate(R.layout.custom_edit_text, this);
		editText = (EditText) findViewById(R.id.EditText);
		progressBar = (ProgressBar) findViewById(R.id.ProgressBar);
		clearButton = (ImageView) findViewById(R.id.ImageView_clear);

		clearButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				editText.setText("");
			}
		});
	}

	/**
	 * Shows the progress bar and hides the clear button.
	 */
	public void showProgressIndicator() {
		progressBar.setVisibility(View.VISIBLE);
		// INVISIBLE rather than GONE keeps the hidden view's space, so the field does not shift
		// when the two views swap.
		clearButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * Hides the progress bar and shows the clear button.
	 */
	public void hideProgressIndicator() {
		progressBar.setVisibility(View.INVISIBLE);
		clearButton.setVisibility(View.VISIBLE);
	}

	@NonNull
	public EditText getEditText() {
		return editText;
	}
}
